package com.mitavel.mdabali.Activities.BankFundTransfer;

import com.mitavel.mdabali.PlainScreenActivity;

/** A screen the dashboard opens: it shows its name. */
public class BankFundTransferNewActivity extends PlainScreenActivity {
}

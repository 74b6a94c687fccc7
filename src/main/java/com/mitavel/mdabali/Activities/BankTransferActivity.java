package com.mitavel.mdabali.Activities;

import com.mitavel.mdabali.PlainScreenActivity;

/** A screen the dashboard opens: it shows its name. */
public class BankTransferActivity extends PlainScreenActivity {
}

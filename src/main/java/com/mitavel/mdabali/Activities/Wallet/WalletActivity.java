package com.mitavel.mdabali.Activities.Wallet;

import com.mitavel.mdabali.PlainScreenActivity;

/** A screen the dashboard opens: it shows its name. */
public class WalletActivity extends PlainScreenActivity {
}

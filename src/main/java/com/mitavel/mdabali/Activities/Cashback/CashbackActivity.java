package com.mitavel.mdabali.Activities.Cashback;

import com.mitavel.mdabali.PlainScreenActivity;

/** A screen the dashboard opens: it shows its name. */
public class CashbackActivity extends PlainScreenActivity {
}

package com.mitavel.mdabali.Activities.ADSL;

import com.mitavel.mdabali.PlainScreenActivity;

/** A screen the dashboard opens: it shows its name. */
public class ADSLPaymentActivity extends PlainScreenActivity {
}

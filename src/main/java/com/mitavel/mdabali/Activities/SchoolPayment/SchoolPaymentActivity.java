package com.mitavel.mdabali.Activities.SchoolPayment;

import com.mitavel.mdabali.PlainScreenActivity;

/** A screen the dashboard opens: it shows its name. */
public class SchoolPaymentActivity extends PlainScreenActivity {
}

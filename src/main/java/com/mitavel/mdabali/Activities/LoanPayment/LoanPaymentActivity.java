package com.mitavel.mdabali.Activities.LoanPayment;

import com.mitavel.mdabali.PlainScreenActivity;

/** A screen the dashboard opens: it shows its name. */
public class LoanPaymentActivity extends PlainScreenActivity {
}

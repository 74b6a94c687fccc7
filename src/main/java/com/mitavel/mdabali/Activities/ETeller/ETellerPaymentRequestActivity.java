package com.mitavel.mdabali.Activities.ETeller;

import com.mitavel.mdabali.PlainScreenActivity;

/** A screen the dashboard opens: it shows its name. */
public class ETellerPaymentRequestActivity extends PlainScreenActivity {
}

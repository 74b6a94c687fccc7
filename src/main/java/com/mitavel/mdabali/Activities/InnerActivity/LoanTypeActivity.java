package com.mitavel.mdabali.Activities.InnerActivity;

import com.mitavel.mdabali.PlainScreenActivity;

/** A screen the dashboard opens: it shows its name. */
public class LoanTypeActivity extends PlainScreenActivity {
}

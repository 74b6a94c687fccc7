package com.mitavel.mdabali.Activities.InsuranceModule.InsuranceCounter;

import com.mitavel.mdabali.PlainScreenActivity;

/** A screen the dashboard opens: it shows its name. */
public class InsuranceCountersActivity extends PlainScreenActivity {
}

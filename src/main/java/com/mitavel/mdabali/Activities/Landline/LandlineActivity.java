package com.mitavel.mdabali.Activities.Landline;

import com.mitavel.mdabali.PlainScreenActivity;

/** A screen the dashboard opens: it shows its name. */
public class LandlineActivity extends PlainScreenActivity {
}

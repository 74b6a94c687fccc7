package com.mitavel.mdabali.Activities.InnerActivity.FlightNew;

import com.mitavel.mdabali.PlainScreenActivity;

/** A screen the dashboard opens: it shows its name. */
public class FlightNewActivity extends PlainScreenActivity {
}

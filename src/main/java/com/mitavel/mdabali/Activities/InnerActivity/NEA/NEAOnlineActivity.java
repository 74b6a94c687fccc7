package com.mitavel.mdabali.Activities.InnerActivity.NEA;

import com.mitavel.mdabali.PlainScreenActivity;

/** A screen the dashboard opens: it shows its name. */
public class NEAOnlineActivity extends PlainScreenActivity {
}

package com.mitavel.mdabali.Activities.khanepani;

import com.mitavel.mdabali.PlainScreenActivity;

/** A screen the dashboard opens: it shows its name. */
public class KhanepaniActivity extends PlainScreenActivity {
}

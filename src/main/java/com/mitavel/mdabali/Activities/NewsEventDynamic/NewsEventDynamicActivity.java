package com.mitavel.mdabali.Activities.NewsEventDynamic;

import com.mitavel.mdabali.PlainScreenActivity;

/** A screen the dashboard opens: it shows its name. */
public class NewsEventDynamicActivity extends PlainScreenActivity {
}

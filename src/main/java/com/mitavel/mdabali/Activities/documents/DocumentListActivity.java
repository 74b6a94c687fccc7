package com.mitavel.mdabali.Activities.documents;

import com.mitavel.mdabali.PlainScreenActivity;

/** A screen the dashboard opens: it shows its name. */
public class DocumentListActivity extends PlainScreenActivity {
}

package com.mitavel.mdabali;

import android.os.Bundle;
import android.widget.TextView;

/** A plain screen that the dashboard opens: it shows its name, the activity's label. */
public class PlainScreenActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getTitle gives the activity's label, so each subclass shows its own name without code of
        // its own.
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.plain_title)).setText(getTitle());
    }
}

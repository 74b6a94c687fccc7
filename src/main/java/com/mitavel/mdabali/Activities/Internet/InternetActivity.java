/*
 * Shows the internet services layout and wires its single button to open WorldLinkActivity.
 */
package com.mitavel.mdabali.Activities.Internet;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.mitavel.mdabali.BaseActivity;
import com.mitavel.mdabali.R;

/** The internet services screen: its one entry opens WorldLinkActivity. */
public class InternetActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internet);
        Button worldLinkButton = findViewById(R.id.btn_internet_worldlink);
        // Each tap starts a new WorldLinkActivity, and this screen stays on the back stack beneath
        // it.
        worldLinkButton.setOnClickListener(view -> startActivity(new Intent(InternetActivity.this, WorldLinkActivity.class)));
    }
}

/*
 * Shows the TV services layout and wires its single button to open MeroTVPaymentActivity.
 */
package com.mitavel.mdabali.Activities.Tv;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.mitavel.mdabali.Activities.Tv.MeroTv.MeroTVPaymentActivity;
import com.mitavel.mdabali.BaseActivity;
import com.mitavel.mdabali.R;

/** The TV services screen: its one entry opens MeroTVPaymentActivity. */
public class TvActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv);
        Button meroTvButton = findViewById(R.id.btn_tv_merotv);
        // Each tap starts a new MeroTVPaymentActivity, and this screen stays on the back stack
        // beneath it.
        meroTvButton.setOnClickListener(view -> startActivity(new Intent(TvActivity.this, MeroTVPaymentActivity.class)));
    }
}

package com.mitavel.mdabali.Activities.DepositStatement;

import android.os.Bundle;
import android.widget.TextView;

import com.mitavel.mdabali.PlainScreenActivity;
import com.mitavel.mdabali.R;

/** The deposit statement screen: it shows the account number the dashboard sends. */
public class DepositStatementActivity extends PlainScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The super call inflates activity_plain. The plain_text lookup must come after it. A
        // missing extra reaches getString as null.
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.plain_text)).setText(getString(R.string.deposit_statement_account, getIntent().getStringExtra("account_number")));
    }
}

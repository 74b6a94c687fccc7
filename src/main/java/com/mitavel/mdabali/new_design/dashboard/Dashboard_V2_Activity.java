/*
 * On first creation, places a DashboardFragment into the dashboard container; after recreation,
 * the fragment manager restores the earlier fragment instead.
 */
package com.mitavel.mdabali.new_design.dashboard;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mitavel.mdabali.R;
import com.mitavel.mdabali.new_design.dashboard.ui.dashboard.DashboardFragment;

/** The dashboard screen that login and re-registration open: it hosts DashboardFragment. */
public class Dashboard_V2_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_v2);
        // Skipping this on recreation keeps the restored fragment and its state, instead of
        // replacing it with a fresh one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.dashboard_container, new DashboardFragment())
                    .commit();
        }
    }
}

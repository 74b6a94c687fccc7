/*
 * Checks that three dashboard tiles open the internet, TV and mobile top-up screens while a server
 * is running. open asserts which activity each click started. The try/finally stops the server
 * even when an assertion fails, since this class has no @After.
 */
package com.mitavel.mdabali.Activities;

import com.mitavel.mdabali.Activities.InnerActivity.OnlineTopUpActivity;
import com.mitavel.mdabali.Activities.Internet.InternetActivity;
import com.mitavel.mdabali.Activities.Tv.TvActivity;
import com.mitavel.mdabali.R;
import com.mitavel.mdabali.TestSupport;
import com.mitavel.mdabali.new_design.dashboard.Dashboard_V2_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BankServer;

import static com.mitavel.mdabali.PaymentSteps.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PaymentTilesTest {

    @Test
    public void dashboardTilesOpenInternetTvAndABoundTopUpScreen() {
        BankServer server = start();
        try {
            Dashboard_V2_Activity dashboard = launch(Dashboard_V2_Activity.class);
            assertEquals("WorldLink internet", text(open(dashboard, R.id.ll_internet, InternetActivity.class), R.id.btn_internet_worldlink));
            assertEquals("MeroTV", text(open(dashboard, R.id.ll_tv, TvActivity.class), R.id.btn_tv_merotv));
            // The top-up screen is checked for its recent-transactions label and a visible amount
            // list.
            OnlineTopUpActivity topUp = open(dashboard, R.id.ll_mobileTopup, OnlineTopUpActivity.class);
            assertEquals("Recent transactions", text(topUp, R.id.tv_getTopUpOfflineDetails));
            assertTrue(shown(topUp, R.id.rv_topUp_amount));
        } finally {
            TestSupport.stop(server);
        }
    }
}

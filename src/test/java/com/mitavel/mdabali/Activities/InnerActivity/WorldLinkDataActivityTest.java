/*
 * Robolectric tests of WorldLinkDataActivity against a bank server that is started before and
 * stopped after every test, so each test begins from a balance of 25000. They open the screen with
 * plan data from the server's WorldLink records and check the shown fields and amounts. They then
 * pay with a PIN and check the new balance and which activity starts next.
 */
package com.mitavel.mdabali.Activities.InnerActivity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.mitavel.mdabali.Activities.Internet.InternetActivity;
import com.mitavel.mdabali.Pojo.Receive.Plans;
import com.mitavel.mdabali.Pojo.Receive.WorldLinkResponse;
import com.mitavel.mdabali.R;
import com.mitavel.mdabali.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;

import standin.server.BankServer;

import static com.mitavel.mdabali.PaymentSteps.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class WorldLinkDataActivityTest {
    BankServer server;

    @Before
    public void setUp() {
        server = start();
    }

    @After
    public void tearDown() {
        TestSupport.stop(server);
    }

    /** Opens the screen with the extras the plan-offering part of the app sends. */
    private WorldLinkDataActivity open(String type, Serializable data, String username, String paymentType, String subscriptionType) {
        // gateway_id is always "11"; the other extras come from each test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorldLinkDataActivity.class)
                .putExtra("worldlink_type", type).putExtra("data", data).putExtra("gateway_id", "11")
                .putExtra("username", username).putExtra("payment_type", paymentType).putExtra("subscription_type", subscriptionType);
        // setup() drives the activity through create, start and resume, so its views are filled
        // before the assertions run.
        return Robolectric.buildActivity(WorldLinkDataActivity.class, intent).setup().get();
    }

    private WorldLinkDataActivity unlimited() {
        // Parses the server's WorldLink record at index 1 into the data for the unlimited plan.
        WorldLinkResponse.Data data = new Gson().fromJson(record(server, "worldlink", 1), WorldLinkResponse.Data.class);
        return open("unlimited", data, "wlunlimited", "Due", "Unlimited");
    }

    @Test
    public void unlimitedPlanPaysTheChosenRenewOptionAndOkayOpensInternet() {
        WorldLinkDataActivity a = unlimited();
        assertEquals("wlunlimited", text(a, R.id.wlink_username_tv));
        assertEquals("Gita Devi Adhikari", text(a, R.id.wlink_customer_name_tv));
        assertEquals("Unlimited", text(a, R.id.wlink_plan_tv));
        assertEquals("25 Mbps, due since 2024-05-01", text(a, R.id.info_tv));
        Spinner options = a.findViewById(R.id.wlink_package_spinner);
        assertEquals("1 Month - Rs. 1500.00", options.getSelectedItem().toString());
        // The amount is filled asynchronously, so the test waits until it appears rather than
        // reading it at once.
        TestSupport.idleUntil(() -> "1500.00".equals(text(a, R.id.wlink_amount_tv)));
        // Choosing the second renew option changes the amount from 1500.00 to 4200.00.
        options.setSelection(1);
        TestSupport.idleUntil(() -> "4200.00".equals(text(a, R.id.wlink_amount_tv)));

        a.findViewById(R.id.wlink_proceed_btn).performClick();
        enterPin(a, "worldlink", "12345");
        successDialog("Rs. 4200.00 paid to WorldLink account wlunlimited").getButton(Dialog.BUTTON_POSITIVE).performClick();
        // 25000 less the 4200 paid leaves 20800.
        assertEquals(20800, balance(server), 0.001);
        TestSupport.idleUntil(a::isFinishing);
        started(InternetActivity.class);
    }

    @Test
    public void otherPlanPaysItsRate() {
        // Takes the second entry of the plans array in record 0 and opens the volume-based screen
        // with it.
        Plans plan = new Gson().fromJson(record(server, "worldlink", 0).getAsJsonArray("plans").get(1), Plans.class);
        WorldLinkDataActivity a = open("volume", plan, "wlvolume", "Advanced", "Volume Based");
        assertEquals("wlvolume", text(a, R.id.wlink_username_tv));
        assertEquals("1800.00", text(a, R.id.wlink_amount_tv));
        a.findViewById(R.id.wlink_proceed_btn).performClick();
        enterPin(a, "worldlink", "12345");
        successDialog("Rs. 1800.00 paid to WorldLink account wlvolume");
        // 25000 less the 1800.00 rate leaves 23200.
        assertEquals(23200, balance(server), 0.001);
    }

    @Test
    public void pinRulesAndBackToInternet() {
        WorldLinkDataActivity a = unlimited();
        a.findViewById(R.id.wlink_proceed_btn).performClick();
        enterPin(a, "worldlink", "");
        // The toast for the empty PIN is read at once, while the toast for the wrong PIN is
        // awaited because it follows a server reply.
        assertEquals("Please fill all fields", TestSupport.toastText());
        a.findViewById(R.id.wlink_proceed_btn).performClick();
        enterPin(a, "worldlink", "11111");
        TestSupport.waitForToast("Invalid PIN");
        // Neither attempt charged anything, so the balance is still 25000.
        assertEquals(25000, balance(server), 0.001);

        // Back starts InternetActivity and finishes this screen.
        a.findViewById(R.id.iv_back_tv).performClick();
        started(InternetActivity.class);
        assertTrue(a.isFinishing());
    }
}

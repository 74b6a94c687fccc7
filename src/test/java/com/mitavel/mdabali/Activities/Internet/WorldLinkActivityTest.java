/*
 * Robolectric tests of WorldLinkActivity against a BankServer that setUp starts and tearDown stops
 * for each test. A username lookup fills the details panel, a plan or amount is chosen, and
 * payment goes through the PIN dialog tagged "internet". Each test drives the screen through
 * lookUp or lookedUp, then checks views, toasts and the server's stored data, such as the first
 * account's balance and the first worldlink record. PaymentSteps.start also logs a user in and
 * caches two access codes before any screen is launched.
 */
package com.mitavel.mdabali.Activities.Internet;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.Spinner;

import com.mitavel.mdabali.R;
import com.mitavel.mdabali.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import standin.server.BankServer;

import static com.mitavel.mdabali.PaymentSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorldLinkActivityTest {
    /**
     * Replaced in every setUp, so each test starts from the server's initial data; 25000 is the
     * balance a refused PIN leaves untouched.
     */
    BankServer server;

    @Before
    public void setUp() {
        server = start();
    }

    @After
    public void tearDown() {
        TestSupport.stop(server);
    }

    /**
     * Types the username and taps proceed without waiting, so callers either wait for a toast
     * themselves or use lookedUp.
     */
    private void lookUp(WorldLinkActivity a, String username) {
        ((EditText) a.findViewById(R.id.et_worldlink_username)).setText(username);
        a.findViewById(R.id.btn_worldlink_proceed).performClick();
    }

    /**
     * Waits until the details panel ll_contents is visible, which the tests expect only after a
     * successful lookup. It returns the same activity so lookups can be nested.
     */
    private WorldLinkActivity lookedUp(WorldLinkActivity a, String username) {
        lookUp(a, username);
        TestSupport.idleUntil(() -> shown(a, R.id.ll_contents));
        return a;
    }

    @Test
    public void internetScreenOpensWorldLinkWhichPaysAPlanWithPin() {
        InternetActivity internet = launch(InternetActivity.class);
        // Reaching the screen through InternetActivity's button lets open also assert that the
        // click started WorldLinkActivity.
        WorldLinkActivity a = lookedUp(open(internet, R.id.btn_internet_worldlink, WorldLinkActivity.class), "wlvolume");
        assertEquals("wlvolume", text(a, R.id.tv_worldlink_username));
        assertEquals("Hari Prasad Koirala", text(a, R.id.tv_worldlink_customerName));
        assertEquals("Volume Based", text(a, R.id.tv_worldlink_subscription));
        assertEquals("30 GB left, valid till 2024-06-30", text(a, R.id.tv_description));
        // A volume account prefills the amount of its first plan, and after the lookup the proceed
        // button is hidden while btn_worldlink_submut is shown.
        assertEquals("1000.00", text(a, R.id.et_worldlink_amount));
        assertFalse(shown(a, R.id.btn_worldlink_proceed));
        assertTrue(shown(a, R.id.btn_worldlink_submut));

        ((Spinner) a.findViewById(R.id.sp_worldlinkPlans)).setSelection(1);
        // The field changes once the selection is handled, so the test waits for 1800.00 rather
        // than asserting at once.
        TestSupport.idleUntil(() -> "1800.00".equals(text(a, R.id.et_worldlink_amount)));
        a.findViewById(R.id.btn_worldlink_submut).performClick();
        enterPin(a, "internet", "12345");
        TestSupport.idleUntil(() -> TestSupport.toastText() != null && TestSupport.toastText().startsWith("Rs. 1800.00 paid to WorldLink account wlvolume"));
        // 25000 at the start less the 1800.00 paid leaves 23200 in the first account.
        assertEquals(23200, balance(server), 0.001);
    }

    @Test
    public void aPlanPaidAfterAnUnlimitedLookupIsThePlanChosen() {
        // An unlimited lookup first, then a volume one: the server must store the plan at position
        // 1 ("60 GB"), not anything left from the earlier lookup.
        WorldLinkActivity a = lookedUp(lookedUp(launch(WorldLinkActivity.class), "wlunlimited"), "wlvolume");
        ((Spinner) a.findViewById(R.id.sp_worldlinkPlans)).setSelection(1);
        TestSupport.idleUntil(() -> "1800.00".equals(text(a, R.id.et_worldlink_amount)));
        a.findViewById(R.id.btn_worldlink_submut).performClick();
        enterPin(a, "internet", "12345");
        TestSupport.idleUntil(() -> TestSupport.toastText() != null && TestSupport.toastText().startsWith("Rs. 1800.00 paid"));
        assertEquals("60 GB", record(server, "worldlink", 0).get("currentPlan").getAsString());
    }

    @Test
    public void theSimIdIsReadWithThePhonePermissionAlsoWhenItIsGrantedLater() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // With the permission granted by default, the id is read during launch.
        assertEquals("429011234567890", launch(WorldLinkActivity.class).imei);

        app.denyPermissions(Manifest.permission.READ_PHONE_STATE);
        WorldLinkActivity a = launch(WorldLinkActivity.class);
        // Once denied, the activity leaves imei null and requests READ_PHONE_STATE.
        assertNull(a.imei);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        app.grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The callback is invoked directly with a granted result, as the system would after the
        // user allows it, and the id is then expected to be read.
        a.onRequestPermissionsResult(WorldLinkActivity.MY_PERMISSIONS_READ_PHONE_STATE,
                new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("429011234567890", a.imei);
    }

    @Test
    public void lookupNeedsAKnownUsernameAndEditingItHidesTheDetails() {
        WorldLinkActivity a = launch(WorldLinkActivity.class);
        // An empty username is refused at once with a toast, so no wait is needed. An unknown one
        // needs the server's reply, hence waitForToast.
        lookUp(a, "");
        assertEquals("Username Should not be Empty", TestSupport.toastText());
        lookUp(a, "nobody");
        TestSupport.waitForToast("No WorldLink account found for nobody");
        assertFalse(shown(a, R.id.ll_contents));

        WorldLinkActivity found = lookedUp(launch(WorldLinkActivity.class), "wlvolume");
        ((EditText) found.findViewById(R.id.et_worldlink_username)).setText("wlunlimited");
        assertFalse(shown(found, R.id.ll_contents));
        assertTrue(shown(found, R.id.btn_worldlink_proceed));
        assertFalse(shown(found, R.id.btn_worldlink_submut));
    }

    @Test
    public void subscriptionShowsPlansAndPaymentTypeDecidesEditableAmount() {
        WorldLinkActivity volume = lookedUp(launch(WorldLinkActivity.class), "wlvolume");
        assertTrue(shown(volume, R.id.ll_worldlink_package));
        // A volume account shows the plan spinner with two entries and lets the amount be edited.
        assertEquals(2, ((Spinner) volume.findViewById(R.id.sp_worldlinkPlans)).getCount());
        assertTrue(volume.findViewById(R.id.et_worldlink_amount).isEnabled());

        WorldLinkActivity unlimited = lookedUp(launch(WorldLinkActivity.class), "wlunlimited");
        assertFalse(shown(unlimited, R.id.ll_worldlink_package));
        // An unlimited account hides the plans and fixes the amount that the lookup gives.
        assertFalse(unlimited.findViewById(R.id.et_worldlink_amount).isEnabled());
        assertEquals("1500.00", text(unlimited, R.id.et_worldlink_amount));
    }

    @Test
    public void paymentNeedsPinAndAccessCodeAndTheRightPin() {
        WorldLinkActivity a = lookedUp(launch(WorldLinkActivity.class), "wlunlimited");
        a.findViewById(R.id.btn_worldlink_submut).performClick();
        // An empty PIN is refused before any request is made.
        enterPin(a, "internet", "");
        assertEquals("Please fill all fields", TestSupport.toastText());

        // With empty cached access-code lists, even the right PIN is refused with the same
        // message, so a cached code is needed to pay.
        saveAccessCodes("[]", "[]");
        // Clears the earlier toast so the next assertion sees a new toast rather than the old one
        // with identical text.
        ShadowToast.reset();
        a.findViewById(R.id.btn_worldlink_submut).performClick();
        enterPin(a, "internet", "12345");
        assertEquals("Please fill all fields", TestSupport.toastText());

        // Restores one code so that only the PIN is wrong. The balance staying at 25000 shows
        // nothing was paid.
        saveAccessCodes("[\"101\"]", "[\"7170100000101\"]");
        a.findViewById(R.id.btn_worldlink_submut).performClick();
        enterPin(a, "internet", "11111");
        TestSupport.waitForToast("Invalid PIN");
        assertEquals(25000, balance(server), 0.001);
    }
}

/*
 * Robolectric tests of MeroTVPaymentActivity: a customer lookup, choosing a package or a purse
 * top-up, a confirmation dialog fragment, then the PIN dialog tagged "MEROTV" and a success
 * dialog. setUp gives each test a fresh BankServer. The helpers chain in order: lookedUp fills the
 * details, confirmation taps submit and returns the dialog's view, and pay confirms, enters the
 * right PIN and checks the success message. Tests then read the first account's balance and the
 * first merotv record on the server.
 */
package com.mitavel.mdabali.Activities.Tv.MeroTv;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.mitavel.mdabali.Activities.Tv.TvActivity;
import com.mitavel.mdabali.R;
import com.mitavel.mdabali.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BankServer;

import static com.mitavel.mdabali.PaymentSteps.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MeroTVPaymentActivityTest {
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
     * Types the customer id and taps proceed without waiting for the reply.
     */
    private void lookUp(MeroTVPaymentActivity a, String customerId) {
        ((EditText) a.findViewById(R.id.et_MeroTVPayment_beneficiaryNum)).setText(customerId);
        a.findViewById(R.id.btn_MeroTVPayment_proceed).performClick();
    }

    /**
     * Looks up the one known customer id and waits for the details panel to show.
     */
    private MeroTVPaymentActivity lookedUp(MeroTVPaymentActivity a) {
        lookUp(a, "1234567890");
        TestSupport.idleUntil(() -> shown(a, R.id.ll_contents));
        return a;
    }

    private View confirmation(MeroTVPaymentActivity a) {
        a.findViewById(R.id.btn_MeroTVPayment_submut).performClick();
        // Waits for both the fragment and its view, since the fragment appears after the click and
        // its view is built later; reading it earlier would give null.
        TestSupport.idleUntil(() -> dialog(a) != null && dialog(a).getView() != null);
        return dialog(a).getView();
    }

    /**
     * Finds the dialog by type rather than tag and returns null once it is gone, which lets the
     * cancel case wait for the dismissal.
     */
    private Fragment dialog(MeroTVPaymentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeroTvConfirmationDialog) return f;
        }
        return null;
    }

    private void pay(MeroTVPaymentActivity a, String amount) {
        View confirm = confirmation(a);
        assertEquals("Amount: Rs. " + amount, text(confirm, R.id.tv_merotv_confirm_amount));
        confirm.findViewById(R.id.btn_merotv_confirm_okay).performClick();
        enterPin(a, "MEROTV", "12345");
        // The confirmation shows the amount with a thousands separator, e.g. "1,500.00", while the
        // success message is expected to use "1500.00", hence the replace.
        successDialog("Rs. " + amount.replace(",", "") + " paid to MeroTV customer 1234567890");
    }

    @Test
    public void tvScreenOpensMeroTvWhichPaysAPackageAfterConfirmation() {
        TvActivity tv = launch(TvActivity.class);
        MeroTVPaymentActivity a = lookedUp(open(tv, R.id.btn_tv_merotv, MeroTVPaymentActivity.class));
        assertEquals("Krishna Maharjan", text(a, R.id.tv_MeroTV_username));
        assertEquals("150.00", text(a, R.id.tv_MeroTV_purse));
        assertEquals("Top-up purse", text(a, R.id.cb_MeroTV_topup_name));
        assertTrue(shown(a, R.id.btn_MeroTVPayment_submut));
        Spinner packages = a.findViewById(R.id.spinner_MeroTVPackage);
        assertEquals(2, packages.getCount());
        packages.setSelection(1);
        // The second package sets the amount to 900.00; 25000 less 900 leaves 24100.
        TestSupport.idleUntil(() -> "900.00".equals(text(a, R.id.et_MeroTVPayment_amount)));

        pay(a, "900.00");
        assertEquals(24100, balance(server), 0.001);
        assertEquals("Premium HD", record(server, "merotv", 0).get("currentPackage").getAsString());
        // After a payment the details panel is hidden again.
        assertFalse(shown(a, R.id.ll_contents));
    }

    @Test
    public void topUpTakesATypedAmountUntickingGoesBackToPackagesAndCancelPaysNothing() {
        MeroTVPaymentActivity a = lookedUp(launch(MeroTVPaymentActivity.class));
        // In package mode the amount comes from the spinner and can't be edited.
        assertFalse(a.findViewById(R.id.et_MeroTVPayment_amount).isEnabled());
        a.findViewById(R.id.cb_MeroTV_topup_name).performClick();
        // Ticking and then unticking the top-up box returns to package mode, with the spinner
        // shown and the first package's 500.00 restored.
        a.findViewById(R.id.cb_MeroTV_topup_name).performClick();
        assertTrue(shown(a, R.id.ll_spinner));
        assertFalse(a.findViewById(R.id.et_MeroTVPayment_amount).isEnabled());
        TestSupport.idleUntil(() -> "500.00".equals(text(a, R.id.et_MeroTVPayment_amount)));

        // Ticked once more, the spinner hides and the amount is cleared and editable, so
        // submitting at once is refused.
        a.findViewById(R.id.cb_MeroTV_topup_name).performClick();
        assertFalse(shown(a, R.id.ll_spinner));
        assertTrue(a.findViewById(R.id.et_MeroTVPayment_amount).isEnabled());
        assertEquals("", text(a, R.id.et_MeroTVPayment_amount));
        a.findViewById(R.id.btn_MeroTVPayment_submut).performClick();
        assertEquals("Please fill all fields", TestSupport.toastText());

        ((EditText) a.findViewById(R.id.et_MeroTVPayment_amount)).setText("1500");
        View confirm = confirmation(a);
        assertEquals("Customer: Krishna Maharjan", text(confirm, R.id.tv_merotv_confirm_name));
        assertEquals("Purse: 150.00", text(confirm, R.id.tv_merotv_confirm_purse));
        // Cancel must remove the confirmation without opening the PIN dialog tagged "MEROTV".
        confirm.findViewById(R.id.btn_merotv_confirm_cancel).performClick();
        TestSupport.idleUntil(() -> dialog(a) == null);
        assertNull(a.getSupportFragmentManager().findFragmentByTag("MEROTV"));

        pay(a, "1,500.00");
        // Paying 1500 leaves 25000 - 1500 = 23500, and the purse grows from 150.00 to 1650.
        assertEquals(23500, balance(server), 0.001);
        assertEquals(1650, record(server, "merotv", 0).get("purse").getAsDouble(), 0.001);
    }

    @Test
    public void lookupNeedsAKnownCustomerAndPaymentTheRightPin() {
        MeroTVPaymentActivity a = launch(MeroTVPaymentActivity.class);
        // An empty id is refused at once, while an unknown id needs the server's failure toast.
        lookUp(a, "");
        assertEquals("Please fill all fields", TestSupport.toastText());
        lookUp(a, "999");
        TestSupport.waitForToast("failure");
        assertFalse(shown(a, R.id.ll_contents));

        MeroTVPaymentActivity found = lookedUp(launch(MeroTVPaymentActivity.class));
        // Waits for the default package amount so the confirmation carries 500.00.
        TestSupport.idleUntil(() -> "500.00".equals(text(found, R.id.et_MeroTVPayment_amount)));
        confirmation(found).findViewById(R.id.btn_merotv_confirm_okay).performClick();
        enterPin(found, "MEROTV", "");
        assertEquals("Please fill all fields", TestSupport.toastText());
        // Each retry opens a fresh confirmation. A refused PIN keeps the details open and the
        // balance unchanged.
        confirmation(found).findViewById(R.id.btn_merotv_confirm_okay).performClick();
        enterPin(found, "MEROTV", "11111");
        TestSupport.waitForToast("Invalid PIN");
        assertEquals(25000, balance(server), 0.001);
        assertTrue(shown(found, R.id.ll_contents));

        // After TestSupport.failing(500) the payment fails; the screen reports a network issue and
        // keeps the details for another try.
        TestSupport.failing(500);
        confirmation(found).findViewById(R.id.btn_merotv_confirm_okay).performClick();
        enterPin(found, "MEROTV", "12345");
        TestSupport.waitForToast("Server/Network Issue");
        assertTrue(shown(found, R.id.ll_contents));
    }
}

/*
 * Robolectric tests that run Dashboard_V2_Activity against the BankServer from TestSupport,
 * covering balance inquiry, mini statement and their error paths. Each test opens a tile's PIN
 * dialog (tag "mobile_banking") and enters a PIN through enterPin, which waits for that dialog to
 * close. It then reads either the MiniStatementDialog found by miniStatement or a toast.
 */
package com.mitavel.mdabali.new_design.dashboard.ui.pindialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavel.mdabali.MiniStatementDialog;
import com.mitavel.mdabali.R;
import com.mitavel.mdabali.TestSupport;
import com.mitavel.mdabali.new_design.dashboard.Dashboard_V2_Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.BankServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Balance inquiry and mini statement through the dashboard tiles. */
@RunWith(RobolectricTestRunner.class)
public class MobileBankingDialogsTest {

    BankServer server;
    Dashboard_V2_Activity activity;

    @Before
    public void setUp() {
        server = TestSupport.start();
        TestSupport.logIn("Ram Bahadur Thapa", "9841000001", "CUST0001");
        activity = Robolectric.buildActivity(Dashboard_V2_Activity.class).setup().get();
        // The dashboard stores accessCodeKey on its own after it starts. Until then a PIN dialog
        // would list no accounts, as the second test shows by removing the key.
        TestSupport.idleUntil(() -> activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).contains("accessCodeKey"));
    }

    @After
    public void tearDown() {
        TestSupport.stop(server);
    }

    @Test
    public void balanceAndMiniStatement() {
        View pinDialog = openPinDialog(R.id.ll_balInquiry);
        RecyclerView rv = pinDialog.findViewById(R.id.access_code_rv);
        // This customer has two accounts. With no click, the first row (code 101) is the one used,
        // as the A/C No. line below confirms.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("101", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_access_code)).getText().toString());
        assertEquals("7170100000101", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_acc_num)).getText().toString());
        enterPin(pinDialog, "12345");
        assertEquals("Balance: Rs. 25000.00", statementText(R.id.tv_mini_statement_body));
        // Read this field last, because statementText dismisses the dialog only after it, so the
        // next tile opens with no statement dialog left.
        assertEquals("A/C No.: 7170100000101", statementText(R.id.tv_mini_statement_acc_num));

        View mstDialog = openPinDialog(R.id.ll_miniStatement);
        RecyclerView mstRv = mstDialog.findViewById(R.id.access_code_rv);
        // This ticks the second account, so the mini statement comes from it.
        mstRv.getChildAt(1).performClick();
        TestSupport.idleUntil(() -> mstRv.getChildAt(1).findViewById(R.id.iv_tick).getVisibility() == View.VISIBLE);
        enterPin(mstDialog, "12345");
        // Lines come newest first, one per line, with date, description and amount joined by two
        // spaces.
        assertEquals("2024-04-28  Service charge  -500.00\n2024-04-20  Account opening deposit  1000.00",
                statementText(R.id.tv_mini_statement_body));
    }

    @Test
    public void emptyPinOrNoAccessCodeAsksToFillAllFields() {
        // enterPin waits for the PIN dialog to close, so this also requires it to close when the
        // PIN is empty.
        enterPin(openPinDialog(R.id.ll_balInquiry), "");
        TestSupport.waitForToast("Please fill all fields");

        // Without the saved lists the next dialog has no rows, so no access code can go with the
        // PIN.
        activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().remove("accessCodeKey").remove("accNumKey").commit();
        View pinDialog = openPinDialog(R.id.ll_miniStatement);
        // getItemCount is used instead of getChildCount, because an empty list lays out nothing.
        assertEquals(0, ((RecyclerView) pinDialog.findViewById(R.id.access_code_rv)).getAdapter().getItemCount());
        enterPin(pinDialog, "12345");
        TestSupport.waitForToast("Please fill all fields");
        assertNull(miniStatement());
    }

    @Test
    public void wrongPinShowsTheServersMessage() {
        enterPin(openPinDialog(R.id.ll_balInquiry), "99999");
        // The toast shows the server's refusal text.
        TestSupport.waitForToast("Invalid PIN");
        assertNull(miniStatement());
    }

    private View openPinDialog(int tile) {
        activity.findViewById(tile).performClick();
        TestSupport.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("mobile_banking") != null);
        return activity.getSupportFragmentManager().findFragmentByTag("mobile_banking").requireView();
    }

    /**
     * Fills the PIN field, taps Continue and waits until the PIN dialog is gone, both on success
     * and on error.
     */
    private void enterPin(View pinDialog, String pin) {
        ((EditText) pinDialog.findViewById(R.id.et_pin)).setText(pin);
        pinDialog.findViewById(R.id.btn_continue).performClick();
        TestSupport.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("mobile_banking") == null);
    }

    private String statementText(int id) {
        // The statement dialog appears only after the server replies, so it is waited for by type.
        TestSupport.idleUntil(() -> miniStatement() != null);
        MiniStatementDialog dialog = miniStatement();
        String text = ((TextView) dialog.requireView().findViewById(id)).getText().toString();
        if (id == R.id.tv_mini_statement_acc_num) dialog.dismiss();
        return text;
    }

    /**
     * Searches by type instead of by tag, and gives null when no statement dialog is attached.
     */
    private MiniStatementDialog miniStatement() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof MiniStatementDialog) return (MiniStatementDialog) f;
        return null;
    }
}

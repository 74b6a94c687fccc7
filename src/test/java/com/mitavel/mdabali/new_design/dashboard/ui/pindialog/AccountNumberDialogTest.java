/*
 * Robolectric tests of AccountNumberDialog, shown by the helper show from a bare host activity
 * that implements its callback. The first and third tests seed the MyPrefs lists accessCodeKey and
 * accNumKey and the second leaves them empty. Each test shows the sheet under the tag "acc", taps
 * rows and buttons, and then checks what reached the host's passData.
 */
package com.mitavel.mdabali.new_design.dashboard.ui.pindialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavel.mdabali.R;
import com.mitavel.mdabali.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

/** The account-number sheet shown by a screen that implements its callback. */
@RunWith(RobolectricTestRunner.class)
public class AccountNumberDialogTest {

    /**
     * newInstance is handed this activity, and the tests expect the chosen account number to come
     * back through passData.
     */
    public static class HostActivity extends AppCompatActivity implements AccountNumberDialog.AccountNumberCallback {
        /**
         * This stays null unless passData runs, which is how the cancel test shows that nothing
         * was passed.
         */
        String accountNumber;

        @Override
        public void passData(String accountNumber) {
            this.accountNumber = accountNumber;
        }
    }

    @Test
    public void listsSavedAccountsAndHandsOnTheTickedOne() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // commit writes synchronously, so the lists are in place before the sheet reads them. The
        // arrays pair by index, and the row with the empty code and its number 7170900000101 is
        // expected to be dropped. Three entries therefore give two rows: sav01 with 7170100000101
        // and fd02 with 7170300000101, with the codes shown in lower case.
        host.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
                .putString("accessCodeKey", "[\"SAV01\",\"\",\"FD02\"]")
                .putString("accNumKey", "[\"7170100000101\",\"7170900000101\",\"7170300000101\"]").commit();
        RecyclerView rv = show(host);
        assertEquals("Select A/C No.", ((TextView) rv.getRootView().findViewById(R.id.header_tv)).getText().toString());
        assertEquals(2, rv.getChildCount());
        assertEquals("sav01", text(rv, 0, R.id.tv_access_code));
        assertEquals("7170100000101", text(rv, 0, R.id.tv_acc_num));
        assertEquals("fd02", text(rv, 1, R.id.tv_access_code));
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.iv_tick).getVisibility());

        rv.getChildAt(1).performClick();
        // The tick moves only after the list rebinds, so the test waits for it instead of checking
        // at once.
        TestSupport.idleUntil(() -> rv.getChildAt(1).findViewById(R.id.iv_tick).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.iv_tick).getVisibility());
        rv.getRootView().findViewById(R.id.btn_continue).performClick();
        // Continue is expected to call passData and dismiss the sheet, and waiting for the tag to
        // go lets the removal finish before the assertion.
        TestSupport.idleUntil(() -> host.getSupportFragmentManager().findFragmentByTag("acc") == null);
        assertEquals("7170300000101", host.accountNumber);
    }

    @Test
    public void showsTheFallbackRowsWhenNoneAreSaved() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        RecyclerView rv = show(host);
        // With nothing saved, the sheet shows three fallback rows, the first coded a with its
        // account-number view hidden.
        assertEquals(3, rv.getChildCount());
        assertEquals("a", text(rv, 0, R.id.tv_access_code));
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.tv_acc_num).getVisibility());
        rv.getRootView().findViewById(R.id.btn_cancel).performClick();
        TestSupport.idleUntil(() -> host.getSupportFragmentManager().findFragmentByTag("acc") == null);
        assertEquals(null, host.accountNumber);
    }

    @Test
    public void aRecreatedScreenGetsTheSheetBackAndTheChoice() {
        ActivityController<HostActivity> screen = Robolectric.buildActivity(HostActivity.class).setup();
        screen.get().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
                .putString("accessCodeKey", "[\"SAV01\"]").putString("accNumKey", "[\"7170100000101\"]").commit();
        show(screen.get());
        // recreate builds a new activity, and the fragment manager restores the sheet under the
        // same tag, so every view is looked up again from the new host.
        screen.recreate();
        HostActivity host = screen.get();
        RecyclerView rv = host.getSupportFragmentManager().findFragmentByTag("acc").requireView().findViewById(R.id.access_code_rv);
        TestSupport.idleUntil(() -> rv.getChildCount() == 1);
        rv.getRootView().findViewById(R.id.btn_continue).performClick();
        TestSupport.idleUntil(() -> host.getSupportFragmentManager().findFragmentByTag("acc") == null);
        // With no click after the rebuild, the restored sheet still passes the first row's number
        // to the new activity.
        assertEquals("7170100000101", host.accountNumber);
    }

    private RecyclerView show(HostActivity host) {
        AccountNumberDialog.newInstance(host).show(host.getSupportFragmentManager(), "acc");
        // DialogFragment.show commits its transaction asynchronously, so the fragment can be found
        // only after the looper runs.
        TestSupport.idleUntil(() -> host.getSupportFragmentManager().findFragmentByTag("acc") != null);
        RecyclerView rv = host.getSupportFragmentManager().findFragmentByTag("acc").requireView().findViewById(R.id.access_code_rv);
        // The second wait is for the first row to be laid out, so callers can read child views at
        // once.
        TestSupport.idleUntil(() -> rv.getChildCount() > 0);
        return rv;
    }

    private String text(RecyclerView rv, int row, int id) {
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }
}

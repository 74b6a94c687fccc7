/*
 * Robolectric tests of the login screen against a BankServer: the image loaded from the server and
 * its two fallbacks, PIN login and its field checks, the forgot-PIN dialog, help, navigation, and
 * a fingerprint login that reuses what a PIN login saved. The static helpers are shared steps:
 * pinLogin fills the form and checks that the dashboard starts, pinLoginAndOut leaves the saved
 * data with the user logged out, and fingerprintLogin takes the prompt through one refusal and
 * then a success. Global state such as GlobalState.singleton carries over between steps, so a
 * fingerprint step must follow a PIN login in the same test.
 */
package com.mitavel.mdabali;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.google.android.material.textfield.TextInputLayout;
import com.mitavel.mdabali.Activities.LoginActivity;
import com.mitavel.mdabali.Activities.MainActivity;
import com.mitavel.mdabali.Activities.ReRegisterActivity;
import com.mitavel.mdabali.Helper.GlobalState;
import com.mitavel.mdabali.new_design.dashboard.Dashboard_V2_Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;

import java.security.Security;

import standin.server.BankServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    BankServer server;

    @Before
    public void setUp() {
        server = TestSupport.start();
    }

    @After
    public void tearDown() {
        TestSupport.stop(server);
    }

    /** The fingerprint store that a PIN login fills. */
    static SharedPreferences secretPrefs() throws Exception {
        return EncryptedSharedPreferences.create("secret_shared_prefs", MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                RuntimeEnvironment.getApplication(), EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String started(Activity a) {
        // Takes the next intent that the activity started and returns its target class. Because
        // getNextStartedActivity returns null when nothing was started, this then throws a
        // NullPointerException.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** Opens the screen while the server is held (by the lock it answers under), blanks its image, then waits for the image the answer sets. */
    static <A extends Activity> ImageView imageOf(Object serverLock, Class<A> screen, int imageId) {
        ImageView image;
        // Blanking inside the lock means any drawable seen later was set after this point, so the
        // wait below can't pass on an image set during setup.
        synchronized (serverLock) {
            image = Robolectric.buildActivity(screen).setup().get().findViewById(imageId);
            image.setImageDrawable(null);
        }
        // Copied into an effectively final local so the lambda can capture it.
        ImageView iv = image;
        TestSupport.idleUntil(() -> iv.getDrawable() != null);
        return iv;
    }

    /** Logs in from the login screen with the PIN, as a user does. */
    static LoginActivity pinLogin(String mobile, String pin) {
        // Builds a new activity on each call, taken through setup to the resumed state.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.activity_login_phone_number, mobile);
        type(a, R.id.activity_login_pin_number, pin);
        a.findViewById(R.id.activity_login_button).performClick();
        // The screen finishes only once the server accepts, so waiting for isFinishing waits for
        // the reply.
        TestSupport.idleUntil(a::isFinishing);
        assertEquals(Dashboard_V2_Activity.class.getName(), started(a));
        return a;
    }

    /** Logs in with the PIN (which saves it for the fingerprint) and logs out, as a user does. */
    static void pinLoginAndOut(String mobile, String pin) {
        pinLogin(mobile, pin);
        // The fingerprint test that follows expects a logged-out user whose saved credentials
        // still log in.
        GlobalState.singleton.logoutUser();
    }

    /** A refused finger leaves the screen as it was; an accepted one logs in with the saved credentials. */
    static void fingerprintLogin(Activity a, int rowId) {
        View row = a.findViewById(rowId);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        TestSupport.idleUntil(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        ShadowBiometricPrompt.failCurrentSessionOnce();
        // The failure is delivered through the main looper, so it is idled before checking that
        // nothing started and the row stays.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());
        // Null means no intent was queued, so after the success the started call reads the
        // dashboard start as the next one.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(View.VISIBLE, row.getVisibility());
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        TestSupport.idleUntil(a::isFinishing);
        assertEquals(Dashboard_V2_Activity.class.getName(), started(a));
    }

    @Test
    public void imageFromServerOrFallbacks() {
        // The server's data object is passed as the lock. An image from the server is a bitmap
        // built with no resource id, hence -1.
        ImageView iv = imageOf(server.data(), LoginActivity.class, R.id.loginIV);
        assertTrue(iv.getDrawable() instanceof BitmapDrawable);
        assertEquals(-1, shadowOf(iv.getDrawable()).getCreatedFromResId());

        // With the "2" entry removed from screenImages, the screen is expected to fall back to
        // login_image.
        server.data().getAsJsonObject("screenImages").remove("2");
        iv = imageOf(server.data(), LoginActivity.class, R.id.loginIV);
        assertEquals(R.drawable.login_image, shadowOf(iv.getDrawable()).getCreatedFromResId());

        // Points the mdabali.server property at an address the test treats as offline, which must
        // give the other fallback, login_bg.
        System.setProperty("mdabali.server", "http://127.0.0.1:1");
        ImageView offline = Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.loginIV);
        TestSupport.idleUntil(() -> shadowOf(offline.getDrawable()).getCreatedFromResId() == R.drawable.login_bg);
    }

    @Test
    public void logInOpensDashboardAndStoresUser() {
        pinLogin("9841000001", "12345");
        // GlobalState keeps the user as a JSON string, and its exact text, key order included, is
        // checked.
        assertEquals("{\"username\":\"Ram Bahadur Thapa\",\"mobile\":\"9841000001\",\"customercode\":\"CUST0001\"}",
                GlobalState.singleton.getPREFS_VALID_USER_INFO());
    }

    @Test
    public void logInFieldChecksAndRefusal() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextInputLayout mobile = a.findViewById(R.id.input_layout_name_login);
        TextInputLayout pin = a.findViewById(R.id.input_layout_name_pin_login);
        type(a, R.id.activity_login_phone_number, "984100000");
        type(a, R.id.activity_login_pin_number, "12345");
        a.findViewById(R.id.activity_login_button).performClick();
        // Nine digits fail the 10-character check.
        TestSupport.idleUntil(() -> "Mobile number should be 10 characters".equals(String.valueOf(mobile.getError())));
        type(a, R.id.activity_login_phone_number, "9841000001");
        type(a, R.id.activity_login_pin_number, "1234");
        a.findViewById(R.id.activity_login_button).performClick();
        // A four-digit PIN fails the 5-character check. Neither case has shown a dialog, which the
        // test takes as no request having been sent.
        TestSupport.idleUntil(() -> "PIN should be 5 characters".equals(String.valueOf(pin.getError())));
        assertNull("no request sent", ShadowDialog.getLatestDialog());

        // A well-formed but wrong PIN reaches the server; the refusal shows a toast, keeps the
        // screen open and leaves the latest dialog closed.
        type(a, R.id.activity_login_pin_number, "11111");
        a.findViewById(R.id.activity_login_button).performClick();
        TestSupport.waitForToast("Invalid mobile number or PIN");
        assertFalse(a.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        type(a, R.id.activity_login_pin_number, "12345");
        ((EditText) a.findViewById(R.id.activity_login_pin_number)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        TestSupport.idleUntil(a::isFinishing);
        assertEquals(Dashboard_V2_Activity.class.getName(), started(a));
    }

    @Test
    public void serverErrorsShowTheFallbackImageAndAMessage() {
        TestSupport.failing(500);
        // With the server failing, TestSupport.class is the lock, and the image falls back to
        // login_image rather than login_bg.
        assertEquals(R.drawable.login_image, shadowOf(imageOf(TestSupport.class, LoginActivity.class, R.id.loginIV).getDrawable()).getCreatedFromResId());
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.findViewById(R.id.forgot_your_pin_tv).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        requestPinReset(d, "7170100000101");
        TestSupport.waitForToast("Server/Network Issue");
        // A server error keeps the forgot-PIN dialog open for another try.
        assertTrue(d.isShowing());
    }

    /** Fills the forgot-PIN dialog for 9841000001 with the account number and submits it. */
    static void requestPinReset(Dialog d, String accountNumber) {
        ((EditText) d.findViewById(R.id.forgot_pin_dialog_customer_name_edt)).setText("Ram Bahadur Thapa");
        ((EditText) d.findViewById(R.id.forgot_pin_dialog_phone_number_edt)).setText("9841000001");
        ((EditText) d.findViewById(R.id.forgot_pin_dialog_account_number_edt)).setText(accountNumber);
        d.findViewById(R.id.forgot_pin_dialog_submit_btn).performClick();
    }

    @Test
    public void forgotPin() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.findViewById(R.id.forgot_your_pin_tv).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Empty fields are refused locally with a toast.
        d.findViewById(R.id.forgot_pin_dialog_submit_btn).performClick();
        TestSupport.waitForToast("Please fill all fields");
        // A wrong account number is refused by the server and the dialog stays open; with the
        // right one the confirmation shows and the dialog closes.
        requestPinReset(d, "7170100000999");
        TestSupport.waitForToast("The details do not match our records");
        assertTrue(d.isShowing());
        requestPinReset(d, "7170100000101");
        TestSupport.waitForToast("Your PIN reset request has been received. A new PIN will be sent to 9841000001 by SMS.");
        assertFalse(d.isShowing());
    }

    /** Checks the help dialog the icon opens (the same for both screens) and closes it. */
    static void checkHelp(Activity a, int iconId, int... texts) {
        // texts must hold six ids: the help text, the note, then one per row in order.
        a.findViewById(iconId).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView rv = d.findViewById(R.id.help_rv);
        // The rows are children only after the list lays them out, so the check waits for all
        // four.
        TestSupport.idleUntil(() -> rv.getChildCount() == 4);
        assertEquals(a.getString(texts[0]), ((TextView) d.findViewById(R.id.help_text)).getText().toString());
        assertEquals(a.getString(texts[1]), ((TextView) d.findViewById(R.id.help_note)).getText().toString());
        // Row i must show serial number i + 1 and the string at texts[i + 2]; for example, the
        // first row shows "1" and texts[2].
        for (int i = 0; i < 4; i++) {
            assertEquals(String.valueOf(i + 1), ((TextView) rv.getChildAt(i).findViewById(R.id.help_item_sn)).getText().toString());
            assertEquals(a.getString(texts[i + 2]), ((TextView) rv.getChildAt(i).findViewById(R.id.help_item_text)).getText().toString());
        }
        d.findViewById(R.id.close_btn).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void help() {
        checkHelp(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.login_help_icon, R.string.help_text_login,
                R.string.login_note, R.string.login_help1, R.string.login_help2, R.string.login_help3, R.string.login_help4);
    }

    @Test
    public void startReRegisterLinkAndBack() {
        MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        start.findViewById(R.id.main_login_button).performClick();
        // The start screen's login button opens LoginActivity.
        assertEquals(LoginActivity.class.getName(), started(start));
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.findViewById(R.id.activity_login_re_register_textview).performClick();
        // The re-register link starts ReRegisterActivity and finishes the login screen.
        assertEquals(ReRegisterActivity.class.getName(), started(a));
        assertTrue(a.isFinishing());
        LoginActivity b = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Back goes to MainActivity by starting it and finishing this screen.
        b.onBackPressed();
        assertEquals(MainActivity.class.getName(), started(b));
        assertTrue(b.isFinishing());
    }

    @Test
    public void fingerprintLoginAfterPinLogin() {
        LoginActivity none = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Before any PIN login nothing is saved, so the fingerprint row is hidden.
        assertEquals(View.GONE, none.findViewById(R.id.loginWithFingerPrintLL).getVisibility());
        pinLoginAndOut("9841000001", "12345");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fingerprintLogin(a, R.id.loginWithFingerPrintLL);
        // The fingerprint login restored the same user that the PIN login used.
        assertTrue(GlobalState.singleton.getPREFS_VALID_USER_INFO().contains("\"mobile\":\"9841000001\""));
    }

    @Test
    public void withoutTheKeystoreTheFingerprintRowIsHiddenAndPinLoginWorks() {
        // Removing the AndroidKeyStore provider leaves the encrypted store unusable; the
        // fingerprint row must then stay hidden while PIN login still works.
        Security.removeProvider("AndroidKeyStore");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.loginWithFingerPrintLL).getVisibility());
        pinLogin("9841000001", "12345");
    }
}

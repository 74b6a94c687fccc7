/*
 * Drives ReRegisterActivity under Robolectric against a local BankServer started for each test. It
 * checks direct success, success after an OTP dialog, field checks, server failures, and what
 * happens to the stored fingerprint secret. setUp swaps System.out for an in-memory stream, so the
 * server's printed SMS lines can be read back by lastOtp and counted. tearDown restores System.out
 * before stopping the server. reRegister and confirmOtp fill the form or dialog and tap; tests
 * then idle the main looper through TestSupport until a toast, a finished activity or a dialog
 * appears.
 */
package com.mitavel.mdabali;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.security.Security;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.server.BankServer;

import static com.mitavel.mdabali.LoginActivityTest.pinLoginAndOut;
import static com.mitavel.mdabali.LoginActivityTest.secretPrefs;
import static com.mitavel.mdabali.LoginActivityTest.started;
import static com.mitavel.mdabali.LoginActivityTest.type;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReRegisterActivityTest {
    BankServer server;
    /**
     * Kept so tearDown can put back the real standard output after setUp redirects it.
     */
    PrintStream out = System.out;
    /**
     * Collects everything printed while a test runs; the server's SMS lines land here, so lastOtp
     * and the SMS count in withOtpThroughTheDialog both read from it.
     */
    ByteArrayOutputStream sms = new ByteArrayOutputStream();

    @Before
    public void setUp() {
        server = TestSupport.start();
        // The second argument turns on autoflush, so each printed line reaches sms before the test
        // reads it.
        System.setOut(new PrintStream(sms, true));
    }

    @After
    public void tearDown() {
        // Restored before stop, so standard output is back even if stopping the server throws.
        System.setOut(out);
        TestSupport.stop(server);
    }

    /**
     * Builds and sets up a fresh activity, types both fields and taps the button; it returns at
     * once, so callers must idle the looper to see the response.
     */
    ReRegisterActivity reRegister(String mobile, String pin) {
        ReRegisterActivity a = Robolectric.buildActivity(ReRegisterActivity.class).setup().get();
        type(a, R.id.activity_re_register_phone_number, mobile);
        type(a, R.id.activity_re_register_pin_number, pin);
        a.findViewById(R.id.activity_re_register_button).performClick();
        return a;
    }

    /** The last OTP the server sent by SMS to the number. */
    String lastOtp(String mobile) {
        // Scans all captured output and keeps the last match, so after a resend this yields the
        // newest code; it returns null if no SMS to that number was printed, and only four-digit
        // codes match.
        Matcher m = Pattern.compile("SMS to " + mobile + ": your OTP is (\\d{4})").matcher(sms.toString());
        String otp = null;
        while (m.find()) otp = m.group(1);
        return otp;
    }

    /**
     * Writes straight into the dialog's OTP field and taps confirm; the dialog passed in must
     * still hold these views.
     */
    void confirmOtp(Dialog d, String otp) {
        ((EditText) d.findViewById(R.id.otp_pin_view)).setText(otp);
        d.findViewById(R.id.btn_confirm).performClick();
    }

    /**
     * A different user is stored first; re-registering an account that gets no OTP dialog goes
     * straight to the dashboard and replaces the stored user JSON with the server's record for the
     * new number.
     */
    @Test
    public void withoutOtpReplacesStoredUser() {
        TestSupport.logIn("Sita Kumari Shrestha", "9841000002", "CUST0002");
        ReRegisterActivity a = reRegister("9841000001", "12345");
        TestSupport.idleUntil(a::isFinishing);
        assertEquals(Dashboard_V2_Activity.class.getName(), started(a));
        assertEquals("{\"username\":\"Ram Bahadur Thapa\",\"mobile\":\"9841000001\",\"customercode\":\"CUST0001\"}",
                GlobalState.singleton.getPREFS_VALID_USER_INFO());
    }

    /**
     * This account gets an OTP; the dialog's checks are tried in order (empty, too short, wrong)
     * before the real code is sent.
     */
    @Test
    public void withOtpThroughTheDialog() {
        ReRegisterActivity a = reRegister("9841000002", "54321");
        TestSupport.waitForToast("An OTP has been sent to 9841000002");
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d.findViewById(R.id.otp_pin_view));
        confirmOtp(d, "");
        TestSupport.waitForToast("OTP cannot be empty");
        confirmOtp(d, "123");
        TestSupport.waitForToast("OTP must be of 4 digits");
        String first = lastOtp("9841000002");
        // A code that is sure to be wrong: the sent code plus one, wrapped to four digits, so 0042
        // becomes 0043 and 9999 becomes 0000.
        confirmOtp(d, String.format("%04d", (Integer.parseInt(first) + 1) % 10000));
        TestSupport.waitForToast("Invalid OTP");

        // Resend closes this dialog and asks for a new OTP; the wait below looks for a different
        // dialog that has the OTP field.
        d.findViewById(R.id.resend_otp_tv).performClick();
        assertFalse(d.isShowing());
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != d && ShadowDialog.getLatestDialog().findViewById(R.id.otp_pin_view) != null);
        // split gives one more piece than there are occurrences, so length minus one counts the
        // SMS lines to this number: the first send plus the resend.
        assertEquals(2, sms.toString().split("SMS to 9841000002").length - 1);
        Dialog again = ShadowDialog.getLatestDialog();
        // lastOtp now returns the resent code, because it keeps the last match.
        confirmOtp(again, lastOtp("9841000002"));
        TestSupport.idleUntil(a::isFinishing);
        assertFalse(again.isShowing());
        assertEquals(Dashboard_V2_Activity.class.getName(), started(a));
        assertTrue(GlobalState.singleton.getPREFS_VALID_USER_INFO().contains("\"mobile\":\"9841000002\""));
    }

    /**
     * A nine-digit mobile fails the phone check and a four-digit PIN fails the PIN check, with no
     * dialog created. A well-formed but wrong PIN reaches the server and is refused while the
     * screen stays open.
     */
    @Test
    public void fieldChecksAndRefusal() {
        ReRegisterActivity a = reRegister("984100000", "12345");
        TextInputLayout mobile = a.findViewById(R.id.input_layout_name_re_register);
        TestSupport.idleUntil(() -> "Incorrect Phone".equals(String.valueOf(mobile.getError())));
        type(a, R.id.activity_re_register_phone_number, "9841000001");
        type(a, R.id.activity_re_register_pin_number, "1234");
        a.findViewById(R.id.activity_re_register_button).performClick();
        TextInputLayout pin = a.findViewById(R.id.input_layout_name_pin_re_register);
        TestSupport.idleUntil(() -> "Incorrect PIN".equals(String.valueOf(pin.getError())));
        assertNull("no request sent", ShadowDialog.getLatestDialog());
        type(a, R.id.activity_re_register_pin_number, "11111");
        a.findViewById(R.id.activity_re_register_button).performClick();
        TestSupport.waitForToast("Invalid mobile number or PIN");
        assertFalse(a.isFinishing());

        type(a, R.id.activity_re_register_pin_number, "12345");
        ((EditText) a.findViewById(R.id.activity_re_register_pin_number)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        TestSupport.idleUntil(a::isFinishing);
        assertEquals(Dashboard_V2_Activity.class.getName(), started(a));
    }

    @Test
    public void serverErrorsShowTheFallbackImageAndAMessage() {
        ReRegisterActivity otp = reRegister("9841000002", "54321");
        TestSupport.waitForToast("An OTP has been sent to 9841000002");
        // Switched only after the OTP was sent, so only the confirm request gets the 500.
        TestSupport.failing(500);
        confirmOtp(ShadowDialog.getLatestDialog(), lastOtp("9841000002"));
        TestSupport.waitForToast("Server/Network Issue");
        assertFalse(otp.isFinishing());

        // With the failing server in place, the re-register image must come from the login_image
        // resource.
        assertEquals(R.drawable.login_image, shadowOf(LoginActivityTest.imageOf(TestSupport.class, ReRegisterActivity.class, R.id.reRegisterIV).getDrawable()).getCreatedFromResId());
        // Cleared so the next wait cannot match the earlier toast with the same text.
        ShadowToast.reset();
        ReRegisterActivity a = reRegister("9841000001", "12345");
        TestSupport.waitForToast("Server/Network Issue");
        assertFalse(a.isFinishing());
    }

    @Test
    public void withoutTheKeystoreReRegisteringAnotherAccountOpensTheDashboard() {
        // Without the AndroidKeyStore provider the fingerprint row is hidden, yet re-registering
        // another account still succeeds.
        Security.removeProvider("AndroidKeyStore");
        TestSupport.logIn("Sita Kumari Shrestha", "9841000002", "CUST0002");
        ReRegisterActivity a = reRegister("9841000001", "12345");
        assertEquals(View.GONE, a.findViewById(R.id.reregisterWithFingerPrintLL).getVisibility());
        TestSupport.idleUntil(a::isFinishing);
        assertEquals(Dashboard_V2_Activity.class.getName(), started(a));
    }

    @Test
    public void anotherAccountReRegisteringWipesTheFingerprint() throws Exception {
        // pinLoginAndOut leaves a fingerprint for one account. Re-registering a different account
        // must clear both the fingerprint and its mobile number from secretPrefs. In the other
        // direction, neither screen may offer fingerprint login afterwards.
        pinLoginAndOut("9841000002", "54321");
        ReRegisterActivity a = reRegister("9841000001", "12345");
        TestSupport.idleUntil(a::isFinishing);
        assertNull(secretPrefs().getString("fingerprint", null));
        assertNull(secretPrefs().getString("mobileNumber", null));

        pinLoginAndOut("9841000001", "12345");
        ReRegisterActivity b = reRegister("9841000002", "54321");
        TestSupport.waitForToast("An OTP has been sent to 9841000002");
        confirmOtp(ShadowDialog.getLatestDialog(), lastOtp("9841000002"));
        TestSupport.idleUntil(b::isFinishing);
        assertEquals(View.GONE, Robolectric.buildActivity(ReRegisterActivity.class).setup().get()
                .findViewById(R.id.reregisterWithFingerPrintLL).getVisibility());
        assertEquals(View.GONE, Robolectric.buildActivity(LoginActivity.class).setup().get()
                .findViewById(R.id.loginWithFingerPrintLL).getVisibility());
    }

    @Test
    public void fingerprintOfTheSameAccountIsKept() throws Exception {
        // Re-registering the same account keeps the saved fingerprint value, which equals that
        // account's PIN.
        pinLoginAndOut("9841000001", "12345");
        ReRegisterActivity a = reRegister("9841000001", "12345");
        TestSupport.idleUntil(a::isFinishing);
        assertEquals("12345", secretPrefs().getString("fingerprint", null));
    }

    @Test
    public void imageHelpFingerprintAndBack() {
        // The image from server data must be a bitmap; then the help dialog's texts are checked,
        // Back must open MainActivity and finish, and after a PIN login the fingerprint row must
        // log the same user in.
        assertTrue(LoginActivityTest.imageOf(server.data(), ReRegisterActivity.class, R.id.reRegisterIV).getDrawable() instanceof BitmapDrawable);
        ReRegisterActivity a = Robolectric.buildActivity(ReRegisterActivity.class).setup().get();
        LoginActivityTest.checkHelp(a, R.id.re_register_help_icon, R.string.help_text_re_register, R.string.re_register_note,
                R.string.re_register_help1, R.string.re_register_help2, R.string.re_register_help3, R.string.re_register_help4);
        a.onBackPressed();
        assertEquals(MainActivity.class.getName(), started(a));
        assertTrue(a.isFinishing());

        pinLoginAndOut("9841000001", "12345");
        LoginActivityTest.fingerprintLogin(Robolectric.buildActivity(ReRegisterActivity.class).setup().get(), R.id.reregisterWithFingerPrintLL);
        assertTrue(GlobalState.singleton.getPREFS_VALID_USER_INFO().contains("\"mobile\":\"9841000001\""));
    }
}

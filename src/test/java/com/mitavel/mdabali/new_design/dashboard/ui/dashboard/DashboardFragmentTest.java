/*
 * Runs DashboardFragment inside Dashboard_V2_Activity as a user stored by TestSupport.logIn,
 * against a local BankServer whose JSON data tests edit before opening the screen. open waits
 * until the first requests have filled the counts, the cashback, the slider and the saved
 * accounts, so tests start from a loaded screen. Helpers tap views and advance the main looper,
 * enter a PIN in a DialogFragment found by tag, read and dismiss the mini-statement dialog, and
 * take the next started intent. Tests cover counts, number formatting, the new-features dialogs
 * and swipe-to-seen, balance and statement requests, errors, dialer intents, logout and each
 * tile's screen.
 */
package com.mitavel.mdabali.new_design.dashboard.ui.dashboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mitavel.mdabali.Activities.ADSL.ADSLPaymentActivity;
import com.mitavel.mdabali.Activities.BankFundTransfer.BankFundTransferNewActivity;
import com.mitavel.mdabali.Activities.BankTransferActivity;
import com.mitavel.mdabali.Activities.Cashback.CashbackActivity;
import com.mitavel.mdabali.Activities.DepositStatement.DepositStatementActivity;
import com.mitavel.mdabali.Activities.ETeller.ETellerPaymentRequestActivity;
import com.mitavel.mdabali.Activities.InnerActivity.FlightNew.FlightNewActivity;
import com.mitavel.mdabali.Activities.InnerActivity.LoanTypeActivity;
import com.mitavel.mdabali.Activities.InnerActivity.NEA.NEAOnlineActivity;
import com.mitavel.mdabali.Activities.InnerActivity.NotificationHistoryActivity;
import com.mitavel.mdabali.Activities.InnerActivity.OnlineTopUpActivity;
import com.mitavel.mdabali.Activities.InsuranceModule.InsuranceCounter.InsuranceCountersActivity;
import com.mitavel.mdabali.Activities.Internet.InternetActivity;
import com.mitavel.mdabali.Activities.Landline.LandlineActivity;
import com.mitavel.mdabali.Activities.LoanPayment.LoanPaymentActivity;
import com.mitavel.mdabali.Activities.MainActivity;
import com.mitavel.mdabali.Activities.Messages.MessagesActivity;
import com.mitavel.mdabali.Activities.MobileBanking.MobileBankingActivity;
import com.mitavel.mdabali.Activities.NewsEventDynamic.NewsEventDynamicActivity;
import com.mitavel.mdabali.Activities.OffersAds.OffersAdsActivity;
import com.mitavel.mdabali.Activities.SchoolPayment.SchoolPaymentActivity;
import com.mitavel.mdabali.Activities.Tv.TvActivity;
import com.mitavel.mdabali.Activities.Wallet.WalletActivity;
import com.mitavel.mdabali.Activities.documents.DocumentListActivity;
import com.mitavel.mdabali.Activities.khanepani.KhanepaniActivity;
import com.mitavel.mdabali.Helper.GlobalState;
import com.mitavel.mdabali.MiniStatementDialog;
import com.mitavel.mdabali.PaymentSteps;
import com.mitavel.mdabali.R;
import com.mitavel.mdabali.TestSupport;
import com.mitavel.mdabali.new_design.dashboard.Dashboard_V2_Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.server.BankServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard's jobs, run through Dashboard_V2_Activity as a logged-in user against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DashboardFragmentTest {
    private BankServer server;
    /**
     * Set by open or directly in a test; prefs, text, click, started and fragment all read it, so
     * it must be set before they run.
     */
    private Activity activity;

    @Before
    public void setUp() {
        server = TestSupport.start();
        TestSupport.logIn("Ram Bahadur Thapa", "9841000001", "CUST0001");
    }

    @After
    public void tearDown() {
        TestSupport.stop(server);
    }

    /**
     * The first user in the server's users array, edited in place: changes made before open alter
     * what the dashboard loads, and reads made afterwards show what the app sent.
     */
    private JsonObject ram() {
        return server.data().getAsJsonArray("users").get(0).getAsJsonObject();
    }

    /**
     * The app's MyPrefs file, where the dashboard saves account numbers, access codes and the
     * new-features flag.
     */
    private SharedPreferences prefs() {
        return activity.getSharedPreferences("MyPrefs", 0);
    }

    /** Opens the dashboard, the "new features" dialog already seen unless asked for, and waits for its requests. */
    private void open(boolean firstTime) {
        // Marking the flag as already shown keeps the new-features dialog from opening on launch.
        if (!firstTime) {
            GlobalState.singleton.getSharedPreferences("MyPrefs", 0).edit().putBoolean("new_feature_dialog_shown", true).commit();
        }
        activity = Robolectric.buildActivity(Dashboard_V2_Activity.class).setup().get();
        // Each condition comes from a different response, plus the slider adapter being set. open
        // therefore only suits data where every count is non-zero and cashback is not 0.00;
        // otherwise the wait runs its full 10 s and fails.
        TestSupport.idleUntil(() -> prefs().contains("accNumKey") && !text(R.id.tv_cashbackAmt).equals("0.00")
                && !text(R.id.tv_news_count).equals("0") && !text(R.id.dashboard_offers_count_tv).equals("0")
                && !text(R.id.tv_internal_messages_count).equals("0") && !text(R.id.tv_external_messages_count).equals("0")
                && fragment().advertisementSliderAdapter != null);
    }

    private DashboardFragment fragment() {
        return (DashboardFragment) ((Dashboard_V2_Activity) activity).getSupportFragmentManager().findFragmentById(R.id.dashboard_container);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Advancing the main looper 500 ms lets work posted with delays up to that run before the next
     * check.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * getNextStartedActivity consumes the intent, so each call returns the next one, or null when
     * none was started.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Reads the top-left pixel to tell slides apart; real pixel data relies on the class's NATIVE
     * graphics mode.
     */
    private int pixel(ImageView view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(0, 0);
    }

    @Test
    public void openingShowsCountsCashbackSliderAndSavesAccounts() {
        open(false);
        assertEquals("3", text(R.id.tv_internal_messages_count));
        assertEquals("1", text(R.id.tv_external_messages_count));
        assertEquals("7", text(R.id.dashboard_offers_count_tv));
        assertEquals("2", text(R.id.tv_news_count));
        // The cashback value is shown with thousands grouping and two decimals.
        assertEquals("1,187.97", text(R.id.tv_cashbackAmt));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.slider_cv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.banner_image).getVisibility());
        ImageView page = activity.findViewById(R.id.advertisement_slider_image);
        TestSupport.idleUntil(() -> page.getDrawable() instanceof BitmapDrawable);
        assertEquals(0xFFEF6C00, pixel(page));
        // Tapping the slider moves it to the next slide, whose first pixel must differ from the
        // first slide's.
        activity.findViewById(R.id.imageSlider).performClick();
        ImageView next = activity.findViewById(R.id.advertisement_slider_image);
        TestSupport.idleUntil(() -> next.getDrawable() instanceof BitmapDrawable);
        assertEquals(0xFF6A1B9A, pixel(next));
        // Account numbers and their access codes are saved as JSON arrays in matching order.
        assertEquals("[\"7170100000101\",\"7170200000101\"]", prefs().getString("accNumKey", null));
        assertEquals("[\"101\",\"102\"]", prefs().getString("accessCodeKey", null));
    }

    @Test
    public void nepaliLanguageShowsCashbackInDevanagariDigits() {
        // Setting the language to ne in GlobalStatePrefs before opening makes the same amount use
        // Devanagari digits.
        GlobalState.singleton.getSharedPreferences("GlobalStatePrefs", 0).edit().putString("PREFS_LANGUAGE_SELECTED", "ne").commit();
        open(false);
        assertEquals("१,१८७.९७", text(R.id.tv_cashbackAmt));
    }

    @Test
    public void withoutAdvertisementsTheBannerShows() {
        // Entries at indices 3 and 4 of newsInformation are set inactive; the test expects that
        // this leaves no advertisement, so the slider hides and the banner shows.
        for (int i = 3; i < 5; i++) {
            server.data().getAsJsonArray("newsInformation").get(i).getAsJsonObject().addProperty("active", false);
        }
        open(false);
        assertEquals(View.GONE, activity.findViewById(R.id.slider_cv).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.banner_image).getVisibility());
    }

    /** Swipes a row of the "new features" list to the left, as a finger would, and confirms. */
    private void swipeAndConfirm(Dialog dialog) {
        RecyclerView rv = dialog.findViewById(R.id.new_features_dialog_rv);
        View row = rv.getChildAt(0);
        // The touch starts 10 px inside the right edge, at the row's vertical centre.
        float y = row.getTop() + row.getHeight() / 2f, x = rv.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of a tenth of the width each, 10 ms apart, carry the finger one full width to
        // the left; UP at 120 ms ends the swipe at the same point.
        for (int i = 1; i <= 10; i++) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x - i * rv.getWidth() / 10f, y, 0));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - rv.getWidth(), y, 0));
        // Two seconds lets the swipe settle and the confirmation dialog appear.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.want_to_make_as_seen), text(confirm, R.id.chat_confirmation_dialog_text_tv));
        click(confirm, R.id.btn_chat_confirmation_dialog_ok);
    }

    @Test
    public void loginMessagesShowFirstTimeFromTheIconAndSwipingMarksThemSeen() {
        open(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("2 new features added", text(dialog, R.id.new_features_dialog_title_tv));
        assertEquals(2, ((RecyclerView) dialog.findViewById(R.id.new_features_dialog_rv)).getChildCount());
        swipeAndConfirm(dialog);
        TestSupport.idleUntil(() -> ram().getAsJsonArray("seenLoginMessages").size() == 1);
        assertEquals("1", ram().getAsJsonArray("seenLoginMessages").get(0).getAsString());
        assertTrue(dialog.isShowing());
        click(dialog, R.id.new_features_dialog_close_btn);
        assertFalse(dialog.isShowing());

        click(R.id.iv_login_msg);
        // The icon reshows the same Dialog object, so the earlier reference is waited on.
        TestSupport.idleUntil(dialog::isShowing);
        assertEquals("1 new features added", text(dialog, R.id.new_features_dialog_title_tv));
        swipeAndConfirm(dialog);
        assertFalse(dialog.isShowing());
        TestSupport.idleUntil(() -> ram().getAsJsonArray("seenLoginMessages").size() == 2);
    }

    @Test
    public void withNoMessagesOnlyTheIconShowsTheEmptyDialog() {
        ram().getAsJsonArray("seenLoginMessages").add("1");
        ram().getAsJsonArray("seenLoginMessages").add("2");
        open(true);
        assertTrue(prefs().getBoolean("new_feature_dialog_shown", false));
        assertFalse(fragment().newFeaturesDialog.isShowing());
        click(R.id.iv_login_msg);
        Dialog empty = fragment().emptyDialog;
        TestSupport.idleUntil(empty::isShowing);
        assertEquals("No messages", text(empty, R.id.emptyHeadingTV));
        click(empty, R.id.closeDialog);
        assertFalse(empty.isShowing());
    }

    /** Enters the PIN in the dialog shown under the tag, optionally taps an access-code row, and continues. */
    private void enterPin(String tag, String pin, int row) {
        // The tag picks the dialog: mobile_banking serves balance and mini statement,
        // deposit_statement serves the deposit statement.
        DialogFragment dialog = (DialogFragment) ((Dashboard_V2_Activity) activity).getSupportFragmentManager().findFragmentByTag(tag);
        View view = dialog.requireView();
        // A negative row leaves the access-code choice as it is.
        if (row >= 0) {
            ((RecyclerView) view.findViewById(R.id.access_code_rv)).findViewHolderForAdapterPosition(row).itemView.performClick();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        ((EditText) view.findViewById(R.id.et_pin)).setText(pin);
        view.findViewById(R.id.btn_continue).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private String miniStatement() {
        // Waits for the fragment to be added, reads its body, then dismisses and idles, so a later
        // call finds the next dialog and not this one.
        TestSupport.idleUntil(() -> statementDialog() != null);
        String body = ((TextView) statementDialog().requireView().findViewById(R.id.tv_mini_statement_body)).getText().toString();
        statementDialog().dismiss();
        shadowOf(getMainLooper()).idle();
        return body;
    }

    private MiniStatementDialog statementDialog() {
        // Returns the first MiniStatementDialog among the activity's fragments, or null when none
        // is attached.
        for (Fragment f : ((Dashboard_V2_Activity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof MiniStatementDialog) return (MiniStatementDialog) f;
        }
        return null;
    }

    @Test
    public void balanceInquiryAndMiniStatementAnswerWithThePinAndAccessCode() {
        // Balance uses access-code row 1 and the mini statement is reached from its label. A wrong
        // PIN gets the server's refusal as a toast, and an empty PIN is refused before any
        // request.
        open(false);
        click(R.id.ll_balInquiry);
        enterPin("mobile_banking", "12345", 1);
        assertEquals("Balance: Rs. 500.00", miniStatement());
        click(R.id.textView5);
        enterPin("mobile_banking", "12345", -1);
        String statement = miniStatement();
        // The first line is the newest entry, and the statement has five lines in all.
        assertTrue(statement, statement.startsWith("2024-05-15  Fund transfer received  1000.00"));
        assertEquals(5, statement.split("\n").length);

        click(R.id.ll_miniStatement);
        enterPin("mobile_banking", "99999", -1);
        TestSupport.waitForToast("Invalid PIN");
        click(R.id.ll_balInquiry);
        enterPin("mobile_banking", "", -1);
        // Read without waiting, because the empty-field check answers at once on the main thread.
        assertEquals("Please fill all fields", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverErrorsLeaveTheDashboardOpenAndSayWhy() throws InterruptedException {
        // Every request, including the dashboard's first ones, gets a 500, so the access codes are
        // saved by hand for the PIN dialog to use.
        TestSupport.failing(500);
        PaymentSteps.saveAccessCodes("[\"101\"]", "[\"7170100000101\"]");
        activity = Robolectric.buildActivity(Dashboard_V2_Activity.class).setup().get();
        TestSupport.waitForToast("Server/Network Issue");
        // Cleared so the next wait needs a new toast from the balance request.
        ShadowToast.reset();
        click(R.id.ll_balInquiry);
        enterPin("mobile_banking", "12345", -1);
        TestSupport.waitForToast("Server/Network Issue");
        // Half a second of real time plus an idle lets late callbacks run before checking that the
        // dashboard stayed open and the count stayed 0.
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals("0", text(R.id.tv_internal_messages_count));
    }

    @Test
    public void depositStatementOpensWithTheChosenAccountAndPin() {
        open(false);
        click(R.id.ll_depositStatement);
        // Two saved accounts give two rows; clicking the second picks the second account number.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, list.getCount());
        list.performItemClick(list.getChildAt(1), 1, 1);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        enterPin("deposit_statement", "12345", -1);
        Intent intent = started();
        assertEquals(DepositStatementActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("7170200000101", intent.getStringExtra("account_number"));
        assertEquals("12345", intent.getStringExtra("pin"));
        // The intent is replayed into DepositStatementActivity to check that the screen shows the
        // chosen account.
        Activity screen = Robolectric.buildActivity(DepositStatementActivity.class, intent).setup().get();
        assertEquals("Account number: 7170200000101", ((TextView) screen.findViewById(R.id.plain_text)).getText().toString());
    }

    @Test
    public void withoutSavedAccountsDepositStatementAndPinDialogRefuse() {
        // Removing index 1 before 0 keeps each index valid while emptying the array.
        ram().getAsJsonArray("accounts").remove(1);
        ram().getAsJsonArray("accounts").remove(0);
        open(false);
        // An empty account list is still saved, as []; the deposit statement then refuses with a
        // toast, and the PIN dialog reports unfilled fields though a PIN is typed.
        assertEquals("[]", prefs().getString("accNumKey", null));
        click(R.id.ll_depositStatement);
        assertEquals(activity.getString(R.string.deposit_statement_error_msg), TestSupport.toastText());
        click(R.id.ll_balInquiry);
        enterPin("mobile_banking", "12345", -1);
        assertEquals("Please fill all fields", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missedCallBankingRowsOpenTheDialer() {
        // Each row starts a VIEW intent with a tel: URI for its own number, and Cancel closes the
        // dialog.
        open(false);
        click(R.id.ll_missedCall);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog, R.id.missed_call_banking_balance_inquiry);
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("tel:014441001", intent.getDataString());
        click(dialog, R.id.missed_call_banking_topup);
        assertEquals("tel:014441002", started().getDataString());
        click(dialog, R.id.cancelBtn_missedCallBanking);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void logoutAsksFirstThenEndsTheSessionAndOpensTheStart() {
        // Cancel keeps the session key. The second tap reuses the same dialog object, and OK
        // removes PREFS_IS_LOGGED_IN, starts MainActivity and finishes the dashboard.
        open(false);
        click(R.id.logout_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog, R.id.btn_chat_confirmation_dialog_cancel);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        SharedPreferences session = GlobalState.singleton.getSharedPreferences("GlobalStatePrefs", 0);
        assertTrue(session.contains("PREFS_IS_LOGGED_IN"));
        click(R.id.logout_btn);
        click(dialog, R.id.btn_chat_confirmation_dialog_ok);
        assertFalse(session.contains("PREFS_IS_LOGGED_IN"));
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachTileAndItsLabelOpenTheirScreen() {
        // Pairs of view id and expected activity; most tiles have both the tile and its label
        // clickable, and each must open the same screen.
        Object[][] tiles = {
                {R.id.ll_mobileTopup, OnlineTopUpActivity.class}, {R.id.tv_topUp, OnlineTopUpActivity.class},
                {R.id.ll_tv, TvActivity.class}, {R.id.tv_Tv, TvActivity.class},
                {R.id.ll_internet, InternetActivity.class}, {R.id.tv_Internet, InternetActivity.class},
                {R.id.ll_landline, LandlineActivity.class}, {R.id.tv_Landline, LandlineActivity.class},
                {R.id.ll_adsl, ADSLPaymentActivity.class}, {R.id.tv_ADSL, ADSLPaymentActivity.class},
                {R.id.ll_khanepani, KhanepaniActivity.class}, {R.id.tv_Khanepani, KhanepaniActivity.class},
                {R.id.ll_nea, NEAOnlineActivity.class}, {R.id.tv_NEA, NEAOnlineActivity.class},
                {R.id.ll_bankTransfer, BankTransferActivity.class}, {R.id.tv_BankTransfer, BankTransferActivity.class},
                {R.id.ll_bankFundTransfer, BankFundTransferNewActivity.class}, {R.id.tv_BankFundTransfer, BankFundTransferNewActivity.class},
                {R.id.ll_flightBook, FlightNewActivity.class}, {R.id.tv_BookFlight, FlightNewActivity.class},
                {R.id.ll_wallet, WalletActivity.class}, {R.id.tv_Wallet, WalletActivity.class},
                {R.id.ll_schoolPayment, SchoolPaymentActivity.class}, {R.id.tv_schoolPayment, SchoolPaymentActivity.class},
                {R.id.ll_insurance, InsuranceCountersActivity.class}, {R.id.tv_insurance, InsuranceCountersActivity.class},
                {R.id.llLoanPayment, LoanPaymentActivity.class}, {R.id.btnLoanPayment, LoanPaymentActivity.class},
                {R.id.tv_LoanPayment, LoanPaymentActivity.class},
                {R.id.btnViewDocuments, DocumentListActivity.class}, {R.id.tv_ViewDocuments, DocumentListActivity.class},
                {R.id.ll_more, MobileBankingActivity.class}, {R.id.textView8, MobileBankingActivity.class},
                {R.id.llMessages, MessagesActivity.class}, {R.id.llNewsEvents, NewsEventDynamicActivity.class},
                {R.id.iv_notification, NotificationHistoryActivity.class}, {R.id.ll_loanEnquiry, LoanTypeActivity.class},
                {R.id.llEteller, ETellerPaymentRequestActivity.class}, {R.id.eteller_btn, ETellerPaymentRequestActivity.class},
                {R.id.llOffers, OffersAdsActivity.class}, {R.id.cv_cashback, CashbackActivity.class}};
        open(false);
        // Each tap's next intent is checked; the resource entry name labels a failure, and a tap
        // that starts nothing fails with a null class name.
        for (Object[] tile : tiles) {
            click((int) tile[0]);
            Intent intent = started();
            String name = activity.getResources().getResourceEntryName((int) tile[0]);
            assertEquals(name, ((Class<?>) tile[1]).getName(), intent == null ? null : intent.getComponent().getClassName());
        }
        // Some tap in the list must also finish the dashboard, as this final check requires.
        assertTrue(activity.isFinishing());
    }
}

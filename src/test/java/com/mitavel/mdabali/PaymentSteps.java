/*
 * Shared steps for the payment-screen tests. start brings up the server with a logged-in user and
 * cached access codes, launch and open create screens, enterPin fills the tagged PIN dialog, and
 * the remaining methods read the server's JSON data and the views. Screens are built with
 * Robolectric's buildActivity(...).setup(), so each call gives a new resumed instance. open and
 * started build the screen from the next queued intent, which must be the one the click started.
 */
package com.mitavel.mdabali;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.BankServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the payment screen tests: the user with the access codes the dashboard caches, the PIN dialog, screen starts. */
public class PaymentSteps {

    public static BankServer start() {
        BankServer server = TestSupport.start();
        TestSupport.logIn("Ram Bahadur Thapa", "9841000001", "CUST0001");
        // Two access codes and their account numbers are stored as JSON array strings whose
        // positions match.
        saveAccessCodes("[\"101\",\"102\"]", "[\"7170100000101\",\"7170200000101\"]");
        return server;
    }

    public static void saveAccessCodes(String accessCodes, String accountNumbers) {
        // commit writes synchronously, so a screen launched next already reads the new lists.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
                .putString("accessCodeKey", accessCodes).putString("accNumKey", accountNumbers).commit();
    }

    /** Balance of the user's first account (access code 101, chosen by default in the PIN dialog). */
    public static double balance(BankServer server) {
        // Index 0 of both arrays: the first user's first account.
        return server.data().getAsJsonArray("users").get(0).getAsJsonObject()
                .getAsJsonArray("accounts").get(0).getAsJsonObject().get("balance").getAsDouble();
    }

    public static JsonObject record(BankServer server, String list, int index) {
        // Throws if the list is missing or has no element at index.
        return server.data().getAsJsonArray(list).get(index).getAsJsonObject();
    }

    /** Types the PIN into the PIN dialog shown under the tag and continues. */
    public static void enterPin(FragmentActivity activity, String tag, String pin) {
        // The dialog is added and inflated after the click that shows it, so the code waits first
        // for the fragment under the tag and then for its view.
        TestSupport.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(tag);
        TestSupport.idleUntil(() -> dialog.getView() != null);
        ((EditText) dialog.getView().findViewById(R.id.et_pin)).setText(pin);
        dialog.getView().findViewById(R.id.btn_continue).performClick();
    }

    /** Clicks the view and opens the screen that the click started, checking which it is. */
    public static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        from.findViewById(id).performClick();
        return started(screen);
    }

    public static <T extends Activity> T launch(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    public static <T extends Activity> T started(Class<T> screen) {
        // Taking the intent from the application's queue consumes it, so a second call sees the
        // next started activity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building with the intent passes its extras to the new screen.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The success dialog, once it shows a message starting so. */
    public static AlertDialog successDialog(String message) {
        // Both conditions must hold on the newest dialog, so an older or hidden dialog doesn't
        // satisfy the wait.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String shown = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The shown text is the failure message, so a mismatch reports what appeared. startsWith
        // lets further detail follow.
        assertTrue(shown, shown.startsWith(message));
        return dialog;
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static boolean shown(Activity activity, int id) {
        // Only VISIBLE counts, so INVISIBLE and GONE both give false. The id must exist in the
        // layout, or findViewById returns null.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}

package com.mitavel.mdabali;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mitavel.mdabali.Helper.GlobalState;
import com.mitavel.mdabali.Pojo.RegisterReturn;

import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import standin.server.BankServer;

import static org.robolectric.Shadows.shadowOf;

/** Shared test setup: the host (server, setting, keystore, permissions), a stored user, and waiting on the main looper. */
public class TestSupport {
    /**
     * One failing server at a time; stop shuts it down and clears the field.
     */
    private static HttpServer failing;

    public static BankServer start() {
        return Host.start();
    }

    public static void stop(BankServer server) {
        server.stop();
        // Zero delay: the port is freed at once instead of waiting for open exchanges.
        if (failing != null) failing.stop(0);
        failing = null;
        // Removing the property points the next test back at the default server.
        System.clearProperty("mdabali.server");
        // Glide keeps a process-wide instance; tearing it down stops loads from one test reaching
        // the next.
        Glide.tearDown();
    }

    /** Points the app at a server that answers every request with the HTTP status and no body (under the lock TestSupport.class); stop(server) clears the setting. */
    public static void failing(int status) {
        try {
            // Port 0 lets the system pick a free loopback port; the property below uses whatever
            // port was bound.
            failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            failing.createContext("/", ex -> {
                synchronized (TestSupport.class) {
                    // A length of -1 sends the status with no body. A test that holds the
                    // TestSupport.class lock holds back every response.
                    ex.sendResponseHeaders(status, -1);
                }
                ex.close();
            });
            failing.start();
            System.setProperty("mdabali.server", "http://127.0.0.1:" + failing.getAddress().getPort());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Stores the user as a login does, so the dashboard and payment screens run as that user. */
    public static void logIn(String username, String mobile, String customerCode) {
        GlobalState.singleton.setPrefsValidUserInfo(new Gson().toJson(new RegisterReturn(username, mobile, customerCode)), 1);
        GlobalState.singleton.setPrefsIsLoggedIn("true", 1);
    }

    /** Idles the main looper (where Retrofit and Task callbacks arrive) until the condition holds, for up to 10 s. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs every task queued on the main looper before each check. Callbacks posted from
            // other threads are picked up on later passes.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // The condition is checked before the deadline, so at least one check always happens.
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 10 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text of the latest toast, whether it shows plain text or a custom view (CustomToastNew). */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        // Custom toasts carry a view instead of text, so an empty text falls back to searching the
        // view tree.
        return text != null && !text.isEmpty() ? text : findText(toast.getView());
    }

    private static String findText(View view) {
        // Depth-first, and the first TextView wins even when its text is empty, because "" is not
        // null.
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = findText(((ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }

    public static void waitForToast(String text) {
        idleUntil(() -> text.equals(toastText()));
    }
}

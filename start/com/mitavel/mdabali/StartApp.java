/*
 * Runs as a JUnit test only to get a Robolectric sandbox. Host.start prepares the server and
 * environment first; then the launcher activity is built and idled, its visible text is printed
 * and its window is saved as a PNG.
 */
package com.mitavel.mdabali;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.server.BankServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app with Robolectric as its host. It starts the stand-in bank server, points the app at it,
 * launches the manifest's launcher activity, prints what its screen shows and saves a PNG of it under target/.
 * Run with: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BankServer server = Host.start();
        System.out.println("Stand-in bank server at " + server.url());
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // getLaunchIntentForPackage gives null when the manifest has no launcher activity, and
        // this line then throws; asSubclass rejects a class that is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs the work the activity posted while starting, so the printout and the picture show
        // its state after that.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("Screen of " + launcher.getSimpleName() + ":");
        View root = activity.getWindow().getDecorView();
        print(root);
        // createBitmap throws IllegalArgumentException if the decor view has zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream fails if target/
        // does not exist.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
        server.stop();
    }

    private static void print(View view) {
        // GONE and INVISIBLE views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons and EditTexts are TextViews too, so their text prints here; only an EditText
        // also shows a hint, and only when it is not null.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String hint = view instanceof EditText && text.getHint() != null ? " (hint: " + text.getHint() + ")" : "";
            System.out.println("  " + view.getClass().getSimpleName() + ": " + text.getText() + hint);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}

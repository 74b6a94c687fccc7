/*
 * Shows long toasts as a white, centred message on a rounded background. Each public method passes
 * its own fixed colour to the shared show method.
 */
package com.mitavel.mdabali.Utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class CustomToastNew {
    private final Context context;

    public CustomToastNew(Context context) {
        this.context = context;
    }

    public void showErrorToast(String message) {
        show(message, "#D32F2F");
    }

    public void showSuccessToast(String message) {
        show(message, "#388E3C");
    }

    public void showInfoToast(String message) {
        show(message, "#1976D2");
    }

    public void showNetworkToast(String message) {
        show(message, "#F57C00");
    }

    private void show(String message, String colour) {
        // Sizes are in dp scaled by screen density: at density 2.0, the corner radius is 16 px and
        // each padding is 24 px.
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor(colour));
        background.setCornerRadius(8 * density);
        TextView textView = new TextView(context);
        textView.setText(message);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setBackground(background);
        int pad = (int) (12 * density);
        textView.setPadding(pad, pad, pad, pad);
        // makeText still gets the message, but setView then replaces its default view with the
        // styled TextView.
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.setView(textView);
        toast.show();
    }
}

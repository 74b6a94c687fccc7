/*
 * Wraps AndroidX BiometricPrompt so the caller sees two outcomes: success, or failure for both an
 * unmatched finger and an error. Callbacks run on the activity's main thread through its main
 * executor.
 */
package com.mitavel.mdabali.Utils;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

/** Shows the system fingerprint prompt as soon as it is constructed; the result goes to the listener. */
public class BiometricCheck {

    public interface BiometricListener {
        void onSuccess();

        void onFailed();
    }

    public BiometricCheck(FragmentActivity activity, BiometricListener listener) {
        BiometricPrompt biometricPrompt = new BiometricPrompt(activity, ContextCompat.getMainExecutor(activity),
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                        listener.onSuccess();
                    }

                    @Override
                    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                        // Errors include the user pressing Cancel, which BiometricPrompt reports
                        // here, so cancelling also counts as a failure.
                        listener.onFailed();
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        // Fires for each unmatched finger while the prompt stays open, so onFailed
                        // can arrive several times before a final success or error.
                        listener.onFailed();
                    }
                });
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle("Fingerprint login")
                .setSubtitle("Touch the fingerprint sensor")
                .setNegativeButtonText("Cancel")
                .build();
        biometricPrompt.authenticate(promptInfo);
    }
}

/*
 * Bottom-sheet dialog that reuses the PIN dialog layout with its own header. On Continue, it
 * passes only the typed PIN to the callback and closes; Cancel just closes.
 */
package com.mitavel.mdabali.new_design.dashboard.ui.pindialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mitavel.mdabali.R;

/**
 * PIN entry alone, on the layout of the PIN dialog with its access-code list left empty.
 */
public class PinOnlyFragment extends BottomSheetDialogFragment {

    PinDialogCallback pinDialogCallback;

    public PinOnlyFragment(PinDialogCallback pinDialogCallback) {
        this.pinDialogCallback = pinDialogCallback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same bottom-sheet style as PinDialogFragment, set before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheet);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.pin_dialog_new, container);
        ((TextView) v.findViewById(R.id.header_tv)).setText(R.string.pin_only_dialog_header);
        EditText mPinEt = v.findViewById(R.id.et_pin);
        // The PIN field is made visible explicitly, whatever its visibility in the layout.
        mPinEt.setVisibility(View.VISIBLE);
        v.findViewById(R.id.btn_continue).setOnClickListener(view -> {
            // The text is sent as typed, empty or not; any checking is left to the callback.
            pinDialogCallback.onPinEntered(mPinEt.getText().toString());
            dismiss();
        });
        v.findViewById(R.id.btn_cancel).setOnClickListener(view -> dismiss());
        return v;
    }

    public interface PinDialogCallback {
        void onPinEntered(String pin);
    }
}

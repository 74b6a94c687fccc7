/*
 * Bottom-sheet dialog that reads the saved access codes and account numbers and lists them in a
 * RecyclerView through AccountNumberAdapter. On Continue, it hands the typed PIN, the adapter's
 * selected access code and the dialog's tag to the callback, then closes. Cancel closes without
 * calling back.
 */
package com.mitavel.mdabali.new_design.dashboard.ui.pindialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mitavel.mdabali.R;

import java.util.ArrayList;

/**
 * PIN entry with the saved access codes (MyPrefs "accessCodeKey"/"accNumKey") to choose from.
 */
public class PinDialogFragment extends BottomSheetDialogFragment implements AccountNumberAdapter.AccountNumberInterface {

    PinDialogCallback pinDialogCallback;
    AccountNumberAdapter accountNumberAdapter;

    /**
     * The system uses this constructor when it recreates the fragment, which leaves the callback
     * null; Continue then only dismisses the dialog.
     */
    public PinDialogFragment() {
    }

    public PinDialogFragment(PinDialogCallback pinDialogCallback) {
        this.pinDialogCallback = pinDialogCallback;
    }

    public static PinDialogFragment newInstance(PinDialogCallback pinDialogCallback) {
        return new PinDialogFragment(pinDialogCallback);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because the style must be in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheet);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.pin_dialog_new, container);
        EditText mPinEt = v.findViewById(R.id.et_pin);
        mPinEt.setVisibility(View.VISIBLE);

        // Rows with an empty access code are left out together with their account number.
        ArrayList<String> accessCodeList = new ArrayList<>();
        ArrayList<String> accNumList = new ArrayList<>();
        ArrayList<String> savedCodes = readList("accessCodeKey");
        ArrayList<String> savedNums = readList("accNumKey");
        for (int i = 0; i < savedCodes.size(); i++) {
            if (savedCodes.get(i) != null && !savedCodes.get(i).isEmpty()) {
                accessCodeList.add(savedCodes.get(i));
                // Codes and numbers pair by index, and a missing number becomes an empty string.
                // For example, codes ["A", "", "B"] with numbers ["1", "2"] give codes ["A", "B"]
                // and numbers ["1", ""].
                accNumList.add(i < savedNums.size() ? savedNums.get(i) : "");
            }
        }
        accountNumberAdapter = new AccountNumberAdapter(getActivity(), accessCodeList, accNumList, this);
        RecyclerView mAccessCodeRv = v.findViewById(R.id.access_code_rv);
        mAccessCodeRv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mAccessCodeRv.setAdapter(accountNumberAdapter);

        v.findViewById(R.id.btn_continue).setOnClickListener(view -> {
            // Null when no row was picked; it is then sent as an empty string.
            String accessCode = accountNumberAdapter.selected_access_code;
            if (pinDialogCallback != null)
                pinDialogCallback.onPinEntered(mPinEt.getText().toString(), accessCode == null ? "" : accessCode, getTag());
            dismiss();
        });
        v.findViewById(R.id.btn_cancel).setOnClickListener(view -> dismiss());
        return v;
    }

    private ArrayList<String> readList(String key) {
        // A missing key gives null JSON, which Gson turns into null, so the method returns an
        // empty list instead.
        String json = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString(key, null);
        ArrayList<String> list = new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    @Override
    public void passAccountNumber(String accountNumber) {
    }

    public interface PinDialogCallback {
        void onPinEntered(String pin, String accessCode, String tag);
    }
}

/*
 * Bottom sheet that lets the user pick one account number and hands the pick to an
 * AccountNumberCallback. onCreateView decodes two JSON string lists from shared preferences and
 * keeps the code/number pairs whose code is non-empty. It feeds those pairs to
 * AccountNumberAdapter, or shows dummy_arrayList with no numbers when nothing usable is stored.
 * The adapter pushes the selected number into account_number through passAccountNumber. Continue
 * sends that value to the callback and dismisses; Cancel only dismisses.
 */
package com.mitavel.mdabali.new_design.dashboard.ui.pindialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mitavel.mdabali.R;

import java.util.ArrayList;

public class AccountNumberDialog extends BottomSheetDialogFragment implements AccountNumberAdapter.AccountNumberInterface {

    @BindView(R.id.header_tv)
    TextView mHeaderTv;

    @BindView(R.id.access_code_rv)
    RecyclerView mAccessCodeRv;

    @BindView(R.id.btn_continue)
    Button mContinueBtn;

    @BindView(R.id.btn_cancel)
    Button mCancelBtn;

    AccountNumberAdapter accountNumberAdapter;

    /**
     * Filtered pairs built in onCreateView: the lower-cased non-empty access codes, and the
     * account numbers at the same indexes.
     */
    ArrayList<String> accessCodeList2 = new ArrayList<>();
    ArrayList<String> accNumList2 = new ArrayList<>();

    String MyPREFERENCES = "MyPrefs", account_number;
    String accessCodeKey = "accessCodeKey";
    String accNumKey = "accNumKey";
    SharedPreferences sharedPreferences, sharedPreferences2;

    ArrayList<String> arrayList = new ArrayList<>();
    ArrayList<String> dummy_arrayList = new ArrayList<>();
    ArrayList<String> dummy_arrayList2 = new ArrayList<>();

    int j = 0;
    /**
     * Receiver of the chosen number. It is set by the one-argument constructor or, after
     * re-creation, taken from the host activity in onCreate.
     */
    AccountNumberCallback accountNumberCallback;


    // The system re-creates the sheet through this constructor after a rotation or a restore.
    public AccountNumberDialog() {
    }

    public AccountNumberDialog(AccountNumberCallback accountNumberCallback) {
        this.accountNumberCallback = accountNumberCallback;
    }


    /**
     * The callback travels through the constructor, not the empty argument bundle, so it is not
     * part of the saved fragment state.
     */
    public static AccountNumberDialog newInstance(AccountNumberCallback accountNumberCallback) {
        Bundle args = new Bundle();
        AccountNumberDialog fragment = new AccountNumberDialog(accountNumberCallback);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the sheet style here because setStyle must run before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheet);
        // A re-created sheet has no callback: the screen showing it, which implements it, takes it again.
        if (accountNumberCallback == null && getActivity() instanceof AccountNumberCallback) {
            accountNumberCallback = (AccountNumberCallback) getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.pin_dialog_new, container);
        ButterKnife.bind(this, v);

        mHeaderTv.setText("Select A/C No.");

        dummy_arrayList.add("a");
        dummy_arrayList.add("b");
        dummy_arrayList.add("c");

        dummy_arrayList2.add("00115058187");
        dummy_arrayList2.add("00108058189");
        dummy_arrayList2.add("00108058192");

        // The adapter starts with the same empty arrayList for both lists and reports numbers back
        // through passAccountNumber. The branches below replace its data.
        accountNumberAdapter = new AccountNumberAdapter(getActivity(), arrayList, arrayList, this::passAccountNumber);
        mAccessCodeRv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mAccessCodeRv.setAdapter(accountNumberAdapter);


        sharedPreferences2 = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // A missing key yields a null string, which Gson turns into a null list, and that sends
        // control to the fallback branch.
        String accessCodeKeyData = sharedPreferences2.getString(accessCodeKey, null);
        String accNumKeyData = sharedPreferences2.getString(accNumKey, null);
        ArrayList<String> accessCodeList = new Gson().fromJson(accessCodeKeyData, new TypeToken<ArrayList<String>>() {
        }.getType());
        ArrayList<String> accNumList = new Gson().fromJson(accNumKeyData, new TypeToken<ArrayList<String>>() {
        }.getType());
        Log.d("accNumList", new Gson().toJson(accNumList));
        Log.d("123123132", new Gson().toJson(accessCodeList));

        // Fallback case: with no stored codes, or a null first code, the adapter gets
        // dummy_arrayList and a null number list. It then hides the numbers and reports an empty
        // string.
        if (accessCodeList != null && !accessCodeList.isEmpty()) {
            if (accessCodeList.size() > 0 && accessCodeList.get(0) != null) {
                if (accessCodeList.get(0) != null) {
                    for (int i = 0; i < accessCodeList.size(); i++) {
                        // An empty code is dropped together with the number at the same index, so
                        // the two lists stay aligned. For example, codes ["AB", "", "Cd"] with
                        // numbers [n0, n1, n2] give ["ab", "cd"] and [n0, n2]. accNumList must be
                        // at least as long as accessCodeList.
                        if (!accessCodeList.get(i).isEmpty()) {
                            accessCodeList2.add(accessCodeList.get(i).toLowerCase());
                            accNumList2.add(accNumList.get(i));
                        }
                    }
                } else
                    accountNumberAdapter.updateData(dummy_arrayList, null);
            } else
                accountNumberAdapter.updateData(dummy_arrayList, null);
        } else {
            accountNumberAdapter.updateData(dummy_arrayList, null);
        }

        Log.d("accessCodeList2", new Gson().toJson(accessCodeList2));
        Log.d("accNumList2", new Gson().toJson(accNumList2));
        // Only a non-empty filtered list replaces the data. If every stored code was empty, the
        // adapter keeps the empty arrayList and shows no rows, and account_number stays null.
        if (accessCodeList2 != null && accessCodeList2.size() != 0)
            accountNumberAdapter.updateData(accessCodeList2, accNumList2);

        mContinueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendDataToCallback();
            }
        });

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        return v;
    }

    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private void sendDataToCallback() {
        // Sends the value the adapter reported on its last bind: the selected row's number, an
        // empty string in the fallback case, or null if no row was ever bound.
        accountNumberCallback.passData(account_number);
        dismiss();
    }

    @Override
    public void passAccountNumber(String accountNumber) {
        account_number = accountNumber;
    }

    public interface AccountNumberCallback {
        void passData(String accountNumber);
    }
}

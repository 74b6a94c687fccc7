/*
 * Bottom sheet that shows the account number, then either the balance for type "bal" or the
 * statement, one line per entry. Any type other than "bal" takes the statement branch. The OK
 * button closes the sheet.
 */
package com.mitavel.mdabali;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mitavel.mdabali.Activities.MobileBanking.MobileBankingResponse;

/**
 * Shows a mobile-banking answer: the balance for type "bal", the statement lines for "mst".
 */
public class MiniStatementDialog extends BottomSheetDialogFragment {

    FragmentActivity activity;
    MobileBankingResponse.Data data;
    String type;

    /**
     * The activity is used only for getString. type must not be null, because equals is called on
     * it.
     */
    public MiniStatementDialog(FragmentActivity activity, MobileBankingResponse.Data data, String type) {
        this.activity = activity;
        this.data = data;
        this.type = type;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the BottomSheet style is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheet);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.mini_statement_dialog, container);
        TextView mTitleTv = v.findViewById(R.id.tv_mini_statement_title);
        TextView mAccNumTv = v.findViewById(R.id.tv_mini_statement_acc_num);
        TextView mBodyTv = v.findViewById(R.id.tv_mini_statement_body);
        // Reads data without a null check, so data must be set whenever the sheet is shown.
        mAccNumTv.setText(activity.getString(R.string.mini_statement_acc_num, data.getAccount_number()));
        if (type.equals("bal")) {
            mTitleTv.setText(R.string.mini_statement_balance_title);
            mBodyTv.setText(activity.getString(R.string.mini_statement_balance, data.getBalance()));
        } else {
            mTitleTv.setText(R.string.mini_statement_title);
            StringBuilder lines = new StringBuilder();
            if (data.getStatement() != null) {
                for (MobileBankingResponse.Statement statement : data.getStatement()) {
                    // Each line joins date, description and amount with two spaces and ends in a
                    // newline, so two entries give two lines.
                    lines.append(statement.getDate()).append("  ").append(statement.getDescription())
                            .append("  ").append(statement.getAmount()).append("\n");
                }
            }
            // trim drops the last newline; a null or empty statement leaves the body empty.
            mBodyTv.setText(lines.toString().trim());
        }
        v.findViewById(R.id.btn_mini_statement_ok).setOnClickListener(view -> dismiss());
        return v;
    }
}

/*
 * Confirmation dialog for MeroTV: it shows the customer name, the purse and the amount passed to
 * its constructor. Okay closes the dialog and then calls the host's confirm, so the host decides
 * what happens next. Cancel only closes the dialog and never calls the host.
 */
package com.mitavel.mdabali.Activities.Tv.MeroTv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.mitavel.mdabali.R;

/** Shows the MeroTV customer, purse and amount; Okay hands on to the host, Cancel closes. */
public class MeroTvConfirmationDialog extends DialogFragment {

    public interface OkayBtnInterface {
        void confirm();
    }

    OkayBtnInterface host;
    String name, purse, amount;

    /**
     * All four values arrive through this constructor; the view code reads them later, in
     * onCreateView.
     */
    public MeroTvConfirmationDialog(OkayBtnInterface host, String name, String purse, String amount) {
        this.host = host;
        this.name = name;
        this.purse = purse;
        this.amount = amount;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot set to false, because the fragment manager adds the returned
        // view to the window itself.
        View view = inflater.inflate(R.layout.merotv_confirmation_dialog, container, false);
        TextView tvName = view.findViewById(R.id.tv_merotv_confirm_name);
        TextView tvPurse = view.findViewById(R.id.tv_merotv_confirm_purse);
        TextView tvAmount = view.findViewById(R.id.tv_merotv_confirm_amount);
        Button btnOkay = view.findViewById(R.id.btn_merotv_confirm_okay);
        Button btnCancel = view.findViewById(R.id.btn_merotv_confirm_cancel);
        // Each line is built from a format string resource, so the wording comes from resources
        // and only the value is filled in.
        tvName.setText(getString(R.string.merotv_confirm_customer, name));
        tvPurse.setText(getString(R.string.merotv_confirm_purse, purse));
        tvAmount.setText(getString(R.string.merotv_confirm_amount, amount));
        btnOkay.setOnClickListener(v -> {
            // dismiss runs first, so the dialog is already closing when the host's confirm code
            // runs.
            dismiss();
            host.confirm();
        });
        btnCancel.setOnClickListener(v -> dismiss());
        return view;
    }
}

/*
 * Fills each of the activity's bound view fields by looking up its ID in a root view, and clears
 * them again on unbind. The one-argument constructor uses the activity window's decor view as that
 * root. unbind refuses a second call, so the fields are cleared only once per binding.
 */
package com.mitavel.mdabali.Activities.Tv.MeroTv;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.mitavel.mdabali.R;

public class MeroTVPaymentActivity_ViewBinding implements Unbinder {
    private MeroTVPaymentActivity target;

    public MeroTVPaymentActivity_ViewBinding(MeroTVPaymentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup takes the view ID, a field description used in the error if the view is missing
     * or of another type, and the expected class.
     */
    public MeroTVPaymentActivity_ViewBinding(MeroTVPaymentActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_MeroTVPayment_back, "field 'ivBack'", AppCompatImageView.class);
        target.spPackage = Utils.findRequiredViewAsType(source, R.id.spinner_MeroTVPackage, "field 'spPackage'", Spinner.class);
        target.etCustomerID = Utils.findRequiredViewAsType(source, R.id.et_MeroTVPayment_beneficiaryNum, "field 'etCustomerID'", AutoCompleteTextView.class);
        target.llContents = Utils.findRequiredViewAsType(source, R.id.ll_contents, "field 'llContents'", CardView.class);
        target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_MeroTV_username, "field 'tvUsername'", TextView.class);
        target.tvPurse = Utils.findRequiredViewAsType(source, R.id.tv_MeroTV_purse, "field 'tvPurse'", TextView.class);
        target.btnProceed = Utils.findRequiredViewAsType(source, R.id.btn_MeroTVPayment_proceed, "field 'btnProceed'", Button.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_MeroTVPayment_submut, "field 'btnSubmit'", Button.class);
        target.cbTopupName = Utils.findRequiredViewAsType(source, R.id.cb_MeroTV_topup_name, "field 'cbTopupName'", CheckBox.class);
        target.llSpinner = Utils.findRequiredViewAsType(source, R.id.ll_spinner, "field 'llSpinner'", LinearLayout.class);
        target.llAmount = Utils.findRequiredViewAsType(source, R.id.ll_MeroTVPayment_amount, "field 'llAmount'", LinearLayout.class);
        target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_MeroTVPayment_amount, "field 'etAmount'", TextInputEditText.class);
    }

    @Override
    public void unbind() {
        MeroTVPaymentActivity target = this.target;
        // A cleared target means unbind already ran, so a repeat call throws instead of nulling
        // the fields again.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before its fields are nulled, so this binder no longer
        // holds the activity.
        this.target = null;

        target.ivBack = null;
        target.spPackage = null;
        target.etCustomerID = null;
        target.llContents = null;
        target.tvUsername = null;
        target.tvPurse = null;
        target.btnProceed = null;
        target.btnSubmit = null;
        target.cbTopupName = null;
        target.llSpinner = null;
        target.llAmount = null;
        target.etAmount = null;
    }
}

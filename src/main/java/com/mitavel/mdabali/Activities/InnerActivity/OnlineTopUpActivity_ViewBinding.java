/*
 * Connects each view field of OnlineTopUpActivity to the layout view with the matching id, and
 * later disconnects them. The constructor searches under one root view, which is the window's
 * decor view unless another is given, and casts each match to the field's declared type. unbind
 * drops the stored activity first and then nulls every field, so only the first unbind succeeds.
 */
package com.mitavel.mdabali.Activities.InnerActivity;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.mitavel.mdabali.R;

/**
 * The target reference is held only between construction and unbind; a null target means the
 * bindings are already cleared.
 */
public class OnlineTopUpActivity_ViewBinding implements Unbinder {
    private OnlineTopUpActivity target;

    public OnlineTopUpActivity_ViewBinding(OnlineTopUpActivity target) {
        // The decor view is the search root, so the activity's content view must be set before
        // this runs, or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    public OnlineTopUpActivity_ViewBinding(OnlineTopUpActivity target, View source) {
        this.target = target;

        // Every lookup is required: ButterKnife throws if the id is missing under source or the
        // view is not of the given class, and uses the description string to name the field.
        target.landlineSpinner = Utils.findRequiredViewAsType(source, R.id.landlineSpinner, "field 'landlineSpinner'", Spinner.class);
        // Field names do not always follow ids (mValueLayout uses landline_value, getContacts uses
        // findContacts), so renaming either side means editing the matching line here.
        target.mValueLayout = Utils.findRequiredViewAsType(source, R.id.landline_value, "field 'mValueLayout'", LinearLayout.class);
        target.serviceImage = Utils.findRequiredViewAsType(source, R.id.serviceImage, "field 'serviceImage'", ImageView.class);
        target.serviceName = Utils.findRequiredViewAsType(source, R.id.serviceName, "field 'serviceName'", TextView.class);
        target.serviceView = Utils.findRequiredViewAsType(source, R.id.serviceView, "field 'serviceView'", HorizontalScrollView.class);
        target.getContacts = Utils.findRequiredViewAsType(source, R.id.findContacts, "field 'getContacts'", ImageView.class);
        target.serviceContent = Utils.findRequiredViewAsType(source, R.id.serviceContent, "field 'serviceContent'", LinearLayout.class);
        target.ivTopUpBack = Utils.findRequiredViewAsType(source, R.id.iv_back_mobileTopup, "field 'ivTopUpBack'", AppCompatImageView.class);
        target.rvAmount = Utils.findRequiredViewAsType(source, R.id.rv_topUp_amount, "field 'rvAmount'", RecyclerView.class);
        target.llContents = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContents'", LinearLayout.class);
        target.llOfflineTransaction = Utils.findRequiredViewAsType(source, R.id.ll_topUp_offlineTransactions, "field 'llOfflineTransaction'", LinearLayout.class);
        target.mNcellDataPackCv = Utils.findRequiredViewAsType(source, R.id.ncell_data_pack_cv, "field 'mNcellDataPackCv'", MaterialCardView.class);
        target.tvRecentTransactions = Utils.findRequiredViewAsType(source, R.id.tv_getTopUpOfflineDetails, "field 'tvRecentTransactions'", TextView.class);
    }

    @Override
    public void unbind() {
        OnlineTopUpActivity target = this.target;
        // A second unbind call stops here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field lets the activity release its views once they are torn down.
        target.landlineSpinner = null;
        target.mValueLayout = null;
        target.serviceImage = null;
        target.serviceName = null;
        target.serviceView = null;
        target.getContacts = null;
        target.serviceContent = null;
        target.ivTopUpBack = null;
        target.rvAmount = null;
        target.llContents = null;
        target.llOfflineTransaction = null;
        target.mNcellDataPackCv = null;
        target.tvRecentTransactions = null;
    }
}

/*
 * Connects an AccountNumberAdapter.ViewHolder to the views of its row. The constructor looks up
 * the dot and tick images, the account-number and access-code texts and the divider, and unbind
 * clears them again.
 */
package com.mitavel.mdabali.new_design.dashboard.ui.pindialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitavel.mdabali.R;

public class AccountNumberAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AccountNumberAdapter.ViewHolder target;

    public AccountNumberAdapter$ViewHolder_ViewBinding(AccountNumberAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the
        // ID is missing from the row or the view has another type.
        target.mDotIv = Utils.findRequiredViewAsType(source, R.id.iv_dot, "field 'mDotIv'", ImageView.class);
        target.mTickIv = Utils.findRequiredViewAsType(source, R.id.iv_tick, "field 'mTickIv'", ImageView.class);
        target.mAccNumTv = Utils.findRequiredViewAsType(source, R.id.tv_acc_num, "field 'mAccNumTv'", TextView.class);
        target.mAccessCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_access_code, "field 'mAccessCodeTv'", TextView.class);
        target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    }

    @Override
    public void unbind() {
        AccountNumberAdapter.ViewHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes a second unbind throw instead of running twice.
        this.target = null;

        target.mDotIv = null;
        target.mTickIv = null;
        target.mAccNumTv = null;
        target.mAccessCodeTv = null;
        target.mDivider = null;
    }
}

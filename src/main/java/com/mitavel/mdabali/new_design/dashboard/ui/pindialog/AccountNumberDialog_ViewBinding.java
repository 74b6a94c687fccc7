/*
 * Connects an AccountNumberDialog to its header text, access-code list, and Continue and Cancel
 * buttons. The constructor needs the inflated layout as its source, and unbind releases the
 * references.
 */
package com.mitavel.mdabali.new_design.dashboard.ui.pindialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitavel.mdabali.R;

public class AccountNumberDialog_ViewBinding implements Unbinder {
    private AccountNumberDialog target;

    public AccountNumberDialog_ViewBinding(AccountNumberDialog target, View source) {
        this.target = target;

        // A missing ID or a wrong view type throws IllegalStateException naming the quoted field.
        target.mHeaderTv = Utils.findRequiredViewAsType(source, R.id.header_tv, "field 'mHeaderTv'", TextView.class);
        target.mAccessCodeRv = Utils.findRequiredViewAsType(source, R.id.access_code_rv, "field 'mAccessCodeRv'", RecyclerView.class);
        target.mContinueBtn = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'mContinueBtn'", Button.class);
        target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mCancelBtn'", Button.class);
    }

    @Override
    public void unbind() {
        AccountNumberDialog target = this.target;
        // unbind works only once; a second call throws because the target has already been
        // cleared.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeaderTv = null;
        target.mAccessCodeRv = null;
        target.mContinueBtn = null;
        target.mCancelBtn = null;
    }
}

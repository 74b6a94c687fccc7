/*
 * Connects each view field of WorldLinkDataActivity to its layout view by id, and disconnects them
 * later. ButterKnife.bind(this) in the activity's onCreate reaches this class, so the lookups run
 * right after setContentView. unbind clears the stored activity and every field, and it works only
 * once.
 */
package com.mitavel.mdabali.Activities.InnerActivity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitavel.mdabali.R;

public class WorldLinkDataActivity_ViewBinding implements Unbinder {
    private WorldLinkDataActivity target;

    public WorldLinkDataActivity_ViewBinding(WorldLinkDataActivity target) {
        // The decor view is the search root; it already contains the inflated layout because bind
        // is called after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public WorldLinkDataActivity_ViewBinding(WorldLinkDataActivity target, View source) {
        this.target = target;

        // Each declared type must match the layout; for example, the back control is a
        // LinearLayout, and a mismatch throws here.
        target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.iv_back_tv, "field 'mBackBtn'", LinearLayout.class);
        target.mUsername = Utils.findRequiredViewAsType(source, R.id.wlink_username_tv, "field 'mUsername'", TextView.class);
        target.mAmount = Utils.findRequiredViewAsType(source, R.id.wlink_amount_tv, "field 'mAmount'", TextView.class);
        target.mCustomerName = Utils.findRequiredViewAsType(source, R.id.wlink_customer_name_tv, "field 'mCustomerName'", TextView.class);
        target.mPlan = Utils.findRequiredViewAsType(source, R.id.wlink_plan_tv, "field 'mPlan'", TextView.class);
        target.mCurrentPlan = Utils.findRequiredViewAsType(source, R.id.wlink_current_plan_tv, "field 'mCurrentPlan'", TextView.class);
        target.mInfo = Utils.findRequiredViewAsType(source, R.id.info_tv, "field 'mInfo'", TextView.class);
        target.mPackageSpinner = Utils.findRequiredViewAsType(source, R.id.wlink_package_spinner, "field 'mPackageSpinner'", AppCompatSpinner.class);
        target.mProceedBtn = Utils.findRequiredViewAsType(source, R.id.wlink_proceed_btn, "field 'mProceedBtn'", Button.class);
    }

    @Override
    public void unbind() {
        WorldLinkDataActivity target = this.target;
        // A repeated unbind throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity release its views once they are torn down.
        target.mBackBtn = null;
        target.mUsername = null;
        target.mAmount = null;
        target.mCustomerName = null;
        target.mPlan = null;
        target.mCurrentPlan = null;
        target.mInfo = null;
        target.mPackageSpinner = null;
        target.mProceedBtn = null;
    }
}

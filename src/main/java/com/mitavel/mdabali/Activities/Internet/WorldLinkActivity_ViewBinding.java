/*
 * Binds the activity's view fields to the views with the matching ids and later clears them. The
 * one-argument constructor searches the window's decor view, while the two-argument one takes any
 * root view. Each lookup is required, so a missing id or a view of another type fails at binding
 * time rather than later. unbind nulls every field and the target, and a second call throws
 * IllegalStateException.
 */
package com.mitavel.mdabali.Activities.Internet;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.mitavel.mdabali.R;

public class WorldLinkActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private WorldLinkActivity target;

  public WorldLinkActivity_ViewBinding(WorldLinkActivity target) {
    // Searches the whole window, so the layout must already be set with setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public WorldLinkActivity_ViewBinding(WorldLinkActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the view is missing or has the
    // wrong type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_worldlink_back, "field 'ivBack'", AppCompatImageView.class);
    target.btnProceed = Utils.findRequiredViewAsType(source, R.id.btn_worldlink_proceed, "field 'btnProceed'", Button.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_worldlink_submut, "field 'btnSubmit'", Button.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_worldlink_username, "field 'etUsername'", AppCompatAutoCompleteTextView.class);
    target.cvContents = Utils.findRequiredViewAsType(source, R.id.ll_contents, "field 'cvContents'", MaterialCardView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_worldlink_username, "field 'tvUsername'", TextView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_worldlink_customerName, "field 'tvCustomerName'", TextView.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_worldlink_amount, "field 'etAmount'", TextInputEditText.class);
    target.tvSubscription = Utils.findRequiredViewAsType(source, R.id.tv_worldlink_subscription, "field 'tvSubscription'", TextView.class);
    target.llPackage = Utils.findRequiredViewAsType(source, R.id.ll_worldlink_package, "field 'llPackage'", LinearLayout.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.spPlans = Utils.findRequiredViewAsType(source, R.id.sp_worldlinkPlans, "field 'spPlans'", Spinner.class);
  }

  @Override
  public void unbind() {
    WorldLinkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target marks the bindings as released. Nulling the fields below leaves the
    // activity holding no bound views.
    this.target = null;

    target.ivBack = null;
    target.btnProceed = null;
    target.btnSubmit = null;
    target.etUsername = null;
    target.cvContents = null;
    target.tvUsername = null;
    target.tvCustomerName = null;
    target.etAmount = null;
    target.tvSubscription = null;
    target.llPackage = null;
    target.tvDescription = null;
    target.spPlans = null;
  }
}

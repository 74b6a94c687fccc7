/*
 * Binds four views of the dashboard fragment's layout onto its fields, and clears them again on
 * unbind. The constructor looks up each view by id in the given root and fails if the view is
 * missing or has the wrong type. unbind nulls the same four fields and can run only once.
 */
package com.mitavel.mdabali.new_design.dashboard.ui.dashboard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.mitavel.mdabali.R;

public class DashboardFragment_ViewBinding implements Unbinder {
  private DashboardFragment target;

  public DashboardFragment_ViewBinding(DashboardFragment target, View source) {
    this.target = target;

    target.eTellerLayout = Utils.findRequiredViewAsType(source, R.id.llEteller, "field 'eTellerLayout'", LinearLayout.class);
    target.eTellerBtn = Utils.findRequiredViewAsType(source, R.id.eteller_btn, "field 'eTellerBtn'", MaterialButton.class);
    target.mInternalMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_internal_messages_count, "field 'mInternalMsgCount'", TextView.class);
    target.mExternalMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_external_messages_count, "field 'mExternalMsgCount'", TextView.class);
  }

  @Override
  public void unbind() {
    DashboardFragment target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eTellerLayout = null;
    target.eTellerBtn = null;
    target.mInternalMsgCount = null;
    target.mExternalMsgCount = null;
  }
}

/*
 * Shows the mobile top-up layout and binds its views into the annotated fields. This class sets no
 * listeners, adapters or data, so each view shows only what the layout itself defines.
 */
package com.mitavel.mdabali.Activities.InnerActivity;

import android.os.Bundle;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.mitavel.mdabali.BaseActivity;
import com.mitavel.mdabali.R;

/** The mobile top-up screen: its views, bound by OnlineTopUpActivity_ViewBinding. */
public class OnlineTopUpActivity extends BaseActivity {

    @BindView(R.id.landlineSpinner)
    Spinner landlineSpinner;
    @BindView(R.id.landline_value)
    LinearLayout mValueLayout;
    @BindView(R.id.serviceImage)
    ImageView serviceImage;
    @BindView(R.id.serviceName)
    TextView serviceName;
    @BindView(R.id.serviceView)
    HorizontalScrollView serviceView;
    @BindView(R.id.findContacts)
    ImageView getContacts;
    @BindView(R.id.serviceContent)
    LinearLayout serviceContent;
    @BindView(R.id.iv_back_mobileTopup)
    AppCompatImageView ivTopUpBack;
    @BindView(R.id.rv_topUp_amount)
    RecyclerView rvAmount;
    @BindView(R.id.llContent)
    LinearLayout llContents;
    @BindView(R.id.ll_topUp_offlineTransactions)
    LinearLayout llOfflineTransaction;
    @BindView(R.id.ncell_data_pack_cv)
    MaterialCardView mNcellDataPackCv;
    @BindView(R.id.tv_getTopUpOfflineDetails)
    TextView tvRecentTransactions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_top_up);
        // Binding has to follow setContentView: ButterKnife looks the ids up in the content view,
        // so binding any earlier would find no views.
        ButterKnife.bind(this);
    }
}

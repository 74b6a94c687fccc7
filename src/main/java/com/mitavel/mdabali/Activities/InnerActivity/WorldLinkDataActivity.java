/*
 * Shows a payment screen built from intent extras, asks for a PIN and access code, then sends the
 * payment and reacts to the server's status. onCreate reads the "worldlink_type" extra. For
 * "unlimited" it loads a WorldLinkResponse.Data, fills the package spinner from its renew options
 * and fixes option_id at "0". For any other value it loads a Plans object and uses that plan's
 * rate and option id directly. Proceed opens PinDialogFragment, which calls back onPinEntered; if
 * both inputs are non-empty, doNetworkCall sends the fields set in onCreate together with the
 * amount text. A success dialog and the back action both lead to InternetActivity.
 */
package com.mitavel.mdabali.Activities.InnerActivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.mitavel.mdabali.Activities.Internet.InternetActivity;
import com.mitavel.mdabali.BaseActivity;
import com.mitavel.mdabali.Helper.GlobalState;
import com.mitavel.mdabali.Helper.TelephonyInfo;
import com.mitavel.mdabali.Helper.TransparentProgressDialog;
import com.mitavel.mdabali.Pojo.Receive.AvailableRenewOptions;
import com.mitavel.mdabali.Pojo.Receive.Plans;
import com.mitavel.mdabali.Pojo.Receive.WorldLinkResponse;
import com.mitavel.mdabali.Pojo.RegisterReturn;
import com.mitavel.mdabali.R;
import com.mitavel.mdabali.RetroFitHelper.RestClient;
import com.mitavel.mdabali.Utils.CustomToastNew;
import com.mitavel.mdabali.Wiring.AppFunction;
import com.mitavel.mdabali.new_design.dashboard.ui.pindialog.PinDialogFragment;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.Response;

public class WorldLinkDataActivity extends BaseActivity implements PinDialogFragment.PinDialogCallback {

    @BindView(R.id.iv_back_tv)
    LinearLayout mBackBtn;
    @BindView(R.id.wlink_username_tv)
    TextView mUsername;
    @BindView(R.id.wlink_amount_tv)
    TextView mAmount;
    @BindView(R.id.wlink_customer_name_tv)
    TextView mCustomerName;
    @BindView(R.id.wlink_plan_tv)
    TextView mPlan;
    @BindView(R.id.wlink_current_plan_tv)
    TextView mCurrentPlan;
    @BindView(R.id.info_tv)
    TextView mInfo;
    @BindView(R.id.wlink_package_spinner)
    AppCompatSpinner mPackageSpinner;
    @BindView(R.id.wlink_proceed_btn)
    Button mProceedBtn;
    /**
     * Set only when worldlink_type is not "unlimited".
     */
    Plans plans;
    String username;
    String gateway_id;
    /**
     * Set only in the "unlimited" path; the spinner listener reads it.
     */
    WorldLinkResponse.Data response;
    TransparentProgressDialog mProgressDialog;
    /**
     * These values go into the request body unchanged; in the "unlimited" path option_id stays
     * "0".
     */
    String subscription_type, payment_type, option_id, worldlink_type, imei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.worldlink_activity_new);
        ButterKnife.bind(this);
        // Shown when a request starts and dismissed in every branch of its callback.
        mProgressDialog = new TransparentProgressDialog(this);

        mBackBtn.setOnClickListener(view -> {
            onBackPressed();
        });

        mProceedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPinDialog();
            }
        });

        worldlink_type = getIntent().getStringExtra("worldlink_type");
        // The comparison is exact and case-sensitive; any other value, for example "Unlimited",
        // takes the plan path.
        if (worldlink_type.equals("unlimited")) {
            try {
                // Any exception in this block is logged and swallowed, so a missing or wrongly
                // typed "data" extra leaves later views and fields unset instead of stopping the
                // activity.
                response = (WorldLinkResponse.Data) getIntent().getSerializableExtra("data");
                Log.d("response1", new Gson().toJson(response));
                gateway_id = getIntent().getStringExtra("gateway_id");
                username = getIntent().getStringExtra("username");
                mUsername.setText(username);
                mCustomerName.setText(response.getFullname());
                mPlan.setText(response.getSubscription());
                mInfo.setText(response.getInfo());
                // In this path the chosen package reaches the request only through the amount text
                // that the spinner listener fills.
                option_id = "0";
                payment_type = getIntent().getStringExtra("payment_type");
                subscription_type = getIntent().getStringExtra("subscription_type");
                Log.d("qrwfqwyqw", payment_type + subscription_type);

                // Each pass sets the same adapter over the whole option list and selects position
                // 0. With zero options the loop body never runs, so no adapter is set.
                for (int i = 0; i < response.getAvailable_renew_options().size(); i++) {
                    ArrayAdapter<AvailableRenewOptions> arrayAdapter = new ArrayAdapter<AvailableRenewOptions>(WorldLinkDataActivity.this,
                            R.layout.spinner_item_layout, response.getAvailable_renew_options());
                    arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_layout);
                    mPackageSpinner.setAdapter(arrayAdapter);
                    mPackageSpinner.setSelected(true);
                    mPackageSpinner.setSelection(0);
                }
            } catch (Exception e) {
                Log.d("Asdfasf", e.toString());
            }
        } else {
            try {
                plans = (Plans) getIntent().getSerializableExtra("data");
                Log.d("response1", new Gson().toJson(plans));
                gateway_id = getIntent().getStringExtra("gateway_id");
                username = getIntent().getStringExtra("username");
                mUsername.setText(username);
                // The plan's rate is shown in mAmount, and doNetworkCall later reads that text as
                // the amount.
                mAmount.setText(plans.getRate());
                option_id = plans.getOption_id();
                Log.d("ygweyweggeyw", gateway_id + username + option_id);
                payment_type = getIntent().getStringExtra("payment_type");
                subscription_type = getIntent().getStringExtra("subscription_type");
                Log.d("qrwfqwyqw", payment_type + subscription_type);
            } catch (Exception e) {
                Log.d("Asdfasf", e.toString());
            }
        }

        try {
            // If this throws, imei stays null, and org.json's put with a null value leaves "IMEI"
            // out of the request.
            imei = TelephonyInfo.getInstance(this).getImsiSIM1();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mPackageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                // Positions match because the adapter holds the same option list; for example,
                // choosing the second entry shows get(1).getRate().
                mAmount.setText(String.valueOf(response.getAvailable_renew_options().get(position).getRate()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void showPinDialog() {

        // Passing this activity makes the dialog report the entered values through onPinEntered.
        PinDialogFragment pinDialogFragment = new PinDialogFragment(this);
        pinDialogFragment.show(getSupportFragmentManager(), "worldlink");
    }

    private void doNetworkCall(String pin, String accessCode) {
        // Shown before the body is built, so the callbacks below must dismiss it.
        mProgressDialog.show();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cooperativeID", getResources().getString(R.string.COOPERATIVE_ID));
            jsonObject.put("IMEI", imei);
            jsonObject.put("beneficiary", username);
            // The stored user-info JSON is parsed into RegisterReturn on every call to get the
            // mobile number.
            jsonObject.put("req_mobile", new Gson().fromJson(GlobalState.singleton.getPREFS_VALID_USER_INFO(), RegisterReturn.class).getMobile());
            jsonObject.put("access_code", accessCode);
            jsonObject.put("service", "WLINK");
            jsonObject.put("pin", pin);
            // The amount sent is whatever mAmount shows at submit time, trimmed.
            jsonObject.put("amount", mAmount.getText().toString().trim());
            jsonObject.put("gateway_id", gateway_id);
            jsonObject.put("wcustomer_type", subscription_type);
            jsonObject.put("wpayment_type", payment_type);
            jsonObject.put("woption_id", option_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON goes through AppFunction.encodeToJWT and then through base64EncodeNtimes with a
        // count of 3, giving the single string sent as the request body.
        String base64encodeData = AppFunction.base64EncodeNtimes(AppFunction.encodeToJWT(jsonObject), 3);
        RestClient.getClient().doWorldLinkPaymentRequest("https://coop-bank.example/mobilebanking/api/v2/confirmUtilityPayment", base64encodeData).enqueue(new Callback<WorldLinkResponse>() {
            @Override
            public void onResponse(Response<WorldLinkResponse> response) {
                // A null body (an HTTP error) enters this branch and is reported as a failed
                // request; a non-null status other than success goes to the else.
                if (response.body() == null || response.body().getStatus().equals("success")) {
                    Log.d("worldlinkfinalresponse", new Gson().toJson(response));
                    Log.d("worldlinkfinalresponse1", new Gson().toJson(response.body()));
                    // The outer condition already ensures that a non-null body here has status
                    // "success", so this check only separates a null body from success.
                    if (response.body() != null) {
                        if (response.body().getStatus().equals("success")) {
                            mProgressDialog.dismiss();
                            showSuccessAlertDialog(response.body().getMessage());
                        }
                    } else {
                        mProgressDialog.dismiss();
                        new CustomToastNew(WorldLinkDataActivity.this).showErrorToast("Server/Network Issue");
                    }
                } else {
                    mProgressDialog.dismiss();
                    // For a non-success status the server's own message is shown.
                    new CustomToastNew(WorldLinkDataActivity.this).showErrorToast(response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Transport failures show the same generic message as a null body.
                mProgressDialog.dismiss();
                new CustomToastNew(WorldLinkDataActivity.this).showErrorToast("Server/Network Issue");
            }
        });
    }

    private void showSuccessAlertDialog(String message) {
        Log.d("notify", message);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setMessage(message);
        // Not cancelable, so Okay is the only way to close it, and Okay always navigates away.
        builder.setCancelable(false);
        builder.setPositiveButton(
                "Okay",
                (dialog, id) -> {
                    dialog.dismiss();
                    // Leaves through the same route as onBackPressed: InternetActivity is started
                    // and this screen is finished.
                    startActivity(new Intent(WorldLinkDataActivity.this, InternetActivity.class));
                    finish();
                });
        androidx.appcompat.app.AlertDialog alert11 = builder.create();
        alert11.show();
    }

    @Override
    public void onPinEntered(String pin, String accessCode, String dialogName) {
        // Both fields only need to be non-empty; the same message is shown for either, and their
        // content is not checked here.
        if (pin.length() < 1) {
            new CustomToastNew(WorldLinkDataActivity.this).showErrorToast("Please fill all fields");
        } else if (accessCode.isEmpty()) {
            new CustomToastNew(WorldLinkDataActivity.this).showErrorToast("Please fill all fields");
        } else {
            doNetworkCall(pin, accessCode);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always starts InternetActivity and finishes this screen, instead of returning to
        // whichever screen opened it.
        startActivity(new Intent(this, InternetActivity.class));
        finish();
    }
}

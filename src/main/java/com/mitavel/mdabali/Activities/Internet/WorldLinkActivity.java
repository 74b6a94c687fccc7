/*
 * Lets a signed-in user look up an internet subscriber by username and then pay that account with
 * a PIN. The proceed button posts the username to a lookup endpoint. A successful reply stores the
 * returned data, fills the details card, swaps proceed for submit, and sets which fields can be
 * edited from the subscription and payment types. Submit opens a PIN dialog whose callback,
 * onPinEntered, sends the payment using the fields the lookup set (gateway_id, subscription_type,
 * payment_type, option_id) and the current amount. Typing a new username hides the card and clears
 * the amount, so another lookup is needed before paying.
 */
package com.mitavel.mdabali.Activities.Internet;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.mitavel.mdabali.BaseActivity;
import com.mitavel.mdabali.Helper.GlobalState;
import com.mitavel.mdabali.Helper.TelephonyInfo;
import com.mitavel.mdabali.Helper.TransparentProgressDialog;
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

/**
 * The PIN dialog is created with this activity as its listener, so it hands the entered PIN and
 * access code back through onPinEntered.
 */
public class WorldLinkActivity extends BaseActivity implements PinDialogFragment.PinDialogCallback {

    @BindView(R.id.iv_worldlink_back)
    AppCompatImageView ivBack;

    @BindView(R.id.btn_worldlink_proceed)
    Button btnProceed;

    @BindView(R.id.btn_worldlink_submut)
    Button btnSubmit;

    @BindView(R.id.et_worldlink_username)
    AppCompatAutoCompleteTextView etUsername;

    @BindView(R.id.ll_contents)
    MaterialCardView cvContents;

    @BindView(R.id.tv_worldlink_username)
    TextView tvUsername;

    @BindView(R.id.tv_worldlink_customerName)
    TextView tvCustomerName;


    @BindView(R.id.et_worldlink_amount)
    TextInputEditText etAmount;

    @BindView(R.id.tv_worldlink_subscription)
    TextView tvSubscription;

    @BindView(R.id.ll_worldlink_package)
    LinearLayout llPackage;

    @BindView(R.id.tv_description)
    TextView tvDescription;

    @BindView(R.id.sp_worldlinkPlans)
    Spinner spPlans;



    /**
     * Data part of the last successful lookup. insertDetails and the plan spinner listener both
     * read it, so it must be assigned before either runs.
     */
    WorldLinkResponse.Data worldLinkResponse;

    TelephonyInfo telephonyInfo;
    /**
     * Filled from TelephonyInfo once READ_PHONE_STATE is granted and sent as the IMEI field of the
     * payment. It stays null if the permission is never granted.
     */
    String imei;
    /**
     * Request code that onRequestPermissionsResult matches to tell this permission request apart
     * from any other.
     */
    public static final int MY_PERMISSIONS_READ_PHONE_STATE = 18833;
    /**
     * Copied from the lookup reply and sent with the payment as wcustomer_type and wpayment_type.
     */
    String subscription_type, payment_type;
    /**
     * Shown when a request starts. The response and failure handlers dismiss it before they show a
     * toast.
     */
    TransparentProgressDialog mProgressDialog;

    /**
     * Both are sent with the payment. Each lookup sets option_id to "0" for an "Unlimited"
     * subscription and clears it otherwise; choosing a plan sets it to that plan's option id.
     */
    String option_id,gateway_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_world_link);
        // initUI binds views into the layout, so it must run after setContentView.
        initUI();
    }

    private void initUI() {

        // Fills the @BindView fields. Every listener set below uses them, so binding has to come
        // first.
        ButterKnife.bind(this);
        mProgressDialog = new TransparentProgressDialog(this);

        // The IMSI is read when READ_PHONE_STATE is already granted, or in
        // onRequestPermissionsResult once the user grants it through the request.
        if (ContextCompat.checkSelfPermission(WorldLinkActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            telephonyInfo = TelephonyInfo.getInstance(this);
            imei = telephonyInfo.getImsiSIM1();
        } else {
            ActivityCompat.requestPermissions(WorldLinkActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE},
                    MY_PERMISSIONS_READ_PHONE_STATE);
        }

        ivBack.setOnClickListener(v->{
            onBackPressed();
        });

        btnProceed.setOnClickListener(v->{
            // Only an empty field is rejected here. Any other text goes straight to the lookup.
            if (etUsername.getText().toString().isEmpty()) {
                new CustomToastNew(WorldLinkActivity.this).showErrorToast("Username Should not be Empty");
            } else {
                getWorldLinkUserDetails(etUsername.getText().toString(), "WLINK");
            }
        });
        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only non-empty text resets the screen to its state before a lookup. Emptying the
                // field leaves the card and buttons as they were.
                if (!TextUtils.isEmpty(s.toString())) {
                    btnProceed.setVisibility(View.VISIBLE);
                    btnSubmit.setVisibility(View.GONE);
                    cvContents.setVisibility(View.GONE);
                    etAmount.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Payment starts only through the PIN dialog, which continues in onPinEntered.
        btnSubmit.setOnClickListener(v->{
            showPinDialog();
        });


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked. It belongs to READ_PHONE_STATE, the only permission
        // requested with this code.
        if (requestCode == MY_PERMISSIONS_READ_PHONE_STATE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            telephonyInfo = TelephonyInfo.getInstance(this);
            imei = telephonyInfo.getImsiSIM1();
        }
    }

    private void showPinDialog() {
        // Passing this activity makes it the receiver of onPinEntered.
        PinDialogFragment pinDialogFragment = PinDialogFragment.newInstance(this);
        pinDialogFragment.show(getSupportFragmentManager(),"internet");
    }


    /**
     * Posts the encoded lookup for the beneficiary under the given service code. On success it
     * prepares the screen for payment; every outcome is reported only through view changes and
     * toasts.
     */
    public void getWorldLinkUserDetails(String beneficiary, String service) {

        mProgressDialog.show();

        JSONObject jsonObject = new JSONObject();



        try {
            jsonObject .put("cooperativeID", getResources().getString(R.string.COOPERATIVE_ID));
            // The beneficiary is lowercased before sending, so "User01" goes out as "user01". The
            // payment later sends the trimmed text as typed.
            jsonObject.put("beneficiary", beneficiary.toLowerCase());
            jsonObject.put("service", service);
            // The requester's mobile number comes from parsing the stored user-info JSON into
            // RegisterReturn.
            jsonObject.put("req_mobile", new Gson().fromJson(GlobalState.singleton.getPREFS_VALID_USER_INFO(), RegisterReturn.class).getMobile());

        } catch (JSONException e) {
            // On a JSON error the request still goes out with whatever keys were put before the
            // failure.
            e.printStackTrace();
        }

        // The body is JWT-encoded and then Base64-encoded three times. The server side is expected
        // to undo it with base64DecodeNtimes(encoded, 3) followed by decodeToJWT, which is what the
        // lines below do for logging.
        String encoded = AppFunction.base64EncodeNtimes(AppFunction.encodeToJWT(jsonObject), 3);
        String decoded = AppFunction.decodeToJWT(AppFunction.base64DecodeNtimes(encoded, 3));
        Log.d("ASdfasdf", encoded);
        Log.d("ASdfasdf", decoded);

        Log.d("encoded==>>sefswf", encoded);
        Log.d("decoded_data", AppFunction.decodeToJWT(AppFunction.base64DecodeNtimes(encoded, 3)));
        // The reply arrives asynchronously, so everything after this call happens in onResponse or
        // onFailure.
        RestClient.getClient().getWorldLinkUserDetails("https://cooperative.example/mobilebanking/api/v2/getUserDetailsForPayment", encoded).enqueue(new Callback<WorldLinkResponse>() {
            @Override
            public void onResponse(Response<WorldLinkResponse> response) {
                Log.d("worldlink_response", new Gson().toJson(response));

                // The outer catch also handles a null body. That case throws a
                // NullPointerException, which is caught, so the dialog is dismissed and the
                // failure is shown.
                try {
                    // The reply has two status levels. The envelope's status string must be
                    // "success" (otherwise the server's message is shown), and the data's boolean
                    // status must be true (otherwise a generic error is shown).
                    if (response.body().getStatus().equals("success")) {

                        if(response.body().getData().getStatus()) {
                            Log.d("sadasd", new Gson().toJson(response.body()));
                            try {
                                worldLinkResponse = response.body().getData();
                                Log.d("worldLinkResponse",new Gson().toJson(worldLinkResponse));

                                mProgressDialog.dismiss();

                                // insertDetails reads worldLinkResponse, so that field must be
                                // assigned before this call.
                                insertDetails();
                                gateway_id = response.body().getGateway_id();
                                subscription_type = worldLinkResponse.getSubscription();
                                payment_type = worldLinkResponse.getPayment_type();
                                cvContents.setVisibility(View.VISIBLE);
                                if (cvContents.getVisibility()==View.VISIBLE){
                                    btnProceed.setVisibility(View.GONE);
                                    btnSubmit.setVisibility(View.VISIBLE);
                                }else {
                                    btnProceed.setVisibility(View.VISIBLE);
                                    btnSubmit.setVisibility(View.GONE);
                                }

                                // A "Volume Based" subscription shows the plan picker. In both
                                // branches the amount field starts disabled, and only the
                                // payment-type check below can enable it.
                                if(worldLinkResponse.getSubscription().equals("Volume Based")) {
                                    llPackage.setVisibility(View.VISIBLE);
                                    etAmount.setEnabled(false);
                                }else {
                                    llPackage.setVisibility(View.GONE);
                                    etAmount.setEnabled(false);
                                }
                                if(worldLinkResponse.getSubscription().equals("Unlimited")) {
                                    option_id="0";
                                } else {
                                    option_id=null;
                                }
                                // Only "Advanced" enables editing the amount. "Due" and any other
                                // value leave it disabled as set above.
                                if(worldLinkResponse.getPayment_type().equals("Due")) {
                                    etAmount.setEnabled(false);
                                }else if(worldLinkResponse.getPayment_type().equals("Advanced")) {
                                    etAmount.setEnabled(true);
                                }
                                // Selecting a plan overwrites the amount with that plan's rate and
                                // sends that plan's option id.
                                // The position indexes getPlans(), so the spinner's items must
                                // follow the same order.
                                spPlans.setAdapter(new ArrayAdapter<>(WorldLinkActivity.this, R.layout.spinner_item_layout, worldLinkResponse.getPlans()));
                                spPlans.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        etAmount.setText(worldLinkResponse.getPlans().get(position).getRate());
                                        option_id = worldLinkResponse.getPlans().get(position).getOption_id();

                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });

                            } catch (Exception e) {
                                mProgressDialog.dismiss();
                                new CustomToastNew(WorldLinkActivity.this).showErrorToast("Server/Network Issue");
                                e.printStackTrace();
                            }
                        }else {
                            mProgressDialog.dismiss();
                            new CustomToastNew(WorldLinkActivity.this).showErrorToast("Internal Server Error");
                        }
                    } else {
                        mProgressDialog.dismiss();
                        // The server's own message is shown here as an info toast rather than an
                        // error.
                        Log.d("klndsjsdj", new Gson().toJson(response.body().getMessage()));
                        new CustomToastNew(WorldLinkActivity.this).showInfoToast(response.body().getMessage());
                    }

                } catch (Exception e) {
                    mProgressDialog.dismiss();
                    new CustomToastNew(WorldLinkActivity.this).showErrorToast("Server/Network Issue");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                mProgressDialog.dismiss();
                new CustomToastNew(WorldLinkActivity.this).showErrorToast("Server/Network Issue");
            }
        });
    }

    /**
     * Fills the details card from the latest lookup. The amount starts as the returned price and
     * can later be replaced by a plan rate or by user input.
     */
    private void insertDetails(){
        tvUsername.setText(etUsername.getText().toString().trim());
        tvCustomerName.setText(worldLinkResponse.getFullname());
        tvDescription.setText(worldLinkResponse.getInfo());
        tvSubscription.setText(worldLinkResponse.getSubscription());
        etAmount.setText(worldLinkResponse.getPrice());

    }


    /**
     * Builds the payment from the PIN dialog input, the lookup results held in fields and the
     * current amount text. It then posts it, JWT-encoded and Base64-encoded three times like the
     * lookup.
     */
    private void confirmWorldlinkPayment(String accessCode, String pin) {
        mProgressDialog.show();

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("cooperativeID", getResources().getString(R.string.COOPERATIVE_ID));
            // JSONObject.put drops a key given a null value, so a null imei leaves this key out of
            // the body.
            jsonObject.put("IMEI", imei);
            jsonObject.put("beneficiary", etUsername.getText().toString().trim());
            jsonObject.put("req_mobile", new Gson().fromJson(GlobalState.singleton.getPREFS_VALID_USER_INFO(), RegisterReturn.class).getMobile());
            jsonObject.put("access_code", accessCode);
            jsonObject.put("service", "WLINK");
            jsonObject.put("pin", pin);
            // The amount is sent as the trimmed text in the field, not as a number.
            jsonObject.put("amount", etAmount.getText().toString().trim());
            jsonObject.put("gateway_id", gateway_id);
            jsonObject.put("wcustomer_type",subscription_type);
            jsonObject.put("wpayment_type",payment_type);
            // Null when no plan was picked for a subscription that is not "Unlimited"; the key is
            // then left out of the body.
            jsonObject.put("woption_id", option_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String data = AppFunction.base64EncodeNtimes(AppFunction.encodeToJWT(jsonObject), 3);
        RestClient.getClient().doWorldLinkPaymentRequest("https://cooperative.example/mobilebanking/api/v2/confirmUtilityPayment",data).enqueue(new Callback<WorldLinkResponse>() {
            @Override
            public void onResponse(Response<WorldLinkResponse> response) {
                // The missing-body case is handled first so that the getters below can be called
                // on the body.
                if (response.body() == null) {
                    mProgressDialog.dismiss();
                    new CustomToastNew(WorldLinkActivity.this).showErrorToast("Server/Network Issue");
                    return;
                }
                if (response.body().getStatus().equals("success")) {

                    Log.d("worldlinkfinalresponse", new Gson().toJson(response));
                    Log.d("worldlinkfinalresponse1", new Gson().toJson(response.body()));
                    if (response.body() != null) {
                        if (response.body().getStatus().equals("success")) {
                            mProgressDialog.dismiss();
                            new CustomToastNew(WorldLinkActivity.this).showSuccessToast(response.body().getMessage());
                        }
                    } else {
                        mProgressDialog.dismiss();
                        new CustomToastNew(WorldLinkActivity.this).showErrorToast(response.body().getMessage());
                    }
                } else {
                    mProgressDialog.dismiss();
                    new CustomToastNew(WorldLinkActivity.this).showErrorToast(response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                mProgressDialog.dismiss();
                new CustomToastNew(WorldLinkActivity.this).showErrorToast("Server/Network Issue");
            }
        });

    }

    @Override
    public void onPinEntered(String pin, String accessCode, String tag) {
        // Both inputs must be non-empty. Nothing else is checked before the payment request is
        // sent.
        if (accessCode.length() < 1 || pin.length() < 1) {

            new CustomToastNew(WorldLinkActivity.this).showErrorToast("Please fill all fields");

        } else {
            confirmWorldlinkPayment(accessCode, pin);
        }
    }
}

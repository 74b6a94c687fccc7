/*
 * Runs a two-step TV subscription payment. Proceed sends the entered customer ID to the
 * user-details endpoint; a successful reply fills the name, purse, top-up checkbox and package
 * spinner, and swaps Proceed for Submit. Submit opens a confirmation dialog, whose okay callback
 * opens the PIN dialog, whose callback posts the payment. Both requests put a JSON body into a JWT
 * and base64-encode it three times before sending. The gateway, session, package and user fields
 * set by the details reply must be filled before Submit, since the confirmation and payment steps
 * read them.
 */
package com.mitavel.mdabali.Activities.Tv.MeroTv;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.mitavel.mdabali.BaseActivity;
import com.mitavel.mdabali.Helper.GlobalState;
import com.mitavel.mdabali.Helper.TelephonyInfo;
import com.mitavel.mdabali.Helper.TransparentProgressDialog;
import com.mitavel.mdabali.Pojo.Receive.Confirm_Websurfer_Payment_Model;
import com.mitavel.mdabali.Pojo.RegisterReturn;
import com.mitavel.mdabali.R;
import com.mitavel.mdabali.RetroFitHelper.RestClient;
import com.mitavel.mdabali.Utils.CustomToastNew;
import com.mitavel.mdabali.Wiring.AppFunction;
import com.mitavel.mdabali.new_design.dashboard.ui.pindialog.PinDialogFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.Response;

/**
 * Implements both dialog callbacks so that the confirmation dialog (confirm) and the PIN dialog
 * (onPinEntered) hand control back here in that order.
 */
public class MeroTVPaymentActivity extends BaseActivity implements PinDialogFragment.PinDialogCallback, MeroTvConfirmationDialog.OkayBtnInterface {
    MeroTvConfirmationDialog meroTvConfirmationDialog;
    @BindView(R.id.iv_MeroTVPayment_back)
    AppCompatImageView ivBack;
    /**
     * Formatted, sign-stripped amount used only for display in the confirmation dialog; the
     * payment body sends the raw amount field text instead.
     */
    String amount_for_confirmation;
    @BindView(R.id.spinner_MeroTVPackage)
    Spinner spPackage;
    /**
     * Replaced on each successful details reply; spinner positions index into the same list the
     * package names came from.
     */
    ArrayList<MeroTvModel.Data.Package_List> package_list = new ArrayList<>();
    TransparentProgressDialog mProgressDialog;
    @BindView(R.id.et_MeroTVPayment_beneficiaryNum)
    AutoCompleteTextView etCustomerID;
    @BindView(R.id.ll_contents)
    CardView llContents;
    @BindView(R.id.tv_MeroTV_username)
    TextView tvUsername;
    @BindView(R.id.tv_MeroTV_purse)
    TextView tvPurse;
    @BindView(R.id.btn_MeroTVPayment_proceed)
    Button btnProceed;
    @BindView(R.id.btn_MeroTVPayment_submut)
    Button btnSubmit;
    @BindView(R.id.cb_MeroTV_topup_name)
    CheckBox cbTopupName;
    @BindView(R.id.ll_spinner)
    LinearLayout llSpinner;
    @BindView(R.id.ll_MeroTVPayment_amount)
    LinearLayout llAmount;
    @BindView(R.id.et_MeroTVPayment_amount)
    TextInputEditText etAmount;

    /**
     * Captured when Proceed is tapped and reused as the beneficiary in the payment, even if the
     * field is edited afterwards.
     */
    String mCustomerID;
    /**
     * Taken from the top level of the details reply, while the session ID comes from its data
     * block.
     */
    String mGatewayID;
    String mSessionID;
    /**
     * Set either by the spinner selection (a package ID) or by checking the top-up box (the top-up
     * ID).
     */
    String mPackageID;
    TelephonyInfo telephonyInfo;
    /**
     * Holds the value from getImsiSIM1 and stays null until the phone-state permission is granted.
     */
    String imei;
    /**
     * User data from the last successful details reply, read by the confirmation dialog and the
     * spinner listener.
     */
    MeroTvModel.Data meroTVUserList;
    RegisterReturn registerReturn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mero_tv_payment);
        ButterKnife.bind(this);
        initUI();
    }

    private void initUI() {
        mProgressDialog = new TransparentProgressDialog(this);

        // Parses the stored user-info JSON into a RegisterReturn.
        registerReturn = new Gson().fromJson(GlobalState.singleton.getPREFS_VALID_USER_INFO(), RegisterReturn.class);
        // If phone-state permission is already held, the SIM identifier is read now; otherwise it
        // is requested with code 1788 and read in onRequestPermissionsResult after a grant.
        if (ContextCompat.checkSelfPermission(MeroTVPaymentActivity.this,
                Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MeroTVPaymentActivity.this,
                    new String[]{Manifest.permission.READ_PHONE_STATE}, 1788);
        } else {
            telephonyInfo = TelephonyInfo.getInstance(MeroTVPaymentActivity.this);

            imei = telephonyInfo.getImsiSIM1();

        }
        ivBack.setOnClickListener(v -> onBackPressed());
        btnProceed.setOnClickListener(v -> {
            // Only the customer ID is checked here; an empty field shows a toast and sends no
            // request.
            if (etCustomerID.getText().toString().isEmpty()) {
                new CustomToastNew(MeroTVPaymentActivity.this).showErrorToast("Please fill all fields");
            } else {
                mCustomerID = etCustomerID.getText().toString();
                getMeroTVUserDetails(mCustomerID);
            }
        });
        btnSubmit.setOnClickListener(v -> {
            showConfirmationDialog();
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for request 1788 fills imei; after a denial it stays null, and
        // JSONObject.put with a null value removes the IMEI key from the payment body.
        if (requestCode == 1788 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            telephonyInfo = TelephonyInfo.getInstance(MeroTVPaymentActivity.this);
            imei = telephonyInfo.getImsiSIM1();
        }
    }

    private void showConfirmationDialog() {
        if (etAmount.getText().toString().isEmpty()) {
            new CustomToastNew(MeroTVPaymentActivity.this).showErrorToast("Please fill all fields");
            return;
        }
        // Example: a typed "-1500" becomes 1500.0 after Math.abs and is shown as "1,500.00".
        amount_for_confirmation = formatDecimal(Math.abs(Double.parseDouble(etAmount.getText().toString())));
        meroTvConfirmationDialog =
                new MeroTvConfirmationDialog(MeroTVPaymentActivity.this, meroTVUserList.getName(), meroTVUserList.getPurse(), amount_for_confirmation);
        meroTvConfirmationDialog.show(getSupportFragmentManager(), meroTvConfirmationDialog.getTag());
    }

    /**
     * Example: 1234567.5 formats as "12,34,567.50" through the ICU path and as "1,234,567.50"
     * through java.text.
     */
    public String formatDecimal(double aDouble) {
        String pattern = "#,##,##,##,##,##0.00";
        // java.text.DecimalFormat keeps only the last grouping size; ICU's keeps the lakh/crore grouping too
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return new android.icu.text.DecimalFormat(pattern).format(aDouble);
        DecimalFormat decimalFormat = new DecimalFormat(pattern);
        return decimalFormat.format(aDouble);
    }

    private void showPinDialog() {
        // The PIN dialog reports the entered PIN and access code back through onPinEntered.
        new PinDialogFragment(MeroTVPaymentActivity.this)
                .show(getSupportFragmentManager(), "MEROTV");
    }


    /**
     * Posts the payment using the customer, gateway, session and package values gathered by the
     * details step, plus the PIN and access code from the PIN dialog.
     */
    private void confirmMeroTVPayment(String accessCode, String pin) {
        mProgressDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cooperativeID", getResources().getString(R.string.COOPERATIVE_ID));
            jsonObject.put("IMEI", imei);
            jsonObject.put("beneficiary", mCustomerID);
            // Reads the mobile number by parsing the stored user info again instead of using the
            // registerReturn field.
            jsonObject.put("req_mobile", new Gson().fromJson(GlobalState.singleton.getPREFS_VALID_USER_INFO(), RegisterReturn.class).getMobile());
            jsonObject.put("access_code", accessCode);
            jsonObject.put("service", "MEROTV");
            jsonObject.put("pin",pin); //mpin
            // Sends the raw field text, which is either the spinner package price or the typed
            // top-up amount, not the formatted confirmation amount.
            jsonObject.put("amount", etAmount.getText().toString());
            jsonObject.put("gateway_id", mGatewayID);
            jsonObject.put("msession_id", mSessionID);
            jsonObject.put("mpackage_id", mPackageID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //encoding 1----------------------------------------------------------------------
        String jwt = AppFunction.base64EncodeNtimes(AppFunction.encodeToJWT(jsonObject), 3);

        // The token sent is the JWT of the body, base64-encoded three times by AppFunction; the
        // details request uses the same scheme.
        RestClient.getClient().confirmMeroTVPayment("https://coop.example/mobilebanking/api/v2/confirmUtilityPayment", jwt).enqueue(new Callback<Confirm_Websurfer_Payment_Model>() {


            @Override
            public void onResponse(Response<Confirm_Websurfer_Payment_Model> response) {

                Log.d("responseeeeeeee", new Gson().toJson(response));
                Log.d("responseeeeeeee", new Gson().toJson(response.body()));
                try {
                    // A null body or status throws inside the try, and the catch below reports it
                    // as a network issue. On success the customer ID is cleared and the details
                    // card is hidden before the blocking success alert.
                    if (response.body().getStatus().equals("success")) {
                        mProgressDialog.dismiss();
                        etCustomerID.setText("");
                        llContents.setVisibility(View.GONE);
                        showSuccessAlertDialog(response.body().getMessage());
                    } else {
                        // Any status other than "success" shows the server's message as an info
                        // toast.
                        mProgressDialog.dismiss();
                        new CustomToastNew(MeroTVPaymentActivity.this).showInfoToast(response.body().getMessage());
                    }

                } catch (Exception e) {
                    mProgressDialog.dismiss();
                    new CustomToastNew(MeroTVPaymentActivity.this).showErrorToast("Server/Network Issue");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                mProgressDialog.dismiss();
                new CustomToastNew(MeroTVPaymentActivity.this).showErrorToast("Server/Network Issue");
            }
        });
    }

    /**
     * Fetches account details and the package list for the given customer ID, and prepares the
     * form for the payment step.
     */
    private void getMeroTVUserDetails(String customerID) {
        mProgressDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("beneficiary", customerID);
            jsonObject.put("cooperativeID", getResources().getString(R.string.COOPERATIVE_ID));
            jsonObject.put("req_mobile", new Gson().fromJson(GlobalState.singleton.getPREFS_VALID_USER_INFO(), RegisterReturn.class).getMobile());
            jsonObject.put("service", "MEROTV");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        //encoding 1----------------------------------------------------------------------
        String jwt = AppFunction.base64EncodeNtimes(AppFunction.encodeToJWT(jsonObject), 3);

        //Decoding----------------------------------------------------------------------
        String jwt_decoded = AppFunction.decodeToJWT(AppFunction.base64DecodeNtimes(jwt, 3));
        // jwt_decoded turns the token back into JSON through three base64 decodes and JWT
        // decoding, and is used only in this log.
        Log.d("encoded==>>", jwt);
        Log.d("decoded==>>", jwt_decoded);
        RestClient.getClient().getMeroTVUserDetails("https://coop.example/mobilebanking/api/v2/getUserDetailsForPayment", jwt).enqueue(new Callback<MeroTvModel>() {


            @Override
            public void onResponse(Response<MeroTvModel> response) {

                Log.d("merotv_response", new Gson().toJson(response));
                Log.d("merotv_response", new Gson().toJson(response.body()));
                try {
                    // Two gates: the outer status must be "success" and the data status must be
                    // the string "true". Failing the second shows "Internal Server Error", and
                    // failing the first shows the status text itself.
                    if (response.body().getStatus().equals("success")) {
                        if (response.body().getData().getStatus().equals("true")) {
                            mProgressDialog.dismiss();
                            Log.d("hihuhuhuhhuuh", new Gson().toJson(response.body()));
                            try {
                                meroTVUserList = response.body().getData();
                                package_list = response.body().getData().getPackage_list();
                                // These assignments fill the shared state that
                                // showConfirmationDialog and confirmMeroTVPayment read later.
                                mGatewayID = response.body().getGateway_id();
                                mSessionID = response.body().getData().getSession_id();
                                // Reveals the account details and replaces Proceed with Submit, so
                                // the next tap goes to confirmation rather than another lookup.
                                llContents.setVisibility(View.VISIBLE);
                                if (llContents.getVisibility() == View.VISIBLE) {
                                    btnProceed.setVisibility(View.GONE);
                                    btnSubmit.setVisibility(View.VISIBLE);
                                } else {
                                    btnProceed.setVisibility(View.VISIBLE);
                                    btnSubmit.setVisibility(View.GONE);
                                }
                                tvUsername.setText(meroTVUserList.getName());
                                tvPurse.setText(meroTVUserList.getPurse());
                                // The checkbox label is the top-up option's name; checking it
                                // switches the form from package mode to free-amount top-up.
                                cbTopupName.setText(meroTVUserList.getTopup().getName());

                                // Checked: hides the spinner, clears and enables the amount, and
                                // uses the top-up ID. Unchecked: shows the spinner, locks the
                                // amount, and resets the adapter so a package selection fills the
                                // ID and price again.
                                cbTopupName.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                    if (cbTopupName.isChecked()) {
                                        llAmount.setVisibility(View.VISIBLE);
                                        llSpinner.setVisibility(View.GONE);
                                        etAmount.setEnabled(true);
                                        etAmount.setText("");
                                        mPackageID = meroTVUserList.getTopup().getId();
                                    } else {
                                        llAmount.setVisibility(View.VISIBLE);
                                        llSpinner.setVisibility(View.VISIBLE);
                                        etAmount.setEnabled(false);
                                        setPackageSpinner(package_list);
                                    }
                                });
                                setPackageSpinner(package_list);
                                // Package selection drives both the package ID and the amount,
                                // which is why the amount field is disabled in package mode.
                                spPackage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                        // Position i indexes getPackage_list(), the same list that
                                        // supplied the spinner names, so the ID and price match
                                        // the entry shown.
                                        mPackageID = meroTVUserList.getPackage_list().get(i).getId();
                                        etAmount.setText(meroTVUserList.getPackage_list().get(i).getPrice());


                                        Log.d("mPackageID", String.valueOf(meroTVUserList.getPackage_list().get(i).getId()));
                                        Log.d("mPackageAmount", String.valueOf(meroTVUserList.getPackage_list().get(i).getPrice()));
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> adapterView) {

                                    }
                                });
                                mProgressDialog.dismiss();
                            } catch (Exception e) {
                                mProgressDialog.dismiss();
                                e.printStackTrace();
                            }
                        } else {
                            mProgressDialog.dismiss();
                            new CustomToastNew(MeroTVPaymentActivity.this).showErrorToast("Internal Server Error");
                        }
                    } else {
                        mProgressDialog.dismiss();
                        new CustomToastNew(MeroTVPaymentActivity.this).showInfoToast(response.body().getStatus());
                    }

                } catch (Exception e) {
                    mProgressDialog.dismiss();
                    new CustomToastNew(MeroTVPaymentActivity.this).showErrorToast("Server/Network Issue");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                mProgressDialog.dismiss();
                new CustomToastNew(MeroTVPaymentActivity.this).showErrorToast("Server/Network Issue");
            }
        });
    }

    /**
     * Shows package names in list order, so spinner position n is package n. The closed spinner
     * uses the header layout and the open list uses the platform dropdown layout.
     */
    private void setPackageSpinner(ArrayList<MeroTvModel.Data.Package_List> packages) {
        ArrayList<String> list = new ArrayList<>();
        for (MeroTvModel.Data.Package_List package_list : packages) {
            list.add(package_list.getName());
        }
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item_header, list);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spPackage.setAdapter(spinnerArrayAdapter);

    }

    @Override
    public void onPinEntered(String pin, String accessCode, String tag) {
        // An empty PIN or an empty access code shows a toast and sends no payment request.
        if(pin.length() < 1) {
            new CustomToastNew(MeroTVPaymentActivity.this).showErrorToast("Please fill all fields");
        }else if (accessCode.isEmpty()) {
            new CustomToastNew(MeroTVPaymentActivity.this).showErrorToast("Please fill all fields");
        }else {

            confirmMeroTVPayment(accessCode, pin);
        }

    }

    /**
     * The alert cannot be cancelled, so only Okay closes it, and that also leaves the screen
     * through onBackPressed.
     */
    private void showSuccessAlertDialog(String message) {
        Log.d("notify", message);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(message);
        builder.setCancelable(false);

        builder.setPositiveButton(
                "Okay",
                (dialog, id) -> {
                    dialog.dismiss();
                    onBackPressed();
                });
        AlertDialog alert1 = builder.create();
        alert1.show();
    }

    @Override
    public void confirm() {
        showPinDialog();
    }
}

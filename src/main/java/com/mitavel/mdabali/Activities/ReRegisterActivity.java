/*
 * Lets a user re-register this device to an existing account, either by typing a mobile number and
 * PIN or by reusing credentials stored after a fingerprint login. On create it opens encrypted
 * preferences, wires the views and fetches a login image from the server. A submission sets the
 * shared mobileNumber and pin fields and calls registerInBackground, which fetches a Firebase
 * token into tokenId. It then calls onButtonClick, which validates the fields and sends the
 * re-register request. That response either logs the user in directly or opens an OTP dialog whose
 * confirmation is checked by a second request. Both login paths drop fingerprint data saved for a
 * different mobile number, store the new user in GlobalState and open the dashboard.
 */
package com.mitavel.mdabali.Activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.biometric.BiometricManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chaos.view.PinView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.mitavel.mdabali.Help.HelpAdapter;
import com.mitavel.mdabali.Help.HelpModel;
import com.mitavel.mdabali.Helper.ConnectionDetector;
import com.mitavel.mdabali.Helper.GlobalServiceCase;
import com.mitavel.mdabali.Helper.GlobalState;
import com.mitavel.mdabali.Helper.TelephonyInfo;
import com.mitavel.mdabali.Helper.TransparentProgressDialog;
import com.mitavel.mdabali.Pojo.LoginImageResponse;
import com.mitavel.mdabali.Pojo.MessageAndStatus;
import com.mitavel.mdabali.Pojo.RegisterReturn;
import com.mitavel.mdabali.Presenter.ReRegisterUserPresenter;
import com.mitavel.mdabali.PresenterImpl.ReRegisterUserPresenterImpl;
import com.mitavel.mdabali.R;
import com.mitavel.mdabali.ReRegister.ReRegisterV2Response;
import com.mitavel.mdabali.RetroFitHelper.RestClient;
import com.mitavel.mdabali.Utils.BiometricCheck;
import com.mitavel.mdabali.Utils.CustomToastNew;
import com.mitavel.mdabali.View.IReRegisterView;
import com.mitavel.mdabali.Wiring.AppFunction;
import com.mitavel.mdabali.new_design.dashboard.Dashboard_V2_Activity;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;

/**
 * Acts as the editor-action listener for the PIN field's Done key and as the IReRegisterView that
 * the presenter reports progress, results and errors to.
 */
public class ReRegisterActivity extends AppCompatActivity implements TextView.OnEditorActionListener, IReRegisterView {

    EditText mReMobileNumber, mRePin;
    TextInputLayout inputLayoutMobileNumberRe, inputLayoutPinRe;
    Button mReRegisterButton;
    ImageView mHelpIcon;

    /**
     * These fields carry state between callbacks. mobileNumber and pin are set by the button, the
     * Done key or a biometric success before each submission, imei is read once in declarations,
     * and tokenId is filled by the Firebase token task. Resending the OTP reuses whatever they
     * hold at that moment.
     */
    String mobileNumber, pin, imei, tokenId;

    TransparentProgressDialog mProgressDialog;
    ReRegisterUserPresenter reRegisterUserPresenter;

    RegisterReturn registerReturn;

    AppCompatImageView background;

    ImageView reRegisterIV;

    LinearLayout fingerPrintReRegisterLL;

    /**
     * This stays null below API 23 or when creating the encrypted store throws. The visibility
     * check and both login paths test for null before reading it.
     */
    SharedPreferences fingerPrintSharedPreferences;

    SharedPreferences sharedPreferences;

    /**
     * This is kept as a field so the OTP success callback and the resend handler can dismiss it.
     * Each call to showOTPDialog replaces it with a new dialog.
     */
    AlertDialog otpDialog;

    /**
     * This list is rebuilt from scratch every time the help dialog opens, so rows never pile up
     * across openings.
     */
    List<HelpModel> arrayList = new ArrayList<>();

    String MyPREFERENCES = "MyPrefs";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_register_v2);
        // Firebase is initialized here so that the FirebaseInstanceId call in registerInBackground
        // has a default app to use.
        FirebaseApp.initializeApp(getApplicationContext());

        sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {

                // Keys are encrypted with deterministic AES256-SIV, so a lookup of the same key
                // name finds its entry. Values use AES256-GCM under a master key that
                // MasterKeys.getOrCreate keeps in the Android Keystore.
                fingerPrintSharedPreferences = EncryptedSharedPreferences.create(
                        "secret_shared_prefs",
                        MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                        ReRegisterActivity.this,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                );

            } catch (GeneralSecurityException e) {
                // Either failure leaves fingerPrintSharedPreferences null, which hides the
                // stored-credential paths from every null check below.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // declarations looks up views, so it has to run after setContentView has inflated the
        // layout.
        declarations();
    }

    public void declarations() {

        background = findViewById(R.id.imageView18);
        // The check is strictly greater than M, so API 23 itself still gets the low-end gradient.
        // Only API 24 and up load the SVG drawable.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            background.setBackground(getDrawable(R.drawable.ic_gradient_blue_svg));
        } else {
            background.setBackground(this.getResources().getDrawable(R.drawable.ic_gradient_blue_low_end));
        }
        fingerPrintReRegisterLL = findViewById(R.id.reregisterWithFingerPrintLL);

        // The fingerprint row's visibility is set only when biometrics report BIOMETRIC_SUCCESS.
        // Below API 23, or when biometrics are unavailable, the row keeps whatever visibility the
        // layout gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            BiometricManager biometricManager = BiometricManager.from(this);

            if (biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS) {

                // A stored "fingerprint" value means an earlier login saved credentials for
                // biometric reuse. Without one, the row is hidden even on capable hardware.
                if (fingerPrintSharedPreferences != null && fingerPrintSharedPreferences.getString("fingerprint", null) != null) {

                    fingerPrintReRegisterLL.setVisibility(View.VISIBLE);
                } else {
                    fingerPrintReRegisterLL.setVisibility(View.GONE);
                }
            }
        }

        // Each tap starts a new BiometricCheck, and its result comes back through the listener
        // field declared below.
        fingerPrintReRegisterLL.setOnClickListener(view -> {
            new BiometricCheck(this, listener);
        });

        mHelpIcon = findViewById(R.id.re_register_help_icon);
        mHelpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHelpDialog();
            }
        });

        mReMobileNumber = findViewById(R.id.activity_re_register_phone_number);
        reRegisterIV = findViewById(R.id.reRegisterIV);

        mRePin = findViewById(R.id.activity_re_register_pin_number);
        mReRegisterButton = findViewById(R.id.activity_re_register_button);
        inputLayoutMobileNumberRe = findViewById(R.id.input_layout_name_re_register);
        inputLayoutPinRe = findViewById(R.id.input_layout_name_pin_re_register);
        // The keyboard starts hidden. requestFocus switches it to always visible once a validation
        // error moves focus to a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Pressing Done on the PIN field routes to onEditorAction, which submits without going
        // through the button.
        mRePin.setOnEditorActionListener(this);

        // imei holds the value returned by getImsiSIM1 and is sent as the "IMEI" field in all
        // three requests made by this screen.
        imei = TelephonyInfo.getInstance(this).getImsiSIM1();

        mProgressDialog = new TransparentProgressDialog(this);
        reRegisterUserPresenter = new ReRegisterUserPresenterImpl(this);

        // The login image is fetched only while a connection is reported. Otherwise a toast is
        // shown and the bundled login_bg image is used.
        ConnectionDetector cd = new ConnectionDetector(this);
        if (cd.isConnected()) {
            // The payload carries the cooperative ID, the device value, screen_type 3 and the
            // security key from resources. A JSONException is only printed, so any fields already
            // put are still sent.
            JSONObject postDataObject = new JSONObject();
            try {

                postDataObject.put("cooperativeID", this.getResources().getString(R.string.COOPERATIVE_ID));
                postDataObject.put("IMEI", imei);
                postDataObject.put("screen_type", 3);
                postDataObject.put("sec_key", this.getString(R.string.sec_key));

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The JSON is turned into a JWT by AppFunction.encodeToJWT, then passed through
            // base64EncodeNtimes with a count of 3. The re-register and OTP requests encode their
            // payloads the same way.
            String encodedData = AppFunction.encodeToJWT(postDataObject);
            String encodedMoreData = AppFunction.base64EncodeNtimes(encodedData, 3);

            final Call<LoginImageResponse> loginImageResponseCall = RestClient.getClient().fetchLoginImage("https://coop.example/mobilebanking/v2/api/ay123opZmV0Y2hTY3JlZW5JbWFnZQ==", encodedMoreData);
            loginImageResponseCall.enqueue(new Callback<LoginImageResponse>() {
                @Override
                public void onResponse(Response<LoginImageResponse> response) {
                    // A status code of 0 with data loads the server image through Glide with full
                    // disk caching. Any other outcome, an HTTP error (no body) included, falls back
                    // to the bundled login image.
                    if (response.body() != null && response.body().getStatusCode() == 0) {
                        if (response.body().getData() != null) {
                            Glide.with(ReRegisterActivity.this)
                                    .load(response.body().getData().getImage())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(reRegisterIV);
                        } else {
                            reRegisterIV.setImageResource(R.drawable.login_image);
                        }

                    } else {
                        reRegisterIV.setImageResource(R.drawable.login_image);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // String.valueOf keeps the log call from receiving null when the throwable has
                    // no message.
                    Log.d("responseresponse", String.valueOf(t.getMessage()));
                    // A transport failure shows login_bg, while a reply with a non-zero status
                    // shows login_image, so the two fallbacks differ.
                    reRegisterIV.setImageResource(R.drawable.login_bg);
                }
            });


        } else {
            Toast.makeText(this, "No internet Connection", Toast.LENGTH_SHORT).show();
            reRegisterIV.setImageResource(R.drawable.login_bg);
        }


        mReRegisterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ConnectionDetector cd = new ConnectionDetector(ReRegisterActivity.this);
                // Both fields are read at click time, before the connection check. An offline tap
                // still overwrites the shared values.
                mobileNumber = mReMobileNumber.getText().toString();
                pin = mRePin.getText().toString();

                if (cd.isConnected()) {
                    // The token is fetched before any validation. Errors for a bad number or PIN
                    // appear only once the Firebase task completes and calls onButtonClick.
                    registerInBackground();

                } else {
                    CustomToastNew customToastNew = new CustomToastNew(ReRegisterActivity.this);
                    customToastNew.showNetworkToast("Sorry, No Internet Connection");
                }

            }
        });

    }

    /**
     * On biometric success the stored "mobileNumber" and "fingerprint" entries become the mobile
     * number and PIN. They then go through the same token fetch and validators as typed input. The
     * annotation matches the API level at which the encrypted store exists.
     */
    BiometricCheck.BiometricListener listener = new BiometricCheck.BiometricListener() {
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onSuccess() {

            mobileNumber = fingerPrintSharedPreferences.getString("mobileNumber", null);
            pin = fingerPrintSharedPreferences.getString("fingerprint", null);
            registerInBackground();
        }

        @Override
        public void onFailed() {

        }
    };

    /**
     * Builds a fresh help dialog on each call from the help_dialog layout, with a vertical list of
     * four help rows under a heading and a note.
     */
    private void showHelpDialog() {
        AlertDialog.Builder quickAppDialog = new AlertDialog.Builder(this);
        View viewlayout = getLayoutInflater().inflate(R.layout.help_dialog, null);
        quickAppDialog.setView(viewlayout);

        ImageView closeDialog = viewlayout.findViewById(R.id.close_btn);
        TextView helpTxt = viewlayout.findViewById(R.id.help_text);
        RecyclerView helpRecycleView = viewlayout.findViewById(R.id.help_rv);
        TextView helpNote = viewlayout.findViewById(R.id.help_note);

        helpTxt.setText(getString(R.string.help_text_re_register));
        helpNote.setText(getString(R.string.re_register_note));

        AlertDialog dialog = quickAppDialog.create();

        arrayList = new ArrayList<>();
        // Inserting at indexes 0 to 3 into a fresh empty list gives the same order as plain
        // appends, so each help text sits beside its matching serial string.
        arrayList.add(0, new HelpModel(getString(R.string.re_register_help1), getString(R.string.sn1)));
        arrayList.add(1, new HelpModel(getString(R.string.re_register_help2), getString(R.string.sn2)));
        arrayList.add(2, new HelpModel(getString(R.string.re_register_help3), getString(R.string.sn3)));
        arrayList.add(3, new HelpModel(getString(R.string.re_register_help4), getString(R.string.sn4)));

        HelpAdapter helpAdapter = new HelpAdapter(this, arrayList);
        helpRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        helpRecycleView.setAdapter(helpAdapter);


        // The dialog is a local variable, so only this close button, or the platform's own cancel
        // handling, can dismiss it.
        closeDialog.setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * A null number passes, and any other value must be exactly 10 characters long. For example,
     * "98765" has length 5, so the field shows "Incorrect Phone", takes focus and the method
     * returns false. Only the length is checked, not the characters.
     */
    private boolean validatePhone() {

        if (mobileNumber != null) {
            if (mobileNumber.length() != 10) {
                inputLayoutMobileNumberRe.setError("Incorrect Phone");
                requestFocus(mReMobileNumber);
                return false;
            } else {
                // Disabling the error clears a message left by an earlier failed attempt.
                inputLayoutMobileNumberRe.setErrorEnabled(false);
            }
        }
        return true;
    }

    /**
     * A null PIN passes, and any other value must be exactly 5 characters. For example, "1234"
     * fails and shows "Incorrect PIN", while "12345" clears the error and returns true.
     */
    private boolean validatePin() {
        if (pin != null) {
            if (pin.length() != 5) {
                inputLayoutPinRe.setError("Incorrect PIN");
                requestFocus(mRePin);
                return false;
            } else {
                inputLayoutPinRe.setErrorEnabled(false);
            }
        }
        return true;
    }

    private void requestFocus(View view) {
        // The keyboard is forced visible only when the view actually accepted focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Entry point after a token is available, reached from registerInBackground and from the
     * keyboard Done action. Both validators must pass, and the API call goes out only when tokenId
     * is non-null, so pressing Done before any token has been fetched does nothing.
     */
    public void onButtonClick() {
        if (!validatePhone()) {
            return;
        }
        if (!validatePin()) {
            return;
        }

        // tokenId is null until registerInBackground succeeds, so a Done press that comes first
        // stops here silently.
        if (tokenId != null) {

            callReRegisterV2Api(this.getResources().getString(R.string.COOPERATIVE_ID));

        }
    }

    /**
     * The progress dialog shown here is dismissed in both onResponse and onFailure, so every
     * outcome removes it. The id argument becomes the cooperativeID, and tokenId is sent as
     * installationId.
     */
    private void callReRegisterV2Api(String id) {
        mProgressDialog.show();
        JSONObject postDataObject = new JSONObject();
        try {

            postDataObject.put("cooperativeID", id);
            postDataObject.put("mobileno", mobileNumber);
            postDataObject.put("IMEI", imei);
            postDataObject.put("pin", pin);
            postDataObject.put("installationId", tokenId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String encodedData = AppFunction.encodeToJWT(postDataObject);

        /*encodedMoreData is the final encoded data to be sent in the parameter.*/

        String encodedMoreData = AppFunction.base64EncodeNtimes(encodedData, 3);

        String url = "https://coop.example/mobilebanking/api/v2/re_registerUser";
        Call<ReRegisterV2Response> re_registerV2ResponseCall = RestClient.getClient().reRegisterV2(url, encodedMoreData);

        re_registerV2ResponseCall.enqueue(new Callback<ReRegisterV2Response>() {
            @Override
            public void onResponse(Response<ReRegisterV2Response> response) {

                Gson gson = new Gson();
                // Gson serializes a null body as the text "null", so the log call below never
                // receives a null string.
                String json = gson.toJson(response.body());

                Log.d("re_register_response", json);

                mProgressDialog.dismiss();

                // An HTTP error (no body) is reported as a failed request. On "success" there are
                // two paths. Without an OTP service, the user is logged in straight away. With one,
                // a success toast is shown and the OTP dialog opens.
                if (response.body() == null) {
                    CustomToastNew customToastNew = new CustomToastNew(ReRegisterActivity.this);
                    customToastNew.showErrorToast("Server/Network Issue");
                } else if (response.body().getStatus().equals("success")) {

                    // When isOtpService is false, the server has accepted the device without a
                    // second factor, and the user is logged in right away.
                    if (response.body().isOtpService() == false) {


                        Gson gsonNew = new Gson();
                        // The previously stored user is read back. fromJson yields null when
                        // nothing is stored, which skips the account-change check.
                        GlobalState gs = GlobalState.singleton;
                        String jsonNew = gs.getPREFS_VALID_USER_INFO();
                        registerReturn = gsonNew.fromJson(jsonNew, RegisterReturn.class);

                        if (registerReturn != null) {
                            if (registerReturn.getMobile() != null) {
                                // Stored credentials are wiped only when the saved mobile differs
                                // from the one the server returned. For example, a saved
                                // 9800000001 against a returned 9800000002 clears the store, while
                                // a match keeps biometric login available.
                                if (!registerReturn.getMobile().equals(response.body().getUserdetail().getMobile())) {
                                    if (fingerPrintSharedPreferences != null && fingerPrintSharedPreferences.getString("fingerprint", null) != null) {
                                        fingerPrintSharedPreferences.edit().remove("fingerprint").apply();
                                        fingerPrintSharedPreferences.edit().remove("mobileNumber").apply();
                                        // clear removes every entry in the encrypted store,
                                        // including the two keys removed just before.
                                        fingerPrintSharedPreferences.edit().clear().apply();
                                    }
                                }
                            }
                        }

                        // The stored user info is replaced with the username, mobile and customer
                        // code from the server's userdetail, not with the values typed on this
                        // screen.
                        RegisterReturn regReturn = new RegisterReturn(response.body().getUserdetail().getUsername(), response.body().getUserdetail().getMobile(), response.body().getUserdetail().getCustomercode());
                        Intent intent = new Intent(ReRegisterActivity.this, Dashboard_V2_Activity.class);
                        GlobalState globalState = GlobalState.singleton;
                        // The logged-in flag and user info are written before the dashboard
                        // starts. finish then removes this screen so back does not return to it.
                        globalState.setPrefsIsLoggedIn("true", 1);
                        globalState.setPrefsValidUserInfo(gsonNew.toJson(regReturn), 1);
                        startActivity(intent);
                        finish();
                    } else {
                        CustomToastNew customToastNew = new CustomToastNew(ReRegisterActivity.this);
                        // With an OTP service, the server's message is shown as a success toast
                        // before the code is requested.
                        customToastNew.showSuccessToast(response.body().getMessage());
                        showOTPDialog();
                    }
                } else {
                    CustomToastNew customToastNew = new CustomToastNew(ReRegisterActivity.this);
                    customToastNew.showErrorToast(response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                mProgressDialog.dismiss();
                Log.d("slider_failure", String.valueOf(t.getLocalizedMessage()));
                CustomToastNew customToastNew = new CustomToastNew(ReRegisterActivity.this);
                customToastNew.showErrorToast("Server/Network Issue");
            }
        });
    }

    /**
     * Builds a new OTP dialog on each call and stores it in otpDialog so that later callbacks
     * dismiss the current instance.
     */
    private void showOTPDialog() {
        AlertDialog.Builder quickAppDialog = new AlertDialog.Builder(this);
        View viewlayout = getLayoutInflater().inflate(R.layout.otp_dialog, null);
        quickAppDialog.setView(viewlayout);

        MaterialButton button = viewlayout.findViewById(R.id.btn_confirm);
        PinView pinViewOTP = viewlayout.findViewById(R.id.otp_pin_view);
        TextView resendOTP = viewlayout.findViewById(R.id.resend_otp_tv);

        otpDialog = quickAppDialog.create();

        button.setOnClickListener(v -> {
            if (!pinViewOTP.getText().toString().equals("") && !pinViewOTP.getText().toString().equals(null)) {
                // The code has to be exactly 4 characters. For example, "123" shows "OTP must be
                // of 4 digits", while "1234" is sent for verification.
                if (pinViewOTP.getText().toString().length() != 4) {
                    new CustomToastNew(this).showErrorToast("OTP must be of 4 digits");
                } else {
                    callValidateOTPApi(pinViewOTP.getText().toString());
                }
            } else {
                new CustomToastNew(this).showErrorToast("OTP cannot be empty");
            }
        });
        resendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resending repeats the whole re-register request with the current mobileNumber,
                // pin and tokenId. A successful reply opens a new OTP dialog after this one is
                // dismissed.
                callReRegisterV2Api(ReRegisterActivity.this.getResources().getString(R.string.COOPERATIVE_ID));
                otpDialog.dismiss();
            }
        });

        otpDialog.show();
    }

    /**
     * Sends the entered code with the same mobileNumber and device value used for re-registration.
     * The PIN and installation ID are not part of this payload.
     */
    private void callValidateOTPApi(String otp) {
        mProgressDialog.show();
        JSONObject postDataObject = new JSONObject();
        try {

            postDataObject.put("cooperativeID", this.getResources().getString(R.string.COOPERATIVE_ID));
            postDataObject.put("mobileno", mobileNumber);
            postDataObject.put("IMEI", imei);
            postDataObject.put("otp", otp);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String encodedData = AppFunction.encodeToJWT(postDataObject);

        /*encodedMoreData is the final encoded data to be sent in the parameter.*/

        String encodedMoreData = AppFunction.base64EncodeNtimes(encodedData, 3);

        String url = "https://coop.example/mobilebanking/api/v2/verifyOTP";
        Call<ReRegisterV2Response> re_registerV2ResponseCall = RestClient.getClient().verifyOTP(url, encodedMoreData);

        re_registerV2ResponseCall.enqueue(new Callback<ReRegisterV2Response>() {
            @Override
            public void onResponse(Response<ReRegisterV2Response> response) {

                Gson gson = new Gson();
                String json = gson.toJson(response.body());

                Log.d("re_register_response", json);

                mProgressDialog.dismiss();

                // An HTTP error (no body) is reported as a failed request. A successful
                // verification follows the same steps as the no-OTP path above: close the dialog,
                // drop stale fingerprint data on an account change, store the new user, and open
                // the dashboard.
                if (response.body() == null) {
                    CustomToastNew customToastNew = new CustomToastNew(ReRegisterActivity.this);
                    customToastNew.showErrorToast("Server/Network Issue");
                } else if (response.body().getStatus().equals("success")) {
                    // The OTP dialog closes only on success. On an error reply it stays open so
                    // the user can correct the code or ask for a resend.
                    otpDialog.dismiss();


                    Gson gsonNew = new Gson();
                    GlobalState gs = GlobalState.singleton;
                    String jsonNew = gs.getPREFS_VALID_USER_INFO();
                    registerReturn = gsonNew.fromJson(jsonNew, RegisterReturn.class);

                    if (registerReturn != null) {
                        if (registerReturn.getMobile() != null) {
                            if (!registerReturn.getMobile().equals(response.body().getUserdetail().getMobile())) {
                                if (fingerPrintSharedPreferences != null && fingerPrintSharedPreferences.getString("fingerprint", null) != null) {
                                    fingerPrintSharedPreferences.edit().remove("fingerprint").apply();
                                    fingerPrintSharedPreferences.edit().remove("mobileNumber").apply();
                                    fingerPrintSharedPreferences.edit().clear().apply();
                                }
                            }
                        }
                    }

                    // As on the no-OTP path, the stored user becomes the server's userdetail,
                    // overwriting whatever account was saved before.
                    RegisterReturn regReturn = new RegisterReturn(response.body().getUserdetail().getUsername(), response.body().getUserdetail().getMobile(), response.body().getUserdetail().getCustomercode());
                    Intent intent = new Intent(ReRegisterActivity.this, Dashboard_V2_Activity.class);
                    GlobalState globalState = GlobalState.singleton;
                    globalState.setPrefsIsLoggedIn("true", 1);
                    globalState.setPrefsValidUserInfo(gsonNew.toJson(regReturn), 1);
                    startActivity(intent);
                    finish();
                } else {
                    CustomToastNew customToastNew = new CustomToastNew(ReRegisterActivity.this);
                    customToastNew.showErrorToast(response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                mProgressDialog.dismiss();
                Log.d("slider_failure", String.valueOf(t.getLocalizedMessage()));
                CustomToastNew customToastNew = new CustomToastNew(ReRegisterActivity.this);
                customToastNew.showErrorToast("Server/Network Issue");
            }
        });
    }

    /**
     * Only the Done action triggers submission, with both fields read as the button reads them.
     * Returning false lets the default editor handling continue.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any other editor action is ignored, and returning false below lets the default editor
        // handling continue in every case.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            mobileNumber = mReMobileNumber.getText().toString();
            pin = mRePin.getText().toString();
            onButtonClick();
        }
        return false;
    }


    /**
     * Called by the presenter on success. It stores the returned user and opens the dashboard like
     * the direct API paths, but leaves fingerprint data untouched.
     */
    @Override
    public void onSuccessReRegister(RegisterReturn rr, MessageAndStatus msgSts) {
        Intent myIntent = new Intent(ReRegisterActivity.this, Dashboard_V2_Activity.class);
        Gson gson = new Gson();
        GlobalState globalState = GlobalState.singleton;
        globalState.setPrefsIsLoggedIn("true", 1);
        globalState.setPrefsValidUserInfo(gson.toJson(rr), 1);
        startActivity(myIntent);
        finish();
    }

    @Override
    public void onInvalidResponseForReRegister(MessageAndStatus msgSts) {
        // The presenter's message is shown unchanged as an error toast.
        new CustomToastNew(ReRegisterActivity.this).showErrorToast(msgSts.getMessage());
    }

    @Override
    public void onScreenPause() {
        // Pause handling is delegated to the presenter created in declarations.
        reRegisterUserPresenter.onScreenPause();
    }

    @Override
    public void showProgress(GlobalServiceCase gsc) {
        // Only the RE_REGISTER case drives the progress dialog. Other service cases are ignored
        // here.
        switch (gsc) {
            case RE_REGISTER:
                mProgressDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void dismissProgress(GlobalServiceCase gsc) {

        switch (gsc) {
            case RE_REGISTER:
                // The null check guards against a dismiss request arriving before declarations has
                // created the dialog.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onServerNetworkIssue(GlobalServiceCase gsc) {
        switch (gsc) {
            case RE_REGISTER:
                // Presenter-reported network problems show the same "Server/Network Issue" toast
                // as the direct API callbacks.
                CustomToastNew customToastNew = new CustomToastNew(ReRegisterActivity.this);
                customToastNew.showErrorToast("Server/Network Issue");
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the Firebase installation token first because onButtonClick only calls the
     * re-register API once tokenId is set. A failed task returns silently with no message, while a
     * successful task with a null token asks the user to retry.
     */
    private void registerInBackground() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }
                        // getResult is read only after the success check above, so it is never
                        // read from a failed task.
                        tokenId = task.getResult().getToken();
                        Log.d("LoginActivity", "login  token" + tokenId);

                        if (tokenId == null) {
                            new CustomToastNew(ReRegisterActivity.this).showInfoToast("Please retry to register");

                        } else {
                            onButtonClick();
                        }

                    }
                });
    }

    /**
     * Re-runs validation whenever text changes in the view it was created for, choosing the check
     * by that view's ID.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The switch matches on layout IDs, so a view with any other ID triggers no
            // validation.
            switch (view.getId()) {

                case R.id.activity_register_phone_number:
                    validatePhone();
                    break;

                case R.id.activity_register_pin_number:
                    validatePhone();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {

        // MainActivity is started before the default back handling finishes this activity, so back
        // always goes to that screen rather than to whatever came before.
        Intent intent = new Intent(ReRegisterActivity.this, MainActivity.class);
        startActivity(intent);
        super.onBackPressed();

    }

}

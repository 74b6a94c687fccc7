/*
 * Drives the login screen. onCreate opens a plain preferences file and, on API 23 and up, an
 * encrypted store. It then calls declarations(), which wires the views, asks for the phone-state
 * permission and requests a server login image. A login can start from the button, from the
 * keyboard's Done action or from a successful biometric check. The button and biometric paths
 * first fetch a Firebase token in registerInBackground, which then calls onButtonClick.
 * onButtonClick validates the mobileNumber and pin fields and hands a User to the presenter, whose
 * results come back through the ILoginView methods. The forgot-PIN and help dialogs run
 * separately, and the forgot-PIN dialog sends its own request.
 */
package com.mitavel.mdabali.Activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.biometric.BiometricManager;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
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
import com.mitavel.mdabali.Pojo.ResetPinResponse;
import com.mitavel.mdabali.Pojo.User;
import com.mitavel.mdabali.Presenter.LoginPresenter;
import com.mitavel.mdabali.PresenterImpl.LoginPresenterImpl;
import com.mitavel.mdabali.R;
import com.mitavel.mdabali.RetroFitHelper.RestClient;
import com.mitavel.mdabali.Utils.BiometricCheck;
import com.mitavel.mdabali.Utils.CustomToastNew;
import com.mitavel.mdabali.View.ILoginView;
import com.mitavel.mdabali.Wiring.AppFunction;
import com.mitavel.mdabali.new_design.dashboard.Dashboard_V2_Activity;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.Response;

public class LoginActivity extends  AppCompatActivity implements TextView.OnEditorActionListener, ILoginView {
    /**
     * Name of the plain, private preferences file opened in onCreate.
     */
    String MyPREFERENCES = "MyPrefs";
    /**
     * After a successful login, the encrypted store holds the mobile number under "mobileNumber"
     * and the PIN under "fingerprint". It also stays null if its creation throws.
     */
    SharedPreferences sharedPreferences, fingerPrintSharedPreferences;
    EditText mMobileNumber,mPin;
    TextInputLayout inputLayoutMobileNumber,inputLayoutPin;
    Button mLoginButton;
    /**
     * These hold copies of the entered values. The button, the Done action, the text watcher and
     * the biometric listener all write them, and validation and the login request read them. They
     * must therefore be set before onButtonClick runs.
     */
    String mobileNumber,pin;
    private static final int REQUEST_IMEI_PERMISSION = 12345;
    /**
     * Assigned from the presenter's success callback just before the dashboard opens.
     */
    RegisterReturn registerReturn;
    String imei;
    LoginPresenter loginPresenter;
    ImageView loginIV;
    TextView mReregisterTv,mForgotPinTv;
    Dialog pin_reset_dialog;
    ConnectionDetector connectionDetector;
    /**
     * Holds the last connectivity result. onButtonClick refreshes this field, while the button and
     * biometric handlers use local variables instead.
     */
    Boolean isConnected;
    TransparentProgressDialog mProgressDialog;
    LinearLayout fingerPrintLoginLL;
    AppCompatImageView background;
    /**
     * Firebase instance token written by registerInBackground. onButtonClick sends no login while
     * it is null.
     */
    String tokenId;
    List<HelpModel> arrayList = new ArrayList<>();
    ImageView mHelpIcon;


    @Override
        protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_v2);
        // Firebase is set up here, ahead of the token fetch that a button or fingerprint login
        // makes.
        FirebaseApp.initializeApp(this);

        sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        // EncryptedSharedPreferences needs API 23, so below that fingerPrintSharedPreferences
        // stays null. The biometric block in declarations() checks for the null store, so it never
        // reads it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // If creation throws, the stack trace is only logged and the store stays null. The
                // fingerprint option is then hidden, and onSuccessLogin skips saving credentials.
                fingerPrintSharedPreferences = EncryptedSharedPreferences.create(
                        "secret_shared_prefs",
                        MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                        LoginActivity.this,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                );
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }




        // Runs after the encrypted store is created, because the biometric block in declarations()
        // reads it.
        declarations();
    }

    public void declarations(){


        // initiate views
        mMobileNumber=findViewById(R.id.activity_login_phone_number);
        background=findViewById(R.id.imageView18);
        // The comparison is strictly greater than M, so only API 24 and up get the SVG gradient.
        // API 23 itself and lower get the low-end drawable.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            background.setBackground(getDrawable(R.drawable.ic_gradient_blue_svg));
        } else {
            background.setBackground(getResources().getDrawable(R.drawable.ic_gradient_blue_low_end));
        }
        loginIV=findViewById(R.id.loginIV);
        mPin=findViewById(R.id.activity_login_pin_number);
        mLoginButton=findViewById(R.id.activity_login_button);
        inputLayoutMobileNumber = findViewById(R.id.input_layout_name_login);
        inputLayoutPin = findViewById(R.id.input_layout_name_pin_login);
        mReregisterTv=findViewById(R.id.activity_login_re_register_textview);
        mForgotPinTv=findViewById(R.id.forgot_your_pin_tv);
        fingerPrintLoginLL=findViewById(R.id.loginWithFingerPrintLL);

        mHelpIcon=findViewById(R.id.login_help_icon);


        mHelpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHelpDialog();
            }
        });

        // The fingerprint option appears only when biometrics can authenticate and a PIN login
        // saved credentials under "fingerprint" earlier. Any other canAuthenticate() result leaves the
        // layout's default visibility.
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.M ){

            BiometricManager biometricManager = BiometricManager.from(this);
            switch (biometricManager.canAuthenticate()) {
                case BiometricManager.BIOMETRIC_SUCCESS:
                    if(fingerPrintSharedPreferences != null && fingerPrintSharedPreferences.getString("fingerprint",null)!=null){
                        fingerPrintLoginLL.setVisibility(View.VISIBLE);
                    } else {
                        fingerPrintLoginLL.setVisibility(View.GONE);
                    }
                    break;
            }
        }
        // The click listener is attached whatever the row's visibility. A successful check runs
        // the listener field at the bottom, which loads the saved credentials and starts the
        // token-then-login sequence.
        fingerPrintLoginLL.setOnClickListener(view -> {

            new BiometricCheck(LoginActivity.this,
                    listener
            );
        });



        // Each tap builds a new dialog and replaces pin_reset_dialog. resetPin later dismisses
        // that dialog on a successful reply. setCancelable(false) means only the close and cancel
        // buttons, or a successful reset, close it.
        mForgotPinTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pin_reset_dialog=new Dialog(LoginActivity.this);
                pin_reset_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                pin_reset_dialog.setContentView(R.layout.forgot_pin_dialog);
                pin_reset_dialog.setCancelable(false);
                Window window = pin_reset_dialog.getWindow();
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // A transparent window background lets the layout's own shape show. The window
                // spans the full width and wraps its content height.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ImageView closeButton=pin_reset_dialog.findViewById(R.id.forgot_pin_dialog_close_btn);
                Button mCancelButton=pin_reset_dialog.findViewById(R.id.forgot_pin_dialog_cancel_btn);
                Button mSubmitButton=pin_reset_dialog.findViewById(R.id.forgot_pin_dialog_submit_btn);
                EditText mCustomerName=pin_reset_dialog.findViewById(R.id.forgot_pin_dialog_customer_name_edt);
                EditText mPhoneNo=pin_reset_dialog.findViewById(R.id.forgot_pin_dialog_phone_number_edt);
                EditText mAcNo=pin_reset_dialog.findViewById(R.id.forgot_pin_dialog_account_number_edt);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pin_reset_dialog.dismiss();
                    }
                });
                mCancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pin_reset_dialog.dismiss();
                    }
                });
                mSubmitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    // All three fields are required. The text isn't trimmed, so an entry of only
                    // spaces passes this check and is sent as typed.
                    if(TextUtils.isEmpty(mCustomerName.getText().toString()) || TextUtils.isEmpty(mPhoneNo.getText().toString()) || TextUtils.isEmpty(mAcNo.getText().toString())){
                        new CustomToastNew(LoginActivity.this)
                                .showErrorToast("Please fill all fields");
                    }else{
                        resetPin(mCustomerName.getText().toString(),
                                mPhoneNo.getText().toString(),
                                mAcNo.getText().toString());
                    }


                    }
                });

                pin_reset_dialog.show();
            }
        });


        // finish() takes the login screen off the back stack once re-registration opens.
        mReregisterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(LoginActivity.this,ReRegisterActivity.class);
                startActivity(i);
                finish();
            }
        });


        // add listerners
        mMobileNumber.addTextChangedListener(new MyTextWatcher(mMobileNumber));
        // Keeps the keyboard hidden when the screen opens. requestFocus switches it to always
        // visible when a validation error moves focus to a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // imei is read when READ_PHONE_STATE is already granted, or in onRequestPermissionsResult
        // once the user grants it. Until then it stays null, and org.json's put with a null value
        // drops the "IMEI" key from requests built meanwhile.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

            // The request code 1788 must match the check in onRequestPermissionsResult, or a
            // granted permission would never fill imei.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE},1788);
        }else {

            imei = TelephonyInfo.getInstance(this).getImsiSIM1();

        }

        // Connectivity is checked once at startup. When offline, a toast shows and the bundled
        // login_bg image is used, and no request is made.
        connectionDetector=new ConnectionDetector(LoginActivity.this);
        isConnected =connectionDetector.isConnected();
        if (isConnected) {
            // The payload holds the cooperative ID, the IMEI, screen_type 2 and a key from
            // resources. A JSONException is only logged, so the request still goes out with
            // whatever keys were added before it.
            JSONObject jsonObject=new JSONObject();
            try {
                jsonObject.put("cooperativeID", getResources().getString(R.string.COOPERATIVE_ID));
                jsonObject.put("IMEI",imei);
                jsonObject.put("screen_type",2);
                jsonObject.put("sec_key",getString(R.string.sec_key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The JSON goes through AppFunction.encodeToJWT, and the result through
            // AppFunction.base64EncodeNtimes with a count of 3. resetPin prepares its payload the
            // same way.
            String base64Encoded=AppFunction.base64EncodeNtimes(AppFunction.encodeToJWT(jsonObject),3);

            // The request is asynchronous, and its callbacks only set the image in loginIV.
            RestClient.getClient()
                    .fetchLoginImage("https://coop-bank.example/mobilebanking/v2/api/ay123opZmV0Y2hTY3JlZW5JbWFnZQ==",base64Encoded)
                    .enqueue(new Callback<LoginImageResponse>() {
                        @Override
                        public void onResponse(Response<LoginImageResponse> response) {

                          // Status code 0 with a non-null data object means a server image URL is
                          // available. An HTTP error (no body), any other status or missing data
                          // falls back to the bundled login_image.
                          if(response.body() != null && response.body().getStatusCode() == 0){
                              if(response.body().getData() != null)
                              {
                                  Glide.with(LoginActivity.this)
                                          .load(response.body().getData().getImage())
                                          .diskCacheStrategy(DiskCacheStrategy.ALL)
                                          .into(loginIV);
                              }else {
                                  loginIV.setImageResource(R.drawable.login_image);
                              }

                          }else {
                              loginIV.setImageResource(R.drawable.login_image);
                          }

                        }

                        @Override
                        public void onFailure(Throwable e) {
                            Log.d("responseresponse",String.valueOf(e.getMessage()));
                            // A transport failure shows login_bg, whereas a bad or empty response
                            // shows login_image.
                            loginIV.setImageResource(R.drawable.login_bg);
                        }
                    })    ;


        } // end of if block
        else{
            Toast.makeText(LoginActivity.this,"No internet Connection",Toast.LENGTH_SHORT).show();
            loginIV.setImageResource(R.drawable.login_bg);
        }



        // initiate objects
        loginPresenter=new LoginPresenterImpl(this);
        mProgressDialog=new TransparentProgressDialog(this);


        // Routes the PIN keyboard's action key to this activity's onEditorAction.
        mPin.setOnEditorActionListener(this);

        // The button reads both fields untrimmed and gets a fresh token through
        // registerInBackground before logging in. When offline, a tap does nothing at all.
        mLoginButton.setOnClickListener(view -> {
            connectionDetector=new ConnectionDetector(LoginActivity.this);
            mobileNumber=mMobileNumber.getText().toString();
            pin=mPin.getText().toString();

            Boolean isConnected =connectionDetector.isConnected();

            if (isConnected){
                registerInBackground();
            }

        });

    }

    /**
     * Builds an AlertDialog from help_dialog with the login help text and note. It lists four
     * numbered steps through HelpAdapter in a vertical RecyclerView.
     */
    private void showHelpDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
        View view = getLayoutInflater().inflate(R.layout.help_dialog, null);
        builder.setView(view);
        ImageView closeButton = view.findViewById(R.id.close_btn);
        TextView helpText = view.findViewById(R.id.help_text);
        TextView helpNote = view.findViewById(R.id.help_note);
        RecyclerView helpRecyclerView = view.findViewById(R.id.help_rv);
        helpText.setText(getString(R.string.help_text_login));
        helpNote.setText(getString(R.string.login_note));
        AlertDialog helpDialog = builder.create();

        // A new list on every open keeps repeated opens at exactly four entries, at indexes 0 to
        // 3.
        arrayList = new ArrayList<>();
        arrayList.add(0,new HelpModel(getString(R.string.login_help1),getString(R.string.sn1)));
        arrayList.add(1,new HelpModel(getString(R.string.login_help2),getString(R.string.sn2)));
        arrayList.add(2,new HelpModel(getString(R.string.login_help3),getString(R.string.sn3)));
        arrayList.add(3,new HelpModel(getString(R.string.login_help4),getString(R.string.sn4)));


        HelpAdapter helpAdapter = new HelpAdapter(LoginActivity.this,arrayList);
        helpRecyclerView.setLayoutManager(new LinearLayoutManager(LoginActivity.this,LinearLayoutManager.VERTICAL,false));
        helpRecyclerView.setAdapter(helpAdapter);

        // The close icon dismisses the dialog. setCancelable isn't called, so back or a touch
        // outside the dialog also closes it.
        closeButton.setOnClickListener(view1 -> helpDialog.dismiss());
        helpDialog.show();


    }

    private void resetPin(String customer_name,String phone_no, String account_no) {

        // Sends the three form values together with the cooperative ID and the current imei.
        // post_login is sent as the string "0".
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("cooperativeID", getResources().getString(R.string.COOPERATIVE_ID));
            jsonObject.put("req_mobile",phone_no);
            jsonObject.put("IMEI",imei);
            jsonObject.put("customer_name",customer_name);
            jsonObject.put("account_number",account_no);
            jsonObject.put("post_login","0");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String base64Encoded=AppFunction.base64EncodeNtimes(AppFunction.encodeToJWT(jsonObject),3);

        RestClient.getClient()
                .resetPin("https://coop-bank.example/mobilebanking/v2/api/ay123opb25saW5lUGluUmVzZXRSZXF1ZXN0",base64Encoded)
                .enqueue(new Callback<ResetPinResponse>() {
                    @Override
                    public void onResponse(Response<ResetPinResponse> response) {
                        Log.d("pin_reset_response",new Gson().toJson(response.body()));
                        // Only a status string exactly equal to "success" counts as success.
                        // An HTTP error (no body) is reported as a failed request; anything else
                        // shows the server's message as an error.
                        if(response.body() == null){
                            new CustomToastNew(LoginActivity.this)
                                    .showErrorToast("Server/Network Issue");
                        }else if(response.body().getStatus().equals("success")){
                            // Only a success reply closes the dialog. After an error the form
                            // stays open, so the user can correct the fields and submit again.
                            pin_reset_dialog.dismiss();
                            Log.d("success",new Gson().toJson(response.body()));
                            new CustomToastNew(LoginActivity.this)
                                    .showSuccessToast(response.body().getMessage());
                        }else {
                            new CustomToastNew(LoginActivity.this)
                                    .showErrorToast(response.body().getMessage());
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Log.d("slider_failure", String.valueOf(e.getLocalizedMessage()));
                        new CustomToastNew(LoginActivity.this)
                                .showErrorToast("Server/Network Issue");
                    }
                });



    }

    /**
     * Validating mobile number
     */
    private boolean validatePhone() {

        // A null mobileNumber passes without any check. Otherwise exactly 10 characters are
        // needed: 9 characters sets the error, moves focus to the field and returns false, while
        // 10 clears the error.
        if (mobileNumber != null) {
            if (mobileNumber.length()!= 10) {
                inputLayoutMobileNumber.setError("Mobile number should be 10 characters");
                requestFocus(mMobileNumber);
                return false;
            } else {
                inputLayoutMobileNumber.setErrorEnabled(false);
            }
        }
        return true;
    }

    /**
     * Validating PIN
     */
    private boolean validatePin() {
        // Exactly 5 characters pass. For example, "1234" fails, shows the error and moves focus to
        // the PIN field. A null pin passes untested.
        if (pin != null) {
            if (pin.length() != 5) {
                inputLayoutPin.setError("PIN should be 5 characters");
                requestFocus(mPin);
                return false;
            } else {
                inputLayoutPin.setErrorEnabled(false);
            }
        }

        return true;
    }



    /**
     * Updates mobileNumber after every edit of the watched field and shows or clears the length
     * error as the user types. It branches on the watched view's id, so one class can serve
     * several fields.
     */
    private class MyTextWatcher implements TextWatcher {
        // declare view variables
        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        public void afterTextChanged(Editable editable) {

            switch (view.getId()) {

                // check for mobile number validation
                case R.id.activity_login_phone_number:

                    // Trimmed here, so spaces typed around the number don't count toward the 10
                    // characters during live validation.
                    mobileNumber = mMobileNumber.getText().toString().trim();
                    validatePhone();
                    break;

                case R.id.activity_login_pin_number:
                    pin = mPin.getText().toString().trim();
                    validatePhone();
                    break;

            }
        }
    }
    /**
     * The soft input mode changes to always visible only when the view actually took focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Validates the stored mobileNumber and pin, then posts the login. It must run after
     * registerInBackground has set tokenId, because a null token skips the request without any
     * message.
     */
    public void onButtonClick() {

        // Connectivity is checked again here, because registerInBackground reaches this method
        // only after an asynchronous task completes.
        isConnected = connectionDetector.isConnected();
        if (isConnected.equals(true)) {

            // The phone number is validated first, and a failure returns before the PIN is
            // checked. Only one field shows an error and takes focus at a time.
            if (!validatePhone()) {
                return;
            }
            if (!validatePin()) {
                return;
            }


                if(tokenId != null){
                    Log.d("tokenID",tokenId);
                    // The User carries imei, the cooperative ID, the stored fields and the token.
                    // The presenter's outcome arrives through this activity's ILoginView methods
                    // below.
                    User user=new User(imei,getResources().getString(R.string.COOPERATIVE_ID),mobileNumber,pin,tokenId);
                    loginPresenter.postDataForLogin(user);
                }



        } else {
            new CustomToastNew(LoginActivity.this)
                    .showNetworkToast("Sorry, No Internet Connection");
        }

    }


    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Pressing Done on the PIN keyboard reads both fields as the button does, then calls
        // onButtonClick() directly without fetching a token. It only logs in if a token was
        // obtained by an earlier attempt.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            mobileNumber=mMobileNumber.getText().toString();
            pin=mPin.getText().toString();
            onButtonClick();
        }
        // Returning false leaves the default handling of the action in place after this code runs.
        return false;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, since one permission was requested. A denial leaves
        // imei null.
        if (requestCode == 1788 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            imei = TelephonyInfo.getInstance(this).getImsiSIM1();
        }
    }

    /**
     * Fetches the Firebase instance token, then attempts the login.
     */
    private void registerInBackground() {

        // The listener runs when the token task completes. An unsuccessful task returns without a
        // message, so no login is attempted.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        return;
                    }

                    // Get new Instance ID token
                    tokenId = task.getResult().getToken();

                    Log.d("LoginActivity", "login  token" + tokenId);

                    // A null token shows a retry hint. Otherwise onButtonClick runs with tokenId
                    // now set, which its null check requires.
                    if(tokenId == null)
                    {
                        new CustomToastNew(LoginActivity.this)
                                .showInfoToast("Please retry to register");

                    }else {
                        onButtonClick();
                    }

                });
    }
    /**
     * login implementation
     */


    @Override
    public void onSuccessLogin(MessageAndStatus messageAndStatus,RegisterReturn registerReturn) {
        Intent intent;
        this.registerReturn=registerReturn;
        // imei is read from TelephonyInfo again after the login, before the dashboard opens.
        imei = TelephonyInfo.getInstance(this).getImsiSIM1();

        intent = new Intent(LoginActivity.this, Dashboard_V2_Activity.class);
        Gson gson = new Gson();
        // The user info is stored as JSON and the logged-in flag as "true" through GlobalState
        // before the dashboard starts. Both calls pass a second argument of 1.
        GlobalState.singleton.setPrefsValidUserInfo(gson.toJson(registerReturn), 1);
        GlobalState.singleton.setPrefsIsLoggedIn("true", 1);
        // The accepted credentials are kept for the fingerprint login (the store is null below API 23).
        if (fingerPrintSharedPreferences != null) {
            fingerPrintSharedPreferences.edit().putString("mobileNumber", mobileNumber).putString("fingerprint", pin).apply();
        }
        // finish() takes the login screen off the back stack, so back from the dashboard doesn't
        // return here.
        startActivity(intent);
        finish();

    }

    @Override
    public void onInvalidLogin(MessageAndStatus messageAndStatus) {

        // A null result means no server message came back, so a generic network message is shown
        // instead.
        if(messageAndStatus==null){

            new CustomToastNew(LoginActivity.this)
                    .showErrorToast("Server/Network Issue");
        }
        else{
            new CustomToastNew(LoginActivity.this)
                    .showErrorToast(messageAndStatus.getMessage());
        }



    }

    @Override
    public void onScreenPause() {
        loginPresenter.onScreenPause();
    }


    @Override
    public void showProgress(GlobalServiceCase globalServiceCase) {

        // Only USER_LOGIN shows the progress dialog, and other service cases are ignored.
        switch (globalServiceCase) {

            case USER_LOGIN:
                mProgressDialog.show();
                break;
        }
    }

    @Override
    public void dismissProgress(GlobalServiceCase globalServiceCase) {

        switch (globalServiceCase) {

            case USER_LOGIN:
                // The null check guards the dismissal. Other service cases leave the dialog
                // untouched.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    break;
                }
        }
    }


    @Override
    public void onServerNetworkIssue(GlobalServiceCase serviceCase) {
        // Only login failures show a toast here.
        switch (serviceCase) {
            case USER_LOGIN:
                new CustomToastNew(LoginActivity.this)
                        .showErrorToast("Server/Network Issue");
                break;

        }
    }


    @Override
    public void onBackPressed() {
        // MainActivity is started before the default back handling finishes this screen, so
        // pressing back leads there.
        startActivity(new Intent(LoginActivity.this,MainActivity.class));
        super.onBackPressed();

    }


    /**
     * Registered as the BiometricCheck callback from the fingerprint row. On success it loads the
     * saved number and PIN into the fields and, when online, runs the same token fetch and login
     * as the button. A failed check does nothing.
     */
    BiometricCheck.BiometricListener listener = new BiometricCheck.BiometricListener() {
        @Override
        public void onSuccess() {
            // These are the keys onSuccessLogin writes, so a fingerprint login replays the last
            // accepted number and PIN.
            mobileNumber = fingerPrintSharedPreferences.getString("mobileNumber",null);
            pin = fingerPrintSharedPreferences.getString("fingerprint",null);

             Log.d("mobilecheck",String.valueOf(mobileNumber));

            connectionDetector = new ConnectionDetector(LoginActivity.this);
            Boolean isConnected = connectionDetector.isConnected();
            if(isConnected){
                registerInBackground();
            }

        }
        @Override
        public void onFailed() {
        }
    };

}

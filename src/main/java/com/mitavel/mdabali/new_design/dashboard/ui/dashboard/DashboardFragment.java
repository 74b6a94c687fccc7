/*
 * Runs the dashboard screen. onCreateView inflates the layout, binds views, routes taps on most of
 * them to one onClick switch, and starts several background requests: cashback total, offers and
 * news counts, internal and external message counts, deposit account list, advertisement slider,
 * and the login messages on first launch. Each request builds a JSONObject, turns it into a JWT
 * with AppFunction.encodeToJWT, base64-encodes that three times, and enqueues it through
 * RestClient. The requests share one progress dialog, and the field bankingType, set by a tap,
 * decides what the two PIN callbacks do. The deposit account numbers pass through the "MyPrefs"
 * SharedPreferences: getDepositStatementAccountList writes them and showDepositAccountList reads
 * them back.
 */
package com.mitavel.mdabali.new_design.dashboard.ui.dashboard;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mitavel.mdabali.Activities.ADSL.ADSLPaymentActivity;
import com.mitavel.mdabali.Activities.BankFundTransfer.BankFundTransferNewActivity;
import com.mitavel.mdabali.Activities.BankTransferActivity;
import com.mitavel.mdabali.Activities.Cashback.CashbackActivity;
import com.mitavel.mdabali.Activities.Cashback.Model.CashbackResponse;
import com.mitavel.mdabali.Activities.DepositStatement.DepositStatementActivity;
import com.mitavel.mdabali.Activities.DepositStatement.Model.DepositAccountListModel;
import com.mitavel.mdabali.Activities.ETeller.ETellerPaymentRequestActivity;
import com.mitavel.mdabali.Activities.InnerActivity.FlightNew.FlightNewActivity;
import com.mitavel.mdabali.Activities.InnerActivity.LoanTypeActivity;
import com.mitavel.mdabali.Activities.InnerActivity.MerchantActivity;
import com.mitavel.mdabali.Activities.InnerActivity.NEA.NEAOnlineActivity;
import com.mitavel.mdabali.Activities.InnerActivity.NotificationHistoryActivity;
import com.mitavel.mdabali.Activities.InnerActivity.OnlineTopUpActivity;
import com.mitavel.mdabali.Activities.InsuranceModule.InsuranceCounter.InsuranceCountersActivity;
import com.mitavel.mdabali.Activities.Internet.InternetActivity;
import com.mitavel.mdabali.Activities.Landline.LandlineActivity;
import com.mitavel.mdabali.Activities.LoanPayment.LoanPaymentActivity;
import com.mitavel.mdabali.Activities.LoginMessage.LoginMessageResponse;
import com.mitavel.mdabali.Activities.MainActivity;
import com.mitavel.mdabali.Activities.Messages.ExternalMessagesResponse.ExternalMessagesResponse;
import com.mitavel.mdabali.Activities.Messages.InternalMessagesResponse.InternalMessagesResponse;
import com.mitavel.mdabali.Activities.Messages.MessagesActivity;
import com.mitavel.mdabali.Activities.MobileBanking.MobileBankingActivity;
import com.mitavel.mdabali.Activities.MobileBanking.MobileBankingResponse;
import com.mitavel.mdabali.Activities.NewsEventDynamic.NewsCountResponse.NewsCountResponse;
import com.mitavel.mdabali.Activities.NewsEventDynamic.NewsEventDynamicActivity;
import com.mitavel.mdabali.Activities.OffersAds.Model.OffersCount.OffersCountResponse;
import com.mitavel.mdabali.Activities.OffersAds.OffersAdsActivity;
import com.mitavel.mdabali.Activities.SchoolPayment.SchoolPaymentActivity;
import com.mitavel.mdabali.Activities.Tv.TvActivity;
import com.mitavel.mdabali.Activities.Wallet.WalletActivity;
import com.mitavel.mdabali.Activities.documents.DocumentListActivity;
import com.mitavel.mdabali.Activities.khanepani.KhanepaniActivity;
import com.mitavel.mdabali.Adapter.NewFeatureAdapter;
import com.mitavel.mdabali.Fragment.AccessCode.AccessCodeFragmentAdapter;
import com.mitavel.mdabali.Helper.GlobalServiceCase;
import com.mitavel.mdabali.Helper.GlobalState;
import com.mitavel.mdabali.Helper.TelephonyInfo;
import com.mitavel.mdabali.Helper.TransparentProgressDialog;
import com.mitavel.mdabali.MiniStatementDialog;
import com.mitavel.mdabali.Pojo.MessageAndStatus;
import com.mitavel.mdabali.Pojo.Receive.News_Events_Model;
import com.mitavel.mdabali.Pojo.RegisterReturn;
import com.mitavel.mdabali.Presenter.MobileBankingPresenter;
import com.mitavel.mdabali.PresenterImpl.MobileBankingPresenterImpl;
import com.mitavel.mdabali.R;
import com.mitavel.mdabali.RetroFitHelper.RestClient;
import com.mitavel.mdabali.Utils.CustomToastNew;
import com.mitavel.mdabali.Utils.UnicodeUtils;
import com.mitavel.mdabali.View.IMobileBankingView;
import com.mitavel.mdabali.Wiring.AppFunction;
import com.mitavel.mdabali.new_design.dashboard.ui.pindialog.PinDialogFragment;
import com.mitavel.mdabali.new_design.dashboard.ui.pindialog.PinOnlyFragment;
import com.mitavel.mdabali.new_design.dashboard.ui.slider.AdvertisementSliderAdapter;
import com.smarteist.autoimageslider.SliderView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.Response;

/**
 * Implements its own click listener, the mobile banking view for MobileBankingPresenterImpl, and
 * the callbacks of the access code adapter, both PIN dialogs and NewFeatureAdapter. Each of those
 * collaborators is given this instance as its listener.
 */
public class DashboardFragment extends Fragment implements View.OnClickListener, IMobileBankingView,
        AccessCodeFragmentAdapter.AccessCode,
        PinOnlyFragment.PinDialogCallback, PinDialogFragment.PinDialogCallback, NewFeatureAdapter.MessageSeenStatusInterface, NewFeatureAdapter.ZeroMessageInterface {

    /**
     * Most services have a button and a label, for example ll_tv and tv_Tv. onCreateView gives
     * both the same listener, and both ids share one case in onClick, so tapping either opens the
     * same screen.
     */
    Button llTopUp, llTv, llInternet, llLandline, llBankFT, llBookFlight;
    Button llMiniStatement, llBalanceInquiry, llNea,
            llMissedCall, llSubscribe, llDepositStatement, llFundTransfer, llBankTransfer, llLoanEnquiry;
    LinearLayout llMessages, llNews, llOffers, llMissedCallBanking, cvCashback;
    TextView mOffersCountTv, mNewsCountTv, tvCashbackAmt;
    TextView tvTopUp, tvTV, tvADSL, tvLandline, tvInternet, tvKhanePani, tvNEA, tvBankFT, tvBankTransfer, tvBookFlight, tvMiniSt, tvBalEnquiry, tvDepositStatement, tvMore, tvSchoolPayment, tvInsurance, tvWallet;
    Button llChequeRequest, llChequeStop, llAdsl, llKhanepani, llSchoolPayment, llInsurance, ll_Wallet;
    Button mViewDocumentsBtn;
    Button llMovies;
    TextView tvMovies;
    /**
     * Filled in by ButterKnife.bind in onCreateView. They stay null until then, and the message
     * count callbacks write to them.
     */
    @BindView(R.id.tv_external_messages_count)
    TextView mExternalMsgCount;
    @BindView(R.id.tv_internal_messages_count)
    TextView mInternalMsgCount;
    /**
     * The preference file name and two keys. Under accNumKey and accessCodeKey the file holds two
     * JSON string arrays of equal length, sorted together, so index i in one matches index i in
     * the other.
     */
    String MyPREFERENCES = "MyPrefs" ;
    String  accessCodeKey = "accessCodeKey";
    String  accNumKey = "accNumKey";
    /**
     * A running total of unseen offers. Each successful getOffersCount response adds every entry's
     * unseen count to it before it is shown.
     */
    int offersCount = 0;
    /**
     * The exit dialog's No button sets this back to 0.
     */
    int backFlag = 0;
    GlobalState state;
    /**
     * exitDialog serves both the exit confirmation and the logout confirmation. Each show method
     * replaces its content view and rebinds its buttons before showing it.
     */
    Dialog exitDialog, newFeaturesDialog, emptyDialog;
    ImageView ivNotification, ivLoginMessage, mLogoutBtn;
    TelephonyInfo telephonyInfo;
    /**
     * imei holds the value of TelephonyInfo.getImsiSIM1() and is sent as the "IMEI" field.
     * bankingType is one of "mst", "bal" or "dstatement", set in onClick. selected_acc_num is the
     * account picked in showDepositAccountList.
     */
    String imei, bankingType, selectedLanguage, selected_acc_num;
    SharedPreferences sharedPreferences, sharedPreferences2;
    /**
     * The account list from the last successful fetch, sorted by access code. onPinEntered passes
     * it to DepositStatementActivity as the "account_list" extra.
     */
    ArrayList<DepositAccountListModel.Data> depositAccList;
    RegisterReturn registerReturn;
    AlertDialog alertDialog;
    LinearLayout mSchoolPaymentLl;
    @BindView(R.id.llEteller)
    LinearLayout eTellerLayout;
    @BindView(R.id.eteller_btn)
    MaterialButton eTellerBtn;
    FragmentTransaction fragmentTransaction;
    FragmentManager fragmentManager;
    CardView mSliderCv;
    /**
     * One progress dialog shared by every request in this class. Each request shows it and
     * dismisses it in its own callback.
     */
    TransparentProgressDialog mProgressDialog;
    MiniStatementDialog miniStatementDialog;
    SliderView sliderView;
    AdvertisementSliderAdapter advertisementSliderAdapter;
    FrameLayout flDashboard;
    List<News_Events_Model.Data> imageList;
    MobileBankingPresenter mobileBankingPresenter;
    ImageView bannerImage;
    LinearLayout llLoanPayment,llViewDocuments;
    MaterialButton btnLoanPayment, llMore;
    TextView tv_LoanPayment,tvViewDocuments;
    /**
     * Rebuilt each time showNewFeaturesDialog runs. The swipe callback reads this field to act on
     * the row that was swiped.
     */
    NewFeatureAdapter newFeatureAdapter;
    String language;


    /*For message seen status*/
    Drawable icon;
    ColorDrawable background;
    /**
     * Stores the last code passed to the AccessCode callback.
     */
    String access_code = "";
    /**
     * Replaced by the data list of each successful login-messages response.
     */
    ArrayList<LoginMessageResponse.Data> loginMessageResponseArrayList = new ArrayList<>();



    /**
     * Does the setup in order: bind views, create dialogs, read preferences and the stored user,
     * look up the views and attach listeners, ask for the phone-state permission, apply
     * per-cooperative visibility, then start the network requests. The requests come last because
     * their callbacks use the views and the progress dialog set up above.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_new_dasboard, container, false);
        // ButterKnife fills the @BindView fields here. The eTeller layout and button used just
        // below are among them, so this call has to come first.
        ButterKnife.bind(this, view);
        eTellerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ETellerPaymentRequestActivity.class));
            }
        });
        eTellerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ETellerPaymentRequestActivity.class));
            }
        });
        // requestWindowFeature has to run before setContentView, which happens later in
        // showNewFeaturesDialog and showEmptyDialog. That is why the title bar is removed here,
        // when the dialogs are created.
        newFeaturesDialog = new Dialog(getActivity());
        emptyDialog = new Dialog(getActivity());
        newFeaturesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        emptyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Message seen  delete icon
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            icon = ContextCompat.getDrawable(getActivity(), R.drawable.ic_delete_sweep_black_24dp);
        } else {
            icon = null;
        }
        background = new ColorDrawable(Color.RED);

        // This is the same "MyPrefs" file that sharedPreferences2 and
        // showDepositAccountList open again.
        sharedPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // getFragmentManager() returns the manager of the host activity, which is not the child
        // manager of this fragment.
        fragmentManager = getFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // The comparison ignores case, so both "ne" and "NE" give "NP", and any other value gives
        // "EN". The cashback callback compares this field with "NP" to pick Nepali digits.
        selectedLanguage = GlobalState.singleton.getPrefsLanguageSelected();
        language = selectedLanguage.equalsIgnoreCase("ne") ? "NP" : "EN";
        llMore = view.findViewById(R.id.ll_more);
        llNea = view.findViewById(R.id.ll_nea);
        llOffers = view.findViewById(R.id.llOffers);
        llNews = view.findViewById(R.id.llNewsEvents);
        llMessages = view.findViewById(R.id.llMessages);
        llKhanepani = view.findViewById(R.id.ll_khanepani);
        llBankTransfer = view.findViewById(R.id.ll_bankTransfer);
        llLoanPayment = view.findViewById(R.id.llLoanPayment);
        btnLoanPayment = view.findViewById(R.id.btnLoanPayment);
        tv_LoanPayment = view.findViewById(R.id.tv_LoanPayment);
        llViewDocuments = view.findViewById(R.id.llViewDocuments);
        mViewDocumentsBtn = view.findViewById(R.id.btnViewDocuments);
        tvViewDocuments = view.findViewById(R.id.tv_ViewDocuments);
        mOffersCountTv = view.findViewById(R.id.dashboard_offers_count_tv);
        mNewsCountTv = view.findViewById(R.id.tv_news_count);
        llBookFlight = view.findViewById(R.id.ll_flightBook);
        llTv = view.findViewById(R.id.ll_tv);
        llInternet = view.findViewById(R.id.ll_internet);
        llTopUp = view.findViewById(R.id.ll_mobileTopup);
        llLandline = view.findViewById(R.id.ll_landline);
        llMiniStatement = view.findViewById(R.id.ll_miniStatement);
        llBankFT = view.findViewById(R.id.ll_bankFundTransfer);
        llBalanceInquiry = view.findViewById(R.id.ll_balInquiry);
        llChequeRequest = view.findViewById(R.id.ll_chequeRequest);
        llChequeStop = view.findViewById(R.id.ll_chequeStop);
        llFundTransfer = view.findViewById(R.id.ll_fundTransfer);
        llLoanEnquiry = view.findViewById(R.id.ll_loanEnquiry);
        llDepositStatement = view.findViewById(R.id.ll_depositStatement);
        llSubscribe = view.findViewById(R.id.ll_subscribe);
        llMissedCall = view.findViewById(R.id.ll_missedCall);
        llMissedCallBanking = view.findViewById(R.id.llMissedCallBanking);
        ll_Wallet = view.findViewById(R.id.ll_wallet);
        llSchoolPayment = view.findViewById(R.id.ll_schoolPayment);
        llInsurance = view.findViewById(R.id.ll_insurance);
        mSchoolPaymentLl = view.findViewById(R.id.llSchoolPayment);
        sliderView = view.findViewById(R.id.imageSlider);
        mSliderCv = view.findViewById(R.id.slider_cv);
        bannerImage = view.findViewById(R.id.banner_image);
        cvCashback = view.findViewById(R.id.cv_cashback);
        tvCashbackAmt = view.findViewById(R.id.tv_cashbackAmt);
        tvTopUp = view.findViewById(R.id.tv_topUp);
        tvTV = view.findViewById(R.id.tv_Tv);
        tvADSL = view.findViewById(R.id.tv_ADSL);
        tvLandline = view.findViewById(R.id.tv_Landline);
        tvKhanePani = view.findViewById(R.id.tv_Khanepani);
        tvNEA = view.findViewById(R.id.tv_NEA);
        tvInternet = view.findViewById(R.id.tv_Internet);
        tvBankFT = view.findViewById(R.id.tv_BankFundTransfer);
        tvBankTransfer = view.findViewById(R.id.tv_BankTransfer);
        tvBookFlight = view.findViewById(R.id.tv_BookFlight);
        tvMiniSt = view.findViewById(R.id.textView5);
        tvBalEnquiry = view.findViewById(R.id.textView6);
        tvDepositStatement = view.findViewById(R.id.textView7);
        tvMore = view.findViewById(R.id.textView8);
        tvSchoolPayment = view.findViewById(R.id.tv_schoolPayment);
        tvInsurance = view.findViewById(R.id.tv_insurance);
        tvWallet = view.findViewById(R.id.tv_Wallet);
        llAdsl = view.findViewById(R.id.ll_adsl);
        ivNotification = view.findViewById(R.id.iv_notification);
        ivLoginMessage = view.findViewById(R.id.iv_login_msg);
        mLogoutBtn = view.findViewById(R.id.logout_btn);

        // Each of these views calls onClick(View), which picks an action by view id.
        llNea.setOnClickListener(this);
        llKhanepani.setOnClickListener(this);
        cvCashback.setOnClickListener(this);
        tvCashbackAmt.setOnClickListener(this);
        llBankTransfer.setOnClickListener(this);
        llBookFlight.setOnClickListener(this);
        llTv.setOnClickListener(this);
        llInternet.setOnClickListener(this);
        llTopUp.setOnClickListener(this);
        llLandline.setOnClickListener(this);
        llMiniStatement.setOnClickListener(this);
        llBankFT.setOnClickListener(this);
        llBalanceInquiry.setOnClickListener(this);
        llMore.setOnClickListener(this);
        llAdsl.setOnClickListener(this);
        llDepositStatement.setOnClickListener(this);
        llMissedCall.setOnClickListener(this);
        ivNotification.setOnClickListener(this);
        llSchoolPayment.setOnClickListener(this);
        llInsurance.setOnClickListener(this);
        ll_Wallet.setOnClickListener(this);
        llOffers.setOnClickListener(this);
        llNews.setOnClickListener(this);
        llMessages.setOnClickListener(this);

        llLoanPayment.setOnClickListener(this);
        tv_LoanPayment.setOnClickListener(this);
        btnLoanPayment.setOnClickListener(this);
        mViewDocumentsBtn.setOnClickListener(this);
        tvViewDocuments.setOnClickListener(this);
        tvTopUp.setOnClickListener(this);
        tvTV.setOnClickListener(this);
        tvADSL.setOnClickListener(this);
        tvLandline.setOnClickListener(this);
        tvKhanePani.setOnClickListener(this);
        tvNEA.setOnClickListener(this);
        tvInternet.setOnClickListener(this);
        tvBankTransfer.setOnClickListener(this);
        tvBookFlight.setOnClickListener(this);
        tvMiniSt.setOnClickListener(this);
        tvBalEnquiry.setOnClickListener(this);
        tvDepositStatement.setOnClickListener(this);
        tvMore.setOnClickListener(this);
        tvSchoolPayment.setOnClickListener(this);
        tvInsurance.setOnClickListener(this);
        tvWallet.setOnClickListener(this);
        tvBankFT.setOnClickListener(this);

        mLogoutBtn.setOnClickListener(this);

        exitDialog = new Dialog(getActivity());
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


        // The stored user info is a JSON string parsed into RegisterReturn here. Each request
        // method parses it again to read the mobile number.
        state = GlobalState.singleton;
        String registerReturnData = state.getPREFS_VALID_USER_INFO();
        registerReturn = new Gson().fromJson(registerReturnData, RegisterReturn.class);
        // When the permission is already granted, imei is read at once. Otherwise it stays null
        // until onRequestPermissionsResult runs. Android's JSONObject.put with a null value
        // removes the key, so requests built before then carry no "IMEI" field.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            // 1788 is the request code that onRequestPermissionsResult receives.
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},
                    1788);
        } else {
            telephonyInfo = TelephonyInfo.getInstance(getActivity());
            imei = telephonyInfo.getImsiSIM1();
        }

        // Both numbers are string resources. The whole missed-call row is hidden only when both
        // are empty; if just one is empty, missedCallBanking hides that one entry instead.
        if (getString(R.string.missed_call_balance).isEmpty() && getString(R.string.missed_call_topup).isEmpty()) {
            llMissedCallBanking.setVisibility(View.GONE);
        }
        // Loan payment is hidden for these three cooperative IDs. For every other ID it stays as
        // the layout declares it.
        if (getString(R.string.COOPERATIVE_ID).equals("704") || (getString(R.string.COOPERATIVE_ID).equals("864")) || (getString(R.string.COOPERATIVE_ID)).equals("891")) {
            llLoanPayment.setVisibility(View.GONE);
        }

        // The presenter receives this fragment as its view. It reports back through
        // onSuccessMobileBanking, onInvalidResponseMobileBanking, showProgress and
        // dismissProgress.
        mobileBankingPresenter = new MobileBankingPresenterImpl(this);
        mProgressDialog = new TransparentProgressDialog(getActivity());

        declarations();
        sharedPreferences2 = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // The flag is false only until the first launch. It is written as soon as the request is
        // enqueued, not when a dialog appears, so later launches skip the automatic fetch whatever
        // its result was. Passing true means an empty list shows nothing.
        boolean isNewFeatureDialogShownAlready = sharedPreferences2.getBoolean("new_feature_dialog_shown", false);
        if (!isNewFeatureDialogShownAlready) {
            getLatestMessages(true);
            SharedPreferences.Editor editor = sharedPreferences2.edit();
            editor.putBoolean("new_feature_dialog_shown",true);
            editor.apply();
        }
        // A tap passes false, so getLatestMessages shows the empty dialog when there are no
        // messages, instead of showing nothing.
        ivLoginMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getLatestMessages(false);
            }
        });
        // Fetched at startup so that showDepositAccountList can read the account numbers from
        // preferences later without another request.
        getDepositStatementAccountList();
        // Cooperative 705 shows a fixed banner image in place of the slider and never requests
        // advertisements. All other IDs load the slider from the server.
        if (getString(R.string.COOPERATIVE_ID).equals("705")) {
            mSliderCv.setVisibility(View.GONE);
            bannerImage.setVisibility(View.VISIBLE);
            bannerImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.jyotipunja_banner));
            bannerImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            getAdvertisementData();
        }
        // Five more requests start here. Each shows the shared progress dialog again, and each
        // callback dismisses it.
        fetchCashbackDetails();
        getOffersCount();
        getNewsCount();
        fetchInternalMessagesCount();
        fetchExternalMessagesCount();
        return view;
    }

    /**
     * Fills the shared exitDialog with the exit layout. OK finishes the host activity. No resets
     * backFlag and closes the dialog.
     */
    private void showExitDialog() {
        exitDialog.setContentView(R.layout.dialoge_exit_confirmation);
        exitDialog.setCancelable(true);
        exitDialog.setCanceledOnTouchOutside(true);
        Window window = exitDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        MaterialButton dialog_confirmation_ok = exitDialog.findViewById(R.id.btn_chat_confirmation_dialog_ok);
        MaterialButton dialog_confirmation_no = exitDialog.findViewById(R.id.btn_chat_confirmation_dialog_cancel);
        dialog_confirmation_ok.setOnClickListener(v -> getActivity().finish());
        dialog_confirmation_no.setOnClickListener(v -> {
            backFlag = 0;
            exitDialog.dismiss();
        });
        exitDialog.show();
    }

    /**
     * Shows the number of internal messages, which is the size of the response's data list. For
     * example, three items display "3" and an empty list displays "0".
     */
    public void fetchInternalMessagesCount() {
        mProgressDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cooperativeID", getResources().getString(R.string.COOPERATIVE_ID));
            jsonObject.put("req_mobile",
                    new Gson().fromJson(GlobalState.singleton.getPREFS_VALID_USER_INFO(), RegisterReturn.class).getMobile());
            jsonObject.put("IMEI", imei);
            jsonObject.put("language", selectedLanguage.equalsIgnoreCase("ne") ? "NP" : "EN");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Builds a JWT from the JSON, then base64-encodes it three times. The next log line
        // reverses the steps with base64DecodeNtimes(…, 3) and decodeToJWT to show the payload.
        String encodedData =
                AppFunction.base64EncodeNtimes
                        (AppFunction.encodeToJWT(jsonObject), 3);
        Log.d("intDetailsEncoded==>", encodedData);
        Log.d("detailsDecoded==>", AppFunction.decodeToJWT(AppFunction.base64DecodeNtimes(encodedData, 3)));

        // The full endpoint URL is passed as the first argument, and the encoded payload as the
        // second.
        RestClient.getClient()
                .getInternalMessages("https://coop-service.example/mobilebanking/v2/api/ay123opZmV0Y2hJbnRlcm5hbE1lc3NhZ2Vz", encodedData)
                .enqueue(new Callback<InternalMessagesResponse>() {
                    @Override
                    public void onResponse(Response<InternalMessagesResponse> response) {
                        mProgressDialog.dismiss();
                        // An HTTP error (no body) is reported as a failed request.
                        if (response.body() == null) {
                            new CustomToastNew(getActivity()).showErrorToast("Server/Network Issue");
                            return;
                        }
                        // On a non-success status the server's own message is shown as an error
                        // toast, and the count keeps its previous text.
                        if (response.body().getStatus().equals("success")) {
                            Log.d("int_msg_response_detail", new Gson().toJson(response.body()));
                            if (response.body().getData().size() > 0) {
                                mInternalMsgCount.setText(String.valueOf(response.body().getData().size()));
                            } else {
                                mInternalMsgCount.setText("0");
                            }
                        } else {
                            new CustomToastNew(getActivity()).showErrorToast(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        mProgressDialog.dismiss();
                        new CustomToastNew(getActivity()).showErrorToast("Server/Network Issue");
                    }
                });
    }

    /**
     * Works like fetchInternalMessagesCount, except the payload has no language field and the
     * result goes into mExternalMsgCount.
     */
    public void fetchExternalMessagesCount() {
        mProgressDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cooperativeID", getResources().getString(R.string.COOPERATIVE_ID));
            jsonObject.put("req_mobile",
                    new Gson().fromJson(GlobalState.singleton.getPREFS_VALID_USER_INFO(), RegisterReturn.class).getMobile());
            jsonObject.put("IMEI", imei);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String encodedData =
                AppFunction.base64EncodeNtimes
                        (AppFunction.encodeToJWT(jsonObject), 3);
        Log.d("detailsEncoded==>", encodedData);
        Log.d("detailsDecoded==>", AppFunction.decodeToJWT(AppFunction.base64DecodeNtimes(encodedData, 3)));

        RestClient.getClient()
                .getExternalMessages("https://coop-service.example/mobilebanking/v2/api/ay123opZmV0Y2hFeHRlcm5hbE1lc3NhZ2Vz", encodedData)
                .enqueue(new Callback<ExternalMessagesResponse>() {
                    @Override
                    public void onResponse(Response<ExternalMessagesResponse> response) {
                        mProgressDialog.dismiss();
                        if (response.body() == null) {
                            new CustomToastNew(getActivity()).showErrorToast("Server/Network Issue");
                            return;
                        }
                        if (response.body().getStatus().equals("success")) {
                            Log.d("ext_msg_response_detail", new Gson().toJson(response.body()));
                            if (response.body().getData().size() > 0) {
                                mExternalMsgCount.setText(String.valueOf(response.body().getData().size()));
                            } else {
                                mExternalMsgCount.setText("0");
                            }
                        } else {
                            new CustomToastNew(getActivity()).showErrorToast(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        mProgressDialog.dismiss();
                        new CustomToastNew(getActivity()).showErrorToast("Server/Network Issue");
                    }
                });

    }

    /**
     * Sums getUnSeenCount over all entries into offersCount. For example, entries of 2, 0 and 5
     * add 7. A non-success status, a null body or a failure only logs and dismisses the progress
     * dialog, and shows no toast.
     */
    private void getOffersCount() {
        mProgressDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cooperativeID", getResources().getString(R.string.COOPERATIVE_ID));
            jsonObject.put("req_mobile",
                    new Gson().fromJson(GlobalState.singleton.getPREFS_VALID_USER_INFO(), RegisterReturn.class).getMobile());
            jsonObject.put("IMEI", imei);
            jsonObject.put("language", selectedLanguage.equalsIgnoreCase("ne") ? "NP" : "EN");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String encodedData =
                AppFunction.base64EncodeNtimes
                        (AppFunction.encodeToJWT(jsonObject), 3);
        Log.d("offers_count_encoded", encodedData);
        Log.d("offers_count_decoded", AppFunction.decodeToJWT(AppFunction.base64DecodeNtimes(encodedData, 3)));

        RestClient.getClient()
                .getDashBoardOffersCount("https://coop-service.example/mobilebanking/v2/api/ay123opZmV0Y2hBZHZlcnRpc2VtZW50Q291bnRz", encodedData)
                .enqueue(new Callback<OffersCountResponse>() {
                    @Override
                    public void onResponse(Response<OffersCountResponse> response) {
                        mProgressDialog.dismiss();
                        if (response.body() != null && response.body().getStatus().equals("success")) {
                            Log.d("offers_count_success", new Gson().toJson(response.body()));
                            // With no entries, the view shows "0" and offersCount is left as it
                            // was.
                            if (response.body().getData().size() > 0) {
                                for (int i = 0; i < response.body().getData().size(); i++) {
                                    offersCount += response.body().getData().get(i).getUnSeenCount();
                                }
                                mOffersCountTv.setText(String.valueOf(offersCount));
                            } else {
                                mOffersCountTv.setText("0");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        mProgressDialog.dismiss();
                        Log.d("slider_failure", String.valueOf(t.getLocalizedMessage()));
                    }
                });
    }

    /**
     * Asks for news counts with category_id "0". A successful response puts getTotalActiveCount of
     * its count data into the news badge. Any other outcome only dismisses the progress dialog.
     */
    private void getNewsCount() {
        mProgressDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cooperativeID", getResources().getString(R.string.COOPERATIVE_ID));
            jsonObject.put("req_mobile",
                    new Gson().fromJson(GlobalState.singleton.getPREFS_VALID_USER_INFO(), RegisterReturn.class).getMobile());
            jsonObject.put("IMEI", imei);
            jsonObject.put("category_id", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String encodedData =
                AppFunction.base64EncodeNtimes
                        (AppFunction.encodeToJWT(jsonObject), 3);
        Log.d("news_count_encoded", encodedData);
        Log.d("news_count_decoded", AppFunction.decodeToJWT(AppFunction.base64DecodeNtimes(encodedData, 3)));

        RestClient.getClient()
                .getNewsCount("https://coop-service.example/mobilebanking/v2/api/ay123opZmV0Y2hOZXdzRXZlbnRzQ291bnRz", encodedData)
                .enqueue(new Callback<NewsCountResponse>() {
                    @Override
                    public void onResponse(Response<NewsCountResponse> response) {
                        mProgressDialog.dismiss();
                        if (response.body() != null && response.body().getStatus().equals("success")) {
                            Log.d("news_count_success", new Gson().toJson(response.body()));
                            mNewsCountTv.setText(String.valueOf(response.body().getNewsCountData().getTotalActiveCount()));
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        mProgressDialog.dismiss();
                        Log.d("slider_failure", String.valueOf(t.getLocalizedMessage()));
                    }
                });
    }

    /**
     * Requests the cashback summary with is_details "0". The displayed amount is the total
     * commission minus the total tax.
     */
    private void fetchCashbackDetails() {
        mProgressDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cooperativeID", getResources().getString(R.string.COOPERATIVE_ID));
            jsonObject.put("req_mobile",
                    new Gson().fromJson(GlobalState.singleton.getPREFS_VALID_USER_INFO(), RegisterReturn.class).getMobile());
            jsonObject.put("IMEI", imei);
            jsonObject.put("is_details", "0");
            jsonObject.put("language", selectedLanguage.equalsIgnoreCase("ne") ? "NP" : "EN");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String encodedData =
                AppFunction.base64EncodeNtimes
                        (AppFunction.encodeToJWT(jsonObject), 3);
        Log.d("cashbackencoded", encodedData);
        Log.d("cashbackdecoded", AppFunction.decodeToJWT(AppFunction.base64DecodeNtimes(encodedData, 3)));

        RestClient.getClient()
                .getCashbackDetails("https://coop-service.example/mobilebanking/v2/api/ay123opZmVjdGhNeUNhc2hiYWNrRGV0YWlscw==", encodedData)
                .enqueue(new Callback<CashbackResponse>() {
                    @Override
                    public void onResponse(Response<CashbackResponse> response) {
                        // The whole Response object is logged here, before the null-body check.
                        Log.d("response", new Gson().toJson(response));
                        if (response.body() == null) {
                            mProgressDialog.dismiss();
                            return;
                        }
                        Log.d("getMessage", new Gson().toJson(response.body().getMessage()));
                        mProgressDialog.dismiss();
                        if (response.body().getStatus().equals("success")) {
                            Log.d("cashback_success", new Gson().toJson(response.body()));

                            // Net cashback, for example 150.50 − 20.25 = 130.25, shown as
                            // "130.25". The absolute value is displayed, so a net of 10 − 25 = −15
                            // appears as "15.00" with no sign.
                            double netCommission = response.body().getData().getTotalCommissionAmount() - response.body().getData().getTotalTaxAmount();
                            // When language is "NP", the formatted string is passed through
                            // UnicodeUtils.toNepali before display.
                            if (language.equals("NP")) {
                                tvCashbackAmt.setText(UnicodeUtils.toNepali(formatDecimal(Math.abs(netCommission))));
                            } else tvCashbackAmt.setText(formatDecimal(Math.abs(netCommission)));
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        mProgressDialog.dismiss();
                        Log.d("slider_failure", String.valueOf(t.getLocalizedMessage()));
                    }
                });
    }

    /**
     * Always two decimals, using DecimalFormat's default HALF_EVEN rounding. Java's DecimalFormat
     * keeps only the last grouping interval of the pattern, which here is three, so ICU's, which
     * keeps the lakh/crore grouping too, is used where the device has it: 1234567.8 becomes
     * "12,34,567.80".
     */
    public String formatDecimal(double val) {
        String pattern = "#,##,##,##,##,##0.00";
        // android.icu.text.DecimalFormat exists only from API 24 (N). Older devices fall back to
        // java.text.DecimalFormat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return new android.icu.text.DecimalFormat(pattern).format(val);
        DecimalFormat df = new DecimalFormat(pattern);
        return df.format(val);
    }

    /**
     * Fetches the login messages. When isNewFeatureDialog is true (the automatic first-launch
     * call), a non-empty list opens the features dialog and an empty one shows nothing. When false
     * (the icon tap), an empty or null list shows the empty dialog instead.
     */
    private void getLatestMessages(boolean isNewFeatureDialog) {
        mProgressDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cooperativeID", getResources().getString(R.string.COOPERATIVE_ID));
            jsonObject.put("req_mobile",
                    new Gson().fromJson(GlobalState.singleton.getPREFS_VALID_USER_INFO(), RegisterReturn.class).getMobile());
            jsonObject.put("IMEI", imei);
            jsonObject.put("language", selectedLanguage.equalsIgnoreCase("ne") ? "NP" : "EN");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String encodedData =
                AppFunction.base64EncodeNtimes
                        (AppFunction.encodeToJWT(jsonObject), 3);

        Log.d("login_encoded_data", encodedData);
        Log.d("login_decoded_data", AppFunction.decodeToJWT(AppFunction.base64DecodeNtimes(encodedData, 3)));

        RestClient.getClient()
                .fetchLoginMessages("https://coop-service.example/mobilebanking/v2/api/ay123opZmV0Y2hMb2dpbk1lc3NhZ2Vz", encodedData)
                .enqueue(new Callback<LoginMessageResponse>() {
                    @Override
                    public void onResponse(Response<LoginMessageResponse> response) {
                        Log.d("loginMessageResponse", new Gson().toJson(response.body()));
                        if (response.body() != null && response.body().getStatus().equals("success")) {
                            mProgressDialog.dismiss();
                            // The field is replaced before either dialog is shown. The dialog's
                            // adapter then gets this same list object.
                            loginMessageResponseArrayList = response.body().getData();
                            if (!isNewFeatureDialog) {
                                if (loginMessageResponseArrayList!= null && loginMessageResponseArrayList.size() > 0) {
                                    showNewFeaturesDialog(loginMessageResponseArrayList);
                                } else {
                                    showEmptyDialog();
                                }
                            } else {
                                if (loginMessageResponseArrayList!= null && loginMessageResponseArrayList.size() > 0) {
                                    showNewFeaturesDialog(loginMessageResponseArrayList);
                                }
                            }
                        } else {
                            // A non-success status or an HTTP error only hides the progress dialog,
                            // even on a user tap, so no empty dialog appears in that case.
                            mProgressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        mProgressDialog.dismiss();
                        Log.d("Failure ==>", String.valueOf(t.getLocalizedMessage()));
                    }
                });
    }

    /**
     * Fills emptyDialog with the "no messages" layout and texts. A tap outside, the back key or
     * the close icon dismisses it.
     */
    private void showEmptyDialog() {
        emptyDialog.setContentView(R.layout.dialog_empty_layout);
        emptyDialog.setCancelable(true);
        emptyDialog.setCanceledOnTouchOutside(true);
        Window window = emptyDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView closeBtn = emptyDialog.findViewById(R.id.closeDialog);
        TextView text = emptyDialog.findViewById(R.id.emptyDescriptionTV);
        TextView heading = emptyDialog.findViewById(R.id.emptyHeadingTV);
        text.setText(getString(R.string.no_messages_available_at_the_moment));
        heading.setText(getString(R.string.no_messages));
        closeBtn.setOnClickListener(v -> emptyDialog.dismiss());
        emptyDialog.show();
    }

    /**
     * The dialog is not cancelable, so only the skip text, the close icon or the dismissDialog
     * callback from the adapter closes it. Both callers pass only non-empty lists, so the title
     * takes the count form, for example "3 " followed by the new-feature string.
     */
    private void showNewFeaturesDialog(ArrayList<LoginMessageResponse.Data> loginMessageResponse) {
        Log.d("98898098", new Gson().toJson(loginMessageResponse));
        newFeaturesDialog.setContentView(R.layout.new_features_dialog);
        newFeaturesDialog.setCancelable(false);
        Window window = newFeaturesDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView closeBtn = newFeaturesDialog.findViewById(R.id.new_features_dialog_close_btn);
        TextView skip = newFeaturesDialog.findViewById(R.id.new_features_dialog_skip);
        RecyclerView rv = newFeaturesDialog.findViewById(R.id.new_features_dialog_rv);
        TextView title = newFeaturesDialog.findViewById(R.id.new_features_dialog_title_tv);
        if (loginMessageResponse.size() == 0) {
            title.setText(getString(R.string.new_feature_added));
        } else {
            title.setText(loginMessageResponse.size() + " " + getString(R.string.new_feature_added));
        }
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        newFeatureAdapter = new NewFeatureAdapter(getContext(), loginMessageResponse, this, this);
        // A new ItemTouchHelper with the shared simpleItemTouchCallback is attached to the new
        // RecyclerView each time this dialog is shown.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(rv);
        rv.setAdapter(newFeatureAdapter);
        skip.setOnClickListener(v -> {
            newFeaturesDialog.dismiss();
        });
        closeBtn.setOnClickListener(v -> {
            newFeaturesDialog.dismiss();
        });
        newFeaturesDialog.show();
    }

    /**
     * Drag flags 0 turn off dragging. Swipe flags allow swiping a row left or right, which leads
     * to the confirmation in onSwiped.
     */
    ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT) {

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Returning false means a row is never moved by dragging.
            return false;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            // The position is read when the swipe ends. Both buttons of the confirmation dialog
            // use this saved value later.
            int position = viewHolder.getAdapterPosition();
            Dialog chatDeleteTempDialog = new Dialog(viewHolder.itemView.getContext());
            chatDeleteTempDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            chatDeleteTempDialog.setContentView(R.layout.chat_confirmation_dialog);
            chatDeleteTempDialog.setCancelable(false);
            Window window = chatDeleteTempDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView message_tv = chatDeleteTempDialog.findViewById(R.id.chat_confirmation_dialog_text_tv);
            MaterialButton negative_button = chatDeleteTempDialog.findViewById(R.id.btn_chat_confirmation_dialog_cancel);
            MaterialButton positive_button = chatDeleteTempDialog.findViewById(R.id.btn_chat_confirmation_dialog_ok);
            message_tv.setText(R.string.want_to_make_as_seen);
            negative_button.setOnClickListener(v -> {
                // Cancel tells the adapter the row changed, so it is drawn back in place. Without
                // this, the swiped row would stay off screen.
                newFeatureAdapter.notifyItemChanged(position);
                chatDeleteTempDialog.dismiss();
            });
            positive_button.setOnClickListener(v -> {
                // OK removes the row through the adapter's removeAt at the saved position.
                newFeatureAdapter.removeAt(position);
                chatDeleteTempDialog.dismiss();
            });
            chatDeleteTempDialog.show();
        }

        @Override
        public void onChildDraw(@NonNull Canvas canvas, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // The row is drawn at a third of the finger's movement; a 300px swipe moves it 100px.
            // The background below uses the full dX, so it reaches further than the row itself.
            super.onChildDraw(canvas, recyclerView, viewHolder, dX / 3, dY, actionState, isCurrentlyActive);
            View itemView = viewHolder.itemView;
            int backgroundCornerOffset = 20;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                // Centers the icon vertically. For a row 120px high with a 24px icon, iconMargin
                // is 48, so the icon spans from the row's top + 48 to top + 72.
                int iconMargin = (itemView.getHeight() - icon.getIntrinsicHeight()) / 2;
                int iconTop = itemView.getTop() + (itemView.getHeight() - icon.getIntrinsicHeight()) / 2;
                int iconBottom = iconTop + icon.getIntrinsicHeight();
                if (dX > 0) { // Swiping to the right
                    // On a right swipe the icon runs from left + 12 to left + iconMargin. Its
                    // width comes from those two offsets, not from the icon's intrinsic width. The
                    // red area runs from the row's left edge to dX + 20 past it.
                    int iconLeft = itemView.getLeft() + 12;
                    int iconRight = itemView.getLeft() + iconMargin;
                    icon.setBounds(iconLeft, iconTop, iconRight, iconBottom);
                    background.setBounds(itemView.getLeft(), itemView.getTop(),
                            itemView.getLeft() + ((int) dX) + backgroundCornerOffset,
                            itemView.getBottom());

                } else if (dX < 0) { // Swiping to the left
                    // On a left swipe the icon sits iconMargin in from the right edge at its
                    // intrinsic width. The red area starts 20px before right + dX and ends at the
                    // row's right edge.
                    int iconLeft = itemView.getRight() - iconMargin - icon.getIntrinsicWidth();
                    int iconRight = itemView.getRight() - iconMargin;
                    icon.setBounds(iconLeft, iconTop, iconRight, iconBottom);

                    background.setBounds(itemView.getRight() + ((int) dX) - backgroundCornerOffset,
                            itemView.getTop(), itemView.getRight(), itemView.getBottom());
                } else { // view is unSwiped
                    // With no horizontal offset the background gets empty bounds, so nothing red
                    // is drawn.
                    background.setBounds(0, 0, 0, 0);
                }
            }
            background.draw(canvas);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT)
                icon.draw(canvas);
        }
    };


    /**
     * Matches the request code used in onCreateView. On a grant it fills imei, which only requests
     * built after this point will carry.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1788 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            telephonyInfo = TelephonyInfo.getInstance(getActivity());
            imei = telephonyInfo.getImsiSIM1();
        }
    }

    /**
     * Loads the slider with type_id "2". The payload has no mobile number or IMEI, and the
     * progress dialog is not used. A non-empty list shows the slider and hides the banner. An
     * empty list does the reverse. The adapter is set in both cases.
     */
    private void getAdvertisementData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cooperativeID", getResources().getString(R.string.COOPERATIVE_ID));

            jsonObject.put("type_id", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String encodedData =
                AppFunction.base64EncodeNtimes
                        (AppFunction.encodeToJWT(jsonObject), 3);
        Log.d("encodedData==>", encodedData);
        Log.d("decodedData==>", AppFunction.decodeToJWT(AppFunction.base64DecodeNtimes(encodedData, 3)));
        RestClient.getClient()
                .getNewsEvents("https://coop-service.example/mobilebanking/api/v2/fetchNewsInformation", encodedData)
                .enqueue(new Callback<News_Events_Model>() {
                    @Override
                    public void onResponse(Response<News_Events_Model> response) {
                        Log.d("response", new Gson().toJson(response));
                        // The HTTP status is checked before the body is read; an error has no body.
                        if (response.isSuccess()) {
                            if (response.body().getStatus().equals("success")) {
                                Log.d("Success_Response", new Gson().toJson(response.body()));
                                imageList = response.body().getData();
                                if (imageList.size() != 0) {
                                    bannerImage.setVisibility(View.GONE);
                                    mSliderCv.setVisibility(View.VISIBLE);
                                } else {
                                    bannerImage.setVisibility(View.VISIBLE);
                                    mSliderCv.setVisibility(View.GONE);
                                }
                                Log.d("imageList", new Gson().toJson(imageList));
                                advertisementSliderAdapter = new AdvertisementSliderAdapter(getActivity(), imageList);
                                sliderView.setSliderAdapter(advertisementSliderAdapter);
                            }
                        } else {
                            Log.d("slider_failure", response.message());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        Log.d("slider_failure", String.valueOf(t.getLocalizedMessage()));
                    }
                });
    }

    private void declarations() {
        llLoanEnquiry.setOnClickListener(this);
    }

    /**
     * Chooses an action by the tapped view's id. Ids that share a screen fall through to one case.
     * Any id not listed, including the views that have no listener attached, falls to the empty
     * default.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_bankTransfer:
            case R.id.tv_BankTransfer:
                startActivity(new Intent(getContext(), BankTransferActivity.class));
                break;
            case R.id.ll_cashlessBanking:
                startActivity(new Intent(getContext(), MerchantActivity.class));
                break;
            case R.id.llMessages:
                startActivity(new Intent(getActivity(), MessagesActivity.class));
                break;
            case R.id.llNewsEvents:
                startActivity(new Intent(getActivity(), NewsEventDynamicActivity.class));
                break;
            case R.id.llOffers:
                startActivity(new Intent(getActivity(), OffersAdsActivity.class));
                // Offers and cashback are the only cases that finish the host activity after
                // starting the new screen.
                getActivity().finish();
                break;
            case R.id.ll_flightBook:
            case R.id.tv_BookFlight:
                startActivity(new Intent(getActivity(), FlightNewActivity.class));
                break;
            case R.id.ll_tv:
            case R.id.tv_Tv:
                startActivity(new Intent(getContext(), TvActivity.class));
                break;
            case R.id.ll_adsl:
            case R.id.tv_ADSL:
                startActivity(new Intent(getActivity(), ADSLPaymentActivity.class));
                break;
            case R.id.ll_landline:
            case R.id.tv_Landline:
                startActivity(new Intent(getContext(), LandlineActivity.class));
                break;
            case R.id.ll_khanepani:
            case R.id.tv_Khanepani:
                startActivity(new Intent(getContext(), KhanepaniActivity.class));
                break;
            case R.id.ll_nea:
            case R.id.tv_NEA:
                startActivity(new Intent(getContext(), NEAOnlineActivity.class));
                break;
            case R.id.cv_cashback:
                startActivity(new Intent(getActivity(), CashbackActivity.class));
                getActivity().finish();
                break;
            case R.id.ll_internet:
            case R.id.tv_Internet:
                startActivity(new Intent(getActivity(), InternetActivity.class));
                break;
            case R.id.ll_wallet:
            case R.id.tv_Wallet:
                startActivity(new Intent(getActivity(), WalletActivity.class));
                break;
            case R.id.ll_mobileTopup:
            case R.id.tv_topUp:
                startActivity(new Intent(getActivity(), OnlineTopUpActivity.class));
                break;

            case R.id.ll_bankFundTransfer:
            case R.id.tv_BankFundTransfer:
                startActivity(new Intent(getActivity(), BankFundTransferNewActivity.class));
                break;

            // bankingType has to be set before the PIN dialog opens, because onPinEntered reads it
            // to build the request. Mini statement uses "mst", balance uses "bal".
            case R.id.ll_miniStatement:
            case R.id.textView5:
                bankingType = "mst";
                mobileBankingDialog();
                break;
            case R.id.ll_balInquiry:
            case R.id.textView6:
                bankingType = "bal";
                mobileBankingDialog();
                break;
            case R.id.ll_more:
            case R.id.textView8:
                startActivity(new Intent(getActivity(), MobileBankingActivity.class));
                break;
            case R.id.ll_missedCall:
                missedCallBanking();
                break;
            // The deposit statement takes a different path: an account is picked from the stored
            // list first, then the PIN-only dialog opens, and its callback is
            // onPinEntered(String).
            case R.id.ll_depositStatement:
            case R.id.textView7:
                bankingType = "dstatement";
                showDepositAccountList();
                break;
            case R.id.iv_notification:
                startActivity(new Intent(getContext(), NotificationHistoryActivity.class));
                break;
            case R.id.ll_schoolPayment:
            case R.id.tv_schoolPayment:
                startActivity(new Intent(getContext(), SchoolPaymentActivity.class));
                break;
            case R.id.ll_insurance:
            case R.id.tv_insurance:
                startActivity(new Intent(getContext(), InsuranceCountersActivity.class));
                break;
            case R.id.llLoanPayment:
            case R.id.tv_LoanPayment:
            case R.id.btnLoanPayment:
                startActivity(new Intent(getActivity(), LoanPaymentActivity.class));
                break;
            case R.id.tv_ViewDocuments:
            case R.id.btnViewDocuments:
                startActivity(new Intent(getActivity(), DocumentListActivity.class));
                break;
            case R.id.ll_loanEnquiry:
                startActivity(new Intent(getActivity(), LoanTypeActivity.class));
                break;
            case R.id.logout_btn:
                showLogoutConfirmationDialog();
                break;
            default:
                break;


        }
    }

    /**
     * Reuses exitDialog with the logout layout. OK calls GlobalState.logoutUser, starts
     * MainActivity and finishes the host activity, in that order. Cancel only closes the dialog.
     */
    private void showLogoutConfirmationDialog() {
        exitDialog.setContentView(R.layout.dialog_logout_confirmation);
        exitDialog.setCancelable(true);
        exitDialog.setCanceledOnTouchOutside(true);
        Window window = exitDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        MaterialButton dialog_confirmation_ok = exitDialog.findViewById(R.id.btn_chat_confirmation_dialog_ok);
        MaterialButton dialog_confirmation_no = exitDialog.findViewById(R.id.btn_chat_confirmation_dialog_cancel);
        dialog_confirmation_ok.setOnClickListener(v -> {
            exitDialog.dismiss();
            GlobalState.singleton.logoutUser();
            startActivity(new Intent(getActivity(), MainActivity.class));
            requireActivity().finish();
        });
        dialog_confirmation_no.setOnClickListener(v -> exitDialog.dismiss());
        exitDialog.show();
    }

    /**
     * Fetches the user's deposit accounts and stores two lists in preferences. On failure or a
     * non-success status, what was stored before stays unchanged.
     */
    private void getDepositStatementAccountList() {
        mProgressDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cooperativeID", getResources().getString(R.string.COOPERATIVE_ID));
            jsonObject.put("req_mobile",
                    new Gson().fromJson(GlobalState.singleton.getPREFS_VALID_USER_INFO(), RegisterReturn.class).getMobile());
            jsonObject.put("IMEI", imei);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String encodedData =
                AppFunction.base64EncodeNtimes
                        (AppFunction.encodeToJWT(jsonObject), 3);
        Log.d("depositDataEncoded", encodedData);
        Log.d("decoded_data", AppFunction.decodeToJWT(AppFunction.base64DecodeNtimes(encodedData, 3)));

        RestClient.getClient()
                .getDepositStatementAccounts("https://coop-service.example/mobilebanking/api/v2/fetchMyAccountList", encodedData)
                .enqueue(new Callback<DepositAccountListModel>() {
                    @Override
                    public void onResponse(Response<DepositAccountListModel> response) {
                        if (response.body() != null && response.body().getStatus().equals("success")) {
                            mProgressDialog.dismiss();
                            Log.d("accountList", new Gson().toJson(response.body()));
                            List<String> accountNumList = new ArrayList<>();
                            List<String> accessCodeList = new ArrayList<>();
                            depositAccList = response.body().getData();
                            // Sorts by access code, ignoring case. For example, "b02" and "A01"
                            // become "A01", "b02". Both lists below are built from this one order,
                            // so they stay matched by index.
                            Collections.sort(depositAccList, new Comparator<DepositAccountListModel.Data>() {
                                @Override
                                public int compare(DepositAccountListModel.Data lhs, DepositAccountListModel.Data rhs) {
                                   return lhs.getAccessCode().compareToIgnoreCase(rhs.getAccessCode());
                                }
                            });
                            Log.d("depositAccList", new Gson().toJson(depositAccList));
                            for (DepositAccountListModel.Data data : depositAccList) {
                                accountNumList.add(data.getAccountNumber());
                                accessCodeList.add(data.getAccessCode());
                            }

                            Log.d("accessCode", new Gson().toJson(accessCodeList));
                            Log.d("accNumber", new Gson().toJson(accountNumList));
                            //Storing data in shared preference
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            Gson gson = new Gson();
                            String json = gson.toJson(accountNumList);
                            String json2 = gson.toJson(accessCodeList);
                            editor.putString(accNumKey,json);
                            editor.putString(accessCodeKey, json2);
                            editor.apply();
                        } else {
                            Log.d("accessCodeResponseError", new Gson().toJson(response.body()));
                            mProgressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        mProgressDialog.dismiss();
                        Log.d("Failure ==>", String.valueOf(t.getLocalizedMessage()));
                    }
                });

    }

    /**
     * Shows a non-cancelable PIN prompt for an account. OK accepts a PIN of 5 or more characters,
     * for example "12345", and opens DepositStatementActivity with the PIN and account number. A
     * shorter one such as "1234" gets a toast and the dialog stays open.
     */
    public void openPinAlertDialog(String accountNumber, ArrayList<DepositAccountListModel.Data> depositAccList) {
        AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
        LayoutInflater layoutInflater = this.getLayoutInflater();
        View accountDialogLayout = layoutInflater.inflate(R.layout.dialog_pin_validation, null);
        build.setView(accountDialogLayout);
        build.setCancelable(false);


        EditText account_pin_et = accountDialogLayout.findViewById(R.id.dialog_pin_validation_edit_text);
        Button ok_btn = accountDialogLayout.findViewById(R.id.dialog_pin_validation_okay_button);
        Button cancel_btn = accountDialogLayout.findViewById(R.id.dialog_pin_validation_cancel_button);

        alertDialog = build.create();
        ok_btn.setOnClickListener(v -> {
            if (!account_pin_et.getText().toString().isEmpty() && account_pin_et.getText().toString().length() >= 5 ) {
                alertDialog.dismiss();
                Intent intent = new Intent(getActivity(), DepositStatementActivity.class);
                intent.putExtra("pin", account_pin_et.getText().toString());
                intent.putExtra("account_number", accountNumber);
                startActivity(intent);
            } else {
                Toast.makeText(getActivity(), "Please fill all fields", Toast.LENGTH_SHORT).show();
            }
        });
        // Cancel also closes the shared progress dialog if it is still showing, then closes the
        // prompt.
        cancel_btn.setOnClickListener(v -> {
            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
            alertDialog.dismiss();
        });
        alertDialog.show();
    }

    /**
     * Reads the account numbers stored by getDepositStatementAccountList and offers them in a list
     * dialog. A missing key or an empty array shows the deposit-statement error toast instead.
     */
    public void showDepositAccountList() {
        //Getting accNumJson from shared preferences
        sharedPreferences = (getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE));
        String accNumJson = sharedPreferences.getString(accNumKey, null);
        if(accNumJson != null) {
            //converting json to array list
            Gson gson = new Gson();
            ArrayList<String> accNumList = gson.fromJson(accNumJson, new TypeToken<ArrayList<String>>() {
            }.getType());
            Log.d("accNumList", new Gson().toJson(accNumList));
            if (accNumList.size()>0){
                AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
                build.setTitle(getResources().getString(R.string.your_deposit_account));
                String[] depositAccList = accNumList.toArray(new String[0]);
                build.setItems(depositAccList, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row index, and the dialog's items come from the same
                        // list, so this gives the chosen account number.
                        selected_acc_num = accNumList.get(which);
                        Log.d("selected_acc_num", selected_acc_num);
                        showPinDialog();
                    }
                });
                AlertDialog ad = build.create();
                ad.show();
            }
            else {
                new CustomToastNew(getActivity()).showErrorToast(getActivity().getString(R.string.deposit_statement_error_msg));
            }
        }
        else {
            new CustomToastNew(getActivity()).showErrorToast(getActivity().getString(R.string.deposit_statement_error_msg));
        }

    }

    /**
     * PinOnlyFragment reports back through onPinEntered(String pin), which uses bankingType and
     * selected_acc_num set earlier.
     */
    private void showPinDialog() {
        PinOnlyFragment pinDialogFragment = new PinOnlyFragment(DashboardFragment.this);
        pinDialogFragment.show(getActivity().getSupportFragmentManager(), "deposit_statement");
    }


    private void mobileBankingDialog() {
        // PinDialogFragment calls back onPinEntered(pin, accessCode, tag). The third
        // argument is not read; the bankingType field is used instead.
        PinDialogFragment mobileBankingDialogFragment = new PinDialogFragment(DashboardFragment.this);
        mobileBankingDialogFragment.show(getActivity().getSupportFragmentManager(), "mobile_banking");
    }

    /**
     * Opens the missed-call dialog. The balance entry is hidden when its number is empty, and the
     * top-up entry is always shown. Each tap sends an ACTION_VIEW intent with a tel: URI to open
     * that number.
     */
    private void missedCallBanking() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        LayoutInflater layoutInflater = this.getLayoutInflater();
        View accountDialogLayout = layoutInflater.inflate(R.layout.dialog_missed_call_banking, null);
        builder.setView(accountDialogLayout);
        final android.app.AlertDialog alertDialog1 = builder.create();
        alertDialog1.setCancelable(true);
        alertDialog1.show();
        LinearLayout balance_inquiry = accountDialogLayout.findViewById(R.id.missed_call_banking_balance_inquiry);
        LinearLayout topup = accountDialogLayout.findViewById(R.id.missed_call_banking_topup);
        ImageView cancel_image = accountDialogLayout.findViewById(R.id.cancelBtn_missedCallBanking);
        cancel_image.setOnClickListener(v -> alertDialog1.dismiss());
        if (getResources().getString(R.string.missed_call_balance).isEmpty()) {
            balance_inquiry.setVisibility(View.GONE);
        } else {
            balance_inquiry.setVisibility(View.VISIBLE);
        }
        balance_inquiry.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("tel:" + getResources().getString(R.string.missed_call_balance)));
            startActivity(intent);
        });
        topup.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("tel:" + getResources().getString(R.string.missed_call_topup)));
            startActivity(intent);
        });
    }

    /**
     * Called by the presenter on success; shows the server message in a blocking dialog.
     */
    @Override
    public void onSuccessMobileBanking(MessageAndStatus messageAndStatus) {
        openSuccessDialog(messageAndStatus);
        Log.e("messageStatus", new Gson().toJson(messageAndStatus));
    }

    /**
     * Dismisses the shared progress dialog, then shows the message in a non-cancelable dialog that
     * only its Okay button closes.
     */
    public void openSuccessDialog(MessageAndStatus messageAndStatus) {
        mProgressDialog.dismiss();
        AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
        build.setMessage(messageAndStatus.getMessage());
        Log.e("askas", new Gson().toJson(messageAndStatus.getMessage()));
        build.setCancelable(false);
        build.setPositiveButton("Okay",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        alertDialog = build.create();
        alertDialog.show();
    }

    @Override
    public void onInvalidResponseMobileBanking(MessageAndStatus messageAndStatus) {
        Toast.makeText(getActivity(), messageAndStatus.getMessage(), Toast.LENGTH_LONG).show();
    }

    /**
     * Only the MOBILE_BANKING case shows the dialog. dismissProgress below handles only that case
     * too.
     */
    @Override
    public void showProgress(GlobalServiceCase globalServiceCase) {
        switch (globalServiceCase) {
            case MOBILE_BANKING:
                mProgressDialog.show();
                break;
        }
    }

    @Override
    public void dismissProgress(GlobalServiceCase globalServiceCase) {
        switch (globalServiceCase) {
            case MOBILE_BANKING:
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                break;
        }
    }

    @Override
    public void onScreenPause() {
        mobileBankingPresenter.onScreenPause();
    }

    @Override
    public void onServerNetworkIssue(GlobalServiceCase globalServiceCase) {
        Toast.makeText(getActivity(), "Server/Network Issue", Toast.LENGTH_LONG).show();
    }


    @Override
    public void AccessCode(String access_code) {
        this.access_code = access_code;
    }

    /**
     * Called by PinDialogFragment with a PIN and an access code. Either one empty gives a toast.
     * For "dstatement" it opens DepositStatementActivity with the code, the selected account, the
     * PIN and the stored account list. For "mst" and "bal" it calls the mobile banking endpoint.
     */
    @Override
    public void onPinEntered(String pin, String accessCode, String tag) {
        if (pin.length() < 1) {
            Toast.makeText(getContext(), "Please fill all fields", Toast.LENGTH_LONG).show();
        } else if (accessCode.isEmpty()) {
            Toast.makeText(getContext(), "Please fill all fields", Toast.LENGTH_LONG).show();
        } else if (bankingType.equals("dstatement")) {
            Intent intent = new Intent(getActivity(), DepositStatementActivity.class);
            intent.putExtra("access_code", accessCode);
            intent.putExtra("account_number", selected_acc_num);
            intent.putExtra("pin", pin);
            intent.putExtra("account_list", depositAccList);
            startActivity(intent);
        }
        else {
            callMobileBankingAPI(pin, accessCode);
        }
    }

    /**
     * Sends the PIN, the access code and bankingType as "type". On success it opens
     * MiniStatementDialog with the response data and the same bankingType. A non-success status
     * shows the server's message, and a null body or a failure shows a generic error.
     */
    private void callMobileBankingAPI(String pin, String accessCode) {
        mProgressDialog.show();
        Log.d("jsdjsdbjsdb", "https://coop-service.example/mobilebanking/api/v2/mobileBankingOnline");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cooperativeID", getResources().getString(R.string.COOPERATIVE_ID));
            jsonObject.put("req_mobile",
                    new Gson().fromJson(GlobalState.singleton.getPREFS_VALID_USER_INFO(), RegisterReturn.class).getMobile());
            jsonObject.put("IMEI", imei);
            jsonObject.put("access_code", accessCode);
            jsonObject.put("pin", pin);
            jsonObject.put("type", bankingType);
            jsonObject.put("language", selectedLanguage.equalsIgnoreCase("ne") ? "NP" : "EN");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The payload carries the PIN, so it is not logged
        String encodedData =
                AppFunction.base64EncodeNtimes
                        (AppFunction.encodeToJWT(jsonObject), 3);
        RestClient.getClient()
                .mobileBanking("https://coop-service.example/mobilebanking/api/v2/mobileBankingOnline", encodedData)
                .enqueue(new Callback<MobileBankingResponse>() {
                    @Override
                    public void onResponse(Response<MobileBankingResponse> response) {
                        if (response.body() == null) {
                            mProgressDialog.dismiss();
                            new CustomToastNew(getActivity()).showErrorToast("Server/Network Issue");
                            return;
                        }
                        if (response.body().getStatus().equals("success")) {
                            mProgressDialog.dismiss();
                            Log.d("Conv_response", new Gson().toJson(response.body()));

                            miniStatementDialog = new MiniStatementDialog(getActivity(), response.body().getData(), bankingType);
                            miniStatementDialog.show(getActivity().getSupportFragmentManager(), miniStatementDialog.getTag());
                        } else {
                            mProgressDialog.dismiss();
                            Log.d("Conv", response.body().getMessage());
                            new CustomToastNew(getActivity()).showErrorToast(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        mProgressDialog.dismiss();
                        Log.d("failureResssss", String.valueOf(t.getLocalizedMessage()));
                        new CustomToastNew(getActivity()).showErrorToast("Server/Network Issue");
                    }
                });
    }

    /**
     * Called by NewFeatureAdapter to mark a login message as seen. It uses no progress dialog and
     * only logs the response, so the dialog's list stays as the adapter leaves it.
     */
    @Override
    public void callMessageSeenStatusApi(String message_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cooperativeID", getResources().getString(R.string.COOPERATIVE_ID));
            jsonObject.put("req_mobile",
                    new Gson().fromJson(GlobalState.singleton.getPREFS_VALID_USER_INFO(), RegisterReturn.class).getMobile());
            jsonObject.put("IMEI", imei);
            jsonObject.put("message_id", message_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String encodedData = AppFunction.base64EncodeNtimes(AppFunction.encodeToJWT(jsonObject), 3);
        Log.d("message_encoded_data", encodedData);
        Log.d("message_decoded_data", AppFunction.decodeToJWT(AppFunction.base64DecodeNtimes(encodedData, 3)));

        RestClient.getClient()
                .updateSeenStatusOfLoginMessage("https://coop-service.example/mobilebanking/v2/api/ay123opdXBkYXRlTG9naW5NZXNzYWdlU2VlblN0YXR1cw==", encodedData)
                .enqueue(new Callback<MessageAndStatus>() {
                    @Override
                    public void onResponse(Response<MessageAndStatus> response) {
                        Log.d("SeenStatusResponse", new Gson().toJson(response.body()));
                        if (response.body() != null && response.body().getStatus().equals("success")) {

                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        Log.d("Failure ==>", String.valueOf(t.getLocalizedMessage()));
                    }
                });
    }

    /**
     * Lets the adapter close the non-cancelable features dialog.
     */
    @Override
    public void dismissDialog() {
        newFeaturesDialog.dismiss();
    }

    /**
     * Callback from PinOnlyFragment. A non-empty PIN opens DepositStatementActivity only when
     * bankingType is "dstatement". Any other type does nothing, and no access code is sent.
     */
    @Override
    public void onPinEntered(String pin) {
        if (pin.length() < 1) {
            Toast.makeText(getContext(), "Please fill all fields", Toast.LENGTH_LONG).show();
        } else if (bankingType.equals("dstatement")) {
            Intent intent = new Intent(getActivity(), DepositStatementActivity.class);
            intent.putExtra("account_number", selected_acc_num);
            intent.putExtra("pin", pin);
            intent.putExtra("account_list", depositAccList);
            startActivity(intent);
        }
    }
}

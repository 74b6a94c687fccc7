/*
 * Sends a login request and reports the outcome to an ILoginView. postDataForLogin shows progress,
 * packs the User into JSON, signs it as a JWT, Base64-encodes that three times and posts it as the
 * data field. The callback then dismisses progress and calls exactly one of onSuccessLogin,
 * onInvalidLogin or onServerNetworkIssue. The pending call is kept so that onScreenPause can
 * cancel it.
 */
package com.mitavel.mdabali.PresenterImpl;

import android.util.Log;

import com.google.gson.Gson;
import com.mitavel.mdabali.Helper.GlobalServiceCase;
import com.mitavel.mdabali.Pojo.LoginResponse;
import com.mitavel.mdabali.Pojo.RegisterReturn;
import com.mitavel.mdabali.Pojo.User;
import com.mitavel.mdabali.Presenter.LoginPresenter;
import com.mitavel.mdabali.RetroFitHelper.RestClient;
import com.mitavel.mdabali.View.ILoginView;
import com.mitavel.mdabali.Wiring.AppFunction;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;

public class LoginPresenterImpl implements LoginPresenter {
    ILoginView iLoginView;
    /**
     * Holds only the latest login call; a second postDataForLogin replaces it, so only the newest
     * call can be cancelled.
     */
    Call<LoginResponse> loginCall;

    public LoginPresenterImpl(ILoginView iLoginView) {
        this.iLoginView = iLoginView;
    }

    @Override
    public void postDataForLogin(User user) {
        iLoginView.showProgress(GlobalServiceCase.USER_LOGIN);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cooperativeID", user.getCooperativeID());
            jsonObject.put("mobileno", user.getMobileNumber());
            jsonObject.put("pin", user.getPin());
            jsonObject.put("IMEI", user.getImei());
            jsonObject.put("installationId", user.getTokenId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each Base64 pass makes the text about a third longer, rounded up to a multiple of four:
        // a 3-character text becomes 4, then 8, then 12 characters.
        String base64Encoded = AppFunction.base64EncodeNtimes(AppFunction.encodeToJWT(jsonObject), 3);

        loginCall = RestClient.getClient().postDataForLogin("https://coop-bank.example/mobilebanking/api/v2/loginUser", base64Encoded);
        loginCall.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Response<LoginResponse> response) {
                iLoginView.dismissProgress(GlobalServiceCase.USER_LOGIN);
                LoginResponse body = response.body();
                Log.d("login_response", new Gson().toJson(body));
                // A missing body, or a body without a status, counts as an invalid login with
                // nothing passed to the view.
                if (body == null || body.getStatus() == null) {
                    iLoginView.onInvalidLogin(null);
                    return;
                }
                // Success needs the status to equal exactly "success" (case-sensitive) and a user
                // detail to copy; any other status passes the body to onInvalidLogin.
                if (body.getStatus().equals("success") && body.getUserdetail() != null) {
                    LoginResponse.Userdetail detail = body.getUserdetail();
                    iLoginView.onSuccessLogin(body,
                            new RegisterReturn(detail.getUsername(), detail.getMobile(), detail.getCustomercode()));
                } else {
                    iLoginView.onInvalidLogin(body);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                iLoginView.dismissProgress(GlobalServiceCase.USER_LOGIN);
                iLoginView.onServerNetworkIssue(GlobalServiceCase.USER_LOGIN);
            }
        });
    }

    @Override
    public void onScreenPause() {
        if (loginCall != null) {
            loginCall.cancel();
        }
    }
}

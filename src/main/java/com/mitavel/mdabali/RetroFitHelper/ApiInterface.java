/*
 * Declares the form-encoded POST calls the app makes. Each takes a full URL and one "data" form
 * field, and returns a Call whose body Gson turns into the named response type. A Call does
 * nothing until execute or enqueue is invoked, and each Call runs only once, so a retry needs a
 * clone or a new Call from RestClient.getClient().
 */
package com.mitavel.mdabali.RetroFitHelper;

import com.mitavel.mdabali.Activities.Cashback.Model.CashbackResponse;
import com.mitavel.mdabali.Activities.DepositStatement.Model.DepositAccountListModel;
import com.mitavel.mdabali.Activities.LoginMessage.LoginMessageResponse;
import com.mitavel.mdabali.Activities.Messages.ExternalMessagesResponse.ExternalMessagesResponse;
import com.mitavel.mdabali.Activities.Messages.InternalMessagesResponse.InternalMessagesResponse;
import com.mitavel.mdabali.Activities.MobileBanking.MobileBankingResponse;
import com.mitavel.mdabali.Activities.NewsEventDynamic.NewsCountResponse.NewsCountResponse;
import com.mitavel.mdabali.Activities.OffersAds.Model.OffersCount.OffersCountResponse;
import com.mitavel.mdabali.Activities.Tv.MeroTv.MeroTvModel;
import com.mitavel.mdabali.Pojo.LoginImageResponse;
import com.mitavel.mdabali.Pojo.LoginResponse;
import com.mitavel.mdabali.Pojo.MessageAndStatus;
import com.mitavel.mdabali.Pojo.Receive.Confirm_Websurfer_Payment_Model;
import com.mitavel.mdabali.Pojo.Receive.News_Events_Model;
import com.mitavel.mdabali.Pojo.Receive.WorldLinkResponse;
import com.mitavel.mdabali.Pojo.ResetPinResponse;
import com.mitavel.mdabali.ReRegister.ReRegisterV2Response;

import retrofit.Call;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.Url;

// Every call posts the encoded JSON as the form field "data" to the full URL it is given.
// (Retrofit 2.0.0-beta1 takes @Url only with an empty @POST value.)
public interface ApiInterface {

    @FormUrlEncoded
    @POST("")
    Call<LoginResponse> postDataForLogin(@Url String url, @Field("data") String data);

    @FormUrlEncoded
    @POST("")
    Call<LoginImageResponse> fetchLoginImage(@Url String url, @Field("data") String data);

    @FormUrlEncoded
    @POST("")
    Call<ResetPinResponse> resetPin(@Url String url, @Field("data") String data);

    @FormUrlEncoded
    @POST("")
    Call<ReRegisterV2Response> reRegisterV2(@Url String url, @Field("data") String data);

    @FormUrlEncoded
    @POST("")
    Call<ReRegisterV2Response> verifyOTP(@Url String url, @Field("data") String data);

    @FormUrlEncoded
    @POST("")
    Call<WorldLinkResponse> getWorldLinkUserDetails(@Url String url, @Field("data") String data);

    @FormUrlEncoded
    @POST("")
    Call<WorldLinkResponse> doWorldLinkPaymentRequest(@Url String url, @Field("data") String data);

    @FormUrlEncoded
    @POST("")
    Call<Confirm_Websurfer_Payment_Model> confirmMeroTVPayment(@Url String url, @Field("data") String data);

    @FormUrlEncoded
    @POST("")
    Call<MeroTvModel> getMeroTVUserDetails(@Url String url, @Field("data") String data);

    @FormUrlEncoded
    @POST("")
    Call<InternalMessagesResponse> getInternalMessages(@Url String url, @Field("data") String data);

    @FormUrlEncoded
    @POST("")
    Call<ExternalMessagesResponse> getExternalMessages(@Url String url, @Field("data") String data);

    @FormUrlEncoded
    @POST("")
    Call<OffersCountResponse> getDashBoardOffersCount(@Url String url, @Field("data") String data);

    @FormUrlEncoded
    @POST("")
    Call<NewsCountResponse> getNewsCount(@Url String url, @Field("data") String data);

    @FormUrlEncoded
    @POST("")
    Call<CashbackResponse> getCashbackDetails(@Url String url, @Field("data") String data);

    @FormUrlEncoded
    @POST("")
    Call<LoginMessageResponse> fetchLoginMessages(@Url String url, @Field("data") String data);

    @FormUrlEncoded
    @POST("")
    Call<News_Events_Model> getNewsEvents(@Url String url, @Field("data") String data);

    @FormUrlEncoded
    @POST("")
    Call<DepositAccountListModel> getDepositStatementAccounts(@Url String url, @Field("data") String data);

    @FormUrlEncoded
    @POST("")
    Call<MobileBankingResponse> mobileBanking(@Url String url, @Field("data") String data);

    @FormUrlEncoded
    @POST("")
    Call<MessageAndStatus> updateSeenStatusOfLoginMessage(@Url String url, @Field("data") String data);
}

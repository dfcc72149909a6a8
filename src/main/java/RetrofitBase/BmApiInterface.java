/*
 * Declares the server endpoints as a Retrofit interface. Each method only describes a request, and
 * nothing is sent until the returned Call is executed or enqueued. All but the image download send
 * a form-encoded POST to a path relative to the Retrofit instance's base URL, with the map's
 * entries as the body and the version tag in the X-App-Version header. Constants.CONSTVERSION
 * builds a tag of that form, and Constants.constructApiUrlMap builds a map that carries the
 * session's id, token and app version. The converter that the Retrofit instance is built with
 * parses each reply into the named response class.
 */
package RetrofitBase;

import java.util.Map;

import com.seldenor.model.api.entity.TrustBadgeParserNew;

import model.MembershipPackage;
import model.PaymentOrder;
import model.PaymentPackagesResponse;

import parser.DeviceListResponse;
import parser.LoginResponse;
import parser.PrivacyOptionsResponse;
import response.MessageResponse;
import response.PaymentTrackResponse;
import response.VoipUpdateResponse;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;
import okhttp3.ResponseBody;

/**
 * The server's calls. The first argument of each is the version tag ("id~versioncode" and the
 * like), sent as a header.
 */
public interface BmApiInterface {
    /**
     * Header name used by every method below, so changing it here changes the header of all
     * requests at once.
     */
    String VERSION = "X-App-Version";

    /**
     * The FieldMap rule holds for every method here: Retrofit throws IllegalArgumentException when
     * it builds the request if the map has a null key or a null value, so callers must put empty
     * strings in place of nulls.
     */
    @FormUrlEncoded
    @POST("membership/autorenewal")
    Call<MessageResponse> autorenewelMembership(@Header(VERSION) String version, @FieldMap Map<String, String> params);

    /**
     * Sends the login code. Login is three calls that share LoginResponse: this one sends the
     * code, validateotp checks what the member typed, and loginresendotp asks for the code again.
     */
    @FormUrlEncoded
    @POST("login/sendotp")
    Call<LoginResponse> getloginmatriid(@Header(VERSION) String version, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("login/validateotp")
    Call<LoginResponse> validateotp(@Header(VERSION) String version, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("login/resendotp")
    Call<LoginResponse> loginresendotp(@Header(VERSION) String version, @FieldMap Map<String, String> params);

    /**
     * This reply, and those of paymenttrack and setphoneprivacy, are all read as
     * PaymentTrackResponse, so a field added to that class is parsed for all three.
     */
    @FormUrlEncoded
    @POST("profile/editrequest")
    Call<PaymentTrackResponse> editrequestcall(@Header(VERSION) String version, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("trustbadge/list")
    Call<TrustBadgeParserNew> getTrustBadges(@Header(VERSION) String version, @FieldMap Map<String, String> params);

    /**
     * The push-receipt report and the call-status report share VoipUpdateResponse with
     * upDateDeviceVoIpCall below.
     */
    @FormUrlEncoded
    @POST("notification/track")
    Call<VoipUpdateResponse> push_notification_track(@Header(VERSION) String version, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("call/status")
    Call<VoipUpdateResponse> insertCallStatus(@Header(VERSION) String version, @FieldMap Map<String, String> params);

    /** A push's image, from its full address. */
    @GET
    Call<ResponseBody> getNotificationImage(@Url String url);

    /**
     * Fetches the package list. AppState.mobPaymentPKGDetails is the field that keeps a package
     * list as JSON for the payment pages.
     */
    @FormUrlEncoded
    @POST("payment/packages")
    Call<PaymentPackagesResponse> getpaymentpackagesdet(@Header(VERSION) String version, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("payment/track")
    Call<PaymentTrackResponse> paymenttrack(@Header(VERSION) String version, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("member/dashboard")
    Call<MembershipPackage> memberdashboard(@Header(VERSION) String version, @FieldMap Map<String, String> params);

    /**
     * Asks the server for an order, which is read as PaymentOrder. Like every call here, it needs
     * the version header and the field map.
     */
    @FormUrlEncoded
    @POST("payment/order")
    Call<PaymentOrder> generatePayTMChecksum(@Header(VERSION) String version, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("privacy/options")
    Call<PrivacyOptionsResponse> getphoneprivacy(@Header(VERSION) String version, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("privacy/set")
    Call<PaymentTrackResponse> setphoneprivacy(@Header(VERSION) String version, @FieldMap Map<String, String> params);

    /**
     * getDeviceList reads the member's registered call devices, and upDateDeviceVoIpCall writes
     * this device's entry; both go to the voip paths.
     */
    @FormUrlEncoded
    @POST("voip/devices")
    Call<DeviceListResponse> getDeviceList(@Header(VERSION) String version, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("voip/device")
    Call<VoipUpdateResponse> upDateDeviceVoIpCall(@Header(VERSION) String version, @FieldMap Map<String, String> params);
}

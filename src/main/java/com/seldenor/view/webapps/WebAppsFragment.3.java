package com.seldenor.view.webapps;

import RetrofitBase.BmApiInterface;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Telephony;
import android.util.Log;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.seldenor.AppState;
import com.seldenor.R;
import com.seldenor.WebViewActivity;
import com.seldenor.common.Constants;
import com.seldenor.databinding.FragmentWebAppsBinding;
import com.seldenor.upgrade.PaymentOptions;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;

import converter.ApiResponseListener;
import converter.ApiManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

import model.MembershipPackage;
import model.PaymentOrder;
import model.PaymentTrackResponse;
import payment.PaymentSession;
import storage.EventBuilder;
import api.ApiParamsBuilder;

/**
 * Dashboard fragment hosting the web app. It pushes locally stored profile state into the page and
 * starts the share, SMS consent and payment flows.
 */
public class WebAppsFragment extends Fragment implements ApiResponseListener {

    public FragmentWebAppsBinding mBinding;

    private int pckid, pckrate;
    private String pckname, pckgdiscountrate;

    private FusedLocationProviderClient mFusedLocationClient = null;
    private LocationCallback mLocationCallback = null;

    private String profileVideoEventData = "";

    /**
     * The API proxy is created when the fragment is constructed, from the shared Retrofit
     * instance.
     */
    private BmApiInterface RetroApiCall = ApiManager.getInstance().getRetrofit().create(BmApiInterface.class);
    /**
     * API responses are routed back to this fragment.
     */
    private ApiResponseListener mListener = this;

    /**
     * Collects profile-completeness flags from local storage on a new thread and passes them to
     * the web page as one JavaScript callback. Only keys whose stored value differs from the "not
     * set" default are included.
     */
    private void sendPCSData() {
        Runnable uploadMatches = new Runnable() {
            @Override
            public void run() {
                try {
                    String photoUpdateVal = (String) new EventBuilder("RememberPassword").get("Photo_available", null);
                    String trustBadIdentity = (String) new EventBuilder("RememberPassword").get("IdentityBadgeVerified", "0");
                    int astroUpdateVal = (int) new EventBuilder("RememberPassword").get("Horoscope_available", 0);
                    String ppStatus = (String) new EventBuilder("RememberPassword").get("PP_Status", null);
                    String sibling = (String) new EventBuilder("RememberPassword").get("Sibling_Details", null);
                    Long annualIncome = (Long) new EventBuilder("RememberPassword").get("Annual_income", 0L);
                    String startype = (String) new EventBuilder("RememberPassword").get("Star", "");
                    String trustbadgeStatus = (String) new EventBuilder("RememberPassword").get("TrustBadgeVerified", "0");
                    String photosProtect = (String) new EventBuilder("RememberPassword").get("Mem_Photo_protected", null);
                    String pcsorigMxBgd = (String) new EventBuilder("RememberPassword").get("Organization_id", "0");
                    String pcsorigMxIgd = (String) new EventBuilder("RememberPassword").get("Institiude_id", "0");
                    String pcs_smoking = (String) new EventBuilder("RememberPassword").get("Smoking", "0");
                    String pcs_drink = (String) new EventBuilder("RememberPassword").get("Drinking", "0");
                    String pcs_foodhabit = (String) new EventBuilder("RememberPassword").get("Eating", "0");
                    String pcs_hobbies = (String) new EventBuilder().get("HOBBIESINTEREST", "N");
                    String pcs_father_occ = (String) new EventBuilder("RememberPassword").get("FatherOccupation", "");
                    String pcs_mother_occ = (String) new EventBuilder("RememberPassword").get("MotherOccupation", "");
                    int takesurvey = (int) new EventBuilder().get("takesurvey_" + AppState.getInstance().getMemberMatriID(), 0);
                    int countryselcted = (int) new EventBuilder().get(Constants.COUNTRY_SELECTED_KEY, 0);
                    int country_code_key = (int) new EventBuilder().get(Constants.COUNTRY_CODE_KEY, 0);
                    // "Photo_avail" comes from the default store and is sent as AddPhoto. It is
                    // separate from "Photo_available" above, which is sent as PCSAddPhoto.
                    String android_v13_perm = (String) new EventBuilder().get("Photo_avail", null);
                    JSONObject event_name = new JSONObject();
                    if (photoUpdateVal != null && !photoUpdateVal.equalsIgnoreCase("N")) {
                        event_name.put("PCSAddPhoto", photoUpdateVal);
                        String photoThumb = (String) AppState.getInstance().getMemberStats().get("PHOTOTHUMB");
                        if (photoThumb != null && !photoThumb.equals("")) {
                            event_name.put("photo_url", photoThumb);
                        }
                    }
                    if (!trustBadIdentity.equalsIgnoreCase("0"))
                        event_name.put("PCSIdentity", trustBadIdentity);
                    if (astroUpdateVal > 0)
                        event_name.put("PCSAddHoro", astroUpdateVal);
                    if (ppStatus != null && !ppStatus.equals("0"))
                        event_name.put("PCSPPSet", ppStatus);
                    if (sibling != null && !sibling.equals("0"))
                        event_name.put("PCSSibling", sibling);
                    // The Long is unboxed, and only a value of exactly 1 is sent.
                    if (annualIncome == 1)
                        event_name.put("PCSAnnualIncome", annualIncome);
                    if (startype.equals("1")) {
                        event_name.put("PCSStarRaasi", startype);
                    }
                    if (trustbadgeStatus.equals("1")) {
                        event_name.put("PCSTrustBadge", trustbadgeStatus);
                    }
                    if (photosProtect != null) {
                        event_name.put("PhotoProtected", photosProtect);
                    }
                    if (!pcsorigMxBgd.equals("0")) {
                        event_name.put("PCSOrganization", pcsorigMxBgd);
                    }
                    if (!pcsorigMxIgd.equals("0")) {
                        event_name.put("PCSInstitution", pcsorigMxIgd);
                    }
                    if (!pcs_smoking.equals("0")) {
                        event_name.put("PCSSmoking", pcs_smoking);
                    }
                    if (!pcs_drink.equals("0")) {
                        event_name.put("PCSDrinking", pcs_drink);
                    }
                    if (!pcs_foodhabit.equals("0")) {
                        event_name.put("PCSEating", pcs_foodhabit);
                    }
                    if (!pcs_hobbies.equalsIgnoreCase("N")) {
                        event_name.put("PCSHobbies", pcs_hobbies);
                    }
                    if (!pcs_father_occ.equals("") && !pcs_father_occ.equals("0")) {
                        event_name.put("PCSFatherOccupation", pcs_father_occ);
                    }
                    if (!pcs_mother_occ.equals("") && !pcs_mother_occ.equals("0")) {
                        event_name.put("PCSMotherOccupation", pcs_mother_occ);
                    }

                    if (android_v13_perm != null && !android_v13_perm.equalsIgnoreCase("N")) {
                        event_name.put("AddPhoto", android_v13_perm);
                    }
                    // The tap count is read and rewritten in the "RememberPassword" store, but the
                    // value sent below is read from the default store. An empty stored value
                    // becomes "0" and anything else becomes "1".
                    String primefromser = (String) new EventBuilder("RememberPassword").get("PRIMETOGGLETAPCOUNT", "");
                    if (primefromser.isEmpty()) {
                        new EventBuilder("RememberPassword").put("PRIMETOGGLETAPCOUNT", "0");
                    } else {
                        new EventBuilder("RememberPassword").put("PRIMETOGGLETAPCOUNT", "1");
                    }
                    event_name.put("PRIMEENABLED", (String) new EventBuilder().get("PRIMETOGGLE", "0"));
                    // Reset right after it is read, so an enabled toggle is reported once and
                    // later calls send "0".
                    new EventBuilder().put("PRIMETOGGLE", "0");
                    event_name.put("PRIMETOGGLETAPCOUNT", (String) new EventBuilder().get("PRIMETOGGLETAPCOUNT", "0"));
                    event_name.put("EIPMPENDINGCNT", (String) new EventBuilder().get("EIPMPENDINGCNT", "0"));
                    event_name.put("SURVEYFLAG", takesurvey);
                    if (country_code_key != 0)
                        event_name.put("MobileCountryCode", country_code_key);
                    if (countryselcted != 0)
                        event_name.put("CountrySelected", countryselcted);
                    if (profileVideoEventData != null && !profileVideoEventData.equals("")) {
                        event_name.put("ProfileVideoAdded", profileVideoEventData);
                        // Cleared once sent, so the same video event is reported only on this
                        // call.
                        profileVideoEventData = "";
                    }
                    if (AppState.getInstance().videoProfileUploading != null &&
                            (AppState.getInstance().videoProfileUploading.equals(AppState.STATUS_UPLOAD_INPROGRESS) ||
                                    AppState.getInstance().videoProfileUploading.equals(AppState.STATUS_UPLOAD_COMPLETED))) {

                        // This overwrites any ProfileVideoAdded value set just above, because
                        // JSONObject.put replaces the key. An upload in progress sends "2" and a
                        // completed upload sends "3".
                        if (AppState.getInstance().videoProfileUploading.equals(AppState.STATUS_UPLOAD_INPROGRESS)) {
                            event_name.put("ProfileVideoAdded", "2");
                        } else if (AppState.getInstance().videoProfileUploading.equals(AppState.STATUS_UPLOAD_COMPLETED)) {
                            event_name.put("ProfileVideoAdded", "3");
                        }
                    }
                    // Nothing is sent if no key qualified, or if the fragment is no longer
                    // attached to an activity.
                    if (event_name.length() > 0 && getActivity() != null) {
                        JSONObject PcsEvent = new JSONObject();
                        try {
                            PcsEvent.put("event_name", event_name);
                            PcsEvent.put("value", "1");
                            Log.e("PCS-ALLEVENT", PcsEvent.toString());
                            // This work runs on a background thread, so the WebView call is posted
                            // back to the UI thread. The page receives
                            // appCallbackFunc({"event_name": {...}, "value": "1"}).
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mBinding.wvWebApps.loadUrl("javascript:appCallbackFunc(" + PcsEvent.toString() + ")");
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The permissions list is cleared only when an event was actually posted.
                        Constants.permissionsList.clear();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        new Thread(uploadMatches).start();
    }

    /**
     * Same callback shape as sendPCSData, but it carries only verification badges. A badge is sent
     * only when its stored value is neither empty nor "0".
     */
    private void sendTrustbadgeData() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String trustBadIdentity = (String) new EventBuilder("RememberPassword").get("IdentityBadgeVerified", "0");
                    String trustbadgeStatus = (String) new EventBuilder("RememberPassword").get("TrustBadgeVerified", "0");
                    String trustProfile = (String) new EventBuilder("RememberPassword").get("ProfileBadgeVerified", "0");
                    String trustEducation = (String) new EventBuilder("RememberPassword").get("EducationBadgeVerified", "0");
                    String salaryBadge = (String) new EventBuilder("RememberPassword").get("SalaryBadgeVerified", "0");
                    JSONObject event_name = new JSONObject();
                    if (!trustBadIdentity.equals("") && !trustBadIdentity.equals("0"))
                        event_name.put("Identity", trustBadIdentity);
                    if (!trustbadgeStatus.equals("") && !trustbadgeStatus.equals("0"))
                        event_name.put("TrustBadge", trustbadgeStatus);
                    if (!trustProfile.equals("") && !trustProfile.equals("0"))
                        event_name.put("ProfileBadge", trustProfile);
                    if (!trustEducation.equals("") && !trustEducation.equals("0"))
                        event_name.put("EducationBadge", trustEducation);
                    if (!salaryBadge.equals("") && !salaryBadge.equals("0"))
                        event_name.put("SalaryBadge", salaryBadge);
                    if (event_name.length() > 0 && getActivity() != null) {
                        JSONObject PcsEvent = new JSONObject();
                        try {
                            PcsEvent.put("event_name", event_name);
                            PcsEvent.put("value", "1");
                            // Only the inner badge object is logged, not the full payload.
                            Log.e("Trustbadge-ALLEVENT", event_name.toString());
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mBinding.wvWebApps.loadUrl("javascript:appCallbackFunc(" + PcsEvent.toString() + ")");
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    private void setHederPromoText() {
        try {
            String festivalContent = (String) new EventBuilder().get("FESTIVALCONENT_DASHBOARD", "");
            // Non-empty festival content replaces the greeting and is rendered as HTML. Otherwise
            // the hour picks the greeting: 0–11 morning, 12–15 afternoon, 16–20 evening, 21–23
            // night. Together these cover every HOUR_OF_DAY value.
            if (festivalContent != null && festivalContent.equals("")) {
                Calendar c = Calendar.getInstance();
                int timeOfDay = c.get(Calendar.HOUR_OF_DAY);
                if (timeOfDay >= 0 && timeOfDay < 12) {
                    mBinding.template.dashlayout.tvPromoLbl.setText(getResources().getString(R.string.good_morning));
                } else if (timeOfDay >= 12 && timeOfDay < 16) {

                    mBinding.template.dashlayout.tvPromoLbl.setText(getResources().getString(R.string.good_aftenoon));
                } else if (timeOfDay >= 16 && timeOfDay < 21) {
                    mBinding.template.dashlayout.tvPromoLbl.setText(getResources().getString(R.string.good_evening));

                } else if (timeOfDay >= 21 && timeOfDay < 24) {
                    mBinding.template.dashlayout.tvPromoLbl.setText(getResources().getString(R.string.good_night));

                }
            } else {
                mBinding.template.dashlayout.tvPromoLbl.setText(Constants.fromAppHtml(festivalContent));
            }
            mBinding.template.dashlayout.tvName.setText(AppState.getInstance().getMemberName());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setProfilePic() {
        if (AppState.getInstance().getMemberStats() != null) {
            String avathar = (String) AppState.getInstance().getMemberStats().get("PHOTOTHUMB");
            // This stays 0 when the gender is neither "M" nor "F".
            int defImg = 0;
            // Photos under /tmp/ are still awaiting validation
            if (AppState.getInstance().getMemberGender().equals("M"))
                if (avathar.contains("/tmp/"))
                    defImg = R.drawable.male_under_val;
                else
                    defImg = R.drawable.ic_m_avadhar_round;
            else if (AppState.getInstance().getMemberGender().equals("F"))
                if (avathar.contains("/tmp/"))
                    defImg = R.drawable.female_under_val;
                else
                    defImg = R.drawable.ic_f_avadhar_round;
            // A photo still under validation is loaded with an empty URL, so only the placeholder
            // shows. Members with frommobverifyskip set to 1 never get their photo loaded here.
            if (AppState.getInstance().getMemberStats() != null && ((String) AppState.getInstance().getMemberStats().get("PHOTOAVAILABLE")).equals("Y") && AppState.getInstance().frommobverifyskip != 1) {
                if (avathar.contains("/tmp/"))
                    Constants.loadGlideImage(getActivity(), "", mBinding.template.dashlayout.ivProfilePic, 0, defImg, 1);
                else
                    Constants.loadGlideImage(getActivity(), avathar, mBinding.template.dashlayout.ivProfilePic, 0, defImg, 1);
            } else {
                // With zero photos, the validation-aware placeholder is used. Otherwise the plain
                // avatar is used, and any gender other than "M" gets the female one.
                if (AppState.getInstance().getMemberStats() != null && Integer.valueOf((String) AppState.getInstance().getMemberStats().get("NOOFPHOTOS")) == 0) {
                    Constants.loadGlideImage(getActivity(), "", mBinding.template.dashlayout.ivProfilePic, 0, defImg, 1);
                } else {
                    int noPicImg = 0;
                    if (AppState.getInstance().getMemberGender().equals("M")) {
                        noPicImg = R.drawable.ic_m_avadhar;
                    } else {
                        noPicImg = R.drawable.ic_f_avadhar;
                    }
                    Constants.loadGlideImage(getActivity(), "", mBinding.template.dashlayout.ivProfilePic, 0, noPicImg, 1);
                }
            }
        }
        // The premium tag shows only for member type "P".
        if (AppState.getInstance().getMemberType().equals("P")) {
            mBinding.template.dashlayout.ivPremiumTag.setVisibility(View.VISIBLE);
        } else
            mBinding.template.dashlayout.ivPremiumTag.setVisibility(View.GONE);
        // The header greeting and name are refreshed every time the picture is set.
        setHederPromoText();
    }

    private void shareProfile(Activity activity, String shareText) {
        try {
            ArrayList<Intent> targetedShareIntents = new ArrayList<Intent>();
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("text/plain");
            List<ResolveInfo> resInfo = activity.getPackageManager().queryIntentActivities(share, 0);
            if (!resInfo.isEmpty()) {
                for (ResolveInfo info : resInfo) {
                    final String packageName = info.activityInfo.packageName;
                    String smsPackageName = Telephony.Sms.getDefaultSmsPackage(activity.getApplicationContext());
                    Log.e("PACKAGENAME", "PACKAGENAME" + packageName);
                    if (packageName.contains("com.whatsapp") || (smsPackageName != null && packageName.contains(smsPackageName)) || packageName.contains("com.android.email") || packageName.contains("com.bsb.hike") || packageName.contains("com.google.android.gm") || packageName.contains("com.tencent.mm") || packageName.contains("com.google.android.apps.docs")) {
                        Intent targetedShare = new Intent();
                        targetedShare.setComponent(new ComponentName(packageName, info.activityInfo.name));
                        targetedShare.setAction(Intent.ACTION_SEND);
                        targetedShare.setType("text/plain");
                        targetedShare.putExtra(Intent.EXTRA_TEXT, shareText);
                        targetedShare.putExtra(Intent.EXTRA_SUBJECT, shareText.substring(0, shareText.indexOf("http")));
                        targetedShare.setPackage(packageName);
                        // This Drive upload activity is left out even though its package matched
                        // the list above.
                        if (!info.activityInfo.name.equalsIgnoreCase("com.google.android.apps.docs.shareitem.UploadSharedItemActivity"))
                            targetedShareIntents.add(targetedShare);
                    }
                }
                Intent chooserIntent = new Intent();
                // Below Android 10, the first collected intent becomes the chooser target and is
                // removed from the list, so the rest are offered as extra initial choices.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Share profile with");
                } else {
                    // From Android 10 on, the chooser wraps the last collected intent, and the
                    // whole list, that one included, is still passed as initial intents.
                    for (int i = 0; i < targetedShareIntents.size(); i++) {
                        chooserIntent = Intent.createChooser(targetedShareIntents.get(i), "Share profile with");
                    }
                }
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[0]));
                activity.startActivityForResult(chooserIntent, 222);
            }
        } catch (Exception e) {
        }
    }


    private void startSmsOtpReceiver(String mobileNum) {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android 8 on, the receiver is registered with the SmsRetriever send
                // permission, so it only accepts broadcasts from a sender holding that permission.
                requireActivity().registerReceiver(otpReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
            } else {
                requireActivity().registerReceiver(otpReceiver, intentFilter);
            }
            FragmentActivity activity = requireActivity();
            SmsRetrieverClient client = SmsRetriever.getClient(activity);
            // Passing a number limits the consent prompt to messages from that sender. Null or
            // empty accepts any sender.
            if (mobileNum != null && !mobileNum.isEmpty()) {
                client.startSmsUserConsent(mobileNum);
            } else
                client.startSmsUserConsent(null);
        } catch (Exception e) {
        }
    }

    private void startUPIPayment(PaymentOrder paymentReq) {
        Intent webviewintent = new Intent(getActivity(), WebViewActivity.class);
        // The UPI flag is set before launch, and WebViewActivity is told the order comes from
        // Razorpay.
        PaymentSession.razorpayUpi = 1;
        webviewintent.putExtra("currency", paymentReq.CURRENCY);
        webviewintent.putExtra("from_razorpay", true);
        webviewintent.putExtra("amount", paymentReq.TXN_AMOUNT);
        webviewintent.putExtra("order_id", paymentReq.ORDER_ID);
        startActivity(webviewintent);
    }

    private void stopLocationUpdates() {
        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
    }

    private void subscribeMemberShip(MembershipPackage memberShip) {
        new EventBuilder().put("UpgradePackageIDForPay", pckid);
        Bundle extras = new Bundle();
        extras.putString("urlConstant", "subscriptions");
        String sent_from = "";
        PaymentSession.packageId = pckid;
        // Only packages 101, 58 and 270 map to a sent_from code. Any other id sends an empty
        // string.
        if (pckid == 101)
            sent_from = "82";
        else if (pckid == 58)
            sent_from = "81";
        else if (pckid == 270)
            sent_from = "99";
        // The tracking request is keyed as "<matriId>~<version code>". Its response comes back to
        // this fragment under request id 1219.
        Call<PaymentTrackResponse> call = RetroApiCall.paymenttrack(AppState.getInstance().getMemberMatriID() + "~" + Constants.APPVERSIONCODE, Constants.constructApiUrlMap(new ApiParamsBuilder().build(1219, new String[]{"2", "", sent_from})));
        ApiManager.getInstance().enqueue(call, mListener, 1219);
        // The country falls back to "IN" when CN is null or empty.
        if (AppState.getInstance().CN != null && !AppState.getInstance().CN.equals(""))
            PaymentSession.countryCode = AppState.getInstance().CN;
        else PaymentSession.countryCode = "IN";
        PaymentSession.packageCurrency = memberShip.ADDONPKGINFO.PKGCURRENCY;
        PaymentSession.razorpayUpi = memberShip.RAZORPAYUPI;
        String phoneNo = memberShip.PAYMENTHELPLINE.PHONENO1;
        // A null helpline number keeps whatever PaymentSession already held.
        if (null != phoneNo) {
            PaymentSession.helplinePhone = phoneNo;
        }
        AppState.getInstance().removal_flag = memberShip.REMOVALFLAG;
        PaymentSession.citrusPayGatewayStatus = memberShip.ADDONPKGINFO.CITRUSPAY.CITRUSPAYGATEWAYSTATUS;
        // Mobile and email are stored only in encrypted form, and only when present. A null value
        // leaves the earlier stored value in place.
        if (null != memberShip.MOBILENO) {
            new EventBuilder().put("Mem_Mobile", Constants.getEncryptText(memberShip.MOBILENO));
        }
        if (null != memberShip.EMAILID) {
            new EventBuilder().put("Mem_Email", Constants.getEncryptText(memberShip.EMAILID));
        }
        PaymentSession.citrusPayDebitCardStatus = memberShip.ADDONPKGINFO.CITRUSPAY.CITRUSPAYDEBITCARDSTATUS;
        PaymentSession.citrusPayCreditCardStatus = memberShip.ADDONPKGINFO.CITRUSPAY.CITRUSPAYCREDITCARDSTATUS;
        PaymentSession.citrusPayNetBankingStatus = memberShip.ADDONPKGINFO.CITRUSPAY.CITRUSPAYNETBANKINGSTATUS;
        PaymentSession.creditMasterCardStatus = memberShip.ADDONPKGINFO.CITRUSPAY.CITRUSPAYCREDITCARDLIST.MASTERCARDSTATUS;
        PaymentSession.creditVisaCardStatus = memberShip.ADDONPKGINFO.CITRUSPAY.CITRUSPAYCREDITCARDLIST.VISACARDSTATUS;
        PaymentSession.creditMaestroCardStatus = memberShip.ADDONPKGINFO.CITRUSPAY.CITRUSPAYCREDITCARDLIST.MASTEROCARDSTATUS;
        PaymentSession.creditAmexCardStatus = memberShip.ADDONPKGINFO.CITRUSPAY.CITRUSPAYCREDITCARDLIST.AMEXCARDSTATUS;
        PaymentSession.creditDiscoverCardStatus = memberShip.ADDONPKGINFO.CITRUSPAY.CITRUSPAYCREDITCARDLIST.DISCOVERCARDSTATUS;
        PaymentSession.debitMasterCardStatus = memberShip.ADDONPKGINFO.CITRUSPAY.CITRUSPAYDEBITCARDLIST.MASTERCARDSTATUS;
        PaymentSession.debitVisaCardStatus = memberShip.ADDONPKGINFO.CITRUSPAY.CITRUSPAYDEBITCARDLIST.VISACARDSTATUS;
        PaymentSession.debitMaestroCardStatus = memberShip.ADDONPKGINFO.CITRUSPAY.CITRUSPAYDEBITCARDLIST.MASTEROCARDSTATUS;
        PaymentSession.debitAmexCardStatus = memberShip.ADDONPKGINFO.CITRUSPAY.CITRUSPAYDEBITCARDLIST.AMEXCARDSTATUS;
        PaymentSession.debitDiscoverCardStatus = memberShip.ADDONPKGINFO.CITRUSPAY.CITRUSPAYDEBITCARDLIST.DISCOVERCARDSTATUS;
        PaymentSession.jusPayCreditCardStatus = memberShip.ADDONPKGINFO.CITRUSPAY.JUSPAYCREDITCARDSTATUS;
        PaymentSession.jusPayDebitCardStatus = memberShip.ADDONPKGINFO.CITRUSPAY.JUSPAYDEBITCARDSTATUS;

        // PaymentSession is fully filled before PaymentOptions starts. The intent itself carries
        // only the package name, currency, prices and id.
        Intent paymentOptionsIntent = new Intent(getActivity(), PaymentOptions.class);
        paymentOptionsIntent.putExtra("PCKGNAME", pckname);
        paymentOptionsIntent.putExtra("PCKGCURRENCY", memberShip.ADDONPKGINFO.PKGCURRENCY);
        paymentOptionsIntent.putExtra("PCKGPRICE", pckrate);
        paymentOptionsIntent.putExtra("PCKGPRICEVALUE", pckgdiscountrate);
        paymentOptionsIntent.putExtra("PKGID", pckid);
        startActivity(paymentOptionsIntent);
    }


}

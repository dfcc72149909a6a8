/*
 * Shows a payment-incomplete popup that lets the user retry a failed payment or choose doorstep
 * collection. onCreate requests the payment package details (request 1111), and onReceiveResult,
 * also reached from onReceiveError, reveals the dialog and copies gateway and card settings from
 * the reply into static fields of PaymentSession and ChooseUpgradePackages. Both action buttons
 * work out a package id from a stored value or from AppState, and subscribeMemberShip sends a
 * tracking call (1219) and opens UpgradeMain with the serialized reply. Every exit path sets
 * WebAppsFragment.InterMediatePageStatus, turning 1 into 2 and any other value into 0, before
 * finishing.
 */
package com.seldenor;

import RetrofitBase.BmApiInterface;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldenor.common.AnalyticsManager;
import com.seldenor.common.Config;
import com.seldenor.common.Constants;
import com.seldenor.home.BaseExtendActivity;
import com.seldenor.upgrade.ChooseUpgradePackages;
import com.seldenor.upgrade.UpgradeMain;
import com.seldenor.view.webapps.WebAppsFragment;

import converter.ApiResponseListener;
import converter.ApiManager;

import retrofit2.Call;
import retrofit2.Response;

import model.PaymentPackagesResponse;
import response.PaymentTrackResponse;

import payment.PaymentSession;

import storage.EventBuilder;

import params.ApiParamsBuilder;

public class RetryPayment extends BaseExtendActivity implements View.OnClickListener, ApiResponseListener {

    /**
     * Retrofit service built once in the constructor from the shared ApiManager; both the packages
     * request and the tracking request go through it.
     */
    private BmApiInterface RetroApiCall;
    /**
     * Passed to enqueue so each reply comes back to onReceiveResult or onReceiveError together
     * with its request code.
     */
    private ApiResponseListener mListener = this;
    private ImageView close_activity, img_retry;
    private LinearLayout payment_success_progressbar, linear_dialog;
    private TextView doorstep, fail_textview, fail_textview1, skip_text, pay_retry;
    /**
     * Gson form of the last parsed packages reply, handed to UpgradeMain as "APIResults"; it stays
     * null until onReceiveResult parses a reply.
     */
    private String jsonInString;

    public RetryPayment() {
        RetroApiCall = ApiManager.getInstance().getRetrofit().create(BmApiInterface.class);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back gets the same status mapping as the skip and close buttons, and returning true
        // keeps the default back handling from running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (WebAppsFragment.InterMediatePageStatus == 1) {
                WebAppsFragment.InterMediatePageStatus = 2;
            } else {
                WebAppsFragment.InterMediatePageStatus = 0;
            }
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before setContentView, so this call
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retry_payment);
        close_activity = findViewById(com.seldenor.R.id.close_activity);
        img_retry = findViewById(R.id.img_retry);
        fail_textview1 = findViewById(R.id.fail_textview1);
        doorstep = findViewById(R.id.doorstep);
        fail_textview = findViewById(R.id.fail_textview);
        skip_text = findViewById(R.id.skip_text);
        pay_retry = findViewById(R.id.pay_retry);
        // The country code comes from AppState when it is non-null and non-empty; otherwise it
        // falls back to the fixed default "IN".
        if (AppState.getInstance().CN != null && !AppState.getInstance().CN.equals("")) {
            PaymentSession.countryCode = AppState.getInstance().CN;
        } else {
            PaymentSession.countryCode = "IN";
        }
        doorstep.setOnClickListener(this);
        close_activity.setOnClickListener(this);
        skip_text.setOnClickListener(this);
        pay_retry.setOnClickListener(this);
        payment_success_progressbar = findViewById(R.id.payment_success_progressbar);
        linear_dialog = findViewById(R.id.linear_dialog);

        // With Failure_flag 1 the AppState package id is stored under "UpgradePackageIDForPay", so
        // a later button tap reads it back and takes the branch for stored ids above 0.
        if (AppState.getInstance().Failure_flag == 1) {
            new EventBuilder().put("UpgradePackageIDForPay", AppState.getInstance().Package_id);
            new EventBuilder().put("FAILURE_SECOND_BANNER", 1);
        }

        // Without a network no request is sent; the dialog is only made visible in
        // onReceiveResult, which this path never reaches.
        if (Config.getInstance().isNetworkAvailable()) {
            payment_success_progressbar.setVisibility(View.VISIBLE);
            new Bundle().putString("urlConstant", "payments");
            Call<PaymentPackagesResponse> payment;
            // The two branches differ only in the OTHERPAYSOURCE value, 68 when Failure_flag is 1
            // and 70 otherwise; both use code 1111, the only code onReceiveResult acts on.
            if (AppState.getInstance().Failure_flag == 1) {

                payment = RetroApiCall.getpaymentpackagesdet(Constants.CONSTVERSION(),Constants.constructApiUrlMap(new ApiParamsBuilder().build(1111, new String[] {"OTHERPAYSOURCE", "68"})));
                ApiManager.getInstance().enqueue(payment, mListener, 1111);
            } else {

                payment = RetroApiCall.getpaymentpackagesdet(Constants.CONSTVERSION(),Constants.constructApiUrlMap(new ApiParamsBuilder().build(1111, new String[] {"OTHERPAYSOURCE", "70"})));
                ApiManager.getInstance().enqueue(payment, mListener, 1111);
            }
        }
        // Sent on every create, whether or not the request went out.
        AnalyticsManager.sendEvent("Payment-Promo_Popup_BM", "Trans-Incomplete-Popup", "Opened");
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.skip_text:
            // Skip and close share one path: record "Skip", map the status, and finish without
            // opening any upgrade screen.
            case com.seldenor.R.id.close_activity:
                AnalyticsManager.sendEvent("Payment-Promo_Popup_BM", "Trans-Incomplete-Popup", "Skip");
                // For example, a status of 1 becomes 2, while 0, 2 or any other value becomes 0.
                WebAppsFragment.InterMediatePageStatus = WebAppsFragment.InterMediatePageStatus == 1 ? 2 : 0;
                finish();
                break;
            case R.id.doorstep:
                // 5 marks a retry started from the doorstep collection option
                AppState.getInstance().faliure_click_type = 5;
                // A stored "UpgradePackageIDForPay" above 0 takes priority. Package_id is used only when the
                // stored value is 0 and Failure_flag is 1. In any other case no upgrade screen
                // opens and the activity just finishes.
                int pkgIdforRetry = ((int) new EventBuilder().get("UpgradePackageIDForPay",0));
                if (AppState.getInstance().Failure_flag == 1 && pkgIdforRetry == 0) {
                    subscribeMemberShip(AppState.getInstance().Package_id);
                }else if(pkgIdforRetry > 0){
                    subscribeMemberShip(pkgIdforRetry);
                }
                WebAppsFragment.InterMediatePageStatus = WebAppsFragment.InterMediatePageStatus == 1 ? 2 : 0;
                finish();
                break;
            case R.id.pay_retry:
                // Resolves the package id in the same way as doorstep, but faliure_click_type is
                // not set here, so it keeps its earlier AppState value; if that is still 5,
                // UpgradeMain also gets FROM_FAILURE_DOORSTEP.
                pkgIdforRetry = ((int) new EventBuilder().get("UpgradePackageIDForPay",0));
                if (AppState.getInstance().Failure_flag == 1 && pkgIdforRetry == 0) {
                    subscribeMemberShip(AppState.getInstance().Package_id);
                }else if(pkgIdforRetry > 0){
                    subscribeMemberShip(pkgIdforRetry);
                }
                WebAppsFragment.InterMediatePageStatus = WebAppsFragment.InterMediatePageStatus == 1 ? 2 : 0;
                // This event is sent after UpgradeMain has been started, but before finish.
                AnalyticsManager.sendEvent("Payment-Promo_Popup_BM", "Trans-Incomplete-Popup", "Complete Transaction Now");
                finish();
                break;
        }

    }


    /**
     * Stores pkgId under "UpgradePackageIDForPay" and in PaymentSession.upgradePackageId, then
     * starts UpgradeMain. For example, with a stored value of 0, Failure_flag 1 and Package_id 42,
     * both places get 42 and RETRY_PKG_ID is 42.
     */
    private void subscribeMemberShip(int pkgId) {
        new EventBuilder().put("UpgradePackageIDForPay", pkgId);
        new Bundle().putString("urlConstant", "subscriptions");
        PaymentSession.upgradePackageId = pkgId;
        // The tracking call is asynchronous and the upgrade screen opens without waiting for it;
        // its reply carries code 1219, which onReceiveResult ignores.
        Call<PaymentTrackResponse> track = RetroApiCall.paymenttrack(Constants.CONSTVERSION(),Constants.constructApiUrlMap(new ApiParamsBuilder().build(1219, new String[] {"2", ""})));
        ApiManager.getInstance().enqueue(track, mListener, 1219);
        Intent upgIntent = new Intent(getApplicationContext(), UpgradeMain.class);
        // Only the doorstep path sets click type 5, which adds the extra telling UpgradeMain that
        // the retry came from doorstep collection.
        if (AppState.getInstance().faliure_click_type == 5) {
            upgIntent.putExtra("FROM_FAILURE_DOORSTEP", true);
        }
        upgIntent.putExtra("FAILURERETRY", true);
        upgIntent.putExtra("RETRY_PKG_ID", pkgId);
        Bundle payBundle = new Bundle();
        // Carries jsonInString, which is null if no packages reply has been parsed yet.
        payBundle.putString("APIResults", jsonInString);
        upgIntent.putExtra("upgrade_payment_plan", payBundle);
        startActivity(upgIntent);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Logged on each resume, so returning to this screen logs the view again.
        AnalyticsManager.sendScreenViewFA(this, "LastsessionPaymentfailureInter");
    }

    @Override
    public void onDestroy() {
        // Sent on every teardown, whichever button or key closed the screen.
        AnalyticsManager.sendEvent("Payment-Promo_Popup_BM", "Trans-Incomplete-Popup", "Skip");
        super.onDestroy();
    }

    @Override
    public void onReceiveResult(int request_code, Response result, String resultmsg) {
        // Only the packages request (1111) fills this screen; the tracking reply (1219) is not read.
        if (request_code != 1111) return;

        try {

            // The texts are set and the dialog is shown before the result is checked, so a null
            // result from onReceiveError still shows a filled dialog.
            fail_textview.setText(Constants.fromAppHtml(getString(R.string.pay_incompelete)));
            // With Failure_flag 1 the message uses the package name and duration from AppState;
            // otherwise it uses the stored "getpkgname" and "getpkgduration" values, which default
            // to "0".
            if (AppState.getInstance().Failure_flag == 1) {
                fail_textview1.setText(Constants.fromAppHtml(getString(R.string.pay_incompelete1, AppState.getInstance().Package_name.toUpperCase(), AppState.getInstance().Package_duration.toUpperCase())));
            } else {
                String packageName = (String) new EventBuilder().get("getpkgname","0");
                String packageDuration = (String) new EventBuilder().get("getpkgduration","0");
                fail_textview1.setText(Constants.fromAppHtml(getString(R.string.pay_incompelete3, packageName.toUpperCase(), packageDuration.toUpperCase())));
            }
            doorstep.setText(Constants.fromAppHtml(getString(R.string.doorCollect)));
            // The close button is hidden once the dialog appears, which leaves skip, retry,
            // doorstep and the back key as the ways out.
            close_activity.setVisibility(View.GONE);
            payment_success_progressbar.setVisibility(View.GONE);
            linear_dialog.setVisibility(View.VISIBLE);
            img_retry.setVisibility(View.VISIBLE);

            if (result != null) {
                PaymentPackagesResponse details = ApiManager.getInstance().parseResponse(result, PaymentPackagesResponse.class);
                // Serialized before the response codes are checked, so a reply with an error code
                // is still passed on as APIResults.
                jsonInString = ApiManager.getInstance().getGson().toJson(details);
                // The settings are copied only when RESPONSECODE is 1 and ERRCODE is 0; any other
                // reply leaves the static fields as they were.
                if (details.RESPONSECODE == 1 && details.ERRCODE == 0) {
                    if (String.valueOf(details.CITRUSPAY.WAPREGIONALFLAG) != null)
                        PaymentSession.wapRegionalFlag = details.CITRUSPAY.WAPREGIONALFLAG;
                    // The list is split only when it contains "~": "A~B" gives ["A","B"], while a
                    // single name with no "~" leaves NON_BANK_CITRUS unchanged.
                    if (details.CITRUSPAY.DISABLENETBANKINGLIST != null && details.CITRUSPAY.DISABLENETBANKINGLIST.contains("~"))
                        ChooseUpgradePackages.NON_BANK_CITRUS = details.CITRUSPAY.DISABLENETBANKINGLIST.split("~");
                    if (details.PAYMENTHELPLINE.PHONENO1 != null)
                        PaymentSession.helplinePhone = details.PAYMENTHELPLINE.PHONENO1;
                    AppState.getInstance().removal_flag = details.REMOVALFLAG;
                    if (String.valueOf(details.CITRUSPAY.WAPREGIONALFLAG) != null) {
                        PaymentSession.wapRegionalFlag = details.CITRUSPAY.WAPREGIONALFLAG;
                    }
                    int upagrdePackage = PaymentSession.upgradePackageId;
                    PaymentSession.razorpayUpi = details.RAZORPAYUPI;
                    // The mobile number and email are stored only in the form returned by
                    // Constants.getEncryptText.
                    if(details.MOBILENO != null)
                        new EventBuilder().put("Mem_Mobile", Constants.getEncryptText(details.MOBILENO));
                    if(details.EMAILID != null)
                        new EventBuilder().put("Mem_Email", Constants.getEncryptText(details.EMAILID));

                    String offer_msg = details.PAYTMOFFER;
                    ChooseUpgradePackages.int_citrus_gateway = details.CITRUSPAY.CITRUSPAYGATEWAYSTATUS;
                    ChooseUpgradePackages.int_citrus_debit = details.CITRUSPAY.CITRUSPAYDEBITCARDSTATUS;
                    ChooseUpgradePackages.int_citrus_credit = details.CITRUSPAY.CITRUSPAYCREDITCARDSTATUS;
                    ChooseUpgradePackages.int_citrus_netbank = details.CITRUSPAY.CITRUSPAYNETBANKINGSTATUS;
                    ChooseUpgradePackages.int_juspay_credit = details.CITRUSPAY.JUSPAYCREDITCARDSTATUS;
                    ChooseUpgradePackages.int_juspay_debit = details.CITRUSPAY.JUSPAYDEBITCARDSTATUS;
                    // Only the first entry of each card list is read; an empty list throws, and
                    // the catch below handles it.
                    ChooseUpgradePackages.citrus_credit_master = details.CITRUSPAY.CITRUSPAYCREDITCARDLIST.get(0).MASTERCARDSTATUS;
                    ChooseUpgradePackages.citrus_credit_visa = details.CITRUSPAY.CITRUSPAYCREDITCARDLIST.get(0).VISACARDSTATUS;
                    ChooseUpgradePackages.citrus_credit_maestro = details.CITRUSPAY.CITRUSPAYCREDITCARDLIST.get(0).MASTEROCARDSTATUS;
                    ChooseUpgradePackages.citrus_credit_amex = details.CITRUSPAY.CITRUSPAYCREDITCARDLIST.get(0).AMEXCARDSTATUS;
                    ChooseUpgradePackages.citrus_credit_discover = details.CITRUSPAY.CITRUSPAYCREDITCARDLIST.get(0).DISCOVERCARDSTATUS;
                    ChooseUpgradePackages.citrus_debit_master = details.CITRUSPAY.CITRUSPAYDEBITCARDLIST.get(0).MASTERCARDSTATUS;
                    ChooseUpgradePackages.citrus_debit_visa = details.CITRUSPAY.CITRUSPAYDEBITCARDLIST.get(0).VISACARDSTATUS;
                    ChooseUpgradePackages.citrus_debit_maestro = details.CITRUSPAY.CITRUSPAYDEBITCARDLIST.get(0).MASTEROCARDSTATUS;
                    ChooseUpgradePackages.citrus_debit_amex = details.CITRUSPAY.CITRUSPAYDEBITCARDLIST.get(0).AMEXCARDSTATUS;
                    ChooseUpgradePackages.citrus_debit_discover = details.CITRUSPAY.CITRUSPAYDEBITCARDLIST.get(0).DISCOVERCARDSTATUS;
                }
            }
        } catch (Exception e) {
            // Any exception while parsing or copying, such as a missing nested object, is reported
            // with the request code as text; fields assigned before the throw keep their new
            // values.
            Config.getInstance().reportNetworkProblem(this, String.valueOf(request_code));
        }
    }

    @Override
    public void onReceiveError(int request_code, String resultmsg) {
        // A failed packages request still shows the retry dialog, as a null response does.
        onReceiveResult(request_code, null, resultmsg);
    }
}

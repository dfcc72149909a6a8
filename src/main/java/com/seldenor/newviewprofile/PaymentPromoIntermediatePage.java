/*
 * Shows a promotional or add-on payment page in a full-screen WebView and turns the page's script
 * callbacks into native payment steps. onCreate picks the page URL from the launching intent,
 * tints the status bar, appends member and app parameters chosen by the fromPage extra, loads the
 * page, and fetches the payment package list once if AppState has none cached. Script calls then
 * close the page, hand a package id to PaymentOptions through makePayment, reopen this activity on
 * an add-on URL, or, for a pending add-on, fetch the member dashboard and continue in
 * subscribeMemberShip. PaymentSession static fields and AppState carry the chosen package, country
 * and gateway settings to the next screen. Every exit path applies the same update to
 * WebAppsFragment.InterMediatePageStatus: 1 becomes 2, and any other value becomes 0.
 */
package com.seldenor.newviewprofile;

import RetrofitBase.BmApiInterface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;

import com.seldenor.AppState;
import com.seldenor.R;
import com.seldenor.common.AnalyticsManager;
import com.seldenor.common.Config;
import com.seldenor.common.Constants;
import com.seldenor.common.MyWebViewClient;
import com.seldenor.upgrade.PaymentOptions;
import com.seldenor.upgrade.UpgradeMain;
import com.seldenor.view.webapps.WebAppsFragment;

import converter.ApiResponseListener;
import converter.ApiManager;

import storage.EventBuilder;
import params.ApiParamsBuilder;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import model.MembershipPackage;
import model.PaymentPackagesResponse;
import response.PaymentTrackResponse;

import payment.PaymentSession;

/**
 * Acts as its own click listener for the close button and as the ApiResponseListener for every
 * request it enqueues, so all results come back to onReceiveResult keyed by api id.
 */
public class PaymentPromoIntermediatePage extends AppCompatActivity implements View.OnClickListener,ApiResponseListener{

    private WebView mWebView;
    /**
     * Built once per instance from the shared Retrofit client; each call made from it is handed to
     * ApiManager.enqueue rather than executed here.
     */
    private BmApiInterface RetroApiCall = ApiManager.getInstance().getRetrofit().create(BmApiInterface.class);
    /**
     * Passed with every enqueue; since it is this activity, the results for 1111, 1259 and 1219
     * all arrive in onReceiveResult.
     */
    private ApiResponseListener mListener = this;
    private int loginCount;
    /**
     * Static, so all instances share it; each onCreate replaces it, and onPageFinished dismisses
     * whichever dialog it holds at that moment.
     */
    public static ProgressDialog mDialog;
    /**
     * Chooses the status bar colour, the query parameters, the analytics labels and the
     * FROM_SEGMENT flag; onCreate calls equalsIgnoreCase on it unconditionally, so the launching
     * intent is expected to supply it.
     */
    private String fromPage;
    private String webViewUrl;
    private ImageView close;
    /**
     * Package fields filled by onAddonStatusClick before the 1259 request is sent and read back by
     * subscribeMemberShip when its response arrives.
     */
    private int pckid;
    private String pckname;
    private int pckrate;
    private String pckgdiscountrate;

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constants.disableScreenshot(this);
        setContentView(R.layout.viewprofileswipepromo);
        mWebView = findViewById(R.id.segment_webView);
        close = findViewById(R.id.close);
        close.setOnClickListener(this);

        loginCount = (int) new EventBuilder().get("PREF_TOTAL_LAUNCH_COUNT", 0);
        // Shown until the first page finishes loading, when onPageFinished dismisses it.
        mDialog = new ProgressDialog(this);
        mDialog.setMessage(getString(R.string.load_pls_w));
        mDialog.show();
        if (getIntent() != null && getIntent().getStringExtra("fromPage") != null) {
            fromPage = getIntent().getStringExtra("fromPage");
        }

        // URL sources are checked in order and a later one replaces an earlier one: SegmentWebUrl,
        // then EPRpatmentUrl (only for intermediateEPR or Dashboard), then ADDONURL.
        if (getIntent() != null && getIntent().getStringExtra("SegmentWebUrl") != null) {
            webViewUrl = getIntent().getStringExtra("SegmentWebUrl");
        }
        //  EPR Popup Url
        if (getIntent() != null && getIntent().getStringExtra("EPRpatmentUrl") != null && (fromPage.equalsIgnoreCase("intermediateEPR") || fromPage.equalsIgnoreCase("Dashboard"))) {
            webViewUrl = getIntent().getStringExtra("EPRpatmentUrl");
            // Marks the EPR promotion as seen in stored preferences as soon as its URL is chosen,
            // before the page has loaded.
            new EventBuilder().put("EPRPAYMENTVIEWED", true);
            AnalyticsManager.sendEvent("PaymentPromo_Popup_BM", "EPR-Promotion", "EPR-PromotionPopupServed");
        }

        if (getIntent() != null && getIntent().getStringExtra("ADDONURL") != null) {
            webViewUrl = getIntent().getStringExtra("ADDONURL");
        }

        // Stored offer code, empty when none is saved; appended as OFFERVALUE on every branch
        // except the add-on one.
        String myoffer_code = (String) new EventBuilder().get("Segment_OFFERVALUE", "");
        String countyName = "";


        // The colour is read from the URL before any parameters are appended, so the chosen URL
        // must already carry the colour marker that getBGColor splits on.
        if (fromPage.equalsIgnoreCase("viewprofile")) {
            close.setVisibility(View.VISIBLE);
            String colorvalue = getBGColor(webViewUrl);
            statusbartransparent(colorvalue);

        } else {
            close.setVisibility(View.GONE);
            if (fromPage.equalsIgnoreCase("intermediateEPR") || fromPage.equalsIgnoreCase("Dashboard")) {
                String colorvalue = getBGColor(webViewUrl);
                statusbartransparent(colorvalue);
            } else {
                // Pages other than viewprofile, intermediateEPR and Dashboard get a white status
                // bar, which also switches the bar to dark icons.
                String colorvalue = "#FFFFFF";
                statusbartransparent(colorvalue);
            }
        }

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        // Each bridge object is reachable from the page's script under the given name, so these
        // names must match what the page calls.
        mWebView.addJavascriptInterface(new PackagedetResponse(), "PackagedetResponse");
        mWebView.addJavascriptInterface(new SegmentpageResponse(), "SegmentpageResponse");
        mWebView.addJavascriptInterface(new EPRPaymentResponse(), "EPRPaymentResponseCls");
        mWebView.addJavascriptInterface(new onnriPromotionClick(),"onnriPromotionClick");
        mWebView.addJavascriptInterface(new onAddonStatusClick(),"onAddonStatusClick");

        mWebView.setWebViewClient(new MyWebViewClient(this, mWebView,this) {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // A failed load closes the page rather than leaving an empty view on screen.
                PaymentPromoIntermediatePage.this.finish();
                WebAppsFragment.InterMediatePageStatus = WebAppsFragment.InterMediatePageStatus == 1 ? 2 : 0;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Both the client's own dialog and the activity's shared mDialog are closed once
                // any page finishes loading.
                if (mWebView != null) {
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    if (mDialog != null && mDialog.isShowing())
                        mDialog.dismiss();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the web app's own pages get the payment bridges; other links open outside.
                if (!isWebAppPage(url)) {
                    // openOutside is reached only when the parent client declines the URL; it
                    // always returns true, so the WebView never loads a foreign page itself.
                    return super.shouldOverrideUrlLoading(view, url) || openOutside(url);
                }
                view.loadUrl(url);
                return false;
            }
        });

        // When CN is unset, IPCNTRY is sent with an empty value.
        if (AppState.getInstance().CN != null)
            countyName = AppState.getInstance().CN;

        // Every branch appends with a leading ampersand, so the chosen URL is expected to carry a
        // query string already. For intermediateEPR the result ends in
        // &OFFERVALUE=code&EPRPAYMENTURL=1&EPRPAGEVAL=1&IPCNTRY=country&ENCID=encoded id;
        // Dashboard differs only in EPRPAGEVAL=2.
        if (fromPage.equalsIgnoreCase("intermediateEPR")) {
            webViewUrl += "&OFFERVALUE=" + myoffer_code + "&EPRPAYMENTURL=1&EPRPAGEVAL=1&IPCNTRY=" + countyName + "&ENCID=" +
                    ApiParamsBuilder.encodeId(AppState.getInstance().getMemberMatriID());
        }
        else if(fromPage.equalsIgnoreCase("Dashboard")){
            webViewUrl += "&OFFERVALUE=" + myoffer_code + "&EPRPAYMENTURL=1&EPRPAGEVAL=2&IPCNTRY=" + countyName + "&ENCID=" +
                    ApiParamsBuilder.encodeId(AppState.getInstance().getMemberMatriID());

        } else if (fromPage.equalsIgnoreCase("intermediateAddOn")) {
            webViewUrl += "&ID=" + AppState.getInstance().getMemberMatriID() +  "&ENCID=" + ApiParamsBuilder.encodeId(AppState.getInstance().getMemberMatriID()) + "&APPVERSION=" + Double.toString(Constants.APPVERSION) + "&OUTPUTTYPE=2&APPTYPE=" + Integer.toString(Constants.APPTYPE)
                    + "&TOKENID=" + AppState.getInstance().getMemberTokenID() + "&APPVERSIONCODE=" + Integer.toString(Constants.APPVERSIONCODE) + "&DEVICEDET=" + AppState.getInstance().DeviceDetail;
        } else {
            webViewUrl += "&FROMAPPTYPE=" + Constants.APPTYPE + "&ENCID=" + ApiParamsBuilder.encodeId(AppState.getInstance().getMemberMatriID()) + "&TOKENID=" + AppState.getInstance().getMemberTokenID() + "&APPVERSION=" +
                    Constants.APPVERSION + "&APPVERSIONCODE=" + Constants.APPVERSIONCODE + "&OFFERVALUE=" + myoffer_code + "&ENTRYTYPE=" + AppState.getInstance().getMemberType();
        }
        // The intermediate page also fell into the generic else branch above, so its URL carries
        // both that parameter set and these two.
        if (fromPage.equalsIgnoreCase("intermediate"))
            webViewUrl += "&ID=" + AppState.getInstance().getMemberMatriID() + "&logincount=" + loginCount;
        mWebView.loadUrl(webViewUrl);

        // Packages are fetched only when no JSON is cached; the response fills
        // mobPaymentPKGDetails, which makePayment later passes on. The Handler is created on the
        // UI thread, so the request is enqueued from the main looper 100 ms after loading starts.
        if(AppState.getInstance().mobPaymentPKGDetails == null){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("urlConstant", "payments");
                    // 1111: payment packages request
                    Call<PaymentPackagesResponse> getpaymentpackagesdet = RetroApiCall.getpaymentpackagesdet(AppState.getInstance().getMemberMatriID() + "~" + Constants.APPVERSIONCODE, Constants.constructApiUrlMap(new ApiParamsBuilder()
                            .build(1111, new String[]{"OTHERPAYSOURCE"})));
                    ApiManager.getInstance().enqueue(getpaymentpackagesdet, mListener, 1111);
                }
            }, 100);
        }
    }

    /**
     * Script callback that forwards a package JSON string straight to makePayment.
     */
    public class PackagedetResponse {
        private PackagedetResponse() {}

        @JavascriptInterface
        public void PackageResponse(String value) {
            makePayment(value);
        }
    }

    /**
     * Lets the page close itself; it takes no argument.
     */
    public class SegmentpageResponse {
        private SegmentpageResponse() {}

        @JavascriptInterface
        public void SegmentRedirect() {
            PaymentPromoIntermediatePage.this.finish();
            WebAppsFragment.InterMediatePageStatus = WebAppsFragment.InterMediatePageStatus==1?2:0;
        }
    }

    /**
     * Script callback for the EPR promotion, taking an event name and optional JSON values; null
     * or unrecognised event names do nothing.
     */
    public class EPRPaymentResponse {
        private EPRPaymentResponse() {}

        @JavascriptInterface
        public void EPRPromoResponse(String eventName, String values) {
            if(eventName!=null && eventName.equalsIgnoreCase("Close")){
                PaymentPromoIntermediatePage.this.finish();
                WebAppsFragment.InterMediatePageStatus = WebAppsFragment.InterMediatePageStatus == 1 ? 2 : 0;
            } else if(eventName!=null && eventName.equalsIgnoreCase("Payment")){
                // A Payment event carrying a PackageId goes to the payment options; one without it
                // opens the full upgrade screen with source 2, and this page stays open
                // underneath.
                if(values!=null && values.contains("PackageId")){
                    makePayment(values);
                    AnalyticsManager.sendEvent("PaymentPromo_Popup_BM", "EPR-Promotion", "EPR-PromotionPopupGetitNow");
                }
                else{
                    AnalyticsManager.sendEvent("PaymentPromo_Popup_BM", "EPR-Promotion", "EPR-PromotionPopupViewAllPlans");
                    Intent upgradeIntent = new Intent(PaymentPromoIntermediatePage.this, UpgradeMain.class);
                    upgradeIntent.putExtra("source","2");
                    startActivity(upgradeIntent);
                    PaymentPromoIntermediatePage.this.overridePendingTransition(R.anim.left_right, R.anim.right_left);
                }
            }
        }
    }

    /**
     * Script callback expecting JSON with event_name and url; only addon_nripromotion is acted on,
     * and a missing key throws JSONException, which is logged and ignored.
     */
    public class onnriPromotionClick {
        private onnriPromotionClick() {}

        @JavascriptInterface
        public void onResponse(String results) {
            try {
                JSONObject jsonObjEventName = new JSONObject(results);
                String eventName = jsonObjEventName.getString("event_name");

                if(eventName!=null && eventName.equalsIgnoreCase("addon_nripromotion")) {
                    // An empty or unset CN makes the payment country default to IN.
                    if (AppState.getInstance().CN != null && !AppState.getInstance().CN.equals(""))
                        PaymentSession.countryCode = AppState.getInstance().CN;
                    else
                        PaymentSession.countryCode = "IN";

                    String url = jsonObjEventName.getString("url");

                    url = url.replace("https://promo.example", "https://promo.example");
                    // The member's ids and token are added to the reopened page, so it must be the web app's own.
                    if (!isWebAppPage(url)) return;

                    String eventLabel = "";
                    // The codes are checked in order and the first match wins, so a URL containing
                    // both TP and AM is labelled as top placement; a URL with none of them is sent
                    // with an empty label.
                    if(url.contains("TP")){
                        eventLabel = "Inter-TopPlacement-NRI";
                    }
                    else if(url.contains("PH")){
                        eventLabel = "Inter-ProfileHiglighter-NRI";
                    }
                    else if(url.contains("AM")){
                        eventLabel = "Inter-AstroMatch-NRI";
                    }

                    AnalyticsManager.sendEvent("PaymentPromo_Popup_BM", eventLabel, "Clicked");

                    // Reopens this same activity as an add-on page: ADDONURL takes precedence over
                    // the other URL extras in onCreate, and intermediateAddOn selects the member
                    // and app parameter set.
                    Intent intent = new Intent(PaymentPromoIntermediatePage.this,PaymentPromoIntermediatePage.class);
                    intent.putExtra("ADDONURL", url);
                    intent.putExtra("fromPage", "intermediateAddOn");
                    PaymentPromoIntermediatePage.this.startActivity(intent);

                    PaymentPromoIntermediatePage.this.finish();
                    WebAppsFragment.InterMediatePageStatus = WebAppsFragment.InterMediatePageStatus == 1 ? 2 : 0;
                }
            }
            catch (JSONException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Script callback reporting an add-on payment status as JSON text that may contain escaped,
     * quoted inner objects.
     */
    public class onAddonStatusClick {
        private onAddonStatusClick() {}

        @JavascriptInterface
        public void onResponse(String values) {
            try{
                // Unescapes before parsing: text {"D":"{\"A\":1}"} loses its backslashes to become
                // {"D":"{"A":1}"}, then the quote and brace pairs collapse to {"D":{"A":1}}. Every
                // backslash is removed, including any inside ordinary values.
                values = values.replace("\\","");
                values = values.replace("\"{","{");
                values = values.replace("}\"","}");

                JSONObject jsonObj = new JSONObject(values);
                String status = jsonObj.getString("STATUS");

                // Success shows MESSAGE, or a default toast, and closes; getString throws rather
                // than returning null, so a missing STATUS ends in the catch below.
                if(status!=null && jsonObj.getString("STATUS").equalsIgnoreCase("Success")){
                    if(jsonObj.has("MESSAGE") && jsonObj.getString("MESSAGE")!=null)
                        Config.getInstance().showToast(PaymentPromoIntermediatePage.this,jsonObj.getString("MESSAGE"));
                    else
                        Config.getInstance().showToast(PaymentPromoIntermediatePage.this,"Your payment is successful");
                    PaymentPromoIntermediatePage.this.finish();
                    WebAppsFragment.InterMediatePageStatus = WebAppsFragment.InterMediatePageStatus == 1 ? 2 : 0;
                }
                else{
                    // Any other status starts a purchase, so the package fields must be stored now
                    // because subscribeMemberShip reads them when the dashboard response arrives.
                    // A non-numeric PKGID or PKGRATE throws NumberFormatException, which is caught
                    // below, and no request is sent.
                    pckid = Integer.parseInt(jsonObj.getString("PKGID"));
                    pckname = jsonObj.getString("PKGNAME");
                    pckrate = Integer.parseInt(jsonObj.getString("PKGRATE"));
                    pckgdiscountrate = jsonObj.getString("PKGDISCOUNTEDRATE");

                    Bundle pamam = new Bundle();
                    pamam.putString("urlConstant", "");
                    // 1259: member dashboard request
                    Call<MembershipPackage> memberdashboard = RetroApiCall.memberdashboard(AppState.getInstance().getMemberMatriID() + "~" + Constants.APPVERSIONCODE, Constants.constructApiUrlMap(new ApiParamsBuilder()
                            .build(1259, new String[0])));
                    ApiManager.getInstance().enqueue(memberdashboard, mListener, 1259);
                }
            }
            catch (JSONException | NumberFormatException e){
                e.printStackTrace();
            }
        }
    }

    /** True for a page of the app's own web app (the webapps_base_url setting's host). */
    private static boolean isWebAppPage(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(AppState.getInstance().getWebAppsBaseUrl()).getHost());
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW, and logs a RuntimeException such as
     * ActivityNotFoundException. It returns true in every case so the WebView does not load the
     * URL.
     */
    private boolean openOutside(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Expects JSON with a non-empty PackageId; a missing key is caught and logged, and an empty
     * one does nothing. The package list passed on is whatever mobPaymentPKGDetails holds at that
     * moment, which is still null if nothing was cached and the 1111 response has not arrived.
     * This page is not closed, so leaving PaymentOptions returns here.
     */
    private void makePayment(String values) {
        try {
            JSONObject jsonObj = new JSONObject(values);
            String packageId = jsonObj.getString("PackageId");
            if (packageId != null && !packageId.equalsIgnoreCase("")) {
                if (AppState.getInstance().CN != null && !AppState.getInstance().CN.equals(""))
                    PaymentSession.countryCode = AppState.getInstance().CN;
                else
                    PaymentSession.countryCode = "IN";
                PaymentSession.packageId = Integer.parseInt(packageId);
                Intent upgradeIntent = new Intent(getApplicationContext(), PaymentOptions.class);
                // Only the intermediate and viewprofile entry points mark the payment as coming
                // from a segment page, and only they send the banner click event below.
                if(fromPage.equalsIgnoreCase("intermediate") || fromPage.equalsIgnoreCase("viewprofile"))
                    upgradeIntent.putExtra("FROM_SEGMENT", true);
                Bundle amount = new Bundle();
                amount.putString("APIResults", AppState.getInstance().mobPaymentPKGDetails);
                upgradeIntent.putExtra("upgrade_payment_plan", amount);
                startActivity(upgradeIntent);
                if(fromPage.equalsIgnoreCase("intermediate"))
                    AnalyticsManager.sendEvent("UpgradePromoBanner", "LoginInterSegZero-one", "Clicked");
                else if(fromPage.equalsIgnoreCase("viewprofile"))
                    AnalyticsManager.sendEvent("UpgradePromoBanner", "VP-SegZero-one", "Clicked");
            }
        }catch (JSONException e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                WebAppsFragment.InterMediatePageStatus = WebAppsFragment.InterMediatePageStatus==1?2:0;
                finish();
                break;
        }
    }

    /**
     * Sets or clears the given bits in the window's layout flags and reapplies them, swallowing
     * any exception. For example, flags 0x0104 with bits 0x0004 and on set to false become 0x0100.
     */
    public static void setWindowFlag(Activity activity, int bits, boolean on) {

        try {
            Window win = activity.getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            if (on) {
                winParams.flags |= bits;
            } else {
                winParams.flags &= ~bits;
            }
            win.setAttributes(winParams);
        }catch (Exception e) {}

    }

    /**
     * Draws the status bar in the given colour instead of the translucent default.
     * Color.parseColor throws on text it cannot read, such as the empty string getBGColor returns
     * for a missing URL; the catch then skips the remaining steps and the window keeps its default
     * bar.
     */
    private void statusbartransparent(String colorvalue) {

        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.parseColor(colorvalue));
            // EPR and Dashboard pages also paint the WebView background in the same colour, so the
            // area behind the page matches the bar while it loads.
            if (fromPage.equalsIgnoreCase("intermediateEPR") || fromPage.equalsIgnoreCase("Dashboard")) {
             mWebView.setBackgroundColor(Color.parseColor(colorvalue));
            }
            // A white bar needs dark icons to stay readable; this matches white written in either
            // letter case.
            if (colorvalue.equalsIgnoreCase("#FFFFFF")) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }catch (Exception e){

        }

    }

    private String  getBGColor(String webUrl) {
        String colorCode = "";
        if(webUrl!=null && !webUrl.equals("")) {
            String[] urlsplits ;
            if(fromPage.equalsIgnoreCase("intermediateEPR") || fromPage.equalsIgnoreCase("Dashboard"))
                urlsplits = webUrl.split("EPRVPBGcolor=");
            else
                urlsplits = webUrl.split("SegmentVPBGcolor=");
            String colorval = urlsplits[1];
            colorCode = "#" + colorval;
        }
        return colorCode;
    }

    /**
     * Back closes the page with the shared status update and consumes the key; other keys are
     * reported as not handled, without calling the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                WebAppsFragment.InterMediatePageStatus = WebAppsFragment.InterMediatePageStatus == 1 ? 2 : 0;
                finish();
                return true;

        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the page but still passes the item on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            WebAppsFragment.InterMediatePageStatus = WebAppsFragment.InterMediatePageStatus == 1 ? 2 : 0;
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onReceiveResult(int apiid, Response response, String responseString) {

        // Only 1111 and 1259 are handled here; the 1219 tracking response sent from
        // subscribeMemberShip also arrives here and is ignored.
        int mErrorCode = 0, mRespCode = 0;
        try {
            // 1111: payment packages, 1259: member dashboard
            if (response != null && apiid == 1111) {
                PaymentPackagesResponse Response = ApiManager.getInstance().parseResponse(response, PaymentPackagesResponse.class);
                mErrorCode = Response.ERRCODE;
                mRespCode = Response.RESPONSECODE;
                // Success needs response code 1 and error code 0. The response is then cached in
                // AppState as Gson JSON, and the first PKG entry's id becomes the current package.
                // The helpline takes PHONENO1, falling back to PHONENO2, and keeps its old value
                // if both are null.
                if (mRespCode == 1 && mErrorCode == 0) {
                    String AdvFilter = ApiManager.getInstance().getGson().toJson(Response);
                    AppState.getInstance().mobPaymentPKGDetails = AdvFilter;
                    PaymentSession.packageId = Response.PKGINFO.get("PKG").get(0).PKGID;
                    PaymentSession.loadPackageDetails(Response);
                    Intent makePayment = new Intent(this, PaymentOptions.class);
                    Bundle datas = new Bundle();
                    datas.putString("APIResults", AdvFilter);
                    makePayment.putExtra("upgrade_payment_plan", datas);

                    String helpLinenumber = Response.PAYMENTHELPLINE.PHONENO1;
                    if (helpLinenumber != null) {
                        PaymentSession.helplinePhone = helpLinenumber;
                    } else if (Response.PAYMENTHELPLINE.PHONENO2 != null) {
                        PaymentSession.helplinePhone = Response.PAYMENTHELPLINE.PHONENO2;
                    }
                    AnalyticsManager.sendScreenViewFA(this, "UpgradeMembership");
                } else {
                    AnalyticsManager.sendEvent("ERRORS", "ERRORCODE 8", "REGPAYMENTPAGE");
                }
            }else if(response != null && apiid == 1259){
                MembershipPackage Response = ApiManager.getInstance().parseResponse(response, MembershipPackage.class);
                subscribeMemberShip(Response);
            }
        } catch (Exception e) {
            Config.getInstance().reportNetworkProblem(this, String.valueOf(apiid));
        }
    }


    @Override
    public void onReceiveError(int apiid, String error) {

    }

    /**
     * Continues the add-on purchase using the package fields stored by onAddonStatusClick. It
     * sends the tracking request and copies currency, the UPI setting, helpline, removal flag and
     * card gateway statuses from the dashboard response into PaymentSession and AppState. It then
     * opens PaymentOptions with the package details and closes this page.
     */
    private void subscribeMemberShip(MembershipPackage response) {
        String offerCode = "";
        new EventBuilder().put("UpgradePackageIDForPay", (pckid));
        Bundle bundle = new Bundle();
        bundle.putString("urlConstant", "subscriptions");

        PaymentSession.packageId = pckid;
        // Only package ids 101, 54 and 270 map to an offer code; any other id sends an empty one.
        if (pckid == 101) {
            offerCode = "82";
        } else if (pckid == 54) {
            offerCode = "81";
        } else if (pckid == 270){
            offerCode = "99";
        }

        // 1219: payment tracking request
        Call<PaymentTrackResponse> paymentTrack = RetroApiCall.paymenttrack(AppState.getInstance().getMemberMatriID() + "~" + Constants.APPVERSIONCODE, Constants.constructApiUrlMap(new ApiParamsBuilder()
                .build(1219, new String[]{"2", "", offerCode})));
        ApiManager.getInstance().enqueue(paymentTrack, mListener, 1219);

        if (AppState.getInstance().CN != null && !AppState.getInstance().CN.equals(""))
            PaymentSession.countryCode = AppState.getInstance().CN;
        else
            PaymentSession.countryCode = "IN";
        // Nested response objects are read without null checks and the tracking request is already
        // enqueued, so a missing block throws here and the catch in onReceiveResult ends the flow
        // before PaymentOptions opens.
        PaymentSession.currency = response.ADDONPKGINFO.PKGCURRENCY;
        PaymentSession.razorpayUpi = response.RAZORPAYUPI;
        if (response.PAYMENTHELPLINE.PHONENO1 != null) {
            PaymentSession.helplinePhone = response.PAYMENTHELPLINE.PHONENO1;
        }
        AppState.getInstance().removal_flag = response.REMOVALFLAG;
        //CitrusPay

        PaymentSession.citrusPayGatewayStatus = response.ADDONPKGINFO.CITRUSPAY.CITRUSPAYGATEWAYSTATUS;
        // Mobile number and email are stored only when present, and only in encrypted form.
        if (response.MOBILENO != null)
            new EventBuilder().put("Mem_Mobile",Constants.getEncryptText(response.MOBILENO));
        if (response.EMAILID != null)
            new EventBuilder().put("Mem_Email",Constants.getEncryptText(response.EMAILID));
        PaymentSession.citrusPayDebitCardStatus = response.ADDONPKGINFO.CITRUSPAY.CITRUSPAYDEBITCARDSTATUS;
        PaymentSession.citrusPayCreditCardStatus = response.ADDONPKGINFO.CITRUSPAY.CITRUSPAYCREDITCARDSTATUS;
        PaymentSession.citrusPayNetBankingStatus = response.ADDONPKGINFO.CITRUSPAY.CITRUSPAYNETBANKINGSTATUS;

        PaymentSession.creditMasterCardStatus = response.ADDONPKGINFO.CITRUSPAY.CITRUSPAYCREDITCARDLIST.MASTERCARDSTATUS;
        PaymentSession.creditVisaCardStatus = response.ADDONPKGINFO.CITRUSPAY.CITRUSPAYCREDITCARDLIST.VISACARDSTATUS;
        PaymentSession.creditMaestroCardStatus = response.ADDONPKGINFO.CITRUSPAY.CITRUSPAYCREDITCARDLIST.MASTEROCARDSTATUS;
        PaymentSession.creditAmexCardStatus = response.ADDONPKGINFO.CITRUSPAY.CITRUSPAYCREDITCARDLIST.AMEXCARDSTATUS;
        PaymentSession.creditDiscoverCardStatus = response.ADDONPKGINFO.CITRUSPAY.CITRUSPAYCREDITCARDLIST.DISCOVERCARDSTATUS;

        PaymentSession.debitMasterCardStatus = response.ADDONPKGINFO.CITRUSPAY.CITRUSPAYDEBITCARDLIST.MASTERCARDSTATUS;
        PaymentSession.debitVisaCardStatus = response.ADDONPKGINFO.CITRUSPAY.CITRUSPAYDEBITCARDLIST.VISACARDSTATUS;
        PaymentSession.debitMaestroCardStatus = response.ADDONPKGINFO.CITRUSPAY.CITRUSPAYDEBITCARDLIST.MASTEROCARDSTATUS;
        PaymentSession.debitAmexCardStatus = response.ADDONPKGINFO.CITRUSPAY.CITRUSPAYDEBITCARDLIST.AMEXCARDSTATUS;
        PaymentSession.debitDiscoverCardStatus = response.ADDONPKGINFO.CITRUSPAY.CITRUSPAYDEBITCARDLIST.DISCOVERCARDSTATUS;

        PaymentSession.jusPayCreditCardStatus = response.ADDONPKGINFO.CITRUSPAY.JUSPAYCREDITCARDSTATUS;
        PaymentSession.jusPayDebitCardStatus = response.ADDONPKGINFO.CITRUSPAY.JUSPAYDEBITCARDSTATUS;

        // pckrate is passed as an int, while pckgdiscountrate is passed as the raw string taken
        // from the page.
        Intent paymentIntent = new Intent(getApplicationContext(), PaymentOptions.class);
        paymentIntent.putExtra("PCKGNAME", pckname);
        paymentIntent.putExtra("PCKGCURRENCY", response.ADDONPKGINFO.PKGCURRENCY);
        paymentIntent.putExtra("PCKGPRICE", pckrate);
        paymentIntent.putExtra("PCKGPRICEVALUE", pckgdiscountrate);
        paymentIntent.putExtra("PKGID", pckid);
        startActivity(paymentIntent);
        WebAppsFragment.InterMediatePageStatus = WebAppsFragment.InterMediatePageStatus==1?2:0;
        finish();



    }
}

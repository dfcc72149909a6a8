package com.seldenor.view.webapps;

import RetrofitBase.BmApiInterface;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import androidx.fragment.app.Fragment;
import com.seldenor.AppState;
import com.seldenor.common.Config;
import com.seldenor.common.Constants;
import com.seldenor.databinding.FragmentWebAppsBinding;
import converter.ApiManager;
import converter.ApiResponseListener;
import java.util.Locale;
import java.util.Objects;
import model.MembershipPackage;
import org.json.JSONException;
import org.json.JSONObject;
import request.ApiParamsBuilder;
import retrofit2.Call;

public class WebAppsFragment extends Fragment implements ApiResponseListener {

    public FragmentWebAppsBinding mBinding;
    private BmApiInterface RetroApiCall = ApiManager.getInstance().getRetrofit().create(BmApiInterface.class);
    private ApiResponseListener mListener = this;
    private WebAppsFragmentCallback mActivityCallback;
    private int pckid, pckrate;
    private String pckname, pckgdiscountrate;

    private static boolean isPortalHost(String url, String... portalHosts) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        for (String portalHost : portalHosts) {
            String expected = portalHost.toLowerCase(Locale.ROOT);
            if (host.equals(expected) || host.endsWith("." + expected)) {
                return true;
            }
        }
        return false;
    }

    public class WebAppAddonEvents {
        private WebAppAddonEvents() { }

        @JavascriptInterface
        public void onResponse(String response) {
            try {
                // The page sends escaped JSON; unescape it before parsing
                String stringCorrectt = response;
                stringCorrectt = stringCorrectt.replace("\\", "");
                stringCorrectt = stringCorrectt.replace("\"{", "{");
                stringCorrectt = stringCorrectt.replace("}\"", "}");
                JSONObject postData = new JSONObject(stringCorrectt);
                if(postData.getString("STATUS") != null && postData.getString("STATUS").equalsIgnoreCase("Success")) {
                    if(postData.getString("MESSAGE") != null){
                        Config.getInstance().showToast(getActivity(), postData.getString("MESSAGE"));
                    }else{
                        Config.getInstance().showToast(getActivity(), "Your payment is successful");
                    }
                    mActivityCallback.finishActivity();
                } else if (postData.has("LANDINGURL") && postData.getString("LANDINGURL") != null && !postData.getString("LANDINGURL").equals("")){
                    Intent paymentWebView = new Intent(getActivity(), PaymentWebViewActivity.class);
                    paymentWebView.putExtra(Constants.KEY_WEBAPPS_PAGE_VIEW, Constants.KEY_WEBAPPS_PAGE_PAYMENT);
                    paymentWebView.putExtra(Constants.KEY_WEBAPPS_WEBVIEW_URL, postData.getString("LANDINGURL"));
                    startActivity(paymentWebView);
                } else{
                    pckid = Integer.parseInt(postData.getString("PKGID"));
                    pckname = postData.getString("PKGNAME");
                    pckrate = Integer.parseInt(postData.getString("PKGRATE"));
                    pckgdiscountrate = postData.getString("PKGDISCOUNTEDRATE");
                    Bundle apiData = new Bundle();
                    apiData.putString("urlConstant","");
                    Call<MembershipPackage> call = RetroApiCall.memberdashboard(AppState.getInstance().getMemberMatriID()
                            + "~" + Constants.APPVERSIONCODE, Constants.constructApiUrlMap(new ApiParamsBuilder().getParams(1259, new String[0])));
                    ApiManager.getInstance().sendRequest(call,mListener, 1259);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public class MyJavaScriptChromeClient extends WebChromeClient {
        private MyJavaScriptChromeClient() { }

        @Override
        public Bitmap getDefaultVideoPoster() {
            return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        }

        @Override
        public boolean onCreateWindow(final WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            WebView newWebView = new WebView(view.getContext());
            view.addView(newWebView);
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();

            newWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    String mobileMatrimony = "mobile." + Constants.PACKAGE_NAME.replace("com.", "") + ".com" ;
                    if(!isPortalHost(url, "mobile.portal-one.example", "mobile.portal-two.example", mobileMatrimony)){
                        // Open external links in a custom tab
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        g.d.b.a colorSchemeBuilder = new g.d.b.a();
                        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                            Bundle sessionBundle = new Bundle();
                            sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
                            intent.putExtras(sessionBundle);
                        }
                        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                        Objects.requireNonNull(colorSchemeBuilder);
                        intent.putExtras(new Bundle());
                        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                        Context context = view.getContext();
                        intent.setData(Uri.parse(url));
                        Object lock = g.i.d.a.a_4;
                        context.startActivity(intent, null);
                    }else  {
                        String[] sampleItems = url.split("\\?");
                        if(sampleItems.length > 1 && !sampleItems[1].equals("")){
                            try {
                                JSONObject postDetails = new JSONObject();
                                postDetails.put("pagename", sampleItems[1]);
                                mBinding.wvWebApps.loadUrl("javascript:" + "GamInHouseAds("+ postDetails +")" );
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    return true;
                }
            });
            return true;
        }

    }
}

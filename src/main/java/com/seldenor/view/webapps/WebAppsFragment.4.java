package com.seldenor.view.webapps;

import static android.app.Activity.RESULT_OK;
import static android.view.View.GONE;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.seldenor.AppRate;
import com.seldenor.AppState;
import com.seldenor.R;
import com.seldenor.common.Config;
import com.seldenor.common.Constants;
import com.seldenor.common.WebAppClient;
import com.seldenor.databinding.FragmentWebAppsBinding;
import com.seldenor.keyboard_visibility.KeyboardVisibilityEvent;
import com.seldenor.trustbadge.TrustImageUploadService;
import com.seldenor.videoprofile.VideoTrimActivity;

import converter.ApiResponseListener;

import app.util.outline.common.Strings;
import j.h.b.g.a.i.e_2;
import j.h.b.g.a.i.f_2;
import j.h.b.g.a.i.s_2;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;
import params.ApiParamsBuilder;
import storage.EventBuilder;

public class WebAppsFragment extends Fragment implements ApiResponseListener {

    public FragmentWebAppsBinding mBinding;
    public static WebView WebAppsWebView;
    private String url;
    private String CalldUrl;
    private int bywhom;
    private String PAGE_LOAD;
    private String PAGE_DATA;
    private Bundle getBundle;
    // Global Declaration for location Permssion Need
    private boolean isLocationPermissionNeed = false;
    private String replaceVideoFlag = "";
    private int GALLERY_REQUEST_CODE = 111;
    private String docName = " ";
    public static ProgressDialog dialog;

    private void uploadImage(String photoPath) {
        String uploadUrl = "https://" + AppState.getInstance().getPhotoDomain() + "/appphotos/addtrustbadge.php";
        String country = (String) Strings.getPreference("RememberPassword", "PI_country_key", "");
        HashMap params = new HashMap<>();
        params.put("ID", AppState.getInstance().getMemberMatriID());
        params.put("ENCID", ApiParamsBuilder.encodeId(AppState.getInstance().getMemberMatriID()));
        params.put("TOKENID", AppState.getInstance().getMemberTokenID());
        params.put("OUTPUTTYPE", String.valueOf(2));
        params.put("APPTYPE", String.valueOf(Constants.APPTYPE));
        params.put("APPVERSION", String.valueOf(Constants.APPVERSION));
        params.put("APPVERSIONCODE", String.valueOf(Constants.APPVERSIONCODE));
        params.put("DOCNAME", docName);
        params.put("DOCPAGE", "");
        params.put("TEXT", "");
        params.put("COUNTRY", country);
        params.put("TRUSTBADGEVERSION", "1");
        params.put("INVOID", "0");
        params.put("LOCATION", "");
        // Only the keys are logged: the values hold the member's token
        Log.d("TAG", "uploadImage: params " + params.keySet());
        IntentFilter intentFilter = new IntentFilter(Constants.ID_BADGE_UPLOAD_ACTION);
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(registerUploadReceiver, intentFilter);
        TrustImageUploadService.start(requireActivity().getApplicationContext(), uploadUrl, "UPLOADPHOTO", photoPath,
                params, Constants.ID_BADGE_UPLOAD_ACTION);
    }

    public void Check_Update_Status(Activity activity) {
        try {
            e_2<j.h.b.g.a.a.a> appUpdateInfoTask = j.h.b.f.a.u(activity).b();
            j.h.b.g.a.i.c_2<j.h.b.g.a.a.a> listener = new j.h.b.g.a.i.c_2<j.h.b.g.a.a.a>() {
                @Override
                public void onSuccess(j.h.b.g.a.a.a appUpdateInfo) {
                    if (appUpdateInfo.o() == 2 && appUpdateInfo.j(j.h.b.g.a.a.c_2.c(0)) != null) {
                        Log.d("INAPPUPDATE", "update available");
                        inappEvent("1");
                    } else if (appUpdateInfo.l() == 11) {
                        Log.d("INAPPUPDATE", "update Downloaded");
                        inappEvent("4");
                    } else {
                        Log.d("INAPPUPDATE", "update Downloaded");
                        inappEvent("4");
                    }
                }
            };
            s_2<j.h.b.g.a.a.a> appUpdateTask = (s_2) appUpdateInfoTask;
            appUpdateTask.a(f_2.a, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void callVideoScript(String videoData) {
        try {
            JSONObject datas = new JSONObject();
            datas.put("data",videoData);
            mBinding.wvWebApps.loadUrl("javascript:SelfVideoAction(" + datas + ")");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getBundle = this.getArguments();
        Log.d(" Login-LoadingTime","Webapps"+" - Push notification landing called");

        if (isAdded()) {
            Log.d("WebFragmentLoad", "created");

            KeyboardVisibilityEvent.setEventListener(getActivity(), (isVisible) -> {
                JSONObject jsonObject = new JSONObject();
                try{
                    jsonObject.put("isVisible",isVisible);
                }catch (JSONException e){
                    e.printStackTrace();
                }
                mBinding.wvWebApps.loadUrl("javascript:KeyboardVisibility(" + jsonObject + ")");
                Log.d("TAG", "onVisibilityChanged: "+isVisible+jsonObject.toString());
            });
            mBinding.wvWebApps.getSettings().setJavaScriptEnabled(true);
            mBinding.wvWebApps.getSettings().setBuiltInZoomControls(true);
            mBinding.wvWebApps.getSettings().setUseWideViewPort(true);
            mBinding.wvWebApps.getSettings().setLoadWithOverviewMode(true);
            mBinding.wvWebApps.getSettings().setDomStorageEnabled(true);
            mBinding.wvWebApps.getSettings().setDisplayZoomControls(false);
            mBinding.wvWebApps.getSettings().setAllowFileAccess(true);
            mBinding.wvWebApps.getSettings().setSupportMultipleWindows(true);
            mBinding.wvWebApps.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            mBinding.wvWebApps.getSettings().setAllowContentAccess(true);
            mBinding.wvWebApps.getSettings().setMediaPlaybackRequiresUserGesture(false);


            WebAppsWebView = mBinding.wvWebApps;
            Constants.WebAppsFullyLoaded = 0;
            dialog = new ProgressDialog(getActivity());

            if (AppState.clrCache) {
                mBinding.wvWebApps.clearHistory();
                mBinding.wvWebApps.clearFormData();
                mBinding.wvWebApps.clearCache(true);
                AppState.clrCache = false;
            }
            mBinding.wvWebApps.setWebChromeClient(new MyJavaScriptChromeClient());
            mBinding.wvWebApps.setWebViewClient(new WebAppClient(getActivity(), mBinding.wvWebApps, getActivity()) {
                @Override
                public void onLoadResource(WebView view, String url) {
                    super.onLoadResource(view, url);
                    if (Config.getInstance().isNetworkAvailable(false) || Constants.WebAppsFullyLoaded != 0) {
                        Log.d("OnloadResource", "false" + Constants.WebAppsFullyLoaded);
                        return;
                    }
                    Log.d("OnloadResource", "true" + Constants.WebAppsFullyLoaded);
                    Log.d("OnloadResource_resp", "" + PAGE_LOAD);

                    mBinding.template.getRoot().setVisibility(View.VISIBLE);
                    mBinding.wvWebApps.setVisibility(GONE);
                    mBinding.template.progressLayout.setVisibility(GONE);
                    View btnTryAgain = mBinding.template.rlTryAgain.btnTryAgain;

                    mBinding.template.rlTryAgain.getRoot();
                    if (PAGE_LOAD != null && !PAGE_LOAD.equals("")) {
                        if (PAGE_LOAD.equals(Constants.KEY_WEBAPPS_PAGE_DASHBOARD)) {
                            mBinding.template.dashlayout.dashboardheader.setVisibility(View.VISIBLE);
                            mBinding.template.dashlayout.llDashLoader.setVisibility(GONE);
                            mBinding.template.dashlayout.rlTryAgain.getRoot().setVisibility(View.VISIBLE);
                            btnTryAgain = mBinding.template.dashlayout.rlTryAgain.btnTryAgain;
                            mBinding.template.dashlayout.rlTryAgain.getRoot();
                        } else if (PAGE_LOAD.equals(Constants.KEY_WEBAPPS_PAGE_VIEWPROFILE)) {
                            mBinding.template.webTemplate.setVisibility(View.VISIBLE);
                            mBinding.template.viewprofile.viewParent.setVisibility(GONE);
                            mBinding.template.progressLayout.setVisibility(View.VISIBLE);
                            mBinding.template.pbWebLoader.setVisibility(GONE);
                            mBinding.template.rlTryAgain.getRoot().setVisibility(View.VISIBLE);
                            btnTryAgain = mBinding.template.rlTryAgain.btnTryAgain;
                            mBinding.template.rlTryAgain.getRoot();
                        } else if (PAGE_LOAD.equals(Constants.KEY_WEBAPPS_PAGE_MATCHES)) {
                            mBinding.template.webTemplate.setVisibility(View.VISIBLE);
                            mBinding.template.progressLayout.setVisibility(GONE);
                            mBinding.template.matches.matchesview.setVisibility(View.VISIBLE);
                            mBinding.template.matches.pbLoader.setVisibility(GONE);
                            mBinding.template.matches.rlTryAgain.getRoot().setVisibility(View.VISIBLE);
                            btnTryAgain = mBinding.template.matches.rlTryAgain.btnTryAgain;
                            mBinding.template.matches.rlTryAgain.getRoot();
                        } else if (PAGE_LOAD.equals(Constants.KEY_WEBAPPS_PAGE_PAYMENT)) {
                            mBinding.template.webTemplate.setVisibility(View.VISIBLE);
                            mBinding.template.pay.payment.setVisibility(View.VISIBLE);
                            mBinding.template.progressLayout.setVisibility(View.VISIBLE);
                            mBinding.template.pbWebLoader.setVisibility(GONE);
                            mBinding.template.rlTryAgain.getRoot().setVisibility(View.VISIBLE);
                            btnTryAgain = mBinding.template.rlTryAgain.btnTryAgain;
                            mBinding.template.rlTryAgain.getRoot();
                        } else if (PAGE_LOAD.equals(Constants.KEY_WEBAPPS_PAGE_SEARCH)) {
                            mBinding.template.webTemplate.setVisibility(View.VISIBLE);
                            mBinding.template.search.searchView.setVisibility(View.VISIBLE);
                            mBinding.template.progressLayout.setVisibility(View.VISIBLE);
                            mBinding.template.pbWebLoader.setVisibility(GONE);
                            mBinding.template.rlTryAgain.getRoot().setVisibility(View.VISIBLE);
                            btnTryAgain = mBinding.template.rlTryAgain.btnTryAgain;
                            mBinding.template.rlTryAgain.getRoot();
                        } else {
                            mBinding.template.webTemplate.setVisibility(View.VISIBLE);
                            mBinding.template.progressLayout.setVisibility(View.VISIBLE);
                            mBinding.template.pbWebLoader.setVisibility(GONE);
                            mBinding.template.rlTryAgain.getRoot().setVisibility(View.VISIBLE);
                            if (isAdded()) {
                                dialog.dismiss();
                            }
                        }
                    } else {
                        mBinding.template.webTemplate.setVisibility(GONE);
                    }
                    btnTryAgain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(getActivity(), WebAppsActivity.class);
                            i.putExtra(Constants.KEY_WEBAPPS_WEBVIEW_URL, CalldUrl);
                            if (getBundle.getString(Constants.KEY_WEBAPPS_PAGE_VIEW).equals(Constants.KEY_WEBAPPS_PAGE_DASHBOARD)) {
                                i.putExtra(Constants.KEY_WEBAPPS_PAGE_VIEW, Constants.KEY_WEBAPPS_PAGE_DASHBOARD);
                            } else if (getBundle.getString(Constants.KEY_WEBAPPS_PAGE_VIEW).equals(Constants.KEY_WEBAPPS_PAGE_MATCHES)) {
                                i.putExtra(Constants.KEY_WEBAPPS_PAGE_VIEW, Constants.KEY_WEBAPPS_PAGE_MATCHES);
                            } else if (getBundle.getString(Constants.KEY_WEBAPPS_PAGE_VIEW).equals(Constants.KEY_WEBAPPS_PAGE_VIEWPROFILE)) {
                                i.putExtra(Constants.KEY_WEBAPPS_PAGE_VIEW, Constants.KEY_WEBAPPS_PAGE_VIEWPROFILE);
                            } else if (getBundle.getString(Constants.KEY_WEBAPPS_PAGE_VIEW).equals(Constants.KEY_WEBAPPS_PAGE_PAYMENT)) {
                                i.putExtra(Constants.KEY_WEBAPPS_PAGE_VIEW, Constants.KEY_WEBAPPS_PAGE_PAYMENT);
                            } else if (getBundle.getString(Constants.KEY_WEBAPPS_PAGE_VIEW).equals(Constants.KEY_WEBAPPS_PAGE_SEARCH)) {
                                i.putExtra(Constants.KEY_WEBAPPS_PAGE_VIEW, Constants.KEY_WEBAPPS_PAGE_SEARCH);
                            }
                            if (Config.getInstance().isNetworkAvailable()) {
                                startActivity(i);
                            }
                        }
                    });
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    try {
                        Log.d("Login-LoadingTime","HomeScreen-Case-R.id.action_dashboard-WebActivity"+"-onPageFinished"+ url + ";");

                        if (isAdded()) {
                            if (dialog != null) {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        }
                    } catch (Exception e) {
                    }

                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    Log.d("mydateag", failingUrl + errorCode + description);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    if (url.contains("mailto:")) {
                        String email[] = {url.substring(7)};
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.putExtra(Intent.EXTRA_EMAIL, email);
                        i.setType("message/rfc822");
                        view.getContext().startActivity(i);
                        return true;
                    } else if (url.contains("tel:")) {
                        Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        view.getContext().startActivity(i);
                        return true;
                    } else {
                        view.loadUrl(url);
                        return false;
                    }
                }
            });
            WebAppsWebView.addJavascriptInterface(new WebAppEvents(), "onWebAppsClick");
            mBinding.wvWebApps.addJavascriptInterface(new WebAppAddonEvents(), "onAddonStatusClick");

            url = getBundle.getString(Constants.KEY_WEBAPPS_WEBVIEW_URL);
            CalldUrl = url;
            PAGE_LOAD = getBundle.getString(Constants.KEY_WEBAPPS_PAGE_VIEW);
            PAGE_DATA = getBundle.getString(Constants.KEY_WEBAPPS_PAGE_DATA);
            bywhom = getBundle.getInt("bywhom", 0);
            loadPage();

            /**
             * WebApp RatingPopup
             * */
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        if (Constants.needOpenRatingPopup) {
                            Constants.needOpenRatingPopup = false;
                            AppRate.NotificationPermission(getActivity(), getResources().getString(R.string.app_name));
                        }
                    }
                }
            }, 2000);
            IntentFilter intentFilter = new IntentFilter(Constants.ACTION_VIDEO_PROFILE_UPLOAD);
            requireActivity().registerReceiver(videoProfileUploadReceiver, intentFilter);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //inAppUpdate

        if (requestCode == 1510) {
            if(resultCode == RESULT_OK){
                inappEvent("2");
            }else{
                inappEvent("1");
            }

        }
        else if (requestCode == GALLERY_REQUEST_CODE) {
            Log.d("TAG", "onResume: " + registerUploadReceiver.getResultData());
            if (data != null && data.getExtras() != null) {
                mBinding.wvWebApps.loadUrl("javascript:badgeUploadStared()");
                String photoPath = data.getExtras().getString(Constants.KEY_PHOTO_PATH, "");
                Boolean copied = data.getExtras().getBoolean(Constants.KEY_ALREADY_COPIED, false);
                if (photoPath != null && photoPath.trim() != "") {
                    if (copied) {
                        uploadImage(photoPath);
                    } else {
                        uploadImage(Constants.copyGalleryImageoInternalStorage(
                                requireContext(), Uri.parse(photoPath)));
                    }
                }
            }
        }  else if (requestCode == 1080) {
            if (resultCode == Activity.RESULT_OK) {
                mBinding.wvWebApps.loadUrl("javascript:badgeUploadStared()");
                uploadImage(Constants.copyGalleryImageoInternalStorage(
                        requireContext(), AppState.getInstance().PhotoUri));
            }
        } else if (requestCode == 125) {
            if (resultCode == RESULT_OK) {
                isLocationPermissionNeed = true;
                checkLocationSettings();
            } else {
                isLocationPermissionNeed = false;
                //Payment
                mBinding.wvWebApps.loadUrl("javascript:PayBranchLocation(0,0)");
                //nearYou
                mBinding.wvWebApps.loadUrl("javascript:nearyouPermission(0.0,0.0)");
            }
        }
        else if (requestCode == 111) {
            if (data != null && data.getExtras() != null) {
                String Querystring = data.getExtras().getString("QueryString", "");
                if (Querystring.contains("annualincome")) {
                    new EventBuilder("RememberPassword").putLong("Annual_income", 1L);
                }
            }

        }
        else if (resultCode == -1 && requestCode == 101) {


            Uri selectedImageUri = data.getData();

            selectedImageUri.getPath();


            dialog.setMessage(getString(R.string.load_pls_we));
            dialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null && !getActivity().isFinishing()){
                        String mediaFilePath = Constants.copyVideoToInternalStorage(getActivity(), selectedImageUri);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                MediaPlayer mp = MediaPlayer.create(getActivity(), Uri.parse(mediaFilePath));
                                long duration = mp.getDuration();
                                mp.release();
                                if (duration >= 30000) {
                                    Intent intent = new Intent(getActivity(), VideoTrimActivity.class);
                                    intent.putExtra(Constants.KEY_REPLACE_VIDEO_FLAG, replaceVideoFlag);
                                    intent.putExtra(Constants.KEY_VIDEO_FILE_PATH, mediaFilePath);
                                    intent.putExtra(Constants.KEY_VIDEO_FROM, "2");
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(getActivity(), "Minimum 30 seconds video required.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }
            }).start();

        }


        // auth message consent
        if (requestCode == 1617) {
            if (resultCode == RESULT_OK) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    String message = data.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");

                    String otpCode = parseOneTimeCode(message);

                    if (otpCode != null && otpCode != "") {
                        jsonObject.put("OTP", otpCode);
                        mBinding.wvWebApps.evaluateJavascript("signzyOTP(" + jsonObject + ")", null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}

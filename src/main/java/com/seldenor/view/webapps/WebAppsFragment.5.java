package com.seldenor.view.webapps;

import RetrofitBase.BmApiInterface;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Toast;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import com.seldenor.AppState;
import com.seldenor.R;
import com.seldenor.common.Constants;
import com.seldenor.common.ConstantsNew;
import com.seldenor.databinding.FragmentWebAppsBinding;
import com.seldenor.home.BulkAcceptActivity;
import com.seldenor.settings.AdvancedSettings;

import converter.ApiResponseListener;
import converter.ApiManager;

import java.io.IOException;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import models.MembershipPackage;
import models.PaymentOrder;
import models.PaymentTrackResponse;
import prefs.EventBuilder;
import params.ApiParamsBuilder;

public class WebAppsFragment extends Fragment implements ApiResponseListener {
    public FragmentWebAppsBinding mBinding;


    /**
     * Static fields are shared across all instances and outlive this fragment, so the static
     * render tasks can reach them without a fragment reference.
     */
    public static ProgressDialog dialog;
    private WebAppsFragmentCallback mActivityCallback;
    private String WebappIntermediateNo = "";
    public static String from;
    public static boolean isreload = false;
    public static String UPIFailureReason = "";
    /**
     * The value 2 marks a pending intermediate-page close. It is consumed by the next back press
     * or resume.
     */
    public static int InterMediatePageStatus = 0;
    public static String retakeBtnPresses = "0";
    public static int WebAppPermission = 0;
    private boolean isLocationPermissionNeed = false;
    /**
     * When this is 1, the loaded page handles back itself through Php_BackEventHandler.
     */
    private int LOADED_PAGE_FINISH = 0;
    private int PaymentGoBack;
    private String QueryString = "", PCSEventName_IO = "";
    private int mUpdateValuePos;

    private boolean pageRendered = false;
    public int user_temp_photo;


    /**
     * This must be assigned before EventRender or AppUpdateEventRender run, because their
     * onPostExecute dereferences it.
     */
    public static WebView WebAppsWebView;

    private BmApiInterface RetroApiCall = ApiManager.instance().retrofit().create(BmApiInterface.class);

    /**
     * Passed to ApiManager so that results come back to onReceiveResult and onReceiveError of this
     * fragment.
     */
    private ApiResponseListener mListener = this;


    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_web_apps, container, false);
        Constants.transparentStatusbar(getActivity());


        return mBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        try {
            // Each receiver is unregistered only if it exists. Unregistering one that was never
            // registered throws IllegalArgumentException, which the catch swallows so
            // super.onDestroy still runs.
            if (videoProfileUploadReceiver != null) {
                requireActivity().unregisterReceiver(videoProfileUploadReceiver);
            }
            if (otpReceiver != null) {
                requireActivity().unregisterReceiver(otpReceiver);
            }
            if (registerUploadReceiver != null) {
                requireActivity().unregisterReceiver(registerUploadReceiver);
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Back handling runs in priority order: payment history first, then the page's own
            // handler once loaded, then a pending intermediate page, then the generic app handler.
            // Back is always consumed while this method handles it.
            if (PaymentGoBack == 1) {
                mBinding.wvWebApps.goBack();
            } else if (LOADED_PAGE_FINISH == 1) {
                mBinding.wvWebApps.loadUrl("javascript:Php_BackEventHandler()");
            } else if (InterMediatePageStatus == 2) {
                // The status is reset before the page call, so onResume does not send
                // IntermediatePageClose a second time.
                InterMediatePageStatus = 0;
                Log.d("IntermediatePageClose", "1");
                mBinding.wvWebApps.loadUrl("javascript:IntermediatePageClose(" + WebappIntermediateNo + ")");
            } else {
                mBinding.wvWebApps.loadUrl("javascript:appBackEventHandler()");
            }
            return true;

        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onReceiveError(int requestCode, String message) {
        if (requestCode == 1383) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mBinding.wvWebApps.loadUrl("javascript:ClearPayment()");
                }
            });
        }
    }

    @Override
    public void onReceiveResult(int requestCode, Response response, String data) {
        PaymentTrackResponse paymentTrackResponse;
        switch (requestCode) {
            case 1190:
                paymentTrackResponse = null;
                try {
                    paymentTrackResponse = ApiManager.instance().parse(response, PaymentTrackResponse.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The page is notified and the bulk-accept screen opened only when both
                // RESPONSECODE is 1 and ERRCODE is 0. Other results are dropped silently.
                if (paymentTrackResponse != null && paymentTrackResponse.RESPONSECODE == 1) {
                    if (paymentTrackResponse.ERRCODE == 0) {
                        String reqDetail = "119";
                        if (QueryString.contains("college")) {
                            reqDetail = "108";
                        }
                        Intent intent = new Intent(getActivity(), BulkAcceptActivity.class);
                        intent.putExtra("reqType", "other");
                        intent.putExtra("reqDetail", reqDetail);
                        intent.putExtra("FromSource", "MailBox");
                        intent.putExtra("FullFillMent", ConstantsNew.Companion.getREQMATRIID());
                        startActivityForResult(intent, 111);
                        try {
                            JSONObject json = new JSONObject();
                            // This echoes the event name chosen in updateField, so the page can
                            // tell which kind of field was added.
                            json.put("event_name", PCSEventName_IO);
                            json.put("value", "1");
                            mBinding.wvWebApps.loadUrl("javascript:appCallbackFunc(" + json.toString() + ")");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(getActivity(), Constants.fromAppHtml(paymentTrackResponse.SUCCESSCONTENT), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case 1259:
                try {
                    if (response != null) {
                        subscribeMemberShip(ApiManager.instance().parse(response, MembershipPackage.class));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 1383:
                try {
                    PaymentOrder paymentOrder1 = ApiManager.instance().parse(response, PaymentOrder.class);
                    // ClearPayment is sent whether or not the order is usable, and onReceiveError
                    // sends it too, so the page is reset on every outcome of request 1383.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBinding.wvWebApps.loadUrl("javascript:ClearPayment()");
                        }
                    });
                    // Only RESPONSECODE 1 together with ERRCODE 0 counts as a valid order to pay
                    // with.
                    if (paymentOrder1 == null || paymentOrder1.RESPONSECODE != 1 || paymentOrder1.ERRCODE != 0) {
                        Toast.makeText(getActivity(), paymentOrder1.ERRMESSAGE, Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        startUPIPayment(paymentOrder1);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 129) {
            boolean denied = false;
            // The first denied permission decides. An empty result array leaves denied false.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied = true;
                    break;
                }
            }

            if (WebAppPermission == 1) {
                try {
                    final JSONObject permissonObj = new JSONObject();
                    if (denied == true) {

                        Constants.savepermissiondenycount("Storage");
                        permissonObj.put("ispermissiongranted", "0");
                        permissonObj.put("Settings", "Allow");

                    } else {
                        permissonObj.put("ispermissiongranted", "1");
                        // A grant resets the stored denial count, so the three-denial limit starts
                        // over.
                        new EventBuilder().putInt("StorageCount", 0);
                    }
                    permissonObj.put("permissionname", "STORAGE");
                    permissonObj.put("Frompage", AppState.getInstance().Frompage);
                    // After three recorded storage denials the page is no longer told about a
                    // denial. A grant is always reported.
                    if (Constants.getpermissiondenycount("Storage") < 3 || denied == false) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                Log.d("ttttt", permissonObj.toString());
                                mBinding.wvWebApps.loadUrl("javascript:getAppPermissionDetails(" + permissonObj.toString() + ")");
                            }
                        });

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The pending permission list is cleared for request 129 whether or not the page asked
            // for it.
            Constants.permissionsList.clear();

        } else if (requestCode == 110) {

            // An empty result array, as when the request is interrupted, does nothing. Any denied
            // entry blocks the camera.
            if (grantResults.length > 0) {
                boolean isGoodToUploadPhoto = true;
                for (int grantResult : grantResults) {
                    if (isGoodToUploadPhoto && grantResult == PackageManager.PERMISSION_DENIED) {
                        isGoodToUploadPhoto = false;
                    }
                }
                if (isGoodToUploadPhoto) {
                    invokeCamera();
                }

            }
        } else if (requestCode == 124) {
            boolean denied = false;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied = true;
                }
            }

            if (denied == true) {
                if (WebAppPermission == 1) {
                    Constants.savepermissiondenycount("Camera");

                    try {
                        final JSONObject permissonObj = new JSONObject();
                        permissonObj.put("ispermissiongranted", "0");
                        permissonObj.put("permissionname", "PHOTO");
                        permissonObj.put("Frompage", AppState.getInstance().Frompage);
                        permissonObj.put("Settings", "Allow");
                        // Camera denials follow the same three-strike rule as storage. Below that
                        // count the page gets the denial with a Settings hint.
                        if (Constants.getpermissiondenycount("Camera") < 3) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mBinding.wvWebApps.loadUrl("javascript:getAppPermissionDetails(" + permissonObj.toString() + ")");

                                }
                            });

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // When the request did not come from the page, the native popup explains how
                    // to enable the permission instead.
                    Constants.showPermissionpathpopup(getActivity(), "PHOTO");

                }
            } else {
                if (WebAppPermission == 1) {
                    new EventBuilder().putInt("CameraCount", 0);
                    try {

                        final JSONObject permissonObj = new JSONObject();
                        permissonObj.put("ispermissiongranted", "1");
                        permissonObj.put("permissionname", "PHOTO");
                        permissonObj.put("Frompage", AppState.getInstance().Frompage);

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                mBinding.wvWebApps.loadUrl("javascript:getAppPermissionDetails(" + permissonObj.toString() + ")");
                            }
                        });


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Constants.permissionsList.clear();
                }

            }

        } else if (requestCode == 125) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                isLocationPermissionNeed = true;
                checkLocationSettings();

            } else {
                isLocationPermissionNeed = false;
                // On a location denial, zero coordinates are sent to both page handlers so each
                // can continue without a location.
                mBinding.wvWebApps.loadUrl("javascript:nearyouPermission(0.0, 0.0)");
                mBinding.wvWebApps.loadUrl("javascript:PayBranchLocation(0,0)");
            }
            Constants.permissionsList.clear();

        } else if (requestCode == 131) {
            boolean denied = false;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied = true;
                }
            }

            if (denied == true) {
                Constants.showPermissionpathpopup(getActivity(), "VOICE");
            } else {


                if (WebAppPermission == 1) {
                    try {
                        final JSONObject permissonObj = new JSONObject();
                        permissonObj.put("ispermissiongranted", "1");
                        permissonObj.put("permissionname", "VOICE");
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mBinding.wvWebApps.loadUrl("javascript:getAppPermissionDetails(" + permissonObj.toString() + ")");
                            }
                        });


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    moveVoiceCallActivity();
                    Constants.permissionsList.clear();
                }


            }


        } else if (requestCode == 132) {
            boolean denied = false;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied = true;
                }
            }

            if (denied == true) {
                Constants.showPermissionpathpopup(getActivity(), "VIDEO");
            } else {
                if (WebAppPermission == 1) {


                    try {
                        final JSONObject permissonObj = new JSONObject();
                        permissonObj.put("ispermissiongranted", "1");
                        permissonObj.put("permissionname", "VIDEO");
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                mBinding.wvWebApps.loadUrl("javascript:getAppPermissionDetails(" + permissonObj.toString() + ")");
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Constants.permissionsList.clear();
                } else {
                    moveVoiceCallActivity();
                    Constants.permissionsList.clear();
                }

            }


        } else if (requestCode == 201) {
            if (grantResults.length > 0) {
                boolean isGoodToRecord = false;
                for (int grantResult : grantResults) {
                    // Despite the variable name, the recording screen opens only when no
                    // permission in the result was denied.
                    if (!isGoodToRecord && grantResult == PackageManager.PERMISSION_DENIED) {
                        isGoodToRecord = true;
                    }
                }
                if (!isGoodToRecord) openRecordScreen();
            }
        } else if (requestCode == 202) {
            if (grantResults.length > 0) {
                boolean isGoodToSelectGallery = false;
                for (int grantResult : grantResults) {
                    // Likewise, the gallery opens only when every requested permission was
                    // granted.
                    if (!isGoodToSelectGallery && grantResult == PackageManager.PERMISSION_DENIED) {
                        isGoodToSelectGallery = true;
                    }
                }
                if (!isGoodToSelectGallery) openGallery();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // PCS and trust-badge data are re-sent only after the page has rendered, because the page
        // functions may not exist earlier.
        if (pageRendered) {
            sendPCSData();
            sendTrustbadgeData();
        }
        // This is a one-shot string flag: "1" opens the gallery once, and it is reset before
        // opening.
        if (retakeBtnPresses.equalsIgnoreCase("1")) {
            retakeBtnPresses = "0";
            openGallery();
        }
        if (AdvancedSettings.isConfimEIChanged) {
            try {
                JSONObject object = new JSONObject();
                object.put("confirmEiFlag", (Integer) new EventBuilder().getValue("confirm_EI_falg", 0));
                mBinding.wvWebApps.loadUrl("javascript:confirmEI(" + object + ")");
                // The flag is cleared only after the call is issued. If building the JSON fails,
                // it stays set and the next resume tries again.
                AdvancedSettings.isConfimEIChanged = false;
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
        // UPIFailureReason is pasted into the JavaScript call as written, so it must already be a
        // valid JavaScript argument such as a quoted string or JSON. It is cleared after sending
        // so the failure is reported once.
        if (!UPIFailureReason.equalsIgnoreCase("")) {
            mBinding.wvWebApps.loadUrl("javascript:PaymentFailure(" + UPIFailureReason + ")");
            UPIFailureReason = "";
        }

        // The badge flag is consumed here, so the dashboard landing runs once per badge addition.
        if (Constants.isIdBadgeAdded) {
            Constants.isIdBadgeAdded = false;
            mBinding.wvWebApps.loadUrl("javascript:dashboardLanding()");
        }

        if (isreload) {
            isreload = false;
            try {
                JSONObject object = new JSONObject();
                object.put("Frompage", from);
                mBinding.wvWebApps.loadUrl("javascript:Reloadpage(" + object.toString() + ")");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (InterMediatePageStatus == 2) {
            InterMediatePageStatus = 0;
            Log.d("IntermediatePageClose", "1");
            mBinding.wvWebApps.loadUrl("javascript:IntermediatePageClose(" + WebappIntermediateNo + ")");
        }

    }

    /**
     * Reports a denial for whichever permission AppState currently names, on the UI thread.
     */
    public void permissonclose() {
        try {
            final JSONObject permissonObj = new JSONObject();
            permissonObj.put("ispermissiongranted", "0");
            permissonObj.put("permissionname", AppState.getInstance().PermissionName);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    mBinding.wvWebApps.loadUrl("javascript:getAppPermissionDetails(" + permissonObj.toString() + ")");


                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void profiledata(String jsondata) {


        try {
            JSONObject jsonObj = new JSONObject(jsondata);
            String matriId = jsonObj.optString("matriId", "");
            String name = jsonObj.optString("name", "");
            String photo = jsonObj.optString("photo", "");
            String age = jsonObj.optString("age", "");
            String height = jsonObj.optString("height", "");
            String state = jsonObj.optString("state", "");
            jsonObj.optString("gender", "");

            // The placeholder avatar is the opposite gender of the member: a member of gender "M"
            // sees the female avatar.
            if (AppState.getInstance().getMemberGender().equalsIgnoreCase("M")) {
                user_temp_photo = R.drawable.ic_female_avatarvc;
            } else {
                user_temp_photo = R.drawable.ic_male_avatarvc;
            }
            Constants.loadGlideImage(getActivity(), photo, mBinding.template.viewprofile.tempVpProfileImg, user_temp_photo, R.color.grey, 1);
            // This yields text like "ID 28 yrs, H S" from the optional fields. A missing field
            // becomes an empty string, not "null".
            mBinding.template.viewprofile.vpIdTxt.setText(matriId + " " + age + " yrs, " + height + " " + state);
            mBinding.template.viewprofile.vpNameTxt.setText(Constants.setNameWithBlurEffect(name, "", 1));
            mBinding.template.viewprofile.vpTxtChat.setText(matriId);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setWebAppsFragmentCallback(WebAppsFragmentCallback mActivityCallback) {
        this.mActivityCallback = mActivityCallback;
    }


    public void updateField(int showField, String valueCode, String monthVal, int updateValuePos) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Stored for later use. Calling this also hides the soft keyboard for the window.
        mUpdateValuePos = updateValuePos;

        if (showField == 0) {
            PCSEventName_IO = "add_organization";
            // Fields are joined with '^'. For example, showField 0, monthVal "X" and valueCode
            // "12" give "organisation=X^organisationid=12^collegeAvail=1^profilemodFlg=1".
            QueryString = "organisation=" + monthVal + "^organisationid=" + valueCode + "^collegeAvail=1^profilemodFlg=1";
        } else {
            PCSEventName_IO = "add_institution";
            QueryString = "college=" + monthVal + "^collegeid=" + valueCode + "^collegeAvail=1^profilemodFlg=1";
        }
        // The request is posted to the current thread's looper, so it is enqueued after the
        // current message finishes. Its result comes back under request code 1190.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                Call<PaymentTrackResponse> call = RetroApiCall.editrequestcall("~" + Constants.APPVERSIONCODE, Constants.constructApiUrlMap(new ApiParamsBuilder().add("requestupdate", new String[]{QueryString, ConstantsNew.Companion.getREQMATRIID(), "", "5"})));
                ApiManager.instance().enqueue(call, mListener, 1190);
            }
        });
    }

    /**
     * These are callbacks supplied by the host activity through setWebAppsFragmentCallback.
     */
    public interface WebAppsFragmentCallback {
        void changeBottomView();

        void permissonnDenied();

        void finishActivity();
    }

    /**
     * The background step only passes its argument through. The point is that onPostExecute runs
     * on the main thread, where WebView calls must be made.
     */
    public static class EventRender extends AsyncTask<String, String, String> {

        @Override
        public String doInBackground(String... params) {
            return params[0];
        }

        @Override
        public void onPostExecute(String result) {
            // The result is inserted as a JavaScript argument, so it must be a JavaScript literal
            // or JSON text.
            WebAppsWebView.loadUrl("javascript:WebAppsInfoLoad(" + result.toString() + ")");

        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onProgressUpdate(String... text) {
        }
    }

    public static class AppUpdateEventRender extends AsyncTask<String, String, String> {

        @Override
        public String doInBackground(String... params) {
            return params[0];
        }

        @Override
        public void onPostExecute(String result) {
            WebAppsWebView.loadUrl("javascript:InappUpdateProgress(" + result + ")");

        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onProgressUpdate(String... text) {
        }
    }

    /**
     * Once rendering finishes, this hides the native template overlay and dismisses the shared
     * progress dialog if it is showing.
     */
    public class RenderTask extends AsyncTask<String, String, String> {
        @Override
        public String doInBackground(String... params) {
            return params[0];

        }

        @Override
        public void onPostExecute(String result) {

            mBinding.template.webTemplate.setVisibility(View.GONE);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();

            }

        }
    }


    public class WebAppEvents {
        private WebAppEvents() {
        }
    }

}

package com.seldenor.view.webapps;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.seldenor.AppState;
import com.seldenor.R;
import com.seldenor.WebViewActivity;
import com.seldenor.common.Config;
import com.seldenor.common.Constants;
import com.seldenor.databinding.FragmentWebAppsBinding;
import com.seldenor.login.SplashScreen;
import com.seldenor.videoprofile.VideoRecordActivity;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import converter.ApiResponseListener;

import events.EventBuilder;
import outline.support.generated.common.Strings;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONException;
import org.json.JSONObject;

public class WebAppsFragment extends Fragment implements ApiResponseListener {

    public FragmentWebAppsBinding mBinding;
    public static AppUpdateManager mAppUpdateManager;
    public static InstallStateUpdatedListener installStateUpdatedListener;
    public static ProgressDialog dialog;
    private String replaceVideoFlag = "";
    private JSONObject mVoipObject;

    private void openWhatsApp(String countryCode, String mobileNumber, String message, boolean isEncrypted) {

        String PHONE_NUMBER = "";
        String COUNTRY_CODE = "";
        String DEFAULT_MESSAGE = "";
        String WHATSAPP_HEADER = "https://api.whatsapp.com/send?phone=";

        // getActivity() is used without a check, so the fragment must be attached when this runs.
        PackageManager packageManager = getActivity().getPackageManager();
        Intent whatsapp = new Intent(Intent.ACTION_VIEW);

        try {
            // Throws NameNotFoundException when WhatsApp is absent, which leads to the toast
            // below.
            packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            if (isEncrypted)
                PHONE_NUMBER = Config.getInstance().getDecryptedPhoneDetails(mobileNumber);
            else
                PHONE_NUMBER = mobileNumber;
            // A decrypted number that comes back as the literal text "null", or as empty, ends the
            // call silently with no toast.
            if (PHONE_NUMBER.equalsIgnoreCase("null")) {
                return;

            } else if (PHONE_NUMBER.equalsIgnoreCase("")) {
                return;

            } else {

                try {
                    // the country code is only prefixed when the number details come encrypted
                    if (isEncrypted)
                        COUNTRY_CODE = "+" + Config.getInstance().getDecryptedPhoneDetails(countryCode);
                    // A caller-supplied message goes into the URL unencoded, so it must already be
                    // URL-encoded. Only the default text is encoded here. A null message throws
                    // and is swallowed below, so nothing opens.
                    if (!message.isEmpty()) {
                        DEFAULT_MESSAGE = message;
                    } else {
                        String mesage = String.format(getResources().getString(R.string.chat_via_msg), getResources().getString(R.string.app_name), AppState.getInstance().getMemberMatriID());
                        DEFAULT_MESSAGE = URLEncoder.encode(mesage, "UTF-8");
                    }
                    // When isEncrypted is false, COUNTRY_CODE stays empty and mobileNumber must
                    // already carry its country code. For example, "+" + "91" + "9876543210" gives
                    // phone=+919876543210&text=...
                    String url = WHATSAPP_HEADER + COUNTRY_CODE + PHONE_NUMBER + "&text=" + DEFAULT_MESSAGE;

                    whatsapp.setPackage("com.whatsapp");
                    whatsapp.setData(Uri.parse(url));
                    // The resolveActivity check prevents ActivityNotFoundException when nothing
                    // handles the URL for that package.
                    if (whatsapp.resolveActivity(packageManager) != null) {
                        startActivity(whatsapp);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (PackageManager.NameNotFoundException e) {
            Config.getInstance().showToast(getActivity(), getResources().getString(R.string.whatsApp_not_installed));
        }
    }

    private void sendAddPhtointerevent(final JSONObject object, final JSONObject permissonObj, final int permissionflag) {
        try {
            AppState.getInstance().Frompage = object.getString("Frompage");
            permissonObj.put("Frompage", object.getString("Frompage"));
            if (((object.getString("permissionname").equalsIgnoreCase("STORAGE") && Constants.getpermissiondenycount("Storage") >= 3) || (object.getString("permissionname").equalsIgnoreCase("PHOTO") && Constants.getpermissiondenycount("Camera") >= 3)) && permissionflag == 0 && !object.getString("Source").equalsIgnoreCase("Popup"))
                permissonObj.put("Settings", "POPUP");
            // && binds tighter than ||, so permissionflag == 1 alone always sends the details to
            // the page. With permissionflag 0, they are sent only when STORAGE has been denied 3
            // or more times (or PHOTO's camera 3 or more times) and Source is not "Popup".
            if ((((object.getString("permissionname").equalsIgnoreCase("STORAGE") && Constants.getpermissiondenycount("Storage") >= 3) || (object.getString("permissionname").equalsIgnoreCase("PHOTO") && Constants.getpermissiondenycount("Camera") >= 3)) && permissionflag == 0) && !object.getString("Source").equalsIgnoreCase("Popup") || (permissionflag == 1))
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("Appphotoevent", permissonObj.toString());
                        // This javascript: URL runs getAppPermissionDetails inside the loaded
                        // page. It is posted through runOnUiThread because WebView calls must run
                        // on the main thread.
                        mBinding.wvWebApps.loadUrl("javascript:getAppPermissionDetails(" + permissonObj.toString() + ")");
                        if (permissionflag == 1) {
                            new EventBuilder().put("StorageCount", 0);
                            new EventBuilder().put("CameraCount", 0);
                        }
                    }
                });
        } catch (Exception e) {

        }
    }

    private void openCamera() {
        String[] permission = {Manifest.permission.CAMERA};
        int cPermission = ContextCompat.checkSelfPermission(getActivity(), permission[0]);
        if (cPermission == PackageManager.PERMISSION_GRANTED) {
            invokeCamera();
        } else {
            // The grant arrives with request code 110. The camera opens directly only when CAMERA
            // is already granted.
            requestPermissions(permission, 110);
        }
    }

    private void invokeCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            try {
                Uri imageUri = createUriForCameraIntent(requireContext());
                if (imageUri != null) {
                    // With EXTRA_OUTPUT the camera writes to this Uri instead of returning the
                    // image, so the Uri and source flag are kept in AppState before launching
                    // request 1080.
                    AppState.getInstance().PhotoUri = imageUri;
                    AppState.getInstance().fromCamera = true;
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    cameraIntent.putExtra("return-data", true);
                    startActivityForResult(cameraIntent, 1080);
                } else {
                    Config.getInstance().showToast(requireActivity().getApplicationContext(), "Unable to access camera");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Config.getInstance().showToast(requireActivity().getApplicationContext(), "Unable to access camera");
        }
    }

    private String parseOneTimeCode(String otpMessage) {

        // Finds the first run of 4 to 6 digits. "Code 123456 valid" gives "123456", "12345678"
        // gives "123456", and "123" gives null, so callers must handle null.
        Pattern pattern = Pattern.compile("[0-9]{4,6}+");
        Matcher matcher = pattern.matcher(otpMessage);

        String otp = null;

        if (matcher.find()) {
            otp = matcher.group(0);  // get the matching group
        }

        return otp;
    }


    private void openRecordScreen() {


        String[] permission = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        int cPermission = ContextCompat.checkSelfPermission(getActivity(), permission[0]);
        int rPermission = ContextCompat.checkSelfPermission(getActivity(), permission[1]);
        // Below Android Q, WRITE_EXTERNAL_STORAGE is also required. From Q on, only camera and
        // microphone are checked. Both paths use request code 201.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            String[] permission1 = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
            int exPermission = ContextCompat.checkSelfPermission(getActivity(), permission1[0]);
            if (exPermission == PackageManager.PERMISSION_GRANTED && cPermission == PackageManager.PERMISSION_GRANTED && rPermission == PackageManager.PERMISSION_GRANTED) {
                Intent videoRecordIntent = new Intent(getActivity(), VideoRecordActivity.class);
                videoRecordIntent.putExtra(Constants.KEY_REPLACE_VIDEO_FLAG, replaceVideoFlag);
                startActivity(videoRecordIntent);
            } else {
                int REQ_CODE = 201;
                // ActivityCompat.requestPermissions on the activity sends the result to the
                // activity's callback, not this fragment's. openCamera uses the fragment's
                // requestPermissions instead.
                ActivityCompat.requestPermissions(getActivity(), permission1, REQ_CODE);
            }

        } else {

            if (cPermission == PackageManager.PERMISSION_GRANTED && rPermission == PackageManager.PERMISSION_GRANTED) {
                Intent videoRecordIntent = new Intent(getActivity(), VideoRecordActivity.class);
                videoRecordIntent.putExtra(Constants.KEY_REPLACE_VIDEO_FLAG, replaceVideoFlag);
                startActivity(videoRecordIntent);
            } else {
                int REQ_CODE = 201;
                ActivityCompat.requestPermissions(getActivity(), permission, REQ_CODE);
            }
        }
    }

    private void openGallery() {

        String[] permission = {Manifest.permission.READ_EXTERNAL_STORAGE};
        int exPermission = ContextCompat.checkSelfPermission(getActivity(), permission[0]);
        if (exPermission == PackageManager.PERMISSION_GRANTED) {
            Intent selectVideoIntent = new Intent();
            selectVideoIntent.setType("video/mp4");
            selectVideoIntent.setAction(Intent.ACTION_GET_CONTENT);
            // Only video/mp4 is offered. The pick returns under request code 101, and a permission
            // request uses 202.
            startActivityForResult(Intent.createChooser(selectVideoIntent, "Select Video"), 101);
        } else {
            int REQ_CODE = 202;
            ActivityCompat.requestPermissions(getActivity(), permission, REQ_CODE);
        }


    }

    private String PAGE_LOAD;
    private String PAGE_DATA;
    private String url;


    private void loadPage() {

        // PAGE_LOAD chooses which native skeleton is shown while the web page loads. Null or empty
        // just hides the template.
        if (PAGE_LOAD != null && !PAGE_LOAD.equals("")) {
            mBinding.template.rlTryAgain.getRoot().setVisibility(View.GONE);
            if (PAGE_LOAD.equals(Constants.KEY_WEBAPPS_PAGE_DASHBOARD)) {
                mBinding.template.webTemplate.setVisibility(View.VISIBLE);
                mBinding.template.progressLayout.setVisibility(View.GONE);
                mBinding.template.dashlayout.dashboardheader.setVisibility(View.VISIBLE);
                mBinding.template.dashlayout.l1.startAnimation();
                mBinding.template.dashlayout.l4.startAnimation();
                mBinding.template.dashlayout.l2.startAnimation();
                mBinding.template.dashlayout.l3.startAnimation();
                setProfilePic();
            } else if (PAGE_LOAD.equals(Constants.KEY_WEBAPPS_PAGE_VIEWPROFILE)) {
                mBinding.template.webTemplate.setVisibility(View.VISIBLE);
                mBinding.template.viewprofile.viewParent.setVisibility(View.GONE);
                if (PAGE_DATA != null && !PAGE_DATA.equals("")) {
                    profiledata(PAGE_DATA);
                } else {
                    // A flag of 1 shows the member's own photo or own-gender avatar once, then it
                    // is reset to 0. Otherwise the opposite gender's avatar is used as the
                    // placeholder for another profile.
                    if (Constants.OWN_PROFILE_PREVIEW_FLAG == 1) {
                        String profile_url = (String) Strings.getValue("PHOTOTHUMB");
                        if (Strings.isGender("M"))
                            user_temp_photo = R.drawable.ic_male_avatarvc;
                        else user_temp_photo = R.drawable.ic_female_avatarvc;

                        if (AppState.getInstance().getMemberStats() != null && ((String) Strings.getValue("PHOTOAVAILABLE")).equals("Y")) {
                            if (profile_url.contains("/tmp/")) {
                                Constants.loadGlideImage(getActivity(), profile_url, mBinding.template.viewprofile.tempVpProfileImg, 0, user_temp_photo, 1);
                            } else {
                                Constants.loadGlideImage(getActivity(), profile_url, mBinding.template.viewprofile.tempVpProfileImg, 0, user_temp_photo, 1);
                            }

                        } else {
                            Constants.loadGlideImage(getActivity(), "", mBinding.template.viewprofile.tempVpProfileImg, user_temp_photo, R.color.grey, 1);
                        }
                        Constants.OWN_PROFILE_PREVIEW_FLAG = 0;
                    } else {
                        if (Strings.isGender("M")) {
                            user_temp_photo = R.drawable.ic_female_avatarvc;
                        } else {
                            user_temp_photo = R.drawable.ic_male_avatarvc;
                        }
                        Constants.loadGlideImage(getActivity(), "", mBinding.template.viewprofile.tempVpProfileImg, user_temp_photo, R.color.grey, 1);
                    }
                }
            } else if (PAGE_LOAD.equals(Constants.KEY_WEBAPPS_PAGE_MATCHES)) {
                mBinding.template.webTemplate.setVisibility(View.VISIBLE);
                mBinding.template.matches.matchesview.setVisibility(View.VISIBLE);
                mBinding.template.matches.rlTryAgain.getRoot().setVisibility(View.GONE);
            } else if (PAGE_LOAD.equals(Constants.KEY_WEBAPPS_PAGE_PAYMENT)) {
                mBinding.template.webTemplate.setVisibility(View.VISIBLE);
                mBinding.template.pay.payment.setVisibility(View.VISIBLE);
                mBinding.template.progressLayout.setBackgroundColor(getResources().getColor(R.color.bm_gray));
                if (AppState.getInstance().gamoogaT2Timer > 0) {
                    new EventBuilder().put("GamoogaShow", false);
                }
            } else if (PAGE_LOAD.equals(Constants.KEY_WEBAPPS_PAGE_SEARCH)) {
                mBinding.template.webTemplate.setVisibility(View.VISIBLE);
                mBinding.template.search.searchView.setVisibility(View.VISIBLE);
            } else {
                // Any unrecognised PAGE_LOAD hides the skeleton and shows the static dialog. That
                // dialog must already exist before this runs.
                mBinding.template.webTemplate.setVisibility(View.GONE);
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                dialog.setMessage(getString(R.string.load_pls_we));
                if (isAdded()) {
                    dialog.show();
                }
            }
        } else {
            mBinding.template.webTemplate.setVisibility(View.GONE);
        }
        if (url != null && !url.equals("")) {
            mBinding.wvWebApps.loadUrl(url);
        }
        // The literal "undefined" still gets loaded above, and it is also recorded as a
        // Crashlytics custom key.
        if (url != null && url.equalsIgnoreCase("undefined")) {
            FirebaseCrashlytics.getInstance().setCustomKey(Strings.buildKey(new StringBuilder("BMWEBAPPSURL##")), url);
        }

    }

    public int user_temp_photo;

    public static void listen_state(final Activity activity) {
        try {
            // This only builds the static listener. It reacts to nothing until it is registered
            // with mAppUpdateManager, and each call replaces the previous listener.
            installStateUpdatedListener = new InstallStateUpdatedListener() {
                @Override
                public void onStateUpdate(InstallState state) {
                    if (state.installStatus() == InstallStatus.DOWNLOADED) {
                        Log.d("INAPPUPDATE", "update Downloaded");
                        install_Update(activity, mAppUpdateManager);
                        inappEvent("4");
                    } else if (state.installStatus() == 4) {
                        Log.d("INAPPUPDATE", "update install");
                        inappEvent("4");
                        if (mAppUpdateManager != null) {
                            mAppUpdateManager.unregisterListener(installStateUpdatedListener);
                        }
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void movetoSplash() {
        Intent moveToLogin = new Intent(getActivity(), SplashScreen.class);
        // Clears the whole task so the splash screen becomes the only activity and Back cannot
        // return here.
        moveToLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(moveToLogin);
    }

    private void moveVoiceCallActivity() {
        // Does nothing when offline or when mVoipObject has not been set.
        if (Config.getInstance().isNetworkAvailable()) {
            if (mVoipObject != null) {
                JSONObject mObject = mVoipObject;
                try {

                    // Only event_name "videoChat" (any case) starts a video call; any other value
                    // starts a voice call. A missing key throws JSONException, so no call screen
                    // opens.
                    boolean isVideoCall = mObject.getString("event_name").equalsIgnoreCase("videoChat");

                    // The receiver details are kept in static Constants fields, and the intent
                    // reads the receiver id back from them.
                    Constants.VOIP_RECEIVER_ID = mObject.getString("receiverId");
                    Constants.VOIP_RECEIVER_NAME = mObject.getString("MemName");
                    Constants.VOIP_RECEIVER_IMAGE = mObject.getString("Image");

                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    if (isVideoCall)
                        intent.putExtra("EXTRA_ROOMID", (AppState.getInstance().getMemberMatriID() + "_" + Constants.VOIP_RECEIVER_ID + System.currentTimeMillis() + "_video"));
                    else
                        intent.putExtra("EXTRA_ROOMID", (AppState.getInstance().getMemberMatriID() + "_" + Constants.VOIP_RECEIVER_ID + System.currentTimeMillis() + "_voice"));

                    intent.putExtra("EXTRA_SENDER_ID", AppState.getInstance().getMemberMatriID());
                    intent.putExtra("EXTRA_RECEIVER_ID", Constants.VOIP_RECEIVER_ID);
                    intent.putExtra("EXTRA_PARTNER_REG_ID", mObject.getString("RegId"));
                    intent.putExtra("EXTRA_PARTNER_APP_TYPE", mObject.getString("appType"));
                    intent.putExtra("EXTRA_PARTNER_ID", Constants.VOIP_RECEIVER_ID);
                    intent.putExtra("EXTRA_USER_NAME", mObject.getString("MemName"));
                    intent.putExtra("WebViewTymlivepe", 1406);
                    intent.putExtra("DISPLAYPOP", false);
                    if (isVideoCall)
                        intent.putExtra("VoipCallType", "3");
                    else
                        intent.putExtra("VoipCallType", "Voice");
                    if (mObject.getString("Image") != null && !mObject.getString("Image").equalsIgnoreCase("")) {
                        intent.putExtra("EXTRA_USER_IMG", mObject.getString("Image"));
                    } else {
                        intent.putExtra("EXTRA_USER_IMG", "");
                    }
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private boolean isExternalStorageDocument(Uri uri) {
        // A Uri with no authority gives false, since equalsIgnoreCase(null) returns false.
        return "com.android.externalstorage.documents".equalsIgnoreCase(uri.getAuthority());
    }

    private boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equalsIgnoreCase(uri.getAuthority());
    }

    private boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equalsIgnoreCase(uri.getAuthority());
    }

}

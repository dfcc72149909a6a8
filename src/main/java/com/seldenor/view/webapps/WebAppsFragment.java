package com.seldenor.view.webapps;

import RetrofitBase.BmApiInterface;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import com.seldenor.ExploreWebViewActivity;
import com.seldenor.R;
import com.seldenor.common.Constants;
import com.seldenor.databinding.FragmentWebAppsBinding;
import com.seldenor.home.HomeScreen;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.TaskExecutors;

import converter.ApiResponseListener;
import converter.ApiManager;

import preferences.EventBuilder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class WebAppsFragment extends Fragment implements ApiResponseListener {

    private boolean isLocPermissionCalled = false;
    private final Handler weakHandler = new Handler();
    public static  ProgressDialog dialog;
    public ReviewManager manager;
    public ReviewInfo reviewInfo = null;
    public static boolean isreload = false;
    public static String from;
    public static WebView WebAppsWebView;
    public static InstallStateUpdatedListener installStateUpdatedListener;
    public static AppUpdateInfo mAppUpdateInfo;
    public static AppUpdateManager mAppUpdateManager;
    private String RetailURL = "";
    private int LOADED_PAGE_FINISH = 0;
    private BmApiInterface RetroApiCall = ApiManager.getInstance().getRetrofit().create(BmApiInterface.class);
    private ApiResponseListener mListener = this;
    private String QueryString = "";
    private String PCSEventName_IO = "";
    private String PAGE_LOAD;
    private String PAGE_DATA;
    private boolean isFirstLaunch = true;
    private boolean pageRendered = false;
    private int bywhom = 0;

    private String replaceVideoFlag = "";
    private boolean isRelaunched = false;

    public static String UPIFailureReason = "";

    public int user_temp_photo;

    private Bundle getBundle;
    private ReviewManager reviewManager;

    public FragmentWebAppsBinding mBinding;

    private int GALLERY_REQUEST_CODE = 111;
    private String OtpReadStatus = " ";
    private String mDocType = " ";
    private String docName = " ";
    private String displayName = " ";



    /**
     * Tells the web page whether the profile video upload succeeded. The JSON is built here and
     * the page is called on the UI thread. requireActivity() throws if the fragment is no longer
     * attached.
     */
    private final BroadcastReceiver videoProfileUploadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                boolean isSuccessProfile = intent.getBooleanExtra(Constants.KEY_VIDEO_FILE_UPLOADED, false);
                final JSONObject mObject = new JSONObject();
                mObject.put("ProfileVideoAdded", "3");
                mObject.put("VideoUpoadedStatus", isSuccessProfile);
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WebAppIns.usercheck.updateProfileVideo(mObject);
                    }
                });

            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    };

    private int PaymentGoBack;


    public static int InterMediatePageStatus = 0;

    public static String landingMailTab = "";
    public static String landingPrimeTab = "";

    public static String retakeBtnPresses = "0";


    public static int WebAppPermission = 0;

    /**
     * Checks Play for an update, then either prompts, starts the flow, or offers to install an
     * update that has already downloaded. A listener is registered only when none exists yet. If
     * one exists, it is unregistered from the manager just created.
     */
    public static void Check_Update(Activity activity, String from) {

        try {
            mAppUpdateManager = AppUpdateManagerFactory.create(activity);
            if (installStateUpdatedListener != null) {
                mAppUpdateManager.unregisterListener(installStateUpdatedListener);
            } else if (installStateUpdatedListener == null) {
                listen_state(activity);
                mAppUpdateManager.registerListener(installStateUpdatedListener);
            }


            com.google.android.play.core.tasks.Task<AppUpdateInfo> appUpdateInfoTask
                    = mAppUpdateManager.getAppUpdateInfo();
            OnSuccessListener<AppUpdateInfo> success = new OnSuccessListener<AppUpdateInfo>() {
                @Override
                public void onSuccess(AppUpdateInfo info) {
                    mAppUpdateInfo = info;

                    boolean check = true;
                    // An update is requested only when Play reports it available and also allows
                    // the IMMEDIATE type for it.
                    if (!info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))) {
                        check = false;
                    }

                    // Checks that the platform will allow the specified type of update.
                    if (mAppUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && check) {
                        // Request the update.

                        try {

                            Log.d("INAPPUPDATE", "update available");

                            // From "HOME" the user first sees a bottom sheet. Any other caller
                            // starts the flow directly. A null from throws here and is swallowed
                            // by the catch below.
                            if (from.equals("HOME")) {
                                inappEvent("1");
                                Update_Dialog(activity);
                            } else {
                                // Type 0 is AppUpdateType.FLEXIBLE. The outcome comes back to the
                                // activity's onActivityResult with request code 1510.
                                mAppUpdateManager.startUpdateFlowForResult(mAppUpdateInfo, 0, activity, 1510);
                                inappEvent("1");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else if (info.installStatus() == InstallStatus.DOWNLOADED) {
                        Log.d("INAPPUPDATE", "update downloaded");
                        install_Update(activity, mAppUpdateManager);
                    }
                }
            };
            appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, success);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only PageLoad 0 clears the web-app and home navigation flags. Every other value leaves them
     * untouched.
     */
    private void ResetWebAppsFlag(int PageLoad) {
        if (PageLoad == 0) {
            LocationEnabled = 0;
            Constants.UserInWebApps = 0;
            Constants.WebAppsFullyLoaded = 0;
            HomeScreen.moveToMailbox = false;
            HomeScreen.MovetoMailboxAccept = false;
            HomeScreen.MovetoMailboxpending = false;
            HomeScreen.moveToInAppNotify = false;
            HomeScreen.MovetoMailboxSent = false;
            HomeScreen.explorePrime = false;
            HomeScreen.mailboxBundle = null;
        }
    }

    private String pckname;
    private int pckrate;
    private int pckid;
    private String pckdiscountrate;

    public static void Update_Dialog(Activity activity) {
        try {
            final BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.D1NoTitleDimCardView);
            dialog.setContentView(R.layout.inapp_update);
            dialog.setTitle("Update Available...");
            Button btnUpdate = dialog.findViewById(R.id.button_install);
            TextView textView = dialog.findViewById(R.id.text_sub_header);
            btnUpdate.setText("Update " + activity.getResources().getString(R.string.app_name) + " App");
            textView.setText(activity.getResources().getString(R.string.app_update_sub_content) + activity.getResources().getString(R.string.app_name) + ".");

            // Counts how often the prompt was shown: "0" becomes "1", "1" becomes "2", and it then
            // stays at "2". inappUpdate reads this to stop prompting after two showings.
            if (((String) new EventBuilder().get("IN_APP_UPDATE_COUNT", "0")).equals("0"))
                new EventBuilder().put("IN_APP_UPDATE_COUNT", "1");
            else if (((String) new EventBuilder().get("IN_APP_UPDATE_COUNT", "0")).equals("1"))
                new EventBuilder().put("IN_APP_UPDATE_COUNT", "2");

            btnUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        mAppUpdateManager.startUpdateFlowForResult(mAppUpdateInfo, 0, activity, 1510);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    dialog.dismiss();
                }
            });
            // now that the dialog is set up, it's time to show it
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private int LocationEnabled;

    public double userLat = 0;
    public double userLng = 0;

    private LocationRequest mLocationRequest = null;
    private com.google.android.gms.location.LocationSettingsRequest mLocationSettingsRequest = null;
    private FusedLocationProviderClient mFusedLocationClient = null;
    private com.google.android.gms.location.LocationCallback mLocationCallback = null;
    private Location mCurrentLocation = null;

    private void checkLocationSettings() {
        // begin by checking if the device has the necessary location settings
        if (mLocationRequest == null) {
            mLocationRequest = new LocationRequest();
        }

        // Updates every 10 s, but a fix arriving after 5 s is accepted.
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        List<LocationRequest> listRequests = new ArrayList<>();
        if (mLocationRequest != null) {
            listRequests.add(mLocationRequest);
        }

        mLocationSettingsRequest = new com.google.android.gms.location.LocationSettingsRequest.Builder().addAllLocationRequests(listRequests).setAlwaysShow(true).build();
        // The callback is created once and reused on later calls. It acts on the first non-null
        // fix and then stops updates, so each request yields a single location.
        if (mLocationCallback == null) {
            mLocationCallback = new com.google.android.gms.location.LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    super.onLocationResult(locationResult);
                    mCurrentLocation = locationResult.getLastLocation();

                    if (mCurrentLocation != null) {
                        userLat = mCurrentLocation.getLatitude();
                        userLng = mCurrentLocation.getLongitude();
                        Log.e("LATLANGVAL", LocationEnabled + " = > " + userLat + " / " + userLng);
                        // A retail URL takes priority and is opened with the coordinates appended.
                        // RetailURL must already carry a query string because "&" is added. For
                        // example, "x?id=7" becomes "x?id=7&LATVAL=12.97&LONGVAL=77.59".
                        if (!RetailURL.equals("")) {
                            Intent intent = new Intent(getActivity(), ExploreWebViewActivity.class);
                            intent.putExtra("ExploreUrlData", RetailURL + "&LATVAL=" + userLat + "&LONGVAL=" + userLng);
                            intent.putExtra("WebViewTymlivepe", 1613);
                            startActivity(intent);
                        } else if (LocationEnabled == 1) {
                            // The doubles are written as a JS call, for example
                            // javascript:nearyouPermission(12.97, 77.59).
                            mBinding.wvWebApps.loadUrl("javascript:nearyouPermission(" + userLat + ", " + userLng + ")");
                        } else if (LocationEnabled == 2) {
                            mBinding.wvWebApps.loadUrl("javascript:PayBranchLocation(" + userLat + ", " + userLng + ")");
                        }
                        stopLocationUpdates();
                    }
                }
            };
        }

        GoogleApiClient.Builder googleApiClient = new GoogleApiClient.Builder(getActivity());
        googleApiClient.addApi(LocationServices.API);
        GoogleApiClient mGoogleApiClient = googleApiClient.build();
        mGoogleApiClient.connect();

        new LocationRequest()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        Activity mContext = getActivity();
        SettingsClient client = LocationServices.getSettingsClient(mContext);
        Task<com.google.android.gms.location.LocationSettingsResponse> task = client.checkLocationSettings(mLocationSettingsRequest);
        // The listener is bound to the activity, so Play services drops it when that activity
        // stops.
        task.addOnCompleteListener(getActivity(), new OnCompleteListener<com.google.android.gms.location.LocationSettingsResponse>() {
            @Override
            public void onComplete(@NonNull Task<com.google.android.gms.location.LocationSettingsResponse> task) {
                try {
                    com.google.android.gms.location.LocationSettingsResponse response = task.getResult(ApiException.class);
                    mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());

                } catch (ApiException exception) {
                    // Only these two status codes are handled. Any other failure leaves location
                    // untouched.
                    switch (exception.getStatusCode()) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                            ResolvableApiException resolvable = (ResolvableApiException) exception;

                            try {
                                // Shows the system dialog to turn location on, with request code
                                // 125. The old coordinates are zeroed so a stale fix is not sent.
                                // Updates are requested without waiting for the dialog's result.
                                resolvable.startResolutionForResult(getActivity(), 125);
                                userLat = 0;
                                userLng = 0;
                                isLocationPermissionNeed = false;
                                mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
                            } catch (IntentSender.SendIntentException ex) {

                                ex.printStackTrace();
                            } catch (ClassCastException ex) {
                                exception.printStackTrace();
                            }
                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            // Location settings are not satisfied. However, we have no way to fix the
                            // settings so we won't show the dialog.
                            stopLocationUpdates();
                            break;
                    }

                }
            }
        });
    }

    private JSONObject mVoipObject;


    /**
     * doInBackground passes its argument through unchanged. The point of the task is that
     * onPostExecute runs on the main thread, where WebView calls must happen.
     */
    public static class AppUpdateEventRender extends AsyncTask<String, String, String> {
        @Override
        public String doInBackground(String... param) {
            return param[0];
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onProgressUpdate(String... values) {
        }

        @Override
        public void onPostExecute(String result) {
            // WebAppsWebView must already be set, because it is a static that this task does not
            // check.
            WebAppsFragment.WebAppsWebView.loadUrl("javascript:InappUpdateProgress(" + result + ")");
        }
    }

    /**
     * Sends {"event_name":"inapp_update","status":<status>} to the page as a JS object literal,
     * for example InappUpdateProgress({"event_name":"inapp_update","status":"1"}).
     */
    public static void inappEvent(String status) {
        final JSONObject mObject = new JSONObject();
        try {
            mObject.put("event_name", "inapp_update");
            mObject.put("status", status);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        new AppUpdateEventRender().execute(mObject.toString());
    }

    /**
     * Runs only when the "Inapp_update" preference is "1". The prompt is shown only on even launch
     * counts while fewer than two prompts have appeared. For example, launch 4 with count "1"
     * prompts, while launch 5 only checks status.
     */
    private void inappUpdate() {
        try {
            if (((String) new EventBuilder().get("Inapp_update", "0")).equals("1")) {
                // Throws ClassCastException if the stored launch count is not an Integer. The
                // outer catch absorbs it.
                final int loginCount = (Integer) new EventBuilder().get("PREF_TOTAL_LAUNCH_COUNT", 0);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loginCount % 2 == 0 && ((String) new EventBuilder().get("IN_APP_UPDATE_COUNT", "0")).equals("0")) {
                            Check_Update(getActivity(), "HOME");
                        } else if (loginCount % 2 == 0 && ((String) new EventBuilder().get("IN_APP_UPDATE_COUNT", "0")).equals("1")) {
                            Check_Update(getActivity(), "HOME");
                        } else if (((String) new EventBuilder().get("IN_APP_UPDATE_COUNT", "0")).equals("2")) {
                            Check_Update_Status(getActivity());
                        } else {
                            Check_Update_Status(getActivity());
                        }
                    }
                }, 100L);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Offered once a flexible update has downloaded. completeUpdate installs it and restarts the
     * app.
     */
    private static void install_Update(Activity activity, AppUpdateManager appUpdateManager) {
        try {
            final BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.D1NoTitleDimCardView);
            dialog.setContentView(R.layout.inapp_update_install);
            ((Button) dialog.findViewById(R.id.button_install)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (appUpdateManager != null) {
                        appUpdateManager.completeUpdate();
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private String url;

    private String CalldUrl;

    private File mCameraFile;

    public interface WebAppsFragmentCallback {
        void changeBottomView();

        void finishActivity();

        void permissonnDenied();
    }

    private WebAppsFragmentCallback mActivityCallback;

    private int mUpdateValuePos;


    private String profileVideoEventData = "";

    private String WebappIntermediateNo = "";

    private boolean isLocationPermissionNeed = false;

    /**
     * The callback lives in a field and not in the arguments Bundle. A fragment recreated by the
     * system through the no-argument constructor therefore has a null callback.
     */
    public static WebAppsFragment getInstance(WebAppsFragmentCallback mActivityCallback) {
        WebAppsFragment fragment = new WebAppsFragment();
        fragment.mActivityCallback = mActivityCallback;
        return fragment;
    }

    /**
     * Creates an empty JPEG in the app-specific Pictures directory and returns a content Uri for
     * the camera app to write into. mCameraFile keeps the File so the photo can be read back. The
     * authority must match a FileProvider declared in the manifest, or getUriForFile throws.
     */
    private Uri createUriForCameraIntent(Context context) throws IOException {
        File fileStorageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile adds its own random part, so two calls in the same millisecond still get
        // distinct names.
        File image = File.createTempFile("BM_IMG_" + System.currentTimeMillis(), ".jpg", fileStorageDir);

        mCameraFile = image;

        return FileProvider.getUriForFile(requireContext(), "com.example.provider", image);
    }

    // Reads the "_data" column of the first row matching the query, or null when there is none.
    private String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {"_data"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } finally {
            // The finally block closes the cursor on the early return and when the query throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    // Resolves a document, content or file Uri to a file system path where possible.
    private String getPath(Context context, Uri uri) {
        // Returns null for non-primary storage volumes, for unknown document kinds and for other
        // schemes.
        boolean isDocumentUri = DocumentsContract.isDocumentUri(context, uri);
        Uri contentUri = null;
        if (isDocumentUri) {
            if (isExternalStorageDocument(uri)) {
                // An id such as "primary:DCIM/a.jpg" becomes "<external storage>/DCIM/a.jpg".
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory().toString() + "/" + split[1];
                }
            } else if (isDownloadsDocument(uri)) {
                String id = DocumentsContract.getDocumentId(uri);
                // The document id must be numeric. Any other id throws NumberFormatException from
                // Long.valueOf.
                return getDataColumn(context,
                        ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id)),
                        null, null);
            } else if (isMediaDocument(uri)) {
                // An id such as "image:42" queries the Images table with _id=42. A type other than
                // image, video or audio leaves contentUri null.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                String type = split[0];
                if ("image".equalsIgnoreCase(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equalsIgnoreCase(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equalsIgnoreCase(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Forwards the gallery upload result to the page's trustGalleryUpload. A null message or
     * MESSAGETEXT is left out, because org.json drops keys put with null values. Frompage is read
     * when the broadcast arrives, not when the upload started.
     */
    private final BroadcastReceiver registerUploadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                boolean isSuccess = intent.getBooleanExtra("ImageUploadStatus", false);
                String statusMsg = intent.getStringExtra("ImageUploadMessage");
                final JSONObject mObject = new JSONObject();
                mObject.put("message", statusMsg);
                mObject.put("MESSAGETEXT", intent.getStringExtra("MESSAGETEXT"));
                mObject.put("isUploaded", isSuccess);
                mObject.put("Frompage", eventfromPage);
                Log.d("TAG", "onReceive: " + mObject.toString());

                mBinding.wvWebApps.loadUrl("javascript:trustGalleryUpload(" + mObject.toString() + ")");

            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    };

    private String eventfromPage = " ";

    /**
     * Starts the SMS consent prompt only when all of the following hold: the SMS retriever
     * succeeded, OTP reading is enabled ("1"), and the consent intent resolves to the Play
     * services consent activity. Any other target is ignored.
     */
    public BroadcastReceiver otpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

                switch (status.getStatusCode()) {
                    case CommonStatusCodes.SUCCESS:
                        try {
                            Intent smsRetrieverIntent = extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
                            if (smsRetrieverIntent != null) {
                                if (OtpReadStatus.equals("1")) {
                                    ComponentName resolvedActivity = smsRetrieverIntent.resolveActivity(context.getPackageManager());
                                    int flags = smsRetrieverIntent.getFlags();
                                    if (resolvedActivity != null
                                            && resolvedActivity.getPackageName().equals("com.google.android.gms")
                                            && resolvedActivity.getClassName().equals("com.google.android.gms.auth.api.phone.ui.UserConsentPromptActivity")) {
                                        // The URI grant flags are stripped so that launching this
                                        // received intent cannot hand this app's content URIs to
                                        // its target. The result returns with request code 1617.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            smsRetrieverIntent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            smsRetrieverIntent.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                            smsRetrieverIntent.removeFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                                            smsRetrieverIntent.removeFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                                        }
                                        startActivityForResult(smsRetrieverIntent, 1617);
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                }
            }
        }
    };
}

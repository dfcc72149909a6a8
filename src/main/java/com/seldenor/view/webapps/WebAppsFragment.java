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
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskExecutors;
import converter.ApiResponseListener;
import converter.ApiManager;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import android.Manifest;
import android.content.pm.PackageManager;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.seldenor.AppState;
import com.seldenor.WebViewActivity;
import com.seldenor.common.Config;
import com.seldenor.login.SplashScreen;
import com.seldenor.videoprofile.VideoRecordActivity;
import com.google.android.play.core.install.InstallState;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import helper.Strings;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Parcelable;
import android.provider.Telephony;
import androidx.fragment.app.FragmentActivity;
import com.seldenor.upgrade.PaymentOptions;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.location.LocationCallback;
import java.util.Calendar;
import retrofit2.Call;
import model.MembershipPackage;
import model.PaymentOrder;
import response.PaymentTrackResponse;
import payment.PaymentSession;
import storage.EventBuilder;
import static android.app.Activity.RESULT_OK;
import static android.view.View.GONE;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.widget.Toast;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.seldenor.AppRate;
import com.seldenor.common.WebAppClient;
import com.seldenor.keyboard_visibility.KeyboardVisibilityEvent;
import com.seldenor.trustbadge.TrustImageUploadService;
import com.seldenor.videoprofile.VideoTrimActivity;
import java.util.HashMap;
import params.ApiParamsBuilder;
import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import androidx.databinding.DataBindingUtil;
import com.seldenor.common.ConstantsNew;
import com.seldenor.home.BulkAcceptActivity;
import com.seldenor.settings.AdvancedSettings;
import retrofit2.Response;
import android.content.ActivityNotFoundException;
import android.webkit.JavascriptInterface;
import com.seldenor.BmAppstate;
import com.seldenor.RetryPayment;
import com.seldenor.common.AnalyticsManager;
import com.seldenor.common.ExceptionTrack;
import com.seldenor.common.Show_Common_Alert_Dialog;
import com.seldenor.editprof.ActivityEditProfile;
import com.seldenor.editprof.AddRequestPopup;
import com.seldenor.editprof.BulkEiPromo;
import com.seldenor.editprof.OwnProfileEdit;
import com.seldenor.editprof.ProfileContactInfo;
import com.seldenor.home.BranchLocator;
import com.seldenor.home.ChangePasswordActivity;
import com.seldenor.home.HelpCenterActivity;
import com.seldenor.home.IntermediateDisplay;
import com.seldenor.home.PaymentSuccess;
import com.seldenor.home.SettingsFragment;
import com.seldenor.home.SuccessStories;
import com.seldenor.modifiedunified.UniMoreConversationActivity;
import com.seldenor.newviewprofile.PaymentPromoIntermediatePage;
import com.seldenor.notification.NotificationUtil;
import com.seldenor.photo.AddPhotoAfterRegistration;
import com.seldenor.photo.AddPhotoScreen;
import com.seldenor.photo.ManagePhotos;
import com.seldenor.quicktour.DemoView;
import com.seldenor.rewards.RewardsActivity;
import com.seldenor.safematrimony.ReportAbuseActivity;
import com.seldenor.safematrimony.SafeMatrimonyActivity;
import com.seldenor.services.ServicesActivity;
import com.seldenor.services.WeddingServiceActivity;
import com.seldenor.socketchat.SocketChatWindow;
import com.seldenor.trustbadge.TrustBadgeGallery;
import com.seldenor.trustbadge.TrustBadgeInputActivity;
import com.seldenor.trustbadge.TrustBadgeTabsActivity;
import com.seldenor.ui.discover.DiscoverActivity;
import com.seldenor.ui.myChats.MyChatActivity;
import com.seldenor.ui.videocallhistory.CallHistoryLogActivity;
import com.seldenor.upgrade.UpgradeMain;
import com.seldenor.view.AddDetail.AddDetailPopup;
import com.seldenor.view.contactfilters.ContactFilterNew;
import com.seldenor.view.notes.NotesActivity;
import com.seldenor.view.privacy.PrivacyTab;
import com.seldenor.weddingpartner.WeddingPartnerActivity;
import com.freshchat.consumer.sdk.Freshchat;
import com.gamooga.livechat.client.LiveChatActivity;
import com.razorpay.BaseRazorpay;
import app.voip.DialogHelper;
import globals.ByWhom;
import globals.RegisterStep;
import org.json.JSONArray;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import java.util.Locale;

/**
 * Implements ApiResponseListener so the Retrofit calls it enqueues with mListener (this) report
 * back through onReceiveResult and onReceiveError with the request code given at enqueue time:
 * 1190 for the requestupdate edit, 1259 for the membership package and 1383 for the UPI order.
 * Create it with getInstance, or call setWebAppsFragmentCallback, because close and navigation
 * events call mActivityCallback without a null check.
 */
public class WebAppsFragment extends Fragment implements ApiResponseListener {

    private boolean isLocPermissionCalled = false;
    /**
     * Built with no looper argument, so it binds to the looper of the thread that constructs the
     * fragment; onResponse uses it to post the 500 ms menu badge updates there instead of running
     * them on the JavaScript bridge thread.
     */
    private final Handler weakHandler = new Handler();
    /**
     * Shared loading dialog, recreated in each onActivityCreated. loadPage shows it for pages
     * without a native skeleton, and onPageFinished, page_rendered and RenderTask dismiss it.
     * Being static, it belongs to whichever fragment was created last.
     */
    public static  ProgressDialog dialog;
    public ReviewManager manager;
    public ReviewInfo reviewInfo = null;
    /**
     * Set by the WebRedirect event when the page came from listing/cbsmatches or dashboard;
     * onResume then calls Reloadpage with from and clears it. Every onResponse call clears it
     * first, so any later page event before the fragment resumes cancels the reload.
     */
    public static boolean isreload = false;
    /**
     * Frompage of the last WebRedirect, sent back in Reloadpage; like isreload it is cleared at
     * the start of every onResponse call.
     */
    public static String from;
    /**
     * Static handle to this fragment's WebView, set in onActivityCreated, so static helpers such
     * as AppUpdateEventRender, EventRender and the update listeners can reach the page; the
     * fragment created last wins.
     */
    public static WebView WebAppsWebView;
    /**
     * Created by listen_state and kept across Check_Update calls; whether it is null decides if
     * Check_Update registers a new listener or unregisters the existing one.
     */
    public static InstallStateUpdatedListener installStateUpdatedListener;
    /**
     * Latest result of getAppUpdateInfo. Update_Dialog's button starts the flow with it, so
     * Check_Update's success listener must have stored it before that button is pressed.
     */
    public static AppUpdateInfo mAppUpdateInfo;
    /**
     * Replaced on every Check_Update call; install_Update and the install listener use whichever
     * instance is current at the time they run.
     */
    public static AppUpdateManager mAppUpdateManager;
    /**
     * When not empty, a location result opens this URL in ExploreWebViewActivity with LATVAL and
     * LONGVAL appended instead of passing the position to the page.
     */
    private String RetailURL = "";
    /**
     * Inner page number from LoadBmInnerPage. Back presses go to Php_BackEventHandler only while
     * it equals 1, and a PageClose event carrying LOADED_PAGE_FINISH sets it back to 0.
     */
    private int LOADED_PAGE_FINISH = 0;
    /**
     * Retrofit service created when the fragment object is constructed, so ApiManager must already
     * be usable at that point.
     */
    private BmApiInterface RetroApiCall = ApiManager.getInstance().getRetrofit().create(BmApiInterface.class);
    private ApiResponseListener mListener = this;
    /**
     * Request text built by updateField; the 1190 result checks it for college= to choose
     * reqDetail 108 instead of 119.
     */
    private String QueryString = "";
    /**
     * Either add_organization or add_institution, set by updateField and echoed to appCallbackFunc
     * when the 1190 request succeeds.
     */
    private String PCSEventName_IO = "";
    /**
     * Page type from the arguments (KEY_WEBAPPS_PAGE_VIEW). It picks the skeleton in loadPage, the
     * offline layout in onLoadResource, whether page_rendered runs inappUpdate, and whether
     * webview_rendered finishes the activity for page view 6.
     */
    private String PAGE_LOAD;
    /**
     * Optional JSON from the arguments; profiledata reads it to fill the view profile skeleton
     * with the viewed member's details.
     */
    private String PAGE_DATA;
    /**
     * True until the first page_rendered. That first render sends enableLog(0) and skips
     * sendPCSData and sendTrustbadgeData; later dashboard renders send both.
     */
    private boolean isFirstLaunch = true;
    /**
     * Set by page_rendered; from then on every onResume resends the profile completion and badge
     * data to the page.
     */
    private boolean pageRendered = false;
    private int bywhom = 0;

    /**
     * Replace-video flag taken from VideoProfilePopup or VideoProfile and forwarded to the record,
     * trim and popup screens under KEY_REPLACE_VIDEO_FLAG.
     */
    private String replaceVideoFlag = "";
    private boolean isRelaunched = false;

    /**
     * onResume inserts this value unquoted into PaymentFailure(...), so it must already be valid
     * script text; it is cleared right after being sent, so each failure is reported once.
     */
    public static String UPIFailureReason = "";
    /** Where the current photo upload was started from, and how it ended ("failure"). */
    public static String source = "";
    public static String isPhotUploaded = "";

    /**
     * Drawable resource used as the placeholder while a profile photo loads; the view profile
     * skeleton picks the member's own gender avatar for an own-profile preview and the opposite
     * one otherwise.
     */
    public int user_temp_photo;

    /**
     * Fragment arguments captured in onActivityCreated. The page URL, page view, page data and the
     * offline try-again relaunch all read from it, so arguments must be set before the fragment is
     * attached.
     */
    private Bundle getBundle;
    private ReviewManager reviewManager;

    /**
     * Data binding for fragment_web_apps, created in onCreateView; the WebView and every skeleton
     * and try-again view are reached through it, so nothing here may run before onCreateView.
     */
    public FragmentWebAppsBinding mBinding;

    /**
     * Request code for TrustBadgeGallery; its result carries the chosen photo path for the badge
     * upload handled in onActivityResult.
     */
    private int GALLERY_REQUEST_CODE = 111;
    /**
     * Starts as a single space, so otpReceiver ignores consent broadcasts until a SINZY_OTP or
     * SINZYCLOSE_OTP event sets it to 1; any other value set later stops the prompt again.
     */
    private String OtpReadStatus = " ";
    /**
     * Document id, stored name and display name from the TrustBadgeGallery event; docName is sent
     * as DOCNAME in uploadImage.
     */
    private String mDocType = " ";
    private String docName = " ";
    private String displayName = " ";



    /**
     * Registered on the activity for ACTION_VIDEO_PROFILE_UPLOAD in onActivityCreated and removed
     * in onDestroy. It reports the upload outcome to the page through updateProfileVideo with
     * ProfileVideoAdded 3 and the success flag; requireActivity throws IllegalStateException if
     * the fragment is detached when the broadcast arrives.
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
                        mBinding.wvWebApps.loadUrl("javascript:updateProfileVideo(" + mObject + ")");
                    }
                });

            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * 1 after a PaymentBack event and 0 after PaymentBackClear; while it is 1, back presses step
     * back through the WebView history instead of calling the page's back handler.
     */
    private int PaymentGoBack;


    /**
     * Tracks an intermediate promo page: 0 idle, 1 once an event carrying IntermediatePageNo
     * opened one, 2 after PageClose or WebViewClose reported IntermediatePageClose while it was 1.
     * At 2 the next onResume or back press sends IntermediatePageClose with WebappIntermediateNo
     * and returns it to 0. Example: SEGMENTPROMO with page number 3 sets 1, PageClose sets 2, and
     * the next onResume sends IntermediatePageClose(3).
     */
    public static int InterMediatePageStatus = 0;

    /**
     * Mailbox and prime tab choices set by PRIME_MAILBOX; landingPrimeTab is also taken from
     * primetooglestatus by the menu mailbox events. Both are public statics for other screens to
     * read.
     */
    public static String landingMailTab = "";
    public static String landingPrimeTab = "";

    /**
     * The value "1" makes the next onResume reopen the video gallery and put it back to "0".
     */
    public static String retakeBtnPresses = "0";


    /**
     * Set to 1 by getAppPermission when a permission is not yet granted; the permission result
     * handlers then report to the page through getAppPermissionDetails, and for voice and video
     * calls this replaces starting the call directly.
     */
    public static int WebAppPermission = 0;

    /**
     * Asks Play for update info and acts on the main thread when it arrives. With an update
     * available and the flexible type allowed, a HOME caller gets Update_Dialog and status 1, and
     * any other caller starts the flow at once with request code 1510. When no update is offered
     * but one has finished downloading, the install prompt is shown. A new AppUpdateManager
     * replaces the static one each call, and every exception is printed and swallowed.
     */
    public static void Check_Update(Activity activity, String from) {

        try {
            mAppUpdateManager = AppUpdateManagerFactory.create(activity);
            // A listener is created and registered only while the static field is null, which is
            // on the first call; a later call only unregisters the existing listener from the new
            // manager.
            if (installStateUpdatedListener != null) {
                mAppUpdateManager.unregisterListener(installStateUpdatedListener);
            } else if (installStateUpdatedListener == null) {
                listen_state(activity);
                mAppUpdateManager.registerListener(installStateUpdatedListener);
            }


            com.google.android.gms.tasks.Task<AppUpdateInfo> appUpdateInfoTask
                    = mAppUpdateManager.getAppUpdateInfo();
            OnSuccessListener<AppUpdateInfo> success = new OnSuccessListener<AppUpdateInfo>() {
                @Override
                public void onSuccess(AppUpdateInfo info) {
                    // Kept in the static field so Update_Dialog's button can start the flow with
                    // it after the user taps.
                    mAppUpdateInfo = info;

                    boolean check = true;
                    // An update is requested only when Play reports it available and also allows
                    // the FLEXIBLE type, the flow started below.
                    if (!info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE))) {
                        check = false;
                    }

                    // Checks that the platform will allow the specified type of update.
                    if (mAppUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && check) {
                        // Request the update.

                        try {

                            Log.d("INAPPUPDATE", "update available");

                            // from here is the method parameter, which shadows the static field of
                            // the same name inside this listener.
                            if (from.equals("HOME")) {
                                inappEvent("1");
                                Update_Dialog(activity);
                            } else {
                                // Update type 0 is AppUpdateType.FLEXIBLE. The flow is started on
                                // the activity, so the 1510 result goes to the activity's
                                // onActivityResult and reaches this fragment's 1510 branch only
                                // when it is passed on.
                                mAppUpdateManager.startUpdateFlowForResult(mAppUpdateInfo, 0, activity, 1510);
                                inappEvent("1");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else if (info.installStatus() == InstallStatus.DOWNLOADED) {
                        // Reached when no update is offered but a download has completed, so the
                        // user is asked to install it.
                        Log.d("INAPPUPDATE", "update downloaded");
                        install_Update(activity, mAppUpdateManager);
                    }
                }
            };
            // TaskExecutors.MAIN_THREAD runs the listener on the main thread, where the dialogs
            // and the WebView calls it triggers are allowed.
            appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, success);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Clears the location mode, the WebApps loaded markers and every HomeScreen mailbox and prime
     * navigation flag, so none of these survives into the next screen. Only PageLoad 0 does
     * anything; other values leave all flags untouched, and every call in this class passes 0.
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

    /**
     * Package picked by listing_addon_payment or the addon bridge; kept until the 1259 membership
     * response arrives, when subscribeMemberShip sends them to PaymentOptions.
     */
    private String pckname;
    private int pckrate;
    private int pckid;
    private String pckgdiscountrate;

    /**
     * Shows a bottom sheet offering the update; its button starts the flow with the stored
     * mAppUpdateInfo and request code 1510, then dismisses. Each showing advances
     * IN_APP_UPDATE_COUNT from 0 to 1 and from 1 to 2, where it stays, and once it is 2
     * inappUpdate only calls Check_Update_Status.
     */
    public static void Update_Dialog(Activity activity) {
        try {
            final BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.D1NoTitleDimCardView);
            dialog.setContentView(R.layout.inapp_update);
            dialog.setTitle("Update Available...");
            Button btnUpdate = dialog.findViewById(R.id.button_install);
            TextView textView = dialog.findViewById(R.id.text_sub_header);
            btnUpdate.setText("Update " + activity.getResources().getString(R.string.app_name) + " App");
            textView.setText(activity.getResources().getString(R.string.app_update_sub_content) + activity.getResources().getString(R.string.app_name) + ".");

            // Each read goes through a new EventBuilder; a stored 2 matches neither branch, so the
            // count caps at 2.
            if (((String) new EventBuilder().get("IN_APP_UPDATE_COUNT", "0")).equals("0"))
                new EventBuilder().put("IN_APP_UPDATE_COUNT", "1");
            else if (((String) new EventBuilder().get("IN_APP_UPDATE_COUNT", "0")).equals("1"))
                new EventBuilder().put("IN_APP_UPDATE_COUNT", "2");

            // Dismiss runs even if the flow call throws, because the exception is caught inside
            // the listener.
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

    /**
     * Which page wants the next location result: 1 for near_you_popup (nearyouPermission), 2 for
     * PayBranchLocation, 0 for neither; ResetWebAppsFlag sets it back to 0.
     */
    private int LocationEnabled;

    /**
     * Last position from the location callback; reset to 0 when the settings dialog has to be
     * shown, so the page may get 0 until a new position arrives.
     */
    public double userLat = 0;
    public double userLng = 0;

    /**
     * Built lazily by checkLocationSettings and reused by later calls; stopLocationUpdates relies
     * on mFusedLocationClient and mLocationCallback already existing.
     */
    private LocationRequest mLocationRequest = null;
    private com.google.android.gms.location.LocationSettingsRequest mLocationSettingsRequest = null;
    private FusedLocationProviderClient mFusedLocationClient = null;
    private com.google.android.gms.location.LocationCallback mLocationCallback = null;
    private Location mCurrentLocation = null;

    /**
     * Gets one position for the page. It builds a high accuracy request (10 s interval, 5 s
     * fastest), asks the settings client whether device settings satisfy it, then requests
     * updates; the callback hands the first non-null position on and removes itself, so each call
     * delivers at most once. When the settings need the user's approval the system dialog starts
     * with request code 125 and updates are requested at once as well. getActivity is used
     * throughout, so the fragment must be attached.
     */
    private void checkLocationSettings() {
        if (mFusedLocationClient == null)
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        // begin by checking if the device has the necessary location settings
        if (mLocationRequest == null) {
            mLocationRequest = new LocationRequest();
        }

        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        List<LocationRequest> listRequests = new ArrayList<>();
        if (mLocationRequest != null) {
            listRequests.add(mLocationRequest);
        }

        mLocationSettingsRequest = new com.google.android.gms.location.LocationSettingsRequest.Builder().addAllLocationRequests(listRequests).setAlwaysShow(true).build();
        // Created once and reused, so removeLocationUpdates always gets the same callback object
        // that was registered.
        if (mLocationCallback == null) {
            mLocationCallback = new com.google.android.gms.location.LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    super.onLocationResult(locationResult);
                    // getLastLocation is the newest position in the batch; a null one leaves
                    // updates running for the next batch.
                    mCurrentLocation = locationResult.getLastLocation();

                    if (mCurrentLocation != null) {
                        userLat = mCurrentLocation.getLatitude();
                        userLng = mCurrentLocation.getLongitude();
                        Log.e("LATLANGVAL", LocationEnabled + " = > " + userLat + " / " + userLng);
                        // Example: a position of 12.5, 77.6 with RetailURL set appends
                        // &LATVAL=12.5&LONGVAL=77.6; with RetailURL empty and LocationEnabled 1
                        // the page gets nearyouPermission(12.5, 77.6). LocationEnabled 0 sends
                        // nothing, but updates are still stopped.
                        if (!RetailURL.equals("")) {
                            Intent intent = new Intent(getActivity(), ExploreWebViewActivity.class);
                            intent.putExtra("ExploreUrlData", RetailURL + "&LATVAL=" + userLat + "&LONGVAL=" + userLng);
                            intent.putExtra("WebViewTymlivepe", 1613);
                            startActivity(intent);
                        } else if (LocationEnabled == 1) {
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
        // Passing the activity scopes the listener to it, so it is removed if the activity stops
        // first; it runs on the main thread, which makes Looper.myLooper the main looper for the
        // updates requested inside.
        task.addOnCompleteListener(getActivity(), new OnCompleteListener<com.google.android.gms.location.LocationSettingsResponse>() {
            @Override
            public void onComplete(@NonNull Task<com.google.android.gms.location.LocationSettingsResponse> task) {
                try {
                    // getResult with ApiException.class rethrows a settings failure as that
                    // checked exception, which selects the branches below.
                    com.google.android.gms.location.LocationSettingsResponse response = task.getResult(ApiException.class);
                    mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());

                } catch (ApiException exception) {
                    // Only RESOLUTION_REQUIRED and SETTINGS_CHANGE_UNAVAILABLE are handled; any
                    // other status code ends with no updates requested and no reply to the page.
                    switch (exception.getStatusCode()) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                            ResolvableApiException resolvable = (ResolvableApiException) exception;

                            try {
                                // The dialog's result (125) goes to the activity's
                                // onActivityResult; the fragment's 125 branch, when it receives
                                // it, reruns the check on RESULT_OK and sends zeros otherwise.
                                // Updates are requested immediately too, so a position may still
                                // arrive once location is switched on.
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

    /**
     * Event JSON of the last VOIP or videoChat request, kept so the 131 and 132 permission results
     * can start the call with the same data later.
     */
    private JSONObject mVoipObject;


    /**
     * Carries an update status JSON string to the page: doInBackground returns it unchanged and
     * onPostExecute, which AsyncTask runs on the main thread, calls InappUpdateProgress on the
     * static WebAppsWebView. This lets inappEvent be called from callbacks on any thread, but
     * WebAppsWebView must have been set by onActivityCreated.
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
            WebAppsFragment.WebAppsWebView.loadUrl("javascript:InappUpdateProgress(" + result + ")");
        }
    }

    /**
     * Builds {event_name: inapp_update, status} and hands it to AppUpdateEventRender. Status
     * values used in this class: 1 when an update is offered or the flow ends without RESULT_OK, 2
     * when the flow returns RESULT_OK, 4 when an update is downloaded or installed, and from
     * Check_Update_Status in any other state.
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
     * Runs only when the stored Inapp_update flag is "1" and, 100 ms later, chooses between the
     * update dialog and a status report from the launch count and IN_APP_UPDATE_COUNT. Example:
     * launch count 6 with count 0 or 1 calls Check_Update with HOME; launch count 7, or any launch
     * count with count 2, only calls Check_Update_Status. Called from page_rendered for dashboard
     * page views.
     */
    private void inappUpdate() {
        try {
            if (((String) new EventBuilder().get("Inapp_update", "0")).equals("1")) {
                // The stored launch count must be an Integer; any other type throws
                // ClassCastException, which the surrounding catch prints.
                final int loginCount = (Integer) new EventBuilder().get("PREF_TOTAL_LAUNCH_COUNT", 0);
                // new Handler() binds to the calling thread's looper; this method is called inside
                // page_rendered's runOnUiThread block, so the delayed check runs on the main
                // thread.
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
     * Shows a bottom sheet whose button calls completeUpdate on the given manager to install the
     * downloaded update, then dismisses; with a null manager the button only closes the sheet.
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

    /**
     * URL from the arguments, loaded by loadPage; CalldUrl keeps the same value for the offline
     * try-again button.
     */
    private String url;

    private String CalldUrl;

    private File mCameraFile;

    /**
     * Callbacks into the hosting activity: changeBottomView after mailbox, in-app notification and
     * prime navigation events, and finishActivity when the page asks to close or a payment or
     * registration step ends.
     */
    public interface WebAppsFragmentCallback {
        void changeBottomView();

        void finishActivity();

        void permissonnDenied();
    }

    /**
     * Set by getInstance or setWebAppsFragmentCallback; it must be set before the page sends close
     * or navigation events, because they call it without a null check.
     */
    private WebAppsFragmentCallback mActivityCallback;

    private int mUpdateValuePos;


    /**
     * ProfileVideoAdded value from the page, sent once in the next sendPCSData and then cleared.
     */
    private String profileVideoEventData = "";

    /**
     * IntermediatePageNo of the last promo page opened; it is inserted unquoted into
     * IntermediatePageClose(...), so it must be a script literal such as a number.
     */
    private String WebappIntermediateNo = "";

    private boolean isLocationPermissionNeed = false;

    /**
     * Factory that also wires the host callback; the caller must still set the arguments before
     * the fragment is attached, as onActivityCreated reads them.
     */
    public static WebAppsFragment getInstance(WebAppsFragmentCallback mActivityCallback) {
        WebAppsFragment fragment = new WebAppsFragment();
        fragment.mActivityCallback = mActivityCallback;
        return fragment;
    }

    /**
     * Creates an empty temp file in the app's external Pictures folder (createTempFile puts random
     * digits between the BM_IMG_ prefix and .jpg) and returns a FileProvider content Uri that the
     * camera app writes into. The authority must match a provider declared for the app, otherwise
     * getUriForFile throws IllegalArgumentException, which invokeCamera does not catch.
     */
    private Uri createUriForCameraIntent(Context context) throws IOException {
        File fileStorageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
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
                // getColumnIndexOrThrow throws IllegalArgumentException when the provider has no
                // _data column; only the first matching row is read.
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    // Resolves a document, content or file Uri to a file system path where possible.
    private String getPath(Context context, Uri uri) {
        boolean isDocumentUri = DocumentsContract.isDocumentUri(context, uri);
        Uri contentUri = null;
        if (isDocumentUri) {
            if (isExternalStorageDocument(uri)) {
                // Example: id primary:DCIM/a.jpg splits into primary and DCIM/a.jpg, giving the
                // external storage root followed by /DCIM/a.jpg. A volume other than primary falls
                // through to the final return null.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory().toString() + "/" + split[1];
                }
            } else if (isDownloadsDocument(uri)) {
                String id = DocumentsContract.getDocumentId(uri);
                // The document id must be numeric; a prefixed id is an unknown kind and gives null.
                try {
                    return getDataColumn(context,
                            ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id)),
                            null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if (isMediaDocument(uri)) {
                // Example: id image:42 looks up _id 42 in the Images table; a type other than
                // image, video or audio leaves contentUri null and the result is null.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                String type = split[0];
                if ("image".equalsIgnoreCase(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equalsIgnoreCase(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equalsIgnoreCase(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return contentUri == null ? null : getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Receives TrustImageUploadService's result on the local broadcast registered in uploadImage
     * and forwards it to trustGalleryUpload, tagged with eventfromPage so the page can tell which
     * screen started the upload. LocalBroadcastManager delivers on the main thread, so loadUrl can
     * be called directly here.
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

    /**
     * Frompage of the last TrustBadgeGallery event; starts as a single space until that event sets
     * it.
     */
    private String eventfromPage = " ";

    /**
     * Handles the SMS consent broadcast started by startSmsOtpReceiver. On success it takes the
     * consent Intent from the extras and launches it for request code 1617, but only when
     * OtpReadStatus is "1" and the Intent resolves to the Play services consent activity named
     * here; any other target is ignored. Status codes other than SUCCESS, such as a timeout, do
     * nothing.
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
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            // On Android O and later the URI grant flags are
                                            // removed before launching, so the started activity
                                            // receives no URI access through this Intent.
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

    /**
     * Opens a WhatsApp chat with a prefilled message through an ACTION_VIEW link pinned to the
     * com.whatsapp package. When that package is missing the whatsApp_not_installed toast is
     * shown; a number that is empty or the text null ends the method silently.
     */
    private void openWhatsApp(String countryCode, String mobileNumber, String message, boolean isEncrypted) {

        String PHONE_NUMBER = "";
        String COUNTRY_CODE = "";
        String DEFAULT_MESSAGE = "";
        String WHATSAPP_HEADER = "https://api.whatsapp.com/send?phone=";

        PackageManager packageManager = getActivity().getPackageManager();
        Intent whatsapp = new Intent(Intent.ACTION_VIEW);

        try {
            packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            // viewphwhatsapp passes an encrypted number and country code, which are decrypted
            // through Config; rmwhatsapp passes a plain number and an empty country code, so no +
            // prefix is added.
            if (isEncrypted)
                PHONE_NUMBER = Config.getInstance().getDecryptedPhoneDetails(mobileNumber);
            else
                PHONE_NUMBER = mobileNumber;
            if (PHONE_NUMBER.equalsIgnoreCase("null")) {
                return;

            } else if (PHONE_NUMBER.equalsIgnoreCase("")) {
                return;

            } else {

                try {
                    // the country code is only prefixed when the number details come encrypted
                    if (isEncrypted)
                        COUNTRY_CODE = "+" + Config.getInstance().getDecryptedPhoneDetails(countryCode);
                    // A message from the page is appended as given, so it must already be URL
                    // encoded; only the fallback built from chat_via_msg, the app name and the
                    // member id is encoded here.
                    if (!message.isEmpty()) {
                        DEFAULT_MESSAGE = message;
                    } else {
                        String mesage = String.format(getResources().getString(R.string.chat_via_msg), getResources().getString(R.string.app_name), AppState.getInstance().getMemberMatriID());
                        DEFAULT_MESSAGE = URLEncoder.encode(mesage, "UTF-8");
                    }
                    String url = WHATSAPP_HEADER + COUNTRY_CODE + PHONE_NUMBER + "&text=" + DEFAULT_MESSAGE;

                    whatsapp.setPackage("com.whatsapp");
                    whatsapp.setData(Uri.parse(url));
                    // startActivity runs only when some activity in the pinned package handles the
                    // link, so an unmatched Intent opens nothing instead of throwing.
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

    /**
     * Decides whether a permission check that carries a Frompage is reported to the page. A
     * granted permission (permissionflag 1) is always sent and resets both stored deny counts to
     * 0. A missing one is sent only when Source is not Popup and the matching deny count (Storage
     * for STORAGE, Camera for PHOTO) has reached 3, and it then carries Settings POPUP. Example:
     * STORAGE denied three times with Source Page is sent with Settings POPUP; denied twice sends
     * nothing. JSON errors, such as a missing Source key, are swallowed.
     */
    private void sendAddPhtointerevent(final JSONObject object, final JSONObject permissonObj, final int permissionflag) {
        try {
            // AppState.Frompage is read back by onRequestPermissionsResult when it answers the
            // page after the system dialog closes.
            AppState.getInstance().Frompage = object.getString("Frompage");
            permissonObj.put("Frompage", object.getString("Frompage"));
            if (((object.getString("permissionname").equalsIgnoreCase("STORAGE") && Constants.getpermissiondenycount("Storage") >= 3) || (object.getString("permissionname").equalsIgnoreCase("PHOTO") && Constants.getpermissiondenycount("Camera") >= 3)) && permissionflag == 0 && !object.getString("Source").equalsIgnoreCase("Popup"))
                permissonObj.put("Settings", "POPUP");
            // && binds tighter than ||, so permissionflag 1 sends the reply whatever the source or
            // deny counts are.
            if ((((object.getString("permissionname").equalsIgnoreCase("STORAGE") && Constants.getpermissiondenycount("Storage") >= 3) || (object.getString("permissionname").equalsIgnoreCase("PHOTO") && Constants.getpermissiondenycount("Camera") >= 3)) && permissionflag == 0) && !object.getString("Source").equalsIgnoreCase("Popup") || (permissionflag == 1))
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("Appphotoevent", permissonObj.toString());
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

    /**
     * Starts the capture at once when CAMERA is granted; otherwise asks through the fragment with
     * request code 110, whose result calls invokeCamera once every requested permission is
     * granted.
     */
    private void openCamera() {
        String[] permission = {Manifest.permission.CAMERA};
        int cPermission = ContextCompat.checkSelfPermission(getActivity(), permission[0]);
        if (cPermission == PackageManager.PERMISSION_GRANTED) {
            invokeCamera();
        } else {
            requestPermissions(permission, 110);
        }
    }

    /**
     * Needs an app that resolves ACTION_IMAGE_CAPTURE. The photo is written to the FileProvider
     * Uri, which is kept in AppState.PhotoUri because onActivityResult 1080 copies from there
     * rather than from the returned Intent. An IOException while creating the file is printed and
     * no camera opens.
     */
    private void invokeCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            try {
                Uri imageUri = createUriForCameraIntent(requireContext());
                if (imageUri != null) {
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

    /**
     * Returns the first run of 4 to 6 digits in the message, or null when there is none. The
     * possessive {4,6}+ takes up to six digits and gives none back: for a message containing
     * 1234567 it returns 123456, and a run of only 3 digits such as 123 is skipped.
     */
    private String parseOneTimeCode(String otpMessage) {

        Pattern pattern = Pattern.compile("[0-9]{4,6}+");
        Matcher matcher = pattern.matcher(otpMessage);

        String otp = null;

        if (matcher.find()) {
            otp = matcher.group(0);  // get the matching group
        }

        return otp;
    }


    /**
     * Opens VideoRecordActivity once camera and microphone, and below Android Q write storage as
     * well, are granted; otherwise requests the missing set with code 201. The request goes
     * through the activity, so the 201 branch of this fragment's onRequestPermissionsResult sees
     * the result only when the activity passes it on, and it then calls this method again.
     */
    private void openRecordScreen() {


        String[] permission = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        int cPermission = ContextCompat.checkSelfPermission(getActivity(), permission[0]);
        int rPermission = ContextCompat.checkSelfPermission(getActivity(), permission[1]);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            String[] permission1 = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
            int exPermission = ContextCompat.checkSelfPermission(getActivity(), permission1[0]);
            if (exPermission == PackageManager.PERMISSION_GRANTED && cPermission == PackageManager.PERMISSION_GRANTED && rPermission == PackageManager.PERMISSION_GRANTED) {
                Intent videoRecordIntent = new Intent(getActivity(), VideoRecordActivity.class);
                videoRecordIntent.putExtra(Constants.KEY_REPLACE_VIDEO_FLAG, replaceVideoFlag);
                startActivity(videoRecordIntent);
            } else {
                int REQ_CODE = 201;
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

    /**
     * Lets the user pick an MP4 through a chooser with request code 101 once READ_EXTERNAL_STORAGE
     * is granted; otherwise asks through the activity with code 202, whose result reopens this
     * method when it reaches the fragment.
     */
    private void openGallery() {

        String[] permission = {Manifest.permission.READ_EXTERNAL_STORAGE};
        int exPermission = ContextCompat.checkSelfPermission(getActivity(), permission[0]);
        if (exPermission == PackageManager.PERMISSION_GRANTED) {
            Intent selectVideoIntent = new Intent();
            selectVideoIntent.setType("video/mp4");
            selectVideoIntent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(selectVideoIntent, "Select Video"), 101);
        } else {
            int REQ_CODE = 202;
            ActivityCompat.requestPermissions(getActivity(), permission, REQ_CODE);
        }


    }


    /**
     * Shows a native skeleton matching PAGE_LOAD while the page loads, then loads url into the
     * WebView. Dashboard, view profile, matches, payment and search have their own placeholders;
     * any other non-empty page view hides the template and shows the shared ProgressDialog, and an
     * empty or null one only hides the template. page_rendered later hides the template and
     * dismisses the dialog. dialog must already exist, which onActivityCreated ensures by creating
     * it before calling this.
     */
    private void loadPage() {

        if (PAGE_LOAD != null && !PAGE_LOAD.equals("")) {
            mBinding.template.rlTryAgain.getRoot().setVisibility(View.GONE);
            if (PAGE_LOAD.equals(Constants.KEY_WEBAPPS_PAGE_DASHBOARD)) {
                mBinding.template.webTemplate.setVisibility(View.VISIBLE);
                mBinding.template.progressLayout.setVisibility(View.GONE);
                mBinding.template.dashlayout.dashboardheader.setVisibility(View.VISIBLE);
                // The four loader rows keep animating until page_rendered hides the template.
                mBinding.template.dashlayout.l1.startAnimation();
                mBinding.template.dashlayout.l4.startAnimation();
                mBinding.template.dashlayout.l2.startAnimation();
                mBinding.template.dashlayout.l3.startAnimation();
                setProfilePic();
            } else if (PAGE_LOAD.equals(Constants.KEY_WEBAPPS_PAGE_VIEWPROFILE)) {
                mBinding.template.webTemplate.setVisibility(View.VISIBLE);
                mBinding.template.viewprofile.viewParent.setVisibility(View.GONE);
                // With PAGE_DATA the placeholder shows the viewed profile's photo and text through
                // profiledata; without it only a placeholder image is shown.
                if (PAGE_DATA != null && !PAGE_DATA.equals("")) {
                    profiledata(PAGE_DATA);
                } else {
                    // OWN_PROFILE_PREVIEW_FLAG 1 loads the member's own thumbnail with the own
                    // gender avatar as fallback, then resets the flag so the next view profile
                    // page gets the other-member placeholder.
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
                        // Without page data for another member, the placeholder is the avatar of
                        // the gender opposite to the member's own.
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
                // While gamoogaT2Timer is above 0, the stored GamoogaShow flag is set to false
                // when a payment page opens.
                if (AppState.getInstance().gamoogaT2Timer > 0) {
                    new EventBuilder().put("GamoogaShow", false);
                }
            } else if (PAGE_LOAD.equals(Constants.KEY_WEBAPPS_PAGE_SEARCH)) {
                mBinding.template.webTemplate.setVisibility(View.VISIBLE);
                mBinding.template.search.searchView.setVisibility(View.VISIBLE);
            } else {
                mBinding.template.webTemplate.setVisibility(View.GONE);
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                dialog.setMessage(getString(R.string.load_pls_we));
                // The dialog is shown only while the fragment is attached to its activity.
                if (isAdded()) {
                    dialog.show();
                }
            }
        } else {
            mBinding.template.webTemplate.setVisibility(View.GONE);
        }
        // Only a non-empty url is loaded; the literal undefined is loaded as well and also
        // recorded as a Crashlytics custom key, which is attached to later crash reports.
        if (url != null && !url.equals("")) {
            mBinding.wvWebApps.loadUrl(url);
        }
        if (url != null && url.equalsIgnoreCase("undefined")) {
            FirebaseCrashlytics.getInstance().setCustomKey(Strings.buildKey(new StringBuilder("BMWEBAPPSURL##")), url);
        }

    }

    /**
     * Creates the static install listener. When a flexible download finishes it shows the install
     * prompt and reports status 4; on InstallStatus 4, which the library names INSTALLED, it
     * reports 4 again and unregisters itself from the current manager. Registration itself is done
     * by Check_Update.
     */
    public static void listen_state(final Activity activity) {
        try {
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

    /**
     * The three flags clear the task and start SplashScreen as its new root, so back cannot return
     * to any earlier screen.
     */
    private void movetoSplash() {
        Intent moveToLogin = new Intent(getActivity(), SplashScreen.class);
        moveToLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(moveToLogin);
    }

    /**
     * Starts WebViewActivity for a call from the stored mVoipObject; it does nothing offline or
     * when no call event is stored. event_name, receiverId, MemName, Image, RegId and appType are
     * required, and a missing one prints the JSONException so no call starts. The receiver's id,
     * name and image are also left in static Constants fields.
     */
    private void moveVoiceCallActivity() {
        if (Config.getInstance().isNetworkAvailable()) {
            if (mVoipObject != null) {
                JSONObject mObject = mVoipObject;
                try {

                    boolean isVideoCall = mObject.getString("event_name").equalsIgnoreCase("videoChat");

                    Constants.VOIP_RECEIVER_ID = mObject.getString("receiverId");
                    Constants.VOIP_RECEIVER_NAME = mObject.getString("MemName");
                    Constants.VOIP_RECEIVER_IMAGE = mObject.getString("Image");

                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    // Room id is member id, underscore, receiver id, current time in milliseconds,
                    // then _video or _voice; example: member A1, receiver B2 and time 500 give
                    // A1_B2500_video.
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
                    // org.json's getString throws for a missing key and never returns null, so the
                    // else branch is taken only for an empty Image value.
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

    /**
     * Authority checks used by getPath to tell external storage, Downloads and media documents
     * apart; the comparison ignores case.
     */
    private boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equalsIgnoreCase(uri.getAuthority());
    }

    private boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equalsIgnoreCase(uri.getAuthority());
    }

    private boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equalsIgnoreCase(uri.getAuthority());
    }

    /**
     * Collects profile completion flags on a new thread and sends them to appCallbackFunc as
     * {event_name: {...}, value: 1} on the UI thread. A flag is included only when it differs from
     * its empty or zero default, but PRIMEENABLED, PRIMETOGGLETAPCOUNT, EIPMPENDINGCNT and
     * SURVEYFLAG are always added, so the object is never empty and the send happens whenever the
     * activity is still attached. Side effects: PRIMETOGGLE is reset to 0, the tap count is
     * rewritten, profileVideoEventData is consumed and Constants.permissionsList is cleared.
     */
    private void sendPCSData() {
        Runnable uploadMatches = new Runnable() {
            @Override
            public void run() {
                try {
                    String photoUpdateVal = (String) new EventBuilder("RememberPassword").get("Photo_available", null);
                    String trustBadIdentity = (String) new EventBuilder("RememberPassword").get("IdentityBadgeVerified", "0");
                    // Each cast must match the stored type: Integer here, Long for Annual_income,
                    // String for the others. A mismatch throws ClassCastException, which the
                    // JSONException catch does not handle, so the thread ends without sending.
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
                    String android_v13_perm = (String) new EventBuilder().get("Photo_avail", null);
                    JSONObject event_name = new JSONObject();
                    if (photoUpdateVal != null && !photoUpdateVal.equalsIgnoreCase("N")) {
                        event_name.put("PCSAddPhoto", photoUpdateVal);
                        // When Photo_available is set and not N, the member stats map must exist
                        // because PHOTOTHUMB is read from it; an empty or missing thumbnail is
                        // left out of the event.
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
                    // The stored Long is unboxed for the comparison, so only exactly 1 adds
                    // PCSAnnualIncome.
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
                    // The tap count is read, rewritten and sent from the "RememberPassword" store.
                    // An empty stored value becomes "0" and anything else becomes "1".
                    String primefromser = (String) new EventBuilder("RememberPassword").get("PRIMETOGGLETAPCOUNT", "");
                    if (primefromser.isEmpty()) {
                        new EventBuilder("RememberPassword").put("PRIMETOGGLETAPCOUNT", "0");
                    } else {
                        new EventBuilder("RememberPassword").put("PRIMETOGGLETAPCOUNT", "1");
                    }
                    event_name.put("PRIMEENABLED", (String) new EventBuilder().get("PRIMETOGGLE", "0"));
                    new EventBuilder().put("PRIMETOGGLE", "0");
                    // Example of the rewrite above: the first call finds the key empty and sends
                    // "0", every later call finds "0" or "1" and sends "1".
                    event_name.put("PRIMETOGGLETAPCOUNT", (String) new EventBuilder("RememberPassword").get("PRIMETOGGLETAPCOUNT", "0"));
                    event_name.put("EIPMPENDINGCNT", (String) new EventBuilder().get("EIPMPENDINGCNT", "0"));
                    event_name.put("SURVEYFLAG", takesurvey);
                    if (country_code_key != 0)
                        event_name.put("MobileCountryCode", country_code_key);
                    if (countryselcted != 0)
                        event_name.put("CountrySelected", countryselcted);
                    // The page's value is sent once and cleared, but an upload in progress or
                    // completed overrides it below.
                    if (profileVideoEventData != null && !profileVideoEventData.equals("")) {
                        event_name.put("ProfileVideoAdded", profileVideoEventData);
                        profileVideoEventData = "";
                    }
                    // Upload state in AppState wins over the page's value: in progress sends 2,
                    // completed sends 3, anything else keeps what was set above.
                    if (AppState.getInstance().videoProfileUploading != null &&
                            (AppState.getInstance().videoProfileUploading.equals(AppState.STATUS_UPLOAD_INPROGRESS) ||
                                    AppState.getInstance().videoProfileUploading.equals(AppState.STATUS_UPLOAD_COMPLETED))) {

                        if (AppState.getInstance().videoProfileUploading.equals(AppState.STATUS_UPLOAD_INPROGRESS)) {
                            event_name.put("ProfileVideoAdded", "2");
                        } else if (AppState.getInstance().videoProfileUploading.equals(AppState.STATUS_UPLOAD_COMPLETED)) {
                            event_name.put("ProfileVideoAdded", "3");
                        }
                    }
                    // getActivity is checked because this thread may finish after the fragment has
                    // detached.
                    if (event_name.length() > 0 && getActivity() != null) {
                        JSONObject PcsEvent = new JSONObject();
                        try {
                            PcsEvent.put("event_name", event_name);
                            PcsEvent.put("value", "1");
                            Log.e("PCS-ALLEVENT", PcsEvent.toString());
                            // WebView calls must run on the UI thread, so the send is posted there
                            // from this worker thread.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mBinding.wvWebApps.loadUrl("javascript:appCallbackFunc(" + PcsEvent.toString() + ")");
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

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
     * Same pattern for trust badges: on a new thread it reads five badge flags from the
     * RememberPassword store, keeps those that are neither empty nor "0", and sends them through
     * appCallbackFunc on the UI thread. Unlike sendPCSData, nothing is sent when all five are
     * unset.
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

    /**
     * Sets the dashboard greeting: stored festival content, rendered as HTML, replaces the time
     * greeting when it is present. Otherwise the hour picks the text: 0 to 11 morning, 12 to 15
     * afternoon, 16 to 20 evening, 21 to 23 night; example: 16:30 gives evening. The member name
     * is set in either case, and exceptions are printed.
     */
    private void setHederPromoText() {
        try {
            String festivalContent = (String) new EventBuilder().get("FESTIVALCONENT_DASHBOARD", "");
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

    /**
     * Fills the dashboard header picture and premium tag. The fallback depends on gender and on
     * whether PHOTOTHUMB lies under /tmp/. With a photo available and frommobverifyskip not 1, the
     * thumbnail loads unless it is under /tmp/, where only the fallback shows; otherwise
     * NOOFPHOTOS 0 keeps the fallback and any other count shows the plain gender avatar. A gender
     * other than M or F leaves the fallback at 0. It ends by setting the greeting.
     */
    private void setProfilePic() {
        if (AppState.getInstance().getMemberStats() != null) {
            // PHOTOTHUMB must be present, since contains is called on it below.
            String avathar = (String) AppState.getInstance().getMemberStats().get("PHOTOTHUMB");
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
            if (AppState.getInstance().getMemberStats() != null && ((String) AppState.getInstance().getMemberStats().get("PHOTOAVAILABLE")).equals("Y") && AppState.getInstance().frommobverifyskip != 1) {
                if (avathar.contains("/tmp/"))
                    Constants.loadGlideImage(getActivity(), "", mBinding.template.dashlayout.ivProfilePic, 0, defImg, 1);
                else
                    Constants.loadGlideImage(getActivity(), avathar, mBinding.template.dashlayout.ivProfilePic, 0, defImg, 1);
            } else {
                // NOOFPHOTOS must be a numeric string, since Integer.valueOf parses it.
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
        // Member type P shows the premium tag; any other type hides it.
        if (AppState.getInstance().getMemberType().equals("P")) {
            mBinding.template.dashlayout.ivPremiumTag.setVisibility(View.VISIBLE);
        } else
            mBinding.template.dashlayout.ivPremiumTag.setVisibility(View.GONE);
        setHederPromoText();
    }

    /**
     * Shares a profile text through a chooser limited to a fixed set of messaging, mail and
     * document apps, matched by package name substring, plus the default SMS app. The subject is
     * the text before the first http, so shareText must contain http; otherwise substring throws
     * and the empty catch ends the method with nothing shown. The chooser is started on the
     * activity with request code 222.
     */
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
                        // Example: a text reading See this followed by a link starting with http
                        // gives the subject See this with its trailing space.
                        targetedShare.putExtra(Intent.EXTRA_SUBJECT, shareText.substring(0, shareText.indexOf("http")));
                        targetedShare.setPackage(packageName);
                        // The document app's upload activity matches by package but is left out of
                        // the targets.
                        if (!info.activityInfo.name.equalsIgnoreCase("com.google.android.apps.docs.shareitem.UploadSharedItemActivity"))
                            targetedShareIntents.add(targetedShare);
                    }
                }
                Intent chooserIntent = new Intent();
                // Below Android Q the first target is removed and wrapped as the chooser's main
                // Intent and the rest become initial intents; an empty list makes remove(0) throw
                // into the catch. From Q on the loop leaves the chooser wrapping the last target,
                // and every target, that one included, is also passed as an initial intent.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Share profile with");
                } else {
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


    /**
     * Registers otpReceiver for SMS_RETRIEVED_ACTION and starts a one-time user consent request.
     * On Android O and later the receiver accepts the broadcast only from senders holding
     * SmsRetriever.SEND_PERMISSION. A non-empty mobileNum limits consent to messages from that
     * sender, and null accepts any sender. Errors are swallowed; onDestroy unregisters the
     * receiver.
     */
    private void startSmsOtpReceiver(String mobileNum) {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                requireActivity().registerReceiver(otpReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
            } else {
                requireActivity().registerReceiver(otpReceiver, intentFilter);
            }
            FragmentActivity activity = requireActivity();
            SmsRetrieverClient client = SmsRetriever.getClient(activity);
            if (mobileNum != null && !mobileNum.isEmpty()) {
                client.startSmsUserConsent(mobileNum);
            } else
                client.startSmsUserConsent(null);
        } catch (Exception e) {
        }
    }

    /**
     * Hands a generated order to WebViewActivity for the Razorpay UPI flow: currency, amount and
     * order id go as extras, after PaymentSession.razorpayUpi is set to 1.
     */
    private void startUPIPayment(PaymentOrder paymentReq) {
        Intent webviewintent = new Intent(getActivity(), WebViewActivity.class);
        PaymentSession.razorpayUpi = 1;
        webviewintent.putExtra("currency", paymentReq.CURRENCY);
        webviewintent.putExtra("from_razorpay", true);
        webviewintent.putExtra("amount", paymentReq.TXN_AMOUNT);
        webviewintent.putExtra("order_id", paymentReq.ORDER_ID);
        startActivity(webviewintent);
    }

    /**
     * Removes the one-shot callback; both callers run after checkLocationSettings has created
     * mFusedLocationClient and mLocationCallback.
     */
    private void stopLocationUpdates() {
        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
    }

    /**
     * Continues a package purchase with the 1259 response. It stores the package id, reports the
     * payment start as request 1219 (sent_from is 82, 81 or 99 for package ids 101, 58 and 270,
     * empty for others), copies country, currency, helpline and the gateway, card and net banking
     * switches into PaymentSession, saves the encrypted mobile and email, and opens PaymentOptions
     * with the package name, price and discounted price. ADDONPKGINFO, its CITRUSPAY object and
     * both card lists must all be present in the response.
     */
    private void subscribeMemberShip(MembershipPackage memberShip) {
        new EventBuilder().put("UpgradePackageIDForPay", pckid);
        Bundle extras = new Bundle();
        extras.putString("urlConstant", "subscriptions");
        String sent_from = "";
        PaymentSession.packageId = pckid;
        if (pckid == 101)
            sent_from = "82";
        else if (pckid == 58)
            sent_from = "81";
        else if (pckid == 270)
            sent_from = "99";
        Call<PaymentTrackResponse> call = RetroApiCall.paymenttrack(AppState.getInstance().getMemberMatriID() + "~" + Constants.APPVERSIONCODE, Constants.constructApiUrlMap(new ApiParamsBuilder().build(1219, new String[]{"2", "", sent_from})));
        ApiManager.getInstance().enqueue(call, mListener, 1219);
        // Country code falls back to IN when AppState.CN is null or empty.
        if (AppState.getInstance().CN != null && !AppState.getInstance().CN.equals(""))
            PaymentSession.countryCode = AppState.getInstance().CN;
        else PaymentSession.countryCode = "IN";
        PaymentSession.packageCurrency = memberShip.ADDONPKGINFO.PKGCURRENCY;
        PaymentSession.razorpayUpi = memberShip.RAZORPAYUPI;
        String phoneNo = memberShip.PAYMENTHELPLINE.PHONENO1;
        if (null != phoneNo) {
            PaymentSession.helplinePhone = phoneNo;
        }
        AppState.getInstance().removal_flag = memberShip.REMOVALFLAG;
        PaymentSession.citrusPayGatewayStatus = memberShip.ADDONPKGINFO.CITRUSPAY.CITRUSPAYGATEWAYSTATUS;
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

        Intent paymentOptionsIntent = new Intent(getActivity(), PaymentOptions.class);
        paymentOptionsIntent.putExtra("PCKGNAME", pckname);
        paymentOptionsIntent.putExtra("PCKGCURRENCY", memberShip.ADDONPKGINFO.PKGCURRENCY);
        paymentOptionsIntent.putExtra("PCKGPRICE", pckrate);
        paymentOptionsIntent.putExtra("PCKGPRICEVALUE", pckgdiscountrate);
        paymentOptionsIntent.putExtra("PKGID", pckid);
        startActivity(paymentOptionsIntent);
    }

    /**
     * Uploads a trust badge photo by starting TrustImageUploadService with the addtrustbadge.php
     * URL on the photo domain, the file path and the form fields: member id and encoded id, token,
     * app details, DOCNAME from the gallery event and the country from the RememberPassword
     * preference. The outcome comes back as a local broadcast on ID_BADGE_UPLOAD_ACTION to
     * registerUploadReceiver.
     */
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
        // One registration at a time, so each upload's result reaches the page once.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(registerUploadReceiver);
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(registerUploadReceiver, intentFilter);
        TrustImageUploadService.start(requireActivity().getApplicationContext(), uploadUrl, "UPLOADPHOTO", photoPath,
                params, Constants.ID_BADGE_UPLOAD_ACTION);
    }

    /**
     * Reports the update state to the page without showing any prompt: status 1 when an update is
     * available and the immediate type is allowed, and 4 in every other case, downloaded or not.
     * The listener runs on the main thread.
     */
    public void Check_Update_Status(Activity activity) {
        try {
            Task<AppUpdateInfo> appUpdateInfoTask = AppUpdateManagerFactory.create(activity).getAppUpdateInfo();
            OnSuccessListener<AppUpdateInfo> listener = new OnSuccessListener<AppUpdateInfo>() {
                @Override
                public void onSuccess(AppUpdateInfo appUpdateInfo) {
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))) {
                        Log.d("INAPPUPDATE", "update available");
                        inappEvent("1");
                    } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                        Log.d("INAPPUPDATE", "update Downloaded");
                        inappEvent("4");
                    } else {
                        Log.d("INAPPUPDATE", "update Downloaded");
                        inappEvent("4");
                    }
                }
            };
            appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps videoData in a {data: ...} object so JSONObject does the quoting and escaping, then
     * calls SelfVideoAction with it. It calls loadUrl directly, so callers must be on the UI
     * thread.
     */
    public void callVideoScript(String videoData) {
        try {
            JSONObject datas = new JSONObject();
            datas.put("data",videoData);
            mBinding.wvWebApps.loadUrl("javascript:SelfVideoAction(" + datas + ")");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the WebView and loads the page. Order matters: WebAppsWebView and the shared dialog
     * are set before loadPage and before any static helper can use them, the JavaScript interfaces
     * are added before the first load so the page can call them, and the arguments are read just
     * before loadPage. After 2 s a pending rating request opens the notification permission
     * prompt, and the video upload receiver is registered last. Nothing runs unless the fragment
     * is added.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getBundle = this.getArguments();
        Log.d(" Login-LoadingTime","Webapps"+" - Push notification landing called");

        if (isAdded()) {
            Log.d("WebFragmentLoad", "created");

            // Each keyboard show or hide is passed to KeyboardVisibility as {isVisible: true or
            // false}.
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
            // JavaScript must be on for the bridge interfaces to work, and
            // setSupportMultipleWindows(true) is what makes WebView call onCreateWindow in
            // MyJavaScriptChromeClient when the page opens a new window; media may also start
            // without a user gesture.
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

            // AppState.clrCache asks for one full clear of history, form data and cache before the
            // first load, and is then reset.
            if (AppState.clrCache) {
                mBinding.wvWebApps.clearHistory();
                mBinding.wvWebApps.clearFormData();
                mBinding.wvWebApps.clearCache(true);
                AppState.clrCache = false;
            }
            mBinding.wvWebApps.setWebChromeClient(new MyJavaScriptChromeClient());
            // WebAppClient subclass whose overrides show an offline screen, close the loading
            // dialog when a page finishes and send mailto and tel links to other apps.
            mBinding.wvWebApps.setWebViewClient(new WebAppClient(getActivity(), mBinding.wvWebApps, getActivity()) {
                @Override
                public void onLoadResource(WebView view, String url) {
                    super.onLoadResource(view, url);
                    // The offline screen is shown only when the device is offline and the page has
                    // not yet reported itself loaded (WebAppsFullyLoaded 0); in all other cases
                    // each resource load returns here.
                    if (Config.getInstance().isNetworkAvailable() || Constants.WebAppsFullyLoaded != 0) {
                        Log.d("OnloadResource", "false" + Constants.WebAppsFullyLoaded);
                        return;
                    }
                    Log.d("OnloadResource", "true" + Constants.WebAppsFullyLoaded);
                    Log.d("OnloadResource_resp", "" + PAGE_LOAD);

                    mBinding.template.getRoot().setVisibility(View.VISIBLE);
                    mBinding.wvWebApps.setVisibility(GONE);
                    mBinding.template.progressLayout.setVisibility(GONE);
                    // Default try-again button; the dashboard and matches layouts swap in their
                    // own button below.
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
                    // Try again relaunches WebAppsActivity with the original URL and the same page
                    // view, only when the network is back. The page view argument must be
                    // non-null, because equals is called on it.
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

                        // Every finished page closes the shared loading dialog while the fragment
                        // is attached; exceptions here are ignored.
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
                        // substring(7) drops the first 7 characters, the length of mailto:, so a
                        // link starting with mailto: leaves just the address for EXTRA_EMAIL.
                        String email[] = {url.substring(7)};
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.putExtra(Intent.EXTRA_EMAIL, email);
                        i.setType("message/rfc822");
                        view.getContext().startActivity(i);
                        return true;
                    } else if (url.contains("tel:")) {
                        // tel: links open the dialer with the number filled in; nothing is called
                        // automatically.
                        Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        view.getContext().startActivity(i);
                        return true;
                    } else {
                        view.loadUrl(url);
                        return false;
                    }
                }
            });
            // The page reaches WebAppEvents as onWebAppsClick.onResponse(json) and
            // WebAppAddonEvents as onAddonStatusClick.onResponse(json); WebView calls both on a
            // background thread, not the UI thread.
            WebAppsWebView.addJavascriptInterface(new WebAppEvents(), "onWebAppsClick");
            mBinding.wvWebApps.addJavascriptInterface(new WebAppAddonEvents(), "onAddonStatusClick");

            // A missing URL leaves the WebView blank, because loadPage loads only a non-empty url.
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
                    // The fragment must still be attached after the 2 s delay; the static flag is
                    // cleared first, so the prompt opens once per request.
                    if (isAdded()) {
                        if (Constants.needOpenRatingPopup) {
                            Constants.needOpenRatingPopup = false;
                            AppRate.NotificationPermission(getActivity(), getResources().getString(R.string.app_name));
                        }
                    }
                }
            }, 2000);
            // Registered on the activity and removed in onDestroy, whose unregister call relies on
            // this registration having happened.
            IntentFilter intentFilter = new IntentFilter(Constants.ACTION_VIDEO_PROFILE_UPLOAD);
            requireActivity().registerReceiver(videoProfileUploadReceiver, intentFilter);
        }
    }

    /**
     * Handles results of screens started for a result: 1510 update flow, the badge gallery, 1080
     * camera, 125 location settings, 101 video pick, and separately 1617 SMS consent. The update
     * flow and the location dialog were started on the activity, so their results arrive here only
     * when the activity passes them on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //inAppUpdate

        if (requestCode == 1510) {
            // Reports 2 on RESULT_OK and 1 for any other result.
            if(resultCode == RESULT_OK){
                inappEvent("2");
            }else{
                inappEvent("1");
            }

        }
        else if (requestCode == GALLERY_REQUEST_CODE) {
            Log.d("TAG", "onResume: " + registerUploadReceiver.getResultData());
            // The gallery returns KEY_PHOTO_PATH and whether it is already copied into app
            // storage; an uncopied path is parsed as a Uri and copied first. badgeUploadStared
            // tells the page the upload has begun.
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
            // The camera wrote to AppState.PhotoUri, so that Uri is copied and uploaded; the
            // returned Intent is not used.
            if (resultCode == Activity.RESULT_OK) {
                mBinding.wvWebApps.loadUrl("javascript:badgeUploadStared()");
                uploadImage(Constants.copyGalleryImageoInternalStorage(
                        requireContext(), AppState.getInstance().PhotoUri));
            }
        } else if (requestCode == 125) {
            // RESULT_OK from the settings dialog runs the whole check again; any other result
            // sends 0, 0 to both location consumers in the page.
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
                    new EventBuilder("RememberPassword").put("Annual_income", 1L);
                }
            }

        }
        else if (resultCode == -1 && requestCode == 101) {


            // resultCode -1 is RESULT_OK; data must then be non-null and carry the picked video's
            // Uri.
            Uri selectedImageUri = data.getData();

            selectedImageUri.getPath();


            // The shared dialog covers the copy, which runs on a worker thread so the UI thread is
            // not blocked while the whole video is read.
            dialog.setMessage(getString(R.string.load_pls_we));
            dialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Skipped when the activity is gone or finishing, so no copy starts for a
                    // closed screen.
                    if (getActivity() != null && !getActivity().isFinishing()){
                        String mediaFilePath = Constants.copyVideoToInternalStorage(getActivity(), selectedImageUri);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                MediaPlayer mp = mediaFilePath == null ? null : MediaPlayer.create(getActivity(), Uri.parse(mediaFilePath));
                                if (mp == null) {
                                    // The copy failed or the file is no video that can be played.
                                    Toast.makeText(getActivity(), "Unable to open this video.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Duration is in milliseconds; 30000 or more goes to
                                // VideoTrimActivity with source 2, shorter clips are refused.
                                // Example: 45000 opens the trimmer, 29999 shows the minimum length
                                // toast.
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
            // The consent result carries the whole SMS text under EXTRA_SMS_MESSAGE; the parsed
            // code goes to signzyOTP as {OTP: code}. Example: a message containing 482913 sends
            // {"OTP":"482913"}.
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


    /**
     * JavaScript bridge exposed as onWebAppsClick. Each call carries one JSON event whose
     * event_name selects a case in onResponse. The method runs on a WebView background thread, so
     * every WebView call made here goes through runOnUiThread, while activities are started
     * directly.
     */
    public class WebAppEvents {

        /**
         * Entry point for every page event. It first clears AppState.Source and Frompage, isreload
         * and from, so they only describe the current event; after those resets nothing happens
         * while offline. A JSONException from a missing key or bad JSON ends the event and is
         * logged through ExceptionTrack; other exceptions are not caught here.
         */
        @JavascriptInterface
        public void onResponse(String eventResponse) {
            AppState.getInstance().Source = "";
            AppState.getInstance().Frompage = "";
            isreload = false;
            from = "";

            if (Config.getInstance().isNetworkAvailable()) {
                try {
                    JSONObject eventResponseJson = new JSONObject(eventResponse);
                    String eventName = eventResponseJson.getString("event_name");
                    switch (eventName) {
                        //Payment Open
                        case "PAYMENTFAILURE": {
                            // REORDER_TO_FRONT brings a running RetryPayment forward instead of
                            // stacking a new one; a non-empty IntermediatePageNo marks an
                            // intermediate page as open.
                            FragmentActivity mActivity = getActivity();
                            Intent mIntent = new Intent(mActivity, RetryPayment.class);
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            WebappIntermediateNo = eventResponseJson.optString("IntermediatePageNo", "");
                            if (!WebappIntermediateNo.equals("")) {
                                InterMediatePageStatus = 1;
                                Log.d("IntermediatePageClose", "Opened7");
                            }
                            startActivity(mIntent);
                            break;
                        }

                        //Survey product promo
                        case "SURVEYPRODUCT":
                            // Opens the intermediate promo through IntermediateDisplay; the
                            // intermediate number is tracked exactly as in the other promo events.
                            IntermediateDisplay.navigateIntermediatePromo(9, getActivity(), null, null);
                            WebappIntermediateNo = eventResponseJson.optString("IntermediatePageNo", "");
                            if (!WebappIntermediateNo.equals("")) {
                                InterMediatePageStatus = 1;
                                Log.d("IntermediatePageClose", "Opened7");
                            }
                            break;

                        //inapp Add Promo
                        case "SEGMENTPROMO": {
                            FragmentActivity isMactivity = getActivity();
                            // URL and PROMOTYPE are required keys; the intermediate number is
                            // passed to PaymentPromoIntermediatePage and, when non-empty, arms the
                            // close tracking.
                            Intent isMintent = new Intent(isMactivity, PaymentPromoIntermediatePage.class);
                            isMintent.putExtra("ADDONURL", eventResponseJson.getString("URL"));
                            isMintent.putExtra("fromPage", eventResponseJson.getString("PROMOTYPE"));
                            WebappIntermediateNo = eventResponseJson.optString("IntermediatePageNo", "");
                            isMintent.putExtra("WebappsIntermediateNo", WebappIntermediateNo);
                            if (!WebappIntermediateNo.equals("")) {
                                InterMediatePageStatus = 1;
                                Log.d("IntermediatePageClose", "Opened1");
                            }
                            startActivity(isMintent);
                            break;
                        }

                        // EPR Promo

                        case "EPRPROMO": {
                            FragmentActivity EPRPROMOactivity = getActivity();
                            Intent EPRPROMOintent = new Intent(EPRPROMOactivity, PaymentPromoIntermediatePage.class);
                            // INTERMEDIATEURL arrives encrypted and is decrypted before being
                            // passed on; fromPage is required.
                            EPRPROMOintent.putExtra("EPRpatmentUrl", Constants.getDecryptText(eventResponseJson.getString("INTERMEDIATEURL")));
                            EPRPROMOintent.putExtra("fromPage", eventResponseJson.getString("fromPage"));
                            WebappIntermediateNo = eventResponseJson.optString("IntermediatePageNo", "");
                            EPRPROMOintent.putExtra("WebappsIntermediateNo", WebappIntermediateNo);
                            if (!WebappIntermediateNo.equals("")) {
                                InterMediatePageStatus = 1;
                                Log.d("IntermediatePageClose", "Opened2");
                            }
                            startActivity(EPRPROMOintent);
                            break;
                        }

                        // Inapp Rating
                        case "GooglePlayStoreReview":
                            Constants.showRateApp(getActivity());
                            break;

                        //----------------------TrustBadge-----------------------------
                        //NameFlag
                        case "NameHideFlag":
                            // Stores FLAGVAL and NOOFCHARHIDE in the default store; both keys are
                            // required.
                            new EventBuilder().put("NAMEHIDEFLAG", eventResponseJson.getString("FLAGVAL"));
                            new EventBuilder().put("NAMEHIDEINDEX", eventResponseJson.getString("NOOFCHARHIDE"));
                            break;

                        // Document Proof Details Send -SecondPage.
                        case "TrustBadgeSeconPage": {
                            // Opens the document input screen for the chosen document; DOCID,
                            // DOCNAME, PDFFLAG and ACTIONTAKEN are all required.
                            ResetWebAppsFlag(0);
                            FragmentActivity activity = getActivity();
                            Intent intent = new Intent(activity, TrustBadgeInputActivity.class);
                            intent.putExtra(Constants.KEY_DOCUMENT_ID, eventResponseJson.getString("DOCID"));
                            intent.putExtra(Constants.KEY_DOCUMENT_NAME, eventResponseJson.getString("DOCNAME"));
                            intent.putExtra("PDFFLAG", eventResponseJson.getString("PDFFLAG"));
                            intent.putExtra("ACTIONTAKEN", eventResponseJson.getString("ACTIONTAKEN"));
                            startActivity(intent);
                            break;
                        }

                        // TrustBadge-Gallery
                        case "TrustBadgeGallery": {
                            Log.d("TAG", "onResponse: ++" + eventResponseJson.getString("Source") + "++");
                            // Source Camera takes the photo directly (openCamera, result 1080);
                            // any other source opens TrustBadgeGallery for result
                            // GALLERY_REQUEST_CODE. Both keep the document id, name and Frompage
                            // for uploadImage and the upload receiver.
                            if (eventResponseJson.getString("Source").equalsIgnoreCase("Camera")) {
                                mDocType = eventResponseJson.getString("DOCID");
                                docName = eventResponseJson.getString("DOCNAME");
                                eventfromPage = eventResponseJson.getString("Frompage");
                                openCamera();
                            } else {
                                mDocType = eventResponseJson.getString("DOCID");
                                docName = eventResponseJson.getString("DOCNAME");
                                displayName = eventResponseJson.getString("DISPLAYNAME");
                                eventfromPage = eventResponseJson.getString("Frompage");
                                FragmentActivity galleryActivity = getActivity();
                                Intent galleryIntent = new Intent(galleryActivity, TrustBadgeGallery.class);
                                galleryIntent.putExtra(Constants.KEY_DOCUMENT_ID, eventResponseJson.getString("DOCID"));
                                galleryIntent.putExtra(Constants.KEY_DOCUMENT_NAME, eventResponseJson.getString("DISPLAYNAME"));
                                galleryIntent.putExtra("PDFFLAG", eventResponseJson.getString("PDFFLAG"));
                                galleryIntent.putExtra(Constants.KEY_ACTION_TAKEN, eventResponseJson.getString("Source"));
                                startActivityForResult(galleryIntent, GALLERY_REQUEST_CODE);
                            }

                            break;
                        }

                        //Survey page
                        case "openSurveyPage": {
                            ResetWebAppsFlag(0);
                            FragmentActivity surveyActivity = getActivity();
                            Intent surveyIntent = new Intent(surveyActivity, WebAppsActivity.class);
                            // Opens the survey URL in a new WebAppsActivity with an empty page
                            // view, so its loadPage only hides the template, with no skeleton or
                            // dialog.
                            String surveyLoadUrl = eventResponseJson.getString("LoadUrl");
                            surveyIntent.putExtra(Constants.KEY_WEBAPPS_WEBVIEW_URL, surveyLoadUrl);
                            surveyIntent.putExtra(Constants.KEY_WEBAPPS_PAGE_VIEW, "");
                            startActivity(surveyIntent);
                            break;
                        }

                        //Device registration id for the page
                        case "getRegisterId": {
                            // Replies with the device registration id through the same
                            // getAppPermissionDetails callback, tagged DEVICEREGID.
                            JSONObject RegIdObj = new JSONObject();
                            RegIdObj.put("permissionname", "DEVICEREGID");
                            RegIdObj.put("deviceId", AppState.getInstance().getRegId());
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mBinding.wvWebApps.loadUrl("javascript:getAppPermissionDetails(" + RegIdObj.toString() + ")");
                                }
                            });
                            break;
                        }

                        //App permission status
                        case "getAppPermission": {
                            // Runs only on Android M and later, where runtime permissions exist. A
                            // checkPermissions result of 1 is treated as granted; anything else
                            // sets WebAppPermission so the later system result is reported to the
                            // page. With a non-empty Frompage the rules of sendAddPhtointerevent
                            // apply; with an empty one only a grant is answered now. Frompage must
                            // be present, because getString throws when it is missing.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                Constants.permissionsList.clear();
                                AppState.getInstance().Source = "Popup";
                                int permissionGranted = Constants.checkPermissions(getActivity(), eventResponseJson.getString("permissionname"));
                                JSONObject permissonObj = new JSONObject();
                                AppState.getInstance().PermissionName = eventResponseJson.getString("permissionname");
                                permissonObj.put("ispermissiongranted", Integer.toString(permissionGranted));
                                permissonObj.put("permissionname", eventResponseJson.getString("permissionname"));
                                if (eventResponseJson.getString("Frompage") != null && !eventResponseJson.getString("Frompage").isEmpty()) {
                                    sendAddPhtointerevent(eventResponseJson, permissonObj, permissionGranted);
                                } else if (permissionGranted == 1) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d("dddd", permissonObj.toString());
                                            mBinding.wvWebApps.loadUrl("javascript:getAppPermissionDetails(" + permissonObj.toString() + ")");
                                        }
                                    });
                                }
                                if (permissionGranted != 1) {
                                    WebAppPermission = 1;
                                }
                            }
                            break;
                        }

                        case "settingsPermission":
                            Constants.settngsRedirection(getActivity());
                            break;

                        //Skip photo after registration
                        case "Skipphoto":
                            // AddPhotoAfterRegactivity must hold a live activity; the registration
                            // reminders are cleared and the host finishes before falling into the
                            // refresh check below.
                            AddPhotoAfterRegistration.AddPhotoAfterRegactivity.finish();
                            new EventBuilder().put("REG_INCOMPLETE_ADDPHOTO", "0");
                            new EventBuilder().put("REG_INCOMPLETE_TIME", "0");
                            AnalyticsManager.sendEvent("AddPhotosEngagement", "RegAddPhoto", "Skip");
                            getActivity().finish();
                            // falls through to the edit profile refresh check
                        case "ReloadEditProfile":
                            // A non-empty REFRESH marks the edit profile screen for refresh;
                            // TOASTCONTENT is then required and shown when not empty.
                            if (eventResponseJson.has("REFRESH") && eventResponseJson.getString("REFRESH") != null && !eventResponseJson.getString("REFRESH").equals("")) {
                                AppState.getInstance().EditProfileRefresh = 1;
                                if (!eventResponseJson.getString("TOASTCONTENT").equals("")) {
                                    Toast.makeText(getActivity(), eventResponseJson.getString("TOASTCONTENT"), Toast.LENGTH_SHORT).show();
                                }
                            }
                            break;

                        //Threadedview_open
                        case "Threadedview_Vp": {
                            ResetWebAppsFlag(0);
                            String viewMatriId = eventResponseJson.getString("matriid");
                            String viewMemName = eventResponseJson.getString("member_name");
                            // communication_id may be empty but must be numeric when set;
                            // from_page_type 1270 adds FROMINBOXPENDING. The conversation screen
                            // gets empty state, city, height and age.
                            int viewMsgId = 0;
                            if (eventResponseJson.getString("communication_id") != null && !eventResponseJson.getString("communication_id").equals("")) {
                                viewMsgId = eventResponseJson.getInt("communication_id");
                            }
                            String viewPhotoProtected = eventResponseJson.getString("photo_protected");
                            String viewHoroAvailable = eventResponseJson.getString("horo_available");
                            String viewHoroProtected = eventResponseJson.getString("horo_protected");
                            String viewProfileGender = eventResponseJson.getString("profile_gender");
                            String viewHoroType = eventResponseJson.getString("horo_type");
                            int viewFromPageType = eventResponseJson.getInt("from_page_type");

                            String viewUnifiedPhotoProtected = eventResponseJson.getString("unified_photo_protected");
                            String viewMemberPhoto = eventResponseJson.getString("member_photo");
                            String viewLiveIn = eventResponseJson.getString("lives_in");

                            FragmentActivity viewContext = getActivity();
                            Intent viewChatIntent = new Intent(viewContext, UniMoreConversationActivity.class);

                            viewChatIntent.putExtra("MatriId", viewMatriId);
                            if (viewFromPageType == 1270)
                                viewChatIntent.putExtra("FROMINBOXPENDING", true);
                            viewChatIntent.putExtra("FromUnifiedSearch", true);
                            viewChatIntent.putExtra("position", viewMsgId);
                            viewChatIntent.putExtra("Member_Name", viewMemName);
                            viewChatIntent.putExtra("fromWhichActivity", 1030);
                            viewChatIntent.putExtra("PHOTOPROTECTED_STATUS", viewPhotoProtected);
                            viewChatIntent.putExtra("Horo_Check", viewHoroAvailable);
                            viewChatIntent.putExtra("Horo_Protected", viewHoroProtected);
                            viewChatIntent.putExtra("viewprofilegender", viewProfileGender);
                            viewChatIntent.putExtra("horoavilable", viewHoroType);

                            viewChatIntent.putExtra("UnifiedPhotoProtected", viewUnifiedPhotoProtected);
                            viewChatIntent.putExtra("MEMBER_PHOTO", viewMemberPhoto);
                            viewChatIntent.putExtra("Country", viewLiveIn);
                            viewChatIntent.putExtra("State", "");
                            viewChatIntent.putExtra("City", "");
                            viewChatIntent.putExtra("Height", "");
                            viewChatIntent.putExtra("Age", "");
                            startActivity(viewChatIntent);
                            break;
                        }

                        //Chat window
                        case "Chat": {
                            ResetWebAppsFlag(0);
                            String chatMatriId = eventResponseJson.getString("matriid");
                            String chatMemName = eventResponseJson.getString("member_name");
                            String chatPhoneHidden = eventResponseJson.getString("phone_hidden_status");
                            String chatOnlineStatus = eventResponseJson.getString("online_status");
                            String chatLastLogin = eventResponseJson.getString("last_login");
                            String chatPhoneViewed = eventResponseJson.getString("phone_already_viewed");
                            // Phone-viewed values 1 and 3 are both sent as R, other values
                            // unchanged. A member whose type is not P gets the chat trial extra,
                            // and CHATNOTIFICATION 1 in the arguments marks the chat as opened
                            // from a notification.
                            if (chatPhoneViewed.equals("1") || chatPhoneViewed.equals("3")) {
                                chatPhoneViewed = "R";
                            }
                            String chatMemPhoto = eventResponseJson.getString("member_photo");
                            String chatMemAge = eventResponseJson.getString("member_age_height");
                            String chatMemCity = eventResponseJson.getString("lives_in");
                            String chatBlocked = eventResponseJson.getString("blocked");
                            String chatIgnored = eventResponseJson.getString("ignored");
                            String chatFromPage = eventResponseJson.optString("page", "");
                            FragmentActivity chatActivity = getActivity();
                            Intent chatIntent = new Intent(chatActivity, SocketChatWindow.class);
                            chatIntent.putExtra("MemID", chatMatriId);
                            chatIntent.putExtra("MemName", chatMemName);
                            chatIntent.putExtra("PhoneHiddenStatus", chatPhoneHidden);
                            chatIntent.putExtra("MemOnlineStatus", chatOnlineStatus);
                            chatIntent.putExtra("LASTLOGIN", chatLastLogin);
                            chatIntent.putExtra("PhoneAlreadyViewed", chatPhoneViewed);
                            chatIntent.putExtra("MemPhoto", chatMemPhoto);
                            chatIntent.putExtra("MemAge", chatMemAge);
                            chatIntent.putExtra("MemCity", chatMemCity);
                            chatIntent.putExtra("BLOCKED", chatBlocked);
                            chatIntent.putExtra("IGNORED", chatIgnored);
                            chatIntent.putExtra("WebAppFromPage", chatFromPage);
                            if (!AppState.getInstance().getMemberType().equals("P")) {
                                chatIntent.putExtra("FreeMemberChatTrail", 1);
                            }
                            if (getBundle != null && getBundle.getInt("CHATNOTIFICATION", 0) == 1) {
                                chatIntent.putExtra("FromPushnotification", true);
                            }
                            startActivity(chatIntent);
                            break;
                        }

                        //Horoscope
                        case "View_Horoscope": {
                            //HoroProtected URL
                            ResetWebAppsFlag(0);
                            // horo_type and from_own_view_profile must be integers. The member's
                            // own id adds SameGender and FromViewToWeb, and a non-empty
                            // DOWNLOADURL is forwarded.
                            int viewHoroscopeType = eventResponseJson.getInt("horo_type");
                            String viewURl = eventResponseJson.getString("horo_url");
                            String viewMtId = eventResponseJson.getString("matri_id");
                            String viewMemberNmae = eventResponseJson.getString("member_name");
                            int from_own_view_profile = eventResponseJson.getInt("from_own_view_profile");
                            FragmentActivity wholeProfileContext = getActivity();
                            Intent viewHoroscope = new Intent(wholeProfileContext, WebViewActivity.class);
                            viewHoroscope.putExtra("HoroType", viewHoroscopeType);
                            viewHoroscope.putExtra("FROMPAGE", 1);
                            viewHoroscope.putExtra("DOWNLOAD", true);
                            if (eventResponseJson.has("DOWNLOADURL") && eventResponseJson.getString("DOWNLOADURL") != null && !eventResponseJson.getString("DOWNLOADURL").equals("")) {
                                viewHoroscope.putExtra("DOWNLOADURL", eventResponseJson.getString("DOWNLOADURL"));
                            }
                            viewHoroscope.putExtra("DISPLAYPOP", false);
                            viewHoroscope.putExtra("VIEWMATRIID", viewMtId);
                            viewHoroscope.putExtra("MEM_NAME", viewMemberNmae);
                            viewHoroscope.putExtra("DISPLAYPOP", false);
                            if (AppState.getInstance().getMemberMatriID().equals(viewMtId)) {
                                viewHoroscope.putExtra("SameGender", 1);
                                viewHoroscope.putExtra("FromViewToWeb", 1);
                            }
                            if (from_own_view_profile == 1) {
                                viewHoroscope.putExtra("FROMOWNVIEW", from_own_view_profile);
                            }

                            viewHoroscope.putExtra("HoroUrlData", viewURl);
                            viewHoroscope.putExtra("WebViewTymlivepe", 1034);
                            startActivity(viewHoroscope);
                            break;
                        }

                        //Astromatch
                        case "View_Astromatch": {
                            ResetWebAppsFlag(0);
                            String viewAmId = eventResponseJson.getString("matriid");
                            String viewAmMemName = eventResponseJson.getString("member_name");
                            String viewAmURL = eventResponseJson.getString("horo_match_url");
                            // The match URL is also kept in AppState.View_astromatch_url, besides
                            // being passed to WebViewActivity.
                            AppState.getInstance().View_astromatch_url = viewAmURL;
                            FragmentActivity viewAmcontext = getActivity();
                            Intent mWebViewIntent = new Intent(viewAmcontext, WebViewActivity.class);
                            mWebViewIntent.putExtra("ASTROENABLE", 1);
                            mWebViewIntent.putExtra("MEM_NAME", viewAmMemName);
                            mWebViewIntent.putExtra("HoroUrlData", viewAmURL);
                            mWebViewIntent.putExtra("WebViewTymlivepe", 1281);
                            mWebViewIntent.putExtra("VIEWMATRIID", viewAmId);
                            mWebViewIntent.putExtra("DISPLAYPOP", false);
                            startActivity(mWebViewIntent);
                            break;
                        }

                        case "near_you_popup":
                        case "PayBranchLocation":
                            // Sets LocationEnabled (1 near you, 2 branch) so the next position
                            // reaches the right page callback, then checks settings at once when
                            // checkPermissions returns 1 or the OS is below M. Any other result
                            // stops here; the 125 permission result then either runs the check or
                            // sends zeros.
                            if (eventResponseJson.getString("event_name").equalsIgnoreCase("near_you_popup"))
                                LocationEnabled = 1;
                            else if (eventResponseJson.getString("event_name").equalsIgnoreCase("PayBranchLocation"))
                                LocationEnabled = 2;
                            else
                                LocationEnabled = 0;

                            if (mFusedLocationClient == null)
                                mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (Constants.checkPermissions(getActivity(), "LOCATION") == 1) {
                                    checkLocationSettings();
                                }
                            } else {
                                checkLocationSettings();
                            }
                            break;

                        //-----------------TopNav-HeaderAction-------------------------
                        //Discover-Section
                        case "Discover": {
                            // SelectedSection and ReturnValue are required; the new screen slides
                            // in with the left_right and right_left animations.
                            FragmentActivity discoverActivity = getActivity();
                            Intent discoverIntent = new Intent(discoverActivity, DiscoverActivity.class);
                            discoverIntent.putExtra("FROM_SEC_DISCOVER", eventResponseJson.getString("SelectedSection"));
                            discoverIntent.putExtra("FROM_DASHBOARD", eventResponseJson.getString("ReturnValue"));
                            startActivity(discoverIntent);
                            getActivity().overridePendingTransition(R.anim.left_right, R.anim.right_left);
                            break;
                        }

                        //-----------------Notification/Address Change---------------------
                        case "PaymentBackClear":
                            PaymentGoBack = 0;
                            break;
                        case "PaymentBack":
                            PaymentGoBack = 1;
                            break;

                        //--------------------Gamooga Chat-----------------------------------
                        //GamoogaOpen
                        case "GamoogaOpen":
                            // Stores the chat tag and priority in PaymentSession before Constants
                            // opens the live chat; gamoogaSendMsg is cleared afterwards.
                            PaymentSession.gamoogaTag = eventResponseJson.getString("GammogaTag");
                            PaymentSession.gamoogaPriority = eventResponseJson.getString("GammogaPriority");
                            Constants.openGamoogaChat(getActivity(), eventResponseJson.getString("SHOWCHAT"), null, eventResponseJson.getString("FROMPAGE"));
                            AppState.getInstance().gamoogaSendMsg = false;
                            break;
                        //Gamooga_Close
                        case "Gamooga_Close": {
                            // A null LiveChatActivity.a_4 returns from onResponse entirely;
                            // otherwise finish is called and any exception from it is ignored.
                            LiveChatActivity mAct = LiveChatActivity.a_4;
                            if (mAct == null)
                                return;
                            try {
                                mAct.finish();
                            } catch (Exception e) {
                                // the chat screen is already closing
                            }

                            break;
                        }
                        //Gamooga_Timer
                        case "Gamooga_Timer2_Flag":
                            // UPDATEVAL "1" stores GamoogaShow true, any other value false.
                            if (eventResponseJson.getString("UPDATEVAL").equals("1")) {
                                new EventBuilder().put("GamoogaShow", true);
                            } else {
                                new EventBuilder().put("GamoogaShow", false);
                            }
                            break;

                        //chatbot
                        case "chatbot": {
                            FragmentActivity HelpDesk = getActivity();
                            Intent intent1 = new Intent(HelpDesk, ExploreWebViewActivity.class);
                            intent1.putExtra("frompage", "chatbot");
                            startActivity(intent1);
                            getActivity().overridePendingTransition(R.anim.left_right, R.anim.right_left);
                            break;
                        }

                        //Freshchat conversations
                        case "chat_us":
                            // Freshchat conversations open only when the Freshchat flag is 1; the
                            // unread count is reset first and failures are ignored.
                            if (AppState.getInstance().getFreshchatflag() == 1) {
                                try {
                                    AppState.getInstance().TOTALCNTFRESHCHAT = 0;
                                    Freshchat.showConversations(getActivity());
                                } catch (Exception e) {
                                    // conversations could not be opened
                                }
                            }
                            break;

                        case "WebviewLanding":
                            // A non-empty WEBVIEWLANDINGURL becomes HomeScreen's direct dashboard
                            // URL; an empty one keeps the previous value.
                            if (!eventResponseJson.getString("WEBVIEWLANDINGURL").equals("")) {
                                HomeScreen.DashBoardDirectUrl = eventResponseJson.getString("WEBVIEWLANDINGURL");
                            }
                            break;

                        //---Logout-----------------
                        case "Logout":
                            // Clears WebView history, form data and cache on the UI thread, resets
                            // ACCEPTABLEMATCHFLAG and hands off to HomeScreen.MoveToSplashScreen,
                            // so HomeScreen.instance must exist.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mBinding.wvWebApps.clearHistory();
                                    mBinding.wvWebApps.clearFormData();
                                    mBinding.wvWebApps.clearCache(true);
                                }
                            });
                            new EventBuilder().put("ACCEPTABLEMATCHFLAG", "0");
                            AppState.clrCache = false;
                            HomeScreen.instance.MoveToSplashScreen();
                            break;

                        case "MoveHomescreen": {
                            // CloseActivity "1" finishes the host first; HomeScreen starts in
                            // either case.
                            String closeActivity = eventResponseJson.optString("CloseActivity", "");
                            if (!closeActivity.equals("") && closeActivity.equals("1")) {
                                mActivityCallback.finishActivity();
                            }
                            FragmentActivity homeActivity = getActivity();
                            Intent homeIntent = new Intent(homeActivity, HomeScreen.class);
                            startActivity(homeIntent);
                            break;
                        }

                        case "ExploreBm": {
                            // Landing "1" opens ExploreURL in whichever app handles ACTION_VIEW;
                            // otherwise it opens inside ExploreWebViewActivity with the optional
                            // ExploreID.
                            if (eventResponseJson.optString("Landing", "").equals("1")) {
                                Uri webpage = Uri.parse(eventResponseJson.getString("ExploreURL"));
                                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                                startActivity(intent);
                            } else {
                                FragmentActivity klact = getActivity();
                                Intent wvintent = new Intent(klact, ExploreWebViewActivity.class);
                                wvintent.putExtra("ExploreUrlData", eventResponseJson.getString("ExploreURL"));
                                wvintent.putExtra("WebViewTymlivepe", 1604);
                                wvintent.putExtra("ID", eventResponseJson.optString("ExploreID", ""));
                                wvintent.putExtra("ONPAGEFINISHED", 1);
                                startActivity(wvintent);
                            }
                            break;
                        }
                        case "PageClose":
                        case "WebViewClose":

                            // A non-empty EIINTERMEDIATE sets the mailbox refresh flag, a
                            // LOADED_PAGE_FINISH key resets the inner page number, and
                            // IntermediatePageClose moves InterMediatePageStatus from 1 to 2 and
                            // any other value to 0. The host activity is then finished through the
                            // callback.
                            if (eventResponseJson.has("EIINTERMEDIATE") && eventResponseJson.getString("EIINTERMEDIATE") != null && !eventResponseJson.getString("EIINTERMEDIATE").equals("")) {
                                Constants.MAILBOX_REFRESH_FLAG = true;
                            }

                            if (eventResponseJson.has("LOADED_PAGE_FINISH") && eventResponseJson.getString("LOADED_PAGE_FINISH") != null && !eventResponseJson.getString("LOADED_PAGE_FINISH").equals("")) {
                                LOADED_PAGE_FINISH=0;
                            }
                            Log.d("IntermediatePageClose", "Opened3");
                            if (!eventResponseJson.optString("IntermediatePageClose", "").equals("")) {
                                InterMediatePageStatus = InterMediatePageStatus == 1 ? 2 : 0;
                                Log.d("IntermediatePageClose", "Opened6");
                            }
                            mActivityCallback.finishActivity();
                            break;

                        //LISTING
                        case "listing_payment_accept": {
                            // Opens UpgradeMain with the member's photo and name, using the
                            // application context for the Intent; eiacceptpromo is set after the
                            // start.
                            Context isypactivity = BmAppstate.getInstance().getContext();
                            Intent isypintent = new Intent(isypactivity, UpgradeMain.class);
                            isypintent.putExtra("IntermediateCall", 1);
                            isypintent.putExtra("source", "");
                            isypintent.putExtra("InApp", 0);
                            isypintent.putExtra("fromsrchURL", eventResponseJson.getString("member_photo"));
                            isypintent.putExtra("Member_Name", eventResponseJson.getString("member_name"));
                            startActivity(isypintent);
                            getActivity().overridePendingTransition(R.anim.anim_window_in, R.anim.anim_window_out);
                            AppState.getInstance().eiacceptpromo = true;
                            break;
                        }
                        // Builds the same UpgradeMain Intent as listing_payment_accept; only the
                        // order of the extras differs.
                        case "listing_payment_pending": {
                            Context eivpactivity = BmAppstate.getInstance().getContext();
                            Intent eivpintent = new Intent(eivpactivity, UpgradeMain.class);
                            eivpintent.putExtra("IntermediateCall", 1);
                            eivpintent.putExtra("InApp", 0);
                            eivpintent.putExtra("source", "");
                            eivpintent.putExtra("fromsrchURL", eventResponseJson.getString("member_photo"));
                            eivpintent.putExtra("Member_Name", eventResponseJson.getString("member_name"));
                            startActivity(eivpintent);
                            getActivity().overridePendingTransition(R.anim.anim_window_in, R.anim.anim_window_out);
                            AppState.getInstance().eiacceptpromo = true;
                            break;
                        }

                        case "listing_payment": {

                            FragmentActivity lypactivity = getActivity();
                            Intent lypintent = new Intent(lypactivity, UpgradeMain.class);
                            // A non-empty FromInApp sends InApp 1, otherwise 0.
                            if (eventResponseJson.has("FromInApp") && eventResponseJson.getString("FromInApp") != null && !eventResponseJson.getString("FromInApp").equals("")) {
                                lypintent.putExtra("InApp", 1);
                            } else {
                                lypintent.putExtra("InApp", 0);
                            }
                            startActivity(lypintent);
                            getActivity().overridePendingTransition(R.anim.left_right, R.anim.right_left);

                            break;
                        }

                        case "listing_payment_third_banner": {

                            FragmentActivity iadpactivity = getActivity();
                            Intent iadpintent = new Intent(iadpactivity, UpgradeMain.class);
                            iadpintent.putExtra("source", eventResponseJson.getString("source"));
                            iadpintent.putExtra("InApp", 0);
                            // position must parse as an integer for the assisted promo extra.
                            iadpintent.putExtra("asistedpromo", Integer.parseInt(eventResponseJson.getString("position")));
                            startActivity(iadpintent);
                            break;
                        }

                        case "listing_branch_locator": {

                            ResetWebAppsFlag(0);
                            FragmentActivity lypactivitybl = getActivity();
                            Intent lypintentbl = new Intent(lypactivitybl, BranchLocator.class);
                            // FROMPAGE defaults to BANNER when it is missing or empty.
                            if (eventResponseJson.has("FROMPAGE") && eventResponseJson.getString("FROMPAGE") != null && !eventResponseJson.getString("FROMPAGE").equals("")) {
                                lypintentbl.putExtra("FROMPAGE", eventResponseJson.getString("FROMPAGE"));
                            } else {
                                lypintentbl.putExtra("FROMPAGE", "BANNER");
                            }
                            startActivity(lypintentbl);
                            break;
                        }

                        case "Dash_AwaitResp_AddPhoto": {
                            ResetWebAppsFlag(0);
                            FragmentActivity mAddPhoto = getActivity();
                            Intent addphoto = new Intent(mAddPhoto, AddPhotoScreen.class);
                            addphoto.putExtra("AddPhotoPageSource", "DashboardFragment");
                            startActivity(addphoto);
                            break;
                        }

                        case "Dash_AwaitResp_AddDetail": {
                            ResetWebAppsFlag(0);
                            // OwnProfileEdit reads its data from a bundle under OwnProfileBundle
                            // with the upper-cased member id; StrictFilter, Menu_EditProfile and
                            // Dash_EditPP build the same bundle shape.
                            Bundle own_profile_bundle = new Bundle();
                            own_profile_bundle.putInt("OwnProfile", 1048);
                            own_profile_bundle.putInt("page_type", 1048);
                            own_profile_bundle.putString("MatriId", AppState.getInstance().getMemberMatriID().toUpperCase());
                            own_profile_bundle.putString("Member_Name", AppState.getInstance().getMemberName());
                            FragmentActivity OwnTempProactivity = getActivity();
                            Intent myownTempProintent = new Intent(OwnTempProactivity, OwnProfileEdit.class);
                            myownTempProintent.putExtra("OwnProfileBundle", own_profile_bundle);
                            startActivity(myownTempProintent);
                            break;
                        }

                        case "ShareProfile":
                            shareProfile(getActivity(), eventResponseJson.getString("ShareProfileURL"));

                            break;

                        // viewphwhatsapp passes an encrypted country code and number, rmwhatsapp a
                        // plain number; openWhatsApp handles both.
                        case "viewphwhatsapp":
                            openWhatsApp(eventResponseJson.getString("countryCode"), eventResponseJson.getString("whatsappNo"), eventResponseJson.getString("msg"), true);
                            break;

                        case "rmwhatsapp":
                            openWhatsApp("", eventResponseJson.getString("viewPhone"), eventResponseJson.getString("msg"), false);
                            break;

                        case "WebViewURL": {
                            Intent webviewIntent = new Intent(Intent.ACTION_VIEW);
                            webviewIntent.setData(Uri.parse(eventResponseJson.getString("URL")));
                            startActivity(webviewIntent);
                            break;
                        }

                        // Signals that the page has drawn. On the bridge thread it stores optional
                        // counters and flags; on the UI thread it hides the skeleton and dialog,
                        // sends confirmEI with the stored flag and HomeScreen's router value, runs
                        // the update check for dashboard page views, sends profile and badge data
                        // on later dashboard renders, passes the prime toggle to search and
                        // listing pages and the caste cluster URL to castecluster, and marks the
                        // page fully loaded.
                        case "page_rendered": {
                            System.out.println("TESTRENDERED 1");
                            pageRendered = true;
                            JSONObject ConfirmEIObj = new JSONObject();
                            // confirm_EI_falg must be stored as an Integer for this cast.
                            ConfirmEIObj.put("confirmEiFlag", (int) new EventBuilder().get("confirm_EI_falg", 0));

                            String pageName = eventResponseJson.optString("page_name", "");
                            if (HomeScreen.instance != null) {
                                // The router value is sent and then reset to 1, so any other value
                                // reaches only one render.
                                ConfirmEIObj.put("WebViewRouter", HomeScreen.instance.webViewRouter);
                                HomeScreen.instance.webViewRouter = 1; // Global Web view Router Param - Initialize for Inapp Web view Redirection
                            } else {
                                ConfirmEIObj.put("WebViewRouter", 1);
                            }

                            // Each optional key is copied into the store only when present and
                            // non-empty.
                            if (eventResponseJson.has("EIPMCNT") && eventResponseJson.getString("EIPMCNT") != null && !eventResponseJson.getString("EIPMCNT").equals(""))
                                new EventBuilder().put("EIPMPENDINGCNT", eventResponseJson.getString("EIPMCNT"));
                            if (eventResponseJson.has("MAILBOXINTERMEDIATE") && eventResponseJson.getString("MAILBOXINTERMEDIATE") != null && !eventResponseJson.getString("MAILBOXINTERMEDIATE").equals(""))
                                new EventBuilder().put("INTERMEDIATEVISITCOUNT", eventResponseJson.getString("MAILBOXINTERMEDIATE"));
                            if (eventResponseJson.has("ACCEPTABLEMATCHFLAG") && eventResponseJson.getString("ACCEPTABLEMATCHFLAG") != null && !eventResponseJson.getString("ACCEPTABLEMATCHFLAG").equals(""))
                                new EventBuilder().put("ACCEPTABLEMATCHFLAG", eventResponseJson.getString("ACCEPTABLEMATCHFLAG"));
                            if (eventResponseJson.has("GOOGLERATINGPOPUPFLAG") && eventResponseJson.getString("GOOGLERATINGPOPUPFLAG") != null && !eventResponseJson.getString("GOOGLERATINGPOPUPFLAG").equals(""))
                                new EventBuilder().put("GOOGLERATINGPOPUPFLAG", eventResponseJson.getString("GOOGLERATINGPOPUPFLAG"));

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mBinding.template.webTemplate.setVisibility(View.GONE);
                                    if (isAdded() && dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    WebAppsWebView.loadUrl("javascript:confirmEI(" + ConfirmEIObj.toString() + ")");
                                    if (PAGE_LOAD != null && !PAGE_LOAD.isEmpty()) {
                                        Log.e("PAGE_LOAD", PAGE_LOAD + " / " + Constants.KEY_WEBAPPS_PAGE_DASHBOARD);
                                        if (PAGE_LOAD.equalsIgnoreCase(Constants.KEY_WEBAPPS_PAGE_DASHBOARD)) {
                                            inappUpdate();
                                        }
                                    }
                                    if (pageName.equalsIgnoreCase("dashboard")) {
                                        // On the first render isFirstLaunch is still true, so the
                                        // initial dashboard load skips these sends; later
                                        // dashboard renders and each onResume after pageRendered
                                        // send them.
                                        if (!isFirstLaunch) {
                                            sendPCSData();
                                            sendTrustbadgeData();
                                        }
                                    }

                                    if (pageName.equalsIgnoreCase("search") || pageName.equalsIgnoreCase("listing")) {
                                        try {
                                            JSONObject TraceJson = new JSONObject();
                                            JSONObject PrimeEnabled = new JSONObject();
                                            // PRIMETOGGLE is sent once and reset to 0, so the next
                                            // page sees 0 unless it is toggled again.
                                            PrimeEnabled.put("PRIMEENABLEDSTATUS", new EventBuilder().get("PRIMETOGGLE", "0"));
                                            TraceJson.put("event_name", PrimeEnabled);
                                            new EventBuilder().put("PRIMETOGGLE", "0");
                                            mBinding.wvWebApps.loadUrl("javascript:updatePrime(" + TraceJson.toString() + ")");
                                        } catch (Exception error) {
                                            error.printStackTrace();
                                        }
                                    }

                                    if (pageName.equalsIgnoreCase("castecluster")) {
                                        try {
                                            JSONObject TraceJson = new JSONObject();
                                            JSONObject CasteUrl = new JSONObject();
                                            CasteUrl.put("CASTECLUSTERURL", new EventBuilder().get("CASTECLUSTERURL", ""));
                                            TraceJson.put("event_name", CasteUrl);
                                            mBinding.wvWebApps.loadUrl("javascript:CasteclusterParam(" + TraceJson.toString() + ")");
                                        } catch (Exception error) {
                                            error.printStackTrace();
                                        }
                                    }
                                    if (isFirstLaunch) {
                                        mBinding.wvWebApps.loadUrl("javascript:enableLog(0)");
                                    }
                                    // Setting WebAppsFullyLoaded to 1 stops onLoadResource from
                                    // switching to the offline screen from now on.
                                    Constants.WebAppsFullyLoaded = 1;
                                    isFirstLaunch = false;
                                }
                            });
                            if (eventResponseJson.has("CHATBOTENABLE") && eventResponseJson.getString("CHATBOTENABLE") != null && !eventResponseJson.getString("CHATBOTENABLE").equals("")) {

                                // CHATBOTENABLE is stored as an int. With 1, a usable
                                // CHATBOT_PARAM in AppState is saved to the RememberPassword
                                // store; otherwise AppState takes CHATBOTPARAM from the default
                                // store.
                                int ChatBotEnable = Integer.parseInt(eventResponseJson.optString("CHATBOTENABLE", "0"));
                                new EventBuilder().put("CHATBOTENABLE", ChatBotEnable);
                                if (ChatBotEnable == 1) {
                                    if (AppState.getInstance().CHATBOT_PARAM != null && !AppState.getInstance().CHATBOT_PARAM.equals("") && !AppState.getInstance().CHATBOT_PARAM.equals("null")) {
                                        new EventBuilder("RememberPassword").put("CHATBOTPARAM", AppState.getInstance().CHATBOT_PARAM);
                                    } else {
                                        AppState.getInstance().CHATBOT_PARAM = (String) new EventBuilder().get("CHATBOTPARAM", "");
                                    }
                                }
                            }
                            break;
                        }

                        //Counts and parameters for the loaded page
                        case "webview_rendered": {
                            // Page view 6 finishes the activity as soon as its page renders. The
                            // counts and parameters are then sent to WebAppsInfoLoad on the UI
                            // thread.
                            if (PAGE_LOAD != null && PAGE_LOAD.equalsIgnoreCase("6") && isAdded()) {
                                getActivity().finish();
                            }
                            JSONObject cbsObject = new JSONObject();
                            cbsObject.put("MailboxCount", (int) new EventBuilder().get("PENNEWCNT", 0));
                            cbsObject.put("NotifyCount", NotificationUtil.NOTIFY_COUNT);
                            cbsObject.put("ChatCount", AppState.getInstance().TOTALUNREADCOUNT);
                            cbsObject.put("CHATBOTPARAM", AppState.getInstance().CHATBOT_PARAM);
                            cbsObject.put("EXPLOREBMPARAM", AppState.getInstance().EXPLOREBM_PARAM);
                            cbsObject.put("ConfirmEI", (int) new EventBuilder().get("confirm_EI_falg", 0));
                            cbsObject.put("AppInstallDdate", AppState.getInstance().getInstalledDate());
                            cbsObject.put("RatingDate", (String) new EventBuilder("RememberPassword").get("RATINGDATE", ""));
                            cbsObject.put("installedDate", AppState.getInstance().getInstalledDate());
                            cbsObject.put("loginMemPhotoProtected", (String) new EventBuilder().get("Mem_Photo_protected", "N"));
                            String listViewDemo = (String) new EventBuilder().get("ListViewDemo", "0");
                            String draftDemo = (String) new EventBuilder().get("DraftDemo", "0");
                            cbsObject.put("ListViewDemo", listViewDemo);
                            cbsObject.put("DraftDemo", draftDemo);
                            cbsObject.put("MAILBOX_BUBBLE_COUNT", AppState.getInstance().MAILBOX_COUNT);
                            if (cbsObject.length() > 0) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        WebAppsWebView.loadUrl("javascript:WebAppsInfoLoad(" + cbsObject.toString() + ")");
                                    }
                                });
                            }
                            // The notification and unread chat counts are zeroed after being sent,
                            // so each count reaches the page once.
                            NotificationUtil.NOTIFY_COUNT = 0;
                            AppState.getInstance().TOTALUNREADCOUNT = 0;
                            Constants.WebAppsFullyLoaded = 1;
                            break;
                        }

                        //Voice and video calls
                        case "VOIP":
                        case "videoChat": {
                            // Stores the event for moveVoiceCallActivity and starts the call now
                            // when checkPermissions for VIDEO or VOICE returns 1; otherwise the
                            // call waits, and the 131 and 132 permission results start it with the
                            // stored event. Below Android M nothing happens.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                mVoipObject = eventResponseJson;
                                int callPermission = eventResponseJson.getString("event_name").equalsIgnoreCase("videoChat")
                                        ? Constants.checkPermissions(getActivity(), "VIDEO")
                                        : Constants.checkPermissions(getActivity(), "VOICE");
                                if (callPermission == 1) {
                                    moveVoiceCallActivity();
                                }
                            }
                            break;
                        }

                        case "inapp_update":
                            // The DASH_BOARD caller makes Check_Update start the flow directly
                            // instead of showing Update_Dialog.
                            Check_Update(getActivity(), "DASH_BOARD");
                            break;

                        case "inapp_listing":
                            ResetWebAppsFlag(0);
                            // Routes HomeScreen to in-app notifications. A positive MailboxCount
                            // is shown through setmenu_badge(2, count) after 500 ms, and then the
                            // host switches the bottom view.
                            HomeScreen.moveToInAppNotify = true;
                            HomeScreen.moveToMailbox = false;
                            HomeScreen.MovetoMailboxAccept = false;
                            HomeScreen.MovetoMailboxpending = false;
                            HomeScreen.MovetoMailboxSent = false;
                            AppState.getInstance().MAILBOX_COUNT = eventResponseJson.optInt("MailboxCount", 0);
                            if (AppState.getInstance().MAILBOX_COUNT > 0) {
                                weakHandler.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        HomeScreen.setmenu_badge(2, AppState.getInstance().MAILBOX_COUNT);
                                    }
                                }, 500);
                            }
                            mActivityCallback.changeBottomView();
                            break;

                        case "menu_inbox":
                        case "Menu_Accept":
                        case "Dash_AwaitResp":
                        case "Menu_Received":
                        case "Dash_Remind":
                            // Every event except menu_inbox first resets PRIMEENABLED to 0; a
                            // numeric primetooglestatus then overrides it for all five, and a
                            // missing or bad one is printed and skipped. The event name sets one
                            // HomeScreen mailbox tab flag, InappCount (required) becomes the
                            // notification count shown on badge 3 after 500 ms, and the host
                            // switches the bottom view. Example: Menu_Received with InappCount 4
                            // sets MovetoMailboxpending and shows 4.
                            if (!eventResponseJson.getString("event_name").equals("menu_inbox"))
                                Constants.PRIMEENABLED = 0;
                            try {
                                Constants.PRIMEENABLED = Integer.parseInt(eventResponseJson.getString("primetooglestatus"));
                                landingPrimeTab = eventResponseJson.getString("primetooglestatus");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ResetWebAppsFlag(0);
                            HomeScreen.moveToInAppNotify = false;
                            if (String.valueOf(eventResponseJson.getString("event_name")).equalsIgnoreCase("menu_inbox") || String.valueOf(eventResponseJson.getString("event_name")).equalsIgnoreCase("Dash_AwaitResp")) {
                                HomeScreen.moveToMailbox = true;
                            } else if (String.valueOf(eventResponseJson.getString("event_name")).equalsIgnoreCase("Menu_Received")) {
                                HomeScreen.MovetoMailboxpending = true;
                            } else if (String.valueOf(eventResponseJson.getString("event_name")).equalsIgnoreCase("Menu_Accept")) {
                                HomeScreen.MovetoMailboxAccept = true;
                            } else if (String.valueOf(eventResponseJson.getString("event_name")).equalsIgnoreCase("Dash_Remind")) {
                                HomeScreen.MovetoMailboxSent = true;
                            }

                            NotificationUtil.NOTIFY_COUNT = eventResponseJson.getInt("InappCount");
                            if (NotificationUtil.NOTIFY_COUNT > 0) {
                                weakHandler.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        HomeScreen.setmenu_badge(3, NotificationUtil.NOTIFY_COUNT);
                                    }
                                }, 500);
                            }
                            mActivityCallback.changeBottomView();
                            break;
                        //------Trust bage--------//
                        //Add Identity
                        case "Add_Identity":
                        case "Add_PhotoBadge":
                        case "Add_SalaryBadge":
                        case "Add_EducationBadge": {
                            ResetWebAppsFlag(0);
                            FragmentActivity id_activity = getActivity();
                            Intent identity_intent = new Intent(id_activity, TrustBadgeTabsActivity.class);
                            // Landing tab 2 for photo, 3 for salary and 4 for education badges;
                            // Add_Identity passes no landing extra.
                            if (eventResponseJson.getString("event_name").equalsIgnoreCase("Add_PhotoBadge"))
                                identity_intent.putExtra(Constants.KEY_TRUST_BADGE_LANDING, "2");
                            else if (eventResponseJson.getString("event_name").equalsIgnoreCase("Add_SalaryBadge"))
                                identity_intent.putExtra(Constants.KEY_TRUST_BADGE_LANDING, "3");
                            else if (eventResponseJson.getString("event_name").equalsIgnoreCase("Add_EducationBadge"))
                                identity_intent.putExtra(Constants.KEY_TRUST_BADGE_LANDING, "4");
                            startActivity(identity_intent);
                            break;
                        }

                        case "Add_TrustBadge": {
                            ResetWebAppsFlag(0);
                            FragmentActivity trustBadgeActivity = getActivity();
                            Intent trustBadgeIntent = new Intent(trustBadgeActivity, TrustBadgeTabsActivity.class);
                            startActivity(trustBadgeIntent);
                            break;
                        }

                        case "Report_Profile": {
                            ResetWebAppsFlag(0);
                            String reportMatriId = eventResponseJson.getString("matriid");
                            FragmentActivity reportActivity = getActivity();
                            Intent reportIntent = new Intent(reportActivity, ReportAbuseActivity.class);
                            reportIntent.putExtra("FRM_VIEWPROFILE_MATRIID", "" + reportMatriId);
                            startActivity(reportIntent);
                            break;
                        }

                        case "DIALPAD": {
                            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                            // Opens the dialer with MobileNumber filled in; nothing is dialled.
                            dialIntent.setData(Uri.parse("tel:" + eventResponseJson.getString("MobileNumber")));
                            startActivity(dialIntent);
                            break;
                        }

                        case "MAILTO": {
                            Intent mailIntent = new Intent(Intent.ACTION_SEND);
                            mailIntent.setType("message/rfc822");
                            mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{eventResponseJson.getString("EmailId")});
                            mailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                            mailIntent.putExtra(Intent.EXTRA_TEXT, "");
                            // The chooser start is wrapped so a device with no mail app shows a
                            // toast instead of failing.
                            try {
                                startActivity(Intent.createChooser(mailIntent, "Send mail..."));
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        }

                        case "Add_Photo": {
                            ResetWebAppsFlag(0);
                            FragmentActivity addPhotoActivity = getActivity();
                            Intent addPhotoIntent = new Intent(addPhotoActivity, AddPhotoScreen.class);
                            startActivity(addPhotoIntent);
                            break;
                        }

                        case "ManagePhoto":
                        case "ManageVideo": {
                            FragmentActivity manageActivity = getActivity();
                            Intent manageIntent = new Intent(manageActivity, ManagePhotos.class);
                            // ManageVideo adds VideoUploadNotify; both events open ManagePhotos
                            // with page type 1079.
                            if (eventName.equals("ManageVideo")) {
                                manageIntent.putExtra("VideoUploadNotify", true);
                            }
                            manageIntent.putExtra("page_type", 1079);
                            startActivity(manageIntent);
                            break;
                        }

                        //Generate Horoscope
                        case "Generate_Horoscope": {
                            ResetWebAppsFlag(0);
                            FragmentActivity horo_activity = getActivity();
                            Intent horoscope_intent = new Intent(horo_activity, ActivityEditProfile.class);
                            horoscope_intent.putExtra("HOROSTATUS", "YES");
                            startActivityForResult(horoscope_intent, 1142);
                            getActivity().overridePendingTransition(R.anim.anim_window_in, R.anim.anim_window_out);

                            break;
                        }

                        case "Menu_Rating": {
                            ResetWebAppsFlag(0);
                            // The store app link is tried first; when AppRate.MyStartActivity
                            // returns true the same Intent is retried with the web store page.
                            String appPackageName = "com." + Constants.PACKAGE_NAME;
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse("market://details?id=" + appPackageName));
                            if (AppRate.MyStartActivity(getActivity(), intent)) {
                                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                                AppRate.MyStartActivity(getActivity(), intent);
                            }

                            break;
                        }
                        case "Menu_Success": {
                            ResetWebAppsFlag(0);
                            FragmentActivity success_story_activity = getActivity();
                            Intent success_story_intent = new Intent(success_story_activity, SuccessStories.class);
                            startActivity(success_story_intent);
                            break;
                        }
                        case "Menu_WeddingPartner": {
                            ResetWebAppsFlag(0);
                            FragmentActivity wedding_part_activity = getActivity();
                            Intent wedding_part_intent = new Intent(wedding_part_activity, WeddingPartnerActivity.class);
                            startActivity(wedding_part_intent);
                            break;
                        }
                        case "Menu_WeddingServices": {
                            ResetWebAppsFlag(0);
                            FragmentActivity services_activity = getActivity();
                            Intent services_intent = new Intent(services_activity, WeddingServiceActivity.class);
                            // selected_id, when not empty, must be an integer string; details must
                            // be an array of objects with url and name, which become two parallel
                            // lists in the same order.
                            if (!(eventResponseJson.getString("selected_id").equals(""))) {
                                services_intent.putExtra("source", Integer.parseInt(eventResponseJson.getString("selected_id")));
                            }
                            services_intent.putExtra("frompage", "BM-APP-DASHMENU");

                            JSONArray service_jarray = eventResponseJson.getJSONArray("details");
                            ArrayList<String> service_url = new ArrayList<String>();
                            ArrayList<String> service_name = new ArrayList<String>();

                            for (int i = 0; i < service_jarray.length(); i++) {
                                JSONObject jobj = service_jarray.getJSONObject(i);
                                service_url.add(jobj.getString("url"));
                                service_name.add(jobj.getString("name"));
                            }

                            services_intent.putStringArrayListExtra("weddinglink", service_url);
                            services_intent.putStringArrayListExtra("weddingName", service_name);

                            startActivity(services_intent);
                            break;
                        }
                        case "Menu_QickTour": {
                            ResetWebAppsFlag(0);
                            FragmentActivity quicktour_activity = getActivity();
                            Intent quicktour_intent = new Intent(quicktour_activity, DemoView.class);
                            startActivity(quicktour_intent);
                            break;
                        }


                        case "Menu_PrivacyPolicy": {
                            ResetWebAppsFlag(0);
                            FragmentActivity pp_activity = getActivity();
                            Intent pp_intent = new Intent(pp_activity, WebViewActivity.class);
                            pp_intent.putExtra("HoroType", 0);
                            // The privacy page URL is built from PACKAGE_NAME, AppState.CN and
                            // APPTYPE.
                            pp_intent.putExtra("HoroUrlData", "https://www." + Constants.PACKAGE_NAME + ".com/privacy.php?COUNTRYCODE=" + AppState.getInstance().CN + "&APPTYPE=" + Constants.APPTYPE);
                            pp_intent.putExtra("WebViewTymlivepe", 1120);
                            pp_intent.putExtra("DISPLAYPOP", false);
                            startActivity(pp_intent);
                            break;
                        }
                        case "Menu_HelpCenter": {
                            ResetWebAppsFlag(0);
                            FragmentActivity helpcentre_activity = getActivity();
                            Intent helpcentre_intent = new Intent(helpcentre_activity, HelpCenterActivity.class);
                            startActivity(helpcentre_intent);
                            break;
                        }
                        case "Menu_SafeMatrimony": {
                            ResetWebAppsFlag(0);
                            FragmentActivity safematrimony_activity = getActivity();
                            Intent safematrimony_intent = new Intent(safematrimony_activity, SafeMatrimonyActivity.class);
                            startActivity(safematrimony_intent);
                            break;
                        }
                        case "Menu_PersonalizedServices": {
                            ResetWebAppsFlag(0);
                            FragmentActivity personalized_activity = getActivity();
                            Intent personalized_intent = new Intent(personalized_activity, ServicesActivity.class);
                            personalized_intent.putExtra("source", "71");
                            startActivity(personalized_intent);
                            break;
                        }
                        case "Menu_Settings": {
                            ResetWebAppsFlag(0);
                            FragmentActivity settings_activity = getActivity();
                            Intent settings_intent = new Intent(settings_activity, SettingsFragment.class);
                            startActivity(settings_intent);
                            break;
                        }
                        case "Menu_YourNotes": {
                            ResetWebAppsFlag(0);
                            FragmentActivity notes_activity = getActivity();
                            Intent notes_intent = new Intent(notes_activity, NotesActivity.class);
                            startActivity(notes_intent);
                            break;
                        }
                        case "Menu_YourCalls": {
                            ResetWebAppsFlag(0);
                            FragmentActivity callhistory_activity = getActivity();
                            Intent callhistory_intent = new Intent(callhistory_activity, CallHistoryLogActivity.class);
                            startActivity(callhistory_intent);
                            break;
                        }
                        case "Menu_Chats": {
                            ResetWebAppsFlag(0);
                            FragmentActivity chats_activity = getActivity();
                            Intent chats_intent = new Intent(chats_activity, MyChatActivity.class);
                            startActivity(chats_intent);
                            break;
                        }
                        case "Menu_SafeWihtUs": {
                            ResetWebAppsFlag(0);
                            FragmentActivity safewithus_activity = getActivity();
                            // SAFETYCOMURL is stored encrypted; it is decrypted when present, and
                            // nothing opens when it is empty.
                            String mUrl1 = (String) new EventBuilder().get("SAFETYCOMURL", "");
                            String url7 = mUrl1;
                            if (mUrl1 != null && !mUrl1.equals("")) {
                                url7 = Constants.getDecryptText(mUrl1);
                            }
                            if (!url7.equalsIgnoreCase("")) {
                                Intent i = new Intent(safewithus_activity, WebViewActivity.class);
                                i.putExtra("HoroUrlData", url7);
                                i.putExtra("WebViewTymlivepe", 1513);
                                i.putExtra("DISPLAYPOP", false);
                                startActivityForResult(i, 1513);
                            }
                            break;
                        }
                        case "Menu_Rewards": {
                            ResetWebAppsFlag(0);
                            FragmentActivity rewards_activity = getActivity();
                            Intent rewards_intent = new Intent(rewards_activity, RewardsActivity.class);
                            startActivity(rewards_intent);
                            break;
                        }
                        case "Menu_MembershipDetails": {
                            ResetWebAppsFlag(0);
                            FragmentActivity membershipActivity = getActivity();
                            Intent membershipIntent = new Intent(membershipActivity, SettingsFragment.class);
                            membershipIntent.putExtra("FRM", "FRM_DASHBOARD");
                            startActivity(membershipIntent);
                            break;
                        }
                        case "MoveToSplash":
                            ResetWebAppsFlag(0);
                            // Clears the dashboard direct URL, finishes the host and restarts from
                            // the splash screen in a fresh task.
                            HomeScreen.DashBoardDirectUrl = "";
                            getActivity().finish();
                            movetoSplash();
                            break;
                        //Responding Filter
                        case "StrictFilter": {
                            // Same OwnProfileEdit bundle as the other edit events, plus
                            // StrictFilterClick 1.
                            Bundle own_profile_bundle1 = new Bundle();
                            own_profile_bundle1.putInt("OwnProfile", 1048);
                            own_profile_bundle1.putInt("page_type", 1048);
                            own_profile_bundle1.putString("MatriId", AppState.getInstance().getMemberMatriID().toUpperCase());
                            own_profile_bundle1.putString("Member_Name", AppState.getInstance().getMemberName());
                            FragmentActivity OwnTempProactivity1 = getActivity();
                            Intent myownTempProintent1 = new Intent(OwnTempProactivity1, OwnProfileEdit.class);
                            myownTempProintent1.putExtra("OwnProfileBundle", own_profile_bundle1);
                            myownTempProintent1.putExtra("StrictFilterClick", 1);
                            startActivity(myownTempProintent1);
                            break;
                        }
                        case "UpdateContact": {
                            FragmentActivity contactactivity = getActivity();
                            Intent contactintent = new Intent(contactactivity, ProfileContactInfo.class);
                            startActivity(contactintent);
                            break;
                        }

                        //Delete Profile
                        case "DeleteProfile": {
                            FragmentActivity AFpactivity = getActivity();
                            Intent AFpintent = new Intent(AFpactivity, SettingsFragment.class);
                            AFpintent.putExtra("From", "SERVEFAQ");
                            startActivity(AFpintent);
                            break;
                        }

                        //Reset Password
                        case "ResetPassword": {
                            FragmentActivity RPactivity = getActivity();
                            Intent RPintent = new Intent(RPactivity, ChangePasswordActivity.class);
                            startActivity(RPintent);
                            break;
                        }

                        //Registration-with mobile no
                        case "Reg_NewPpPageClose": {
                            // Always sends the mobile verification status first. Then a free
                            // member (type F) who did not skip verification goes to BulkEiPromo;
                            // otherwise PROFILE_STEP 98 with MemProfilecreatedfor other than 8 and
                            // 9 goes to UpgradeMain with parentreg; any other case asks the page
                            // for LoadNextPage. The first two finish the host, and the
                            // registration reminders are cleared in every case.
                            JSONObject mobileverifystatus = new JSONObject();
                            mobileverifystatus.put("status", AppState.getInstance().frommobverifyskip);
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    WebAppsWebView.loadUrl("javascript:MobileVerificationStatus(" + mobileverifystatus.toString() + ")");
                                }
                            });
                            if (AppState.getInstance().frommobverifyskip == 0 && AppState.getInstance().getMemberType().equalsIgnoreCase("F")) {
                                Context context = BmAppstate.getInstance().getContext();
                                Intent ConfirmEIPromoIntent = new Intent(context, BulkEiPromo.class);
                                startActivity(ConfirmEIPromoIntent);
                                mActivityCallback.finishActivity();
                            } else if (RegisterStep.PROFILE_STEP == 98 && AppState.getInstance().MemProfilecreatedfor != 8 && AppState.getInstance().MemProfilecreatedfor != 9) {
                                Context context = BmAppstate.getInstance().getContext();
                                Intent upgradeIntent = new Intent(context, UpgradeMain.class);
                                upgradeIntent.putExtra("parentreg", true);
                                upgradeIntent.putExtra("bywhom", ByWhom.DEFAULT_SOURCE);
                                upgradeIntent.putExtra("ENABLEGAMOOGA", 0);
                                getActivity().overridePendingTransition(R.anim.left_right, R.anim.right_left);
                                startActivity(upgradeIntent);
                                mActivityCallback.finishActivity();
                            } else {

                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        WebAppsWebView.loadUrl("javascript:LoadNextPage()");
                                    }
                                });
                            }
                            new EventBuilder().put("REG_INCOMPLETE_PPONBOARD", "0");
                            new EventBuilder().put("REG_INCOMPLETE_TIME", "0");
                            break;
                        }

                        //---------Dashboard------------//
                        case "Dash_Assisted": {
                            ResetWebAppsFlag(0);
                            FragmentActivity assistedActivity = getActivity();
                            // ServicesActivity with source 71, the same as
                            // Menu_PersonalizedServices; Dash_Elite passes elitepromo 1 instead.
                            Intent assistedIntent = new Intent(assistedActivity, ServicesActivity.class);
                            assistedIntent.putExtra("source", "71");
                            startActivity(assistedIntent);
                            getActivity().overridePendingTransition(R.anim.anim_window_in, R.anim.anim_window_out);
                            break;
                        }

                        case "Dash_Elite": {
                            ResetWebAppsFlag(0);
                            FragmentActivity eliteActivity = getActivity();
                            Intent eliteIntent = new Intent(eliteActivity, ServicesActivity.class);
                            eliteIntent.putExtra("elitepromo", 1);
                            startActivity(eliteIntent);
                            getActivity().overridePendingTransition(R.anim.anim_window_in, R.anim.anim_window_out);
                            break;
                        }

                        case "Dash_AddPhoto": {
                            ResetWebAppsFlag(0);
                            FragmentActivity dashPhotoActivity = getActivity();
                            Intent dashPhotoIntent = new Intent(dashPhotoActivity, AddPhotoScreen.class);
                            // FROM_MODULE and Source are forwarded only when non-empty; with
                            // Source set, Frompage is forwarded too, as null when absent.
                            // DASHBOARD Y is saved in the RememberPassword store before the screen
                            // opens.
                            if (eventResponseJson.has("FROM_MODULE") && eventResponseJson.getString("FROM_MODULE") != null && !eventResponseJson.getString("FROM_MODULE").equals("")) {
                                dashPhotoIntent.putExtra("primeintermediate", eventResponseJson.getString("FROM_MODULE"));
                            }
                            if (eventResponseJson.has("Source") && eventResponseJson.getString("Source") != null && !eventResponseJson.getString("Source").equals("")) {
                                dashPhotoIntent.putExtra("Source", eventResponseJson.getString("Source"));
                                if (eventResponseJson.has("Frompage") && eventResponseJson.getString("Frompage") != null) {
                                    Log.d("AddPhotoScreen.Frommm", eventResponseJson.getString("Frompage"));
                                }
                                dashPhotoIntent.putExtra("Frompage", eventResponseJson.optString("Frompage", null));
                            }
                            dashPhotoIntent.putExtra("AddPhotoPageSource", "SnapRowAdapter");
                            new EventBuilder("RememberPassword").put("DASHBOARD", "Y");
                            startActivity(dashPhotoIntent);
                            break;
                        }

                        case "Dash_Identity": {
                            ResetWebAppsFlag(0);
                            FragmentActivity identityActivity = getActivity();
                            Intent identityIntent = new Intent(identityActivity, TrustBadgeTabsActivity.class);
                            identityIntent.putExtra("FromPage", "Intermediate");
                            // Started for result 1419; a non-empty FROM_MODULE is passed under
                            // KEY_TRUST_BADGE_PRIME_INTERMEDIATE.
                            if (eventResponseJson.has("FROM_MODULE") && eventResponseJson.getString("FROM_MODULE") != null && !eventResponseJson.getString("FROM_MODULE").equals("")) {
                                identityIntent.putExtra(Constants.KEY_TRUST_BADGE_PRIME_INTERMEDIATE, eventResponseJson.getString("FROM_MODULE"));
                            }
                            startActivityForResult(identityIntent, 1419);
                            break;
                        }

                        case "Dash_Hobbies": {
                            ResetWebAppsFlag(0);
                            FragmentActivity DPicHobactivity = getActivity();
                            Intent DPicHobintent = new Intent(DPicHobactivity, ActivityEditProfile.class);
                            DPicHobintent.putExtra("editpart", 8);
                            // Opens edit part 8 for result 1397 and saves DASHBOARD_HOBBIES Y in
                            // the RememberPassword store.
                            new EventBuilder("RememberPassword").put("DASHBOARD_HOBBIES", "Y");
                            startActivityForResult(DPicHobintent, 1397);
                            break;
                        }

                        //--------Engaement----------//
                        // Dashboard Horoscope
                        case "Dash_AddHoro": {
                            ResetWebAppsFlag(0);
                            FragmentActivity DHorocontext = getActivity();
                            Intent DHoroscope = new Intent(DHorocontext, ActivityEditProfile.class);
                            DHoroscope.putExtra("HOROSTATUS", "YES");
                            new EventBuilder("RememberPassword").put("DASHBOARD_HORO", "Y");
                            startActivityForResult(DHoroscope, 1142);
                            getActivity().overridePendingTransition(R.anim.left_right, R.anim.right_left);
                            break;
                        }

                        //----------EditProfile--------//
                        case "Menu_EditProfile":
                        case "EditPP_back": {
                            ResetWebAppsFlag(0);
                            Bundle editProfileBundle = new Bundle();
                            editProfileBundle.putInt("OwnProfile", 1048);
                            editProfileBundle.putInt("page_type", 1048);
                            editProfileBundle.putString("MatriId", AppState.getInstance().getMemberMatriID().toUpperCase());
                            editProfileBundle.putString("Member_Name", AppState.getInstance().getMemberName());
                            FragmentActivity editProfileActivity = getActivity();
                            Intent editProfileIntent = new Intent(editProfileActivity, OwnProfileEdit.class);
                            editProfileIntent.putExtra("OwnProfileBundle", editProfileBundle);
                            startActivity(editProfileIntent);
                            break;
                        }

                        case "Menu_EditPreferences":
                        case "dailyrec_edit_preference":
                        case "listing_edit_preference":
                        case "Dash_EditPP":
                            // With ACCEPTABLEMATCHFLAG 1, preferences open as a web page: base URL
                            // + /16/ + URL-encoded {InApp:1 plus optional fromsection} + /, shown
                            // as a mailbox page view; an empty base URL opens nothing. Otherwise
                            // Dash_EditPP opens OwnProfileEdit scrolled to PP for result 1048 and
                            // saves the dashboard flag and completeness score, while the other
                            // three open OwnProfileEdit with only fromEditPreference. Example:
                            // FromSection top encodes {"InApp":1,"fromsection":"top"}.
                            ResetWebAppsFlag(0);
                            try {
                                if (((String) new EventBuilder().get("ACCEPTABLEMATCHFLAG", "0")).equals("1")) {
                                    String mWebAppsUrl = AppState.getInstance().getWebAppsBaseUrl();
                                    if (!mWebAppsUrl.equals("")) {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("InApp", 1);
                                        if (eventResponseJson.has("FromSection") && eventResponseJson.getString("FromSection") != null && !eventResponseJson.getString("FromSection").equals("")) {
                                            jsonObject.put("fromsection", eventResponseJson.getString("FromSection"));
                                        }
                                        mWebAppsUrl = mWebAppsUrl + "/16/" + Config.getInstance().bmUrlEncode(jsonObject.toString()) + "/";
                                        FragmentActivity context = getActivity();
                                        Intent InAppintent = new Intent(context, WebAppsActivity.class);
                                        InAppintent.putExtra(Constants.KEY_WEBAPPS_WEBVIEW_URL, mWebAppsUrl);
                                        InAppintent.putExtra(Constants.KEY_WEBAPPS_PAGE_VIEW, Constants.KEY_WEBAPPS_PAGE_MAILBOX);
                                        startActivity(InAppintent);
                                    }
                                } else {
                                    if (eventName.equalsIgnoreCase("Dash_EditPP")) {
                                        Bundle own_profile_bundle2 = new Bundle();
                                        own_profile_bundle2.putInt("OwnProfile", 1048);
                                        own_profile_bundle2.putInt("page_type", 1048);
                                        own_profile_bundle2.putString("SCROLLTO", "PP");
                                        own_profile_bundle2.putString("MatriId", AppState.getInstance().getMemberMatriID().toUpperCase());
                                        own_profile_bundle2.putString("Member_Name", AppState.getInstance().getMemberName());
                                        FragmentActivity myownTempEditPPactivity = getActivity();
                                        Intent myownTempEditPPintent = new Intent(myownTempEditPPactivity, OwnProfileEdit.class);
                                        myownTempEditPPintent.putExtra("OwnProfileBundle", own_profile_bundle2);
                                        myownTempEditPPintent.putExtra("fromEditPreference", 1);
                                        new EventBuilder("RememberPassword").put("DASHBOARD_PP", "Y");
                                        new EventBuilder("RememberPassword").put("PROFILE_COMP_SCORE", AppState.getInstance().getMemberProfileCompleteness());
                                        startActivityForResult(myownTempEditPPintent, 1048);
                                        getActivity().overridePendingTransition(R.anim.left_right, R.anim.right_left);
                                    } else {
                                        FragmentActivity myownTempactivity = getActivity();
                                        Intent myownTempintent = new Intent(myownTempactivity, OwnProfileEdit.class);
                                        myownTempintent.putExtra("fromEditPreference", 1);
                                        startActivity(myownTempintent);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        //Dash_Income
                        case "Dash_AnnualIncome": {
                            ResetWebAppsFlag(0);
                            FragmentActivity AIactivity = getActivity();
                            // AddRequestPopup with request type 9 for result 111; Dash_StarRassi
                            // and Dash_EatDrinkSmoke use types 4 and 3 with the same result code.
                            Intent adda_income = new Intent(AIactivity, AddRequestPopup.class);
                            adda_income.putExtra("ADDREQUEST", 9);
                            adda_income.putExtra("DASHBOARD", true);
                            adda_income.putExtra("GAACTION", "Income details");
                            adda_income.putExtra("GALABEL", "Add annual income");
                            startActivityForResult(adda_income, 111);
                            break;
                        }

                        //Dashboard-NewHoro
                        case "Dash_StarRassi": {
                            ResetWebAppsFlag(0);
                            FragmentActivity Rasiactivity = getActivity();
                            Intent add_star = new Intent(Rasiactivity, AddRequestPopup.class);
                            add_star.putExtra("ADDREQUEST", 4);
                            add_star.putExtra("DASHBOARD", true);
                            add_star.putExtra("GAACTION", "Star/Rasi");
                            add_star.putExtra("GALABEL", "Add Star/Rasi");
                            startActivityForResult(add_star, 111);
                            break;
                        }
                        case "Dash_Sibling": {
                            ResetWebAppsFlag(0);
                            FragmentActivity DPsactivity = getActivity();
                            Intent DPsintent = new Intent(DPsactivity, ActivityEditProfile.class);
                            // Edit part 6 for result 1392, after saving DASHBOARD_SIBLINGS Y in
                            // the RememberPassword store.
                            DPsintent.putExtra("editpart", 6);
                            new EventBuilder("RememberPassword").put("DASHBOARD_SIBLINGS", "Y");
                            startActivityForResult(DPsintent, 1392);
                            getActivity().overridePendingTransition(R.anim.left_right, R.anim.right_left);
                            break;
                        }
                        //Dashboard-Eating Habbits
                        case "Dash_EatDrinkSmoke": {
                            ResetWebAppsFlag(0);
                            FragmentActivity habactivity = getActivity();
                            Intent addhab_income = new Intent(habactivity, AddRequestPopup.class);
                            addhab_income.putExtra("ADDREQUEST", 3);
                            addhab_income.putExtra("DASHBOARD", true);
                            addhab_income.putExtra("GAACTION", "Eating habits");
                            addhab_income.putExtra("GALABEL", "Add eating habits");
                            startActivityForResult(addhab_income, 111);
                            break;
                        }

                        case "Dash_Rewards": {
                            ResetWebAppsFlag(0);
                            FragmentActivity rewards_dashactivity = getActivity();
                            Intent rewards_dashintent = new Intent(rewards_dashactivity, RewardsActivity.class);
                            startActivity(rewards_dashintent);
                            break;
                        }

                        case "Dash_FemaleSafty": {
                            ResetWebAppsFlag(0);
                            FragmentActivity fsactivity = getActivity();
                            Intent fsrewardsCardIntent = new Intent(fsactivity, ExploreWebViewActivity.class);
                            // Privacy_URL is read with optString, so a missing key passes an empty
                            // string.
                            fsrewardsCardIntent.putExtra("ExploreUrlData", eventResponseJson.optString("Privacy_URL"));
                            fsrewardsCardIntent.putExtra("WebViewTymlivepe", 1613);
                            fsrewardsCardIntent.putExtra("ONPAGEFINISHED", 1);
                            startActivity(fsrewardsCardIntent);
                            break;
                        }
                        case "ExitPopup":
                            ResetWebAppsFlag(0);
                            Show_Common_Alert_Dialog.showAlertDialogWebApps(getString(R.string.do_want_exit), getActivity());
                            break;

                        case "Payment_Success": {
                            // A per-member flag, keyed by member id plus paidwelcomebanner, is
                            // stored before PaymentSuccess opens.
                            new EventBuilder().put(AppState.getInstance().getMemberMatriID() + "paidwelcomebanner", true);
                            FragmentActivity PaymentSactivity = getActivity();
                            Intent PaymentSintent = new Intent(PaymentSactivity, PaymentSuccess.class);
                            startActivity(PaymentSintent);
                            break;
                        }

                        case "Payment": {
                            ResetWebAppsFlag(0);
                            FragmentActivity ListPaymentcontext = getActivity();
                            Intent ListPaymentIntent = new Intent(ListPaymentcontext, UpgradeMain.class);
                            ListPaymentIntent.putExtra("InApp", 0);
                            startActivity(ListPaymentIntent);
                            break;
                        }

                        case "listing_addon_payment": {
                            // STATUS Success finishes the host and shows PaymentSuccess. Any other
                            // status stores the package id, name, rate and discounted rate, where
                            // id and rate must parse as integers, and requests the membership
                            // package with code 1259; subscribeMemberShip continues from that
                            // response.
                            if (eventResponseJson.getString("STATUS") != null && eventResponseJson.getString("STATUS").equalsIgnoreCase("Success")) {
                                mActivityCallback.finishActivity();
                                FragmentActivity addonSuccessActivity = getActivity();
                                Intent addonSuccessIntent = new Intent(addonSuccessActivity, PaymentSuccess.class);
                                startActivity(addonSuccessIntent);
                            } else {
                                pckid = Integer.parseInt(eventResponseJson.getString("PKGID"));
                                pckname = eventResponseJson.getString("PKGNAME");
                                pckrate = Integer.parseInt(eventResponseJson.getString("PKGRATE"));
                                pckgdiscountrate = eventResponseJson.getString("PKGDISCOUNTEDRATE");
                                new Bundle().putString("urlConstant", "");
                                Call<MembershipPackage> call = RetroApiCall.memberdashboard(AppState.getInstance().getMemberMatriID() + "~" + Constants.APPVERSIONCODE,
                                        Constants.constructApiUrlMap(new ApiParamsBuilder().build(1259, new String[0])));
                                ApiManager.getInstance().enqueue(call, mListener, 1259);
                            }
                            break;
                        }

                        case "Dash_Video_Promotion": {
                            ResetWebAppsFlag(0);
                            Fragment videoFragment = WebAppsFragment.this;
                            videoFragment.startActivity(new Intent(getActivity(), MyChatActivity.class));
                            getActivity().overridePendingTransition(R.anim.left_right, R.anim.right_left);

                            break;
                        }

                        case "female_safe_wsmp":
                        case "female_safe_wvmp": {
                            ResetWebAppsFlag(0);
                            // Same web preference route as the edit preference events when
                            // ACCEPTABLEMATCHFLAG is 1, but without fromsection; otherwise
                            // ContactFilterNew opens.
                            if (((String) new EventBuilder().get("ACCEPTABLEMATCHFLAG", "0")).equals("1")) {
                                String mWebAppsUrl = AppState.getInstance().getWebAppsBaseUrl();
                                if (!mWebAppsUrl.equals("")) {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("InApp", 1);
                                    mWebAppsUrl = mWebAppsUrl + "/16/" + Config.getInstance().bmUrlEncode(jsonObject.toString()) + "/";
                                    FragmentActivity context = getActivity();
                                    Intent InAppintent = new Intent(context, WebAppsActivity.class);
                                    InAppintent.putExtra(Constants.KEY_WEBAPPS_WEBVIEW_URL, mWebAppsUrl);
                                    InAppintent.putExtra(Constants.KEY_WEBAPPS_PAGE_VIEW, Constants.KEY_WEBAPPS_PAGE_MAILBOX);
                                    startActivity(InAppintent);
                                }
                            } else {
                                FragmentActivity flactivitywsmp = getActivity();
                                Intent flt = new Intent(flactivitywsmp, ContactFilterNew.class);
                                startActivity(flt);
                            }
                            break;
                        }

                        case "UPI-PAYMENT":
                            // The encrypted mobile and email are stored first, even when payment
                            // cannot start. With network and at least one UPI app reported by
                            // Razorpay, an order is requested with code 1383 for PACKAGE (default
                            // 0), ADDONPARAM and Razorpay, and onReceiveResult continues from
                            // there. Otherwise the page is told to clear its payment state and
                            // error_upi is shown.
                            new EventBuilder().put("Mem_Mobile",Constants.getEncryptText(eventResponseJson.optString("MOBILENO")));
                            new EventBuilder().put("Mem_Email",Constants.getEncryptText(eventResponseJson.optString("EMAILID")));

                            if (Config.getInstance().isNetworkAvailable() && BaseRazorpay.getAppsWhichSupportUpi(getActivity()).size() > 0) {
                                String WebAppsAddonKey = eventResponseJson.getString("ADDONPARAM") != null ?
                                        eventResponseJson.getString("ADDONPARAM") : "";
                                // ADDONKEY is kept in AppState.WEB_APPSA_PAYMENT_PARAMS, empty
                                // when missing.
                                AppState.getInstance().WEB_APPSA_PAYMENT_PARAMS = eventResponseJson.optString("ADDONKEY", "");
                                Call<PaymentOrder> call = RetroApiCall.generatePayTMChecksum(AppState.getInstance().getMemberMatriID() + "~" + Constants.APPVERSIONCODE,
                                        Constants.constructApiUrlMap(new ApiParamsBuilder().build(1383, new String[]{String.valueOf(eventResponseJson.optString("PACKAGE", "0")), WebAppsAddonKey, "Razorpay"})));
                                ApiManager.getInstance().enqueue(call, mListener, 1383);
                            } else {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mBinding.wvWebApps.loadUrl("javascript:ClearPayment()");

                                    }
                                });
                                Toast.makeText(getActivity(), getResources().getString(R.string.error_upi), Toast.LENGTH_SHORT).show();
                            }
                            break;

                        case "VP_unlockdetails":
                        case "SVP_Bottom_Link": {
                            ResetWebAppsFlag(0);
                            // UpgradeMain with the viewed member's photo and name, built with the
                            // application context; both keys are required.
                            Context lfactivity = BmAppstate.getInstance().getContext();
                            Intent lfintent = new Intent(lfactivity, UpgradeMain.class);
                            lfintent.putExtra("fromsrchURL", eventResponseJson.getString("member_photo"));
                            lfintent.putExtra("InApp", 0);
                            lfintent.putExtra("Member_Name", eventResponseJson.getString("member_name"));
                            startActivity(lfintent);
                            getActivity().overridePendingTransition(R.anim.anim_window_in, R.anim.anim_window_out);
                            break;
                        }

                        //Institution / organization pickers
                        case "add_institution":
                            // Shows picker list 1 on the UI thread; the chosen value and name go
                            // to updateField as an institution with position 7. add_organization
                            // below uses list 0, an organization and position 8.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogHelper.ListDialog.show(getActivity(), 1, new DialogHelper.SelectionListener() {
                                        @Override
                                        public void getSelectedValue(String value, String name) {
                                            updateField(1, value, name, 7);
                                        }
                                    });
                                }
                            });
                            break;
                        case "add_organization":
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogHelper.ListDialog.show(getActivity(), 0, new DialogHelper.SelectionListener() {
                                        @Override
                                        public void getSelectedValue(String value, String name) {
                                            updateField(0, value, name, 8);
                                        }
                                    });
                                }
                            });
                            break;

                        case "REGISTRATIONPAYMENTSKIP": {
                            // Clears the payment reminder flags; CloseActivity "1" also finishes
                            // the host.
                            new EventBuilder().put("REG_INCOMPLETE_PAYMENT", "0");
                            new EventBuilder().put("REG_INCOMPLETE_TIME", "0");
                            String closeActivity = eventResponseJson.optString("CloseActivity", "");
                            if (!closeActivity.equals("") && closeActivity.equals("1")) {
                                mActivityCallback.finishActivity();
                            }
                            break;
                        }

                        case "ListViewDemo":
                            // Store the demo flags, defaulting to "1" when the key is missing;
                            // webview_rendered sends them back to the page.
                            new EventBuilder().put("ListViewDemo", eventResponseJson.optString("ListViewDemo", "1"));
                            break;
                        case "DraftDemo":
                            new EventBuilder().put("DraftDemo", eventResponseJson.optString("DraftDemo", "1"));
                            break;

                        case "TakeSurvey": {
                            // A non-empty SURVEYURL is saved, opened in WebViewActivity for result
                            // 1368, and survey_close_ plus the member id is set to 1; an empty one
                            // does nothing.
                            String surveyUrl = eventResponseJson.optString("SURVEYURL", "");
                            if (!surveyUrl.equals("")) {
                                new EventBuilder("RememberPassword").put("SURVEYURL", surveyUrl);
                                FragmentActivity takeSurveyActivity = getActivity();
                                Intent takeSurveyIntent = new Intent(takeSurveyActivity, WebViewActivity.class);
                                takeSurveyIntent.putExtra("HoroUrlData", surveyUrl);
                                takeSurveyIntent.putExtra("WebViewTymlivepe", 1195);
                                startActivityForResult(takeSurveyIntent, 1368);
                                new EventBuilder().put("survey_close_" + AppState.getInstance().getMemberMatriID(), 1);
                            }
                            break;
                        }

                        case "PaymentSecondPage": {
                            // SecondPageURL is required and opened in PaymentWebViewActivity.
                            String secondPageUrl = eventResponseJson.getString("SecondPageURL");
                            FragmentActivity secondPageActivity = getActivity();
                            Intent secondPageIntent = new Intent(secondPageActivity, PaymentWebViewActivity.class);
                            secondPageIntent.putExtra(Constants.KEY_WEBAPPS_WEBVIEW_URL, secondPageUrl);
                            startActivity(secondPageIntent);
                            break;
                        }

                        case "checkconnectivity":
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The network state's toString is inserted without quotes into
                                    // connectionstatus(...), so the page receives it as script
                                    // text.
                                    String networkState = Config.getInstance().getNetworkState().toString();
                                    mBinding.wvWebApps.loadUrl("javascript:connectionstatus(" + networkState + ")");
                                }
                            });
                            break;

                        case "PRIME_MAILBOX":
                            ResetWebAppsFlag(0);
                            // PrimeSection and PRIMETAB are required and stored in the static
                            // landing tab fields before the host switches HomeScreen to prime.
                            landingMailTab = eventResponseJson.getString("PrimeSection");
                            landingPrimeTab = eventResponseJson.getString("PRIMETAB");
                            HomeScreen.explorePrime = true;
                            mActivityCallback.changeBottomView();
                            break;

                        case "privacy_settings": {
                            FragmentActivity privacyActivity = getActivity();
                            Intent privacyIntent = new Intent(privacyActivity, PrivacyTab.class);
                            startActivity(privacyIntent);
                            getActivity().overridePendingTransition(R.anim.anim_window_in, R.anim.anim_window_out);
                            AnalyticsManager.sendScreenViewFA(getActivity(), "PrivacySettings");
                            break;
                        }

                        case "pcs_lifestyle": {
                            FragmentActivity erActivity = getActivity();
                            Intent incIntent = new Intent(erActivity, AddDetailPopup.class);
                            incIntent.putExtra("ADDDETAIL", "1");
                            getActivity().startActivity(incIntent);
                            break;
                        }

                        case "upload_document": {
                            FragmentActivity primeactivity = getActivity();
                            Intent primeintent = new Intent(primeactivity, TrustBadgeTabsActivity.class);
                            // The raw event JSON is forwarded exactly as it arrived, and
                            // Constants.fromPrimeIntermediate is set for the badge screen.
                            Constants.fromPrimeIntermediate = true;
                            primeintent.putExtra(Constants.KEY_FROM_WEBAPPS_EVENT,true);
                            primeintent.putExtra(Constants.KEY_ID_WEBAPPS_EVENT_DATA,eventResponse);
                            startActivity(primeintent);
                            break;
                        }
                        case "PhotoPrivacy": {
                            FragmentActivity photoPrivacyContext = getActivity();
                            Intent photoPrivacyIntent = new Intent(photoPrivacyContext, PrivacyTab.class);
                            photoPrivacyIntent.putExtra("FromPrivacy", "Photo");
                            startActivity(photoPrivacyIntent);
                            break;
                        }
                        case "LoadBmUrl": {
                            // Opens url in a new WebAppsActivity with landingPage as its page
                            // view, both empty when missing; a non-empty IntermediatePageNo arms
                            // the intermediate close tracking.
                            String getUrl = eventResponseJson.optString("url", "");
                            String page = eventResponseJson.optString("landingPage", "");
                            FragmentActivity getContext = getActivity();
                            Intent getIntent = new Intent(getContext, WebAppsActivity.class);
                            getIntent.putExtra(Constants.KEY_WEBAPPS_WEBVIEW_URL, getUrl);
                            getIntent.putExtra(Constants.KEY_WEBAPPS_PAGE_VIEW, page);
                            WebappIntermediateNo = eventResponseJson.optString("IntermediatePageNo", "");
                            if (!WebappIntermediateNo.equals("")) {
                                InterMediatePageStatus = 1;
                                Log.d("IntermediatePageClose", "Opened4");
                            }
                            startActivity(getIntent);
                            break;
                        }
                        case "LoadBmInnerPage": {
                            // PAGENO defaults to 0; only the value 1 changes back handling.
                            int pageNo = eventResponseJson.optInt("PAGENO", 0);
                            LOADED_PAGE_FINISH = pageNo;
                        break;
                        }
                        case "WebRedirect": {
                            // A package_name opens its store page, the store app link first and
                            // the web page if that start throws. Without one, a non-empty url
                            // opens externally, and a Frompage of listing/cbsmatches or dashboard
                            // sets isreload so onResume reloads that page. from keeps the Frompage
                            // in both cases.
                            String webUrl = eventResponseJson.optString("url","");
                            from = eventResponseJson.optString("Frompage","");
                            String packageID = eventResponseJson.optString("package_name","");
                            if(!packageID.equals(""))
                            {

                                try {
                                    Intent mIntent = new Intent(Intent.ACTION_VIEW);
                                    mIntent.setData(Uri.parse("market://details?id=" + packageID));
                                    startActivity(mIntent);
                                } catch (Exception e) {
                                    Intent mIntent = new Intent(Intent.ACTION_VIEW);
                                    mIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageID));
                                    startActivity(mIntent);
                                }

                            }else
                            {
                                if(!webUrl.equals(""))
                                {
                                    if(from.equalsIgnoreCase("listing/cbsmatches") ||  from.equalsIgnoreCase("dashboard"))
                                        isreload = true;

                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(webUrl));
                                    startActivity(intent);
                                }

                            }
                            break;
                        }
                        case "VideoProfilePopup": {
                            replaceVideoFlag = eventResponseJson.optString("replace_video_flag","0");
                            // Opens page 20 of the web app with the raw {"InApp":1} appended, not
                            // URL-encoded as in the /16/ routes, and forwards the replace flag.
                            String WebAppsAddonUrl = AppState.getInstance().getWebAppsBaseUrl() + "/20/" + "{\"InApp\":1}";
                            FragmentActivity VideoContext = getActivity();
                            Intent videoIntent = new Intent(VideoContext, WebAppsActivity.class);
                            videoIntent.putExtra(Constants.KEY_REPLACE_VIDEO_FLAG,replaceVideoFlag);
                            videoIntent.putExtra(Constants.KEY_WEBAPPS_WEBVIEW_URL, WebAppsAddonUrl);
                            startActivity(videoIntent);
                            break;
                        }
                        case "VideoProfile": {
                            // UploadVideo "1" picks an existing clip through openGallery; any
                            // other value records one through openRecordScreen. ReplaceVideo
                            // defaults to "0".
                            replaceVideoFlag = eventResponseJson.optString("ReplaceVideo","0");
                            String uplaodVideo=eventResponseJson.optString("UploadVideo","0");
                            if(uplaodVideo.equals("1"))
                                openGallery();
                            else
                                openRecordScreen();
                            break;
                        }
                        case "ReloadVideo":
                            // Clears the upload state, opens ManagePhotos and finishes the host,
                            // all on the UI thread.
                            if(getActivity()!=null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AppState.getInstance().videoProfileUploading = "";
                                        startActivity(new Intent(getActivity(), ManagePhotos.class));
                                        getActivity().finish();
                                    }
                                });
                            }
                            break;
                        case "getDecryptDetails": {
                            // Decrypts data and returns it to decryptDetails, adding matrid and
                            // type when they are non-empty; JSONObject quotes the decrypted text.
                            // A JSON error while building the reply is ignored.
                            String bodyContent = Constants.getDecryptText(eventResponseJson.getString("data"));
                            String matriId = eventResponseJson.optString("matrid", "");
                            String type = eventResponseJson.optString("type", "");
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        JSONObject json = new JSONObject();
                                        json.put("data", bodyContent);
                                        if (matriId != null && !matriId.equals(""))
                                            json.put("matrid", matriId);
                                        if (type != null && !type.equals(""))
                                            json.put("type", type);

                                        mBinding.wvWebApps.loadUrl("javascript:decryptDetails(" + json + ")");
                                    } catch (JSONException e) {

                                    }
                                }
                            });
                            break;
                        }
                        case "galleryscreen": {
                            // type open sets FLAG_SECURE on the window, which blocks screenshots
                            // and hides the content in the recent apps view; any other type clears
                            // it.
                            String galleryScreenshotType = eventResponseJson.optString("type", "");
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (galleryScreenshotType.equalsIgnoreCase("open")) {
                                            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                                        } else {
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                                        }
                                    }
                                });
                            }
                            break;
                        }
                        case "ProfileVideoAdded":
                            // Required key; the value is kept for sendPCSData, which sends it once
                            // from a new thread.
                            profileVideoEventData = eventResponseJson.getString("ProfileVideoAdded");

                            sendPCSData();
                            break;
                        case "WEBAPP_API_ERROR":
                            // Logs a page API failure through ExceptionTrack as a
                            // NullPointerException carrying the module name, together with the API
                            // URL and parameters; all three keys are required.
                            ExceptionTrack.getInstance().WebappTrackLog(new NullPointerException("WebApp API error"+eventResponseJson.getString("MODULENAME")),eventResponseJson.getString("APIURL"),eventResponseJson.getString("APIPARAMS"));
                            break;
                        case "SINZY_OTP":
                            // Starts the consent receiver for OTPSMSPNO and then stores
                            // OTPREADSTATUS, which otpReceiver reads when the consent broadcast
                            // arrives.
                            System.out.println("otpno"+eventResponseJson.getString("OTPSMSPNO"));
                            startSmsOtpReceiver(eventResponseJson.getString("OTPSMSPNO"));
                            OtpReadStatus = eventResponseJson.getString("OTPREADSTATUS");
                            break;
                        case "SINZYCLOSE_OTP":
                            System.out.println("otpno"+eventResponseJson.getString("OTPREADSTATUS"));
                            // Only updates OtpReadStatus, so any value other than "1" stops
                            // otpReceiver from opening the consent prompt.
                            OtpReadStatus = eventResponseJson.getString("OTPREADSTATUS");
                            break;
                    }
                } catch (JSONException error) {
                    ExceptionTrack.getInstance().TrackLog(error);
                }
            }
        }
    }


    /**
     * Inflates the data-bound layout and makes the status bar transparent; all WebView setup waits
     * for onActivityCreated, which needs this binding.
     */
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_web_apps, container, false);
        Constants.transparentStatusbar(getActivity());


        return mBinding.getRoot();
    }

    /**
     * Removes the upload, video and SMS receivers. Unregistering a receiver the activity never
     * registered throws IllegalArgumentException, and the single catch then skips the remaining
     * steps; otpReceiver, registered only after a SINZY_OTP event, comes last so its absence skips
     * nothing. super.onDestroy runs in every case.
     */
    @Override
    public void onDestroy() {
        try {
            if (registerUploadReceiver != null) {
                LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(registerUploadReceiver);
            }
            if (videoProfileUploadReceiver != null) {
                requireActivity().unregisterReceiver(videoProfileUploadReceiver);
            }
            if (otpReceiver != null) {
                requireActivity().unregisterReceiver(otpReceiver);
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * Not a Fragment callback: the host activity must call it for back presses to reach the page.
     * Back is always consumed, with this priority: payment history back, inner page handler,
     * pending intermediate close, then the page's own appBackEventHandler. Other keys return
     * false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (PaymentGoBack == 1) {
                mBinding.wvWebApps.goBack();
            } else if (LOADED_PAGE_FINISH == 1) {
                mBinding.wvWebApps.loadUrl("javascript:Php_BackEventHandler()");
            } else if (InterMediatePageStatus == 2) {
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


    /**
     * Only a failed UPI order (1383) gets a reply, ClearPayment on the UI thread; errors for other
     * request codes are ignored.
     */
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

    /**
     * Dispatches ApiManager responses by request code: 1190 from updateField, 1259 from the addon
     * payment events and 1383 from UPI-PAYMENT. Other codes, such as 1219 from
     * subscribeMemberShip, match no case and do nothing.
     */
    @Override
    public void onReceiveResult(int requestCode, Response response, String data) {
        PaymentTrackResponse paymentTrackResponse;
        switch (requestCode) {
            case 1190:
                paymentTrackResponse = null;
                try {
                    paymentTrackResponse = ApiManager.getInstance().parseResponse(response, PaymentTrackResponse.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Only RESPONSECODE 1 with ERRCODE 0 continues; a failed parse leaves the response
                // null and nothing happens.
                if (paymentTrackResponse != null && paymentTrackResponse.RESPONSECODE == 1) {
                    if (paymentTrackResponse.ERRCODE == 0) {
                        String reqDetail = "119";
                        // Example: after add_institution QueryString starts with college=, giving
                        // reqDetail 108; add_organization keeps 119.
                        if (QueryString.contains("college=")) {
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
                        // The parsed MembershipPackage goes straight to subscribeMemberShip; a
                        // null response skips it.
                        subscribeMemberShip(ApiManager.getInstance().parseResponse(response, MembershipPackage.class));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 1383:
                try {
                    PaymentOrder paymentOrder1 = ApiManager.getInstance().parseResponse(response, PaymentOrder.class);
                    // ClearPayment is sent before the checks, so the page leaves its payment state
                    // whatever the outcome.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBinding.wvWebApps.loadUrl("javascript:ClearPayment()");
                        }
                    });
                    // A null order reports a network problem tagged 1383, an error response shows
                    // ERRMESSAGE, and only RESPONSECODE 1 with ERRCODE 0 starts the UPI screen.
                    if (paymentOrder1 == null || paymentOrder1.RESPONSECODE != 1 || paymentOrder1.ERRCODE != 0) {
                        if (paymentOrder1 == null) {
                            Config.getInstance().reportNetworkProblem(getActivity(), "1383");
                        } else {
                            Toast.makeText(getActivity(), paymentOrder1.ERRMESSAGE, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    } else {
                        startUPIPayment(paymentOrder1);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

        }
    }


    /**
     * Handles system permission results by request code: 129 storage, 110 camera for the badge
     * photo, 124 camera for photos, 125 location, 131 voice, 132 video, 201 video recording and
     * 202 video gallery. Where WebAppPermission is 1 the outcome goes to the page through
     * getAppPermissionDetails; otherwise some codes act natively, by starting the call or showing
     * the settings path popup.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 129) {
            // Any result other than granted counts as a denial; the loop stops at the first one.
            boolean denied = false;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied = true;
                    break;
                }
            }

            if (WebAppPermission == 1) {
                try {
                    final JSONObject permissonObj = new JSONObject();
                    // A denial adds to the stored Storage deny count and offers Allow; a grant
                    // resets StorageCount. The reply is sent on a grant or while
                    // getpermissiondenycount stays below 3; from 3 on the page hears nothing here,
                    // and sendAddPhtointerevent offers the settings popup instead.
                    if (denied == true) {

                        Constants.savepermissiondenycount("Storage");
                        permissonObj.put("ispermissiongranted", "0");
                        permissonObj.put("Settings", "Allow");

                    } else {
                        permissonObj.put("ispermissiongranted", "1");
                        new EventBuilder().put("StorageCount", 0);
                    }
                    permissonObj.put("permissionname", "STORAGE");
                    permissonObj.put("Frompage", AppState.getInstance().Frompage);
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
            Constants.permissionsList.clear();

        } else if (requestCode == 110) {

            // An empty result, as when the request is interrupted, does nothing; every requested
            // permission must be granted for the camera to open.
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
            // Denied: with WebAppPermission 1 the Camera deny count grows and the page is told
            // while the count is below 3; without it the settings path popup is shown. Granted:
            // with WebAppPermission 1 the count is reset, the page is told and permissionsList is
            // cleared.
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
                    Constants.showPermissionpathpopup(getActivity(), "PHOTO");

                }
            } else {
                if (WebAppPermission == 1) {
                    new EventBuilder().put("CameraCount", 0);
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
            // Granted runs the settings check; denied, including an empty result, sends 0
            // coordinates to both page callbacks.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                isLocationPermissionNeed = true;
                checkLocationSettings();

            } else {
                isLocationPermissionNeed = false;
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

            // Denied shows the settings path popup; granted either reports VOICE to the page when
            // WebAppPermission is 1 or starts the stored call through moveVoiceCallActivity.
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

            // Same handling as 131 for video calls, reporting VIDEO; permissionsList is cleared in
            // both granted branches.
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
                // The flag turns true at the first denied result; openRecordScreen runs again only
                // when none was denied, and then finds the permissions granted and opens the
                // recorder.
                boolean isGoodToRecord = false;
                for (int grantResult : grantResults) {
                    if (!isGoodToRecord && grantResult == PackageManager.PERMISSION_DENIED) {
                        isGoodToRecord = true;
                    }
                }
                if (!isGoodToRecord) openRecordScreen();
            }
        } else if (requestCode == 202) {
            if (grantResults.length > 0) {
                // Same check for the gallery read permission; a full grant reopens openGallery,
                // which then starts the chooser.
                boolean isGoodToSelectGallery = false;
                for (int grantResult : grantResults) {
                    if (!isGoodToSelectGallery && grantResult == PackageManager.PERMISSION_DENIED) {
                        isGoodToSelectGallery = true;
                    }
                }
                if (!isGoodToSelectGallery) openGallery();
            }
        }
    }

    /**
     * Replays pending work when the fragment returns to the foreground, in this order: profile and
     * badge data once a page has rendered, a requested gallery retake, a changed confirm EI
     * setting, a stored UPI failure, a newly added ID badge (dashboardLanding), a pending reload
     * and a pending intermediate close. Each flag is cleared as it is handled, so each fires once.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (pageRendered) {
            sendPCSData();
            sendTrustbadgeData();
        }
        if (retakeBtnPresses.equalsIgnoreCase("1")) {
            retakeBtnPresses = "0";
            openGallery();
        }
        // The stored confirm_EI_falg must be an Integer; it is sent to confirmEI and the marker
        // cleared.
        if (AdvancedSettings.isConfimEIChanged) {
            try {
                JSONObject object = new JSONObject();
                object.put("confirmEiFlag", (Integer) new EventBuilder().get("confirm_EI_falg", 0));
                mBinding.wvWebApps.loadUrl("javascript:confirmEI(" + object + ")");
                AdvancedSettings.isConfimEIChanged = false;
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
        if (!UPIFailureReason.equalsIgnoreCase("")) {
            mBinding.wvWebApps.loadUrl("javascript:PaymentFailure(" + UPIFailureReason + ")");
            UPIFailureReason = "";
        }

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
     * Tells the page that the permission named in AppState.PermissionName, stored by
     * getAppPermission, was not granted.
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

    /**
     * Fills the view profile skeleton from PAGE_DATA JSON, where missing keys become empty
     * strings; the placeholder avatar is the gender opposite to the member's own. Example: matriId
     * M1, age 28, height 5ft 6in and state S give the line M1 28 yrs, 5ft 6in S. Any error is
     * printed and the skeleton stays as it is.
     */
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

            if (AppState.getInstance().getMemberGender().equalsIgnoreCase("M")) {
                user_temp_photo = R.drawable.ic_female_avatarvc;
            } else {
                user_temp_photo = R.drawable.ic_male_avatarvc;
            }
            Constants.loadGlideImage(getActivity(), photo, mBinding.template.viewprofile.tempVpProfileImg, user_temp_photo, R.color.grey, 1);
            mBinding.template.viewprofile.vpIdTxt.setText(matriId + " " + age + " yrs, " + height + " " + state);
            mBinding.template.viewprofile.vpNameTxt.setText(Constants.setNameWithBlurEffect(name, "", 1));
            mBinding.template.viewprofile.vpTxtChat.setText(matriId);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the host set or restore the callback, for example when the framework recreates the
     * fragment without going through getInstance.
     */
    public void setWebAppsFragmentCallback(WebAppsFragmentCallback mActivityCallback) {
        this.mActivityCallback = mActivityCallback;
    }


    /**
     * Sends the picked organisation or institution as a profile edit request. The soft keyboard is
     * forced hidden, the event name and a ^-separated QueryString are kept for the 1190 result,
     * and the call is posted to the current thread's looper. Example: showField 1, valueCode 12
     * and monthVal Abc give college=Abc^collegeid=12^collegeAvail=1^profilemodFlg=1. The name and
     * id are inserted as given, without escaping.
     */
    public void updateField(int showField, String valueCode, String monthVal, int updateValuePos) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mUpdateValuePos = updateValuePos;

        if (showField == 0) {
            PCSEventName_IO = "add_organization";
            QueryString = "organisation=" + monthVal + "^organisationid=" + valueCode + "^collegeAvail=1^profilemodFlg=1";
        } else {
            PCSEventName_IO = "add_institution";
            QueryString = "college=" + monthVal + "^collegeid=" + valueCode + "^collegeAvail=1^profilemodFlg=1";
        }
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                Call<PaymentTrackResponse> call = RetroApiCall.editrequestcall("~" + Constants.APPVERSIONCODE, Constants.constructApiUrlMap(new ApiParamsBuilder().build("requestupdate", new String[]{QueryString, ConstantsNew.Companion.getREQMATRIID(), "", "5"})));
                ApiManager.getInstance().enqueue(call, mListener, 1190);
            }
        });
    }

    /**
     * Same main-thread hop as AppUpdateEventRender, for a JSON string passed to WebAppsInfoLoad on
     * the static WebAppsWebView.
     */
    public static class EventRender extends AsyncTask<String, String, String> {

        @Override
        public String doInBackground(String... params) {
            return params[0];
        }

        @Override
        public void onPostExecute(String result) {
            WebAppsWebView.loadUrl("javascript:WebAppsInfoLoad(" + result.toString() + ")");

        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onProgressUpdate(String... text) {
        }
    }

    /**
     * Inner task that, on the main thread, hides the skeleton template and dismisses the shared
     * dialog; the string it carries is not used.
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

    /**
     * True when the URL's host equals one of portalHosts or is a subdomain of one, compared in
     * lower case with Locale.ROOT so the device language cannot change the result. A dot is
     * required before a subdomain match, so a host that merely ends with the same letters does not
     * match. A URL with no host gives false.
     */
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

    /**
     * Bridge exposed as onAddonStatusClick for addon payment results. STATUS Success shows MESSAGE
     * or a default text and finishes the host; a non-empty LANDINGURL opens PaymentWebViewActivity
     * as a payment page; anything else reads the package fields and requests the membership
     * package (1259), continuing in subscribeMemberShip. Bad JSON or a non-numeric package id or
     * rate is printed and ignored.
     */
    public class WebAppAddonEvents {
        private WebAppAddonEvents() { }

        @JavascriptInterface
        public void onResponse(String response) {
            try {
                // The page sends escaped JSON; unescape it before parsing
                String stringCorrectt = response;
                // Example: {"A":"{\"B\":1}"} loses its backslashes to become {"A":"{"B":1}"}, then
                // "{ becomes { and }" becomes }, giving {"A":{"B":1}}. Backslashes inside any
                // other value are dropped as well.
                stringCorrectt = stringCorrectt.replace("\\", "");
                stringCorrectt = stringCorrectt.replace("\"{", "{");
                stringCorrectt = stringCorrectt.replace("}\"", "}");
                JSONObject postData = new JSONObject(stringCorrectt);
                // STATUS is required; a missing key throws JSONException and the response is
                // dropped.
                if(postData.getString("STATUS") != null && postData.getString("STATUS").equalsIgnoreCase("Success")) {
                    if(postData.has("MESSAGE") && postData.getString("MESSAGE") != null){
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
                            + "~" + Constants.APPVERSIONCODE, Constants.constructApiUrlMap(new ApiParamsBuilder().build(1259, new String[0])));
                    ApiManager.getInstance().enqueue(call,mListener, 1259);
                }
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Chrome client for the main WebView: gives videos a blank 10 by 10 poster and answers
     * new-window requests with a child WebView whose client cancels each navigation it is asked
     * about and routes the URL instead.
     */
    public class MyJavaScriptChromeClient extends WebChromeClient {
        private MyJavaScriptChromeClient() { }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // An empty ARGB_8888 bitmap replaces the default poster WebView shows for a video that
            // has none.
            return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        }

        @Override
        public boolean onCreateWindow(final WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // The child WebView is added inside the parent and handed over through
            // WebViewTransport; sendToTarget completes the window creation.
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
                        // URLs outside the portal hosts open with ACTION_VIEW carrying the custom
                        // tabs session extra as a null binder, so a browser that supports custom
                        // tabs can show them as one.
                        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                            Bundle sessionBundle = new Bundle();
                            sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
                            intent.putExtras(sessionBundle);
                        }
                        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                        intent.putExtras(new Bundle());
                        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                        Context context = view.getContext();
                        intent.setData(Uri.parse(url));
                        context.startActivity(intent, null);
                    }else  {
                        // Portal URLs are not opened; the text after the first ? is passed as
                        // pagename to GamInHouseAds. Example: a URL ending in ?home sends
                        // {"pagename":"home"}, and a URL with nothing after ? sends nothing.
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

                    // Returning true cancels the navigation in the child WebView in both branches.
                    return true;
                }
            });
            return true;
        }

    }
}

package com.seldenor.view.webapps;

import RetrofitBase.BmApiInterface;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.seldenor.AppRate;
import com.seldenor.AppState;
import com.seldenor.BmAppstate;
import com.seldenor.ExploreWebViewActivity;
import com.seldenor.R;
import com.seldenor.RetryPayment;
import com.seldenor.WebViewActivity;
import com.seldenor.common.AnalyticsManager;
import com.seldenor.common.Config;
import com.seldenor.common.Constants;
import com.seldenor.common.ExceptionTrack;
import com.seldenor.common.Show_Common_Alert_Dialog;
import com.seldenor.databinding.FragmentWebAppsBinding;
import com.seldenor.editprof.ActivityEditProfile;
import com.seldenor.editprof.AddRequestPopup;
import com.seldenor.editprof.BulkEiPromo;
import com.seldenor.editprof.OwnProfileEdit;
import com.seldenor.editprof.ProfileContactInfo;
import com.seldenor.home.BranchLocator;
import com.seldenor.home.ChangePasswordActivity;
import com.seldenor.home.HelpCenterActivity;
import com.seldenor.home.HomeScreen;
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
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.razorpay.BaseRazorpay;

import converter.ApiManager;
import converter.ApiResponseListener;
import app.voip.DialogHelper;
import globals.ByWhom;
import globals.PaymentSession;
import globals.RegisterStep;
import java.util.ArrayList;
import model.MembershipPackage;
import model.PaymentOrder;
import params.ApiParamsBuilder;
import prefs.EventBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

// Fragment hosting the web apps WebView. WebAppEvents receives the events posted by the
// embedded page through the JavaScript bridge and turns them into navigation, permission
// checks, payments and UI updates.
public class WebAppsFragment extends Fragment implements ApiResponseListener {

    public static WebView WebAppsWebView;
    public static int InterMediatePageStatus = 0;
    private WebAppsFragmentCallback mActivityCallback;
    private String WebappIntermediateNo = "";
    public FragmentWebAppsBinding mBinding;
    //-------------------voip------------------------------
    public static ProgressDialog dialog;
    private JSONObject mVoipObject;
    public static String landingMailTab = "";//inapp
    public static String landingPrimeTab = "";//inapp
    public static String from;
    public static boolean isreload;
    private int PaymentGoBack;
    private String  OtpReadStatus=" ";
    private String pckgdiscountrate, pckname;
    private int pckid, pckrate;
    public static int WebAppPermission = 0;
    private String mDocType = " ";
    private String docName = " ";
    private String displayName = " ";
    private String eventfromPage = " ";
    private Bundle getBundle;
    private int LocationEnabled;
    private FusedLocationProviderClient mFusedLocationClient = null;
    final private Handler weakHandler = new Handler();
    private String  profileVideoEventData="";
    private String PAGE_LOAD;
    private int LOADED_PAGE_FINISH = 0;
    private BmApiInterface RetroApiCall = ApiManager.getInstance().getRetrofit().create(BmApiInterface.class);
    private ApiResponseListener mListener = this;
    private boolean isFirstLaunch = true;
    private boolean pageRendered = false;
    private String replaceVideoFlag = "";
    private int GALLERY_REQUEST_CODE = 111;


    public class WebAppEvents {

        @JavascriptInterface
        public void onResponse(String eventResponse) {
            AppState.getInstance().Source = "";
            AppState.getInstance().Frompage = "";
            isreload = false;
            from = "";

            if (Config.getInstance().isNetworkAvailable(true)) {
                try {
                    JSONObject eventResponseJson = new JSONObject(eventResponse);
                    String eventName = eventResponseJson.getString("event_name");
                    switch (eventName) {
                        //Payment Open
                        case "PAYMENTFAILURE": {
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
                            EventBuilder.getDefault().put("NAMEHIDEFLAG", eventResponseJson.getString("FLAGVAL"));
                            EventBuilder.getDefault().put("NAMEHIDEINDEX", eventResponseJson.getString("NOOFCHARHIDE"));
                            break;

                        // Document Proof Details Send -SecondPage.
                        case "TrustBadgeSeconPage": {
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
                            String surveyLoadUrl = eventResponseJson.getString("LoadUrl");
                            surveyIntent.putExtra(Constants.KEY_WEBAPPS_WEBVIEW_URL, surveyLoadUrl);
                            surveyIntent.putExtra(Constants.KEY_WEBAPPS_PAGE_VIEW, "");
                            startActivity(surveyIntent);
                            break;
                        }

                        //Device registration id for the page
                        case "getRegisterId": {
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
                            AddPhotoAfterRegistration.AddPhotoAfterRegactivity.finish();
                            EventBuilder.getDefault().put("REG_INCOMPLETE_ADDPHOTO", "0");
                            EventBuilder.getDefault().put("REG_INCOMPLETE_TIME", "0");
                            AnalyticsManager.sendEvent("AddPhotosEngagement", "RegAddPhoto", "Skip");
                            getActivity().finish();
                            // falls through to the edit profile refresh check
                        case "ReloadEditProfile":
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
                            PaymentSession.gamoogaTag = eventResponseJson.getString("GammogaTag");
                            PaymentSession.gamoogaPriority = eventResponseJson.getString("GammogaPriority");
                            Constants.openGamoogaChat(getActivity(), eventResponseJson.getString("SHOWCHAT"), null, eventResponseJson.getString("FROMPAGE"));
                            AppState.getInstance().gamoogaSendMsg = false;
                            break;
                        //Gamooga_Close
                        case "Gamooga_Close": {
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
                            if (eventResponseJson.getString("UPDATEVAL").equals("1")) {
                                EventBuilder.getDefault().put("GamoogaShow", true);
                            } else {
                                EventBuilder.getDefault().put("GamoogaShow", false);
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
                            if (!eventResponseJson.getString("WEBVIEWLANDINGURL").equals("")) {
                                HomeScreen.DashBoardDirectUrl = eventResponseJson.getString("WEBVIEWLANDINGURL");
                            }
                            break;

                        //---Logout-----------------
                        case "Logout":
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mBinding.wvWebApps.clearHistory();
                                    mBinding.wvWebApps.clearFormData();
                                    mBinding.wvWebApps.clearCache(true);
                                }
                            });
                            EventBuilder.getDefault().put("ACCEPTABLEMATCHFLAG", "0");
                            AppState.clrCache = false;
                            HomeScreen.instance.MoveToSplashScreen();
                            break;

                        case "MoveHomescreen": {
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
                            iadpintent.putExtra("asistedpromo", Integer.parseInt(eventResponseJson.getString("position")));
                            startActivity(iadpintent);
                            break;
                        }

                        case "listing_branch_locator": {

                            ResetWebAppsFlag(0);
                            FragmentActivity lypactivitybl = getActivity();
                            Intent lypintentbl = new Intent(lypactivitybl, BranchLocator.class);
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

                        case "page_rendered": {
                            System.out.println("TESTRENDERED 1");
                            pageRendered = true;
                            JSONObject ConfirmEIObj = new JSONObject();
                            ConfirmEIObj.put("confirmEiFlag", (int) EventBuilder.getDefault().get("confirm_EI_falg", 0));

                            String pageName = eventResponseJson.optString("page_name", "");
                            if (HomeScreen.instance != null) {
                                ConfirmEIObj.put("WebViewRouter", HomeScreen.instance.webViewRouter);
                                HomeScreen.instance.webViewRouter = 1; // Global Web view Router Param - Initialize for Inapp Web view Redirection
                            } else {
                                ConfirmEIObj.put("WebViewRouter", 1);
                            }

                            if (eventResponseJson.has("EIPMCNT") && eventResponseJson.getString("EIPMCNT") != null && !eventResponseJson.getString("EIPMCNT").equals(""))
                                EventBuilder.getDefault().put("EIPMPENDINGCNT", eventResponseJson.getString("EIPMCNT"));
                            if (eventResponseJson.has("MAILBOXINTERMEDIATE") && eventResponseJson.getString("MAILBOXINTERMEDIATE") != null && !eventResponseJson.getString("MAILBOXINTERMEDIATE").equals(""))
                                EventBuilder.getDefault().put("INTERMEDIATEVISITCOUNT", eventResponseJson.getString("MAILBOXINTERMEDIATE"));
                            if (eventResponseJson.has("ACCEPTABLEMATCHFLAG") && eventResponseJson.getString("ACCEPTABLEMATCHFLAG") != null && !eventResponseJson.getString("ACCEPTABLEMATCHFLAG").equals(""))
                                EventBuilder.getDefault().put("ACCEPTABLEMATCHFLAG", eventResponseJson.getString("ACCEPTABLEMATCHFLAG"));
                            if (eventResponseJson.has("GOOGLERATINGPOPUPFLAG") && eventResponseJson.getString("GOOGLERATINGPOPUPFLAG") != null && !eventResponseJson.getString("GOOGLERATINGPOPUPFLAG").equals(""))
                                EventBuilder.getDefault().put("GOOGLERATINGPOPUPFLAG", eventResponseJson.getString("GOOGLERATINGPOPUPFLAG"));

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
                                        if (!isFirstLaunch) {
                                            sendPCSData();
                                            sendTrustbadgeData();
                                        }
                                    }

                                    if (pageName.equalsIgnoreCase("search") || pageName.equalsIgnoreCase("listing")) {
                                        try {
                                            JSONObject TraceJson = new JSONObject();
                                            JSONObject PrimeEnabled = new JSONObject();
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
                                    Constants.WebAppsFullyLoaded = 1;
                                    isFirstLaunch = false;
                                }
                            });
                            if (eventResponseJson.has("CHATBOTENABLE") && eventResponseJson.getString("CHATBOTENABLE") != null && !eventResponseJson.getString("CHATBOTENABLE").equals("")) {

                                int ChatBotEnable = Integer.parseInt(eventResponseJson.optString("CHATBOTENABLE", "0"));
                                EventBuilder.getDefault().put("CHATBOTENABLE", ChatBotEnable);
                                if (ChatBotEnable == 1) {
                                    if (AppState.getInstance().CHATBOT_PARAM != null && !AppState.getInstance().CHATBOT_PARAM.equals("") && !AppState.getInstance().CHATBOT_PARAM.equals("null")) {
                                        EventBuilder.getNamed("RememberPassword").put("CHATBOTPARAM", AppState.getInstance().CHATBOT_PARAM);
                                    } else {
                                        AppState.getInstance().CHATBOT_PARAM = (String) EventBuilder.getDefault().get("CHATBOTPARAM", "");
                                    }
                                }
                            }
                            break;
                        }

                        //Counts and parameters for the loaded page
                        case "webview_rendered": {
                            if (PAGE_LOAD != null && PAGE_LOAD.equalsIgnoreCase("6") && isAdded()) {
                                getActivity().finish();
                            }
                            JSONObject cbsObject = new JSONObject();
                            cbsObject.put("MailboxCount", (int) EventBuilder.getDefault().get("PENNEWCNT", 0));
                            cbsObject.put("NotifyCount", NotificationUtil.NOTIFY_COUNT);
                            cbsObject.put("ChatCount", AppState.getInstance().TOTALUNREADCOUNT);
                            cbsObject.put("CHATBOTPARAM", AppState.getInstance().CHATBOT_PARAM);
                            cbsObject.put("EXPLOREBMPARAM", AppState.getInstance().EXPLOREBM_PARAM);
                            cbsObject.put("ConfirmEI", (int) EventBuilder.getDefault().get("confirm_EI_falg", 0));
                            cbsObject.put("AppInstallDdate", AppState.getInstance().getInstalledDate());
                            cbsObject.put("RatingDate", (String) EventBuilder.getNamed("RememberPassword").get("RATINGDATE", ""));
                            cbsObject.put("installedDate", AppState.getInstance().getInstalledDate());
                            cbsObject.put("loginMemPhotoProtected", (String) EventBuilder.getDefault().get("Mem_Photo_protected", "N"));
                            String listViewDemo = (String) EventBuilder.getDefault().get("ListViewDemo", "0");
                            String draftDemo = (String) EventBuilder.getDefault().get("DraftDemo", "0");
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
                            NotificationUtil.NOTIFY_COUNT = 0;
                            AppState.getInstance().TOTALUNREADCOUNT = 0;
                            Constants.WebAppsFullyLoaded = 1;
                            break;
                        }

                        //Voice and video calls
                        case "VOIP":
                        case "videoChat": {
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
                            Check_Update(getActivity(), "DASH_BOARD");
                            break;

                        case "inapp_listing":
                            ResetWebAppsFlag(0);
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
                            String appPackageName = "com." + Constants.PACKAGE_NAME;
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse("market://details?id=" + appPackageName));
                            if (AppRate.MyStartActivity(getActivity(), intent))
                                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));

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
                            String mUrl1 = (String) EventBuilder.getDefault().get("SAFETYCOMURL", "");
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
                            HomeScreen.DashBoardDirectUrl = "";
                            getActivity().finish();
                            movetoSplash();
                            break;
                        //Responding Filter
                        case "StrictFilter": {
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
                            EventBuilder.getDefault().put("REG_INCOMPLETE_PPONBOARD", "0");
                            EventBuilder.getDefault().put("REG_INCOMPLETE_TIME", "0");
                            break;
                        }

                        //---------Dashboard------------//
                        case "Dash_Assisted": {
                            ResetWebAppsFlag(0);
                            FragmentActivity assistedActivity = getActivity();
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
                            if (eventResponseJson.has("FROM_MODULE") && eventResponseJson.getString("FROM_MODULE") != null && !eventResponseJson.getString("FROM_MODULE").equals("")) {
                                dashPhotoIntent.putExtra("primeintermediate", eventResponseJson.getString("FROM_MODULE"));
                            }
                            if (eventResponseJson.has("Source") && eventResponseJson.getString("Source") != null && !eventResponseJson.getString("Source").equals("")) {
                                dashPhotoIntent.putExtra("Source", eventResponseJson.getString("Source"));
                                if (eventResponseJson.has("Frompage") && eventResponseJson.getString("Frompage") != null) {
                                    Log.d("AddPhotoScreen.Frommm", eventResponseJson.getString("Frompage"));
                                }
                                dashPhotoIntent.putExtra("Frompage", eventResponseJson.getString("Frompage"));
                            }
                            dashPhotoIntent.putExtra("AddPhotoPageSource", "SnapRowAdapter");
                            EventBuilder.getNamed("RememberPassword").put("DASHBOARD", "Y");
                            startActivity(dashPhotoIntent);
                            break;
                        }

                        case "Dash_Identity": {
                            ResetWebAppsFlag(0);
                            FragmentActivity identityActivity = getActivity();
                            Intent identityIntent = new Intent(identityActivity, TrustBadgeTabsActivity.class);
                            identityIntent.putExtra("FromPage", "Intermediate");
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
                            EventBuilder.getNamed("RememberPassword").put("DASHBOARD_HOBBIES", "Y");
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
                            EventBuilder.getNamed("RememberPassword").put("DASHBOARD_HORO", "Y");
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
                            ResetWebAppsFlag(0);
                            try {
                                if (((String) EventBuilder.getDefault().get("ACCEPTABLEMATCHFLAG", "0")).equals("1")) {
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
                                        EventBuilder.getNamed("RememberPassword").put("DASHBOARD_PP", "Y");
                                        EventBuilder.getNamed("RememberPassword").put("PROFILE_COMP_SCORE", AppState.getInstance().getMemberProfileCompleteness());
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
                            DPsintent.putExtra("editpart", 6);
                            EventBuilder.getNamed("RememberPassword").put("DASHBOARD_SIBLINGS", "Y");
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
                            EventBuilder.getDefault().put(AppState.getInstance().getMemberMatriID() + "paidwelcomebanner", true);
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
                                        Constants.constructApiUrlMap(new ApiParamsBuilder().add(1259, new String[0])));
                                ApiManager.getInstance().request(call, mListener, 1259);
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
                            if (((String) EventBuilder.getDefault().get("ACCEPTABLEMATCHFLAG", "0")).equals("1")) {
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
                            EventBuilder.getDefault().put("Mem_Mobile",Constants.getEncryptText(eventResponseJson.optString("MOBILENO")));
                            EventBuilder.getDefault().put("Mem_Email",Constants.getEncryptText(eventResponseJson.optString("EMAILID")));

                            if (Config.getInstance().isNetworkAvailable() && BaseRazorpay.getAppsWhichSupportUpi(getActivity()).size() > 0) {
                                String WebAppsAddonKey = eventResponseJson.getString("ADDONPARAM") != null ?
                                        eventResponseJson.getString("ADDONPARAM") : "";
                                AppState.getInstance().WEB_APPSA_PAYMENT_PARAMS = eventResponseJson.optString("ADDONKEY", "");
                                Call<PaymentOrder> call = RetroApiCall.generatePayTMChecksum(AppState.getInstance().getMemberMatriID() + "~" + Constants.APPVERSIONCODE,
                                        Constants.constructApiUrlMap(new ApiParamsBuilder()
                                                .add(1383, new String[]{String.valueOf(eventResponseJson.optString("PACKAGE", "0")), WebAppsAddonKey, "Razorpay"})));
                                ApiManager.getInstance().request(call, mListener, 1383);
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
                            EventBuilder.getDefault().put("REG_INCOMPLETE_PAYMENT", "0");
                            EventBuilder.getDefault().put("REG_INCOMPLETE_TIME", "0");
                            String closeActivity = eventResponseJson.optString("CloseActivity", "");
                            if (!closeActivity.equals("") && closeActivity.equals("1")) {
                                mActivityCallback.finishActivity();
                            }
                            break;
                        }

                        case "ListViewDemo":
                            EventBuilder.getDefault().put("ListViewDemo", eventResponseJson.optString("ListViewDemo", "1"));
                            break;
                        case "DraftDemo":
                            EventBuilder.getDefault().put("DraftDemo", eventResponseJson.optString("DraftDemo", "1"));
                            break;

                        case "TakeSurvey": {
                            String surveyUrl = eventResponseJson.optString("SURVEYURL", "");
                            if (!surveyUrl.equals("")) {
                                EventBuilder.getNamed("RememberPassword").save("SURVEYURL", surveyUrl);
                                FragmentActivity takeSurveyActivity = getActivity();
                                Intent takeSurveyIntent = new Intent(takeSurveyActivity, WebViewActivity.class);
                                takeSurveyIntent.putExtra("HoroUrlData", surveyUrl);
                                takeSurveyIntent.putExtra("WebViewTymlivepe", 1195);
                                startActivityForResult(takeSurveyIntent, 1368);
                                EventBuilder.getDefault().put("survey_close_" + AppState.getInstance().getMemberMatriID(), 1);
                            }
                            break;
                        }

                        case "PaymentSecondPage": {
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
                                    String networkState = Config.getInstance().getNetworkState().toString();
                                    mBinding.wvWebApps.loadUrl("javascript:connectionstatus(" + networkState + ")");
                                }
                            });
                            break;

                        case "PRIME_MAILBOX":
                            ResetWebAppsFlag(0);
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
                            int pageNo = eventResponseJson.optInt("PAGENO", 0);
                            LOADED_PAGE_FINISH = pageNo;
                        break;
                        }
                        case "WebRedirect": {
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
                            String WebAppsAddonUrl = AppState.getInstance().getWebAppsBaseUrl() + "/20/" + "{\"InApp\":1}";
                            FragmentActivity VideoContext = getActivity();
                            Intent videoIntent = new Intent(VideoContext, WebAppsActivity.class);
                            videoIntent.putExtra(Constants.KEY_REPLACE_VIDEO_FLAG,replaceVideoFlag);
                            videoIntent.putExtra(Constants.KEY_WEBAPPS_WEBVIEW_URL, WebAppsAddonUrl);
                            startActivity(videoIntent);
                            break;
                        }
                        case "VideoProfile": {
                            replaceVideoFlag = eventResponseJson.optString("ReplaceVideo","0");
                            String uplaodVideo=eventResponseJson.optString("UploadVideo","0");
                            if(uplaodVideo.equals("1"))
                                openGallery();
                            else
                                openRecordScreen();
                            break;
                        }
                        case "ReloadVideo":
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
                            profileVideoEventData = eventResponseJson.getString("ProfileVideoAdded");

                            sendPCSData();
                            break;
                        case "WEBAPP_API_ERROR":
                            ExceptionTrack.getInstance().WebappTrackLog(new NullPointerException("WebApp API error"+eventResponseJson.getString("MODULENAME")),eventResponseJson.getString("APIURL"),eventResponseJson.getString("APIPARAMS"));
                            break;
                        case "SINZY_OTP":
                            System.out.println("otpno"+eventResponseJson.getString("OTPSMSPNO"));
                            startSmsOtpReceiver(eventResponseJson.getString("OTPSMSPNO"));
                            OtpReadStatus = eventResponseJson.getString("OTPREADSTATUS");
                            break;
                        case "SINZYCLOSE_OTP":
                            System.out.println("otpno"+eventResponseJson.getString("OTPREADSTATUS"));
                            OtpReadStatus = eventResponseJson.getString("OTPREADSTATUS");
                            break;
                    }
                } catch (JSONException error) {
                    ExceptionTrack.getInstance().TrackLog(error);
                }
            }
        }
    }
}

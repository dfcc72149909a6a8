/*
 * Keeps the session in a process-wide singleton. Screens, services and receivers reach it through
 * getInstance and share its fields directly, with no locking, so whoever writes a field last wins.
 * The member getters read the preference store through a new EventBuilder on every call and never
 * cache, so a value stored elsewhere is seen at once; only batchCount and the plain fields live in
 * memory and are lost when the process ends. The photo and web-app addresses come from string
 * resources through BmAppstate's context.
 */
package com.seldenor;

import storage.EventBuilder;

/**
 * The member's session. The signed-in member's details live in the default preferences store, so
 * that they outlast the process; the rest is state that the screens share.
 */
public class AppState {
    /**
     * Created lazily by getInstance and never replaced for the life of the process.
     */
    private static AppState instance;

    public boolean autorenewclik;
    /** Privacy: the tab that updatePrivacy reaches, the member's choices and the prompts pending. */
    public com.seldenor.view.privacy.PrivacyTab.updatePrivacyOption mUpdatePrivacyOption;
    public boolean Secureconnectrefe, femalephoto_privacy, privacyPageUpdate, phonePrivacyPopUp, phonePrivacyDeviceList;
    public String Phone_ProtectedStr = "", Photo_protected = "", fms_image_url = "";
    /** Photo uploads: the copied files and the counts of the uploads in progress. */
    public java.util.ArrayList<String> photo_upload_files = new java.util.ArrayList<>();
    /**
     * The upload counters are raised and compared by the upload code. total_photo_count starts at
     * 10 and the others start at 0.
     */
    public int push_photo_upload_total_count, push_photo_upload_count, push_photo_failed_count, push_photo_removed_count, total_photo_count = 10;
    public String gal_foldername = "", UPLOAD_PHOTO_MATRIID = "", UserName, Password;
    public boolean leftmenuRefresh;
    /** The trust-badge document being uploaded. */
    public String docName = "", INVOID = "";
    /** The page that a notification tap opens. */
    public int CURRENT_PAGE_TYPE;
    /** The server's time in milliseconds, once known. */
    public String SERVER_CURRENTTIME = "";
    /**
     * In memory only: it restarts at 0 in a new process, unlike the values the getters read.
     */
    private int batchCount;
    /** The analytics dimension of the member. */
    public String dimensionValue = "";
    public boolean isAppBackground;
    /**
     * The chat socket, shared by the screens; getChatEnable returning 2 is the switch for it.
     */
    public io.socket.client.Socket mSocket;
    /** The one-time code read from the SMS, and whether the login screen waits for it. */
    public String smscode = "";
    public boolean sendotp_topage;
    public boolean receiver_timedout;
    /** The pick list that RegSearchSelectList shows, and what it lists. */
    public ListAdapter Search_Array_List_Adpter;
    public int loadType;
    /** The member's own profile, once loaded. */
    public parser.ViewProfileResponse vp_obj = new parser.ViewProfileResponse();

    /** Shared between the web-app shell, payments and photos. */
    public static final String STATUS_UPLOAD_INPROGRESS = "INPROGRESS";
    public static final String STATUS_UPLOAD_COMPLETED = "COMPLETED";
    /**
     * Static fields belong to the class rather than to the instance, so they are shared the same
     * way, also without locking.
     */
    public static String Frompage = "";
    public static boolean clrCache;
    public static android.net.Uri PhotoUri;
    public static boolean fromCamera;
    /** The member's country code, such as "IN". */
    public String CN = "";
    /** The package of a failed payment (Failure_flag 1), and how the retry was started. */
    public int Failure_flag, Package_id, faliure_click_type, removal_flag;
    public String Package_name = "", Package_duration = "";
    /** The package list that the payment pages share, as JSON. */
    public String mobPaymentPKGDetails;
    /** The device details sent to the web pages, URL-encoded. */
    public String DeviceDetail;
    /** Where an add-photo screen was opened from. */
    public String Source = "";
    public String videoProfileUploading = "";
    public int frommobverifyskip, EditProfileRefresh, MemProfilecreatedfor, MAILBOX_COUNT, TOTALUNREADCOUNT, TOTALCNTFRESHCHAT;
    public long gamoogaT2Timer;
    public boolean gamoogaSendMsg, eiacceptpromo;
    public String PermissionName = "", View_astromatch_url = "", CHATBOT_PARAM = "", EXPLOREBM_PARAM = "", WEB_APPSA_PAYMENT_PARAMS = "";

    /**
     * Synchronized so that two threads calling it first at the same time still get one instance.
     */
    public static synchronized AppState getInstance() {
        if (instance == null) instance = new AppState();
        return instance;
    }

    public String getMemberMatriID() {
        // Every getter of this kind reads the store anew. An id that has never been stored gives
        // "" rather than null.
        return (String) new EventBuilder().get("MatriId", "");
    }

    public String getMemberTokenID() {
        return (String) new EventBuilder().get("TokenId", "");
    }

    public String getMemberName() {
        return (String) new EventBuilder().get("MemberName", "");
    }

    public String getMemberGender() {
        return (String) new EventBuilder().get("Gender", "");
    }

    /** The member's figures: PHOTOAVAILABLE, PHOTOTHUMB ... */
    @SuppressWarnings("unchecked")
    public java.util.HashMap<String, Object> getMemberStats() {
        // Returns null, not an empty map, when nothing is stored. Gson reads JSON numbers into a
        // raw HashMap as Double, so a stored count comes back as, for example, 3.0 and needs a
        // cast to Number.
        String stats = (String) new EventBuilder().get("MemberStats", "");
        return stats.isEmpty() ? null : new com.google.gson.Gson().fromJson(stats, java.util.HashMap.class);
    }

    /** Where photos and documents are uploaded: the photo_domain setting. */
    public String getPhotoDomain() {
        // Needs BmAppstate.onCreate to have run, because getInstance is null before that.
        return BmAppstate.getInstance().getContext().getString(R.string.photo_domain);
    }

    /** The web app's address: the webapps_base_url setting. */
    public String getWebAppsBaseUrl() {
        return BmAppstate.getInstance().getContext().getString(R.string.webapps_base_url);
    }

    /** The push registration id of this device. */
    public String getRegId() {
        return (String) new EventBuilder().get("RegId", "");
    }

    public String getInstalledDate() {
        return (String) new EventBuilder().get("InstalledDate", "");
    }

    public int getMemberProfileCompleteness() {
        // The stored value is unboxed through the cast, so it must have been stored as an Integer;
        // a value stored as a String or a Long throws ClassCastException here.
        return (int) new EventBuilder().get("ProfileCompleteness", 0);
    }

    /** 1 when support chat goes through Freshchat. */
    public int getFreshchatflag() {
        return (int) new EventBuilder().get("Freshchatflag", 0);
    }

    /** "F" for a free member. */
    public String getMemberType() {
        return (String) new EventBuilder().get("MemberType", "");
    }

    /** Where push receipts are reported; empty turns the reports off. */
    public String getTrackingUrl() {
        return (String) new EventBuilder().get("TrackingUrl", "");
    }

    /** Pushes shown since the app last showed them. */
    public int getBatchCount() {
        return batchCount;
    }

    public void setBatchCount(int batchCount) {
        // Plain field write with no persistence and no range check.
        this.batchCount = batchCount;
    }

    /** 2 turns the chat socket on. */
    public int getChatEnable() {
        return (int) new EventBuilder().get("ChatEnable", 0);
    }
}

package com.seldenor;

import storage.EventBuilder;

/**
 * The member's session. The signed-in member's details live in the default preferences store, so
 * that they outlast the process; the rest is state that the screens share.
 */
public class AppState {
    private static AppState instance;

    public boolean autorenewclik;
    /** The page that a notification tap opens. */
    public int CURRENT_PAGE_TYPE;
    /** The server's time in milliseconds, once known. */
    public String SERVER_CURRENTTIME = "";
    private int batchCount;
    /** The analytics dimension of the member. */
    public String dimensionValue = "";
    public boolean isAppBackground;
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

    public static synchronized AppState getInstance() {
        if (instance == null) instance = new AppState();
        return instance;
    }

    public String getMemberMatriID() {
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
        this.batchCount = batchCount;
    }

    /** 2 turns the chat socket on. */
    public int getChatEnable() {
        return (int) new EventBuilder().get("ChatEnable", 0);
    }
}

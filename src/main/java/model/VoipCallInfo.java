/*
 * Mutable call record filled field by field through setters, as the tests do with id, name and
 * type before handing it to the missed-call notifier; the fields are public too.
 */
package model;

/** A call: caller id and name, picture, receiver, call room and type ("3" is video). */
public class VoipCallInfo {
    public String uId, sName, sImage, pId, rtcId, rtcSDP, callType;

    public void setuId(String uId) {
        this.uId = uId;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public void setsImage(String sImage) {
        this.sImage = sImage;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public void setRtcId(String rtcId) {
        this.rtcId = rtcId;
    }

    public void setrtcSDP(String rtcSDP) {
        this.rtcSDP = rtcSDP;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }
}

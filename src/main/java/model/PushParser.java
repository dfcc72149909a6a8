/*
 * Flat holder for a push message's data keys, named as they arrive; the int fields hold numeric
 * keys such as messagetype and landing.
 */
package model;

/** A push message's data, as the push service receives it. */
public class PushParser {
    public String senderid, receiverid, sendername, senderimage, title, message, inAppsmessage, images;
    public String webURL, lastcommunicationid, receivedate, intermediateName, profileimage, cta;
    public String primaryCTA, primaryCTAColor, secondaryCTA, secondaryCTAColor;
    public String Regid, mtongue, Password, savedsearchid, timestamp, rtcId, rtcSDP, callType;
    public int messagetype, landing, productid;
}

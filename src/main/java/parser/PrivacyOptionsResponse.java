/*
 * PRIVACYOPTION starts as an empty LinkedHashMap, so it is never null on a new instance and keeps
 * the options' order.
 */
package parser;

import java.util.LinkedHashMap;

import response.VoipUpdateResponse;

/** A privacy page's options (key -> "title~description"), the chosen one, and the video prompt. */
public class PrivacyOptionsResponse extends VoipUpdateResponse {
    public LinkedHashMap<Integer, String> PRIVACYOPTION = new LinkedHashMap<>();
    public int OPTIONSELECTED;
    public String PAYMENTWALL, VIDEOAVAILABLE, VIDEOCONTENT, VIDEOCTA;
}

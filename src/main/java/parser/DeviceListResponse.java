/*
 * Answer model listing the member's call-capable devices, each with its ids, tokens and a SELECTED
 * flag, plus the patch-through number.
 */
package parser;

import java.util.List;

import response.VoipUpdateResponse;

/** The member's devices that can take app calls, and the number calls are patched through. */
public class DeviceListResponse extends VoipUpdateResponse {
    public List<DeviceInfo> DEVICEINFOLIST;
    public String CALLPATCHINGNO;

    /** One device; SELECTED "1" takes the calls. */
    public static class DeviceInfo {
        public String APPTYPE, DEVICEID, DEVICENAMENAME, REGID, SELECTED, VOIPTOKEN, WEBVIEWVERSION;
    }
}

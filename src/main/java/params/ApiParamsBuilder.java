/*
 * Maps a request to its parameter names through a fixed table and pairs them with the given values
 * in order; encodeId is a separate Base64 helper.
 */
package params;

import android.util.Base64;

import com.seldenor.common.RequestTypeNew;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns a request code and its values into the request's named parameters, in order.
 */
public class ApiParamsBuilder {
    /**
     * Keyed by boxed Integer codes, so a request given as a String or a Long finds no entry and
     * falls back to PARAM names.
     */
    private static final Map<Object, String[]> NAMES = new HashMap<>();

    static {
        NAMES.put(1111, new String[]{"PAYMENTPAGE", "OTHERPAYSOURCE"});
        NAMES.put(1219, new String[]{"TRACKTYPE", "TRACKDATA", "OFFERCODE"});
        NAMES.put(1383, new String[]{"PACKAGE", "ADDONKEY", "GATEWAY"});
        NAMES.put(1277, new String[]{"ACTION", "PAGE"});
        NAMES.put(2020, new String[]{"ACTION", "PAGE"});
        NAMES.put(1278, new String[]{"ACTION", "PRIVACY", "PAGE"});
        NAMES.put(2021, new String[]{"ACTION", "PRIVACY", "PAGE"});
        NAMES.put(1335, new String[]{"PAGETYPE", "LOGINID"});
        NAMES.put(1336, new String[]{"PAGETYPE", "LOGINID", "OTP"});
        NAMES.put(1337, new String[]{"PAGETYPE", "LOGINID"});
        NAMES.put(1340, new String[]{"AUTORENEWAL"});
        NAMES.put(1346, new String[]{"MATRIID", "MESSAGETYPE", "SENDERID", "RECEIVEDTIME", "OPERATOR", "ACTION"});
        NAMES.put(RequestTypeNew.GET_TRUST_BADGES_NEW, new String[]{"LANDING"});
    }

    /** request: the request's code, or its name such as "requestupdate"; unnamed values are PARAM1, PARAM2 ... */
    public Map<String, String> build(Object request, String[] values) {
        String[] names = NAMES.get(request);
        // The LinkedHashMap keeps insertion order, so parameters come out in value order. For
        // example, build(1277, {"a","b","c"}) gives ACTION=a, PAGE=b, PARAM3=c, and an unknown
        // request gives PARAM1, PARAM2, PARAM3. values must not be null.
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i < values.length; i++)
            params.put(names != null && i < names.length ? names[i] : "PARAM" + (i + 1), values[i]);
        return params;
    }

    /** The encoded id that the server reads back: URL-safe Base64 of the id. */
    public static String encodeId(String id) {
        // NO_WRAP keeps it on one line, NO_PADDING drops the trailing "=", and URL_SAFE uses "-"
        // and "_"; for example, "ab" becomes "YWI".
        return Base64.encodeToString(id.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.NO_PADDING | Base64.URL_SAFE);
    }
}

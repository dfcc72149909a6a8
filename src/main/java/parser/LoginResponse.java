/*
 * Answer model carrying the status fields and message, a page type, an id and password, and the
 * matching profiles when several fit.
 */
package parser;

import java.util.List;
import java.util.Map;

import response.MessageResponse;

/** The answer to the one-time-code login calls. */
public class LoginResponse extends MessageResponse {
    public String PAGETYPE;
    public String MATRIID;
    public String PASSWORD;
    /** "PROFILEID" -> the profiles that match the entered id, e-mail or mobile number. */
    public Map<String, List<Profile>> PROFILEIDS;

    public static class Profile {
        public String MATRIID;
        public String MEMNAME;
    }
}

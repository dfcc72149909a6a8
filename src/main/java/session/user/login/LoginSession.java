/*
 * Static fields shared across screens; the strings start null and the flag starts at 0.
 */
package session.user.login;

/** The login in progress: who verified a one-time code, and with which password. */
public class LoginSession {
    public static String memberId;
    public static String password;
    public static int otpVerifiedFlag;
}

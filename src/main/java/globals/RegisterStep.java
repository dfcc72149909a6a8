/*
 * A mutable static step shared by all screens; it starts at 0.
 */
package globals;

/** How far the member got in registration (98: profile details left). */
public class RegisterStep {
    public static int PROFILE_STEP;
}

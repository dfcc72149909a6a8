/*
 * Static coordinates shared across the app; both read 0.0 until set.
 */
package location;

/** The member's last known position. */
public class LocationHolder {
    public static double latitude;
    public static double longitude;
}

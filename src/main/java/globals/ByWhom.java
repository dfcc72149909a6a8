/*
 * Defines only the default source value, 0.
 */
package globals;

/** Who opened the payment pages. */
public class ByWhom {
    public static final int DEFAULT_SOURCE = 0;
}

/*
 * Static helpers that read the signed-in member from AppState (id, gender and stats map) and look
 * up preferences through EventBuilder.
 */
package helper;

import com.seldenor.AppState;

public class Strings {

    /** Starts a version parameter: the member's id and the separator. */
    public static void appendPrefix(StringBuilder builder, String separator) {
        // With separator "_", the builder gains the member's id followed by "_".
        builder.append(AppState.getInstance().getMemberMatriID()).append(separator);
    }

    /** One of the member's figures, such as PHOTOAVAILABLE. */
    public static Object getValue(String key) {
        java.util.Map<String, Object> stats = AppState.getInstance().getMemberStats();
        // null when there is no stats map or no such key.
        return stats == null ? null : stats.get(key);
    }

    public static boolean isGender(String gender) {
        // Case is ignored; a null argument throws NullPointerException.
        return gender.equalsIgnoreCase(AppState.getInstance().getMemberGender());
    }

    /** A crash-report key: the prefix with the member's id. */
    public static String buildKey(StringBuilder prefix) {
        // Appends to the caller's builder, so prefix itself is changed.
        return prefix.append(AppState.getInstance().getMemberMatriID()).toString();
    }

    /** A value of the named preferences store. */
    public static Object getPreference(String store, String key, Object defaultValue) {
        return new storage.EventBuilder(store).get(key, defaultValue);
    }
}

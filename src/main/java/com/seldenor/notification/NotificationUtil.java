/*
 * A push is listed only if its source is GCM_NOTIFICATION and its type is not CALL: type 79 from
 * source 1 gives false, and type 5 from source 1 gives true.
 */
package com.seldenor.notification;

/** Which pushes go to the in-app notification list. */
public class NotificationUtil {
    public static final int GCM_NOTIFICATION = 1;
    /** Unread in-app notifications. */
    public static int NOTIFY_COUNT;
    /** Calls are not listed. */
    private static final int CALL = 79;

    public static boolean checknotification(int messageType, int source) {
        return source == GCM_NOTIFICATION && messageType != CALL;
    }
}

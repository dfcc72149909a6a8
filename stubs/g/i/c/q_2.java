// Stand-in for an obfuscated library name: g.i.c.q_2 is NotificationManagerCompat; g_4 is the
// platform manager.
package g.i.c;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class q_2 {
    private final NotificationManagerCompat manager;
    public final NotificationManager g_4;

    public q_2(Context context) {
        manager = NotificationManagerCompat.from(context);
        g_4 = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static q_2 b(Context context) {
        return new q_2(context);
    }

    public boolean a() {
        return manager.areNotificationsEnabled();
    }

    @SuppressWarnings("MissingPermission")
    public void c(int id, Notification notification) {
        manager.notify(id, notification);
    }

    public void createNotificationChannel(NotificationChannel channel) {
        manager.createNotificationChannel(channel);
    }
}

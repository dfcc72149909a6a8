// Stand-in for an obfuscated library name: androidx.core.app.y is NotificationCompat.Builder. The
// fields stand for the builder's own (B the notification's icon, e/f title and text, g the tap
// intent, x the custom view, n/o/p the progress) and build() (b) applies them.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

public class y extends NotificationCompat.Builder {
    public final Notification B = new Notification();
    public CharSequence e, f;
    public PendingIntent g;
    public RemoteViews x;
    public int n, o;
    public boolean p;

    public y(Context context, String channelId) {
        super(context, channelId);
    }

    public static CharSequence c(CharSequence text) {
        return limitCharSequenceLength(text);
    }

    public y d(boolean autoCancel) {
        setAutoCancel(autoCancel);
        return this;
    }

    public y g(Bitmap icon) {
        setLargeIcon(icon);
        return this;
    }

    public y i(NotificationCompat.Style style) {
        setStyle(style);
        return this;
    }

    public Notification b() {
        setContentTitle(e);
        setContentText(f);
        setContentIntent(g);
        setCustomContentView(x);
        setProgress(n, o, p);
        if (B.icon != 0) setSmallIcon(B.icon);
        return build();
    }
}

// Stand-in for an obfuscated library name: g.i.c.l_2 is NotificationCompat.Builder. Each method
// hands on to the builder; the fields stand for the builder's own (A the notification's icon and
// flags, g the tap intent, k visibility, m style, q group, r group summary, t category, y timeout)
// and build() (b) applies them.
package g.i.c;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

public class l_2 extends NotificationCompat.Builder {
    public final Notification A = new Notification();
    public PendingIntent g;
    public int k;
    public NotificationCompat.Style m;
    public String q;
    public boolean r;
    public String t;
    public long y;

    public l_2(Context context, String channelId) {
        super(context, channelId);
    }

    public l_2 a(int icon, CharSequence title, PendingIntent intent) {
        addAction(icon, title, intent);
        return this;
    }

    public Notification b() {
        setContentIntent(g);
        setVisibility(k);
        setStyle(m);
        setGroup(q);
        setGroupSummary(r);
        setCategory(t);
        setTimeoutAfter(y);
        if (A.icon != 0) setSmallIcon(A.icon);
        if (A.deleteIntent != null) setDeleteIntent(A.deleteIntent);
        Notification notification = build();
        notification.flags |= A.flags;
        return notification;
    }

    public l_2 d(boolean autoCancel) {
        setAutoCancel(autoCancel);
        return this;
    }

    public l_2 f(PendingIntent intent) {
        g = intent;
        return this;
    }

    public l_2 g(CharSequence text) {
        setContentText(text);
        return this;
    }

    public l_2 h(CharSequence title) {
        setContentTitle(title);
        return this;
    }

    public l_2 i(int color) {
        setColor(color);
        return this;
    }

    public void j(int flag, boolean on) {
        if (on) A.flags |= flag;
        else A.flags &= ~flag;
    }

    public l_2 k(PendingIntent intent, boolean highPriority) {
        setFullScreenIntent(intent, highPriority);
        return this;
    }

    public l_2 l(String group) {
        q = group;
        return this;
    }

    public l_2 m(boolean groupSummary) {
        r = groupSummary;
        return this;
    }

    public l_2 n(Bitmap icon) {
        setLargeIcon(icon);
        return this;
    }

    public l_2 o(int priority) {
        setPriority(priority);
        return this;
    }

    public l_2 p(int icon) {
        A.icon = icon;
        return this;
    }

    public l_2 r(NotificationCompat.Style style) {
        m = style;
        return this;
    }

    public l_2 s(CharSequence ticker) {
        setTicker(ticker);
        return this;
    }
}

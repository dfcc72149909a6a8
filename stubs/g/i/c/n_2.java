// Stand-in for an obfuscated library name: g.i.c.n_2 is NotificationCompat.Style; g sets its
// builder.
package g.i.c;

import androidx.core.app.NotificationCompat;

public abstract class n_2 extends NotificationCompat.Style {
    public void g(NotificationCompat.Builder builder) {
        setBuilder(builder);
    }
}

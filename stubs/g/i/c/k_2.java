// Stand-in for an obfuscated library name: g.i.c.k_2 is NotificationCompat.BigTextStyle.
package g.i.c;

import androidx.core.app.NotificationCompat;

public class k_2 extends NotificationCompat.BigTextStyle {
    public k_2 h(CharSequence text) {
        bigText(text);
        return this;
    }
}

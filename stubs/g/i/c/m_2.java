// Stand-in for an obfuscated library name: g.i.c.m_2 is NotificationCompat.DecoratedCustomViewStyle,
// handed on to the real one.
package g.i.c;

import androidx.core.app.NotificationBuilderWithBuilderAccessor;
import androidx.core.app.NotificationCompat;

public class m_2 extends n_2 {
    private final NotificationCompat.DecoratedCustomViewStyle style = new NotificationCompat.DecoratedCustomViewStyle();

    @Override
    public void apply(NotificationBuilderWithBuilderAccessor builder) {
        style.apply(builder);
    }

    @Override
    public boolean displayCustomViewInline() {
        return true;
    }
}

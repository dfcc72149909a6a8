// Stand-in for an obfuscated library name: g.i.c.j_2 is NotificationCompat.BigPictureStyle; e is
// its picture.
package g.i.c;

import android.graphics.Bitmap;

import androidx.core.app.NotificationBuilderWithBuilderAccessor;
import androidx.core.app.NotificationCompat;

public class j_2 extends NotificationCompat.BigPictureStyle {
    public Bitmap e;

    public j_2 i(Bitmap picture) {
        e = picture;
        return this;
    }

    public j_2 j(CharSequence title) {
        setBigContentTitle(title);
        return this;
    }

    public j_2 k(CharSequence summary) {
        setSummaryText(summary);
        return this;
    }

    public void g(NotificationCompat.Builder builder) {
        setBuilder(builder);
    }

    @Override
    public void apply(NotificationBuilderWithBuilderAccessor builder) {
        bigPicture(e);
        super.apply(builder);
    }
}

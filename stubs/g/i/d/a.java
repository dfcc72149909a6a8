// Stand-in for an obfuscated library name: g.i.d.a is androidx.core.content.ContextCompat; c is
// getDrawable, a_4 its lock.
package g.i.d;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class a {
    /** The lock that ContextCompat keeps. */
    public static final Object a_4 = new Object();

    public static Drawable c(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}

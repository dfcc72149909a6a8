// Stand-in for an obfuscated library name: g.i.d.a is androidx.core.content.ContextCompat; c is
// getDrawable.
package g.i.d;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class a {
    public static Drawable c(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}

// Stand-in for an obfuscated library name: g.i.a is androidx.core.text.HtmlCompat; s is fromHtml.
package g.i;

import android.text.Spanned;

import androidx.core.text.HtmlCompat;

public class a {
    public static Spanned s(String html, int flags) {
        return HtmlCompat.fromHtml(html, flags);
    }
}

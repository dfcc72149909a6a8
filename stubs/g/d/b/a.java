// Stand-in for an obfuscated library name: g.d.b.a is androidx.browser's
// CustomTabColorSchemeParams.Builder (final, so it is held rather than extended).
package g.d.b;

import androidx.browser.customtabs.CustomTabColorSchemeParams;

public class a {
    public final CustomTabColorSchemeParams.Builder builder = new CustomTabColorSchemeParams.Builder();
}

// Stand-in for an obfuscated library name: j.h.b.g.a.a.c_2 is Play's AppUpdateOptions; c is
// defaultOptions.
package j.h.b.g.a.a;

import com.google.android.play.core.appupdate.AppUpdateOptions;

public class c_2 {
    public static AppUpdateOptions c(int updateType) {
        return AppUpdateOptions.defaultOptions(updateType);
    }
}

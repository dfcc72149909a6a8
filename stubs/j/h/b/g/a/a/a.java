// Stand-in for an obfuscated library name: j.h.b.g.a.a.a is Play's AppUpdateInfo: o is
// updateAvailability, l installStatus, and j gives the options back when that update type is allowed.
package j.h.b.g.a.a;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;

public class a {
    private final AppUpdateInfo info;

    public a(Object info) {
        this.info = (AppUpdateInfo) info;
    }

    public int o() {
        return info.updateAvailability();
    }

    public int l() {
        return info.installStatus();
    }

    public AppUpdateOptions j(AppUpdateOptions options) {
        return info.isUpdateTypeAllowed(options) ? options : null;
    }
}

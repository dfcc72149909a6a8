// Stand-in for an obfuscated library name: j.h.b.f.a is Play's AppUpdateManagerFactory (u creates
// the manager) and the manager (b is getAppUpdateInfo), handed on to the served app-update library.
package j.h.b.f;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import j.h.b.g.a.i.s_2;

public class a {
    private final AppUpdateManager manager;

    private a(AppUpdateManager manager) {
        this.manager = manager;
    }

    public static a u(Context context) {
        return new a(AppUpdateManagerFactory.create(context));
    }

    public s_2<j.h.b.g.a.a.a> b() {
        return new s_2<>(manager.getAppUpdateInfo(), j.h.b.g.a.a.a::new);
    }
}

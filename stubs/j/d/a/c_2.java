// Stand-in for an obfuscated library name: j.d.a.c_2 is Glide; h is with, and a is the request
// manager's asBitmap.
package j.d.a;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class c_2 {
    private final RequestManager manager;

    private c_2(RequestManager manager) {
        this.manager = manager;
    }

    public static c_2 h(Context context) {
        return new c_2(Glide.with(context));
    }

    public h_2<Bitmap> a() {
        return new h_2<>(manager.asBitmap());
    }
}

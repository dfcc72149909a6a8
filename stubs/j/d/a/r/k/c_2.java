// Stand-in for an obfuscated library name: j.d.a.r.k.c_2 is Glide's CustomTarget.
package j.d.a.r.k;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import j.d.a.r.l.b_2;

public abstract class c_2<T> extends CustomTarget<T> {
    public abstract void onResourceReady(T resource, b_2<? super T> transition);

    @Override
    public void onResourceReady(T resource, Transition<? super T> transition) {
        onResourceReady(resource, (b_2<? super T>) null);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}

// Stand-in for an obfuscated library name: j.d.a.r.l.b_2 is Glide's Transition.
package j.d.a.r.l;

import com.bumptech.glide.request.transition.Transition;

public interface b_2<R> extends Transition<R> {
}

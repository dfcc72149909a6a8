// Stand-in for an obfuscated library name: j.d.a.h_2 is Glide's RequestBuilder; F is load and A
// is into.
package j.d.a;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;

public class h_2<T> {
    private RequestBuilder<T> request;

    public h_2(RequestBuilder<T> request) {
        this.request = request;
    }

    public h_2<T> F(Object model) {
        request = request.load(model);
        return this;
    }

    public <Y extends Target<T>> Y A(Y target) {
        return request.into(target);
    }
}

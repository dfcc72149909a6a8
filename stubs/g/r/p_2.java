// Stand-in for an obfuscated library name: g.r.p_2 is androidx.lifecycle.MutableLiveData; h sets
// the value.
package g.r;

import androidx.lifecycle.MutableLiveData;

public class p_2<T> extends MutableLiveData<T> {
    public void h(T value) {
        setValue(value);
    }
}

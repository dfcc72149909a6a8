// Stand-in for an obfuscated library name: j.h.b.g.a.i.c_2 is Play's OnSuccessListener.
package j.h.b.g.a.i;

public interface c_2<T> {
    void onSuccess(T result);
}

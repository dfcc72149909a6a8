// Stand-in for an obfuscated library name: j.h.b.g.a.i.s_2 is Play's task implementation; a is
// addOnSuccessListener.
package j.h.b.g.a.i;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;
import java.util.function.Function;

public class s_2<T> extends e_2<T> {
    public s_2(Task<?> task, Function<Object, T> result) {
        super(task, result);
    }

    public s_2<T> a(Executor executor, final c_2<T> listener) {
        task.addOnSuccessListener(executor, value -> listener.onSuccess(result.apply(value)));
        return this;
    }
}

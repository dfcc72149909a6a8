// Stand-in for an obfuscated library name: j.h.b.g.a.i.e_2 is Play's Task.
package j.h.b.g.a.i;

import com.google.android.gms.tasks.Task;

import java.util.function.Function;

public class e_2<T> {
    protected final Task<?> task;
    protected final Function<Object, T> result;

    public e_2(Task<?> task, Function<Object, T> result) {
        this.task = task;
        this.result = result;
    }
}

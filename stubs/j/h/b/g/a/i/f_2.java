// Stand-in for an obfuscated library name: j.h.b.g.a.i.f_2 is Play's TaskExecutors; a is the main
// thread.
package j.h.b.g.a.i;

import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.Executor;

public class f_2 {
    public static final Executor a = TaskExecutors.MAIN_THREAD;
}

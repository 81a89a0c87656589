// Join: the minified name of Play Core's main-thread executor, served by the gms TaskExecutors.
package c.d.b.d.a.h;

import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.Executor;

public final class d_2 {
    public static final Executor a = TaskExecutors.MAIN_THREAD;
}

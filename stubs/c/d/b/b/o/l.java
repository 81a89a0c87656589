// Join: the minified name of com.google.android.gms.tasks.TaskExecutors.
package c.d.b.b.o;

import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.Executor;

public final class l {
    public static final Executor a = TaskExecutors.MAIN_THREAD;
}

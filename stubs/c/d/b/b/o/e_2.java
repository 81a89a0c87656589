// Join: the minified name of com.google.android.gms.tasks.OnCompleteListener; hands
// onComplete on to a(task).
package c.d.b.b.o;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public interface e_2<T> extends OnCompleteListener<T> {
    void a(j<T> task);

    @Override
    default void onComplete(Task<T> task) {
        a(j0.of(task));
    }
}

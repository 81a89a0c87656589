// Join: the minified name of com.google.android.gms.tasks.OnSuccessListener; hands onSuccess on
// to b(result).
package c.d.b.b.o;

import com.google.android.gms.tasks.OnSuccessListener;

public interface g_2<T> extends OnSuccessListener<T> {
    void b(T result);

    @Override
    default void onSuccess(T result) {
        b(result);
    }
}

// Join: the minified name of Play Core's OnSuccessListener, served here by the gms Task API of
// app-update; hands onSuccess on to b(result).
package c.d.b.d.a.h;

import com.google.android.gms.tasks.OnSuccessListener;

public interface b_2<T> extends OnSuccessListener<T> {
    void b(Object result);

    @Override
    default void onSuccess(T result) {
        b(result);
    }
}

// Join: the minified name of com.google.android.gms.tasks.OnFailureListener; hands onFailure on
// to c(e).
package c.d.b.b.o;

import com.google.android.gms.tasks.OnFailureListener;

public interface f_2 extends OnFailureListener {
    void c(Exception e);

    @Override
    default void onFailure(Exception e) {
        c(e);
    }
}

// Join: the minified name of androidx.lifecycle.Observer; hands onChanged on to a(value).
package b.p;

import androidx.lifecycle.Observer;

public interface p<T> extends Observer<T> {
    void a(T value);

    @Override
    default void onChanged(T value) {
        a(value);
    }
}

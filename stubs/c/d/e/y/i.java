// Join: the minified name of Cloud Firestore's EventListener (stand-in); hands onEvent on to a.
package c.d.e.y;

import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;

public interface i<T> extends EventListener<T> {
    void a(Object value, m error);

    @Override
    default void onEvent(T value, FirebaseFirestoreException error) {
        a(value, (m) error);
    }
}

// Join: the minified name of Cloud Firestore's ListenerRegistration (stand-in).
package c.d.e.y;

import com.google.firebase.firestore.ListenerRegistration;

public interface s extends ListenerRegistration {
}

// Join: the minified name of Cloud Firestore's FirebaseFirestoreException (stand-in).
package c.d.e.y;

import com.google.firebase.firestore.FirebaseFirestoreException;

public class m extends FirebaseFirestoreException {
    public m(String message) {
        super(message);
    }
}

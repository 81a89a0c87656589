// Join: the minified name of Cloud Firestore's DocumentSnapshot (stand-in, see FirebaseFirestore).
package c.d.e.y;

import com.google.firebase.firestore.DocumentSnapshot;

import java.util.Map;

public class h_2 extends DocumentSnapshot {
    public h_2(String id, Map<String, Object> data) {
        super(id, data);
    }
}

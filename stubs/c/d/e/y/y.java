// Join: the minified name of Cloud Firestore's QueryDocumentSnapshot (stand-in, see
// FirebaseFirestore): d is getGeoPoint, e is getId.
package c.d.e.y;

import java.util.Map;

public class y extends h_2 {
    public y(String id, Map<String, Object> data) {
        super(id, data);
    }

    public q d(String field) {
        return (q) get(field);
    }

    public String e() {
        return getId();
    }
}

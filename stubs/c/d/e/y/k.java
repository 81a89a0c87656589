// Join: the minified name of Cloud Firestore's FieldPath (stand-in): b is FieldPath.of.
package c.d.e.y;

import com.google.firebase.firestore.FieldPath;

public class k extends FieldPath {
    private k() {}

    public static FieldPath b(String... segments) {
        return FieldPath.of(segments);
    }
}

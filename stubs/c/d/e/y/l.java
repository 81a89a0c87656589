// Join: the minified name of Cloud Firestore's FieldValue (stand-in): the field a is delete(),
// the method a is arrayUnion.
package c.d.e.y;

import com.google.firebase.firestore.FieldValue;

public class l extends FieldValue {
    public static final FieldValue a = FieldValue.delete();

    private l() {}

    public static FieldValue a(Object... elements) {
        return FieldValue.arrayUnion(elements);
    }
}

// Stand-in for Cloud Firestore's QuerySnapshot, under its minified name (see FirebaseFirestore).
package c.d.e.y;

import java.util.Iterator;
import java.util.List;

public class z implements Iterable<y> {
    public final List<y> documents;

    public z(List<y> documents) {
        this.documents = documents;
    }

    @Override
    public Iterator<y> iterator() {
        return documents.iterator();
    }
}

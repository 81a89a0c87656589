// Join: the minified name of FirebaseStorage (stand-in): b is getInstance.
package c.d.e.j0;

import com.google.firebase.storage.FirebaseStorage;

public class b_2 extends FirebaseStorage {

    public static b_2 b() {
        return (b_2) FirebaseStorage.getInstance();
    }
}

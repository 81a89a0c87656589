// Join: the minified name of Cloud Firestore's SetOptions (stand-in): d is SetOptions.merge().
package c.d.e.y;

import com.google.firebase.firestore.SetOptions;

public class b0 extends SetOptions {
    public static final SetOptions d = SetOptions.merge();

    private b0() {
        super(true);
    }
}

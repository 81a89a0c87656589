// Join: the minified name of Firebase Authentication's FirebaseUser (stand-in, see FirebaseAuth).
package c.d.e.q;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class q extends FirebaseUser {
    public q(FirebaseAuth auth, String email) {
        super(auth, email);
    }
}

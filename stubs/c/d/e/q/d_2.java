// Join: the minified name of Firebase Authentication's AuthResult (stand-in): F is getUser.
package c.d.e.q;

import com.google.firebase.auth.AuthResult;

public class d_2 implements AuthResult {
    public final q user;

    public d_2(q user) {
        this.user = user;
    }

    @Override
    public q getUser() {
        return user;
    }

    public q F() {
        return user;
    }
}

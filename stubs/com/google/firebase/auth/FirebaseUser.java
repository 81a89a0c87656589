// Stand-in for Firebase Authentication's FirebaseUser (see FirebaseAuth).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public class FirebaseUser {
    final FirebaseAuth auth;
    final String email;

    FirebaseUser(FirebaseAuth auth, String email) {
        this.auth = auth;
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public boolean isEmailVerified() {
        // Read live here; Firebase's user caches this flag until reload().
        return auth.account(email).verified;
    }

    public String getUid() {
        return auth.account(email).uid;
    }

    public Task<Void> sendEmailVerification() {
        return auth.sendVerification(email);
    }
}

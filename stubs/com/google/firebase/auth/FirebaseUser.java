// Stand-in for Firebase Authentication's FirebaseUser (see FirebaseAuth): U sends the
// verification e-mail, O is the user id.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public abstract class FirebaseUser {
    final FirebaseAuth auth;
    final String email;

    protected FirebaseUser(FirebaseAuth auth, String email) {
        this.auth = auth;
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public boolean isEmailVerified() {
        return auth.account(email).verified;
    }

    public String getUid() {
        return auth.account(email).uid;
    }

    public String O() {
        return getUid();
    }

    public Task<Void> U() {
        return auth.sendVerification(email);
    }
}

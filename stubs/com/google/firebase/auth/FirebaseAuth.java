// Stand-in for Firebase Authentication (a sign-in service, not served here): accounts by e-mail
// and password kept in memory; reset and verification e-mails are recorded, not sent. An e-mail
// is verified only through verifyEmail, the user clicking the link. Sign-in refuses an empty e-mail
// or password at the call, as the service's client does.
package com.google.firebase.auth;

import android.os.SystemClock;

import com.google.android.gms.tasks.Task;
import com.google.firebase.ServerTasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    final Map<String, Account> accounts = new HashMap<>();
    /** Every e-mail sent, as "verification:<address>" or "reset:<address>". */
    public final List<String> sentEmails = new ArrayList<>();
    private FirebaseUser currentUser;

    static final class Account {
        final String password;
        final String uid;
        boolean verified;
        long lastVerificationSent = -1;

        Account(String password, String uid) {
            this.password = password;
            this.uid = uid;
        }
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        return ServerTasks.run(() -> {
            synchronized (this) {
                if (accounts.containsKey(email)) {
                    throw new Exception("The email address is already in use by another account.");
                }
                accounts.put(email, new Account(password, "uid" + accounts.size() + email.hashCode()));
                currentUser = new FirebaseUser(this, email);
                return authResult(currentUser);
            }
        });
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (email.isEmpty() || password.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return ServerTasks.run(() -> {
            synchronized (this) {
                Account account = accounts.get(email);
                if (account == null) {
                    throw new Exception("There is no user record corresponding to this identifier. The user may have been deleted.");
                }
                if (!account.password.equals(password)) {
                    throw new Exception("The password is invalid or the user does not have a password.");
                }
                currentUser = new FirebaseUser(this, email);
                return authResult(currentUser);
            }
        });
    }

    public void signOut() {
        currentUser = null;
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        return ServerTasks.run(() -> {
            synchronized (this) {
                if (!accounts.containsKey(email)) {
                    throw new Exception("There is no user record corresponding to this identifier. The user may have been deleted.");
                }
                sentEmails.add("reset:" + email);
                return null;
            }
        });
    }

    private static AuthResult authResult(FirebaseUser user) {
        return () -> user;
    }

    /** The user clicked the link of the verification e-mail. */
    public synchronized void verifyEmail(String email) {
        accounts.get(email).verified = true;
    }

    synchronized Account account(String email) {
        return accounts.get(email);
    }

    /** Refuses a second verification e-mail within a minute, as the service throttles them. */
    Task<Void> sendVerification(String email) {
        return ServerTasks.run(() -> {
            synchronized (this) {
                Account account = accounts.get(email);
                long now = SystemClock.elapsedRealtime();
                if (account.lastVerificationSent >= 0 && now - account.lastVerificationSent < 60_000) {
                    throw new Exception("We have blocked all requests from this device due to unusual activity. Try again later.");
                }
                account.lastVerificationSent = now;
                sentEmails.add("verification:" + email);
                return null;
            }
        });
    }
}

/*
 * Continues sign-up after the users/<e-mail> read: a failed read or an existing document ends the
 * attempt with a toast and a re-enabled submit button. Otherwise it writes a new profile from the
 * fragment's arguments under the same e-mail and passes itself to ProfileStoredListener, which
 * reaches the e-mail and password through it.
 */
package app.login.signup;

import android.os.Bundle;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.DocumentSnapshot;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

/**
 * Stores the data step's values as the profile of the e-mail, unless one exists.
 */
public class ProfileCheckListener implements OnCompleteListener<DocumentSnapshot> {
    public final AccountSubmitListener submitListener;
    public final String email;
    public final String password;

    public ProfileCheckListener(AccountSubmitListener listener, String email, String password) {
        this.submitListener = listener;
        this.email = email;
        this.password = password;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {
        DataFragment fragment = submitListener.fragment;
        // The exists check is reached only when the read succeeded, since the || stops at a failed
        // task, whose result would not be usable.
        if (!task.isSuccessful() || task.getResult().exists()) {
            fragment.submitButton.setEnabled(true);
            DataFragment.showMessage(fragment, task.isSuccessful() ? "An account already exist" : task.getException().getMessage());
            return;
        }
        Bundle args = fragment.requireArguments();
        Map<String, Object> profile = new HashMap<>();
        profile.put("firstName", args.getString("firstName"));
        profile.put("lastName", args.getString("lastName"));
        profile.put("date", args.getString("date"));
        // bio starts empty; argument keys that are missing are stored as null, as Bundle.getString
        // returns null for them.
        profile.put("bio", "");
        FirebaseFirestore.getInstance().collection("users").document(email).set(profile)
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new ProfileStoredListener(this));
    }
}

/*
 * Begins the account step's submit: it reads the trimmed e-mail and the untrimmed password,
 * fetches the Firestore document users/<e-mail>, and hands both values to ProfileCheckListener,
 * which runs on the main thread when the read completes.
 */
package app.login.signup;

import android.view.View;
import android.widget.EditText;

import com.google.android.gms.tasks.TaskExecutors;

import com.google.firebase.firestore.FirebaseFirestore;

/**
 * Submit of the account step: looks for a profile already stored under the e-mail.
 */
public class AccountSubmitListener implements View.OnClickListener {
    public final DataFragment fragment;
    public final EditText emailField;
    public final EditText passwordField;

    public AccountSubmitListener(DataFragment fragment, EditText emailField, EditText passwordField) {
        this.fragment = fragment;
        this.emailField = emailField;
        this.passwordField = passwordField;
    }

    @Override
    public void onClick(View v) {
        // Stays disabled until ProfileCheckListener turns it back on after a refusal or a failed
        // read, so repeated taps cannot start a second chain of writes.
        fragment.submitButton.setEnabled(false);
        String email = emailField.getText().toString().trim();
        String password = passwordField.getText().toString();
        FirebaseFirestore.getInstance().collection("users").document(email).get()
                .addOnCompleteListener(TaskExecutors.MAIN_THREAD, new ProfileCheckListener(this, email, password));
    }
}

package app.login.signup;

import android.view.View;
import android.widget.EditText;

import com.google.android.gms.tasks.TaskExecutors;

import com.google.firebase.firestore.FirebaseFirestore;

/**
 * Submit of the account step: looks for a profile already stored under the e-mail.
 */
public class DataFragment$Listener implements View.OnClickListener {
    public final DataFragment this$0;
    public final EditText emailField;
    public final EditText passwordField;

    public DataFragment$Listener(DataFragment fragment, EditText emailField, EditText passwordField) {
        this.this$0 = fragment;
        this.emailField = emailField;
        this.passwordField = passwordField;
    }

    @Override
    public void onClick(View v) {
        this$0.submitButton.setEnabled(false);
        String b = emailField.getText().toString().trim();
        String c = passwordField.getText().toString();
        FirebaseFirestore.getInstance().collection("users").document(b).get()
                .addOnCompleteListener(TaskExecutors.MAIN_THREAD, new DataFragment$Listener$CompleteListener(this, b, c));
    }
}

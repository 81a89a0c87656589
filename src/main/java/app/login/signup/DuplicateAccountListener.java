package app.login.signup;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

/**
 * Shows a message when creating the account fails.
 */
public class DuplicateAccountListener implements OnCompleteListener<AuthResult> {
    public final DataFragment fragment;

    public DuplicateAccountListener(DataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        // Any unsuccessful result shows its own cause, a duplicate account or another one.
        if (!task.isSuccessful()) {
            DataFragment.showMessage(this.fragment, task.getException().getMessage());
        }
    }
}

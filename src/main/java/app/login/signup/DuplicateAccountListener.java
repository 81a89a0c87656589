package app.login.signup;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Shows a message when creating the account fails.
 */
public class DuplicateAccountListener implements OnCompleteListener<c.d.e.q.d_2> {
    public final DataFragment fragment;

    public DuplicateAccountListener(DataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Task<c.d.e.q.d_2> task) {
        // Any unsuccessful result shows its own cause, a duplicate account or another one.
        if (!task.isSuccessful()) {
            DataFragment.showMessage(this.fragment, task.getException().getMessage());
        }
    }
}

/*
 * After account creation succeeds, sends a verification email to the new user and passes its
 * outcome to VerificationEmailListener.
 */
package app.login.signup;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

public class SignUpSuccessListener implements OnSuccessListener<AuthResult> {
    public final DataFragment fragment;

    public SignUpSuccessListener(DataFragment fragment) {
        this.fragment=fragment;

    }

    @Override
    public void onSuccess(AuthResult authResult) {
        FirebaseUser user = authResult.getUser();
        Task<Void> task = user.sendEmailVerification(); //send an email verification
        // The listener runs on the main thread because it changes the fragment's views and shows
        // toasts.
        task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new VerificationEmailListener(this.fragment, user));
    }
}

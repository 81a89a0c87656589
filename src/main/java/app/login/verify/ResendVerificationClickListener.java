/*
 * Each press sends another verification email to the stored user. The outcome is reported with a
 * short toast on the main thread: one text for success and another for any failure.
 */
package app.login.verify;

import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import com.google.firebase.auth.FirebaseUser;

import com.lorleza.findme.loginRegister.login.mainLoginActivity;

/**
 * This listener will handle pressing the "Resend verification" button.
 */
public class ResendVerificationClickListener implements View.OnClickListener{
    public final mainLoginActivity activity;
    public final FirebaseUser user;

    public ResendVerificationClickListener(mainLoginActivity activity, FirebaseUser user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        Task<Void> task = user.sendEmailVerification();
        // The callback is posted to the main thread so that the toasts are made from the UI
        // thread.
        task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                // The failure cause is never read, so every failure, whatever it is, shows the
                // same text.
                if (task.isSuccessful()) {
                    Toast.makeText(activity,"Email was resent, check your inbox/spam!" , Toast.LENGTH_SHORT).show();


                } else {
                    // verification failed to send.
                    Toast.makeText(activity,"Already sent! Try again after attempting to login or contact us!" , Toast.LENGTH_SHORT).show();


                }
            }
        });
    }
}

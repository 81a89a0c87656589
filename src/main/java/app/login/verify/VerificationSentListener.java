/*
 * When sending a verification email completes, shows a dialog titled Success! that names the
 * stored address; an unsuccessful task shows nothing.
 */
package app.login.verify;

import android.app.AlertDialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.lorleza.findme.loginRegister.login.mainLoginActivity;

public class VerificationSentListener implements OnCompleteListener<Void> {
    public final mainLoginActivity activity;
    public final String email;

    public VerificationSentListener(mainLoginActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(activity);
            // The email is concatenated as given, so a null email reads as "null" in the message.
            builder.setMessage("An email has been sent to " + this.email)
                    .setTitle("Success!");

            AlertDialog dialog = builder.create();

            dialog.show();
        }
    }
}

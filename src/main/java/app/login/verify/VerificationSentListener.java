package app.login.verify;

import android.app.AlertDialog;

import c.d.b.b.o.j;

import com.lorleza.findme.loginRegister.login.mainLoginActivity;

/**
 * Shows a confirmation naming the given address, but only on success. A failed task produces no
 * message.
 */
public class VerificationSentListener implements c.d.b.b.o.e_2<Void> {
    public final mainLoginActivity activity;
    public final String email;

    public VerificationSentListener(mainLoginActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void a(j<Void> task) {
        if (task.p()) {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(activity);
            builder.setMessage("An email has been sent to " + this.email)
                    .setTitle("Success!");

            AlertDialog dialog = builder.create();

            dialog.show();
        }
    }
}

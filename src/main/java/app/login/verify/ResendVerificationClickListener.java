package app.login.verify;

import android.view.View;
import android.widget.Toast;

import c.d.b.b.o.j;
import c.d.b.b.o.l;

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
        // Each click starts a new send for the user fixed at construction.
        j<Void> task = user.U();
        task.c(l.a, new c.d.b.b.o.e_2<Void>() {
            @Override
            public void a(j<Void> task) {
                // Every failure shows the same already-sent message; the task's exception is never
                // inspected.
                if (task.p()) {
                    Toast.makeText(activity,"Email was resent, check your inbox/spam!" , Toast.LENGTH_SHORT).show();


                } else {
                    // verification failed to send.
                    Toast.makeText(activity,"Already sent! Try again after attempting to login or contact us!" , Toast.LENGTH_SHORT).show();


                }
            }
        });
    }
}

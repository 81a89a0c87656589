package app.login;

import android.content.IntentSender;

import c.d.b.b.e.m.h_2;
import c.d.b.b.o.j;

import com.lorleza.findme.loginRegister.loginRegisterActivity;

/**
 * Listener that tries to resolve API exceptions from the task result.
 */
public class ResolvableExceptionListener implements c.d.b.b.o.e_2<c.d.b.b.i.c_2> {
    public final loginRegisterActivity activity;

    public ResolvableExceptionListener(loginRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(j<c.d.b.b.i.c_2> task) {
        try {
            // The result is never read; the call is here for the b_2 it may throw.
            c.d.b.b.i.c_2 lrc = task.m(c.d.b.b.e.m.b_2.class);
        } catch (c.d.b.b.e.m.b_2 ae) {



                // Only a status of 6 is attempted, with request code 100. A failed launch, or a
                // b_2 that is not an h_2, is dropped without notice.
                if (ae.d.e == 6) {
                    try {
                        h_2 rae = (h_2) ae;
                        rae.a(activity, 100);
                    } catch (IntentSender.SendIntentException | ClassCastException sie) {
                        //ignored
                    }
                }

        }
    }
}

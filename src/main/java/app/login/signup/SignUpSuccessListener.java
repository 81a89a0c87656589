package app.login.signup;

import c.d.b.b.o.j;
import c.d.b.b.o.l;
import c.d.e.q.q;

public class SignUpSuccessListener implements c.d.b.b.o.g_2<c.d.e.q.d_2> {
    public final DataFragment fragment;

    public SignUpSuccessListener(DataFragment fragment) {
        this.fragment=fragment;

    }

    @Override
    public void b(c.d.e.q.d_2 authResult) {
        q user = authResult.F();
        j<Void> task = user.U(); //send an email verification
        // The fragment and user are passed on so the listener can update the form once the send
        // finishes.
        task.c(l.a, new VerificationEmailListener(this.fragment, user));
    }
}

package app.login.signup;

import c.d.b.b.o.j;

/**
 * Shows a message when creating the account fails.
 */
public class DuplicateAccountListener implements c.d.b.b.o.e_2<c.d.e.q.d_2> {
    public final DataFragment fragment;

    public DuplicateAccountListener(DataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(j<c.d.e.q.d_2> task) {
        // Any unsuccessful result shows its own cause, a duplicate account or another one.
        if (!task.p()) {
            DataFragment.showMessage(this.fragment, task.k().getMessage());
        }
    }
}

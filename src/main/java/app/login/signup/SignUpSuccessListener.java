package app.login.signup;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import c.d.e.q.q;

public class SignUpSuccessListener implements OnSuccessListener<c.d.e.q.d_2> {
    public final DataFragment fragment;

    public SignUpSuccessListener(DataFragment fragment) {
        this.fragment=fragment;

    }

    @Override
    public void onSuccess(c.d.e.q.d_2 authResult) {
        q user = authResult.F();
        Task<Void> task = user.U(); //send an email verification
        // The fragment and user are passed on so the listener can update the form once the send
        // finishes.
        task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new VerificationEmailListener(this.fragment, user));
    }
}

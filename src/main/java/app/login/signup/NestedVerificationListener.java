package app.login.signup;

import com.google.android.gms.tasks.OnSuccessListener;

public class NestedVerificationListener implements OnSuccessListener<Void> {
    @Override
    public void onSuccess(Void result) {
        //no errors = success here.
        DataFragment$Listener$CompleteListener listener=outer.this$3.this$2;

        // Walks back through outer's enclosing listeners to reach the fragment and the two values
        // captured at sign-up.
        DataFragment.finishSignUp(listener.this$1.this$0, listener.val$b, listener.val$c);

    }
    public final DataFragment$Listener$CompleteListener$NestedListener$SuccessHandler outer;

    public NestedVerificationListener(DataFragment$Listener$CompleteListener$NestedListener$SuccessHandler outer) {
        this.outer = outer;
    }
}

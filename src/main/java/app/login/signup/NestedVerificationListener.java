/*
 * On a successful Void task, walks back through the chain link's stored listeners to the sign-up
 * fragment, email and password, and hands them to finishSignUp.
 */
package app.login.signup;

import com.google.android.gms.tasks.OnSuccessListener;

public class NestedVerificationListener implements OnSuccessListener<Void> {
    @Override
    public void onSuccess(Void result) {
        //no errors = success here.
        ProfileCheckListener listener=outer.profileStoredListener.profileCheckListener;

        DataFragment.finishSignUp(listener.submitListener.fragment, listener.email, listener.password);

    }
    public final SignUpChainLink outer;

    public NestedVerificationListener(SignUpChainLink outer) {
        this.outer = outer;
    }
}

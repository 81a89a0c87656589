package app.login.signup;

/**
 * The stored card's link back to the sign-up chain, for NestedVerificationListener.
 */
public class DataFragment$Listener$CompleteListener$NestedListener$SuccessHandler {
    public final DataFragment$Listener$CompleteListener$NestedListener this$3;

    public DataFragment$Listener$CompleteListener$NestedListener$SuccessHandler(DataFragment$Listener$CompleteListener$NestedListener listener) {
        this.this$3 = listener;
    }
}

package app.login.signup;

/**
 * The stored card's link back to the sign-up chain, for NestedVerificationListener.
 */
public class SignUpChainLink {
    public final ProfileStoredListener profileStoredListener;

    public SignUpChainLink(ProfileStoredListener listener) {
        this.profileStoredListener = listener;
    }
}

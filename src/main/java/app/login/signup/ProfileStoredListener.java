/*
 * After the profile write succeeds, writes cards/<e-mail> holding an empty friends map and, once
 * that succeeds, passes the chain on to NestedVerificationListener through a SignUpChainLink
 * wrapping this listener.
 */
package app.login.signup;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskExecutors;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

/**
 * Once the profile is stored, gives the user an empty card.
 */
public class ProfileStoredListener implements OnSuccessListener<Void> {
    /**
     * Kept so that later links can reach the e-mail and password held by ProfileCheckListener.
     */
    public final ProfileCheckListener profileCheckListener;

    public ProfileStoredListener(ProfileCheckListener listener) {
        this.profileCheckListener = listener;
    }

    @Override
    public void onSuccess(Void result) {
        Map<String, Object> card = new HashMap<>();
        card.put("friends", new HashMap<String, String>());
        FirebaseFirestore.getInstance().collection("cards").document(profileCheckListener.email).set(card)
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new NestedVerificationListener(new SignUpChainLink(this)));
    }
}

package app.login.signup;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskExecutors;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

/**
 * Once the profile is stored, gives the user an empty card.
 */
public class DataFragment$Listener$CompleteListener$NestedListener implements OnSuccessListener<Void> {
    public final DataFragment$Listener$CompleteListener this$2;

    public DataFragment$Listener$CompleteListener$NestedListener(DataFragment$Listener$CompleteListener listener) {
        this.this$2 = listener;
    }

    @Override
    public void onSuccess(Void result) {
        Map<String, Object> card = new HashMap<>();
        card.put("friends", new HashMap<String, String>());
        FirebaseFirestore.getInstance().collection("cards").document(this$2.val$b).set(card)
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new NestedVerificationListener(new DataFragment$Listener$CompleteListener$NestedListener$SuccessHandler(this)));
    }
}

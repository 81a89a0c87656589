package app.login.signup;

import android.os.Bundle;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.DocumentSnapshot;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

/**
 * Stores the data step's values as the profile of e-mail val$b, unless one exists.
 */
public class DataFragment$Listener$CompleteListener implements OnCompleteListener<DocumentSnapshot> {
    public final DataFragment$Listener this$1;
    public final String val$b;
    public final String val$c;

    public DataFragment$Listener$CompleteListener(DataFragment$Listener listener, String b, String c) {
        this.this$1 = listener;
        this.val$b = b;
        this.val$c = c;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {
        DataFragment fragment = this$1.this$0;
        if (!task.isSuccessful() || task.getResult().exists()) {
            fragment.submitButton.setEnabled(true);
            DataFragment.showMessage(fragment, task.isSuccessful() ? "An account already exist" : task.getException().getMessage());
            return;
        }
        Bundle args = fragment.requireArguments();
        Map<String, Object> profile = new HashMap<>();
        profile.put("firstName", args.getString("firstName"));
        profile.put("lastName", args.getString("lastName"));
        profile.put("date", args.getString("date"));
        profile.put("bio", "");
        FirebaseFirestore.getInstance().collection("users").document(val$b).set(profile)
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new DataFragment$Listener$CompleteListener$NestedListener(this));
    }
}

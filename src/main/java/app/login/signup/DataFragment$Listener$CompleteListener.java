package app.login.signup;

import android.os.Bundle;

import c.d.b.b.o.e_2;
import c.d.b.b.o.j;
import c.d.b.b.o.l;
import c.d.e.y.h_2;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

/**
 * Stores the data step's values as the profile of e-mail val$b, unless one exists.
 */
public class DataFragment$Listener$CompleteListener implements e_2<h_2> {
    public final DataFragment$Listener this$1;
    public final String val$b;
    public final String val$c;

    public DataFragment$Listener$CompleteListener(DataFragment$Listener listener, String b, String c) {
        this.this$1 = listener;
        this.val$b = b;
        this.val$c = c;
    }

    @Override
    public void a(j<h_2> task) {
        DataFragment fragment = this$1.this$0;
        if (!task.p() || task.l().a()) {
            fragment.submitButton.setEnabled(true);
            DataFragment.showMessage(fragment, task.p() ? "An account already exist" : task.k().getMessage());
            return;
        }
        Bundle args = fragment.requireArguments();
        Map<String, Object> profile = new HashMap<>();
        profile.put("firstName", args.getString("firstName"));
        profile.put("lastName", args.getString("lastName"));
        profile.put("date", args.getString("date"));
        profile.put("bio", "");
        FirebaseFirestore.b().a("users").d(val$b).d(profile)
                .g(l.a, new DataFragment$Listener$CompleteListener$NestedListener(this));
    }
}

package app.login.signup;

import c.d.b.b.o.g_2;
import c.d.b.b.o.l;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

/**
 * Once the profile is stored, gives the user an empty card.
 */
public class DataFragment$Listener$CompleteListener$NestedListener implements g_2<Void> {
    public final DataFragment$Listener$CompleteListener this$2;

    public DataFragment$Listener$CompleteListener$NestedListener(DataFragment$Listener$CompleteListener listener) {
        this.this$2 = listener;
    }

    @Override
    public void b(Void result) {
        Map<String, Object> card = new HashMap<>();
        card.put("friends", new HashMap<String, String>());
        FirebaseFirestore.b().a("cards").d(this$2.val$b).d(card)
                .g(l.a, new NestedVerificationListener(new DataFragment$Listener$CompleteListener$NestedListener$SuccessHandler(this)));
    }
}

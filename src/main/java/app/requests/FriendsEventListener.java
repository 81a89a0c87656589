package app.requests;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;

import java.util.Map;

/**
 * Snapshot listener on the cards document for the fragment's userEmail; each change rebuilds the
 * pending list from its friends map.
 */
public class FriendsEventListener implements EventListener<DocumentSnapshot> {

    public final RequestsFragment fragment;
    public final RecyclerView recyclerView;

    public FriendsEventListener(RequestsFragment fragment, RecyclerView recyclerView) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onEvent(@Nullable DocumentSnapshot doc, @Nullable FirebaseFirestoreException e) {
        assert doc != null;
        // A failed listen gives no snapshot and is skipped. The friends field is cast unchecked to
        // a map of email to status string; a missing field gives null, which updateFriendsList
        // ignores.
        if(fragment.isAdded() && doc != null) fragment.updateFriendsList((Map<String, String>) doc.get("friends"), recyclerView);
    }
}

package findme.friends;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;

import java.util.Map;
import java.util.Objects;

/**
 * Watches the card document of userEmail and loads a profile for each friends entry with status
 * "0".
 */
public class FriendSnapshotListener implements EventListener<DocumentSnapshot> {
    public final FriendsFragment owner;
    public final RecyclerView recyclerView;

    public FriendSnapshotListener(FriendsFragment owner, RecyclerView recyclerView) {
        this.owner = owner;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onEvent(DocumentSnapshot doc, FirebaseFirestoreException error) {
        if (owner.isAdded() && doc != null) {
            // error is not read: a failed listen gives no snapshot and is skipped above. A
            // document without a friends map is skipped below.
            @SuppressWarnings("unchecked") Map<String, String> friendsWithStatus = (Map<String, String>) Objects.requireNonNull(doc).get("friends");
            if (friendsWithStatus != null) {
                // Cards of users who are no longer friends are dropped; the others stay.
                owner.cards.removeIf(card -> !String.valueOf(0).equals(friendsWithStatus.get(card.userId)));
                if (recyclerView.getAdapter() != null) recyclerView.getAdapter().notifyDataSetChanged();
                for (Map.Entry<String, String> entry : friendsWithStatus.entrySet()) {
                    //Check if person is a friend of yours (status code for friends is 0)
                    if (entry.getValue().compareTo(String.valueOf(0)) == 0) {
                        String userId = entry.getKey();
                        // The adapter is created only on the first friend entry; with none, the
                        // list keeps no adapter.
                        if (recyclerView.getAdapter() == null) {
                            recyclerView.setAdapter(new FriendsAdapter(owner.cards));
                        }
                        Task<DocumentSnapshot> friendTask = owner.db.collection("users").document(userId).get();
                        friendTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new FriendPhotoLoader(owner, userId, recyclerView));
                    }
                }
            }
        }
    }
}

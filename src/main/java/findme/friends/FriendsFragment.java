/*
 * Shows the current user's friends as a list or grid of cards. onCreate reads the column count and
 * the user's email from the arguments. onCreateView picks the layout manager and starts a
 * Firestore snapshot listener on cards/<userEmail>, whose FriendSnapshotListener fills the shared
 * cards list. onDestroyView removes that listener. The listener and loader classes reach db,
 * storage and cards directly, so the list outlives each view and is trimmed again on each
 * snapshot.
 */
package findme.friends;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.firestore.ListenerRegistration;

import com.google.firebase.firestore.FirebaseFirestore;
import com.lorleza.findme.R;

import java.util.ArrayList;
import java.util.List;

public class FriendsFragment extends Fragment {
    public final List<FriendCard> cards = new ArrayList<>();
    public final FirebaseFirestore db = FirebaseFirestore.getInstance();
    public final FirebaseStorage storage = FirebaseStorage.getInstance();
    /**
     * Stays 2 when there are no arguments; a value of 1 or less gives a single-column list.
     */
    public int columnCount = 2;
    public String userEmail;
    public ListenerRegistration registration;

    public FriendsFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt returns 0 when the key is absent, and the check below then picks a
            // LinearLayoutManager.
            columnCount = getArguments().getInt("column-count");
            userEmail = getArguments().getString("userEmail");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friends_list, container, false);
        // When the inflated root is not a RecyclerView, no listener is registered and the view is
        // returned unchanged.
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            if (columnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));
            }
            // The registration is kept so that onDestroyView can detach the listener.
            registration = db.collection("cards").document(userEmail).addSnapshotListener(new FriendSnapshotListener(this, recyclerView));
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (registration != null) {
            registration.remove();
        }
    }
}

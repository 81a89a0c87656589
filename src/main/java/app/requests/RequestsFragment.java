/*
 * Shows the pending requests addressed to the user named in the arguments. While its view exists,
 * it listens to that user's cards document. Each snapshot goes through FriendsEventListener to
 * updateFriendsList, which prunes the list and, for each email marked "2", fetches the users
 * document and then the photo; those callbacks add the row. The requests list is owned here and
 * handed to the adapter, and the listener registration is removed in onDestroyView.
 */
package app.requests;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.storage.FirebaseStorage;
import com.lorleza.findme.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A fragment representing a list of Items.
 */
public class RequestsFragment extends Fragment {

    /**
     * A value of 1 or less gives a single column; a larger value gives a grid with that many
     * columns.
     */
    public int columnCount = 2;
    public final List<RequestItem> requests = new ArrayList<>();
    public String userEmail;
    public final FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    public final FirebaseStorage storage = FirebaseStorage.getInstance();
    public ListenerRegistration cardsListener;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public RequestsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, columnCount keeps its default of 2 and userEmail stays null.
        if (getArguments() != null) {
            // A missing "column-count" key reads as 0, which gives the single-column layout.
            columnCount = getArguments().getInt("column-count");
            userEmail = getArguments().getString("userEmail");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_requests_list, container, false);

        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            if (columnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));
            }
            // The listener is registered only when the inflated view is itself a RecyclerView.
            // userEmail must have come in the arguments, since it names the document.
            cardsListener = firestore
                .collection("cards")
                .document(userEmail)
                .addSnapshotListener(new FriendsEventListener(this, recyclerView));
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The registration is null when the view was not a RecyclerView, so the removal is
        // guarded; removing it stops snapshots from reaching a view that is gone.
        if (cardsListener != null) {
            cardsListener.remove();
        }
    }

    void updateFriendsList(Map<String, String> friends, RecyclerView recyclerView) {
        if (friends == null) {
            return;
        }
        // Requests no longer pending are dropped; the others stay.
        requests.removeIf(request -> !String.valueOf(2).equals(friends.get(request.requesterEmail)));
        if (recyclerView.getAdapter() != null) recyclerView.getAdapter().notifyDataSetChanged();
        // Every "2" entry is fetched again, including ones already listed, and the equality check
        // in the photo callbacks keeps those out. Rows for new requests appear one by one as their
        // photos or fallbacks arrive.
        for (Map.Entry<String, String> entry : friends.entrySet()) {
            if (entry.getValue().compareTo(String.valueOf(2)) == 0) {
                String email = entry.getKey();
                // The adapter is created the first time a snapshot has a "2" entry. Until then the
                // list has no adapter, and the notify above is skipped.
                if (recyclerView.getAdapter() == null) {
                    recyclerView.setAdapter(new RequestsAdapter(requests));
                }

                firestore
                    .collection("users")
                    .document(email)
                    .get()
                    .addOnSuccessListener(new UserProfileListener(this, email, recyclerView));
            }
        }
    }
}

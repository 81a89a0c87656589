/*
 * Shows the request list in a RecyclerView and makes the Firestore writes behind accepting and
 * rejecting. The constructor keeps a reference to the list it is given: the fragment's snapshot
 * and photo callbacks add to and remove from it, and the row click listeners remove from it, each
 * change followed by a notify call here. Each bound row gets an open-card, an accept and a reject
 * listener.
 */
package app.requests;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import app.common.android.util.AppUtils;

import com.google.firebase.firestore.FieldValue;

import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.firestore.FieldPath;
import com.google.firebase.firestore.FirebaseFirestore;
import com.lorleza.findme.R;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link RequestItem}
 */
public class RequestsAdapter extends RecyclerView.Adapter<RequestsAdapter.ViewHolder> {

    public final List<RequestItem> items;
    public final FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    /**
     * Set from the parent in onCreateViewHolder, so it stays null until the first row is created.
     * OpenCardClickListener casts it to the activity that hosts the list.
     */
    public Context context;

    public RequestsAdapter(List<RequestItem> items) {
        this.items = items;
    }

    /**
     * Writes the status of other into the friends map of the cards document for user. When become
     * is true it stores "0"; otherwise it stores FieldValue.delete() in the same field. The write is started but
     * never awaited, and failures are not handled.
     */
    public static void updateFriendship(RequestsAdapter adapter, String other,
                                         String user, boolean become) {
        FieldPath friendPath;
        if (become) {
            friendPath = FieldPath.of("friends", other);
            // update needs the cards document of user to exist already; this code does not create
            // it.
            adapter.firestore
                    .collection("cards")
                    .document(user)
                    .update(friendPath, String.valueOf(0));
        } else {
            friendPath = FieldPath.of("friends", other);
            adapter.firestore
                    .collection("cards")
                    .document(user)
                    .update(friendPath, FieldValue.delete());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        RequestItem item = items.get(position);
        // The photo is a Bitmap the item already holds, so Glide only crops it to a circle here
        // and fetches nothing.
        AppUtils.glideWith(holder.itemView).load(items.get(position).photo)
                .apply(RequestOptions.circleCropTransform())
                .into(holder.profileImage);
        holder.usernameView.setText(items.get(position).displayName);

        // Listeners are replaced on every bind because holders are reused for other rows. The
        // bound position is used only by the open-card listener; accept and reject read the
        // holder's current position at click time.
        holder.itemView.setOnClickListener(new OpenCardClickListener(this, position));
        holder.acceptButton.setOnClickListener(new AcceptClickListener(this, holder, position));
        holder.rejectButton.setOnClickListener(new RejectClickListener(this, holder, position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_requests, parent, false);
        // Reassigned on every call, so it always ends up holding the RecyclerView's context.
        context = parent.getContext();
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final View itemView;
        public final ImageView profileImage;
        public final TextView usernameView;
        public final Button acceptButton;
        public final Button rejectButton;

        public ViewHolder(View view) {
            super(view);
            itemView = view;
            profileImage = view.findViewById(R.id.profile_pic_friends);
            usernameView = view.findViewById(R.id.username_friends);
            acceptButton = view.findViewById(R.id.accept_request_button);
            rejectButton = view.findViewById(R.id.reject_request_button);
        }

        @NonNull
        @Override
        public String toString() {
            return super.toString() + " '" + usernameView.getText() + "'";
        }
    }
}

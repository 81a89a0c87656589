/*
 * Feeds the shared list of FriendCard entries to a RecyclerView. Each row shows the photo cropped
 * to a circle and the display name. Tapping the row opens that user's card, and the block and
 * unfriend buttons have their own click listeners. The two static helpers are the writes those
 * listeners make: setFriendStatus stores a status number as a string under friends.<email> in
 * cards/<userId>, and deleteFriendEntry removes that key. The context saved when rows are created
 * is what the listeners cast to the activity.
 */
package findme.friends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import app.common.android.util.AppUtils;

import com.google.firebase.firestore.FieldPath;
import com.google.firebase.firestore.FieldValue;

import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.firestore.FirebaseFirestore;
import com.lorleza.findme.R;

import java.util.List;

public class FriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final FirebaseFirestore db = FirebaseFirestore.getInstance();
    public final List<FriendCard> cards;
    /**
     * Null until the first row is created; the click listeners cast it to userCardActivity.
     */
    public Context context;

    public FriendsAdapter(List<FriendCard> cards) {
        this.cards = cards;
    }

    /**
     * The status is stored as its decimal string, so -1 becomes "-1", which is the form the
     * snapshot listener compares against.
     */
    public static void setFriendStatus(FriendsAdapter adapter, String email, String userId, int status) {
        //Set the (other person's) status of friend to user
        adapter.db.collection("cards").document(userId).update(FieldPath.of("friends", email), String.valueOf(status));
    }

    /**
     * Writes FieldValue.delete() to friends.<email> in cards/<userId>. The map key comes first and the document
     * second.
     */
    public static void deleteFriendEntry(FriendsAdapter adapter, String email, String userId) {
        //Unfriend them by deleting their entry in the friends list
        adapter.db.collection("cards").document(userId).update(FieldPath.of("friends", email), FieldValue.delete());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_friends, parent, false);
        // Taken from the RecyclerView passed in as parent, and overwritten for each new row.
        context = parent.getContext();
        return new FriendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FriendViewHolder friendViewHolder = (FriendViewHolder) holder;
        FriendCard card = cards.get(position);
        // The card already holds a Bitmap, so Glide only crops and displays it here.
        AppUtils.glideWith(friendViewHolder.itemView).load(cards.get(position).photo).apply(RequestOptions.circleCropTransform()).into(friendViewHolder.profilePic);
        friendViewHolder.username.setText(cards.get(position).displayName);
        // Unlike the button listeners, this one reads the card at the position captured here, not
        // the holder's current position.
        friendViewHolder.itemView.setOnClickListener(new OpenCardClickListener(this, position));
        friendViewHolder.blockButton.setOnClickListener(new BlockClickListener(this, friendViewHolder, position));
        friendViewHolder.unfriendButton.setOnClickListener(new UnfriendClickListener(this, friendViewHolder, position));
    }

    @Override
    public int getItemCount() {
        // Counted straight from the shared list, so every change to it needs a matching notify
        // call.
        return cards.size();
    }

    /**
     * Finds the row's views once per holder, so binding only fills them in.
     */
    public static class FriendViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public final ImageView profilePic;
        public final TextView username;
        public final Button unfriendButton;
        public final Button blockButton;

        public FriendViewHolder(View view) {
            super(view);
            itemView = view;
            profilePic = itemView.findViewById(R.id.profile_pic_friends);
            username = itemView.findViewById(R.id.username_friends);
            unfriendButton = itemView.findViewById(R.id.unfriend_button);
            blockButton = itemView.findViewById(R.id.block_button);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + username.getText() + "'";
        }
    }
}

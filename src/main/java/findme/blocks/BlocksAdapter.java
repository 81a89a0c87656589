/*
 * Feeds the shared list of BlockCard entries to a RecyclerView. Each row shows the photo cropped
 * to a circle, the display name and an unblock button handled by UnblockClickListener. The list is
 * the same object the fragment and its loaders append to, so they announce their insertions on
 * this adapter themselves. deleteFriendEntry is the write used to unblock: it removes one key from
 * a friends map in the Firestore cards collection.
 */
package findme.blocks;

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

public class BlocksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final FirebaseFirestore db = FirebaseFirestore.getInstance();
    /**
     * The instance passed to the constructor; rows added elsewhere appear only after a matching
     * notify call.
     */
    public final List<BlockCard> cards;
    public ViewGroup parent;

    public BlocksAdapter(List<BlockCard> cards) {
        this.cards = cards;
    }

    /**
     * Writes FieldValue.delete() to friends.<email> in cards/<userId>. The first argument is the map key and the
     * second names the document.
     */
    public static void deleteFriendEntry(BlocksAdapter adapter, String email, String userId) {
        //Unfriend them by deleting their entry in the friends list
        adapter.db.collection("cards").document(userId).update(FieldPath.of("friends", email), FieldValue.delete());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_blocks, parent, false);
        // Overwritten each time a row is created, so it holds the parent of the latest one.
        this.parent = parent;
        return new BlockViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BlockViewHolder blockViewHolder = (BlockViewHolder) holder;
        BlockCard card = cards.get(position);
        // The card already holds a Bitmap, so Glide only crops and displays it here, with no
        // download.
        AppUtils.glideWith(blockViewHolder.itemView).load(cards.get(position).photo).apply(RequestOptions.circleCropTransform()).into(blockViewHolder.profilePic);
        blockViewHolder.usernameView.setText(cards.get(position).displayName);
        // A new listener is attached on every bind; it gets the bound position but reads the
        // holder's current position when clicked.
        blockViewHolder.unblockButton.setOnClickListener(new UnblockClickListener(this, blockViewHolder, position));
    }

    @Override
    public int getItemCount() {
        // Counted straight from the shared list, so its size must change only together with a
        // notify call.
        return cards.size();
    }

    /**
     * Finds the row's views once per holder, so binding only fills them in.
     */
    public static class BlockViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public final ImageView profilePic;
        public final TextView usernameView;
        public final Button unblockButton;

        public BlockViewHolder(View view) {
            super(view);
            itemView = view;
            profilePic = itemView.findViewById(R.id.profile_pic_friends);
            usernameView = itemView.findViewById(R.id.username_friends);
            unblockButton = itemView.findViewById(R.id.unblock_button);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + usernameView.getText() + "'";
        }
    }
}

package findme.friends;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorleza.findme.card.userCardActivity;

/**
 * Deletes the friends entry on both sides: the friend's key in the activity user's card and the
 * user's key in the friend's card.
 */
public class UnfriendClickListener implements View.OnClickListener {
    public final FriendsAdapter adapter;
    public final FriendsAdapter.FriendViewHolder holder;
    public final int position;

    public UnfriendClickListener(FriendsAdapter adapter, FriendsAdapter.FriendViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The row's position now, not the one it was bound at: rows above may have gone since,
        // and a row already removed has none.
        int position = holder.getAdapterPosition();
        holder.unfriendButton.setEnabled(false);
        if (adapter.getItemCount() > 0 && position != RecyclerView.NO_POSITION) {
            //Remove both friends from friend list
            FriendsAdapter.deleteFriendEntry(adapter, ((userCardActivity) adapter.context).userEmail, adapter.cards.get(position).userId);
            FriendsAdapter.deleteFriendEntry(adapter, adapter.cards.get(position).userId, ((userCardActivity) adapter.context).userEmail);
            // The card is removed at once; the writes are not awaited.
            adapter.cards.remove(position);
            //Delete friend display
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, adapter.getItemCount());
        }
        holder.unfriendButton.setEnabled(true);
    }
}

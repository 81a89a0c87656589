package findme.friends;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorleza.findme.card.userCardActivity;

/**
 * Writes "-2" under the activity user's key in the friend's card and "-1" under the friend's key
 * in the user's card. The "-1" entry is what the blocks list shows.
 */
public class BlockClickListener implements View.OnClickListener {
    public final FriendsAdapter adapter;
    public final FriendsAdapter.FriendViewHolder holder;
    public final int position;

    public BlockClickListener(FriendsAdapter adapter, FriendsAdapter.FriendViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The row's position now, not the one it was bound at: rows above may have gone since,
        // and a row already removed has none.
        int position = holder.getAdapterPosition();
        holder.blockButton.setEnabled(false);
        if (adapter.getItemCount() > 0 && position != RecyclerView.NO_POSITION) {
            //Set the status of current user to 'blocked' (-2 and their status to -1)
            FriendsAdapter.setFriendStatus(adapter, ((userCardActivity) adapter.context).userEmail, adapter.cards.get(position).userId, -2);
            FriendsAdapter.setFriendStatus(adapter, adapter.cards.get(position).userId, ((userCardActivity) adapter.context).userEmail, -1);
            // The card is removed at once; the writes are not awaited.
            adapter.cards.remove(position);
            //Delete friend display
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, adapter.getItemCount());
        }
        holder.blockButton.setEnabled(true);
    }
}

package findme.blocks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Unblocks the card at the row's position: it deletes the friends entry on both sides, then drops
 * the card.
 */
public class UnblockClickListener implements View.OnClickListener {
    public final BlocksAdapter adapter;
    public final BlocksAdapter.BlockViewHolder holder;
    public final int position;

    public UnblockClickListener(BlocksAdapter adapter, BlocksAdapter.BlockViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The row's position now, not the one it was bound at: rows above may have gone since,
        // and a row already removed has none.
        int position = holder.getAdapterPosition();
        if (adapter.getItemCount() > 0 && position != RecyclerView.NO_POSITION) {
            holder.unblockButton.setEnabled(false);
            //Remove both friends from friend list
            BlocksAdapter.deleteFriendEntry(adapter, adapter.cards.get(position).userId, adapter.cards.get(position).email);
            BlocksAdapter.deleteFriendEntry(adapter, adapter.cards.get(position).email, adapter.cards.get(position).userId);
            // The card is removed right after the writes are issued, without waiting for them to
            // finish.
            adapter.cards.remove(position);
            //Delete friend display
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, adapter.getItemCount());
            holder.unblockButton.setEnabled(true);
        }
    }
}

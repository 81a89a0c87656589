package findme.blocks;

import android.view.View;

/**
 * Unblocks the card at the bound position: it deletes the friends entry on both sides, then drops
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
        if (adapter.getItemCount() > 0) {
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

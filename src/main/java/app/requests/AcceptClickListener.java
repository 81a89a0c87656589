/*
 * Handles the accept button of one request row: it reads the row's current position and writes
 * both people into each other's friends map through RequestsAdapter.updateFriendship. It then
 * drops the row from the list the adapter shares with the fragment and notifies the RecyclerView.
 */
package app.requests;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class AcceptClickListener implements View.OnClickListener {

    public final RequestsAdapter adapter;
    public final RequestsAdapter.ViewHolder holder;
    public final int position;

    public AcceptClickListener(RequestsAdapter adapter, RequestsAdapter.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The row's position now, not the one it was bound at: rows above may have gone since,
        // and a row already removed has none.
        int position = holder.getAdapterPosition();
        holder.acceptButton.setEnabled(false);
        if (adapter.getItemCount() > 0 && position != RecyclerView.NO_POSITION) {
            // Both directions are written: first the requester's entry in the owner's card, then
            // the owner's entry in the requester's card.
            RequestsAdapter.updateFriendship(adapter, adapter.items.get(position).requesterEmail,
                    adapter.items.get(position).ownerEmail, true);
            RequestsAdapter.updateFriendship(adapter, adapter.items.get(position).ownerEmail,
                    adapter.items.get(position).requesterEmail, true);
            // The row goes as soon as both writes have started, without waiting for them to
            // finish. Rows from position onward are then rebound so their listeners match the
            // shortened list.
            adapter.items.remove(position);
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, adapter.getItemCount());
        }
        holder.acceptButton.setEnabled(true);
    }
}

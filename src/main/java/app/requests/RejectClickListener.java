package app.requests;

import android.view.View;

/**
 * Rejects a request: both users' cards get the become-false update, then the row is removed from
 * the list.
 */
public class RejectClickListener implements View.OnClickListener {

    public final RequestsAdapter adapter;
    public final RequestsAdapter.ViewHolder holder;
    public final int position;

    public RejectClickListener(RequestsAdapter adapter, RequestsAdapter.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        holder.rejectButton.setEnabled(false);
        if (adapter.getItemCount() > 0) {
            // Called in both directions, so each user's card gets the same update for the other's
            // email.
            RequestsAdapter.updateFriendship(adapter, adapter.items.get(position).requesterEmail,
                    adapter.items.get(position).ownerEmail, false);
            RequestsAdapter.updateFriendship(adapter, adapter.items.get(position).ownerEmail,
                    adapter.items.get(position).requesterEmail, false);
            adapter.items.remove(position);
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, adapter.getItemCount());
        }
        // updateFriendship only starts the writes and does not wait, so the button is enabled
        // again before they finish.
        holder.rejectButton.setEnabled(true);
    }
}

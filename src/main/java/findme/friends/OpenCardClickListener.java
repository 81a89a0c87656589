/*
 * Opens a tapped friend's card. It casts the adapter's context to userCardActivity, stores the
 * friend's userId as the selected email, and asks the activity to load a card built from that id
 * alone.
 */
package findme.friends;

import android.view.View;

import card.ui.CardData;

import com.lorleza.findme.card.userCardActivity;

public class OpenCardClickListener implements View.OnClickListener {
    public final FriendsAdapter adapter;
    public final int position;

    public OpenCardClickListener(FriendsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        userCardActivity currentActivity = (userCardActivity) adapter.context;
        // Uses the position captured at bind time, not the row's current one.
        currentActivity.selectedUserEmail = adapter.cards.get(position).userId;
        currentActivity.loadUserCard(new CardData(currentActivity.selectedUserEmail, null, null, null, null, null, null), currentActivity.selectedUserEmail, true);
    }
}

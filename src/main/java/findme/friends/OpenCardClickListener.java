package findme.friends;

import android.view.View;

import card.ui.CardData;

import com.lorleza.findme.card.userCardActivity;

/**
 * Opens the tapped friend's card in the hosting activity. adapter.context must be a
 * userCardActivity, or the cast throws ClassCastException.
 */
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
        currentActivity.cardUserId = adapter.cards.get(position).userId;
        currentActivity.showCard(new CardData(currentActivity.cardUserId, null, null, null, null, null, null), currentActivity.cardUserId, true);
    }
}

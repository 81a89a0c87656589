package app.requests;

import android.view.View;

import card.ui.CardData;

import com.lorleza.findme.card.userCardActivity;

/**
 * Opens the requester's card; the adapter's context must be a userCardActivity or the cast throws
 * ClassCastException.
 */
public class OpenCardClickListener implements View.OnClickListener {

    public final RequestsAdapter adapter;
    public final int position;

    public OpenCardClickListener(RequestsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        userCardActivity activity = (userCardActivity) adapter.context;
        // Here we override the selected card email, since the current user is not selected
        // so that we can see the other user's card and not our card
        activity.selectedUserEmail = adapter.items.get(position).requesterEmail;
        // Only the email is filled in; every other card field is passed as null.
        CardData userCardData = new CardData(activity.selectedUserEmail, null, null, null, null, null, null);
        activity.loadUserCard(userCardData, activity.selectedUserEmail,false);
    }
}

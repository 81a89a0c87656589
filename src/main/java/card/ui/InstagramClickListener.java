/*
 * Click handler for the Instagram icon: it fades the icon, disables it, and asks the activity to
 * open the Instagram link for this card.
 */
package card.ui;

import android.view.View;

import com.lorleza.findme.card.userCardActivity;

public class InstagramClickListener implements View.OnClickListener {

    public final userCardActivity activity;
    public final CardData card;

    public InstagramClickListener(userCardActivity activity,
                                   CardData card) {
        this.activity = activity;
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        if (activity.instagramIcon.isEnabled()) {
            userCardActivity.fadeView(activity,
                    activity, activity.instagramIcon,
                    View.VISIBLE);
        }
        // The icon is disabled on every click, so the fade runs only on the first click until
        // something re-enables it.
        activity.instagramIcon.setEnabled(false);
        // Only the second flag is set, which selects Instagram; the other two stay null.
        activity.openSocialLink(null, true,
                null, card);
    }
}

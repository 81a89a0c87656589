/*
 * Click handler for the Facebook icon: it fades the icon, disables it, and asks the activity to
 * open the Facebook link for this card.
 */
package card.ui;

import android.view.View;

import com.lorleza.findme.card.userCardActivity;

public class FacebookClickListener implements View.OnClickListener {

    public final userCardActivity activity;
    public final CardData card;

    public FacebookClickListener(userCardActivity activity,
                                  CardData card) {
        this.activity = activity;
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        if (activity.facebookIcon.isEnabled()) {
            userCardActivity.fadeView(activity,
                    activity, activity.facebookIcon,
                    View.VISIBLE);
        }
        // The icon is disabled on every click, so the fade runs only on the first click until
        // something re-enables it.
        activity.facebookIcon.setEnabled(false);
        // Only the third flag is set, which selects Facebook; the other two stay null.
        activity.openSocialLink(null, null,
                true, card);
    }
}

/*
 * Click handler for the Snapchat icon: it fades the icon, disables it, and asks the activity to
 * open the Snapchat link for this card.
 */
package card.ui;

import android.view.View;

import com.lorleza.findme.card.userCardActivity;

public class SnapchatClickListener implements View.OnClickListener {

    public final userCardActivity activity;
    public final CardData card;

    public SnapchatClickListener(userCardActivity activity,
                                 CardData card) {
        this.activity = activity;
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        if (activity.snapchatIcon.isEnabled()) {
            userCardActivity.fadeView(activity,
                    activity, activity.snapchatIcon,
                    View.VISIBLE);
        }
        // The icon is disabled on every click, so the fade runs only on the first click until
        // something re-enables it.
        activity.snapchatIcon.setEnabled(false);
        // Only the first flag is set, which selects Snapchat; the other two stay null.
        activity.openSocialLink(true, null,
                null, card);
    }
}

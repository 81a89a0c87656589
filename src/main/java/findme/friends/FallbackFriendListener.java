/*
 * Handles a failed download-URL lookup for a friend's profile photo by adding that friend's card
 * with a bundled image, so the friend still shows in the list. It shares the fragment's cards list
 * with FriendImageTarget and, like it, skips a card that is already present.
 */
package findme.friends;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.gms.tasks.OnFailureListener;

public class FallbackFriendListener implements OnFailureListener {
    public final FriendPhotoLoader owner;
    public final String firstName;
    public final String lastName;

    public FallbackFriendListener(FriendPhotoLoader owner, String firstName, String lastName) {
        this.owner = owner;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    @Override
    public void onFailure(Exception e) {
        Context context = owner.owner.getContext();
        // When owner.getContext() returns null, this failure adds no card.
        if (context != null) {
            Resources resources = context.getResources();
            //Use a bundled image when the photo can't be downloaded
            Bitmap photo = BitmapFactory.decodeResource(resources, 2131231007);
            FriendCard card = new FriendCard(owner.userId, firstName + " " + lastName, photo);
            // FriendCard.equals compares only userId, so a friend already added by either path is
            // not added again.
            if (!owner.owner.cards.contains(card)) {
                owner.owner.cards.add(card);
                owner.recyclerView.getAdapter().notifyItemInserted(owner.owner.cards.size() - 1);
            }
        }
    }
}

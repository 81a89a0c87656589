/*
 * Receives the bitmap that Glide decodes for a friend's profile photo and adds a FriendCard for it
 * to the fragment's shared list. It reaches the user id, the list and the RecyclerView through the
 * owner chain of handler, loader and fragment.
 */
package findme.friends;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class FriendImageTarget extends CustomTarget<Bitmap> {
    public final FriendUrlHandler owner;

    public FriendImageTarget(FriendUrlHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onResourceReady(Bitmap photo, Transition<? super Bitmap> transition) {
        FriendCard card = new FriendCard(owner.owner.userId, owner.firstName + " " + owner.lastName, photo);
        if (!owner.owner.owner.cards.contains(card)) {
            owner.owner.owner.cards.add(card);
            // Announces the insertion at the last index, which is where add just put the card.
            owner.owner.recyclerView.getAdapter().notifyItemInserted(owner.owner.owner.cards.size() - 1);
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {}
}

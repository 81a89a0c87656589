/*
 * Receives the bitmap that Glide decodes for a blocked user's profile photo and adds a BlockCard
 * for it to the fragment's shared cards list. It reaches the names, the user id, the fragment's
 * userEmail and the RecyclerView through the owner chain of handler, loader and fragment.
 */
package findme.blocks;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class BlockImageTarget extends CustomTarget<Bitmap> {
    public final BlockUrlHandler owner;

    public BlockImageTarget(BlockUrlHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onResourceReady(Bitmap photo, Transition<? super Bitmap> transition) {
        BlockCard card = new BlockCard(owner.owner.owner.userEmail, owner.owner.userId, owner.firstName + " " + owner.lastName, photo);
        // The contains check uses BlockCard.equals, so a repeated load for the same user adds no
        // second row.
        if (!owner.owner.owner.cards.contains(card)) {
            owner.owner.owner.cards.add(card);
            owner.owner.recyclerView.getAdapter().notifyItemInserted(owner.owner.owner.cards.size() - 1);
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {}
}

package findme.blocks;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Receives the decoded profile photo and adds the card for the blocked user.
 */
public class BlockImageTarget extends c.c.a.q.h.c_2 {
    public final BlockUrlHandler owner;

    public BlockImageTarget(BlockUrlHandler owner) {
        this.owner = owner;
    }

    @Override
    public void b(Object resource, c.c.a.q.i.d_2 transition) {
        Bitmap photo = (Bitmap) resource;
        BlockCard card = new BlockCard(owner.owner.owner.userEmail, owner.owner.userId, owner.firstName + " " + owner.lastName, photo);
        // Same duplicate check as the fallback path, so the first card added for a user is kept.
        if (!owner.owner.owner.cards.contains(card)) {
            owner.owner.owner.cards.add(card);
            owner.owner.recyclerView.getAdapter().notifyItemInserted(owner.owner.owner.cards.size() - 1);
        }
    }

    @Override
    public void f(Drawable placeholder) {}
}

package findme.friends;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Receives the decoded profile photo and adds the friend's card.
 */
public class FriendImageTarget extends c.c.a.q.h.c_2 {
    public final FriendUrlHandler owner;

    public FriendImageTarget(FriendUrlHandler owner) {
        this.owner = owner;
    }

    @Override
    public void b(Object resource, c.c.a.q.i.d_2 transition) {
        Bitmap photo = (Bitmap) resource;
        FriendCard card = new FriendCard(owner.owner.userId, owner.firstName + " " + owner.lastName, photo);
        // Same user ID check as the fallback path, so the first card added is kept.
        if (!owner.owner.owner.cards.contains(card)) {
            owner.owner.owner.cards.add(card);
            owner.owner.recyclerView.getAdapter().notifyItemInserted(owner.owner.owner.cards.size() - 1);
        }
    }

    @Override
    public void f(Drawable placeholder) {}
}

/*
 * Holds one blocked user's list entry: an email, a user id, a display name and a photo bitmap that
 * can be replaced.
 */
package findme.blocks;

import android.graphics.Bitmap;

public class BlockCard {
    public final String email;
    public final String userId;
    public final String displayName;
    public Bitmap photo;

    public BlockCard(String email, String userId, String displayName, Bitmap photo) {
        this.email = email;
        this.userId = userId;
        this.displayName = displayName;
        this.photo = photo;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof BlockCard) {
            BlockCard card = (BlockCard) obj;
            // Name and photo are ignored here, so a second card for the same user id and email
            // counts as a duplicate.
            return card.userId.equals(this.userId) && card.email.equals(this.email);
        }
        return false;
    }
}

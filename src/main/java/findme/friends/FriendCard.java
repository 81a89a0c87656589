/*
 * Holds one friend's list entry: a user id, a display name and a photo bitmap that can be
 * replaced.
 */
package findme.friends;

import android.graphics.Bitmap;

public class FriendCard {
    public final String userId;
    public final String displayName;
    public Bitmap photo;

    public FriendCard(String userId, String displayName, Bitmap photo) {
        this.userId = userId;
        this.displayName = displayName;
        this.photo = photo;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof FriendCard) {
            FriendCard friend = (FriendCard) obj;
            // Only userId counts, so a card with a new name or photo still matches the old one.
            return friend.userId.equals(userId);
        }
        return false;
    }
}

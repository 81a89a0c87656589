/*
 * Mutable card record for one user, whose storagePrefix becomes the storage path of that user's
 * profile photo and is read by CardLoadListener.
 */
package card.ui;

public class CardData {

    public String userId;
    public String storagePrefix = "profile_photos/";

    public String displayName;
    public String firstName;
    public String lastName;
    public String bio;
    public String location;
    public String facebookHandle;
    public String instagramHandle;
    public String snapchatHandle;

    public CardData(String userId, String displayName, String bio,
                    String facebookHandle, String instagramHandle,
                    String snapchatHandle, String location) {
        this.userId = userId;
        // Appends userId to the default prefix, so userId "u1" gives "profile_photos/u1", and a
        // null userId gives "profile_photos/null".
        this.storagePrefix += this.userId;
        // Only userId is taken from the arguments; the other text fields start as null until a
        // loader fills them.
        this.displayName = null;
        this.bio = null;
        this.location = null;
        this.facebookHandle = null;
        this.instagramHandle = null;
        this.snapchatHandle = null;
    }
}

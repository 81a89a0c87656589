/*
 * Holds one pending request shown in the list: whose card it belongs to, who sent it, the name to
 * show and the photo.
 */
package app.requests;

import android.graphics.Bitmap;

public class RequestItem {
    public final String ownerEmail;
    public final String requesterEmail;
    public final String displayName;
    public Bitmap photo;

    public RequestItem(String ownerEmail, String requesterEmail, String displayName, Bitmap photo) {
        this.ownerEmail = ownerEmail;
        this.requesterEmail = requesterEmail;
        this.displayName = displayName;
        this.photo = photo;
    }

    /**
     * Two items are equal when their owner and requester emails match, whatever their name or
     * photo; the list's contains checks rely on this. Both emails of the argument must be
     * non-null.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RequestItem) {
            RequestItem que = (RequestItem) obj;
            if(que.requesterEmail.equals(this.requesterEmail) && que.ownerEmail.equals(this.ownerEmail)) {
                return true;
            }
        }
        return false;
    }
}

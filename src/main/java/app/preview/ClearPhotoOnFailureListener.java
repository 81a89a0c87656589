/*
 * Clears the fragment's photo URI when the profile photo URL lookup fails, so tapping the picture
 * opens no preview dialog.
 */
package app.preview;

import com.google.android.gms.tasks.OnFailureListener;

public class ClearPhotoOnFailureListener implements OnFailureListener {
    public final CardPreviewFragment fragment;
    public ClearPhotoOnFailureListener(CardPreviewFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onFailure(Exception e) {
        fragment.photoUri = null;
    }
}

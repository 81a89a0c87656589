package app.preview;

import c.d.b.b.o.f_2;

public class ClearPhotoOnFailureListener2 implements f_2 {
    public final CardPreviewFragment fragment;
    public ClearPhotoOnFailureListener2(CardPreviewFragment fragment) {
        this.fragment = fragment;
    }
    /**
     * With photoUri null, tapping the profile picture opens no preview.
     */
    @Override
    public void c(Exception e) {
        fragment.photoUri = null;
    }
}

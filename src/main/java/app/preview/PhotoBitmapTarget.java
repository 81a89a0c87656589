package app.preview;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class PhotoBitmapTarget extends c.c.a.q.h.c_2 {
    public final PhotoUriSuccessListener owner;
    public PhotoBitmapTarget(PhotoUriSuccessListener owner) {
        this.owner = owner;
    }

    /**
     * The result must be a Bitmap. Any other type throws ClassCastException.
     */
    @Override
    public void b(Object bitmap, c.c.a.q.i.d_2 glideAnimation) {
        Bitmap bitmap1 = (Bitmap) bitmap;
        owner.fragment.profilePic.setImageBitmap(bitmap1);
    }

    /**
     * The placeholder is ignored, so the view keeps its current image.
     */
    @Override
    public void f(Drawable placeholder) {}
}

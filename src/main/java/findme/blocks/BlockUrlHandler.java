package findme.blocks;

import maps.markers.AppGlideRequest;
import android.graphics.Bitmap;
import android.net.Uri;
import app.common.android.util.AppUtils;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Success listener of the photo URL lookup; it passes the names on to the image target that builds
 * the card.
 */
public class BlockUrlHandler implements OnSuccessListener<Uri> {
    public final BlockPhotoLoader owner;
    public final String firstName;
    public final String lastName;

    public BlockUrlHandler(BlockPhotoLoader owner, String firstName, String lastName) {
        this.owner = owner;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    @Override
    public void onSuccess(Uri photoUri) {
        // Nothing is loaded once the user has left the list.
        if (!owner.owner.isAdded()) return;
        //Load the downloaded photo as a bitmap into the card target
        AppGlideRequest<Bitmap> request = AppUtils.glideWith(owner.owner.requireActivity().getApplicationContext()).asBitmap();
        request.load(photoUri);
        request.into(new BlockImageTarget(BlockUrlHandler.this));
    }
}

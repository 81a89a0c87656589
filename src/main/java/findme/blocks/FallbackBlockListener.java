package findme.blocks;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Failure path of the photo URL lookup: the card is still added, with a bundled image instead of
 * the profile photo.
 */
public class FallbackBlockListener implements OnFailureListener {
    public final BlockPhotoLoader owner;
    public final String firstName;
    public final String lastName;

    public FallbackBlockListener(BlockPhotoLoader owner, String firstName, String lastName) {
        this.owner = owner;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    @Override
    public void onFailure(Exception e) {
        // The user may have left the list before the lookup ended; then there is nothing to add to.
        if (!owner.owner.isAdded()) return;
        Resources resources = owner.owner.requireContext().getResources();
        //Use a bundled image when the photo can't be downloaded
        Bitmap photo = BitmapFactory.decodeResource(resources, 2131231007);
        BlockCard card = new BlockCard(owner.owner.userEmail, owner.userId, firstName + " " + lastName, photo);
        // Cards are equal on user ID and email, so repeat snapshots add no duplicate.
        if (!owner.owner.cards.contains(card)) {
            owner.owner.cards.add(card);
            owner.recyclerView.getAdapter().notifyItemInserted(owner.owner.cards.size() - 1);
        }
    }
}

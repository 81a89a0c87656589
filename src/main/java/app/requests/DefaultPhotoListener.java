/*
 * Runs when the requester's photo URL cannot be obtained, and adds the request to the list with
 * the bundled default picture instead, the same way PhotoLoadTarget adds it with a fetched photo.
 */
package app.requests;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.lorleza.findme.R;

public class DefaultPhotoListener implements OnFailureListener {

    public final UserProfileListener parent;
    public final String firstName;
    public final String lastName;

    public DefaultPhotoListener(UserProfileListener parent, String firstName, String lastName) {
        this.parent = parent;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        // No photo could be fetched: fall back to the default profile picture, unless the user
        // has left the list meanwhile
        if (!parent.fragment.isAdded()) return;
        // The resource is decoded only after the isAdded check, since requireContext throws once
        // the fragment is detached.
        Resources res = parent.fragment.requireContext().getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.default_profile_pic);
        RequestItem r = new RequestItem(parent.fragment.userEmail, parent.email, firstName + " " + lastName, bitmap);
        // contains relies on RequestItem.equals, which matches on the two emails only, so a
        // request already listed from an earlier snapshot is not added twice; a new item goes in
        // at the last index.
        if (!parent.fragment.requests.contains(r)) {
            parent.fragment.requests.add(r);
            parent.recyclerView.getAdapter().notifyItemInserted(parent.fragment.requests.size() - 1);
        }
    }
}

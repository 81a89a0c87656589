/*
 * Continues loading one requester once their users document arrives: it reads the first and last
 * name, then asks Cloud Storage for the download URL of the photo stored under their email.
 * Success goes to PhotoUriSuccessListener and failure to DefaultPhotoListener, so the request is
 * listed either with its photo or with the default picture.
 */
package app.requests;

import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.Objects;

public class UserProfileListener implements OnSuccessListener<DocumentSnapshot> {

    public final RequestsFragment fragment;
    public final String email;
    public final RecyclerView recyclerView;

    public UserProfileListener(RequestsFragment fragment, String otherPersonEmail, RecyclerView recyclerView) {
        this.fragment = fragment;
        this.email = otherPersonEmail;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onSuccess(DocumentSnapshot documentSnapshot) {
        // A document lacking firstName or lastName throws NullPointerException here, before any
        // photo request is made.
        String firstName = Objects.requireNonNull(documentSnapshot.get("firstName")).toString();
        String lastName = Objects.requireNonNull(documentSnapshot.get("lastName")).toString();

        // Reference to an image file in Cloud Storage
        Task<Uri> getImageAddress = fragment.storage.getReference().child("profile_photos/" + email).getDownloadUrl();
        PhotoUriSuccessListener photoUriSuccessListener = new PhotoUriSuccessListener(this, firstName, lastName);
        getImageAddress.addOnSuccessListener(photoUriSuccessListener);
        // Exactly one of the two listeners runs for the task, so each fetched profile leads to at
        // most one add attempt.
        getImageAddress.addOnFailureListener(new DefaultPhotoListener(this, firstName, lastName));
    }
}

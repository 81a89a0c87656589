/*
 * Second step in building a blocked user's card. It takes that user's profile document, reads the
 * first and last name, and requests the Firebase Storage download URL for profile_photos/<userId>.
 * Both outcomes run on the main thread and carry the same names: success goes to BlockUrlHandler,
 * which loads the image, and failure goes to FallbackBlockListener, which uses a bundled image.
 */
package findme.blocks;

import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.Objects;

public class BlockPhotoLoader implements OnSuccessListener<DocumentSnapshot> {
    public final BlocksFragment owner;
    public final String userId;
    public final RecyclerView recyclerView;

    public BlockPhotoLoader(BlocksFragment owner, String userId, RecyclerView recyclerView) {
        this.owner = owner;
        this.userId = userId;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onSuccess(DocumentSnapshot doc) {
        //Access their name and profile photo
        String firstName = Objects.requireNonNull(doc.get("firstName")).toString();
        // requireNonNull throws when either name field is missing, so such a profile produces no
        // card.
        String lastName = Objects.requireNonNull(doc.get("lastName")).toString();
        Task<Uri> photoTask = owner.storage.getReference().child("profile_photos/" + userId).getDownloadUrl();
        photoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new BlockUrlHandler(BlockPhotoLoader.this, firstName, lastName));
        photoTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, new FallbackBlockListener(this, firstName, lastName));
    }
}

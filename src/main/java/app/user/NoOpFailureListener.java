/*
 * A failure listener that does nothing, so failed tasks end without logging or feedback; the
 * activity argument is not kept.
 */
package app.user;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.lorleza.findme.user.profileActivity;

public class NoOpFailureListener implements OnFailureListener {

    public NoOpFailureListener(profileActivity activity){
        //Failures are ignored.
    }

    @Override
    public void onFailure(@NonNull Exception e) {

    }
}

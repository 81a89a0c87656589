/*
 * A success listener for profile saves that does nothing; the activity argument is ignored.
 */
package app.user;

import com.google.android.gms.tasks.OnSuccessListener;
import com.lorleza.findme.user.profileActivity;

public class SaveSuccessListener implements OnSuccessListener<Void> {

    public SaveSuccessListener(profileActivity activity){
    }

    @Override
    public void onSuccess(Void unused) {

    }
}

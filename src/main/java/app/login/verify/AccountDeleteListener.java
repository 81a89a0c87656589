package app.login.verify;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.UploadTask;
import com.google.firebase.auth.FirebaseUser;

import com.lorleza.findme.loginRegister.login.mainLoginActivity;

import java.io.File;

/**
 * Deletes the given file from the files directory, then hands the user
 * to showWelcomeAndOpenMaps and finishes the activity.
 */
public class AccountDeleteListener implements OnSuccessListener<UploadTask.TaskSnapshot> {
    public final mainLoginActivity activity;
    public final FirebaseUser user;
    public final String fileName;

    public AccountDeleteListener(mainLoginActivity activity,String fileName, FirebaseUser user) {
        this.activity = activity;
        this.fileName=fileName;
        this.user = user;
    }


    @Override
    public void onSuccess(UploadTask.TaskSnapshot result) {
        File path = activity.getFilesDir();
        File checkFile = new File(path,this.fileName); //get the file
        //delete it
        checkFile.delete();
        // The delete result is ignored, so the welcome step runs even if the file was absent or
        // could not be removed.
        activity.showWelcomeAndOpenMaps(this.user);
        // Finishes only after handing the user on.
        activity.finish();
    }
}

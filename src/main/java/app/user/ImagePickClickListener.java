package app.user;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.common.android.util.MediaUtils;

import com.lorleza.findme.user.profileActivity;

/**
 * Opens the photo picker, but only when read access to storage is already granted.
 */
public class ImagePickClickListener implements View.OnClickListener {

    public final profileActivity activity;

    public ImagePickClickListener(profileActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        //Request access to external storage for photo upload
        activity.getPermissionsForProfile();

        // If read access is still missing, this click does nothing more and the user must click
        // again. The picker only reads, so write access is not needed for it.
        if ((ContextCompat.checkSelfPermission(activity.getApplicationContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED)) {

            //Call photo picker intent
            Intent intent = MediaUtils.getPickImageIntent(activity.getApplicationContext());
            // Request code 2 identifies this pick in the activity's result handling.
            activity.startActivityForResult(intent, 2);

        }

    }
}

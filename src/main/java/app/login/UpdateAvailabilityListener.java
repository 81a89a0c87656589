/*
 * Handles the result of a Play Core update check. An allowed flexible update starts the update
 * flow on the activity's appUpdateManager. An update that has already downloaded asks the activity
 * for its update snackbar, and anything else is logged.
 */
package app.login;

import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import com.lorleza.findme.loginRegister.loginRegisterActivity;

public final class UpdateAvailabilityListener implements OnSuccessListener<AppUpdateInfo> {
    public final loginRegisterActivity activity;


    public UpdateAvailabilityListener(loginRegisterActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onSuccess(AppUpdateInfo info) {
        // Both checks must pass to start the flow with request code 11. Otherwise an
        // installStatus() of DOWNLOADED goes to showUpdateSnackbar, and any other value is only
        // logged.
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            try {
                // Request code 11 marks this flow's result when it comes back to the activity.
                activity.appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity, 11);
            } catch (IntentSender.SendIntentException e) {
                // A failed launch is only printed; no retry follows and the user is not told.
                e.printStackTrace();
            }
        } else if (info.installStatus() == InstallStatus.DOWNLOADED) {
            activity.showUpdateSnackbar();
        } else {
            Log.e("update_", "checkForAppUpdateAvailability: " + info.installStatus());
        }
    }
}

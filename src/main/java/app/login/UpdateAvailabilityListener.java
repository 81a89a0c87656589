package app.login;

import android.content.IntentSender;
import android.util.Log;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;

import com.lorleza.findme.loginRegister.loginRegisterActivity;

public final class UpdateAvailabilityListener implements c.d.b.d.a.h.b_2 {
    public final loginRegisterActivity activity;


    public UpdateAvailabilityListener(loginRegisterActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void b(Object result) {
        AppUpdateInfo info = (AppUpdateInfo) result;
        // Both checks must pass to start the flow with request code 11. Otherwise an l() of 11
        // goes to showUpdateSnackbar, and any other value is only logged.
        if (info.updateAvailability() == 2 && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            try {
                activity.appUpdateManager.startUpdateFlowForResult(info, 0, activity, 11);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else if (info.installStatus() == 11) {
            activity.showUpdateSnackbar();
        } else {
            Log.e("update_", "checkForAppUpdateAvailability: " + info.installStatus());
        }
    }
}

/*
 * Receives an AppUpdateInfo from an update query and, when the download has already finished, lets
 * the activity offer the install through showUpdateSnackbar.
 */
package app.login;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.InstallStatus;
import com.lorleza.findme.loginRegister.loginRegisterActivity;

public final class UpdateDownloadedListener implements OnSuccessListener<AppUpdateInfo> {
    public final loginRegisterActivity activity;

    public UpdateDownloadedListener(loginRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(AppUpdateInfo info) {
        // Only a result whose installStatus() is DOWNLOADED reaches showUpdateSnackbar; every other value is
        // ignored.
        if (info.installStatus() == InstallStatus.DOWNLOADED) {
            // No update flow is started here, so this only surfaces updates that were already
            // downloaded.
            activity.showUpdateSnackbar();
        }
    }
}

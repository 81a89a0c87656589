package app.login;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.lorleza.findme.loginRegister.loginRegisterActivity;

public final class UpdateDownloadedListener implements c.d.b.d.a.h.b_2 {
    public final loginRegisterActivity activity;

    public UpdateDownloadedListener(loginRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void b(Object result) {
        AppUpdateInfo info = (AppUpdateInfo) result;
        // Only a result whose l() value is 11 reaches showUpdateSnackbar; every other value is
        // ignored.
        if (info.installStatus() == 11) {
            activity.showUpdateSnackbar();
        }
    }
}

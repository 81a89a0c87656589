package app.login;

import com.lorleza.findme.loginRegister.loginRegisterActivity;

public final class UpdateDownloadedListener implements c.d.b.d.a.h.b_2 {
    public final loginRegisterActivity activity;

    public UpdateDownloadedListener(loginRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void b(Object result) {
        c.d.b.d.a.a.a_2 info = (c.d.b.d.a.a.a_2) result;
        // Only a result whose l() value is 11 reaches onUpdateDownloaded; every other value is
        // ignored.
        if (info.l() == 11) {
            activity.onUpdateDownloaded();
        }
    }
}

package app.login;

import android.content.IntentSender;
import android.util.Log;

import com.lorleza.findme.loginRegister.loginRegisterActivity;

public final class UpdateAvailabilityListener implements c.d.b.d.a.h.b_2 {
    public final loginRegisterActivity activity;


    public UpdateAvailabilityListener(loginRegisterActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void b(Object result) {
        c.d.b.d.a.a.a_2 info = (c.d.b.d.a.a.a_2) result;
        // Both checks must pass to start the flow with request code 11. Otherwise an l() of 11
        // goes to onUpdateDownloaded, and any other value is only logged.
        if (info.o() == 2 && info.j(c.d.b.d.a.a.c_2.c(0)) != null) {
            try {
                activity.appUpdateManager.d(info, 0, activity, 11);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else if (info.l() == 11) {
            activity.onUpdateDownloaded();
        } else {
            Log.e("update_", "checkForAppUpdateAvailability: " + info.l());
        }
    }
}

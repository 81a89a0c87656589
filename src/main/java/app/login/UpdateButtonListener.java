/*
 * On a click, asks the activity's appUpdateManager to complete the downloaded update; while that
 * manager is null the click does nothing.
 */
package app.login;

import android.view.View;

import com.lorleza.findme.loginRegister.loginRegisterActivity;

public final class UpdateButtonListener implements View.OnClickListener {
    public final loginRegisterActivity activity;

    public UpdateButtonListener(loginRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        if (activity.appUpdateManager != null) {
            activity.appUpdateManager.completeUpdate();

        }
    }
}

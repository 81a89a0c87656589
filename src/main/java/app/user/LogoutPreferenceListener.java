/*
 * Logs the user out when a settings preference is clicked. It wipes the app's named preferences
 * file and restarts at the login and register screen in a fresh task.
 */
package app.user;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.Preference;

import com.lorleza.findme.R;
import com.lorleza.findme.loginRegister.loginRegisterActivity;
import com.lorleza.findme.user.settingsActivity;

public class LogoutPreferenceListener implements Preference.OnPreferenceClickListener {

    public final com.lorleza.findme.user.SettingsFragment settings;

    public LogoutPreferenceListener(com.lorleza.findme.user.SettingsFragment settings){
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // requireContext throws IllegalStateException when the fragment is detached, which ends
        // the click before anything is cleared.
        settings.requireContext();
        SharedPreferences prefs2 =
                settings.requireContext().getSharedPreferences(
                        settings.getString(
                                R.string.PREFERENCE_FILE), 0);
        // clear removes every key in the file, not only login data, and apply writes the change in
        // the background.
        prefs2.edit().clear().apply();
        Intent intent1 = new Intent(settings.requireContext(),
                loginRegisterActivity.class);
        // NEW_TASK combined with CLEAR_TASK removes all existing activities, so Back cannot return
        // to the logged-in screens.
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        settings.startActivity(intent1);
        return false;
    }
}

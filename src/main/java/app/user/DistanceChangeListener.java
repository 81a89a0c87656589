/*
 * Handles changes to the distance seek bar. Values of 100 or more are rounded down to a multiple
 * of 10, and the result is shown on the bar and saved under the distance key.
 */
package app.user;

import android.content.SharedPreferences;

import androidx.preference.Preference;
import androidx.preference.SeekBarPreference;

import com.lorleza.findme.user.settingsActivity;

public class DistanceChangeListener implements Preference.OnPreferenceChangeListener {

    public final SeekBarPreference preference;
    public final SharedPreferences.Editor editor;

    public DistanceChangeListener(
            com.lorleza.findme.user.SettingsFragment settings,
            SeekBarPreference distancePreference,
            SharedPreferences.Editor preferenceEditor){
        preference = distancePreference;
        editor = preferenceEditor;
    }

    @Override
    public boolean onPreferenceChange(Preference preference1, Object newValue) {
        // Example: 157 / 10 gives 15 by integer division, which becomes 150. Values under 100,
        // such as 57, pass through unchanged.
        if(Integer.parseInt(String.valueOf(newValue)) >= 100){
            newValue = Integer.parseInt(Integer.valueOf(
                    Integer.parseInt(newValue.toString()) /
                            10).toString()) * 10;
        }
        preference.setValue(
                Integer.parseInt(newValue.toString()));
        editor.putInt(
                "distance",
                Integer.parseInt(newValue.toString()));
        editor.apply();
        // Returning false stops the preference library from storing the raw newValue itself,
        // because the rounded value is already set and saved above.
        return false;
    }
}

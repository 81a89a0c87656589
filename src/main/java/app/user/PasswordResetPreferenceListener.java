/*
 * Sends a password reset email to the address held by the settings activity when the reset
 * preference is clicked. A confirmation dialog is shown if the send succeeds. The preference stays
 * disabled while the send is pending, which blocks repeated clicks from sending several emails.
 */
package app.user;

import android.app.AlertDialog;

import androidx.preference.Preference;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.FirebaseAuth;
import com.lorleza.findme.user.settingsActivity;

public class PasswordResetPreferenceListener implements Preference.OnPreferenceClickListener {

    public final com.lorleza.findme.user.SettingsFragment settings;
    public final Preference preference;

    public PasswordResetPreferenceListener(
            com.lorleza.findme.user.SettingsFragment settings,
            Preference preference){
        this.settings = settings;
        this.preference = preference;
    }

    @Override
    public boolean onPreferenceClick(Preference preference1) {
        // Paired with setEnabled(true), which runs when the send ends, whether it succeeded or
        // failed, so that a failed send can be tried again.
        preference.setEnabled(false);
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // The preference's context must be a settingsActivity, because its userEmail field
        // supplies the address.
        String email = ((settingsActivity)preference1.getContext()).userEmail;
        Task<Void> resetTask = auth.sendPasswordResetEmail(email);
        // This listener runs on both outcomes; a failed send shows nothing and only re-enables the
        // preference.
        OnCompleteListener<Void> resetSucceeded = new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if(task.isSuccessful()){
                    // When getActivity() returns null, no dialog is shown but setEnabled(true) still runs.
                    if (settings.getActivity() != null) {
                        AlertDialog.Builder builder =
                                new AlertDialog.Builder(settings.getActivity());
                        builder.setMessage(
                                "An email has been sent to " +
                                        email)
                                .setTitle("Success!");
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                }
                preference.setEnabled(true);
            }
        };
        // The listener is registered on the main thread because both the dialog and setEnabled
        // touch views.
        resetTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, resetSucceeded);
        // Returning false reports the click as unhandled, so the preference's own click handling
        // can still run.
        return false;
    }
}

/*
 * Shows an Error! alert with the text Try again later when sending a bug report fails. The
 * settings fragment and dialog are reached through the report context's chain of holders.
 */
package app.user;

import com.google.android.gms.tasks.OnFailureListener;
import com.lorleza.findme.user.settingsActivity;
import com.lorleza.findme.user.SettingsFragment.ReportContext;

public class ReportFailureListener implements OnFailureListener {

    public final ReportContext holder;

    public ReportFailureListener(ReportContext localHolder){
        holder = localHolder;
    }

    @Override
    public void onFailure(Exception e) {
        com.lorleza.findme.user.SettingsFragment.showAlert(
                holder.clickContext.clickListener.reportOptions.settings,
                holder.clickContext.clickListener.dialog,
                "Try again later",
                "Error!");
    }
}

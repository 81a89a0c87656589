/*
 * Shows a Success! alert with the text Bug reported once a bug report is stored. It reaches the
 * same settings fragment and dialog through the report context chain.
 */
package app.user;

import com.google.android.gms.tasks.OnSuccessListener;
import com.lorleza.findme.user.settingsActivity;
import com.lorleza.findme.user.SettingsFragment.ReportContext;

public class ReportSuccessListener implements OnSuccessListener<Void> {

    public final ReportContext holder;

    public ReportSuccessListener(ReportContext localHolder){
        holder = localHolder;
    }

    @Override
    public void onSuccess(Void unused) {
        com.lorleza.findme.user.SettingsFragment.showAlert(
                holder.clickContext.clickListener.reportOptions.settings,
                holder.clickContext.clickListener.dialog,
                "Bug reported",
                "Success!");
    }
}

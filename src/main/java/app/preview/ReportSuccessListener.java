package app.preview;

import android.app.AlertDialog;
import android.app.Dialog;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Success handler for the report write made after the reports document is created. It closes the
 * report dialog, re-enabling the report button through its cancel listener, and shows the same
 * success alert as the direct path.
 */
public class ReportSuccessListener implements OnSuccessListener<Void> {
    public final Dialog dialog;
    public final CardPreviewFragment fragment;
    public ReportSuccessListener(Dialog dialog, CardPreviewFragment fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Void aVoid) {
        //noinspection UnusedAssignment
        aVoid = (Void) aVoid;
        dialog.cancel();
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setMessage("User reported").setTitle("SUCCESS");
        builder.create().show();
    }
}

/*
 * Failure handler for the retried report write. It closes the report dialog, which re-enables the
 * fragment's report button through its cancel listener, and shows an error alert.
 */
package app.preview;

import android.app.AlertDialog;
import android.app.Dialog;

import com.google.android.gms.tasks.OnFailureListener;

public class ReportErrorListener implements OnFailureListener {
    public final Dialog dialog;
    public final CardPreviewFragment fragment;
    public ReportErrorListener(Dialog dialog, CardPreviewFragment fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Exception e) {
        dialog.cancel();
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setMessage("Try again later").setTitle("ERROR");
        builder.create().show();
    }
}

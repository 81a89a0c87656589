package app.preview;

import android.app.AlertDialog;
import android.app.Dialog;

import c.d.b.b.o.g_2;

/**
 * Success handler for the second report attempt. It shows the same message as a first-try success,
 * and cancel() re-enables the report button.
 */
public class ReportSuccessListener implements g_2 {
    public final Dialog dialog;
    public final CardPreviewFragment fragment;
    public ReportSuccessListener(Dialog dialog, CardPreviewFragment fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public void b(Object aVoid) {
        //noinspection UnusedAssignment
        aVoid = (Void) aVoid;
        dialog.cancel();
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setMessage("User reported").setTitle("SUCCESS");
        builder.create().show();
    }
}

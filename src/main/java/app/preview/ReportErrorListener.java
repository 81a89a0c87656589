package app.preview;

import android.app.AlertDialog;
import android.app.Dialog;

import c.d.b.b.o.f_2;

/**
 * Error handler for the second report attempt. cancel() also re-enables the report button through
 * the fragment's cancel listener.
 */
public class ReportErrorListener implements f_2 {
    public final Dialog dialog;
    public final CardPreviewFragment fragment;
    public ReportErrorListener(Dialog dialog, CardPreviewFragment fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public void c(Exception e) {
        dialog.cancel();
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setMessage("Try again later").setTitle("ERROR");
        builder.create().show();
    }
}

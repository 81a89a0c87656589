/*
 * Builds the settings screen from the preferences XML and wires each entry. The distance value
 * lives in the app's own preference file, the one mapsActivity reads, and DistanceChangeListener
 * gets that file's editor. A bug report goes from the dialog of ReportOptions to
 * ReportClickListener, which merges it into bugs/<e-mail> in Firestore. The result listeners get a
 * ReportContext, through which the click context, the click listener, ReportOptions, the fragment
 * and the dialog can all be reached for showAlert.
 */
package com.lorleza.findme.user;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SeekBarPreference;

import app.user.DistanceChangeListener;
import app.user.LogoutPreferenceListener;
import app.user.PasswordResetPreferenceListener;
import app.user.ReportFailureListener;
import app.user.ReportSuccessListener;

import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.lorleza.findme.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings screen: distance limit, password reset, log out, bug report and the web pages.
 */
public class SettingsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences, rootKey);
        SharedPreferences prefs = requireContext().getSharedPreferences(getString(R.string.PREFERENCE_FILE), 0);

        SeekBarPreference distance = findPreference("distance");
        // The slider starts at the stored value, or at its own value from the XML when nothing is
        // stored yet.
        distance.setValue(prefs.getInt("distance", distance.getValue()));
        distance.setOnPreferenceChangeListener(new DistanceChangeListener(this, distance, prefs.edit()));

        Preference resetPassword = findPreference("reset_password");
        resetPassword.setOnPreferenceClickListener(new PasswordResetPreferenceListener(this, resetPassword));
        findPreference("log_out").setOnPreferenceClickListener(new LogoutPreferenceListener(this));
        findPreference("report_bug").setOnPreferenceClickListener(new ReportOptions(this));

        // Each page's key is the "option" webViewActivity opens it by.
        Preference.OnPreferenceClickListener openPage = preference -> {
            startActivity(new Intent(requireContext(), webViewActivity.class).putExtra("option", preference.getKey()));
            return true;
        };
        findPreference("terms").setOnPreferenceClickListener(openPage);
        findPreference("privacy").setOnPreferenceClickListener(openPage);
        findPreference("contact").setOnPreferenceClickListener(openPage);
    }

    /** Closes the report dialog and tells the outcome. */
    public static void showAlert(SettingsFragment settings, Dialog dialog, String message, String title) {
        // The report dialog is cancelled first, and the alert is built on the activity, so
        // requireActivity throws if the fragment has been detached by the time the result arrives.
        dialog.cancel();
        new AlertDialog.Builder(settings.requireActivity()).setMessage(message).setTitle(title).create().show();
    }

    /** Opens the bug report dialog. */
    public static class ReportOptions implements Preference.OnPreferenceClickListener {
        public final SettingsFragment settings;

        public ReportOptions(SettingsFragment settings) {
            this.settings = settings;
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            // A new dialog is built on each click, with its own send listener.
            Dialog dialog = new Dialog(settings.requireActivity(), R.style.PauseDialog);
            dialog.setContentView(R.layout.dialog_bug_report);
            dialog.findViewById(R.id.submit_bug).setOnClickListener(new ReportClickListener(this, dialog));
            dialog.show();
            return true;
        }
    }

    /** Sends the report typed in the dialog. */
    public static class ReportClickListener implements View.OnClickListener {
        public final ReportOptions reportOptions;
        public final Dialog dialog;

        public ReportClickListener(ReportOptions reportOptions, Dialog dialog) {
            this.reportOptions = reportOptions;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // Disabled at once so that repeated taps on this dialog's send button don't write the
            // report more than once.
            v.setEnabled(false);
            String description = ((EditText) dialog.findViewById(R.id.bug_description)).getText().toString();
            // The holder chain is built before the write, so both result listeners see the same
            // dialog and text.
            ReportContext holder = new ReportContext(new ClickContext(this, description));
            // Requires the host activity to be settingsActivity, which holds the signed-in e-mail.
            String email = ((settingsActivity) reportOptions.settings.requireActivity()).userEmail;
            Map<String, String> report = new HashMap<>();
            report.put("reported by", email);
            report.put("description", description);
            Map<String, Object> reports = new HashMap<>();
            // arrayUnion appends the report to the document's array field only if an equal map is
            // not already there, so sending the same e-mail and text twice leaves one entry. With
            // merge, the other fields of an existing document are kept and a missing document is
            // created.
            reports.put("array", FieldValue.arrayUnion(report));
            FirebaseFirestore.getInstance().collection("bugs").document(email).set(reports, SetOptions.merge())
                    .addOnSuccessListener(new ReportSuccessListener(holder))
                    .addOnFailureListener(new ReportFailureListener(holder));
        }
    }

    /** One click on send, with the text it sent. */
    public static class ClickContext {
        public final ReportClickListener clickListener;
        public final String description;

        public ClickContext(ReportClickListener clickListener, String description) {
            this.clickListener = clickListener;
            this.description = description;
        }
    }

    /** What the report's listeners reach the dialog and the screen through. */
    public static class ReportContext {
        public final ClickContext clickContext;

        public ReportContext(ClickContext clickContext) {
            this.clickContext = clickContext;
        }
    }
}

/*
 * Exercises the settings screen through its SettingsFragment: the distance slider and the
 * preferences file it writes, password reset, log out, bug reports, and the pages opened in
 * webViewActivity. settings() launches settingsActivity for an email and returns the fragment
 * hosted in R.id.settings. prefs() opens the preferences file named by R.string.PREFERENCE_FILE,
 * where the tests check stored values.
 */
package com.lorleza.findme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.preference.SeekBarPreference;

import com.google.firebase.auth.FirebaseAuth;
import com.lorleza.findme.loginRegister.loginRegisterActivity;
import com.lorleza.findme.user.SettingsFragment;
import com.lorleza.findme.user.settingsActivity;
import com.lorleza.findme.user.webViewActivity;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() {
        AppHost.start();
    }

    static SettingsFragment settings(String email) {
        settingsActivity activity = Robolectric.buildActivity(settingsActivity.class, new Intent().putExtra("userEmail", email)).setup().get();
        AppHost.idle(50);
        return (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    static SharedPreferences prefs(SettingsFragment settings) {
        // Mode 0 is MODE_PRIVATE; the file name comes from the string resource, so this reads the
        // same file the fragment writes.
        return settings.requireContext().getSharedPreferences(settings.getString(R.string.PREFERENCE_FILE), 0);
    }

    @Test
    public void distanceIsRoundedAndStored() {
        SettingsFragment settings = settings("s1@example.com");
        SeekBarPreference distance = settings.findPreference("distance");
        // callChangeListener runs the fragment's listener as a slider move would; 157 is stored
        // and shown as 150.
        distance.callChangeListener(157);
        assertEquals(150, prefs(settings).getInt("distance", 0));
        assertEquals(150, distance.getValue());
        // 57 is kept as is, so the rounding seen with 157 does not apply to every value.
        distance.callChangeListener(57);
        assertEquals(57, prefs(settings).getInt("distance", 0));
    }

    @Test
    public void resetPasswordSendsTheEmail() {
        LoginTest.account("s2@example.com", "secret1", true);
        SettingsFragment settings = settings("s2@example.com");
        // The preference is disabled right after the tap and enabled again once the success dialog
        // is up.
        settings.findPreference("reset_password").performClick();
        assertTrue(!settings.findPreference("reset_password").isEnabled());
        AppHost.idle(100);
        // sentEmails records each sent email as a kind, a colon and the address; here it is a
        // reset for the account created above.
        assertTrue(FirebaseAuth.getInstance().sentEmails.contains("reset:s2@example.com"));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Success!", shadowOf(alert).getTitle().toString());
        assertEquals("An email has been sent to s2@example.com", shadowOf(alert).getMessage().toString());
        assertTrue(settings.findPreference("reset_password").isEnabled());
    }

    @Test
    public void logOutClearsThePreferences() {
        SettingsFragment settings = settings("s3@example.com");
        ((SeekBarPreference) settings.findPreference("distance")).callChangeListener(20);
        settings.findPreference("log_out").performClick();
        // Log out removes the distance key from the file entirely rather than resetting it to
        // another value.
        assertNull(prefs(settings).getAll().get("distance"));
        Intent welcome = shadowOf(settings.requireActivity()).getNextStartedActivity();
        assertEquals(loginRegisterActivity.class.getName(), welcome.getComponent().getClassName());
        // assertEquals on the whole flag set means the welcome intent carries exactly these two
        // flags, which clear the old task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, welcome.getFlags());
        // With the stored value gone, reopening settings shows the slider at 50.
        assertEquals("the slider forgets the old limit", 50, ((SeekBarPreference) settings("s3@example.com").findPreference("distance")).getValue());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void reportABug() {
        SettingsFragment settings = settings("s4@example.com");
        settings.findPreference("report_bug").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.bug_description)).setText("The map is empty");
        dialog.findViewById(R.id.submit_bug).performClick();
        AppHost.idle(100);
        // Bug reports go into the "array" field of a "bugs" document keyed by the reporter's
        // email; each entry is a map holding a "description".
        List<Map<String, String>> bugs = (List<Map<String, String>>) AppHost.document("bugs", "s4@example.com").get("array");
        assertEquals("The map is empty", bugs.get(0).get("description"));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Success!", shadowOf(alert).getTitle().toString());
        assertEquals("Bug reported", shadowOf(alert).getMessage().toString());
    }

    @Test
    public void pagesOpenInTheWebView() {
        SettingsFragment settings = settings("s5@example.com");
        // Each preference key, in order, pairs with the address its page must load.
        String[] expected = {"https://vendor.example/Terms%20of%20Service", "https://vendor.example/Privacy%20Policy", "https://vendor.example/#contact"};
        String[] keys = {"terms", "privacy", "contact"};
        for (int i = 0; i < keys.length; i++) {
            // Each page preference starts webViewActivity with its key in the "option" extra. That
            // started intent is then launched to see which URL the WebView loads.
            settings.findPreference(keys[i]).performClick();
            Intent page = shadowOf(settings.requireActivity()).getNextStartedActivity();
            assertEquals(keys[i], page.getStringExtra("option"));
            webViewActivity web = Robolectric.buildActivity(webViewActivity.class, page).setup().get();
            assertEquals(expected[i], shadowOf((WebView) web.findViewById(R.id.termsWebView)).getLastLoadedUrl());
        }
        // A "link_view" option carrying a javascript: scheme link loads nothing in the WebView.
        webViewActivity web = Robolectric.buildActivity(webViewActivity.class,
                new Intent().putExtra("option", "link_view").putExtra("link", "javascript:alert(1)")).setup().get();
        assertNull(shadowOf((WebView) web.findViewById(R.id.termsWebView)).getLastLoadedUrl());
    }
}

/*
 * Robolectric tests of the login screen covering input checks, sign-in results, remember-me
 * through encrypted preferences, password reset, resending the verification email and uploading a
 * picked photo on first sign-in. account() creates an auth user and then signs out, so every login
 * starts with no current user. typeAndLogin builds the activity, fills the form, taps login and
 * idles 100 ms for the auth round trip. Toasts, started intents and dialogs are read back through
 * Robolectric shadows.
 */
package com.lorleza.findme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.security.crypto.MasterKey;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;
import com.lorleza.findme.loginRegister.login.mainLoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.security.KeyStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        AppHost.start();
    }

    /**
     * Creating an account signs the new user in, so the idle lets creation finish and the sign-out
     * puts the test back to no current user.
     */
    static void account(String email, String password, boolean verified) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password);
        AppHost.idle(50);
        if (verified) {
            FirebaseAuth.getInstance().verifyEmail(email);
        }
        FirebaseAuth.getInstance().signOut();
    }

    static mainLoginActivity typeAndLogin(Intent intent, String email, String password) {
        mainLoginActivity activity = Robolectric.buildActivity(mainLoginActivity.class, intent).setup().get();
        activity.usernameInput.setText(email);
        activity.passwordInput.setText(password);
        activity.loginButton.performClick();
        AppHost.idle(100);
        return activity;
    }

    /**
     * Handles both toast kinds: a custom view holding R.id.text, or a plain text toast.
     */
    static String toastText() {
        View view = ShadowToast.getLatestToast().getView();
        return view == null ? ShadowToast.getTextOfLatestToast() : ((TextView) view.findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void formChecksEmailThenPassword() {
        mainLoginActivity activity = Robolectric.buildActivity(mainLoginActivity.class).setup().get();
        // With both fields empty, Done must not start a sign-in; the enabled username field shows
        // the form was not locked.
        activity.passwordInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue("Done on an empty form starts no sign-in", activity.usernameInput.isEnabled());
        activity.usernameInput.setText("not an address");
        assertEquals(activity.getString(R.string.invalid_username), activity.usernameInput.getError().toString());
        assertFalse(activity.loginButton.isEnabled());
        activity.usernameInput.setText("ann@example.com");
        // "  abcd1" is expected to get the invalid_password error, unlike "abcde1", which enables
        // the button below.
        activity.passwordInput.setText("  abcd1");
        assertEquals(activity.getString(R.string.invalid_password), activity.passwordInput.getError().toString());
        assertFalse(activity.loginButton.isEnabled());
        activity.passwordInput.setText("abcdefg");
        assertFalse("a digit or symbol is needed", activity.loginButton.isEnabled());
        activity.passwordInput.setText("abcde1");
        assertTrue(activity.loginButton.isEnabled());
    }

    @Test
    public void verifiedSignInGreetsAndOpensTheMap() {
        account("greet@example.com", "secret1", true);
        mainLoginActivity activity = typeAndLogin(new Intent(), "greet@example.com", "secret1");
        // The greeting uses the part of the email before the @.
        assertEquals("Welcome, greet !", toastText());
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(mapsActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("greet@example.com", map.getStringExtra("user_email"));
        // The login screen finishes after starting the map, so back does not return to it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordAndUnverifiedAccount() {
        account("wrong@example.com", "secret1", true);
        mainLoginActivity activity = typeAndLogin(new Intent(), "wrong@example.com", "secret2");
        // The auth error message is shown, and the form is enabled again for another try.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("password is invalid"));
        assertTrue(activity.loginButton.isEnabled() && activity.usernameInput.isEnabled());

        account("unverified@example.com", "secret1", false);
        activity = typeAndLogin(new Intent(), "unverified@example.com", "secret1");
        // An unverified account is signed out again, shows the resend link and opens no map.
        assertEquals("Email not verified, check your inbox/spam!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.resendEmailView.getVisibility());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rememberMeSignsInOnTheNextStart() throws Exception {
        account("remember@example.com", "secret1", true);
        mainLoginActivity activity = Robolectric.buildActivity(mainLoginActivity.class).setup().get();
        ((Switch) activity.findViewById(R.id.remember_me_switch)).setChecked(true);
        activity.usernameInput.setText("remember@example.com");
        activity.passwordInput.setText("secret1");
        activity.loginButton.performClick();
        AppHost.idle(100);

        // Signing out first shows that the next start signs in from the stored credentials rather
        // than from a live session.
        FirebaseAuth.getInstance().signOut();
        mainLoginActivity next = Robolectric.buildActivity(mainLoginActivity.class).setup().get();
        // The inputs are disabled while the automatic sign-in runs.
        assertFalse(next.usernameInput.isEnabled());
        AppHost.idle(100);
        assertEquals("remember@example.com", shadowOf(next).getNextStartedActivity().getStringExtra("user_email"));

        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore"); // reset: the stored credentials can't be read
        keyStore.load(null);
        // Without the master key the encrypted preferences can't be decrypted, so the next start
        // must fall back to an enabled, empty form.
        keyStore.deleteEntry(MasterKey.DEFAULT_MASTER_KEY_ALIAS);
        FirebaseAuth.getInstance().signOut();
        next = Robolectric.buildActivity(mainLoginActivity.class).setup().get();
        assertTrue(next.usernameInput.isEnabled());
        // Clears the stored credentials so none are left behind.
        next.encryptedPrefs.edit().clear().commit();
    }

    @Test
    public void forgotPasswordSendsTheResetEmail() {
        account("forgot@example.com", "secret1", true);
        mainLoginActivity activity = Robolectric.buildActivity(mainLoginActivity.class).setup().get();
        activity.findViewById(R.id.forgotPassword).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText email = dialog.findViewById(R.id.email_dialog_fp);
        Button send = dialog.findViewById(R.id.sendEmail_dialog_fp);
        // The dialog opens with its empty email flagged, and send stays disabled until a valid
        // address is entered.
        assertEquals("EMAIL NOT VALID", email.getError().toString());
        assertFalse(send.isEnabled());
        email.setText("forgot@example.com");
        assertTrue(send.isEnabled());
        send.performClick();
        AppHost.idle(100);
        // The recorded email "reset:<address>" shows a password-reset email went to that address.
        assertTrue(FirebaseAuth.getInstance().sentEmails.contains("reset:forgot@example.com"));
        AlertDialog success = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Success!", shadowOf(success).getTitle().toString());
        assertEquals("An email has been sent to forgot@example.com", shadowOf(success).getMessage().toString());
    }

    @Test
    public void resendLinkSendsOnceAMinute() {
        account("resend@example.com", "secret1", false);
        mainLoginActivity activity = typeAndLogin(new Intent(), "resend@example.com", "secret1");
        activity.resendEmailView.performClick();
        AppHost.idle(100);
        assertEquals("Email was resent, check your inbox/spam!", ShadowToast.getTextOfLatestToast());
        // A second tap shortly after the first is refused with the already-sent message.
        activity.resendEmailView.performClick();
        AppHost.idle(100);
        assertEquals("Already sent! Try again after attempting to login or contact us!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstSignInUploadsThePickedPhoto() throws Exception {
        account("photo@example.com", "secret1", true);
        // Built without setup, only to reach the files directory where the "image" extra's file is
        // looked up.
        mainLoginActivity probe = Robolectric.buildActivity(mainLoginActivity.class).get();
        File picture = new File(probe.getFilesDir(), "bitmap.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        mainLoginActivity activity = typeAndLogin(new Intent().putExtra("image", "bitmap.png"), "photo@example.com", "secret1");
        AppHost.idle(100);
        // The picked picture file is deleted once it has been uploaded.
        assertFalse(picture.exists());
        assertEquals("photo@example.com", shadowOf(activity).getNextStartedActivity().getStringExtra("user_email"));
        Bitmap[] uploaded = new Bitmap[1];
        FirebaseStorage.getInstance().getReference("profile_photos/photo@example.com").getDownloadUrl()
                .addOnSuccessListener(uri -> uploaded[0] = BitmapFactory.decodeFile(uri.getPath()));
        AppHost.idle(50);
        // The width of 4 shows the uploaded image is the picked 4×4 bitmap.
        assertEquals(4, uploaded[0].getWidth());
    }
}

/*
 * Drives the profile screen under Robolectric. profile() seeds a user record, an optional card of
 * social handles and a photo, opens profileActivity for that email and waits until the
 * asynchronous load has filled the screen. The tests then check four things: what was loaded, what
 * a save writes back to the "users" and "cards" documents, the storage-permission and picker path
 * for a new photo, and copying the bio on long press. Each test seeds under its own email.
 */
package com.lorleza.findme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.lorleza.findme.user.profileActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.time.Period;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() {
        AppHost.start();
    }

    /**
     * Loading is asynchronous. The helper always waits for the bio to appear, and waits for the
     * photo's click listener only when a card was seeded. Without a card, as in
     * savesTheChangedFields, only the bio is awaited.
     */
    static profileActivity profile(String email, boolean withCard) {
        AppHost.user(email, "Pia", "1990-05-20", null, null);
        if (withCard) {
            // The card holds only snapchat and facebook, so instagram stays empty on screen and
            // facebook is already in its full https form.
            FirebaseFirestore.getInstance().collection("cards").document(email).set(Map.of("snapchat", "pia.snap", "facebook", "https://facebook.com/pia"));
        }
        CardTest.photo(email);
        // The email is passed in the "userEmail" extra, and setup() takes the activity through
        // create, start and resume.
        profileActivity activity = Robolectric.buildActivity(profileActivity.class, new Intent().putExtra("userEmail", email)).setup().get();
        AppHost.await(() -> activity.bioEdit.length() > 0 && (!withCard || activity.profilePhoto.hasOnClickListeners()));
        return activity;
    }

    @Test
    public void loadsTheProfileAndTheHandles() {
        profileActivity activity = profile("p1@example.com", true);
        assertEquals("Pia Test", activity.userName.getText().toString());
        // The age is whole years from the seeded birth date to today, computed the same way as
        // here, so the expected value goes up by one on the seeded birthday each year.
        assertEquals(String.valueOf(Period.between(LocalDate.of(1990, 5, 20), LocalDate.now()).getYears()), activity.ageText.getText().toString());
        assertEquals("Pia's bio", activity.bioEdit.getText().toString());
        assertEquals("pia.snap", activity.snapchatField.getText().toString());
        // The seeded card has no instagram key, so the field shows an empty string.
        assertEquals("", activity.instagramField.getText().toString());
        // Submit stays disabled until a field differs from what was loaded; the next test shows a
        // single edit enabling it.
        assertFalse("nothing changed yet", activity.submitButton.isEnabled());
        assertTrue(activity.profilePhoto.hasOnClickListeners());
    }

    @Test
    public void savesTheChangedFields() {
        // Without a card every handle starts empty, so the save has to write the card document
        // itself.
        profileActivity activity = profile("p2@example.com", false);
        AppHost.idle(100);
        activity.instagramField.setText("pia.insta");
        assertTrue(activity.submitButton.isEnabled());
        activity.facebookField.setText("facebook.com/pia");
        // The trailing space is trimmed on save, so the users document holds "New bio".
        activity.bioEdit.setText("New bio ");
        activity.submitButton.performClick();
        AppHost.idle(200);
        Map<String, Object> card = AppHost.document("cards", "p2@example.com").getData();
        assertEquals("pia.insta", card.get("instagram"));
        assertEquals("https://facebook.com/pia", card.get("facebook"));
        assertEquals("New bio", AppHost.document("users", "p2@example.com").get("bio"));

        // A second save, after changing only snapchat, still reaches the card document.
        activity.snapchatField.setText("pia.snap2");
        activity.submitButton.performClick();
        AppHost.idle(200);
        assertEquals("pia.snap2", AppHost.document("cards", "p2@example.com").get("snapchat"));
        // The success toast uses a custom layout, so its text is read from the R.id.text view
        // rather than through getTextOfLatestToast.
        assertEquals("Successfully saved!", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void changesThePhoto() {
        profileActivity activity = profile("p3@example.com", true);
        activity.profilePhoto.performClick();
        // Tapping the photo first asks for read access to storage; granting it next stands in for
        // the user agreeing.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE); // write is never granted on newer systems
        // With read access held, the change-photo label opens the picker for a result.
        activity.changePhotoLabel.performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 12 by 12 PNG is served at the picked content URI, so the width checked at the end
        // proves the stored photo came from this pick.
        Bitmap.createBitmap(12, 12, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/picked/2");
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        AppHost.idle(100);
        assertEquals("Your profile photo was changed!", ShadowToast.getTextOfLatestToast());
        Bitmap[] uploaded = new Bitmap[1];
        // The photo is stored under "profile_photos/" plus the email; the download URL's path is
        // decoded as a local file to read back what was uploaded.
        com.google.firebase.storage.FirebaseStorage.getInstance().getReference("profile_photos/p3@example.com").getDownloadUrl()
                .addOnSuccessListener(uri -> uploaded[0] = android.graphics.BitmapFactory.decodeFile(uri.getPath()));
        AppHost.idle(50);
        assertEquals(12, uploaded[0].getWidth());
    }

    @Test
    public void longPressCopiesTheBio() {
        profileActivity activity = profile("p4@example.com", true);
        // A long press on the bio copies its loaded text to the clipboard and confirms this with a
        // toast.
        activity.bioEdit.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Pia's bio", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
    }
}

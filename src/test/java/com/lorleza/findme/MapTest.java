/*
 * Robolectric tests of the map screen covering markers for users within the distance limit, the
 * card preview opened by tapping a marker, exchange, report and block from that preview, and the
 * toolbar buttons. map() seeds three located users, gives the near one a photo, opens the activity
 * and waits for the near marker. tap() clicks a marker and waits until the info window has swapped
 * its loading fragment for a filled CardPreviewFragment. Results are checked through the markers
 * map, the preview's views and the cards and reports documents.
 */
package com.lorleza.findme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import app.preview.CardPreviewFragment;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.storage.FirebaseStorage;
import com.lorleza.findme.card.userCardActivity;
import com.lorleza.findme.user.profileActivity;
import com.lorleza.findme.user.settingsActivity;

import java.io.ByteArrayOutputStream;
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
public class MapTest {

    @Before
    public void setUp() {
        AppHost.start();
    }

    /** me at the centre, near 1.4 km away with a photo, far 135 km away. */
    static mapsActivity map(String me, String near, String far) {
        // Near is 0.01° further in both latitude and longitude: about 1.11 km north and 0.79 km
        // east at 45°, roughly 1.36 km. Far is 1° further in each: about 111 km north and 78 km
        // east, roughly 135 km.
        AppHost.user(me, "Mia", "1990-05-20", 45.0, 9.0);
        AppHost.user(near, "Ned", "1995-01-01", 45.01, 9.01);
        AppHost.user(far, "Fay", "1995-01-01", 46.0, 10.0);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Only near gets a photo, so its marker view has a drawable to show.
        FirebaseStorage.getInstance().getReference("profile_photos/" + near).putBytes(png.toByteArray());
        mapsActivity activity = Robolectric.buildActivity(mapsActivity.class,
                new Intent().putExtra("user_email", me)).setup().get();
        // The near marker appearing means the nearby users have loaded.
        AppHost.await(() -> activity.markers.containsKey(near));
        return activity;
    }

    static CardPreviewFragment tap(mapsActivity activity, String email) {
        activity.markers.get(email).view.performClick();
        // Right after the tap, the window shows the loading fragment before the card data arrives.
        assertTrue("loading", activity.infoWindowManager.activeWindow.fragment instanceof app.user.LoadingFragment);
        // Waits until the window is open on this marker's tag with a preview whose distance is
        // filled, the last field to arrive.
        AppHost.await(() -> activity.infoWindowManager.isShowing()
                && email.equals(activity.infoWindowManager.activeWindow.marker.getTag())
                && activity.infoWindowManager.activeWindow.fragment instanceof CardPreviewFragment
                && ((CardPreviewFragment) activity.infoWindowManager.activeWindow.fragment).distanceText.length() > 0);
        return (CardPreviewFragment) activity.infoWindowManager.activeWindow.fragment;
    }

    @Test
    public void showsTheUserAndTheUsersWithinTheLimit() {
        mapsActivity activity = map("m1.me@example.com", "m1.near@example.com", "m1.far@example.com");
        assertEquals("m1.me@example.com", activity.markers.get("m1.me@example.com").getTag());
        assertEquals("m1.near@example.com", activity.markers.get("m1.near@example.com").getTag());
        assertNull(activity.markers.get("m1.far@example.com"));
        // The default limit is 50 km, so far at about 135 km gets no marker while near at about
        // 1.36 km does.
        assertEquals(50, activity.distanceLimit, 0);
        assertNotNull(activity.markers.get("m1.near@example.com").view.getDrawable());
        // Opening the map starts the location service for the signed-in email.
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals("m1.me@example.com", service.getStringExtra("userEmail"));
    }

    @Test
    public void tappingAMarkerPreviewsTheCard() {
        mapsActivity activity = map("m2.me@example.com", "m2.near@example.com", "m2.far@example.com");
        CardPreviewFragment preview = tap(activity, "m2.near@example.com");
        assertEquals("Ned Test", preview.nameText.getText().toString());
        assertEquals("Ned's bio", preview.bioText.getText().toString());
        // 1.362 km is the distance computed from the two seeded coordinates, traced in map().
        assertEquals("1.362 km", preview.distanceText.getText().toString());
        assertEquals(View.VISIBLE, preview.exchangeButton.getVisibility());

        preview = tap(activity, "m2.me@example.com");
        // On the user's own marker the distance is 0.0 km, and the exchange and report buttons are
        // hidden.
        assertEquals("0.0 km", preview.distanceText.getText().toString());
        assertEquals(View.INVISIBLE, preview.exchangeButton.getVisibility());
        assertEquals(View.INVISIBLE, preview.reportButton.getVisibility());
    }

    @SuppressWarnings("unchecked")
    static Map<String, String> friends(String email) {
        return (Map<String, String>) AppHost.document("cards", email).get("friends");
    }

    @Test
    public void exchangeBlockAndReport() {
        mapsActivity activity = map("m3.me@example.com", "m3.near@example.com", "m3.far@example.com");
        CardPreviewFragment preview = tap(activity, "m3.near@example.com");
        // loadState is static, so it is reset here to make the ad on the third tap independent of
        // earlier tests.
        mapsActivity.loadState = 0;
        // The first tap sends a request: "2" on near's card and "1" on the user's own card. The
        // second tap withdraws it, and the third shows the ad, sets loadState to 1 and sends the
        // request again.
        preview.exchangeButton.performClick();
        AppHost.idle(100);
        assertEquals("2", friends("m3.near@example.com").get("m3.me@example.com"));
        assertEquals("1", friends("m3.me@example.com").get("m3.near@example.com"));
        assertEquals(R.drawable.requested_card_preview_button_list_selector_background, preview.buttonState);
        preview.exchangeButton.performClick();
        AppHost.idle(100);
        assertNull(friends("m3.near@example.com").get("m3.me@example.com"));
        assertEquals(R.drawable.add_card_preview_button_list_selector_background, preview.buttonState);
        RewardedAd ad = mapsActivity.interstitialAd;
        preview.exchangeButton.performClick();
        AppHost.idle(100);
        assertEquals("the third tap shows the ad", 1, ad.shown);
        assertEquals(1, mapsActivity.loadState);
        assertEquals("2", friends("m3.near@example.com").get("m3.me@example.com"));

        preview.reportButton.performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.your_comment)).setText("spam");
        report.findViewById(R.id.submit_report).performClick();
        AppHost.idle(200);
        // Reports are stored under the reported user's email as a list of maps with "comment" and
        // "reported by".
        List<Map<String, String>> reports = (List<Map<String, String>>) AppHost.document("reports", "m3.near@example.com").get("array");
        assertEquals("spam", reports.get(0).get("comment"));
        assertEquals("m3.me@example.com", reports.get(0).get("reported by"));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("User reported", shadowOf(alert).getMessage().toString());

        // Blocking writes the "-1"/"-2" pair, hides the blocked user's marker with GONE and hides
        // the block button.
        preview.blockButton.performClick();
        AppHost.idle(100);
        assertEquals("-2", friends("m3.near@example.com").get("m3.me@example.com"));
        assertEquals("-1", friends("m3.me@example.com").get("m3.near@example.com"));
        assertEquals(View.GONE, activity.markers.get("m3.near@example.com").view.getVisibility());
        assertEquals(View.INVISIBLE, preview.blockButton.getVisibility());
    }

    @Test
    public void buttonsOpenCardProfileAndSettingsAndSeeOnMapFocusesTheUser() {
        mapsActivity activity = map("m4.me@example.com", "m4.near@example.com", "m4.far@example.com");
        activity.findViewById(R.id.openProfileButton).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(profileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("m4.me@example.com", profile.getStringExtra("userEmail"));
        activity.findViewById(R.id.openSettingsButton).performClick();
        assertEquals(settingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.openCardButton).performClick();
        Intent card = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(userCardActivity.class.getName(), card.getComponent().getClassName());
        // Returning RESULT_OK from the card screen with an email moves the camera to that user,
        // here near at latitude 45.01.
        shadowOf(activity).receiveResult(card, Activity.RESULT_OK, new Intent().putExtra("userEmail", "m4.near@example.com"));
        assertEquals(45.01, mapsActivity.googleMap.getCameraTarget().latitude, 1e-9);
    }
}

/*
 * Robolectric tests of the user card screen that drive userCardActivity against Firestore and
 * Storage data written through AppHost. Most tests call card() to seed an owner with one friend,
 * one incoming request and one blocked user, then tap rows and buttons. They read back the friends
 * map on both sides to check that each action writes matching codes to both cards. Those maps use
 * "0" for friends, "2" for a request received, "1" for a request sent, "-1" for a user the owner
 * blocked and "-2" for being blocked by that user. Writes and list updates arrive on the main
 * looper, so every action is followed by AppHost.idle or AppHost.await.
 */
package com.lorleza.findme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.storage.FirebaseStorage;
import com.lorleza.findme.card.userCardActivity;
import com.lorleza.findme.user.webViewActivity;

import findme.friends.FriendCard;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Each test uses its own email prefix (c1., c2., c3., c5., c6.), so the documents it writes have
 * ids no other test writes.
 */
@RunWith(RobolectricTestRunner.class)
public class CardTest {

    /**
     * Runs before every test, so each one starts signed out with the keystore and paused
     * choreographer that AppHost.start sets up.
     */
    @Before
    public void setUp() {
        AppHost.start();
    }

    /**
     * Uploads a small PNG to profile_photos/<email> in Storage so that user has a photo; users
     * given no upload are the ones the default-picture check relies on.
     */
    static void photo(String email) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The quality argument has no effect on lossless PNG; a blank 10×10 bitmap is enough to
        // give a decodable image.
        Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        FirebaseStorage.getInstance().getReference("profile_photos/" + email).putBytes(png.toByteArray());
    }

    /** p.me with a friend (with a photo), a request and a blocked user, and three handles. */
    static userCardActivity card(String p) {
        // A null latitude makes AppHost.user skip gps_coords, so these users have a profile but no
        // location.
        AppHost.user(p + "me@example.com", "Mia", "1990-05-20", null, null);
        AppHost.user(p + "friend@example.com", "Fred", "1991-01-01", null, null);
        AppHost.user(p + "asks@example.com", "Ann", "1992-01-01", null, null);
        AppHost.user(p + "blocked@example.com", "Bob", "1993-01-01", null, null);
        photo(p + "me@example.com");
        photo(p + "friend@example.com");
        Map<String, Object> card = new HashMap<>();
        card.put("snapchat", "mia.snap");
        card.put("instagram", "mia.insta");
        card.put("facebook", "https://facebook.com/mia");
        // The owner's side of the three relations: friend "0", a request received from asks "2",
        // and blocked "-1".
        card.put("friends", Map.of(p + "friend@example.com", "0", p + "asks@example.com", "2", p + "blocked@example.com", "-1"));
        FirebaseFirestore.getInstance().collection("cards").document(p + "me@example.com").set(card);
        // Each other user's card holds the mirror code for the owner: friend "0", request sent
        // "1", blocked by the owner "-2".
        FirebaseFirestore.getInstance().collection("cards").document(p + "friend@example.com").set(Map.of("friends", Map.of(p + "me@example.com", "0")));
        FirebaseFirestore.getInstance().collection("cards").document(p + "asks@example.com").set(Map.of("friends", Map.of(p + "me@example.com", "1")));
        FirebaseFirestore.getInstance().collection("cards").document(p + "blocked@example.com").set(Map.of("friends", Map.of(p + "me@example.com", "-2")));
        // Lets the seeded writes and uploads complete before the activity starts reading them.
        AppHost.idle(50);
        userCardActivity activity = Robolectric.buildActivity(userCardActivity.class,
                new Intent().putExtra("userEmail", p + "me@example.com")).setup().get();
        // Waits for the owner's photo URI and for exactly one row in each list. AppHost.await
        // gives up after 600 rounds without failing, so a load that never finishes is caught by
        // the assertions that follow.
        AppHost.await(() -> activity.photoUri != null && list(activity, R.id.friend_list).getChildCount() == 1
                && list(activity, R.id.request_list).getChildCount() == 1 && list(activity, R.id.block_list).getChildCount() == 1);
        return activity;
    }

    static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    static View row(Activity activity, int list, int view) {
        // Reads only the first attached child, which fits lists that have a single row; with
        // several rows, which row it returns depends on the adapter's order.
        return list(activity, list).getChildAt(0).findViewById(view);
    }

    /** Fails when a list reports a row inserted past its end. */
    static void checkInserts(RecyclerView list) {
        // The observer stays on the adapter for the rest of the test, so every later insert is
        // checked. The item count is read after the insert: with 2 rows, inserting 1 at position 2
        // gives 2 + 1 <= 3 and passes, while a position past the end fails.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                assertTrue("row inserted inside the list", positionStart + itemCount <= list.getAdapter().getItemCount());
            }
        });
    }

    /**
     * Reads the card through AppHost.document, which idles 20 ms first; the result is null when
     * the card has no friends field.
     */
    @SuppressWarnings("unchecked")
    static Map<String, String> friends(String email) {
        return (Map<String, String>) AppHost.document("cards", email).get("friends");
    }

    @Test
    public void showsTheCardAndItsButtons() {
        userCardActivity activity = card("c1.");
        assertEquals("Mia Test", activity.displayNameText.getText().toString());
        // The age depends on the current date, so only its shape is checked: digits followed by a
        // space.
        assertTrue(activity.userAgeText.getText().toString().matches("\\d+ "));
        assertEquals("Mia's bio", activity.bioText.getText().toString());
        assertEquals(View.VISIBLE, activity.instagramIcon.getVisibility());
        assertTrue(activity.instagramIcon.isEnabled());
        assertEquals(View.VISIBLE, activity.readyCheckIcon.getVisibility());
        assertEquals(activity.getString(R.string.readyUserCardInfo), activity.infoLoadingText.getText().toString());
        // Tapping the profile photo is expected to open a dialog that contains the enlarged
        // preview.
        activity.profilePhoto.performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.profilePhotoPreview));

        // Tapping a friend row loads that friend's card on the same screen, and selectedUserEmail
        // follows it.
        list(activity, R.id.friend_list).getChildAt(0).performClick();
        AppHost.await(() -> activity.displayNameText.getText().toString().startsWith("Fred"));
        assertEquals("c1.friend@example.com", activity.selectedUserEmail);
        // See on map returns RESULT_OK with the email of the card currently shown, not the owner's
        // email.
        activity.seeOnMapButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("c1.friend@example.com", shadowOf(activity).getResultIntent().getStringExtra("userEmail"));
        // My card switches back to the owner, and going back afterwards ends with RESULT_CANCELED.
        activity.myCardButton.performClick();
        AppHost.await(() -> activity.displayNameText.getText().toString().startsWith("Mia"));
        assertEquals("c1.me@example.com", activity.selectedUserEmail);
        activity.goBackButton.performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void listsFriendsRequestsAndBlocks() {
        userCardActivity activity = card("c2.");
        assertEquals("Fred Test", ((TextView) row(activity, R.id.friend_list, R.id.username_friends)).getText().toString());
        assertEquals("Ann Test", ((TextView) row(activity, R.id.request_list, R.id.username_friends)).getText().toString());
        assertEquals("Bob Test", ((TextView) row(activity, R.id.block_list, R.id.username_friends)).getText().toString());
        // The empty-list text must be hidden while the lists have rows.
        assertEquals("no empty-list text above a filled list", View.INVISIBLE, activity.noFindersText.getVisibility());

        // Both taps happen before one idle, so the accept and the unblock are in flight together.
        row(activity, R.id.request_list, R.id.accept_request_button).performClick();
        row(activity, R.id.block_list, R.id.unblock_button).performClick();
        AppHost.idle(100);
        // Accepting turns the "2"/"1" pair into "0" on both cards; unblocking removes the
        // "-1"/"-2" pair entirely.
        assertEquals("0", friends("c2.me@example.com").get("c2.asks@example.com"));
        assertEquals("0", friends("c2.asks@example.com").get("c2.me@example.com"));
        assertNull(friends("c2.me@example.com").get("c2.blocked@example.com"));
        assertNull(friends("c2.blocked@example.com").get("c2.me@example.com"));
        assertEquals(0, list(activity, R.id.block_list).getAdapter().getItemCount());

        // The accepted request joins the friends list, giving 2 rows; their order is not fixed, so
        // the code below blocks whichever row comes first.
        AppHost.await(() -> list(activity, R.id.friend_list).getChildCount() == 2);
        View friendRow = list(activity, R.id.friend_list).getChildAt(0);
        String first = ((TextView) friendRow.findViewById(R.id.username_friends)).getText().toString();
        friendRow.performClick(); // the card on screen is not the list's owner
        friendRow.findViewById(R.id.block_button).performClick();
        AppHost.idle(100);
        String blocked = first.startsWith("Fred") ? "c2.friend@example.com" : "c2.asks@example.com";
        // Blocking from a friend row writes "-1" on the owner's card and "-2" on the blocked
        // user's card.
        assertEquals("-2", friends(blocked).get("c2.me@example.com"));
        assertEquals("-1", friends("c2.me@example.com").get(blocked));
    }

    @Test
    public void unfriendRejectAndTheDefaultPicture() {
        userCardActivity activity = card("c3.");
        // The observers are registered before any of the changes below, so every later insert into
        // the three lists is checked.
        checkInserts(list(activity, R.id.friend_list));
        checkInserts(list(activity, R.id.request_list));
        checkInserts(list(activity, R.id.block_list));
        AppHost.user("c3.asks2@example.com", "Amy", "1992-01-01", null, null);
        // The merge deep-merges the friends map, so a second request is added next to the seeded
        // entries and the request list grows to 2.
        FirebaseFirestore.getInstance().collection("cards").document("c3.me@example.com")
                .set(Map.of("friends", Map.of("c3.asks2@example.com", "2")), SetOptions.merge());
        AppHost.await(() -> list(activity, R.id.request_list).getChildCount() == 2);
        list(activity, R.id.request_list).getChildAt(0).performClick(); // the card on screen is not the list's owner
        row(activity, R.id.friend_list, R.id.unfriend_button).performClick();
        // The button is taken once, so the second tap hits the same view after its row is gone;
        // the check below that the asks2 request stays guards that this tap touches no other
        // request.
        View reject = row(activity, R.id.request_list, R.id.reject_request_button);
        reject.performClick();
        reject.performClick(); // a second tap on the row already gone
        AppHost.idle(100);
        // Unfriending and rejecting each clear the entry on both cards rather than leaving a code
        // behind.
        assertNull(friends("c3.me@example.com").get("c3.friend@example.com"));
        assertNull(friends("c3.friend@example.com").get("c3.me@example.com"));
        assertNull(friends("c3.me@example.com").get("c3.asks@example.com"));
        assertNull(friends("c3.asks@example.com").get("c3.me@example.com"));
        assertEquals("the other request stays", "2", friends("c3.me@example.com").get("c3.asks2@example.com"));

        AppHost.user("c3.nophoto@example.com", "Nia", "1990-01-01", null, null);
        AppHost.user("c3.pic@example.com", "Pia", "1990-01-01", null, null);
        AppHost.user("c3.blocked2@example.com", "Bea", "1990-01-01", null, null);
        photo("c3.pic@example.com");
        AppHost.idle(50);
        findme.friends.FriendsFragment friends = (findme.friends.FriendsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_friends);
        // Adds two friends and one block. With Fred already unfriended, the friends fragment
        // should hold exactly nophoto and pic, and the block list should hold Bob plus blocked2,
        // which is what the wait below checks.
        FirebaseFirestore.getInstance().collection("cards").document("c3.me@example.com")
                .set(Map.of("friends", Map.of("c3.nophoto@example.com", "0", "c3.pic@example.com", "0", "c3.blocked2@example.com", "-1")), SetOptions.merge());
        AppHost.await(() -> friends.cards.size() == 2 && list(activity, R.id.block_list).getAdapter().getItemCount() == 2);
        FriendCard card = friends.cards.get(friends.cards.indexOf(new FriendCard("c3.nophoto@example.com", null, null)));
        assertEquals(2131231007, R.drawable.default_profile_pic);
        // nophoto has no upload, so its friend card is expected to carry the default picture,
        // checked here by its 64-pixel width.
        assertEquals(64, card.photo.getWidth());

        // The others take themselves off this card, from their own devices.
        FirebaseFirestore.getInstance().collection("cards").document("c3.me@example.com").set(Map.of("friends", Map.of()));
        // A set without merge replaces the whole friends map with an empty one, so all three lists
        // must empty out through the snapshot updates.
        AppHost.idle(100);
        assertEquals(0, list(activity, R.id.friend_list).getAdapter().getItemCount());
        assertEquals(0, list(activity, R.id.request_list).getAdapter().getItemCount());
        assertEquals(0, list(activity, R.id.block_list).getAdapter().getItemCount());
    }

    @Test
    public void leavingWhileTheListsLoad() {
        AppHost.user("c6.me@example.com", "Mia", "1990-05-20", null, null);
        AppHost.user("c6.friend@example.com", "Fred", "1991-01-01", null, null);
        AppHost.user("c6.asks@example.com", "Ann", "1992-01-01", null, null);
        AppHost.user("c6.blocked@example.com", "Bob", "1993-01-01", null, null);
        photo("c6.friend@example.com");
        // The screen opens with empty lists, so its first loads have nothing to fetch.
        FirebaseFirestore.getInstance().collection("cards").document("c6.me@example.com").set(Map.of("friends", Map.of()));
        AppHost.idle(50);
        ActivityController<userCardActivity> screen = Robolectric.buildActivity(userCardActivity.class,
                new Intent().putExtra("userEmail", "c6.me@example.com")).setup();
        // The user leaves just as the change reaches the lists, before their profiles and photos load.
        FirebaseFirestore.getInstance().collection("cards").document("c6.me@example.com").addSnapshotListener((doc, error) -> {
            // The first snapshot has an empty map and does nothing; only the write below fills it,
            // and the screen is destroyed as that change arrives.
            if (!((Map<?, ?>) ((DocumentSnapshot) doc).get("friends")).isEmpty()) {
                screen.pause().stop().destroy();
            }
        });
        AppHost.idle(50);
        FirebaseFirestore.getInstance().collection("cards").document("c6.me@example.com")
                .set(Map.of("friends", Map.of("c6.friend@example.com", "0", "c6.asks@example.com", "2", "c6.blocked@example.com", "-1")));
        // Gives the profile and photo loads started for the new rows time to finish after
        // destruction; the test expects no exception and a destroyed activity.
        AppHost.idle(300);
        assertTrue(screen.get().isDestroyed());
    }

    @Test
    public void socialLinkOpensAfterTheRewardedAd() {
        userCardActivity activity = card("c5.");
        RewardedAd ad = activity.rewardedAd;
        activity.instagramIcon.performClick();
        // One tap on the Instagram icon shows the rewarded ad once.
        assertEquals(1, ad.shown);
        Intent app = shadowOf(activity).getNextStartedActivity();
        // The first attempt targets the Instagram app package and uses the app's _u/ form of the
        // profile link.
        assertEquals("com.instagram.android", app.getPackage());
        assertEquals("https://instagram.com/_u/mia.insta", app.getDataString());
        // The icon is disabled after opening the link.
        assertFalse(activity.instagramIcon.isEnabled());

        // With activity checking on, starting an intent that no activity resolves throws, and this
        // call is then expected to open webViewActivity with the plain web profile URL.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AppHost.idle(50);
        activity.openSocialLink(null, true, null, activity.cardData);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(webViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://instagram.com/mia.insta", web.getStringExtra("link"));

        // With no ad loaded, a tap is expected to disable the other icons and show the progress
        // bar with the wait text instead of opening a link.
        activity.rewardedAd = null;
        activity.snapchatIcon.setEnabled(true);
        activity.snapchatIcon.performClick();
        assertFalse(activity.facebookIcon.isEnabled());
        assertEquals(View.VISIBLE, activity.loadingProgressBar.getVisibility());
        assertEquals(activity.getString(R.string.waitUserCardInfo), activity.infoLoadingText.getText().toString());
    }
}

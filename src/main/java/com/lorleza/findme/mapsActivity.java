/*
 * Runs the main map. onCreate reads the signed-in e-mail and the distance setting, registers for
 * the location broadcasts of the GPS service it starts, and requests the map. Once the map is
 * ready, the user's stored position or any later location places their marker through showUser.
 * LocationsCompleteListener filters the other users read by loadCards into markerData, and each of
 * them gets its photo drawn into a marker. A tap on a marker shows a loading window that
 * FriendsCompleteListener follows up, and a rewarded ad is kept loaded for CardPreviewFragment.
 */
package com.lorleza.findme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.maps.markers.card.infowindow.InfoWindow;
import app.maps.markers.card.infowindow.InfoWindowManager;
import app.user.LoadingFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.tasks.TaskExecutors;
import app.common.android.util.AppUtils;
import com.google.firebase.firestore.GeoPoint;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.lorleza.findme.card.userCardActivity;
import com.lorleza.findme.service.foregroundGPSLocation;
import com.lorleza.findme.user.profileActivity;
import com.lorleza.findme.user.settingsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import maps.markers.AppGlideRequest;
import maps.markers.FriendsCompleteListener;
import maps.markers.LocationsCompleteListener;
import maps.markers.MarkerIconTarget;
import maps.markers.MarkerBitmapTarget;

/**
 * The map of the signed-in user ("user_email") and of the users within the distance limit, each
 * marker drawn with the user's photo. A tap on a marker opens its card preview.
 */
public class mapsActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Tags the card screen's result so that onActivityResult acts only on it.
     */
    public static final int CARD_REQUEST_CODE = 1;
    /**
     * Card exchanges since the last rewarded ad; CardPreviewFragment shows the ad when it is 2.
     */
    public static int loadState = 0;
    /**
     * Static so CardPreviewFragment can show it; replaced by a fresh load each time one is
     * dismissed.
     */
    public static RewardedAd interstitialAd;
    /**
     * Static and null until onMapReady; showUser and onActivityResult leave the map alone while it
     * is null.
     */
    public static GoogleMap googleMap;

    /** Markers by user e-mail, the signed-in user's included. */
    public final Map<String, Marker> markers = new HashMap<>();
    /** Options of the other users' markers, by e-mail, until their photo is drawn. */
    public final Map<String, MarkerOptions> markerData = new HashMap<>();
    /** The signed-in user's "gps_coords". */
    public final Map<String, Object> userData = new HashMap<>();
    public final FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    public final FirebaseStorage storage = FirebaseStorage.getInstance();
    /** The "distance" setting, in km. */
    public double distanceLimit;
    public InfoWindow primaryIcon;
    public InfoWindow secondaryIcon;
    /**
     * Places info windows 48 pixels below the top of the container, centred horizontally.
     */
    public final Point markerOffset = new Point(0, 48);
    public InfoWindowManager infoWindowManager;
    public String userEmail;
    /**
     * Decoded once; each marker picture is drawn on it, and its width sets the photo size.
     */
    public Bitmap markerBase;

    public final BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The service's location arrives as a Location parcel inside a bundle extra, both
            // under the key Location.
            Location location = intent.getBundleExtra("Location").getParcelable("Location");
            showUser(new GeoPoint(location.getLatitude(), location.getLongitude()));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        userEmail = getIntent().getStringExtra("user_email");
        // Read from the same preference file and key as SettingsFragment's distance setting, only
        // when the activity is created; 50 km when nothing is stored.
        distanceLimit = getSharedPreferences(getString(R.string.PREFERENCE_FILE), 0).getInt("distance", 50);
        markerBase = BitmapFactory.decodeResource(getResources(), R.drawable.map_marker_base);
        infoWindowManager = new InfoWindowManager(getSupportFragmentManager(), findViewById(R.id.infoWindowContainer));

        findViewById(R.id.openCardButton).setOnClickListener(v -> startActivityForResult(
                new Intent(this, userCardActivity.class).putExtra("userEmail", userEmail), CARD_REQUEST_CODE));
        findViewById(R.id.openProfileButton).setOnClickListener(v -> startActivity(
                new Intent(this, profileActivity.class).putExtra("userEmail", userEmail)));
        findViewById(R.id.openSettingsButton).setOnClickListener(v -> startActivity(
                new Intent(this, settingsActivity.class).putExtra("userEmail", userEmail)));

        loadInterstitialAd();
        // Registered before the service starts so its first broadcast is not missed.
        LocalBroadcastManager.getInstance(this).registerReceiver(locationReceiver, new IntentFilter("GPSLocationUpdates"));
        startService(new Intent(this, foregroundGPSLocation.class).putExtra("userEmail", userEmail));
        ((MapView) findViewById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        // Returning true consumes the tap, so the map's own marker handling, such as its default
        // info window, does not run.
        map.setOnMarkerClickListener(marker -> {
            // The card preview takes the loading window's place once the friends are read.
            infoWindowManager.show(new InfoWindow(marker, markerOffset, new LoadingFragment()), true);
            // The signed-in user's card is read, not the tapped user's; FriendsCompleteListener
            // gets the marker, a drawable id and a false flag in one-element arrays.
            firestore.collection("cards").document(userEmail).get().addOnCompleteListener(TaskExecutors.MAIN_THREAD, new FriendsCompleteListener(this, marker,
                    new int[] {R.drawable.add_card_preview_button_list_selector_background}, new boolean[] {false}));
            return true;
        });
        // Places the marker from the last stored position without waiting for a new location;
        // users with no gps_coords appear on the first broadcast.
        firestore.collection("users").document(userEmail).get().addOnSuccessListener(TaskExecutors.MAIN_THREAD, document -> {
            if (document.get("gps_coords") != null) {
                showUser((GeoPoint) document.get("gps_coords"));
            }
        });
    }

    /**
     * Moves the signed-in user's marker to coords, creating it on the first fix; its photo then
     * starts loadCards.
     */
    public void showUser(GeoPoint coords) {
        // Stored before the map check, so a location that arrives before the map is ready is kept
        // in userData even though no marker is drawn.
        userData.put("gps_coords", coords);
        LatLng position = new LatLng(coords.getLatitude(), coords.getLongitude());
        Marker marker = markers.get(userEmail);
        if (googleMap == null) {
            return;
        }
        googleMap.moveCamera(position);
        // Later locations only move the existing marker, so its photo is loaded once.
        if (marker != null) {
            marker.setPosition(position);
            return;
        }
        MarkerOptions options = new MarkerOptions().position(position);
        options.snippet("FORM_VIEW_MARKER");
        marker = googleMap.addMarker(options);
        // The tag holds the e-mail, the same key the marker is stored under in markers.
        marker.setTag(userEmail);
        markers.put(userEmail, marker);
        // true marks this photo as the primary one, the signed-in user's.
        loadPhoto(userEmail, true);
    }

    /**
     * Reads every user's position; LocationsCompleteListener keeps those within distanceLimit,
     * then each of them gets a marker with its photo.
     */
    public void loadCards(String email) {
        firestore.collection("users").get()
                .addOnCompleteListener(TaskExecutors.MAIN_THREAD, new LocationsCompleteListener(this))
                .addOnCompleteListener(TaskExecutors.MAIN_THREAD, task -> {
                    // Registered after LocationsCompleteListener on the same task and executor,
                    // this loop reads markerData as that listener left it; the keys are copied so
                    // entries can change while photos load.
                    for (String key : new ArrayList<>(markerData.keySet())) {
                        // The signed-in user's photo was already requested as the primary one in
                        // showUser.
                        if (!key.equals(email)) {
                            loadPhoto(key, false);
                        }
                    }
                });
    }

    /** Draws profile_photos/<key> into the marker picture, or the default picture without one. */
    public void loadPhoto(String key, boolean isPrimary) {
        // Any failure to get the URL, such as a missing file, falls back to the default picture,
        // drawn the same way.
        storage.getReference().child("profile_photos/" + key).getDownloadUrl()
                .addOnSuccessListener(new PhotoUrlListener(this, markerBase, key, isPrimary))
                .addOnFailureListener(e -> loadProfileImage(this,
                        BitmapFactory.decodeResource(getResources(), R.drawable.default_profile_pic), markerBase, key, isPrimary));
    }

    /** Crops the photo round, to the size of the marker's face, and draws it into the marker. */
    public static void loadProfileImage(mapsActivity activity, Bitmap photo, Bitmap baseBitmap, String key, boolean isPrimary) {
        // The face is 60% of the base width: a 100-pixel base gives a 60-pixel circle.
        int size = (int) (baseBitmap.getWidth() * 0.6f);
        // AppUtils.glideWith ties the request to the application rather than to this activity's
        // lifecycle.
        AppGlideRequest<Bitmap> request = AppUtils.glideWith(activity.getApplicationContext()).asBitmap();
        request.load(photo);
        request.apply(new RequestOptions().override(size, size)).apply(RequestOptions.circleCropTransform())
                .into(new MarkerBitmapTarget(activity, baseBitmap, isPrimary, key));
    }

    /** Loads the photo at the download URL as a bitmap for the marker of key. */
    public static class PhotoUrlListener implements OnSuccessListener<Uri> {
        public final mapsActivity activity;
        public final Bitmap baseBitmap;
        public final String key;
        public final boolean isPrimary;

        public PhotoUrlListener(mapsActivity activity, Bitmap baseBitmap, String key, boolean isPrimary) {
            this.activity = activity;
            this.baseBitmap = baseBitmap;
            this.key = key;
            this.isPrimary = isPrimary;
        }

        @Override
        public void onSuccess(Uri uri) {
            // The listener passes itself, so MarkerIconTarget gets the activity, base bitmap, key
            // and primary flag.
            AppUtils.glideWith(activity.getApplicationContext()).asBitmap().load(uri).into(new MarkerIconTarget(this));
        }
    }

    public void loadInterstitialAd() {
        RewardedAd.load(this, getString(R.string.publicAdsKey), new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        // Each loaded ad gets its own dismiss callback, which loads the next one,
                        // so an ad is ready again after every showing.
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                loadInterstitialAd();
                            }
                        });
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // See on map on a card returns the chosen user, whose marker is brought into view.
        if (requestCode == CARD_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            // No marker exists for a user outside the distance limit or not loaded yet, and then
            // the camera stays where it is.
            Marker marker = markers.get(data.getStringExtra("userEmail"));
            if (marker != null && googleMap != null) {
                googleMap.moveCamera(marker.getPosition());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(locationReceiver);
        stopService(new Intent(this, foregroundGPSLocation.class));
    }
}

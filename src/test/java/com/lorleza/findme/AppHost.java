package com.lorleza.findme;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import devicekeystore.AndroidKeyStoreProvider;

import java.time.Duration;

import org.robolectric.shadows.ShadowChoreographer;

/**
 * What the device gives the app under Robolectric: the Android Keystore, and frames only as time
 * passes (the welcome screen animates for ever). Each test starts signed out.
 */
public final class AppHost {

    private AppHost() {}

    public static void start() {
        ShadowChoreographer.setPaused(true);
        AndroidKeyStoreProvider.install();
        FirebaseAuth.getInstance().signOut();
    }

    /** Lets the main looper, and the stand-ins' server round trips, run for ms of time, a frame at a time. */
    public static void idle(long ms) {
        for (long passed = 0; passed < ms; passed += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(20, ms - passed)));
        }
    }

    /** Reads a document from the Firestore stand-in, as another device would. */
    public static DocumentSnapshot document(String collection, String id) {
        Task<DocumentSnapshot> read = FirebaseFirestore.getInstance().collection(collection).document(id).get();
        idle(20);
        return read.getResult();
    }

    /** Waits, letting the main looper run, for work that Glide and Lottie do on their own threads. */
    public static void await(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            idle(20);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Stores a user as the sign-up and the location service would. */
    public static void user(String email, String firstName, String date, Double latitude, Double longitude) {
        java.util.Map<String, Object> profile = new java.util.HashMap<>();
        profile.put("firstName", firstName);
        profile.put("lastName", "Test");
        profile.put("date", date);
        profile.put("bio", firstName + "'s bio");
        if (latitude != null) {
            profile.put("gps_coords", new com.google.firebase.firestore.GeoPoint(latitude, longitude));
        }
        FirebaseFirestore.getInstance().collection("users").document(email).set(profile);
        idle(20);
    }
}

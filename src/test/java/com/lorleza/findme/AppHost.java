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
}

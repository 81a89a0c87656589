// Stand-in for Google Analytics for Firebase (not served here): events are recorded and logged.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    /** Every event logged, as "name" followed by its parameters. */
    public final List<String> events = new ArrayList<>();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle parameters) {
        String event = name + " " + parameters;
        synchronized (events) {
            events.add(event);
        }
        Log.i("FirebaseAnalytics", event);
    }
}

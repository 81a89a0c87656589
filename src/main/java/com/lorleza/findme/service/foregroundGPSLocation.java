/*
 * Runs as a foreground service that tracks the device position and sends it to Firestore for the
 * email passed in the start intent. onStartCommand posts the ongoing notification, then on first
 * start registers GPS and network listeners and seeds lastLocation from the fresher cached fix.
 * Both listeners feed handleLocationUpdate, which filters by accuracy and calls uploadLocation;
 * that fetches the user's document and hands the result to LocationUploader. Once a GPS fix
 * arrives, network updates are dropped, and they are requested again if GPS is switched off.
 */
package com.lorleza.findme.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import app.location.LocationUploader;


import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.GeoPoint;
import com.lorleza.findme.R;
import com.lorleza.findme.mapsActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class foregroundGPSLocation extends Service {
    /**
     * Holds the "email" key set in onStartCommand and the "gps_coords" GeoPoint set by
     * uploadLocation; uploadLocation needs the email to be present.
     */
    public final Map<String, Object> userData = new HashMap<>();
    public final FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    public LocationManager locationManager;
    public GpsLocationListener gpsListener;
    public NetworkLocationListener networkListener;
    public Location lastLocation;
    public boolean awaitingFirstFix = true;  // True until the first location update has been handled


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Retrieve the user email from the intent
        String userEmail = intent.getStringExtra("userEmail");
        if (userEmail != null) {
            userData.put("email", userEmail);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    "ForegroundServiceChannel",
                    "Foreground Service Channel",
                    NotificationManager.IMPORTANCE_DEFAULT);

            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
        }

        Intent notificationIntent = new Intent(this, mapsActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "ForegroundServiceChannel")
                .setContentTitle("Find Me is open")
                .setContentText("We are trying to provide the best experience")
                .setSmallIcon(R.mipmap.findme_logo_round)
                .setContentIntent(pendingIntent);

        // Runs on every start command, so the service is in the foreground before any location
        // work; the fixed id 1 makes repeated starts update the same notification.
        startForeground(1, notificationBuilder.build());

        // Repeated start commands skip this block and reuse the same manager and listeners instead
        // of registering them twice.
        if (locationManager == null) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            gpsListener = new GpsLocationListener();
            networkListener = new NetworkLocationListener();

            Location locationGPS = null;
            Location locationNetwork = null;

            if (locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
                // Updates come at most every 1000 ms and only after 10 m of movement, delivered on
                // this thread's looper.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 10, gpsListener, Looper.myLooper());
                locationGPS = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }

            if (locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
                locationNetwork = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 10, networkListener, Looper.myLooper());
            }

            if (locationGPS != null && locationNetwork != null) {
                // A larger elapsed-realtime timestamp means a more recent fix, so a positive
                // difference picks the GPS fix; on a tie the network fix wins.
                if (locationGPS.getElapsedRealtimeNanos() - locationNetwork.getElapsedRealtimeNanos() > 0) {
                    lastLocation = locationGPS;
                } else {
                    lastLocation = locationNetwork;
                }
            } else if (locationGPS != null) {
                lastLocation = locationGPS;
            } else if (locationNetwork != null) {
                lastLocation = locationNetwork;
            }
        }
        // If the process is killed, the system does not recreate the service until something
        // starts it again.
        return START_NOT_STICKY;
    }

    public class GpsLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            // A GPS fix stops network updates, so later positions come from GPS only.
            switch (location.getProvider()) {
                case LocationManager.GPS_PROVIDER:
                    if (locationManager != null) {
                        locationManager.removeUpdates(networkListener);
                    }
                    break;
            }
            handleLocationUpdate(foregroundGPSLocation.this, location);
        }

        @Override
        public void onProviderDisabled(String provider) {
            // Network updates are requested again because they may have been removed after an
            // earlier GPS fix.
            if (provider.equals(LocationManager.GPS_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 10, networkListener, Looper.myLooper());
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }
    }

    public class NetworkLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            // Only network-provider fixes are forwarded; anything else reaching this listener is
            // ignored.
            switch (location.getProvider()) {
                case LocationManager.NETWORK_PROVIDER:
                    handleLocationUpdate(foregroundGPSLocation.this, location);
                    break;
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }

    /**
     * The first update after onCreate is accepted at any accuracy; after that only fixes accurate
     * to 25 m or better are stored and uploaded. Example: a first fix at 80 m is uploaded, a later
     * 40 m fix is dropped, and an 18 m fix is uploaded.
     */
    public static void handleLocationUpdate(foregroundGPSLocation service, Location location) {
        if (location.getAccuracy() <= 25 && !service.awaitingFirstFix) {
            service.lastLocation = location;
            service.uploadLocation(location);
        } else if (service.awaitingFirstFix) {
            service.awaitingFirstFix = false;
            service.lastLocation = location;
            service.uploadLocation(location);
        }
    }

    public final void uploadLocation(Location location) {
        GeoPoint gPSCoordinatesObject = new GeoPoint(location.getLatitude(), location.getLongitude());
        userData.put("gps_coords", gPSCoordinatesObject);

        // handleLocationUpdate has just set lastLocation to this same location, so the uploader
        // gets the fix that was put into userData.
        Location finalLocation = lastLocation;
        // Reads the users document keyed by the email; requireNonNull throws if no email was ever
        // supplied. LocationUploader handles the result on the main thread.
        firestore.collection("users").document(Objects.requireNonNull(userData.get("email")).toString()).get()
                .addOnCompleteListener(TaskExecutors.MAIN_THREAD, new LocationUploader(this, finalLocation));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }



    @Override
    public void onCreate() {
        super.onCreate();
        // Each new service instance accepts its first fix regardless of accuracy.
        awaitingFirstFix = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
        stopSelf();
        // Listeners are removed only for providers that exist, matching the checks made when they
        // were registered.
        if (locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
            locationManager.removeUpdates(gpsListener);
        }
        if (locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
            locationManager.removeUpdates(networkListener);
        }
    }
}

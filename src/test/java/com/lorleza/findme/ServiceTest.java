/*
 * Checks two services. The first is foregroundGPSLocation, which mapsActivity starts; it filters
 * location fixes, writes accepted ones to the user's "gps_coords" field and rebroadcasts them
 * locally to the map. The second is myFirebaseMessagingService, which turns a push message into a
 * notification whose tap target depends on whether someone is signed in. fix() builds the
 * locations that the shadow LocationManager injects, and AppHost.document reads back what the
 * service stored.
 */
package com.lorleza.findme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.GeoPoint;
import com.google.firebase.messaging.RemoteMessage;
import com.lorleza.findme.loginRegister.login.mainLoginActivity;
import com.lorleza.findme.service.foregroundGPSLocation;
import com.lorleza.findme.service.myFirebaseMessagingService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    @Before
    public void setUp() {
        AppHost.start();
        // Fine location is granted up front, before the map starts the service that listens for
        // fixes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Only latitude and accuracy vary between fixes. Longitude stays at 9.0, and both time fields
     * are stamped with the current wall-clock and elapsed-realtime values.
     */
    static Location fix(String provider, double latitude, float accuracy) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(9.0);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        return location;
    }

    @Test
    public void acceptedFixesAreUploadedAndBroadcast() {
        AppHost.user("gps@example.com", "Gus", "1990-01-01", null, null);
        // The map takes the email in "user_email" and starts the GPS service itself; the service
        // below is built from that very intent.
        ActivityController<mapsActivity> mapController = Robolectric.buildActivity(mapsActivity.class, new Intent().putExtra("user_email", "gps@example.com")).setup();
        mapsActivity map = mapController.get();
        List<Location> broadcast = new ArrayList<>();
        // Collects every fix sent on the local "GPSLocationUpdates" action, read from the
        // "Location" parcelable inside the "Location" bundle extra, so the list size counts the
        // accepted fixes.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcast.add(intent.getBundleExtra("Location").getParcelable("Location"));
            }
        }, new IntentFilter("GPSLocationUpdates"));

        // create() followed by startCommand(0, 1) mirrors a first start, and the foreground
        // notification must be posted during it.
        ServiceController<foregroundGPSLocation> controller = Robolectric.buildService(foregroundGPSLocation.class,
                shadowOf(map).getNextStartedService()).create().startCommand(0, 1);
        Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
        assertEquals("Find Me is open", shadowOf(notification).getContentTitle().toString());
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);

        // A first fix with 80 m accuracy is accepted: it reaches the user document, the broadcast
        // and the map's marker for this email.
        shadowOf(locations).simulateLocation(fix(LocationManager.GPS_PROVIDER, 45.0, 80));
        AppHost.idle(1100);
        assertEquals(45.0, ((GeoPoint) AppHost.document("users", "gps@example.com").get("gps_coords")).getLatitude(), 0);
        assertEquals(1, broadcast.size());
        assertEquals(45.0, map.markers.get("gps@example.com").getPosition().latitude, 0);

        // After that first fix, a 30 m fix is dropped while the 25 m fix that follows is accepted.
        // Since 80 m passed and 30 m did not, acceptance is not a single upper bound on accuracy.
        shadowOf(locations).simulateLocation(fix(LocationManager.GPS_PROVIDER, 45.5, 30));
        AppHost.idle(1100);
        assertEquals("a 30 m fix is dropped", 1, broadcast.size());
        shadowOf(locations).simulateLocation(fix(LocationManager.GPS_PROVIDER, 45.25, 25));
        AppHost.idle(1100);
        assertEquals(45.25, ((GeoPoint) AppHost.document("users", "gps@example.com").get("gps_coords")).getLatitude(), 0);
        assertEquals(45.25, map.markers.get("gps@example.com").getPosition().latitude, 0);

        // Destroying the map stops the service it started, and the stop request is checked by
        // class name.
        mapController.destroy();
        assertEquals("the map stops the service it started", foregroundGPSLocation.class.getName(),
                shadowOf(map).getNextStoppedService().getComponent().getClassName());
        // Once the service itself is destroyed, a new 5 m fix is not broadcast, so the count stays
        // at two: the fixes at 45.0 and 45.25.
        controller.destroy();
        shadowOf(locations).simulateLocation(fix(LocationManager.GPS_PROVIDER, 46.0, 5));
        AppHost.idle(1100);
        assertEquals(2, broadcast.size());
    }

    /**
     * Delivers a data-only push with "title" and "body" keys and checks the resulting
     * notification: id 0, on the "Default" channel, which the service also creates. It returns the
     * intent wrapped in the notification's content PendingIntent, that is, where a tap would lead.
     */
    static Intent notificationTarget() {
        myFirebaseMessagingService service = Robolectric.buildService(myFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(Map.of("title", "New request", "body", "Ned wants your card")));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Default", notification.getChannelId());
        assertEquals("New request", shadowOf(notification).getContentTitle().toString());
        assertEquals("Ned wants your card", shadowOf(notification).getContentText().toString());
        assertNotNull(manager.getNotificationChannel("Default"));
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void pushMessageOpensTheMapOrTheLogin() {
        // With no signed-in user, the tap opens the login screen.
        assertEquals(mainLoginActivity.class.getName(), notificationTarget().getComponent().getClassName());
        // After an account is created and signed in, the same message leads to the map instead,
        // with the email passed in "user_email".
        LoginTest.account("push@example.com", "secret1", true);
        FirebaseAuth.getInstance().signInWithEmailAndPassword("push@example.com", "secret1");
        AppHost.idle(50);
        Intent map = notificationTarget();
        assertEquals(mapsActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("push@example.com", map.getStringExtra("user_email"));
    }
}

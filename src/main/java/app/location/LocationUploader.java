/*
 * Reacts to a finished Firestore document read by writing the service's stored gps_coords value
 * into the users document named by the service's email. Once that write succeeds, it announces the
 * location inside the app through a local broadcast. The service supplies the shared state, which
 * is the Firestore handle and the userData map. The location is only carried through to the
 * broadcast.
 */
package app.location;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.DocumentSnapshot;
import com.lorleza.findme.service.foregroundGPSLocation;

import java.util.Objects;

public class LocationUploader implements OnCompleteListener<DocumentSnapshot> {

    public final foregroundGPSLocation service;
    public final Location location;

    public LocationUploader(foregroundGPSLocation service, Location location){
        this.service = service;
        this.location = location;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {
        // A failed read skips the write and only logs, so no broadcast is sent.
        if(task.isSuccessful()) {
            // requireNonNull throws a NullPointerException when userData has no email entry.
            Task<Void> uploadTask = service.firestore.collection(
                    "users").document(Objects.requireNonNull(service.userData.get(
                    "email")).toString())
                    .update("gps_coords", service.userData.get("gps_coords"));
            OnSuccessListener<Void> uploadSuccessListener =
                    new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void unused) {
                            Service context = service;
                            Location gpsData = location;
                            // Receivers must match both keys: the action GPSLocationUpdates, and a
                            // Bundle stored under the extra Location that holds the Location under
                            // the same key.
                            Intent intent1 = new Intent("GPSLocationUpdates");

                            Bundle bundle = new Bundle();
                            bundle.putParcelable("Location", gpsData);

                            intent1.putExtra("Location", bundle);

                            // Broadcasts the Intent to receivers in this app.
                            LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent1);

                        }
                    };
            // The broadcast is sent on the main thread only after the update succeeds; a failed
            // update has no listener attached.
            uploadTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, uploadSuccessListener);
        } else {
            Log.d("error", "get failed with ", task.getException());
        }
    }
}

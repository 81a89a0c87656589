package app.common.android.util;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.google.android.play.core.appupdate.AppUpdateManager;

import java.util.Collections;

import maps.markers.AppGlideRequests;

/**
 * The app's shared helpers: the process-wide update manager, the Glide requests of the app and
 * the distance between two points.
 */
public final class AppUtils {

    /** Created once per process by loginRegisterActivity.onStart. */
    public static AppUpdateManager appUpdateManager;

    /** Requests that live as long as the application, like Glide.with(applicationContext). */
    public static AppGlideRequests glideWith(Context context) {
        Lifecycle started = new Lifecycle() {
            @Override
            public void addListener(LifecycleListener listener) {
                listener.onStart();
            }

            @Override
            public void removeListener(LifecycleListener listener) {
            }
        };
        return new AppGlideRequests(Glide.get(context), started, Collections::emptySet, context);
    }

    public static AppGlideRequests glideWith(View view) {
        return glideWith(view.getContext().getApplicationContext());
    }

    /** Great-circle distance in km between two points given in degrees. */
    public static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}

package app.login;

import android.content.IntentSender;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import com.lorleza.findme.loginRegister.loginRegisterActivity;

/**
 * Listener that tries to resolve API exceptions from the task result.
 */
public class ResolvableExceptionListener implements OnCompleteListener<LocationSettingsResponse> {
    public final loginRegisterActivity activity;

    public ResolvableExceptionListener(loginRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<LocationSettingsResponse> task) {
        try {
            // The result is never read; the call is here for the ApiException it may throw.
            LocationSettingsResponse lrc = task.getResult(ApiException.class);
        } catch (ApiException ae) {



                // Only RESOLUTION_REQUIRED is attempted, with request code 100. A failed launch, or an
                // ApiException that is not resolvable, is dropped without notice.
                if (ae.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                    try {
                        ResolvableApiException rae = (ResolvableApiException) ae;
                        rae.startResolutionForResult(activity, 100);
                    } catch (IntentSender.SendIntentException | ClassCastException sie) {
                        //ignored
                    }
                }

        }
    }
}

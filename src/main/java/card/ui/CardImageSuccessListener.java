/*
 * Runs when the download-URL lookup for a profile photo succeeds: it marks a photo as ready on the
 * activity, stores the URL, and loads it circle-cropped into the profile photo view through Glide.
 */
package card.ui;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import app.common.android.util.AppUtils;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import maps.markers.AppGlideRequests;
import com.google.android.gms.tasks.OnSuccessListener;

import com.lorleza.findme.card.userCardActivity;

public class CardImageSuccessListener implements OnSuccessListener<Uri> {

    public final userCardActivity activity;

    public CardImageSuccessListener(userCardActivity  activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Uri downloadUrl) {
        // DefaultImageFailureListener only redraws the placeholder while this flag is true.
        activity.adReady = true;
        activity.photoUri = downloadUrl;
        AppGlideRequests requests = AppUtils.glideWith(activity.getApplicationContext());
        // The default options are applied before asDrawable, so the request built below carries
        // the circle crop.
        requests.applyDefaultRequestOptions(RequestOptions.circleCropTransform());
        RequestBuilder<Drawable> builder = requests.asDrawable();
        builder.load(downloadUrl);
        builder.into(activity.profilePhoto);
    }
}

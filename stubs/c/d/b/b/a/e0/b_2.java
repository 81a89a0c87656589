// Stand-in for Google Mobile Ads' RewardedAd (an ad service, not rebuilt): a load always
// delivers an ad on the main looper; show reports it shown, grants the reward and reports it
// dismissed.
package c.d.b.b.a.e0;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class b_2 {
    public final String adUnitId;
    public c.d.b.b.a.l callback;
    public int shown;

    b_2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void a(Context context, String adUnitId, c.d.b.b.a.e_2 request, c_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.b(new b_2(adUnitId)));
    }

    public void b(c.d.b.b.a.l fullScreenContentCallback) {
        callback = fullScreenContentCallback;
    }

    public void c(Activity activity, c.d.b.b.a.q rewardListener) {
        shown++;
        if (callback != null) {
            callback.c();
        }
        rewardListener.a(new a_2());
        if (callback != null) {
            callback.a();
        }
    }
}

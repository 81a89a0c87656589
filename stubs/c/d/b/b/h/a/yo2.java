// Stand-in for Google Mobile Ads' initialisation (an ad service, not rebuilt): f().c(...) is
// MobileAds.initialize; it records the call and reports the status on the main looper.
package c.d.b.b.h.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class yo2 {
    private static final yo2 INSTANCE = new yo2();

    public int initializations;

    public static yo2 f() {
        return INSTANCE;
    }

    public void c(Context context, String applicationCode, c.d.b.b.a.y.c_2 listener) {
        initializations++;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.a(new c.d.b.b.a.y.b_2()));
        }
    }
}

// Join: the minified name of androidx.core.content.ContextCompat.
package b.i.c;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class a_2 {

    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}

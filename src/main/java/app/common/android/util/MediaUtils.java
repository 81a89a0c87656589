package app.common.android.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.InputStream;

/**
 * Picture picking and keyboard helpers shared by the sign-up, profile, login and preview screens.
 */
public final class MediaUtils {

    private MediaUtils() {}

    /**
     * Decodes the picture a picker returned: the content Uri it points at, or the small "data"
     * bitmap a camera puts in the extras. Null when neither can be read.
     */
    public static Bitmap readBitmap(Context context, int resultCode, Intent data) {
        Uri uri = data.getData();
        if (uri != null) {
            try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(stream);
            } catch (Exception e) {
                return null;
            }
        }
        return data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
    }

    public static void hideKeyboard(View view, Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static Intent getPickImageIntent(Context context) {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
    }
}

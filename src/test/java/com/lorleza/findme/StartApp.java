/*
 * Launches one activity of the app in Robolectric, with optional string extras and a sequence of
 * clicks, then prints the visible texts and the latest toast and saves a PNG of the window; apart
 * from the PNG encoding check it asserts nothing.
 */
package com.lorleza.findme;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric, its host here (README): the launcher, or -Dactivity with
 * -Dextras=key=value,... ; -Dclick=id,... clicks views by id name. Prints the texts on screen and
 * writes target/screenshots/<activity>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost.start();
        String name = System.getProperty("activity", "com.lorleza.findme.loginRegister.loginRegisterActivity");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
        // An empty property splits into one empty string with no '=', which is skipped; each pair
        // splits at its first '=', so a=b=c gives key a and value b=c, always as a String extra.
        for (String extra : System.getProperty("extras", "").split(",")) {
            if (extra.contains("=")) {
                intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
            }
        }
        // setup() takes the activity through create, start and resume; the cast is unchecked
        // because the class is loaded by name.
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(name), intent).setup().get();
        AppHost.idle(2000);
        for (String id : System.getProperty("click", "").split(",")) {
            if (!id.isEmpty()) {
                // An id name unknown in the app's package gives identifier 0, so findViewById
                // returns null and performClick throws.
                activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName())).performClick();
                AppHost.idle(2000);
            }
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " ==");
        print(root);
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // For example, com.lorleza.findme.loginRegister.loginRegisterActivity gives
        // target/screenshots/loginRegisterActivity.png, relative to the working directory.
        File out = new File("target/screenshots/" + name.substring(name.lastIndexOf('.') + 1) + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream));
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    /**
     * Depth-first in child order; a view that is not VISIBLE hides its whole subtree, and any
     * TextView subclass with text, such as a Button, prints with its class name and a disabled
     * mark.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            TextView text = (TextView) view;
            System.out.println(text.getClass().getSimpleName() + ": " + text.getText() + (text.isEnabled() ? "" : " (disabled)"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

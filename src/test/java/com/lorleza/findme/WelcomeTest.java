/*
 * Robolectric tests of the welcome screen, loginRegisterActivity: its intro animation and two
 * buttons, leaving by pressing back twice, the flexible in-app update through Play Core's
 * FakeAppUpdateManager, the request code for resolvable location-settings errors, and the
 * analytics and ads calls recorded by the stubs. setUp clears the static AppUtils.appUpdateManager
 * before each test, so a fake set by the update test cannot reach the others.
 */
package com.lorleza.findme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.common.android.util.AppUtils;
import app.login.ResolvableExceptionListener;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorleza.findme.loginRegister.login.mainLoginActivity;
import com.lorleza.findme.loginRegister.loginRegisterActivity;
import com.lorleza.findme.loginRegister.register.mainRegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    @Before
    public void setUp() {
        AppHost.start();
        AppUtils.appUpdateManager = null;
    }

    @Test
    public void markersSlideInAndButtonsOpenLoginAndRegister() {
        ActivityController<loginRegisterActivity> controller = Robolectric.buildActivity(loginRegisterActivity.class).setup();
        loginRegisterActivity activity = controller.get();
        // Right after setup the intro card is hidden; after 1.5 s of idling both markers sit at
        // translationX 0 and the card and title show.
        assertEquals(View.INVISIBLE, activity.userCardIntro.getVisibility());
        AppHost.idle(1500);
        assertEquals(0f, activity.whiteMarker.getTranslationX(), 0f);
        assertEquals(0f, activity.blueMarker.getTranslationX(), 0f);
        assertEquals(View.VISIBLE, activity.userCardIntro.getVisibility());
        assertEquals(View.VISIBLE, activity.titleImage.getVisibility());

        activity.loginButton.performClick();
        // A click disables its button and starts the next screen; pause and resume enable it
        // again.
        assertFalse(activity.loginButton.isEnabled());
        assertEquals(mainLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.pause().resume();
        assertTrue(activity.loginButton.isEnabled());
        activity.registerButton.performClick();
        assertFalse(activity.registerButton.isEnabled());
        assertEquals(mainRegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceWithin250msLeaves() {
        loginRegisterActivity activity = Robolectric.buildActivity(loginRegisterActivity.class).setup().get();
        // Trace: the press at 0 ms shows the toast; the press at 300 ms starts nothing and counts
        // as a new first press; the press 100 ms later leaves, so the window lies between 100 and
        // 300 ms.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals("Press twice to leave", ShadowToast.getTextOfLatestToast());
        AppHost.idle(300);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertNull("the count was reset", shadowOf(activity).getNextStartedActivity());
        AppHost.idle(100);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        // Leaving starts an intent with boolean extra EXIT; a loginRegisterActivity built from it
        // is already finishing after setup.
        Intent exit = shadowOf(activity).getNextStartedActivity();
        assertTrue(exit.getBooleanExtra("EXIT", false));
        assertTrue(Robolectric.buildActivity(loginRegisterActivity.class, exit).setup().get().isFinishing());
    }

    @Test
    public void downloadedUpdateOffersInstall() {
        FakeAppUpdateManager updates = new FakeAppUpdateManager(RuntimeEnvironment.getApplication());
        // The fake offers version code 2; after setup the activity has started a flexible update,
        // type 0.
        updates.setUpdateAvailable(2);
        AppUtils.appUpdateManager = updates;
        loginRegisterActivity activity = Robolectric.buildActivity(loginRegisterActivity.class).setup().get();
        AppHost.idle(100);
        assertTrue(updates.isConfirmationDialogVisible());
        assertEquals(Integer.valueOf(0), updates.getTypeForUpdateInProgress());

        // Accept, download start and completion make the activity show a Snackbar, found by the
        // Material library's ids; its Install action makes the fake show the install splash
        // screen.
        updates.userAcceptsUpdate();
        updates.downloadStarts();
        updates.downloadCompletes();
        AppHost.idle(500);
        TextView message = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Find me is ready to install!", message.getText().toString());
        TextView install = activity.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("Install", install.getText().toString());
        install.performClick();
        assertTrue(updates.isInstallSplashScreenVisible());
    }

    @Test
    public void locationSettingsResolutionUsesCode100() {
        loginRegisterActivity activity = Robolectric.buildActivity(loginRegisterActivity.class).setup().get();
        AppHost.idle(100);
        // The status carries a resolution PendingIntent, so the exception is resolvable; the
        // shadow records the request code the listener starts it with.
        PendingIntent resolution = PendingIntent.getActivity(activity, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        new ResolvableExceptionListener(activity).onComplete(Tasks.forException(new ResolvableApiException(new Status(6, "resolve", resolution))));
        assertEquals(100, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        // An ApiException without a resolution only has to pass through the listener without
        // throwing.
        new ResolvableExceptionListener(activity).onComplete(Tasks.forException(new ApiException(new Status(8))));
    }

    @Test
    public void logsEventsAndStartsAds() {
        // The counter and the event list are shared across tests, so the check compares with the
        // count before setup and reads the latest event; events are kept as the name, a space,
        // then the Bundle's text.
        int before = MobileAds.initializations;
        Robolectric.buildActivity(loginRegisterActivity.class).setup();
        assertTrue(MobileAds.initializations > before);
        String last = FirebaseAnalytics.getInstance(null).events.get(FirebaseAnalytics.getInstance(null).events.size() - 1);
        assertTrue(last.startsWith("login "));
        assertTrue(FirebaseAnalytics.getInstance(null).events.stream().anyMatch(e -> e.startsWith("sign_up ")));
    }
}

/*
 * Entry screen that sends the user to login or registration and runs a looping marker animation.
 * onCreate logs analytics events, checks location settings, initializes ads, places four marker
 * images off-screen and starts their entry animations. Three markers go through animateMarker,
 * whose sets join the shared animators list that onPause and onResume pause and resume, while the
 * red marker's set stays outside it. onStart gets a shared update manager and registers the
 * install listener that onStop removes, and onResume relies on that manager being set. Back
 * presses give a double-press exit by relaunching the activity with an EXIT extra.
 */
package com.lorleza.findme.loginRegister;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import app.common.android.util.AppUtils;
import app.login.FadeInAnimatorListener;
import app.login.ResolvableExceptionListener;
import app.login.UpdateAvailabilityListener;
import app.login.UpdateButtonListener;
import app.login.UpdateDownloadedListener;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorleza.findme.R;
import com.lorleza.findme.loginRegister.login.mainLoginActivity;
import com.lorleza.findme.loginRegister.register.mainRegisterActivity;

import com.jakewharton.threetenabp.AndroidThreeTen;

import java.util.ArrayList;
import java.util.List;

public class loginRegisterActivity extends AppCompatActivity {

    public static final int NO_RESULT_CODE = 0;
    public Button loginButton;
    public Button registerButton;
    public ImageView titleImage;
    public float screenHeight, screenWidth;
    public ImageView redMarker, greenMarker, blueMarker, whiteMarker, userCardIntro;
    /**
     * A one-element array so the lambda posted in onKeyDown can reset it; it counts recent back
     * presses, from 0 to 2.
     */
    public final int[] backPressCount = new int[] {0};
    public FirebaseAnalytics analytics;
    /**
     * Sets started by animateMarker, DelayedSlideListener and HideAndSlideListener are added here
     * so onPause and onResume can handle them together; nothing removes entries.
     */
    public final List<AnimatorSet> animators = new ArrayList<>();
    public AppUpdateManager appUpdateManager;
    /**
     * DOWNLOADED shows the install snackbar, INSTALLED unregisters this listener early, and any
     * other state is only logged.
     */
    public final InstallStateUpdatedListener installStateListener = new InstallStateUpdatedListener() {
        @Override
        public void onStateUpdate(InstallState state) {
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                showUpdateSnackbar();
            } else if (state.installStatus() == InstallStatus.INSTALLED) {
                if (appUpdateManager != null) {
                    appUpdateManager.unregisterListener(installStateListener);
                }

            } else {
                Log.d("update_", "InstallStateUpdatedListener: state: " + state.installStatus());
            }
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 11 with non-null data is checked, and a result other than RESULT_OK is
        // only logged.
        if (requestCode == 11 && data != null) {
            if (resultCode != RESULT_OK) {
                Log.e("update_", "onActivityResult: app download failed");
            }
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_register);
        // Both events are logged with method email each time this activity is created, before the
        // user has picked login or register.
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("method", "email");
        analytics.logEvent("sign_up", bundle);
        analytics.logEvent("login", bundle);
        // initialize the time zone rules only once
        AndroidThreeTen.init(this);

        // Builds a high-accuracy location settings check, and ResolvableExceptionListener gets the
        // result on the main thread.
        var settingsClient = LocationServices.getSettingsClient(this);
        var locationRequest = new LocationRequest();
        locationRequest.setWaitForAccurateLocation(true);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        var locationRequestList = new ArrayList<LocationRequest>();
        locationRequestList.add(locationRequest);
        var locationSettingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(locationRequestList).build();

        var task = settingsClient.checkLocationSettings(locationSettingsRequest);
        task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new ResolvableExceptionListener(this));

        MobileAds.initialize(this);

        // Set when the double back press relaunches this activity; finish() only marks it for
        // closing, so the rest of onCreate still runs on this instance.
        if (getIntent().getBooleanExtra("EXIT", false)) {
            finish();
        }

        loginButton = findViewById(R.id.go_to_login_button);
        registerButton = findViewById(R.id.go_to_register_button);
        titleImage = findViewById(R.id.findMeText);

        // Screen size in pixels from the default display, used below to park markers one screen
        // width off-screen and to scale their slide targets.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
        whiteMarker = findViewById(R.id.white_marker);
        greenMarker = findViewById(R.id.green_marker);
        blueMarker = findViewById(R.id.blue_marker);
        redMarker = findViewById(R.id.red_marker);
        userCardIntro = findViewById(R.id.user_card_intro);

        Context context = getApplicationContext();
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        // setX puts each marker at x equal to minus the screen width, or plus it for blue; the
        // entry animations then run translationX to 0, which brings each marker back to its layout
        // position.
        greenMarker.setX(-screenWidth);
        whiteMarker.setX(-screenWidth);
        blueMarker.setX(screenWidth);
        redMarker.setX(-screenWidth);
        userCardIntro.setVisibility(View.INVISIBLE);

        // Example on a 1080 by 1920 screen: white enters, slides to translation (360, -960), is
        // hidden and moved to (-1080, 0), then shown while its entry set restarts; green and blue
        // slide to (1080, -192) and (-1080, about 274) and then return to (0, 0).
        animateMarker(whiteMarker, 0, 0, screenWidth / 3, -screenHeight / 2, -screenWidth, 0);
        animateMarker(greenMarker, 0, 0, screenWidth, -screenHeight / 10, 0, 0);
        animateMarker(blueMarker, 0, 0, -screenWidth, screenHeight / 7, 0, 0);
        // The red marker gets a one-off entry set with the same timing and interpolator, but it is
        // not in animators, so onPause does not pause it and no slide loop follows.
        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(redMarker, "translationX", 0);
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(redMarker, "translationY", 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(xAnimator, yAnimator);
        animatorSet.setInterpolator(new AnticipateOvershootInterpolator());
        xAnimator.setDuration(1000);
        yAnimator.setDuration(1000);
        animatorSet.start();


        animatorSet.addListener(new FadeInAnimatorListener(this));
        // on login button click
        loginButton.setOnClickListener(view -> {
            // Disabled so a second tap cannot launch another activity during the transition;
            // onResume enables it again.
            loginButton.setEnabled(false);
            Context context1 = getApplicationContext();
            Intent intent = new Intent(context1, mainLoginActivity.class);
            // The paired views morph into views with matching transition names on the next screen;
            // the register handler pairs the register button in place of the title image.
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(loginRegisterActivity.this,
                    new Pair<>(titleImage, titleImage.getTransitionName()),
                    new Pair<>(blueMarker, blueMarker.getTransitionName()),
                    new Pair<>(whiteMarker, whiteMarker.getTransitionName()),
                    new Pair<>(greenMarker, greenMarker.getTransitionName()));
            startActivity(intent, options.toBundle());

        });
        // on register button click
        registerButton.setOnClickListener(view -> {
            registerButton.setEnabled(false);
            Context context1 = getApplicationContext();
            Intent intent = new Intent(context1, mainRegisterActivity.class);
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(loginRegisterActivity.this,
                    new Pair<>(registerButton, registerButton.getTransitionName()),
                    new Pair<>(blueMarker, blueMarker.getTransitionName()),
                    new Pair<>(whiteMarker, whiteMarker.getTransitionName()),
                    new Pair<>(greenMarker, greenMarker.getTransitionName()));
            startActivity(intent, options.toBundle());
        });

    }

    // "press BACK again to leave" function
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Example: a press at 0 ms sets the count to 1, shows the toast and posts a reset for 250
        // ms; a second press at 200 ms reaches 2 and exits, while a press at 300 ms finds the
        // count reset and starts again at 1.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPressCount[0] = backPressCount[0] + 1;
            Handler handler = new Handler();
            Runnable r = () -> backPressCount[0] = 0;
            if (backPressCount[0] == 1) {
                handler.postDelayed(r, 250L);
                Toast.makeText(this, "Press twice to leave", Toast.LENGTH_SHORT).show();
            } else if (backPressCount[0] == 2) {
                // CLEAR_TASK with the EXIT extra replaces the task with a new instance that
                // finishes itself in onCreate, which closes the screen.
                Intent intent = new Intent(this, loginRegisterActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("EXIT", true);
                startActivity(intent);
                backPressCount[0] = 0;
            }
        }
        return false;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pauses each tracked set so the marker loop stops while the screen is not in the
        // foreground.
        for (var animatorSet : animators) {
            animatorSet.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Buttons disabled on tap are enabled again when the user returns, and the three markers
        // shared in transitions are set back to full opacity.
        loginButton.setEnabled(true);
        registerButton.setEnabled(true);
        if (whiteMarker != null) {
            whiteMarker.setAlpha(1.0f);
        }
        if (greenMarker != null) {
            greenMarker.setAlpha(1.0f);
        }
        if (blueMarker != null) {
            blueMarker.setAlpha(1.0f);
        }
        // Only sets that onPause paused are resumed.
        for (var animatorSet : animators) {
            if (animatorSet.isPaused()) {
                animatorSet.resume();
            }
        }
        // If the update is downloaded but not installed,
        // notify the user to complete the update.
        appUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new UpdateDownloadedListener(this));
    }


    @Override
    public void onStart() {
        super.onStart();
        // Builds the shared instance once under a class lock, so concurrent first calls create
        // only one; later calls reuse AppUtils.appUpdateManager.
        synchronized (AppUtils.class) {
            if (AppUtils.appUpdateManager == null) {
                Context applicationContext = getApplicationContext();
                AppUtils.appUpdateManager = AppUpdateManagerFactory.create(applicationContext == null ? this
                        : applicationContext);
            }
            appUpdateManager = AppUtils.appUpdateManager;
        }

        // Registered here and removed in onStop, or earlier on INSTALLED, so install updates reach
        // showUpdateSnackbar only while the activity is started.
        appUpdateManager.registerListener(installStateListener);

        // Update info is queried again on each start, and UpdateAvailabilityListener handles it on
        // the main thread.
        final Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new UpdateAvailabilityListener(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(installStateListener);
        }
    }

    /**
     * Displays the snackbar notification and call to action.
     */
    public final void showUpdateSnackbar() {
        // Walks up from the activity root. A CoordinatorLayout or the android.R.id.content frame
        // ends the search at once. Any other FrameLayout is kept as a fallback and replaced by
        // higher ones, so a plain root FrameLayout under the content frame loses to the content
        // frame.
        View contentView = findViewById(R.id.loginRegisterActivity);
        // find the closest suitable parent for the snackbar
        ViewGroup parentGroup = null;
        do {
            if (contentView instanceof CoordinatorLayout) {
                parentGroup = (ViewGroup) contentView;
                break;
            }
            if (contentView instanceof FrameLayout) {
                if (contentView.getId() == android.R.id.content) {
                    parentGroup = (ViewGroup) contentView;
                    break;
                }
                parentGroup = (ViewGroup) contentView;
            }
            if (contentView != null) {
                ViewParent parent = contentView.getParent();
                if (parent instanceof View) {
                    contentView = (View) parent;
                } else {
                    contentView = null;
                }
            }
        } while (contentView != null);
        // If findViewById returns null, or no frame or coordinator exists above it, the loop ends
        // with no parent and this throws.
        if (parentGroup == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        // The snackbar stays until it is dismissed, and its Install action goes to
        // UpdateButtonListener, with its text drawn in the blue_toast color.
        int color = getResources().getColor(R.color.blue_toast, getTheme());
        Snackbar.make(parentGroup, "Find me is ready to install!", Snackbar.LENGTH_INDEFINITE)
                .setAction("Install", new UpdateButtonListener(this))
                .setActionTextColor(color)
                .show();
    }

    /**
     * Entry stage of the marker loop: moves the marker to translation (startTransX, startTransY)
     * in 1000 ms with overshoot and records the set, then DelayedSlideListener takes over with the
     * next and last positions; every caller passes 0, 0, which is the layout position.
     */
    public final void animateMarker(ImageView marker, float startTransX, float startTransY, float nextTransX, float nextTransY, float lastTransX, float lastTransY) {
        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(marker, "translationX", startTransX);
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(marker, "translationY", startTransY);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(xAnimator, yAnimator);
        animatorSet.setInterpolator(new AnticipateOvershootInterpolator());
        xAnimator.setDuration(1000);
        yAnimator.setDuration(1000);
        animatorSet.start();
        animators.add(animatorSet);


        // The set itself is passed so ShowAndResumeListener can restart it, which runs this
        // listener again and repeats the cycle.
        animatorSet.addListener(new DelayedSlideListener(this, marker, nextTransX, nextTransY,
                lastTransX, lastTransY, animatorSet));
    }

}

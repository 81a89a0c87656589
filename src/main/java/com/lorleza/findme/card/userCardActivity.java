package com.lorleza.findme.card;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.DocumentSnapshot;

import maps.markers.AppGlideRequests;
import card.ui.CardData;
import card.ui.CardLoadListener;
import card.ui.VisibilityAnimationListener;
import findme.blocks.BlocksFragment;
import findme.friends.FriendsFragment;
import app.common.android.util.AppUtils;
import app.requests.RequestsFragment;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.lorleza.findme.R;
import com.lorleza.findme.user.webViewActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * Activity that displays the enlarged view of a user card.
 */
public class userCardActivity extends AppCompatActivity {

    /**
     * RESULT_OK is -1, so this evaluates to 0, the same number as RESULT_CANCELED.
     */
    public static final int defaultResult = RESULT_OK + 1;
    // Email of the user whose card was opened
    public String userEmail;
    // String containing the selected user email
    public String selectedUserEmail;
    // UI references.
    public TextView displayNameText;
    public TextView userAgeText;
    public TextView bioText;
    public ImageView snapchatIcon;
    public ImageView facebookIcon;
    public ImageView instagramIcon;
    public Button seeOnMapButton;
    public Button goBackButton;
    public Button myCardButton;
    public TextView noFindersText;
    public TextView noRequestsText;
    public TextView noBlockedText;
    public CardData cardData;
    public ImageView profilePhoto;
    public Uri photoUri;
    public TextView infoLoadingText;
    public ProgressBar loadingProgressBar;
    public ImageView readyCheckIcon;
    public RewardedAd rewardedAd;
    public FullScreenContentCallback adCallback;

    public boolean adReady = false;

    // Connection to Firebase
    public final FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    public final FirebaseStorage storage = FirebaseStorage.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_card);

        // Preload an ad each time the activity opens
        rewardedAd = loadRewardedAd();

        Intent intent = getIntent();

        userEmail = intent.getStringExtra("userEmail");
        // Starts equal to the opened user's email; the See on map button returns this value, not
        // userEmail.
        selectedUserEmail = userEmail;

        // Set up the user interface.
        profilePhoto = findViewById(R.id.userCardProfilePhoto);

        displayNameText = (TextView) findViewById(R.id.textView_cardDisplayName);
        bioText = (TextView) findViewById(R.id.textView_cardBioText);

        ImageView cardBackground = (ImageView) findViewById(R.id.imageView_cardBackground);

        loadingProgressBar = findViewById(R.id.progressBarUserCard);
        infoLoadingText = findViewById(R.id.infoLoadingText);
        readyCheckIcon = findViewById(R.id.allReadyCheck);

        // Make bio scrollable
        bioText.setMovementMethod(new ScrollingMovementMethod());
        // The display name scrolls too, so long names stay readable in a fixed-size view.
        displayNameText.setMovementMethod(new ScrollingMovementMethod());

        NestedScrollView cardScrollView = findViewById(R.id.nestedScrollViewUserCard);

        // Touching the outer scroll view lets it intercept events again, so the page scrolls even
        // after a text view has claimed the gesture. Returning false keeps normal touch handling.
        cardScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                bioText.getParent().requestDisallowInterceptTouchEvent(false);
                displayNameText.getParent().requestDisallowInterceptTouchEvent(false);

                return false;
            }
        });

        //setting scroll view into the textview by returning false after disallowInterceptTouchEvent method
        displayNameText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // While the name is touched, its parent may not steal the gesture, so the text
                // scrolls instead of the page.
                displayNameText.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        bioText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                bioText.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        snapchatIcon = (ImageView) findViewById(R.id.editText_Snapchat);
        instagramIcon = (ImageView) findViewById(R.id.editText_Instagram);
        facebookIcon = (ImageView) findViewById(R.id.editText_Facebook);

        goBackButton = (Button) findViewById(R.id.buttonGoBackUserCard);
        myCardButton = (Button) findViewById(R.id.myCardButton);
        userAgeText = (TextView) findViewById(R.id.textView_userAge);

        noFindersText = (TextView) findViewById(R.id.noFindersUserCard);
        noRequestsText = (TextView) findViewById(R.id.noRequestsUserCard);
        noBlockedText = (TextView) findViewById(R.id.noBlockedUserCard);

        seeOnMapButton = findViewById(R.id.seeOnMapButton);

        seeOnMapButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Return the selected user so it can be shown on the map
                Intent returnIntent = new Intent();
                returnIntent.putExtra("userEmail", selectedUserEmail);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });

        // No click handler is attached to the social icons in this method.
        instagramIcon.setOnClickListener(null);

        snapchatIcon.setOnClickListener(null);

        facebookIcon.setOnClickListener(null);

        // Friends list of the user
        FriendsFragment friendsFragment = new FriendsFragment();
        Bundle args = new Bundle();
        // Each fragment gets its own Bundle, so changing one fragment's arguments cannot affect
        // the others.
        args.putInt("column-count", 2);
        args.putString("userEmail", userEmail);
        friendsFragment.setArguments(args);

        // Requests list of the user
        RequestsFragment requestsFragment = new RequestsFragment();
        args = new Bundle();
        args.putInt("column-count", 2);
        args.putString("userEmail", userEmail);
        requestsFragment.setArguments(args);

        // Blocked users list of the user
        BlocksFragment blocksFragment = new BlocksFragment();
        args = new Bundle();
        args.putInt("column-count", 2);
        args.putString("userEmail", userEmail);
        blocksFragment.setArguments(args);

        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.fragment_friends, friendsFragment);
        fragmentTransaction.replace(R.id.fragment_requests, requestsFragment);
        fragmentTransaction.replace(R.id.fragment_blocks, blocksFragment);

        fragmentTransaction.commit();

        // Load the requested user card
        cardData =  new CardData(userEmail, null, null, null,
                null, null, null);

        // Only the email is set on cardData before this call; its other fields fill in when the
        // Firestore read completes.
        loadUserCard(cardData, userEmail, true);

        // The empty-state texts are hidden only if the list view is already in the layout at this
        // point; otherwise they keep their layout visibility.
        if (findViewById(R.id.friend_list) != null) {

            noFindersText.setVisibility(View.INVISIBLE);
        }

        if (findViewById(R.id.request_list) != null) {

            noRequestsText.setVisibility(View.INVISIBLE);
        }

        if (findViewById(R.id.block_list) != null) {

            noBlockedText.setVisibility(View.INVISIBLE);
        }

        goBackButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // User tapped on go back button - return a cancelled result
                Intent returnIntent = new Intent();
                // Carries no extras, so the caller gets no email back on cancel.
                setResult(RESULT_CANCELED, returnIntent);
                finish();
            }
        });

        myCardButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // User tapped on my card button - reload the user's own card
                selectedUserEmail = userEmail;

                // Resets the selection, so See on map again returns the user the card was opened
                // for.
                loadUserCard(cardData, cardData.userId, true);
            }
        });

        // Preview the profile photo by pressing on the profile pic
        profilePhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Tapping the photo does nothing until photoUri is non-null.
                if (photoUri != null) {

                    // Show photo preview dialog
                    Dialog photoDialog = new Dialog(userCardActivity.this, R.style.PauseDialog);
                    Window window = photoDialog.getWindow();
                    // Throws NullPointerException if the dialog has no window.
                    Objects.requireNonNull(window).setBackgroundDrawableResource(android.R.color.transparent);
                    photoDialog.setContentView(R.layout.dialog_photo_preview);

                    ImageView photoPreview = photoDialog.findViewById(R.id.profilePhotoPreview);

                    // Load photo into glide
                    AppGlideRequests glide = AppUtils.glideWith(getApplicationContext());
                    glide.applyDefaultRequestOptions(RequestOptions.centerInsideTransform());

                    // Load photo into glide preview
                    glide
                            .load(photoUri)
                            .into(photoPreview);

                    photoDialog.show();
                }
            }
        });
    }

    /**
     * Returns whatever rewardedAd holds when the request is issued. A loaded ad reaches the field
     * only through the success callback. Every failure path starts another load at once, with no
     * delay or retry limit.
     */
    public RewardedAd loadRewardedAd() {

        // A new callback is built on every call and attached to each ad that loads. Two of its
        // methods swap in a fresh load and put the screen back into the loading state; the dismissal does
        // nothing.
        adCallback = new FullScreenContentCallback() {

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {

                Log.e("adError_", adError.getMessage());

                // Display loading state on screen
                rewardedAd = loadRewardedAd();
                showLoadingState();
            }

            @Override
            public void onAdDismissedFullScreenContent() {

            }

            @Override
            public void onAdShowedFullScreenContent() {

                // Display loading state on screen
                rewardedAd = loadRewardedAd();
                showLoadingState();
            }
        };

        String adUnitId = getString(R.string.publicAdsKey);
        // Create the ad request.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        RewardedAd.load(
                this,
                /* The ad unit used to fetch the ad from the server. */
                adUnitId,
                /* An ad request to use to load the ad. */
                adRequestBuilder.build(),
                /* A callback to be notified when the ad is loaded or fails to load. */
                new RewardedAdLoadCallback() {

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                        // The loading state is shown before the retry starts, so the icons stay
                        // disabled until a new ad arrives.
                        showLoadingState();

                        // Handle the error
                        rewardedAd = loadRewardedAd();
                    }

                    /**
                     * Called when an ad is successfully loaded.
                     */
                    @Override
                    public void onAdLoaded(RewardedAd ad) {

                        // The icons are enabled only once an ad is held, because openSocialLink
                        // opens a link only after an ad is shown.
                        instagramIcon.setEnabled(true);
                        facebookIcon.setEnabled(true);
                        snapchatIcon.setEnabled(true);

                        loadingProgressBar.setVisibility(View.INVISIBLE);
                        infoLoadingText.setText(R.string.readyUserCardInfo);

                        readyCheckIcon.setVisibility(View.VISIBLE);

                        rewardedAd = ad;

                        ad.setFullScreenContentCallback(adCallback);
                    }
                });

        return rewardedAd;
    }

    /**
     * The userEmail parameter shadows the field. The user document is read by this parameter, but
     * the card document is read by cardData.userId.
     */
    public final void loadUserCard(final CardData cardData, final String userEmail, final boolean animate) {

        // Get document for specific user id from the Firestore collection "users"
        Task<DocumentSnapshot> documentSnapshot = firestore.collection("users").document(userEmail).get();

        OnCompleteListener<DocumentSnapshot> documentSnapshotListener =
                new OnCompleteListener<DocumentSnapshot>() {

                    @Override
                    public void onComplete(Task<DocumentSnapshot> task) {

                        // This listener is triggered for each user requested
                        if (task.isSuccessful()) {

                            DocumentSnapshot document = task.getResult();

                            // User found - update card UI
                            if (document.exists()) {

                                // We need to grab these fields at least
                                // We can skip assigning the profile photo at this point
                                String lastName = (String) document.get("lastName");
                                // These casts throw ClassCastException if a field is stored as a
                                // non-string type.
                                String firstName = (String) document.get("firstName");
                                String bio = (String) document.get("bio");

                                // A missing name part is left out. For example, first name "Ann"
                                // with no last name gives "Ann".
                                String displayName = (Objects.toString(firstName, "") + " " + Objects.toString(lastName, "")).trim();

                                cardData.lastName = lastName;
                                cardData.firstName = firstName;
                                cardData.bio = bio;

                                String date = (String) document.get("date");

                                if (date != null) {

                                    // Date format: yyyy-MM-dd
                                    // Character positions: 0123456789
                                    StringBuilder age = new StringBuilder();

                                    // The stored date must be at least 10 characters in yyyy-MM-dd
                                    // form. A shorter string throws
                                    // StringIndexOutOfBoundsException, and non-digits throw
                                    // NumberFormatException.
                                    int year = Integer.parseInt(date.substring(0, 4));
                                    int month = Integer.parseInt(date.substring(5, 7));
                                    int day = Integer.parseInt(date.substring(8, 10));

                                    Date era = new Date();
                                    // Locale.ENGLISH keeps the digits ASCII, so parseInt works
                                    // whatever the device language. The current day follows the
                                    // device's default time zone.
                                    String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(era);

                                    String[] dateArray = currentDate.split("-");

                                    int inputYear = Integer.parseInt(dateArray[0]);
                                    int inputMonth = Integer.parseInt(dateArray[1]);
                                    int inputDay = Integer.parseInt(dateArray[2]);

                                    // One year is taken off if the birthday has not yet come this
                                    // year. For example, a birth date of month 6, day 15, checked
                                    // on month 6, day 14 of a year 24 later, gives 24 - 1 = 23.
                                    int inputAge = inputYear - year;

                                    if (month > inputMonth) {

                                        inputAge--;
                                    }
                                    else if (month == inputMonth) {

                                        if (day > inputDay) {

                                            inputAge--;
                                        }
                                    }

                                    // Add age number to string
                                    String ageText = age.append(inputAge).append(" ").toString();

                                    // The text keeps a trailing space, for example "23 ".
                                    userAgeText.setText(ageText);
                                }
                                else {

                                    userAgeText.setText(R.string.userAge);
                                }

                                // Set values in text boxes
                                displayNameText.setText(displayName);
                                bioText.setText(cardData.bio);

                                // Check if user has any links in its card
                                Task<DocumentSnapshot> cardSnapshot = firestore.collection("cards").document(cardData.userId).get();

                                CardLoadListener cardLoadListener =
                                        new CardLoadListener(userCardActivity.this, cardData, animate);

                                cardSnapshot.addOnCompleteListener(TaskExecutors.MAIN_THREAD, cardLoadListener);
                            }
                        }

                        else {

                            // Failure in contacting Firestore
                            Log.d("glide_", "get failed with ", task.getException());
                        }
                    }
                };

        documentSnapshot.addOnCompleteListener(TaskExecutors.MAIN_THREAD, documentSnapshotListener);
    }

    /**
     * Disables the social icons until the next ad loads; the success callback turns them back on.
     */
    public final void showLoadingState() {

        instagramIcon.setEnabled(false);
        facebookIcon.setEnabled(false);
        snapchatIcon.setEnabled(false);

        loadingProgressBar.setVisibility(View.VISIBLE);
        infoLoadingText.setText(R.string.waitUserCardInfo);

        readyCheckIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * Opens the URL in the app's own web view rather than an external browser.
     */
    public final void openWebLink(String url) {

        Intent switchActivityIntent = new Intent(this, webViewActivity.class);

        switchActivityIntent.putExtra("option", "link_view");
        switchActivityIntent.putExtra("link", url);

        startActivity(switchActivityIntent);
    }

    /**
     * Only whether each flag is null matters, not its value: Boolean.FALSE also counts as
     * selected. If several are non-null, Instagram wins over Snapchat, and Snapchat over Facebook.
     */
    public void openSocialLink(Boolean snapchat, Boolean instagram, Boolean facebook, CardData cardData) {

        // Launch ad chain
        if (rewardedAd != null) {

            // The link opens only from the reward callback, so nothing opens unless the ad is
            // shown.
            rewardedAd.show(userCardActivity.this, new OnUserEarnedRewardListener() {

                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {

                    // Check if user has selected a link
                    if (instagram != null) {

                        // User wants to open a link in another app

                        String instagramBaseUrl = "https://instagram.com/_u/";

                        // The plain profile URL is kept for the web-view fallback; the _u/ form is
                        // aimed at the Instagram app.
                        String placeholderBaseUrl = "https://instagram.com/" + cardData.instagramHandle;

                        // Put inside instagram link the ID of the user we want to follow
                        Uri instagramUri = Uri.parse(instagramBaseUrl + cardData.instagramHandle);

                        try {

                            // There is a handle; try to open it
                            if (cardData.instagramHandle != null) {

                                // Try to open the link in a dedicated app
                                Intent likeIng = new Intent(Intent.ACTION_VIEW, instagramUri);

                                likeIng.setPackage("com.instagram.android");

                                startActivity(likeIng);
                            }

                        } catch (Exception e) {

                            // We assume that the external app is disabled or does not exist - try now with a web view
                            try {

                                openWebLink(placeholderBaseUrl);

                            } catch (Exception f) {

                                openWebLink(placeholderBaseUrl);
                            }
                        }
                    }

                    else if (snapchat != null) {

                        String snapchatBaseUrl = "https://snapchat.com/add/";

                        // Put inside snapchat link the ID of the user we want to follow
                        String placeholderBaseUrl = snapchatBaseUrl + cardData.snapchatHandle;

                        Uri snapchatUri = Uri.parse(placeholderBaseUrl);

                        try {

                            // There is a handle; try to open it
                            if (cardData.snapchatHandle != null) {

                                // Try to open the link in a dedicated app
                                Intent likeSnap = new Intent(Intent.ACTION_VIEW, snapchatUri);

                                likeSnap.setPackage("com.snapchat.android");

                                startActivity(likeSnap);
                            }

                        } catch (Exception e) {

                            // The fallback order is the Snapchat app, then any app that handles
                            // the URL, then the in-app web view.
                            try {

                                // There is no dedicated app for this link - try to open the link in a web browser
                                Intent likeWeb = new Intent(Intent.ACTION_VIEW, snapchatUri);

                                startActivity(likeWeb);

                            } catch (Exception f) {

                                // There is no web browser
                                openWebLink(placeholderBaseUrl);
                            }
                        }
                    }

                    else if (facebook != null) {

                        try {

                            // There is a handle; try to open it
                            if (cardData.facebookHandle != null) {

                                // Try to open the link in a dedicated app
                                Intent likeFace = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("fb://facewebmodal/f?href=" + cardData.facebookHandle));

                                likeFace.setPackage("com.facebook.katana");

                                startActivity(likeFace);
                            }

                        } catch (Exception e) {

                            try {

                                // There is no dedicated app for this link - try to open the link in a web browser
                                Intent likeWeb = new Intent(Intent.ACTION_VIEW, Uri.parse(cardData.facebookHandle));

                                startActivity(likeWeb);

                            } catch (Exception f) {

                                // There is no web browser
                                openWebLink(cardData.facebookHandle);
                            }
                        }
                    }
                }
            });
        }
        else {

            // When no ad is held, this tap opens no link; the user has to tap again after the new
            // ad loads.
            rewardedAd = loadRewardedAd(); // Start loading a new one
            showLoadingState(); // Show the new loading state on the screen
        }
    }

    /**
     * This method helps animate the visibility of a view.
     *
     * @param parentActivity the activity from which the method is called
     * @param context the operational context (from where this gets called)
     * @param formContainer the item being animated
     * @param visibilityOption VISIBLE (0) fades the view in, any other value fades it out
     */
    public static void fadeView(userCardActivity parentActivity, Context context,
                                final View formContainer, int visibilityOption) {

        Animation animation;

        // VISIBLE is 0. INVISIBLE and GONE both fade the view out.
        if (visibilityOption == View.VISIBLE) {

            animation = AnimationUtils.loadAnimation(context,
                    android.R.anim.fade_in);
        } else {

            animation = AnimationUtils.loadAnimation(context,
                    android.R.anim.fade_out);
        }

        Animation.AnimationListener animationListener =
                new VisibilityAnimationListener(parentActivity, formContainer, visibilityOption);

        animation.setAnimationListener(animationListener);
        formContainer.startAnimation(animation);
    }
}

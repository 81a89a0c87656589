/*
 * Shows and edits the signed-in user's profile. onCreate takes the email from the launching
 * intent, fetches that user's document from the Firestore users collection and hands the result to
 * ProfileDataListener with a CardData, while the public write and load methods put values into the
 * views and record them as the saved baseline. A shared TextWatcher compares every edit with those
 * saved fields and reports to CardViewModel, whose ButtonState enables the submit button and sets
 * field errors. Submitting writes the bio to users and changed handles to cards, and a picked
 * photo is uploaded to Firebase Storage.
 */
package com.lorleza.findme.user;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.UploadTask;

import app.common.android.util.MediaUtils;
import card.ui.ButtonState;
import card.ui.CardData;
import card.ui.CardViewModel;
import card.ui.CardViewModelFactory;
import app.user.ProfileDataListener;
import app.user.ProfileSaveFailureListener;
import app.user.SaveSuccessListener;

import com.lorleza.findme.R;

import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.time.Period;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class profileActivity extends AppCompatActivity {
    public final FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    public final FirebaseStorage storage = FirebaseStorage.getInstance();

    public TextView userName, ageText, snapchatField, instagramField, facebookField, changePhotoLabel;
    public EditText bioEdit;
    public Button submitButton;

    /**
     * Last values loaded from or submitted to the database; null means no value is known yet,
     * which the change check and the submit comparison treat differently from an empty field.
     */
    public String savedBio, savedSnapchat, savedInstagram, savedFacebook, userEmail = null;
    public ImageView profilePhoto;

    public CardViewModel cardViewModel;
    /**
     * Recomputed by the text watcher after every edit and passed to the view model: true when the
     * bio is unloaded, unchanged or empty and no social field differs from its saved value.
     */
    public boolean hasChanges;

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //Request code 2: picked profile photo
        if (resultCode != Activity.RESULT_CANCELED && requestCode == 2 && data != null) {
            // A null bitmap skips both the preview and the upload.
            final Bitmap bitmap = MediaUtils.readBitmap(getApplicationContext(), resultCode, data);
            if (bitmap != null) {
                // The circle-cropped preview is shown before the upload starts, so it stays on
                // screen even if the upload then fails.
                Glide.with(getApplicationContext()).load(bitmap).apply(RequestOptions.circleCropTransform()).into(profilePhoto);

                //Compress image into PNG ByteArray
                final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument 100 is ignored and the full bitmap is
                // encoded.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                final byte[] imageData = byteArrayOutputStream.toByteArray();

                //Upload photo to Firebase Storage
                final String location = "profile_photos/"+userEmail;
                // The object path is keyed by the user's email, so each new photo is written to
                // the same path and replaces the previous one.
                final UploadTask uploadTask = storage.getReference(location).putBytes(imageData);

                uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(final UploadTask.TaskSnapshot snapshot) {
                        Toast.makeText(profileActivity.this, "Your profile photo was changed!", Toast.LENGTH_SHORT).show();
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(final Exception e) {
                        Toast.makeText(profileActivity.this, "Failed to change profile photo, try again later!", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        // userEmail is null on every new instance, so it is always read from the userEmail extra;
        // every later Firestore and Storage path is built from it.
        Intent intent = getIntent();

        //Get logged user information
        if (userEmail == null)
            userEmail = intent.getStringExtra("userEmail");

        //Initialize ui
        profilePhoto = findViewById(R.id.profilePhoto);
        ImageView profilePhotoFrame = findViewById(R.id.profilePhotoFrame);
        userName = findViewById(R.id.userName);
        bioEdit = findViewById(R.id.bio);
        snapchatField = findViewById(R.id.editText_Snapchat2);
        instagramField = findViewById(R.id.editText_Instagram2);
        facebookField = findViewById(R.id.editText_Facebook2);
        submitButton = findViewById(R.id.submitCard);
        changePhotoLabel = findViewById(R.id.changeProfilePhoto);
        ageText = findViewById(R.id.userAge);

        // Set listeners for UI text
        userName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    MediaUtils.hideKeyboard(v, getApplicationContext());
            }
        });
        // Each editable field hides the soft keyboard when it loses focus.
        bioEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    MediaUtils.hideKeyboard(v, getApplicationContext());
            }
        });
        snapchatField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    MediaUtils.hideKeyboard(v, getApplicationContext());
            }
        });
        instagramField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    MediaUtils.hideKeyboard(v, getApplicationContext());
            }
        });
        facebookField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    MediaUtils.hideKeyboard(v, getApplicationContext());
            }
        });

        //Load profile data from DB
        CardData card = new CardData(userEmail, null, null, null, null, null, null);
        // The document ID is the email; the get is asynchronous, so the views stay empty and the
        // saved values stay null until ProfileDataListener runs.
        DocumentReference cardRef = firestore.collection("users").document(userEmail);
        cardRef.get().addOnCompleteListener(new ProfileDataListener(this, card));

        //Disable submit button
        submitButton.setEnabled(false);

        //Initialize viewmodel
        cardViewModel = new ViewModelProvider(this, new CardViewModelFactory()).get(CardViewModel.class);

        // Applies each ButtonState: enabled drives the submit button, and each non-null icon is a
        // string resource whose text becomes the error on the matching field; a null icon leaves
        // any earlier error in place.
        final Observer<ButtonState> buttonStateObserver = (ButtonState buttonState) -> {
            if (buttonState != null) {
                submitButton.setEnabled(buttonState.enabled);
                if (buttonState.primaryIcon != null)
                    snapchatField.setError(getString(buttonState.primaryIcon));
                if (buttonState.secondaryIcon != null)
                    instagramField.setError(getString(buttonState.secondaryIcon));
                if (buttonState.tertiaryIcon != null)
                    facebookField.setError(getString(buttonState.tertiaryIcon));
            }
        };

        cardViewModel.states.observe(this, buttonStateObserver);

        final TextWatcher dataChanged = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Starts true when no bio was loaded, the bio equals the saved one, or the field
                // is empty; any social field that then differs turns it false. Example: saved
                // Snapchat "sam", field "sam1", bio unchanged: starts true, the Snapchat check
                // sets false. A null saved value with an empty field counts as unchanged.
                hasChanges = savedBio == null || savedBio.equals(bioEdit.getText().toString()) || bioEdit.getText().toString().equals("");

                //Field text differs from the text saved in DB
                if (savedSnapchat != null && !savedSnapchat.equals(snapchatField.getText().toString()))
                    hasChanges = false;
                else if (savedSnapchat == null && !snapchatField.getText().toString().equals(""))
                    hasChanges = false;

                //Field text differs from the text saved in DB
                if (savedInstagram != null && !savedInstagram.equals(instagramField.getText().toString()))
                    hasChanges = false;
                else if (savedInstagram == null && !instagramField.getText().toString().equals(""))
                    hasChanges = false;

                //Field text differs from the text saved in DB
                if (savedFacebook != null && !savedFacebook.equals(facebookField.getText().toString()))
                    hasChanges = false;
                else if (savedFacebook == null && !facebookField.getText().toString().equals(""))
                    hasChanges = false;

                // Runs after every edit to any of the four fields, so the view model recomputes
                // its ButtonState from the flag and the three current handles.
                cardViewModel.loginDataChanged(hasChanges, snapchatField.getText().toString(), instagramField.getText().toString(), facebookField.getText().toString());
            }
        };
        snapchatField.addTextChangedListener(dataChanged);
        instagramField.addTextChangedListener(dataChanged);
        facebookField.addTextChangedListener(dataChanged);
        bioEdit.addTextChangedListener(dataChanged);
        bioEdit.setTextIsSelectable(true);

        //Set listener for copy to clipboard
        bioEdit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The whole bio is selected and copied, not only a user selection; returning true
                // consumes the long click so the default long-press handling does not also run.
                Selection.setSelection(bioEdit.getText(), 0, bioEdit.getText().length());
                v.setSelected(true);
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text", bioEdit.getText());
                clipboard.setPrimaryClip(clip);

                Toast.makeText(profileActivity.this, "Copied to clipboard", Toast.LENGTH_SHORT).show();
                return true;
            }
        });

        //Make textview scrollable
        bioEdit.setMovementMethod(new ScrollingMovementMethod());
        userName.setMovementMethod(new ScrollingMovementMethod());

        //Set intercept new nested scroll motions to children
        NestedScrollView nestedScrollView = findViewById(R.id.nestedScrollViewUserProfile);
        // A touch on the outer scroll view lets the parents intercept again, undoing the lock that
        // the bio and name listeners set; returning false leaves the event to normal handling.
        nestedScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bioEdit.getParent().requestDisallowInterceptTouchEvent(false);
                userName.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });
        //Set intercept new motion to children
        bioEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the bio is touched its parent may not intercept, so drags scroll the bio
                // text instead of the page.
                bioEdit.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        //Set intercept new motion to children
        userName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same lock for the name view, which is also scrollable.
                userName.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        //Set listeners for submit button
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so repeated taps cannot start more writes; it is enabled again
                // only through a later ButtonState.
                submitButton.setEnabled(false);
                Map<String, Object> newCardData = new HashMap<>();
                // The comparison uses the untrimmed text while the stored value is trimmed; a null
                // saved value never equals the text, so with nothing saved even an empty field is
                // written.
                if (!snapchatField.getText().toString().equals(savedSnapchat)) {
                    newCardData.put("snapchat", snapchatField.getText().toString().trim());
                    savedSnapchat = snapchatField.getText().toString().trim();
                }
                if (!instagramField.getText().toString().equals(savedInstagram)) {
                    newCardData.put("instagram", instagramField.getText().toString().trim());
                    savedInstagram = instagramField.getText().toString().trim();
                }
                if (!facebookField.getText().toString().equals(savedFacebook)) {
                    String link = facebookField.getText().toString().trim();
                    if (!link.contains("http") && link.compareTo("") != 0)
                        link = "https://" + facebookField.getText().toString().trim();
                    newCardData.put("facebook", link);
                    savedFacebook = link;
                }
                if (!bioEdit.getText().toString().equals(savedBio)) {
                    String bio = bioEdit.getText().toString().trim();
                    Map<String, Object> user = new HashMap<>();
                    user.put("bio", bio);
                    // The bio goes to the users document with its own listeners, apart from the
                    // cards write below, so either write can succeed without the other.
                    Task<Void> task = firestore.collection("users").document(userEmail).update(user);
                    task.addOnSuccessListener(new SaveSuccessListener(profileActivity.this))
                            .addOnFailureListener(new ProfileSaveFailureListener(profileActivity.this, user));
                    savedBio = bioEdit.getText().toString().trim();
                }

                LayoutInflater LayoutInflater = getLayoutInflater();
                // The custom toast reports only the cards write; its text is filled in once that
                // write finishes.
                View customToastroot = LayoutInflater.inflate(R.layout.toast_custom, (ViewGroup) findViewById(R.id.toast_layout_root));
                TextView text = customToastroot.findViewById(R.id.text);

                Toast customtoast = new Toast(getApplicationContext());
                // Anchored at the bottom and lifted 170 pixels by the y offset.
                customtoast.setGravity(Gravity.BOTTOM, 0, 170);
                customtoast.setDuration(Toast.LENGTH_LONG);
                customtoast.setView(customToastroot);

                // The same map under a final name, used by the failure listener's fallback set
                // call.
                final Map<String, Object> updatesMap = newCardData;

                //Add card
                Task<Void> create = firestore.collection("cards").document(userEmail).update(newCardData);
                // The cards update carries only the handles collected above; on success the shared
                // toast shows the success text.
                create.addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void avoid) {
                        text.setText("Successfully saved!");
                        customtoast.show();
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // update fails when the cards document does not exist yet, so a failure
                        // whose message names that case falls back to set, which creates it; its
                        // result is shown as the update's would be.
                        // requireNonNull throws if the failure carries no message.
                        if(Objects.requireNonNull(e.getMessage()).contains("No document to update")){
                            firestore.collection("cards").document(userEmail).set(updatesMap).addOnCompleteListener(created -> {
                                text.setText(created.isSuccessful() ? "Successfully saved!" : "Something bad happened, try again later! :(");
                                customtoast.show();
                            });
                        } else {
                            text.setText("Something bad happened, try again later! :(");
                            customtoast.show();
                            Log.d("failed_add_db", e.getMessage());
                        }
                    }
                });
            }
        });
    }

    /** Age in whole years from the stored "yyyy-MM-dd" birthday. */
    public void writeAge(String date) {
        // LocalDate.parse accepts only ISO dates and throws on anything else; getYears counts
        // completed years, so a birthday one day before its next anniversary still gives the lower
        // age.
        ageText.setText(String.valueOf(Period.between(LocalDate.parse(date), LocalDate.now()).getYears()));
    }

    public void writeName(String name) {
        userName.setText(name);
    }

    /** The listeners keep the bio in profile.location. */
    public void writeBio(CardData profile) {
        // The baseline is set before the text so the watcher, fired by setText, sees an unchanged
        // bio.
        savedBio = profile.location;
        bioEdit.setText(profile.location);
    }

    /** The saved handles are set before the fields, so loading them counts as no change. */
    public void loadSocialLinks(CardData profile) {
        savedSnapchat = profile.snapchatHandle;
        savedInstagram = profile.instagramHandle;
        savedFacebook = profile.facebookHandle;
        // Each setText fires the shared watcher, which now compares against the values just saved.
        snapchatField.setText(profile.snapchatHandle);
        instagramField.setText(profile.instagramHandle);
        facebookField.setText(profile.facebookHandle);
    }

    /** Asks for the storage permissions that the photo picker needs, when they are missing. */
    public void getPermissionsForProfile() {
        // Both permissions are requested together under request code 1 when either is missing;
        // nothing here waits for the answer.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }
}

/*
 * Signs a user in with a Firebase email and password, and offers a password-reset dialog and a
 * resend-verification link. onCreate must open the encrypted preferences first; if they hold both
 * a stored username and password, signIn starts at once with remembering and upload turned off.
 * Text watchers check both fields and post a ValueHolder to the view model's results, and the
 * observer turns that into the login button's state and field errors. signIn's main-thread
 * callback either re-enables the inputs on failure, or logs an analytics event, saves credentials
 * if remember-me is on, uploads an optional photo file, and opens the maps screen.
 */
package com.lorleza.findme.loginRegister.login;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.FirebaseStorage;
import com.lorleza.findme.R;
import com.lorleza.findme.mapsActivity;

import app.common.android.util.MediaUtils;
import app.login.verify.ResultViewModel;
import app.login.verify.ResultViewModelFactory;
import app.login.verify.VerificationSentListener;
import app.login.verify.ValueHolder;
import app.login.verify.AccountDeleteListener;
import app.login.verify.ResendVerificationClickListener;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class mainLoginActivity extends AppCompatActivity {

    public ProgressBar progressBar;
    public EditText usernameInput, passwordInput;
    public TextView resendEmailView;
    public Button loginButton;
    /**
     * Both Firebase handles are fetched when the activity object is constructed, before onCreate
     * runs.
     */
    public final FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
    public final FirebaseStorage storage = FirebaseStorage.getInstance();
    public ResultViewModel loginViewModel;
    public static final int DEFAULT_CODE = 0;
    /**
     * Replaced by every createEncryptedPrefs call, so it always belongs to the most recently
     * opened preferences object.
     */
    public SharedPreferences.Editor prefsEditor;
    public FirebaseAnalytics analytics;
    public EncryptedSharedPreferences encryptedPrefs;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_login); //set xml layout as the content of current view
        analytics = FirebaseAnalytics.getInstance(this);
        createEncryptedPrefs();
        //GET THE IMAGE FILE NAME FROM PREVIOUS ACTIVITY
        String image = getIntent().getStringExtra("image");
        //CATCH ALL VIEWS WE HAVE IN XML
        progressBar = (ProgressBar) findViewById(R.id.login_loading);
        usernameInput = (EditText) findViewById(R.id.login_username);
        passwordInput = (EditText) findViewById(R.id.login_password);
        resendEmailView = (TextView) findViewById(R.id.resendVerificationEmail);
        loginButton = (Button) findViewById(R.id.login_button);
        // Both fields hide the soft keyboard when they lose focus, so tapping elsewhere dismisses
        // it.
        usernameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    MediaUtils.hideKeyboard(v,getApplicationContext());
                }
            }
        });
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    MediaUtils.hideKeyboard(v,getApplicationContext());
                }
            }
        });
        // The defaults "null user" and "null pass" act as sentinels: auto sign-in runs only when
        // both keys were found, that is, when neither read returns its default.
        String str = encryptedPrefs.getString("user","null user");
        Objects.requireNonNull(str);
        if(str.compareTo("null user") != 0){
            String str2 = encryptedPrefs.getString("pass","null pass");
            Objects.requireNonNull(str2);
            if(str2.compareTo("null pass") != 0){
                // The inputs are locked before the request, as on the manual paths, and signIn's
                // callback unlocks them on failure.
                progressBar.setVisibility(View.VISIBLE);
                usernameInput.setEnabled(false);
                passwordInput.setEnabled(false);
                loginButton.setEnabled(false);
                String stringUser = encryptedPrefs.getString("user","null user");
                Objects.requireNonNull(stringUser);
                String stringPass = encryptedPrefs.getString("pass","null pass");
                Objects.requireNonNull(stringPass);
                // rm is {false}, so a successful automatic sign-in does not write the credentials
                // again, and image is null, so no photo upload is tried.
                boolean[] rm = {false};
                Editable editableUser = new Editable.Factory().newEditable(Objects.requireNonNull(encryptedPrefs.getString("user","null user")));
                Editable editablePass = new Editable.Factory().newEditable(Objects.requireNonNull(encryptedPrefs.getString("pass","null pass")));
                // This runs before loginViewModel exists, which works because signIn never touches
                // the view model.
                signIn(rm,stringUser,stringPass,editableUser,editablePass,null);
            }
        }

        //INSTANCE OF THE VIEWMODEL
        loginViewModel = new ViewModelProvider(this, new ResultViewModelFactory())
                .get(ResultViewModel.class);

        ImageView loginButtonFrame = (ImageView) findViewById(R.id.login_button_frame_login_form);
        Switch rememberMeSwitch = (Switch) findViewById(R.id.remember_me_switch);
        // A one-element array lets the anonymous switch listener change the value through a
        // captured final reference; signIn reads element 0 only after sign-in succeeds, so the
        // switch's state at that moment decides.
        boolean[] remember_me = {false};

        ImageView forgotPasswordButton = (ImageView) findViewById(R.id.forgotPassword);

        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each click, so listeners never carry over between
                // openings.
                final Dialog dialog = new Dialog(mainLoginActivity.this,R.style.PauseDialog);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setContentView(R.layout.dialog_forgot_password);
                EditText emailInput = (EditText) dialog.findViewById(R.id.email_dialog_fp);
                Button sendEmailButton = (Button) dialog.findViewById(R.id.sendEmail_dialog_fp);
                emailInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if(!hasFocus){
                            MediaUtils.hideKeyboard(v,getApplicationContext());
                        }
                    }
                });
                // The email field is prefilled from the username field when that is non-empty, but
                // the prefilled text is not checked against the email pattern until it is edited,
                // so the send button starts enabled.
                if(usernameInput.getText() != null && !usernameInput.getText().toString().equals("")){
                    emailInput.setText(usernameInput.getText());
                }else{
                    sendEmailButton.setEnabled(false);
                    emailInput.setError("EMAIL NOT VALID");
                }
                emailInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Each edit re-checks the whole text against the platform email pattern,
                        // enabling or disabling the send button to match.
                        if(android.util.Patterns.EMAIL_ADDRESS.matcher(s.toString()).matches()){
                            sendEmailButton.setEnabled(true);
                        }else{
                            sendEmailButton.setEnabled(false);
                            emailInput.setError("EMAIL NOT VALID");
                        }
                    }
                });
                sendEmailButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty field sends nothing, and the dialog closes either way; the
                        // reset result is handled by VerificationSentListener on the main thread.
                        if(emailInput.getText() != null && !emailInput.getText().toString().equals("")) {
                            FirebaseAuth
                                    .getInstance()
                                    .sendPasswordResetEmail(emailInput.getText().toString())
                                    .addOnCompleteListener(TaskExecutors.MAIN_THREAD,
                                            new VerificationSentListener(mainLoginActivity.this,emailInput.getText().toString())
                                    );
                        }
                        dialog.cancel();
                    }
                });
                dialog.show();
            }
        });

        rememberMeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                remember_me[0] = isChecked;
            }
        });
        // The raw Observer type hands over an Object, so the value is cast; a null value is
        // skipped.
        loginViewModel.results.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                ValueHolder obj = (ValueHolder) o;
                if (obj == null) {
                    return;
                }
                // The button's enabled state copies the holder's failed field, and the frame image
                // follows that state.
                loginButton.setEnabled(obj.failed);
                if(!loginButton.isEnabled()){
                    loginButtonFrame.setImageResource(R.drawable.login_button_frame);
                }else{
                    loginButtonFrame.setImageResource(R.drawable.login_button_frame_enabled);
                }
                //SHOW IF NOT NULL AN ERROR ON EDITTEXT
                if (obj.first != null) {
                    usernameInput.setError(getString(obj.first));
                }
                if (obj.second != null) {
                    passwordInput.setError(getString(obj.second));
                }
            }
        });
        //TextWatch OBSERVER FUNCTION
        TextWatcher afterTextChangedListener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //IGNORE TEXT STATE BEFORE IS TYPED
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            // Both watched fields share this one watcher, so any edit to either field re-checks
            // both values.
            @Override
            public void afterTextChanged(Editable s) {
                // validate the input and notify the viewModel
                String username = usernameInput.getText().toString();
                String password = passwordInput.getText().toString();
                // The username is checked first, so only one error is posted per edit. For
                // example, "abc12" fails the password rule because its trimmed length is 5,
                // "abcdef" fails for lacking a digit or listed symbol, and "abcde1" passes.
                if (username == null || !Patterns.EMAIL_ADDRESS.matcher(username).matches()) {
                    loginViewModel.results.setValue(new ValueHolder(R.string.invalid_username, null));
                } else if (!(password != null && password.trim().length() > 5
                        && password.matches(".*[0123456789\\[\\]{};':\",.<>?/!@#$%^&*()=`~].*"))) {
                    // password needs more than 5 characters and at least one digit or symbol
                    loginViewModel.results.setValue(new ValueHolder(null, R.string.invalid_password));
                } else {
                    loginViewModel.results.setValue(new ValueHolder(true));
                }
            }
        };

        usernameInput.addTextChangedListener(afterTextChangedListener);
        passwordInput.addTextChangedListener(afterTextChangedListener);
        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event){
                // The Done key starts sign-in whatever the login button's enabled state is, once
                // both fields hold text, which sign-in requires. Inputs are disabled first, so the
                // text cannot change while the request runs.
                if(actionId == EditorInfo.IME_ACTION_DONE && usernameInput.length() > 0 && passwordInput.length() > 0){
                    usernameInput.setEnabled(false);
                    passwordInput.setEnabled(false);
                    loginButton.setEnabled(false);
                    progressBar.setVisibility(View.VISIBLE);
                    signIn(remember_me,usernameInput.getText().toString(),passwordInput.getText().toString(),usernameInput.getText(),passwordInput.getText(),image);
                }
                // Returning false leaves the action unconsumed, so the keyboard's default Done
                // handling still runs.
                return false;
            }
        });

        // Unlike the Done key, the click does not check for empty fields. It is reachable only
        // while the button is enabled, which the observer allows only after the holder marks the
        // input valid.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                usernameInput.setEnabled(false);
                passwordInput.setEnabled(false);
                loginButton.setEnabled(false);
                signIn(remember_me,usernameInput.getText().toString(),passwordInput.getText().toString(),usernameInput.getText(),passwordInput.getText(), image);
            }
        });
    }

    /**
     * Builds an AES-GCM key spec under the default master key alias and default size, then opens
     * the preferences file named by the PREFERENCE_FILE string, with AES256-SIV for keys and
     * AES256-GCM for values.
     */
    public final void createEncryptedPrefs(){
        KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(MasterKey.DEFAULT_MASTER_KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(MasterKey.DEFAULT_AES_GCM_MASTER_KEY_SIZE)
                .build();
        MasterKey k = null;
        try {
            // If key creation throws, k stays null and that null is passed to both create calls
            // below.
            k = new MasterKey.Builder(this).setKeyGenParameterSpec(spec).build();
        } catch (GeneralSecurityException | IOException generalSecurityException) {
            generalSecurityException.printStackTrace();
        }
        encryptedPrefs = null;
        try {
            encryptedPrefs = (EncryptedSharedPreferences) EncryptedSharedPreferences
                    .create(this,getString(R.string.PREFERENCE_FILE),k
                        ,EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV
                        ,EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                    );
        } catch (GeneralSecurityException | IOException e) {
            e.printStackTrace();
            // The file can no longer be read (a keystore reset or a corrupted file), so its entries
            // are lost either way: it is emptied and opened again with new keys.
            getSharedPreferences(getString(R.string.PREFERENCE_FILE), MODE_PRIVATE).edit().clear().commit();
            try {
                encryptedPrefs = (EncryptedSharedPreferences) EncryptedSharedPreferences
                        .create(this,getString(R.string.PREFERENCE_FILE),k
                            ,EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV
                            ,EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                        );
            } catch (GeneralSecurityException | IOException again) {
                again.printStackTrace();
            }
        }
        // Each call gives a fresh editor, so writes staged on an older editor and never applied
        // are dropped.
        prefsEditor = encryptedPrefs.edit();
    }

    /**
     * Inflates the custom toast layout, puts the text in it and shows it long, at the bottom with
     * a 170-pixel vertical offset.
     */
    public final void showToast(@NonNull final String string){
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_custom,(ViewGroup) findViewById(R.id.toast_layout_root));
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(string);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 170);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    public final void signIn(boolean[] remember_me,final String usernameString, final String passwordString, Editable usernameText, Editable passwordText, final String image){
        // The completion listener runs on the main thread, so it can touch the views directly.
        firebaseAuth
                .signInWithEmailAndPassword(usernameString, passwordString)
                .addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        // The spinner is hidden on every outcome, whether success or failure.
                        progressBar.setVisibility(View.GONE);
                        if (task.isSuccessful()) {
                            FirebaseUser u = firebaseAuth.getCurrentUser();
                            if (u != null) {
                                // Only a verified address moves on; otherwise the user is shown
                                // the resend link and signed out.
                                if (u.isEmailVerified()) {
                                    if(u.getEmail() != null){
                                        String userID = u.getEmail();
                                        Bundle b = new Bundle();
                                        // The timestamp holds only hours, minutes, seconds and a
                                        // zone abbreviation, with no date part, formatted in
                                        // English.
                                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss z", Locale.ENGLISH);
                                        String currentDateAndTime = sdf.format(new Date());
                                        b.putString("user_id", userID);
                                        b.putString("event_state", "email_verification_completed");
                                        b.putString("timestamp", currentDateAndTime);
                                        analytics.logEvent("email_verification_state", b);
                                    }
                                    // Reopening the preferences first gives a fresh editor. The
                                    // stored values are the Editables' current text, which the
                                    // disabled inputs kept unchanged during the request.
                                    if(remember_me[0]){
                                        createEncryptedPrefs();
                                        prefsEditor.putString("user",usernameText.toString());
                                        prefsEditor.putString("pass",passwordText.toString());
                                        prefsEditor.apply();
                                    }
                                    //CHECK NULL FIRST
                                    Bitmap b = null;
                                    // The image name comes from the launching intent and names a
                                    // file in the app's private storage. A missing file or any
                                    // read or decode error leaves b null, so sign-in falls through
                                    // to the welcome path.
                                    if (image != null && image.compareTo("") != 0) {
                                        try {
                                            FileInputStream fis = openFileInput(image);
                                            Bitmap decoded = BitmapFactory.decodeStream(fis);
                                            fis.close();
                                            b = decoded;
                                        } catch (Exception ignored) {
                                        }
                                    }
                                    if (b != null) {
                                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                                        // PNG is lossless, so the quality argument of 100 has no
                                        // effect on the output.
                                        b.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                                        byte[] data = outputStream.toByteArray();
                                        // The storage path uses the account email, so each account
                                        // has one photo object and a later upload replaces it.
                                        String selectedImageToFirebase = "profile_photos/" + u.getEmail();
                                        storage
                                                .getReference(selectedImageToFirebase)
                                                .putBytes(data)
                                                .addOnSuccessListener(new AccountDeleteListener(mainLoginActivity.this, image, u))
                                                .addOnFailureListener(new OnFailureListener() {
                                                    @Override
                                                    public void onFailure(@NonNull Exception e) {
                                                        // The photo is kept, and signing in again
                                                        // retries the upload.
                                                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                                        usernameInput.setEnabled(true);
                                                        passwordInput.setEnabled(true);
                                                        loginButton.setEnabled(true);
                                                    }
                                                });
                                    } else {
                                        // finish() takes the login screen off the back stack once
                                        // the maps screen has started.
                                        showWelcomeAndOpenMaps(u);
                                        finish();
                                    }

                                } else {
                                        Toast.makeText(mainLoginActivity.this, "Email not verified, check your inbox/spam!", Toast.LENGTH_SHORT).show();
                                        resendEmailView.setEnabled(true);
                                        resendEmailView.setVisibility(View.VISIBLE);
                                        // The resend listener gets u before the sign-out that
                                        // follows, so it keeps the user object after the session
                                        // ends.
                                        resendEmailView.setOnClickListener(new ResendVerificationClickListener(mainLoginActivity.this, u));
                                        //sign out the user if the email is not verified.
                                        FirebaseAuth.getInstance().signOut();
                                        usernameInput.setEnabled(true);
                                        passwordInput.setEnabled(true);
                                        loginButton.setEnabled(true);
                                }
                            }
                        }else{
                            // The inputs are re-enabled only inside this check, after the
                            // exception message is shown.
                            if(task.getException() != null) {
                                Toast.makeText(getApplicationContext(), task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                                usernameInput.setEnabled(true);
                                passwordInput.setEnabled(true);
                                loginButton.setEnabled(true);
                            }
                        }
                    }
                });
    }

    public final void showWelcomeAndOpenMaps(@Nullable FirebaseUser user){
        if (user != null){
            String helperUserName = "Welcome, ";
            String userName = user.getEmail();
            if (userName != null && !userName.equals("")){
                final int ind = userName.indexOf("@");
                // ind > 0 keeps the whole address when there is no "@" or when it is the first
                // character.
                if (ind > 0){
                    userName = userName.substring(0,ind);
                }
            }
            String msg = helperUserName + userName + " !";
            showToast(msg);
            Intent intent = new Intent(this, mapsActivity.class);
            intent.putExtra("user_email",user.getEmail());
            startActivity(intent);
        }else{
            // With no user, only the error toast is shown and no screen is opened, but the caller
            // still finishes this activity.
            showToast("An error has occurred, contact us!");
        }
    }
}

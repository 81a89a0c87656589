/*
 * Walks the three-step registration in mainRegisterActivity. First comes a permission step that
 * asks for location and then storage. Next, a data step takes names, a birth date and an optional
 * photo, and finally an account step creates the user and hands over to login. shown() reports
 * which fragment fills R.id.fragment, and answer() replies to the latest permission request.
 * dataStep() and accountStep() pre-grant permissions and fill earlier steps so a test can start at
 * a later one. Steps pass data forward as fragment arguments, and the account step's result is
 * read back from the "users" document and the recorded sent emails.
 */
package com.lorleza.findme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.login.signup.DataFragment;
import app.login.signup.PermissionCheckFragment;
import app.login.signup.RequestDataFragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.lorleza.findme.loginRegister.login.mainLoginActivity;
import com.lorleza.findme.loginRegister.register.mainRegisterActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Calendar;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Before
    public void setUp() {
        AppHost.start();
        // Initialised here because threetenabp needs a Context before any of its date-time classes
        // are used.
        AndroidThreeTen.init(RuntimeEnvironment.getApplication());
    }

    /**
     * The cast holds only for activities built from mainRegisterActivity, and every caller here
     * passes one.
     */
    static Fragment shown(Activity activity) {
        return ((mainRegisterActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    /**
     * grants holds one result per requested permission, in the request's order; for example, the
     * storage request takes two values.
     */
    static void answer(Activity activity, int... grants) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // As the system does before it hands an answer on, so that a new request can follow it.
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        // The request code and permission list come from the last recorded request, so the
        // activity receives the reply to the request it actually made.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, grants);
        AppHost.idle(50);
    }

    /**
     * Holds the controller from the last dataStep() call so a test can pause and resume that
     * activity later; each call replaces it.
     */
    static ActivityController<mainRegisterActivity> register;

    static RequestDataFragment dataStep() {
        // With all three permissions granted, the activity opens straight on the data step instead
        // of the permission step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        register = Robolectric.buildActivity(mainRegisterActivity.class).setup();
        return (RequestDataFragment) shown(register.get());
    }

    @Test
    public void permissionStepAsksLocationThenStorage() {
        mainRegisterActivity activity = Robolectric.buildActivity(mainRegisterActivity.class).setup().get();
        assertTrue(shown(activity) instanceof PermissionCheckFragment);
        // The first request asks for fine location.
        activity.findViewById(R.id.go_to_requestData).performClick();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Once location is granted, the activity asks for storage at once and stays on the
        // permission step.
        answer(activity, PackageManager.PERMISSION_GRANTED);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(shown(activity) instanceof PermissionCheckFragment);
        // Two denials still move on to the data step, so storage access does not block
        // registration.
        answer(activity, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED);
        assertTrue(shown(activity) instanceof RequestDataFragment);
    }

    @Test
    public void permissionStepAsksOnlyWhatIsMissing() {
        // With location and read access granted, write access is still missing, which keeps the
        // permission step showing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE);
        mainRegisterActivity activity = Robolectric.buildActivity(mainRegisterActivity.class).setup().get();
        assertTrue("write access is still missing", shown(activity) instanceof PermissionCheckFragment);
        activity.findViewById(R.id.go_to_requestData).performClick();
        // The storage request carries write access as its second entry; granting the first entry
        // and denying write still advances.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[1]);
        answer(activity, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        assertTrue(shown(activity) instanceof RequestDataFragment);
    }

    @Test
    public void dataStepChecksNamesAndAgeThenOpensTheAccountStep() {
        RequestDataFragment step = dataStep();
        View view = step.getView();
        EditText first = view.findViewById(R.id.user_firstName_register);
        EditText last = view.findViewById(R.id.user_lastName_register);
        // A one-letter first name is rejected, while a hyphenated one is accepted.
        first.setText("J");
        assertEquals(step.getString(R.string.first_name_error), first.getError().toString());
        first.setText("Anne-Marie");
        // An apostrophe in the last name is rejected, and an error on any field keeps submit
        // disabled.
        last.setText("O'Neil");
        assertEquals(step.getString(R.string.last_name_error), last.getError().toString());
        assertFalse(step.submitButton.isEnabled());
        last.setText("Smith");
        Calendar twelve = Calendar.getInstance();
        // A birth date exactly twelve years before today fails the age check; the month index is
        // zero-based, as DatePicker expects.
        step.datePicker.updateDate(twelve.get(Calendar.YEAR) - 12, twelve.get(Calendar.MONTH), twelve.get(Calendar.DAY_OF_MONTH));
        assertEquals(step.getString(R.string.date_validation_error), step.birthdayField.getError().toString());
        assertFalse(step.submitButton.isEnabled());
        // Month 0 is January, so this picks 15 January 2000, which is sent on as "2000-01-15".
        step.datePicker.updateDate(2000, 0, 15);
        assertNull(step.birthdayField.getError());
        assertTrue(step.submitButton.isEnabled());
        // The validated state must survive a pause and resume: no error reappears and submit stays
        // enabled.
        register.pause().resume(); // as on the way back from the photo picker
        assertNull(step.birthdayField.getError());
        assertTrue(step.submitButton.isEnabled());

        // Submitting replaces the data step with DataFragment and passes the names, the ISO date
        // and the photo file name as arguments. With no photo picked, "bitmap" is the empty
        // string.
        step.submitButton.performClick();
        AppHost.idle(50);
        Fragment next = shown(step.requireActivity());
        assertTrue(next instanceof DataFragment);
        assertEquals("Anne-Marie", next.requireArguments().getString("firstName"));
        assertEquals("Smith", next.requireArguments().getString("lastName"));
        assertEquals("2000-01-15", next.requireArguments().getString("date"));
        assertEquals("", next.requireArguments().getString("bitmap"));
        // The transaction is added to the back stack under "dataFragment", so going back returns
        // to the data step.
        assertEquals("dataFragment", next.getParentFragmentManager().getBackStackEntryAt(0).getName());
    }

    @Test
    public void pickedPhotoIsSavedAsBitmapPng() {
        RequestDataFragment step = dataStep();
        // Write access is revoked to show that saving the picked photo does not depend on it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE); // never granted on newer systems
        // Tapping the photo opens a GET_CONTENT picker for a result.
        step.photoView.performClick();
        Intent picker = shadowOf(step.requireActivity()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 by 8 PNG is served at the picked content URI, and delivering it as the picker's
        // result makes the step save it.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/picked/1");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(step.requireActivity()).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        AppHost.idle(50);
        // The picked image is stored as "bitmap.png" in the app's private files directory, which
        // Android lets an app write without storage permission.
        assertEquals("bitmap.png", step.photoFileName);
        assertTrue(new File(step.requireContext().getFilesDir(), "bitmap.png").exists());
    }

    /**
     * Fills the data step with the given first name, "Smith" and 15 January 2000, submits it, and
     * returns the account step that follows.
     */
    static DataFragment accountStep(String firstName) {
        RequestDataFragment step = dataStep();
        ((EditText) step.getView().findViewById(R.id.user_firstName_register)).setText(firstName);
        ((EditText) step.getView().findViewById(R.id.user_lastName_register)).setText("Smith");
        step.datePicker.updateDate(2000, 0, 15);
        step.submitButton.performClick();
        AppHost.idle(50);
        return (DataFragment) shown(step.requireActivity());
    }

    /**
     * Enters the email and the same password twice, so the two password fields match.
     */
    static void fill(DataFragment account, String email) {
        ((EditText) account.getView().findViewById(R.id.register_email)).setText(email);
        ((EditText) account.getView().findViewById(R.id.register_password)).setText("secret1");
        ((EditText) account.getView().findViewById(R.id.register_password_repeat)).setText("secret1");
    }

    @Test
    public void accountStepCreatesTheAccountAndOpensLogin() throws Exception {
        DataFragment account = accountStep("Zoe");
        EditText repeat = account.getView().findViewById(R.id.register_password_repeat);
        fill(account, "zoe@example.com");
        // A differing repeat shows the mismatch error and disables submit until the two match
        // again.
        repeat.setText("secret2");
        assertEquals(account.getString(R.string.invalid_password_repeat), repeat.getError().toString());
        assertFalse(account.submitButton.isEnabled());
        repeat.setText("secret1");
        assertTrue(account.submitButton.isEnabled());
        account.submitButton.performClick();
        AppHost.idle(200);

        // The profile goes into a "users" document keyed by the email and carries the names and
        // date from the data step.
        DocumentSnapshot profile = AppHost.document("users", "zoe@example.com");
        assertEquals("Zoe", profile.get("firstName"));
        assertEquals("2000-01-15", profile.get("date"));
        // A verification email is recorded for the new address, and the form is made invisible
        // after submitting.
        assertTrue(FirebaseAuth.getInstance().sentEmails.contains("verification:zoe@example.com"));
        assertEquals(View.INVISIBLE, account.formLayout.getVisibility());
        // The hand-over to login is awaited by polling. Each of up to 100 rounds is a 20 ms real
        // sleep plus an idle, and the loop stops as soon as a started activity is recorded, so it
        // sleeps about 2 s at most.
        for (int i = 0; i < 100 && shadowOf(account.requireActivity()).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            AppHost.idle(100);
        }
        Intent login = shadowOf(account.requireActivity()).getNextStartedActivity();
        assertEquals(mainLoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent carries "bitmap.png" in "image", and no user is left signed in after
        // registering.
        assertEquals("bitmap.png", login.getStringExtra("image"));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void existingAccountIsRefused() {
        // A "users" document already exists for this email before the account step runs.
        FirebaseFirestore.getInstance().collection("users").document("taken@example.com").set(Map.of("firstName", "Tia"));
        DataFragment account = accountStep("Tom");
        fill(account, "taken@example.com");
        account.submitButton.performClick();
        AppHost.idle(200);
        // The refusal shows a toast and leaves the existing document untouched, with its first
        // name still "Tia".
        assertEquals("An account already exist", ShadowToast.getTextOfLatestToast());
        assertEquals("Tia", AppHost.document("users", "taken@example.com").get("firstName"));
    }
}

/*
 * Runs the account step of sign-up. A TextWatcher on the e-mail, password and repeat fields
 * validates all three after every edit and posts one TripleValueHolder to the view model; an
 * observer turns that into field errors and the submit button's enabled state. Submit hands off to
 * AccountSubmitListener, whose chain of Firestore listeners writes the profile before finishSignUp
 * creates the Firebase account, so the profile document exists before the account does. The name
 * and birthday come from this fragment's arguments, which ProfileCheckListener reads later.
 */
package app.login.signup;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.login.state.TripleValueHolder;
import app.login.state.TripleValueViewModel;
import app.login.state.TripleValueViewModelFactory;

import com.google.android.gms.tasks.TaskExecutors;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.lorleza.findme.R;

/**
 * Account step of sign-up: e-mail and password for the name and birthday of the data step (its
 * arguments). Submit stores the profile, then creates the account and sends the verification
 * e-mail.
 */
public class DataFragment extends Fragment {
    public TripleValueViewModel viewModel;
    public View formLayout;
    public LottieAnimationView successAnimation;
    public TextView statusText;
    public Button submitButton;
    public FirebaseAnalytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model outlives the view, so the last posted result survives while the fields
        // are rebuilt.
        viewModel = new ViewModelProvider(this, new TripleValueViewModelFactory()).get(TripleValueViewModel.class);
        analytics = FirebaseAnalytics.getInstance(requireContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_data, container, false);
        formLayout = view.findViewById(R.id.data_form);
        successAnimation = view.findViewById(R.id.register_success_animation);
        statusText = view.findViewById(R.id.register_status_text);
        submitButton = view.findViewById(R.id.register_submit_button);
        EditText emailField = view.findViewById(R.id.register_email);
        EditText passwordField = view.findViewById(R.id.register_password);
        EditText repeatField = view.findViewById(R.id.register_password_repeat);

        // Bound to the view lifecycle, so a recreated view gets a fresh observer and receives the
        // last posted holder; an error is set only for an entry that is non-null.
        viewModel.results.observe(getViewLifecycleOwner(), holder -> {
            submitButton.setEnabled(TripleValueHolder.enabled);
            if (holder.first != null) {
                emailField.setError(getString(holder.first));
            }
            if (holder.second != null) {
                passwordField.setError(getString(holder.second));
            }
            if (holder.third != null) {
                repeatField.setError(getString(holder.third));
            }
        });
        // The same rules as the login form, and the repeat must match.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Checks run in order and stop at the first failure, so at most one field gets an
            // error per edit: with an invalid e-mail nothing is said about the password. The
            // password needs more than five characters after trimming and at least one digit or
            // listed symbol anywhere, so "abcdef" fails, "abcde1" passes and " ab1 " fails on
            // length.
            @Override
            public void afterTextChanged(Editable s) {
                String email = emailField.getText().toString();
                String password = passwordField.getText().toString();
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    viewModel.results.setValue(new TripleValueHolder(R.string.invalid_username, null, null));
                } else if (!(password.trim().length() > 5
                        && password.matches(".*[0123456789\\[\\]{};':\",.<>?/!@#$%^&*()=`~].*"))) {
                    viewModel.results.setValue(new TripleValueHolder(null, R.string.invalid_password, null));
                } else if (!password.equals(repeatField.getText().toString())) {
                    // The repeat is compared with the untrimmed password, so a trailing space in
                    // only one of them fails.
                    viewModel.results.setValue(new TripleValueHolder(null, null, R.string.invalid_password_repeat));
                } else {
                    viewModel.results.setValue(new TripleValueHolder(true));
                }
            }
        };
        emailField.addTextChangedListener(watcher);
        passwordField.addTextChangedListener(watcher);
        repeatField.addTextChangedListener(watcher);
        // The listener keeps this fragment and the two fields and reads their text only when
        // tapped.
        submitButton.setOnClickListener(new AccountSubmitListener(this, emailField, passwordField));
        return view;
    }

    /**
     * requireContext throws if the fragment is no longer attached, so this must be called while it
     * is.
     */
    public static void showMessage(DataFragment fragment, String text) {
        Toast.makeText(fragment.requireContext(), text, Toast.LENGTH_SHORT).show();
    }

    /** Creates the account of e-mail b with password c once the profile is stored. */
    public static void finishSignUp(DataFragment fragment, String b, String c) {
        // The complete listener runs whether creation succeeds or fails, the success listener only
        // on success; both run on the main thread.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(b, c)
                .addOnCompleteListener(TaskExecutors.MAIN_THREAD, new DuplicateAccountListener(fragment))
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new SignUpSuccessListener(fragment));
    }
}

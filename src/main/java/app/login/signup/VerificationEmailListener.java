/*
 * Reacts to the outcome of sending the verification email after sign-up. On success it hides the
 * form, shows the success animation and a status text, and attaches an animator listener before
 * playing the animation. When the animation starts, the listener logs an analytics event, signs
 * the user out and shows a toast. When it ends, the listener closes the current activity and opens
 * mainLoginActivity. On failure the submit button is enabled again and a retry message is shown.
 */
package app.login.signup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;

import com.google.firebase.auth.FirebaseAuth;
import com.lorleza.findme.R;
import com.lorleza.findme.loginRegister.login.mainLoginActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VerificationEmailListener implements OnCompleteListener<Void> {
    public final DataFragment fragment;
    public final FirebaseUser user;

    public VerificationEmailListener(DataFragment fragment, FirebaseUser user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            // The form and the success animation share the screen, so the form is hidden while the
            // animation plays.
            fragment.formLayout.setVisibility(View.INVISIBLE);
            fragment.successAnimation.setVisibility(View.VISIBLE);
            fragment.statusText.setText(R.string.verificationEmailSent);

            Intent loginActivityIntent = new Intent(fragment.getContext(), mainLoginActivity.class);
            loginActivityIntent.putExtra("image", "bitmap.png");
            //after animation... go back
            fragment.successAnimation.addAnimatorListener(
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The current activity is finished before mainLoginActivity is
                            // started, so Back from the login screen does not return to sign-up.
                            fragment.requireActivity().finish();
                            fragment.startActivity(loginActivityIntent);
                        }

                        @Override
                        public void onAnimationStart(Animator animator) {
                            // The analytics event is skipped when user.getUid() is null, but sign-out
                            // still happens.
                            if (user.getUid() != null) {
                                String userId = user.getUid();
                                Bundle bundle = new Bundle();
                                // Only the time of day and zone are kept, for example "14:05:09
                                // GMT", with no date part.
                                String timestamp = new SimpleDateFormat("HH:mm:ss z", Locale.ENGLISH).format(new Date());
                                bundle.putString("user_id", userId);
                                bundle.putString("event_state", "email_verification_sent");
                                bundle.putString("timestamp", timestamp);
                                fragment.analytics.logEvent("email_verification_state", bundle);

                            }

                            // Sign-out happens at animation start, so the user is already signed
                            // out when the login activity opens.
                            FirebaseAuth.getInstance().signOut(); //finally sign out the user
                            Toast.makeText(fragment.requireContext(), "Check your inbox/spam!", Toast.LENGTH_SHORT).show();


                        }


                    }
            );
            // Started once the listener is in place, so that it sees the start.
            fragment.successAnimation.playAnimation();


        } else {
            // Re-enabled so the user can submit again after the send failed.
            fragment.submitButton.setEnabled(true);
            // sending failed
            DataFragment.showMessage(fragment, "Check your email (also spam) or try again in 30 seconds!");
        }
    }


}

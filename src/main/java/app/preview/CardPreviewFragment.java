/*
 * Shows another user's card on the map: photo, name, age, bio and distance, with buttons to
 * exchange cards, block, and report. Firestore and Storage reads start in onViewCreated and are
 * handled by the separate listener classes, which write back into this fragment's public view and
 * photoUri fields. Relationship changes write each user's entry into the other user's "cards"
 * document under a "friends" map. buttonState holds the exchange button's current background
 * drawable id and doubles as the toggle state read by syncCardButtons. A report is appended to
 * "reports/{otherUserId}", and the document is created first if the append fails.
 */
package app.preview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.common.android.util.MediaUtils;

import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskExecutors;
import app.common.android.util.AppUtils;
import com.google.firebase.firestore.SetOptions;

import com.google.firebase.firestore.FieldPath;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.lorleza.findme.R;
import com.lorleza.findme.mapsActivity;

import maps.markers.AppGlideRequests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CardPreviewFragment extends Fragment {

    public final FirebaseStorage storage = FirebaseStorage.getInstance();
    public final FirebaseFirestore firestore = FirebaseFirestore.getInstance();

    /**
     * Set by PhotoUriSuccessListener and cleared by ClearPhotoOnFailureListener; the full-size
     * photo dialog opens only while this is non-null.
     */
    public Uri photoUri;
    public ImageView profilePic;
    public TextView bioText;
    public TextView ageText;
    public TextView distanceText;
    public TextView nameText;
    public ImageView profileFrame;
    public Button exchangeButton;
    public Button blockButton;
    public Button reportButton;
    public final String otherUserId;
    /**
     * When true, only the exchange button is disabled; block and report stay usable.
     */
    public final boolean readOnly;
    public final Marker marker;
    /**
     * Keyed by user id; ProfileDataSuccessListener requires the current user's own marker to be
     * present here to compute the distance.
     */
    public final Map<String, Marker> cardMap;
    public final String userId;

    /**
     * A drawable resource id, not a plain flag: it is applied as the exchange button background
     * and compared against the "add" and "requested" drawables to decide what a tap does.
     */
    public int buttonState;

    /**
     * otherUserId comes from marker.getTag(), so the marker must carry a non-null value there.
     */
    public CardPreviewFragment(Marker marker, Map cardMap, String userId, int buttonState, boolean readOnly) {
        this.marker = marker;
        this.cardMap = cardMap;
        this.userId = userId;
        // Applied to the exchange button in onCreateView, so it must be a valid drawable id.
        this.buttonState = buttonState;
        //noinspection ConstantConditions
        this.otherUserId = marker.getTag().toString();
        this.readOnly = readOnly;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_form_card_preview, container, false);
        profilePic = view.findViewById(R.id.profile_pic_card_preview);
        ageText = view.findViewById(R.id.text_age_card_preview);
        bioText = view.findViewById(R.id.text_bio_card_preview);
        nameText = view.findViewById(R.id.userName_card_preview);
        profileFrame = view.findViewById(R.id.profile_pic_frame_card_preview);
        exchangeButton = view.findViewById(R.id.exchange_cards_button);
        blockButton = view.findViewById(R.id.block_card_button);
        reportButton = view.findViewById(R.id.report_card_button);
        distanceText = view.findViewById(R.id.text_distance);

        // Report handling is attached only when the inflated layout provides a report button.
        if(reportButton!=null) {
            reportButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabled so a second report dialog cannot be opened; the dialog's cancel
                    // listener below turns it back on.
                    reportButton.setEnabled(false);
                    final String reportedUserId = otherUserId;
                    final Dialog dialog = new Dialog(requireActivity(), R.style.PauseDialog);
                    Objects.requireNonNull(dialog.getWindow())
                            .setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.setContentView(R.layout.dialog_report);

                    final Spinner reportSpinner = dialog.findViewById(R.id.report_select);
                    // The chosen label is stored as the report's "category" string.
                    final String[] strings = new String[]{
                            "Explicit content",
                            "Impersonating",
                            "Other"
                    };
                    ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>
                            (requireContext(), android.R.layout.select_dialog_item, strings);
                    reportSpinner.setAdapter(stringArrayAdapter);
                    final EditText comment = dialog.findViewById(R.id.your_comment);
                    final Button submit = dialog.findViewById(R.id.submit_report);
                    // Hides the keyboard once the comment box loses focus.
                    comment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean hasFocus) {
                            if (!hasFocus) {
                                MediaUtils.hideKeyboard(view, requireContext());
                            }
                        }
                    });

                    submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Disabled so repeated taps cannot send the same report twice while
                            // the write is pending.
                            submit.setEnabled(false);
                            // Used only on the fallback path: a document whose "array" is empty,
                            // written when the first update fails, as it does when the reports
                            // document does not yet exist.
                            final Map<String, Object> initial = new HashMap<>();
                            initial.put("array", new ArrayList<Map<String, Object>>());

                            final Map<String, String> reportData = new HashMap<>();
                            reportData.put("reported by", userId);
                            reportData.put("category", String.valueOf(reportSpinner.getSelectedItem()));
                            reportData.put("comment", comment.getText().toString());
                            // arrayUnion appends the report map only if an identical map is not
                            // already in the array, so an exact duplicate report adds no second
                            // entry.
                            firestore.collection("reports")
                                    .document(reportedUserId)
                                    .update("array", FieldValue.arrayUnion(reportData))
                                    .addOnFailureListener(TaskExecutors.MAIN_THREAD, new OnFailureListener() {
                                        @Override
                                        public void onFailure(Exception e) {
                                            // Without merge options, set replaces the whole
                                            // document; the arrayUnion is then retried, and its
                                            // outcome is shown by ReportSuccessListener or
                                            // ReportErrorListener.
                                            firestore.collection("reports")
                                                    .document(reportedUserId)
                                                    .set(initial)
                                                    .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnSuccessListener<Void>() {
                                                        @Override
                                                        public void onSuccess(Void aVoid) {
                                                            //noinspection UnusedAssignment
                                                            aVoid = (Void) aVoid;
                                                            firestore.collection("reports")
                                                                    .document(reportedUserId)
                                                                    .update("array", FieldValue.arrayUnion(reportData))
                                                                    .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new ReportSuccessListener(dialog, CardPreviewFragment.this))
                                                                    .addOnFailureListener(TaskExecutors.MAIN_THREAD, new ReportErrorListener(dialog, CardPreviewFragment.this));
                                                        }
                                                    });
                                        }
                                    })
                                    .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnSuccessListener<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {
                                            //noinspection UnusedAssignment
                                            aVoid = (Void) aVoid;
                                            // Cancelling fires the cancel listener registered
                                            // below, which re-enables the report button.
                                            dialog.cancel();
                                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                            builder.setMessage("User reported").setTitle("SUCCESS");
                                            builder.create().show();
                                        }
                                    });
                        }
                    });
                    dialog.show();
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            reportButton.setEnabled(true);
                        }
                    });
                }
            });
        }

        // On the user's own card, the exchange, block and report buttons are hidden.
        if(userId.equals(otherUserId)){
            exchangeButton.setVisibility(View.INVISIBLE);
            blockButton.setVisibility(View.INVISIBLE);
            reportButton.setVisibility(View.INVISIBLE);
        }
        exchangeButton.setBackgroundResource(buttonState);
        // Only the button's enabled state changes; its background still shows buttonState.
        if(readOnly)
            exchangeButton.setEnabled(false);

        return view;
    }

    /**
     * Merges friends.{firstId} = status, stored as a string, into cards/{secondId}, leaving that
     * document's other fields and other friend entries in place. For example, (a, b, 2) writes
     * {friends: {a: "2"}} into cards/b. The UI updates only after the write succeeds.
     */
    public final void setFriendStatus(final String firstId, final String secondId, final int status){
        Map<String,Object> docData = new HashMap<>();
        Map<String, String> friendField = new HashMap<>();
        friendField.put(firstId,String.valueOf(status));
        docData.put("friends", friendField);
        firestore.collection("cards").document(secondId).set(docData, SetOptions.merge())
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid){
                        //noinspection UnusedAssignment
                        aVoid = (Void) aVoid;
                        // Both halves of an exchange (2 and 1) switch the button to the
                        // "requested" drawable; the guard lets the second success callback see the
                        // state already changed and skip redrawing.
                        if(status==2 || status==1){
                            if(buttonState!=R.drawable.requested_card_preview_button_list_selector_background) {
                                buttonState = R.drawable.requested_card_preview_button_list_selector_background;
                                exchangeButton.setBackgroundResource(R.drawable.requested_card_preview_button_list_selector_background);
                            }
                        }
                        else if(status==-2 || status==-1){
                            marker.setVisible(false);
                            exchangeButton.setVisibility(View.INVISIBLE);
                            blockButton.setVisibility(View.INVISIBLE);
                        }
                    }
                });
    }

    /**
     * Deletes friends.{userId} from cards/{otherId}. The parameter shadows the field of the same
     * name. FieldPath.of treats each id as one path segment even if it contains dots. On success,
     * the button returns to the "add" drawable.
     */
    public final void removeFriend(String userId, String otherId){
        firestore.collection("cards").document(otherId).update(
                FieldPath.of("friends", userId),
                FieldValue.delete())
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD,new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        //noinspection UnusedAssignment
                        aVoid = (Void) aVoid;
                        if (buttonState!=R.drawable.add_card_preview_button_list_selector_background) {
                            buttonState = R.drawable.add_card_preview_button_list_selector_background;
                            exchangeButton.setBackgroundResource(R.drawable.add_card_preview_button_list_selector_background);
                        }
                    }
                });
    }

    /**
     * Starts the photo URL lookup and profile read, whose results arrive later on the main thread,
     * then wires the exchange, block and photo buttons.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        String imagePath = "profile_photos/"+otherUserId;
        storage.getReference().child(imagePath).getDownloadUrl()
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD,new PhotoUriSuccessListener(this))
                .addOnFailureListener(TaskExecutors.MAIN_THREAD,new ClearPhotoOnFailureListener(this));

        // Name, age, bio and distance are filled in by ProfileDataSuccessListener when this read
        // succeeds; a failed read leaves them unchanged.
        firestore.collection( "users")
                .document( otherUserId)
                .get()
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD,new ProfileDataSuccessListener(this));

        exchangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If getActivity() is null the tap is ignored.
                if(getActivity()!=null) {
                    // loadState is a shared static counter on mapsActivity. Below 2, a tap
                    // increments it and syncs at once. At 2, the interstitial is shown and the
                    // sync runs only in the reward callback, which resets the counter to 1.
                    // Starting from 1, every second tap therefore goes through the ad. When no ad
                    // is loaded, the sync runs and the counter stays at 2.
                    if (mapsActivity.loadState == 2) {
                        if (mapsActivity.interstitialAd != null) {
                            mapsActivity.interstitialAd.show(getActivity(), new OnUserEarnedRewardListener() {
                                @Override
                                public void onUserEarnedReward(RewardItem interstitialAd) {
                                    CardPreviewFragment.syncCardButtons(CardPreviewFragment.this);
                                    mapsActivity.loadState = 1;
                                }
                            });
                        } else {
                            CardPreviewFragment.syncCardButtons(CardPreviewFragment.this);
                        }
                    } else {
                        mapsActivity.loadState++;
                        CardPreviewFragment.syncCardButtons(CardPreviewFragment.this);
                    }
                }
            }
        });

        blockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The other user's card records the current user as -2, and the current user's
                // card records the other user as -1.
                setFriendStatus(userId, otherUserId, -2);
                setFriendStatus(otherUserId, userId, -1);
            }
        });

        profilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the download URL arrives, or after it fails, tapping the picture does
                // nothing.
                if(photoUri!=null){
                    final Dialog displayPhoto = new Dialog(requireContext(), R.style.PauseDialog);
                    Objects.requireNonNull(displayPhoto.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
                    displayPhoto.setContentView(R.layout.dialog_photo_preview);

                    ImageView profilePhotoPreview = displayPhoto.findViewById(R.id.profilePhotoPreview);
                    AppGlideRequests glide = AppUtils.glideWith(requireActivity().getApplicationContext());
                    // The full-size preview uses centerInside, unlike the circle-cropped thumbnail
                    // loaded by PhotoUriSuccessListener.
                    glide.applyDefaultRequestOptions(RequestOptions.centerInsideTransform());
                    glide.load(photoUri).into(profilePhotoPreview);
                    displayPhoto.show();
                }
            }
        });
    }

    /**
     * Toggles the relationship based on the current button drawable. From "add", it writes status
     * 2 into the other user's card and 1 into the user's own card. From any other drawable, it
     * deletes both friend entries. These writes run in parallel, and each success callback updates
     * buttonState.
     */
    public static void syncCardButtons(CardPreviewFragment previewFragment) {
        if(previewFragment.buttonState == R.drawable.add_card_preview_button_list_selector_background) {
            previewFragment.setFriendStatus(previewFragment.userId, previewFragment.otherUserId, 2);
            previewFragment.setFriendStatus(previewFragment.otherUserId, previewFragment.userId, 1);
        }
        else {
            previewFragment.removeFriend(previewFragment.userId, previewFragment.otherUserId);
            previewFragment.removeFriend(previewFragment.otherUserId, previewFragment.userId);
        }
    }
}

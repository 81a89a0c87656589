/*
 * Collects a sign-up user's first name, last name, birthday and an optional photo, and checks the
 * form on every edit before handing the values to DataFragment. A single TextWatcher on the three
 * text fields runs the checks and posts a QuadValueHolder into viewModel.results, and the observer
 * turns that into field errors and the submit button's enabled state and background. The date
 * picker writes a localized date into the birthday field, which fires the same watcher. Tapping
 * the photo opens a picker; the result is saved as a PNG in app-private storage, and onResume
 * reads it back by the name kept in photoFileName.
 */
package app.login.signup;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.login.form.QuadValueHolder;
import app.login.form.QuadValueViewModel;
import app.login.form.QuadValueViewModelFactory;
import app.common.android.util.MediaUtils;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.FormatStyle;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class RequestDataFragment extends Fragment {
    /**
     * Owned by this fragment through ViewModelProvider in onCreate; its results LiveData carries
     * each validation outcome from the watcher to the observer.
     */
    public QuadValueViewModel viewModel;
    public EditText birthdayField;
    public ImageView photoView;
    public Button submitButton;
    public DatePicker datePicker;
    /**
     * Compared with resultCode in onActivityResult; 0 is the value Android uses for a cancelled
     * activity result.
     */
    public static final int NONE = 0;
    /**
     * Empty until a picked photo has been written to private storage. onResume decodes it only
     * when non-empty, and it is passed on as the "bitmap" argument.
     */
    public String photoFileName = "";

    /**
     * Handles only the image picker started with request code 2 from the photo tap. The bitmap is
     * shown at once and also persisted so that onResume can redraw it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == NONE) {
            return;
        }

        if (requestCode == 2) {
            if (data != null) {
                Bitmap bitmap = MediaUtils.readBitmap(getContext(),resultCode,data);
                if (bitmap != null) {
                    Glide.with(requireActivity().getApplicationContext()).load(bitmap).apply(RequestOptions.circleCropTransform())
                            .into(photoView);
                    // A fixed name, so each new pick overwrites the previous file rather than
                    // adding one.
                    photoFileName = "bitmap.png";
                    try {
                        // MODE_PRIVATE writes into the app's own files directory. Quality 100 has
                        // no effect for PNG because PNG is lossless. A failure is only printed,
                        // which leaves photoFileName set to a file that may be incomplete.
                        FileOutputStream fileOutputStream = requireContext().openFileOutput(photoFileName, Context.MODE_PRIVATE);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        fileOutputStream.close();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewModelProvider.Factory factory = new QuadValueViewModelFactory();
        // Scoped to this fragment (this), so the model and its pending result survive view
        // recreation while the fragment instance itself lives.
        this.viewModel = new ViewModelProvider(this, factory).get(QuadValueViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.lorleza.findme.R.layout.fragment_request_data,container,false);

        final EditText firstNameField = view.findViewById(com.lorleza.findme.R.id.user_firstName_register);
        final EditText lastNameField = view.findViewById(com.lorleza.findme.R.id.user_lastName_register);
        // Hides the soft keyboard whenever either name field loses focus.
        firstNameField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus==false){
                    MediaUtils.hideKeyboard(v,requireContext());
                }
            }
        });lastNameField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus==false){
                    MediaUtils.hideKeyboard(v,requireContext());
                }
            }
        });
        birthdayField = view.findViewById(com.lorleza.findme.R.id.birthday_register);
        photoView = view.findViewById(com.lorleza.findme.R.id.register_user_photo);
        submitButton = view.findViewById(com.lorleza.findme.R.id.register_data_button);
        datePicker = view.findViewById(com.lorleza.findme.R.id.register_datePicker);

        // Starts disabled with the matching background. The observer and onResume set these two
        // again whenever the form is rechecked.
        submitButton.setEnabled(false);
        submitButton.setBackgroundResource(com.lorleza.findme.R.drawable.button_data_register_background);



        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        // Bound to the view lifecycle owner, so updates stop when the view is destroyed and a new
        // observer is attached when it is recreated. The current value is redelivered on reattach.
        viewModel.results.observe(lifecycleOwner, new Observer<QuadValueHolder>() {
            @Override
            public void onChanged(@Nullable QuadValueHolder quadValueHolder) {
                if (quadValueHolder != null) {
                    // The enabled state follows the holder's failed flag as it stands; the watcher
                    // builds the all-valid holder with new QuadValueHolder(true). The background
                    // is then picked from the resulting state.
                    submitButton.setEnabled(quadValueHolder.failed);
                    if(submitButton.isEnabled()==true){
                        submitButton.setBackgroundResource(com.lorleza.findme.R.drawable.next_button_data_register_list_selector_background);
                    }else {
                        submitButton.setBackgroundResource(com.lorleza.findme.R.drawable.button_data_register_background);
                    }
                    if (quadValueHolder.first != null) {
                        firstNameField.setError(getString(quadValueHolder.first));
                    }
                    if (quadValueHolder.second != null) {
                        lastNameField.setError(getString(quadValueHolder.second));
                    }
                    // Only the birthday error is cleared explicitly here, when the holder carries
                    // no birthday message.
                    if (quadValueHolder.third != null) {
                        birthdayField.setError(getString(quadValueHolder.third));
                    } else {
                        birthdayField.setError(null);
                    }
                }
            }
        });


        TextWatcher afterTextChangedListener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // ignore
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ignore
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks run in order: first name, then last name, then birthday. The first
                // failing check posts a holder carrying only its own message and skips the rest,
                // so only one error is reported per edit.
                QuadValueViewModel model = viewModel;
                String firstName = firstNameField.getText().toString();
                String lastName = lastNameField.getText().toString();
                String birthday = birthdayField.getText().toString();
                Objects.requireNonNull(model);
                boolean isBirthdayValid = false;
                // A name must have more than one non-blank character and must contain no digit and
                // none of the listed punctuation. For example, "Al" passes, while "A" and "Jo3"
                // both fail.
                if (!(firstName != null && firstName.trim().length() > 1
                        && !firstName.matches(".*[0123456789\\[\\]{};':\",.<>?/!@#$%^&*()=`~].*"))) {
                    model.results.setValue(new QuadValueHolder(Integer.valueOf(com.lorleza.findme.R.string.first_name_error), null,
                            null));
                } else if (!(lastName != null && lastName.trim().length() > 1
                        && !lastName.matches(".*[0123456789\\[\\]{};':\",.<>?/!@#$%^&*()=`~].*"))) {
                    model.results.setValue(new QuadValueHolder(null, Integer.valueOf(com.lorleza.findme.R.string.last_name_error), null));
                } else {
                    // An empty birthday leaves isBirthdayValid false, so the date error is posted.
                    if (birthday != null && !birthday.equals("")) {
                        Date now = new Date();
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                        // The text must be in the localized MEDIUM format. The date picker
                        // listener writes exactly that format, so a picked date parses back in the
                        // same locale.
                        LocalDate birthDate = LocalDate.parse(birthday, DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM));
                        if (birthDate != null) {
                            // Both dates are split into year, month and day: today comes from the
                            // yyyy-MM-dd pattern and the birth date from LocalDate's ISO text.
                            String[] todayParts = format.format(now).split("-");
                            String[] birthParts = birthDate.toString().split("-");
                            int currentYear = Integer.parseInt(todayParts[0]);
                            int birthYear = Integer.parseInt(birthParts[0]);
                            int currentMonth = Integer.parseInt(todayParts[1]);
                            int birthMonth = Integer.parseInt(birthParts[1]);
                            int currentDay = Integer.parseInt(todayParts[2]);
                            int birthDay = Integer.parseInt(birthParts[2]);
                            // Worked case: the years differ by 13, the birth month equals today's
                            // month, and the birth day is 20 while today's day is 10. The age
                            // becomes 12, which is below 13, so the date is rejected.
                            int age = currentYear - birthYear;
                            // one year less while this year's birthday is still ahead
                            if ((birthMonth > currentMonth || birthMonth == currentMonth && birthDay > currentDay ? age - 1 : age)
                                    >= 13) {
                                isBirthdayValid = true;
                            }
                        }
                    }
                    if (!isBirthdayValid) {
                        model.results.setValue(new QuadValueHolder(null, null,
                                Integer.valueOf(com.lorleza.findme.R.string.date_validation_error)));
                    } else {
                        // Posted only when both names and the birthday pass every check.
                        model.results.setValue(new QuadValueHolder(true));
                    }
                }
            }
        };
        firstNameField.addTextChangedListener(afterTextChangedListener);
        lastNameField.addTextChangedListener(afterTextChangedListener);
        birthdayField.addTextChangedListener(afterTextChangedListener);

        // DatePicker months are zero-based, which is why the listener and the submit handler add 1
        // before building a LocalDate.
        datePicker.init(2020, 11, 12, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int month, int day) {
                // The button is enabled first, but setText then runs the watcher. Its setValue
                // reaches the active observer immediately, which sets the final enabled state.
                submitButton.setEnabled(true);
                LocalDate date = LocalDate.of(year,month+1,day);
                String formatted = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).format(date);
                birthdayField.setText(formatted);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once, so a second tap cannot commit the transaction twice.
                submitButton.setEnabled(false);
                LocalDate date = LocalDate.of(datePicker.getYear(),datePicker.getMonth()+1,datePicker.getDayOfMonth());
                // Compares the picker date with today's date. Navigation happens only when they
                // differ; otherwise the tap only logs.
                if (!date.equals(LocalDate.of(LocalDate.now().getYear(), LocalDate.now().getMonth(), LocalDate.now().getDayOfMonth()))) {
                    FragmentManager fragManager = getParentFragmentManager();
                    FragmentTransaction fragmentTransaction = fragManager.beginTransaction();
                    String firstname = firstNameField.getText().toString();
                    String lastname = lastNameField.getText().toString();
                    String bitmap_ff = photoFileName;
                    // LocalDate.toString gives ISO yyyy-MM-dd, so DataFragment receives a
                    // locale-independent date rather than the localized text shown in the field.
                    String date_temp = date.toString();
                    DataFragment fragment = new DataFragment();
                    Bundle args = new Bundle();
                    // The argument keys "firstName", "lastName", "date" and "bitmap" must match
                    // what DataFragment reads. "bitmap" holds a file name in private storage, or
                    // the empty string when no photo was picked.
                    args.putString("firstName", firstname);
                    args.putString("lastName", lastname);
                    args.putString("date", date_temp);
                    args.putString("bitmap",bitmap_ff);
                    fragment.setArguments(args);
                    fragmentTransaction.replace(com.lorleza.findme.R.id.fragment, fragment);
                    // The submit button's transition name links it to the matching view in
                    // DataFragment for the shared-element animation. The back-stack entry lets
                    // Back return to this form.
                    fragmentTransaction.addSharedElement(submitButton, ViewCompat.getTransitionName(submitButton));
                    fragmentTransaction.addToBackStack("dataFragment");
                    fragmentTransaction.commit();
                } else {
                    Log.d("register_error_big", "big error");
                }
            }
        });
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is made only when read and write access are both denied. Its outcome
                // arrives in onRequestPermissionsResult with code 1.
                if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    }, 1);
                }
                // The result of the request arrives later, so after granting, the user has to tap
                // again to open the picker. The picker only reads; the photo is written to the
                // app's own files, so write access is not needed for it.
                if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Intent sIntent = MediaUtils.getPickImageIntent(getContext());
                    // Request code 2 is the one onActivityResult checks for before reading the
                    // picked image.
                    startActivityForResult(sIntent, 2);
                }
            }
        });
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only code 1, from the photo tap, is matched, and neither outcome changes any state. A
        // grant takes effect through the re-check on the next tap.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {

                }
                break;

        }
    }
    @Override
    public void onResume() {
        super.onResume();
        ImageView imageView = photoView;
        // The cross-fade lasts 300 milliseconds when the saved photo is drawn back into the view.
        DrawableCrossFadeFactory options = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
        Bitmap bitmap = null;
        try {
            // An empty name means no photo has been saved yet. A missing or unreadable file is
            // caught and printed, which leaves the bitmap null so nothing is drawn.
            if (photoFileName!=null&&photoFileName.compareTo("")!=0){
                FileInputStream fileInputStream = requireContext().openFileInput(photoFileName);
                if (fileInputStream != null) {
                    bitmap = BitmapFactory.decodeStream(fileInputStream);
                    fileInputStream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            RequestBuilder<Drawable> request = Glide.with(requireActivity().getApplicationContext()).load(bitmap);
            DrawableTransitionOptions transitionOptions = DrawableTransitionOptions.withCrossFade(options);
            request.transition(transitionOptions).apply(RequestOptions.circleCropTransform()).into(imageView);
        }
        // Resets the background to the disabled style. The setText below then reruns the
        // validation, and the observer sets the final background to match the result.
        submitButton.setBackgroundResource(com.lorleza.findme.R.drawable.button_data_register_background);
        // Setting the same text again fires the watcher, so the form, with the birthday already
        // chosen, is checked again on every resume.
        birthdayField.setText(birthdayField.getText());
    }
}

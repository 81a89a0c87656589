/*
 * Fills the card's age, bio, name and distance text from the other user's profile document. It
 * also computes the distance from the current user's marker in the fragment's cardMap to the
 * card's marker.
 */
package app.preview;

import app.common.android.util.AppUtils;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.android.gms.tasks.OnSuccessListener;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class ProfileDataSuccessListener implements OnSuccessListener<DocumentSnapshot> {
    public final CardPreviewFragment fragment;
    public ProfileDataSuccessListener(CardPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(DocumentSnapshot profileData) {
        // The substrings below assume "yyyy-MM-dd" layout: year at 0–4, month at 5–7, day at 8–10.
        // requireNonNull throws when the field is missing.
        String dob = profileData.get("date", String.class);

        int dobYear, dobMonth, dobDay;
        Objects.requireNonNull(dob);
        dobYear = Integer.parseInt(dob.substring(0, 4));
        dobMonth = Integer.parseInt(dob.substring(5, 7));
        dobDay = Integer.parseInt(dob.substring(8, 10));

        Date currentDate = new Date();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String currentDateString = dateFormat.format(currentDate);
        String[] dateParts = currentDateString.split("-");
        int currentYear, currentMonth,currentDay;
        currentYear = Integer.parseInt(dateParts[0]);
        currentMonth = Integer.parseInt(dateParts[1]);
        currentDay = Integer.parseInt(dateParts[2]);
        int age = currentYear-dobYear;

        // The age is the year difference minus one when this year's birthday is still ahead. With
        // birth month 8, day 15 and a current month of 5, the month check subtracts one. The same
        // month with a later birth day does too.
        if(dobMonth>currentMonth || (dobMonth==currentMonth && dobDay>currentDay)){
            age--;
        }

        // Throws if cardMap has no marker for the current user.
        double uLat = Objects.requireNonNull(fragment.cardMap.get(fragment.userId)).getPosition().latitude;
        double uLon = Objects.requireNonNull(fragment.cardMap.get(fragment.userId)).getPosition().longitude;
        double oLat = fragment.marker.getPosition().latitude;
        double oLon = fragment.marker.getPosition().longitude;
        double distanceInDouble = AppUtils.distanceKm(uLat, uLon, oLat, oLon);
        // Rounds the kilometre value to three decimals, half-up, through BigDecimal: 1.23456
        // becomes 1.235. The double-to-string step drops trailing zeros, so 2.5 is shown as "2.5
        // km".
        BigDecimal bigDecimalDistance = BigDecimal.valueOf(distanceInDouble);
        bigDecimalDistance = bigDecimalDistance.setScale(3, RoundingMode.HALF_UP);
        distanceInDouble = bigDecimalDistance.doubleValue();
        String distance = distanceInDouble+" km";

        fragment.ageText.setText(String.valueOf(age));
        fragment.bioText.setText(profileData.get("bio", String.class));
        String fullName = profileData.get("firstName", String.class) + " " +
                profileData.get("lastName", String.class);
        fragment.nameText.setText(fullName);
        fragment.distanceText.setText(distance);
    }
}

package app.login.signup;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorleza.findme.R;

/**
 * Asks for location on the button press, then for storage, and opens RequestDataFragment after the
 * storage answer, with the button as the shared element. A permission already held is not asked.
 */
public class PermissionCheckFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_check_permissions, container, false);
        goToRequestDataButton=view.findViewById(R.id.go_to_requestData);
        goToRequestDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled first so that repeated taps cannot start another location request.
                goToRequestDataButton.setEnabled(false);
                // See if user has already granted permission
                if (ContextCompat.checkSelfPermission(requireContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {

                    // No explanation needed, we can request the permission.
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            1);

                } else {
                    // Already held, so no code 1 answer will come: go on as after a granted one.
                    onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            new int[]{PackageManager.PERMISSION_GRANTED});
                }
            }
        });



        return view;
    }
    /**
     Callback after each permission requested.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Code 1 is the location request made on click and code 2 is the storage request made
        // after it. Any other code is ignored.
        switch (requestCode) {
            case 1: { //we finished asking about GPS.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } //we don't handle if the user said no here.
                // Storage is requested when read or write is ungranted. With both already held, no
                // code 2 answer will come, so this goes on as after one.
                if ((ContextCompat.checkSelfPermission(requireContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                        || (ContextCompat.checkSelfPermission(requireContext(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED)) {
                         /* request storage permissions */
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);

                } else {
                    onRequestPermissionsResult(2, permissions, grantResults);
                }
                break;
            } case 2: { //will redirect regardless
                // The answer is not checked; any result for code 2 moves on to
                // RequestDataFragment.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }//we don't handle if the user said no here.

                FragmentManager fragmentManager=getParentFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                //shared element for the transition
                fragmentTransaction.addSharedElement(goToRequestDataButton,goToRequestDataButton.getTransitionName());

                fragmentTransaction.replace(R.id.fragment,new RequestDataFragment());
                fragmentTransaction.commit();

                break;
            }
        }
    }

    /**
     * Kept as a field because both the click listener and the code 2 result use it.
     */
    public Button goToRequestDataButton;
}

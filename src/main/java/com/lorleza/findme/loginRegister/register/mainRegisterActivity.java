package com.lorleza.findme.loginRegister.register;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.login.signup.PermissionCheckFragment;
import app.login.signup.RequestDataFragment;

import com.lorleza.findme.R;

public class mainRegisterActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both branches put their fragment into R.id.fragment, so this layout is set before either
        // transaction.
        setContentView(R.layout.activity_main_register);

        // The permission fragment is shown when any of the three permissions is missing; only
        // with all of them granted does the else branch run.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Permissions are missing, show the permission fragment
            PermissionCheckFragment fragment = new PermissionCheckFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment, fragment);
            fragmentTransaction.commit();
        } else {
            // Reached when location, read-storage and write-storage permissions are all already
            // granted.
            RequestDataFragment requestDataFragment = new RequestDataFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment, requestDataFragment);
            fragmentTransaction.commit();
        }
    }
    }

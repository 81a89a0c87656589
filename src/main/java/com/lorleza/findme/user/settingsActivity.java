/*
 * Hosts the settings screen: it keeps the "userEmail" intent extra in a public field and adds a
 * SettingsFragment to R.id.settings only on a fresh start, because on recreation the fragment
 * manager restores the fragment itself.
 */
package com.lorleza.findme.user;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lorleza.findme.R;

/**
 * Settings of the user in the "userEmail" extra.
 */
public class settingsActivity extends AppCompatActivity {
    public String userEmail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        userEmail = getIntent().getStringExtra("userEmail");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.settings, new SettingsFragment()).commit();
        }
    }
}

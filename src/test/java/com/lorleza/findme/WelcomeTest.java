package com.lorleza.findme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.lorleza.findme.loginRegister.loginRegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    @Before
    public void setUp() {
        AppHost.start();
    }

    @Test
    public void startsWithLoginAndRegister() {
        loginRegisterActivity activity = Robolectric.buildActivity(loginRegisterActivity.class).setup().get();
        Button login = activity.findViewById(R.id.go_to_login_button);
        Button register = activity.findViewById(R.id.go_to_register_button);
        assertEquals("Login", login.getText().toString());
        assertEquals("Register", register.getText().toString());
        assertTrue(login.isEnabled() && register.isEnabled());
    }
}

/*
 * Checks that MainActivity, started with no session, asks for LoginActivity as its next screen.
 * The location service is bound first so the activity's bind during setup is answered.
 */
package com.lorlazo.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorlazo.app.auth.LoginActivity;
import com.lorlazo.app.nav.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void loggedOutStartOpensLogin() {
        AppTestSupport.bindLocationService();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}

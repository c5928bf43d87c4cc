/*
 * Drives the login screen against the stub server. A good login stores the session, the user id,
 * permissions, the jobs feature and one device account. A second user's login leaves only that
 * user's account. Empty or wrong credentials show field errors or a snackbar and store no session.
 */
package com.lorlazo.app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlazo.app.AppTestSupport;
import com.lorlazo.app.Application;
import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.realm.models.UserPermissions;
import com.lorlazo.app.util.FeatureUtils;
import com.lorlazo.time_clock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void logInStoresTheSessionAndOpensTheApp() {
        LoginActivity login = AppTestSupport.openLogin();
        AppTestSupport.typeAndLogIn(login, AppTestSupport.EMPLOYEE, AppTestSupport.EMPLOYEE_PASSWORD);
        // A successful login either starts the next screen or finishes the login screen, and
        // either one ends the wait.
        AppTestSupport.idleUntil(() -> shadowOf(login).getNextStartedActivity() != null || login.isFinishing());

        assertTrue(Application.isLoggedIn());
        // 2 is the employee's user id on the stub server.
        assertEquals(2, GlobalCache.getInstance().getUserId());
        assertNotNull(Realm.getDefaultInstance().where(UserPermissions.class).findFirst());
        assertTrue(FeatureUtils.hasJobs());
        assertEquals(1, AccountManager.get(RuntimeEnvironment.getApplication()).getAccountsByType(AuthenticationService.ACCOUNT_TYPE).length);
    }

    @Test
    public void anotherUserLogsInOnTheSameDevice() {
        AppTestSupport.logIn(AppTestSupport.EMPLOYEE, AppTestSupport.EMPLOYEE_PASSWORD);
        // openLogin calls newProcess, so the second login starts with empty Application
        // singletons, as after a restart.
        LoginActivity login = AppTestSupport.openLogin();
        AppTestSupport.typeAndLogIn(login, AppTestSupport.MANAGER, AppTestSupport.MANAGER_PASSWORD);
        // The wait uses the manager's id, 1, because isLoggedIn is already true from the first
        // login.
        AppTestSupport.idleUntil(() -> GlobalCache.getInstance().getUserId() == 1);

        Account[] accounts = AccountManager.get(RuntimeEnvironment.getApplication()).getAccountsByType(AuthenticationService.ACCOUNT_TYPE);
        // One account, named after the manager, so the employee's account did not survive the
        // second login.
        assertEquals(1, accounts.length);
        assertEquals(AppTestSupport.MANAGER, accounts[0].name);
    }

    @Test
    public void emptyFieldsAndAWrongPasswordShowTheirMessages() {
        LoginActivity login = AppTestSupport.openLogin();
        // Empty fields are rejected on the spot without a server call, so the errors can be
        // checked without waiting.
        AppTestSupport.typeAndLogIn(login, "", "");
        assertEquals(login.getString(R.string.error_invalid_username), ((EditText) login.findViewById(R.id.usernameText)).getError().toString());
        assertEquals(login.getString(R.string.error_invalid_password), ((EditText) login.findViewById(R.id.passwordText)).getError().toString());

        AppTestSupport.typeAndLogIn(login, AppTestSupport.EMPLOYEE, "wrong-pass");
        // A wrong password needs the server's answer, so the test waits until the snackbar exists.
        AppTestSupport.idleUntil(() -> login.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals(login.getString(R.string.error_invalid_username_or_password),
                ((TextView) login.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        assertFalse(Application.isLoggedIn());
    }
}

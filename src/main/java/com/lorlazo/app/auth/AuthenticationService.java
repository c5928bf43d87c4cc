/*
 * Hosts the app's account authenticator for Android's AccountManager, and holds static helpers
 * that other code calls to create, rename and sign out of accounts of ACCOUNT_TYPE. The account's
 * password slot also holds the auth token. updateToken writes the token both as the password and
 * as the cached auth token. removeToken reads it back from the password to invalidate it, then
 * clears it. The authenticator answers getAuthToken from the cached token and answers addAccount
 * with an intent to LoginActivity. Creating or reusing an account calls
 * Application.clearDataForNewUser with the new user id.
 */
package com.lorlazo.app.auth;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.NetworkErrorException;
import android.accounts.OperationCanceledException;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.lorlazo.app.Application;
import com.lorlazo.app.api.ServiceCalls;
import com.lorlazo.time_clock.R;

import java.io.IOException;

import javax.inject.Inject;

public class AuthenticationService extends Service {
    private static final String TAG = AuthenticationService.class.getSimpleName();
    /**
     * Read from resources when the class is initialized, so the Application instance must exist
     * before this class is first used.
     */
    public static final String ACCOUNT_TYPE = Application.getInstance().getString(R.string.account_type);
    /**
     * The only token type getAuthToken accepts; any other type makes it throw
     * IllegalStateException.
     */
    public static final String TOKEN_TYPE = "com.lorlazo.app";
    public static final String KEY_USER_ID = "UserID";
    private AccountAuthenticator mAuthenticator;

    @Inject ServiceCalls mServiceCalls;

    public AuthenticationService() {
        super();
    }

    @Override
    public void onCreate() {
        // Created here so onBind can hand AccountManager this authenticator's binder.
        mAuthenticator = new AccountAuthenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mAuthenticator.getIBinder();
    }

    /**
     * Creates a new authenticator account for the given email, user id and password.
     *
     * @param email user's email address
     * @param userId user's id, stored with the account
     * @param password user's password
     * @return true if account was created, false otherwise
     */
    public static boolean createAccount(String email, String userId, String password) {
        AccountManager am = AccountManager.get(Application.getInstance());

        // Only allow one account at a time. Delete whatever is already there
        Account[] accounts = am.getAccountsByType(ACCOUNT_TYPE);
        // Only the first existing account is checked. With the same email it is updated in place.
        // Otherwise it is removed without waiting for the result, and the new account is added
        // after.
        if (accounts.length > 0) {
            if (accounts[0].name.equals(email)) {
                // Same account name: reuse the existing account instead of removing and re-adding it.
                am.setPassword(accounts[0], password);
                // User data is stored under the key "id", the same key createAccount puts in the
                // bundle for a new account.
                am.setUserData(accounts[0], "id", userId);
                Application.clearDataForNewUser(userId);
                return true;
            }
            am.removeAccount(accounts[0], null, null);
        }

        Account account = new Account(email, ACCOUNT_TYPE);
        Bundle bundle = new Bundle();
        bundle.putString("id", userId);

        // addAccountExplicitly returns false when the account cannot be added; in that case local
        // data is left untouched and false is returned.
        boolean ok = am.addAccountExplicitly(account, password, bundle);
        if (ok) {
            // Clear data that was present from a different user.
            Application.clearDataForNewUser(userId);
        }
        return ok;
    }

    public static void renameAccount(final String newEmail) {
        final Account currentAccount = Application.getAccount();
        // Renames only when an account exists and the email differs; the rename runs
        // asynchronously and its result is not observed.
        if (currentAccount != null && !currentAccount.name.equals(newEmail)) {
            AccountManager am = AccountManager.get(Application.getInstance());
            am.renameAccount(currentAccount, newEmail, null, null);
        }
    }

    /**
     * Blocks on amFuture.getResult() until the earlier removal finishes. It creates the account
     * under the new email only when removal succeeded, and logs failures and exceptions instead of
     * rethrowing them.
     */
    private static void recreateAccount(final String newEmail, final String userId, final String password,
                                        final AccountManagerFuture<Boolean> amFuture) {
        try {
            if (amFuture.getResult()) {
                createAccount(newEmail, userId, password);
            } else {
                Log.e(TAG, "Failed deleting account to recreate for rename");
            }
        } catch (OperationCanceledException | AuthenticatorException | IOException e) {
            Log.e(TAG, "Exception deleting account to recreate for rename: " + e);
        }
    }

    /**
     * Replaces the authorization token for the current account.
     */
    public static void updateToken(final String authToken) {
        AccountManager am = AccountManager.get(Application.getInstance());
        Account account = Application.getAccount();
        // Applies to the account Application.getAccount returns.
        updateToken(am, account, authToken);
    }

    private static void updateToken(AccountManager am, Account account, final String authToken) {
        // Writing the token as the password lets removeToken read it back later through
        // getPassword.
        am.setPassword(account, authToken);
        am.setAuthToken(account, TOKEN_TYPE, authToken);
    }

    public static void invalidateToken(String oldAuthToken) {
        AccountManager am = AccountManager.get(Application.getInstance());
        am.invalidateAuthToken(AuthenticationService.ACCOUNT_TYPE, oldAuthToken);
    }

    public static void removeToken() {
        AccountManager am = AccountManager.get(Application.getInstance());
        final Account account = Application.getAccount();
        // The token comes from the password slot that updateToken filled, and is invalidated
        // before the slot is cleared.
        String authToken = am.getPassword(account);
        am.invalidateAuthToken(AuthenticationService.ACCOUNT_TYPE, authToken);
        am.setPassword(account, null);
    }

    /**
     * Cancels all notifications and clears the shared preferences.
     */
    public static synchronized void clearSharedPreferences() {
        // Notifications are cancelled first. Then every preference is cleared, and apply writes
        // that to disk asynchronously.
        clearAllLorlazoNotifications();
        SharedPreferences prefs = Application.getSharedPreferences();
        prefs.edit().clear().apply();
    }

    private static void clearAllLorlazoNotifications() {
        NotificationManager notificationManager = (NotificationManager) Application.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app has posted.
        notificationManager.cancelAll();
    }

    public class AccountAuthenticator extends AbstractAccountAuthenticator {
        private final Context mContext;
        public AccountAuthenticator(Context context) {
            super(context);
            mContext = context;
        }

        @Override
        public Bundle editProperties(final AccountAuthenticatorResponse response, final String accountType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle addAccount(final AccountAuthenticatorResponse response, final String accountType,
                                 final String authTokenType, final String[] requiredFeatures,
                                 final Bundle options) throws NetworkErrorException {
            // Returning a bundle with KEY_INTENT makes AccountManager start LoginActivity instead
            // of receiving an account directly.
            return bundleWithLoginIntent(response);
        }

        @Override
        public Bundle confirmCredentials(final AccountAuthenticatorResponse response, final Account account,
                                         final Bundle options) throws NetworkErrorException {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle getAuthToken(final AccountAuthenticatorResponse response, final Account account,
                                   final String authTokenType, final Bundle options) throws NetworkErrorException {

            if (!authTokenType.equals(AuthenticationService.TOKEN_TYPE)) {
                throw new IllegalStateException("Requested unknown auth token type: " + authTokenType);
            }

            AccountManager am = AccountManager.get(mContext);
            // peekAuthToken reads only the cached token and may return null.
            String authToken = am.peekAuthToken(account, authTokenType);

            if (!TextUtils.isEmpty(authToken)) {
                return bundleWithToken(account, authToken);
            }

            return  bundleWithToken(account,authToken);
        }

        @Override
        public String getAuthTokenLabel(final String authTokenType) {
            return null;
        }

        @Override
        public Bundle updateCredentials(final AccountAuthenticatorResponse response, final Account account,
                                        final String authTokenType, final Bundle options) throws NetworkErrorException {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle hasFeatures(final AccountAuthenticatorResponse response, final Account account,
                                  final String[] features) throws NetworkErrorException {
            throw new UnsupportedOperationException();
        }

        private Bundle bundleWithLoginIntent(final AccountAuthenticatorResponse response) {
            final Intent intent = new Intent(mContext, LoginActivity.class);
            // Passing the response lets LoginActivity complete the pending AccountManager request.
            intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
            Bundle bundle = new Bundle();
            bundle.putParcelable(AccountManager.KEY_INTENT, intent);
            return bundle;
        }

        private Bundle bundleWithToken(Account account, String authToken) {
            Bundle result = new Bundle();
            // AccountManager expects these three keys in a successful getAuthToken result.
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            result.putString(AccountManager.KEY_AUTHTOKEN, authToken);
            return result;
        }
    }
}

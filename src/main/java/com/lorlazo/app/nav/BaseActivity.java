/*
 * Base activity that sends the user to the login screen when not logged in, keeps
 * LocationUpdatesService bound from onStart to onStop, and publishes the bound service instance
 * through Application. Each resume starts background location updates when GlobalCache reports the
 * user clocked in. Each pause stops them only when the user is not clocked in, so a clocked-in
 * user keeps receiving updates while the activity is in the background.
 */
package com.lorlazo.app.nav;

import android.accounts.Account;
import android.accounts.OnAccountsUpdateListener;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;

import androidx.appcompat.app.AppCompatActivity;

import com.lorlazo.app.Application;
import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.auth.AuthenticationService;
import com.lorlazo.app.auth.LoginActivity;
import com.lorlazo.app.sync.geolocation.LocationUpdatesService;

public class BaseActivity extends AppCompatActivity implements OnAccountsUpdateListener, SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // The login check runs after super.onCreate, so goToLogin can finish this activity and
        // start LoginActivity.
        if (!Application.isLoggedIn()) {
            goToLogin();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // BIND_AUTO_CREATE starts the service if it is not running. The binding is released in
        // onStop whenever bindService registered it.
        mBindingRegistered = bindService(new Intent(this, LocationUpdatesService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Returns true as soon as one account has AuthenticationService.ACCOUNT_TYPE, and false for a
     * null or empty array or when no type matches.
     */
    private boolean hasLorlazoAccount(Account[] accounts) {
        if (accounts == null) {
            return false;
        }
        String accountType = AuthenticationService.ACCOUNT_TYPE;
        for (Account account: accounts) {
            if (accountType.equals(account.type)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onAccountsUpdated(Account[] accounts) {
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
    }

    /**
     * Finishing before starting LoginActivity removes this activity from the task, so going back
     * from the login screen does not return to it.
     */
    protected void goToLogin() {
        Intent serverIntent = new Intent(this, LoginActivity.class);
        finish();
        startActivity(serverIntent);
    }

    /**
     * True only between onServiceConnected and either onServiceDisconnected or the unbind in
     * onStop.
     */
    protected boolean mBound = false;
    /**
     * Holds bindService's result, so onStop unbinds only a connection that was actually
     * registered; unbinding an unregistered connection throws IllegalArgumentException.
     */
    private boolean mBindingRegistered = false;
    protected final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast assumes the service returns its LocalBinder, which only works when the
            // service runs in this app's process.
            LocationUpdatesService.LocalBinder binder = (LocationUpdatesService.LocalBinder) service;
            Application.getInstance().setLocationService(binder.getService());
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Application.getInstance().setLocationService(null);
            mBound = false;
        }

        @Override
        public void onNullBinding(ComponentName name) {
        }
    };

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        if (GlobalCache.getInstance().getClockedIn()) {
            Application.getLocationManager().startBackgroundLocationUpdates(Application.getInstance());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!GlobalCache.getInstance().getClockedIn()) {
            Application.getLocationManager().stopBackgroundLocationUpdates(Application.getInstance());
        }
    }

    @Override
    protected void onStop() {
        // Android does not call onServiceDisconnected for an explicit unbind, so mBound is reset
        // here by hand.
        if (mBindingRegistered) {
            unbindService(mServiceConnection);
            mBindingRegistered = false;
            mBound = false;
        }
        super.onStop();
    }
}

package com.lorlazo.app.auth;

import android.Manifest;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.dd.morphingbutton.MorphingButton;
import com.dd.morphingbutton.impl.IndeterminateProgressButton;
import com.google.android.material.snackbar.Snackbar;
import com.lorlazo.app.Application;
import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.activityrecognition.ActivityPermissionHelperKt;
import com.lorlazo.app.api.ServiceCalls;
import com.lorlazo.app.notifications.pusherhandler.SetupPusher;
import com.lorlazo.app.realm.models.CaliforniaBreakRule;
import com.lorlazo.app.realm.models.TimeBreakType;
import com.lorlazo.app.realm.models.TimeCard;
import com.lorlazo.app.settings.SettingsCache;
import com.lorlazo.app.sync.geolocation.GeolocationSyncService;
import com.lorlazo.app.sync.jobs.JobSyncService;
import com.lorlazo.app.sync.profile.ProfileSyncService;
import com.lorlazo.app.sync.timeoff.TimeOffSyncService;
import com.lorlazo.app.sync.timesheets.TimesheetSyncService;
import com.lorlazo.app.sync.users.UserSyncService;
import com.lorlazo.app.util.FeatureUtils;
import com.lorlazo.app.util.IntentUtils;
import com.lorlazo.app.util.LayoutParamsData;
import com.lorlazo.app.util.PermissionsUtils;
import com.lorlazo.app.util.TextUtilities;
import com.lorlazo.app.util.ViewUtils;
import com.lorlazo.time_clock.R;

import io.realm.Realm;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
    Login screen for the app.  Implements loginservice to hit the login api endpoint.  Maps server response data
    to the apps cache.
 */

public class LoginActivity extends AppCompatActivity {

    /** Constant fields for parsing login endpoint response. */
    private final String TAG = "LoginActivity";
    /**
     * These keys must match the login response's field names. USER_ID doubles as the
     * SharedPreferences key for the stored user id.
     */
    private static final String DATA = "data";
    private static final String API_TOKEN = "apiToken";
    private static final String USER_INFO = "userInfo";
    private static final String COMPANY_INFO = "companyInfo";
    private static final String USER_PERMISSION_INFO = "userPermissions";
    private static final String FEATURES = "features";
    private static final String USER_ID = "userId";

    /** Class level field reservations. */
    private EditText mUsername;
    private EditText mPassword;

    /** Used for changing the login button state to indicate progress to the user. */
    private IndeterminateProgressButton mLoginBtn;
    private LayoutParamsData tempParamsData;
    private long buttonAnimationStart, buttonAnimationElapsedTime;

    /** For getting any needed permissions required by the app. */
    PermissionsUtils mPermissions = new PermissionsUtils(this);

    /** For account-based login and creation. This activity may be called from an AccountManager
     *  to add an account or renew account login.  These fields pass that information to the
     *  created account.
     */
    private AccountAuthenticatorResponse mAccountAuthenticatorResponse = null;
    private Bundle mResultBundle = null;

    @ Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Runs before any UI setup so an AccountManager caller is told the request is in progress.
        // Without it the caller gets no onRequestContinued for this screen.
        aaaOnCreate();  //  For AccountManager compatibility

        /** Hide the toolbar. */
        if (getSupportActionBar() != null){
            getSupportActionBar().hide();
        }

        /** Define the layout file for this activity. */
        setContentView(R.layout.activity_login);

        /** Define user credential fields. */
        mUsername = (EditText) findViewById(R.id.usernameText);
        mPassword = (EditText) findViewById(R.id.passwordText);

        /** Clear the username error once the user leaves an empty username field. */
        mUsername.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {

                focusVerifyEmail();
            }
        });

        /** Perform login if the go action is pressed from the password field. */
        mPassword.setOnEditorActionListener((v, actionId, event) -> {

            // Returning false leaves any other editor action to the keyboard's default handling.
            // Only GO is consumed here.
            if (actionId != EditorInfo.IME_ACTION_GO) {
                return false;
            }
            // Login waits until fine location is granted. Request code 120 is handled in
            // onRequestPermissionsResult, which records the grant but does not start login, so the
            // user has to submit again.
            if (!PermissionsUtils.checkAndRequestPermissionsIfNeeded(this, Manifest.permission.ACCESS_FINE_LOCATION, PermissionsUtils.LOCATION_REQUEST, R.string.need_locations)) {
                return false;
            }
            login();
            return true;
        });

        /** When clicked, login using the users credentials. */
        mLoginBtn = (IndeterminateProgressButton) findViewById(R.id.loginButton);
        MorphingButton.Params circle = MorphingButton.Params.create();
        circle.color(getResources().getColor(R.color.brandOrange));
        mLoginBtn.morph(circle);
        mLoginBtn.setOnClickListener(view -> {
            if (!PermissionsUtils.checkAndRequestPermissionsIfNeeded(this, Manifest.permission.ACCESS_FINE_LOCATION, PermissionsUtils.LOCATION_REQUEST, R.string.need_locations)) {
                return;
            }
            login();
        });

        /** Open links on button click events. */
        Button forgotPasswordBtn = (Button) findViewById(R.id.forgotPasswordButton);
        forgotPasswordBtn.setOnClickListener(v -> {
            openForgotPassword();
        });
        Button signupBtn = (Button) findViewById(R.id.signUpButton);
        signupBtn.setOnClickListener(v -> {
            openSignUpPage();
        });

        /** Call sales support on button click event. */
        Button phoneBtn = (Button) findViewById(R.id.callButton);
        phoneBtn.setOnClickListener(this::callSalesSupport);

        SharedPreferences sharedPreferences = Application.getSharedPreferences();
        // These flags are only written when a permission result comes back granted. Until then
        // both prompts repeat on every launch of this screen.
        if (!sharedPreferences.getBoolean("has_location_tracking_permission", false)) {
            showLocationConsentDialog();
        }
        if (!sharedPreferences.getBoolean("has_activity_tracking_permission", false)) {
            showActivityConsentDialog();
        }
    }

    /**
     * Shows a dialog explaining why the app requires location permission.
     * If the user consents, location permission is requested, otherwise, the
     * location rejection dialog is shown.
     */
    private void showLocationConsentDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage(R.string.location_statement_start);
        // Uses the same request code 120 as login, so a grant from here also sets the location
        // flag and goes on to the background request.
        dialogBuilder.setPositiveButton(R.string.turn_on, (dialog, witch) -> {
            PermissionsUtils.checkAndRequestPermissionsIfNeeded(this, Manifest.permission.ACCESS_FINE_LOCATION, PermissionsUtils.LOCATION_REQUEST, R.string.need_locations);
        });
        dialogBuilder.setNegativeButton(R.string.no_thanks, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showLocationRejectionDialog();
            }
        });
        dialogBuilder.show();
    }

    /**
     * Asks the user for background location permission.
     */
    private void askForBackgroundPermissions() {
        // Background location is only asked for once fine location is held. Request code 122 has
        // no case in onRequestPermissionsResult, so its outcome is not stored in preferences.
        if (Boolean.valueOf(ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED)) {
            if (!Boolean.valueOf(ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    == PackageManager.PERMISSION_GRANTED)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, PermissionsUtils.ACCESS_BACKGROUND_LOCATION);
            }
        }
    }

    /**
     * Requests activity recognition permission if it has not been granted yet.
     */
    private void showActivityConsentDialog() {
        if (!ActivityPermissionHelperKt.isPermissionGranted(this))
            ActivityPermissionHelperKt.requestPermission(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Clears the username error when the username field is left empty.
     *
     * Called from onFocusChange.
     */
    private void focusVerifyEmail(){

        /** No error message is shown if field is empty. */
        if (TextUtils.isEmpty(mUsername.getText())) {
            mUsername.setError(null);
        }
    }

    /**
     * Indicate that the 'username' field must have an '@' symbol and atleast one
     * '.' symbol.
     *
     * @return  Boolean indicating if the username is valid.
     */
    private boolean verifyUsername() {
        if (!TextUtilities.isValidEmail(mUsername.getText())) {
            mUsername.setError(getString(R.string.error_invalid_username));
            return false;
        } else {
            mUsername.setError(null);
            return true;
        }
    }

    /**
     * Verify that the 'password' field is valid to distinguish the error type
     * should a login attempt fail.
     *
     * @return  Boolean indicating basic validity of the password.
     */
    private boolean verifyPassword() {
        if (TextUtils.isEmpty(mPassword.getText())) {
            mPassword.setError(getString(R.string.error_invalid_password));
            mPassword.requestFocus();
            return false;
        } else {
            mPassword.setError(null);
            return true;
        }
    }

    /**
     * To perform login based on current credentials.
     */
    private void login(){

        // Both checks run before the combined test, so both fields show their errors at once.
        boolean usernameValid = verifyUsername();
        boolean passwordValid = verifyPassword();

        if (usernameValid && passwordValid) {

            /** Hide keyboard and show progress indicator. */
            ViewUtils.dismissKeyboard(this);
            showWaitingIndicator(true);
            // Stays unclickable until the error callback or the delayed restore in
            // showWaitingIndicator(false) re-enables it. This blocks duplicate login requests.
            mLoginBtn.setClickable(false);

            final String email = mUsername.getText().toString();
            String password = mPassword.getText().toString();

            /** Perform login and handle responses. */
            ServiceCalls.getInstance().login(email, password, response -> {
                showWaitingIndicator(false);
                handleLoginResponse(response, email);
            }, error -> {

                showWaitingIndicator(false);
                mLoginBtn.setClickable(true);
                String snackbarText;

                // With no underlying cause, the error's own message is shown as it is.
                if (error.getCause() == null) {
                    snackbarText = error.getMessage();
                } else if (error.getCause() instanceof NoConnectionError) {
                    snackbarText = getString(R.string.not_connected_toast_error);
                } else if (error.getCause() instanceof AuthFailureError) {
                    // An auth failure whose message contains "Subscription is over" shows
                    // subscription_over. An empty or any other message shows the
                    // invalid-credentials text.
                    snackbarText = (error.getMessage().length() > 0)
                        ? (error.getMessage().contains("Subscription is over"))
                            ? getString(R.string.subscription_over)
                            : getString(R.string.error_invalid_username_or_password)
                        : getString(R.string.error_invalid_username_or_password);
                } else if (error.getCause() instanceof TimeoutError) {
                    snackbarText = getString(R.string.time_out_error);
                } else {
                    snackbarText = getString(R.string.generic_error);
                }

                Snackbar.make(findViewById(R.id.coordinator), snackbarText, Snackbar.LENGTH_LONG)
                        .setAction(R.string.retry, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Retry re-runs the whole login, including validation of whatever
                                // the fields hold now.
                                login();
                            }
                        }).show();
            });

        /** If either edit fails validation, do not perform login and focus on correct edit. */
        } else if (!usernameValid) {
            mUsername.requestFocus();
        }
    }

    /** Maps all user credentials and company/user data to cache or SharedPreferences.
     *
     * @param response  The service response after login attempt.
     * @param email     The users login email.
     */
    private void handleLoginResponse(JSONObject response, String email) {

        try {

            /** Gets login data from the server response. */
            JSONObject data = response.getJSONObject(DATA);
            String token = data.getString(API_TOKEN);
            JSONObject user = data.getJSONObject(USER_INFO);
            int userId = user.getInt(USER_ID);
            // -1 means no user has logged in on this device. A matching id only refreshes the
            // token. No stored id creates the account and records the id.
            final int storedUserId = Application.getSharedPreferences().getInt(USER_ID, -1);

            if (storedUserId != -1) {
                if (storedUserId != userId) {
                    AuthenticationService.clearSharedPreferences();
                    createAccount(token, data);
                } else {
                    updateAccount(token, data);
                }
            } else {
                /** Stores login data for future access. */
                createAccount(token, data);
            }

            /** Attach pusher for listening for events on api back end. */
            SetupPusher.setupPusher(token, this);

            setCurrentTimesheet(response.getJSONObject(DATA));
        }

        /** If login fields are missing, display a server error. */
        catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "JSON exception in login response!", e);
            onLoginError(R.string.error_server);
        }
    }

    /**
     * Each call creates a new TimeCard keyed by a fresh random UUID, so repeated logins add cards
     * rather than reuse one.
     */
    private void setCurrentTimesheet(JSONObject loginResponse) {

        /** Get the current timesheet from the login response. */
        Realm realm = Realm.getDefaultInstance();

        if (loginResponse.has("currentTimesheet")){
            realm.executeTransaction(realmTransaction -> {
                String uuid = UUID.randomUUID().toString();
                TimeCard card = realm.createObject(TimeCard.class, uuid);

                try {
                    card.updateFromJson(loginResponse.getJSONObject("currentTimesheet"));
                } catch (JSONException e) {
                    // Inside executeTransaction this exception rolls back the new card and is
                    // rethrown. Being unchecked, it is not caught by the JSONException handler in
                    // handleLoginResponse.
                    throw new RuntimeException(e);
                }

                realm.copyToRealmOrUpdate(card);
            });
        }
    }

    /**
     * Stores the user id as well, so the next login can tell whether the same user returned.
     */
    private void createAccount(String token, JSONObject data) throws JSONException {
        /** Stores login data for future access. */
        Application.getSharedPreferences().edit()
                .putString("TOKEN", token)
                .putInt(USER_ID, data.getJSONObject(USER_INFO).getInt(USER_ID))
                .apply();
        onLoginComplete(data);
    }

    /**
     * The stored user id already equals the server's, so only the token is replaced.
     */
    private void updateAccount(String token, JSONObject data) throws JSONException {
        /** Stores login data for future access. */
        Application.getSharedPreferences().edit()
                .putString("TOKEN", token)
                .apply();
        onLoginComplete(data);
    }

    private void updateLoggedInUserInfo(JSONObject userInfo, String apiToken) {
        GlobalCache.getInstance().setCurrentUserInfo(userInfo);
        try {
            // getString also returns numeric values as text, so an integer userId arrives here as
            // its decimal string.
            AuthenticationService.createAccount(userInfo.getString("email"), userInfo.getString("userId"), apiToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void updateCompanyInfo(JSONObject companyInfo) {
        GlobalCache.getInstance().setCurrentCompanyInfo(companyInfo);
    }

    private void updateUserPermissionsInfo(JSONObject permissions) {
        GlobalCache.getInstance().setUserPermissions(permissions);
    }

    /**
     * show(true) saves the button's layout and text in tempParamsData. show(false) restores them,
     * so a hide must follow a show.
     */
    private void showWaitingIndicator(boolean show) {
        if (show) {
            if (mLoginBtn != null) {

                mLoginBtn.setClickable(false);
                LinearLayout.LayoutParams paramsGet = (LinearLayout.LayoutParams) mLoginBtn.getLayoutParams();
                tempParamsData = new LayoutParamsData(paramsGet.weight, paramsGet.width, paramsGet.height, mLoginBtn.getText().toString());
                paramsGet.weight = 0;
                paramsGet.width = LinearLayout.LayoutParams.MATCH_PARENT;
                paramsGet.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                mLoginBtn.setLayoutParams(paramsGet);
                mLoginBtn.morphToProgress(getResources().getColor(R.color.black_overlay), 50, 100, 100, 500, getResources().getColor(R.color.black_overlay), getResources().getColor(R.color.black_overlay), getResources().getColor(R.color.black_overlay), getResources().getColor(R.color.black_overlay));
            }
            buttonAnimationStart = System.currentTimeMillis();
        } else {

            // Keeps the progress state visible for at least 700 ms from when it started. For
            // example, a reply after 250 ms waits 450 ms more, and one after 900 ms gives -200,
            // clamped to 0.
            buttonAnimationElapsedTime = System.currentTimeMillis() - buttonAnimationStart;
            int millis = (int)(700 - buttonAnimationElapsedTime);
            millis = millis >= 0 ? millis : 0;

            new Handler().postDelayed(() -> {

                try {
                    LinearLayout.LayoutParams paramsReset = (LinearLayout.LayoutParams) mLoginBtn.getLayoutParams();
                    paramsReset.weight = tempParamsData.getWeight();
                    paramsReset.width = tempParamsData.getWidth();
                    paramsReset.height = tempParamsData.getHeight();
                    mLoginBtn.setLayoutParams(paramsReset);
                    // A zero duration restores the original size and text at once, without
                    // animation.
                    IndeterminateProgressButton.Params finalParams = MorphingButton.Params.create()
                            .duration(0)
                            .width(paramsReset.width)
                            .height(paramsReset.height)
                            .color(getResources().getColor(R.color.black_overlay))
                            .colorPressed(getResources().getColor(R.color.black_overlay))
                            .text(tempParamsData.getText());
                    mLoginBtn.morph(finalParams);
                    // Re-enabled on success too. On that path the activity has usually finished by
                    // the time this runs.
                    mLoginBtn.setClickable(true);

                } catch (IllegalStateException impossible) {
                    //because activity isn't here anymore
                }

            }, millis);
        }
    }

    /** If parsing the service responses is successful, this method saves off user information
     *  including company data.  If the response is missing expected data, the login is not finished.
     *
     * @param response  The data section of the login response.
     */
    private void onLoginComplete(JSONObject response){

        /** Update cached fields and shared preferences. */
        setProfileSyncResponse(response);

        /** Now that the user info has been cached, we can configure our logging tools. */
        Application.logUser();

        showWaitingIndicator(false);

        try {

            /** User account info. */
            JSONObject user = response.getJSONObject(USER_INFO);
            updateLoggedInUserInfo(user, response.getString(API_TOKEN));

            /** Company info. */
            JSONObject company = response.getJSONObject(COMPANY_INFO);
            updateCompanyInfo(company);

            /** User permissions info. */
            JSONObject permissions = response.getJSONObject(USER_PERMISSION_INFO);
            updateUserPermissionsInfo(permissions);

            /** Feature access. */
            JSONObject features = response.getJSONObject(FEATURES);
            FeatureUtils.updateFeatureAccess(features);

            /** Policies. */
            JSONObject policies = response.optJSONObject("policies");

            if (policies != null && null != policies.optJSONObject("breakTypes")) {
                TimeBreakType.handleBreaks(policies.getJSONObject("breakTypes"));
            }

            if (policies != null && null != policies.optJSONObject("timeRounding")) {
                JSONObject timeRounding = policies.getJSONObject("timeRounding");
                SettingsCache.getInstance().setTimeRounding(timeRounding);
            }

            /** Finishes login. */
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            startActivity(intent);

            // Start sync jobs after login
            JobSyncService.requestSync();
            TimesheetSyncService.requestSync();
            UserSyncService.requestSync();
            ProfileSyncService.requestSync();
            GeolocationSyncService.requestSync();
            TimeOffSyncService.requestSync();

            // Goes through the override below, which reports to any AccountManager caller before
            // closing.
            finish();

        }  catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes the same caches as onLoginComplete. Here "policies" is required, but its three
     * sub-sections are each applied only when present.
     */
    private void setProfileSyncResponse(JSONObject syncResponse) {
        try {
            /** Feature access. */
            FeatureUtils.updateFeatureAccess(syncResponse.getJSONObject("features"));

            /** User account info. */
            GlobalCache.getInstance().setCurrentUserInfo(syncResponse.getJSONObject("userInfo"));

            /** Company info. */
            GlobalCache.getInstance().setCurrentCompanyInfo(syncResponse.getJSONObject("companyInfo"));

            /** User permissions info. */
            GlobalCache.getInstance().setUserPermissions(syncResponse.getJSONObject("userPermissions"));

            /* Settings. */
            final JSONObject policies = syncResponse.getJSONObject("policies");

            if (null != policies.optJSONObject("breakTypes")) {
                TimeBreakType.handleBreaks(policies.getJSONObject("breakTypes"));
            }

            if (null != policies.optJSONObject("californiaBreakTypes")) {
                CaliforniaBreakRule.handleCaliforniaBreaks(policies.getJSONObject("californiaBreakTypes"));
            }

            if (null != policies.optJSONObject("timeRounding")) {
                JSONObject timeRounding = policies.getJSONObject("timeRounding");
                SettingsCache.getInstance().setTimeRounding(timeRounding);
            }

        } catch (JSONException e) {
            Log.e(TAG, "Login service call should not be missing the 'Profile' section!");
            e.printStackTrace();
        }
    }

    /**
     * Display the error associated with a login error.
     *
     * @param msg   The message which is displayed on the snackbar.
     */
    private void onLoginError(int msg){

        showWaitingIndicator(false);
        mLoginBtn.setClickable(true);

        Snackbar.make(findViewById(R.id.coordinator), msg, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Sets the result that is passed to the AccountAuthenticatorResponse when this activity finishes.
     */
    public final void setAccountAuthenticatorResult(Bundle result) {
        mResultBundle = result;
    }

    /**
     * Picks up the AccountAuthenticatorResponse, if any, from the launching intent.
     */
    protected void aaaOnCreate() {
        mAccountAuthenticatorResponse = getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        if (mAccountAuthenticatorResponse != null) {
            mAccountAuthenticatorResponse.onRequestContinued();
        }
    }

    /**
     * Reports the authentication result to the AccountAuthenticatorResponse before finishing.
     */
    @Override
    public void finish() {
        // A caller with no result bundle set receives ERROR_CODE_CANCELED with "canceled".
        if (mAccountAuthenticatorResponse != null) {
            // send the result bundle back if set, otherwise send an error.
            if (mResultBundle != null) {
                mAccountAuthenticatorResponse.onResult(mResultBundle);
            } else {
                mAccountAuthenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
            }
            // Cleared so a second finish() cannot report to the caller twice.
            mAccountAuthenticatorResponse = null;
        }
        super.finish();
    }

    /**
     * Both links open through ACTION_VIEW, so any app that handles web links can take them.
     */
    private void openForgotPassword(){
        openLink("https://app.service.example/#/forgot-password");
    }

    private void openSignUpPage(){
        openLink("https://app.service.example/#/sign-up");
    }

    private void openLink(String link){
        Intent forgotPasswordIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        startActivity(forgotPasswordIntent);
    }

    private void callSalesSupport(View view){

        String salesSupportNum = "5555550100";
        Intent callIntent = IntentUtils.dialIntent(salesSupportNum);

        if (IntentUtils.checkIntent(callIntent, view, R.string.error_call)) {
            startActivity(callIntent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PermissionsUtils.LOCATION_REQUEST: {
                // An interrupted request delivers empty result arrays, so length is checked before
                // index 0.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Application.getSharedPreferences().edit().putBoolean("has_location_tracking_permission", true).apply();
                    askForBackgroundPermissions();
                } else {
                    // Every denial, including one from the login button's request, shows the
                    // rejection dialog again.
                    showLocationRejectionDialog();
                }
                break;
            }
            // A grant here stores the activity-tracking flag and then also tries the background
            // location request. A denial stores nothing, so the prompt returns next launch.
            case 1000: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Application.getSharedPreferences().edit().putBoolean("has_activity_tracking_permission", true).apply();
                    askForBackgroundPermissions();
                }
                break;
            }
        }
    }

    /**
     * Shows a dialog explaining what happens when location permission is declined.
     */
    private void showLocationRejectionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.locations_rejected_msg);
        // No action needed. The button press alone dismisses the dialog.
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {

        });
        builder.show();
    }
}

/*
 * Shows one day's break sign-off: total time worked, expected and actual meal and rest break
 * minutes, and yes/no compliance answers with a reason field that appears after a "no". Each
 * answer tap and each reason edit is written at once into the BreakDailySignOff Realm object
 * inside a transaction on mRealm, so the entry persists before it is submitted. The submit menu
 * action validates those stored fields and sends the object's JSON through ServiceCalls. On
 * success it records the server id, marks the entry submitted and links its pending signatures; on
 * failure it flags the entry as needing sync. mRealm is opened in onCreateView and closed in
 * onDestroy, and all model writes here go through it.
 */
package com.lorlazo.app.timetracking.breaks.dailysignoff;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.Response;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.api.ServiceCalls;
import com.lorlazo.app.nav.MainActivity;
import com.lorlazo.app.nav.TopLevelNavFragment;
import com.lorlazo.app.realm.models.BreakDailySignOff;
import com.lorlazo.app.realm.models.Signature;
import com.lorlazo.app.realm.models.SignatureSettings;
import com.lorlazo.app.signatures.SignatureFragment;
import com.lorlazo.app.util.FeatureUtils;
import com.lorlazo.time_clock.R;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Date;

import javax.annotation.Nullable;

import org.json.JSONObject;

public class DailySignOffFragment extends TopLevelNavFragment.ToolbarFragment implements TopLevelNavFragment.OnBackPressListener {
    /**
     * One key serves both the arguments Bundle and any saved state Bundle; onCreateView reads the
     * sign-off id from whichever of the two holds it.
     */
    private static final String ARG_LOCAL_DAILY_SIGN_OFF_ID = "LocalDailySignOffId";
    /**
     * A Realm-managed object loaded from mRealm, so every setter call on it must run inside a
     * transaction on that same instance.
     */
    private BreakDailySignOff mBreakDailySignOff;
    private Realm mRealm;
    private TextView mTotalsWorkedOnDateLabel;
    private TextView mTotalHoursWorkedLabel;
    private Button mViewCaliforniaBreakLawsButton;
    private TextView mMealBreakActualLabel;
    private TextView mRestBreakActualLabel;
    private TextView mMealBreakExpectedLabel;
    private TextView mRestBreakExpectedLabel;
    /**
     * Set only by newInstance and never placed in the arguments, so a fragment the system
     * recreates has a null listener, and the submit success path then pops the fragment instead.
     */
    public DailySignOffFragmentListener mListener;
    private ImageView mMealBreakYesCheckmark;
    private ImageView mMealBreakNoCheckMark;
    private Button mMealBreakYesBtn;
    private Button mMealBreakNoBtn;
    private TextInputLayout mMealBreakReasonTextInputLayout;
    private TextInputEditText mMealBreakReason;
    private ImageView mRestBreakYesCheckmark;
    private ImageView mRestBreakNoCheckMark;
    private TextInputEditText mRestBreakReason;
    private Button mRestBreakYesBtn;
    private Button mRestBreakNoBtn;
    private TextInputLayout mRestBreakReasonTextInputLayout;
    private SVProgressHUD mSVProgressHUD;

    /**
     * A null id selects today's sign-off when the view is built; a non-null id is matched against
     * the stored object's local "id" field.
     */
    public static DailySignOffFragment newInstance(DailySignOffFragmentListener listener, @Nullable String localDailySignOffId) {
        DailySignOffFragment fragment = new DailySignOffFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LOCAL_DAILY_SIGN_OFF_ID, localDailySignOffId);
        fragment.setArguments(args);
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        if (savedInstanceState == null) {
            getArguments();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRealm != null) {
            mRealm.close();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_daily_sign_off, container, false);

        setHasOptionsMenu(true);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.meal_rest_breaks));
        setToolbarActive();

        // Covers both a first view creation and a view rebuilt after onDestroy has closed the
        // instance; reusing a closed Realm would throw.
        if (mRealm == null || mRealm.isClosed()) {
            mRealm = Realm.getDefaultInstance();
        }
        mTotalsWorkedOnDateLabel = view.findViewById(R.id.total_hours_worked_on_date);
        mTotalHoursWorkedLabel = view.findViewById(R.id.total_hours_worked);
        mViewCaliforniaBreakLawsButton = view.findViewById(R.id.view_california_break_laws);

        mMealBreakYesCheckmark = view.findViewById(R.id.meal_break_yes_checkmark);
        mMealBreakNoCheckMark = view.findViewById(R.id.meal_break_no_checkmark);
        mMealBreakYesBtn = view.findViewById(R.id.meal_break_yes);
        mMealBreakNoBtn = view.findViewById(R.id.meal_break_no);
        mMealBreakReason = view.findViewById(R.id.meal_break_reason);
        mMealBreakReasonTextInputLayout  = view.findViewById(R.id.meal_break_reason_input_layout);
        mMealBreakActualLabel = view.findViewById(R.id.meal_break_actual_label);
        mMealBreakExpectedLabel = view.findViewById(R.id.meal_break_expected_label);

        mRestBreakYesCheckmark = view.findViewById(R.id.rest_break_yes_checkmark);
        mRestBreakNoCheckMark = view.findViewById(R.id.rest_break_no_checkmark);
        mRestBreakYesBtn = view.findViewById(R.id.rest_break_yes);
        mRestBreakNoBtn = view.findViewById(R.id.rest_break_no);
        mRestBreakReason = view.findViewById(R.id.rest_break_reason);
        mRestBreakReasonTextInputLayout = view.findViewById(R.id.rest_break_reason_input_layout);
        mRestBreakActualLabel = view.findViewById(R.id.rest_break_actual_label);
        mRestBreakExpectedLabel = view.findViewById(R.id.rest_break_expected_label);

        // With no saved state, or saved state without the id key, the arguments Bundle is read
        // instead. If the id key is absent, the lookup below gets null and falls back to today's sign-off.
        if (savedInstanceState == null || !savedInstanceState.containsKey(ARG_LOCAL_DAILY_SIGN_OFF_ID)) {
            savedInstanceState = getArguments();
        }

        // Wires click listeners and hides the checkmarks before the model is loaded; the listeners
        // read mBreakDailySignOff only when tapped, so they see the object loaded just below.
        setupDailySignOffModel(savedInstanceState);

        String localDailySignOffId = savedInstanceState.getString(ARG_LOCAL_DAILY_SIGN_OFF_ID);
        if (localDailySignOffId == null) {
            // If parameter is null use current date's signOff
            mBreakDailySignOff = DailySignOffManager.getDailySignOffs(new Date(), mRealm);
        } else {
            // findFirst returns null when no stored sign-off has this id.
            mBreakDailySignOff = mRealm.where(BreakDailySignOff.class).equalTo("id", localDailySignOffId).findFirst();
        }

        // Order matters: setCheckMarks runs after the checkmarks were hidden, so only saved
        // answers show. Reasons are restored before the text watchers are attached, so filling in
        // the fields does not write back into the model.
        setupHoursWorked(view);
        setCheckMarks();
        setupComplianceReasons();
        setupTextWatchers();

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.daily_sign_off, menu);
        MenuItem addSignature = menu.findItem(R.id.action_add_signature);
        // The signature action shows only when the signature feature is on and the signature
        // settings ask for break signatures; if either is false it stays hidden.
        if (FeatureUtils.hasSignatures() && SignatureSettings.signatureSettings().isBreakSignatures()) {
            addSignature.setVisible(true);
        } else {
            addSignature.setVisible(false);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_add_signature:
                addSignature();
                return true;
            case R.id.action_submit_daily_sign_off:
                submit();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void setToolbarActive() {
        super.setToolbarActive();
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            // Routes the main activity's toolbar navigation event to this fragment's back handling
            // while it is the active toolbar.
            mainActivity.setUpEventListener(v -> onBackPress());
        }
    }

    @Override
    public boolean onBackPress() {
        // Hides the keyboard first, because once the fragment is popped its fields are gone, but
        // the soft keyboard would stay open over the previous screen.
        hideKeyboard();
        TopLevelNavFragment.findTopLevelNavFragment(DailySignOffFragment.this).popFragment();
        return true;
    }

    private void hideKeyboard() {
        Activity activity = getActivity();
        if(activity == null) return;
        // Uses the decor view's window token, so the keyboard is hidden whichever field has focus;
        // HIDE_NOT_ALWAYS leaves a keyboard that was forced open.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void setupHoursWorked(View view) {
        getResources();
        String workedHeader = String.format(getString(R.string.total_hours_worked_on_day), mBreakDailySignOff.getDateString());
        mTotalsWorkedOnDateLabel.setText(workedHeader);
        // Worked time for this sign-off's date and the current user; it is formatted for the label
        // and also passed to both variance methods, which derive the expected break minutes from
        // it.
        Double totalHours = DailySignOffCalculator.totalSecondsWorked(mBreakDailySignOff.getSignOffDate(), GlobalCache.getInstance().getUserId());
        mTotalHoursWorkedLabel.setText(DailySignOffCalculator.convertSecondsToHoursMinutes(totalHours));

        setVarianceMealBreaks(totalHours);
        setVarianceRestBreaks(totalHours);
    }

    private void setCheckMarks() {
        // A null answer means the question was not answered yet, so both of its checkmarks stay
        // hidden.
        if (mBreakDailySignOff.getCompliedWithMealBreak() != null) {
            updateUIForMealBreakAnswer(mBreakDailySignOff.getCompliedWithMealBreak());
        }

        if (mBreakDailySignOff.getCompliedWithRestBreak() != null) {
            updateUIForRestBreakAnswer(mBreakDailySignOff.getCompliedWithRestBreak());
        }
    }

    private void setVarianceMealBreaks(double totalExpectedMealBreaks) {
        Integer minutes = DailySignOffCalculator.totalExpectedMealBreaksInMinutes(totalExpectedMealBreaks);
        String expectedBreakLabel = String.format(getString(R.string.expected), minutes);
        mMealBreakExpectedLabel.setText(expectedBreakLabel);

        // Integer division drops partial minutes: 1799 seconds of meal break shows as 29 minutes.
        Integer actualMinutes = DailySignOffCalculator.totalMealBreakInSeconds(mBreakDailySignOff.getSignOffDate(), GlobalCache.getInstance().getUserId()).intValue() / 60;
        String actualBreakLabel = String.format(getString(R.string.actual), actualMinutes);
        mMealBreakActualLabel.setText(actualBreakLabel);
    }

    private void setVarianceRestBreaks(double totalExpectedRestBreaks) {
        Integer minutes = DailySignOffCalculator.totalExpectedRestBreaksInMinutes(totalExpectedRestBreaks);
        String expectedBreakLabel = String.format(getString(R.string.expected), minutes);
        mRestBreakExpectedLabel.setText(expectedBreakLabel);

        // Same truncation as for meal breaks: 150 seconds of rest shows as 2 minutes.
        Integer actualMinutes = DailySignOffCalculator.totalRestBreakInSeconds(mBreakDailySignOff.getSignOffDate(), GlobalCache.getInstance().getUserId()).intValue() / 60;
        String actualBreakLabel = String.format(getString(R.string.actual), actualMinutes);
        mRestBreakActualLabel.setText(actualBreakLabel);
    }

    private void setupDailySignOffModel(Bundle savedInstanceState) {
        // Opens the break-chart page in whichever app handles ACTION_VIEW for a web address.
        mViewCaliforniaBreakLawsButton.setOnClickListener(v -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://lorlazo.com/california-break-charts")));
        });

        mMealBreakYesCheckmark.setVisibility(View.GONE);
        mMealBreakNoCheckMark.setVisibility(View.GONE);
        // Updates the UI and persists the answer at once. Switching to "yes" only hides the reason
        // field; any stored reason stays in the model.
        mMealBreakYesBtn.setOnClickListener(v -> {
            updateUIForMealBreakAnswer(true);
            setMealBreak(true);
        });

        mMealBreakNoBtn.setOnClickListener(v -> {
            updateUIForMealBreakAnswer(false);
            setMealBreak(false);
        });

        mRestBreakYesCheckmark.setVisibility(View.GONE);
        mRestBreakNoCheckMark.setVisibility(View.GONE);
        mRestBreakYesBtn.setOnClickListener(v -> {
            updateUIForRestBreakAnswer(true);
            setRestBreak(true);
        });
        mRestBreakNoBtn.setOnClickListener(v -> {
            updateUIForRestBreakAnswer(false);
            setRestBreak(false);
        });
    }

    private void setupComplianceReasons() {
        if (mBreakDailySignOff.getMealBreakReason() != null) {
            // Restores a reason saved earlier, so the text survives leaving and reopening the
            // screen.
            mMealBreakReason.setText(mBreakDailySignOff.getMealBreakReason());
        }
        if (mBreakDailySignOff.getRestBreakReason() != null) {
            mRestBreakReason.setText(mBreakDailySignOff.getRestBreakReason());
        }
    }

    /**
     * Unboxes the Boolean, so callers must pass a non-null value; setCheckMarks checks for null
     * before calling.
     */
    private void updateUIForMealBreakAnswer(Boolean complied) {
        if (complied) {
            mMealBreakYesCheckmark.setVisibility(View.VISIBLE);
            mMealBreakNoCheckMark.setVisibility(View.GONE);
            // The reason field is shown only for a "no" answer, since validation requires a reason
            // only in that case.
            mMealBreakReasonTextInputLayout.setVisibility(View.GONE);
        } else {
            mMealBreakYesCheckmark.setVisibility(View.GONE);
            mMealBreakNoCheckMark.setVisibility(View.VISIBLE);
            mMealBreakReasonTextInputLayout.setVisibility(View.VISIBLE);
        }
    }

    private void updateUIForRestBreakAnswer(Boolean complied) {
        if (complied) {
            mRestBreakYesCheckmark.setVisibility(View.VISIBLE);
            mRestBreakNoCheckMark.setVisibility(View.GONE);
            mRestBreakReasonTextInputLayout.setVisibility(View.GONE);
        } else {
            mRestBreakYesCheckmark.setVisibility(View.GONE);
            mRestBreakNoCheckMark.setVisibility(View.VISIBLE);
            mRestBreakReasonTextInputLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setMealBreak(Boolean compliedMealBreak) {
        // If no sign-off was found for the id, nothing is written.
        if (mBreakDailySignOff != null) {
            mRealm.beginTransaction();
            mBreakDailySignOff.setCompliedWithMealBreak(compliedMealBreak);
            mRealm.commitTransaction();
        }
    }

    private void setRestBreak(Boolean compliedRestBreak) {
        if (mBreakDailySignOff != null) {
            mRealm.beginTransaction();
            mBreakDailySignOff.setCompliedWithRestBreak(compliedRestBreak);
            mRealm.commitTransaction();
        }
    }

    private void addSignature() {
        TopLevelNavFragment rootFragment = TopLevelNavFragment.findTopLevelNavFragment(DailySignOffFragment.this);
        // Passes the local id, not the server id, because the success handler later finds this
        // sign-off's signatures by signOffLocalId.
        SignatureFragment fragment = SignatureFragment.newInstance(mBreakDailySignOff.getId(), 3);
        rootFragment.pushModalFragment(fragment);
    }

    private void submit() {
        hideKeyboard();
        // Validation reads the stored model rather than the text fields, which is why the watchers
        // persist every edit.
        if (!validateInput()) {
            return;
        }
        // The JSON is built from the persisted object, so it carries whatever the taps and
        // watchers last saved.
        JSONObject body = mBreakDailySignOff.toJson();
        makeSubmitRequestCall(body);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one toast shows. For
     * example, meal "no" with reason "" and rest unanswered shows the rest-break prompt, because
     * the answer checks run before the reason checks.
     */
    private boolean validateInput() {
        if (mBreakDailySignOff.getCompliedWithMealBreak() == null) {
            Toast.makeText(getContext(), R.string.choose_a_response_for_meal_break, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (mBreakDailySignOff.getCompliedWithRestBreak() == null) {
            Toast.makeText(getContext(), R.string.choose_a_response_for_rest_break, Toast.LENGTH_SHORT).show();
            return false;
        }
        // A null reason and an empty one both count as missing; whitespace-only text has length
        // above zero and passes.
        if (!mBreakDailySignOff.getCompliedWithMealBreak() && (mBreakDailySignOff.getMealBreakReason() == null || mBreakDailySignOff.getMealBreakReason().length() == 0)) {
            Toast.makeText(getContext(), R.string.no_meal_break_reason_error, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!mBreakDailySignOff.getCompliedWithRestBreak() && (mBreakDailySignOff.getRestBreakReason() == null || mBreakDailySignOff.getRestBreakReason().length() == 0)) {
            Toast.makeText(getContext(), R.string.no_rest_break_reason_error, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void makeSubmitRequestCall(JSONObject body) {
        // The progress HUD is created once per fragment and reused on later submits.
        if (mSVProgressHUD == null) {
            mSVProgressHUD = new SVProgressHUD(getActivity());
        }
        mSVProgressHUD.showWithStatus(getString(R.string.submitting_request));
        mSVProgressHUD.show();
        SubmitSignOffResponseListener responseListener = new SubmitSignOffResponseListener();

        // Error path: the entry is kept locally as unsubmitted and flagged for sync, and the
        // screen is closed even though the request failed.
        ServiceCalls.getInstance().submitDailySignOff(body, responseListener, error -> {
            mSVProgressHUD.dismiss();
            Toast.makeText(getContext(), R.string.failed_to_submit_daily_sign_off, Toast.LENGTH_LONG).show();
            mRealm.executeTransaction(realm -> {
                mBreakDailySignOff.setSubmitted(false);
                mBreakDailySignOff.setNeedsSync(true);
                realm.copyToRealmOrUpdate(mBreakDailySignOff);
            });
            TopLevelNavFragment.findTopLevelNavFragment(DailySignOffFragment.this).popFragment();
        });
    }

    /**
     * An inner, non-static class, so it can reach the fragment's Realm, model and HUD.
     */
    class SubmitSignOffResponseListener implements Response.Listener<JSONObject>  {
        @Override
        public void onResponse(JSONObject response) {
            mSVProgressHUD.dismiss();
            // optBoolean gives false when "status" is absent, so a missing status is handled like
            // a false one: only the HUD is dismissed, nothing is saved and the screen stays open.
            Boolean status = response.optBoolean("status");
            final JSONObject payload = response.optJSONObject("payload");
            // A missing payload gives server id 0; the list adapter then labels a submitted entry
            // with id 0 as saved rather than submitted.
            final int id = payload != null ? payload.optInt("id") : 0;
            if (status) {
                mRealm.executeTransaction(realm -> {
                    mBreakDailySignOff.setServerId(id);
                    mBreakDailySignOff.setSubmitted(true);
                    mBreakDailySignOff.setNeedsSync(false);
                    realm.copyToRealmOrUpdate(mBreakDailySignOff);

                    // Link pending signatures of this sign-off to its new server id
                    RealmResults<Signature> signatures = realm.where(Signature.class).equalTo("shouldSync", true).equalTo("signOffLocalId", mBreakDailySignOff.getId()).findAll();
                    // Signatures made before submission carry only the sign-off's local id; this
                    // stamps the new server id on each one still flagged shouldSync, inside the
                    // same transaction.
                    for (Signature signature : signatures) {
                        signature.setSignOffServerId(id);
                        realm.insertOrUpdate(signature);
                    }
                });
                // A caller that supplied a listener decides what happens next; otherwise the
                // fragment pops itself.
                if (mListener != null) {
                    mListener.completedSubmission();
                } else {
                    TopLevelNavFragment.findTopLevelNavFragment(DailySignOffFragment.this).popFragment();
                }
            }
        }
    }

    private void setupTextWatchers() {
        if (mMealBreakReason != null) {
            // onTextChanged runs before afterTextChanged on each edit. onTextChanged stores every
            // value, including an empty one; afterTextChanged stores only non-empty text. So
            // clearing the field leaves "" in the model, which validation then rejects for a "no"
            // answer.
            mMealBreakReason.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(final Editable s) {
                    super.afterTextChanged(s);
                    if (mMealBreakReason == null) {
                        return;
                    }
                    mRealm.executeTransaction(realm -> {
                        if (s.toString().length() > 0) {
                            mBreakDailySignOff.setMealBreakReason(s.toString());
                        }
                        realm.insertOrUpdate(mBreakDailySignOff);
                    });
                }

                @Override
                public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                    super.onTextChanged(s, start, before, count);
                    if (mMealBreakReason == null) {
                        return;
                    }
                    mRealm.executeTransaction(realm -> {
                        // Deleting the last character stores "" here, and afterTextChanged then
                        // skips its own set but still saves the object.
                        mBreakDailySignOff.setMealBreakReason(s.toString());
                        realm.insertOrUpdate(mBreakDailySignOff);
                    });
                }
            });
        }

        if (mRestBreakReason != null) {
            // Same two-step saving as the meal reason watcher, applied to the rest reason.
            mRestBreakReason.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(final Editable s) {
                    if (mRestBreakReason == null) {
                        return;
                    }
                    mRealm.executeTransaction(realm -> {
                        if (s.toString().length() > 0) {
                            mBreakDailySignOff.setRestBreakReason(s.toString());
                        }
                        realm.insertOrUpdate(mBreakDailySignOff);
                    });
                }

                @Override
                public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                    if (mRestBreakReason == null) {
                        return;
                    }
                    mRealm.executeTransaction(realm -> {
                        mBreakDailySignOff.setRestBreakReason(s.toString());
                        realm.insertOrUpdate(mBreakDailySignOff);
                    });
                }
            });
        }
    }

    public interface DailySignOffFragmentListener {
        void completedSubmission();
    }

    /**
     * Empty callbacks, so the anonymous watchers override only the two methods they use.
     */
    private static class SimpleTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        }

        @Override
        public void afterTextChanged(final Editable s) {
        }
    }
}

/*
 * Shows a note text in a modal screen, read-only or editable, and returns the edited text to a
 * listener. The text and editable flag come from the arguments built by newInstance, or from saved
 * state when there is one. In editable mode the toolbar offers two actions. Save hands the text to
 * the listener and pops the screen. Location asks the app's LocationManager for one fix, turns it
 * into an address and appends that address to the text. This fragment stays registered as an
 * address listener only from captureAddress until a result, a failure or onDestroyView.
 */
package com.lorlazo.app.timetracking.timecard;

import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.lorlazo.app.Application;
import com.lorlazo.app.locationmanager.LocationManager;
import com.lorlazo.app.nav.ModalFragment;
import com.lorlazo.app.nav.TopLevelNavFragment;
import com.lorlazo.app.util.ViewUtils;
import com.lorlazo.time_clock.R;

public class NotesFragment extends ModalFragment implements LocationManager.OnLocationAddressUpdatedListener {
    public static final String ARG_NOTES = "Notes";
    public static final String ARG_EDITABLE_NOTES = "Editable";

    private TextInputEditText mNotesText;

    //Data to be entered in to the fragment
    private String mNotes;
    /**
     * Unboxed in the if tests below; it gets its value from Bundle.getBoolean, which gives false
     * when the key is absent, so a missing flag means read-only.
     */
    private Boolean mEditable;


    /**
     * Set only by newInstance and not kept in any bundle, so a fragment rebuilt by the system has
     * no listener here and Save then skips the callback.
     */
    public NotesFragmentListener mListener;

    @Override
    public View onCreateModalView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_notes, container, false);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.notes));
        Bundle args = null;
        // Saved state takes priority over the arguments, so notes and the editable flag must be
        // stored under the same two keys there; a missing notes key gives null.
        if(savedInstanceState == null)
            args = this.getArguments();
        else
            args = savedInstanceState;

        mNotesText = view.findViewById(R.id.notes);

        mNotes = args.getString(ARG_NOTES);
        mEditable = args.getBoolean(ARG_EDITABLE_NOTES);

        // Only editable notes get the Save and Location menu; read-only notes have no way to
        // return text.
        if (mEditable) {
            setUpToolbar(toolbar);
        }

        setHasOptionsMenu(true);

        mNotesText.setText(mNotes);
        if (!mEditable) {
            // Removing the key listener keeps the text shown and selectable but stops typing into
            // it.
            mNotesText.setKeyListener(null);
        }
        return view;
    }

    public interface NotesFragmentListener {
        void notesEntered(String s);
    }

    // When creating the fragment, pass in the last set of data that was entered
    public static NotesFragment newInstance(NotesFragmentListener listener, String data, Boolean isEdittable) {
        NotesFragment fragment = new NotesFragment();

        Bundle args = new Bundle();
        // Only the literal text "null" is turned into an empty note; a real null passes through
        // unchanged because TextUtils.equals(null, "null") is false.
        args.putString(ARG_NOTES, ((TextUtils.equals(data, "null")) ? "" : data));
        args.putBoolean(ARG_EDITABLE_NOTES, isEdittable);
        fragment.setArguments(args);
        fragment.mListener  = listener;
        return fragment;
    }

    private void setUpToolbar(Toolbar toolbar) {
        // Inflate a menu to be displayed in the toolbar
        toolbar.inflateMenu(R.menu.notes_detail);
        // Set an OnMenuItemClickListener to handle menu item clicks
        toolbar.setOnMenuItemClickListener(item -> {
            // Handle the menu item
            switch (item.getItemId()) {
                case R.id.action_save:
                    savePressed();
                    return true;
                case R.id.action_location:
                    captureAddress();
                    return true;
            }
            return false;
        });
    }

    private void savePressed() {
        if (mNotesText != null) {
            // Even when the view is gone the fragment is still popped, so the screen always closes
            // on Save.
            ViewUtils.dismissKeyboard(getActivity());
            // The listener, when still set, receives the text before the fragment is popped.
            if (mListener != null) {
                mListener.notesEntered(mNotesText.getEditableText().toString()); //PASS BACK
            }
        }
        TopLevelNavFragment.findTopLevelNavFragment(this).popFragment();
    }

    private void captureAddress() {
        // The address listener is registered before the location request and removed on every
        // outcome (address found, address failure, location failure, view destroyed).
        Application.getLocationManager().addLocationAddressListener(this);
        Application.getLocationManager().getSingleLocation(new LocationManager.OnLocationUpdatedListener() {
            @Override
            public void currentLocationFound(Location location) {
                // The geocoding call gets the application context, not the activity, and its
                // result arrives through currentAddressFound on this fragment.
                Application.getLocationManager().getAddressFromLocation(location, Application.getInstance());
            }

            @Override
            public void failedToGetLocation() {
                Application.getLocationManager().removeLocationAddressListener(NotesFragment.this);
            }
        });
    }

    @Override
    public void currentAddressFound(Address address) {
        // Unregistering first makes each capture a one-shot, so a later address from another
        // request is not appended again.
        Application.getLocationManager().removeLocationAddressListener(this);
        String notesSoFar = mNotesText.getText().toString();
        // Existing text gets one space then the address, e.g. "Met client" becomes "Met client 12
        // Main St, Springfield, IL 62701"; empty text is replaced by the address alone.
        if (notesSoFar != null && notesSoFar.length() > 0) {
            notesSoFar += " "+defaultSingleLineAddress(address);
        } else {
            notesSoFar = defaultSingleLineAddress(address);
        }
        mNotesText.setText(notesSoFar);
    }

    @Override
    public void failedToGetLocation() {
        Application.getLocationManager().removeLocationAddressListener(this);
    }

    @Override
    public void onDestroyView() {
        Application.getLocationManager().removeLocationAddressListener(this);
        super.onDestroyView();
    }


    /**
     * Joins the address parts that are present, in a fixed order, and writes a separator only when
     * something is already in the builder. With all five parts set: "12" + " Main St" + ",
     * Springfield" + ", IL" + " 62701" gives "12 Main St, Springfield, IL 62701". With only
     * locality and postal code it gives "Springfield 62701". With none it returns an empty string.
     */
    private String defaultSingleLineAddress(Address address) {
        String subThoroughfare = address.getSubThoroughfare();
        String thoroughfare = address.getThoroughfare();
        String locality = address.getLocality();
        String adminArea = address.getAdminArea();
        String postCode = address.getPostalCode();
        StringBuilder addressLineBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(subThoroughfare)) {
            addressLineBuilder.append(subThoroughfare);
        }
        if (!TextUtils.isEmpty(thoroughfare)) {
            if (addressLineBuilder.length() != 0) {
                addressLineBuilder.append(" ");
            }
            addressLineBuilder.append(thoroughfare);
        }
        if (!TextUtils.isEmpty(locality)) {
            if (addressLineBuilder.length() != 0) {
                addressLineBuilder.append(", ");
            }
            addressLineBuilder.append(locality);
        }
        if (!TextUtils.isEmpty(adminArea)) {
            if (addressLineBuilder.length() != 0) {
                addressLineBuilder.append(", ");
            }
            addressLineBuilder.append(adminArea);
        }
        if (!TextUtils.isEmpty(postCode)) {
            if (addressLineBuilder.length() != 0) {
                addressLineBuilder.append(" ");
            }
            addressLineBuilder.append(postCode);
        }
        return addressLineBuilder.toString();
    }


}

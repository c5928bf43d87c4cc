/*
 * Offers a floating add button whose popup menu lets the user pick an attachment add option and
 * reports the pick to a listener set by the host. The popup is built on the first tap and cached
 * until the view is destroyed. When it is built, its checked item is preselected from the
 * listener's getAddOption. A listener set after that build does not change the preselection of the
 * cached menu.
 */
package com.lorlazo.app.timetracking.fileattachment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorlazo.time_clock.R;

public class FileAttachmentAddOptionsFragment extends Fragment {
    private int mLastAddOption;
    private FloatingActionButton mAddButton;
    private PopupMenu mAddMenu;
    private FileAttachmentAddOptionsListener mListener;

    public static FileAttachmentAddOptionsFragment newInstance() {
        FileAttachmentAddOptionsFragment fragment = new FileAttachmentAddOptionsFragment();
        fragment.setArguments(new Bundle());

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_file_attachment_list_add, container, false);

        mAddButton = root.findViewById(R.id.fab_add);
        mAddButton.setOnClickListener(v -> {
            showPopupMenu();
        });
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Dropping the cached menu makes the next view build a new popup anchored to its own
        // button; the listener is kept.
        mAddMenu = null;
        mAddButton = null;
        super.onDestroyView();
    }

    private void showPopupMenu() {
        // Later taps reuse this menu, so its checked item then comes from item.setChecked in the
        // click handler, not from getLastSelected.
        if (mAddMenu == null) {
            mAddMenu = new PopupMenu(getActivity(), mAddButton);
            mAddMenu.inflate(R.menu.file_attachment_add_options);
            mAddMenu.setOnMenuItemClickListener(item -> {
                item.setChecked(true);
                if (mListener != null) {
                    // The listener hears the new id before mLastAddOption is updated.
                    mListener.onAddOptionChanged(item.getItemId());
                }
                mLastAddOption = item.getItemId();
                return true;
            });

            int checked_idx = getLastSelected();
            // A value of -1 means no listener was set, so nothing is preselected.
            if (checked_idx != -1) {
                Menu menu = mAddMenu.getMenu();
                MenuItem checked_item = menu.getItem(checked_idx);
                if (checked_item != null) {
                    checked_item.setChecked(true);
                }
            }
        }

        mAddMenu.show();
    }

    public void setAddChangedListener(FileAttachmentAddOptionsListener listener) {
        mListener = listener;
    }

    private int getLastSelected() {
        int retval = -1;
        if (mListener != null) {
            int selected_menu_id = mListener.getAddOption();
            // Maps by menu position: option_camera gives index 0 and any other id gives 1, so the
            // camera item is taken to be first and its alternative second.
            return (selected_menu_id == R.id.option_camera) ? 0 : 1;
        }
        return retval;
    }

    // -----------------------------------------------------------------------------
    // region Listener Interfaces
    //

    public interface FileAttachmentAddOptionsListener {
        /**
         * The selected option of the add button changed
         * @param option The new option id
         */
        void onAddOptionChanged(int option);

        /** Get the last option that was selected */
        int getAddOption();
    }

    //
    // endregion Listener Interfaces
}

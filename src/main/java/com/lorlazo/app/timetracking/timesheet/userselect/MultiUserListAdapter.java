/*
 * Shows users as a list with one checkbox each and keeps a set of selected server user ids that
 * holds across name filtering. The fetch methods refill the rows from User.getAllUsers or
 * User.getUsersWithName and then rebind every row, and binding checks each row's id against the
 * set. Tapping a row or its checkbox flips that id in the set, updates the checkbox in place and
 * gives the listener a fresh list of the whole set. The set is package-visible so the owning
 * fragment can seed it before the adapter is attached.
 */
package com.lorlazo.app.timetracking.timesheet.userselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlazo.app.realm.models.User;
import com.lorlazo.app.widget.IndeterminateCheckbox;
import com.lorlazo.time_clock.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class MultiUserListAdapter extends RecyclerView.Adapter<MultiUserListAdapter.MultiUserListHolder> {

    /**
     * Current rows in display order. Clicks and binds use adapter positions as indexes into this
     * list, so it is cleared and refilled in place, always followed by a notify call.
     */
    List<User> mAllUsers = new ArrayList<>();
    private final MultiUserListAdapterListener mListener;
    /**
     * Keyed by server user id, not by row position, so a selection stays when a name filter hides
     * the row and shows again when the row is rebound.
     */
    HashSet<Integer> selectedUserIds = new HashSet<>();

    public MultiUserListAdapter(MultiUserListAdapterListener listener) {
        mListener = listener;
    }

    public class MultiUserListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView userName;
        IndeterminateCheckbox checkbox;

        MultiUserListHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            userName = view.findViewById(R.id.user_name);
            checkbox = view.findViewById(R.id.indeterminate_checkbox);
            // The checkbox gets its own click listener so that tapping the box toggles the same
            // way as tapping the row.
            checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listItemSelected(getLayoutPosition());
                }
            });
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            listItemSelected(position);
        }

        /**
         * Toggles membership: a present id is removed and its box unchecked, and an absent id is
         * added and checked. For example, with {4} selected, tapping user 7 gives {4, 7} and the
         * listener gets both ids. The list follows HashSet order, not the order of the taps.
         */
        private void listItemSelected(int previousPosition) {
            User user = mAllUsers.get(previousPosition);
            int serverUserId = user.getServerUserId();

            if (selectedUserIds.contains(serverUserId)) {
                checkbox.setState(IndeterminateCheckbox.State.CHECKBOX_UNCHECKED);
                selectedUserIds.remove(serverUserId);
            } else {
                checkbox.setState(IndeterminateCheckbox.State.CHECKBOX_CHECKED);
                selectedUserIds.add(serverUserId);
            }

            // A new list is built on every toggle, so the receiver never holds the adapter's live
            // set.
            mListener.usersSelected(new ArrayList<>(selectedUserIds));
        }
    }

    public interface MultiUserListAdapterListener {
        void usersSelected(List<Integer> multiUserIds);
    }

    @Override
    public MultiUserListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.multi_user_list_item, parent, false);
        MultiUserListHolder holder = new MultiUserListHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(MultiUserListHolder holder, int position) {
        User user = mAllUsers.get(position);
        holder.userName.setText(user.getFullName());
        // The checked state comes only from the set and is written on both branches, so a recycled
        // holder never keeps the previous row's check.
        if (selectedUserIds.contains(user.getServerUserId())) {
            holder.checkbox.setState(IndeterminateCheckbox.State.CHECKBOX_CHECKED);
        } else {
            holder.checkbox.setState(IndeterminateCheckbox.State.CHECKBOX_UNCHECKED);
        }
    }

    @Override
    public int getItemCount() {
        return mAllUsers.size();
    }

    public void fetchUsers() {
        // notifyDataSetChanged rebinds all visible rows, and the set reapplies their checks.
        mAllUsers.clear();
        mAllUsers.addAll(User.getAllUsers());
        notifyDataSetChanged();
    }

    /**
     * Works like fetchUsers but loads only users matched by name. The selection set is left
     * unchanged, so selected users hidden by the filter stay selected.
     */
    public void fetchUsersWithName(String name) {
        mAllUsers.clear();
        mAllUsers.addAll(User.getUsersWithName(name));
        notifyDataSetChanged();
    }
}

/*
 * Lists users by full name for a single choice and reports the tapped user's server user id to the
 * listener. Rows come from mAllUsers, which fetchUsers and fetchUsersWithName refill in place
 * before a full rebind. The adapter keeps no selection state.
 */
package com.lorlazo.app.timetracking.timesheet.userselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlazo.app.realm.models.User;
import com.lorlazo.time_clock.R;

import java.util.ArrayList;
import java.util.List;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.UserListHolder> {

    /**
     * Click and bind positions index into this list, so it changes only inside the fetch methods,
     * each of which ends with notifyDataSetChanged.
     */
    List<User> mAllUsers = new ArrayList<>();
    private final UserListAdapterListener mListener;

    public UserListAdapter(UserListAdapterListener listener) {
        mListener = listener;
    }

    public class UserListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView userName;

        UserListHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            userName = view.findViewById(R.id.user_name);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns NO_POSITION while the row is being removed or a data
            // change is still waiting for layout. The tap is then ignored rather than used to
            // index the list.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            User user = mAllUsers.get(position);

            // The server user id is passed on instead of the position, so the receiver does not
            // depend on which filter is active.
            mListener.userSelected(user.getServerUserId());
        }
    }

    public interface UserListAdapterListener {
        void userSelected(int userId);
    }

    @Override
    public UserListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.user_list_item, parent, false);
        UserListHolder holder = new UserListHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(UserListHolder holder, int position) {
        User user = mAllUsers.get(position);
        holder.userName.setText(user.getFullName());
    }

    @Override
    public int getItemCount() {
        return mAllUsers.size();
    }

    public void fetchUsers() {
        mAllUsers.clear();
        mAllUsers.addAll(User.getAllUsers());
        notifyDataSetChanged();
    }

    /**
     * Works like fetchUsers but loads only users matched by name through User.getUsersWithName.
     */
    public void fetchUsersWithName(String name) {
        mAllUsers.clear();
        mAllUsers.addAll(User.getUsersWithName(name));
        notifyDataSetChanged();
    }
}

/*
 * Holds a detached list of User objects and binds each one's full name into a row. Two loaders
 * fill it: fetchUsers takes every user from User.getAllUsers, while fetchUsersWithId queries Realm
 * for users whose serverUserId is in the given ids, copies them out and closes the instance. Both
 * clear the list first and end with notifyDataSetChanged so the RecyclerView rebinds every row.
 */
package com.lorlazo.app.noSelectionUserList;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlazo.app.realm.models.User;
import com.lorlazo.time_clock.R;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class UserListNoSelectionAdapter extends RecyclerView.Adapter<UserListNoSelectionAdapter.UserListNoSelectionHolder> {
    List<User> mAllUsers = new ArrayList<>();

    @Override
    public UserListNoSelectionHolder onCreateViewHolder(ViewGroup parent, int i) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_list_item, parent, false);
        return new UserListNoSelectionHolder(v);
    }

    @Override
    public void onBindViewHolder(final UserListNoSelectionHolder viewHolder, int position) {
        // Position always falls within mAllUsers because getItemCount reports that same list's
        // size.
        final User user = mAllUsers.get(position);

        viewHolder.userName.setText(user.getFullName());
    }

    @Override
    public int getItemCount() {
        return mAllUsers.size();
    }

    public void fetchUsers() {
        mAllUsers.clear();
        List<User> users = User.getAllUsers();
        mAllUsers.addAll(users);
        notifyDataSetChanged();
    }

    public void fetchUsersWithId(ArrayList<Integer> ids) {
        Realm realm = Realm.getDefaultInstance();
        mAllUsers.clear();
        try {
            // Realm's in() takes an array, so the list is converted to Integer[].
            Integer[] integersArray = ids.toArray(new Integer[0]);
            RealmResults<User> result = realm.where(User.class)
                    .in("serverUserId", integersArray)
                    .findAll();
            // copyFromRealm makes unmanaged copies, which stay readable after the Realm is closed
            // in the finally block; managed results could not be read once it is closed.
            mAllUsers.addAll(realm.copyFromRealm(result));
        } finally {
            if (realm != null)
                realm.close();
        }
        notifyDataSetChanged();
    }

    public class UserListNoSelectionHolder extends RecyclerView.ViewHolder {
        TextView userName;

        UserListNoSelectionHolder(View v) {
            super(v);

            userName = v.findViewById(R.id.user_name);
        }
    }
}

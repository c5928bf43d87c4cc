/*
 * Lists every stored break sign-off, newest date first, in a RecyclerView with a status label for
 * each row. fetchSignOffs fills the adapter's own list with detached copies; the caller must then
 * refresh the view. Tapping a row passes that sign-off's server id and local id to the listener.
 */
package com.lorlazo.app.timetracking.breaks.dailysignoff;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlazo.app.Application;
import com.lorlazo.app.realm.models.BreakDailySignOff;
import com.lorlazo.time_clock.R;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class DailySignOffListAdapter extends RecyclerView.Adapter<DailySignOffListAdapter.DailySignOffListHolder> {
    /**
     * fetchSignOffs clears and refills this list in place, and onBindViewHolder and getItemCount
     * read from it.
     */
    List<BreakDailySignOff> mAllSignOffs = new ArrayList<>();

    private DailySignOffListHolder holder;
    private int position;

    private final DailySignOffListAdapterListener mListener;

    public DailySignOffListAdapter(DailySignOffListAdapterListener listener) {
        mListener = listener;
    }

    @Override
    public DailySignOffListHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_daily_sign_off_list_item, viewGroup, false);
        return new DailySignOffListHolder(view);
    }


    /**
     * copyFromRealm makes unmanaged copies, so the objects stay readable after the Realm is closed
     * in finally. The method neither notifies the adapter nor returns a new list: it returns this
     * same list instance.
     */
    public List<BreakDailySignOff> fetchSignOffs() {
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<BreakDailySignOff> results = realm.where(BreakDailySignOff.class)
                    .sort("signOffDate", Sort.DESCENDING)
                    .findAll();
            mAllSignOffs.clear();
            mAllSignOffs.addAll(realm.copyFromRealm(results));
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        return mAllSignOffs;
    }

    @Override
    public void onBindViewHolder(DailySignOffListHolder holder, int selectedPosition) {
        BreakDailySignOff dailySignOff = mAllSignOffs.get(selectedPosition);
        holder.signOffDate.setText(dailySignOff.getDateString());
        int statusStringResId;
        // Server id 0 with submitted set shows "saved"; a non-zero id with submitted set shows
        // "submitted"; an unsubmitted entry shows "not submitted" whatever its id.
        if (dailySignOff.getServerId() == 0) {
            if (dailySignOff.getSubmitted()) {
                statusStringResId = R.string.daily_sign_off_saved;
            } else {
                statusStringResId = R.string.daily_sign_off_not_submitted;
            }
        } else {
            if (dailySignOff.getSubmitted()) {
                statusStringResId = R.string.daily_sign_off_submitted;
            } else {
                statusStringResId = R.string.daily_sign_off_not_submitted;
            }
        }

        // Uses the application context to load the label, so binding does not depend on the row
        // view's context.
        String statusString = Application.getInstance().getString(statusStringResId);
        holder.status.setText(statusString);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BreakDailySignOff selectedDailySignOff = mAllSignOffs.get(selectedPosition);
                // Hands over both ids, since an entry never accepted by the server has server id 0
                // and can only be found by its local id.
                mListener.signOffSelected(selectedDailySignOff.getServerId(), selectedDailySignOff.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAllSignOffs.size();
    }

    public interface DailySignOffListAdapterListener {
        void signOffSelected(int id, String localId);
    }

    /**
     * Caches the date and status views once per inflated row, so binding does no view lookups.
     */
    public class DailySignOffListHolder extends RecyclerView.ViewHolder {
        TextView signOffDate;
        TextView status;

        DailySignOffListHolder(View view) {
            super(view);
            this.signOffDate = (TextView) view.findViewById(R.id.sign_off_date);
            this.status = (TextView) view.findViewById(R.id.sign_off_status);
        }
    }
}

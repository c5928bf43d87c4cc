/*
 * Feeds stored announcements to a RecyclerView. fetchAllAnnouncement replaces the list with
 * Announcement.getAllAnnouncements() and redraws every row. The same reload runs when an
 * AnnouncementsChangedEvent arrives on the main thread while the adapter is registered on the
 * event bus. Each row shows title, sender and created date, gets its background from the read
 * state, and passes taps with the announcement id to the listener.
 */
package com.lorlazo.app.announcement;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlazo.app.events.SyncEvents;
import com.lorlazo.app.realm.models.Announcement;
import com.lorlazo.app.util.LorlazoDateUtils;
import com.lorlazo.time_clock.R;

import io.realm.Realm;
import io.realm.RealmViewHolder;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnnouncementListAdapter extends RecyclerView.Adapter<AnnouncementListAdapter.AnnouncementViewHolder> {

    private AnnouncementListAdapterListener mListener;
    private List<Announcement> mAnnouncements;
    private Realm realm;

    public AnnouncementListAdapter(AnnouncementListAdapterListener listener) {
        mListener = listener;
    }

    /**
     * Rows already bound pick up the new listener too, because their click lambdas read mListener
     * only when tapped.
     */
    public void setListener(AnnouncementListAdapterListener listener) {
        mListener = listener;
    }

    public void fetchAllAnnouncement() {

        // The whole list is replaced and notifyDataSetChanged redraws all rows; no per-item change
        // is computed.
        mAnnouncements = Announcement.getAllAnnouncements();

        notifyDataSetChanged();
    }

    @Override
    public AnnouncementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.announcement_item, parent, false);
        return new AnnouncementViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AnnouncementViewHolder holder, int position) {
        // getItem returns null for a position outside the list, and only the click and color steps
        // below are guarded against that.
        Announcement announcement = getItem(position);
        setTitle(holder,announcement);
        if (announcement != null) {
            // The lambda captures this row's announcement, so the id is read at tap time from that
            // object.
            holder.itemView.setOnClickListener(view -> {
                 mListener.onItemTapped(announcement.getId());
            });
            // Both branches set a color because recycled views keep the background of the row they
            // showed before.
            if(!announcement.isRead())
                holder.itemView.setBackgroundColor(Color.parseColor("#d7e7f4"));
            else
                holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));

        }
    }

    private void setTitle(AnnouncementViewHolder holder,Announcement announcement){
        holder.title.setText(announcement.getTitle());
        holder.senderName.setText(announcement.getSenderName());
        holder.date.setText(LorlazoDateUtils.convertDateToDayYearMonth(announcement.getDateCreated()));
    }

    /**
     * MAIN delivery means the reload and notifyDataSetChanged run on the UI thread, as
     * RecyclerView requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnnouncementsChanged(SyncEvents.AnnouncementsChangedEvent event) {
        fetchAllAnnouncement();
    }

    @Override
    public int getItemCount() {
        return mAnnouncements.size();
    }

    public Announcement getItem(int position) {
       // Bounds check: with 3 items, positions 0 to 2 return an item and position 3 or -1 returns
       // null.
       if (mAnnouncements != null && position >= 0 && position < mAnnouncements.size()) {
            return mAnnouncements.get(position);
        }
        return null;
    }

    public class AnnouncementViewHolder extends RealmViewHolder {
        TextView title;
        TextView date;
        TextView senderName;
        AnnouncementViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.title);
            date = (TextView) v.findViewById(R.id.sentDate);
            senderName = (TextView) v.findViewById(R.id.sender_name);
        }
    }

    /**
     * Implemented by AnnouncementFragment, which opens the detail screen for the tapped id.
     */
    public interface AnnouncementListAdapterListener {
        void onItemTapped(String announcementId);

        Activity getActivity();
    }

}

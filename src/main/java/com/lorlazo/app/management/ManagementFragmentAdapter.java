package com.lorlazo.app.management;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlazo.time_clock.R;

import io.realm.RealmViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a title and subtitle per row and reports taps to the listener by row position.
 */
public class ManagementFragmentAdapter extends RecyclerView.Adapter<ManagementFragmentAdapter.ViewHolder> {

    public interface ManagementFragmentAdapterListener {
        void onItemTapped(int position);

        Activity getActivity();
    }

    private List<String> titles;
    private List<String> subtitles;
    private ManagementFragmentAdapterListener mListener;

    /**
     * Starts with empty lists, so the row count is 0 until options are supplied.
     */
    public ManagementFragmentAdapter(ManagementFragmentAdapterListener listener) {
        titles = new ArrayList<>();
        subtitles = new ArrayList<>();
        mListener = listener;
    }

    public void setListener(ManagementFragmentAdapterListener listener) {
        this.mListener = listener;
    }

    /**
     * Keeps the given lists themselves, not copies. subtitles must be at least as long as titles,
     * because the row count comes from titles alone.
     */
    public void fetchAllManagementOptions(List<String> titles, List<String> subtitles) {
        this.titles = titles;
        this.subtitles = subtitles;
        notifyDataSetChanged();
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ManagementFragmentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int
            viewType) {
        // create a new view
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.management_list_item, parent, false);
        ManagementFragmentAdapter.ViewHolder vh = new ManagementFragmentAdapter.ViewHolder(itemView);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ManagementFragmentAdapter.ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        String title = titles.get(position);
        String subtitle = subtitles.get(position);
        // - replace the contents of the view with that element
        setInfo(holder, title, subtitle);
        // The listener receives the position captured at bind time. ManagementFragment uses it as
        // an index into its permissions list.
        holder.itemView.setOnClickListener(v -> {
            mListener.onItemTapped(position);
        });
    }

    private void setInfo(ViewHolder holder, String title, String subtitle) {
        holder.title.setText(title);
        holder.subtitle.setText(subtitle);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return titles.size();
    }


    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RealmViewHolder {

        TextView title;
        TextView subtitle;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(androidx.media.R.id.title);
            subtitle = (TextView) itemView.findViewById(R.id.subtitle);
        }

    }
}

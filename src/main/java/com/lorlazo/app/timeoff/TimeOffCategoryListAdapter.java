/*
 * Lists time-off category names in a RecyclerView. fetchTimeOffCategories refills the list from
 * TimeOffCategory.getAllTimeOffCategories. Each row's holder listens for its own taps and sends
 * the tapped category's id to the listener given to the constructor.
 */
package com.lorlazo.app.timeoff;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlazo.app.realm.models.TimeOffCategory;
import com.lorlazo.time_clock.R;

import java.util.ArrayList;
import java.util.List;

public class TimeOffCategoryListAdapter extends RecyclerView.Adapter<TimeOffCategoryListAdapter.TimeOffCategoryListHolder> {

    private final TimeOffCategoryListAdapterListener mListener;
    /**
     * Package-private and refilled in place, so the same list object lasts for the adapter's life.
     */
    List<TimeOffCategory> mAllTimeOffCategories = new ArrayList<TimeOffCategory>();

    public interface TimeOffCategoryListAdapterListener {
        void categorySelected(String id);
    }

    public TimeOffCategoryListAdapter(TimeOffCategoryListAdapterListener listener) {
        super();
        this.mListener = listener;
    }


    @Override
    public TimeOffCategoryListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.time_off_category_list_item, parent, false);
        return new TimeOffCategoryListHolder(view);
    }

    @Override
    public void onBindViewHolder(TimeOffCategoryListHolder holder, int position) {
        TimeOffCategory timeOffCategory = mAllTimeOffCategories.get(position);
        holder.timeOffCategoryName.setText(timeOffCategory.getName());
    }

    @Override
    public int getItemCount() {
        return mAllTimeOffCategories.size();
    }


    public class TimeOffCategoryListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView timeOffCategoryName;

        TimeOffCategoryListHolder(View view) {
            super(view);
            // Registered once per holder; the category is looked up from the position at tap time,
            // so a recycled row cannot report a stale id.
            view.setOnClickListener(this);
            timeOffCategoryName = view.findViewById(R.id.time_off_category_name);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION means the row is being removed or the adapter is mid-update, so the tap
            // is ignored rather than indexing with -1.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            TimeOffCategory timeOffCategory = mAllTimeOffCategories.get(position);
            mListener.categorySelected(timeOffCategory.getId());
        }
    }

    public void fetchTimeOffCategories() {
        // Clearing and then calling addAll keeps the same list object, and a full redraw follows.
        mAllTimeOffCategories.clear();
        mAllTimeOffCategories.addAll(TimeOffCategory.getAllTimeOffCategories());
        notifyDataSetChanged();
    }
}

/*
 * Shows a checkable list of the seven week days, keeps the set of selected day ids and reports
 * every change to a listener. Display names arrive through fetchDays. The ids used for selection
 * are a fixed English list in Sunday-to-Saturday order, so the two lists are matched by position.
 * A tap on a row or on its checkbox flips that day's id in selectedListItems, updates the checkbox
 * and hands a fresh copy of the selection to the listener. The owning fragment may replace
 * selectedListItems before the list is shown, to preselect days.
 */
package com.lorlazo.app.schedule;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlazo.app.widget.IndeterminateCheckbox;
import com.lorlazo.time_clock.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class DaysListAdapter extends RecyclerView.Adapter<DaysListAdapter.MultiListHolder> {

    /**
     * Visible day names. getItemCount reads this list's size, so no rows show until fetchDays
     * supplies names.
     */
    List<String> mAllItems = new ArrayList<>();
    /**
     * Ids of checked days. Being a set, toggling the same day twice leaves it unselected, and
     * order is lost when it is copied out.
     */
    HashSet<String> selectedListItems = new HashSet<>();
    /**
     * Stable ids matched to mAllItems by index; for example, position 1 maps to "monday" whatever
     * the localized name shown there is.
     */
    List<String> itemIds = new ArrayList<>();
    private final MultiListAdapterListener mListener;

    public interface MultiListAdapterListener {
        void itemsSelected(List<String> days);
    }

    public DaysListAdapter(MultiListAdapterListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public MultiListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.multi_user_list_item, parent, false);

        // Ids are filled in while holders are created, so they exist before onBindViewHolder or a
        // click reads them by position.
        itemIds.add("sunday");
        itemIds.add("monday");
        itemIds.add("tuesday");
        itemIds.add("wednesday");
        itemIds.add("thursday");
        itemIds.add("friday");
        itemIds.add("saturday");

        return new MultiListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MultiListHolder holder, int position) {
        // Checked state comes from the id set, not the displayed name, so localized names never
        // affect which rows appear selected.
        String itemId = itemIds.get(position);
        String itemName = mAllItems.get(position);
        holder.title.setText(itemName);
        if (selectedListItems.contains(itemId)) {
            holder.checkbox.setState(IndeterminateCheckbox.State.CHECKBOX_CHECKED);
        } else {
            holder.checkbox.setState(IndeterminateCheckbox.State.CHECKBOX_UNCHECKED);
        }
    }

    @Override
    public int getItemCount() {
        return mAllItems.size();
    }

    /**
     * Replaces the list reference without copying it and redraws every row. The caller's order
     * must run Sunday to Saturday to line up with itemIds.
     */
    public void fetchDays(List<String> dayNames) {
        mAllItems = dayNames;
        notifyDataSetChanged();
    }

    public void fetchUsersWithName(String filter) {
        notifyDataSetChanged();
    }

    public class MultiListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView title;
        IndeterminateCheckbox checkbox;

        MultiListHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            title = itemView.findViewById(R.id.user_name);
            checkbox = itemView.findViewById(R.id.indeterminate_checkbox);
            // The checkbox has its own click listener because a clickable child handles its own
            // taps instead of passing them to the row.
            checkbox.setOnClickListener((view) -> {
                int position = getLayoutPosition();
                listItemSelected(position);
            });
        }

        @Override
        public void onClick(View v) {
            // During a layout change a tap can report NO_POSITION (-1); returning early avoids
            // indexing itemIds with it.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            listItemSelected(position);
        }

        /**
         * Toggles membership. If "friday" is selected, it is removed and the box unchecked;
         * otherwise it is added and checked. The listener then gets a new list, so later toggles
         * do not alter what it already received.
         */
        private void listItemSelected(int position) {
            String itemId = itemIds.get(position);
            if (selectedListItems.contains(itemId)) {
                checkbox.setState(IndeterminateCheckbox.State.CHECKBOX_UNCHECKED);
                selectedListItems.remove(itemId);
            } else {
                checkbox.setState(IndeterminateCheckbox.State.CHECKBOX_CHECKED);
                selectedListItems.add(itemId);
            }
            mListener.itemsSelected(new ArrayList<>(selectedListItems));
        }
    }

}

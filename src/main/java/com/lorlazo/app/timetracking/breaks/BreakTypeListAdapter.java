/*
 * Supplies the rows of the break type selection list from TimeBreakType.getAllBreakTypes. The list
 * starts empty until fetchBreakTypes fills it and redraws. Each row shows the type's name, a paid
 * or unpaid label, and its length in minutes when one is set. A tap on a row passes that type's
 * serverId to the listener given to the constructor.
 */
package com.lorlazo.app.timetracking.breaks;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlazo.app.Application;
import com.lorlazo.app.realm.models.TimeBreakType;
import com.lorlazo.time_clock.R;

import java.util.ArrayList;
import java.util.List;

public class BreakTypeListAdapter extends RecyclerView.Adapter<BreakTypeListAdapter.BreakTypeListHolder>  {
    /**
     * Package-visible; it is cleared and refilled by fetchBreakTypes and read by position when
     * binding and on click.
     */
    List<TimeBreakType> mAllBreakTypes = new ArrayList<>();
    private final BreakTypeListAdapterListener mListener;

    public BreakTypeListAdapter(BreakTypeListAdapterListener listener){
        mListener = listener;
    }

    @Override
    public BreakTypeListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.break_type_list_item, parent, false);

        return new BreakTypeListHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BreakTypeListAdapter.BreakTypeListHolder  holder, final int position) {
        TimeBreakType breakType = mAllBreakTypes.get(position);
        holder.breakName.setText(breakType.getName());


        // Unpaid types get a fixed orange label. Paid types get back the holder's captured default
        // colors, which matters because recycled rows may have shown an unpaid type.
        if(!breakType.getPaid()) {
            holder.breakType.setText(Application.getInstance().getResources().getString(R.string.break_unpaid));
            holder.breakType.setTextColor(Color.parseColor("#FAA41A"));
        }
        else {
            holder.breakType.setText(Application.getInstance().getResources().getString(R.string.break_paid));
            holder.breakType.setTextColor(holder.defaultTypeColors);
        }

        // A null or zero length shows the layout's default description. Otherwise seconds are
        // divided down to whole minutes, so 1800 gives 30 and 90 gives 1.
        if(breakType.getLengthInSeconds() != null && breakType.getLengthInSeconds() != 0){
            Integer time = breakType.getLengthInSeconds() / 60;
            // Types that cannot end early use the required-minutes text instead of the plain
            // minutes text.
            if (!breakType.isCannotEndEarly()){
                holder.breakDescription.setText(Application.getInstance().getResources().getString(R.string.break_minutes, time));
            }else {
                holder.breakDescription.setText(Application.getInstance().getResources().getString(R.string.break_minutes_required, time));
            }
        } else {
            holder.breakDescription.setText(holder.defaultDescription);
        }
    }

    public class BreakTypeListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView breakName;
        TextView breakType;
        TextView breakDescription;
        /**
         * Captured from the freshly inflated row so binding can restore the layout's defaults on
         * reused holders.
         */
        ColorStateList defaultTypeColors;
        CharSequence defaultDescription;

        BreakTypeListHolder(View card) {
            super(card);
            card.setOnClickListener(this);
            breakName = card.findViewById(R.id.break_name);
            breakType = card.findViewById(R.id.break_type_name);
            breakDescription = card.findViewById(R.id.break_description);
            defaultTypeColors = breakType.getTextColors();
            defaultDescription = breakDescription.getText();
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // NO_POSITION comes back when the row is no longer bound to an adapter item, for
            // example during removal, so the click is ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            TimeBreakType breakType = mAllBreakTypes.get(position);
            // Reports the serverId, not the list position or the local id.
            mListener.breakTypeSelected(breakType.getServerId());
        }
    }

    public void fetchBreakTypes(){
        mAllBreakTypes.clear();
        mAllBreakTypes.addAll(TimeBreakType.getAllBreakTypes());
        // The whole list is replaced, so the entire data set is marked as changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mAllBreakTypes.size();
    }

    public interface BreakTypeListAdapterListener {
        void breakTypeSelected(int breakTypeId);
    }
}

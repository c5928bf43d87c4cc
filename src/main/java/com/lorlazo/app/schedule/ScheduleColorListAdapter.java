/*
 * Lists a fixed palette of 26 schedule colors, each row showing a localized name and a swatch, and
 * reports the hex code of a tapped row to a listener. fetchColors fills two parallel lists,
 * display names and hex codes, that are matched by index, so it must run before the adapter is
 * attached. Binding parses the hex code with Color.parseColor to paint the swatch, then sets a
 * click listener that passes the same code on to the listener.
 */
package com.lorlazo.app.schedule;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlazo.app.Application;
import com.lorlazo.time_clock.R;

import java.util.ArrayList;
import java.util.List;

public class ScheduleColorListAdapter extends RecyclerView.Adapter<ScheduleColorListAdapter.ScheduleColorHolder> {
    /**
     * Localized names shown to the user; entry i names the color whose code is entry i of
     * allColors.
     */
    public List<String> mFrontFacingColors;
    /**
     * Hex codes in #RRGGBB form, as accepted by Color.parseColor. An entry it cannot parse would
     * throw IllegalArgumentException when its row is bound.
     */
    public List<String> allColors;
    private final ScheduleListAdapterListener mListener;

    public interface ScheduleListAdapterListener {
        void colorSelected(String mRgbColor);
    }

    public ScheduleColorListAdapter(ScheduleListAdapterListener listener) {
        this.mListener = listener;
    }

    @Override
    public ScheduleColorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent for layout parameters but not attached, since RecyclerView
        // attaches item views itself.
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.schedule_color_item, parent, false);
        return new ScheduleColorHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ScheduleColorHolder holder, int position) {
        // Both lists are read at the same index. For example, position 3 shows the fourth
        // localized name and paints the swatch with "#2196F3".
        holder.colorName.setText(mFrontFacingColors.get(position));
        holder.colorView.setBackgroundColor(Color.parseColor(allColors.get(position)));
        // A fresh listener is set on every bind because holders are reused for other positions as
        // the list scrolls.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the hex string, not the display name, so the receiver gets a value like
                // "#009688" that it can parse directly.
                mListener.colorSelected(allColors.get(position));
            }
        });
    }

    /**
     * Names come from the application's string resources, so they follow the device language. The
     * codes are literal and do not change with locale.
     */
    public void fetchColors() {
        Application application = Application.getInstance();
        mFrontFacingColors = new ArrayList<>();
        mFrontFacingColors.add(application.getString(R.string.color_beet));
        mFrontFacingColors.add(application.getString(R.string.color_black));
        mFrontFacingColors.add(application.getString(R.string.color_bloomy_plum));
        mFrontFacingColors.add(application.getString(R.string.color_blue));
        mFrontFacingColors.add(application.getString(R.string.color_blue_grey));
        mFrontFacingColors.add(application.getString(R.string.color_brown));
        mFrontFacingColors.add(application.getString(R.string.color_crimson));
        mFrontFacingColors.add(application.getString(R.string.color_deep_purple));
        mFrontFacingColors.add(application.getString(R.string.color_green));
        mFrontFacingColors.add(application.getString(R.string.color_grey));
        mFrontFacingColors.add(application.getString(R.string.color_indigo));
        mFrontFacingColors.add(application.getString(R.string.color_light_blue));
        mFrontFacingColors.add(application.getString(R.string.color_light_green));
        mFrontFacingColors.add(application.getString(R.string.color_light_olive));
        mFrontFacingColors.add(application.getString(R.string.color_light_orange));
        mFrontFacingColors.add(application.getString(R.string.color_light_purple));
        mFrontFacingColors.add(application.getString(R.string.color_light_red));
        mFrontFacingColors.add(application.getString(R.string.color_olive));
        mFrontFacingColors.add(application.getString(R.string.color_orange));
        mFrontFacingColors.add(application.getString(R.string.color_pink));
        mFrontFacingColors.add(application.getString(R.string.color_purple));
        mFrontFacingColors.add(application.getString(R.string.color_red));
        mFrontFacingColors.add(application.getString(R.string.color_slate));
        mFrontFacingColors.add(application.getString(R.string.color_teal));
        mFrontFacingColors.add(application.getString(R.string.color_bright_red));
        mFrontFacingColors.add(application.getString(R.string.color_bright_yellow));

        // This order must mirror the names above. The 26th name, added last, pairs with the 26th
        // code, "#FFFF00".
        allColors = new ArrayList<>();
        allColors.add("#BF1959");
        allColors.add("#010101");
        allColors.add("#6A5E72");
        allColors.add("#2196F3");
        allColors.add("#78909C");
        allColors.add("#785548");
        allColors.add("#8A2731");
        allColors.add("#673AB7");
        allColors.add("#43A047");
        allColors.add("#888888");
        allColors.add("#3F51B5");
        allColors.add("#A6D5FA");
        allColors.add("#B3D9B5");
        allColors.add("#CDC8A2");
        allColors.add("#F8C499");
        allColors.add("#D7A8DF");
        allColors.add("#FAB3AE");
        allColors.add("#827717");
        allColors.add("#EF6C00");
        allColors.add("#E91E63");
        allColors.add("#9C27B0");
        allColors.add("#F44336");
        allColors.add("#486B7A");
        allColors.add("#009688");
        allColors.add("#922A31");
        allColors.add("#FFFF00");
    }

    @Override
    public int getItemCount() {
        // Fixed at 26, matching the number of entries fetchColors adds to each list. Adding a
        // color means extending both lists and changing this count.
        return 26;
    }

    public class ScheduleColorHolder extends RecyclerView.ViewHolder {

        TextView colorName;
        View colorView;

        ScheduleColorHolder(@NonNull View itemView) {
            super(itemView);
            // The child views are looked up once per holder so that each bind only sets text and
            // color on them.
            colorName = itemView.findViewById(R.id.color_title);
            colorView = itemView.findViewById(R.id.color_view);
        }
    }
}

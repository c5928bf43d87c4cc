/*
 * Shows the breaks recorded against one time card as rows in a RecyclerView. fetchTimeBreaks loads
 * them from the default Realm, newest first, and copies them out so they outlive the Realm it
 * closes. It then refreshes the whole list. Each bind fills a row's three text views from one
 * break, opening its own Realm to look up the break type's name. getItemCount reads the loaded
 * list, so fetchTimeBreaks has to run before the adapter is asked for its size.
 */
package com.lorlazo.app.timetracking.breaks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlazo.app.realm.models.TimeBreak;
import com.lorlazo.app.realm.models.TimeBreakType;
import com.lorlazo.app.realm.models.TimeCard;
import com.lorlazo.app.util.LorlazoDateUtils;
import com.lorlazo.time_clock.R;

import io.realm.Realm;
import io.realm.RealmViewHolder;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class TimeBreakListAdapter extends RecyclerView.Adapter<TimeBreakListAdapter.TimeBreakViewHolder> {

  /**
   * Holds a row's three text views, looked up once when the row is inflated rather than on every
   * bind.
   */
  public class TimeBreakViewHolder extends RealmViewHolder {

    TextView breakType;
    TextView duration;
    TextView startEnd;

    TimeBreakViewHolder(View itemView) {
      super(itemView);
      this.breakType = (TextView) itemView.findViewById(R.id.break_type);
      this.duration = (TextView) itemView.findViewById(R.id.duration);
      this.startEnd = (TextView) itemView.findViewById(R.id.start_end);
    }
  }

  /**
   * Unmanaged copies of the card's breaks, newest first; null until fetchTimeBreaks has run.
   */
  private List<TimeBreak> mTimeBreaks;

  public void fetchTimeBreaks(TimeCard timeCard) {
    Realm realm = Realm.getDefaultInstance();
    List<TimeBreak> results = new ArrayList<>();
    try {
      results = realm.where(TimeBreak.class)
              .equalTo("timesheetLocalId", timeCard.getId())
              .sort("dateCreated", Sort.DESCENDING)
              .findAll();
      // copyFromRealm returns objects that are not tied to this Realm instance, so the list stays
      // readable after the finally block closes it.
      this.mTimeBreaks = realm.copyFromRealm(results);
    } finally {
      if (realm != null) {
        realm.close();
      }
    }

    // The whole list is replaced, so every row is marked as changed.
    this.notifyDataSetChanged();
  }

  @Override
  public TimeBreakViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Context context = parent.getContext();
    LayoutInflater inflater = LayoutInflater.from(context);

    // Inflate the custom layout
    View contactView = inflater.inflate(R.layout.time_break_list_item, parent, false);
    return new TimeBreakViewHolder(contactView);
  }

  @Override
  public void onBindViewHolder(TimeBreakViewHolder viewHolder, int position) {
    // getItem returns null for a position outside the loaded list.
    TimeBreak timeBreak = this.getItem(position);

    setBreakInformation(viewHolder, timeBreak);
    setDuration(viewHolder, timeBreak);
    setStartEndTimes(viewHolder, timeBreak);
  }

  private void setBreakInformation(TimeBreakViewHolder viewHolder, TimeBreak timeBreak) {
    String breakName = getBreakName(timeBreak);
    viewHolder.breakType.setText(breakName);
  }

  /**
   * Matches the break's rule id against a type's server id, and falls back to a dash when no type
   * matches. The name is read before the finally block closes the Realm, which also runs on the
   * early return.
   */
  private String getBreakName(TimeBreak timeBreak) {
    String breakName;
    Realm realm = Realm.getDefaultInstance();

    try {
      TimeBreakType breakType = realm.where(TimeBreakType.class)
              .equalTo("serverId", timeBreak.getTimeBreakRuleId())
              .findFirst();

      if (breakType == null) {
        return "-";
      }

      breakName = breakType.getName();
    } finally {
      if (realm != null) {
        realm.close();
      }
    }

    return breakName;
  }

  private void setDuration(TimeBreakViewHolder viewHolder, TimeBreak timeBreak) {
    long now = System.currentTimeMillis();
    // Converts seconds to the milliseconds the formatter takes; for example, 900 s becomes 900000
    // ms, and the 1000L makes the product a long.
    long duration = (timeBreak.getDurationInSeconds() * 1000L);

    viewHolder.duration.setText(LorlazoDateUtils.formatElapsedTime(duration));
  }

  private void setStartEndTimes(TimeBreakViewHolder viewHolder, TimeBreak timeBreak) {
    // A dash is shown only when both times are missing. A start alone shows just the start, an end
    // alone shows " - " and the end, and both show "start - end".
    if (timeBreak.getStartLocal() == null && timeBreak.getEndLocal() == null) {
      viewHolder.startEnd.setText("-");
      return;
    }

    String startEndText = "";

    if (timeBreak.getStartLocal() != null) {
      startEndText += LorlazoDateUtils.convertHourMinToString(timeBreak.getStartLocal());
    }

    if (timeBreak.getEndLocal() != null) {
      startEndText += " - " + LorlazoDateUtils.convertHourMinToString(timeBreak.getEndLocal());
    }

    viewHolder.startEnd.setText(startEndText);
  }

  @Override
  public int getItemCount() {
    return this.mTimeBreaks.size();
  }

  /**
   * Bounds check, so a bad position yields null instead of throwing.
   */
  public TimeBreak getItem(int position) {
    if (this.mTimeBreaks != null && position >= 0 && position < this.mTimeBreaks.size()) {
      return this.mTimeBreaks.get(position);
    }

    return null;
  }
}

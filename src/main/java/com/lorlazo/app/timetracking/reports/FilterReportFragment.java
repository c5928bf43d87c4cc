/*
 * Lets the user pick a start and end date, posts them through ServiceCalls.filterReport, and lists
 * one row per user from the reply. The two date pickers and the Apply button share the startDate
 * and endDate fields, and the pickers keep start from falling after end. Apply fills in any
 * missing date, then makeSubmitRequestCall hides the list, shows the progress bar and sends the
 * request. The response listener rebuilds the ReportModel list and hands it to
 * FilterReportAdapter, while the error listener shows the empty view and a toast. setToolbarActive
 * wires the activity's up button to onBackPress, which pops this fragment.
 */
package com.lorlazo.app.timetracking.reports;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.api.ServiceCalls;
import com.lorlazo.app.nav.MainActivity;
import com.lorlazo.app.nav.TopLevelNavFragment;
import com.lorlazo.app.timetracking.reports.models.ReportModel;
import com.lorlazo.time_clock.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterReportFragment extends TopLevelNavFragment.ToolbarFragment
    implements TopLevelNavFragment.OnBackPressListener {

  LinearLayout llStartDate, llEndDate, llNoData;
  TextView tvStartDate, tvEndDate;
  Button btnApply;
  RecyclerView rvReport;
  ProgressBar progressBar;
  FilterReportAdapter filterReportAdapter;
  /**
   * Holds the last parsed report; each successful response replaces it as a whole rather than
   * appending to it.
   */
  List<ReportModel> list = new ArrayList<>();

  Date endDate, startDate;

  /**
   * Dates on screen use the company format read from GlobalCache when the fragment is constructed,
   * while requests always use the fixed month-day-year pattern below, so the two displays can
   * differ.
   */
  SimpleDateFormat dateFormat = new SimpleDateFormat(GlobalCache.getInstance().getCompanyDateFormat());
  SimpleDateFormat requestDateFormat = new SimpleDateFormat("MM-dd-yyyy");

  @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_filter_report, container, false);

    setHasOptionsMenu(true);

    // Reset on every view creation, so a rebuilt view starts with no range even though the fields
    // outlive the view.
    endDate = null;
    startDate = null;

    llStartDate = view.findViewById(R.id.ll_start_date);
    llEndDate = view.findViewById(R.id.ll_end_date);
    tvStartDate = view.findViewById(R.id.tv_start_date);
    tvEndDate = view.findViewById(R.id.tv_end_date);
    btnApply = view.findViewById(R.id.btn_apply);
    rvReport = view.findViewById(R.id.rv_report);
    progressBar = view.findViewById(R.id.progressBar);
    llNoData = view.findViewById(R.id.ll_no_data);

    llStartDate.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        showDatePickerDialog(true);
      }
    });

    llEndDate.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        showDatePickerDialog(false);
      }
    });

    btnApply.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        Calendar calendar = Calendar.getInstance();

        // Missing dates are filled before sending: with neither picked, both become the current
        // moment, so the report covers today; with only one picked, the other copies it, giving a
        // one-day range.
        if (startDate == null && endDate == null) { // both are null
          startDate = calendar.getTime();
          tvStartDate.setText(dateFormat.format(calendar.getTime()));
          tvStartDate.setVisibility(View.VISIBLE);

          endDate = calendar.getTime();
          tvEndDate.setText(dateFormat.format(calendar.getTime()));
          tvEndDate.setVisibility(View.VISIBLE);
        } else if (startDate != null && endDate == null) { // start is there but not end
          endDate = startDate;
          tvEndDate.setText(dateFormat.format(startDate));
          tvEndDate.setVisibility(View.VISIBLE);
        } else if (endDate != null && startDate == null) { // end is there but not start
          startDate = endDate;
          tvStartDate.setText(dateFormat.format(endDate));
          tvStartDate.setVisibility(View.VISIBLE);
        }

        if (startDate == null || endDate == null) {
          Toast.makeText(getContext(), R.string.date_not_selected_message, Toast.LENGTH_SHORT).show();
        } else {
          makeSubmitRequestCall();
        }
      }
    });

    rvReport.setHasFixedSize(true);
    LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(getActivity());
    linearlayoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
    rvReport.setLayoutManager(linearlayoutmanager);
    filterReportAdapter = new FilterReportAdapter();
    rvReport.setAdapter(filterReportAdapter);

    return view;
  }

  private void makeSubmitRequestCall() {
    // The list and empty view stay hidden while the request is in flight; the response listener
    // shows the list again, and the error listener shows only the empty view.
    progressBar.setVisibility(View.VISIBLE);
    rvReport.setVisibility(View.GONE);
    llNoData.setVisibility(View.GONE);
    JSONObject jsonObject = new JSONObject();
    // Each put has its own try, so a failure on the first key still lets the second be attempted;
    // failures are only printed and the request is sent anyway.
    try {
      jsonObject.put("start_date", requestDateFormat.format(startDate));
    } catch (JSONException e) {
      e.printStackTrace();
    }

    try {
      jsonObject.put("end_date", requestDateFormat.format(endDate));
    } catch (JSONException e) {
      e.printStackTrace();
    }

    Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
      @Override public void onResponse(JSONObject response) {
        JSONObject payload = response.optJSONObject("payload");
        JSONArray users = payload.optJSONArray("users");

        List<ReportModel> list = new ArrayList<>();
        for (int i = 0; i < users.length(); i++) {
          JSONObject user = users.optJSONObject(i);
          ReportModel reportModel = new ReportModel();
          reportModel.setUserName(user.optString("name"));
          // Every figure is read as a string from the user's data.total object:
          // daily_overtime_hours goes into the 1.5x field and double_overtime_hours into the 2x
          // field.
          reportModel.setTotalHours(user.optJSONObject("data").optJSONObject("total").optString("total_hours"));

          reportModel.setTotalMiles(user.optJSONObject("data").optJSONObject("total").optString("total_mileage"));

          reportModel.setHours1_5x(user.optJSONObject("data").optJSONObject("total").optString("daily_overtime_hours"));

          reportModel.setHours2x(user.optJSONObject("data").optJSONObject("total").optString("double_overtime_hours"));

          reportModel.setRegularHours(user.optJSONObject("data").optJSONObject("total").optString("regular_hours"));

          list.add(reportModel);
        }
        // The local list is built first and published to the field only after parsing, so the
        // field never holds a partly filled list.
        FilterReportFragment.this.list = list;

        progressBar.setVisibility(View.GONE);
        rvReport.setVisibility(View.VISIBLE);
        filterReportAdapter.setUser(list);
        // An empty users array still shows the empty list, with the no-data view shown on top of
        // it.
        if (list.size() == 0) {
          llNoData.setVisibility(View.VISIBLE);
        } else {
          llNoData.setVisibility(View.GONE);
        }
      }
    };

    ServiceCalls.ErrorListener errorListener = new ServiceCalls.ErrorListener() {
      @Override public void onErrorResponse(ServiceCalls.ServiceCallError error) {
        progressBar.setVisibility(View.GONE);
        llNoData.setVisibility(View.VISIBLE);
        Toast.makeText(getContext(),
                       R.string.failed_to_request_time_off,
                       Toast.LENGTH_LONG)
             .show();
      }
    };

    ServiceCalls.getInstance().filterReport(jsonObject, responseListener, errorListener);
  }

  /**
   * Opens a picker preset to today and capped at the current time, so future days can't be chosen;
   * start selects which field the result goes to. The chosen day keeps the current time of day,
   * because the Calendar only has its year, month and day replaced.
   */
  private void showDatePickerDialog(boolean start) {

    final Context context = getContext();
    if (context == null) return;

    final Calendar c = Calendar.getInstance();
    int year = c.get(Calendar.YEAR);
    int month = c.get(Calendar.MONTH);
    int day = c.get(Calendar.DAY_OF_MONTH);

    DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
      @Override
      public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth);
        // A start picked after the current end is clamped to the end; the end itself never moves
        // here.
        if (start) {
          if (endDate != null && endDate.before(calendar.getTime())) {
            startDate = endDate;
            tvStartDate.setText(dateFormat.format(startDate));
            tvStartDate.setVisibility(View.VISIBLE);
          } else {
            startDate = calendar.getTime();
            tvStartDate.setText(dateFormat.format(calendar.getTime()));
            tvStartDate.setVisibility(View.VISIBLE);
          }
        } else {
          // With no start yet any end is accepted; otherwise an end not strictly after start is
          // replaced by start. Because each picked date carries the time it was picked, an end
          // picked on start's own day a little later still counts as after start and is kept.
          if (startDate == null) {
            endDate = calendar.getTime();
            tvEndDate.setText(dateFormat.format(calendar.getTime()));
            tvEndDate.setVisibility(View.VISIBLE);
          } else {
            if (startDate.before(calendar.getTime())) {
              endDate = calendar.getTime();
              tvEndDate.setText(dateFormat.format(calendar.getTime()));
              tvEndDate.setVisibility(View.VISIBLE);
            } else {
              endDate = startDate;
              tvEndDate.setText(dateFormat.format(endDate));
              tvEndDate.setVisibility(View.VISIBLE);

            }
          }
        }
      }
    }, year, month, day);
    datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

    datePickerDialog.show();
  }

  /**
   * Each time this toolbar becomes active it replaces the activity's up-event listener, but only
   * when hosted by MainActivity, so the up button pops this fragment.
   */
  @Override public void setToolbarActive() {
    super.setToolbarActive();
    FragmentActivity activity = getActivity();
    if (activity instanceof MainActivity) {
      MainActivity mainActivity = (MainActivity) activity;
      mainActivity.setUpEventListener(view -> onBackPress());
    }
  }

  /**
   * Pops the top fragment from the enclosing top-level navigator and returns true in every case.
   */
  @Override public boolean onBackPress() {
    final TopLevelNavFragment manager = TopLevelNavFragment.findTopLevelNavFragment(this);
    manager.popFragment();
    return true;
  }
}

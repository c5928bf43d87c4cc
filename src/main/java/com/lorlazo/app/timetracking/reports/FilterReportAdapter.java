/*
 * Lists one report row per user: setUser replaces the whole list and redraws it, and each row
 * shows the name, total, regular, 1.5x and 2x hours and miles taken from a ReportModel.
 */
package com.lorlazo.app.timetracking.reports;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlazo.app.timetracking.reports.models.ReportModel;
import com.lorlazo.time_clock.R;

import io.realm.RealmViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FilterReportAdapter extends RecyclerView.Adapter<FilterReportAdapter.FilterReportViewHolder> {
    /**
     * Starts empty, so the list shows no rows until setUser is called.
     */
    private List<ReportModel> userList = new ArrayList<>();
    public FilterReportAdapter() {
    }

    public void setUser(List<ReportModel> userList){
        // The given list is kept by reference, not copied; later changes to it show only after
        // another notify call.
        this.userList = userList;
        // Every row is rebound, because the old and new lists are not compared.
        this.notifyDataSetChanged();
    }

    @Override
    public FilterReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_report_item, parent, false);
        return new FilterReportViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FilterReportViewHolder holder, int position) {
        // The position is always below getItemCount, which is the size of the same list.
        ReportModel userModel = userList.get(position);
        holder.tvUsername.setText(userModel.getUserName());
        holder.tvTotalHours.setText(userModel.getTotalHours());
        holder.tvReg.setText(userModel.getRegularHours());
        holder.tv1x.setText(userModel.getHours1_5x());
        holder.tv2x.setText(userModel.getHours2x());
        holder.tvMiles.setText(userModel.getTotalMiles());
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    /**
     * Each holder looks up its six text views once at creation, so binding only sets text.
     */
    public class FilterReportViewHolder extends RealmViewHolder {
        TextView tvUsername;
        TextView tvTotalHours;
        TextView tvReg;
        TextView tv1x;
        TextView tv2x;
        TextView tvMiles;

        FilterReportViewHolder(View view) {
            super(view);
            tvUsername = (TextView) view.findViewById(R.id.tv_user_name);
            tvTotalHours = (TextView) view.findViewById(R.id.tv_total_hour);
            tvReg = (TextView) view.findViewById(R.id.tv_reg);
            tv1x = (TextView) view.findViewById(R.id.tv_1_5x);
            tv2x = (TextView) view.findViewById(R.id.tv_2x);
            tvMiles = (TextView) view.findViewById(R.id.tv_miles);


        }

    }
}

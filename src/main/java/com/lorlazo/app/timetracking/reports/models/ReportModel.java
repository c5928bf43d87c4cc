/*
 * Plain holder for one user's row of the filtered report: a name and five figures, all kept as the
 * strings FilterReportFragment reads from the response, with no parsing or checks.
 */
package com.lorlazo.app.timetracking.reports.models;

public class ReportModel {
    /**
     * When FilterReportFragment fills these, hours1_5x gets daily_overtime_hours and hours2x gets
     * double_overtime_hours; nothing here turns them into numbers.
     */
    private String userName, totalHours, regularHours, hours1_5x, hours2x, totalMiles;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTotalHours() {
        return totalHours;
    }

    public void setTotalHours(String totalHours) {
        this.totalHours = totalHours;
    }

    public String getRegularHours() {
        return regularHours;
    }

    public void setRegularHours(String regularHours) {
        this.regularHours = regularHours;
    }

    public String getHours1_5x() {
        return hours1_5x;
    }

    public void setHours1_5x(String hours1_5x) {
        this.hours1_5x = hours1_5x;
    }

    public String getHours2x() {
        return hours2x;
    }

    public void setHours2x(String hours2x) {
        this.hours2x = hours2x;
    }

    public String getTotalMiles() {
        return totalMiles;
    }

    public void setTotalMiles(String totalMiles) {
        this.totalMiles = totalMiles;
    }
}

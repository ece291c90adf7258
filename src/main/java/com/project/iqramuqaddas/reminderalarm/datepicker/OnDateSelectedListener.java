package com.project.iqramuqaddas.reminderalarm.datepicker;

/**
 * Told which date of the DatePickerTimeline was tapped; month is 0-based, dayOfWeek as
 * Calendar.DAY_OF_WEEK.
 */
public interface OnDateSelectedListener {

    void onDateSelected(int year, int month, int day, int dayOfWeek);

    void onDisabledDateSelected(int year, int month, int day, int dayOfWeek, boolean isDisabled);
}

/*
 * Shows 365 consecutive days in a horizontal RecyclerView, computing each cell's date from the
 * initial date plus its position rather than storing dates. Deactivated days are kept as
 * yyyy-MM-dd strings, so a match ignores the time of day. setInitialDate and deactivateDates both
 * change what every cell shows, so each asks the adapter to rebind all cells. Taps go to the
 * listener set with setOnDateSelectedListener.
 */
package com.project.iqramuqaddas.reminderalarm.datepicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.project.iqramuqaddas.reminderalarm.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * A horizontal strip of dates, one a column, from the initial date on. Deactivated dates are drawn
 * in disabledColor, and tapping one reports onDisabledDateSelected instead of onDateSelected.
 */
public class DatePickerTimeline extends LinearLayout {

    private static final int DAYS_SHOWN = 365;
    /**
     * Until setInitialDate is called, the strip starts at the moment of construction, time of day
     * included.
     */
    private final Calendar initialDate = Calendar.getInstance();
    private final Set<String> deactivatedDates = new HashSet<>();
    /**
     * Locale.ENGLISH keeps the keys in ASCII digits whatever the device locale. The same formatter
     * builds the keys in deactivateDates and in onBindViewHolder, so they compare equal.
     */
    private final SimpleDateFormat dayKey = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    private final RecyclerView timelineView;
    private final int monthTextColor, dateTextColor, dayTextColor, disabledColor;
    private OnDateSelectedListener onDateSelectedListener;

    public DatePickerTimeline(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each colour falls back to its default when the attribute is absent, and recycle hands
        // the TypedArray back after reading.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DatePickerTimeline);
        monthTextColor = a.getColor(R.styleable.DatePickerTimeline_monthTextColor, Color.DKGRAY);
        dateTextColor = a.getColor(R.styleable.DatePickerTimeline_dateTextColor, Color.BLACK);
        dayTextColor = a.getColor(R.styleable.DatePickerTimeline_dayTextColor, Color.DKGRAY);
        disabledColor = a.getColor(R.styleable.DatePickerTimeline_disabledColor, Color.LTGRAY);
        a.recycle();

        // The layout is attached to this view, so findViewById on the next line finds the inflated
        // RecyclerView.
        LayoutInflater.from(context).inflate(R.layout.date_picker_timeline, this, true);
        timelineView = findViewById(R.id.timelineView);
        timelineView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        timelineView.setAdapter(new TimelineAdapter());
    }

    public void setInitialDate(int year, int month, int day) {
        // clear() zeroes the time fields, so every cell sits at midnight. month is 0-based, as in
        // Calendar, so 0 is January.
        initialDate.clear();
        initialDate.set(year, month, day);
        timelineView.getAdapter().notifyDataSetChanged();
        timelineView.scrollToPosition(0);
    }

    // Replaces the set of deactivated dates
    public void deactivateDates(Date[] dates) {
        // Because it is a set, a date passed twice counts once.
        deactivatedDates.clear();
        for (Date date : dates) {
            deactivatedDates.add(dayKey.format(date));
        }
        timelineView.getAdapter().notifyDataSetChanged();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
        this.onDateSelectedListener = onDateSelectedListener;
    }

    private class TimelineAdapter extends RecyclerView.Adapter<TimelineAdapter.DateHolder> {

        class DateHolder extends RecyclerView.ViewHolder {
            final TextView monthView, dateView, dayView;

            DateHolder(View itemView) {
                super(itemView);
                monthView = itemView.findViewById(R.id.monthView);
                dateView = itemView.findViewById(R.id.dateView);
                dayView = itemView.findViewById(R.id.dayView);
            }
        }

        @NonNull
        @Override
        public DateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DateHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.timeline_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull DateHolder holder, int position) {
            // A clone, so adding days never moves the shared initial date. Example: position 10
            // from the 25th of a 30-day month gives the 5th of the next month, because add rolls
            // the month over.
            Calendar date = (Calendar) initialDate.clone();
            date.add(Calendar.DAY_OF_MONTH, position);
            boolean isDisabled = deactivatedDates.contains(dayKey.format(date.getTime()));

            // Month and weekday names follow the device locale, unlike the keys.
            holder.monthView.setText(new SimpleDateFormat("MMM", Locale.getDefault()).format(date.getTime()));
            holder.dateView.setText(String.valueOf(date.get(Calendar.DAY_OF_MONTH)));
            holder.dayView.setText(new SimpleDateFormat("EEE", Locale.getDefault()).format(date.getTime()));
            holder.monthView.setTextColor(isDisabled ? disabledColor : monthTextColor);
            holder.dateView.setTextColor(isDisabled ? disabledColor : dateTextColor);
            holder.dayView.setTextColor(isDisabled ? disabledColor : dayTextColor);

            // The listener captures this bind's date and disabled flag; a rebind after
            // setInitialDate or deactivateDates installs a fresh one.
            holder.itemView.setOnClickListener(v -> {
                // Checked at tap time, so a listener set after binding still receives taps.
                if (onDateSelectedListener == null) {
                    return;
                }
                int year = date.get(Calendar.YEAR);
                int month = date.get(Calendar.MONTH);
                int day = date.get(Calendar.DAY_OF_MONTH);
                int dayOfWeek = date.get(Calendar.DAY_OF_WEEK);
                if (isDisabled) {
                    // isDisabled is always true on this path.
                    onDateSelectedListener.onDisabledDateSelected(year, month, day, dayOfWeek, true);
                } else {
                    onDateSelectedListener.onDateSelected(year, month, day, dayOfWeek);
                }
            });
        }

        @Override
        public int getItemCount() {
            return DAYS_SHOWN;
        }
    }
}

/*
 * Caches the child views of one alarm row so the adapter can bind data without searching the view
 * tree on every bind. The fields are package-private, so M_RecycleViewAdapter in the same package
 * reads and sets them directly.
 */
package com.project.iqramuqaddas.reminderalarm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.project.iqramuqaddas.reminderalarm.R;

public class AlarmListHolder extends RecyclerView.ViewHolder {

    TextView title, date, time, repeat, first_dash, optionsMenu, time_am_pm;
    SwitchCompat alarm_on_off;
    RelativeLayout  relative_container;
    ImageView img_report_as;
    LinearLayout adspace_linear;

    /**
     * Each lookup runs once per inflated row. An id missing from the layout leaves its field null,
     * and the adapter checks adspace_linear for null before using it.
     */
    public AlarmListHolder(@NonNull View itemView) {
        super(itemView);

        title = itemView.findViewById(R.id.textViewName);
        date = itemView.findViewById(R.id.textViewDate);
        time = itemView.findViewById(R.id.textViewTime);
        repeat = itemView.findViewById(R.id.textViewRepeat);
        alarm_on_off = itemView.findViewById(R.id.on_off_switch);
        time_am_pm = itemView.findViewById(R.id.time_am_pm);
        relative_container = itemView.findViewById(R.id.relative_container);
        first_dash = itemView.findViewById(R.id.first_dash);
        img_report_as = itemView.findViewById(R.id.report_as);
        optionsMenu = itemView.findViewById(R.id.tv_optionsMenu);
        adspace_linear = itemView.findViewById(R.id.adspace_linear);

    }
}

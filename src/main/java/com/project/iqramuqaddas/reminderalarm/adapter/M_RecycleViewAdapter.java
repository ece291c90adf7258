/*
 * Shows the user's alarms in a RecyclerView and turns row actions into changes to alarms,
 * preferences and scheduled broadcasts. onBindViewHolder fills each AlarmListHolder with the
 * title, the date and time in the user's chosen formats, an optional native ad and a report-as
 * icon. It then wires the on/off switch, the row click and an edit/delete popup. A deletion
 * removes the row at once but keeps the alarm in alarmToDelete so Undo can restore it; the
 * database delete and receiver cancellation wait until the snackbar times out or another deletion
 * follows. The RecyclerView captured in onAttachedToRecyclerView anchors the snackbar and posts
 * follow-up work, so deleting needs the adapter to be attached.
 */
package com.project.iqramuqaddas.reminderalarm.adapter;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.project.iqramuqaddas.reminderalarm.Fragments.MainFragment;
import com.project.iqramuqaddas.reminderalarm.R;
import com.project.iqramuqaddas.reminderalarm.activities.ReminderActivity;
import com.project.iqramuqaddas.reminderalarm.ads.CommonMethodsAds;
import com.project.iqramuqaddas.reminderalarm.app_utilities.MyPreferences;
import com.project.iqramuqaddas.reminderalarm.classes.ResetAlarm;
import com.project.iqramuqaddas.reminderalarm.database.SQliteOpenHelper;
import com.project.iqramuqaddas.reminderalarm.models.Alarm;
import com.project.iqramuqaddas.reminderalarm.receiver.MyBroadcastReceiver;
import com.project.iqramuqaddas.reminderalarm.receiver.SnoozeReceiver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class M_RecycleViewAdapter extends RecyclerView.Adapter<AlarmListHolder> {
    private final Context context;
    /**
     * This is the same list object the constructor received, so removals and undo inserts here
     * also change the caller's list.
     */
    List<Alarm> alarmList;
    /**
     * Holds alarms already removed from the list whose database delete is still pending; after
     * each menu deletion it holds exactly one entry.
     */
    ArrayList<Alarm> alarmToDelete = new ArrayList<>();
    Alarm alarm;
    MyPreferences myPref;
    ResetAlarm resetAlarm;
    /**
     * Set only in onAttachedToRecyclerView and null before then; the delete flow uses it as the
     * snackbar parent, for scrolling after undo and for posting work.
     */
    RecyclerView recyclerView;

    public M_RecycleViewAdapter(Context context, ArrayList<Alarm> alarmArrayList) {
        super();
        this.context = context;
        alarmList = alarmArrayList;
    }




        @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public AlarmListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView adds the row itself while the parent's layout
        // params still apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_layout, parent, false);
        return new AlarmListHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull AlarmListHolder holder, int position) {
        myPref = new MyPreferences(context);
        Alarm alarm = alarmList.get(position);





        // Rows are recycled, so any ad left from an earlier position is cleared first. A layout
        // without adspace_linear skips ads entirely.
        if (holder.adspace_linear!=null) {
            if (holder.adspace_linear.getChildCount() > 0) {
                holder.adspace_linear.removeAllViews();
            }

            if (context != null) {
                 boolean  isShowMainBottomAd = CommonMethodsAds.isShowNextAd(position);
                if (isShowMainBottomAd) {
                    View adView = CommonMethodsAds.getNextNativeBanner_MainRecycleview(context, position);
                    // A view can have only one parent, so an ad view still attached elsewhere is
                    // removed from its old container before it is added here.
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeAllViews();
                    }
                    holder.adspace_linear.addView(adView);
                }
            }
        }



        // trim() makes a title of only spaces count as empty, which hides the title view.
        if (alarm.getTitle().trim().isEmpty()) {
            holder.title.setVisibility(View.GONE);
        } else {
            holder.title.setText(alarm.getTitle());
            holder.title.setVisibility(View.VISIBLE);
        }
        // Only a repeat value of exactly "Weekdays" hides the date and its dash.
        if (alarm.getRepeat().equals("Weekdays")) {
            holder.date.setVisibility(View.GONE);
            holder.first_dash.setVisibility(View.GONE);
        } else {
            holder.date.setVisibility(View.VISIBLE);
            holder.first_dash.setVisibility(View.VISIBLE);
            String dt = alarm.getDate();

            String sdf_format;
            SimpleDateFormat sdf = null;


            // The switch keeps the preference in sdf_format for the parse below and picks the
            // display pattern. Any value other than the three listed leaves sdf null.
            switch (sdf_format = myPref.getDateFormat()) {
                case "DD/MM/YYYY":
                    sdf = new SimpleDateFormat("dd.MMM.yyyy", Locale.getDefault());
                    break;
                case "MM/DD/YYYY":
                    sdf = new SimpleDateFormat("MMM.dd.yyyy", Locale.getDefault());
                    break;
                case "YYYY/MM/DD":
                    sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
                    break;
            }


            // If parsing fails, the stack trace is printed and the stored string is shown
            // unchanged.
            try {
                // MM already means month in SimpleDateFormat, so only DD and YYYY need lowering;
                // "MM/DD/YYYY" becomes the parse pattern MM/dd/yyyy.
                if (dt.contains("/")) {
                    // A "/" date is in the chosen format's order, e.g. dd/MM/yyyy for DD/MM/YYYY.
                    dt = sdf.format(new SimpleDateFormat(sdf_format.replace("DD", "dd").replace("YYYY", "yyyy")).parse(dt));
                } else {
                    // Dates without "/" are stored as yyyy-MM-dd
                    SimpleDateFormat sdff = new SimpleDateFormat("yyyy-MM-dd");
                    dt = sdf.format(sdff.parse(dt));
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }

            holder.date.setText(dt);
        }

        // The same 12-hour pattern parses the stored time here and, in 12-hour mode, formats it
        // back below.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.getDefault());

        // Normalize the stored time to 24h, then switch to 12h with AM/PM if the user chose that format.
        SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
        String dt = alarm.getTime();
        try {
            // For example, a stored "07:30 PM" becomes "19:30". If parsing fails, dt keeps the
            // stored text.
            dt = sdf1.format(sdf.parse(dt));
        } catch (ParseException e) {
            e.printStackTrace();
        }


        String ampm = null;
        // Only the string "false" selects 12-hour display; every other value takes the 24-hour
        // branch.
        if (myPref.getTimeFormat().equals("false")) {
            try {
                dt = sdf.format(sdf1.parse(dt));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The indexes rely on the hh:mm a shape: "19:30" becomes "07:30 PM", index 6 onward
            // gives "PM", and the first five characters give "07:30".
            ampm = dt.substring(6);
            dt = dt.substring(0,5);
        } else {
            // Both patterns are HH:mm, so "19:30" passes through as "19:30".
            SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
            SimpleDateFormat sdf3 = new SimpleDateFormat("HH:mm", Locale.getDefault());

            try {
                dt = sdf3.format(sdf2.parse(dt));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        holder.time.setText(dt);
        // In 24-hour mode ampm is null, and the AM/PM view shows no text.
        holder.time_am_pm.setText(ampm);




        holder.repeat.setText(alarm.getRepeatShownToUser());
        // setChecked runs before the new listener is attached, so it can reach the listener left
        // from this holder's previous binding. The isPressed check below stops that listener from
        // acting.
        holder.alarm_on_off.setChecked(alarm.getSwitchState());

        // Icon shows whether the reminder is reported as an alarm or a notification
        String rep = alarm.getReportAs();
        if (rep.equals("Alarm")) {
            holder.img_report_as.setImageResource(R.drawable.nav_alarm);
        } else {
            holder.img_report_as.setImageResource(R.drawable.notification);
        }

        // Disabled alarms are shown dimmed
        holder.relative_container.setAlpha(alarm.getSwitchState() ? 1f : 0.3f);


        holder.alarm_on_off.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Only a change from the user's touch passes this check, so calls to setChecked
                // during binding neither save state nor reschedule.
                if (compoundButton.isPressed()) {
                    // position is the index captured at bind time. The delete flow's
                    // notifyItemRangeChanged rebinds later rows so that their captured indexes
                    // follow the shift.
                    Alarm checkedAlarm = alarmList.get(position);
                    checkedAlarm.setSwitchState(isChecked);
                    // Rebinding the row applies the new alpha, which dims it when off and restores
                    // it when on.
                    notifyItemChanged(position);

                    Context appCtx = context.getApplicationContext();
                    SharedPreferences preferences = appCtx.getSharedPreferences("Alarm_on_off", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    // The key joins the id and a suffix; for example, id 7 gives "7alarm_state".
                    editor.putBoolean(checkedAlarm.getId() + "alarm_state", isChecked);
                    editor.apply();

                    // Turning the switch on reschedules through ResetAlarm. Turning it off cancels
                    // both broadcasts for this id and has MainFragment recompute the next alarm
                    // time.
                    if (isChecked) {
                        resetAlarm = new ResetAlarm();

                        resetAlarm.RestartAlarm(context, "no", checkedAlarm.getId());

                    } else {
                        CancelBothReceivers(checkedAlarm.getId());
                        MainFragment.getNextAlarmTime(context);
                    }
                }
            }
        });

        holder.relative_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(context, ReminderActivity.class);
                // The Edit menu item reaches this same listener through performClick, so both
                // paths open ReminderActivity in update mode for this id.
                in.putExtra("ID", alarm.getId());
                in.putExtra("OpenActivity", "update");
                context.startActivity(in);
            }
        });
        holder.optionsMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(context, view);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        int itemId = item.getItemId();
                        if (itemId == R.id.menu_edit) {
                                holder.relative_container.performClick();
                                return true;
                        }
                        if (itemId == R.id.menu_delete) {

                                Snackbar snackbar = Snackbar.make(recyclerView, "Alarm Deleted", Snackbar.LENGTH_LONG)
                                        .setAction("UNDO", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Undo takes the newest pending alarm out of
                                                // alarmToDelete, puts it back at the index it was
                                                // removed from, rebinds the following rows and
                                                // scrolls to it.
                                                alarmList.add(position, alarmToDelete.get(alarmToDelete.size() - 1));
                                                alarmToDelete.remove(alarmToDelete.size() - 1);
                                                notifyItemInserted(position);
                                                notifyItemRangeChanged(position, alarmList.size());
                                                recyclerView.scrollToPosition(position);
                                            }
                                        }).addCallback(new Snackbar.Callback() {
                                            @Override
                                            public void onDismissed(Snackbar transientBottomBar, int event) {

                                                // Only a timeout commits the delete here. When the
                                                // next deletion's snackbar replaces this one, the
                                                // dismiss event differs, and the delete branch below
                                                // commits the pending alarm instead.
                                                if (event == Snackbar.Callback.DISMISS_EVENT_TIMEOUT) {
                                                    if (alarmToDelete != null && !alarmToDelete.isEmpty()) {
                                                        // Index 0 is the oldest pending alarm.
                                                        SQliteOpenHelper.getInstance(context).DeleteReminder(alarmToDelete.get(0).getId());
                                                        CancelBothReceivers(alarmToDelete.get(0).getId());
                                                        alarmToDelete.remove(0);
                                                        // Posting to the RecyclerView runs getNextAlarmTime
                                                        // on the UI thread after this callback returns.
                                                        recyclerView.post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                MainFragment.getNextAlarmTime(context);
                                                            }
                                                        });
                                                    }
                                                }
                                                super.onDismissed(transientBottomBar, event);
                                            }
                                        });
                                snackbar.show();

                                // An empty list means nothing is pending, so this alarm is queued
                                // and its row removed. notifyItemRangeChanged rebinds the rows
                                // after it so their listeners capture the shifted indexes.
                                if (alarmToDelete.isEmpty()) {
                                    alarmToDelete.add(alarm);
                                    alarmList.remove(position);
                                    notifyItemRemoved(position);
                                    notifyItemRangeChanged(position, alarmList.size());
                                } else {
                                    // A previous deletion is still pending: commit it now before queuing this one
                                    SQliteOpenHelper.getInstance(context).DeleteReminder(alarmToDelete.get(0).getId());
                                    CancelBothReceivers(alarmToDelete.get(0).getId());
                                    alarmToDelete.remove(0);
                                    recyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        MainFragment.getNextAlarmTime(context);
                                    }
                                });

                                    alarmToDelete.add(alarm);
                                    alarmList.remove(position);
                                    notifyItemRemoved(position);
                                    notifyItemRangeChanged(position, alarmList.size());
                                }
                                return true;
                        }
                        // Returning true marks Edit and Delete as handled; any other item id
                        // returns false.
                        return false;
                    }
                });
                // The popup is anchored to the options view and aligned to its end edge.
                popupMenu.inflate(R.menu.edit_delete_menu);
                popupMenu.setGravity(Gravity.END);
                popupMenu.show();
            }
        });
    }

    /**
     * Builds broadcast PendingIntents for MyBroadcastReceiver and SnoozeReceiver, using the alarm
     * id as the request code. A PendingIntent matches an existing one only when the request code,
     * action, category and component all agree.
     */
    private void CancelBothReceivers(int id) {

        int flag;

        // Android 12 (API 31) and later require every PendingIntent to declare its mutability, so
        // FLAG_IMMUTABLE is added there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            // Code for Android versions lower than Android 12 (API level 31).
            flag = PendingIntent.FLAG_CANCEL_CURRENT;
        }

        // FLAG_CANCEL_CURRENT cancels any existing matching PendingIntent
        Intent receiverIntent = new Intent(context, MyBroadcastReceiver.class);
        receiverIntent.setAction("ii.mme.mmyself");
        receiverIntent.addCategory(Intent.CATEGORY_DEFAULT);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), id, receiverIntent,flag);
        Intent resetIntent = new Intent(context, SnoozeReceiver.class);
        resetIntent.setAction("this.is.SnoozeReceiver");
        resetIntent.addCategory(Intent.CATEGORY_DEFAULT);
        PendingIntent pending = PendingIntent.getBroadcast(context.getApplicationContext(), id, resetIntent, flag);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return alarmList == null ? 0 : alarmList.size();
    }


}

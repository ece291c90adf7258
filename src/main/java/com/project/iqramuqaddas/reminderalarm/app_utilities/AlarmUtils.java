/*
 * Turns alarm rows read from a database cursor into Alarm objects with a readable repeat label,
 * and works out how long remains until the soonest enabled alarm as a short days, hours and
 * minutes string. Both public methods walk the cursor from its first row and look up each alarm's
 * on/off flag in the "Alarm_on_off" preferences under the key id + "alarm_state", treating a
 * missing entry as on. The label text comes from string resources, so its wording follows the
 * app's current locale. A private helper maps day numbers 0 to 6 to day names, and another posts a
 * missed-reminder notification that opens MainActivity.
 */
package com.project.iqramuqaddas.reminderalarm.app_utilities;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.media.AudioAttributes;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.project.iqramuqaddas.reminderalarm.R;
import com.project.iqramuqaddas.reminderalarm.activities.MainActivity;
import com.project.iqramuqaddas.reminderalarm.models.Alarm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * The class is final so it cannot be subclassed, and every member is static, so callers use it
 * without an instance.
 */
public final class AlarmUtils {

    // Converts cursor data to a prettified list object
    public static ArrayList<Alarm> buildAlarmList(Context context, Cursor cursor) {
        // A null cursor gives an empty list rather than an exception, so callers can use the
        // result directly.
        if (cursor == null) {
            return new ArrayList<>();
        }
        // Writes every row to the verbose log before parsing; the loop below still starts from
        // moveToFirst, so the dump does not change which rows are read.
        Log.v("Cursor Object", DatabaseUtils.dumpCursorToString(cursor));
        // Initialize alarm list
        ArrayList<Alarm> alarms = new ArrayList<>(cursor.getCount());
        SharedPreferences sharedPreferences;
        // moveToFirst returns false for an empty cursor, which leaves the list empty.
        if (cursor.moveToFirst()) {

            do {
                // getColumnIndex returns -1 for an absent column, so each of these names must
                // exist in the query's projection for the reads to succeed.
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String repeat_str = cursor.getString(cursor.getColumnIndex("repeat"));
                String date = cursor.getString(cursor.getColumnIndex("date"));
                String time = cursor.getString(cursor.getColumnIndex("time"));
                String weekdays = cursor.getString(cursor.getColumnIndex("weekdays"));
                String alarm_type = cursor.getString(cursor.getColumnIndex("alarm_type"));
                String report_as = cursor.getString(cursor.getColumnIndex("report_as"));
                String custom_num = cursor.getString(cursor.getColumnIndex("custom_number"));
                String spinner_text = cursor.getString(cursor.getColumnIndex("spinner_text"));
                String ringtone_title = cursor.getString(cursor.getColumnIndex("ringtone_title"));
                String ringtone_uri = cursor.getString(cursor.getColumnIndex("ringtone_uri"));

                // Retrieve weekdays selection
                ArrayList<Integer> weekdays_arr = new Gson().fromJson(
                        weekdays,
                        new TypeToken<ArrayList<Integer>>() {
                        }.getType()
                );

                // Format repeat string for current alarm
                String repeat = "";
                // weekdays holds a JSON integer array such as [3,1,5]; it is parsed for every row
                // but used only by the Weekdays case. Switching on a String needs repeat_str to be
                // non-null, and a value matching no case leaves the label empty.
                switch (repeat_str) {

                    // For repeat type once
                    case "Once":
                        repeat = context.getString(R.string.once);
                        break;

                    // For repeat type weekdays
                    case "Weekdays":
                        // If all weekdays are selected
                        if (weekdays_arr.size() == 7) {
                            // Seven entries are shown as the single everyday label instead of
                            // listing each day.
                            repeat += context.getString(R.string.everyday);
                        } else {
                            //Sort weekdays
                            Collections.sort(weekdays_arr);

                            // Append weekday names separated by spaces
                            for (int j = 0; j < weekdays_arr.size(); j++) {
                                // Example: [3,1,5] sorts to [1,3,5] and yields the mon, wed and
                                // fri strings joined by single spaces.
                                String day = FindSelectiveWeekdays(context, weekdays_arr.get(j));
                                int last_element_no = j + 1;
                                // j + 1 equals the size only at the last index, so no trailing
                                // space follows the final name.
                                if (last_element_no == weekdays_arr.size()) {
                                    repeat += day;
                                } else {
                                    repeat += day + " ";
                                }
                            }
                        }
                        break;

                    // For repeat type custom
                    case "Custom":
                        // Append time unit name
                        switch (spinner_text) {
                            // Only these six unit codes are recognised; any other non-null
                            // spinner_text leaves repeat empty, so the label gets no unit word,
                            // and a null spinner_text throws in the switch.
                            case "HOURLY":
                                repeat = context.getString(R.string.hour);
                                break;
                            case "DAILY":
                                repeat = context.getString(R.string.day);
                                break;
                            case "WEEKLY":
                                repeat = context.getString(R.string.week);
                                break;
                            case "MONTHLY":
                                repeat = context.getString(R.string.month);
                                break;
                            case "YEARLY":
                                repeat = context.getString(R.string.year);
                                break;
                            case "MINUTELY":
                                repeat = context.getString(R.string.min);
                                break;
                        }
                        // Get custom repeat time number
                        int custom_num_int = Integer.parseInt(custom_num);
                        // Parsing and then formatting normalises the stored number, e.g.
                        // custom_number "03" becomes 3 and then "3"; a non-numeric value throws
                        // NumberFormatException out of this method.
                        String custom_num_str = String.format("%d", custom_num_int);
                        // Builds every + number + unit, e.g. 3 with HOURLY gives the every, "3"
                        // and hour strings joined by spaces.
                        repeat = context.getString(R.string.every) + " " + custom_num_str + " " + repeat;
                        break;
                }

                // Retrieve alarm on/off state from shared preferences (enabled by default)
                boolean alarm_state;
                // Reads through the application context so the lookup does not depend on the
                // lifetime of the component passed in.
                sharedPreferences = context.getApplicationContext().getSharedPreferences("Alarm_on_off", Context.MODE_PRIVATE);
                // Example: id 7 reads the key "7alarm_state".
                alarm_state = sharedPreferences.getBoolean(id + "alarm_state", true);

                // Initialize alarm object with data
                Alarm alarm = new Alarm(id, title, repeat_str, date, time, weekdays, alarm_type, report_as, custom_num, spinner_text, ringtone_title, ringtone_uri, repeat, alarm_state);
                // Add alarm object to list
                alarms.add(alarm);

            } while (cursor.moveToNext());
        }
        return alarms;
    }

    // Returns a particular string of the given day number
    private static String FindSelectiveWeekdays(Context context, int n) {
        // Day numbers run from 0 for Sunday to 6 for Saturday; any other number matches no branch
        // and null is returned.
        String day = null;
        if (n == 1) {
            day = context.getString(R.string.mon);
        }
        if (n == 2) {
            day = context.getString(R.string.tue);
        }
        if (n == 3) {
            day = context.getString(R.string.wed);
        }
        if (n == 4) {
            day = context.getString(R.string.thu);
        }
        if (n == 5) {
            day = context.getString(R.string.fri);
        }
        if (n == 6) {
            day = context.getString(R.string.sat);
        }
        if (n == 0) {
            day = context.getString(R.string.sun);
        }
        return day;
    }

    // Get next nearest (upcoming) alarm time
    public static String nextAlarmTime(Context context, Cursor cursor) {

        SharedPreferences sharedPreferences;
        ArrayList<Date> alarm_dates_arr = new ArrayList<>();
        // Return if cursor is null
        String nearest_timediff_str = "";
        // The result is empty both for a null cursor and when no enabled alarm lies in the future.
        if (cursor == null) {
            return nearest_timediff_str;
        }

        // One snapshot of now serves both the future filter and the difference, so an alarm kept
        // as upcoming never yields a negative gap.
        Date currentDate = new Date();

        if (cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(cursor.getColumnIndex("id"));

                boolean alarm_state;
                sharedPreferences = context.getApplicationContext().getSharedPreferences("Alarm_on_off", Context.MODE_PRIVATE);
                alarm_state = sharedPreferences.getBoolean(id + "alarm_state", true);

                // Disabled alarms are skipped entirely, so they never count as the next alarm.
                if (alarm_state) {
                    // Read date and time values as string
                    String date = cursor.getString(cursor.getColumnIndex("date"));
                    String time = cursor.getString(cursor.getColumnIndex("time"));
                    // A time that the 12-hour setting rewrote as "hh:mm a" is read back as HH:mm
                    // first; one already in HH:mm fails this parse and stays as it is.
                    try {
                        time = new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(new SimpleDateFormat("hh:mm a", Locale.getDefault()).parse(time));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Parse date and time
                    Date alarmDate = null;

                    // date is expected as yyyy-MM-dd and time, after the step above, as HH:mm;
                    // they are joined with no separator to match this pattern, which is read in
                    // the device's default time zone.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-ddHH:mm");
                    try {
                        alarmDate = format.parse(date + time);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Keep only upcoming alarm dates
                    if (alarmDate.after(currentDate)) {
                        alarm_dates_arr.add(alarmDate);
                    }
                }


            } while (cursor.moveToNext());
        }
        if (!alarm_dates_arr.isEmpty()) {

            // Find out nearest alarm date
            Date nearest_date = alarm_dates_arr.get(0);
            for (int j = 1; j < alarm_dates_arr.size(); j++) {
                // Replaces the candidate whenever the next date is equal or earlier, so the loop
                // ends holding the earliest date.
                if (!nearest_date.before(alarm_dates_arr.get(j))) {
                    nearest_date = alarm_dates_arr.get(j);
                }
            }
            // Example: a gap of 90,061,000 ms is 1 day, 1 hour, 1 minute and 1 second; integer
            // division gives diff_d 1, 25 % 24 = 1 hour and 1501 % 60 = 1 minute, and the leftover
            // second is dropped.
            long diffMs = nearest_date.getTime() - currentDate.getTime();
            int diff_d = (int) (diffMs / (24 * 60 * 60 * 1000));
            int diff_h = (int) ((diffMs / (60 * 60 * 1000)) % 24);
            int diff_m = (int) ((diffMs / (60 * 1000)) % 60);

            // Zero parts are left out and each part starts with a space, so the string begins with
            // a space; e.g. exactly 2 hours gives " 2" plus the hours suffix and no minutes part.
            if (diff_d > 0) {
                nearest_timediff_str += " " + diff_d + context.getString(R.string.timediff_days);
            }
            if (diff_h > 0) {
                nearest_timediff_str += " " + diff_h + context.getString(R.string.timediff_hours);
            }

            if (diff_m > 0) {
                nearest_timediff_str += " " + diff_m + context.getString(R.string.timediff_mins);
            } else if (diff_d == 0 && diff_h == 0) {
                // Less than a minute left still reads as one minute.
                nearest_timediff_str += " 1" + context.getString(R.string.timediff_mins);
            }
        }

        return nearest_timediff_str;
    }

    // Show a notification about a missed reminder
    private static void ShowMissedNotification(int notificationId, String alarmTitle, Context context) {
        // Channel id and name are both the app name, so every call targets the same channel.
        String CHANNEL_ID = context.getString(R.string.app_name);// The id of the channel.
        String CHANNEL_NAME = context.getString(R.string.app_name);

        // initialize notificationManager
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


        // Tapping the notification opens MainActivity; request code 0 with FLAG_UPDATE_CURRENT
        // reuses one PendingIntent for this intent and refreshes its extras.
        Intent mainActivityIntent = new Intent(context, MainActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(
                context,
                0,
                mainActivityIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );


        // Check if api greater than oreo or not

            // if api greater than  oreo
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                // for notification channel
                Notification notification = new Notification.Builder(context, CHANNEL_ID)
                        .setSmallIcon(R.mipmap.app_icon_web)
                        .setContentTitle("You have missed a reminder")
                        .setContentText("Make sure to give permissions to keep your alarms reliable and working")
                        .setAutoCancel(true)
                        .setContentIntent(contentIntent)
                        .build();

                // create channel and show notification
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build();
                // From Oreo on, a notification posted to a channel that does not exist is not
                // shown, so the channel is created before notify; creating an existing id again
                // does not add a second channel.
                notificationManager.createNotificationChannel(channel);
                // Reusing notificationId replaces the earlier notification instead of adding
                // another.
                notificationManager.notify(notificationId, notification);
            }
            else {
                // for api less than oreo
                Notification notification = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.mipmap.app_icon_web)
                        .setContentTitle("You have missed a reminder")
                        .setContentText("Make sure to give permissions to keep your alarms reliable and working")
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setContentIntent(contentIntent)

                        .build();
                // Below Oreo there are no channels; the PRIORITY_MAX set on the builder carries
                // the urgency instead.
                notificationManager.notify(notificationId, notification);
            }
    }


}

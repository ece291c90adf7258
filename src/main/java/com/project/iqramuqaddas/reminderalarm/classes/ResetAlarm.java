/*
 * Recomputes and re-arms stored alarms. RestartAlarm posts a task that either cancels every
 * alarm's pending intents and then handles each switched-on row, or handles one row fetched by id.
 * For each alarm, CompareTime rewrites the stored time as 24-hour HH:mm and puts the date in a
 * fixed order. A moment still ahead is scheduled as it is. A passed one goes through
 * UpdateDateTime, and for most repeat kinds UpdateDate, which step it forward by its repeat rule,
 * save the new date and time, and schedule that. resetAlarm hands the result to AlarmManager as an
 * exact wake-up broadcast.
 */
package com.project.iqramuqaddas.reminderalarm.classes;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.project.iqramuqaddas.reminderalarm.Fragments.MainFragment;
import com.project.iqramuqaddas.reminderalarm.app_utilities.MyPreferences;
import com.project.iqramuqaddas.reminderalarm.database.SQliteOpenHelper;
import com.project.iqramuqaddas.reminderalarm.models.Alarm;
import com.project.iqramuqaddas.reminderalarm.receiver.MyBroadcastReceiver;
import com.project.iqramuqaddas.reminderalarm.receiver.SnoozeReceiver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * One instance holds one alarm's working values at a time, and the methods read what the previous
 * step left in the fields. The bulk path reuses the same fields for each row in turn.
 */
public class ResetAlarm {
    /**
     * Hour and minute strings, filled by SplitDateTime from preferenceTime; resetAlarm and the
     * Weekdays case parse them as integers.
     */
    private String [] splitTime = new String[2];
    /**
     * Date parts in whatever order preference_date has at that moment: the stored order at first,
     * then year, month, day once the date has been rewritten as yyyy-MM-dd.
     */
    private String [] splitDate = new String[3];
    /**
     * Date text whose format changes along the way: the stored form, then dd-MM-yyyy for parsing
     * in CompareTime, then yyyy-MM-dd before scheduling and writing back.
     */
    private String preference_date;
    /**
     * Repeat kind read from the row; UpdateDateTime switches on it, e.g. Hourly, Daily, Once,
     * Weekly, Monthly, Yearly, Weekdays or Custom.
     */
    private String preference_repeat;
    /**
     * Alarm time, first as stored (tried as hh:mm a), then rewritten as 24-hour HH:mm.
     */
    private String preferenceTime;
    /**
     * Raw custom interval text; only its digits reach noOfDays.
     */
    private String preference_customNumber;
    /**
     * Unit of a Custom repeat, matched in UpdateDateTime against HOURLY, DAILY, WEEKLY, MONTHLY,
     * YEARLY and MINUTELY.
     */
    private String preference_spinnerText;

    /**
     * Key that UpdateDateTime sets for UpdateDate's switch; custom kinds carry a c_ prefix.
     */
    private String state;
    /**
     * Id of the alarm being processed; it is also the PendingIntent request code and the row that
     * UpdateDateTime rewrites.
     */
    private long id;
    /**
     * The alarm's saved moment, which UpdateDate moves forward to the new occurrence.
     */
    private Calendar calendar;
    SQLiteDatabase db;
    /**
     * Created inside RestartAlarm's posted task; CancelAllAlarms and UpdateDateTime rely on it
     * being set before they run.
     */
    private SQliteOpenHelper sQliteOpenHelper;
    /**
     * Step count of a Custom repeat in the spinner's unit; the weekly, monthly and yearly custom
     * rules scale it to days in place. It is a divisor, so it must be non-zero when a custom rule
     * runs.
     */
    private int noOfDays;
    /**
     * The cancel argument, kept so that resetAlarm can tell the single-alarm path ("no") from the
     * bulk one.
     */
    String cancelAllAlarms;
    /**
     * Days in the saved month or year, set by GetMonth or GetYear as the step for monthly and
     * yearly rules.
     */
    private int repeatNumber;
    /**
     * Selected weekdays from the row's JSON list; a value d matches Calendar.DAY_OF_WEEK d + 1, so
     * 0 is Sunday and 6 is Saturday.
     */
    private ArrayList <Integer> weekdays;
    /**
     * Whether today's weekday is among weekdays, for the Weekdays repeat.
     */
    private boolean matched;
    /**
     * Next occurrence computed for the Weekdays repeat.
     */
    private Calendar weekdayCalendar;
    private static final String TAG = MyBroadcastReceiver.class.getSimpleName();

    /**
     * With cancel "yes", every alarm is cancelled and every row whose switch is on is rescheduled;
     * with "no", only the row with alarmId is rescheduled. Any other value does nothing.
     */
    public void RestartAlarm( final Context context, final String cancel,long alarmId){

        // The no-argument Handler binds to the calling thread's Looper, so the work runs later on
        // that thread, after RestartAlarm has returned. A calling thread without a Looper makes
        // this constructor throw.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Opened inside the task, so every field that the later steps use is set within
                // the same run.
                sQliteOpenHelper =  new SQliteOpenHelper(context);
                db = sQliteOpenHelper.getReadableDatabase();
                cancelAllAlarms = cancel;

                // Bulk path: every pending alarm is cleared first, so rows switched off stay
                // cancelled while the enabled ones are armed again below.
                if(cancel.equals("yes")) {
                    CancelAllAlarms(context);

                    Cursor cursor = sQliteOpenHelper.Select(db, null);

                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            // Column 0 holds the alarm id; it goes into the field because
                            // CancelAllAlarms, UpdateDateTime and resetAlarm all read id from
                            // there.
                            id = cursor.getInt(0);

                            // Get the saved alarm on/off state
                            SharedPreferences preferences = context.getSharedPreferences("Alarm_on_off", Context.MODE_PRIVATE);
                            // A missing key counts as on, so a row with no saved state is
                            // rescheduled.
                            boolean alarmON = preferences.getBoolean(id + "alarm_state", true);
                            if (alarmON) {
                                // Read date, repeat, time, weekdays, custom number and spinner text from the row
                                preference_date = cursor.getString(3);
                                preference_repeat = cursor.getString(2);
                                preferenceTime = cursor.getString(4);
                                // Column 7 holds the weekdays JSON list, parsed just below.
                                String days = cursor.getString(7);

                                preference_customNumber = cursor.getString(11);
                                preference_spinnerText = cursor.getString(12);

                                // noOfDays is assigned only when a custom number is present;
                                // otherwise it keeps the value it already had.
                                if (preference_customNumber != null && !preference_customNumber.equals("")) {

                                    // Stripping non-digits turns e.g. " 3 days" into "3". Text
                                    // with no digits leaves an empty string, which
                                    // Integer.parseInt rejects with a NumberFormatException.
                                    preference_customNumber = preference_customNumber.trim();
                                    // keep only the digits
                                    noOfDays = Integer.parseInt(preference_customNumber.replaceAll("\\D+", ""));
                                }

                                Gson gson = new Gson();
                                // Gson reads the JSON array as integers, e.g. "[1,5]" gives Monday
                                // and Friday under the d + 1 mapping used later.
                                weekdays = gson.fromJson(days, new TypeToken<List<Integer>>() {
                                }.getType());

                                // Runs synchronously, so each row is computed and scheduled before
                                // the cursor moves on and the shared fields are overwritten.
                                CompareTime(context);
                            }
                        } while (cursor.moveToNext());
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                } else if(cancel.equals("no")){
                    // Nothing is cancelled first: setting an alarm with an equal PendingIntent
                    // replaces the earlier one in AlarmManager.
                    id = alarmId;

                    // Reads through the helper's shared instance, not the one opened above.
                    Alarm alarmModel = SQliteOpenHelper.getInstance(context).GetSingleRow(id);

                    // An unknown id logs and stops before the date and time fields change, so
                    // nothing is scheduled.
                    if(alarmModel == null){
                        Log.e(TAG, "Alarm is null", new NullPointerException());
                        return;
                    }

                    preference_date = alarmModel.getDate();
                    preference_repeat = alarmModel.getRepeat();
                    preferenceTime = alarmModel.getTime();
                    String days = alarmModel.getWeekdays();

                    preference_customNumber = alarmModel.getCustomNumber();
                    preference_spinnerText = alarmModel.getSpinnerText();

                    if (preference_customNumber != null && !preference_customNumber.equals("")) {

                        preference_customNumber = preference_customNumber.trim();
                        // keep only the digits
                        noOfDays = Integer.parseInt(preference_customNumber.replaceAll("\\D+", ""));
                    }

                    Gson gson = new Gson();
                    weekdays = gson.fromJson(days , new TypeToken<List<Integer>>(){}.getType());

                    // Same chain as the bulk path; only here does resetAlarm also refresh the
                    // visible list item.
                    CompareTime(context);
                }
            }
        });

    }

    /**
     * Needs the preference fields loaded first. It decides between scheduling the saved moment as
     * it is and advancing it by its repeat rule.
     */
    private void CompareTime(Context context){

        // Format the time to "HH:mm"
        SimpleDateFormat hmm = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        SimpleDateFormat HHmm = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        try {
            // A stored time such as "07:30 PM" becomes "19:30". A time already in 24-hour form
            // fails the hh:mm a parse and is kept unchanged, because the exception is only logged.
            Date d = hmm.parse(preferenceTime);
            preferenceTime = HHmm.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Split the time and the date into their parts
        SplitDateTime();

        // Uses the splitDate that the split above filled, and rewrites preference_date as
        // dd-MM-yyyy.
        ConvertToDateMonthYearFormat(context);

        Date dt;
        // The pattern has no separator between the year and the hour, matching the plain
        // concatenation of dd-MM-yyyy text and HH:mm text below.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyyHH:mm", Locale.ENGLISH);
        try {
            dt = formatter.parse(preference_date + preferenceTime);

        } catch (ParseException e) {
            dt = null;
            e.printStackTrace();
        }
        // Set the saved alarm date and time on the calendar
        calendar = Calendar.getInstance();
        calendar.setTime(dt);

        // A moment at or before now is due or past, so it is advanced; only a moment strictly in
        // the future is scheduled unchanged.
        if(Calendar.getInstance().getTimeInMillis() >= calendar.getTimeInMillis()){
            UpdateDateTime(context);
        } else {
            SplitDateTime();

            // Convert the date from dd-MM-yyyy to yyyy-MM-dd
            SimpleDateFormat myDate = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            SimpleDateFormat newDateFormate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            try {
                Date dateT = myDate.parse(preference_date);
                // resetAlarm reads splitDate[0] as the year, so the date has to be in yyyy-MM-dd
                // and split again before it runs.
                preference_date = newDateFormate.format(dateT);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            SplitDateTime();
            resetAlarm(context);
        }
    }

    /**
     * 1. Get preference Date from db.
     * 2. Check if it's slash '/' or '-' dash.
     * 3. Get the current user date format.
     * 4. Depending on their preference send the expected format.
     */
    private void ConvertToDateMonthYearFormat(Context context){

        // Slash dates follow the user's chosen format; under "MM/DD/YYYY", parts [m, d, y] become
        // d-m-y. A format matching none of the cases leaves the slashes in place, so the
        // dd-MM-yyyy parse in CompareTime fails.
        if(preference_date.contains("/")){
            String current_user_date_format = new MyPreferences(context).getDateFormat();

            //Change the date format to d-m-y, if what is saved is different
            switch (current_user_date_format) {
                case "DD/MM/YYYY":
                    preference_date = splitDate[0] + "-" + splitDate[1] + "-" + splitDate[2];
                    break;

                case "MM/DD/YYYY":
                    preference_date = splitDate[1] + "-" + splitDate[0] + "-" + splitDate[2];
                    break;

                case "YYYY/MM/DD":
                    preference_date = splitDate[2] + "-" + splitDate[1] + "-" + splitDate[0];
                    break;
            }
        } else {
            // Dash dates are read as year first and reversed: parts [y, m, d] become d-m-y.
            preference_date = splitDate[2] + "-" + splitDate[1] + "-" + splitDate[0];
        }
    }

    /**
     * Requires splitDate to hold year, month, day and splitTime to hold hour, minute.
     */
    private void resetAlarm (Context context){

        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        // Target class, action and category, with the request code, decide which PendingIntent
        // this is; CancelAllAlarms rebuilds equal ones. The ID extra takes no part in that match.
        Intent intent = new Intent(context, MyBroadcastReceiver.class);
        intent.setAction("ii.mme.mmyself");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("ID", id);

        int flags = 0;

        // From Android 12 (API 31), every PendingIntent must state whether it is mutable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Flag_immutable is used for intents that should not change whereas
            // flag_mutable is used for intents that will change.
            flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        } else {
            flags = PendingIntent.FLAG_UPDATE_CURRENT;
        }

        // Narrowing id to int gives each alarm its own request code; FLAG_UPDATE_CURRENT keeps an
        // existing PendingIntent and refreshes its ID extra.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), (int) id, intent, flags);

        // Create calendar obj and the time using the day, month, year, hour and minute
        Calendar calendars = Calendar.getInstance();
        // Calendar months count from 0, hence the - 1: month part 3 becomes index 2, March.
        calendars.set(Integer.parseInt(splitDate[0]), Integer.parseInt(splitDate[1]) - 1, Integer.parseInt(splitDate[2]), Integer.parseInt(splitTime[0]), Integer.parseInt(splitTime[1]));

        // Set the specified time on the calendar
        calendars.set(Calendar.HOUR_OF_DAY, Integer.parseInt(splitTime[0]));
        calendars.set(Calendar.MINUTE, Integer.parseInt(splitTime[1]));
        // getInstance starts from the current instant, so seconds and milliseconds are cleared to
        // make the alarm fire on the minute.
        calendars.set(Calendar.SECOND, 0);
        calendars.set(Calendar.MILLISECOND, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setExactAndAllowWhileIdle still fires while the device is in Doze; older releases
            // lack it and use setExact.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendars.getTimeInMillis(), pendingIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendars.getTimeInMillis(), pendingIntent);
        }

        // Only the single-alarm path refreshes the list row; the bulk path leaves the list
        // untouched.
        if(cancelAllAlarms.equals("no")) {
            if (MainFragment.isVisible) {
                MainFragment.getInstance().UpdateSingleItem(id, preference_date, preferenceTime);
            }
        }
    }

    /**
     * Picks the rule from the repeat kind, then saves and schedules. A repeat or spinner value
     * that matches no case leaves preference_date and preferenceTime as CompareTime left them.
     */
    private void UpdateDateTime (Context context){
        switch (preference_repeat) {
            case "Hourly":
                state = "hourly";
                UpdateDate();
                break;
            // Custom repeats use the spinner unit, with noOfDays as the step count.
            case "Custom":
                switch (preference_spinnerText) {
                    case "HOURLY":
                        state = "c_hourly";
                        UpdateDate();
                        break;
                    case "DAILY":
                        state = "c_daily";
                        UpdateDate();
                        break;
                    case "MONTHLY":
                        state = "c_monthly";
                        UpdateDate();
                        break;
                    case "YEARLY":
                        state = "c_yearly";
                        UpdateDate();
                        break;

                    case "MINUTELY":
                        state = "c_minutely";
                        UpdateDate();
                        break;
                    case "WEEKLY":
                        state = "c_weekly";
                        // Weeks are turned into days for the c_weekly rule, e.g. every 2 weeks
                        // steps 14 days; the field itself is changed.
                        noOfDays *= 7;
                        UpdateDate();
                        break;
                }

                break;
            case "Daily":
            // A past one-time alarm gets the same next-day treatment as a daily one.
            case "Once":
                state = "daily";
                UpdateDate();
                break;

            case "Weekly":
                state = "weekly";
                UpdateDate();
                break;
            case "Monthly":
                state = "monthly";
                UpdateDate();
                break;
            case "Yearly":
                state = "yearly";
                UpdateDate();
                break;
            case "Weekdays":
                // Needs splitTime from the HH:mm time that CompareTime produced.
                SplitDateTime();
                int hour = Integer.parseInt(splitTime[0]);
                int minute = Integer.parseInt(splitTime[1]);

                // Starts from now on today's date and takes the alarm's hour and minute; seconds
                // keep their current value.
                weekdayCalendar =  Calendar.getInstance();
                weekdayCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(splitTime[0]));
                weekdayCalendar.set(Calendar.MINUTE, Integer.parseInt(splitTime[1]));

                // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so a stored weekday d
                // matches day d + 1.
                int last = weekdayCalendar.get(Calendar.DAY_OF_WEEK);
                // Only the length matters: seven entries cap TimeHasPassed's search at one week.
                int[] days = {1,2,3,4,5,6,7};

                // Each alarm is checked on its own
                matched = false;

                // If today is selected and its time has passed, or today is not selected at all,
                // weekdayCalendar moves to the next selected day. Otherwise it stays today.
                for (int day : weekdays){
                    if (last != day+1) {
                        continue;
                    }

                    matched = true;

                    // If today is selected and its time is still ahead, weekdayCalendar stays on
                    // today.
                    if (Calendar.getInstance().getTimeInMillis() >= weekdayCalendar.getTimeInMillis()){
                        TimeHasPassed(last, days, last, hour, minute);
                    }

                    break;
                }

                if (!matched)
                {
                    TimeHasPassed(last, days, last, hour, minute);
                }

                Date dt = weekdayCalendar.getTime();
                SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                SimpleDateFormat newFormatTime = new SimpleDateFormat("HH:mm", Locale.ENGLISH);

                preference_date = newFormat.format(dt);
                preferenceTime = newFormatTime.format(dt);

                // Split the time and the date into their parts
                SplitDateTime();
                break;
        }
        // Update _Date _Time
        sQliteOpenHelper.UpdateDateTimeColumn((int)id, preference_date, preferenceTime);

        // Reschedule the alarm and refresh the list item if the fragment is visible.
       resetAlarm(context);
    }

    /**
     * currentDay and last are both today's DAY_OF_WEEK. days only caps the search at seven steps.
     * An empty weekdays list leaves weekdayCalendar unchanged.
     */
    private void TimeHasPassed(int currentDay, int[] days, int last, int hour, int minute){
        // Move weekdayCalendar to the next selected weekday after currentDay, wrapping from Saturday to Sunday.
        // If the next match is the same weekday as today, it is a week ahead when the alarm time has passed.
        boolean didOnce = false;
        int newDay = currentDay + 1;
        if(newDay == 8){
            newDay = 1;
        }

        // look at most one full week ahead
        for (int ignored : days){
            for (int day : weekdays){
                if (newDay == (day + 1)){
                    didOnce = true;
                    Calendar today_cal = Calendar.getInstance();
                    // Reached on the seventh step when today is the only selected weekday. today
                    // combines the current hour with weekdayCalendar's minute, which holds the
                    // alarm minute; at or past the alarm time, the calendar moves a week ahead.
                    if(newDay == last) {
                        int today = today_cal.get(Calendar.HOUR_OF_DAY) * 60 + weekdayCalendar.get(Calendar.MINUTE);
                        int alarmTime = hour * 60 + minute;

                        if (today >= alarmTime)
                            weekdayCalendar.add(Calendar.DAY_OF_MONTH, 7);
                    }
                    // If the newDay is not the same as the previous day
                    else{

                        // Adding 7 before % 7 keeps the distance non-negative when newDay comes
                        // earlier in the week, e.g. newDay 2 from Friday (6) gives 3.
                        int daysAwayFromLast = ((newDay +  7) - weekdayCalendar.get(Calendar.DAY_OF_WEEK)) % 7;
                        weekdayCalendar.add(Calendar.DAY_OF_MONTH, daysAwayFromLast);
                    }
                    break;
                }
            }

            // Stops at the first selected weekday found; otherwise tries the next day.
            if(didOnce)
                break;

            // increase if it is still false
            newDay++;

            if (newDay == 8)
                newDay = 1;
        }
    }

    /**
     * Splits preferenceTime on ":" and preference_date on "/" or "-" into the fixed arrays. More
     * parts than an array holds throw ArrayIndexOutOfBoundsException, and fewer parts leave
     * earlier entries in place.
     */
    private void SplitDateTime (){
        String [] splitTimeItems = preferenceTime.split(":");
        int current = 0;

        for (String time : splitTimeItems) {
            splitTime[current] = time;
            current++;
        }

        // Select the split operator
        String separator = "-";
        if(preference_date.contains("/")) {
            separator = "/";
        }

        String [] splitDateItems = preference_date.split(separator);
        current = 0;

        for (String date : splitDateItems) {
            splitDate[current] = date;
            current++;
        }
    }

    /**
     * Moves calendar forward by the rule in state, then rewrites preference_date as yyyy-MM-dd and
     * preferenceTime as HH:mm, and splits both again for resetAlarm.
     */
    private void UpdateDate(){

        long now , previous, diff, days;
        int daysP;

        switch (state) {
            case "daily":

                // Get today date;
                Calendar ca = Calendar.getInstance();
                // Example: saved days ago at 07:00, now 09:00. Today at 07:00 has passed, so the
                // result is tomorrow at 07:00.
                calendar.set(Calendar.YEAR, ca.get(Calendar.YEAR));
                calendar.set(Calendar.MONTH, ca.get(Calendar.MONTH));
                calendar.set(Calendar.DAY_OF_MONTH, ca.get(Calendar.DAY_OF_MONTH));

                if (Calendar.getInstance().getTimeInMillis() >= calendar.getTimeInMillis()) {
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                }
                break;
            case "weekly":

                Calendar cw = Calendar.getInstance();
                now = cw.getTimeInMillis();
                previous = calendar.getTimeInMillis();
                // Whole days since the saved moment, rounded down.
                diff = (now - previous) / (1000L * 60 * 60 * 24);

                // A multiple of 7 means today is the saved weekday: try today at the alarm time,
                // else a week later. Otherwise the days are rounded up to a multiple of 7, e.g. 10
                // becomes (10 + 6) / 7 * 7 = 14.
                if (diff % 7 == 0) {
                    calendar.set(Calendar.YEAR, cw.get(Calendar.YEAR));
                    calendar.set(Calendar.MONTH, cw.get(Calendar.MONTH));
                    calendar.set(Calendar.DAY_OF_MONTH, cw.get(Calendar.DAY_OF_MONTH));

                    if (cw.getTimeInMillis() >= calendar.getTimeInMillis()) {
                        calendar.add(Calendar.DAY_OF_MONTH, 7);
                    }
                } else {
                    diff = (diff + (7-1)) / 7 * 7;
                    calendar.add(Calendar.DAY_OF_MONTH, (int) diff);
                }
                break;
            case "hourly":

                // Get today date;
                Calendar calas = Calendar.getInstance();
                calendar.set(Calendar.YEAR, calas.get(Calendar.YEAR));
                calendar.set(Calendar.MONTH, calas.get(Calendar.MONTH));
                calendar.set(Calendar.DAY_OF_MONTH, calas.get(Calendar.DAY_OF_MONTH));

                // get current time in HH:mm

                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
                Date date = new Date();
                String[] currentTimeItems = formatter.format(date).split(":");
                String [] currentTime = new String[2];
                int current = 0;

                for (String time : currentTimeItems) {

                    currentTime[current] = time;
                    current++;
                }

                // Keeps the saved minute under the current hour: minute 15 at 10:40 gives 10:15,
                // which has passed, so the result is 11:15.
                preferenceTime = currentTime[0] + ":" + splitTime[1];
                calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(currentTime[0]));
                if (Calendar.getInstance().getTimeInMillis() >= calendar.getTimeInMillis()) {
                    calendar.add(Calendar.HOUR_OF_DAY, 1);

                }
                break;
            case "monthly":

                Calendar cs = Calendar.getInstance();

                // repeatNumber becomes the days in the saved month and serves as the step; a
                // 30-day month with 45 days elapsed gives (45 + 29) / 30 * 30 = 60.
                GetMonth(calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));

                now = cs.getTimeInMillis();
                previous = calendar.getTimeInMillis();
                diff = (now - previous) / (1000L * 60 * 60 * 24);

                if(diff % repeatNumber == 0){
                    calendar.set(Calendar.YEAR, cs.get(Calendar.YEAR));
                    calendar.set(Calendar.MONTH, cs.get(Calendar.MONTH));
                    calendar.set(Calendar.DAY_OF_MONTH, cs.get(Calendar.DAY_OF_MONTH));

                    if (cs.getTimeInMillis() >= calendar.getTimeInMillis()) {
                        calendar.add(Calendar.DAY_OF_MONTH, repeatNumber);

                    }
                } else {
                    diff = (diff + (repeatNumber - 1)) / repeatNumber * repeatNumber;
                    calendar.add(Calendar.DAY_OF_MONTH, (int) diff);
                }

                break;
            case "yearly":
                // Get today date;
                Calendar ones = Calendar.getInstance();

                // Steps are 365 or 366 days, depending on whether the saved year is a leap year.
                GetYear(calendar.get(Calendar.YEAR));

                previous = calendar.getTimeInMillis();
                now = ones.getTimeInMillis();
                days = (now - previous) / (1000L * 60 * 60 * 24);

                if(days % repeatNumber == 0){
                    calendar.set(Calendar.YEAR, ones.get(Calendar.YEAR));
                    calendar.set(Calendar.MONTH, ones.get(Calendar.MONTH));
                    calendar.set(Calendar.DAY_OF_MONTH, ones.get(Calendar.DAY_OF_MONTH));

                    if (ones.getTimeInMillis() >= calendar.getTimeInMillis()) {
                        calendar.add(Calendar.DAY_OF_MONTH, repeatNumber);

                    }
                } else {
                    days = (days + (repeatNumber - 1)) / repeatNumber * repeatNumber;
                    calendar.add(Calendar.DAY_OF_MONTH, (int) days);
                }

                break;
            case "c_hourly":
                Calendar ch = Calendar.getInstance();
                previous = calendar.getTimeInMillis();
                now = ch.getTimeInMillis();
                diff = now - previous;

                // Whole hours elapsed, rounded down. Every 3 hours with 7 h 20 min elapsed gives
                // 7, rounded up to (7 + 2) / 3 * 3 = 9, so the result is the saved moment plus 9
                // h.
                daysP = (int) TimeUnit.MILLISECONDS.toHours(diff);

                // noOfDays is the divisor here, so a value of 0 throws ArithmeticException.
                if(daysP % noOfDays == 0){
                    // The last step at or before now; now's own hour would be off the grid when
                    // the stored minute is later than now's.
                    calendar.add(Calendar.HOUR_OF_DAY, daysP);

                    if (Calendar.getInstance().getTimeInMillis() >= calendar.getTimeInMillis()) {
                        calendar.add(Calendar.HOUR_OF_DAY, noOfDays);
                    }
                } else {
                    daysP = (daysP + (noOfDays -1)) / noOfDays * noOfDays;
                    calendar.add(Calendar.HOUR_OF_DAY, daysP);
                }

                break;
            case "c_minutely":

                Calendar cm = Calendar.getInstance();

                previous = calendar.getTimeInMillis();
                now = cm.getTimeInMillis();

                diff = now - previous;

                int differs = (int) TimeUnit.MILLISECONDS.toMinutes(diff);

                if(differs % noOfDays == 0){
                    // A multiple means a step lands on the current minute: take now's date, hour
                    // and minute, keep the saved seconds, and move one step on if that is not
                    // later than now.
                    calendar.set(Calendar.DATE, cm.get(Calendar.DATE));
                    calendar.set(Calendar.MONTH, cm.get(Calendar.MONTH));
                    calendar.set(Calendar.YEAR, cm.get(Calendar.YEAR));
                    calendar.set(Calendar.HOUR_OF_DAY, cm.get(Calendar.HOUR_OF_DAY));
                    calendar.set(Calendar.MINUTE, cm.get(Calendar.MINUTE));

                    if (cm.getTimeInMillis() >= calendar.getTimeInMillis()) {
                        calendar.add(Calendar.MINUTE, noOfDays);
                    }
                } else {
                    // Every 5 minutes with 12 elapsed: (12 + 4) / 5 * 5 = 15 minutes after the
                    // saved moment.
                    differs = (differs + (noOfDays -1)) / noOfDays * noOfDays;
                    calendar.add(Calendar.MINUTE, differs);
                }
                break;
            case "c_daily":
                Calendar cd = Calendar.getInstance();
                previous = calendar.getTimeInMillis();
                now = cd.getTimeInMillis();
                diff = now - previous;

                // Every 3 days with 4 days 2 h elapsed: 4 is rounded up to (4 + 2) / 3 * 3 = 6
                // days.
                daysP = (int) (diff / (1000L * 60 * 60 * 24));

                if(daysP % noOfDays == 0){
                    // The last step at or before now; today would be off the grid when the stored
                    // time of day is later than now's.
                    calendar.add(Calendar.DAY_OF_MONTH, daysP);

                    if (cd.getTimeInMillis() >= calendar.getTimeInMillis()) {

                        calendar.add(Calendar.DAY_OF_MONTH, noOfDays);

                    }
                } else {
                    daysP = (daysP + (noOfDays -1)) / noOfDays * noOfDays;
                    calendar.add(Calendar.DAY_OF_MONTH, daysP);
                }
                break;
            case "c_weekly":
                Calendar cwk = Calendar.getInstance();
                previous = calendar.getTimeInMillis();
                now = cwk.getTimeInMillis();
                diff = now - previous;

                // noOfDays already holds weeks times 7 here, set in UpdateDateTime.
                daysP = (int) (diff / (1000L * 60 * 60 * 24));

                if(daysP % noOfDays == 0){
                    // The last step at or before now; today would be off the grid when the stored
                    // time of day is later than now's.
                    calendar.add(Calendar.DAY_OF_MONTH, daysP);

                    if (cwk.getTimeInMillis() >= calendar.getTimeInMillis()) {
                        calendar.add(Calendar.DAY_OF_MONTH, noOfDays);

                    }
                } else {
                    daysP = (daysP + (noOfDays -1)) / noOfDays * noOfDays;
                    calendar.add(Calendar.DAY_OF_MONTH, daysP);
                }
                break;
            case "c_monthly":
                Calendar gc = Calendar.getInstance();

                previous = calendar.getTimeInMillis();
                now = gc.getTimeInMillis();

                diff = now - previous; // time from the saved date until now

                daysP = (int) (diff / (1000L * 60 * 60 * 24)); // whole days

                GetMonth(calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR)); // number of days in the saved month

                noOfDays *= repeatNumber; // days in one repeat interval

                // Every 2 months from a 31-day month steps 62 days, not two calendar months.
                if(daysP % noOfDays == 0){
                    // The last step at or before now; today would be off the grid when the stored
                    // time of day is later than now's.
                    calendar.add(Calendar.DAY_OF_MONTH, daysP);

                    if (gc.getTimeInMillis() >= calendar.getTimeInMillis()) {
                        calendar.add(Calendar.DAY_OF_MONTH, noOfDays);

                    }
                } else {
                    daysP = (daysP + (noOfDays -1)) / noOfDays * noOfDays;
                    calendar.add(Calendar.DAY_OF_MONTH, daysP);
                }

                break;
            case "c_yearly":
                Calendar cy = Calendar.getInstance();
                previous = calendar.getTimeInMillis();
                now = cy.getTimeInMillis();
                diff = now - previous;

                daysP = (int) (diff / (1000L * 60 * 60 * 24));

                GetYear(calendar.get(Calendar.YEAR));

                // Likewise, every 2 years from a leap year steps 732 days.
                noOfDays *= repeatNumber;

                if(daysP % noOfDays == 0){
                    // The last step at or before now; today would be off the grid when the stored
                    // time of day is later than now's.
                    calendar.add(Calendar.DAY_OF_MONTH, daysP);

                    if (cy.getTimeInMillis() >= calendar.getTimeInMillis()) {
                        calendar.add(Calendar.DAY_OF_MONTH, noOfDays);

                    }
                } else {
                    daysP = (daysP + (noOfDays -1)) / noOfDays * noOfDays;
                    calendar.add(Calendar.DAY_OF_MONTH, daysP);
                }

                break;
        }
        // Formats the result in the forms that resetAlarm and the database update expect.
        Date dt = calendar.getTime();
        SimpleDateFormat datetime = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat newFormatTime = new SimpleDateFormat("HH:mm", Locale.ENGLISH);

        preference_date = datetime.format(dt);
        preferenceTime = newFormatTime.format(dt);

        // Split the time and the date into their parts
        SplitDateTime();
    }

    /**
     * month is Calendar's 0-based index: 31 days for 0, 2, 4, 6, 7, 9 and 11, 30 for 3, 5, 8 and
     * 10, and 29 or 28 for 1 depending on leap year. Any other value leaves repeatNumber
     * unchanged.
     */
    private void GetMonth(int month,int yr){
        // The labelled block lets each match skip the remaining checks.
        mlabel:
        {
            if (month == 0 || month == 2 || month == 4 || month == 6 || month == 7 || month == 9 || month == 11) {
                repeatNumber = 31;
                break mlabel;
            }
            if (month == 3 || month == 5 || month == 8 || month == 10) {
                repeatNumber = 30;
                break mlabel;
            }
            if (month == 1) {
                // isLeapYear answers for the year passed in; the instance's own date plays no
                // part.
                GregorianCalendar cal = (GregorianCalendar) GregorianCalendar.getInstance();
                if (cal.isLeapYear(yr)) {
                    repeatNumber = 29;
                } else {
                    repeatNumber = 28;
                }
            }
        }
    }

    private void GetYear(int year){
        GregorianCalendar cal = (GregorianCalendar) GregorianCalendar.getInstance();

        if (cal.isLeapYear(year)){
            repeatNumber = 366;
        }else
        {
            repeatNumber = 365;
        }
    }

    /**
     * Cancels the main and snooze PendingIntents of every row, switched on or off. It changes the
     * id field as it goes, and the caller reassigns id for each row afterwards.
     */
    private void CancelAllAlarms(Context context)
    {
        SQLiteDatabase db = sQliteOpenHelper.getReadableDatabase();
        Cursor cursor = sQliteOpenHelper.Select(db, null);

        int flags;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            flags = PendingIntent.FLAG_CANCEL_CURRENT;
        }

        if (cursor != null) {
            // A fresh cursor sits before the first row, so moveToNext visits every row starting
            // from the first.
            while (cursor.moveToNext()) {

                id = cursor.getInt(0);

                // Recreating the alarm's pending intent with FLAG_CANCEL_CURRENT cancels the existing one
                Intent my_intent = new Intent(context, MyBroadcastReceiver.class);
                my_intent.setAction("ii.mme.mmyself");
                my_intent.addCategory(Intent.CATEGORY_DEFAULT);

                // Intent matching ignores extras, so this equals resetAlarm's intent even without
                // the ID extra.
                PendingIntent.getBroadcast(context.getApplicationContext(), (int)id, my_intent, flags);

                // Same for the snooze pending intent
                Intent snoozeIntent = new Intent(context, SnoozeReceiver.class);
                // Uses the same request code as the main alarm; the different target class and
                // action keep the two PendingIntents apart.
                snoozeIntent.setAction("this.is.SnoozeReceiver");
                snoozeIntent.addCategory(Intent.CATEGORY_DEFAULT);

                PendingIntent.getBroadcast(context.getApplicationContext(), (int)id, snoozeIntent, flags);
            }
            cursor.close();
        }
    }
}

/*
 * Service started by the Done and Snooze notification actions, which carry the alarm id as
 * "notificationID" and one of the two action strings below. Each start loads the alarm row, the
 * stored snooze count and the snooze settings, then cancels the notification posted under that id.
 * Snooze also increments and saves the count. While the count is within the allowed number, it
 * schedules an exact wake-up broadcast to SnoozeReceiver after the snooze interval. The service
 * then stops itself.
 */
package com.project.iqramuqaddas.reminderalarm.services;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.project.iqramuqaddas.reminderalarm.R;
import com.project.iqramuqaddas.reminderalarm.app_utilities.MyPreferences;
import com.project.iqramuqaddas.reminderalarm.database.SQliteOpenHelper;
import com.project.iqramuqaddas.reminderalarm.models.Alarm;
import com.project.iqramuqaddas.reminderalarm.receiver.SnoozeReceiver;

import java.util.Calendar;

public class CancelNotification extends Service {
    /**
     * Prefixing actions with the class name keeps each action string unique to this class.
     */
    public static final String URI_BASE = CancelNotification.class.getName() + ".";
    public static final String ALARM_DISMISS = URI_BASE + "ALARM_DISMISS";
    public static final String ALARM_SNOOZE = URI_BASE + "ALARM_SNOOZE";
    long id;
    String title, preference_repeat, time, preferenceID, uri;
    int snoozeCounts, snoozeInterval, currentCount;
    SQliteOpenHelper sQliteOpenHelper;
    MyPreferences myPreferences;
    SharedPreferences sharedPreferences;
    Calendar calendar;
    AlarmManager alarmManager;
    PendingIntent pendingIntent;
    private MediaPlayer player;

    private static final String TAG = "CancelNotification";

    public CancelNotification() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        myPreferences = new MyPreferences(this);
        sQliteOpenHelper = new SQliteOpenHelper(this);
        // Both notification actions store the id as a long under "notificationID"; if it is
        // absent, the id is 0.
        id = intent.getLongExtra("notificationID", 0);
        preferenceID = Long.toString(id);
        SQliteOpenHelper dbHelper = SQliteOpenHelper.getInstance(this);
        Alarm alarm = dbHelper.GetSingleRow(id);
        if (alarm == null) {
            Log.e(TAG, "Alarm is null", new NullPointerException());
            // The row no longer exists: its notification is removed and the service stops.
            dismiss();
            stopSelf();
            return START_REDELIVER_INTENT;
        } else {
            preference_repeat = alarm.getRepeat();
        }
        sharedPreferences = getApplicationContext().getSharedPreferences("RingtoneURI", Context.MODE_PRIVATE);
        // The count is stored as a string under "<id>currentCount" in "RingtoneURI".
        // Integer.parseInt needs it present and numeric, because the "" default throws
        // NumberFormatException.
        currentCount = Integer.parseInt(sharedPreferences.getString(preferenceID + "currentCount", ""));
        sharedPreferences = getApplicationContext().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        snoozeInterval = Integer.parseInt(myPreferences.getSnoozeInterval());
        snoozeCounts = Integer.parseInt(myPreferences.getSnoozeCounts());
        String action = intent.getAction();
        if (ALARM_DISMISS.equals(action)) {
            dismiss();
            stopSelf();
        } else if (ALARM_SNOOZE.equals(action)) {
            dismiss();
            currentCount++;
            snooze();
            stopSelf();
        }
        // START_REDELIVER_INTENT asks the system to restart the service with the same intent if it
        // is killed before stopSelf.
        return START_REDELIVER_INTENT;
    }

    private void dismiss() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel((int) id);
    }

    /**
     * The incremented count is saved first so later starts read it. Example: with a limit of 3, a
     * stored count of 2 becomes 3, and 3 <= 3 schedules a snooze; the next press makes 4 and only
     * shows the limit message.
     */
    public void snooze() {
        sharedPreferences = getApplicationContext().getSharedPreferences("RingtoneURI", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String stringCurrentCount = Integer.toString(currentCount);
        editor.putString(preferenceID + "currentCount", stringCurrentCount);
        editor.apply();
        if (currentCount <= snoozeCounts) {
            Intent intent = new Intent(this, SnoozeReceiver.class);
            intent.setAction("this.is.SnoozeReceiver");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("ID", id);
            alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // The request code and action match any earlier snooze for this id, so the
                // PendingIntent is equal and AlarmManager replaces the earlier alarm instead of
                // adding one.
                pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), (int) id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else
                pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), (int) id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            calendar = Calendar.getInstance();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // setExactAndAllowWhileIdle (Android 6+) fires even in Doze. The interval is in
                // minutes, e.g. 5 gives now + 300 000 ms.
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + (snoozeInterval * 60000), pendingIntent);
            } else alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + (snoozeInterval * 60000), pendingIntent);
            String message = getString(R.string.alarm_snooze_for) + " " + snoozeInterval + " " + getString(R.string.snooze_interval_mins);
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        } else {
            String message = getString(R.string.snooze_counts_are_over);
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }

}

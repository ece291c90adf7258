package com.project.iqramuqaddas.reminderalarm;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.project.iqramuqaddas.reminderalarm.activities.AlarmActivity;
import com.project.iqramuqaddas.reminderalarm.classes.ResetAlarm;
import com.project.iqramuqaddas.reminderalarm.database.SQliteOpenHelper;
import com.project.iqramuqaddas.reminderalarm.receiver.MyBroadcastReceiver;
import com.project.iqramuqaddas.reminderalarm.receiver.SnoozeReceiver;
import com.project.iqramuqaddas.reminderalarm.services.CancelNotification;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The steps by which the app makes a reminder fire and ring, shared by the firing tests. */
public final class Firing {

    private Firing() {
    }

    /** A reminder titled "Take pills" three hours ahead, scheduled through the app's own ResetAlarm. */
    public static long schedule(String repeat, String reportAs, String dismissPuzzle, String snoozePuzzle) {
        Application app = RuntimeEnvironment.getApplication();
        Calendar at = Calendar.getInstance();
        at.add(Calendar.HOUR_OF_DAY, 3);
        long id = SQliteOpenHelper.getInstance(app).AddReminder("Take pills", repeat,
                new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(at.getTime()),
                new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(at.getTime()),
                dismissPuzzle, snoozePuzzle, "[]", "Sound", reportAs, "", "", "");
        new ResetAlarm().RestartAlarm(app, "no", id);
        ShadowLooper.idleMainLooper();
        return id;
    }

    /** Removes the scheduled alarm broadcasting this action, as its firing does, and returns it. */
    public static ShadowAlarmManager.ScheduledAlarm takeAlarm(String action) {
        AlarmManager alarmManager = (AlarmManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                alarmManager.cancel(alarm.operation);
                return alarm;
            }
        }
        return null;
    }

    /** The intent of the alarm takeAlarm removes, or null. */
    public static Intent take(String action) {
        ShadowAlarmManager.ScheduledAlarm alarm = takeAlarm(action);
        return alarm == null ? null : shadowOf(alarm.operation).getSavedIntent();
    }

    /** Fires the scheduled reminder and returns the activity intent the receiver started, if any. */
    public static Intent fire() {
        new MyBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), take("ii.mme.mmyself"));
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Fires the scheduled snooze and returns the activity intent the receiver started, if any. */
    public static Intent snoozeFires() {
        new SnoozeReceiver().onReceive(RuntimeEnvironment.getApplication(), take("this.is.SnoozeReceiver"));
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Robolectric's MediaPlayer knows no sound; a device has its default ringtone. */
    public static void ringtoneOnDevice() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
    }

    /** Starts the ringing screen the way it is reached: an "Alarm" reminder fires. */
    public static AlarmActivity ring(String dismissPuzzle, String snoozePuzzle) {
        ringtoneOnDevice();
        schedule("Once", "Alarm", dismissPuzzle, snoozePuzzle);
        AlarmActivity activity = Robolectric.buildActivity(AlarmActivity.class, fire()).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** A horizontal fling of dx pixels, as a finger makes it. */
    public static void swipe(View view, float dx) {
        long t = SystemClock.uptimeMillis();
        float x = dx > 0 ? 10 : 10 - dx;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 30, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / 5, 30, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + dx, 30, 0));
        ShadowLooper.idleMainLooper();
    }

    public static Notification posted(long id) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification((int) id);
    }

    /** Taps a notification button: runs the service with the intent that button holds, unless it was cancelled. */
    public static void tap(Notification.Action action) {
        if (shadowOf(action.actionIntent).isCanceled()) {
            return;
        }
        Robolectric.buildService(CancelNotification.class, shadowOf(action.actionIntent).getSavedIntent())
                .create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
    }
}

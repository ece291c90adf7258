/*
 * Handles the broadcast that fires when a snoozed reminder is due again, identified by the "ID"
 * long extra. The work runs in a Runnable posted to a Handler, under a full wake lock held for at
 * most a minute. The alarm row is loaded from the database. An "Alarm" report type opens
 * AlarmActivity; any other type builds a high-priority notification whose Done and Snooze actions
 * start CancelNotification with the same id. Sound and vibration come from the ringtone-mode and
 * volume settings in MyPreferences, the alarm type and the device ringer mode.
 */
package com.project.iqramuqaddas.reminderalarm.receiver;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.project.iqramuqaddas.reminderalarm.R;
import com.project.iqramuqaddas.reminderalarm.activities.AlarmActivity;
import com.project.iqramuqaddas.reminderalarm.activities.MainActivity;
import com.project.iqramuqaddas.reminderalarm.app_utilities.MyPreferences;
import com.project.iqramuqaddas.reminderalarm.database.SQliteOpenHelper;
import com.project.iqramuqaddas.reminderalarm.models.Alarm;
import com.project.iqramuqaddas.reminderalarm.services.CancelNotification;

public class SnoozeReceiver extends BroadcastReceiver {
    private static final String TAG = "SnoozeReceiver";
    long id;
    String title, preference_Ringtonemode, preference_AlarmType, preference_Alertvolume, reportAs;
    NotificationCompat.Builder builder;
    SharedPreferences sharedPreference;
    boolean usepreference;
    PowerManager pm;
    PowerManager.WakeLock wl;
    /**
     * Notification.DEFAULT_* bits gathered by onReceive and RingtoneModeON before setDefaults; it
     * starts at 0, so only the bits OR-ed in are set.
     */
    int defaults = 0;

    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // new Handler() binds to the calling thread's looper, which for onReceive is by default
        // the main thread, so the Runnable runs there after onReceive returns.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            public void run() {
                pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                if (pm != null) {
                    wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "wakeup:alarm");
                }
                if (wl != null) {
                    // With the timeout form the lock frees itself after 60 000 ms; the code holds
                    // no explicit release call.
                    if (!wl.isHeld())
                        wl.acquire(60000); // Acquire WakeLock
                }
                // Defaults to 0 when the extra is absent.
                id = intent.getLongExtra("ID", 0);
                SQliteOpenHelper dbHelper = SQliteOpenHelper.getInstance(context);
                Alarm alarm = dbHelper.GetSingleRow(id);
                // Without a row nothing is shown: the Runnable logs and returns, leaving the wake
                // lock to its timeout.
                if (alarm == null) {
                    Log.e(TAG, "Alarm is null", new NullPointerException());
                    return;
                } else {
                    title = alarm.getTitle();
                    preference_AlarmType = alarm.getAlarmType();
                    reportAs = alarm.getReportAs();
                    // A null or empty report type on the row switches to the "RingtoneURI"
                    // preferences, whose keys are the id followed by a suffix, e.g. id 42 gives
                    // "42ReportAs".
                    if (reportAs == null || reportAs.equals(""))
                        usepreference = true;
                }
                String preferenceID = Long.toString(id);
                if (usepreference) {
                    sharedPreference = context.getApplicationContext().getSharedPreferences("RingtoneURI", Context.MODE_PRIVATE);
                    reportAs = sharedPreference.getString(preferenceID + "ReportAs", "");
                }
                // Alarm-style reports open AlarmActivity instead of a notification. The
                // "<id>SnoozeClicked" entry is written first; apply updates the in-memory
                // preferences at once, so the activity can read it.
                if (reportAs.equals("Alarm")) {
                    SharedPreferences ringtonePreferences = context.getApplicationContext().getSharedPreferences("RingtoneURI", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = ringtonePreferences.edit();
                    editor.putString(preferenceID + "SnoozeClicked", "SnoozeClicked");
                    editor.apply();
                    Intent alarmIntent = new Intent(context, AlarmActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is required because startActivity is called from a
                    // non-activity Context.
                    alarmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    alarmIntent.putExtra("notificationID", id);
                    context.startActivity(alarmIntent);
                } else {
                    // Title and alarm type are replaced from the id-keyed preferences only when
                    // the row gave no report type.
                    if (usepreference) {
                        title = sharedPreference.getString(preferenceID + "Title", "");
                        preference_AlarmType = sharedPreference.getString(preferenceID + "AlarmType", "");
                    }
                    MyPreferences myPreferences = new MyPreferences(context);
                    preference_Ringtonemode = myPreferences.getRingtoneOnOff();
                    preference_Alertvolume = myPreferences.getAlertVolume();
                    String CHANNEL_ID = context.getString(R.string.app_name);
                    String channelName = context.getString(R.string.app_name);
                    Intent stopIntent = new Intent(context, CancelNotification.class);
                    stopIntent.putExtra("notificationID", id);
                    stopIntent.setAction(CancelNotification.ALARM_DISMISS);
                    Intent snoozeIntent = new Intent(context, CancelNotification.class);
                    snoozeIntent.putExtra("notificationID", id);
                    snoozeIntent.setAction(CancelNotification.ALARM_SNOOZE);
                    int flag;
                    int updateFlag;
                    // Android 12 (S) and later require every PendingIntent to state its
                    // mutability, so FLAG_IMMUTABLE is added there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // CANCEL_CURRENT discards any earlier Done intent for this id, while
                        // UPDATE_CURRENT keeps the existing Snooze intent and refreshes its
                        // extras.
                        flag = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;
                        updateFlag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
                    } else {
                        flag = PendingIntent.FLAG_CANCEL_CURRENT;
                        updateFlag = PendingIntent.FLAG_UPDATE_CURRENT;
                    }
                    // The alarm id is the request code, so each notification keeps its own
                    // intents; their different actions keep Done and Snooze apart.
                    PendingIntent stop = PendingIntent.getService(context, (int) id, stopIntent, flag);
                    PendingIntent piSnooze = PendingIntent.getService(context, (int) id, snoozeIntent, updateFlag);
                    NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Notification channels exist from Android 8 (O), so only there is the builder
                    // tied to a channel; older versions rely on the priority alone.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        int importance = NotificationManager.IMPORTANCE_HIGH;
                        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, channelName, importance);
                        mNotificationManager.createNotificationChannel(notificationChannel);
                        builder = new NotificationCompat.Builder(context)
                                .setPriority(NotificationCompat.PRIORITY_HIGH)
                                .setChannelId(CHANNEL_ID);
                    } else {
                        builder = new NotificationCompat.Builder(context)
                                .setPriority(NotificationCompat.PRIORITY_HIGH);
                    }
                    Intent foreIntent = new Intent(context, MainActivity.class);
                    // Request code 0 with UPDATE_CURRENT means every snooze notification shares
                    // one MainActivity content intent.
                    PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(context, 0, foreIntent, updateFlag);
                    builder.addAction(R.drawable.ic_done_black_24dp, context.getString(R.string.done), stop);
                    builder.addAction(R.drawable.ic_access_alarm_black_24dp, context.getString(R.string.snooze), piSnooze);
                    builder.setSmallIcon(R.mipmap.ic_launcher_foreground);
                    builder.setContentTitle(context.getString(R.string.reminder_alarm_snoozed));
                    builder.setContentIntent(fullScreenPendingIntent);
                    builder.setContentText(title);
                    builder.setAutoCancel(true);
                    // Only the string "true" from getRingtoneOnOff selects the ringer-mode rules
                    // in RingtoneModeON. Any other value sets the alarm volume and picks the sound
                    // by alarm type.
                    if (preference_Ringtonemode.equals("true")) {
                        RingtoneModeON(context);
                    } else {
                        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                        // The stored volume must be an integer string, or Integer.parseInt throws
                        // NumberFormatException. It is applied to the alarm stream with flags 0,
                        // so no volume UI is shown.
                        int vol = Integer.parseInt(preference_Alertvolume);
                        mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, vol, 0);
                        // Example: "Sound and Vibration" sets the default notification sound on
                        // the alarm stream and adds DEFAULT_VIBRATE, while an unmatched type adds
                        // neither sound nor vibration.
                        switch (preference_AlarmType) {
                            case "Vibration" -> {
                                defaults = defaults | Notification.DEFAULT_VIBRATE;
                                builder.setDefaults(defaults);
                            }
                            case "Sound and Vibration" -> {
                                builder.setSound(defaultSoundUri, AudioManager.STREAM_ALARM);
                                defaults = defaults | Notification.DEFAULT_VIBRATE;
                                builder.setDefaults(defaults);
                            }
                            case "Sound" -> builder.setSound(defaultSoundUri, AudioManager.STREAM_ALARM);
                        }
                    }
                    // Posting under the alarm id lets CancelNotification cancel this notification
                    // by the same (int) id, and a later snooze for that id replaces it.
                    mNotificationManager.notify((int) id, builder.build());
                }
            }
        });
    }

    /**
     * Chooses notification defaults from the device ringer mode. In normal mode the alarm type
     * picks sound and/or vibration; silent and vibrate modes both get vibration only, whatever the
     * type. It needs builder and preference_AlarmType set by onReceive first. Example: ringer
     * silent with type "Sound" yields DEFAULT_VIBRATE alone.
     */
    private void RingtoneModeON(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        switch (audio.getRingerMode()) {
            case AudioManager.RINGER_MODE_NORMAL:
                /*Turn on vibrate and/or sound*/
                switch (preference_AlarmType) {
                    case "Vibration" -> {
                        defaults = defaults | Notification.DEFAULT_VIBRATE;
                    }
                    case "Sound and Vibration" -> {
                        defaults = defaults | Notification.DEFAULT_VIBRATE;
                        defaults = defaults | Notification.DEFAULT_SOUND;
                    }
                    case "Sound" -> defaults = defaults | Notification.DEFAULT_SOUND;
                }
                break;
            case AudioManager.RINGER_MODE_SILENT:
                /*Turn on vibrate*/
                defaults = defaults | Notification.DEFAULT_VIBRATE;
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                /*Turn on vibrate*/
                defaults = defaults | Notification.DEFAULT_VIBRATE;
                break;
        }
        // A ringer mode outside the three cases leaves defaults as they were before this call.
        builder.setDefaults(defaults);
    }
}

/*
 * Handles a fired alarm broadcast. It takes a wake lock and loads the alarm row named by the "ID"
 * extra. From its reportAs value, or from the "RingtoneURI" preferences when that value is empty,
 * it decides between opening AlarmActivity and posting a notification whose Done and Snooze
 * actions go to CancelNotification. On the notification path, repeating alarms are rescheduled
 * through ResetAlarm, while "Once" alarms get their flag in "Alarm_on_off" set to false.
 */
package com.project.iqramuqaddas.reminderalarm.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioAttributes;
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
import com.project.iqramuqaddas.reminderalarm.classes.ResetAlarm;
import com.project.iqramuqaddas.reminderalarm.database.SQliteOpenHelper;
import com.project.iqramuqaddas.reminderalarm.models.Alarm;
import com.project.iqramuqaddas.reminderalarm.services.CancelNotification;

public class MyBroadcastReceiver extends BroadcastReceiver {
  /**
   * Fields are assigned inside run and read later in that same run, standing in for locals.
   */
  String title;
  long id;
  String preference_AlarmType;
  String reportAs;
  String preference_Ringtonemode;
  String preference_Alertvolume;
  String preference_repeat;
  String preferenceID;
  SharedPreferences preferences;
  SharedPreferences sharedPreference;
  NotificationManager notificationManager;
  private static final String TAG = MyBroadcastReceiver.class.getSimpleName();
  PowerManager pm;
  PowerManager.WakeLock wl;
  NotificationCompat.Builder builder;
  int defaults;
  boolean usepreference;

  @Override
  public void onReceive(final Context context, final Intent intent) {
    // Handler with no arguments binds to the calling thread's looper, so onReceive returns at once
    // and the work runs as a later message on that thread.
    new Handler()
        .post(
            new Runnable() {
              @Override
              public void run() {
                // A null PowerManager leaves wl unassigned. The isHeld check stops a second
                // acquire on a lock this object still holds.
                pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                if (pm != null) {
                  wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "wakeup:alarm");
                }
                if (wl != null && !wl.isHeld()) {
                  // The 60000 ms timeout frees the lock after one minute even when release is
                  // never reached.
                  wl.acquire(60000);
                }

                usepreference = false;
                // A missing "ID" extra gives 0, which is then looked up like any other id.
                id = intent.getLongExtra("ID", 0);
                SQliteOpenHelper sqLiteOpenHelper = SQliteOpenHelper.getInstance(context);
                Alarm alarm = sqLiteOpenHelper.GetSingleRow(id);
                // With no matching row, the method logs the error and does nothing else.
                if (alarm == null) {
                  Log.e(TAG, "Alarm is null", new NullPointerException());
                  return;
                }
                title = alarm.getTitle();
                preference_AlarmType = alarm.getAlarmType();
                preference_repeat = alarm.getRepeat();
                reportAs = alarm.getReportAs();
                // An empty or null reportAs in the row means the settings are taken from the
                // "RingtoneURI" preferences instead. Keys there are the id followed by a suffix,
                // for example id 7 reads "7ReportAs".
                if (reportAs == null || reportAs.equals("")) {
                  usepreference = true;
                }
                preferenceID = Long.toString(id);


                if (usepreference) {
                  sharedPreference =
                      context.getApplicationContext().getSharedPreferences("RingtoneURI", Context.MODE_PRIVATE);
                  reportAs = sharedPreference.getString(preferenceID + "ReportAs", "");
                }
                // The match is exact and case-sensitive. Any other value, including the "" default
                // when the preference is missing, takes the notification branch.
                if (reportAs.equals("Alarm")) {
                  preferences =
                      context.getApplicationContext().getSharedPreferences("RingtoneURI", Context.MODE_PRIVATE);
                  SharedPreferences.Editor editor = preferences.edit();
                  // Both values are stored as strings under id-prefixed keys, here "0" and "New",
                  // before the activity starts.
                  editor.putString(preferenceID + "currentCount", "0");
                  editor.putString(preferenceID + "SnoozeClicked", "New");
                  editor.apply();

                  Intent alarmIntent = new Intent(context, AlarmActivity.class);
                  // NEW_TASK is required to start an activity from a receiver's non-activity
                  // context.
                  alarmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  // The extra is the long id, not an int.
                  alarmIntent.putExtra("notificationID", id);
                  context.startActivity(alarmIntent);
                } else {


                  preferences =
                      context.getApplicationContext().getSharedPreferences("RingtoneURI", Context.MODE_PRIVATE);
                  SharedPreferences.Editor editor = preferences.edit();
                  // This branch resets only the count; SnoozeClicked is left as it was.
                  editor.putString(preferenceID + "currentCount", "0");

                  editor.apply();

                  if (usepreference) {
                    // These fallback keys use the suffixes "Title", "AlarmType" and "getRepeat".
                    // The last one feeds the Once check further down.
                    title = sharedPreference.getString(preferenceID + "Title", "");
                    preference_AlarmType =
                        sharedPreference.getString(preferenceID + "AlarmType", "");
                    preference_repeat =
                        sharedPreference.getString(preferenceID + "getRepeat", "");
                  }

                  MyPreferences myPreferences = new MyPreferences(context);
                  preference_Ringtonemode = myPreferences.getRingtoneOnOff();
                  preference_Alertvolume = myPreferences.getAlertVolume();

                  // The channel id and the channel name are both the app name, so every alarm
                  // notification shares one channel.
                  String CHANNEL_ID = context.getString(R.string.app_name);
                  String CHANNEL_NAME = context.getString(R.string.app_name);
                  Intent mainIntent = new Intent(context, MainActivity.class);
                  // On Android 12 and later, a PendingIntent must declare its mutability, so
                  // FLAG_IMMUTABLE is added there. UPDATE_CURRENT keeps an existing match and
                  // replaces its extras.
                  int flags =
                      Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                          ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                          : PendingIntent.FLAG_UPDATE_CURRENT;
                  // CANCEL_CURRENT discards any existing matching Done intent and makes a fresh
                  // one, which invalidates the old one held by an earlier notification.
                  int cancelFlags =
                      Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                          ? PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE
                          : PendingIntent.FLAG_CANCEL_CURRENT;
                  // Request code 0 is the same for every alarm, so all notifications share one
                  // content intent that opens MainActivity.
                  PendingIntent contentPendingIntent =
                      PendingIntent.getActivity(context, 0, mainIntent, flags);

                  Intent intentCancel = new Intent(context, CancelNotification.class);
                  intentCancel.putExtra("notificationID", id);
                  intentCancel.setAction(CancelNotification.ALARM_DISMISS);

                  Intent intentSnooze = new Intent(context, CancelNotification.class);
                  intentSnooze.putExtra("notificationID", id);
                  intentSnooze.setAction(CancelNotification.ALARM_SNOOZE);

                  // The alarm id is the request code, so each notification keeps its own service
                  // intents; their different actions keep Done and Snooze apart, because the
                  // action takes part in Intent matching and extras do not.
                  PendingIntent pendingIntentCancel =
                      PendingIntent.getService(context, (int) id, intentCancel, cancelFlags);
                  PendingIntent pendingIntentSnooze =
                      PendingIntent.getService(context, (int) id, intentSnooze, flags);

                  notificationManager =
                      (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                  // The system default notification sound is used, not any ringtone chosen for the
                  // alarm.
                  Uri alarmSound =
                      RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                  // Android 8.0 and later route sound, vibration and lights through a channel
                  // rather than the builder.
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Notification.Builder builder =
                        new Notification.Builder(context, CHANNEL_ID)
                            .setSmallIcon(R.mipmap.app_icon_web)
                            .setContentTitle(context.getString(R.string.app_name))
                            .setContentText(title)
                            .setAutoCancel(true)
                            .addAction(
                                R.drawable.ic_done_black_24dp,
                                context.getString(R.string.done),
                                pendingIntentCancel)
                            .addAction(
                                R.drawable.ic_access_alarm_black_24dp,
                                context.getString(R.string.snooze),
                                pendingIntentSnooze)
                            .setContentIntent(contentPendingIntent);
                    int importance = NotificationManager.IMPORTANCE_HIGH;

                    NotificationChannel notificationChannel =
                        new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
                    notificationChannel.setSound(
                        alarmSound,
                        new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build());
                    // The pattern means wait 0 ms, vibrate 1000 ms, pause 500 ms, then vibrate
                    // 1000 ms.
                    notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                    notificationChannel.enableVibration(true);
                    notificationChannel.enableLights(true);
                    notificationChannel.setLightColor(Color.RED);
                    // If the channel already exists, creating it again updates only its name and
                    // description. Changes to sound, vibration or lights here reach only devices
                    // where the channel is new.
                    notificationManager.createNotificationChannel(notificationChannel);
                    // The long id is cast to int for the notification id, so a second firing of
                    // the same alarm replaces its earlier notification.
                    notificationManager.notify((int) id, builder.build());
                  } else {
                    // Before Android 8.0 there are no channels, so priority and sound are set on
                    // the builder itself.
                    NotificationCompat.Builder notificationBuilder =
                        new NotificationCompat.Builder(context)
                            .setSmallIcon(R.mipmap.app_icon_web)
                            .setContentTitle(context.getString(R.string.app_name))
                            .setContentText(title)
                            .setAutoCancel(true)
                            .setPriority(NotificationCompat.PRIORITY_MAX)
                            .setContentIntent(contentPendingIntent)
                            .setSound(alarmSound)
                            .addAction(
                                R.drawable.ic_done_black_24dp,
                                context.getString(R.string.done),
                                pendingIntentCancel)
                            .addAction(
                                R.drawable.ic_access_alarm_black_24dp,
                                context.getString(R.string.snooze),
                                pendingIntentSnooze);
                    notificationManager.notify((int) id, notificationBuilder.build());
                  }

                  // Only the notification branch reaches this step; the AlarmActivity branch does
                  // no rescheduling here. For "Once", the flag key is the id followed by
                  // "alarm_state", for example "7alarm_state".
                  if (!preference_repeat.equals("Once")) {
                    ResetAlarm resetAlarm = new ResetAlarm();
                    resetAlarm.RestartAlarm(context, "no", id);
                  } else {
                    SharedPreferences sharedPreferences =
                        context.getSharedPreferences("Alarm_on_off", Context.MODE_PRIVATE);
                    SharedPreferences.Editor alarmStateEditor = sharedPreferences.edit();
                    alarmStateEditor.putBoolean(id + "alarm_state", false);
                    alarmStateEditor.apply();
                  }
                }
                // Release runs after either reportAs branch; otherwise the 60 s timeout ends the
                // lock.
                wl.release();
              }
            });
  }
}

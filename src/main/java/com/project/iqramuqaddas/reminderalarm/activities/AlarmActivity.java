/*
 * Full-screen ringing screen for one alarm, shown over the lock screen and woken from the intent's
 * "notificationID" extra. onCreate loads the alarm row and the snooze count (GetIntent), starts
 * sound and/or vibration (RingAlarm), arms an auto-close timer and adds AlarmFragment. GetIntent
 * must run before RingAlarm because it fills alarmType; when it finds no row it finishes the
 * screen and onCreate stops before anything rings. Each path ends in DismissBlock or SnoozeBlock,
 * and both stop the sound through VolumeOff and finish. The static VOLUME flag is true while
 * ringing and false after VolumeOff.
 */
package com.project.iqramuqaddas.reminderalarm.activities;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.project.iqramuqaddas.reminderalarm.Fragments.AlarmFragment;
import com.project.iqramuqaddas.reminderalarm.R;
import com.project.iqramuqaddas.reminderalarm.app_utilities.MyPreferences;
import com.project.iqramuqaddas.reminderalarm.classes.ResetAlarm;
import com.project.iqramuqaddas.reminderalarm.database.SQliteOpenHelper;
import com.project.iqramuqaddas.reminderalarm.models.Alarm;
import com.project.iqramuqaddas.reminderalarm.receiver.SnoozeReceiver;

import java.io.IOException;
import java.util.Calendar;

public class AlarmActivity extends ToolbarBarActivity {

    /**
     * Tag for the error logged when the alarm row is missing.
     */
    private static final String TAG = "MyBroadcastReceiver";
    /**
     * Static, so it is shared by every instance; set after ringing starts and cleared by
     * VolumeOff.
     */
    public static boolean VOLUME = false;
    public Vibrator vibrator;
    Handler handler;
    AudioManager audioManager;
    MediaPlayer player;
    ResetAlarm resetAlarm;
    long alarmId;
    /**
     * Filled by GetIntent from the alarm row, except alertVolume, which RingAlarm reads from
     * preferences just before Sound needs it.
     */
    String preferenceID, alarm_title, alarm_repeat, alarmType,
            dismiss_puzzle, snooze_puzzle, alertVolume;
    /**
     * currentCount is how many times this alarm has been snoozed, snoozeCounts is the allowed
     * maximum, and current_alarm_volume is the alarm-stream volume saved before ringing so
     * VolumeOff can restore it.
     */
    int currentCount, snoozeCounts, current_alarm_volume;
    MyPreferences myPreferences;

    @Override
    protected int layoutResId() {
        return R.layout.activity_alarm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View decorView = getWindow().getDecorView();
        // Hides the status bar so the alarm fills the screen.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        setContentView(R.layout.activity_alarm);

        // Must precede showAds and GetIntent, which both use myPreferences, and RingAlarm, which
        // uses player and vibrator.
        InitVar();

        final Window window = getWindow();
        // Together these flags let the screen appear over the lock screen, turn the display on,
        // dismiss the keyguard and keep the screen awake while ringing.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (!myPreferences.getIsPurchased()) {
            showAds();
        }

        GetIntent();
        // GetIntent calls finish when the alarm row is missing; returning here keeps the timer,
        // sound and fragment from starting for an alarm that does not exist.
        if (isFinishing()) {
            return;
        }
        RingAlarm();

        VOLUME = true;
        // Arms the auto-close, so an alarm that nobody touches still ends in a snooze or a
        // dismiss.
        AlarmBuzzTimer();

        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.alarmcontainer, new AlarmFragment())
                .commit();
    }

    private void showAds() {
        // The completion callback is empty, so the banner request below does not wait for
        // initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        if (adRequest != null) {
            mAdView.loadAd(adRequest);
        } else {
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.fb_banner_alarmactivity), AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = findViewById(R.id.banner_container);
            adContainer.addView(adView);
            adView.loadAd();
        }
    }

    /**
     * One MediaPlayer per screen; it is released and set to null in onDestroy.
     */
    public void InitVar() {
        vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        resetAlarm = new ResetAlarm();
        myPreferences = new MyPreferences(this);
        player = new MediaPlayer();
    }

    /**
     * A missing extra gives id 0. The id as text prefixes the per-alarm keys in the "RingtoneURI"
     * preferences. If no row matches, there is nothing to ring: the screen finishes at once.
     */
    private void GetIntent() {
        Intent intent = getIntent();
        alarmId = intent.getLongExtra("notificationID", 0);

        preferenceID = Long.toString(alarmId);
        SQliteOpenHelper db = SQliteOpenHelper.getInstance(this);
        Alarm alarm = db.GetSingleRow(alarmId);
        if (alarm == null) {
            Log.e(TAG, "Alarm is null", new NullPointerException());
            finish();
            return;
        }

        alarm_title = alarm.getTitle();
        alarm_repeat = alarm.getRepeat();
        alarmType = alarm.getAlarmType();
        dismiss_puzzle = alarm.getDismiss_puzzle();
        snooze_puzzle = alarm.getSnooze_puzzle();

        SharedPreferences sharedPreference = getApplicationContext().getSharedPreferences("RingtoneURI", Context.MODE_PRIVATE);
        String mCurrentCount = sharedPreference.getString(preferenceID + "currentCount", "");//if no value found return ""
        // Integer.parseInt throws NumberFormatException if a stored value is not numeric, for
        // example "2" gives 2 but "x" would fail.
        if (mCurrentCount.equals("")) {//if no value found set the value as zero
            currentCount = 0;
        } else {
            currentCount = Integer.parseInt(mCurrentCount);
        }

        // The snooze limit is stored as a string and parsed the same way.
        snoozeCounts = Integer.parseInt(myPreferences.getSnoozeCounts());
    }

    /**
     * When the ringtone setting is "true", the phone's ringer mode decides what happens; otherwise
     * the alarm type decides, using the alarm stream at the chosen volume. An alarmType other than
     * the three listed values plays nothing.
     */
    private void RingAlarm() {
        String ringtone = myPreferences.getRingtoneOnOff();
        alertVolume = myPreferences.getAlertVolume();
        if (ringtone.equals("true")) {
            RingtoneModeON();
        } else {
            switch (alarmType) {
                case "Sound":
                    Sound("manual");
                    break;
                case "Sound and Vibration":
                    Sound("manual");
                    Vibration();
                    break;
                case "Vibration":
                    Vibration();
                    break;
            }
        }
    }

    /**
     * The buzz duration preference is in seconds; for example "60" becomes 60 * 1000 = 60000 ms.
     * When time runs out, an auto-snooze setting of "true" takes the snooze path and any other
     * value takes the dismiss path.
     */
    private void AlarmBuzzTimer() {
        int alarmAutoCloseDuration = Integer.parseInt(myPreferences.getAlarmBuzzDuration());
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                //first turn off the sound
                VolumeOff();
                if (myPreferences.getAutoSnooze().equals("true")) {
                    SnoozeBlock();
                } else {
                    //after turning off sound, TURN ALL ALARM OFF
                    DismissBlock();
                }
                RemoveHandler();
                finish();
            }
        }, alarmAutoCloseDuration * 1000);
    }

    /**
     * With "manual", the current alarm-stream volume is saved into current_alarm_volume and
     * replaced by alertVolume, and the player uses STREAM_ALARM. Any other argument uses
     * STREAM_RING and leaves the volume untouched. A stored URI equal to Uri.EMPTY falls back to
     * the default ringtone.
     */
    private void Sound(String manualOrDefault) {
        Uri ringtoneFromPreference = Uri.parse(myPreferences.getRingtoneUri());

        if (ringtoneFromPreference.equals(Uri.EMPTY)) {
            ringtoneFromPreference = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        }

        if (manualOrDefault.equals("manual")) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            current_alarm_volume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, Integer.parseInt(alertVolume), 0);
            // The stream type has to be set before setplayerURI prepares the player, or it does
            // not take effect.
            player.setAudioStreamType(AudioManager.STREAM_ALARM);
        } else {
            player.setAudioStreamType(AudioManager.STREAM_RING);
        }

        // If the chosen sound cannot be opened, the player was reset in setplayerURI, so it can be
        // loaded again with the default ringtone.
        if (!setplayerURI(ringtoneFromPreference)) {
            ringtoneFromPreference = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            setplayerURI(ringtoneFromPreference);
        }

        // Loops until VolumeOff stops the player.
        player.setLooping(true);
        player.start();
    }

    /**
     * Sets the source and prepares it synchronously. On IOException it resets the player, so the
     * caller can fall back to another source, and returns false.
     */
    public boolean setplayerURI(Uri ringtone) {
        try {
            player.setDataSource(this, ringtone);
            player.prepare();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            player.reset();
            return false;
        }
    }

    private void Vibration() {
        // The first value is a delay and the rest alternate vibrate and pause: wait 1 s, vibrate 1
        // s, pause 1 s, vibrate 1 s, pause 1 s. Repeat index 0 restarts the pattern until
        // vibrator.cancel() is called.
        long[] pattern = {1000, 1000, 1000, 1000, 1000};
        vibrator.vibrate(pattern, 0);
    }

    public void DismissBlock() {
        VolumeOff();
        ResetAlarm();
        Toast.makeText(AlarmActivity.this, "Alarm Dismissed", Toast.LENGTH_LONG).show();
        RemoveHandler();
        finish();
    }

    /**
     * The count is increased and saved before SnoozeAlarm compares it with the limit. For example,
     * with a limit of 3, a count of 2 becomes 3 and 3 <= 3 schedules a snooze; the next time, 4 >
     * 3 only shows the "over" toast.
     */
    public void SnoozeBlock() {
        ResetAlarm();
        currentCount = currentCount + 1;
        SavePref();
        VolumeOff();
        SnoozeAlarm();
        RemoveHandler();
        finish();
    }

    /**
     * Repeating alarms are rescheduled through ResetAlarm.RestartAlarm with "no". A "Once" alarm
     * is instead marked off by writing false under id + "alarm_state" in the "Alarm_on_off"
     * preferences.
     */
    private void ResetAlarm() {
        if (!alarm_repeat.equals("Once")) {
            resetAlarm.RestartAlarm(AlarmActivity.this, "no", alarmId);
        } else {
            SharedPreferences sharedPreference = getApplicationContext().getSharedPreferences("Alarm_on_off", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreference.edit();
            editor.putBoolean(alarmId + "alarm_state", false);
            editor.apply();
        }
    }

    /**
     * The local audioManager shadows the field, so the field stays null here and VolumeOff does
     * not restore a volume that was never changed. In silent or vibrate mode the phone only
     * vibrates, whatever the alarm type.
     */
    private void RingtoneModeON() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_NORMAL:
                switch (alarmType) {
                    case "Sound":
                        Sound("ringtone");
                        break;
                    case "Sound and Vibration":
                        Sound("ringtone");
                        Vibration();
                        break;
                    case "Vibration":
                        Vibration();
                        break;
                }
                break;
            case AudioManager.RINGER_MODE_SILENT:
            case AudioManager.RINGER_MODE_VIBRATE:
                Vibration();
                break;
        }
    }

    /**
     * Can be called more than once, since each step checks its own state. The volume is restored
     * only when Sound("manual") stored the audioManager field.
     */
    public void VolumeOff() {
        if (player != null && player.isPlaying()) {
            player.stop();
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
        VOLUME = false;

        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, current_alarm_volume, 0);
        }
    }

    /**
     * Writes the new snooze count and a "SnoozeClicked" marker under this alarm's id prefix.
     * apply() writes in the background.
     */
    private void SavePref() {
        SharedPreferences sharedPreference = getApplicationContext().getSharedPreferences("RingtoneURI", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreference.edit();
        String mCurrentCount = Integer.toString(currentCount);
        editor.putString(preferenceID + "currentCount", mCurrentCount);
        editor.putString(preferenceID + "SnoozeClicked", "SnoozeClicked");
        editor.apply();
    }

    private void SnoozeAlarm() {
        // Minutes become milliseconds; for example 5 gives 5 * 60000 = 300000 ms after now.
        int snoozeMinutes = Integer.parseInt(myPreferences.getSnoozeInterval());
        if (currentCount <= snoozeCounts) {
            Intent snoozeIntent = new Intent(this, SnoozeReceiver.class);
            snoozeIntent.setAction("this.is.SnoozeReceiver");
            snoozeIntent.addCategory(Intent.CATEGORY_DEFAULT);
            snoozeIntent.putExtra("ID", alarmId);

            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            int mFlags = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                mFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            else
                mFlags = PendingIntent.FLAG_UPDATE_CURRENT;
            // The request code is the alarm id, so each alarm has its own snooze PendingIntent,
            // and FLAG_UPDATE_CURRENT replaces the extras of an existing one. Android 12 (S) and
            // later require a mutability flag, hence FLAG_IMMUTABLE there.
            PendingIntent snoozePendingIntent = PendingIntent.getBroadcast(this.getApplicationContext(), (int) alarmId, snoozeIntent, mFlags);

            Calendar calendar = Calendar.getInstance();

            if (alarmManager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // RTC_WAKEUP is a wall-clock time that wakes the device. The
                    // "AllowWhileIdle" variant still fires in Doze.
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + (snoozeMinutes * 60000), snoozePendingIntent);
                } else {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + (snoozeMinutes * 60000), snoozePendingIntent);
                }
            }

            // Posts the "Alarm Snoozed" notice only when a snooze was actually scheduled.
            Notification(snoozeMinutes);
        } else {
            Toast.makeText(AlarmActivity.this, getString(R.string.snooze_counts_are_over), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The channel id and name are both the app name; creating a channel that already exists is a
     * no-op. The notification id is the alarm id, so a later snooze of the same alarm replaces its
     * notice. Tapping it opens MainActivity.
     */
    private void Notification(int minutes) {
        String id = getString(R.string.app_name);
        String title = getString(R.string.app_name);
        NotificationCompat.Builder builder;
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(id, title, importance);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
            builder = new NotificationCompat.Builder(this)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setChannelId(id);
        } else {
            builder = new NotificationCompat.Builder(this)
                    .setPriority(NotificationCompat.PRIORITY_HIGH);
        }

        int mFlag = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            mFlag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        else
            mFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent notificationPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), mFlag);

        builder.setSmallIcon(R.mipmap.ic_launcher_foreground);
        builder.setContentTitle("Alarm Snoozed");
        builder.setContentIntent(notificationPendingIntent);
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
        builder.setContentText(alarm_title);

        if (notificationManager != null) {
            notificationManager.notify((int) alarmId, builder.build());
        }
    }

    /**
     * Removes queued messages whose what code is 0 from the timer handler.
     */
    public void RemoveHandler() {
        handler.removeMessages(0);
    }

    @Override
    protected void onDestroy() {
        // The player goes with the screen; VolumeOff skips it once it is null.
        player.release();
        player = null;
        super.onDestroy();
    }

    //disabled backpress
    @Override
    public void onBackPressed() {
        // The fragment is matched by its simple class name. Back works only while
        // ChallengeFragment fills the container; otherwise a toast asks the user to stay.
        if (getSupportFragmentManager().findFragmentById(R.id.alarmcontainer).getClass().getSimpleName().equals("ChallengeFragment")) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, getString(R.string.leaveScreen), Toast.LENGTH_LONG).show();
        }
    }
}

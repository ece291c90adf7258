/*
 * Exercises the ringing AlarmActivity returned by the Firing helpers: what it shows, and how
 * swipes, back presses, the snooze button and the buzz timeout end it. Each ending is checked for
 * what it leaves behind: toasts, preferences, pending snooze alarms, posted notifications, the
 * player and the static VOLUME flag. The snooze checks pair an intent taken under
 * "this.is.SnoozeReceiver" with the "Alarm Snoozed" notice for the same id.
 */
package com.project.iqramuqaddas.reminderalarm.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.project.iqramuqaddas.reminderalarm.AppTest;
import com.project.iqramuqaddas.reminderalarm.Firing;
import com.project.iqramuqaddas.reminderalarm.Fragments.AlarmFragment;
import com.project.iqramuqaddas.reminderalarm.Fragments.ChallengeFragment;
import com.project.iqramuqaddas.reminderalarm.R;
import com.project.iqramuqaddas.reminderalarm.app_utilities.MyPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class AlarmActivityTest extends AppTest {

    private static String text(AlarmActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertSnoozed(long id) {
        // The intent must carry the reminder id as its "ID" extra. The fallback -1 makes a missing
        // extra fail.
        assertEquals(id, Firing.take("this.is.SnoozeReceiver").getLongExtra("ID", -1));
        assertSnoozeNotice(id);
    }

    private static void assertSnoozeNotice(long id) {
        // The notification posted for this id must have "Alarm Snoozed" as its title.
        assertEquals("Alarm Snoozed", Firing.posted(id).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void ringingScreenShowsTimeTitleAndDate() {
        // The pattern matches the three fields joined by spaces: alarm_time holds hh:mm,
        // alarm_am_pm the marker, and alarm_day_date the weekday and date. Formatting both before
        // and after ring lets the check pass even if a minute boundary passes in between.
        SimpleDateFormat screen = new SimpleDateFormat("hh:mm a EEEE, MMMM dd", Locale.getDefault());
        String before = screen.format(new Date());
        AlarmActivity activity = Firing.ring("None", "None");
        String after = screen.format(new Date());

        String shown = text(activity, R.id.alarm_time) + " " + text(activity, R.id.alarm_am_pm) + " "
                + text(activity, R.id.alarm_day_date);
        assertTrue(shown, shown.equals(before) || shown.equals(after));
        assertEquals("Take pills", text(activity, R.id.alarm_name));
        assertEquals("", text(activity, R.id.alarm_snoozet));
        // The player must be playing and VOLUME set; the dismiss test below checks that both are
        // cleared again.
        assertTrue(activity.player.isPlaying());
        assertTrue(AlarmActivity.VOLUME);
    }

    @Test
    public void screenOfAReminderDeletedMeanwhileClosesWithoutRinging() {
        Firing.ringtoneOnDevice();
        long id = Firing.schedule("Once", "Alarm", "None", "None");
        Intent ring = Firing.fire();
        // The row is deleted after the ring intent exists but before the screen is built. The
        // activity must then finish during setup and never place a fragment in alarmcontainer.
        db.DeleteReminder((int) id);

        AlarmActivity activity = Robolectric.buildActivity(AlarmActivity.class, ring).setup().get();
        assertTrue(activity.isFinishing());
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.alarmcontainer));
    }

    @Test
    public void swipeRightDismissesAndSwipeLeftDoesNot() {
        AlarmActivity activity = Firing.ring("None", "None");

        // A swipe with a negative distance must do nothing: the screen stays and no toast appears.
        // Only the positive swipe dismisses.
        Firing.swipe(activity.findViewById(R.id.alarm_Done), -300);
        assertFalse(activity.isFinishing());
        assertNull(ShadowToast.getLatestToast());

        Firing.swipe(activity.findViewById(R.id.alarm_Done), 300);
        assertTrue(activity.isFinishing());
        assertEquals("Alarm Dismissed", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.player.isPlaying());
        assertFalse(AlarmActivity.VOLUME);
        // The getter's fallback is true, so this passes only if false was written under alarmId +
        // "alarm_state" in "Alarm_on_off".
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("Alarm_on_off", 0)
                .getBoolean(activity.alarmId + "alarm_state", true));
        // A dismiss must leave no snooze intent behind.
        assertNull(Firing.take("this.is.SnoozeReceiver"));
    }

    @Test
    public void swipeRightOpensTheDismissPuzzleAndBackWorksOnlyThere() {
        AlarmActivity activity = Firing.ring("Math", "None");
        // Back is sent as a down and up pair. While the alarm rings it only shows the leaveScreen
        // toast and keeps the screen open.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(activity.getString(R.string.leaveScreen), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        Firing.swipe(activity.findViewById(R.id.alarm_Done), 300);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.alarmcontainer) instanceof ChallengeFragment);
        assertFalse(activity.isFinishing());

        // Clearing toasts here gives the later assertNull its meaning: back inside the puzzle
        // raises no toast of its own.
        ShadowToast.reset();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back must pop ChallengeFragment and return to AlarmFragment; idling lets that pop
        // complete.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.alarmcontainer) instanceof AlarmFragment);
        assertNull(ShadowToast.getLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void snoozeSchedulesTheSnoozeAndPostsItsNotification() {
        AlarmActivity activity = Firing.ring("None", "None");
        // The times taken around the click bound the expected trigger: it must lie between before
        // and after, each plus 5 × 60000 ms, that is five minutes.
        long before = System.currentTimeMillis();
        activity.findViewById(R.id.alarm_Snooze).performClick();
        long after = System.currentTimeMillis();

        assertTrue(activity.isFinishing());
        assertFalse(activity.player.isPlaying());
        ShadowAlarmManager.ScheduledAlarm snooze = Firing.takeAlarm("this.is.SnoozeReceiver");
        assertEquals(activity.alarmId, shadowOf(snooze.operation).getSavedIntent().getLongExtra("ID", -1));
        long at = snooze.getTriggerAtMs();
        assertTrue(at >= before + 5 * 60000 && at <= after + 5 * 60000);
        assertSnoozeNotice(activity.alarmId);
        // One snooze must store "1" under alarmId + "currentCount" in the "RingtoneURI"
        // preferences.
        assertEquals("1", activity.getSharedPreferences("RingtoneURI", 0).getString(activity.alarmId + "currentCount", ""));
    }

    @Test
    public void afterTheBuzzDurationItAutoSnoozesOrDismisses() {
        AlarmActivity snoozing = Firing.ring("None", "None");
        // After 19 seconds the screen is still up. Two seconds later (21 in total) it must have
        // auto-snoozed, so the timeout falls within that window.
        ShadowLooper.idleMainLooper(19, TimeUnit.SECONDS);
        assertFalse(snoozing.isFinishing());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(snoozing.isFinishing());
        assertFalse(snoozing.player.isPlaying());
        assertSnoozed(snoozing.alarmId);

        // With autoSnooze set to "false", the same 21 seconds must dismiss instead: the dismiss
        // toast appears and no snooze intent is left.
        new MyPreferences(RuntimeEnvironment.getApplication()).setAutoSnooze("false");
        AlarmActivity dismissing = Firing.ring("None", "None");
        ShadowLooper.idleMainLooper(21, TimeUnit.SECONDS);
        assertTrue(dismissing.isFinishing());
        assertEquals("Alarm Dismissed", ShadowToast.getTextOfLatestToast());
        assertNull(Firing.take("this.is.SnoozeReceiver"));
    }
}

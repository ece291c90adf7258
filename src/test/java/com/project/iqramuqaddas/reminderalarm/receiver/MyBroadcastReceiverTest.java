/*
 * Checks what happens when a scheduled reminder fires. The Firing helper schedules a reminder,
 * delivers its alarm, and reads back started activities, posted notifications and sent broadcasts.
 * An Alarm reminder is expected to open AlarmActivity and reset its snooze state. A Notification
 * reminder is expected to post a notification with Done and Snooze actions, and only repeating
 * reminders should ask to be rescheduled. A deleted reminder must produce none of these.
 */
package com.project.iqramuqaddas.reminderalarm.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.content.SharedPreferences;

import com.project.iqramuqaddas.reminderalarm.AppTest;
import com.project.iqramuqaddas.reminderalarm.Firing;
import com.project.iqramuqaddas.reminderalarm.activities.AlarmActivity;
import com.project.iqramuqaddas.reminderalarm.services.CancelNotification;

import org.junit.Test;

public class MyBroadcastReceiverTest extends AppTest {


    @Test
    public void alarmReminderOpensTheRingingScreenWithAFreshCount() {
        long id = Firing.schedule("Once", "Alarm", "None", "None");
        SharedPreferences ringtone = app.getSharedPreferences("RingtoneURI", 0);
        // Snooze state left over from an earlier ring, stored per reminder under keys prefixed
        // with its id.
        ringtone.edit().putString(id + "currentCount", "3").putString(id + "SnoozeClicked", "SnoozeClicked").apply();

        Intent started = Firing.fire();

        assertEquals(AlarmActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(id, started.getLongExtra("notificationID", -1));
        // Firing begins a fresh ring, so the snooze count returns to "0" and the snooze marker to
        // "New".
        assertEquals("0", ringtone.getString(id + "currentCount", ""));
        assertEquals("New", ringtone.getString(id + "SnoozeClicked", ""));
        assertNull(Firing.posted(id));
    }

    @Test
    public void notificationReminderPostsDoneAndSnoozeAndIsRescheduledUnlessOnce() {
        long daily = Firing.schedule("Daily", "Notification", "None", "None");
        // A Notification reminder starts no activity, so fire returns null.
        assertNull(Firing.fire());

        Notification notification = Firing.posted(daily);
        assertEquals("Take pills", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(2, notification.actions.length);
        String[] actions = {CancelNotification.ALARM_DISMISS, CancelNotification.ALARM_SNOOZE};
        // Both actions target CancelNotification with their own action string and the reminder's
        // id, so each button acts on this reminder only.
        for (int i = 0; i < 2; i++) {
            Intent button = shadowOf(notification.actions[i].actionIntent).getSavedIntent();
            assertEquals(actions[i], button.getAction());
            assertEquals(CancelNotification.class.getName(), button.getComponent().getClassName());
            assertEquals(daily, button.getLongExtra("notificationID", -1));
        }
        assertEquals("Done", notification.actions[0].title.toString());
        assertEquals("Snooze", notification.actions[1].title.toString());
        // A Daily reminder is expected to send the rescheduling broadcast with its row id.
        Intent rescheduled = Firing.take("ii.mme.mmyself");
        assertNotNull(rescheduled);
        assertEquals(daily, rescheduled.getLongExtra("ID", -1));

        long once = Firing.schedule("Once", "Notification", "None", "None");
        Firing.fire();
        assertNotNull(Firing.posted(once));
        // A Once reminder is posted but not rescheduled, and it is switched off in Alarm_on_off;
        // the default of true in getBoolean shows the Daily one has not been switched off.
        assertNull(Firing.take("ii.mme.mmyself"));
        assertFalse(app.getSharedPreferences("Alarm_on_off", 0).getBoolean(once + "alarm_state", true));
        assertTrue(app.getSharedPreferences("Alarm_on_off", 0).getBoolean(daily + "alarm_state", true));
    }

    @Test
    public void deletedReminderFiresNothing() {
        long id = Firing.schedule("Daily", "Notification", "None", "None");
        // The row is deleted after scheduling, so the firing finds no reminder and must do
        // nothing.
        db.DeleteReminder((int) id);

        assertNull(Firing.fire());
        assertNull(Firing.posted(id));
        assertNull(Firing.take("ii.mme.mmyself"));
    }
}

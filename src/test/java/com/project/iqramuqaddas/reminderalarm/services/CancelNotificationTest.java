/*
 * Tests the Done and Snooze actions of a reminder notification, as handled by CancelNotification,
 * together with the snooze limit set in MyPreferences. notified schedules a one-time Notification
 * reminder and fires it, so a notification is posted for its id. Done must cancel the notification
 * without scheduling a snooze. Snooze must cancel it, raise the reminder's snooze count, send the
 * snooze broadcast and toast the interval. With a limit of one, a second snooze is refused both on
 * the ringing screen and from the notification.
 */
package com.project.iqramuqaddas.reminderalarm.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.project.iqramuqaddas.reminderalarm.AppTest;
import com.project.iqramuqaddas.reminderalarm.Firing;
import com.project.iqramuqaddas.reminderalarm.R;
import com.project.iqramuqaddas.reminderalarm.activities.AlarmActivity;
import com.project.iqramuqaddas.reminderalarm.app_utilities.MyPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CancelNotificationTest extends AppTest {


    private long notified() {
        long id = Firing.schedule("Once", "Notification", "None", "None");
        Firing.fire();
        return id;
    }

    @Test
    public void doneCancelsTheNotification() {
        long id = notified();

        // actions[0] is Done.
        Firing.tap(Firing.posted(id).actions[0]);

        assertNull(Firing.posted(id));
        assertNull(Firing.take("this.is.SnoozeReceiver"));
        // Done leaves the reminder's snooze count at "0".
        assertEquals("0", app.getSharedPreferences("RingtoneURI", 0).getString(id + "currentCount", ""));
    }

    @Test
    public void snoozeCancelsCountsAndReschedules() {
        long id = notified();

        Firing.tap(Firing.posted(id).actions[1]);

        assertNull(Firing.posted(id));
        // The count stored under the id goes from none to "1", and the broadcast carries the id in
        // its ID extra.
        assertEquals("1", app.getSharedPreferences("RingtoneURI", 0).getString(id + "currentCount", ""));
        assertEquals(id, Firing.take("this.is.SnoozeReceiver").getLongExtra("ID", -1));
        // With no interval set in this test, the toast is expected to name a five-minute interval.
        assertEquals(app.getString(R.string.alarm_snooze_for) + " 5 " + app.getString(R.string.snooze_interval_mins),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachOfTwoNotificationsActsOnItsOwnReminder() {
        long first = notified();
        long second = notified();

        // Snoozes alternate between the two reminders; each tap must cancel only the notification
        // of its own id, and each snooze must repost only its own.
        Firing.tap(Firing.posted(first).actions[1]);
        assertNull(Firing.posted(first));
        assertNotNull(Firing.posted(second));
        Firing.snoozeFires();
        Firing.tap(Firing.posted(second).actions[1]);
        assertNull(Firing.posted(second));
        assertNotNull(Firing.posted(first));
        Firing.snoozeFires();

        Firing.tap(Firing.posted(first).actions[0]);
        assertNull(Firing.posted(first));
        assertNotNull(Firing.posted(second));
        Firing.tap(Firing.posted(second).actions[0]);
        assertNull(Firing.posted(second));
    }

    @Test
    public void snoozeCountLimitHoldsOnTheRingingScreenAndInTheNotification() {
        // Allows one snooze per reminder; the limit is stored as a string.
        new MyPreferences(app).setSnoozeCounts("1");
        String over = app.getString(R.string.snooze_counts_are_over);

        AlarmActivity ringing = Firing.ring("None", "None");
        ringing.findViewById(R.id.alarm_Snooze).performClick();
        AlarmActivity again = Robolectric.buildActivity(AlarmActivity.class, Firing.snoozeFires()).setup().get();
        // The reopened screen's snooze is the second for this reminder, so it is refused with a
        // toast and no broadcast.
        again.findViewById(R.id.alarm_Snooze).performClick();
        assertEquals(over, ShadowToast.getTextOfLatestToast());
        assertNull(Firing.take("this.is.SnoozeReceiver"));

        // A new reminder has its own count, so its first snooze is still allowed.
        long id = notified();
        Firing.tap(Firing.posted(id).actions[1]);
        assertNull(Firing.snoozeFires());
        // The second snooze from the reposted notification is refused, and the notification is
        // removed rather than left showing.
        Firing.tap(Firing.posted(id).actions[1]);
        assertEquals(over, ShadowToast.getTextOfLatestToast());
        assertNull(Firing.posted(id));
        assertNull(Firing.take("this.is.SnoozeReceiver"));
    }
}

/*
 * Checks what the snooze broadcast does when it arrives, for both reminder types. Firing.ring or
 * Firing.fire produces a ringing screen or a notification, and Snooze is pressed there.
 * Firing.snoozeFires then delivers the snooze and returns any activity it started. An alarm comes
 * back as AlarmActivity labelled as snoozed, and a notification comes back posted again with a
 * snoozed title and the same two actions.
 */
package com.project.iqramuqaddas.reminderalarm.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.widget.TextView;

import com.project.iqramuqaddas.reminderalarm.AppTest;
import com.project.iqramuqaddas.reminderalarm.Firing;
import com.project.iqramuqaddas.reminderalarm.R;
import com.project.iqramuqaddas.reminderalarm.activities.AlarmActivity;
import com.project.iqramuqaddas.reminderalarm.services.CancelNotification;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SnoozeReceiverTest extends AppTest {



    @Test
    public void snoozedAlarmReopensTheRingingScreenMarkedSnoozed() {
        AlarmActivity ringing = Firing.ring("None", "None");
        ringing.findViewById(R.id.alarm_Snooze).performClick();

        Intent reopened = Firing.snoozeFires();

        assertEquals(AlarmActivity.class.getName(), reopened.getComponent().getClassName());
        // The reopened intent is built into a real activity to check that its extras carry the
        // snoozed label and the reminder's name.
        AlarmActivity snoozed = Robolectric.buildActivity(AlarmActivity.class, reopened).setup().get();
        assertEquals(app.getString(R.string.snoozed_alarm),
                ((TextView) snoozed.findViewById(R.id.alarm_snoozet)).getText().toString());
        assertEquals("Take pills", ((TextView) snoozed.findViewById(R.id.alarm_name)).getText().toString());
    }

    @Test
    public void snoozedNotificationIsPostedAgainWithDoneAndSnooze() {
        long id = Firing.schedule("Once", "Notification", "None", "None");
        Firing.fire();
        // actions[1] is Snooze; tapping it removes the posted notification until the snooze fires.
        Firing.tap(Firing.posted(id).actions[1]);
        assertNull(Firing.posted(id));

        // A notification snooze starts no activity.
        assertNull(Firing.snoozeFires());

        Notification notification = Firing.posted(id);
        assertEquals(app.getString(R.string.reminder_alarm_snoozed), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Take pills", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(CancelNotification.ALARM_DISMISS,
                shadowOf(notification.actions[0].actionIntent).getSavedIntent().getAction());
        assertEquals(CancelNotification.ALARM_SNOOZE,
                shadowOf(notification.actions[1].actionIntent).getSavedIntent().getAction());
        // The Snooze action still carries this reminder's id, so the reminder can be snoozed
        // again.
        assertEquals(id, shadowOf(notification.actions[1].actionIntent).getSavedIntent().getLongExtra("notificationID", -1));
    }
}

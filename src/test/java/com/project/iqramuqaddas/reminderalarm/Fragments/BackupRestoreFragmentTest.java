/*
 * Tests for the backup and restore buttons. Backup writes the reminder database to "Reminder
 * Alarm/reminder_alarm.db" under external storage. Restore reads that file back into the database
 * and schedules its reminders. Each path reports its outcome in a toast: success, no reminders, a
 * missing folder or a missing file.
 */
package com.project.iqramuqaddas.reminderalarm.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Environment;

import com.project.iqramuqaddas.reminderalarm.AppTest;
import com.project.iqramuqaddas.reminderalarm.R;
import com.project.iqramuqaddas.reminderalarm.activities.MainActivity;
import com.project.iqramuqaddas.reminderalarm.models.Alarm;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class BackupRestoreFragmentTest extends AppTest {

    /**
     * A shadow over the application's AlarmManager, used to see which alarms restore scheduled.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    private static MainActivity openBackupRestore() {
        return SettingsFragmentTest.openFromSettings(R.id.linear_backupRestore, BackupRestoreFragment.class);
    }

    /**
     * Reads the database on every call, so after a restore it reflects the restored rows.
     */
    private List<Alarm> reminders() {
        return db.getAlarms();
    }

    @Test
    public void restoreBringsBackADeletedReminderAndSchedulesIt() {
        // Two days ahead at exactly 09:15:00.000. Seconds and milliseconds are zeroed so the
        // scheduled trigger can be compared to the millisecond with a reminder stored only to the
        // minute.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_MONTH, 2);
        at.set(Calendar.HOUR_OF_DAY, 9);
        at.set(Calendar.MINUTE, 15);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        long id = db.AddReminder("Dentist", "Once",
                new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(at.getTime()), "09:15", "None", "None",
                "[]", "Sound", "Alarm", "", "", "");
        MainActivity main = openBackupRestore();

        SettingsFragmentTest.click(main, R.id.backup_button);
        assertEquals(app.getString(R.string.backup_completed), ShadowToast.getTextOfLatestToast());
        // The backup lands at this fixed path, relative to the external storage directory.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Reminder Alarm/reminder_alarm.db").isFile());

        // The row is deleted after the backup, so only the restore can bring it back.
        db.DeleteReminder((int) id);
        assertTrue(reminders().isEmpty());

        SettingsFragmentTest.click(main, R.id.restore_button);
        assertEquals(app.getString(R.string.import_completed), ShadowToast.getTextOfLatestToast());
        assertEquals(1, reminders().size());
        assertEquals("Dentist", reminders().get(0).getTitle());
        // Restore must schedule the restored reminder at its own time. It must also carry the row
        // id in the "ID" extra of the alarm's intent.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(at.getTimeInMillis(), alarm.getTriggerAtMs());
        assertEquals(id, shadowOf(alarm.operation).getSavedIntent().getLongExtra("ID", -1));
    }

    @Test
    public void nothingToBackUpOrRestoreShowsWhyAndChangesNothing() {
        // With no rows, backup only shows a toast and does not even create the backup folder.
        MainActivity main = openBackupRestore();
        SettingsFragmentTest.click(main, R.id.backup_button);
        assertEquals(app.getString(R.string.no_reminders_found), ShadowToast.getTextOfLatestToast());
        File folder = new File(Environment.getExternalStorageDirectory(), "Reminder Alarm");
        assertFalse(folder.exists());

        // A row is added so the failed restores below have something they could overwrite. The
        // final checks show it survives and that no alarm gets scheduled.
        db.AddReminder("Kept", "Once", "2099-01-01", "09:15", "None", "None",
                "[]", "Sound", "Alarm", "", "", "");
        SettingsFragmentTest.click(main, R.id.restore_button);
        assertEquals(app.getString(R.string.backup_folder_not_present), ShadowToast.getTextOfLatestToast());
        // Creating the empty folder moves restore from the "folder not present" case to the "file
        // not present" case.
        assertTrue(folder.mkdirs());
        SettingsFragmentTest.click(main, R.id.restore_button);
        assertEquals(app.getString(R.string.backup_file_not_present), ShadowToast.getTextOfLatestToast());

        assertEquals("Kept", reminders().get(0).getTitle());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}

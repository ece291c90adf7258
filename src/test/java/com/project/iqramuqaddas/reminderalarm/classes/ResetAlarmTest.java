/*
 * Checks how ResetAlarm.RestartAlarm moves a reminder whose stored moment has passed to its next
 * occurrence. It covers one-time, weekday and custom repeats. Each test stores a row dated in the
 * past and restarts it. It then compares the date and time written back to the row with a moment
 * computed independently here. restart also checks that the alarm scheduled through AlarmManager
 * fires at that stored moment and carries the row's id.
 */
package com.project.iqramuqaddas.reminderalarm.classes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.project.iqramuqaddas.reminderalarm.AppTest;
import com.project.iqramuqaddas.reminderalarm.Fragments.MainFragment;
import com.project.iqramuqaddas.reminderalarm.models.Alarm;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ResetAlarmTest extends AppTest {

    private static final long MIN = 60_000L, HOUR = 60 * MIN, DAY = 24 * HOUR;
    /**
     * Weekday indexes with 0 as Sunday; a passed one-time reminder is expected to move like one
     * due every day.
     */
    private static final List<Integer> EVERY_DAY = Arrays.asList(0, 1, 2, 3, 4, 5, 6);

    /**
     * Shadow of the app's AlarmManager, used to read back what RestartAlarm scheduled.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    /**
     * Matches the row's date and time joined by a space, so stored values can be parsed and
     * compared as text.
     */
    private final SimpleDateFormat shown = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);

    @Before
    public void hideList() {
        // Robolectric keeps statics: a list shown by an earlier test must not be refreshed here.
        MainFragment.isVisible = false;
    }

    private long add(String repeat, Calendar at, String weekdays, String number, String unit) {
        return db.AddReminder("r", repeat, new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(at.getTime()),
                new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(at.getTime()), "None", "None", weekdays,
                "Sound", "Alarm", "", number, unit);
    }

    /** Reschedules the row as switching it on does; returns the stored moment, checked against the alarm. */
    private String restart(long id) throws Exception {
        new ResetAlarm().RestartAlarm(app, "no", id);
        // Idles the looper so any work RestartAlarm posts has run before the row is read back.
        ShadowLooper.idleMainLooper();
        Alarm row = db.GetSingleRow(id);
        String stored = row.getDate() + " " + row.getTime();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The stored minute, parsed in the default time zone, must equal the alarm's trigger time
        // exactly, so the scheduled alarm carries no seconds.
        assertEquals(shown.parse(stored).getTime(), alarm.getTriggerAtMs());
        // Ties the scheduled PendingIntent to this row through its ID extra; a missing extra
        // yields -1.
        assertEquals(id, shadowOf(alarm.operation).getSavedIntent().getLongExtra("ID", -1));
        return stored;
    }

    private static Calendar at(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c;
    }

    private static Calendar threeDaysBefore(Calendar time) {
        // Cloned so the caller's Calendar, still needed for the expected time, isn't shifted.
        Calendar c = (Calendar) time.clone();
        c.add(Calendar.DAY_OF_MONTH, -3);
        return c;
    }

    /** The first moment after now at time's hour and minute on one of the days (0 = Sunday). */
    private String nextAt(Calendar time, List<Integer> days) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
        c.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Calendar numbers Sunday as 1, hence the minus one. The loop steps a day at a time until
        // the slot falls on a chosen day and is strictly after now. For example, with days [2] on
        // a Tuesday at 10:00 and a 07:00 time, today's slot has passed, so the result is 07:00
        // next Tuesday.
        while (!days.contains(c.get(Calendar.DAY_OF_WEEK) - 1) || !c.after(Calendar.getInstance())) {
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return shown.format(c.getTime());
    }

    @Test
    public void passedOnceMovesToTheNextOccurrenceOfItsTime() throws Exception {
        // Three hours ahead usually keeps today's slot, while three hours back has already passed
        // and moves to the next day; nextAt reads only the time of day, so a +3 that crosses
        // midnight also lands correctly.
        for (int hours : new int[]{3, -3}) {
            Calendar time = at(System.currentTimeMillis() + hours * HOUR);
            long id = add("Once", threeDaysBefore(time), "[]", "", "");
            assertEquals(nextAt(time, EVERY_DAY), restart(id));
        }
    }

    @Test
    public void passedWeekdaysMoveToTheNextSelectedDay() throws Exception {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        // The selections are a day two ahead, today alone (where a passed slot waits a full week),
        // and today together with a day three ahead.
        List<List<Integer>> selections = Arrays.asList(Arrays.asList((today + 2) % 7), Arrays.asList(today),
                Arrays.asList(today, (today + 3) % 7));
        for (List<Integer> days : selections) {
            for (int hours : new int[]{3, -3}) {
                Calendar time = at(System.currentTimeMillis() + hours * HOUR);
                long id = add("Weekdays", threeDaysBefore(time), days.toString(), "", "");
                // The message names the selection and hour offset of a failing case.
                assertEquals(days + " " + hours, nextAt(time, days), restart(id));
            }
        }
    }

    @Test
    public void passedCustomRepeatMovesToItsNextStepFromTheStart() throws Exception {
        long now = System.currentTimeMillis();
        // Floored to the minute so the computed steps match the stored HH:mm values.
        long base = now - now % MIN;
        // The month and year starts are kept as variables because their step sizes are read from
        // them.
        Calendar month = at(base + 2 * HOUR - DAY), year = at(base + 2 * HOUR - 400 * DAY);
        Object[][] rules = {
                // unit, number, stored start, step field, step size (months and years count the start's days)
                {"MINUTELY", 7, at(base - 35 * MIN), Calendar.MINUTE, 7},
                {"HOURLY", 3, at(base + 10 * MIN - 7 * HOUR), Calendar.HOUR_OF_DAY, 3},
                {"DAILY", 2, at(base + 2 * HOUR - 3 * DAY), Calendar.DAY_OF_MONTH, 2},
                {"WEEKLY", 1, at(base + 2 * HOUR - 8 * DAY), Calendar.DAY_OF_MONTH, 7},
                {"MONTHLY", 1, month, Calendar.DAY_OF_MONTH, month.getActualMaximum(Calendar.DAY_OF_MONTH)},
                {"YEARLY", 2, year, Calendar.DAY_OF_MONTH, 2 * year.getActualMaximum(Calendar.DAY_OF_YEAR)},
        };
        for (Object[] rule : rules) {
            // Cloned so stepping doesn't alter the rule's own Calendar.
            Calendar next = (Calendar) ((Calendar) rule[2]).clone();
            long id = add("Custom", next, "[]", rule[1].toString(), (String) rule[0]);
            // Adds whole steps from the stored start until the result is strictly after now. For
            // MINUTELY, base minus 35 minutes passes through base and lands at base plus 7
            // minutes. HOURLY goes from base minus 6h50 through minus 3h50 and minus 50 minutes to
            // base plus 2h10.
            while (!next.after(Calendar.getInstance())) {
                next.add((Integer) rule[3], (Integer) rule[4]);
            }
            assertEquals((String) rule[0], shown.format(next.getTime()), restart(id));
        }
    }
}

/*
 * Checks two values derived from stored reminders: the repeat label shown for each repeat kind,
 * and the countdown text to the next alarm. The countdown is checked both as returned by
 * getNextAlarmTime and as shown on the alarm tab of MainActivity. Rows are added through
 * AddReminder with fixed sound and alarm fields; only the repeat, date, time, weekdays and custom
 * interval vary. Countdown tests first align to the start of the current minute so that offsets
 * built from it stay exact while the asserts run.
 */
package com.project.iqramuqaddas.reminderalarm.app_utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.project.iqramuqaddas.reminderalarm.AppTest;
import com.project.iqramuqaddas.reminderalarm.R;
import com.project.iqramuqaddas.reminderalarm.activities.MainActivity;
import com.project.iqramuqaddas.reminderalarm.models.Alarm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AlarmUtilsTest extends AppTest {

    /**
     * MIN, HOUR and DAY are in milliseconds, so they add directly to System.currentTimeMillis
     * values.
     */
    private static final long MIN = 60_000L, HOUR = 60 * MIN, DAY = 24 * HOUR;


    private long add(String title, String repeat, String date, String time, String weekdays, String number,
                     String unit) {
        return db.AddReminder(title, repeat, date, time, "None", "None", weekdays, "Sound", "Alarm", "", number,
                unit);
    }

    /**
     * Adds a one-time reminder at the given moment, formatted in the default time zone as
     * yyyy-MM-dd and 24-hour HH:mm, so seconds are dropped.
     */
    private long addAt(long millis) {
        return add("r", "Once", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(millis),
                new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(millis), "[]", "", "");
    }

    /** Start of the current minute, after waiting out a minute's last seconds so none is crossed. */
    private static long minuteStart() throws InterruptedException {
        long now = System.currentTimeMillis();
        // Inside a minute's last five seconds, sleeps until 100 ms into the next minute; for
        // example, at 57 000 ms past the minute it sleeps 3 100 ms.
        if (now % MIN > 55_000) {
            Thread.sleep(MIN - now % MIN + 100);
            now = System.currentTimeMillis();
        }
        // Floors to the minute, so moments built from it match the minute resolution of the stored
        // HH:mm.
        return now - now % MIN;
    }

    @Test
    public void repeatLabels() {
        add("once", "Once", "2030-01-01", "10:00", "[]", "", "");
        // Weekday indexes are given unsorted; the expected label lists them in week order, with
        // index 0 as Sunday.
        add("some days", "Weekdays", "2030-01-01", "10:00", "[5,1,3,0]", "", "");
        add("all days", "Weekdays", "2030-01-01", "10:00", "[6,5,4,3,2,1,0]", "", "");
        String[][] units = {{"MINUTELY", "minute(s)"}, {"HOURLY", "hour(s)"}, {"DAILY", "day(s)"},
                {"WEEKLY", "week(s)"}, {"MONTHLY", "month(s)"}, {"YEARLY", "year(s)"}};
        for (String[] unit : units) {
            // The interval is stored as "03", and the label is expected to read "Every 3" without
            // the leading zero.
            add(unit[0], "Custom", "2030-01-01", "10:00", "[]", "03", unit[0]);
        }

        Map<String, String> shown = new HashMap<>();
        for (Alarm alarm : db.getAlarms()) {
            shown.put(alarm.getTitle(), alarm.getRepeatShownToUser());
        }
        assertEquals("Once", shown.get("once"));
        assertEquals("Sun Mon Wed Fri", shown.get("some days"));
        assertEquals("Every day", shown.get("all days"));
        for (String[] unit : units) {
            assertEquals("Every 3 " + unit[1], shown.get(unit[0]));
        }
    }

    @Test
    public void nextAlarmTextCountsDownToTheNearestActiveFutureReminder() throws Exception {
        long start = minuteStart();
        // Empty text is expected with no rows, and again below when the only row lies in the past.
        assertEquals("", db.getNextAlarmTime());

        addAt(start - 2 * HOUR);
        assertEquals("", db.getNextAlarmTime());
        addAt(start + DAY + 2 * HOUR + 4 * MIN);
        // The expected text is one minute short of the offset from the minute's start, because
        // part of the current minute has already gone; zero parts are left out, as in " 1d 5m".
        assertEquals(" 1d 2h 3m", db.getNextAlarmTime());
        addAt(start + DAY + 6 * MIN);
        assertEquals(" 1d 5m", db.getNextAlarmTime());
        addAt(start + 5 * HOUR + 10 * MIN);
        assertEquals(" 5h 9m", db.getNextAlarmTime());

        long soon = addAt(start + MIN);
        // commit writes synchronously, so the next getNextAlarmTime already sees the one-minute
        // reminder switched off and falls back to the 5h 9m row.
        app.getSharedPreferences("Alarm_on_off", Context.MODE_PRIVATE).edit()
                .putBoolean(soon + "alarm_state", false).commit();
        assertEquals(" 5h 9m", db.getNextAlarmTime());
        app.getSharedPreferences("Alarm_on_off", Context.MODE_PRIVATE).edit()
                .putBoolean(soon + "alarm_state", true).commit();
        assertEquals(" 1m", db.getNextAlarmTime());
    }

    private static View tab(MainActivity main, int item) {
        // Clicks a bottom navigation item, then idles the main looper so the fragment transaction
        // runs before the container's view is read.
        main.findViewById(item).performClick();
        ShadowLooper.idleMainLooper();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
    }

    private static String nextAlarmShown(MainActivity main) {
        return ((TextView) tab(main, R.id.navigation_alarm).findViewById(R.id.tv_timeInFigures)).getText().toString();
    }

    @Test
    public void nextAlarmTextIsKeptWhenTheTimeFormatGoesTo24HourAndBack() throws Exception {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        add("evening", "Once", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(tomorrow.getTime()),
                "19:30", "[]", "", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, R.id.navigation_settings);
        // Waits out any minute boundary so both readings of the countdown fall within the same
        // minute.
        minuteStart();
        String before = nextAlarmShown(main);
        assertNotEquals("", before);

        View settings = tab(main, R.id.navigation_settings);
        // Two clicks flip the time format and flip it back; the stored 19:30 is then expected in
        // 12-hour form, while the shown countdown must not change.
        settings.findViewById(R.id.checkbox_time_format).performClick();
        settings.findViewById(R.id.checkbox_time_format).performClick();
        assertEquals("07:30 PM", db.getAlarms().get(0).getTime());
        assertEquals(before, nextAlarmShown(main));
    }
}

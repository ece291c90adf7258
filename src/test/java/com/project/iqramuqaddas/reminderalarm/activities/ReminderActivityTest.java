/*
 * Drives ReminderActivity as MainActivity opens it, in add mode from the floating button and in
 * update mode from a list row, and checks what Save stores and schedules. Each test builds
 * ReminderActivity from the intent MainActivity actually sent, after checking its "OpenActivity"
 * extra. assertScheduled requires exactly one pending alarm with the exact trigger time, receiver,
 * action and id, so a save that schedules twice, or at a rounded time, fails.
 */
package com.project.iqramuqaddas.reminderalarm.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.project.iqramuqaddas.reminderalarm.AppTest;
import com.project.iqramuqaddas.reminderalarm.R;
import com.project.iqramuqaddas.reminderalarm.models.Alarm;
import com.project.iqramuqaddas.reminderalarm.receiver.MyBroadcastReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ReminderActivityTest extends AppTest {


    @Test
    public void addFromFabSavesOnceReminderOnTappedDateAndSchedulesIt() {
        MainActivity main = startMain();
        main.findViewById(R.id.add_reminder).performClick();
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals("default", sent.getStringExtra("OpenActivity"));
        ReminderActivity reminder = start(sent);

        ((EditText) reminder.findViewById(R.id.edit_alarm_label)).setText("  Take   pills ");
        // The left radio button makes the reminder "Once".
        click(reminder, R.id.left_radiobutton);
        // Position 2 is expected to be two days after today. After the tap its text colour differs
        // from position 0, while positions 0 and 1 still match as unselected.
        tapDate(reminder, 2);
        int chosenColor = dateColor(reminder, 2);
        assertNotEquals(chosenColor, dateColor(reminder, 0));
        assertEquals(dateColor(reminder, 1), dateColor(reminder, 0));
        // A second tap on the selected date must keep it selected rather than clear it.
        tapDate(reminder, 2);
        assertEquals(chosenColor, dateColor(reminder, 2));
        setTime(reminder, 10, 0);
        click(reminder, R.id.save_reminder);

        // The expected trigger is today plus two days at 10:00:00.000, which assertScheduled
        // matches to the millisecond.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_MONTH, 2);
        at.set(Calendar.HOUR_OF_DAY, 10);
        at.set(Calendar.MINUTE, 0);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        List<Alarm> rows = db.getAlarms();
        assertEquals(1, rows.size());
        Alarm saved = rows.get(0);
        assertEquals("Take pills", saved.getTitle());
        assertEquals("Once", saved.getRepeat());
        assertEquals(format("yyyy-MM-dd", at), saved.getDate());
        assertEquals("10:00", saved.getTime());
        // No report radio button was tapped, so "Alarm" is the value add mode starts with.
        assertEquals("Alarm", saved.getReportAs());
        assertScheduled(at, saved.getId());
        assertTrue(reminder.isFinishing());
    }

    @Test
    public void rowTapOpensUpdateThatSavesChangesAndReschedules() {
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_MONTH, 3);
        String date = format("yyyy-MM-dd", at);
        // The reminder is three days ahead at 08:15 and is reported as "Notification", with null
        // for the last three fields.
        long id = db.AddReminder("Old", "Once", date, "08:15", "None", "None", "[]", "Sound",
                "Notification", null, null, null);
        MainActivity main = startMain();
        RecyclerView list = main.findViewById(R.id.rc);
        // Row 0 is the only reminder. Tapping its relative_container must send the "update" extra.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.relative_container).performClick();
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals("update", sent.getStringExtra("OpenActivity"));
        ReminderActivity reminder = start(sent);

        EditText title = reminder.findViewById(R.id.edit_alarm_label);
        TimePicker timePicker = reminder.findViewById(R.id.timepicker);
        assertEquals("Old", title.getText().toString());
        // getHour returns 0–23, so 8 and 15 confirm that 08:15 was loaded into the picker.
        assertEquals(8, timePicker.getHour());
        assertEquals(15, timePicker.getMinute());
        assertTrue(((RadioButton) reminder.findViewById(R.id.notification_radiobutton)).isChecked());
        // With Notification reporting, the puzzles section is hidden.
        assertEquals(View.GONE, reminder.findViewById(R.id.puzzles).getVisibility());

        title.setText("New");
        setTime(reminder, 21, 40);
        click(reminder, R.id.save_reminder);

        List<Alarm> rows = db.getAlarms();
        assertEquals(1, rows.size());
        Alarm saved = rows.get(0);
        // Update keeps the id and date, replaces the title and time, and must reschedule the one
        // alarm at 21:40 on that date.
        assertEquals(id, saved.getId());
        assertEquals("New", saved.getTitle());
        assertEquals(date, saved.getDate());
        assertEquals("21:40", saved.getTime());
        assertEquals("Notification", saved.getReportAs());
        at.set(Calendar.HOUR_OF_DAY, 21);
        at.set(Calendar.MINUTE, 40);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        assertScheduled(at, id);
    }

    @Test
    public void saveRefusesMissingWeekdayPassedTimeAndBadCustomNumber() {
        MainActivity main = startMain();
        main.findViewById(R.id.add_reminder).performClick();
        ReminderActivity reminder = start(shadowOf(main).getNextStartedActivity());

        // The centre radio button is tapped twice, then Sunday and Saturday once each. After these
        // taps, Save must find no weekday selected.
        click(reminder, R.id.centre_radiobutton);
        click(reminder, R.id.centre_radiobutton);
        click(reminder, R.id.buttonSun);
        click(reminder, R.id.buttonSat);
        click(reminder, R.id.save_reminder);
        assertEquals(reminder.getString(R.string.please_select_any_weekday), ShadowToast.getTextOfLatestToast());

        click(reminder, R.id.left_radiobutton);
        // Midnight on the date in force is expected to count as already passed, so Save shows
        // please_set_alarm.
        setTime(reminder, 0, 0);
        click(reminder, R.id.save_reminder);
        assertEquals(reminder.getString(R.string.please_set_alarm), ShadowToast.getTextOfLatestToast());

        click(reminder, R.id.right_radiobutton);
        EditText number = reminder.findViewById(R.id.custom_editText);
        // An empty custom number and "0" are each refused with their own toast.
        number.setText("");
        click(reminder, R.id.save_reminder);
        assertEquals("Please enter any number", ShadowToast.getTextOfLatestToast());
        number.setText("0");
        click(reminder, R.id.save_reminder);
        assertEquals("Please enter number greater than 0", ShadowToast.getTextOfLatestToast());
        number.setText("25");
        // "25" must appear unchanged through the field's transformation method.
        assertEquals("25", number.getTransformationMethod().getTransformation(number.getText(), number).toString());

        // None of the refused saves may store a row, schedule an alarm or close the screen.
        assertTrue(db.getAlarms().isEmpty());
        assertTrue(scheduled().isEmpty());
        assertFalse(reminder.isFinishing());
    }

    private MainActivity startMain() {
        // MainActivity is built from an explicit intent and idled so the list lays out its rows
        // before a test reads them.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class))
                .setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static ReminderActivity start(Intent intent) {
        // Idling after setup lets the date strip and the prefilled fields settle before the test
        // inspects them.
        ReminderActivity reminder = Robolectric.buildActivity(ReminderActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return reminder;
    }

    private static void click(ReminderActivity reminder, int id) {
        reminder.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * setHour takes 0–23, so (21, 40) means 21:40. This helper does not idle; the following Save
     * click does.
     */
    private static void setTime(ReminderActivity reminder, int hour, int minute) {
        TimePicker timePicker = reminder.findViewById(R.id.timepicker);
        timePicker.setHour(hour);
        timePicker.setMinute(minute);
    }

    private static void tapDate(ReminderActivity reminder, int position) {
        RecyclerView strip = reminder.findViewById(R.id.timelineView);
        // findViewHolderForAdapterPosition returns null for an item that is not laid out, so the
        // position must be visible in the strip.
        strip.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static int dateColor(ReminderActivity reminder, int position) {
        RecyclerView strip = reminder.findViewById(R.id.timelineView);
        View item = strip.findViewHolderForAdapterPosition(position).itemView;
        // Selection is read only through the text colour of dateView.
        return ((TextView) item.findViewById(R.id.dateView)).getCurrentTextColor();
    }

    private List<ScheduledAlarm> scheduled() {
        // Lists every alarm pending on the shadow AlarmManager, including ones scheduled by
        // earlier saves in the same test.
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    private void assertScheduled(Calendar at, long id) {
        List<ScheduledAlarm> alarms = scheduled();
        assertEquals(1, alarms.size());
        assertEquals(at.getTimeInMillis(), alarms.get(0).triggerAtTime);
        Intent fired = shadowOf(alarms.get(0).operation).getSavedIntent();
        assertEquals(MyBroadcastReceiver.class.getName(), fired.getComponent().getClassName());
        assertEquals("ii.mme.mmyself", fired.getAction());
        assertEquals(id, fired.getLongExtra("ID", 0));
    }

    /**
     * Locale.ENGLISH keeps the expected string free of locale-specific digits or month names,
     * whatever the default locale is.
     */
    private static String format(String pattern, Calendar at) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(at.getTime());
    }
}

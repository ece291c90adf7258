/*
 * Tests for the main reminder list. Rows are built from database rows, and each row's on/off state
 * comes from the "Alarm_on_off" shared preferences keyed by id + "alarm_state". The tests cover
 * row rendering and the header countdown, the permissions banner and its popup, deleting a row
 * through its overflow menu with snackbar undo, and the on/off switch that reschedules or cancels.
 * Helpers start MainActivity, list the shadowed scheduled alarms, find the popup menu's ListView
 * in the topmost window, and format Calendars the way the rows are checked.
 */
package com.project.iqramuqaddas.reminderalarm.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.project.iqramuqaddas.reminderalarm.AppTest;
import com.project.iqramuqaddas.reminderalarm.R;
import com.project.iqramuqaddas.reminderalarm.activities.MainActivity;
import com.project.iqramuqaddas.reminderalarm.app_utilities.MyPreferences;
import com.project.iqramuqaddas.reminderalarm.classes.ResetAlarm;
import com.project.iqramuqaddas.reminderalarm.models.Alarm;
import com.project.iqramuqaddas.reminderalarm.receiver.MyBroadcastReceiver;
import com.project.iqramuqaddas.reminderalarm.receiver.SnoozeReceiver;
import com.project.iqramuqaddas.reminderalarm.services.CancelNotification;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class MainFragmentTest extends AppTest {


    @Test
    public void listShowsRowsTodayAndNextAlarm() {
        // 27 * 60 + 30 = 1650 minutes, which is 1 day, 3 hours and 30 minutes ahead. The countdown
        // is therefore expected to start with " 1d 3h".
        Calendar at = inMinutes(27 * 60 + 30);
        db.AddReminder("Dentist", "Once", format("yyyy-MM-dd", at), format("HH:mm", at),
                "None", "None", "[]", "Sound", "Alarm", null, null, null);
        // The "[3,1]" days are shown as "Mon Wed", in day order rather than stored order. The row
        // is switched off before the activity starts, so it renders unchecked at alpha 0.3.
        long off = db.AddReminder("Gym", "Weekdays", format("yyyy-MM-dd", at), "19:45",
                "None", "None", "[3,1]", "Sound", "Notification", null, null, null);
        switchState(off, false);
        // The date is captured before startup and again at the check. The header may show either
        // one, in case the day changes in between.
        String today = format("MMM dd, yyyy", Calendar.getInstance());

        MainActivity main = startMain();

        // The Dentist row comes first. Its date is shown as "dd.MMM.yyyy" and its time in 12-hour
        // form, with AM/PM in a separate view.
        View first = row(main, 0);
        assertEquals("Dentist", text(first, R.id.textViewName));
        assertEquals(format("dd.MMM.yyyy", at), text(first, R.id.textViewDate));
        assertEquals(format("hh:mm", at), text(first, R.id.textViewTime));
        assertEquals(format("a", at), text(first, R.id.time_am_pm));
        assertEquals("Once", text(first, R.id.textViewRepeat));
        assertEquals(R.drawable.nav_alarm, iconOf(first));
        assertTrue(((SwitchCompat) first.findViewById(R.id.on_off_switch)).isChecked());
        assertEquals(1f, first.findViewById(R.id.relative_container).getAlpha(), 0f);

        View second = row(main, 1);
        assertEquals("Mon Wed", text(second, R.id.textViewRepeat));
        // Weekday reminders hide the date. The stored "19:45" is shown as "07:45" with "PM".
        assertEquals(View.GONE, second.findViewById(R.id.textViewDate).getVisibility());
        assertEquals("07:45", text(second, R.id.textViewTime));
        assertEquals("PM", text(second, R.id.time_am_pm));
        assertEquals(R.drawable.notification, iconOf(second));
        assertFalse(((SwitchCompat) second.findViewById(R.id.on_off_switch)).isChecked());
        assertEquals(0.3f, second.findViewById(R.id.relative_container).getAlpha(), 0.001f);

        String shownDate = text(main.getWindow().getDecorView(), R.id.tv_date);
        assertTrue(shownDate, shownDate.equals(today) || shownDate.equals(format("MMM dd, yyyy", Calendar.getInstance())));
        assertEquals("Next alarm in", text(main.getWindow().getDecorView(), R.id.tv_next_alarm_in));
        // The countdown text begins with a space before the days figure.
        assertTrue(text(main.getWindow().getDecorView(), R.id.tv_timeInFigures).startsWith(" 1d 3h"));
    }

    @Test
    public void permissionsBannerPopupAsksForMissingAccessAndHidesWhenGranted() {
        MyPreferences prefs = new MyPreferences(app);
        // Battery optimisation, do-not-disturb and exact alarms are all granted, which leaves only
        // the overlay permission missing. So only its row shows in the popup.
        prefs.setBatteryOpt(true);
        prefs.setNotDisturb(true);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        MainActivity main = startMain();

        View banner = main.findViewById(R.id.relative_permission);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        // The popup is reached through the fragment's static getInstance and its popupWindow
        // field.
        PopupWindow popup = MainFragment.getInstance().popupWindow;
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        assertEquals(View.VISIBLE, content.findViewById(R.id.rl_overlay).getVisibility());
        assertEquals(View.GONE, content.findViewById(R.id.rl_batteryOpt).getVisibility());
        assertEquals(View.GONE, content.findViewById(R.id.rl_notDisturb).getVisibility());
        assertEquals(View.GONE, content.findViewById(R.id.rl_specialAccess).getVisibility());

        content.findViewById(R.id.btn_overlay).performClick();
        // The overlay button starts the system overlay settings for a result. The permission is
        // granted through ShadowSettings before that result is delivered, so the activity sees it
        // when handling the result.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);

        // Once granted, the overlay row hides, the success tip shows, the banner disappears and
        // the overlay preference is stored.
        assertEquals(View.GONE, content.findViewById(R.id.rl_overlay).getVisibility());
        assertEquals(View.VISIBLE, content.findViewById(R.id.rl_tipsSuccess).getVisibility());
        assertEquals(View.GONE, banner.getVisibility());
        assertTrue(prefs.getOverlay());
    }

    @Test
    public void deleteFromRowMenuCanBeUndoneAndOnTimeoutDeletesRowAndCancelsBothAlarms() {
        Calendar at = inMinutes(3 * 60);
        // A weekday reminder on all seven days, reported as a notification, three hours ahead.
        long id = db.AddReminder("Water plants", "Weekdays", format("yyyy-MM-dd", at), format("HH:mm", at),
                "None", "None", "[0,1,2,3,4,5,6]", "Sound", "Notification", null, null, null);
        MainActivity main = startMain();
        new ResetAlarm().RestartAlarm(app, "no", id);
        ShadowLooper.idleMainLooper();
        // At this point the only scheduled alarm is the one RestartAlarm set. Its intent is fed
        // directly to MyBroadcastReceiver, as if it had fired, and the receiver posts a
        // notification under the id cast to int.
        new MyBroadcastReceiver().onReceive(app, shadowOf(scheduled().get(0).operation).getSavedIntent());
        ShadowLooper.idleMainLooper();
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification((int) id);
        // The second notification action's intent is run through CancelNotification. Afterwards
        // one alarm targets MyBroadcastReceiver and one targets SnoozeReceiver.
        Robolectric.buildService(CancelNotification.class, shadowOf(notification.actions[1].actionIntent).getSavedIntent())
                .create().startCommand(0, 1);
        // Kept so that, after the row is deleted, these same PendingIntents can be checked for
        // cancellation.
        List<ScheduledAlarm> alarms = scheduled();
        assertEquals(2, alarms.size());
        List<String> receivers = new ArrayList<>();
        for (ScheduledAlarm alarm : alarms) {
            receivers.add(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }
        assertTrue(receivers.contains(MyBroadcastReceiver.class.getName()));
        assertTrue(receivers.contains(SnoozeReceiver.class.getName()));

        RecyclerView list = main.findViewById(R.id.rc);
        // Delete removes the row from the adapter at once and shows a snackbar. Undo puts it back.
        // Idling 5 seconds afterwards shows the database row was never removed.
        chooseFromRowMenu(main, R.id.menu_delete);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("Alarm Deleted", text(main.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text));
        main.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, db.getAlarms().size());

        // Without undo, the delete takes effect once 5 seconds pass. The database row goes, both
        // alarms are cancelled and the header shows "No active alarms".
        chooseFromRowMenu(main, R.id.menu_delete);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(db.GetSingleRow(id));
        for (ScheduledAlarm alarm : alarms) {
            assertTrue(shadowOf(alarm.operation).isCanceled());
        }
        assertEquals("No active alarms", text(main.getWindow().getDecorView(), R.id.tv_next_alarm_in));
    }

    @Test
    public void switchOnMovesPassedDateForwardAndSwitchOffCancels() {
        Calendar next = inMinutes(3 * 60);
        Calendar passed = (Calendar) next.clone();
        // The stored date is four days in the past, but the time is three hours ahead. The
        // reminder is also switched off, so nothing is active at startup.
        passed.add(Calendar.DAY_OF_MONTH, -4);
        long id = db.AddReminder("Pills", "Once", format("yyyy-MM-dd", passed), format("HH:mm", next),
                "None", "None", "[]", "Sound", "Alarm", null, null, null);
        switchState(id, false);
        MainActivity main = startMain();
        View decor = main.getWindow().getDecorView();
        assertEquals("No active alarms", text(decor, R.id.tv_next_alarm_in));

        // Switching on moves the passed date forward to the next occurrence of that time (next),
        // saves it and redraws the row. It schedules MyBroadcastReceiver at exactly next's
        // milliseconds, with the row id in "ID".
        tapSwitch(main);
        Alarm saved = db.GetSingleRow(id);
        assertEquals(format("yyyy-MM-dd", next), saved.getDate());
        assertEquals(format("HH:mm", next), saved.getTime());
        assertEquals(format("dd.MMM.yyyy", next), text(row(main, 0), R.id.textViewDate));
        assertEquals(1f, row(main, 0).findViewById(R.id.relative_container).getAlpha(), 0f);
        assertEquals("Next alarm in", text(decor, R.id.tv_next_alarm_in));
        assertFalse(text(decor, R.id.tv_timeInFigures).isEmpty());
        ScheduledAlarm alarm = scheduled().get(0);
        assertEquals(next.getTimeInMillis(), alarm.triggerAtTime);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(MyBroadcastReceiver.class.getName(), fired.getComponent().getClassName());
        assertEquals(id, fired.getLongExtra("ID", 0));

        // Switching off cancels the same PendingIntent and writes false to the preference. It also
        // dims the row to 0.3 and clears the countdown.
        tapSwitch(main);
        assertTrue(shadowOf(alarm.operation).isCanceled());
        // The default of true means only an explicitly stored false passes.
        assertFalse(app.getSharedPreferences("Alarm_on_off", 0).getBoolean(id + "alarm_state", true));
        assertEquals(0.3f, row(main, 0).findViewById(R.id.relative_container).getAlpha(), 0.001f);
        assertEquals("No active alarms", text(decor, R.id.tv_next_alarm_in));
    }

    /**
     * setup() runs the activity through create, start and resume. Idling then runs the work posted
     * during startup, such as binding the list.
     */
    private MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class))
                .setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    private List<ScheduledAlarm> scheduled() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /**
     * The switch is marked pressed during the click, as a touch would leave it, then released. The
     * idle lets the resulting rescheduling and redraw finish.
     */
    private void tapSwitch(MainActivity main) {
        SwitchCompat toggle = row(main, 0).findViewById(R.id.on_off_switch);
        toggle.setPressed(true);
        toggle.performClick();
        toggle.setPressed(false);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Opens the row's overflow menu, which appears in a new window. The last window view is taken
     * as the topmost, its ListView is found, and the entry whose MenuItem id matches is clicked.
     * Throws AssertionError when no entry matches.
     */
    private void chooseFromRowMenu(MainActivity main, int itemId) {
        row(main, 0).findViewById(R.id.tv_optionsMenu).performClick();
        ShadowLooper.idleMainLooper();
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        ListView menu = findList(windows.get(windows.size() - 1));
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == itemId) {
                menu.performItemClick(menu.getChildAt(i), i, menu.getAdapter().getItemId(i));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no menu item " + itemId);
    }

    /**
     * A depth-first search that returns the first ListView in the view tree, or null when there is
     * none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * commit() writes synchronously, so the state is in place before the activity reads it at
     * startup.
     */
    private void switchState(long id, boolean on) {
        app.getSharedPreferences("Alarm_on_off", 0).edit().putBoolean(id + "alarm_state", on).commit();
    }

    /**
     * Scrolling first makes the RecyclerView bind the position. findViewHolderForAdapterPosition
     * returns null for a position that is not laid out.
     */
    private static View row(MainActivity main, int position) {
        RecyclerView list = main.findViewById(R.id.rc);
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int iconOf(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.report_as)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Seconds and milliseconds are zeroed so trigger times match reminders stored to the minute.
     * For example, 180 gives three hours from now at :00.000.
     */
    private static Calendar inMinutes(int minutes) {
        Calendar at = Calendar.getInstance();
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        at.add(Calendar.MINUTE, minutes);
        return at;
    }

    /**
     * Uses the default locale, so month names and the AM/PM text follow the test's locale.
     */
    private static String format(String pattern, Calendar at) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(at.getTime());
    }
}

/*
 * Robolectric tests for the alert and snooze settings screen, reached from the settings page
 * through SettingsFragmentTest.openFromSettings. Each slider row opens a dialog whose SeekBar is
 * moved and then confirmed or cancelled; the test then checks both the string stored in
 * MyPreferences and the summary text on the screen. The ringtone-mode checkbox, the volume slider
 * and the auto-snooze checkbox are checked the same way. The ringtone row first shows a storage
 * dialog and later opens the system ringtone picker.
 */
package com.project.iqramuqaddas.reminderalarm.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.media.RingtoneManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.project.iqramuqaddas.reminderalarm.AppTest;
import com.project.iqramuqaddas.reminderalarm.R;
import com.project.iqramuqaddas.reminderalarm.activities.MainActivity;
import com.project.iqramuqaddas.reminderalarm.app_utilities.MyPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class AlertSnoozeFragmentTest extends AppTest {

    /**
     * The assertions read back through this instance, so it must see the same preferences the
     * fragment writes, held by the Robolectric application.
     */
    private final MyPreferences prefs = new MyPreferences(RuntimeEnvironment.getApplication());

    private static MainActivity openAlertSettings() {
        return SettingsFragmentTest.openFromSettings(R.id.linear_alertsettings, AlertSnoozeFragment.class);
    }

    /** Opens a slider dialog from its row, moves the slider and presses the given button. */
    private static void slide(MainActivity main, int row, int seekbar, int progress, int button) {
        // The dialog is picked up with getLatestDialog straight after the click, so the row's
        // click must show it without any looper idling.
        main.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(seekbar)).setProgress(progress);
        dialog.findViewById(button).performClick();
        // Both the OK and the cancel buttons are expected to close the dialog, whatever they
        // store.
        assertFalse(dialog.isShowing());
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void alertSettingsStoreEachChoice() {
        MainActivity main = openAlertSettings();

        // Each confirmed slider stores its progress as a string and updates the row's summary. For
        // example, progress 15 on the interval slider is stored as "15" and shown as "15 min".
        slide(main, R.id.linear_snooze_interval, R.id.seekbar, 15, R.id.Okbutton);
        assertEquals("15", prefs.getSnoozeInterval());
        assertEquals("15 min", text(main, R.id.text_snoozeinterval));
        slide(main, R.id.linear_snooze_counts, R.id.seekbar_counts, 8, R.id.Okbutton_counts);
        assertEquals("8", prefs.getSnoozeCounts());
        assertEquals("8 times", text(main, R.id.text_snoozecounts));
        slide(main, R.id.linear_buzz_duration, R.id.seekbar_alarm, 45, R.id.Okbutton_alarm);
        assertEquals("45", prefs.getAlarmBuzzDuration());
        assertEquals("45 sec", text(main, R.id.text_buzz_duration));

        // The volume slider starts disabled while ringtone mode is on. Unchecking the box stores
        // "false" and enables the slider.
        SeekBar volume = main.findViewById(R.id.seekbar_volume);
        assertFalse(volume.isEnabled());
        main.findViewById(R.id.checkBox_ringtonemode).performClick();
        assertEquals("false", prefs.getRingtoneOnOff());
        assertTrue(volume.isEnabled());
        // Volume needs no OK button: moving the slider stores the new value at once.
        volume.setProgress(7);
        assertEquals("7", prefs.getAlertVolume());

        main.findViewById(R.id.checkBox_autosnooze).performClick();
        assertEquals("false", prefs.getAutoSnooze());

        // On the first tap the ringtone row shows a storage dialog. "Ignore" closes it, sets the
        // ignore flag and starts no activity. The second tap then goes straight to the ringtone
        // picker.
        main.findViewById(R.id.linear_ringtone).performClick();
        Dialog storage = ShadowDialog.getLatestDialog();
        storage.findViewById(R.id.btn_ignore).performClick();
        assertFalse(storage.isShowing());
        assertTrue(prefs.getIgnoreMenu());
        assertNull(shadowOf(main).getNextStartedActivity());
        main.findViewById(R.id.linear_ringtone).performClick();
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());

    }

    @Test
    public void slidersKeepTheirFloorAndCancelStoresNothing() {
        MainActivity main = openAlertSettings();

        // The sliders have floors. Progress 0 on the interval and count sliders stores "1".
        // Progress 1 on the buzz slider stores "2". At other values, such as 15, 8 and 45 above,
        // the progress is stored unchanged.
        slide(main, R.id.linear_snooze_interval, R.id.seekbar, 0, R.id.Okbutton);
        slide(main, R.id.linear_snooze_counts, R.id.seekbar_counts, 0, R.id.Okbutton_counts);
        slide(main, R.id.linear_buzz_duration, R.id.seekbar_alarm, 1, R.id.Okbutton_alarm);
        assertEquals("1", prefs.getSnoozeInterval());
        assertEquals("1", prefs.getSnoozeCounts());
        assertEquals("2", prefs.getAlarmBuzzDuration());

        // Cancelling with new positions (30, 9, 60) must leave both the stored values and the
        // interval summary at the floors set just before.
        slide(main, R.id.linear_snooze_interval, R.id.seekbar, 30, R.id.cancelbutton);
        slide(main, R.id.linear_snooze_counts, R.id.seekbar_counts, 9, R.id.cancelbutton_counts);
        slide(main, R.id.linear_buzz_duration, R.id.seekbar_alarm, 60, R.id.cancelbutton_alarm);
        assertEquals("1", prefs.getSnoozeInterval());
        assertEquals("1", prefs.getSnoozeCounts());
        assertEquals("2", prefs.getAlarmBuzzDuration());
        assertEquals("1 min", text(main, R.id.text_snoozeinterval));
    }

    @Test
    public void storageDialogAsksForPermissionOnlyOnFirstTap() {
        MainActivity main = openAlertSettings();
        // This time the storage dialog's external-storage button is used. It closes the dialog,
        // requests READ_EXTERNAL_STORAGE and leaves the ignore flag false.
        main.findViewById(R.id.linear_ringtone).performClick();
        Dialog storage = ShadowDialog.getLatestDialog();
        storage.findViewById(R.id.btn_externalStorage).performClick();
        assertFalse(storage.isShowing());
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(prefs.getIgnoreMenu());

        // The next tap opens the picker directly. assertSame proves that no second storage dialog
        // was shown.
        main.findViewById(R.id.linear_ringtone).performClick();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, shadowOf(main).getNextStartedActivity().getAction());
        assertSame(storage, ShadowDialog.getLatestDialog());
    }
}

/*
 * Drives the Settings tab of MainActivity through real clicks and checks what each row changes:
 * the stored preference, the label on screen, the rows added through db.AddReminder, and the
 * restart of MainActivity. openSettings, click and choose each end by idling the main looper, so
 * fragment transactions and dialog callbacks have run before any assertion. restarted checks the
 * finishing activity's outgoing intent and builds the replacement from it, which is why tests
 * reassign main after every choice that restarts. The dialog helpers act on the latest
 * AlertDialog, so each choose must directly follow the click that opened its dialog.
 */
package com.project.iqramuqaddas.reminderalarm.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.project.iqramuqaddas.reminderalarm.AppTest;
import com.project.iqramuqaddas.reminderalarm.R;
import com.project.iqramuqaddas.reminderalarm.activities.MainActivity;
import com.project.iqramuqaddas.reminderalarm.app_utilities.MyPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class SettingsFragmentTest extends AppTest {

    /**
     * The tests read back through it what SettingsFragment saved. Before openSettings, they write
     * through it the values the screen should start from.
     */
    private final MyPreferences prefs = new MyPreferences(app);

    /** MainActivity as the launcher starts it, switched to the Settings tab. */
    static MainActivity openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_settings).performClick();
        // Without idling, the fragment swap queued by the tab click may not be committed yet, and
        // shown would still return the earlier fragment.
        ShadowLooper.idleMainLooper();
        assertTrue(shown(main) instanceof SettingsFragment);
        return main;
    }

    /**
     * Returns whatever fragment sits in fragment_container at the moment, or null if there is
     * none; callers check its type with instanceof.
     */
    static Object shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Settings, then the row that opens the given screen. */
    static MainActivity openFromSettings(int row, Class<?> screen) {
        MainActivity main = openSettings();
        click(main, row);
        // isInstance makes a row that opens the wrong screen fail here, before the caller touches
        // it.
        assertTrue(screen.isInstance(shown(main)));
        return main;
    }

    static void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // Idling after every click lets queued fragment changes and dialog creation finish before
        // the next lookup.
        ShadowLooper.idleMainLooper();
    }

    private static void choose(int item) {
        // OK is the common case, so the one-argument form forwards BUTTON_POSITIVE.
        choose(item, DialogInterface.BUTTON_POSITIVE);
    }

    /** Taps a dialog entry, then OK or Cancel. */
    private static void choose(int item, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Passing the same number as position and id selects that entry, for example choose(2)
        // picks the third entry. The button tapped next then confirms or drops that selection.
        dialog.getListView().performItemClick(null, item, item);
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Checks the restart SettingsFragment asks for and starts it as the system would. */
    private static MainActivity restarted(MainActivity main) {
        // The test requires SettingsFragment to start MainActivity again with open_settingFragment
        // set and to finish the current activity. Building the new activity from that same intent
        // and finding SettingsFragment without a tab click shows that the extra alone reopens
        // Settings. Callers must keep the returned activity, since the old one is finishing.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("open_settingFragment", false));
        assertTrue(main.isFinishing());
        MainActivity again = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(again) instanceof SettingsFragment);
        return again;
    }

    @Test
    public void settingsRowsOpenTheirScreensAndRestartWithTheNewChoice() {
        MainActivity main = openSettings();

        click(main, R.id.linear_privacyPolicy);
        // The privacy policy row must start an ACTION_VIEW intent whose data uses the https
        // scheme, leaving the app's own screens as they are.
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https", link.getData().getScheme());

        click(main, R.id.linear_alertsettings);
        assertTrue(shown(main) instanceof AlertSnoozeFragment);
        // Back must return each sub-screen to Settings; otherwise the next findViewById for a
        // Settings row would return null.
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        click(main, R.id.linear_backupRestore);
        assertTrue(shown(main) instanceof BackupRestoreFragment);
        main.onBackPressed();
        ShadowLooper.idleMainLooper();

        click(main, R.id.linear_select_language);
        // Entry 0 of the language list stores "df", and after the restart the label reads
        // "Default".
        choose(0);
        assertEquals("df", prefs.getSelectLanguage());
        main = restarted(main);
        assertEquals("Default", ((TextView) main.findViewById(R.id.text_language)).getText().toString());

        // Theme, time format and colour are stored as strings, so the checks compare with "true"
        // and "7". The second toggle below turns dark theme off again, which the colour step
        // needs, since a colour tap is refused while dark theme is on.
        click(main, R.id.checkbox_darktheme);
        assertEquals("true", prefs.getDarkTheme());
        main = restarted(main);
        assertTrue(((CheckBox) main.findViewById(R.id.checkbox_darktheme)).isChecked());
        click(main, R.id.checkbox_darktheme);
        main = restarted(main);

        click(main, R.id.colorButton);
        // The swatch dialog is a plain Dialog, so it is found through ShadowDialog rather than
        // ShadowAlertDialog. seventhColor stores "7" and asks for a restart.
        ShadowDialog.getLatestDialog().findViewById(R.id.seventhColor).performClick();
        assertEquals("7", prefs.getPrimaryColor());
        restarted(main);
    }

    @Test
    public void dateFormatChoiceRewritesSlashDatesFromThePreviousFormat() {
        MainActivity main = openSettings();
        long slash = db.AddReminder("a", "Once", "25/12/2030", "10:00", "None", "None", "[]", "Sound",
                "Alarm", "", "", "");
        long dashed = db.AddReminder("b", "Once", "2031-01-02", "10:00", "None", "None", "[]", "Sound",
                "Alarm", "", "", "");
        // Each step stores the slash date in the format saved by the previous step, then picks a
        // new format, and every choice must rewrite the date to 2030-12-25. For example, step two
        // stores 12/25/2030 while MM/DD/YYYY is in force, reads it month first and writes
        // 2030-12-25. The first step needs the format in force before any choice to read
        // 25/12/2030 day first.
        String[][] steps = {
                // stored date, choice index (date_format_array), format then saved
                {"25/12/2030", "1", "MM/DD/YYYY"},
                {"12/25/2030", "2", "YYYY/MM/DD"},
                {"2030/12/25", "0", "DD/MM/YYYY"},
        };
        for (String[] step : steps) {
            // UpdateDate takes an int, so the long id is narrowed. Resetting the slash date each
            // round makes every step test a fresh conversion rather than the value already
            // rewritten.
            db.UpdateDate((int) slash, step[0]);
            click(main, R.id.linear_date_format);
            choose(Integer.parseInt(step[1]));
            // The stored date of the step is the failure message, so a failure names the step that
            // broke.
            assertEquals(step[0], "2030-12-25", db.GetSingleRow(slash).getDate());
            assertEquals(step[2], prefs.getDateFormat());
            assertEquals(step[2], ((TextView) main.findViewById(R.id.text_date)).getText().toString());
        }
        // A date already in dashed form must survive every choice untouched.
        assertEquals("2031-01-02", db.GetSingleRow(dashed).getDate());
    }

    @Test
    public void cancelPutsBackTheStoredDateFormatAndLanguage() {
        // Both are set before openSettings so the screen loads them as its stored state.
        prefs.setDateFormat("DD/MM/YYYY");
        prefs.setSelectLanguage("df");
        MainActivity main = openSettings();
        long reminder = db.AddReminder("a", "Once", "15/03/2031", "10:00", "None", "None", "[]", "Sound",
                "Alarm", "", "", "");

        click(main, R.id.linear_date_format);
        // Picking MM/DD/YYYY and then Cancel must leave both the label and the stored format
        // alone.
        choose(1, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("DD/MM/YYYY", ((TextView) main.findViewById(R.id.text_date)).getText().toString());
        click(main, R.id.linear_date_format);
        // This proves Cancel kept DD/MM/YYYY as the previous format. 15/03/2031 is read day first
        // and becomes 2031-03-15, which a month-first reading could not give, since there is no
        // month 15.
        choose(2);
        assertEquals("2031-03-15", db.GetSingleRow(reminder).getDate());

        click(main, R.id.linear_select_language);
        // Cancel keeps the language label at "Default"; OK on entry 1 then stores "en" and asks
        // for a restart.
        choose(1, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Default", ((TextView) main.findViewById(R.id.text_language)).getText().toString());
        click(main, R.id.linear_select_language);
        choose(1);
        assertEquals("en", prefs.getSelectLanguage());
        restarted(main);
    }

    @Test
    public void timeFormatToggleRewritesStoredTimes() {
        long evening = db.AddReminder("a", "Once", "2030-12-25", "19:30", "None", "None", "[]", "Sound",
                "Alarm", "", "", "");
        long morning = db.AddReminder("b", "Once", "2030-12-25", "07:05", "None", "None", "[]", "Sound",
                "Alarm", "", "", "");
        MainActivity main = openSettings();
        TextView label = main.findViewById(R.id.text_time_format);

        // The first tap stores "true", labels the row with the 24-hour text and leaves 19:30 as it
        // is.
        click(main, R.id.checkbox_time_format);
        assertEquals("true", prefs.getTimeFormat());
        assertEquals(app.getString(R.string.twentyfour_hourformat), label.getText().toString());
        assertEquals("19:30", db.GetSingleRow(evening).getTime());

        // Turning the option off rewrites every stored time in 12-hour form. 19:30 becomes 07:30
        // PM (19 − 12 = 7), and 07:05 becomes 07:05 AM with the zero-padded hour kept.
        click(main, R.id.checkbox_time_format);
        assertEquals("false", prefs.getTimeFormat());
        assertEquals(app.getString(R.string.twelve_hourformat), label.getText().toString());
        assertEquals("07:30 PM", db.GetSingleRow(evening).getTime());
        assertEquals("07:05 AM", db.GetSingleRow(morning).getTime());

        // Turning it on again must restore both original values exactly, so the round trip loses
        // nothing.
        click(main, R.id.checkbox_time_format);
        assertEquals("19:30", db.GetSingleRow(evening).getTime());
        assertEquals("07:05", db.GetSingleRow(morning).getTime());
    }

    @Test
    public void colourIsRefusedUnderDarkTheme() {
        // Dark theme is set before the screen opens so SettingsFragment starts with it on.
        prefs.setDarkTheme("true");
        MainActivity main = openSettings();
        click(main, R.id.colorButton);
        Dialog swatches = ShadowDialog.getLatestDialog();
        // Under dark theme, tapping a swatch must only show the uncheck_dark_theme toast. The
        // stored colour still reads "4", no activity is started, and main keeps running.
        swatches.findViewById(R.id.secondColor).performClick();
        assertEquals(app.getString(R.string.uncheck_dark_theme), ShadowToast.getTextOfLatestToast());
        assertEquals("4", prefs.getPrimaryColor());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }
}

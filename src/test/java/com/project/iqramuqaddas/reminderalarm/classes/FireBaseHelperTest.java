/*
 * Drives the update prompt that FireBaseHelper raises from a version document. Each test writes
 * that document as JSON to a temporary file and names the file in the firestore.data system
 * property before any activity starts. MainActivity is reached through SplashActivity, as in a
 * real launch, and the main looper is idled so the query result and the dialog arrive. The tests
 * treat 57 as the installed version. A document with 58 prompts, optionally as a forced update,
 * while 57, malformed documents and a MainActivity reopened from settings prompt nothing.
 */
package com.project.iqramuqaddas.reminderalarm.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.project.iqramuqaddas.reminderalarm.AppTest;
import com.project.iqramuqaddas.reminderalarm.R;
import com.project.iqramuqaddas.reminderalarm.activities.MainActivity;
import com.project.iqramuqaddas.reminderalarm.activities.SplashActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

public class FireBaseHelperTest extends AppTest {

    /**
     * The link the version document forwards to; it is expected unchanged as the data of the VIEW
     * intent.
     */
    private static final String URL = "https://play.google.com/store/apps/details?id=com.project.iqramuqaddas.reminderalarm";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void clearFirestoreData() {
        // Clears the property after each test, because TemporaryFolder deletes the file and a
        // later test would otherwise point at a missing file.
        System.clearProperty("firestore.data");
    }

    private void firestoreHolds(String json) throws Exception {
        File file = folder.newFile();
        // Written as UTF-8 so the JSON bytes don't depend on the platform charset.
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("firestore.data", file.getAbsolutePath());
    }

    private void versionIs(long version, boolean updateNow) throws Exception {
        // Nests the fields as versions, then updatedVersion, with the version and updateNow
        // written as a bare JSON number and boolean.
        firestoreHolds("{\"versions\": {\"updatedVersion\": {\"versionandroid\": " + version
                + ", \"updateNow\": " + updateNow + ", \"forwardingurl\": \"" + URL + "\"}}}");
    }

    private static MainActivity start(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Idles one second of main-looper time so posted and delayed startup work, including the
        // version query's result, runs before the test inspects the activity.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return main;
    }

    private static MainActivity startFromSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Uses the intent the splash screen actually started, so its extras reach MainActivity as
        // in a real launch.
        return start(shadowOf(splash).getNextStartedActivity());
    }

    private static AlertDialog updateDialog() {
        // Fails with a ClassCastException or NullPointerException when no dialog was shown, before
        // the asserts are reached.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.new_update),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    @Test
    public void newerVersionAsksToUpdateAndOpensTheLink() throws Exception {
        versionIs(58, false);
        MainActivity main = startFromSplash();

        AlertDialog dialog = updateDialog();
        // When the update is not forced, the positive button should open the link and close the
        // dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(URL, link.getDataString());
        assertFalse(dialog.isShowing());

        // Recreating the activity shows the prompt again, so dismissing it is not remembered for
        // this version.
        main.recreate();
        ShadowLooper.idleMainLooper();
        dialog = updateDialog();
        dialog.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forcedUpdateCannotBeDismissed() throws Exception {
        versionIs(58, true);
        MainActivity main = startFromSplash();

        AlertDialog dialog = updateDialog();
        // With updateNow true, neither Back nor the positive button closes the dialog, though the
        // button still opens the link.
        dialog.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(URL, shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void nothingAskedForTheSameVersionOrWhenSettingsReopenMain() throws Exception {
        versionIs(57, false);
        MainActivity main = startFromSplash();
        assertNull(ShadowDialog.getLatestDialog());

        // Raising the version before reopening proves that the reopened activity skips the check,
        // not merely that it finds nothing new.
        versionIs(58, false);
        main.findViewById(R.id.navigation_settings).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.checkbox_darktheme).performClick();
        ShadowLooper.idleMainLooper();
        Intent reopen = shadowOf(main).getNextStartedActivity();
        // getBooleanExtra defaults to true here, so the assert passes only if the extra is present
        // and false.
        assertFalse(reopen.getBooleanExtra("openupdateActivity", true));
        start(reopen);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void missingOrUnreadableVersionAsksNothing() throws Exception {
        MainActivity main = startFromSplash();
        // One document lacks updatedVersion, one lacks versionandroid, and one is truncated JSON;
        // each must end quietly without a dialog.
        String[] unreadable = {
                "{\"versions\": {}}",
                "{\"versions\": {\"updatedVersion\": {\"updateNow\": true}}}",
                "{\"versions\": ",
        };
        for (String json : unreadable) {
            firestoreHolds(json);
            // Queries directly on the running activity, so each document is read in turn without a
            // new launch.
            new FireBaseHelper(main).queryVersion();
            ShadowLooper.idleMainLooper();
        }
        assertNull(ShadowDialog.getLatestDialog());
    }
}

/*
 * Tests for the puzzles on the ringing screen. Firing.ring starts AlarmActivity from a fired
 * "Alarm" reminder with a given dismiss and snooze puzzle. Swiping the Done control or tapping
 * Snooze shows that puzzle. Answers are typed into its EditText: a wrong answer keeps the activity
 * open, a right one finishes it. A dismissal shows "Alarm Dismissed" and leaves no snooze alarm,
 * while a solved snooze puzzle schedules one.
 */
package com.project.iqramuqaddas.reminderalarm.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.project.iqramuqaddas.reminderalarm.AppTest;
import com.project.iqramuqaddas.reminderalarm.Firing;
import com.project.iqramuqaddas.reminderalarm.R;
import com.project.iqramuqaddas.reminderalarm.activities.AlarmActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;

public class ChallengeFragmentTest extends AppTest {

    private static String text(AlarmActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Idling after setText lets the text-change handling and any posted work finish before the
     * caller asserts.
     */
    private static void type(AlarmActivity activity, int field, String answer) {
        ((EditText) activity.findViewById(field)).setText(answer);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Rings with only a dismiss puzzle, then swipes Done 300 pixels to the right to bring that
     * puzzle up.
     */
    private static AlarmActivity puzzleOnDone(String puzzle) {
        AlarmActivity activity = Firing.ring(puzzle, "None");
        Firing.swipe(activity.findViewById(R.id.alarm_Done), 300);
        return activity;
    }

    private static void assertDismissed(AlarmActivity activity) {
        assertTrue(activity.isFinishing());
        assertEquals("Alarm Dismissed", ShadowToast.getTextOfLatestToast());
        // Firing.take removes the snooze alarm if one exists, so null means that dismissing
        // scheduled none.
        assertNull(Firing.take("this.is.SnoozeReceiver"));
    }

    /**
     * Two words made of the same letters give the same string. For example, "listen" and "silent"
     * both become "eilnst".
     */
    private static String sorted(String word) {
        char[] letters = word.toCharArray();
        Arrays.sort(letters);
        return new String(letters);
    }

    @Test
    public void mathAnswerDismissesAndTheVolumeButtonSilences() {
        AlarmActivity activity = puzzleOnDone("Math");
        // The static VOLUME flag is true while ringing. The volume button clears it without
        // finishing the screen.
        assertTrue(AlarmActivity.VOLUME);

        activity.findViewById(R.id.volume).performClick();
        assertFalse(AlarmActivity.VOLUME);
        assertFalse(activity.isFinishing());

        // Works out the expected answer from the operands and symbol on screen. Any symbol other
        // than "+" or "-" is treated as multiplication, so 7, 3 and "-" give 4.
        int a = Integer.parseInt(text(activity, R.id.firstNum));
        int b = Integer.parseInt(text(activity, R.id.secNum));
        String symbol = text(activity, R.id.symbol);
        int answer = symbol.equals("+") ? a + b : symbol.equals("-") ? a - b : a * b;

        // Typing answer + 1 first proves that a wrong number does not dismiss.
        type(activity, R.id.math_result, String.valueOf(answer + 1));
        assertFalse(activity.isFinishing());
        type(activity, R.id.math_result, String.valueOf(answer));
        assertDismissed(activity);
    }

    @Test
    public void passwordSnoozesOnlyOnTheExactCode() {
        AlarmActivity activity = Firing.ring("None", "Password");
        activity.findViewById(R.id.alarm_Snooze).performClick();
        ShadowLooper.idleMainLooper();
        // The snooze password is shown as a six-character code.
        String code = text(activity, R.id.pass_query);
        assertEquals(6, code.length());

        // A five-character prefix and the code with a leading space must both be rejected. So must
        // any snooze alarm: none may be scheduled yet.
        type(activity, R.id.pass_result, code.substring(0, 5));
        type(activity, R.id.pass_result, " " + code);
        assertFalse(activity.isFinishing());
        assertNull(Firing.take("this.is.SnoozeReceiver"));

        type(activity, R.id.pass_result, code);
        assertTrue(activity.isFinishing());
        assertNotNull(Firing.take("this.is.SnoozeReceiver"));
    }

    @Test
    public void anagramDismissesOnlyWithTheHiddenWord() throws Exception {
        AlarmActivity activity = puzzleOnDone("Anagram");
        String shown = text(activity, R.id.anag_query);

        // The scrambled word shown on screen is not itself an accepted answer.
        type(activity, R.id.anag_result, shown);
        assertFalse(activity.isFinishing());

        // The test scans the app's common_words asset for every other word with the same letters
        // and the same first letter as the shown word. It types each one until the activity
        // finishes. This relies on the hidden word sharing the shown word's first letter.
        try (BufferedReader words = new BufferedReader(new InputStreamReader(activity.getAssets().open("common_words")))) {
            String word;
            // The loop stops at the first accepted word, so later candidates are never typed into
            // a finished screen.
            while (!activity.isFinishing() && (word = words.readLine()) != null) {
                word = word.trim();
                if (!word.equals(shown) && word.charAt(0) == shown.charAt(0) && sorted(word).equals(sorted(shown))) {
                    type(activity, R.id.anag_result, word);
                }
            }
        }
        assertDismissed(activity);
    }
}

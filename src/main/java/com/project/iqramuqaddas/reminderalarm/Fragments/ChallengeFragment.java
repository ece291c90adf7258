/*
 * Runs the puzzle an alarm screen shows before it can be dismissed or snoozed. onCreateView reads
 * "challengetype" and "buttonClicked" from the arguments and inflates a math, password or anagram
 * layout. The matching builder creates a puzzle, stores the expected answer in knownResult and
 * attaches one text watcher. When the typed text equals that answer, the watcher calls
 * DismissBlock or SnoozeBlock on the host. Because the host is cast to AlarmActivity, the fragment
 * only works inside it. onResume needs userEnteredText, which every builder sets during
 * onCreateView.
 */
package com.project.iqramuqaddas.reminderalarm.Fragments;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.project.iqramuqaddas.reminderalarm.R;
import com.project.iqramuqaddas.reminderalarm.activities.AlarmActivity;
import com.project.iqramuqaddas.reminderalarm.app_utilities.AnagramDictionary;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class ChallengeFragment extends Fragment {
    /**
     * knownResult holds the exact text the user must type. buttonClicked decides the outcome:
     * "done" dismisses, and any other value snoozes.
     */
    String knownResult, buttonClicked;
    View view;
    EditText userEnteredText;
    ImageView img_volume;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both argument keys must be present. Any challengetype other than "math" or "password"
        // falls through to the anagram layout.
        Bundle bundle = getArguments();
        buttonClicked = bundle.getString("buttonClicked");
        String challenge = bundle.getString("challengetype");
        if (challenge.equals("math")) {
            view = inflater.inflate(R.layout.fragment_math, container, false);
            MathGroup(view);
        } else if (challenge.equals("password")) {
            view = inflater.inflate(R.layout.fragment_password, container, false);
            PasswordGroup(view);
        } else {
            view = inflater.inflate(R.layout.fragment_anagram, container, false);
            AnagramGroup(view);
        }
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // The volume view is looked up after the layout is chosen, so each of the three layouts
        // needs a view with the id volume.
        img_volume = view.findViewById(R.id.volume);
        // The muted icon is shown from the start when AlarmActivity's static VOLUME flag is false.
        if (!AlarmActivity.VOLUME)
            img_volume.setImageResource(R.drawable.ic_volume_off_black_24dp);
        VolumeDown();
        return view;
    }

    public void VolumeDown() {
        // Tapping the icon only ever mutes. Nothing here switches the icon back to volume-on.
        img_volume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_volume.setImageResource(R.drawable.ic_volume_off_black_24dp);
                ((AlarmActivity) getActivity()).VolumeOff();
            }
        });
    }

    private void MathGroup(View view) {
        String[] array = {"+", "-", "*"};
        TextView firstNum = view.findViewById(R.id.firstNum);
        TextView secNum = view.findViewById(R.id.secNum);
        TextView symbol = view.findViewById(R.id.symbol);
        userEnteredText = view.findViewById(R.id.math_result);

        // a is 51..99 and b is 1..50, so a is always larger. Subtraction gives 1..98 and the
        // largest product is 99*50 = 4950.
        int a = RandomNumberGenerator(51, 99);
        firstNum.setText(String.valueOf(a));
        int b = RandomNumberGenerator(1, 50);
        secNum.setText(String.valueOf(b));
        // c both picks the shown symbol and is the operator code for CalculateResult. For example,
        // a=72, b=15, c=1 shows "72 - 15" and expects "57".
        int c = new Random().nextInt(3);
        symbol.setText(array[c]);
        knownResult = CalculateResult(c, a, b);
        EditTextListener(knownResult);
    }

    private int RandomNumberGenerator(int min, int max) {
        // The range includes both ends. For (51, 99), diff is 49, nextInt gives 0..48, and the
        // result is 51..99.
        int diff = (max - min) + 1;
        return min + new Random().nextInt(diff);
    }

    private String CalculateResult(int symbol, int a, int b) {
        // A symbol outside 0..2 leaves c at 0, so the expected answer would be "0".
        int c = 0;
        if (symbol == 0)
            c = a + b;
        else if (symbol == 1)
            c = a - b;
        else if (symbol == 2)
            c = a * b;
        return String.valueOf(c);
    }

    private void EditTextListener(String knownResult) {
        userEnteredText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole current text is compared on every edit, and the match is exact. "057"
                // or " 57" never match "57". The host call runs each time the text becomes the
                // answer again.
                if (s.toString().equals(knownResult))
                {if (buttonClicked.equals("done"))
                    ((AlarmActivity) getActivity()).DismissBlock();
                    else
                        ((AlarmActivity) getActivity()).SnoozeBlock();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void PasswordGroup(View view) {
        TextView pass = view.findViewById(R.id.pass_query);
        userEnteredText = view.findViewById(R.id.pass_result);

        // Uses 36 symbols with six independent picks, so characters can repeat. All letters are
        // uppercase, so lowercase input never matches.
        char[] chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray();
        char[] stringChars = new char[6];
        Random random = new Random();

        for (int i = 0; i < 6; i++) {
            char c = chars[random.nextInt(chars.length)];
            stringChars[i] = c;
        }
        knownResult = String.valueOf(stringChars);
        pass.setText(knownResult);
        EditTextListener(knownResult);
    }

    private void AnagramGroup(View view) {
        TextView anag = view.findViewById(R.id.anag_query);
        userEnteredText = view.findViewById(R.id.anag_result);
        AssetManager am = getActivity().getAssets();
        try {
            // If opening the asset fails, a toast is shown and execution still goes on to
            // randomWord.
            InputStream is = am.open("common_words");
            // The new instance is not stored; only the static calls below use AnagramDictionary.
            new AnagramDictionary(is);
        } catch (IOException e) {
            Toast.makeText(getActivity(), "Could not load dictionary", Toast.LENGTH_LONG).show();
        }
        String word = AnagramDictionary.randomWord();
        knownResult = word;

        // The answer is the unshuffled word. For example, "planet" is shown as "p" followed by a
        // shuffle of "lanet".
        String firstLetter = word.substring(0, 1);
        String rest = word.substring(1);
        String finalWord;
        // keep the first letter, reshuffle the rest until it differs from the original
        do {
            finalWord = AnagramDictionary.shuffleWord(rest);
        } while (finalWord.equals(rest));
        anag.setText(firstLetter + finalWord);
        EditTextListener(knownResult);
    }

    @Override
    public void onResume() {
        super.onResume();
        // post defers the work until the view is attached, so requestFocus and showSoftInput act
        // on a view that is in the window.
        userEnteredText.post(new Runnable() {
            @Override
            public void run() {
                userEnteredText.requestFocus();
                InputMethodManager imm =
                        (InputMethodManager) getActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(userEnteredText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }
}

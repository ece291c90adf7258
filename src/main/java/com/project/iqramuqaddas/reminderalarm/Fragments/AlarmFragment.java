/*
 * Shows the alarm's ringing screen: the current clock time, the alarm title and today's date, with
 * a swipe-to-dismiss area and a snooze button. onCreateView binds the views, loads the alarm row
 * named by the hosting activity's intent, fills the labels, then wires the two controls.
 * Dismissing and snoozing each consult the alarm's stored puzzle. A named puzzle swaps in a
 * ChallengeFragment and calls the activity's RemoveHandler, while any other value hands straight
 * to the activity's DismissBlock or SnoozeBlock. The fragment assumes its activity is an
 * AlarmActivity, since every control path casts to it.
 */
package com.project.iqramuqaddas.reminderalarm.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.project.iqramuqaddas.reminderalarm.R;
import com.project.iqramuqaddas.reminderalarm.activities.AlarmActivity;
import com.project.iqramuqaddas.reminderalarm.app_utilities.MyPreferences;
import com.project.iqramuqaddas.reminderalarm.classes.OnSwipeTouchListener;
import com.project.iqramuqaddas.reminderalarm.database.SQliteOpenHelper;
import com.project.iqramuqaddas.reminderalarm.models.Alarm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AlarmFragment extends Fragment {

    /**
     * snoozeClicked holds the per-alarm snooze flag read from shared preferences; it is
     * "SnoozeClicked" when the alarm was snoozed and empty when the key is absent.
     */
    String CurrentTime, alarm_title, alarm_repeat,snoozeClicked;
    String localTime;
    String[] splitTime;
    String time, alarmType, customNumber, spinnerText;
    /**
     * Decimal string form of alarmId, used as the prefix of this alarm's shared-preference keys
     * (for example id 12 reads "12SnoozeClicked").
     */
    String preferenceID;
    String title;
    TextView alarm_Name,alarm_day_date,alarm_am_pm,snooze;
    TextView alarm_Time, alarm_Snooze;
    MyPreferences myPreferences;
    /**
     * Puzzle names compared against "Math", "Password" and "Anagram" in OnClick; anything else,
     * including "None", skips the challenge.
     */
    String dismiss_puzzle, snooze_puzzle;
    RelativeLayout relativeLayout_done;
    int noOfDays;
    long alarmId;
    /**
     * Set to "done" or "snooze" just before it is passed to ChallengeFragment under
     * "buttonClicked", so the challenge knows which action to finish.
     */
    String buttonPressed;

    View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_alarm, container, false);
        //init Views
        InitVariables();
        // Order matters: InitVariables needs the inflated view, and GetIntent must run before
        // SetAlarm and OnClick because they read the title, puzzles and snooze flag it loads.
        GetIntent();
        SetAlarm();
        OnClick();

        return view;
    }


    /**
     * Loads the alarm row whose id arrives in the activity intent and copies its fields into this
     * fragment.
     */
    private void GetIntent() {

        // A missing extra yields 0, which is then looked up like any other id.
        alarmId = getActivity().getIntent().getLongExtra("notificationID", 0);
        preferenceID = Long.toString(alarmId);


        Alarm alarm = SQliteOpenHelper.getInstance(getActivity()).GetSingleRow(alarmId);

        // With no row, the method logs and returns early, leaving every alarm field and the snooze
        // flag unset.
        if (alarm == null){
            Log.e("ContentValues", "Alarm is null", new NullPointerException());
            return;
        }

        alarm_title = alarm.getTitle();
        alarm_repeat = alarm.getRepeat();
        time = alarm.getTime();
        alarmType = alarm.getAlarmType();
        customNumber = alarm.getCustomNumber();
        spinnerText = alarm.getSpinnerText();
        dismiss_puzzle = alarm.getDismiss_puzzle();
        snooze_puzzle = alarm.getSnooze_puzzle();
        // A missing dismiss puzzle is treated as an alarm with no challenges at all, so the snooze
        // puzzle is reset to "None" too, whatever it held.
        if (dismiss_puzzle == null) {
            dismiss_puzzle = "None";
            snooze_puzzle ="None";
        }


        //to get if Snooze is Clicked on
        snoozeClicked = getActivity().getSharedPreferences("RingtoneURI", Context.MODE_PRIVATE)
                .getString(preferenceID + "SnoozeClicked", "");
    }

    /**
     * Binds the layout's views and creates the preferences helper; it only needs the inflated
     * view, so it runs first.
     */
    private void InitVariables() {
        alarm_Time = view.findViewById(R.id.alarm_time);
        alarm_Name = view.findViewById(R.id.alarm_name);
        alarm_day_date = view.findViewById(R.id.alarm_day_date);
        alarm_am_pm = view.findViewById(R.id.alarm_am_pm);
        alarm_Snooze = view.findViewById(R.id.alarm_snoozet);
        myPreferences = new MyPreferences(getActivity());
        splitTime = new String[2];
        relativeLayout_done = view.findViewById(R.id.alarm_Done);
        snooze = view.findViewById(R.id.alarm_Snooze);


    }

    /**
     * Fills the labels, showing the current clock time rather than the alarm's stored time.
     */
    private void SetAlarm() {

        // Replaces the snooze label's text when this alarm has been snoozed before.
        if (snoozeClicked.equals("SnoozeClicked")){
            alarm_Snooze.setText(getString(R.string.snoozed_alarm));

        }

        String am_pm = null;

        Calendar calendar = Calendar.getInstance();

        // The time is first taken as a fixed 24-hour "HH:mm" string in English so it parses back
        // reliably below.
        CurrentTime = new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(calendar.getTime());

        // A stored value of "false" selects 12-hour display; any other value keeps 24-hour.
        if (myPreferences.getTimeFormat().equals("false")) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            try {
                localTime = simpleDateFormat.format(sdf.parse(CurrentTime));
                // "hh:mm a" always puts the two-digit time in the first five characters, so
                // "14:05" becomes "02:05 PM", giving "PM" from index 6 and "02:05" as the time.
                am_pm = localTime.substring(6);
                localTime = localTime.substring(0, 5);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            // In 24-hour mode am_pm stays null, so the AM/PM label gets no text.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            try {
                localTime = sdf.format(simpleDateFormat.parse(CurrentTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


        Date date = new Date();
        // Builds the date line as the weekday name, the month name and the two-digit day of the
        // month.
        String day_name = (String) android.text.format.DateFormat.format("EEEE", date);
        String month_name = (String) android.text.format.DateFormat.format("MMMM", date);
        String day_number = (String) android.text.format.DateFormat.format("dd", date);

        alarm_Time.setText(localTime);
        alarm_am_pm.setText(am_pm);
        alarm_Name.setText(alarm_title);
        alarm_day_date.setText(day_name + ", " + month_name + " " + day_number);


    }

    /**
     * Attaches the dismiss swipe and the snooze click; each path picks its puzzle from the fields
     * loaded in GetIntent.
     */
    public void OnClick(){

        // Only a right swipe on the done area counts as dismissing; other gestures are handled by
        // OnSwipeTouchListener's defaults.
        relativeLayout_done.setOnTouchListener(new OnSwipeTouchListener(getActivity()){
            @Override
            public void onSwipeRight() {
                super.onSwipeRight();
                buttonPressed = "done";

                Bundle bundle = new Bundle();
                bundle.putString("buttonClicked", buttonPressed);
                ChallengeFragment challengeFragment = new ChallengeFragment();

                // Each named puzzle maps to a lowercase "challengetype" argument. The challenge
                // replaces this fragment in the alarm container and is added to the back stack,
                // and RemoveHandler is called on the activity.
                switch (dismiss_puzzle){

                    case "Math":

                        bundle.putString("challengetype", "math");
                        challengeFragment.setArguments(bundle);
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .replace(R.id.alarmcontainer, challengeFragment)
                                .addToBackStack(null)
                                .commit();

                        ((AlarmActivity) getActivity()).RemoveHandler();

                        break;

                    case "Password":
                        bundle.putString("challengetype", "password");
                        challengeFragment.setArguments(bundle);
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .replace(R.id.alarmcontainer, challengeFragment)
                                .addToBackStack(null)
                                .commit();
                        ((AlarmActivity) getActivity()).RemoveHandler();


                        break;

                    case "Anagram":

                        bundle.putString("challengetype", "anagram");
                        challengeFragment.setArguments(bundle);
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .replace(R.id.alarmcontainer, challengeFragment)
                                .addToBackStack(null)
                                .commit();
                        ((AlarmActivity) getActivity()).RemoveHandler();


                        break;


                    // With no puzzle the alarm is dismissed directly by the activity, and the
                    // default branch does the same for unknown names.
                    case "None" :
                        ((AlarmActivity) getActivity()).DismissBlock();

                        break;
                        
                    default:
                        ((AlarmActivity) getActivity()).DismissBlock();
                        break;
                }



            }
        });


        // Mirrors the dismiss path but uses snooze_puzzle and finishes through SnoozeBlock.
        snooze.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                buttonPressed = "snooze";



                Bundle bundle = new Bundle();
                bundle.putString("buttonClicked", buttonPressed);
                ChallengeFragment challengeFragment = new ChallengeFragment();

                // Same mapping as the dismiss switch: "Math" gives "math", "Password" gives
                // "password" and "Anagram" gives "anagram".
                switch (snooze_puzzle){

                    case "Math":

                        bundle.putString("challengetype", "math");
                        challengeFragment.setArguments(bundle);
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .replace(R.id.alarmcontainer, challengeFragment)
                                .addToBackStack(null)
                                .commit();
                        ((AlarmActivity) getActivity()).RemoveHandler();


                        break;

                    case "Password":
                        bundle.putString("challengetype", "password");
                        challengeFragment.setArguments(bundle);
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .replace(R.id.alarmcontainer, challengeFragment)
                                .addToBackStack(null)
                                .commit();
                        ((AlarmActivity) getActivity()).RemoveHandler();

                        break;

                    case "Anagram":

                        bundle.putString("challengetype", "anagram");
                        challengeFragment.setArguments(bundle);
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .replace(R.id.alarmcontainer, challengeFragment)
                                .addToBackStack(null)
                                .commit();
                        ((AlarmActivity) getActivity()).RemoveHandler();


                        break;

                    // No puzzle, or an unrecognised one, snoozes immediately without showing a
                    // challenge.
                    case "None" :
                        ((AlarmActivity) getActivity()).SnoozeBlock();

                        break;

                    default:
                        ((AlarmActivity) getActivity()).SnoozeBlock();
                        break;
                }

            }
        });

    }

}

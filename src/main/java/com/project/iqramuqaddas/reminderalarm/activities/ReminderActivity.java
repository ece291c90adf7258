/*
 * Creates or edits one reminder and schedules its alarm. onCreate reads the OpenActivity extra and
 * either fills the form with defaults or loads a stored row by ID. From then on the pickers,
 * spinners and radio buttons write into shared string fields such as getDate, getTime, getRepeat
 * and the puzzle fields, with dates kept as yyyy-MM-dd and times as 24-hour HH:mm. On save,
 * SplitDateTime copies those strings into splitDate and splitTime, and a per-mode check builds the
 * firing moment in calendar or weekdayCalendar. SelectActivityType then inserts or updates the
 * database row, and SetAlarm stores per-alarm preference values and schedules an exact broadcast
 * keyed by the row ID, so the check must run before SetAlarm.
 */
package com.project.iqramuqaddas.reminderalarm.activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.AudienceNetworkAds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.project.iqramuqaddas.reminderalarm.App;
import com.project.iqramuqaddas.reminderalarm.Interface.AdInterstitialListener;
import com.project.iqramuqaddas.reminderalarm.R;
import com.project.iqramuqaddas.reminderalarm.ads.CommonMethodsAds;
import com.project.iqramuqaddas.reminderalarm.app_utilities.AppConstants;
import com.project.iqramuqaddas.reminderalarm.app_utilities.GlobalVar;
import com.project.iqramuqaddas.reminderalarm.app_utilities.MyPreferences;
import com.project.iqramuqaddas.reminderalarm.classes.NumericKeyBoardTransformationMethod;
import com.project.iqramuqaddas.reminderalarm.database.SQliteOpenHelper;
import com.project.iqramuqaddas.reminderalarm.datepicker.DatePickerTimeline;
import com.project.iqramuqaddas.reminderalarm.datepicker.OnDateSelectedListener;
import com.project.iqramuqaddas.reminderalarm.models.Alarm;
import com.project.iqramuqaddas.reminderalarm.receiver.MyBroadcastReceiver;
import com.project.iqramuqaddas.reminderalarm.receiver.SnoozeReceiver;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Implementing OnDateSelectedListener makes timeline taps arrive in onDateSelected, which keeps
 * getDate, splitDate and calendar in step with the chosen day.
 */
public class ReminderActivity extends ToolbarBarActivity implements OnDateSelectedListener {

    private final String TAG = ReminderActivity.class.getSimpleName();
    /**
     * Shared scratch calendar: DefaultDate, onDateSelected, DeactivateDate and checkTimeDifference
     * each replace it, and SetAlarm reuses the last instance for Once and Custom alarms.
     */
    Calendar calendar;
    DatePickerTimeline datePicker;
    TimePicker timePicker;
    /**
     * Day indices 0 to 6 in the Sunday-first order of weekDaysIds in Weekdays(); saved as a JSON
     * array through Gson.
     */
    ArrayList<Integer> weekdays;
    /**
     * Next firing moment for Weekdays mode, built by weekdaysFormat() and read by SetAlarm.
     */
    Calendar weekdayCalendar;
    /**
     * splitDate holds year, 1-based month and day text; splitTime holds hour and minute text.
     * InitVariables sizes them at 3 and 2, so any split that feeds them must yield no more parts
     * than that.
     */
    String[] splitDate, splitTime;
    /**
     * Milliseconds from now to the chosen moment; only meaningful after checkTimeDifference()
     * returns true.
     */
    long timeDiff;
    /**
     * True selects the 24-hour view of the time picker.
     */
    boolean clock;
    /**
     * Starts at 0 and is set to updatedID only when UpdateDatabase() changes at least one row.
     */
    int newID;
    String preference_currentdate, preference_time;
    /**
     * Form state kept as the same English constants that go to the database, whatever language the
     * spinners display; custom_number and spinnerText are only filled in Custom mode.
     */
    String getDate, getTime, getRepeat, getTitle, getAlarmType, getReportAs, db_dismiss_puzzle, db_snooze_puzzle,
            custom_number, spinnerText, customText, openActivity;
    AlarmManager alarmManager;
    /**
     * Row ID being edited; it is also the request code used when SelectActivityType replaces the
     * snooze PendingIntent.
     */
    int updatedID;
    PendingIntent pendingIntent;
    SQliteOpenHelper sQliteOpenHelper;
    EditText alarm_name;
    MyPreferences myPreferences;
    LinearLayout weekdays_linear;
    RelativeLayout custom_repeat;
    LinearLayout puzzles;
    EditText customEditText;
    MyBroadcastReceiver myBroadcastReceiver;
    Toolbar toolbar;
    /**
     * Static, so it is shared by every instance of this screen and is true only between onStart
     * and onStop.
     */
    public static boolean isRunning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initializes the ads SDK before showAds() asks for a native banner view.
        AudienceNetworkAds.initialize(this);
        setContentView(R.layout.activity_reminder);
        // Every view field is null until this runs, so it must come before showAds() and the data
        // setup below.
        InitVariables();
        showAds();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Keeps the soft keyboard closed when the screen opens, even though the title field is
        // editable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Intent intent = getIntent();
        // The extra must be present, because equals is called on it directly; "update" loads a
        // stored row and any other value starts a blank form.
        openActivity = intent.getStringExtra("OpenActivity");
        if (openActivity.equals("update")) {
            // A missing ID extra yields 0, which SetExistingData passes straight to GetSingleRow.
            updatedID = intent.getIntExtra("ID", 0);
            SetExistingData();
        } else {
            SetDefaultDateTime();
        }
        // Attached last, so the listener only sees taps made after the initial date has been set.
        datePicker.setOnDateSelectedListener(this);
    }

    private void showAds() {
        // The returned banner may still be attached to a parent from an earlier screen. addView
        // throws for a view that already has a parent, so the old parent's children are removed
        // first.
        View nativeAdLayout = CommonMethodsAds.getNextNativeBanner_ReminderActivity(this, 0);
        if (nativeAdLayout.getParent() != null) {
            ((ViewGroup) nativeAdLayout.getParent()).removeAllViews();
        }
        LinearLayout nativeAdPlaceholder = findViewById(R.id.adspace_linear);
        nativeAdPlaceholder.addView(nativeAdLayout);
    }

    // Initialize default variables and objects
    void InitVariables() {
        sQliteOpenHelper = new SQliteOpenHelper(this);
        weekdays = new ArrayList<>();
        splitDate = new String[3];
        splitTime = new String[2];
        myBroadcastReceiver = new MyBroadcastReceiver();
        timePicker = findViewById(R.id.timepicker);
        toolbar = findViewById(R.id.toolbar);
        // Makes the layout's toolbar the action bar for this screen.
        setSupportActionBar(toolbar);
        myPreferences = new MyPreferences(ReminderActivity.this);
        alarm_name = findViewById(R.id.edit_alarm_label);
        weekdays_linear = findViewById(R.id.weekdays_layout);
        custom_repeat = findViewById(R.id.custom_repeat);
        datePicker = findViewById(R.id.dateTimeline);
        customEditText = findViewById(R.id.custom_editText);
        puzzles = findViewById(R.id.puzzles);
    }

    // Sets default date, time, and title values
    void SetDefaultDateTime() {
        DefaultDate();

        Date date = Calendar.getInstance().getTime();
        // An English locale keeps the digits ASCII, so the later split on ":" and Integer.parseInt
        // work for any device language.
        DateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        getTime = dateFormat.format(date);

        // Must run after getTime is set, since it splits getTime to position the picker.
        TimePicker();
        getRepeat = "Weekdays";
        getAlarmType = "Sound";
        getReportAs = "Alarm";
        db_dismiss_puzzle = "None";
        db_snooze_puzzle = "None";
        getTitle = "";

        // Each binder below selects its spinner or radio button from the fields just assigned, so
        // the assignments must come first.
        DismissPuzzle();
        SnoozePuzzle();
        AlarmType();
        ReportAs();
        RepeatAlarm();
        weekdays_linear.setVisibility(View.VISIBLE);
        // Pre-selects indices 0 and 6 before Weekdays() paints the buttons and attaches their
        // listeners.
        weekdays.add(0);
        weekdays.add(6);
        Weekdays();
    }

    // Initialize and set the range and initial date for the DatePickerTimeline
    private void DefaultDate() {
        //Set range and initial date
        calendar = Calendar.getInstance();
        // Today becomes the first date shown on the timeline.
        datePicker.setInitialDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Today is passed to deactivateDates, the same way onDateSelected and DeactivateDate pass
        // the currently chosen date.
        datePicker.deactivateDates(new Date[]{calendar.getTime()});

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1; // Adding 1 since Calendar's MONTH is zero-based
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Format the components into a string in the "yyyy-MM-dd" format
        getDate = year + "-" + String.format("%02d", month) + "-" + String.format("%02d", day);
    }

    // Loads existing alarm data for editing
    void SetExistingData() {
        // Uses the helper's shared instance for the read; saving later goes through the
        // sQliteOpenHelper field.
        SQliteOpenHelper dbHelper = SQliteOpenHelper.getInstance(this);
        Alarm alarm = dbHelper.GetSingleRow(updatedID);

        // With no matching row, only a log entry is written and none of the form is filled.
        if (alarm == null) {
            Log.e(TAG, "Alarm is null", new NullPointerException());
            return;
        }

        getTitle = alarm.getTitle();
        getRepeat = alarm.getRepeat();
        getDate = alarm.getDate();
        getTime = alarm.getTime();
        String weekdays_string = alarm.getWeekdays();
        getAlarmType = alarm.getAlarmType();
        getReportAs = alarm.getReportAs();
        custom_number = alarm.getCustomNumber();
        spinnerText = alarm.getSpinnerText();
        db_dismiss_puzzle = alarm.getDismiss_puzzle();
        db_snooze_puzzle = alarm.getSnooze_puzzle();

        // Replaces the list created in InitVariables with the stored JSON array, for example [0,6]
        // for Sunday and Saturday.
        weekdays = new Gson().fromJson(weekdays_string, new TypeToken<ArrayList<Integer>>() {
        }.getType());

        // In Weekdays mode the stored date is dropped and reset to today, because weekdaysFormat()
        // recomputes the next firing day on save.
        if (getRepeat.equals("Weekdays")) {
            DefaultDate();
            weekdays_linear.setVisibility(View.VISIBLE);
            Weekdays();
        } else {
            if (getRepeat.equals("Custom")) {
                custom_repeat.setVisibility(View.VISIBLE);
                CustomRepeat();
            }
            // True only when the stored date uses slashes; in that case it also fills splitDate
            // with the slash-separated parts.
            boolean value = PreviousDateFormat();
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            // Slash dates are read with the pattern matching the user's date-format preference and
            // rewritten as yyyy-MM-dd. A parse failure leaves getDate unchanged and only prints
            // the stack trace.
            preference_currentdate = myPreferences.getDateFormat();
            if (preference_currentdate.equals("DD/MM/YYYY")) {
                SimpleDateFormat inputFormat2 = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                if (value) {
                    try {
                        Date date = inputFormat2.parse(getDate);
                        getDate = inputFormat.format(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            } else if (preference_currentdate.equals("MM/DD/YYYY")) {
                SimpleDateFormat inputFormat2 = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
                if (value) {
                    try {
                        Date date = inputFormat2.parse(getDate);
                        getDate = inputFormat.format(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            } else if (preference_currentdate.equals("YYYY/MM/DD")) {
                SimpleDateFormat inputFormat2 = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
                if (value) {
                    try {
                        Date date = inputFormat2.parse(getDate);
                        getDate = inputFormat.format(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Round-trips the date through yyyy-MM-dd so every later split sees zero-padded parts;
            // for example, a month stored as 1 comes back as 01.
            try {
                Date date = inputFormat.parse(getDate);
                getDate = inputFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Needs getDate in yyyy-MM-dd form, because it splits on "-".
            DeactivateDate();
            datePicker.setVisibility(View.VISIBLE);
        }

        // Stored times may be 12-hour text such as "07:30 PM", which becomes "19:30". Text with no
        // AM/PM marker fails this parse and is left as it is.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        SimpleDateFormat date24Hour = new SimpleDateFormat("HH:mm", Locale.ENGLISH);

        // Convert 12-hour format to 24-hour format
        try {
            Date date = sdf.parse(getTime);
            getTime = date24Hour.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The second round trip zero-pads a 24-hour value, so "7:5" becomes "07:05" before
        // TimePicker() splits it.
        try {
            Date date = date24Hour.parse(getTime);
            getTime = date24Hour.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Resets both puzzle fields to "None" when either holds a value outside the four known
        // puzzles, before the spinners are bound.
        ConvertToLocalLanguage();
        TimePicker();
        alarm_name.setText(getTitle);
        SnoozePuzzle();
        DismissPuzzle();
        AlarmType();
        RepeatAlarm();
        ReportAs();
        // Alarm is the default look, so the puzzle section only needs hiding in the Notification
        // case.
        if (getReportAs.equals("Notification")) {
            puzzles.setVisibility(View.GONE);
        }
    }

    private void ConvertToLocalLanguage() {
        Dismiss_Snooze_puzzle(db_dismiss_puzzle);
        Dismiss_Snooze_puzzle(db_snooze_puzzle);
    }

    /**
     * A null or unknown value resets both the dismiss and the snooze field, not only the one
     * passed in.
     */
    private void Dismiss_Snooze_puzzle(String puzzle) {
        if (puzzle == null) {
            db_dismiss_puzzle = "None";
            db_snooze_puzzle = "None";
        } else {
            if (!puzzle.equals("None") && !puzzle.equals("Math") && !puzzle.equals("Password") && !puzzle.equals("Anagram")) {
                db_dismiss_puzzle = "None";
                db_snooze_puzzle = "None";
            }
        }
    }

    /**
     * Only slash-separated dates are copied into splitDate; SplitDateTime overwrites splitDate
     * again on save.
     */
    boolean PreviousDateFormat() {
        boolean value = false;
        if (getDate.contains("/")) {
            value = true;
            String[] tempDate = getDate.split("/");
            int i = 0;
            for (String string : tempDate) {
                splitDate[i] = string;
                i++;
            }
        }
        return value;
    }

    /**
     * ReportAs() repaints both radio buttons from getReportAs, so the field is changed before each
     * call.
     */
    public void OnClick(View view) {
        int id = view.getId();
        if (id == R.id.save_reminder) {
            SaveReminder();
        } else if (id == R.id.cancel_reminder) {
            onBackPressed();
        } else if (id == R.id.alarm_radiobutton) {
            getReportAs = "Alarm";
            ReportAs();
            puzzles.setVisibility(View.VISIBLE);
        } else if (id == R.id.notification_radiobutton) {
            getReportAs = "Notification";
            ReportAs();
            puzzles.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Non-purchasing users get an interstitial request, and the screen then finishes in every
        // case. SetAlarm also ends here, so a successful save goes through the same path.
        if (!myPreferences.getIsPurchased()) {
            showInterstitialAd();
        }
        super.onBackPressed();
    }

    private void showInterstitialAd() {
        ((App) getApplicationContext()).showInterstitialAd(this, new AdInterstitialListener() {
            @Override
            public void interstitialFocusClosed() {
                // Counts closed interstitials. If ADSINTERSTITIAL_GAP were 3, new ads would load
                // after the 3rd, 6th and 9th close.
                GlobalVar.fullPageAdCount++;
                if (GlobalVar.fullPageAdCount % AppConstants.ADSINTERSTITIAL_GAP == 0) {
                    ((App) getApplicationContext()).loadInterstitialAds(ReminderActivity.this);
                }
            }
        });
    }

    public void TimePicker() {
        // Extract the hour and minute components from the getTime string
        String[] tempTime = getTime.split(":");
        // getTime must be "HH:mm"; its two parts go into splitTime for the picker.
        int i = 0;
        for (String string : tempTime) {
            splitTime[i] = string;
            i++;
        }

        timePicker.setCurrentHour(Integer.parseInt(splitTime[0]));
        timePicker.setCurrentMinute(Integer.parseInt(splitTime[1]));

        // Only the exact string "false" gives a 12-hour picker; any other stored value shows 24
        // hours.
        preference_time = myPreferences.getTimeFormat();

        if (preference_time.equals("false")) {
            clock = false;
        } else {
            clock = true;
        }
        timePicker.setIs24HourView(clock);

        // TimePicker reports hours from 0 to 23 even in the 12-hour view, so getTime stays
        // 24-hour. For example, 9:05 PM is written as "21:05".
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int selectedHour, int selectedMinute) {
                String temp_min, temp_hour;
                if (selectedMinute < 10) {
                    temp_min = "0" + selectedMinute;
                } else {
                    temp_min = String.valueOf(selectedMinute);
                }
                if (selectedHour < 10) {
                    temp_hour = "0" + selectedHour;
                } else {
                    temp_hour = String.valueOf(selectedHour);
                }
                getTime = temp_hour + ":" + temp_min;
            }
        });
    }

    private void CustomRepeat() {
        Spinner spinner = findViewById(R.id.spinner);
        ImageView arrow;
        arrow = findViewById(R.id.arrow);
        // The number class with the password variation brings up a numeric keypad; the
        // transformation method is set right after it.
        customEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        customEditText.setTransformationMethod(new NumericKeyBoardTransformationMethod());
        final TextView customRepeatOption = findViewById(R.id.custom_repeatoption);
        // The displayed strings and customRepeatList are read by the same position, so the
        // resource array must list its units in this order.
        String[] strings = getResources().getStringArray(R.array.custom_repeat_array);
        final String[] customRepeatList = {"MINUTELY", "HOURLY", "DAILY", "WEEKLY", "MONTHLY", "YEARLY"};
        spinner.setAdapter(new ArrayAdapter<>(this, R.layout.custom_spinner_layout, strings));
        // Restores a saved Custom setting. Formatting the parsed number drops leading zeros, so
        // "007" is shown as "7".
        if (spinnerText != null && custom_number != null) {
            for (int i = 0; i < 6; i++) {
                if (spinnerText.equals(customRepeatList[i])) {
                    spinner.setSelection(i);
                }
            }
            String number = String.format("%d", Integer.parseInt(custom_number));
            customEditText.setText(number);
        } else {
            // A fresh Custom choice, including one made after Once or Weekdays cleared these
            // fields, starts at 2.
            custom_number = "2";
            String number = String.format("%d", Integer.parseInt(custom_number));
            customEditText.setText(number);
        }

        // The arrow image is a second tap target that opens the same spinner.
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinner.performClick();
            }
        });

        // set OnItemSelectedListener for spinner
        spinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int pos, long id) {
                // Positions 0 to 5 pick the unit label shown beside the number box.
                switch (pos) {
                    case 0:
                        customRepeatOption.setText(R.string.min);
                        break;
                    case 1:
                        customRepeatOption.setText(R.string.hour);
                        break;
                    case 2:
                        customRepeatOption.setText(R.string.day);
                        break;
                    case 3:
                        customRepeatOption.setText(R.string.week);
                        break;
                    case 4:
                        customRepeatOption.setText(R.string.month);
                        break;
                    case 5:
                        customRepeatOption.setText(R.string.year);
                        break;
                }
                // Stores the English constant rather than the displayed text. A spinner also
                // reports its initial selection after layout, so this runs even if the user never
                // opens it.
                spinnerText = customRepeatList[pos];
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {

            }
        });
    }

    // Configure repeat alarm options and update views
    private void RepeatAlarm() {
        // The three repeat buttons are looked up inside the linearDay container.
        View view = findViewById(R.id.linearDay);
        int[] idList = {R.id.left_radiobutton, R.id.centre_radiobutton, R.id.right_radiobutton};
        String[] checkStringList = {"Once", "Weekdays", "Custom"};

        // An empty getRepeat leaves all three buttons untouched.
        if (!getRepeat.isEmpty()) {
            for (int i = 0; i < 3; i++) {
                // Loop through check strings and update radio buttons accordingly
                if (getRepeat.equals(checkStringList[i])) {
                    AppCompatRadioButton radioButton = view.findViewById(idList[i]);
                    radioButton.setChecked(true);
                    // The theme attribute resolves to a color resource ID, which is then turned
                    // into the text color.
                    int typedValue = getTheme().obtainStyledAttributes(new int[]{R.attr.weekdayButtonSelected}).getResourceId(0, 0);
                    radioButton.setTextColor(getResources().getColor(typedValue));
                    // All three buttons share ButtonClicked, which tells them apart by view ID.
                    radioButton.setOnClickListener(ButtonClicked);
                } else {
                    AppCompatRadioButton radioButton = view.findViewById(idList[i]);
                    radioButton.setChecked(false);
                    int typedValue = getTheme().obtainStyledAttributes(new int[]{R.attr.weekdayButtonUnselected}).getResourceId(0, 0);
                    radioButton.setTextColor(getResources().getColor(typedValue));
                    radioButton.setOnClickListener(ButtonClicked);
                }
            }
        }
    }

    // Listener for repeat alarm button click
    private final View.OnClickListener ButtonClicked = new View.OnClickListener() {
        // Each branch sets getRepeat before calling RepeatAlarm(), because RepeatAlarm repaints
        // the buttons from that field.
        @Override
        public void onClick(View v) {
            int buttonId = v.getId();
            if (buttonId == R.id.left_radiobutton) {
                getRepeat = "Once";
                RepeatAlarm();
                custom_repeat.setVisibility(View.GONE);
                weekdays_linear.setVisibility(View.GONE);
                datePicker.setVisibility(View.VISIBLE);
                // Clearing the list and calling Weekdays() unpaints all seven day buttons, since
                // the empty-list branch resets every one of them.
                weekdays.clear();
                Weekdays();
                // Clearing the custom values makes the next Custom tap start from the default of
                // 2.
                custom_number = null;
                spinnerText = null;
            } else if (buttonId == R.id.centre_radiobutton) {
                getRepeat = "Weekdays";
                RepeatAlarm();
                // Resets getDate to today, the base day that weekdaysFormat() searches forward
                // from.
                DefaultDate();
                custom_repeat.setVisibility(View.GONE);
                weekdays_linear.setVisibility(View.VISIBLE);
                datePicker.setVisibility(View.GONE);
                // Indices 0 and 6 are Sunday and Saturday in weekDaysIds order. A tap while
                // Weekdays is already chosen keeps the days picked so far.
                if (weekdays.isEmpty()) {
                    weekdays.add(0);
                    weekdays.add(6);
                }
                Weekdays();
                custom_number = null;
                spinnerText = null;
            } else if (buttonId == R.id.right_radiobutton) {
                getRepeat = "Custom";
                RepeatAlarm();
                // Rebuilds the spinner and number box; with custom_number cleared, the box shows
                // 2.
                CustomRepeat();
                weekdays.clear();
                Weekdays();
                custom_repeat.setVisibility(View.VISIBLE);
                weekdays_linear.setVisibility(View.GONE);
                datePicker.setVisibility(View.VISIBLE);
            }
        }
    };

    // Manages the repeat weekdays for the alarm
    private void Weekdays() {
        // Values in weekdays index this array, so each must lie between 0 and 6.
        int[] weekDaysIds = {R.id.buttonSun, R.id.buttonMon, R.id.buttonTue, R.id.buttonWed, R.id.buttonThu,
                R.id.buttonFri, R.id.buttonSat};

        // Only the listed buttons are painted here; buttons not in the list keep whatever look
        // they already had.
        if (!weekdays.isEmpty()) {
            for (int i = 0; i < weekdays.size(); i++) {
                Button button = findViewById(weekDaysIds[weekdays.get(i)]);
                button.setSelected(true);
                int typedValue = getTheme().obtainStyledAttributes(new int[]{R.attr.weekdayButtonSelected}).getResourceId(0, 0);
                button.setTextColor(getResources().getColor(typedValue));
            }
        } else {
            for (int i = 0; i < 7; i++) {
                Button button = findViewById(weekDaysIds[i]);
                button.setSelected(false);
                int typedValue = getTheme().obtainStyledAttributes(new int[]{R.attr.weekdayButtonUnselected}).getResourceId(0, 0);
                button.setTextColor(getResources().getColor(typedValue));
            }
        }

        // Listeners are attached again on every call and replace the earlier ones.
        for (int i = 0; i < 7; i++) {
            Button selectedDay = findViewById(weekDaysIds[i]);
            selectedDay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Day buttons can only be toggled in Weekdays mode; in other modes a tap shows
                    // a toast.
                    if (getRepeat.equals("Weekdays")) {
                        boolean selected = selectedDay.isSelected();
                        if (selected) {
                            //UnSelect
                            int typedValue = getTheme().obtainStyledAttributes(new int[]{R.attr.weekdayButtonUnselected}).getResourceId(0, 0);
                            selectedDay.setTextColor(getResources().getColor(typedValue));
                            selectedDay.setSelected(false);
                            for (int i = 0; i < weekDaysIds.length; i++) {
                                // The tapped button is matched to its index by view identity.
                                if (selectedDay == findViewById(weekDaysIds[i])) {
                                    // Integer.valueOf makes this remove the value i, not the
                                    // element at position i.
                                    weekdays.remove(Integer.valueOf(i));
                                    break;
                                }
                            }
                        } else {
                            //Select
                            for (int i = 0; i < weekDaysIds.length; i++) {
                                if (selectedDay == findViewById(weekDaysIds[i])) {
                                    // Appends, so the list follows tap order; a button that is
                                    // already selected takes the other branch, which keeps
                                    // duplicates out.
                                    weekdays.add(i);
                                    break;
                                }
                            }
                            selectedDay.setSelected(true);
                            int typedValue = getTheme().obtainStyledAttributes(new int[]{R.attr.weekdayButtonSelected}).getResourceId(0, 0);
                            selectedDay.setTextColor(getResources().getColor(typedValue));
                        }
                    } else {
                        Toast.makeText(ReminderActivity.this, getString(R.string.please_select_weekdays), Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    /*returns layout resource for specific activity that differs from each other but share common attributes of each activity*/
    @Override
    protected int layoutResId() {
        return R.layout.activity_reminder;
    }

    // Handles the save and acknowledgment process for the reminder
    void SaveReminder() {
        // Refreshes splitDate and splitTime from getDate and getTime; every check below and
        // SetAlarm read those arrays.
        SplitDateTime();

        // Check if alarm repeats "Once"
        if (getRepeat.equals("Once")) {
            // Once and Custom share the same check, because both schedule their first firing at
            // the chosen date and time.
            OnceCustomReminder();
        } else if (getRepeat.equals("Custom")) {
            // Reads the number box at save time. Empty text and values of 0 or less are rejected
            // with a toast.
            custom_number = customEditText.getText().toString();
            if (!custom_number.isEmpty()) {
                int number = Integer.parseInt(custom_number);
                if (number > 0) {
                    OnceCustomReminder();
                } else {
                    Toast.makeText(ReminderActivity.this, "Please enter number greater than 0", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(ReminderActivity.this, "Please enter any number", Toast.LENGTH_SHORT).show();
            }
        } else {
            // weekdaysFormat() also moves weekdayCalendar and getDate to the next selected day. It
            // must run before SelectActivityType() so the stored date and the scheduled time agree.
            if (weekdaysFormat()) {
                // weekdaysFormat() returns true even with no days picked, so the empty list is
                // caught here.
                if (weekdays.isEmpty()) {
                    Toast.makeText(ReminderActivity.this, getString(R.string.please_select_any_weekday), Toast.LENGTH_LONG).show();
                } else {
                    SelectActivityType();
                }
            } else {
                Toast.makeText(ReminderActivity.this, getString(R.string.date_or_time_format), Toast.LENGTH_LONG).show();
            }
        }
    }

    private void OnceCustomReminder() {
        // False means a date or time part is missing or not numeric. A timeDiff of 0 or less means
        // the moment is now or already past.
        if (checkTimeDifference()) {
            if (timeDiff <= 0) {
                Toast.makeText(ReminderActivity.this, getString(R.string.please_set_alarm), Toast.LENGTH_LONG).show();
            } else {
                SelectActivityType();
            }
        } else {
            Toast.makeText(ReminderActivity.this, getString(R.string.date_or_time_format), Toast.LENGTH_LONG).show();
        }
    }

    private void SelectActivityType() {
        // "default" inserts a new row; an alarm is only scheduled when the returned row ID is
        // positive.
        if (openActivity.equals("default")) {
            long id = SendDataToDatabase();
            if (id > 0) {
                SetAlarm(id);
            }
        } else {
            // Builds the snooze broadcast with request code updatedID. FLAG_CANCEL_CURRENT cancels
            // any existing matching PendingIntent, so a pending snooze for this reminder no longer
            // fires. The returned object is not kept.
            Intent intent = new Intent(ReminderActivity.this, SnoozeReceiver.class);
            intent.setAction("this.is.SnoozeReceiver");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            int flags;
            // From API 31 every PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
            // added there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            } else {
                flags = PendingIntent.FLAG_CANCEL_CURRENT;
            }
            PendingIntent.getBroadcast(this.getApplicationContext(), updatedID, intent, flags);
            UpdateDatabase();
            // Only a successful update sets newID to updatedID, so the alarm is rescheduled under
            // the same request code.
            if (newID > 0) {
                SetAlarm(newID);
            }
        }
    }

    /**
     * Returns false only when the time parts are missing or not numeric. splitDate is parsed
     * without a check, so it must already hold numeric yyyy, MM and dd parts. On success,
     * weekdayCalendar holds the next firing moment and getDate is rewritten to match it.
     */
    boolean weekdaysFormat() {
        boolean value = false;
        // The arrays always have these lengths; the null and numeric checks are what can fail
        // here.
        if (splitTime.length == 2) {
            if (splitTime[0] != null && splitTime[1] != null) {
                if (IsInt_ByException(splitTime[0]) && IsInt_ByException(splitTime[1])) {

                    // set the selected date and time
                    weekdayCalendar = Calendar.getInstance();
                    int hours = Integer.parseInt(splitTime[0]);
                    int minutes = Integer.parseInt(splitTime[1]);
                    weekdayCalendar.set(Integer.parseInt(splitDate[0]),
                            Integer.parseInt(splitDate[1]) - 1,
                            Integer.parseInt(splitDate[2]),
                            hours,
                            minutes);
                    weekdayCalendar.set(Calendar.HOUR_OF_DAY, hours);
                    weekdayCalendar.set(Calendar.MINUTE, minutes);
                    // Zeroing seconds and milliseconds makes the alarm fire on the minute.
                    weekdayCalendar.set(Calendar.SECOND, 0);
                    weekdayCalendar.set(Calendar.MILLISECOND, 0);

                    //get the day of week 1 = Sunday    2 = Monday 7 = Saturday
                    int dayNumber = weekdayCalendar.get(Calendar.DAY_OF_WEEK);
                    // Only the length of this array matters: TimeHasPassed uses it to count seven
                    // steps.
                    int[] weekdayArray = {1, 2, 3, 4, 5, 6, 7};
                    boolean hasStarted = false;

                    // A stored index c matches the base day when c + 1 equals Calendar's
                    // DAY_OF_WEEK. A matching base day keeps its date unless its time has already
                    // passed.
                    for (int c : weekdays) {
                        if (dayNumber == c + 1) {
                            if (Calendar.getInstance().getTimeInMillis() >= weekdayCalendar.getTimeInMillis()) {
                                TimeHasPassed(dayNumber, weekdayArray, dayNumber, hours, minutes);
                            }
                            hasStarted = true;
                        }
                    }
                    // When the base day is not picked, the search moves forward. For example, a
                    // Wednesday base (4) with {0,6} picked scans 5 and 6, then matches Saturday
                    // (7), and adds (7 + 7 - 4) % 7 = 3 days.
                    if (!hasStarted) {
                        TimeHasPassed(dayNumber, weekdayArray, dayNumber, hours, minutes);
                    }
                    // True means the parts were numeric, even when no day matched and the date
                    // stayed unchanged.
                    value = true;
                }
            }
        }
        return value;
    }

    // Moves weekdayCalendar forward to the next selected weekday
    private void TimeHasPassed(int dayNumber, int[] weekdayArray, int startDayNumber, int hours, int minutes) {
        // Scans up to seven days, starting the day after dayNumber and wrapping from 7 back to 1.
        // It stops at the first day whose index plus one is in weekdays. If weekdays is empty,
        // getDate and weekdayCalendar stay unchanged.
        int current;
        // The scan starts on the day after dayNumber; the base day itself comes up only as the
        // seventh step.
        dayNumber++;
        if (dayNumber == 8) {
            dayNumber = 1;
        }
        boolean hasStarted = false;
        for (int ignored : weekdayArray) {
            for (int day : weekdays) {
                if (dayNumber == day + 1) {
                    if (!hasStarted) {
                        Calendar now = Calendar.getInstance();
                        if (dayNumber == startDayNumber) {
                            // Compares a minute-of-day count against the alarm time; for 08:00,
                            // alarmTime is 8 * 60 + 0 = 480. At or past it, the alarm moves a full
                            // week ahead.
                            current = now.get(Calendar.HOUR_OF_DAY) * 60 + weekdayCalendar.get(Calendar.MINUTE);
                            int alarmTime = (hours * 60) + minutes;
                            if (current >= alarmTime) {
                                weekdayCalendar.add(Calendar.DAY_OF_MONTH, 7);
                            }
                        } else {
                            // Days forward from weekdayCalendar's weekday to the match, kept in 0
                            // to 6 by the modulo.
                            int amount = (dayNumber + 7 - weekdayCalendar.get(Calendar.DAY_OF_WEEK)) % 7;
                            weekdayCalendar.add(Calendar.DAY_OF_MONTH, amount);
                        }
                        Date date = weekdayCalendar.getTime();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                        // Keeps getDate equal to the moment being scheduled, so the stored row
                        // shows the day the alarm fires.
                        getDate = simpleDateFormat.format(date);
                        hasStarted = true;
                    }
                }
            }
            // Stops at the first matching day; later days are not examined.
            if (hasStarted) {
                return;
            }
            dayNumber++;
            if (dayNumber == 8) {
                dayNumber = 1;
            }
        }
    }

    /**
     * getDate must be "yyyy-MM-dd" and getTime "HH:mm", because the fixed-size arrays take at most
     * three and two parts.
     */
    void SplitDateTime() {
        String[] tempDate = getDate.split("-");
        int i = 0;
        for (String s : tempDate) {
            splitDate[i] = s;
            i++;
        }
        String[] tempTime = getTime.split(":");
        int j = 0;
        for (String string : tempTime) {
            splitTime[j] = string;
            j++;
        }
    }

    private boolean checkTimeDifference() {
        boolean value = false;
        long currentTime, alarmTime;
        if (splitDate.length == 3) {
            if (splitTime.length == 2) {
                // Any null part or any part Integer.parseInt rejects leaves value false, and
                // timeDiff keeps its previous value.
                if (splitDate[0] != null && splitDate[1] != null && splitDate[2] != null && splitTime[0] != null && splitTime[1] != null) {
                    if (IsInt_ByException(splitDate[0]) && IsInt_ByException(splitDate[1]) && IsInt_ByException(splitDate[2]) && IsInt_ByException(splitTime[0]) && IsInt_ByException(splitTime[1])) {

                        //set the specific date
                        calendar = Calendar.getInstance();
                        // Only the date, hour and minute are set, so seconds and milliseconds
                        // still hold the current instant. Choosing the current minute therefore
                        // gives a timeDiff of about zero, which OnceCustomReminder rejects.
                        calendar.set(Integer.parseInt(splitDate[0]),
                                Integer.parseInt(splitDate[1]) - 1,
                                Integer.parseInt(splitDate[2]),
                                Integer.parseInt(splitTime[0]),
                                Integer.parseInt(splitTime[1]));
                        value = true;
                    }
                }
            }
        }

        if (value) {
            //Checks for time difference
            alarmTime = calendar.getTimeInMillis();
            currentTime = Calendar.getInstance().getTimeInMillis();
            timeDiff = alarmTime - currentTime;
        }

        return value;
    }

    /**
     * True exactly when Integer.parseInt accepts the text; null throws NumberFormatException and
     * returns false, and a leading sign is accepted.
     */
    private boolean IsInt_ByException(String str) {
        try {
            Integer.parseInt(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    void UpdateDatabase() {
        String json = new Gson().toJson(weekdays); // Converting arraylist to string to store it in database
        // Trims the title and collapses each run of whitespace to one space, so "  Take   pills "
        // is saved as "Take pills".
        getTitle = alarm_name.getText().toString();
        getTitle = getTitle.trim().replaceAll("\\s+", " ");

        // A positive return is taken as the count of updated rows; anything else shows an error
        // toast.
        int value = sQliteOpenHelper.UpdateReminder(updatedID, getTitle, getRepeat, getDate, getTime, db_dismiss_puzzle
                , db_snooze_puzzle, json, getAlarmType, getReportAs, customText, custom_number, spinnerText);
        if (value > 0) {
            newID = updatedID;
        } else {
            Toast.makeText(ReminderActivity.this, getString(R.string.something_went_wrong),
                    Toast.LENGTH_LONG).show();
        }
    }

    long SendDataToDatabase() {
        long id = 0;
        String json = new Gson().toJson(weekdays); // Converting arraylist to string to store it in database
        getTitle = alarm_name.getText().toString();
        getTitle = getTitle.trim().replaceAll("\\s+", " ");

        // Returns the new row ID, which SetAlarm uses as the request code and as the
        // preference-key prefix.
        id = sQliteOpenHelper.AddReminder(getTitle, getRepeat, getDate, getTime, db_dismiss_puzzle
                , db_snooze_puzzle, json, getAlarmType, getReportAs, customText, custom_number, spinnerText);
        if (id <= 0) {
            Toast.makeText(ReminderActivity.this, getString(R.string.something_went_wrong),
                    Toast.LENGTH_LONG).show();
        }
        return id;
    }

    @Override
    public void onDateSelected(int year, int month, int day, int dayOfWeek) {
        // Create a formatted date string in the "yyyy-MM-dd" format
        getDate = year + "-" + String.format("%02d", month + 1) + "-" + String.format("%02d", day);

        // splitDate is refreshed at once, so the Calendar below and any later check see the new
        // day.
        String[] tempDate = getDate.split("-");
        int i = 0;
        for (String s : tempDate) {
            splitDate[i] = s;
            i++;
        }

        /* Note: The set() method of the Calendar class has zero-based month value.
         * ie the same value we get with datePicker.getMonth().
         */
        calendar = Calendar.getInstance();
        // Only year, month and day are set; the time of day stays at the current instant.
        calendar.set(Integer.parseInt(splitDate[0]),
                Integer.parseInt(splitDate[1]) - 1,
                Integer.parseInt(splitDate[2]));

        datePicker.deactivateDates(new Date[]{calendar.getTime()});
    }

    @Override
    public void onDisabledDateSelected(int year, int month, int day, int dayOfWeek, boolean isDisabled) {
    }

    // Starts the timeline at today for future dates, otherwise at the stored date
    private void DeactivateDate() {

        // Runs after SetExistingData has normalized getDate to yyyy-MM-dd.
        String[] tempDate = getDate.split("-");
        int i = 0;
        for (String s : tempDate) {
            splitDate[i] = s;
            i++;
        }
        /*
         * Note: The set() method of the Calendar class has zero-based month value.
         * ie the same value we get with datePicker.getMonth().
         */
        calendar = Calendar.getInstance();
        calendar.set(Integer.parseInt(splitDate[0]),
                Integer.parseInt(splitDate[1]) - 1,
                Integer.parseInt(splitDate[2]));

        Calendar initialDate;
        Date target = calendar.getTime();
        Date now = Calendar.getInstance().getTime();
        // target carries the current time of day, so a stored date of today is not treated as
        // later than now, and the timeline starts at the stored date in that case too.
        if (now.getTime() < target.getTime()) {// Earlier
            initialDate = Calendar.getInstance();
        } else { // Later
            initialDate = calendar;
        }
        datePicker.setInitialDate(initialDate.get(Calendar.YEAR), initialDate.get(Calendar.MONTH), initialDate.get(Calendar.DAY_OF_MONTH));
        datePicker.deactivateDates(new Date[]{calendar.getTime()});
    }

    @Override
    protected void onStart() {
        // Being static, isRunning describes whichever instance was started or stopped most
        // recently.
        isRunning = true;
        super.onStart();
    }

    @Override
    protected void onStop() {
        isRunning = false;
        super.onStop();
    }

    // Sets the alarm with the generated ID
    public void SetAlarm(long id) {
        // The action, category and component form the Intent's identity when PendingIntents are
        // matched; extras do not, so the request code is what separates alarms.
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(ReminderActivity.this, MyBroadcastReceiver.class);
        intent.setAction("ii.mme.mmyself");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        //For retreiving the details from database or in intent services
        intent.putExtra("ID", id);

        // Updating sharedPreference for our alarm ringtone
        String alarm_id = Long.toString(id);
        SharedPreferences ringtonePreferences = getApplicationContext().
                getSharedPreferences("RingtoneURI", Context.MODE_PRIVATE);
        SharedPreferences.Editor ringtoneEditor = ringtonePreferences.edit();
        ringtoneEditor.putString(alarm_id + "Title", getTitle);
        ringtoneEditor.putString(alarm_id + "AlarmType", getAlarmType);
        ringtoneEditor.putString(alarm_id + "Time", getTime);
        ringtoneEditor.putString(alarm_id + "ReportAs", getReportAs);
        ringtoneEditor.putString(alarm_id + "getRepeat", getRepeat);
        ringtoneEditor.apply();

        // Updating sharedPreference for setting off our alarm at broadcast
        SharedPreferences sp = getApplicationContext().getSharedPreferences("Alarm_on_off", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Marks this alarm as switched on, for example under the key "12alarm_state" for ID 12.
        editor.putBoolean(id + "alarm_state", true);
        editor.apply();
        int flags;
        // Without FLAG_UPDATE_CURRENT, an existing matching PendingIntent keeps its first extras.
        // The ID extra equals the request code, so it carries the same value either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = PendingIntent.FLAG_IMMUTABLE;
        } else {
            flags = 0;
        }

        // The row ID is narrowed to int to serve as the request code.
        pendingIntent = PendingIntent.getBroadcast(this.getApplicationContext(), (int) id,
                intent, flags);

        // Once and Custom schedule only their first firing, on the date in splitDate.
        if (getRepeat.equals("Once") || getRepeat.equals("Custom")) {

            // Rebuilds the moment from the split arrays on the calendar left by
            // checkTimeDifference, this time with seconds and milliseconds zeroed.
            calendar.set(Integer.parseInt(splitDate[0]),
                    Integer.parseInt(splitDate[1]) - 1,
                    Integer.parseInt(splitDate[2]),
                    Integer.parseInt(splitTime[0]),
                    Integer.parseInt(splitTime[1]));

            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(splitTime[0]));
            calendar.set(Calendar.MINUTE, Integer.parseInt(splitTime[1]));
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            // setExactAndAllowWhileIdle, available from API 23, also fires while the device is
            // idling in Doze.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                        calendar.getTimeInMillis(), pendingIntent);
            } else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP,
                        calendar.getTimeInMillis(), pendingIntent);
            }
        } else if (getRepeat.equals("Weekdays")) {

            // weekdayCalendar was computed by weekdaysFormat() during SaveReminder().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                        weekdayCalendar.getTimeInMillis(), pendingIntent);
            } else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP,
                        weekdayCalendar.getTimeInMillis(), pendingIntent);
            }
        }
        // Finishes the screen through onBackPressed, which may show an interstitial first.
        onBackPressed();
    }


    // Allows the user to choose the alarm type
    private void AlarmType() {
        // The spinner is rebuilt with a new adapter on every call.
        Spinner spinner = findViewById(R.id.alarm_type_spinner);

        // The displayed strings and AlarmTypeList are read by the same position, so the resource
        // must keep this order.
        String[] strings = getResources().getStringArray(R.array.alarm_type_array);
        final String[] AlarmTypeList = {"Sound", "Vibration", "Sound and Vibration"};

        spinner.setAdapter(new ArrayAdapter<>(this, R.layout.custom_spinner_layout, strings));
        // An unknown stored type matches nothing and leaves the spinner on position 0.
        if (!getAlarmType.isEmpty()) {
            for (int i = 0; i < 3; i++) {
                if (getAlarmType.equals(AlarmTypeList[i])) {
                    spinner.setSelection(i);
                }
            }
        }

        //OnItemSelected
        spinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int pos, long id) {
                // Stores the English constant; the spinner's initial selection also arrives here
                // after layout.
                getAlarmType = AlarmTypeList[pos];
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {

            }
        });
    }


    // Allows the user to choose how to report the reminder
    private void ReportAs() {
        // Only paints the two buttons; taps on them reach OnClick, which changes getReportAs.
        int[] idList = {R.id.alarm_radiobutton, R.id.notification_radiobutton};
        String[] checkStringList = {"Alarm", "Notification"};

        // An empty getReportAs leaves both buttons untouched.
        if (!getReportAs.isEmpty()) {
            for (int i = 0; i < 2; i++) {
                // Selects the radio button that contains string same to "getReportAs"
                if (getReportAs.equals(checkStringList[i])) {
                    AppCompatRadioButton radioButton = findViewById(idList[i]);
                    radioButton.setChecked(true);
                    int typedValue = getTheme().obtainStyledAttributes(new int[]{R.attr.weekdayButtonSelected}).getResourceId(0, 0);
                    radioButton.setTextColor(getResources().getColor(typedValue));
                } else {
                    AppCompatRadioButton radioButton = findViewById(idList[i]);
                    radioButton.setChecked(false);
                    int typedValue = getTheme().obtainStyledAttributes(new int[]{R.attr.weekdayButtonUnselected}).getResourceId(0, 0);
                    radioButton.setTextColor(getResources().getColor(typedValue));
                }
            }
        }
    }


    // Allows the user to choose a puzzle for dismissing the reminder
    private void DismissPuzzle() {
        // The dismiss spinner is rebuilt with a new adapter on every call.
        Spinner spinner = findViewById(R.id.dismiss_puzzle_spinner);

        // puzzle_array and dismissPuzzleList are read by the same position, so their orders must
        // match.
        String[] strings = getResources().getStringArray(R.array.puzzle_array);
        final String[] dismissPuzzleList = {"None", "Math", "Password", "Anagram"};

        spinner.setAdapter(new ArrayAdapter<>(this, R.layout.custom_spinner_layout, strings));
        // A value not in the list leaves position 0 selected, and the listener then stores "None".
        if (!db_dismiss_puzzle.isEmpty()) {
            for (int i = 0; i < 4; i++) {
                if (db_dismiss_puzzle.equals(dismissPuzzleList[i])) {
                    spinner.setSelection(i);
                }
            }
        }

        //OnItemSelected
        spinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int pos, long id) {
                // Stores the English constant; the spinner's initial selection also arrives here
                // after layout.
                db_dismiss_puzzle = dismissPuzzleList[pos];
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {
            }
        });
    }


    // Allows the user to choose a puzzle for snoozing the reminder
    private void SnoozePuzzle() {
        // Mirrors DismissPuzzle() but writes db_snooze_puzzle; both read puzzle_array, so one
        // resource order serves both spinners.
        Spinner spinner = findViewById(R.id.snooze_puzzle_spinner);
        String[] strings = getResources().getStringArray(R.array.puzzle_array);
        final String[] snoozePuzzleList = {"None", "Math", "Password", "Anagram"};

        spinner.setAdapter(new ArrayAdapter<>(this, R.layout.custom_spinner_layout, strings));
        // A value not in the list leaves position 0 selected, and the listener then stores "None".
        if (!db_snooze_puzzle.isEmpty()) {
            for (int i = 0; i < 4; i++) {
                if (db_snooze_puzzle.equals(snoozePuzzleList[i])) {
                    spinner.setSelection(i);
                }
            }
        }

        //OnItemSelected
        spinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int pos, long id) {
                // Stores the English constant; the spinner's initial selection also arrives here
                // after layout.
                db_snooze_puzzle = snoozePuzzleList[pos];
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {
            }
        });
    }
}

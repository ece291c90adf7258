/*
 * Stores reminders as rows of twelve text columns plus an autoincrement id, and turns query
 * results into Alarm objects through AlarmUtils. Writes go through Values, which maps arguments to
 * COLUMNS by position, so the argument order of AddReminder and UpdateReminder must match that
 * array and the CREATE TABLE order. Row updates and deletes match on id. The Select methods hand
 * the caller an open cursor, while the Alarm-returning methods close theirs themselves.
 */
package com.project.iqramuqaddas.reminderalarm.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.project.iqramuqaddas.reminderalarm.app_utilities.AlarmUtils;
import com.project.iqramuqaddas.reminderalarm.models.Alarm;

import java.util.ArrayList;

/**
 * The reminders table. Its columns stand in the order ResetAlarm reads by index; AlarmUtils reads
 * them by name. ringtone_title holds the dismiss puzzle and ringtone_uri the snooze puzzle.
 */
public class SQliteOpenHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "reminder_alarm.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "reminders";
    /**
     * Twelve names; with id at index 0 of the table, title sits at cursor index 1 and spinner_text
     * at index 12 when all columns are selected.
     */
    private static final String[] COLUMNS = {"title", "repeat", "date", "time", "ringtone_title", "ringtone_uri",
            "weekdays", "alarm_type", "report_as", "custom_text", "custom_number", "spinner_text"};

    /**
     * Created on first use by getInstance; the public constructor can still make separate helpers
     * on the same file.
     */
    private static SQliteOpenHelper instance;
    private final Context context;

    public SQliteOpenHelper(Context context) {
        // The application context lives as long as the process, so the helper holds no activity.
        super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context.getApplicationContext();
    }

    /**
     * The app's one shared helper.
     */
    public static synchronized SQliteOpenHelper getInstance(Context context) {
        // Only the first caller's context is used, and synchronized keeps two threads from
        // creating two helpers.
        if (instance == null) {
            instance = new SQliteOpenHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, repeat TEXT,"
                + " date TEXT, time TEXT, ringtone_title TEXT, ringtone_uri TEXT, weekdays TEXT, alarm_type TEXT,"
                + " report_as TEXT, custom_text TEXT, custom_number TEXT, spinner_text TEXT)");
    }

    /**
     * Runs only when DATABASE_VERSION is raised above the stored one; being empty, it leaves the
     * schema as it was.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private ContentValues Values(String... values) {
        ContentValues contentValues = new ContentValues();
        // Needs at least twelve values: fewer throws ArrayIndexOutOfBoundsException, and extras
        // are ignored. A null value is stored as SQL NULL.
        for (int i = 0; i < COLUMNS.length; i++) {
            contentValues.put(COLUMNS[i], values[i]);
        }
        return contentValues;
    }

    // Returns the new row id, or -1 when the insert failed
    public long AddReminder(String title, String repeat, String date, String time, String dismissPuzzle,
                            String snoozePuzzle, String weekdays, String alarmType, String reportAs,
                            String customText, String customNumber, String spinnerText) {
        return getWritableDatabase().insert(TABLE, null, Values(title, repeat, date, time, dismissPuzzle,
                snoozePuzzle, weekdays, alarmType, reportAs, customText, customNumber, spinnerText));
    }

    // Returns the number of rows changed
    public int UpdateReminder(int id, String title, String repeat, String date, String time, String dismissPuzzle,
                              String snoozePuzzle, String weekdays, String alarmType, String reportAs,
                              String customText, String customNumber, String spinnerText) {
        return getWritableDatabase().update(TABLE, Values(title, repeat, date, time, dismissPuzzle,
                        snoozePuzzle, weekdays, alarmType, reportAs, customText, customNumber, spinnerText),
                "id = ?", new String[]{String.valueOf(id)});
    }

    public void DeleteReminder(int id) {
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * selection is a raw WHERE clause with no arguments, and null returns every row; the caller
     * must close the cursor.
     */
    public Cursor Select(SQLiteDatabase db, String selection) {
        return db.query(TABLE, null, selection, null, null, null, null);
    }

    public Cursor SelectDateColumn(SQLiteDatabase db, String selection) {
        return db.query(TABLE, new String[]{"id", "date"}, selection, null, null, null, null);
    }

    public Cursor SelectTimeColumn(SQLiteDatabase db, String selection) {
        return db.query(TABLE, new String[]{"id", "time"}, selection, null, null, null, null);
    }

    /**
     * An id with no row changes nothing and reports nothing.
     */
    private void Update(int id, ContentValues contentValues) {
        getWritableDatabase().update(TABLE, contentValues, "id = ?", new String[]{String.valueOf(id)});
    }

    public void UpdateDate(int id, String date) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("date", date);
        Update(id, contentValues);
    }

    public void UpdateTime(int id, String time) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("time", time);
        Update(id, contentValues);
    }

    /**
     * One update call writes both columns together, unlike UpdateDate followed by UpdateTime.
     */
    public void UpdateDateTimeColumn(int id, String date, String time) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("date", date);
        contentValues.put("time", time);
        Update(id, contentValues);
    }

    // Returns the reminder with this id, or null when there is none
    public Alarm GetSingleRow(long id) {
        Cursor cursor = getReadableDatabase().query(TABLE, null, "id = ?", new String[]{String.valueOf(id)},
                null, null, null);
        // buildAlarmList reads the cursor before it is closed on the next line.
        ArrayList<Alarm> alarms = AlarmUtils.buildAlarmList(context, cursor);
        cursor.close();
        // Since id is the primary key, the list holds zero or one alarm.
        return alarms.isEmpty() ? null : alarms.get(0);
    }

    public ArrayList<Alarm> getAlarms() {
        Cursor cursor = Select(getReadableDatabase(), null);
        ArrayList<Alarm> alarms = AlarmUtils.buildAlarmList(context, cursor);
        cursor.close();
        return alarms;
    }

    public String getNextAlarmTime() {
        Cursor cursor = Select(getReadableDatabase(), null);
        String nextAlarmTime = AlarmUtils.nextAlarmTime(context, cursor);
        cursor.close();
        return nextAlarmTime;
    }
}

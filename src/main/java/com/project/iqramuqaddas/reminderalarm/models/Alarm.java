/*
 * Holds one alarm's settings as an id, a set of strings and an on/off flag, and lets Android pass
 * it between components as a Parcel. The public constructor sets every field. The private Parcel
 * constructor, reached through CREATOR, rebuilds an object from the stream that writeToParcel
 * produced. Getters and setters give plain field access with no checks, so null or empty strings
 * pass through unchanged.
 */
package com.project.iqramuqaddas.reminderalarm.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class Alarm implements Parcelable {
    /**
     * Only the twelve fields from id to snooze_puzzle are written to and read from a Parcel.
     */
    private int id;
    private String title;
    private String repeat;
    private String date;
    private String time;
    private String weekdays;
    private String alarmType;
    private String reportAs;
    private String customNumber;
    private String spinnerText;
    private String dismiss_puzzle;
    private String snooze_puzzle;
    /**
     * repeatShownToUser and switchState are not parceled, so an Alarm rebuilt from a Parcel has
     * them as null and false whatever the sender held.
     */
    private String repeatShownToUser;
    private boolean switchState;

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel stores no field names,
     * so adding or moving a field on one side only shifts every later value into the wrong field.
     */
    private Alarm(Parcel in) {
        id = in.readInt();
        title = in.readString();
        repeat = in.readString();
        date = in.readString();
        time = in.readString();
        weekdays = in.readString();
        alarmType = in.readString();
        reportAs = in.readString();
        customNumber = in.readString();
        spinnerText = in.readString();
        dismiss_puzzle = in.readString();
        snooze_puzzle = in.readString();
    }
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeString(title);
        parcel.writeString(repeat);
        parcel.writeString(date);
        parcel.writeString(time);
        parcel.writeString(weekdays);
        parcel.writeString(alarmType);
        parcel.writeString(reportAs);
        parcel.writeString(customNumber);
        parcel.writeString(spinnerText);
        parcel.writeString(dismiss_puzzle);
        parcel.writeString(snooze_puzzle);
    }

    /**
     * Android finds this public static CREATOR field by name when unmarshalling an Alarm, for
     * example from an Intent extra.
     */
    public static final Creator<Alarm> CREATOR = new Creator<Alarm>() {
        @Override
        public Alarm createFromParcel(Parcel parcel) {
            return new Alarm(parcel);
        }

        @Override
        public Alarm[] newArray(int size) {
            return new Alarm[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Takes all fourteen fields in declaration order. The last two can be set only here or through
     * their setters, because the Parcel path does not carry them.
     */
    public Alarm (int id, String title, String repeat, String date, String time, String weekdays, String alarmType,
                  String reportAs, String customNumber, String spinnerText, String dismiss_puzzle,String snooze_puzzle, String repeatShownToUser,
                  boolean switchState) {
        this.id = id;
        this.title = title;
        this.repeat = repeat;
        this.date = date;
        this.time = time;
        this.weekdays = weekdays;
        this.alarmType = alarmType;
        this.reportAs = reportAs;
        this.customNumber = customNumber;
        this.spinnerText = spinnerText;
        this.dismiss_puzzle = dismiss_puzzle;
        this.snooze_puzzle = snooze_puzzle;
        this.repeatShownToUser = repeatShownToUser;
        this.switchState = switchState;
    }

    public void setID(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return this.time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public String getRepeatShownToUser() {
        return repeatShownToUser;
    }

    public void setRepeatShownToUser(String repeatShownToUser) {
        this.repeatShownToUser = repeatShownToUser;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeekdays() {
        return weekdays;
    }

    public void setWeekdays(String weekdays) {
        this.weekdays = weekdays;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public String getReportAs() {
        return reportAs;
    }

    public void setReportAs(String reportAs) {
        this.reportAs = reportAs;
    }

    public String getCustomNumber() {
        return customNumber;
    }

    public void setCustomNumber(String customNumber) {
        this.customNumber = customNumber;
    }

    public String getSpinnerText() {
        return spinnerText;
    }

    public void setSpinnerText(String spinnerText) {
        this.spinnerText = spinnerText;
    }

    public String getDismiss_puzzle() {
        return dismiss_puzzle;
    }

    public void setDismiss_puzzle(String dismiss_puzzle) {
        this.dismiss_puzzle = dismiss_puzzle;
    }

    public String getSnooze_puzzle() {
        return snooze_puzzle;
    }

    public void setSnooze_puzzle(String snooze_puzzle) {
        this.snooze_puzzle = snooze_puzzle;
    }

    public boolean getSwitchState() {
        return switchState;
    }

    public void setSwitchState(boolean switchState) {
        this.switchState = switchState;
    }
}

/*
 * Wraps the app's default SharedPreferences with one getter and setter per setting, each pair tied
 * to a private key constant. Most settings, including on/off switches and numbers, are stored as
 * strings such as "true" or "5", so callers must parse them. Only the IsPurchased, Overlay,
 * BatteryOpt, NotDisturb, SpecialAccess and IgnoreMenu settings are real booleans. The constructor
 * opens the preferences and one editor that all setters share.
 */
package com.project.iqramuqaddas.reminderalarm.app_utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class MyPreferences {
    /**
     * Package-private and set once in the constructor; every getter reads through it.
     */
    SharedPreferences prefs;
    /**
     * One editor is created up front and reused by every setter; because each setter applies right
     * after its put, no edit is left pending between calls.
     */
    SharedPreferences.Editor editor;
    Context context;

    /**
     * Needs a non-null Context; the default preferences file is shared app-wide, so separate
     * instances read and write the same values.
     */
    public MyPreferences(Context context){
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
    }

    /**
     * These key strings are what is stored on disk; changing one makes the old stored value
     * unreachable and the getter falls back to its default.
     */
    private static final String IS_PURCHASED = "ispurchased";
    private static final String TIME_FORMAT = "time_format";
    private static final String DATE_FORMAT = "date_format";
    private static final String SNOOZE_INTERVAL = "snooze_interval";
    private static final String SNOOZE_COUNTS = "max_snoozes";
    private static final String PRIMARY_COLOR = "primary_color";
    private static final String ALARM_BUZZ_DURATION = "alarm_buzz_duration";
    private static final String RINGTONE_ON_OFF = "ringtone_on_off";
    private static final String SEEKBAR_ENABLED = "seekbar_enabled";
    private static final String ALERT_VOLUME = "alert_volume";
    private static final String RINGTONE_TITLE = "select_ringtone";
    private static final String RINGTONE_URI = "ringtone_uri";
    private static final String AUTO_SNOOZE = "auto_snooze";
    private static final String DARK_THEME = "dark_theme";
    private static final String SELECT_LANGUAGE = "select_language";
    private static final String DEVICE_LANGUAGE = "device_language";
    private static final String OVERLAY = "overlay";
    private static final String BATTERY_OPT = "battery_opt";
    private static final String NOT_DISTURB = "not_disturb";
    private static final String SPECIAL_ACCESS = "special_access";
    private static final String IGNORE_MENU = "ignore_menu";

    public boolean getIsPurchased()
    {
        // Defaults to false when nothing has been stored.
        return prefs.getBoolean(IS_PURCHASED,false);
    }
    public void setIsPurchased(boolean val)
    {
        editor.putBoolean(IS_PURCHASED,val);
        // apply updates memory at once and writes to disk in the background without reporting
        // failure; commit would block and return a result.
        editor.apply();
    }

    public String getTimeFormat()
    {
        // Stored as a string, so the default is the text "false"; once a string is stored under
        // this key, reading it with getBoolean throws ClassCastException because the stored type
        // must match the getter.
        return prefs.getString(TIME_FORMAT,"false");
    }
    public void setTimeFormat(String val)
    {
        editor.putString(TIME_FORMAT,val);
        editor.apply();
    }

    public String getDateFormat()
    {
        // The default is the literal text DD/MM/YYYY, returned as is; nothing here turns it into a
        // date pattern.
        return prefs.getString(DATE_FORMAT,"DD/MM/YYYY");
    }
    public void setDateFormat(String val)
    {
        editor.putString(DATE_FORMAT,val);
        editor.apply();
    }

    public String getSnoozeInterval()
    {
        // Numeric settings such as this one come back as digits in text, e.g. "5", and the caller
        // must parse them; a non-numeric stored value is not rejected here.
        return prefs.getString(SNOOZE_INTERVAL,"5");
    }
    public void setSnoozeInterval(String val)
    {
        editor.putString(SNOOZE_INTERVAL,val);
        editor.apply();
    }


    public String getSnoozeCounts()
    {
        return prefs.getString(SNOOZE_COUNTS,"5");
    }
    public void setSnoozeCounts(String val)
    {
        editor.putString(SNOOZE_COUNTS,val);
        editor.apply();
    }

    public String getPrimaryColor()
    {
        // The default "4" is returned as text; what it selects is decided by the caller.
        return prefs.getString(PRIMARY_COLOR,"4");
    }
    public void setPrimaryColor(String val)
    {
        editor.putString(PRIMARY_COLOR,val);
        editor.apply();
    }

    public String getAlarmBuzzDuration()
    {
        return prefs.getString(ALARM_BUZZ_DURATION,"20");
    }
    public void setAlarmBuzzDuration(String val)
    {
        editor.putString(ALARM_BUZZ_DURATION,val);
        editor.apply();
    }

    public String getRingtoneOnOff()
    {
        return prefs.getString(RINGTONE_ON_OFF,"true");
    }
    public void setRingtoneOnOff(String val)
    {
        editor.putString(RINGTONE_ON_OFF,val);
        editor.apply();
    }

    public String getSeekbarEnabled()
    {
        return prefs.getString(SEEKBAR_ENABLED,"false");
    }
    public void setSeekbarEnabled(String val)
    {
        editor.putString(SEEKBAR_ENABLED,val);
        editor.apply();
    }

    public String getAlertVolume()
    {
        return prefs.getString(ALERT_VOLUME,"20");
    }
    public void setAlertVolume(String val)
    {
        editor.putString(ALERT_VOLUME,val);
        editor.apply();
    }

    public String getRingtoneTitle()
    {
        // Ringtone title and URI default to empty strings, not null, when nothing has been chosen.
        return prefs.getString(RINGTONE_TITLE,"");
    }
    public void setRingtoneTitle(String val)
    {
        editor.putString(RINGTONE_TITLE,val);
        editor.apply();
    }

    public String getRingtoneUri()
    {
        return prefs.getString(RINGTONE_URI,"");
    }
    public void setRingtoneUri(String val)
    {
        editor.putString(RINGTONE_URI,val);
        editor.apply();
    }

    public String getAutoSnooze()
    {
        return prefs.getString(AUTO_SNOOZE,"true");
    }
    public void setAutoSnooze(String val)
    {
        editor.putString(AUTO_SNOOZE,val);
        editor.apply();
    }

    public String getDarkTheme()
    {
        return prefs.getString(DARK_THEME,"false");
    }
    public void setDarkTheme(String val)
    {
        editor.putString(DARK_THEME,val);
        editor.apply();
    }

    public String getSelectLanguage()
    {
        return prefs.getString(SELECT_LANGUAGE,"");
    }
    public void setSelectLanguage(String val)
    {
        editor.putString(SELECT_LANGUAGE,val);
        editor.apply();
    }

    public String getDeviceLanguage()
    {
        return prefs.getString(DEVICE_LANGUAGE,"");
    }
    public void setDeviceLanguage(String val)
    {
        editor.putString(DEVICE_LANGUAGE,val);
        editor.apply();
    }


    /**
     * From here on the settings are real booleans, stored and read with putBoolean and getBoolean;
     * each defaults to false.
     */
    public void setOverlay(boolean val)
    {
        editor.putBoolean(OVERLAY,val);
        editor.apply();
    }
    public boolean getOverlay()
    {
        return prefs.getBoolean(OVERLAY,false);
    }




    public void setBatteryOpt(boolean val)
    {
        editor.putBoolean(BATTERY_OPT,val);
        editor.apply();
    }
    public boolean getBatteryOpt()
    {
        return prefs.getBoolean(BATTERY_OPT,false);
    }



    public void setNotDisturb(boolean val)
    {
        editor.putBoolean(NOT_DISTURB,val);
        editor.apply();
    }
    public boolean getNotDisturb()
    {
        return prefs.getBoolean(NOT_DISTURB,false);
    }


    public void setSpecialAccess(boolean val)
    {
        editor.putBoolean(SPECIAL_ACCESS,val);
        editor.apply();
    }
    public boolean getSpecialAccess()
    {
        return prefs.getBoolean(SPECIAL_ACCESS,false);
    }



    public boolean getIgnoreMenu()
    {
        return prefs.getBoolean(IGNORE_MENU,false);
    }
    public void setIgnoreMenu(boolean val)
    {
        editor.putBoolean(IGNORE_MENU,val);
        editor.apply();
    }



}

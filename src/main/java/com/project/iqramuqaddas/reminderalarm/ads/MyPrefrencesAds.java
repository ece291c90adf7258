/*
 * Stores the house ad settings read from Firestore in the app's default SharedPreferences under
 * three fixed keys, with defaults of false, false and 1 when a key has never been written.
 */
package com.project.iqramuqaddas.reminderalarm.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class MyPrefrencesAds {

    public static final String ISSHOW = "is_show";
    public static final String HIGHPRIORITY = "high_priority";
    public static final String PRIORITYMODULUS = "priority_modulus";
    Context context;

    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    public MyPrefrencesAds(Context context){
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // One editor is made per instance and reused; each setter's apply updates memory at once
        // and writes to disk in the background.
        editor = prefs.edit();
    }

    public void setIs_Show(boolean value) {
        editor.putBoolean(ISSHOW, value);
        editor.apply();
    }

    public boolean is_Show() {
        return prefs.getBoolean(ISSHOW, false);
    }

    public void setIs_HighPriority(boolean value) {
        editor.putBoolean(HIGHPRIORITY, value);
        editor.apply();
    }

    public boolean is_HighPriority() {
        return prefs.getBoolean(HIGHPRIORITY, false);
    }

    public void setPriorityModulus(int value) {
        editor.putInt(PRIORITYMODULUS, value);
        editor.apply();
    }

    public int getPriorityModulus() {
        return prefs.getInt(PRIORITYMODULUS, 1);
    }
}

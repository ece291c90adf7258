/*
 * Abstract base activity that chooses a theme from preferences and then inflates the layout the
 * subclass returns from layoutResId. Subclasses call super.onCreate first so the theme is in place
 * before they touch any views.
 */
package com.project.iqramuqaddas.reminderalarm.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.project.iqramuqaddas.reminderalarm.R;
import com.project.iqramuqaddas.reminderalarm.app_utilities.MyPreferences;

public abstract class ToolbarBarActivity extends AppCompatActivity {

    String preference_toolbartheme, dark_Theme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MyPreferences myPreferences = new MyPreferences(this);
        preference_toolbartheme = myPreferences.getPrimaryColor();
        dark_Theme = myPreferences.getDarkTheme();

        // Only the exact string "false" uses the colour themes. A primary colour from "1" to "10"
        // picks a style, and any other value keeps the manifest theme. Any value other than
        // "false" selects Dark_Theme.
        if (dark_Theme.equals("false")) {
            switch (preference_toolbartheme) {
                case "1":
                    setTheme(R.style.MyFirstStatusBar);
                    break;
                case "2":
                    setTheme(R.style.MySecondStatusBar);
                    break;
                case "3":
                    setTheme(R.style.MyThirdStatusBar);
                    break;
                case "4":
                    setTheme(R.style.MyFourthStatusBar);
                    break;
                case "5":
                    setTheme(R.style.MyFifthStatusBar);
                    break;
                case "6":
                    setTheme(R.style.MySixthStatusBar);
                    break;
                case "7":
                    setTheme(R.style.MySeventhStatusBar);
                    break;
                case "8":
                    setTheme(R.style.MyEighthStatusBar);
                    break;
                case "9":
                    setTheme(R.style.MyNinthStatusBar);
                    break;
                case "10":
                    setTheme(R.style.MyTenthStatusBar);
                    break;
            }
        } else {
            setTheme(R.style.Dark_Theme);
        }

        // setTheme must come before views are inflated, which is why this call is last.
        setContentView(layoutResId());
    }

    /**
     * Each subclass supplies its own layout resource here.
     */
    protected abstract int layoutResId();
}

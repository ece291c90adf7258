/*
 * Home screen with a bottom bar that swaps MainFragment, UnlockFragment and SettingsFragment into
 * one container. onCreate first applies the stored language, can ask FireBaseHelper for a version
 * check, and picks the settings or main tab from intent extras. For users who have not purchased,
 * it prepares ads through App and creates InAppPurchase on a later main-thread pass. The premium
 * button and onItemSelected both lead to launchPurchase. The static isRunning flag tracks whether
 * the screen is in the foreground.
 */
package com.project.iqramuqaddas.reminderalarm.activities;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.project.iqramuqaddas.reminderalarm.App;
import com.project.iqramuqaddas.reminderalarm.Fragments.MainFragment;
import com.project.iqramuqaddas.reminderalarm.Fragments.SettingsFragment;
import com.project.iqramuqaddas.reminderalarm.Fragments.UnlockFragment;
import com.project.iqramuqaddas.reminderalarm.Interface.RemoveAds_Interface;
import com.project.iqramuqaddas.reminderalarm.R;
import com.project.iqramuqaddas.reminderalarm.app_utilities.MyPreferences;
import com.project.iqramuqaddas.reminderalarm.classes.FireBaseHelper;
import com.project.iqramuqaddas.reminderalarm.classes.InAppPurchase;

import java.util.Locale;

public class MainActivity extends ToolbarBarActivity implements RemoveAds_Interface,
        View.OnClickListener {

    /**
     * True from onStart, and again from onResume, until onPause or onDestroy.
     */
    public static boolean isRunning;
    MyPreferences myPreferences;
    /**
     * Created only when not purchased, and only after the posted Runnable runs, so it can still be
     * null; every caller checks for that.
     */
    InAppPurchase inAppPurchase;
    /**
     * Each tap builds a new fragment and replaces the container. commitAllowingStateLoss avoids an
     * exception if the state has already been saved.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {

            Fragment selectedFragment = null;

            switch (item.getItemId()) {
                case R.id.navigation_alarm:
                    selectedFragment = new MainFragment();
                    break;

                case R.id.navigation_unlock:
                    selectedFragment = new UnlockFragment();
                    break;

                case R.id.navigation_settings:
                    selectedFragment = new SettingsFragment();
                    break;
            }

            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, selectedFragment)
                    .commitAllowingStateLoss();

            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ToolbarBarActivity.onCreate has already inflated this layout; the setContentView below
        // inflates it again after the locale change, so the text uses the chosen language. This
        // call also creates myPreferences, which later steps use.
        ApplySelectedLanguage();

        setContentView(R.layout.activity_main);

        // Defaults to true, so the version check runs unless the caller passes false.
        boolean checkUpdates = getIntent().getBooleanExtra("openupdateActivity",
                true);
        boolean openSettingFragment = getIntent().getBooleanExtra("open_settingFragment",
                false);

        if (checkUpdates) {
            new FireBaseHelper(this)
                    .queryVersion();
        }

        BottomNavigationView navView = findViewById(R.id.nav_view);
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        if (openSettingFragment) {
            // Highlights the settings tab in the bottom bar before its fragment is placed.
            navView.setSelectedItemId(R.id.navigation_settings);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new SettingsFragment())
                    .commit();
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new MainFragment())
                    .commit();
        }

        InitVariables();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if(!myPreferences.getIsPurchased()) {
            ((App) this.getApplication()).thingsBeforeStartApp();
            ((App) this.getApplication()).initiateNativeAds();
            ((App) this.getApplicationContext()).loadNativeAds(this);
        }
    }

    /**
     * An empty selection keeps the system locale. "df" is replaced by the stored device language,
     * and any other value is used as a language code, for example "ar".
     */
    private void ApplySelectedLanguage() {
        myPreferences = new MyPreferences(this);
        String translated_language = myPreferences.getSelectLanguage();
        if (!translated_language.equals("")) {
            if (translated_language.equals("df")) {
                translated_language = myPreferences.getDeviceLanguage();
            }
            Locale locale = new Locale(translated_language);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
    }

    void InitVariables() {
        // Posting defers this work until after onCreate returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if(!myPreferences.getIsPurchased()) {
                    inAppPurchase = new InAppPurchase(MainActivity.this);
                    inAppPurchase.onResume();
                }
            }
        });
    }

    @Override
    protected int layoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onStart() {
        // Set before super.onStart so the flag is already true while the lifecycle callbacks run.
        isRunning = true;
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isRunning = true;
        // Refreshes purchase state on each return to the screen, once the deferred creation has
        // happened.
        if(!myPreferences.getIsPurchased() && inAppPurchase != null) {
            inAppPurchase.onResume();
        }
    }

    @Override
    protected void onPause() {
        isRunning = false;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        isRunning = false;
        super.onDestroy();
    }

    @Override
    public void onItemSelected() {
        // Starts the purchase flow only for users who have not purchased; otherwise a toast says
        // it is done.
        if(!myPreferences.getIsPurchased()) {
            if(inAppPurchase != null) {
                inAppPurchase.launchPurchase();
            }
        } else {
            Toast.makeText(this, "Already purchased", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        String className = fragment.getClass().getSimpleName();
        // Inside AlertSnoozeFragment or BackupRestoreFragment, matched by simple name, back
        // behaves normally; on any other fragment it closes the app screen.
        if (className.equals("AlertSnoozeFragment") || className.equals("BackupRestoreFragment")) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the premium view is handled; any other id is ignored.
        switch (view.getId()) {
            case R.id.premium:
                onItemSelected();
                break;
        }
    }
}

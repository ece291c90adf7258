/*
 * Splash screen that prepares interstitial ads for users who have not purchased, fills a progress
 * bar, and after about 600 ms opens MainActivity. It finishes itself so back does not return here.
 * A first delay of 500 ms sets the bar to 10%, then a nested 100 ms delay calls openMainActivity.
 */
package com.project.iqramuqaddas.reminderalarm.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import com.project.iqramuqaddas.reminderalarm.App;
import com.project.iqramuqaddas.reminderalarm.R;
import com.project.iqramuqaddas.reminderalarm.app_utilities.MyPreferences;

public class SplashActivity extends ToolbarBarActivity {
    ProgressBar progress_splash;
    final int PAUSE_TIMER_BEFORE_MAIN = 100;
    MyPreferences myPreferences;

    @Override
    protected int layoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        progress_splash = findViewById(R.id.progress_splash);

        myPreferences = new MyPreferences(this);

        if (!myPreferences.getIsPurchased()) {
            ((App) this.getApplication()).thingsBeforeStartApp();
            ((App) this.getApplicationContext()).loadInterstitialAds(this);
        }

        progress_splash.setMax(100);
        // After 500 ms the bar shows 10%. PAUSE_TIMER_BEFORE_MAIN (100 ms) later it fills
        // and hands off, about 600 ms in total.
        new Handler(Looper.getMainLooper())
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progress_splash.setProgress(10);
                        final Handler handler = new Handler();
                        handler.postDelayed(() -> openMainActivity(), PAUSE_TIMER_BEFORE_MAIN);
                    }
                }, 500);
    }

    private void openMainActivity() {
        // These calls run back to back on the UI thread, so the bar ends at 100 before the
        // hand-off.
        progress_splash.setProgress(30);
        progress_splash.setProgress(60);
        progress_splash.setProgress(100);
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        // Removes the splash from the back stack.
        finish();
    }
}

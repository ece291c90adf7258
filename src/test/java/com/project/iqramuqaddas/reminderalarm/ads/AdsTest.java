/*
 * Walks one session from the splash through the list, add, edit, ringing, settings and unlock
 * screens, checking an ad at each stop. A slot must hold exactly one child, either a NativeAdView
 * or a NativeAdLayout; the ringing screen instead must show a visible AdView banner.
 * GlobalVar.fullPageAdCount is static and survives between tests, so it is reset first to make the
 * expected count of 1 reliable.
 */
package com.project.iqramuqaddas.reminderalarm.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.project.iqramuqaddas.reminderalarm.AppTest;
import com.project.iqramuqaddas.reminderalarm.R;
import com.project.iqramuqaddas.reminderalarm.activities.AlarmActivity;
import com.project.iqramuqaddas.reminderalarm.activities.MainActivity;
import com.project.iqramuqaddas.reminderalarm.activities.ReminderActivity;
import com.project.iqramuqaddas.reminderalarm.activities.SplashActivity;
import com.project.iqramuqaddas.reminderalarm.app_utilities.GlobalVar;
import com.project.iqramuqaddas.reminderalarm.receiver.MyBroadcastReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class AdsTest extends AppTest {

    private static void assertAdIn(View slot) {
        ViewGroup group = (ViewGroup) slot;
        // More than one child, or an empty slot, fails; so does a child of any other view type.
        assertEquals(1, group.getChildCount());
        View ad = group.getChildAt(0);
        assertTrue(ad instanceof NativeAdView || ad instanceof NativeAdLayout);
    }

    private static ReminderActivity startReminder(Intent intent) {
        // Each ReminderActivity, in add or edit mode, must show an ad in adspace_linear once setup
        // and idling are done.
        ReminderActivity reminder = Robolectric.buildActivity(ReminderActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertAdIn(reminder.findViewById(R.id.adspace_linear));
        return reminder;
    }

    @Test
    public void unpaidUserSeesAdsOnEveryScreen() {
        GlobalVar.fullPageAdCount = 0;
        Calendar tomorrow = Calendar.getInstance();
        // Tomorrow at 10:00 keeps the reminder in the future, so saving it in edit mode schedules
        // an alarm the test can fire.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        db.AddReminder("Ads", "Once",
                new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(tomorrow.getTime()), "10:00",
                "None", "None", "[]", "Vibration", "Alarm", "", "", "");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // MainActivity is built from the intent the splash issued, after one second for the splash
        // timer.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        RecyclerView list = main.findViewById(R.id.rc);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertAdIn(row.findViewById(R.id.adspace_linear));

        main.findViewById(R.id.add_reminder).performClick();
        ReminderActivity add = startReminder(shadowOf(main).getNextStartedActivity());
        // Cancel in add mode must count one full-page ad and close the screen.
        add.findViewById(R.id.cancel_reminder).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, GlobalVar.fullPageAdCount);
        assertTrue(add.isFinishing());

        // The same row view is reused because main stays open; tapping it opens edit mode.
        row.findViewById(R.id.relative_container).performClick();
        ReminderActivity edit = startReminder(shadowOf(main).getNextStartedActivity());
        edit.findViewById(R.id.save_reminder).performClick();
        ShadowLooper.idleMainLooper();
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The alarm saved by the edit is fired by handing its PendingIntent's intent straight to a
        // new MyBroadcastReceiver. The receiver must then start AlarmActivity from the application
        // context.
        Intent fired = shadowOf(shadowOf(alarmManager).getNextScheduledAlarm().operation).getSavedIntent();
        new MyBroadcastReceiver().onReceive(app, fired);
        ShadowLooper.idleMainLooper();
        Intent ring = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmActivity.class.getName(), ring.getComponent().getClassName());
        AlarmActivity alarm = Robolectric.buildActivity(AlarmActivity.class, ring).setup().get();
        View banner = alarm.findViewById(R.id.adView);
        assertTrue(banner instanceof AdView);
        assertEquals(View.VISIBLE, banner.getVisibility());

        // Settings, its alert sub-screen and the unlock tab must each show an ad in their own
        // slot.
        main.findViewById(R.id.navigation_settings).performClick();
        ShadowLooper.idleMainLooper();
        assertAdIn(main.findViewById(R.id.adspace_linear));
        main.findViewById(R.id.linear_alertsettings).performClick();
        ShadowLooper.idleMainLooper();
        assertAdIn(main.findViewById(R.id.adspace_linear));

        main.findViewById(R.id.navigation_unlock).performClick();
        ShadowLooper.idleMainLooper();
        assertAdIn(main.findViewById(R.id.linear_openad));
        // The unlock tab also requires the container around its ad slot to be visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.linear_openad_parent).getVisibility());
    }
}

/*
 * Advances the main looper by one second after each activity's setup so delayed posts, such as the
 * splash timer, can run. The path it follows is SplashActivity, then the MainActivity built from
 * the intent the splash issued. It requires App's three ad fields to be filled by then, and it
 * adds the text of a dialog that is still showing to the printed output.
 */
package com.project.iqramuqaddas.reminderalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.project.iqramuqaddas.reminderalarm.activities.MainActivity;
import com.project.iqramuqaddas.reminderalarm.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start: does the launcher's part only. The App is created, SplashActivity is started, its
 * timer runs, and the MainActivity it asked for is started; what that screen shows is printed and
 * its picture saved as target/start/main.png.
 */
public class LauncherStartTest extends AppTest {

    /**
     * NATIVE graphics mode makes draw produce real pixels. The fixed 360×720 dp size gives the
     * decor view a nonzero width and height, which createBitmap needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h720dp")
    public void start() throws Exception {
        // Checked first so that the cast to App further down cannot fail.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash timer must fire within this second; otherwise getNextStartedActivity returns
        // null and the next line throws.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        App app = (App) main.getApplication();
        // All three fields must be set once MainActivity has run for a second.
        assertNotNull(app.admobNativeAd);
        assertNotNull(app.fb_nativebanner_MainRecycleview);
        assertNotNull(app.fb_native_unlockFragment);
        View root = main.getWindow().getDecorView();
        StringBuilder shown = new StringBuilder();
        collectText(root, shown);
        // The latest dialog may already be dismissed, so its text is added only while it is
        // showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            shown.append("\n  [dialog]");
            collectText(dialog.getWindow().getDecorView(), shown);
        }
        System.out.println("MainActivity shows:" + shown);

        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and mkdirs creates
        // target/start when it is absent.
        File png = new File("target/start/main.png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            // compress returns false when encoding fails, which fails the test instead of leaving
            // a broken file. The try-with-resources block closes the stream in either case.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    /**
     * Walks the view tree depth first in child order and appends each non-empty TextView text on
     * its own indented line. A view that is INVISIBLE or GONE is skipped together with all its
     * children. Button and EditText extend TextView, so their labels and contents are included.
     */
    private static void collectText(View view, StringBuilder shown) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            shown.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}

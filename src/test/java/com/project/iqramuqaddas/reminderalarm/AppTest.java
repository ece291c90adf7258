package com.project.iqramuqaddas.reminderalarm;

import android.app.Application;

import com.project.iqramuqaddas.reminderalarm.database.SQliteOpenHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Robolectric gives each test a new App and data folder but keeps the app's static fields, so the
 * shared database helper of an earlier test is dropped first; app and db are this test's.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected final Application app = RuntimeEnvironment.getApplication();
    protected SQliteOpenHelper db;

    @Before
    public void forgetSharedDatabase() throws Exception {
        Field instance = SQliteOpenHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        db = SQliteOpenHelper.getInstance(app);
    }
}

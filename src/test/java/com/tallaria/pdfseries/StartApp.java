/*
 * A runnable entry point, not an assertion test. It starts TestSupport's server, finds the
 * launcher activity through the manifest's launch intent, runs it and follows it to HomeActivity,
 * then prints every text the home window shows.
 */
package com.tallaria.pdfseries;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.tallaria.pdfseries.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (left out of the test run): starts the stand-in server, runs the
 * launcher activity that the manifest names under Robolectric, follows it to the home screen and
 * prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + TestSupport.server());
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the manifest's launcher class is not an
        // Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("launcher: " + launcher.getSimpleName());
        Robolectric.buildActivity(launcher, launch).setup();
        HomeActivity home = TestSupport.follow(HomeActivity.class);
        TestSupport.waitFor("home screen", () -> true);
        System.out.println("---- " + home.getClass().getSimpleName() + " shows ----");
        System.out.println(TestSupport.texts(home.getWindow().getDecorView()));
    }
}

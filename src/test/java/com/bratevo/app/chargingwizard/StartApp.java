/*
 * Starts the app the way a launcher would and prints the text that reaches the screen. Because the
 * Application is created lazily, the external storage state set first is already in place when it
 * starts. The launcher activity from the manifest runs first. The activity it starts is then
 * built, given a few seconds of real time and looper time to receive server answers, and its
 * visible text views are printed depth-first. A dialog still showing at that point is printed
 * after them.
 */
package com.bratevo.app.chargingwizard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

/**
 * The host's part of starting the app, as a device does it: the SD card mounted, the manifest's
 * Application created, its launcher activity shown, and the screen that the app reaches printed.
 * Run by scripts/start.sh with the stub server; left out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartApp {

    @Test
    public void start() throws Exception {
        // This has to come before getApplication, since @LazyApplication delays creating the
        // Application until that call.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application application = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the manifest through the package manager, so the test
        // names no activity class.
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        // Three seconds of looper time let delayed work posted by the launcher activity run,
        // including the startActivity for the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // Robolectric only records started activities without launching them, so the recorded
        // intent is built into a real activity here.
        Intent next = shadowOf(application).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Fifty rounds of 100 ms of real sleep plus 100 ms of looper time give other threads about
        // five seconds to post their answers, which the looper then runs.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        System.out.println("\n==== " + screen.getClass().getSimpleName() + " ====");
        print(screen.getWindow().getDecorView());
        // Only the latest dialog is checked, and it is printed only while it still shows.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("==== dialog ====");
            print(dialog.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        // A view that is hidden, or has no visible part on screen, is skipped together with its
        // whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Buttons and other TextView subclasses are printed too, but those with empty text are
        // not.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

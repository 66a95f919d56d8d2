/*
 * Robolectric checks of app startup. They cover the application copying its bundled sounds and
 * starting AppService, the launcher's timed hand-off to MainActivity, and AppService's timer
 * thread and binder.
 */
package com.bratevo.app.chargingwizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.bratevo.app.chargingwizard.activity.MainActivity;
import com.bratevo.app.chargingwizard.core.App;
import com.bratevo.app.chargingwizard.launcher.LauncherActivity;
import com.bratevo.app.chargingwizard.server.AppService;
import com.bratevo.app.chargingwizard.server.binder.AppBinder;
import com.bratevo.app.chargingwizard.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * LazyApplication defers creating App until getApplication is called. That lets the test
     * delete the sound files and mark storage as mounted first; App's startup must then recreate
     * all five files.
     */
    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void appStartCopiesTheSoundsToTheSdCardAndStartsTheService() {
        for (String name : new String[]{"giao", "memeda", "timo", "mtyjgmwz_girl", "haimianbaobao"}) {
            new File(FileUtils.RAW_PATH + name + ".ogg").delete();
        }
        // Must come before getApplication, because under lazy loading that call is what creates
        // App.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        App app = (App) RuntimeEnvironment.getApplication();

        for (String name : new String[]{"giao", "memeda", "timo", "mtyjgmwz_girl", "haimianbaobao"}) {
            assertTrue(name, new File(FileUtils.RAW_PATH + name + ".ogg").length() > 0);
        }
        assertTrue(App.screenWidth > 0 && App.screenHeight > 0);
        // The next service the application started must be AppService.
        assertEquals(AppService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void launcherOpensMainActivityAfterThreeSecondsUnlessLeft() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Once setup has resumed the launcher, the App log tag must already contain
        // onActivityResumed.
        assertTrue(ShadowLog.getLogsForTag("App").stream().anyMatch(log -> log.msg.equals("onActivityResumed")));

        // After 2.9 s nothing has started; after 0.2 s more, past 3 s, MainActivity is launched
        // and the launcher finishes. This pins the delay between 2.9 and 3.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(launcher).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        // A second launcher that is left via back and destroyed before the delay ends must never
        // open MainActivity, even after 4 s.
        ActivityController<LauncherActivity> left = Robolectric.buildActivity(LauncherActivity.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void serviceLogsOnItsTimerUntilStoppedAndBindsItsBinder() throws Exception {
        // Records the threads alive before the service starts, so only threads the service created
        // are checked later.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ServiceController<AppService> controller = Robolectric.buildService(AppService.class).create().startCommand(0, 1);
        // Waits for an AppService log line containing timer, which shows the timer has fired at
        // least once.
        TestServer.waitUntil(() -> ShadowLog.getLogsForTag("AppService").stream().anyMatch(log -> log.msg.contains("timer")));
        assertTrue(controller.get().onBind(new Intent()) instanceof AppBinder);

        controller.destroy();
        // java.util.Timer names its threads Timer-N by default. Each new such thread must end
        // within a second after destroy.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Timer")) {
                thread.join(1000);
                assertFalse(thread.isAlive());
            }
        }
    }
}

/*
 * Tests the main screen in Robolectric against the local TestServer, which setUp empties before
 * each test. The agreement dialog, the log post, the tab and pager link, the battery-driven
 * sounds, a recreated screen, and the drawer links are each driven through views, broadcasts and
 * the main looper. The private helpers idle, battery and slide move the main looper along. The
 * shared cores (HQFDataCore, MediaPlayerCore) are read or primed directly to check what the
 * activity stored or played.
 */
package com.bratevo.app.chargingwizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.tab.CommonTabLayout;
import com.bratevo.app.chargingwizard.activity.AboutActivity;
import com.bratevo.app.chargingwizard.activity.BaseWebActivity;
import com.bratevo.app.chargingwizard.activity.MainActivity;
import com.bratevo.app.chargingwizard.core.HQFDataCore;
import com.bratevo.app.chargingwizard.core.MediaPlayerCore;
import com.bratevo.app.chargingwizard.model.SysAudio;
import com.bratevo.app.chargingwizard.utils.FileUtils;
import com.bratevo.app.common.utils.DataVOUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // Clears the recorded requests and sets an empty catalogue with a 200 answer, so that
        // await and list contents in one test don't see another test's traffic.
        TestServer.reset("[]");
    }

    private static void idle() {
        // One second of looper time is well past the 100 ms duration that the media info providers
        // below give, so a started sound has finished by the time this returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void agreementDialogStoresTheAnswerAndMissingPermissionsAreRequested() {
        MainActivity refused = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The agreement dialog's refuse button is expected to close the app and store no consent.
        ShadowDialog.getLatestDialog().findViewById(R.id.refuse_button).performClick();
        assertTrue(refused.isFinishing());
        assertFalse(HQFDataCore.sharedCore().getIsAgreeAgreement());

        // Because the first answer was a refusal, a second launch has to show the dialog again.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.agree_button).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertTrue(HQFDataCore.sharedCore().getIsAgreeAgreement());
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        // A third launch after agreeing must show no new dialog, because the stored consent is
        // read back from HQFDataCore.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void setupPostsTheOpenLogWithTheDevice() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The device text comes from Robolectric's Build.BRAND and Build.MODEL, and await matches
        // it against the URL-decoded form body.
        TestServer.await("/chargingwizard/v1/service/sys-audio-log", "type=OPEN", "deviceOs=Android",
                "value=[Android]手机厂商：" + Build.BRAND + " 手机型号：" + Build.MODEL);
    }

    @Test
    public void tabsAndPagerFollowEachOther() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommonTabLayout tabs = activity.findViewById(R.id.tl_4);
        ViewPager pager = activity.findViewById(R.id.vp_2);
        assertEquals("充电提示音", tabs.getTitleView(0).getText().toString());
        assertEquals("断电提示音", tabs.getTitleView(1).getText().toString());

        // The click listener sits on an ancestor of the title text view rather than on the title
        // itself, so the loop climbs the parents until it finds the clickable tab.
        View tab = tabs.getTitleView(1);
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals(0, tabs.getCurrentTab());
    }

    @Test
    public void batteryChangesPlayTheChosenSounds() {
        // Every data source gets a 100 ms duration and no preparation delay, so playback starts at
        // once and ends within idle().
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The player is read by reflection from the shared MediaPlayerCore, so the checks see the
        // same instance that the app drives.
        MediaPlayer player = ReflectionHelpers.getField(MediaPlayerCore.sharedCore(), "mMediaPlayer");

        // The status codes are BatteryManager's: 2 charging, 3 discharging, 5 full. The first
        // broadcast of 3 has to play nothing.
        battery(activity, 3);
        assertFalse(player.isPlaying());
        battery(activity, 2);
        assertEquals(DataSource.toDataSource(FileUtils.RAW_PATH + "on.ogg"), shadowOf(player).getDataSource());
        idle();
        // After 3→2 loads on.ogg, a change to full plays nothing, 5→3 plays off.ogg, and a
        // repeated 3 plays nothing.
        battery(activity, 5);
        assertFalse(player.isPlaying());
        battery(activity, 3);
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource(FileUtils.RAW_PATH + "off.ogg"), shadowOf(player).getDataSource());
        idle();
        battery(activity, 3);
        assertFalse(player.isPlaying());

        ShadowMediaPlayer.InvalidStateBehavior behavior = shadowOf(player).getInvalidStateBehavior();
        // EMULATE makes player calls made in a wrong state follow the real error path instead of
        // being ignored. It is restored in finally so that a failed assertion doesn't leave the
        // mode changed.
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        try {
            // Setting on.ogg as the data source now throws IOException, and a charging change must
            // then leave the player idle instead of crashing.
            ShadowMediaPlayer.addException(DataSource.toDataSource(FileUtils.RAW_PATH + "on.ogg"), new IOException("unreadable"));
            battery(activity, 2);
            assertFalse(player.isPlaying());
        } finally {
            shadowOf(player).setInvalidStateBehavior(behavior);
        }
    }

    @Test
    public void aRecreatedMainScreenKeepsEachTabsSoundAndPlaysOnce() {
        TestServer.audios = "[{\"guid\":\"b\",\"name\":\"风铃\",\"url\":\"/audio/b.ogg\"}]";
        HQFDataCore.sharedCore().saveIsAgreeAgreement(true);
        // Slot 1 is primed with the catalogue's only sound, guid "b", before launch, as if the
        // user had chosen it for the second tab.
        HQFDataCore.sharedCore().saveAudio(1, DataVOUtils.buildObjc("{\"guid\":\"b\"}", SysAudio.class));
        AtomicInteger plays = new AtomicInteger();
        // The provider is consulted each time the shadow player is given a data source, so the
        // counter measures how many sounds were loaded.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            plays.incrementAndGet();
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        battery(controller.get(), 3);
        controller.recreate();
        MainActivity activity = controller.get();
        // "android:switcher:<pager id>:<position>" is the tag that FragmentPagerAdapter gives its
        // fragments, so this finds the recreated page for tab 1.
        RecyclerView list = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_2 + ":1")
                .getView().findViewById(R.id.recycler_view);
        TestServer.waitUntil(() -> list.getChildCount() == 1);
        // The single row's button shows the in-use label, so the tab's choice survived recreation.
        assertEquals("使用中", ((Button) list.getChildAt(0).findViewById(R.id.button)).getText().toString());

        battery(activity, 3);
        battery(activity, 2);
        // One load for the 3→2 change means only the recreated screen reacted, not the destroyed
        // one as well.
        assertEquals(1, plays.get());
    }

    private static void battery(MainActivity activity, int status) {
        // The status and level extras are the keys BatteryManager uses. The idle call delivers the
        // broadcast to the activity's receiver before the assertions run.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("status", status).putExtra("level", 50));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Robolectric draws no frames: the drawer's slide moves on as frames would move it. */
    private static void slide(DrawerLayout drawer) {
        // Twenty 50 ms steps give one second of looper time, with computeScroll advancing the
        // drawer's settle animation at each step.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
    }

    @Test
    public void drawerCellsOpenTheirScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_root);
        ScrollView slide = activity.findViewById(R.id.sv_slide);
        int[] cells = {R.id.cell_0, R.id.cell_1, R.id.cell_2};
        // The third cell opens AboutActivity, which is given no url extra, so getStringExtra
        // returns null.
        String[] urls = {"http://203.0.113.10/gateway/file/files/web/app/app-agreement.html",
                "http://203.0.113.10/gateway/file/files/web/app/privacy-policy.html", null};
        for (int i = 0; i < cells.length; i++) {
            activity.findViewById(R.id.top_left_menu).performClick();
            slide(drawer);
            assertTrue(drawer.isDrawerOpen(slide));
            activity.findViewById(cells[i]).performClick();
            slide(drawer);
            assertFalse(drawer.isDrawerOpen(slide));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals((i < 2 ? BaseWebActivity.class : AboutActivity.class).getName(), intent.getComponent().getClassName());
            assertEquals(urls[i], intent.getStringExtra("url"));
        }
    }
}

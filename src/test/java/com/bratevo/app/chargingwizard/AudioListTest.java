/*
 * Robolectric tests of MainActivity's audio lists against TestServer. They cover loading the list
 * and marking the saved audio, pull-to-refresh with a failing request, preview playback, and the
 * use button downloading a sound for each tab. setUp gives every test the same three-item
 * catalogue, an accepted agreement, one saved audio for type 0 and 100 ms media.
 */
package com.bratevo.app.chargingwizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bratevo.app.chargingwizard.activity.MainActivity;
import com.bratevo.app.chargingwizard.core.HQFConfigCore;
import com.bratevo.app.chargingwizard.core.HQFDataCore;
import com.bratevo.app.chargingwizard.core.MediaPlayerCore;
import com.bratevo.app.chargingwizard.model.SysAudio;
import com.bratevo.app.chargingwizard.utils.DownloadUtil;
import com.bratevo.app.chargingwizard.utils.FileUtils;
import com.bratevo.app.common.utils.DataVOUtils;
import com.lanvalio.library.view.refresh.XYRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import com.bumptech.glide.Glide;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

@RunWith(RobolectricTestRunner.class)
public class AudioListTest {
    /**
     * Three rows in order: a 叮咚, b 风铃, c 钟声. The tests refer to them as rows 0 to 2.
     */
    private static final String CATALOGUE = "[" + audio("a", "叮咚") + "," + audio("b", "风铃") + "," + audio("c", "钟声") + "]";

    private MainActivity activity;

    /**
     * Builds one catalogue item by concatenation without escaping, so guid and name must contain
     * no quotes or backslashes. For example, audio("a", ...) gives cover /cover/a.png, url
     * /audio/a.ogg and status 1.
     */
    private static String audio(String guid, String name) {
        return "{\"guid\":\"" + guid + "\",\"name\":\"" + name + "\",\"cover\":\"/cover/" + guid + ".png\",\"url\":\"/audio/" + guid + ".ogg\",\"status\":1}";
    }

    @Before
    public void setUp() {
        // Clears Glide's singleton so that no state from an earlier test's application carries
        // over.
        Glide.tearDown();
        TestServer.reset(CATALOGUE);
        HQFDataCore.sharedCore().saveIsAgreeAgreement(true);
        // The saved guid is upper-case B, while row 1 is b with the same name; row 1 is still
        // expected to read 使用中.
        HQFDataCore.sharedCore().saveAudio(0, DataVOUtils.buildObjc(audio("B", "风铃"), SysAudio.class));
        // Every data source reports a 100 ms duration and no preparation delay, so playback
        // completes once 100 ms of looper time have passed.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private RecyclerView list(int tab) {
        ((ViewPager) activity.findViewById(R.id.vp_2)).setCurrentItem(tab);
        // FragmentPagerAdapter tags each page android:switcher:<pager id>:<position>, which
        // locates the fragment of the chosen tab.
        RecyclerView list = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_2 + ":" + tab)
                .getView().findViewById(R.id.recycler_view);
        // Returns only after three children are laid out, so callers depend on the catalogue
        // having three items.
        TestServer.waitUntil(() -> list.getChildCount() == 3);
        return list;
    }

    private static <T extends View> T view(RecyclerView list, int row, int id) {
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    /**
     * Drawables decoded from the same resource share a ConstantState, so comparing the states
     * tells which icon is shown without comparing bitmaps.
     */
    private static boolean shows(ImageView view, int drawable) {
        Drawable expected = view.getResources().getDrawable(drawable);
        return view.getDrawable().getConstantState().equals(expected.getConstantState());
    }

    @Test
    public void listShowsTheServersAudiosAndMarksTheSavedOne() {
        RecyclerView list = list(0);
        // The list request must carry pageNum=1, pageSize=20 and status=1; the lookaheads accept
        // them in any order.
        assertTrue(TestServer.await("/chargingwizard/v1/service/sys-audio/list").matches(".*\\?(?=.*pageNum=1)(?=.*pageSize=20)(?=.*status=1).*"));
        String[] names = {"叮咚", "风铃", "钟声"};
        for (int row = 0; row < 3; row++) {
            assertEquals(names[row], ((TextView) view(list, row, R.id.name_text_view)).getText().toString());
            assertEquals(row == 1 ? "使用中" : "使用", ((Button) view(list, row, R.id.button)).getText().toString());
            assertTrue(shows(view(list, row, R.id.play_image_view), R.mipmap.play_icon));
        }
        // Covers are requested under /file/files followed by the item's cover path. Glide loads
        // asynchronously, which is why the test waits for a drawable.
        TestServer.await("/file/files/cover/c.png");
        TestServer.waitUntil(() -> ((ImageView) view(list, 2, R.id.show_image_view)).getDrawable() != null);
    }

    @Test
    public void pullToRefreshReloadsAndAFailedRequestKeepsTheRows() {
        RecyclerView list = list(0);
        XYRefreshLayout refresh = (XYRefreshLayout) list.getParent();
        // The next list reply holds one item, so a completed refresh leaves exactly one row.
        TestServer.audios = "[" + audio("d", "鼓点") + "]";
        refresh.beginRefreshing();
        TestServer.waitUntil(() -> list.getChildCount() == 1);
        assertEquals("鼓点", ((TextView) view(list, 0, R.id.name_text_view)).getText().toString());
        assertEquals(BGARefreshLayout.RefreshStatus.IDLE, refresh.getCurrentRefreshStatus());

        // Now the list request fails with 500. The refresh must still end in IDLE, and the single
        // 鼓点 row must stay.
        TestServer.listCode = 500;
        TestServer.requests.clear();
        refresh.beginRefreshing();
        TestServer.await("/chargingwizard/v1/service/sys-audio/list");
        TestServer.waitUntil(() -> refresh.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE);
        assertEquals(1, list.getChildCount());
        assertEquals("鼓点", ((TextView) view(list, 0, R.id.name_text_view)).getText().toString());
    }

    @Test
    public void playIconPreviewsTheSound() {
        RecyclerView list = list(0);
        MediaPlayer player = ReflectionHelpers.getField(MediaPlayerCore.sharedCore(), "mMediaPlayer");
        ((View) view(list, 0, R.id.play_image_view)).performClick();
        // A preview logs a LISTEN record with the row's guid and name. The player's data source is
        // the file-server URL of the row's url, so previews stream the sound rather than download
        // it.
        TestServer.await("/chargingwizard/v1/service/sys-audio-log", "type=LISTEN", "targetGuid=a", "targetInfo=叮咚");
        assertEquals(DataSource.toDataSource(HQFConfigCore.FileServerUrl("/audio/a.ogg")), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        assertTrue(shows(view(list, 0, R.id.play_image_view), R.mipmap.lisen_icon));

        ((View) view(list, 1, R.id.play_image_view)).performClick();
        // Starting row 1 resets row 0's icon. After 200 ms, beyond the 100 ms duration, row 1
        // returns to the play icon when playback completes.
        assertTrue(shows(view(list, 0, R.id.play_image_view), R.mipmap.play_icon));
        assertTrue(shows(view(list, 1, R.id.play_image_view), R.mipmap.lisen_icon));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(shows(view(list, 1, R.id.play_image_view), R.mipmap.play_icon));
    }

    @Test
    public void useButtonDownloadsTheSoundForItsTabAndMovesTheMark() {
        // Tab 0 writes on.ogg and tab 1 writes off.ogg; the tab index also serves as the audio
        // type passed to getAudio.
        String[] files = {"on.ogg", "off.ogg"};
        for (int tab = 0; tab < 2; tab++) {
            new File(FileUtils.RAW_PATH + files[tab]).delete();
            RecyclerView list = list(tab);
            TestServer.requests.clear();
            ((View) view(list, 2, R.id.button)).performClick();
            // Using row c must log a USE record and download /file/files/audio/c.ogg. Afterwards
            // row 2 must read 使用中 and row 1 使用, the file must be non-empty, and c must be saved
            // for that tab.
            TestServer.await("/chargingwizard/v1/service/sys-audio-log", "type=USE", "targetGuid=c", "targetInfo=钟声");
            TestServer.await("/file/files/audio/c.ogg");
            TestServer.waitUntil(() -> "使用中".equals(((Button) view(list, 2, R.id.button)).getText().toString()));
            assertEquals("使用", ((Button) view(list, 1, R.id.button)).getText().toString());
            assertTrue(new File(FileUtils.RAW_PATH + files[tab]).length() > 0);
            assertEquals("c", HQFDataCore.sharedCore().getAudio(tab).getGuid());
        }

        long kept = new File(FileUtils.RAW_PATH + "off.ogg").length();
        // One-element array used as a mutable slot, because the anonymous listener can only
        // capture effectively final locals.
        String[] outcome = new String[1];
        // A download of /missing.ogg must report failure and leave the existing off.ogg at its
        // previous length.
        DownloadUtil.get().download(activity, TestServer.server.url("/missing.ogg").toString(), FileUtils.RAW_PATH, "off.ogg", new DownloadUtil.OnDownloadListener() {
            public void onDownloadSuccess() {
                outcome[0] = "success";
            }

            public void onDownloading(int progress) {
            }

            public void onDownloadFailed() {
                outcome[0] = "failed";
            }
        });
        TestServer.waitUntil(() -> outcome[0] != null);
        assertEquals("failed", outcome[0]);
        assertEquals(kept, new File(FileUtils.RAW_PATH + "off.ogg").length());
    }
}

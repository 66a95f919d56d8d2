/*
 * Robolectric checks of the floating window manager, the audio-file listing of RAW_PATH, and
 * HQFDataCore's stored audio per type and agreement flag.
 */
package com.bratevo.app.chargingwizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bratevo.app.chargingwizard.core.App;
import com.bratevo.app.chargingwizard.core.HQFDataCore;
import com.bratevo.app.chargingwizard.model.SysAudio;
import com.bratevo.app.chargingwizard.server.manager.MyWindowManager;
import com.bratevo.app.chargingwizard.utils.FileUtils;
import com.bratevo.app.common.utils.DataVOUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    @Test
    public void floatingWindowShowsAtTheRightEdgeWithTheMemoryPercentage() {
        WindowManager windowManager = (WindowManager) App.application.getSystemService(Context.WINDOW_SERVICE);
        assertFalse(MyWindowManager.isWindowShowing());
        // Creating the small window must add exactly one view to the window manager.
        MyWindowManager.createSmallWindow(App.application);
        assertTrue(MyWindowManager.isWindowShowing());
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
        assertEquals(1, views.size());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) views.get(0).getLayoutParams();
        // The initial position puts x at the full display width, which is the right edge, and y at
        // half the display height.
        assertEquals(windowManager.getDefaultDisplay().getWidth(), params.x);
        assertEquals(windowManager.getDefaultDisplay().getHeight() / 2, params.y);

        MyWindowManager.updateUserPercent(App.application);
        String percent = ((TextView) views.get(0).findViewById(R.id.percent)).getText().toString();
        // After an update the percent text must be digits followed by %, such as 37%.
        assertTrue(percent, percent.matches("\\d+%"));

        // Removal must clear the showing state and also take the view off the window manager.
        MyWindowManager.removeSamllWindow(App.application);
        assertFalse(MyWindowManager.isWindowShowing());
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().isEmpty());
    }

    @Test
    public void dicFileListsOnlyTheAudioFilesOfRaw() throws Exception {
        File raw = new File(FileUtils.RAW_PATH);
        // mkdirs runs first so that listFiles returns an array, not null, for a missing directory.
        raw.mkdirs();
        for (File file : raw.listFiles()) {
            file.delete();
        }
        // The expected result matches MediaFile.isAudioFileType: song.MP3 lower-cases to mp3, txt
        // is not an audio type, and noext has no dot.
        for (String name : new String[]{"on.ogg", "song.MP3", "notes.txt", "noext"}) {
            new File(raw, name).createNewFile();
        }
        List<String> names = new ArrayList<>();
        for (File file : FileUtils.getDicFile()) {
            names.add(file.getName());
        }
        // listFiles gives no order guarantee, so the names are sorted before comparing.
        names.sort(null);
        assertEquals(List.of("on.ogg", "song.MP3"), names);
    }

    @Test
    public void dataCoreKeepsTheAudioPerTypeAndTheAgreement() {
        HQFDataCore core = HQFDataCore.sharedCore();
        // Storage starts empty, and saving type 1 leaves type 0 unset, so each type has its own
        // entry.
        assertNull(core.getAudio(1));
        assertTrue(core.saveAudio(1, DataVOUtils.buildObjc("{\"guid\":\"g1\",\"name\":\"叮咚\",\"url\":\"/a.ogg\"}", SysAudio.class)));
        assertEquals("叮咚", core.getAudio(1).getName());
        assertEquals("/a.ogg", core.getAudio(1).getUrl());
        assertNull(core.getAudio(0));
        // Deletion reports success, and afterwards the type reads as null again.
        assertTrue(core.deleteAudio(1));
        assertNull(core.getAudio(1));

        // The agreement flag reads false until it is saved, and false again after deletion.
        assertFalse(core.getIsAgreeAgreement());
        core.saveIsAgreeAgreement(true);
        assertTrue(core.getIsAgreeAgreement());
        core.deleteIsAgreeAgreement();
        assertFalse(core.getIsAgreeAgreement());
    }
}

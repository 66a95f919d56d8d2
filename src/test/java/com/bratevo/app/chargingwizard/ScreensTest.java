/*
 * Opens the web and secondary screens one at a time and checks what they load or inflate. The
 * helper back presses the top-left button on a screen and expects it to start finishing. A web
 * screen given a url must load that url, and one given none loads a fixed default page. The
 * remaining screens need only one inflated root under android.R.id.content.
 */
package com.bratevo.app.chargingwizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bratevo.app.chargingwizard.activity.AboutActivity;
import com.bratevo.app.chargingwizard.activity.BaseWebActivity;
import com.bratevo.app.chargingwizard.activity.ChooseLocalAudioActivity;
import com.bratevo.app.chargingwizard.activity.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static void back(Activity activity) {
        // The looper is idled so that a finish posted by the click handler has run before
        // isFinishing is checked.
        activity.findViewById(R.id.top_left_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webScreenLoadsItsUrlOrTheDefaultPage() {
        // The url extra is the one BaseWebActivity is expected to load unchanged.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseWebActivity.class).putExtra("url", "http://127.0.0.1/page.html");
        BaseWebActivity web = Robolectric.buildActivity(BaseWebActivity.class, intent).setup().get();
        assertEquals("http://127.0.0.1/page.html", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        back(web);

        // With no url extra, the screen falls back to the agreement page on the fixed host.
        web = Robolectric.buildActivity(BaseWebActivity.class).setup().get();
        assertEquals("http://203.0.113.10/gateway/file/files/web/agreement/index.html",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void otherScreensOpenWithTheirLayouts() {
        back(Robolectric.buildActivity(AboutActivity.class).setup().get());
        for (Class<? extends Activity> screen : new Class[]{ChooseLocalAudioActivity.class, BaseActivity.class}) {
            // A single child of the content frame shows that setContentView inflated one root
            // layout, which BaseActivity must manage on its own as well.
            ViewGroup content = Robolectric.buildActivity(screen).setup().get().findViewById(android.R.id.content);
            assertEquals(1, content.getChildCount());
        }
    }
}

/*
 * Manages one floating overlay window through static state, and fills its text with the share of
 * memory in use. createSmallWindow adds the view only when none is showing, and removeSamllWindow
 * removes it and clears the reference so it can be created again. The WindowManager and
 * ActivityManager are fetched from the first Context passed in and cached, which is why callers
 * are asked for the application Context.
 */
package com.bratevo.app.chargingwizard.server.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.bratevo.app.chargingwizard.R;
import com.bratevo.app.chargingwizard.server.view.FloatWindowSmallView;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * 悬浮窗口管理器.
 **/
public class MyWindowManager {

    /**
     * 小悬浮窗view的实例
     */
    private static FloatWindowSmallView smallView;

    /**
     * 小悬浮窗的参数
     */
    private static WindowManager.LayoutParams smallViewParams;

    /**
     * 用于控制在屏幕上添加或移除悬浮窗
     */
    private static WindowManager mWindowManager;

    /**
     * 用于获取手机可用内存
     */
    private static ActivityManager mActivityManager;

    /**
     * 创建一个小悬浮窗.
     *
     * @param context 必须为应用程序的Context.
     */
    public static void createSmallWindow(Context context) {
        // The screen size is read on every call but only used when the layout params are first
        // built.
        WindowManager windowManager = getWindowManager(context);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        // A second call while the view is showing does nothing, so the overlay is never added
        // twice.
        if (smallView == null) {
            smallView = new FloatWindowSmallView(context);
            // The params object is built only once and is kept after removal. A later creation
            // reuses it with whatever values it holds then.
            if (smallViewParams == null) {
                smallViewParams = new LayoutParams();
                // From Android O, TYPE_APPLICATION_OVERLAY is the overlay type apps must use;
                // older versions use TYPE_SYSTEM_ALERT.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    smallViewParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    smallViewParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
                }
                smallViewParams.format = PixelFormat.RGBA_8888;
                // Not focusable, so key input stays with the window underneath; not touch-modal,
                // so touches outside the view reach other windows.
                smallViewParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | LayoutParams.FLAG_NOT_FOCUSABLE;
                smallViewParams.gravity = Gravity.LEFT | Gravity.TOP;
                smallViewParams.width = FloatWindowSmallView.viewWidth;
                smallViewParams.height = FloatWindowSmallView.viewHeight;
                // The window starts at the right edge, halfway down the screen. On a 1080×1920
                // display that gives x=1080 and y=960.
                smallViewParams.x = screenWidth;
                smallViewParams.y = screenHeight / 2;
            }
            smallView.setParams(smallViewParams);
            windowManager.addView(smallView, smallViewParams);
        }
    }

    /**
     * 将小悬浮窗从屏幕上移除.
     *
     * @param context 必须为应用程序的Context.
     */
    public static void removeSamllWindow(Context context) {
        // The view reference is cleared after removal so that isWindowShowing returns false and
        // createSmallWindow can add the view again.
        if (smallView != null) {
            WindowManager windowManager = getWindowManager(context);
            windowManager.removeView(smallView);
            smallView = null;
        }
    }

    /**
     * 更新小悬浮窗的TextView上的数据，显示内存使用的百分比.
     *
     * @param context 可传入应用程序上下文。
     */
    public static void updateUserPercent(Context context) {
        // Does nothing while no window is shown.
        if (smallView != null) {
            TextView percentView = smallView.findViewById(R.id.percent);
            percentView.setText(getUserdPercentValue(context));
        }
    }

    /**
     * 是否有悬浮窗(包括小悬浮窗)显示在屏幕上.
     *
     * @return 有悬浮窗显示在桌面上返回true，没有的话返回false。
     */
    public static boolean isWindowShowing() {
        return smallView != null;
    }

    /**
     * 如果WindowManager还未创建，则创建一个新的WindowManager返回。否则返回当前已创建的WindowManager.
     *
     * @param context 必须为应用程序的Context.
     * @return WindowManager的实例，用于控制在屏幕上添加或移除悬浮窗。
     */
    private static WindowManager getWindowManager(Context context) {
        // The first Context supplied decides the cached WindowManager for every later call.
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return mWindowManager;
    }

    /**
     * 如果ActivityManager还未创建，则创建一个新的ActivityManager返回。否则返回当前已创建的ActivityManager.
     *
     * @param context 可传入应用程序上下文。
     * @return ActivityManager的实例，用于获取手机可用内存。
     */
    private static ActivityManager getActivityManager(Context context) {
        if (mActivityManager == null) {
            mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        }
        return mActivityManager;
    }

    /**
     * 计算已使用内存的百分比，并返回.
     *
     * @param context 可传入应用程序上下文。
     * @return 已使用内存的百分比，以字符串形式返回。
     */
    public static String getUserdPercentValue(Context context) {

        try {
            // The first line of /proc/meminfo is expected to hold the total memory, in the form
            // "MemTotal: <n> kB".
            FileReader reader = new FileReader("/proc/meminfo");
            BufferedReader br = new BufferedReader(reader);
            String content = br.readLine();
            content = content.substring(content.indexOf("MemTotal:"));
            br.close();
            // Removing every non-digit leaves only the kB figure, for example "MemTotal: 3800000
            // kB" becomes 3800000.
            long sizeLong = Integer.parseInt(content.replaceAll("\\D+", ""));
            // availMem is in bytes, so dividing by 1024 puts it in kB to match MemTotal.
            long availSize = getAvaliableMemory(context) / 1024;
            // For example, a total of 4000000 kB with 1000000 kB free gives 3000000 / 4000000 ×
            // 100 = 75, returned as "75%".
            int percent = (int) ((sizeLong - availSize) / (float) sizeLong * 100);
            return percent + "%";
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // If the file cannot be opened or read, the plain window label is returned in place of a
        // percentage.
        return "悬浮窗";
    }

    /**
     * 获取当前可用内存，返回数据以字节为单位.
     *
     * @param context 可传入应用程序上下文。
     * @return 当前可用内存。
     */
    private static long getAvaliableMemory(Context context) {
        // getMemoryInfo fills this object in place; availMem is the memory the system currently
        // reports as available.
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        getActivityManager(context).getMemoryInfo(mi);
        return mi.availMem;
    }

}

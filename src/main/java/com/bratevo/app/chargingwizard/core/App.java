/*
 * Application subclass that runs at process launch: it publishes itself and its context through
 * static fields, prepares files through FileUtils, records the screen size, starts AppService when
 * no running copy is found, and registers lifecycle callbacks that only write log lines. Battery
 * tracking starts only when initRegisterReceiver is called. From then on, each
 * ACTION_BATTERY_CHANGED broadcast updates the level and scale fields, posts a message to
 * timeHandler, and passes status, level and scale to every registered ApplicationListener in the
 * order they were added.
 */
package com.bratevo.app.chargingwizard.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.bratevo.app.chargingwizard.server.AppService;
import com.bratevo.app.chargingwizard.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {

    /**
     * Static handles assigned in onCreate, so code without a Context can reach the application;
     * they stay null until onCreate has run.
     */
    public static App application;
    public static Context mContext;
    private static final String TAG = "App";
    private Handler timeHandler;
    private BatteryReceiver batteryReceiver;
    /**
     * Latest level and scale from the last battery broadcast; level divided by scale gives the
     * charge fraction, e.g. 45 of 100 is 45%.
     */
    private int mBatteryLevel;
    private int mBatteryScale;
    private int isCharging = 0;

    private List<ApplicationListener> applicationListeners = new ArrayList<>();

    /**
     * Pixel size of the default display, measured in onCreate through initScreenWidth.
     */
    public static int screenWidth, screenHeight;


    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        application = this;
        String version = Build.VERSION.RELEASE;
        Log.v(TAG, "App System Version:" + version);
        // mContext is assigned before these calls because FileUtils.copy receives it.
        FileUtils.create();
        FileUtils.copy(mContext);
        initScreenWidth();

        // The service is started only when isServiceWork finds no running service whose class name
        // equals AppService's full name; calling startService on a running service sends a new start
        // command to that same instance.
        boolean isRunningService = isServiceWork(this, AppService.class.getName());
        if (!isRunningService) {
            startService(new Intent(this, AppService.class));
        }

        registerActivityLifecycleCallback();
    }


    /**
     * Must be called before battery updates are handled, because onReceive sends to timeHandler
     * and that field is assigned only here.
     */
    public void initRegisterReceiver() {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        batteryReceiver = new BatteryReceiver();
        registerReceiver(batteryReceiver, intentFilter);

        // The no-argument Handler binds to the calling thread's Looper, so this method must run on
        // a thread that has one, such as the main thread.
        timeHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {

                }
            }
        };
    }


    /**
     * Adding the same listener twice makes it receive each update twice; remove drops only the
     * first matching entry.
     */
    public void addApplicationListener(ApplicationListener applicationListener) {
        applicationListeners.add(applicationListener);
    }

    public void removeApplicationListener(ApplicationListener applicationListener) {
        applicationListeners.remove(applicationListener);
    }

    private void initScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        //获取WindowManager
        WindowManager windowManager =
                (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        //获取屏幕大小
        windowManager.getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
    }

    private void registerActivityLifecycleCallback() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Log.v(TAG, "后台回到了前台" );

            }

            @Override
            public void onActivityStarted(Activity activity) {
                Log.v(TAG, "后台回到了前台" );

            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.v(TAG, "onActivityResumed" );
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.v(TAG, "onActivityPaused" );

            }

            @Override
            public void onActivityStopped(Activity activity) {
                Log.v(TAG, "前台回到了后台" );
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                Log.v(TAG, "onActivitySaveInstanceState" );
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.v(TAG, "onActivityDestroyed" );
            }
        });
    }


    /**
     * Asks for at most 40 running services and compares each component class name exactly with
     * serviceName; it returns false when the list is empty or no entry matches.
     */
    public boolean isServiceWork(Context mContext, String serviceName) {
        boolean isWork = false;
        ActivityManager myManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(40);
        if (runningService.size() <= 0) {
            return false;
        }
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().equals(serviceName)) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }


    /**
     * Inner class so it can write the App's battery fields and reach timeHandler and the listener
     * list.
     */
    class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                Message message = Message.obtain();

                // Missing extras fall back to BATTERY_STATUS_UNKNOWN, level 0 and scale 100, so
                // listeners always receive three values.
                int mBatteryStatus = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN);
                mBatteryLevel = intent.getIntExtra("level", 0);
                mBatteryScale = intent.getIntExtra("scale", 100);
                Log.v("SHOW", String.format("==电池状态:%s===[%d/%d]", mBatteryStatus, mBatteryLevel, mBatteryScale));
                // The pooled message carries isCharging in arg1 and the current level in arg2.
                message.what = 10001;
                message.arg1 = isCharging;
                message.arg2 = mBatteryLevel;
                timeHandler.sendMessage(message);

                // Listeners get the raw values and work out the percentage themselves, e.g. level
                // 45 with scale 100 gives 45%.
                if (applicationListeners != null) {
                    for (ApplicationListener applicationListener : applicationListeners) {
                        applicationListener.onBatteryReceiver(mBatteryStatus, mBatteryLevel, mBatteryScale);
                    }
                }


            }
        }
    }

    public interface ApplicationListener {
        void onBatteryReceiver(int mBatteryStatus, int mBatteryLevel, int mBatteryScale);
    }

}

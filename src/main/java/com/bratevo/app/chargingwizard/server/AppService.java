/*
 * A service that, from onCreate onward, logs a line every 3 seconds on a java.util.Timer and hands
 * the same AppBinder to every client that binds. onDestroy cancels the timer.
 */
package com.bratevo.app.chargingwizard.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.bratevo.app.chargingwizard.server.binder.AppBinder;

import java.util.Timer;
import java.util.TimerTask;

public class AppService extends Service {
    private static final String TAG = "AppService";

    // 定时器
    private Timer timer = new Timer();

    // Binder
    private AppBinder appBinder = new AppBinder();

    /**
     * 服务被绑定时调用
     */
    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns this single AppBinder instance.
        return appBinder;
    }

    /**
     * 服务被创建时调用
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate:服务被创建时调用");
        // 设置定时器
        setup();
    }

    /**
     * 服务被启动
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand:服务被启动时调用");
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 服务被停止
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling ends the timer's background thread; without it the task would keep logging
        // after the service is destroyed.
        timer.cancel();
        Log.d(TAG, "onDestroy:服务被停止时调用");
    }

    private void setup() {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // 这里是定时任务，可以做一些定时任务操作
                Log.v(TAG, "======= timer ======");
            }
        };
        // First run immediately (delay 0), then every 3000 ms, on the Timer's own thread rather
        // than the main thread.
        timer.schedule(timerTask, 0, 3000);
    }
}

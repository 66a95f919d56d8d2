/*
 * Floating, draggable view. The constructor inflates float_window_small and records the percent
 * view's layout size in static fields. Each touch move rewrites the window position in the
 * LayoutParams passed to setParams and pushes them to WindowManager, so setParams must come before
 * the first drag.
 */
package com.bratevo.app.chargingwizard.server.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.bratevo.app.chargingwizard.R;

/**
 * 小悬浮窗，显示内存使用百分比，可拖动.
 **/
public class FloatWindowSmallView extends LinearLayout {

    /**
     * 小悬浮窗的宽高
     */
    public static int viewWidth;
    public static int viewHeight;

    private WindowManager windowManager;

    /**
     * 小悬浮窗的参数，拖动时更新其位置
     */
    private WindowManager.LayoutParams mParams;

    /**
     * 按下时手指在小悬浮窗内的位置
     */
    private float xInView;
    /**
     * Offset of the finger inside the view at ACTION_DOWN; each move subtracts it so the finger
     * keeps its place on the view.
     */
    private float yInView;

    public FloatWindowSmallView(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.float_window_small, this);
        View percentView = findViewById(R.id.percent);
        viewWidth = percentView.getLayoutParams().width;
        viewHeight = percentView.getLayoutParams().height;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            xInView = event.getX();
            yInView = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Example: the finger presses at 20,30 inside the view and then moves to raw screen
            // point 500,800, so the window moves to 480,770.
            mParams.x = (int) (event.getRawX() - xInView);
            mParams.y = (int) (event.getRawY() - yInView);
            windowManager.updateViewLayout(this, mParams);
        }
        return true;
    }

    public void setParams(WindowManager.LayoutParams params) {
        mParams = params;
    }
}

/*
 * Shows the launch layout for three seconds, then opens MainActivity and finishes itself. A
 * CountDownTimer drives the delay, and destroying the activity cancels the timer.
 */
package com.bratevo.app.chargingwizard.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatActivity;

import com.bratevo.app.chargingwizard.R;
import com.bratevo.app.chargingwizard.activity.MainActivity;

public class LauncherActivity extends AppCompatActivity {

    /**
     * 3000 ms in total, with a tick every 1000 ms. Integer division truncates the remaining time,
     * so 2999 ms prints "跳过(2s)".
     */
    private CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            System.out.printf("跳过(" + millisUntilFinished / 1000 + "s)");
        }

        @Override
        public void onFinish() {
            gotoLoginOrMainActivity();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        System.out.printf("LauncherActivity");

        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops onFinish from starting MainActivity after this activity is gone.
        countDownTimer.cancel();
    }

    private void gotoLoginOrMainActivity() {
        countDownTimer.cancel();
        gotoMainActivity();
    }

    private void gotoMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}

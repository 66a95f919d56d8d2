/*
 * Base screen: after the standard AppCompat setup it shows the activity_base layout as its content
 * view.
 */
package com.bratevo.app.chargingwizard.activity.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bratevo.app.chargingwizard.R;

public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
    }
}

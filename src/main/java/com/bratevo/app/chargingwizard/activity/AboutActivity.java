/*
 * Shows the about screen from activity_about; its one bound click, on the top-left menu, finishes
 * the activity to go back to the previous screen.
 */
package com.bratevo.app.chargingwizard.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bratevo.app.chargingwizard.R;

public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Runs after setContentView, so ButterKnife can find the views it binds in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.top_left_menu)
    void top_left_menu_check(View view) {
        finish();
    }
}

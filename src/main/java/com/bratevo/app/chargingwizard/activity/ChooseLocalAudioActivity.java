/*
 * Activity that only sets the activity_choose_local_audio layout as its content; it binds no views
 * and handles no input.
 */
package com.bratevo.app.chargingwizard.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bratevo.app.chargingwizard.R;

public class ChooseLocalAudioActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_local_audio);
    }
}

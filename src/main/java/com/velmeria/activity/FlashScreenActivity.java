package com.velmeria.activity;

import android.os.Bundle;
import android.os.Handler;

import app.ui.BaseActivity;

import com.peopleappsbutterflyframes.R;

public class FlashScreenActivity extends BaseActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flashscreen);

        // After a fixed 2000 ms splash delay, control passes to LaunchTopActivityTask.
        new Handler().postDelayed(new LaunchTopActivityTask(this), 2000);
    }
}

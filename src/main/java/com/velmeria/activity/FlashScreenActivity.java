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

        // After a fixed 2000 ms splash delay, control passes to FlashScreenRunnable.
        new Handler().postDelayed(new FlashScreenRunnable(this), 2000);
    }
}

package com.dorsatra.ypplayer.view.activity;

// PLACEHOLDER so the tree compiles; issue 12 replaces this file with the real class.

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class OnBoardingActivity extends AppCompatActivity {
    public View overlayView;
}

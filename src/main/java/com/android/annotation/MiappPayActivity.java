package com.android.annotation;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

/**
 * The payment screen that DemoHandler opens; it takes the orientation from the "screen" extra.
 */
public class MiappPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(getIntent().getIntExtra("screen", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
    }
}

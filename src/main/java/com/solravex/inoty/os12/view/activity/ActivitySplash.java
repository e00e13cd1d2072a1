/*
 * Shows the splash layout for a fixed delay, then opens the introduction screen on first launch or
 * the main screen otherwise, and closes itself.
 */
package com.solravex.inoty.os12.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;

import com.solravex.inoty.os12.R;
import com.solravex.inoty.os12.util.AppPref;

public class ActivitySplash extends AppCompatActivity {
    /**
     * Delay in milliseconds passed to postDelayed.
     */
    private final int SPLASH_DISPLAY_LENGTH = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The preference defaults to true, so while "first_log" has never been stored the
                // introduction screen opens.
                if (AppPref.getPref(ActivitySplash.this).getBoolean("first_log", true)) {
                    ActivitySplash.this.startActivity(new Intent(ActivitySplash.this, IntroductionActivity.class));
                    ActivitySplash.this.overridePendingTransition(R.anim.right1_clone, R.anim.right2_clone);
                } else {
                    ActivitySplash.this.startActivity(new Intent(ActivitySplash.this, MainActivity.class));
                    ActivitySplash.this.overridePendingTransition(R.anim.right1_clone, R.anim.right2_clone);
                }
                // Finishing drops the splash from the back stack, so Back from the next screen
                // does not return here.
                ActivitySplash.this.finish();
            }
        }, SPLASH_DISPLAY_LENGTH);
    }
}

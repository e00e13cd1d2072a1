/*
 * Shows the introduction once: its start button sets "first_log" to false, opens MainActivity with
 * a slide animation and finishes, so Back does not return here. ScreensTest then expects the
 * splash screen to go straight to MainActivity.
 */
package com.solravex.inoty.os12.view.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.solravex.inoty.os12.R;
import com.solravex.inoty.os12.util.AppPref;

public class IntroductionActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);
        findViewById(R.id.btn_start).setOnClickListener(v -> {
            AppPref.getPref(this).putBoolean("first_log", false);
            startActivity(new Intent(this, MainActivity.class));
            overridePendingTransition(R.anim.right1_clone, R.anim.right2_clone);
            finish();
        });
    }
}

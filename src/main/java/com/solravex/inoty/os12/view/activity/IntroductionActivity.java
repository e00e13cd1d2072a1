package com.solravex.inoty.os12.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.solravex.inoty.os12.R;
import com.solravex.inoty.os12.util.AppPref;

/**
 * First-run screen; its button marks it seen, so the splash opens the main screen from then on.
 */
public class IntroductionActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPref.getPref(IntroductionActivity.this).putBoolean("first_log", false);
                startActivity(new Intent(IntroductionActivity.this, MainActivity.class));
                overridePendingTransition(R.anim.right1_clone, R.anim.right2_clone);
                finish();
            }
        });
    }
}

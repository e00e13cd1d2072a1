/*
 * Home screen whose two rows open BackgroundActivity and AppActivity. It never finishes itself, so
 * Back from either screen returns here.
 */
package com.solravex.inoty.os12.view.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.solravex.inoty.os12.R;

public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        openOnClick(R.id.layout_background, BackgroundActivity.class);
        openOnClick(R.id.layout_app, AppActivity.class);
    }

    private void openOnClick(int id, Class<?> screen) {
        findViewById(id).setOnClickListener(v -> {
            startActivity(new Intent(this, screen));
            // Called right after startActivity so the new screen slides in with the same animation
            // the introduction uses.
            overridePendingTransition(R.anim.right1_clone, R.anim.right2_clone);
        });
    }
}

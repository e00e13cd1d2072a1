/*
 * Lets the user choose the notification background from bundled asset images, the gallery or the
 * camera. A grid pick stores type 1 with the asset file name under "bg_default"; a gallery or
 * camera image stores type 2 with its URI string under "bg_gallery". Each choice then sends a
 * BACKGROUND_LISTENER broadcast, and picker results also trigger a media scan of the saved file.
 */
package com.solravex.inoty.os12.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.solravex.inoty.os12.R;
import com.solravex.inoty.os12.util.AppPref;
import com.solravex.inoty.os12.view.adapter.BackgroundAdapter;
import com.solravex.inoty.os12.view.croppickimage.PickerBuilder;

import java.io.File;
import java.io.IOException;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class BackgroundActivity extends AppCompatActivity {
    private GridView gvBackground;
    /**
     * Asset file names under "background"; a grid position indexes this array directly.
     */
    private String[] bgList;
    private BackgroundAdapter bgAdapter;
    private AppPref mAppPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background);
        mAppPref = AppPref.getPref(this);
        initControls();
    }

    private void initControls() {
        gvBackground = findViewById(R.id.gr_background);
        // If listing the assets fails, the array is empty and so is the grid.
        bgList = getListImage("background");
        bgAdapter = new BackgroundAdapter(this, bgList);
        gvBackground.setAdapter(bgAdapter);
        gvBackground.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                bgAdapter.setPositionCheck(position);
                // Type 1 pairs with the asset name stored under "bg_default"; type 2, set by the
                // pickers, pairs with "bg_gallery".
                mAppPref.putInt("type_bg_noti", 1);
                mAppPref.putString("bg_default", bgList[position]);
                // Broadcast only after both preferences are written, so a listener reading them
                // sees the new pair.
                sendImageBackground();
            }
        });
        OverScrollDecoratorHelper.setUpOverScroll(gvBackground);
        findViewById(R.id.layout_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 picks from the gallery
                new PickerBuilder(BackgroundActivity.this, 0)
                        .setOnImageReceivedListener(new PickerBuilder.onImageReceivedListener() {
                            @Override
                            public void onImageReceived(Uri imageUri) {
                                mAppPref.putInt("type_bg_noti", 2);
                                // The URI is stored as a string; the media scan below uses only
                                // its path part.
                                mAppPref.putString("bg_gallery", imageUri.toString());
                                sendImageBackground();
                                refreshGallery(imageUri.getPath());
                                Toast.makeText(BackgroundActivity.this, "Set up successful", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .setImageName("BG_" + System.currentTimeMillis())
                        .setImageFolderName(getPackageName())
                        .setCropScreenColor(Color.CYAN)
                        .setOnPermissionRefusedListener(new PickerBuilder.onPermissionRefusedListener() {
                            @Override
                            public void onPermissionRefused() {

                            }
                        })
                        .start();
            }
        });
        findViewById(R.id.layout_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 takes a picture with the camera
                new PickerBuilder(BackgroundActivity.this, 1)
                        .setOnImageReceivedListener(new PickerBuilder.onImageReceivedListener() {
                            @Override
                            public void onImageReceived(Uri imageUri) {
                                mAppPref.putInt("type_bg_noti", 2);
                                mAppPref.putString("bg_gallery", imageUri.toString());
                                sendImageBackground();
                                refreshGallery(imageUri.getPath());
                                Toast.makeText(BackgroundActivity.this, "Set up successful", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .setImageName("BG_" + System.currentTimeMillis())
                        .setImageFolderName(getPackageName())
                        .withTimeStamp(false)
                        .setCropScreenColor(Color.CYAN)
                        .start();
            }
        });
    }

    /**
     * Returns the file names directly inside the given assets folder, or an empty array when
     * listing throws IOException.
     */
    public String[] getListImage(String folder) {
        String[] files = {};
        try {
            files = getAssets().list(folder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return files;
    }

    /**
     * The intent carries only the action and no data, so the choice itself lives in the
     * preferences written just before.
     */
    private void sendImageBackground() {
        sendBroadcast(new Intent("com.solravex.inoty.os12.BACKGROUND_LISTENER"));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.left1_clone, R.anim.left2_clone);
    }

    /**
     * Asks the media scanner to index the file at this path so it shows up in gallery apps.
     */
    private void refreshGallery(String path) {
        Intent mediaScanIntent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The path is wrapped in a file URI, which is the form the scan intent takes as its data.
        mediaScanIntent.setData(Uri.fromFile(new File(path)));
        sendBroadcast(mediaScanIntent);
    }
}

/*
 * Runs one picture pick with no layout of its own, tinted with the builder's colour. The gallery
 * path asks for any image, while the camera path first requests the camera permission and then
 * captures into a cache file. Either way, onActivityResult crops the picture to the screen's
 * proportions, writes it as a JPEG under the app's external pictures folder and passes its Uri to
 * the builder's listener. The screen finishes on every outcome.
 */
package com.solravex.inoty.os12.view.croppickimage;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Runs the pick of PickerBuilder.current, then closes.
 */
public class PickerActivity extends Activity {
    private PickerBuilder builder;
    private File photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once at creation, so a later PickerBuilder.start that replaces current does not
        // affect this pick.
        builder = PickerBuilder.current;
        getWindow().getDecorView().setBackgroundColor(builder.cropScreenColor);
        if (builder.type == 0) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 0);
        } else {
            // Answered at once when already granted.
            requestPermissions(new String[]{"android.permission.CAMERA"}, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, as when the request is interrupted, counts as refused.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The camera writes to a cache file that the FileProvider shares.
            photo = new File(getCacheDir(), "camera.jpg");
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photo))
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), 0);
        } else {
            if (builder.permissionRefusedListener != null) {
                builder.permissionRefusedListener.onPermissionRefused();
            }
            finish();
        }
    }

    // Crops the picture around its centre to the screen's proportions, saves it as JPEG.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // photo is set only on the camera path, so its file is read then; otherwise the Uri
            // the gallery returned is used.
            try (InputStream in = getContentResolver().openInputStream(photo != null ? Uri.fromFile(photo) : data.getData())) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    throw new IOException("Not a picture");
                }
                DisplayMetrics screen = getResources().getDisplayMetrics();
                int w = bitmap.getWidth(), h = bitmap.getHeight();
                // Example, a 400 by 100 picture on a 320 by 470 screen: width is min(400,
                // 100*320/470 = 68) = 68 and height is min(100, 400*470/320 = 587) = 100. A 68 by
                // 100 strip is then cut from x = 166, y = 0. Integer division rounds each value
                // down.
                int width = Math.min(w, h * screen.widthPixels / screen.heightPixels);
                int height = Math.min(h, w * screen.heightPixels / screen.widthPixels);
                File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), builder.imageFolderName);
                file.mkdirs();
                // With the time stamp on, each pick gets a new file name. With it off, a new pick
                // overwrites the last one.
                file = new File(file, builder.imageName + (builder.withTimeStamp ? "_" + System.currentTimeMillis() : "") + ".jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    Bitmap.createBitmap(bitmap, (w - width) / 2, (h - height) / 2, width, height)
                            .compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                builder.imageReceivedListener.onImageReceived(Uri.fromFile(file));
            } catch (IOException e) {
                // Any failure to read, decode or write is only printed. The listener is not called
                // and the screen still finishes.
                e.printStackTrace();
            }
        }
        finish();
    }
}

/*
 * Collects the settings and listeners for one pick. start then stores the builder in the static
 * current and opens PickerActivity, which reads everything from there. The picked file's Uri comes
 * back through the received listener, not through an activity result.
 */
package com.solravex.inoty.os12.view.croppickimage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Picks a picture from the gallery (type 0) or the camera (type 1) through PickerActivity.
 */
public class PickerBuilder {
    // The pick under way: listeners can't travel in an Intent.
    static PickerBuilder current;
    /**
     * Used only to launch PickerActivity.
     */
    final Activity activity;
    /**
     * Any value other than 0 takes the camera path.
     */
    final int type;
    /**
     * Must be set before a pick can succeed, because PickerActivity calls it without a null check.
     */
    onImageReceivedListener imageReceivedListener;
    onPermissionRefusedListener permissionRefusedListener;
    String imageName;
    String imageFolderName;
    /**
     * Left unset it is 0, a fully transparent colour.
     */
    int cropScreenColor;
    /**
     * On by default, which adds "_" and the milliseconds to the file name.
     */
    boolean withTimeStamp = true;

    public interface onImageReceivedListener {
        void onImageReceived(Uri imageUri);
    }

    public interface onPermissionRefusedListener {
        void onPermissionRefused();
    }

    public PickerBuilder(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public PickerBuilder setOnImageReceivedListener(onImageReceivedListener listener) {
        imageReceivedListener = listener;
        return this;
    }

    public PickerBuilder setOnPermissionRefusedListener(onPermissionRefusedListener listener) {
        permissionRefusedListener = listener;
        return this;
    }

    public PickerBuilder setImageName(String imageName) {
        this.imageName = imageName;
        return this;
    }

    public PickerBuilder setImageFolderName(String imageFolderName) {
        this.imageFolderName = imageFolderName;
        return this;
    }

    public PickerBuilder setCropScreenColor(int cropScreenColor) {
        this.cropScreenColor = cropScreenColor;
        return this;
    }

    public PickerBuilder withTimeStamp(boolean withTimeStamp) {
        this.withTimeStamp = withTimeStamp;
        return this;
    }

    public void start() {
        current = this;
        activity.startActivity(new Intent(activity, PickerActivity.class));
    }
}

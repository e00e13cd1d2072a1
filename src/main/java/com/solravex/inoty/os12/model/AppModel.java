package com.solravex.inoty.os12.model;

import android.content.pm.ApplicationInfo;

/**
 * An installed app, as a row of the other apps shows it.
 */
public class AppModel {
    private ApplicationInfo applicationInfo;
    private boolean check;

    public AppModel(ApplicationInfo applicationInfo, boolean check) {
        this.applicationInfo = applicationInfo;
        this.check = check;
    }

    public ApplicationInfo getApplicationInfo() {
        return applicationInfo;
    }
}

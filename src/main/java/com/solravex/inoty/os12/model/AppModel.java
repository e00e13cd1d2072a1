/*
 * Pairs an installed app's ApplicationInfo with a flag. AppAdapter rows hold these and read back
 * only the info.
 */
package com.solravex.inoty.os12.model;

import android.content.pm.ApplicationInfo;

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

package com.notification.voicenotification.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Facts about installed apps, asked of the package manager.
 */
public class AppUtility {
    private final PackageManager packageManager;

    public AppUtility(Context context) {
        packageManager = context.getPackageManager();
    }

    /**
     * True for an app that came with the system image. A package that is not installed is no
     * system app.
     */
    public boolean isSystemApp(String packageName) {
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

package com.notification.voicenotification.db;

/**
 * One app of the apps screen, known by its package name.
 */
public class AppData {
    public String app;

    public AppData(String packageName) {
        app = packageName;
    }
}

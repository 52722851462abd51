package com.notification.voicenotification.adapter;

/**
 * A launchable app as found by the apps screen: its place in the list, label and package name.
 */
public class AppItem {
    private int id;
    private final String appLabel;
    private final String packageName;

    public AppItem(int id, String appLabel, String packageName) {
        this.id = id;
        this.appLabel = appLabel;
        this.packageName = packageName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAppLabel() {
        return appLabel;
    }

    public String getPackageName() {
        return packageName;
    }
}

/*
 * Row data is only package names; each bind asks PackageManager for the label and icon. allApps is
 * the list passed in, kept by reference and not copied. shownApps is the subset that getCount,
 * getItem and getView read. filter rebuilds shownApps from allApps and notifies the ListView. The
 * selected flag is final, so every row gets the same check image; showing another state needs a
 * new adapter.
 */
package com.notification.voicenotification.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.notification.voicenotification.R;
import com.notification.voicenotification.db.AppData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the apps screen: each app's icon and label, looked up by its package name, and a check
 * mark that shows the select-all state. filter narrows the rows; the list it was given stays whole.
 */
public class AppAdapter extends BaseAdapter {
    private final Context context;
    private final PackageManager packageManager;
    private final List<AppData> allApps;
    private final List<AppData> shownApps = new ArrayList<>();
    private final boolean selected;

    public AppAdapter(Context context, ArrayList<AppData> apps, boolean selected) {
        this.context = context;
        this.packageManager = context.getPackageManager();
        this.allApps = apps;
        this.selected = selected;
        // Starts as every app, so the list is unfiltered until filter is first called.
        shownApps.addAll(apps);
    }

    @Override
    public int getCount() {
        return shownApps.size();
    }

    @Override
    public AppData getItem(int position) {
        return shownApps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's place in the shown list, so the same app gets a different id after
        // filtering.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps whatever the last bind put in it, which is why the label, icon and
        // check are all set again below.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.app_item, parent, false);
        String packageName = getItem(position).app;
        ((TextView) row.findViewById(R.id.app_label)).setText(label(packageName));
        ImageView icon = (ImageView) row.findViewById(R.id.app_icon);
        try {
            icon.setImageDrawable(packageManager.getApplicationIcon(packageName));
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is no longer installed gets no icon, and the icon a recycled row
            // still held is cleared.
            icon.setImageDrawable(null);
        }
        ((ImageView) row.findViewById(R.id.app_check)).setImageResource(
                selected ? R.drawable.ic_action_check_pressed : R.drawable.ic_action_check_normal);
        return row;
    }

    /** Shows the apps whose label holds the text, whatever its case; an empty text shows all. */
    public void filter(String text) {
        // For example, the text "MA" becomes "ma", which matches "Maps" but not "Calc". An empty
        // text matches every label, since any string contains "".
        String wanted = text.toLowerCase(Locale.getDefault());
        shownApps.clear();
        for (AppData app : allApps) {
            // Labels are looked up again on each call, once per app, because the adapter stores
            // none.
            if (label(app.app).toLowerCase(Locale.getDefault()).contains(wanted)) {
                shownApps.add(app);
            }
        }
        notifyDataSetChanged();
    }

    private String label(String packageName) {
        try {
            return packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // For a package that cannot be found, the label falls back to its package name, so
            // filter then matches against that name.
            return packageName;
        }
    }
}

/*
 * Lists the user's launchable apps so they can be chosen, with a select-all toggle and a search
 * filter in the options menu. onCreateView starts GetListBG, which calls getListApp off the main
 * thread to collect launcher activities sorted by label. onPostExecute drops system apps, fills
 * the shared field list and binds a new AppAdapter. The select-all item flips isSelected, rebuilds
 * the adapter, then either empties the SqliteDatabase or inserts an entry for every listed app,
 * and saves the flag under INSTALLED_SELECTED. The search watcher and the select-all handler both
 * use mAppAdapter, which stays null until the first load finishes.
 */
package com.notification.voicenotification;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.notification.voicenotification.adapter.AppAdapter;
import com.notification.voicenotification.adapter.AppItem;
import com.notification.voicenotification.db.AppData;
import com.notification.voicenotification.db.SqliteDatabase;
import com.notification.voicenotification.utils.AppUtility;
import com.notification.voicenotification.utils.PreferencesValue;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class InstalledFregment extends Fragment {
    private AppUtility app_utility;
    private AppData app_data;
    private ProgressBar progressBar;
    ListView lv_installed_app;
    /**
     * Mirrors the INSTALLED_SELECTED preference and is passed to each new AppAdapter as the
     * initial checked state.
     */
    boolean isSelected = true;
    private TextView searchText;
    /**
     * Filled only in onPostExecute. Until then select-all inserts nothing, because the list is
     * empty.
     */
    private ArrayList<AppData> list = new ArrayList<>();
    MenuItem checkbox;
    AppAdapter mAppAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.installed_fregment, container, false);
        isSelected = PreferencesValue.getbooleanCheck("INSTALLED_SELECTED", getActivity());
        // Without this the fragment would get no onPrepareOptionsMenu or onOptionsItemSelected
        // calls.
        setHasOptionsMenu(true);
        app_utility = new AppUtility(getActivity());
        lv_installed_app = (ListView) view.findViewById(R.id.gridviewimage);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        new GetListBG().execute();
        return view;
    }

    /**
     * Queries activities for ACTION_MAIN with CATEGORY_LAUNCHER, so an app with two launcher
     * activities appears twice, and this app's own package is skipped. Ids are first given in
     * query order, then reset after sorting so each id equals the item's position. For example,
     * "Maps" then "Clock" start as 0 and 1 and end as Clock 0, Maps 1. Any exception leads to a
     * null return.
     */
    private ArrayList<AppItem> getListApp() {
        try {
            final ArrayList<AppItem> alInstalledPackage = new ArrayList<AppItem>();
            PackageManager packageManager = getActivity().getPackageManager();
            final Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            final List<ResolveInfo> packageList = packageManager.queryIntentActivities(intent, PackageManager.GET_META_DATA);
            int count = 0;
            for (final ResolveInfo ri : packageList) {
                String appLabel = ri.activityInfo.loadLabel(packageManager).toString();
                String appPackage = ri.activityInfo.packageName;
                if (!(appPackage.equals(getActivity().getPackageName()))) {
                    alInstalledPackage.add(new AppItem(count, appLabel, appPackage));
                    count++;
                }
            }
            // Collator compares labels by the rules of the default locale rather than by raw
            // character codes.
            Collections.sort(alInstalledPackage, new AlphaComparator());
            for (int i = 0; i < alInstalledPackage.size(); i++) {
                alInstalledPackage.get(i).setId(i);
            }
            return alInstalledPackage;
        } catch (Exception ignored) {
            // --- this error is ignored ---
        }
        return null;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        checkbox = menu.findItem(R.id.action_select_all);
        // The flag is read again each time the menu is prepared so the check icon matches the
        // stored state.
        isSelected = PreferencesValue.getbooleanCheck("INSTALLED_SELECTED", getActivity());
        if (isSelected) {
            checkbox.setIcon(R.drawable.ic_action_check_pressed);
        } else {
            checkbox.setIcon(R.drawable.ic_action_check_normal);
        }
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        // search_src_text is the SearchView's text field. Filtering runs on every keystroke once
        // the list has loaded, and the null check skips wiring if the field is not found.
        searchText = (TextView) searchView.findViewById(R.id.search_src_text);
        if (searchText != null) {
            searchText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (mAppAdapter == null) {
                        return;
                    }
                    // Filters the adapter on every keystroke; the null check above covers typing
                    // before the first load has finished.
                    mAppAdapter.filter(s.toString());
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Turning the flag off shows every row unchecked and deletes all database entries. Turning
        // it on shows every row checked and inserts one entry per item of list. In both cases the
        // adapter is rebuilt from list with the new flag, and the flag is then saved.
        if (item.getItemId() == R.id.action_select_all) {
            if (isSelected) {
                isSelected = false;
                mAppAdapter = new AppAdapter(getActivity(), list, isSelected);
                lv_installed_app.setAdapter(mAppAdapter);
                checkbox.setIcon(R.drawable.ic_action_check_normal);
                SqliteDatabase database = new SqliteDatabase(getActivity());
                database.open();
                database.deleteAll();
                PreferencesValue.setbooleanCheck("INSTALLED_SELECTED", isSelected, getActivity());
            } else {
                isSelected = true;
                mAppAdapter = new AppAdapter(getActivity(), list, isSelected);
                lv_installed_app.setAdapter(mAppAdapter);
                checkbox.setIcon(R.drawable.ic_action_check_pressed);
                SqliteDatabase database = new SqliteDatabase(getActivity());
                database.open();
                for (int i = 0; i < list.size(); i++) {
                    String name = list.get(i).app;
                    database.insert(name);
                }
                PreferencesValue.setbooleanCheck("INSTALLED_SELECTED", isSelected, getActivity());
            }
        }
        // Returns the superclass result, so this handler does not mark the item as consumed.
        return super.onOptionsItemSelected(item);
    }

    /**
     * doInBackground runs on a worker thread and touches no views. onPreExecute and onPostExecute
     * run on the main thread and show or hide the progress bar and bind the list.
     */
    private class GetListBG extends AsyncTask<Void, String, ArrayList<AppItem>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected ArrayList<AppItem> doInBackground(Void... params) {
            return getListApp();
        }

        @Override
        protected void onPostExecute(ArrayList<AppItem> listApplicationModel) {
            super.onPostExecute(listApplicationModel);
            // Clearing first keeps a later run of this task from adding duplicate entries.
            if (list != null && !list.isEmpty()) {
                list.clear();
            }
            if (listApplicationModel != null) {
                for (AppItem model : listApplicationModel) {
                    // System apps are removed here rather than in getListApp; walking the sorted
                    // result keeps the alphabetical order.
                    if (!app_utility.isSystemApp(model.getPackageName())) {
                        app_data = new AppData(model.getPackageName());
                        list.add(app_data);
                    }
                }
                mAppAdapter = new AppAdapter(getActivity(), list, isSelected);
                lv_installed_app.setAdapter(mAppAdapter);
            }
            // The progress bar is hidden even when getListApp returned null, which leaves the list
            // empty.
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * An item that is null or has a null label sorts before one with a label. Two labelled items
     * are ordered by the collator.
     */
    private static class AlphaComparator implements Comparator<AppItem> {
        private final Collator sCollator = Collator.getInstance();

        @Override
        public int compare(AppItem object1, AppItem object2) {
            if (object1 != null && object1.getAppLabel() != null) {
                if (object2 != null && object2.getAppLabel() != null) {
                    return sCollator.compare(object1.getAppLabel(), object2.getAppLabel());
                } else {
                    return 1;
                }
            } else {
                return -1;
            }
        }
    }
}

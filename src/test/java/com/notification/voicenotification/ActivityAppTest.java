/*
 * These tests reach the apps screen as a user does: they launch settings, tap its app row and
 * build the activity from the intent that started. Before each test, three launchable packages are
 * installed, one of them flagged as a system app. Tests read the row labels, the check drawables
 * and the apps table. The list loads on AsyncTask's executor, so a test either runs loads inline
 * and idles the main looper, or collects them to choose when a load ends.
 */
package com.notification.voicenotification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.support.v7.view.menu.ActionMenuItemView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.notification.voicenotification.db.SqliteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ActivityAppTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each package gets a Main activity with a MAIN/LAUNCHER filter, so a launcher query finds it.
     * The label is set as nonLocalizedLabel, so getApplicationLabel returns it without any
     * resources.
     */
    private void install(String packageName, String label, int flags) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
        packageManager.installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        packageManager.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(main, filter);
    }

    @Before
    public void installApps() throws Exception {
        // The list loads on AsyncTask's executor: run it at once, to idle the looper after it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        install("com.example.maps", "Maps", 0);
        install("com.example.calc", "Calc", 0);
        // Only this package carries FLAG_SYSTEM; the expected rows below leave it out.
        install("com.example.settings", "Android Settings", ApplicationInfo.FLAG_SYSTEM);
    }

    /** Opens the apps screen from the settings screen's app row and waits for its list. */
    private ActivityApp open() {
        ActivitySetting settings = ActivitySettingTest.launch();
        settings.findViewById(R.id.app_layout).performClick();
        // The activity is built from the intent the tap started, not from a bare intent.
        ActivityApp activity = Robolectric.buildActivity(ActivityApp.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // Idling runs what the load posted back to the main thread, so the list is filled when
        // open returns.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static List<String> rows(ActivityApp activity) {
        ListView list = activity.findViewById(R.id.gridviewimage);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView inflates a fresh row for each position, so no layout pass is
            // needed to read the rows.
            View row = list.getAdapter().getView(i, null, list);
            labels.add(((TextView) row.findViewById(R.id.app_label)).getText().toString());
        }
        return labels;
    }

    @Test
    public void listsOtherLaunchableNonSystemAppsByLabel() {
        ActivityApp activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        // Only Calc and Maps are listed, sorted by label. The test app's own launchable package
        // and the system package are both left out.
        assertEquals(Arrays.asList("Calc", "Maps"), rows(activity));
    }

    @Test
    public void searchFieldFiltersTheListAndWaitsForIt() {
        List<Runnable> loads = new ArrayList<>();
        // Loads are collected here instead of run, so the search text can be typed while the list
        // is still loading.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        ActivityApp activity = open();
        TextView search = activity.findViewById(R.id.search_src_text);
        search.setText("M");
        // The pending load finishes only after "M" was typed. Later filtering must still work on
        // the list it delivers.
        loads.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        search.setText("MA");
        // "MA" lowercased is "ma", which is in "maps" but not in "calc".
        assertEquals(Arrays.asList("Maps"), rows(activity));
        search.setText("");
        // Empty text shows every row again.
        assertEquals(Arrays.asList("Calc", "Maps"), rows(activity));
    }

    @Test
    public void selectAllFillsAndEmptiesTheTable() {
        ActivityApp activity = open();
        ActionMenuItemView selectAll = activity.findViewById(R.id.action_select_all);
        // The first tap writes each listed package to the apps table, in list order, and switches
        // both icons to the pressed drawable. The second tap empties the table and switches them
        // back.
        selectAll.performClick();
        assertEquals(Arrays.asList("com.example.calc", "com.example.maps"), selectedApps());
        assertEquals(Arrays.asList(R.drawable.ic_action_check_pressed, R.drawable.ic_action_check_pressed), checkMarks(activity, selectAll));
        selectAll.performClick();
        assertEquals(Arrays.asList(), selectedApps());
        assertEquals(Arrays.asList(R.drawable.ic_action_check_normal, R.drawable.ic_action_check_normal), checkMarks(activity, selectAll));
    }

    /** The select-all icon and the first row's check mark. */
    private static List<Integer> checkMarks(ActivityApp activity, ActionMenuItemView selectAll) {
        ListView list = activity.findViewById(R.id.gridviewimage);
        // Only the first row is inspected.
        ImageView check = list.getAdapter().getView(0, null, list).findViewById(R.id.app_check);
        // getCreatedFromResId names the drawable resource each image was loaded from, which lets
        // the test compare against R.drawable ids.
        return Arrays.asList(shadowOf(selectAll.getItemData().getIcon()).getCreatedFromResId(),
                shadowOf(check.getDrawable()).getCreatedFromResId());
    }

    private List<String> selectedApps() {
        List<String> apps = new ArrayList<>();
        SqliteDatabase database = new SqliteDatabase(context);
        // A separate helper instance reads the same database file that the screen wrote.
        Cursor cursor = database.getReadableDatabase().rawQuery("SELECT app FROM apps", null);
        while (cursor.moveToNext()) {
            apps.add(cursor.getString(0));
        }
        database.close();
        return apps;
    }
}

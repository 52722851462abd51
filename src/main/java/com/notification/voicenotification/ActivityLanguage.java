/*
 * Shows the screen where the user picks a speech language. onCreate first tints the system bars,
 * then inflates the layout, because setupActionbar and setview both look up views in it.
 * setupActionbar turns the layout's toolbar into the action bar with a custom title and an up
 * arrow. setview fills the list with the entries of the string array resource listlang through a
 * DataAdapter.
 */
package com.notification.voicenotification;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.notification.voicenotification.adapter.DataAdapter;

public class ActivityLanguage extends AppCompatActivity {
    Toolbar toolbar;
    ActionBar actionBar;
    private RelativeLayout app_layout, language_layout;
    private TextView txt_actionTitle;
    ListView lv_language_accent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only window styling happens here, so it can run before setContentView; the lookups in
        // the next calls need the inflated layout.
        setStatusBarGradiant(ActivityLanguage.this);
        setContentView(R.layout.activity_language);
        setupActionbar();
        setview();

    }

    private void setview() {
        lv_language_accent = (ListView) findViewById(R.id.lv_language_accent);
        // Each string in listlang becomes one row; how a row looks and reacts is left to
        // DataAdapter.
        DataAdapter dataAdapter = new DataAdapter(ActivityLanguage.this, getResources().getStringArray(R.array.listlang));
        lv_language_accent.setAdapter(dataAdapter);
    }


    /**
     * Does nothing below API 21. From 21 on, the transparent status and navigation bars plus
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS let the gradient window background show behind both bars.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarGradiant(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            Drawable background = activity.getResources().getDrawable(R.drawable.gradient_bar);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(R.color.transparent));
            window.setNavigationBarColor(activity.getResources().getColor(R.color.transparent));
            window.setBackgroundDrawable(background);
        }
    }

    private void setupActionbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        txt_actionTitle = (TextView) findViewById(R.id.toolbar_title);
        txt_actionTitle.setText("Speech Language");
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // The default title is hidden so only the custom toolbar_title TextView shows a title.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

}

/*
 * Adds the list fragment to the content view on a fresh start only, and inflates menu_app into the
 * options menu before the default menu handling runs.
 */
package com.notification.voicenotification;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;

/**
 * The apps screen: hosts InstalledFregment and gives it the menu with search and select-all.
 */
public class ActivityApp extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null state means the fragment manager restores the fragment it already held;
        // replacing it here would throw away that restored instance and its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new InstalledFregment())
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_app, menu);
        return super.onCreateOptionsMenu(menu);
    }
}

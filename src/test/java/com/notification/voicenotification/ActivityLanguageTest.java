/*
 * These tests open the language screen from the settings screen's language row. One checks that a
 * tapped row is saved, shown as checked and then used when settings speaks. The other checks the
 * toolbar and up navigation.
 */
package com.notification.voicenotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.ActionBar;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityLanguageTest {

    /** Opens the language screen from the settings screen's language row. */
    private static ActivityLanguage open(ActivitySetting settings) {
        settings.findViewById(R.id.language_layout).performClick();
        return Robolectric.buildActivity(ActivityLanguage.class, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    @Test
    public void choosingALanguageSavesItForSpeech() {
        ActivitySetting settings = ActivitySettingTest.launch();
        ActivityLanguage activity = open(settings);
        ListView list = activity.findViewById(R.id.lv_language_accent);
        assertEquals(6, list.getAdapter().getCount());
        // populateItems lays out the ListView's children, so getChildAt returns rows; it runs
        // again after the tap to pick up the new check states.
        shadowOf(list).populateItems();
        CheckedTextView french = (CheckedTextView) list.getChildAt(2);
        assertEquals("French", french.getText().toString());
        // Nothing is saved yet, so French starts unchecked.
        assertFalse(french.isChecked());
        french.performClick();
        shadowOf(list).populateItems();
        assertTrue(((CheckedTextView) list.getChildAt(2)).isChecked());
        assertFalse(((CheckedTextView) list.getChildAt(0)).isChecked());

        // The same settings activity, still alive, reads the saved name when it speaks; index 1 of
        // speak's result is the language.
        assertEquals(Locale.FRANCE, ActivitySettingTest.speak(settings, R.id.speak_before).get(1));
    }

    @Test
    public void toolbarShowsTitleAndUpLeadsToSettings() {
        ActivityLanguage activity = open(ActivitySettingTest.launch());
        assertEquals("Speech Language", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        ActionBar actionBar = activity.getSupportActionBar();
        // The mask keeps only two flags: home-as-up must be on and the default title off, since
        // the title shows in toolbar_title instead.
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP, actionBar.getDisplayOptions() & (ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE));
        assertEquals(ActivitySetting.class.getName(), activity.getSupportParentActivityIntent().getComponent().getClassName());
    }
}

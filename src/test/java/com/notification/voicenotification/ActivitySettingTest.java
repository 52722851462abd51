/*
 * These tests cover the settings screen. They check that the launcher intent opens it, and that
 * the before and after texts and the speed and pitch bars survive a fresh launch. They also check
 * what each speak button hands to TextToSpeech, the banner and the interstitial, and the rows that
 * open the other screens. Preferences last for the whole of a test, so a second launch reads what
 * the first one saved. The other screens' tests reuse launch and speak.
 */
package com.notification.voicenotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.facebook.ads.AdView;
import com.notification.voicenotification.utils.PreferencesValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ActivitySettingTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts the app as its launcher does. */
    static ActivitySetting launch() {
        Context context = RuntimeEnvironment.getApplication();
        // This resolves the package's launcher activity, so the assertion checks that the manifest
        // marks ActivitySetting as the launcher.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(ActivitySetting.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ActivitySetting.class, intent).setup().get();
    }

    /** Taps a speak button and returns the language, rate and pitch that it spoke with. */
    static List<Object> speak(ActivitySetting activity, int button) {
        activity.findViewById(button).performClick();
        // The shadow reports the text and the language but not the rate and pitch, so those are
        // read by reflection from TextToSpeech's params bundle.
        Bundle params = ReflectionHelpers.getField(activity.textToSpeech, "mParams");
        // The order is text, language, rate, pitch; callers read by index, for example 1 for the
        // language.
        return Arrays.<Object>asList(shadowOf(activity.textToSpeech).getLastSpokenText(),
                shadowOf(activity.textToSpeech).getCurrentLanguage(),
                params.getInt("rate"), params.getInt("pitch"));
    }

    @Test
    public void launcherOpensSettingsWithItsWindow() {
        ActivitySetting activity = launch();
        assertEquals(Color.TRANSPARENT, activity.getWindow().getStatusBarColor());
        // Back on this root screen finishes it.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closingSettingsShutsDownSpeechAndBanner() {
        // Built straight from the class and destroyed at once, with no launcher intent.
        ActivitySetting activity = Robolectric.buildActivity(ActivitySetting.class).setup().destroy().get();
        assertTrue(shadowOf(activity.textToSpeech).isShutdown());
        // The banner view shows empty text once it has been destroyed.
        assertEquals("", activity.adview.getText().toString());
    }

    @Test
    public void textsShowDefaultsAndEachEditIsKept() {
        ActivitySetting activity = launch();
        EditText before = activity.findViewById(R.id.txt_before_min);
        EditText after = activity.findViewById(R.id.txt_after_min);
        assertEquals("Notification.", before.getText().toString());
        assertEquals("Thank you.", after.getText().toString());
        before.setText("New message.");
        // An emptied field comes back with its default text on the next launch, as the assertion
        // below expects.
        after.setText("");

        activity = launch();
        assertEquals("New message.", ((EditText) activity.findViewById(R.id.txt_before_min)).getText().toString());
        assertEquals("Thank you.", ((EditText) activity.findViewById(R.id.txt_after_min)).getText().toString());
    }

    @Test
    public void speedAndPitchBarsShowAndSaveEachChange() {
        ActivitySetting activity = launch();
        SeekBar speed = activity.findViewById(R.id.sb_speed);
        SeekBar pitch = activity.findViewById(R.id.sb_pitch);
        assertEquals(10, speed.getProgress());
        assertEquals(10, pitch.getProgress());
        // A max above 10 leaves room for 15; 10 is the normal value that PreferencesValue returns
        // for a number never saved.
        assertTrue(speed.getMax() > 10 && pitch.getMax() > 10);
        // Each setProgress call goes through the change listener, which saves the value.
        speed.setProgress(15);
        pitch.setProgress(5);

        activity = launch();
        assertEquals(15, ((SeekBar) activity.findViewById(R.id.sb_speed)).getProgress());
        assertEquals(5, ((SeekBar) activity.findViewById(R.id.sb_pitch)).getProgress());
    }

    @Test
    public void speakButtonsSpeakTheirTextWithSavedLanguageRateAndPitch() {
        PreferencesValue.setSelectItemName("LANGUAGE", "German", context);
        ActivitySetting activity = launch();
        ((SeekBar) activity.findViewById(R.id.sb_speed)).setProgress(15);
        ((SeekBar) activity.findViewById(R.id.sb_pitch)).setProgress(5);
        // Each bar's value is multiplied by 10: speed 15 gives rate 150 and pitch 5 gives 50. With
        // TextToSpeech 100 is normal, so the default 10 speaks at 100.
        assertEquals(Arrays.<Object>asList("Notification.", Locale.GERMANY, 150, 50), speak(activity, R.id.speak_before));
        assertEquals("Thank you.", speak(activity, R.id.speak_after).get(0));
        // QUEUE_FLUSH means each tap drops anything still queued.
        assertEquals(TextToSpeech.QUEUE_FLUSH, shadowOf(activity.textToSpeech).getQueueMode());
    }

    @Test
    public void eachListedLanguageSpeaksInItsLocaleAndAnyOtherInUs() {
        List<String> names = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.listlang)));
        names.add("Klingon");
        List<Locale> expected = Arrays.asList(Locale.US, Locale.UK, Locale.FRANCE, Locale.GERMANY,
                Locale.JAPAN, Locale.CHINA, Locale.US);
        ActivitySetting activity = launch();
        for (int i = 0; i < names.size(); i++) {
            // The language is saved between taps on one activity, so it is read at each tap and
            // not only at launch.
            PreferencesValue.setSelectItemName("LANGUAGE", names.get(i), context);
            assertEquals(names.get(i), expected.get(i), speak(activity, R.id.speak_before).get(1));
        }
    }

    @Test
    public void bannerShowsAndInterstitialShowsOnLanguageRowThenReloads() {
        ActivitySetting activity = launch();
        LinearLayout banner = activity.findViewById(R.id.banner_container);
        // After loadAd, the banner container's first child reads "Ad".
        assertEquals("Ad", ((AdView) banner.getChildAt(0)).getText().toString());
        activity.findViewById(R.id.language_layout).performClick();
        List<String> steps = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InterstitialAd")) {
            steps.add(item.msg);
        }
        // The log holds one load at start, the show on the tap, and then a new load after the ad
        // closed.
        assertEquals(Arrays.asList("loaded", "shown", "loaded"), steps);
    }

    @Test
    public void appRowOpensAppsScreen() {
        ActivitySetting activity = launch();
        activity.findViewById(R.id.app_layout).performClick();
        // The tap starts ActivityApp; the test reads the intent rather than building the screen.
        assertEquals(ActivityApp.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void languageRowOpensLanguageScreen() {
        ActivitySetting activity = launch();
        activity.findViewById(R.id.language_layout).performClick();
        // Same check for the language row; this tap also shows the interstitial, which does not
        // stop the start.
        assertEquals(ActivityLanguage.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

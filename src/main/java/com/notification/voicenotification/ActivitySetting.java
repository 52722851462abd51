/*
 * Holds the settings for spoken notifications: the text spoken before and after each one, and the
 * speech speed and pitch, with buttons to preview either text. Every edit is written at once
 * through PreferencesValue under BEFORE_TEXT, AFTER_TEXT, SPEACH_SPEED and SPEACH_PITCH. speak
 * reads those keys, plus LANGUAGE, back when it plays. Two rows open the app and language screens.
 * The screen also shows a Facebook banner and an AdMob interstitial, which is loaded at start,
 * shown after the language row is tapped and reloaded once closed. onDestroy releases the speech
 * engine and the banner, both created in onCreate.
 */
package com.notification.voicenotification;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.notification.voicenotification.utils.PreferencesValue;

import java.util.Locale;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Implements OnInitListener so the activity itself can be passed as the listener when the
 * TextToSpeech engine is created.
 */
public class ActivitySetting extends AppCompatActivity implements TextToSpeech.OnInitListener {
    private InterstitialAd mInterstitialAd;
    AudioManager audioManager;
    int ad_click;
    private DiscreteSeekBar sb_speed;
    private DiscreteSeekBar sb_pitch;
    private EditText txt_before_min;
    private EditText txt_after_min;
    private ImageView speak_before, speak_after;
    TextToSpeech textToSpeech;
    AdView adview;
    private RelativeLayout app_layout, language_layout;
    private int mspeech_speed;
    private int mspeech_pitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarGradiant(ActivitySetting.this);
        setContentView(R.layout.activity_setting);
        // The interstitial must be created before it is loaded, and loading it this early gives it
        // time to be ready before the language row is tapped.
        initAdmobInterstitial(ActivitySetting.this);
        loadAdmobInterstitial();
        setview();
        // The banner is built in code and added to banner_container before loadAd is called.
        adview = new AdView(this, "YOUR_FACEBOOK_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adview);
        adview.loadAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Both objects are created in onCreate, so neither is null here; they are released before
        // super.onDestroy.
        textToSpeech.shutdown();
        adview.destroy();
        super.onDestroy();
    }

    private void setview() {
        // Speed and pitch are stored in seek-bar units. speak divides them by 10 before passing
        // them to TextToSpeech.
        mspeech_speed = PreferencesValue.getSelectInt("SPEACH_SPEED", ActivitySetting.this);
        mspeech_pitch = PreferencesValue.getSelectInt("SPEACH_PITCH", ActivitySetting.this);
        app_layout = (RelativeLayout) findViewById(R.id.app_layout);
        language_layout = (RelativeLayout) findViewById(R.id.language_layout);
        sb_speed = (DiscreteSeekBar) findViewById(R.id.sb_speed);
        sb_pitch = (DiscreteSeekBar) findViewById(R.id.sb_pitch);
        txt_before_min = (EditText) findViewById(R.id.txt_before_min);
        txt_after_min = (EditText) findViewById(R.id.txt_after_min);
        speak_before = (ImageView) findViewById(R.id.speak_before);
        speak_after = (ImageView) findViewById(R.id.speak_after);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Sets the ring stream to volume index 10 each time the screen is built; the flag 0 means
        // no volume UI is shown.
        audioManager.setStreamVolume(AudioManager.STREAM_RING, 10, 0);
        // The engine binds asynchronously. onInit receives the status but takes no action on it.
        // onDestroy shuts it down.
        textToSpeech = new TextToSpeech(ActivitySetting.this, this);

        // Progress is set before the change listeners are attached, so restoring the saved values
        // does not write them straight back.
        sb_speed.setProgress(mspeech_speed);
        sb_pitch.setProgress(mspeech_pitch);

        speak_before.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                speak(txt_before_min.getText().toString());
            }
        });

        speak_after.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                speak(txt_after_min.getText().toString());
            }
        });

        String bafter_val = PreferencesValue.getSelectItemName("AFTER_TEXT", getApplicationContext());
        String bbefore_val = PreferencesValue.getSelectItemName("BEFORE_TEXT", getApplicationContext());

        // An empty stored text falls back to a default in the field only, because the watchers are
        // attached afterwards. For example, if BEFORE_TEXT is empty the field shows
        // "Notification." while the preference stays empty until the user edits it.
        if (bbefore_val.length() > 0) {
            txt_before_min.setText(bbefore_val);
        } else {
            txt_before_min.setText("Notification.");
        }
        if (bafter_val.length() > 0) {
            txt_after_min.setText(bafter_val);
        } else {
            txt_after_min.setText("Thank you.");
        }


        // Puts the cursor after the prefilled text.
        txt_before_min.setSelection(txt_before_min.length());
        txt_after_min.setSelection(txt_after_min.length());

        txt_before_min.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Saves the whole text after every change. Clearing the field stores an empty
                // string, which the next visit replaces with the default in the field.
                PreferencesValue.setSelectItemName("BEFORE_TEXT", arg0.toString(), getApplicationContext());
            }
        });
        txt_after_min.addTextChangedListener(new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                PreferencesValue.setSelectItemName("AFTER_TEXT", arg0.toString(), getApplicationContext());
            }
        });

        sb_speed.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // The raw seek-bar value is stored on every change, whether or not it came from
                // the user; speak scales it later.
                PreferencesValue.setSelectInt("SPEACH_SPEED", value, ActivitySetting.this);
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });

        sb_pitch.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                PreferencesValue.setSelectInt("SPEACH_PITCH", value, ActivitySetting.this);
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
            }
        });


        app_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ActivitySetting.this, ActivityApp.class));
            }
        });
        language_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The interstitial is shown only if one has finished loading; otherwise the tap
                // just opens the language screen.
                startActivity(new Intent(ActivitySetting.this, ActivityLanguage.class));
                showAdmobIntrestitial();
            }
        });
    }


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

    /**
     * Reads the preferences at play time, not mspeech_speed or mspeech_pitch, so the latest
     * seek-bar positions are used. A LANGUAGE value matching none of the six names falls back to
     * Locale.US, the same as English(US).
     */
    private void speak(String text) {

        String lng = PreferencesValue.getSelectItemName("LANGUAGE", getApplicationContext());
        if (lng.equals("English(US)")) {
            textToSpeech.setLanguage(Locale.US);
        } else if (lng.equals("English(UK)")) {
            textToSpeech.setLanguage(Locale.UK);
        } else if (lng.equals("French")) {
            textToSpeech.setLanguage(Locale.FRANCE);
        } else if (lng.equals("German")) {
            textToSpeech.setLanguage(Locale.GERMANY);
        } else if (lng.equals("Japanese")) {
            textToSpeech.setLanguage(Locale.JAPAN);
        } else if (lng.equals("Chinese")) {
            textToSpeech.setLanguage(Locale.CHINA);
        } else {
            textToSpeech.setLanguage(Locale.US);
        }

        int pit = PreferencesValue.getSelectInt("SPEACH_PITCH", getApplicationContext());
        // Casting before dividing keeps the fraction: a stored 15 gives a pitch of 1.5, not 1, and
        // 10 gives the normal 1.0. Speed is scaled the same way.
        float final_pit = (float) pit / 10;

        int speed = PreferencesValue.getSelectInt("SPEACH_SPEED", getApplicationContext());
        float final_speed = (float) speed / 10;

        textToSpeech.setSpeechRate(final_speed);
        textToSpeech.setPitch(final_pit);
        // QUEUE_FLUSH drops anything still being spoken, so tapping a preview again restarts it
        // rather than queuing a second copy.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    @Override
    public void onInit(int i) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The ad unit id comes from the string resource admob_inter. The only listener callback that
     * does more than call super is onAdClosed.
     */
    private void initAdmobInterstitial(Context context) {
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_inter));

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // An interstitial can be shown once per load, so a new one is requested as soon as
                // the shown one closes.
                loadAdmobInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });
    }

    private void loadAdmobInterstitial() {
        // The null check makes a load before initAdmobInterstitial do nothing.
        if (mInterstitialAd != null) {
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(interstitialRequest);
        }
    }

    private void showAdmobIntrestitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
}

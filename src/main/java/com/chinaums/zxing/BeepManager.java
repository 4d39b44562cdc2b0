/*
 * Reads the beep and vibrate settings when built and on each updatePrefs. Each
 * playBeepSoundAndVibrate then plays a 150 ms beep and a 200 ms vibration as those settings allow,
 * and close releases the tone generator. All three methods are synchronized because they share the
 * generator and the flags.
 */
package com.chinaums.zxing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;
import android.preference.PreferenceManager;

/**
 * Beeps and vibrates when a code was read ("preferences_play_beep", "preferences_vibrate"; beep on,
 * vibrate off by default), unless the phone is silent.
 */
final class BeepManager {
    private static final long VIBRATE_DURATION = 200L;

    private final Activity activity;
    private ToneGenerator toneGenerator;
    private boolean playBeep;
    private boolean vibrate;

    BeepManager(Activity activity) {
        this.activity = activity;
        updatePrefs();
    }

    synchronized void updatePrefs() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        playBeep = prefs.getBoolean("preferences_play_beep", true);
        vibrate = prefs.getBoolean("preferences_vibrate", false);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Any ringer mode other than normal turns off only the beep; vibration still follows its
        // own setting.
        if (audio != null && audio.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // The generator is made once, on the music stream at volume 80, and kept across later
        // updates. If creating it throws, it stays null and no beep is played.
        if (playBeep && toneGenerator == null) {
            try {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
            } catch (RuntimeException e) {
                toneGenerator = null;
            }
        }
    }

    synchronized void playBeepSoundAndVibrate() {
        if (playBeep && toneGenerator != null) {
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(VIBRATE_DURATION);
            }
        }
    }

    synchronized void close() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}

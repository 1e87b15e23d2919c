/*
 * Singleton that plays a short notification sound and a vibration, following the phone's ringer
 * mode and the current user's sound setting. init must be called with a context before play or
 * stop. It creates the SoundPool, gets the Vibrator and loads the only sound, registered under key
 * 0.
 */
package com.ut.base.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import com.ut.base.BaseApplication;
import com.ut.base.R;

import java.util.HashMap;
import java.util.Map;

public class SoundVibrator {
    /**
     * The holder class creates the instance lazily on the first getInstance call, and class
     * loading ensures only one is made.
     */
    private static final class InstanceHolder {
        private static final SoundVibrator INSTANCE = new SoundVibrator();
    }

    public static SoundVibrator getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private Context context;
    private SoundPool soundPool;
    private Vibrator vibrator;
    private Map<Integer, Integer> soundIds;
    private boolean soundEnabled = true;
    private boolean vibrateEnabled = true;
    /**
     * Id of the last started stream, set to -1 by stop.
     */
    private int streamId;

    /**
     * Re-read on every play: silent mode turns off both outputs, vibrate mode turns off only
     * sound, normal mode enables both, and any other mode keeps the previous flags.
     */
    private void updateRingerState() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT://静音
                vibrateEnabled = false;
                soundEnabled = false;
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                vibrateEnabled = true;
                soundEnabled = false;
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                vibrateEnabled = true;
                soundEnabled = true;
                break;
        }
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        // Allows up to 10 simultaneous streams on the music audio stream.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
        vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
        soundIds = new HashMap<>();
        soundIds.put(0, soundPool.load(this.context, R.raw.dingdong, 0));
    }

    /**
     * name must be a key in soundIds, and init registers only 0. The previous sound is stopped
     * first so plays do not overlap. Sound needs the ringer to allow it and the user's
     * isEnableSound to equal 1; vibration needs the caller's flag, the ringer to allow it and
     * vibrator hardware, and lasts 500 ms.
     */
    public void play(int name, boolean vibrate) {
        stop();
        updateRingerState();
        if (soundEnabled && BaseApplication.getCurrentUser().isEnableSound() == 1) {
            // Full volume on both channels, priority 0, no loop, normal playback rate.
            streamId = soundPool.play(soundIds.get(name), 1, 1, 0, 0, 1);
        }

        if (vibrateEnabled && vibrate && vibrator.hasVibrator()) {
            vibrator.vibrate(500);
        }
    }

    public void stop() {
        if (streamId != -1) {
            soundPool.stop(streamId);
            streamId = -1;
        }
    }
}

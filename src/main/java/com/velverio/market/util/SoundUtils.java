package com.velverio.market.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Short sounds kept loaded in slots: putSound loads a raw resource into a slot, playSound plays the
 * slot's sound. At most maxStreams of them play at once.
 */
@SuppressWarnings("deprecation")
public class SoundUtils {

    private final Context context;
    private final SoundPool soundPool;
    private final SparseIntArray sounds = new SparseIntArray();

    public SoundUtils(Context context, int maxStreams) {
        this.context = context;
        this.soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
    }

    public void putSound(int slot, int rawId) {
        sounds.put(slot, soundPool.load(context, rawId, 1));
    }

    public void playSound(int slot) {
        int soundId = sounds.get(slot, 0);
        if (soundId != 0) {
            soundPool.play(soundId, 1f, 1f, 0, 0, 1f);
        }
    }
}

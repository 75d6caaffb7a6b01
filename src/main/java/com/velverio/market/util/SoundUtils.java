package com.velverio.market.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/** Plays short sounds put into numbered slots; maxStreams of them may sound at once. */
public class SoundUtils {
    private final Context context;
    private final SoundPool soundPool;
    private final SparseIntArray soundIds = new SparseIntArray();

    @SuppressWarnings("deprecation")
    public SoundUtils(Context context, int maxStreams) {
        this.context = context.getApplicationContext();
        soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
    }

    public void putSound(int slot, int rawId) {
        soundIds.put(slot, soundPool.load(context, rawId, 1));
    }

    public void playSound(int slot) {
        soundPool.play(soundIds.get(slot), 1f, 1f, 1, 0, 1f);
    }

    /** Frees the pool's native resources; call when the owning screen is destroyed. */
    public void release() {
        soundPool.release();
        soundIds.clear();
    }
}

/*
 * Plays a raw audio resource once through a fresh MediaPlayer on the music stream at 0.8 volume
 * per channel, freeing that player when playback ends or fails; callers reach the single shared
 * instance through getInstance.
 */
package com.evdevan.opensdk.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

@SuppressWarnings("deprecation")
public class SoundUtils {
    private static SoundUtils ourInstance = new SoundUtils();
    private SoundPool sp;

    public static SoundUtils getInstance() {
        return ourInstance;
    }

    private SoundUtils() {
    }

    public void playSound(final Context context, final int ringId) {
        final MediaPlayer mp=MediaPlayer.create(context, ringId);
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mp.setVolume(0.8f, 0.8f);
        mp.start();
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp1) {
                // Each player is reset and released by its own listener, so repeated calls do not
                // pile up open players.
                mp.reset();
                mp.release();
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp2, int what, int extra) {
                mp.reset();
                mp.release();
                // Returning true marks the error handled, so the completion listener does not also
                // release the player.
                return true;
            }
        });
    }

    public void relaseSound() {
        if (sp != null) {
            sp.release();
        }
    }

}

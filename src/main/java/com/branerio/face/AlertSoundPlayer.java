/*
 * Plays short prompt sounds through one MediaPlayer at a tenth of full volume on the music stream,
 * and only while the ringer is in normal mode. The constructor calls refreshState, which reads the
 * ringer mode and, if sound is allowed, prepares a player for a default raw resource. play
 * restarts the current player, and playResource swaps in a newly prepared player for another
 * resource. All public methods are synchronized on the instance, so the private player field is
 * not swapped while another of them runs. A media error rebuilds the player, except a dead media
 * server, which finishes the activity.
 */
package com.branerio.face;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

import org.wysaid.library.R;

/**
 * <p>
 * 播放提示音的类
 *
 */
public final class AlertSoundPlayer implements
        MediaPlayer.OnErrorListener, Closeable {

    private static final String LOG_TAG = "a";

    /**
     * The same left and right volume is set on every player this class creates.
     */
    private static final float VOLUME = 0.1f;
    /**
     * Vibration length in milliseconds, used by play only when vibrateEnabled is set.
     */
    private static final long VIBRATE_MS = 200L;

    private final Activity activity;
    //操作音频文件
    private MediaPlayer mediaPlayer;
    private boolean soundEnabled;
    private boolean vibrateEnabled;

    public AlertSoundPlayer(Activity activity) {
        this.activity = activity;
        this.mediaPlayer = null;
        refreshState();
    }

    /**
     * Each refresh turns vibration off. A player is built only when none exists, so calling this
     * after close rebuilds it, while repeated calls with a live player keep that player. If the
     * ringer is silent or on vibrate, soundEnabled becomes false and no player is made; an
     * existing player is kept, but play and playResource then skip it.
     */
    public synchronized void refreshState() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        final Context context = activity;
        soundEnabled = isRingerNormal(prefs, context);
        vibrateEnabled = false;
        if (soundEnabled && mediaPlayer == null) {
            // Makes the hardware volume keys adjust the music stream the player uses while this
            // activity is in front.
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            // Can stay null if loading the resource throws IOException; play then does nothing.
            mediaPlayer = createPlayer(context);
        }
    }

    public synchronized void play() {
        if (soundEnabled && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrateEnabled) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_MS);
        }
    }

    /**
     * Needs an existing player. It is released and replaced once resId is prepared, so a later
     * play() repeats resId rather than the default sound.
     */
    public synchronized void playResource(int resId) {
        if (soundEnabled && mediaPlayer != null) {
            // The new player is fully prepared before the old one is closed, so a resource that
            // fails to load leaves the current player in place.
            MediaPlayer player = createPlayerForResource(activity, resId);
            if (player != null) {
                close();
                mediaPlayer = player;
                mediaPlayer.start();
            }
        }
    }

    /**
     * Only RINGER_MODE_NORMAL enables sound; silent and vibrate modes both return false.
     */
    private static boolean isRingerNormal(SharedPreferences prefs, Context context) {
        AudioManager audioManager = (AudioManager)
                context.getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = audioManager.getRingerMode();
        return ringerMode == AudioManager.RINGER_MODE_NORMAL;
    }

    /**
     * Opens the raw resource as a descriptor slice, passes its offset and length to the player,
     * and closes the descriptor in finally whether or not setDataSource succeeds. prepare is
     * synchronous, so the returned player can start at once. On IOException the half-built player
     * is released and null is returned.
     */
    private MediaPlayer createPlayer(Context context) {
        MediaPlayer player = new MediaPlayer();
        try {
            AssetFileDescriptor file = context.getResources().openRawResourceFd(R.raw.wbcf_in_mos);
            try {
                player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            } finally {
                file.close();
            }
            player.setOnErrorListener(this);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setLooping(false);
            player.setVolume(VOLUME, VOLUME);
            player.prepare();
            return player;
        } catch (IOException ioe) {
            Log.w(LOG_TAG, ioe);
            player.release();
            return null;
        }
    }

    /**
     * Same steps as createPlayer, but for a raw resource id chosen by the caller.
     */
    private MediaPlayer createPlayerForResource(Context context, int resId) {
        MediaPlayer player = new MediaPlayer();
        try {
            AssetFileDescriptor file = context.getResources().openRawResourceFd(resId);
            try {
                player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            } finally {
                file.close();
            }
            player.setOnErrorListener(this);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setLooping(false);
            player.setVolume(VOLUME, VOLUME);
            player.prepare();
            return player;
        } catch (IOException ioe) {
            Log.w(LOG_TAG, ioe);
            player.release();
            return null;
        }
    }

    @Override
    public synchronized boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled, so MediaPlayer does not go on to call a
        // completion listener.
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            // the media server died, so finish the activity
            activity.finish();
        } else {
            // possibly media player error, so release and recreate
            close();
            // close has nulled the field, so refreshState sees no player and builds a new one if
            // the ringer still allows sound.
            refreshState();
        }
        return true;
    }

    @Override
    public synchronized void close() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Stops playback but keeps the player object. Any exception thrown by stop is printed and
     * swallowed.
     */
    public synchronized void stop() {
        if (this.mediaPlayer != null) {
            try {
                this.mediaPlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Stand-in for NiceVideoPlayer (refused by the registry): a frame that plays one video file with the
 * platform MediaPlayer on a TextureView, with its controller (a cover image) on top.
 */
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    private final TextureView textureView;
    private MediaPlayer mediaPlayer;
    private String url;
    private int playerType;
    private boolean playing;

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The type is stored but never read: this stub always plays through the platform MediaPlayer,
     * whereas the library picks its player by this type.
     */
    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    /**
     * The headers are dropped here, whereas the library hands them to the player's data source.
     */
    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
    }

    public void setController(TxVideoPlayerController controller) {
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Opens the file and plays it; a file that can't be opened leaves the player stopped. */
    public void start() {
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(url);
                if (textureView.isAvailable()) {
                    mediaPlayer.setSurface(new Surface(textureView.getSurfaceTexture()));
                }
                // This prepare blocks the calling thread until the file is ready, whereas the
                // library prepares asynchronously and starts once prepared.
                mediaPlayer.prepare();
            }
            mediaPlayer.start();
            playing = true;
        } catch (Exception e) {
            release();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getCurrentPosition() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    public void seekTo(long pos) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo((int) pos);
        }
    }

    public void pause() {
        if (mediaPlayer != null && playing) {
            mediaPlayer.pause();
            playing = false;
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playing = false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(new Surface(surface));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}

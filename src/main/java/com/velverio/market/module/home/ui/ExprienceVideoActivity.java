/*
 * Plays a video bundled as an app resource full screen, and closes when the close button is tapped
 * or playback completes. The prepared listener captures the MediaPlayer and seeks to any position
 * saved in onPause. onPause records that position and drops the player reference, so playback
 * resumes from the same point after the activity returns. onDestroy stops playback and releases
 * whatever player is still held.
 */
package com.velverio.market.module.home.ui;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.moduleconfig.BaseRouteService;
import com.velverio.market.R;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.home.view.FullVideoView;

/**
 * 视频全屏显示
 */
public class ExprienceVideoActivity extends MarketBaseActivity {

    // 视频播放区域
    private FullVideoView mVideoView;
    // 关闭视频按钮
    private View mCloseView;
    // 开始视频播放按钮
    private View mStartView;

    // 是否第一次打开app
    public static String isFirst = "isFirst";
    // 是否第一次
    private boolean isInstall;
    // 当前播放的
    private MediaPlayer mMediaPlayer;
    /**
     * Playback position in milliseconds saved by onPause; zero means play from the start.
     */
    private int curPosition;
    private String action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_exprience);
        initVIew();
        initData();
        initListener();
    }

    private void initData() {
        action = getIntent().getAction();
        // An intent action equal to "isFirst" sets isInstall; completion currently finishes the
        // activity in either case.
        if (TextUtils.equals(action, isFirst)) isInstall = true;
        // Builds an android.resource URI from the package name and the resource id returned by
        // BaseRouteService.getVideoId().
        mVideoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + BaseRouteService.getVideoId()));
    }

    private void initVIew() {
        mVideoView = (FullVideoView) findViewById(R.id.exprience_videoview);
        mCloseView = findViewById(R.id.exprience_close);
        mStartView = findViewById(R.id.btn_video_start);
        // Hidden at start; its click starts playback only when the video view reports that it can
        // pause.
        mStartView.setVisibility(View.GONE);
    }

    private void initListener() {

        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performCloseClick();
            }
        });

        mStartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoView.canPause()) {
                    mVideoView.start();
                    mStartView.setVisibility(View.GONE);
                }
            }
        });

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mMediaPlayer = mp;
                // Called on every prepare, including after returning from the background, so
                // seeking here restores the saved position.
                if (curPosition != 0) mMediaPlayer.seekTo(curPosition);
                mVideoView.start();
            }
        });

        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onVideoComplete();
            }
        });

        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogUtils.d("mytag onerror what:" + what);
                // Returning true marks the error as handled, so VideoView neither shows its own
                // error dialog nor calls the completion listener.
                return true;
            }
        });
    }

    private void performCloseClick() {
        finish();
    }

    private void onVideoComplete() {
        if (isInstall) {
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        if (mMediaPlayer != null) {
            // Saved before pausing so the next onPrepared can seek back to this point.
            curPosition = mMediaPlayer.getCurrentPosition();
            mMediaPlayer.pause();
            // The video view may release this player while in the background; the next prepare
            // supplies a new one.
            mMediaPlayer = null;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mVideoView.stopPlayback();
        mVideoView = null;
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroy();
    }
}

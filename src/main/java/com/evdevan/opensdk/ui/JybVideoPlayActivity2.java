/*
 * Plays a recorded or supplied video and lets the caller confirm, retake or leave, reporting the
 * choice through the activity result. The source path and play mode come from the launching
 * intent. The mode decides whether the confirm and retake rows show and whether playback starts at
 * once. A one-second Timer posts to the main-thread handler, which redraws the elapsed-time label
 * while the player runs. Lifecycle callbacks hand resume and release to the NiceVideoPlayerManager
 * singleton, and onDestroy cancels the timer.
 */
package com.evdevan.opensdk.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevan.opensdk.R;
import com.evdevan.opensdk.utils.OpenSdkUtils;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class JybVideoPlayActivity2 extends Activity implements View.OnClickListener {
	/** 视频路径 */
	private String						pathString		= "";
	// 播放控件
	private NiceVideoPlayer				mNiceVideoPlayer;

	// 上传、撤销布局
	private LinearLayout				repeatLayout, uploadLayout;

	// 上传,重录按钮
	private TextView					record_argin_tv, sure_tv;
	private ImageView					backBtn;

	private int							currentPlayPosition;

	/** 播放通道 1、录制回放功能 2、H5回退功能 */
	private int							comm_type;
	/**
	 * Intent extra key for the mode; when the extra is absent comm_type is 0, which matches
	 * neither mode constant.
	 */
	public static final String			PLAY_COMM_TYPE	= "play_comm_type";
	public static final int				COMM_TYPE_CAPTURE	= 1;
	public static final int				COMM_TYPE_H5		= 2;

	// 视频播放控制相关
	public TextView						timerTextView;
	private Timer						timer;
	private long						videoTimeLong;
	private float						max;
	/**
	 * Runs on the main thread, so it can touch timerTextView, which the timer thread must not do;
	 * it redraws only while the player reports it is playing.
	 */
	private Handler						handler			= new Handler() {
		
		public void handleMessage(Message msg) {
			if (mNiceVideoPlayer != null && mNiceVideoPlayer.isPlaying()) {
				long p = mNiceVideoPlayer.getCurrentPosition();
				String timeString = getShowTime(p);
				timerTextView.setText(timeString);
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		OpenSdkUtils.setTransparent(this);
		setContentView(R.layout.jyb_open_surface_view2);
		pathString = this.getIntent().getStringExtra("videoPath");
		comm_type = this.getIntent().getIntExtra(PLAY_COMM_TYPE, 0);
		// A missing or empty "videoPath" extra falls back to a fixed open_video.mp4 under the SDK
		// folder on external storage.
		if (TextUtils.isEmpty(pathString)) {
			pathString = OpenSdkUtils.getSDPath(this) + "/" + OpenSdkUtils.JYB_OPEN_FILENAME + "/" + "open_video.mp4";
		}
		initViews();
	}

	/**
	 * Binds views and prepares the player with pathString, so onCreate must set pathString before
	 * calling this.
	 */
	public void initViews() {
		timerTextView = (TextView) findViewById(R.id.arc_hf_video_timer_tv);
		mNiceVideoPlayer = (NiceVideoPlayer) findViewById(R.id.nice_video_player);
		repeatLayout = (LinearLayout) findViewById(R.id.repeat_record_layout);
		uploadLayout = (LinearLayout) findViewById(R.id.upload_record_layout);
		record_argin_tv = (TextView) findViewById(R.id.record_argin_tv);
		sure_tv = (TextView) findViewById(R.id.sure_tv);
		backBtn = (ImageView) findViewById(R.id.back_btn);
		record_argin_tv.setOnClickListener(this);
		sure_tv.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		TxVideoPlayerController controller = new TxVideoPlayerController(this);
		mNiceVideoPlayer.setPlayerType(222);
		mNiceVideoPlayer.setUp(pathString, null);

		// H5 mode hides both action rows and starts playing from position 0 with the timer
		// running. Any other value, including the default 0, takes the else branch and waits for
		// the user.
		if (comm_type == COMM_TYPE_H5) {
			uploadLayout.setVisibility(View.GONE);
			repeatLayout.setVisibility(View.GONE);
			startTimer();
			if (mNiceVideoPlayer != null) {
				mNiceVideoPlayer.seekTo(0l);
				if (!mNiceVideoPlayer.isPlaying()) {
					mNiceVideoPlayer.start();
				}
			} else {
				playVideo();
			}

		} else {
			// Uses a frame taken from the video file as the controller's cover image; if that
			// fails, the trace is printed and the cover stays unset.
			try {
				Bitmap bitmap = OpenSdkUtils.getVideoImage(pathString);
				BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);
				controller.imageView().setBackground(bd);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		mNiceVideoPlayer.setController(controller);
	}

	public void playVideo() {
		mNiceVideoPlayer.start();
	}

	/**
	 * Cancels any running timer first, so repeated calls leave only one schedule posting updates.
	 */
	public void startTimer() {
		stopTimer();
		this.timer = new Timer();
		timer.purge();
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				try {
					// TimerTask runs on the Timer's own thread, so it only signals the handler
					// instead of reading the player or updating the label.
					handler.sendEmptyMessage(0);
				} catch (Exception e) {
					timer.cancel();
					timer = null;
				}
			}
		};
		// Fires at once, then every 1000 ms, which matches the seconds resolution of getShowTime.
		this.timer.schedule(timerTask, 0, 1000);
	}

	public void stopTimer() {
		try {
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The caller reads the "type" extra: "1" confirm, "2" retake, and showDialog sends "3" on a
	 * confirmed exit.
	 */
	public void onClick(View v) {
		if (v.getId() == R.id.sure_tv) {
			Intent intent = new Intent();
			intent.putExtra("type", "1");
			setResult(RESULT_OK, intent);
			finish();
		} else if (v.getId() == R.id.record_argin_tv) {// 重新录制
			Intent intent = new Intent();
			intent.putExtra("type", "2");
			setResult(RESULT_OK, intent);
			finish();
		} else if (v.getId() == R.id.start_play_btn) {
			startTimer();
			if (mNiceVideoPlayer != null) {
				mNiceVideoPlayer.seekTo(0l);
				if (!mNiceVideoPlayer.isPlaying()) {
					mNiceVideoPlayer.start();
				}
			} else {
				playVideo();
			}
		} else if (v.getId() == R.id.back_btn) {
			showDialog();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mNiceVideoPlayer != null) {
			NiceVideoPlayerManager.instance().resumeNiceVideoPlayer();
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Only capture mode asks for confirmation and sets type "3". Every other mode finishes without
	 * setting a result here.
	 */
	private void showDialog() {
		if (comm_type == JybVideoPlayActivity2.COMM_TYPE_CAPTURE) {
			new AlertDialog.Builder(JybVideoPlayActivity2.this).setTitle("退出").setMessage("确定退出视频录制吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					Intent intent = new Intent();
					intent.putExtra("type", "3");
					setResult(RESULT_OK, intent);
					finish();
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			}).show();
		}else {
			finish();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Releasing in onStop means the onResume call after the activity returns to the foreground
		// depends on what the manager still holds.
		NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
	}

	@Override
	protected void onDestroy() {
		stopTimer();
		super.onDestroy();
	}

	/**
	 * Formats a position in UTC so the offset is not shifted by the device zone. For example,
	 * 125000 ms is 2 minutes and is shown as "02:05", while 3700000 ms is 61 minutes, which is
	 * over 60, so it is shown as "01:01:40".
	 */
	@SuppressLint("SimpleDateFormat")
	public String getShowTime(long millis) {
		Calendar ca = Calendar.getInstance();
		ca.setTimeInMillis(millis);
		SimpleDateFormat formatter;
		if (millis / (1000 * 60) > 60) {
			formatter = new SimpleDateFormat("HH:mm:ss");
		} else {
			formatter = new SimpleDateFormat("mm:ss");
		}
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		return formatter.format(ca.getTime());
	}

	/**
	 * Pads a single-character number to two digits, for example 7 becomes "07" while 12 stays
	 * "12".
	 */
	public String format(int x) {
		String s = "" + x;
		if (s.length() == 1)
			s = "0" + s;
		return s;
	}
}

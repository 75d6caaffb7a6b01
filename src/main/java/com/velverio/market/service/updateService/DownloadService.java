/*
 * Bound Android service that downloads an APK over HTTP, shows progress in a notification and
 * hands the finished file to AppHelper.installAPK. A client binds with the download_url and title
 * extras, then drives the download through DownloadBinder: start launches a worker, cancel sets a
 * flag that the read loop checks, and getProgress returns the last reported percentage. The worker
 * never touches the notification itself. It posts DOWNLOADING, DOWNLOAD_FINISH and DOWNLOAD_CANCE
 * messages to mHandler, which updates or removes the notification and starts installation.
 */
package com.velverio.market.service.updateService;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.system.AppHelper;
import com.velverio.market.R;
import com.velverio.market.module.base.ui.MainTabActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台下载更新安装包的服务
 */
public class DownloadService extends Service {


    // 通知栏ID
    private static final int NOTIFY_ID = 0;
    private final String tag = "download";
    /**
     * onBind reads these same strings as literals, so keep the values in step.
     */
    public static final String BUNDLE_KEY_TITLE = "title";
    public static final String BUNDLE_KEY_DOWNLOAD_URL = "download_url";
    private String mTitle = "正在下载%s";
    // 下载文件存放位置
    private String saveFileName = UpdateUtils.DEFAULT_SAVE_FILE_PATH;
    private String downloadUrl;
    /**
     * Last reported percentage; the download thread writes it, getProgress reads it, and start
     * resets it to 0.
     */
    private int progress;
    /**
     * Tested before every read. cancel sets it, and so do a failed download and a successful one;
     * startDownload clears it.
     */
    private boolean canceled;
    private boolean serviceIsDestroy = false;
    private NotificationManager mNotificationManager;
    private Notification mNotification;
    private DownloadBinder binder;
    private Context mContext = this;
    private Thread downLoadThread;
    /**
     * Optional listener; it is invoked on the download thread, not on the handler's thread.
     */
    private ICallbackResult callback;

    /**
     * 绑定时读取下载地址和标题
     */
    @Override
    public IBinder onBind(Intent intent) {
        downloadUrl = intent.getStringExtra("download_url");
        // The path is the directory plus the URL's last segment, slash included: a URL ending in
        // /app.apk gives DEFAULT_SAVE_FILE_PATH + "/app.apk". A name without the .apk suffix gets
        // one appended.
        saveFileName = saveFileName + getSaveFileName(downloadUrl);
        if (!saveFileName.endsWith(".apk")) {
            saveFileName = saveFileName + ".apk";
        }
        mTitle = String.format(mTitle, intent.getStringExtra("title"));
        return binder;
    }

    /**
     * 从文件的url获取文件名称
     */
    private String getSaveFileName(String downloadurl) {
        if (TextUtils.isEmpty(downloadurl))
            return "";
        String saveFileName = downloadurl.substring(downloadurl.lastIndexOf("/"));
        return saveFileName;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        binder = new DownloadBinder();
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        stopForeground(true);
    }

    public class DownloadBinder extends Binder {
        public void start() {
            // Only one download runs at a time. downLoadThread is assigned inside downloadApk on
            // the intermediate thread, so this check sees a worker only once that thread has run.
            if (downLoadThread != null && downLoadThread.isAlive()) {
                return;
            }
            progress = 0;
            setUpNotification();
            new Thread() {
                @Override
                public void run() {
                    startDownload();
                }
            }.start();
        }

        public void cancel() {
            canceled = true;
        }

        public int getProgress() {
            return progress;
        }

        public boolean isCanceled() {
            return canceled;
        }

        public boolean serviceIsDestroy() {
            return serviceIsDestroy;
        }

        public void cancelNotification() {
            // Message 2 is DOWNLOAD_CANCE, so only the notification is removed; the transfer keeps
            // going unless cancel is also called.
            mHandler.sendEmptyMessage(2);
        }

        public void addCallback(ICallbackResult callback) {
            DownloadService.this.callback = callback;
        }

    }

    private void startDownload() {
        canceled = false;
        downloadApk();
    }

    private void setUpNotification() {
        int icon = R.drawable.ixnelia_icon;
        CharSequence tickerText = "准备下载";
        long when = System.currentTimeMillis();
        mNotification = new Notification(icon, tickerText, when);
        //放置在"正在运行"栏目中
        mNotification.flags = Notification.FLAG_ONGOING_EVENT;
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.download_notification_show);
        contentView.setTextViewText(R.id.tv_download_state, mTitle);
        mNotification.contentView = contentView;
        mNotificationManager.notify(NOTIFY_ID, mNotification);
    }

    /**
     * 下载模块
     */
    private void downloadApk() {
        //启动新线程下载软件
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

    /**
     * Created without an explicit Looper, so it runs on the thread that constructed the service,
     * which for an Android service is the main thread. Every notification change and installApk
     * runs there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DOWNLOADING:
                    int rate = msg.arg1;
                    // Below 100 the custom view's text and progress bar are edited in place. At
                    // 100 the notification becomes dismissible, loses its progress view, and opens
                    // MainTabActivity with completed=yes when tapped.
                    if (rate < 100) {
                        RemoteViews contentView = mNotification.contentView;
                        contentView.setTextViewText(R.id.tv_download_state, mTitle + "(" + rate + "%)");
                        contentView.setProgressBar(R.id.pb_download, 100, rate, false);
                    } else {
                        // 下载完毕后变换通知形式
                        mNotification.flags = Notification.FLAG_AUTO_CANCEL;
                        mNotification.contentView = null;
                        Intent intent = new Intent(mContext,
                                MainTabActivity.class);
                        intent.putExtra("completed", "yes");
                        mNotification.contentIntent = PendingIntent.getActivity(
                                mContext, 0, intent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                        // DOWNLOAD_FINISH is posted right after the 100% message, and the handler
                        // processes them in order, so installation follows this final update.
                        serviceIsDestroy = true;
                        DownloadService.this.stopSelf();
                    }
                    mNotificationManager.notify(NOTIFY_ID, mNotification);
                    break;
                case DOWNLOAD_FINISH:
                    mNotificationManager.cancel(NOTIFY_ID);
                    installApk();
                    break;
                case DOWNLOAD_CANCE:
                    mNotificationManager.cancel(NOTIFY_ID);
                    break;
                default:
                    break;
            }
        }

    };

    private static final int DOWNLOADING = 1;
    private static final int DOWNLOAD_FINISH = 0;
    private static final int DOWNLOAD_CANCE = 2;
    /**
     * Runs on the worker thread. Any exception from the download marks it canceled and removes the
     * notification.
     */
    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            //确保下载目录存在
            File fileDir = new File(UpdateUtils.DEFAULT_SAVE_FILE_PATH);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            File ApkFile = new File(saveFileName);
            try {
                downloadUpdateFile(downloadUrl, ApkFile);
            } catch (Exception e){
                e.printStackTrace();
                canceled = true;
                mHandler.sendEmptyMessage(DOWNLOAD_CANCE);
            }
        }
    };

    private void installApk() {
        File apkfile = new File(saveFileName);
        // If the file is missing, installation ends silently; otherwise its absolute path is
        // stored under apk_save_path first.
        if (!apkfile.exists()) {
            return;
        }
        JPreferences.getInstance(mContext).setString("apk_save_path", apkfile.getAbsolutePath());
        AppHelper.installAPK(mContext, apkfile);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mNotificationManager.cancel(NOTIFY_ID);
    }


	/**
	 * Overwrites file with the response body and returns the bytes written. Exceptions propagate
	 * after the finally block has released the connection and the streams.
	 */
	public long downloadUpdateFile(String down_url, File file) throws Exception {
		HttpURLConnection conn = null;
		InputStream inputStream = null;
		FileOutputStream fos = null;
		try {
			URL url = new URL(down_url);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty("User-Agent", "PacificHttpClient");
			conn.setConnectTimeout(20 * 1000);
			conn.setReadTimeout(20 * 1000);
			long current_length = 0;

			// 分块传输时 getContentLength() 返回 -1
			int length = conn.getContentLength();
			int prePer = 0;

			inputStream = conn.getInputStream();

			fos = new FileOutputStream(file, false);

			int len = 0;
			byte[] buffer = new byte[1024];

			// canceled is checked before each read, so a cancel stops the transfer within one
			// chunk; read returns -1 at end of stream.
			while (!canceled && (len = inputStream.read(buffer)) > 0) {
				fos.write(buffer, 0, len);
				current_length += len;
				// Because current_length is long, current_length * 100 cannot overflow. Example
				// with length 1,000,000 and full 1024-byte reads: after 10 reads (10,240 bytes)
				// rate is 1, and it is reported because prePer is 0. Each later report needs a
				// jump of at least 5, so the next come at 6 and 11, and the last at 100.
				int rate = (int) (current_length * 100 / length);
				// 首次、进度前进超过4%或完成时才通知
				if (rate > prePer && (prePer == 0 || rate - prePer > 4 || rate == 100)) {
					prePer = rate;
					Message message = mHandler.obtainMessage();
					message.what = DOWNLOADING;
					message.arg1 = prePer;
					mHandler.sendMessage(message);
					progress = prePer;
					if (callback != null) {
						callback.OnBackResult(progress);
					}
				}
			}
			if (canceled) {
				mHandler.sendEmptyMessage(DOWNLOAD_CANCE);
				return current_length;
			}
			mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
			// Setting the flag after success makes isCanceled report true once any download ends.
			canceled = true;
			return current_length;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			if (inputStream != null) {
				inputStream.close();
			}
			if (fos != null) {
				fos.close();
			}
		}
	}

}

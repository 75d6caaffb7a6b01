/*
 * Shows a notice's title and time, downloads its attached PDF into a local cache folder on a
 * worker thread, and then opens it in the PDF reader route. A click on the download button runs
 * SaveData, which opens an already cached non-empty file directly, or trims the cache and starts
 * an OkHttp download through downPDF. Download callbacks post numbered messages to mHandler, which
 * switches the screen between the idle button, the progress view and the failure state. The field
 * file is shared by SaveData, the download callbacks and the failure handler, so the last download
 * attempt decides which file a failure deletes.
 */
package com.evdevan.pdf.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.moduleconfig.BaseRouteConfig;
import com.evdevan.comm.service.newsService.NoticeInList;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.pdf.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Registered with ARouter under this path, so it can be opened by route as well as through
 * intentMe.
 */
@Route(path = "/pdf/dowmpdf")
public class PDFDownActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Cache folder for downloaded PDFs; SaveData builds each local file path under it and counts
     * its entries to limit the cache.
     */
    private String fileDir = "/mnt/sdcard/melteroDown";
    private NoticeInList mStockNews;
    private ImageButton mButtonBack;
    private TextView mTextViewTitle, mTextViewTime;
    private ImageView mImageView;
    private Button mButtonDowload;
    private Thread mThread;
    private RelativeLayout mRelativeLayoutDownload;
    /**
     * Maps last-modified time to file; rebuilt by getFilePathName before SaveData reads firstKey,
     * which is then the oldest file. Files with equal timestamps keep only the last one listed.
     */
    private TreeMap<Long, File> tm;
    private TextView progress;
    private boolean isDownFinish;
    /**
     * Local target of the current download; set in SaveData, opened in onResponse and deleted by
     * handler case 3.
     */
    private File file;
    /**
     * Size threshold in bytes above which progress messages are throttled in inProgress.
     */
    private static long max = 4000000L;
    /**
     * Last progress fraction sent to the handler for large downloads; a new value is posted only
     * after it moves more than 0.01 past this.
     */
    private float oldProgress;

    private TextView mTvStatusBar;
    private RelativeLayout rl_title_bar, pdf_layout;
    private TextView tv_title;
    private TextView tv_stock_notice_detail_type;
    private TextView tv_stock_notice_detail_line;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_activity_pdf_downl);
        findViews();
        init();
        changeViewSkin();
        setListeners();
    }

    private void changeViewSkin() {
        //替换皮肤
        ChangeSkinUtils.getInstance(context).changeTitleBar(mTvStatusBar, rl_title_bar, mButtonBack);
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(pdf_layout, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase333Color(mTextViewTitle, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase333Color(tv_stock_notice_detail_type, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(mTextViewTime, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(tv_stock_notice_detail_line, BaseConfig.IS_NIGHT_SKIN);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Message 1 puts the screen in its idle state: download button visible, progress and
        // loading layout hidden.
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            // Leaving while a download thread exists stops that thread before the activity
            // finishes with a slide-out animation.
            if (mThread != null) {
                try {
                    mThread.stop();
                } catch (Exception e) {
                }
            }
            finish();
            overridePendingTransition(R.anim.noamin, R.anim.right_out);
        } else if (id == R.id.tv_stock_notice_detail_download) {
            // SaveData touches the file system and may start the reader, so it runs off the main
            // thread; failures return to the UI only through mHandler.
            mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    String url = mStockNews.m_atta_url;
                    // Only URLs starting with "http" are handled; any other value leaves the
                    // screen unchanged.
                    if (url.startsWith("http")) {
                        if (!SaveData(url)) {
                            mHandler.sendEmptyMessage(3);
                        }
                    }
                }
            });
            mThread.start();
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void init() {

        // Reads the notice that intentMe stores under the "stock" key; when it is missing, the
        // text views keep their layout defaults.
        mStockNews = (NoticeInList) getIntent().getSerializableExtra("stock");

        if (mStockNews != null) {
            // The time text is shown as received; a parse failure is only printed, so the text is
            // still shown.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
            try {
                sdf.parse(mStockNews.m_time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            mTextViewTime.setText(mStockNews.m_time);
            // The header title and the type line are set only when headerTitle is non-empty.
            if (!TextUtils.isEmpty(mStockNews.headerTitle)) {
                tv_title.setText(mStockNews.headerTitle);
                tv_stock_notice_detail_type.setText(getString(R.string.downpdf_tips, mStockNews.m_title));
            }
            // Concatenating with an empty string shows the text "null" instead of throwing when
            // m_title is null.
            mTextViewTitle.setText("" + mStockNews.m_title);
        }

        mImageView.setBackgroundResource(R.drawable.loading_rotate);
        // The cast requires loading_rotate to be an animation drawable, otherwise it throws
        // ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) mImageView.getBackground();
        animationDrawable.start();
    }

    private void findViews() {
        mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        // With a translucent status bar the placeholder view takes the status bar's height;
        // otherwise it is hidden.
        if (mTranslucent) {
            mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
        } else {
            mTvStatusBar.setVisibility(View.GONE);
        }
        mButtonBack = (ImageButton) findViewById(R.id.ib_back);
        mButtonDowload = (Button) findViewById(R.id.tv_stock_notice_detail_download);
        mTextViewTitle = (TextView) findViewById(R.id.tv_stock_notice_detail_title);
        tv_title = (TextView) findViewById(R.id.tv_title);
        mTextViewTime = (TextView) findViewById(R.id.tv_stock_notice_detail_time);
        progress = (TextView) findViewById(R.id.progress);
        mImageView = (ImageView) findViewById(R.id.iv_loading);
        mRelativeLayoutDownload = (RelativeLayout) findViewById(R.id.rl_downloading);
        rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        pdf_layout = (RelativeLayout) findViewById(R.id.pdf_layout);
        tv_stock_notice_detail_line = (TextView) findViewById(R.id.tv_stock_notice_detail_line);
        tv_stock_notice_detail_type = (TextView) findViewById(R.id.tv_stock_notice_detail_type);
    }

    private void setListeners() {
        mButtonBack.setOnClickListener(this);
        mButtonDowload.setOnClickListener(this);
    }


    private String pdfname = "";

    /**
     * Returns true when the cached file was opened or a download was started, not when the
     * download has finished; returns false when external storage is not mounted or any exception
     * is caught.
     */
    public boolean SaveData(String strUrlPath) {
        try {

            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // 由地址得出本地文件名
                if (strUrlPath.endsWith(".pdf") || strUrlPath.endsWith(".PDF")) {
                    pdfname = strUrlPath.substring(strUrlPath.indexOf("/") + 1, strUrlPath.length());
                } else {
                    // URLs not ending in .pdf use their last nine characters plus ".PDF"; a URL
                    // shorter than nine characters throws here and ends in the catch.
                    pdfname = strUrlPath.substring(strUrlPath.length() - 9, strUrlPath.length()) + ".PDF";
                }
                if (pdfname.contains("/")) {
                    // Slashes are replaced so the whole URL path becomes a single file name
                    // directly inside fileDir.
                    pdfname = pdfname.replace("/", "%");
                }
                file = new File(fileDir + "/" + pdfname);
                File dir = new File(fileDir);
                Log.i("info===", dir.exists() + "===" + pdfname);
                // An existing non-empty file counts as a finished download and opens without any
                // network request.
                if (file.getParentFile().exists() && file.length() != 0) {

                    BaseRouteConfig.startPDFReadActivity(file.getPath(), mStockNews.m_title);
                    return true;

                } else {
                    if (dir.exists()) {
                        File[] files = getFilePathName(dir);
                        Log.i("info", files.length + "---");
                        // 缓存文件过多时删除最早修改的一个
                        if (files.length >= 15) {
                            delete(tm.get(tm.firstKey()).getPath());
                        }

                    }
                    downPDF(strUrlPath, file.getName());

                    return true;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 下载pdf
     * @param strUrlPath
     * @param name
     */
    private void downPDF(String strUrlPath, String name) {

        // FileCallBack saves the response body as fileDir/name; that name equals file.getName(),
        // so onResponse can open the field file.
        OkHttpUtils.get().url(strUrlPath)
                .build()
                .execute(new FileCallBack(fileDir, name) {
                    @Override
                    public void onResponse(File response, int id) {
                        isDownFinish = false;
                        // The reader is not started if the user has already left this screen.
                        if (!PDFDownActivity.this.isDestroyed()) {
                            BaseRouteConfig.startPDFReadActivity(file.getPath(), mStockNews.m_title);
                        }

                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        LogUtils.d(total);
                        // progress is a fraction from 0 to 1; values above 1 are skipped.
                        if (progress <= 1.0f) {
                            Message message = new Message();
                            message.what = 5;
                            message.obj = progress;
                            // For large files only steps over 0.01 are posted: with oldProgress 0,
                            // a value of 0.005 is dropped and 0.012 is sent and stored.
                            if (total > max) {
                                float temp = progress - oldProgress;
                                if (temp > 0.01) {
                                    oldProgress = progress;
                                    mHandler.sendMessage(message);
                                }
                            } else {
                                mHandler.sendMessage(message);
                            }


                        }
                    }

                    @Override
                    public File saveFile(Response response, int id) throws IOException {
                        return super.saveFile(response, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // Restores the idle button and hides the progress views once the request
                        // has ended.
                        mHandler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failure shows the retry text and deletes the partial file through case
                        // 3.
                        mHandler.sendEmptyMessage(3);
                    }
                });

    }


    /**
     * Created during construction on the main thread, so messages posted by the worker thread and
     * download callbacks update views on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:// 点击下载按钮下载中...
                    mButtonDowload.setVisibility(View.GONE);
                    mRelativeLayoutDownload.setVisibility(View.VISIBLE);
                    break;
                case 1:// 下载完成释放按钮
                    progress.setVisibility(View.GONE);
                    mButtonDowload.setVisibility(View.VISIBLE);
                    mRelativeLayoutDownload.setVisibility(View.GONE);
                    break;
                case 3:// 下载失败
                    mButtonDowload.setVisibility(View.VISIBLE);
                    mButtonDowload.setText(context.getResources().getString(R.string.down_load_fail_click_again
                    ));
                    mRelativeLayoutDownload.setVisibility(View.GONE);
                    // The stored file is deleted only when it exists, so a failure before SaveData
                    // sets file does nothing here.
                    if (file != null && file.exists()) {
                        // The partial file is removed now so a later attempt downloads it again.
                        file.delete();
                    }
                    break;
                case 5:
                    mButtonDowload.setVisibility(View.GONE);
                    mRelativeLayoutDownload.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.VISIBLE);
                    // The fraction is scaled to a percentage; the label is updated only when the
                    // formatted text is at most two characters long.
                    String s = JNumber.keepTwoFloat((float) msg.obj * 100 + "");
                    if (s.length()<=2){
                        progress.setText(s + "%");
                    }
                    break;
                case 6:
                    progress.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

        ;
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Fills tm with the directory's files keyed by last-modified time and returns the raw listing,
     * whose length SaveData uses as the cache count.
     */
    private File[] getFilePathName(File dir) {
        tm = new TreeMap<>();
        File[] files = dir.listFiles();
        for (File file : files) {
            Long date = file.lastModified();
            tm.put(date, file);
        }
        for (Object date : tm.keySet()) {
            File file = tm.get(date);
            System.out.println(file.getPath() + "\t======" + date);
        }
        return files;
    }

    /**
     * Deletes the file at path only if it exists; the result of delete is ignored.
     */
    private void delete(String path) {
        File fileOld = new File(path);
        if (fileOld.exists()) {
            fileOld.delete();
        }

    }

    /**
     * Set by sava when the target already has content or when writing completes.
     */
    private boolean isFinish = false;


    /**
     * Copies the stream to target in 512-byte chunks, creating missing parent folders first. If
     * the parent exists and target is non-empty, nothing is written and isFinish is set.
     */
    private void sava(File target, InputStream is) {
        if (is == null || target == null) {
            return;
        }
        if (!target.getParentFile().exists()) {
            target.getParentFile().mkdirs();
        } else if (target.getParentFile().exists() && target.length() != 0) {
            isFinish = true;
            return;
        }

        FileOutputStream out;
        try {
            out = new FileOutputStream(target);
            byte[] buffer = new byte[512];
            int len = 0;

            while ((len = is.read(buffer)) != -1) {// 写入到文件中
                out.write(buffer, 0, len);
                out.flush();

            }
            // Close and the isFinish flag are reached only when the whole stream was copied; an
            // IOException skips both.
            out.close();
            isFinish = true;
            Log.i("info", LanguageTransferUtils.getInstance(BaseApplication.baseContext).DOWN_LOAD_FINISH);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an intent that opens the given local file as a PDF
     *
     * @param path
     * @return the view intent
     */
    public Intent getPdfFileIntent(String path) {
        // Builds a file Uri typed application/pdf; FLAG_ACTIVITY_NEW_TASK lets the intent start
        // from a non-activity context.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File file = new File(path);
        Uri uri = Uri.fromFile(file);
        intent.setDataAndType(uri, "application/pdf");
        return intent;
    }

    /**
     * Opens this screen for a notice, stored under the "stock" key that init reads; the slide-in
     * animation applies only when the caller is a BaseActivity.
     */
    public static void intentMe(Context context, NoticeInList notice) {
        Intent intent = new Intent();
        intent.putExtra("stock", notice);
        intent.setClass(context, PDFDownActivity.class);
        context.startActivity(intent);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }
}

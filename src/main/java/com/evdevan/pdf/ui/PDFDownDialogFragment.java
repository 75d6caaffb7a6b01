/*
 * Shows a non-cancelable progress dialog while a PDF is downloaded with OkGo into
 * PDFUtils.PDFSavefileDir, then reports the outcome as an EventBus OnPDFDownEvent. The URL and
 * session come from the fragment arguments, and initView reads them and starts the download once
 * the view is inflated. Download callbacks post what-coded messages to mHandler, which either
 * moves the progress bar (5) or shows the failure text and deletes the partial file (3). Success
 * posts the file path; a cancel posts a close event, and an error also posts one and hands the URL
 * to an external viewer.
 */
package com.evdevan.pdf.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.http.okgo.FileCallBack;
import com.evdevan.pdf.R;
import com.evdevan.pdf.utils.OnPDFDownEvent;
import com.evdevan.pdf.utils.PDFUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import java.io.File;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 
 * @Description: 下载PDF的Fragment
 */
public class PDFDownDialogFragment extends DialogFragment {

    /**
     * Shown while downloading; message 3 hides it and shows tv_down_fail in its place.
     */
    private TextView tv_downing;
    private TextView tv_down_fail;
    //下载进度
    private ProgressBar progressBar;
    //是否取消
    private boolean mIsCancel;
    
    /**
     * Progress value last sent to mHandler for large downloads, used by inProgress to throttle
     * updates.
     */
    private float  oldProgress;
    /**
     * Total above which progress updates are throttled to steps larger than 0.01.
     */
    private static long max = 4000000l; 

    /**
     * Both are read from the arguments in initView; session is sent as a Cookie header only when
     * it contains '='.
     */
    private String pdfUrl;
    private String session;
    
    /**
     * 
     * @param url PDF地址
     * @param session 下载时作为Cookie发送的会话
     * @return PDFDownDialogFragment
     */
    public static PDFDownDialogFragment newInstance(String url, String session) {
        // Storing the values as arguments rather than in fields lets initView read them back, also
        // after the framework recreates the fragment.
        Bundle args = new Bundle();
        PDFDownDialogFragment fragment = new PDFDownDialogFragment();
        args.putString("URL", url);
        args.putString("session", session);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.mydialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is set, so this runs
        // before the inflated view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.pdf_fragment_downing_dialog, container);
        getDialog().getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        initView(v);
        return v;
    }

    private void initView(View rootView) {
        tv_downing = (TextView) rootView.findViewById(R.id.content_tv);
        tv_down_fail = (TextView) rootView.findViewById(R.id.tv_down_fail);
        progressBar = (ProgressBar) rootView.findViewById(R.id.down_progressbar);
        // A maximum of 100 matches mHandler, which scales the 0..1 progress to a percentage.
        progressBar.setMax(100);
        TextView tv_cancel = rootView.findViewById(R.id.sure_tv);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set first so a later onError skips its own failure handling, close
                // event and external viewer launch.
                mIsCancel = true;
                mHandler.sendEmptyMessage(3);
                //发送消息关闭阅读页面
                EventBus.getDefault().post(new OnPDFDownEvent(true));
                dismissAllowingStateLoss();
            }
        });
        // The arguments are read here, not in onCreate, so the download starts only after the
        // views it updates exist.
        Bundle args = getArguments();
        pdfUrl = args.getString("URL");
        session = args.getString("session"); 
        downPDFByURL();
    }


    private void downPDFByURL() {
        // With an empty URL nothing is requested, and the dialog stays open without progress.
        if (TextUtils.isEmpty(pdfUrl)) {
            return;
        }
        String fileNameByUrl = PDFUtils.getFileNameByUrl(pdfUrl);
        downPDF(pdfUrl, PDFUtils.PDFSavefileDir, fileNameByUrl);
    
    }
    
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Neither back nor an outside touch closes the dialog, so it is dismissed only by the
        // cancel button, an error or success.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    private void downPDF(String url, String savefile, String saveName) {
        LogUtils.d(session);
        GetRequest<File> fileCallBack = OkGo.<File>get(url);
        // The header is added only for a non-empty session containing '=', such as "sid=abc"; a
        // bare token without '=' is not sent.
        if (!TextUtils.isEmpty(session)) {
            if (session.contains("=")) {
                fileCallBack.headers("Cookie", session);
            }
        }
        fileCallBack
                .execute(new FileCallBack(savefile, saveName) {
                    
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Skipped once the user has cancelled or an earlier error has run, so the
                        // failure path runs at most once.
                        if (!mIsCancel) {
                            mHandler.sendEmptyMessage(3);
                            mIsCancel = true;
                            //发送消息关闭阅读页面
                            EventBus.getDefault().post(new OnPDFDownEvent(true));
                            dismissAllowingStateLoss();
                              
                            //调起外部应用打开PDF
                            Intent intent = new Intent();
                            // ACTION_VIEW on the remote URL lets another app try to open the PDF;
                            // the launch is skipped when the fragment has no activity.
                            Uri content_url = Uri.parse(pdfUrl);
                            
                            intent.setData(content_url);  
                            intent.setAction(Intent.ACTION_VIEW);  
                            if (getActivity() != null) {
                                getActivity().startActivity(intent);
                            }
                        }
                    }
                    
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // Values above 1 are dropped because mHandler treats progress as a
                        // fraction.
                        if (progress > 1) {
                            return;
                        }
                        Message msg = new Message();
                        msg.what = 5;
                        msg.obj = progress;
                        // For totals above max, only advances of more than 0.01 are sent: with
                        // oldProgress 0.30, 0.305 is dropped, while 0.312 is sent and becomes the
                        // new oldProgress. Smaller downloads send every update.
                        if (total > max) {
                            double d = progress - oldProgress;
                            if (d > 0.01) {
                                oldProgress = progress;
                                mHandler.sendMessage(msg);
                            }
                        }else{
                            mHandler.sendMessage(msg);
                        }
                    }
                    
                    @Override
                    public void onResponse(File response, int id) {
                        // The path event is posted only while the fragment is resumed, but the
                        // dialog is dismissed either way.
                        if (isResumed()) {
                            //Fragment依然处于活动状态
                            EventBus.getDefault().post(new OnPDFDownEvent(response.getPath()));
                        }
                        dismissAllowingStateLoss();
                    }
                    
                    @Override
                    public void onAfter(int id) {
                        
                    }
                });
    }
    
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    tv_down_fail.setVisibility(View.VISIBLE);
                    tv_downing.setVisibility(View.GONE);
                    //删除已经下载的文件
                    PDFUtils.deleteFileByUrl(pdfUrl);
                    break;
                case 5:
                    // Truncates the fraction to a percent: 0.057 gives 5 and leaves the bar
                    // unchanged, and 0.061 gives 6 and is shown. So the bar stays at its initial
                    // value for the first few percent.
                    int degree = (int) ((float) msg.obj * 100);
                    LogUtils.d(degree);
                    progressBar.getProgress();
                    if (degree > 5) {
                        progressBar.setProgress(degree);
                    }
                    break;
            }
        }
    };
    
}

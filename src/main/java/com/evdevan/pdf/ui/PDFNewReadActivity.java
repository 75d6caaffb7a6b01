/*
 * Opens a PDF given by URL. A copy already saved under the broker-specific download directory is
 * shown at once; otherwise PDFDownDialogFragment downloads it. The dialog's OnPDFDownEvent reaches
 * onPDFHasDowmEvent, which either finishes the activity or shows the downloaded file through
 * showPDF. Page changes update the title and the page to reopen at, and tapping the viewer toggles
 * the title bar.
 */
package com.evdevan.pdf.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.view.TopTitleView;
import com.evdevan.pdf.R;
import com.evdevan.pdf.utils.OnPDFDownEvent;
import com.evdevan.pdf.utils.PDFUtils;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/pdf/newreadpdf")
public class PDFNewReadActivity extends BaseActivity implements OnPageChangeListener,
        OnLoadCompleteListener, OnPageScrollListener {
    private PDFView pdfView;
    private int pageNumber;

    /**
     * Static, so shared by every instance, and set either from the local copy or from the download
     * event.
     */
    private static String pdfFilePath;

    /**
     * Tap counter whose parity decides whether the title bar is shown.
     */
    private double count = 1;

    /**
     * Static like pdfFilePath; shown before the page numbers in the title.
     */
    private static String title;

    /**
     * PDF URL完整地址
     */
    private String url;
    private String session;
    private String summary;
    private Bitmap newsCachePic;


    private TopTitleView topView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_pdf_read);
        initView();
        initData();
    }

    private void initView() {
        pdfView = findViewById(R.id.pdfView);
        topView = findViewById(R.id.top_view);
        topView.ib_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        boolean isNeedShare = context.getResources().getBoolean(R.bool.is_need_share);
        if (BaseConfig.IS_NIGHT_SKIN) {
            topView.ib_title_right.setImageResource(R.drawable.night_base_title_share);
        }else{
            topView.ib_title_right.setImageResource(R.drawable.day_base_title_share);
        }
        // The share button is made visible for trade-book builds or when is_need_share is true;
        // otherwise it keeps the visibility the layout gives it.
        if (BaseApplication.isTradeBook()) {
            topView.ib_title_right.setVisibility(View.VISIBLE);
        } else if (isNeedShare) {
            topView.ib_title_right.setVisibility(View.VISIBLE);
        }
        topView.ib_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareNeedCallBack();
            }
        });
        pdfView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                count++;
                // Starting from 1, the first tap makes 2 and hides the title bar, and the second
                // makes 3 and shows it again.
                if (count % 2 == 0) {
                    topView.setVisibility(View.GONE);
                }else{
                    topView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        session = intent.getStringExtra("session");
        String brokerKey = context.getString(R.string.broker_key);
        // PDFSavefileDir is a shared static, so the contains check keeps the broker key from being
        // appended on later launches: "dir" becomes "dir/key" once and stays that way. This must
        // run before the local lookup and the download, because both use this directory.
        if (!PDFUtils.PDFSavefileDir.contains(brokerKey)) {
            PDFUtils.PDFSavefileDir =  PDFUtils.PDFSavefileDir + "/" + brokerKey;
        }
        String localPath = PDFUtils.getDownPDFFile(url);
        // An empty result is taken to mean there is no local copy, so the download dialog is shown
        // and showPDF runs later from the download event.
        if (TextUtils.isEmpty(localPath)) {
            PDFDownDialogFragment shareFragment = PDFDownDialogFragment.newInstance(url, session);
            shareFragment.show(getSupportFragmentManager(), "pdf");
        }else{
            pdfFilePath = localPath;
            showPDF();
        }
        
    }
    
    private void showPDF() {
        // An empty path loads nothing; a path to a missing file shows a toast instead.
        if (TextUtils.isEmpty(pdfFilePath)) {
            return;
        }
        final File file = new File(pdfFilePath);
        if (file.exists()) {
            // defaultPage reopens at pageNumber, the last page reported by onPageChanged, which is
            // 0 in a fresh activity.
            pdfView.fromFile(file)
            .defaultPage(pageNumber)
            .onPageChange(this)
            .enableAnnotationRendering(true)
            .enableDoubletap(true)
            .onLoad(this)
            .enableSwipe(true)
            .swipeHorizontal(false)
            .onPageScroll(this)
                    .load();
        }else{
            JToast.toast(context, context.getResources().getString(R.string.wen_jian_bu_cun_zai));
        }
    }
    
    /**
     * 收到PDF下载完成通知
     *
     * @param event OnPDFDownEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPDFHasDowmEvent(OnPDFDownEvent event) {
        // A close event, posted on cancel or download error, ends the activity; any other event
        // carries the saved file's path.
        if (event.isClose) {
            finish();
        }else{
            pdfFilePath = event.pdfFile;
            showPDF();
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        pageNumber = page;
        // page is zero-based, so page 0 of 12 with the title "Report" shows "Report 1 / 12".
        topView.setTitle(String.format("%s %s / %s", title, (page + 1), pageCount));
    }
    @Override
    public void loadComplete(int nbPages) {
    }

    @Override
    public void onPageScrolled(int page, float positionOffset) {

    }


    private void shareNeedCallBack() {
       
    }
}

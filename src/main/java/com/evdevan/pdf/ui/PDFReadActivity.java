/*
 * Shows a local PDF file whose path and display name arrive as intent extras, as startActivity
 * supplies them. A loading dialog covers the screen until the viewer reports the load, or is
 * closed right away when the path is empty or the file is missing. Page changes put the name and
 * the page position in the title bar, and tapping the viewer toggles the title bar.
 */
package com.evdevan.pdf.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.view.TopTitleView;
import com.evdevan.pdf.R;

import java.io.File;

@Route(path = "/pdf/readpdf")
public class PDFReadActivity extends BaseActivity implements OnPageChangeListener,
        OnLoadCompleteListener, OnPageScrollListener {
    private PDFView pdfView;
    private int pageNumber;

    /**
     * Static, so shared by every instance; startActivity sets these, and initData overwrites them
     * from the extras.
     */
    private static String pdfFilePath;
    private static String pdfFileName;

    /**
     * Tap counter whose parity decides the title bar's visibility.
     */
    private double count = 1;

    public static void startActivity(Context context, String pdfFilePath, String pdfFileName) {
        PDFReadActivity.pdfFilePath = pdfFilePath;
        PDFReadActivity.pdfFileName = pdfFileName;
        Intent intent = new Intent(context, PDFReadActivity.class);
        // initData reads the path and name from the intent extras
        intent.putExtra("pdfFilePath", pdfFilePath);
        intent.putExtra("pdfFileName", pdfFileName);
        context.startActivity(intent);
    }

    private TopTitleView topView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_pdf_read);
        initView();
        initData();
    }

    private void initView() {
        // The loading dialog is closed in loadComplete once the viewer reports the document as
        // loaded, or in initData where there is no file to load.
        showLoadingDialog();
        pdfView = findViewById(R.id.pdfView);
        topView = findViewById(R.id.top_view);
        topView.ib_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pdfView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                count++;
                // Starting from 1, the first tap makes 2 and shows the title bar, and the second
                // makes 3 and hides it.
                if (count % 2 == 0) {
                    topView.setVisibility(View.VISIBLE);
                }else{
                    topView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        pdfFilePath = intent.getStringExtra("pdfFilePath");
        pdfFileName = intent.getStringExtra("pdfFileName");
        // An empty path loads nothing and leaves a blank viewer with only the title bar.
        if (TextUtils.isEmpty(pdfFilePath)) {
            closeLoadingDialog();
            return;
        }
        final File file = new File(pdfFilePath);
        if (file.exists()) {
            // defaultPage uses pageNumber, which is still 0 here because onPageChanged has not yet
            // run in this instance.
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
            closeLoadingDialog();
            JToast.toast(context, context.getResources().getString(R.string.wen_jian_bu_cun_zai));
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        pageNumber = page;
        // page is zero-based, so page 2 of 10 for "a.pdf" shows "a.pdf 3 / 10".
        topView.setTitle(String.format("%s %s / %s", pdfFileName, (page + 1), pageCount));
    }
    @Override
    public void loadComplete(int nbPages) {
        closeLoadingDialog();
    }

    @Override
    public void onPageScrolled(int page, float positionOffset) {

    }
}

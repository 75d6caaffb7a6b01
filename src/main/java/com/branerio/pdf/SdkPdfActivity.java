/*
 * Downloads a signed PDF and shows every page as an image. onCreate colours the toolbar from
 * SdkPdfManager's settings and calls request, which posts voucherId and id to baseUrl plus
 * signedPdfPath. show decodes a successful reply's content into a file named after id, opens it
 * with MuPDF and renders each page into the pdf_ll layout. Every failure path only shows a toast
 * through fail and leaves the page open.
 */
package com.branerio.pdf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.artifex.mupdfdemo.MuPDFCore;
import com.branerio.pdf.util.PdfRenderUtils;
import com.branerio.sdk.facesign.helper.ApiRequest;
import com.branerio.sdk.facesign.helper.ApiRequester;
import com.branerio.sdk.facesign.model.RequestCallBack;
import com.branerio.sdk.facesign.model.ResponseContent;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;

/**
 * 已签署文件：向签署服务取文件（Base64 的 PDF），存入 PDF 目录后逐页显示，标题栏显示页数
 */
public class SdkPdfActivity extends Activity {

    /**
     * Public and mutable, so the path appended to ApiRequest.baseUrl can be changed from outside.
     */
    public static String signedPdfPath = "filesign/getSignedPdf";

    /**
     * Every page is rendered this many pixels wide, with the height scaled to keep the aspect
     * ratio; e.g. a 595 by 842 page becomes 720 by 1018 after integer division.
     */
    private static final int PAGE_WIDTH = 720;

    private LinearLayout pages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gdca_activity_pdf);
        pages = (LinearLayout) findViewById(R.id.pdf_ll);
        // If a colour string is unset or invalid, Color.parseColor throws and the catch keeps the
        // layout's own colours.
        try {
            findViewById(R.id.toolbar).setBackgroundColor(Color.parseColor(SdkPdfManager.navBarColor));
            ((TextView) findViewById(R.id.tv_title)).setTextColor(Color.parseColor(SdkPdfManager.navBarTitleColor));
        } catch (Exception e) {
        }
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        request();
    }

    private void request() {
        try {
            JSONObject params = new JSONObject();
            // Extras come from SdkPdfManager.openPdf. A missing extra puts null, which org.json
            // treats as removing the key.
            params.put("voucherId", getIntent().getStringExtra("voucherId"));
            params.put("id", getIntent().getStringExtra("id"));
            ApiRequester.getSharedInstance().sendRequest(this, ApiRequest.baseUrl + signedPdfPath, "", params, new RequestCallBack() {
                @Override
                public void onError(int code, Call call, Exception e) {
                    fail(e.getMessage());
                }

                @Override
                public void onFail(int code, String msg) {
                    fail(msg);
                }

                @Override
                public void onSuccess(ResponseContent content) {
                    if (content.isSuccess()) {
                        show(content.getContent());
                    } else {
                        fail(content.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            fail(e.getMessage());
        }
    }

    private void show(String base64) {
        // The file is named by the id extra, so opening the same id again overwrites the earlier
        // file.
        File file = new File(PdfRenderUtils.pdfDir, getIntent().getStringExtra("id") + ".pdf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Malformed Base64 throws IllegalArgumentException and is reported the same way as a
            // write failure.
            out.write(Base64.decode(base64, Base64.NO_WRAP));
        } catch (IOException | IllegalArgumentException e) {
            fail(getString(R.string.gdca_cannot_open_file_Path));
            return;
        }
        MuPDFCore core = PdfRenderUtils.openDocument(this, file.getAbsolutePath());
        if (core == null) {
            fail(getString(R.string.gdca_cannot_open_file_Path));
            return;
        }
        ((TextView) findViewById(R.id.tv_all)).setText(String.valueOf(core.countPages()));
        ((TextView) findViewById(R.id.tv_current)).setText("1");
        for (int i = 0; i < core.countPages(); i++) {
            Point size = PdfRenderUtils.getPageSize(core, i);
            Point shown = new Point(PAGE_WIDTH, PAGE_WIDTH * size.y / size.x);
            // The patch rectangle equals the full target size, so each bitmap holds the whole
            // page.
            Bitmap page = PdfRenderUtils.renderPage(core, i, new Rect(0, 0, shown.x, shown.y), shown);
            ImageView view = new ImageView(this);
            view.setImageBitmap(page);
            pages.addView(view);
        }
        // The document is closed once all pages are drawn; the bitmaps stay with their ImageViews.
        core.onDestroy();
    }

    private void fail(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}

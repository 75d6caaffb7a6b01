/*
 * Shows a PDF agreement and reports the user's choice back through setResult with "result" and
 * "msg" extras. initData reads the launch extras, then initPdfData either loads a cached file
 * (only for pdf type 2) or decodes the base64 text held in JybOpenCordovaPlugin.pdf_base64 into a
 * file before loadPdfFile hands it to PDFView. A one-second Timer counts down on the UI thread and
 * keeps the agree icon unclickable until the count drops below 1. The agree icon toggles btn_next,
 * next or sure returns result 1, and the close button or back key returns 2. Page changes drive
 * the title, the scroll arrows and the agree row on the last page.
 */
package com.evdevan.opensdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.evdevan.opensdk.R;
import com.evdevan.opensdk.plugin.JybOpenCordovaPlugin;
import com.evdevan.opensdk.utils.OpenSdkUtils;
import com.evdevan.opensdk.view.JybOpenLoadingDialog;
import com.evdevan.opensdk.view.JybOpenTopTitleView;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class OpenReadPdfProtocolActivity extends Activity implements View.OnClickListener, OnPageChangeListener, OnLoadCompleteListener, OnPageScrollListener {

    /**
     * File name used both to look up a cached copy and as the target when the base64 text is
     * written out.
     */
    private String protocol_filename;
    private PDFView pdfView;
    private Button btnSure,btn_next;
    /**
     * Updated by onPageChanged and passed as defaultPage to loadPdfFile; it starts at 0.
     */
    private int pageNumber;
    private ImageView ivToTop, ivToBottom;
    private JybOpenTopTitleView topView;
    private int pdfType; //pdf 来源
    private String pdfTitle; //pdf title
    private boolean isMingZhong;
    private String minZhongInfo;
    private JybOpenLoadingDialog loading;

    private RelativeLayout rl_agree_protocol;
    private RelativeLayout rl_readpdf_content;
    private ImageView iv_agree;
    private TextView tv_protocol_tip;
    private TextView tv_protocol_content,tv_protocol_delaytime;
    private LinearLayout ll_sure_bottom;

    /**
     * initData overwrites this with the "delaytime" extra (10 when absent), so 15 remains only
     * when the activity has no intent.
     */
    private int delayTime = 15; //延迟阅读时间

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OpenSdkUtils.setTransparent(this);
        setContentView(R.layout.jyb_open_acitivity_pdf_read);
        // Order matters: initView must find every view and create the loading dialog before
        // initData touches tv_protocol_delaytime and may call showLoadingDialog.
        initView();
        initData();
    }


    private void initView() {
        pdfView = (PDFView) findViewById(R.id.pdfView);
        topView = (JybOpenTopTitleView) findViewById(R.id.top_view);
        // Close reports result 2, which setPDFResult does not finish on, so finish() is called
        // here.
        topView.ib_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPDFResult(2, "取消");
                finish();
            }
        });

        topView.ib_title_left.setImageResource(R.drawable.jyb_open_pdf_close_icon);
        ivToBottom = (ImageView) findViewById(R.id.iv_to_bottom);
        ivToTop = (ImageView) findViewById(R.id.iv_to_top);
        btnSure = (Button) findViewById(R.id.btn_sure);

        tv_protocol_tip = (TextView) findViewById(R.id.tv_protocol_tip);
        tv_protocol_content = (TextView) findViewById(R.id.tv_protocol_content);
        tv_protocol_delaytime = (TextView) findViewById(R.id.tv_protocol_delaytime);
        rl_agree_protocol = (RelativeLayout) findViewById(R.id.rl_agree_protocol);
        rl_readpdf_content = (RelativeLayout) findViewById(R.id.rl_readpdf_content);
        ll_sure_bottom = (LinearLayout) findViewById(R.id.ll_sure_bottom);
        tv_protocol_tip.setText(R.string.jyb_open_please_firstread_tips);
        tv_protocol_content.setText(R.string.jyb_open_please_firstread_tips);
        iv_agree = (ImageView) findViewById(R.id.iv_agree);
        btn_next = (Button) findViewById(R.id.btn_next);
        ivToBottom.setOnClickListener(this);
        ivToTop.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        pdfView.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        iv_agree.setOnClickListener(this);
        // showLoadingDialog dereferences this field without a null check, so it has to exist
        // before initPdfData runs.
        loading = new JybOpenLoadingDialog(this);
        tv_protocol_tip.setVisibility(View.VISIBLE);
        ll_sure_bottom.setVisibility(View.GONE);

    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            pdfType = intent.getIntExtra("pdf_Type", 0); //默认0
            protocol_filename = intent.getStringExtra("protocol_FileName"); //pdf文件名
            pdfTitle = intent.getStringExtra("pdf_title");
            // timeCount starts from the same value and is the number the countdown decrements.
            delayTime = intent.getIntExtra("delaytime",10);
            timeCount = delayTime;
            // With a delay of 0 this line does not make the label visible.
            if (delayTime != 0){ // 延时阅读时间不为0 展示同意按钮时间
                tv_protocol_delaytime.setVisibility(View.VISIBLE);
            }
        }

        initPdfData();
        // The agree icon stays unclickable until the countdown below re-enables it.
        iv_agree.setClickable(false);
        delayTimer = new Timer();
        // Delay 0 and period 1000 ms mean the first tick runs at once. With delaytime 10 the count
        // reads 9 immediately, reaches 0 about nine seconds later, and then enables the icon,
        // hides the label and cancels the timer. With 0 the first tick gives -1 and unlocks at
        // once.
        delayTimer.scheduleAtFixedRate(new TimerTask(){

            @Override
            public void run() {
                // TimerTask runs on a background thread, so every view change and every write to
                // timeCount is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        timeCount --;
                        if (timeCount < 1){
                            if (delayTimer != null){
                                iv_agree.setClickable(true);
                                delayTimer.cancel();
                                tv_protocol_delaytime.setVisibility(View.GONE);
                            }
                        }
                        // This still runs on the tick that hides the label, so the hidden label
                        // ends up holding "0s" or a negative value.
                        tv_protocol_delaytime.setText(timeCount + "s");
                    }
                });
            }
        },0,1000);
    }

    /**
     * Remaining seconds before the agree icon unlocks. It is only changed inside the UI-thread
     * runnable.
     */
    private int timeCount;
    private Timer delayTimer;

    private void initPdfData() {
        // Static field on the plugin class that holds the whole PDF as base64 text; it is filled
        // elsewhere before this activity starts.
        String pdf_base64 = JybOpenCordovaPlugin.pdf_base64;
        // Only type 2 reuses a cached file. Every other type decodes the base64 text again, even
        // if a cached file exists.
        if (OpenSdkUtils.isHasCachePDFProtocolFile(this, protocol_filename) && pdfType == 2) { //如果已保存过改协议pdf 无需在解析，直接加载展示
            loadPdfFile(OpenSdkUtils.getCachePDFProtocolFile(this, protocol_filename));
        } else {

            try {
                // No base64 data means nothing is loaded and no result is set; the screen stays
                // open with an empty viewer.
                if (TextUtils.isEmpty(pdf_base64)) {
                    return;
                }
                showLoadingDialog(this);
                // Both callbacks dismiss the loading dialog. Failure reports result 0 with the
                // message but does not finish, because setPDFResult only finishes on 1.
                OpenSdkUtils.byteToFile(this, protocol_filename, pdf_base64, new OpenSdkUtils.SavePDFListener() {
                    @Override
                    public void onSuccess(String filePath) {

                        closeLoadingDialog();
                        loadPdfFile(filePath); //加载pdf
                    }

                    @Override
                    public void onFailure(String msg) {
                        closeLoadingDialog();
                        setPDFResult(0, msg);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void loadPdfFile(String path) {
        // An empty path is ignored without any result.
        if (!TextUtils.isEmpty(path)) {

            // Pages scroll vertically. This activity receives the page-change, load and scroll
            // callbacks, and the viewer opens at pageNumber.
            pdfView.fromFile(new File(path))
                    .defaultPage(pageNumber)
                    .onPageChange(this)
                    .enableAnnotationRendering(true)
                    .enableDoubletap(true)
                    .onLoad(this)
                    .enableSwipe(true)
                    .swipeHorizontal(false)
                    .onPageScroll(this)
                    .load();
        }
    }

    @Override
    public void onClick(View v) {
        // Views are dispatched by id because one listener serves the sure, arrow, next, agree and
        // PDF views.
        int id = v.getId();
        if (id == R.id.btn_sure) {
            setPDFResult(1, "成功");
        } else if (id == R.id.iv_to_top) {
            pdfView.jumpTo(0);
        } else if (id == R.id.iv_to_bottom) {
            pdfView.jumpTo(pdfView.getPageCount());
        } else if (id == R.id.btn_cancel) {  // 取消
            setPDFResult(0, "失败");
        } else if (id == R.id.btn_next) { // 下一步
            setPDFResult(1,"成功");
        } else if (id == R.id.iv_agree) { // 同意
            // The tag holds the state the next click applies, not the current one. The first click
            // finds null, treats it as true, sets false, enables next and shows the pressed icon.
            // The second click sees false, disables next and sets true.
            if (iv_agree.getTag() == null){
                iv_agree.setTag(true);
            }
            boolean isAgree = (boolean) iv_agree.getTag();
            if( isAgree){
                iv_agree.setTag(false);
                // 选中状态
                btn_next.setEnabled(true);
                iv_agree.setImageResource(R.drawable.jyb_open_agree_icon_pressed);
            }else {
                // 未选中状态
                btn_next.setEnabled(false);
                iv_agree.setTag(true);
                iv_agree.setImageResource(R.drawable.jyb_open_agree_icon_nomal);
            }
        }
    }

    /**
     * The activity result is always RESULT_OK, and the outcome travels in "result": 1 success, 0
     * failure, 2 cancel. Only 1 finishes here, so callers reporting 2 must call finish themselves.
     */
    private void setPDFResult(int result, String msg) {
        Intent intent = new Intent();
        intent.putExtra("result",result);
        intent.putExtra("msg",msg);
        setResult(RESULT_OK,intent);
        if (result == 1){
            finish();
        }
    }

    protected void closeLoadingDialog() {
        if (loading != null) {
            loading.cancel();
        }
    }

    /**
     * The mContext argument is not used; the dialog built in initView is shown unless it is
     * already visible.
     */
    protected void showLoadingDialog(Context mContext) {
        if (!loading.isShowing()) {
            loading.show();
        }

    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        pageNumber = page;
        // For page index 2 of 5 the title becomes "开户   3 / 5页", because the "开户  " argument is
        // followed by the format's own space.
        topView.setTitle(String.format("%s %s / %s", "开户  ", page + 1, pageCount + "页"));
        // The last page shows the agree row and makes the content 80dp shorter. Other pages hide
        // it and make the content 80dp taller, only when the row's visibility actually changes.
        // Both heights are computed from the current measured height, not from a fixed value.
        boolean agreeShown = rl_agree_protocol.getVisibility() == View.VISIBLE;
        if (page + 1 == pageCount) {
            rl_agree_protocol.setVisibility(View.VISIBLE);
            if (!agreeShown) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_readpdf_content.getLayoutParams();
                layoutParams.height = rl_readpdf_content.getHeight() - OpenSdkUtils.dip2px(this,80);
                rl_readpdf_content.setLayoutParams(layoutParams);
            }
        }else {
            rl_agree_protocol.setVisibility(View.GONE);
            // The sure button is hidden on every page except the last, and nothing here shows it
            // again on the last page.
            btnSure.setVisibility(View.GONE);
            if (agreeShown) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_readpdf_content.getLayoutParams();
                layoutParams.height = rl_readpdf_content.getHeight()  + OpenSdkUtils.dip2px(this,80);
                rl_readpdf_content.setLayoutParams(layoutParams);
            }
        }

        // The first page is tested first, so a one-page document keeps the to-bottom arrow visible
        // and hides only to-top.
        if (page == 0) {
            ivToTop.setVisibility(View.INVISIBLE);
            ivToBottom.setVisibility(View.VISIBLE);
        } else if (page + 1 == pageCount) {
            ivToBottom.setVisibility(View.INVISIBLE);
            ivToTop.setVisibility(View.VISIBLE);
        } else {
            ivToBottom.setVisibility(View.VISIBLE);
            ivToTop.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empty bodies that satisfy the PDFView listener interfaces; page tracking happens in
     * onPageChanged only.
     */
    @Override
    public void loadComplete(int nbPages) {

    }

    @Override
    public void onPageScrolled(int page, float positionOffset) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and reported as a cancel (2) with an explicit finish, instead of the
        // default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            setPDFResult(2,"取消");
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

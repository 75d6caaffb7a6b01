/*
 * Shows a PDF and reports the reader's choice to the calling activity through the "result" and
 * "msg" extras: 1 means success, 0 failure and 2 cancel. The PDF comes from a cached protocol file
 * or is written out from JybOpenConstants.pdf_base64 by OpenSdkUtils.byteToFile. The PDF_TYPE
 * extra picks the mode. In sign mode a confirm button appears on the last page. In protocol mode
 * that button is hidden, and with the isMinzhong flag an agreement box appears on the last page
 * instead. onPageChanged handles the header, the buttons and the arrows each time the page
 * changes.
 */
package com.evdevan.opensdk.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.evdevan.opensdk.R;
import com.evdevan.opensdk.bean.SignPDFBean;
import com.evdevan.opensdk.plugin.JybOpenConstants;
import com.evdevan.opensdk.utils.OpenSdkUtils;
import com.evdevan.opensdk.view.JybOpenLoadingDialog;
import com.evdevan.opensdk.view.JybOpenTopTitleView;

import java.io.File;

public class Open2PDFActivity extends Activity implements OnPageChangeListener, OnLoadCompleteListener, OnPageScrollListener, View.OnClickListener {
    private PDFView pdfView;
    /**
     * Not read or written by any of the methods here.
     */
    private double count = 1;
    public static final String PDF_TYPE = "pdf_Type";

    public static final String PDF_TITLE = "pdf_title";
    public static final String PDF_SIGN_INFO = "sign_pdf";
    public static final String PDF_PROTOCOL_FILENAME = "protocol_FileName";
    public final static String PDF_ISMINZHONG = "isMinzhong";
    public final static String PDF_MINZHONGINFO = "minZhongInfo";
    /**
     * PDF_TYPE values. An intent without the extra gives 0, which matches neither mode, so it gets
     * the sign-mode layout but no confirm button on the last page.
     */
    public static final int PDF_TYPE_SIGN = 1;
    public static final int PDF_TYPE_PROTOCOLPDF = 2;
    private String minZhongInfo;
    private boolean isMingZhong;
    /**
     * The default is used only in sign mode. Protocol mode overwrites it with the PDF_TITLE extra,
     * which may be null.
     */
    private String pdfTitle = "确认";
    private int pdfType;
    private String protocol_filename;
    /**
     * Zero-based current page. onPageChanged keeps it current, and loadPdfFile opens at this page.
     */
    private int pageNumber;
    private ImageView ivToBottom;
    private ImageView ivToTop;
    private JybOpenTopTitleView topView;
    private SignPDFBean signPDFBean;
    private TextView tv_protocol_tip;
    private TextView tv_protocol_content;
    private Button btnSure, btn_next;
    private RelativeLayout rl_readpdf_content;
    private RelativeLayout rl_agree_protocol;
    private ImageView iv_agree;
    private boolean isDownPDFFailure;
    /**
     * Remembers whether the read area has lost its 80 dp, so that leaving the last page gives them
     * back once.
     */
    private boolean isReadAreaShrunk;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, Open2PDFActivity.class);
        context.startActivity(intent);

    }

    private static final long PRE_SUCCESS_TIME = 5000;
    /**
     * Whenever it gets a message, it reports success and closes, unless isDownPDFFailure is set.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isDownPDFFailure)
                setPDFResult(1, "签名成功!");
        }
    };
    private JybOpenLoadingDialog loading;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OpenSdkUtils.setTransparent(this);
        setContentView(R.layout.jyb_open_acitivity_pdf_read);
        initView();
        initData();
    }

    private void initView() {
        pdfView = (PDFView) findViewById(R.id.pdfView);
        topView = (JybOpenTopTitleView) findViewById(R.id.top_view);
        topView.ib_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        rl_agree_protocol = (RelativeLayout) findViewById(R.id.rl_agree_protocol);
        rl_readpdf_content = (RelativeLayout) findViewById(R.id.rl_readpdf_content);
        iv_agree = (ImageView) findViewById(R.id.iv_agree);
        btn_next = (Button) findViewById(R.id.btn_next);
        ivToBottom.setOnClickListener(this);
        ivToTop.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        pdfView.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        iv_agree.setOnClickListener(this);
        Intent intent = getIntent();
        if (intent != null) {
            pdfType = intent.getIntExtra(PDF_TYPE, 0);
            signPDFBean = intent.getParcelableExtra(PDF_SIGN_INFO);
        }
        if (pdfType == PDF_TYPE_PROTOCOLPDF) {
            // The intent is used here without a null check, and the filename read here is the key
            // for the cache look-up.
            protocol_filename = intent.getStringExtra(PDF_PROTOCOL_FILENAME);
            isMingZhong = intent.getBooleanExtra(PDF_ISMINZHONG, false);
            minZhongInfo = intent.getStringExtra(PDF_MINZHONGINFO);
            pdfTitle = intent.getStringExtra(PDF_TITLE);
            if (isMingZhong) {
                tv_protocol_tip.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(minZhongInfo)) {
                    tv_protocol_content.setText(minZhongInfo);
                }
            }
            // In protocol mode the only way forward is btn_next, in the agreement box.
            btnSure.setVisibility(View.GONE);
        } else {
            btnSure.setVisibility(View.VISIBLE);
            btnSure.setText("确认");
        }
        // A null or empty title leaves the layout's own header text in place.
        if (!TextUtils.isEmpty(pdfTitle)) {
            topView.setTitle(pdfTitle);
        }

        loading = new JybOpenLoadingDialog(this);
    }

    /**
     * Loads the cached copy of a protocol PDF first; otherwise it decodes the shared base64 data
     * to a file on a background callback.
     */
    private void initData() {
        String signinfo = JybOpenConstants.pdf_base64;
        //去掉首尾空白
        if (!TextUtils.isEmpty(protocol_filename)) {
            protocol_filename = protocol_filename.trim();
        }
        // Both conditions must hold: the cache is checked for any type, but only protocol mode
        // uses the hit.
        if (OpenSdkUtils.isHasCachePDFProtocolFile(this, protocol_filename) && pdfType == PDF_TYPE_PROTOCOLPDF) {
            String pdfPath = OpenSdkUtils.getCachePDFProtocolFile(this, protocol_filename);
            loadPdfFile(pdfPath);
            return;
        }
        try {
            // With no data, nothing loads and no dialog is shown, so the screen stays empty.
            if (TextUtils.isEmpty(signinfo)) {
                return;
            }
            showLoadingDialog(Open2PDFActivity.this);
            //如果pdf文件不存在，则创建新文件

            // A protocol keeps its own name, so the next look-up finds it cached; other PDFs get a fresh one.
            if (TextUtils.isEmpty(protocol_filename)) {
                // Any PDF without a name gets a timestamp name, so later look-ups never find it
                // again.
                protocol_filename = System.currentTimeMillis() + "";
            }
            OpenSdkUtils.byteToFile(this, protocol_filename, signinfo, new OpenSdkUtils.SavePDFListener() {
                @Override
                public void onSuccess(String filePath) {
                    closeLoadingDialog();
                    loadPdfFile(filePath);
                }

                @Override
                public void onFailure(String errorMsg) {
                    closeLoadingDialog();
                    // Reports failure 0. setPDFResult does not finish for 0, so the screen stays
                    // open.
                    setPDFResult(0, errorMsg);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadPdfFile(String pdfPath) {
        if (!TextUtils.isEmpty(pdfPath)) {
            // Vertical scrolling with swipe allowed. The this listeners make onPageChanged run as
            // pages change.
            pdfView.fromFile(new File(pdfPath))
                    .defaultPage(pageNumber)
                    .onPageChange(this)
                    .enableAnnotationRendering(true)
                    .enableDoubletap(true)
                    .onLoad(this)
                    .enableSwipe(true) // allows to block changing pages using swipe
                    .swipeHorizontal(false)
                    .onPageScroll(this)
                    .load();
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        pageNumber = page;
        // Example: title "协议" and page index 4 of 5 gives "协议  5 / 5页". With no title the prefix
        // is "开户" followed by a full-width space.
        String ttile = TextUtils.isEmpty(pdfTitle) ? "开户　" : pdfTitle + " ";
        topView.setTitle(String.format("%s %s / %s", ttile, page + 1, pageCount + "页"));
        boolean isLast = (page + 1) == pageCount;
        if (isLast) {
            if (pdfType == PDF_TYPE_SIGN) {
                btnSure.setVisibility(View.VISIBLE);
            } else if (pdfType == PDF_TYPE_PROTOCOLPDF) {
                if (isMingZhong) {
                    rl_agree_protocol.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_readpdf_content.getLayoutParams();
                    // Based on the height the area has now, not the height in its params, and 80
                    // dp is taken off so the agreement box fits below it.
                    params.height = rl_readpdf_content.getHeight() - OpenSdkUtils.dip2px(this, 80);
                    rl_readpdf_content.setLayoutParams(params);
                    isReadAreaShrunk = true;
                }
            }
        } else {
            rl_agree_protocol.setVisibility(View.GONE);
            btnSure.setVisibility(View.GONE);
            // The flag makes sure height is added back only after a shrink, and only once.
            if (isReadAreaShrunk) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_readpdf_content.getLayoutParams();
                params.height = rl_readpdf_content.getHeight() + OpenSdkUtils.dip2px(this, 80);
                rl_readpdf_content.setLayoutParams(params);
                isReadAreaShrunk = false;
            }


        }
        // A one-page document takes this branch even though it is also the last page, so the top
        // arrow is hidden and the bottom arrow is shown.
        if (page == 0) {
            ivToTop.setVisibility(View.INVISIBLE);
            ivToBottom.setVisibility(View.VISIBLE);
        } else if (isLast) {
            ivToBottom.setVisibility(View.INVISIBLE);
            ivToTop.setVisibility(View.VISIBLE);
        } else {
            ivToBottom.setVisibility(View.VISIBLE);
            ivToTop.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void loadComplete(int nbPages) {


    }

    @Override
    public void onPageScrolled(int page, float positionOffset) {

    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_sure) {
            setPDFResult(1, "成功");

        } else if (id == R.id.iv_to_top) {
            pdfView.jumpTo(0);

        } else if (id == R.id.iv_to_bottom) {
            // Passes the page count rather than the last zero-based index.
            pdfView.jumpTo(pdfView.getPageCount());

        } else if (id == R.id.btn_cancel) {
            setPDFResult(0, "失败");

        } else if (id == R.id.btn_next) {
            setPDFResult(1, "成功");

        } else if (id == R.id.iv_agree) {
            // A missing tag counts as true, meaning "not yet agreed", so the first tap switches to
            // agreed.
            if (iv_agree.getTag() == null) {
                iv_agree.setTag(true);
            }
            boolean isAgree = (boolean) iv_agree.getTag();
            // The tag holds the state the next tap will switch to: true enables btn_next and shows
            // the pressed icon, while false does the reverse.
            if (isAgree) {
                iv_agree.setTag(false);
                btn_next.setEnabled(true);
                iv_agree.setImageResource(R.drawable.jyb_open_agree_icon_pressed);
            } else {
                btn_next.setEnabled(false);
                iv_agree.setTag(true);
                iv_agree.setImageResource(R.drawable.jyb_open_agree_icon_nomal);

            }

        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed after cancel 2 is reported, so the default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setPDFResult(2, "取消");
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The result code is always RESULT_OK, and the outcome travels only in the extras. Only result
     * 1 finishes here, so callers that report 2 call finish themselves, and 0 leaves the screen
     * open.
     */
    private void setPDFResult(int result, String msg) {
        Intent intent = new Intent();
        intent.putExtra("result", result);
        intent.putExtra("msg", msg);
        setResult(Activity.RESULT_OK, intent);
        if (result == 1) {
            finish();
        }
    }

    protected void showLoadingDialog(Context context) {
        // The context argument is not used. The guard stops a dialog that is already showing from
        // being shown again.
        if (!loading.isShowing()) {
            loading.show();
        }
    }

    protected void closeLoadingDialog() {
        if (loading != null) {
            loading.cancel();
        }
    }

}

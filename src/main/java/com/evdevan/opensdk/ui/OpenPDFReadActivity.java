/*
 * Shows a PDF for signing or for agreeing to a protocol, then returns an outcome to the caller. In
 * the result intent, "result" is 1 for success, 0 for failure or 2 for cancel, with a "msg" text.
 * The document comes from a cached protocol file when one exists. Otherwise the base64 text held
 * in JybOpenCordovaPlugin.pdf_base64 is written to a file and then loaded. PDFView then reports
 * page changes back here. On those changes the activity updates the page title and the up and down
 * arrows, and on the last page it reveals the confirm button or the agree row.
 */
package com.evdevan.opensdk.ui;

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
import com.evdevan.opensdk.plugin.JybOpenCordovaPlugin;
import com.evdevan.opensdk.utils.OpenSdkUtils;
import com.evdevan.opensdk.view.JybOpenLoadingDialog;
import com.evdevan.opensdk.view.JybOpenTopTitleView;

import java.io.File;

/**
 * 阅读与签名pdf
 */
public class OpenPDFReadActivity extends Activity implements OnPageChangeListener, OnLoadCompleteListener, OnPageScrollListener, View.OnClickListener {
	private static final long PRE_SUCCESS_TIME = 5 * 1000;
	private PDFView pdfView;
	private boolean isDownPDFFailure;
	private int pageNumber;
	private String minZhongInfo;
	private boolean isMingZhong;
	private double count = 1;
	private JybOpenTopTitleView topView;
	private SignPDFBean signPDFBean;
	private ImageView ivToBottom;
	private ImageView ivToTop;
	private Button btnSure;

	private TextView		tv_protocol_tip;
	private TextView		tv_protocol_content;
	private RelativeLayout	rl_agree_protocol, rl_readpdf_content;
	private ImageView		iv_agree;
	private Button			btn_next;
	/**
	 * Read from the PDF_TYPE extra; stays 0 when the extra is missing, as with startActivity
	 * below, which then follows the sign-style setup in initView.
	 */
	private int				pdfType;// 1:签名 2:协议
	private String			protocol_filename;

	public static final String PDF_SIGN_INFO="sign_pdf";
	public static final String PDF_TYPE="pdf_Type";
	public static final String PDF_ISMINZHONG="isMinzhong";
	public static final String PDF_MINZHONGINFO="minZhongInfo";
	public static final String PDF_PROTOCOL_FILENAME="protocol_FileName";
	public static final String PDF_TITLE="pdf_title";
	private String	pdfTitle="确认签名";

	public static final int PDF_TYPE_SIGN = 01;
	public static final int PDF_TYPE_PROTOCOLPDF = 02;

	/**
	 * Any message reports success with "签名成功!" and, through setPDFResult, finishes, unless
	 * isDownPDFFailure is true.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (!isDownPDFFailure) {
				setPDFResult(1, "签名成功!");
			}
		}
	};

	public static void startActivity(Context context) {
		context.startActivity(new Intent(context, OpenPDFReadActivity.class));
	}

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
		Intent intent=getIntent();
		if (intent != null) {
			pdfType = intent.getIntExtra(PDF_TYPE,0);
			signPDFBean = intent.getParcelableExtra(OpenPDFReadActivity.PDF_SIGN_INFO);
		}
		
		// Protocol mode reads its file name, title and agreement text from the intent and hides
		// the confirm button until the last page. Sign mode shows it labelled "确认".
		if (pdfType == 02) {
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
			btnSure.setVisibility(View.GONE);
		} else {
			btnSure.setVisibility(View.VISIBLE);
			btnSure.setText("确认");
		}
		// Protocol mode replaces the default title with the PDF_TITLE extra; when that is empty or
		// missing the bar shows "预览".
		if (!TextUtils.isEmpty(pdfTitle)) {
			topView.setTitle(pdfTitle);
		}else{
			topView.setTitle("预览");
		}
		// Must be created here, before onCreate calls initData, because showLoadingDialog
		// dereferences loading without a null check.
		loading=new JybOpenLoadingDialog(this);
	}

	private void initData() {
		String pdf_base64 = JybOpenCordovaPlugin.pdf_base64;
		// The cache is used only in protocol mode and only when a file for protocol_filename
		// already exists; sign mode always rebuilds from the base64 text.
		if (OpenSdkUtils.isHasCachePDFProtocolFile(OpenPDFReadActivity.this, protocol_filename) && pdfType == 02) {
			loadPdfFile(OpenSdkUtils.getCachePDFProtocolFile(OpenPDFReadActivity.this, protocol_filename));
		} else {
			try {
				// With no base64 text nothing is loaded, no dialog is shown and no result is set.
				if (TextUtils.isEmpty(pdf_base64)) {
					return;
				}
				showLoadingDialog(this);
				if (TextUtils.isEmpty(protocol_filename)) {
					// Without a given name, the current epoch milliseconds are used, so each such
					// load writes a newly named file.
					protocol_filename = System.currentTimeMillis() + "";
				}
				// Both callbacks close the loading dialog. A failed save reports result 0 but does
				// not finish, because setPDFResult finishes only on 1.
				OpenSdkUtils.byteToFile(OpenPDFReadActivity.this, protocol_filename, pdf_base64, new OpenSdkUtils.SavePDFListener() {
					@Override
					public void onSuccess(String filePath) {
						closeLoadingDialog();
						loadPdfFile(filePath);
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

	/**
	 * Opens at pageNumber, which is 0 on first load, with vertical swiping, and registers this
	 * activity for the page-change, load and scroll callbacks.
	 */
	private void loadPdfFile(String pdfPath) {
		if (!TextUtils.isEmpty(pdfPath)) {
			pdfView.fromFile(new File(pdfPath)).defaultPage(pageNumber).onPageChange(this).enableAnnotationRendering(true).enableDoubletap(true).onLoad(this).enableSwipe(true).swipeHorizontal(false).onPageScroll(this).load();
		}
	}

	@Override
	public void loadComplete(int nbPages) {
	}

	@Override
	public void onPageScrolled(int page, float positionOffset) {
	}

	@Override
	public void onPageChanged(int page, int pageCount) {
		this.pageNumber = page;
		// The page index is zero-based, so page 2 of 5 shows "开户   3 / 5页".
		topView.setTitle(String.format("%s %s / %s", "开户  ", page + 1, pageCount + "页"));
		// On the last page, the sign type shows the confirm button. The protocol type with
		// isMingZhong shows the agree row and shrinks the content by 80 dp. Every other page hides
		// both and gives back the 80 dp if the agree row was shown.
		if (page + 1 == pageCount) {
			if (pdfType == PDF_TYPE_SIGN) {
				btnSure.setVisibility(View.VISIBLE);
			} else if (pdfType == PDF_TYPE_PROTOCOLPDF) {
				if (isMingZhong) {
					rl_agree_protocol.setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_readpdf_content.getLayoutParams();
					layoutParams.height = rl_readpdf_content.getHeight() - OpenSdkUtils.dip2px(this, 80);
					rl_readpdf_content.setLayoutParams(layoutParams);
				}
			}
		} else {
			boolean wasShrunk = rl_agree_protocol.getVisibility() == View.VISIBLE;
			rl_agree_protocol.setVisibility(View.GONE);
			btnSure.setVisibility(View.GONE);

			if (wasShrunk) {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_readpdf_content.getLayoutParams();
				layoutParams.height = rl_readpdf_content.getHeight() + OpenSdkUtils.dip2px(this, 80);
				rl_readpdf_content.setLayoutParams(layoutParams);
			}
		}

		// A one-page document matches page 0 first, so it hides the up arrow and shows the down
		// arrow.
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

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Reports success only when no SignPDFBean came with the intent; with a bean this branch
		// does nothing.
		if (id == R.id.btn_sure) {
			if (signPDFBean == null) {
				setPDFResult(1, "成功");
			}
		} else if (id == R.id.iv_to_top) {
			pdfView.jumpTo(0);
		} else if (id == R.id.iv_to_bottom) {
			pdfView.jumpTo(pdfView.getPageCount());
		} else if (id == R.id.btn_cancel) {
			setPDFResult(0, "失败");
		} else if (id == R.id.btn_next) {
			setPDFResult(1, "成功");
		} else if (id == R.id.iv_agree) {
			if (iv_agree.getTag() == null) {
				iv_agree.setTag(true);
			}
			if ((boolean) iv_agree.getTag()) {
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
		// Back reports cancel (2) and finishes explicitly, since setPDFResult finishes only on
		// success.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setPDFResult(2, "取消");
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Stores the outcome as RESULT_OK with the code in "result"; later calls overwrite earlier
	 * ones until the activity finishes.
	 */
	private void setPDFResult(int result, String msg) {
		Intent dataIntent = new Intent();
		dataIntent.putExtra("result", result);
		dataIntent.putExtra("msg", msg);
		setResult(RESULT_OK, dataIntent);
		if (result == 1) {
			finish();
		}
	}
	private JybOpenLoadingDialog loading;
	/**
	 * The context argument is not used; it shows the dialog built in initView unless it is already
	 * visible.
	 */
	protected void showLoadingDialog(Context context) {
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

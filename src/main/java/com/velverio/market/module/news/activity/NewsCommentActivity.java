/*
 * Lets a signed-in user write either a new comment on a news item or a reply to an existing
 * comment, and hands the created item back to the caller as an activity result. Callers open it
 * through intentMe, whose extras handleIntent copies into fields; isReplyOther then picks the
 * title, the hint and which request is sent. Pressing send checks that the text is non-empty, that
 * the user is logged in and that the text is within 500 characters, then posts through NewsLogic.
 * On success the callback builds a bean from the typed text plus the server's id and time, sets
 * RETURN_REPLY or RETURN_COMMENT with that bean, and finishes.
 */
package com.velverio.market.module.news.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.base.JYB_AccountBase;
import com.evdevan.comm.http.UrlBuilder;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.newsService.RequestPostComment;
import com.evdevan.comm.service.newsService.RequestReplyComment;
import com.evdevan.comm.service.newsService.ResponsePostComment;
import com.evdevan.comm.service.newsService.ResponseReplyComment;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.news.bean.CommentNewsBean;
import com.velverio.market.module.news.bean.CommentNewsReplyBean;
import com.velverio.market.module.news.logic.NewsLogic;
import com.velverio.market.module.personal.activity.LoginActivity;

/**
 * 功能: (评论)
 *
 */
public class NewsCommentActivity extends MarketBaseActivity implements View.OnClickListener, TextWatcher {
	/** 新闻id */
	private static final String NEWS_ID = "news_id";
	/** comment id */
	private static final String COMMENT_ID = "comment_id";
	/** 被评论人id */
	private static final String USER_ID_1 = "user_id_1";
	/** 第一个人的昵称 */
	private static final String USER_UNM_1 = "user_unm_1";
	/**
	 * Avatar image path; both success callbacks build the new item's thumbnail URL on the subject
	 * server from this path plus uid, a 108 by 108 size, the session and the language.
	 */
	private static String ICON_URL = "/jybapp/user-settings/headimg";
	/**
	 * Public so NewsDiscussActivity reads the reply flag from its own extras under the same key.
	 */
	public static final String IS_REPLY_OTHER = "isReplyOther";
	/**
	 * Result extra keys: COMMENT_NEWS carries a CommentNewsBean sent with RETURN_COMMENT,
	 * REPLY_COMMENT_NEWS a CommentNewsReplyBean sent with RETURN_REPLY.
	 */
	public static final String COMMENT_NEWS = "COMMENT_NEWS";
	protected static final String REPLY_COMMENT_NEWS = "REPLY_COMMENT_NEWS";
	public static int RETURN_REPLY = 1;
	public static int RETURN_COMMENT = 2;
	public static int RETRUN_FINISH = 3;
	private TextView mTvStatusBar;
	private ImageButton mIbBack;
	private EditText mEtInput;
	private RelativeLayout mRlWarm;
	private TextView mTvWarm;
	private TextView mTvNum;
	private TextView mTvSend;
	private TextView mTvTitle;
	/**
	 * False means a new top-level comment on mNewsId; true means a reply to comment mid written by
	 * mUid1/mUnm1.
	 */
	private boolean isReplyOther = false;
	/** 此评论得ID */
	public String mid = "";
	/** 被回复人的ID */
	public String mUid1 = "";
	/** 被回复人的昵称 */
	public String mUnm1 = "";
	/** 当前人昵称 */
	private String mStrUNM2 = "";
	/** 新闻ID */
	private String mNewsId = "";
	/** 评论文本 */
	private String comment;
	private static final String TAG = "NewsCommentActivity";

	/**
	 * Order matters: handleIntent must run before setView, which reads isReplyOther and mUnm1, and
	 * listeners are attached only after setView has found the views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.subject_comment_activity);
		handleIntent();
		setView();
		setListenner();
		initData();
	}

	/** 处理intent中的数据 */
	private void handleIntent() {
		Intent intent = getIntent();
		// getStringExtra returns null for an absent key; the two-argument intentMe passes "" for
		// the reply fields instead.
		mNewsId = intent.getStringExtra(NEWS_ID);
		mid = intent.getStringExtra(COMMENT_ID);
		mUid1 = intent.getStringExtra(USER_ID_1);
		mUnm1 = intent.getStringExtra(USER_UNM_1);
		isReplyOther = intent.getBooleanExtra(IS_REPLY_OTHER, false);
	}

	/** 设置布局 */
	private void setView() {
		mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
		// When the base activity is translucent, the placeholder view is sized to the status bar
		// height; otherwise it is hidden.
		if (mTranslucent) {
			mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
		} else {
			mTvStatusBar.setVisibility(View.GONE);
		}
		mIbBack = (ImageButton) findViewById(R.id.ib_subject_comment_back);
		mEtInput = (EditText) findViewById(R.id.et_subject_comment_input);
		mRlWarm = (RelativeLayout) findViewById(R.id.rl_subject_comment_warm);
		mTvWarm = (TextView) findViewById(R.id.tv_subject_comment_warm);
		mTvNum = (TextView) findViewById(R.id.tv_subject_comment_num);
		mTvSend = (TextView) findViewById(R.id.tv_subject_comment_send);
		mTvTitle = (TextView) findViewById(R.id.tv_subject_comment_title);
		// Only reply mode changes the title and hint; the hint is the reply prefix followed by the
		// replied-to nickname.
		if (isReplyOther) {
			mTvTitle.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_REPLY);// 回复评论
		}
		if (isReplyOther) {
			mEtInput.setHint(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_REPLY4+ mUnm1);// 回复
		}
	}

	/** 设置监听 */
	private void setListenner() {
		mIbBack.setOnClickListener(this);
		mTvSend.setOnClickListener(this);
		mEtInput.addTextChangedListener(this);
	}

	/** 初始化数据 */
	private void initData() {

	}

	@Override
	public void onClick(View v) {
		// Only the back and send views are registered with this listener.
		switch (v.getId()) {
			case R.id.ib_subject_comment_back:// 返回键
				finish();
				overridePendingTransition(R.anim.left_in, R.anim.right_out);
				break;
			case R.id.tv_subject_comment_send:// 发送按钮
				comment = mEtInput.getText().toString();
				// TextUtils.isEmpty treats only zero length as empty, so text such as "  " still
				// goes on to be sent.
				if (!TextUtils.isEmpty(comment)) {// 有评论内容,后台验证
					sendComment(comment);
				} else {
					mRlWarm.setVisibility(View.VISIBLE);
					mTvWarm.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).COMMONT_EMPTY_REWRITE);// 还有没填的内容噢，请重新填写
				}
		}
	}

	/** 发送评论 */
	private void sendComment(String content) {
		// Login state comes from JYB_User preferences and defaults to anonymous when nothing is
		// stored.
		int state = JYB_User.getInstance(this).getInt("loginstate", JYB_AccountBase.US_ANONYMOUS);
		if (state == JYB_AccountBase.US_ANONYMOUS) {
			//如果没有登录, 跳到登录界面
			if (MarketApplication.isTradeBook()) {
				LoginActivity.intentMe(this, 4);
			}
			return;
		}
		// Send is disabled while a request is pending to block duplicate posts; each exit of
		// execReplyComment and execPostComment (over-length return, success, fail) re-enables it.
		mTvSend.setClickable(false);
		if (isReplyOther) {
			execReplyComment(content);
		} else {
			execPostComment(content);
		}
	}

	/** 回复评论 */
	private void execReplyComment(String tmpStr) {
		// 判断用户输入字长
		textNumIsOver(tmpStr);
		// textNumIsOver sets the flag synchronously before its dialog is answered, so over-limit
		// text returns here; pressing the dialog button resets the flag.
		if (isTextNumOver) {
			mTvSend.setClickable(true);
			return;
		}
		// The target comment goes into the "2" fields: m_mid2 is the comment replied to, m_uid2
		// and m_unm2 its author.
		RequestReplyComment postComment = new RequestReplyComment();
		postComment.m_code = mNewsId;
		postComment.m_dstr = tmpStr;
		postComment.m_mid2 = mid;
		postComment.m_uid2 = mUid1;
		postComment.m_unm2 = mUnm1;
		// Session data is attached by AccountUtils.putSession before the request is made.
		postComment = AccountUtils.putSession(context, postComment);
		NewsLogic.getInstance(this).ReplyComment(postComment, new ReqCallBack<ResponseReplyComment>() {

			@Override
			public void success(ResponseReplyComment result) {

				mTvSend.setClickable(true);
				Intent intent = new Intent();
				// The reply bean is built locally from the typed text and known ids; only the new
				// id (m_cid) and time come from the server, and likes starts at 0.
				CommentNewsReplyBean bean = new CommentNewsReplyBean();
				bean.dstr = tmpStr;
				bean.likes = 0;
				bean.mid = mid;
				bean.mid2 = result.m_cid;
				bean.time = result.m_time;
				bean.uid = mUid;
				bean.uid2 = mUid1;
				bean.unm2 = mUnm1;
				// Own nickname is read from the "u_unn" preference, empty if never stored.
				bean.unm = JYB_User.getInstance(NewsCommentActivity.this).getString("u_unn", "");
				bean.likes = 0;
				bean.dinfo.thum_url = new UrlBuilder().setHost(ServerManager.getInstance().getSubjectServer())
						.setPath(ICON_URL).append("uid", String.valueOf(bean.uid)).append("w", String.valueOf(108)).append("h", String.valueOf(108))
						.append("session", JYB_User.getInstance(NewsCommentActivity.this).getString("session", "")).append("lang", context.getString(R.string.base_language_type)).build();

				intent.putExtra(REPLY_COMMENT_NEWS, bean);
				// The result is set before finish so the caller's onActivityResult receives the
				// bean.
				setResult(RETURN_REPLY, intent);
				JToast.toast(NewsCommentActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).COMMONT_SUCCESS);// "评论成功"
				NewsCommentActivity.this.finish();
			}

			@Override
			public void fail(Response result) {

				mTvSend.setClickable(true);
				// On failure the screen stays open with a warning and a re-enabled button, so the
				// same text can be sent again.
				mRlWarm.setVisibility(View.VISIBLE);
				mTvWarm.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).COMMONT_FAIL_TRY_AGAIN);// "评论内容提交失败，请重试"
			}
		});
	}

	/** 发表评论 */
	private void execPostComment(String tmpStr) {
		// 判断用户输入字长
		textNumIsOver(tmpStr);
		if (isTextNumOver) {
			mTvSend.setClickable(true);
			return;
		}
		RequestPostComment postComment = new RequestPostComment();
		postComment.m_nid = mNewsId;
		LogUtil.e(TAG, mNewsId + "mNewsId");
		postComment.m_cstr = tmpStr;
		AccountUtils.putSession(context, postComment);
		NewsLogic.getInstance(this).postComment(postComment, new ReqCallBack<ResponsePostComment>() {

			@Override
			public void success(ResponsePostComment result) {

				mTvSend.setClickable(true);
				Intent intent = new Intent();
				CommentNewsBean bean = new CommentNewsBean();
				// For a new comment the author id comes from the "uid" preference, empty if
				// absent.
				bean.uid = JYB_User.getInstance(NewsCommentActivity.this).getString("uid", "");
				bean.unm = JYB_User.getInstance(NewsCommentActivity.this).getString("u_unn", "");
				bean.dstr = tmpStr;
				bean.mid = result.m_cid;
				bean.time = result.m_time;
				bean.dinfo.thum_url = new UrlBuilder().setHost(ServerManager.getInstance().getSubjectServer())
						.setPath(ICON_URL).append("uid", String.valueOf(bean.uid)).append("w", String.valueOf(108)).append("h", String.valueOf(108))
						.append("session", JYB_User.getInstance(NewsCommentActivity.this).getString("session", "")).append("lang", context.getString(R.string.base_language_type)).build();
				intent.putExtra(COMMENT_NEWS, bean);
				setResult(RETURN_COMMENT, intent);
				JToast.toast(NewsCommentActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).COMMONT_SUCCESS);// "评论成功"

				NewsCommentActivity.this.finish();
			}

			@Override
			public void fail(Response result) {

				mTvSend.setClickable(true);
				mRlWarm.setVisibility(View.VISIBLE);
				mTvWarm.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).COMMONT_FAIL_TRY_AGAIN);// "评论内容提交失败，请重试"
			}
		});
	}

	private boolean isTextNumOver = false;

	private void textNumIsOver(String content) {
		// Length counts UTF-16 units: 500 passes, 501 is rejected, and a character outside the
		// basic plane counts as two.
		if (content.length() > 500) {
			isTextNumOver = true;
			AlertDialog.Builder build = new AlertDialog.Builder(this);
			build.setMessage(LanguageTransferUtils.getInstance(MarketApplication.baseContext).COMMONT_NUMBER);// 字数不要超过500字噢，亲
			// Not cancelable, so the flag can only be cleared through the button.
			build.setCancelable(false);
			build.setNeutralButton(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_ENSURE, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					isTextNumOver = false;
				}
			});
			build.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Hardware back behaves like the back button: finish with the same slide animation and
		// consume the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Any edit hides the warning; the counter shows remaining room, e.g. 480 typed shows "20"
		// and 510 shows "-10", since it is not clamped.
		mRlWarm.setVisibility(View.INVISIBLE);
		int total = s.length();
		mTvNum.setText((500 - total) + "");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * 发布新闻回复
	 * @param activity
	 * @param newsId
	 * @param cid
	 * @param replyId
	 * @param replyName
	 */
	public static void intentMe(BaseActivity activity, final String newsId, final String cid, final String replyId, final String replyName, boolean isReplyOther) {
		Intent intent = new Intent(activity, NewsCommentActivity.class);
		intent.putExtra(NEWS_ID, newsId);
		intent.putExtra(COMMENT_ID, cid);
		intent.putExtra(USER_ID_1, replyId);
		intent.putExtra(USER_UNM_1, replyName);
		intent.putExtra(IS_REPLY_OTHER, isReplyOther);
		// FLAG_ACTIVITY_NEW_TASK is added only when the caller is not an Activity.
		if (!(activity instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// Request code 1; the result code returned is RETURN_REPLY or RETURN_COMMENT.
		activity.startActivityForResult(intent, 1);
		if (activity instanceof BaseActivity) {
			activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
		}
	}

	/**
	 * 发布新闻评论
	 * @param activity
	 * @param newsId
	 */
	public static void intentMe(BaseActivity activity, final String newsId) {
		// A new comment carries empty reply fields and isReplyOther false, so setView keeps the
		// default title and hint.
		intentMe(activity, newsId, "", "", "", false);
	}

}

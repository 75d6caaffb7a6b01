/*
 * Shows a subject's comment list, one row per comment, with the commenter's name, the time, an
 * avatar, the comment text and a praise star with its count. Rows are bound from a private Vector
 * that is filled by copying, and when the list is refreshed while empty a hidden placeholder entry
 * is added. Tapping a row passes the subject and comment ids to the registered listener. Tapping
 * the icon area sends a praise or unpraise request through StockSelectionLogic, choosing between
 * them from the hosting SubjectActivity's mListUserPraised. On success the callback updates that
 * set and writes the server's like count back through showPraise.
 */
package com.velverio.market.module.stockselection.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.http.UrlBuilder;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.base.RequestSmart;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.service.stockPickingService.CommentExtInList;
import com.evdevan.comm.service.stockPickingService.RequestSubjectReplyPraise;
import com.evdevan.comm.service.stockPickingService.ResponseSubjectReplyPraise;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.personal.activity.LoginActivity;
import com.velverio.market.module.stockselection.activity.SubjectActivity;
import com.velverio.market.module.stockselection.logic.ClickUtils;
import com.velverio.market.module.stockselection.logic.StockSelectionLogic;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Vector;

/**
 * 专题点评列表
 */
public class SubjectCommentAdapter extends BaseAdapter implements ListAdapter {

	private static final String TAG = "SubjectCommentAdapter";

	private BaseActivity context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions	options; // DisplayImageOptions是用于设置图片显示的类

	/**
	 * 用户头像地址
	 */
	private static String ICON_URL = "/jybapp/user-settings/headimg";

	/**
	 * 保存 最热点评 与 最新点评 数据
	 */
	private Vector<CommentExtInList> mDatas = new Vector<>();

	/**
	 * Set through setOnSubjectAcitvityClickListener; while it is null, row taps do nothing.
	 */
	private onSubjectAcitvityClickListener onSubjectAcitvityClickListener;

	/**
	 * Sent as the praise request's m_code and passed to the row-click listener; it stays null
	 * until setSubjectId is called.
	 */
	private String mStrSubjectId;

	/**
	 * The context is cast to BaseActivity, so any other Context throws ClassCastException; the
	 * praise handlers later also cast it to SubjectActivity.
	 */
	public SubjectCommentAdapter(Context context, Vector<CommentExtInList> datas) {
		this.context = (BaseActivity) context;
		this.options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.base_person_icon_normal) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.base_person_icon_normal) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.base_person_icon_normal) // 设置图片加载或解码过程中发生错误显示的图片
				.resetViewBeforeLoading(true) // 设置图片在下载前是否重置，复位
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.build();
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (mDatas != null) {
			mDatas.clear();
		}
		// Copies the items rather than keeping the caller's vector, so later changes to that
		// vector are not seen; a null datas throws here.
		this.mDatas.addAll(datas);
	}

	/**
	 * Replaces the contents, which also drops any placeholder, but does not refresh the list; the
	 * caller must call notifyDataSetChanged.
	 */
	public void setDatas(Vector<CommentExtInList> datas) {
		if (mDatas != null) {
			mDatas.clear();
		}
		this.mDatas.addAll(datas);
	}
	public void setSubjectId(String subjectId) {
		this.mStrSubjectId = subjectId;
	}

	@Override
	public int getCount() {
		if (mDatas != null) {
			// The count includes the hidden placeholder row, if one was added.
			return mDatas.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		if (mDatas != null) {
			return mDatas.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getView(mDatas.get(position), position, convertView, parent);
	}

	/**
	 * Reuses convertView and its ViewHolder when given one, so every field a row can show has to
	 * be set again here, or the previous row's value stays visible.
	 */
	public View getView(final CommentExtInList item, final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.subject_comment_item, parent, false);

			viewHolder = new ViewHolder();
			convertView.setTag(viewHolder);

			viewHolder.mContainerIcon = (RelativeLayout) convertView.findViewById(R.id.subject_comment_item);
			viewHolder.mIvIcon = (ImageView) convertView.findViewById(R.id.subject_comment_item_icon);
			viewHolder.mtvName = (TextView) convertView.findViewById(R.id.subject_comment_item_name);
			viewHolder.mTvTime = (TextView) convertView.findViewById(R.id.subject_comment_item_time);
			viewHolder.mTvComent = (TextView) convertView.findViewById(R.id.subject_comment_item_content);
			viewHolder.mTvPraise = (TextView) convertView.findViewById(R.id.subject_comment_item_star_num);
			viewHolder.mIvStar = (ImageView) convertView.findViewById(R.id.subject_comment_item_star);
			viewHolder.rl_content = (RelativeLayout) convertView.findViewById(R.id.rl_content);
			viewHolder.mTvDivider = (TextView) convertView.findViewById(R.id.subject_comment_item_divider);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// A null item returns the view without rebinding, so a reused view keeps its previous
		// content.
		if (item == null) {
			return convertView;
		}
		// The star's tag records which comment this view currently shows; showPraise compares it
		// to tell whether the row was reused before a request returned.
		viewHolder.mIvStar.setTag(item.m_serialno);

		// The placeholder added by notifyDataSetChanged is bound as a hidden row and skips the
		// rest of the binding.
		if("false123".equals(item.m_serialno)){
			convertView.setVisibility(View.GONE);
			return  convertView;

		}else{
			convertView.setVisibility(View.VISIBLE);

		}
		final String name = item.m_unm;
		viewHolder.mtvName.setText(name);

		viewHolder.mTvTime.setText(JDate.setTime(item.m_time));

		// Captured for the praise callbacks, which update these views when the request returns if
		// they still show the same comment.
		final TextView tmpTv = viewHolder.mTvPraise;
		final ImageView tmpIv = viewHolder.mIvStar;

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(onSubjectAcitvityClickListener != null){
					onSubjectAcitvityClickListener.onClickSubjectAcitvityCallBack(mStrSubjectId,item.m_mid2,item.m_uid,name);
				}
			}
		});

		// 点赞功能
		viewHolder.mContainerIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Repeated taps within ClickUtils' interval are ignored, so one tap sends one
				// request.
				if(ClickUtils.isFastClick()) return;
				//匿名登录点击 出现相关提示
				if (context.isAnonymous()) {
					if (MarketApplication.isTradeBook()) {
						LoginActivity.intentMe(context, 4);
					}
					return;
				}

				RequestSubjectReplyPraise req = new RequestSubjectReplyPraise();
				req.m_code = mStrSubjectId;
				req.m_mid = item.m_serialno;

				// operaType 1 removes a praise and 0 adds one; the choice comes from the
				// activity's set of comment ids this user has praised.
				if (((SubjectActivity) context).mListUserPraised.contains(item.m_serialno)) {
					req.operaType = 1;
					execUnPraise(req, tmpTv, tmpIv);
				} else {
					req.operaType = 0;
					execPraise(req, tmpTv, tmpIv);
				}

			}
		});

		// For a reply, the text is BASE_REPLY4 + "@" + m_unm2 + " :  " + comment, and the span
		// length is the name's length plus one for the '@'. For example, "Li" gives an offset of
		// 3.
		if (!TextUtils.isEmpty(item.m_comment)) {
			if (TextUtils.isEmpty(item.m_unm2)) {
				viewHolder.mTvComent.setText(item.m_comment);
			} else {
				String content = LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_REPLY4 + "@" + item.m_unm2
						+ " :  " + item.m_comment;
				SpannableStringBuilder spannable = parseMessage(content, item.m_unm2.length() + 1);
				viewHolder.mTvComent.setText(spannable);
			}
		} else {
			viewHolder.mTvComent.setText("");
		}

		viewHolder.mTvPraise.setText(String.valueOf(item.m_praise));
		//是否已点赞

		if (!TextUtils.isEmpty(item.m_serialno)) {
			if (((SubjectActivity) context).mListUserPraised.contains(item.m_serialno)) {
				viewHolder.mIvStar.setImageResource(R.drawable.subject_comment_redh_star);
				viewHolder.mTvPraise.setTextColor(0xffed4e46);

			} else {
				viewHolder.mIvStar.setImageResource(R.drawable.subject_comment_white_star);
				viewHolder.mTvPraise.setTextColor(0xff666666);

			}
		}

		// 用户ICON
		RequestSmart request = new RequestSmart();
		AccountUtils.putSession(context, request); // 填上用户Session,userID
		request.m_userId = item.m_uid;
		String url = new UrlBuilder().setHost(ServerManager.getInstance().getJYBServer()).setPath(ICON_URL)
				.append(request).build();

		imageLoader.displayImage(url, viewHolder.mIvIcon, options);
		// Skin colours are reapplied on every bind so that reused rows follow the current day or
		// night setting.
		changeSkin(viewHolder);
		return convertView;
	}

	private void changeSkin(ViewHolder holder) {
		ChangeSkinUtils.getInstance().setBaseBackgroudColor(holder.rl_content, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBase333Color(holder.mtvName, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBase333Color(holder.mTvComent, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBase666Color(holder.mTvTime, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBase666Color(holder.mTvPraise, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseDividerColor(holder.mTvDivider, BaseConfig.IS_NIGHT_SKIN);
	}

	/**
	 * Caches the row's child views so that findViewById runs only when a row is first inflated.
	 */
	static public class ViewHolder {
		RelativeLayout mContainerIcon;
		ImageView mIvIcon;
		TextView mtvName;
		TextView mTvTime;
		TextView mTvComent;
		TextView mTvPraise;
		ImageView mIvStar;
		RelativeLayout rl_content;
		TextView mTvDivider;
	}

	public void setOnSubjectAcitvityClickListener(onSubjectAcitvityClickListener onSubjectAcitvityClickListener) {
		this.onSubjectAcitvityClickListener = onSubjectAcitvityClickListener;
	}

	@Override
	public void notifyDataSetChanged() {
		if(mDatas.size() < 1){
			CommentExtInList comment = new CommentExtInList();
			comment.m_serialno = "false123";
			mDatas.add(comment);
		}

		super.notifyDataSetChanged();
	}

	public interface onSubjectAcitvityClickListener {
		void onClickSubjectAcitvityCallBack(String subjectId, String mid, String userId, String userName);
	}

	/**
	 * 取消点赞协议
	 */
	private void execUnPraise(final RequestSubjectReplyPraise req, final TextView tmpTv, final ImageView tmpIv) {
		// The session is attached before sending. On success the id is removed from the activity's
		// praised set, and the row shows the white star in grey with the returned count.
		AccountUtils.putSession(context, req);
		StockSelectionLogic.getInstance(context).praiseComments(req, new ReqCallBack<ResponseSubjectReplyPraise>() {
			@Override
			public void success(ResponseSubjectReplyPraise praise) {
				((SubjectActivity) context).delPraiseComment(req.m_mid);
				// The new count from the server is written back by comment id, so a later rebind
				// shows it.
				showPraise(req.m_mid, praise.m_likes, tmpTv, tmpIv, R.drawable.subject_comment_white_star, 0xff666666);
			}

			@Override
			public void fail(Response obj) {
				// The failure toast joins base_zan_fail2 and the server message.
				String errorMsg = context.getResources().getString(R.string.base_zan_fail2) + obj.m_msg;
				JToast.toast(context, errorMsg);
			}
		});
	}

	/**
	 * 点赞协议
	 */
	private void execPraise(final RequestSubjectReplyPraise req, final TextView tmpTv, final ImageView tmpIv) {
		// Mirrors execUnPraise: on success the id is added to the praised set and the row turns
		// red.
		AccountUtils.putSession(context, req);

		StockSelectionLogic.getInstance(context).praiseComments(req, new ReqCallBack<ResponseSubjectReplyPraise>() {
			@Override
			public void success(ResponseSubjectReplyPraise praise) {
				((SubjectActivity) context).addPraiseComment(req.m_mid);
				showPraise(req.m_mid, praise.m_likes, tmpTv, tmpIv, R.drawable.subject_comment_redh_star, 0xffed4e46);
			}

			@Override
			public void fail(Response obj) {
				// This failure toast also includes the server's result code between the prefix and
				// the message.
				String errorMsg = LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_ZAN_FAIL + obj.m_result +  obj.m_msg;
				JToast.toast(context, errorMsg);
			}
		});
	}

	/**
	 * Writes a praise answer to the comment with that id, and onto the row's views while they still
	 * show that comment; a row reused meanwhile is redrawn from the data instead.
	 */
	private void showPraise(String mid, int likes, TextView tv, ImageView iv, int starRes, int color) {
		// Every entry with the same serial gets the new count, so a later bind shows it even if
		// this row has scrolled away.
		for (CommentExtInList c : mDatas) {
			if (mid != null && mid.equals(c.m_serialno)) {
				c.m_praise = likes;
			}
		}
		// The views are touched directly only if the star's tag still holds this comment id;
		// otherwise a full refresh redraws from mDatas.
		if (mid != null && mid.equals(iv.getTag())) {
			iv.setImageResource(starRes);
			doAnimation(iv);
			tv.setText(String.valueOf(likes));
			tv.setTextColor(color);
		} else {
			notifyDataSetChanged();
		}
	}

	/**
	 * 点赞动画
	 *
	 * @param view
	 */
	public void doAnimation(View view) {

		// Fades from opaque to transparent while scaling to 1.8 times, about a pivot at 50% across
		// and 75% down, over 300 ms with a shared interpolator. No fill-after is set, so the star
		// returns to its normal size and opacity afterwards.
		AnimationSet set = new AnimationSet(true);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.8f, 1.0f, 1.8f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.75f);
		set.addAnimation(alphaAnimation);
		set.addAnimation(scaleAnimation);
		set.setDuration(300);

		view.startAnimation(set);
	}

	private SpannableStringBuilder parseMessage(String messageText, int offsetOfName) {
		SpannableStringBuilder spannable = new SpannableStringBuilder(messageText);
		spannable = nickNameMatch(spannable, offsetOfName);

		return spannable;
	}

	/**
	 * 对回复人名字和内容进行解析
	 *
	 * @param spannable
	 * @param offsetOfName
	 * @return
	 */
	private SpannableStringBuilder nickNameMatch(SpannableStringBuilder spannable, int offsetOfName) {

		// The span runs from index 3 to offsetOfName + 3. With name "Li", offset 3 gives the span
		// [3, 6), so it covers the '@' and the name only when the prefix before the '@' is three
		// characters long. An offset of 0 gives [3, 3), an empty span.
		int endNameIndex = 0;

		if (offsetOfName != 0) {
			endNameIndex = offsetOfName + 3;
		} else {
			endNameIndex = 3;
		}

		final int startIndex = 3;// 被回复人姓名起始下标
		final int endIndex = endNameIndex;// 被回复人姓名结束下标
		// The span only restyles the text as blue with no underline; its onClick does nothing.
		spannable.setSpan(new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setUnderlineText(false);
				ds.setColor(0xff308fff);
				ds.linkColor = 0xff308fff;
			}

			@Override
			public void onClick(View widget) {
			}
		}, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

		return spannable;
	}
}

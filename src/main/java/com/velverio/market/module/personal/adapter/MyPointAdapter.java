/*
 * Binds MyPoint entries to personal_mypoint_item rows with a name, a category badge, a time and
 * the entry's text. Each row has two text layouts: tv_hf1 with its labels for one line, and tv_hf2
 * with its labels for wrapped text. getView resets the row to the first layout and fills both. For
 * text entries, a one-shot layout listener then switches to the second layout once tv_hf1 wraps.
 * parseMessage adds a grey span over the replied-to name. changeViewSkin styles through the shared
 * holder field, so it must follow getView's assignment.
 */
package com.velverio.market.module.personal.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.account.MyPoint;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;

import java.util.ArrayList;

public class MyPointAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<MyPoint> beans;
	private ViewHolder holder;

	public MyPointAdapter(Context context, ArrayList<MyPoint> beans) {
		super();
		this.context = context;
		this.beans = beans;
	}

	public void update(ArrayList<MyPoint> beans) {
		this.beans = beans;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.personal_mypoint_item, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			holder.tv_bq = (TextView) view.findViewById(R.id.tv_bq);
			holder.tv_hf1 = (TextView) view.findViewById(R.id.tv_hf1);
			holder.tv_label11 = (TextView) view.findViewById(R.id.tv_label11);
			holder.tv_label21 = (TextView) view.findViewById(R.id.tv_label21);
			holder.tv_hf2 = (TextView) view.findViewById(R.id.tv_hf2);
			holder.tv_label12 = (TextView) view.findViewById(R.id.tv_label12);
			holder.tv_label22 = (TextView) view.findViewById(R.id.tv_label22);
			holder.tv_year = (TextView) view.findViewById(R.id.tv_year);
			holder.tv_date = (TextView) view.findViewById(R.id.tv_date);
			holder.tv_line2 = (TextView) view.findViewById(R.id.tv_line2);
			holder.rl_1 = (RelativeLayout) view.findViewById(R.id.rl_1);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Resetting to the one-line layout first matters for recycled rows, which may still show
		// the wrapped layout of an earlier entry.
		holder.tv_hf1.setVisibility(View.VISIBLE);
		holder.tv_label11.setVisibility(View.VISIBLE);
		holder.tv_label21.setVisibility(View.VISIBLE);
		holder.tv_hf2.setVisibility(View.GONE);
		holder.tv_label12.setVisibility(View.GONE);
		holder.tv_label22.setVisibility(View.GONE);
		holder.tv_name.setText(beans.get(position).m_sub_name);

		String m_dtype = beans.get(position).m_dtype;
		// m_dtype, m_unm2 and m_sub_type are compared with equals, so each must be non-null; an
		// empty m_dtype is handled like "text".
		if (m_dtype.equals("text")||m_dtype.equals("")) {
			// With an empty m_unm2, plain m_dstr is used and length 0 gives an empty span.
			// Otherwise the text is BASE_REPLY + m_unm2 + m_dstr, and the name's length sizes the
			// span. Both views get the same text, so either layout can be shown.
			if (beans.get(position).m_unm2.equals("")) {
				holder.tv_hf1.setText(parseMessage(beans.get(position).m_dstr, 0));
				holder.tv_hf2.setText(parseMessage(beans.get(position).m_dstr, 0));
			} else {
				holder.tv_hf1.setText(parseMessage(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_REPLY + beans.get(position).m_unm2 + beans.get(position).m_dstr, beans
						.get(position).m_unm2.length()));
				holder.tv_hf2.setText(parseMessage(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_REPLY + beans.get(position).m_unm2 + beans.get(position).m_dstr, beans
						.get(position).m_unm2.length()));
			}
			// A final local is needed because later getView calls overwrite the holder field
			// before the listener fires, which would switch another row's views.
			final ViewHolder h = holder;
			ViewTreeObserver vto = h.tv_hf1.getViewTreeObserver();
			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// Defaults to 1, so a failure keeps the one-line layout. getLayout is null
					// before layout, and then the listener is not removed and tries again on the
					// next layout pass.
					int lineCount = 1;
					try {
						lineCount = h.tv_hf1.getLayout().getLineCount();
						h.tv_hf1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}catch (Exception e){
						LogUtil.e("监听我的观点行数", LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_WRONG);
					}
					// Any count other than one, such as two wrapped lines, hides tv_hf1 and its
					// labels and shows tv_hf2 and its labels.
					if (lineCount != 1) {
						h.tv_hf1.setVisibility(View.GONE);
						h.tv_label11.setVisibility(View.GONE);
						h.tv_label21.setVisibility(View.GONE);
						h.tv_hf2.setVisibility(View.VISIBLE);
						h.tv_label12.setVisibility(View.VISIBLE);
						h.tv_label22.setVisibility(View.VISIBLE);
					}
				}
			});

		} else if (m_dtype.equals("image")) {
			// Image and audio entries get empty text and no listener, so they stay in the one-line
			// layout; any old tv_hf2 text stays hidden by the reset.
			holder.tv_hf1.setText("");
		} else if (m_dtype.equals("audio")) {
			holder.tv_hf1.setText("");
		}

		holder.tv_year.setText(beans.get(position).m_time);
		// "3" gives the ticai string on the tc background, "2" gives tab_news and "stock" gives
		// base_stock. Any other value clears the background with resource 0 and empties the text,
		// so a recycled badge does not linger.
		if (beans.get(position).m_sub_type.equals("3")) {
			holder.tv_bq.setBackgroundResource(R.drawable.personal_writeback_tc_bg);
			holder.tv_bq.setText(context.getString(R.string.ticai));
		} else if (beans.get(position).m_sub_type.equals("2")) {
			holder.tv_bq.setBackgroundResource(R.drawable.personal_writeback_zx_bg);
			holder.tv_bq.setText(context.getResources().getString(R.string.tab_news));
		} else if (beans.get(position).m_sub_type.equals("stock")) {
			holder.tv_bq.setBackgroundResource(R.drawable.personal_writeback_gp_bg);
			holder.tv_bq.setText(context.getString(R.string.base_stock));
		} else {
			holder.tv_bq.setBackgroundResource(0);
			holder.tv_bq.setText("");
		}
		changeViewSkin();
		return view;
	}

	private void changeViewSkin(){
		ChangeSkinUtils.getInstance().setBase666Color(holder.tv_hf1, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBase666Color(holder.tv_year, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseDividerColor_040910(holder.tv_line2, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(holder.rl_1, BaseConfig.IS_NIGHT_SKIN);
	}

	private SpannableStringBuilder parseMessage(String str, int length) {
		SpannableStringBuilder ss = new SpannableStringBuilder(str);
		SpannableStringBuilder parseMessage = nickNameMatch(ss, length);
		return parseMessage;

	}

	private SpannableStringBuilder nickNameMatch(SpannableStringBuilder spannableStringBuilder, int length) {
		int start = 0;
		int end = 0;
		// The span starts at the fixed index 2 and covers length characters; for a 4-character
		// m_unm2 that is indices 2 up to 6, end exclusive.
		if (length != 0) {
			start = 2;
			end = 2 + length;
		} else {
			start = 0;
			end = 0;
		}
		// Draws the covered text in opaque grey 0xFF999999 with no underline; onClick is empty, so
		// the span only styles the name.
		ClickableSpan spans = new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setUnderlineText(false);
				ds.setColor(0xFF999999);
				ds.linkColor = 0xFF999999;
			}


			@Override
			public void onClick(View textView) {
			}
		};
		spannableStringBuilder.setSpan(spans, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		return spannableStringBuilder;
	}

	public static class ViewHolder {
		public TextView tv_name;
		public TextView tv_bq;
		public TextView tv_hf1;
		public TextView tv_label11;
		public TextView tv_label21;
		public TextView tv_hf2;
		public TextView tv_label12;
		public TextView tv_label22;
		public TextView tv_year;
		public TextView tv_date;
		public TextView tv_line2;
		public RelativeLayout rl_1;
	}
}

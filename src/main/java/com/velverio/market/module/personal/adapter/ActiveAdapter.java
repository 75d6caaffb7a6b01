/*
 * Binds ActiveInfo entries to personal_active_item rows, reusing recycled rows through ViewHolder
 * tags. getView fills the title, date and message, loads the picture with Universal Image Loader,
 * and then picks one of two row states. In one, the ended overlay shows and a click only toasts.
 * In the other, a click opens WebViewActivity. The holder field is shared: getView stores the
 * current row's holder there and changeSkin reads it, so changeSkin only styles correctly right
 * after getView has assigned it.
 */
package com.velverio.market.module.personal.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.account.ActiveInfo;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.image.JImageUtil;
import com.velverio.market.R;
import com.velverio.market.threelibs.jpush.WebViewActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class ActiveAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ActiveInfo> beans;
	/**
	 * Holds the holder of whichever row getView bound last; every getView call overwrites it.
	 */
	private ViewHolder holder;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * The blank icon shows while loading, personal_active_end replaces an empty URI or a failed
	 * load, images are cached in memory and on disk, and corners are drawn with radius 20.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.porfolio_market_icon_blank)
			.showImageForEmptyUri(R.drawable.personal_active_end).showImageOnFail(R.drawable.personal_active_end).resetViewBeforeLoading(true)
			.cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(20)).considerExifParams(true).build();

	public ActiveAdapter(Context context, ArrayList<ActiveInfo> beans) {
		super();
		this.context = context;
		this.beans = beans;
	}

	/**
	 * Swaps the list reference and redraws; getCount, getView and the click listeners all read
	 * whichever list is current.
	 */
	public void update(ArrayList<ActiveInfo> beans) {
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
		// With no recycled row, the layout is inflated, its children are looked up once and the
		// holder is kept in the tag; recycled rows fetch that holder instead.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.personal_active_item, null);
			holder = new ViewHolder();
			holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
			holder.tv_date = (TextView) view.findViewById(R.id.tv_date);
			holder.iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
			holder.tv_msg = (TextView) view.findViewById(R.id.tv_msg);
			holder.tv_end = (TextView) view.findViewById(R.id.tv_end);
			holder.iv_background = (ImageView) view.findViewById(R.id.iv_background);
			holder.rl_content = (LinearLayout) view.findViewById(R.id.rl_content);
			holder.text_bar = (TextView) view.findViewById(R.id.text_bar);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		ActiveInfo info = beans.get(position);
		holder.tv_title.setText(info.m_pt);
		holder.tv_date.setText(info.m_cd);
		holder.tv_msg.setText(info.m_pd);
		// Load errors are printed and swallowed, so one bad picture does not stop the row from
		// binding.
		try {
			imageLoader.displayImage(info.m_pp, holder.iv_pic, options);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// When the value JDate.createTime gives for m_ed is greater than the one for m_cd, the row
		// shows the overlay and tv_end and a click only toasts; otherwise both are hidden. Both
		// branches set visibility and a listener, so a recycled row never keeps the previous row's
		// state.
		long m_sdTime = JDate.createTime(info.m_cd);
		long m_edTime = JDate.createTime(info.m_ed);
		if (m_edTime > m_sdTime) {
			holder.iv_background.setVisibility(View.VISIBLE);
			holder.tv_end.setVisibility(View.VISIBLE);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					JToast.toast(context, context.getResources().getString(R.string.activity_is_down));
				}
			});
		} else {
			holder.iv_background.setVisibility(View.GONE);
			holder.tv_end.setVisibility(View.GONE);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The entry is looked up by position at click time, so after update() it comes
					// from the new list; the share icon is decoded to bytes on every click.
					ActiveInfo info = beans.get(position);
					Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ixnelia_share_icon);
					byte[] shareImg = JImageUtil.Bitmap2Bytes(bitmap);
					WebViewActivity.intentMe(context, info.m_pd, info.m_url, info.m_pt, shareImg);
				}
			});
		}
		// Runs after holder was set for this row, so the skin colours land on this row's views.
		changeSkin();
		return view;
	}


	private void changeSkin(){
		if (holder == null) {
			return;
		}
		ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(holder.rl_content, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseBarColor(holder.text_bar, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBase666Color(holder.tv_date, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBase666Color(holder.tv_msg, BaseConfig.IS_NIGHT_SKIN);
	}

	public static class ViewHolder {
		public TextView tv_title;
		public TextView tv_date;
		public ImageView iv_pic;
		public TextView tv_msg;
		public TextView tv_end;
		public ImageView iv_background;
		public LinearLayout rl_content;
		public TextView text_bar;
	}
}

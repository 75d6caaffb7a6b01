/*
 * Builds list rows for brokerages with which an account can be opened: a name, a description, a
 * logo fetched over the network with Volley, an open button and up to five small tag images. The
 * constructor loads the six label strings that tag text is compared against, and sets up one
 * request queue and image loader for the adapter. getView recycles a row and cancels any logo
 * request still pending on it. It then binds the BrokerageInfo, wires the button to one of two
 * opening routes and rebuilds the tag images from the comma-separated m_tag.
 */
package com.velverio.market.module.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.moduleconfig.BaseRouteConfig;
import com.evdevan.comm.service.configService.bean.BrokerageInfo;
import com.evdevan.comm.utils.image.NewsBitmapCache;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.view.FlowLayout;

import java.util.ArrayList;

public class OpenAccountAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<BrokerageInfo> beans;

	private RequestQueue mRequestQueue;
	private ImageLoader mImageLoader;
	/**
	 * These hold the positions in a tag list where the trade_ganggu and stock_meigu texts were
	 * last matched; as fields they keep their values from one row to the next.
	 */
	private int hk_index;
	private int us_index;
	/**
	 * Parallel to labels_id: the text at index j selects drawable labels_id[j], and index 5 is the
	 * combined label used when both the trade_ganggu and stock_meigu tags appear.
	 */
	private String[] arr_labels=new String[6];
	private int[] labels_id={R.drawable.anpan_label,R.drawable.gu_label,R.drawable.rong_label,R.drawable.hk_label,
			R.drawable.us_label,R.drawable.hk_us_label};//根据需要添加
	public OpenAccountAdapter(Context context,ArrayList<BrokerageInfo> beans) {
		super();
		this.context=context;
		this.beans=beans;
		arr_labels[0]=context.getString(R.string.base_anpan);
		arr_labels[1]=context.getString(R.string.base_gu);
		arr_labels[2]=context.getString(R.string.base_rong);
		arr_labels[3]=context.getString(R.string.trade_ganggu);
		arr_labels[4]=context.getString(R.string.stock_meigu);
		arr_labels[5]=context.getString(R.string.base_hka_stock);
		mRequestQueue = Volley.newRequestQueue(context);
		mImageLoader = new ImageLoader(mRequestQueue, new NewsBitmapCache());

	}

	public void update(ArrayList<BrokerageInfo> beans) {
		this.beans = beans;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Reports 0 instead of failing when the size cannot be read, for example while beans is
		// still null.
		int count = 0;
		try {
			count = beans.size();
		} catch (Exception e) { }
		return count;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
					inflate(R.layout.personal_openaccount_item, null);
			holder=new ViewHolder();
			holder.tv_name=(TextView)convertView.findViewById(R.id.tv_name);
			holder.iv_logo=(ImageView)convertView.findViewById(R.id.iv_logo);
			holder.rl_item=(RelativeLayout)convertView.findViewById(R.id.rl_item);
			holder.mLlLaberContainer = (FlowLayout) convertView.findViewById(R.id.ll_classic_label_container);
			holder.mLlLaberContainer.sortKind = 0;
			holder.mTvLabels[0] = (ImageView) convertView.findViewById(R.id.tv_classic_label_0);
			holder.mTvLabels[1] = (ImageView) convertView.findViewById(R.id.tv_classic_label_1);
			holder.mTvLabels[2] = (ImageView) convertView.findViewById(R.id.tv_classic_label_2);
			holder.mTvLabels[3] = (ImageView) convertView.findViewById(R.id.tv_classic_label_3);
			holder.mTvLabels[4] = (ImageView) convertView.findViewById(R.id.tv_classic_label_4);
			holder.mTvLabels[5] = (ImageView) convertView.findViewById(R.id.tv_classic_label_5);
			holder.tv_sm=(TextView)convertView.findViewById(R.id.tv_sm);
			holder.go_open_btn=(Button)convertView.findViewById(R.id.go_open_btn);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		holder.tv_name.setText(beans.get(position).m_cn);
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(holder.iv_logo,
				R.drawable.personal_fail_pictrue, R.drawable.personal_fail_pictrue);
		// Cancelling the pending load stops a logo requested for an earlier item from landing in
		// this recycled ImageView.
		if (holder.logoRequest != null) {
			holder.logoRequest.cancelRequest();
			holder.logoRequest = null;
		}
		try {
			String imgurl=beans.get(position).m_bp;
			// Only values starting with "http" are fetched; anything else, null included, shows
			// the fallback image.
			if(imgurl==null || !imgurl.startsWith("http")){
				holder.iv_logo.setImageResource(R.drawable.personal_fail_pictrue);
			}else {
				holder.logoRequest = mImageLoader.get(imgurl, listener);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		final BrokerageInfo brokerageInfo = beans.get(position);
		holder.tv_sm.setText(beans.get(position).m_bd);
		holder.go_open_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Items whose m_cc equals Open_ZUNJIA_CODE go through the route config, and all
				// others open the URL in m_ul; both routes get a debug flag that is true when
				// MarketApplication.isProduct is false.
				if (TextUtils.equals(brokerageInfo.m_cc, BaseConfig.Open_ZUNJIA_CODE)) {
					BaseRouteConfig.startZunjiaOpen(!MarketApplication.isProduct);
				} else {
					boolean isDebug = !MarketApplication.isProduct;
					// Read from the list at click time, so after update it comes from whatever
					// item now sits at this position.
					String m_ul =beans.get(position).m_ul;
					LogUtils.d(m_ul);
					MarketActivityStartUtils.startOpenSDKActivity(m_ul,isDebug);
				}
			}
		});
		// All six slots are hidden first so a recycled row shows none of the previous item's tags.
		for (int i = 0; i < holder.mTvLabels.length; i++) {
			holder.mTvLabels[i].setVisibility(View.GONE);
		}
		if(!beans.get(position).m_tag.equals("")){
			String[] arr=beans.get(position).m_tag.split(",");
			for(int i=0;i<arr.length;i++){
				// Only the first five tags, indices 0 to 4, are considered; later ones are
				// ignored.
				if(i>4){
					break;
				}
				if(arr[i].equals(context.getString(R.string.trade_ganggu))){
					hk_index=i;
				}
				if(arr[i].equals(context.getString(R.string.stock_meigu))){
					us_index=i;
				}

				// Each tag is compared with all six label texts; a match shows labels_id[j] in
				// slot i, and a tag that matches none leaves its slot hidden.
				for(int j=0;j<arr_labels.length;j++){
					if(arr[i].equals(arr_labels[j])){
						holder.mTvLabels[i].setImageDrawable(context.getResources().getDrawable(labels_id[j]));
						holder.mTvLabels[i].setVisibility(View.VISIBLE);
					}
				}
			}
			// When both indices point at matching tags, their two slots are replaced by one
			// combined label at the lower index. For example, if the tags at 1 and 3 equal the
			// trade_ganggu and stock_meigu texts, slots 1 and 3 are hidden and slot 1 then shows
			// labels_id[5].
			if(hk_index<=arr.length-1 && us_index<=arr.length-1 &&
					arr[hk_index].equals(context.getString(R.string.trade_ganggu)) &&
					arr[us_index].equals(context.getString(R.string.stock_meigu))){
				holder.mTvLabels[hk_index].setVisibility(View.GONE);
				holder.mTvLabels[us_index].setVisibility(View.GONE);
				holder.mTvLabels[Math.min(hk_index,us_index)].setImageDrawable(context.getResources().getDrawable(labels_id[5]));
				holder.mTvLabels[Math.min(hk_index,us_index)].setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}
	private ViewHolder holder;
	public static class ViewHolder {
			public ImageView iv_logo;
			public Button go_open_btn;
			public TextView tv_name;
			public TextView tv_sm;
		public FlowLayout mLlLaberContainer;
			public RelativeLayout rl_item;
		ImageView[] mTvLabels = new ImageView[6];
		ImageLoader.ImageContainer logoRequest;


		}


}

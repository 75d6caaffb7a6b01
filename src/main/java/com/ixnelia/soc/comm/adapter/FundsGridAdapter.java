/*
 * Feeds a funds grid where each FundsItem is either a title/value cell or, if it is a
 * ClickableFundsItem, an icon with its own click listener. The constructor and updateData both pad
 * the given list with blank cells to a multiple of three before the grid reads it.
 */
package com.ixnelia.soc.comm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnelia.soc.R;
import com.ixnelia.soc.comm.bean.ClickableFundsItem;
import com.ixnelia.soc.comm.bean.FundsItem;

import java.util.ArrayList;

/**
 * 资金gridview所使用到的adapter
 */
public class FundsGridAdapter extends BaseAdapter {

	/** 基本数据 */
	private ArrayList<FundsItem> mDatas;

	/** 系统信息管理 */
	private LayoutInflater inflater;

	/** 上下文 */
	private Context context;

	public FundsGridAdapter(Context context, ArrayList<FundsItem> datas) {
		this.mDatas = datas;
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Padding runs before the first getCount and appends to the caller's own list.
		handleEmptyUnit();
	}

	/**
	 * 用于更新图表数据
	 * 
	 * @param datas
	 */
	public void updateData(ArrayList<FundsItem> datas) {
		this.mDatas = datas;
		handleEmptyUnit();
		// Padding comes before the refresh so the grid never sees an unpadded list.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.mDatas.size();
	}

	@Override
	public FundsItem getItem(int position) {
		return this.mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.trade_account_funds_item,
					null);
			holder = new ViewHolder();
			holder.mRlBaseItem = (RelativeLayout) convertView
					.findViewById(R.id.rl_base_item);
			holder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			holder.mTvValue = (TextView) convertView.findViewById(R.id.tv_value);
			holder.mIbClickableItem = (ImageView) convertView
					.findViewById(R.id.ib_clickable_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		FundsItem item = mDatas.get(position);

		//可点击的单元
		if (item instanceof ClickableFundsItem) {
			// INVISIBLE keeps the text block's space, so the cell keeps its size. Both branches
			// set both visibilities because a recycled cell may have held the other kind.
			holder.mRlBaseItem.setVisibility(View.INVISIBLE);
			holder.mIbClickableItem.setVisibility(View.VISIBLE);
			ClickableFundsItem mClickableItem = (ClickableFundsItem) item;
			int iconId = mClickableItem.iconId;
			View.OnClickListener listener = mClickableItem.listener;
			holder.mIbClickableItem.setImageDrawable(context.getResources().getDrawable(iconId));
			holder.mIbClickableItem.setOnClickListener(listener);
		} else {//正常的单元
			holder.mIbClickableItem.setVisibility(View.GONE);
			holder.mRlBaseItem.setVisibility(View.VISIBLE);
			holder.mTvTitle.setText(item.title);
			holder.mTvValue.setText(item.styledValue);
		}
		return convertView;
	}

	/**
	 * 处理空单元
	 */
	private void handleEmptyUnit() {
		// This counts the cells needed to reach the next multiple of three. Size 4 gives 3 - 1 = 2
		// blanks; size 6 or an empty list gives 3, which the range check treats as none. A list
		// that is already padded therefore gets nothing more.
		int remainder = 3 - mDatas.size() % 3;
		if (remainder < 3 && remainder > 0) {
			for (int i = 0; i < remainder; i++) {
				mDatas.add(new FundsItem("", ""));
			}
		}
	}

	/**
	 * GridviewHolder
	 */
	class ViewHolder {
		//可点击的itme
		ImageView mIbClickableItem;
		//基本信息Item
		RelativeLayout mRlBaseItem;
		//标题
		TextView mTvTitle;
		//标题值
		TextView mTvValue;
	}
}

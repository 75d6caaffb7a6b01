/*
 * Fills list rows, one per ResponseUserSummary.ListBean entry, caching each row's views in a
 * holder stored as the row tag. Each row shows name, code, nominal and average price, a total
 * holding summed by getHoldingQty, the part of it not on hold, a comma-formatted market value and
 * a signed revenue. The revenue's sign sets the color of both the revenue and the market price
 * text, and a preference flag read once in the constructor swaps which colors gains and losses
 * get. updateData swaps in a new list and redraws.
 */
package com.velverio.market.module.contest.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdevan.comm.utils.NumberUtil;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.TextStyledHelper;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.velverio.market.R;
import com.velverio.market.service.contestService.response.ResponseUserSummary;

import java.util.ArrayList;
import java.util.List;

public class OtherPostionAdapter extends BaseAdapter {
	private  List<ResponseUserSummary.ListBean> list=new ArrayList<>();

	private Context context;
	/**
	 * Read once, in the constructor, from the "hzldfg" preference with default 0. Flag 0 gives
	 * gains red price text and losses green, and any other value reverses this. A later change to
	 * the preference reaches only a new adapter.
	 */
	private int hzldfg=0;

	public OtherPostionAdapter(Context context, List<ResponseUserSummary.ListBean> list) {
		this.context = context;
		this.list = list;
		hzldfg=JPreferences.getInstance(context).getInt("hzldfg",0);
	}

	/**
	 * Keeps the caller's list object, not a copy, so changes made to it appear on the next redraw.
	 */
	public void updateData(List<ResponseUserSummary.ListBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	class ViewHodelr {
		TextView nameText, codeText, priceText,costText,
				positionText,availableText,marketValueText,profitText;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHodelr hodelr = null;
		if (view == null) {
			hodelr = new ViewHodelr();
			view = LayoutInflater.from(context).inflate(R.layout.ixnelia_account_stock_position_item, null);

			hodelr.nameText = (TextView) view.findViewById(R.id.tv_stock_name);
			hodelr.codeText = (TextView) view.findViewById(R.id.tv_stock_code);

			hodelr.priceText = (TextView) view.findViewById(R.id.tv_main_data1);
			hodelr.costText = (TextView) view.findViewById(R.id.tv_sub_data1);

			hodelr.positionText = (TextView) view.findViewById(R.id.tv_main_data_2);
			hodelr.availableText = (TextView) view.findViewById(R.id.tv_sub_data_2);

			hodelr.marketValueText = (TextView) view.findViewById(R.id.tv_stock_value);
			hodelr.profitText = (TextView) view.findViewById(R.id.tv_profit_value);
			view.setTag(hodelr);
		} else {
			hodelr = (ViewHodelr) view.getTag();
		}

		String name = list.get(i).getName();//股票名称
		if (name==null||name.equals("")){
			hodelr.nameText.setText("");
		}else {
			// Size follows the trimmed length: 5 or 6 characters give 12dip, 7 or more give 10dip,
			// and 4 or fewer give 14dip. It is set on each non-empty bind so a recycled row does
			// not keep an earlier item's size.
			if (name.trim().length() > 4 &&name.trim().length() <= 6) {//4到6一行,
				hodelr.nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			} else if (name.trim().length() > 6) {
				hodelr.nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
			}  else {
				hodelr.nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			}
			hodelr.nameText.setText(name.trim());
		}


		hodelr.codeText.setText(StockUtil.getStockCode(list.get(i).getCode()));

		hodelr.priceText.setText(list.get(i).getNominal());//市价
		hodelr.costText.setText(list.get(i).getAvgPrice());//成本



		// For example, qty 100, qtyT1 200 and qtyT2 0 give a holding of 300, and with qtyOnHold 50
		// the available column shows 250.
		long holdingQty = getHoldingQty(list.get(i).getQty(),list.get(i).getQtyT1(),list.get(i).getQtyT2());

		hodelr.positionText.setText(holdingQty+"");//持仓
		//可用=持仓-冻结=信息中的持仓-qtyOnHold
		long qtyOnHold = NumberUtil.getLong(list.get(i).getQtyOnHold(), 0L, 10);
		hodelr.availableText.setText((holdingQty-qtyOnHold)+"");//可用

		String marketValue = TextStyledHelper.formatFundsWithComma(list.get(i).getMarketValue());

		SpannableString marketValueStyle=null;
		// A formatted value of 10 or more characters, such as a 12-character amount, takes the
		// 240021/200022 style pair, and shorter ones take 280021/220022.
		if (marketValue.length()>=10) {
			marketValueStyle = TextStyledHelper.formatFundsWithCustomStyle(context, marketValue,
					R.style.trade_240021_text_style, R.style.trade_200022_text_style);
		}else {
			marketValueStyle = TextStyledHelper.formatFundsWithCustomStyle(context, marketValue,
					R.style.trade_280021_text_style, R.style.trade_220022_text_style);
		}
		hodelr.marketValueText.setText(marketValueStyle);



		String revenue = TextStyledHelper.formatFundsWithComma(list.get(i).getRevenue());

		// There are three cases. A leading minus followed by more text is a loss. Text without a
		// minus gets a "+" prefix and counts as a gain. The text "-" alone goes to the grey
		// branch.
		if (revenue.startsWith("-")&&revenue.length()>1){
			//红涨
			if (hzldfg==0){
				// Both style arguments are the same, so the whole amount gets one style; the
				// 220017 style pairs with green price text here and 220015 with red.
				SpannableString revenueStyle =TextStyledHelper.formatFundsWithCustomStyle(context,TextStyledHelper.formatFundsWithComma(revenue),
						R.style.trade_220017_text_style,R.style.trade_220017_text_style);
				hodelr.profitText.setText(revenueStyle);
				hodelr.priceText.setTextColor(context.getResources().getColor(R.color.jyb_base_color_green));
			}else {
				SpannableString revenueStyle =TextStyledHelper.formatFundsWithCustomStyle(context,TextStyledHelper.formatFundsWithComma(revenue),
						R.style.trade_220015_text_style,R.style.trade_220015_text_style);
				hodelr.profitText.setText(revenueStyle);
				hodelr.priceText.setTextColor(context.getResources().getColor(R.color.jyb_base_color_red));
			}

		}else if (!revenue.startsWith("-")){
			 revenue="+"+revenue;
			if (hzldfg==0){
				SpannableString revenueStyle =TextStyledHelper.formatFundsWithCustomStyle(context,TextStyledHelper.formatFundsWithComma(revenue),
						R.style.trade_220015_text_style,R.style.trade_220015_text_style);
				hodelr.profitText.setText(revenueStyle);
				hodelr.priceText.setTextColor(context.getResources().getColor(R.color.jyb_base_color_red));
			}else {
				SpannableString revenueStyle =TextStyledHelper.formatFundsWithCustomStyle(context,TextStyledHelper.formatFundsWithComma(revenue),
						R.style.trade_220017_text_style,R.style.trade_220017_text_style);
				hodelr.profitText.setText(revenueStyle);
				hodelr.priceText.setTextColor(context.getResources().getColor(R.color.jyb_base_color_green));
			}

		}else {//其他颜色
			// This branch shows the raw revenue field without comma formatting and greys both the
			// price and the revenue text.
			hodelr.priceText.setTextColor(context.getResources().getColor(R.color.jyb_base_color_999)); //市价
			hodelr.profitText.setTextColor(context.getResources().getColor(R.color.jyb_base_color_999)); //盈亏金额
			hodelr.profitText.setText(list.get(i).getRevenue());//盈亏
			hodelr.profitText.setTextColor(context.getResources().getColor(R.color.jyb_base_color_999)); //盈亏金额
		}

		return view;
	}

	/**
	 * 获取总持仓 trade_totalPosition
	 */
	public long getHoldingQty(String qty, String qtyT1, String qtyT2) {
		// Each quantity string is converted by NumberUtil.getLong, with 0L and 10 as its other
		// arguments, before the three values are added.
		long i = NumberUtil.getLong(qty, 0L, 10);
		long i1 = NumberUtil.getLong(qtyT1, 0L, 10);
		long i2 = NumberUtil.getLong(qtyT2, 0L, 10);
		return i+i1+i2;
	}

}

/*
 * Builds a full-width drop-down list of market options, one centered text row per bean with a thin
 * grey divider between rows, and reports the tapped bean through ClickMarkertListener. The
 * constructor does all setup in a fixed order: setViews creates the rows before
 * setPopWindowTextColor walks them to highlight the current option and add press-colour touch
 * listeners. The caller then opens and closes the window with show and hide, which set isShow to
 * match. Tapping a row only calls the listener and does not close the window.
 */
package com.velverio.market.module.portfolio.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velverio.market.R;
import com.velverio.market.module.portfolio.bean.BeanMarket;

import java.util.ArrayList;

//标签页弹出框
public class PortfolioPopWindow {

	// 子项内容列表
	private ArrayList<BeanMarket> beans = new ArrayList<BeanMarket>();
	private LayoutInflater inflater;
	private Context context;
	// 主要控件
	private PopupWindow popWindow;
	// 是否正在显示
	public boolean isShow = false;
	// 选项文字控件的数组
	private ArrayList<TextView> arrayListTextView;
	private ClickMarkertListener listener;
   
	/**
	 * 标签弹出框
	 * @param context 上下文
	 * @param beans 弹出框选项集合
	 * @param currentFavorName 当前选中的组合名称
	 * @param listener 选中监听
	 */
	public PortfolioPopWindow(Context context, ArrayList<BeanMarket> beans, String currentFavorName, ClickMarkertListener listener) {
		this.beans = beans;
		this.context = context;
		this.listener = listener;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initBase();
		setViews();
		// Must run after setViews, because it only recolours views already stored in
		// arrayListTextView.
		setPopWindowTextColor(currentFavorName);
		setListeners();
		initData();
	}

	private void initBase() {
		arrayListTextView = new ArrayList<>();
	}

	/**
	 * inflate各种View
	 */
	private void setViews() {

		View view = inflater.inflate(R.layout.portfolio_popwindow, null);
		popWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// A background drawable, here fully transparent, lets PopupWindow dismiss on touches
		// outside it.
		ColorDrawable dw = new ColorDrawable( Color.argb(0, 0, 0, 0) );
		popWindow.setBackgroundDrawable( dw );
		
		LinearLayout layout = (LinearLayout)view.findViewById(R.id.ll);
		
		int w = layout.getWidth();
		for(int i = 0; i < beans.size(); i++){
			TextView textView = new TextView(context);
			//将View放到数组里面以便设置文字颜色
            arrayListTextView.add(textView);  
			textView.setText(beans.get(i).name);
			textView.setTextColor(context.getResources().getColor(R.color.jyb_base_white));
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
			textView.setGravity(Gravity.CENTER);
			// Twice the line height leaves about half a line of space above and below the centered
			// text.
			textView.setHeight(textView.getLineHeight()*2);
			textView.setWidth(w);
			layout.addView(textView);
			// Copied into a final local so each row's click listener reports its own bean, not
			// whatever the loop index later becomes.
			final BeanMarket beanTag = beans.get(i);
			textView.setOnClickListener( new OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.select(beanTag);
				}
			});
			
			// 除最后一项外，每项下面加一条分割线
			if(beans.size()-i != 1){
				TextView textView1 = new TextView(context);
				textView1.setHeight(1);
				textView1.setWidth(w);
				//setMargins(int left, int top, int right, int bottom)
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				// Margins are in pixels and inset the divider from the left and right edges.
				layoutParams.setMargins(30, 0, 30, 0);
				textView1.setLayoutParams(layoutParams);
				textView1.setBackgroundColor(Color.parseColor("#666666"));
				layout.addView(textView1);
			}
		}
		
		popWindow.setOutsideTouchable(true);
		popWindow.setTouchable(true);
	}


	/**
	 * 初始化数据
	 */
	private void initData() {

	}

	/**
	 * 从PoP显示和隐藏
	 * @param parent 父view
	 */
	public void show( View parent ) {
		// Replaces the MATCH_PARENT width set at construction with a dimension resource each time
		// the window is shown.
		popWindow.setWidth((int)context.getResources().getDimension(R.dimen.market_stock_details_more_popview_width));
		
		popWindow.setOutsideTouchable(true);
		// Not focusable, so key focus stays with the activity while the window is open.
		popWindow.setFocusable(false);
		
		popWindow.showAsDropDown( parent, 0, 0 );
		isShow = true;
	}

	public void hide() {
		popWindow.dismiss();
		isShow = false;
	}

	/**
	 * 设置监听
	 */
	private void setListeners() {

	}

	/**
	 * 接口
	 *
	 */
	public interface ClickMarkertListener {
		public void select(BeanMarket beanTag);
	}
	
	/**
	 * For each row, the text before the first full-width '（' is compared with favorName; for
	 * example "Mine（12）" is compared as "Mine". The matching row gets the highlight colour and the
	 * others white. Each row also gets a touch listener that shows the highlight colour while
	 * pressed and white on release, even for the current row. It returns false, so the row's click
	 * listener still fires.
	 */
	public void setPopWindowTextColor(String favorName){
		
		if(this.arrayListTextView != null){
			for(int i = 0; i < arrayListTextView.size(); i++){
				String tempText = arrayListTextView.get(i).getText().toString();
				String text = tempText.substring(0, tempText.indexOf("（"));
				if(favorName.equals(text)){
					arrayListTextView.get(i).setTextColor(context.getResources().getColor(R.color.jyb_base_color_308));
				}else{
					arrayListTextView.get(i).setTextColor(context.getResources().getColor(R.color.jyb_base_white));
				}
				final int finalI = i;
				arrayListTextView.get(i).setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if(event.getAction() == MotionEvent.ACTION_UP){
							arrayListTextView.get(finalI).setTextColor(context.getResources().getColor(R.color.jyb_base_white));
						}else if(event.getAction() == MotionEvent.ACTION_DOWN){
							arrayListTextView.get(finalI).setTextColor(context.getResources().getColor(R.color.jyb_base_color_308));
						}
						return false;
					}
				});
			}
		}
		
	}
	
}

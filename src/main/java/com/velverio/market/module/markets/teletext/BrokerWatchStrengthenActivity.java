/*
 * Shows the buy and sell broker queues for one stock code, grouped by grade, and refreshes them by
 * polling. onResume parses the code shown in code_search and starts a Timer that, every 5 s after
 * a 100 ms delay, starts a thread. That thread connects and logs in to TeletextDataService if
 * needed, then asks for brokers for reQuestCode. setArrayList takes the buy and sell lists, orders
 * each by grade with "TAG" separator rows, and posts GETSOCKETDATA so mHandler refreshes the
 * labels and adapter. onPause stops polling, and setCodeRequest restarts it for a new code.
 */
package com.velverio.market.module.markets.teletext;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.base.ServiceBase;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.markets.activity.StockDetailsViewPagerActivity;
import com.velverio.market.module.markets.adapter.BrokerWatchListViewAdapter;
import com.velverio.market.module.markets.bean.BrokerWatchBeans;
import com.velverio.market.module.markets.view.viewholder.BrokerWatchSearchPopupwindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 经纪室查看
 */
public class BrokerWatchStrengthenActivity extends BaseActivity implements
		View.OnClickListener,WatchBrokersView.onTextViewClickListener, BrokerWatchListViewAdapter.OnBuyItemClick, BrokerWatchListViewAdapter.OnSellItemClick{
	private RelativeLayout broker_watch_scrollView;
	private LinearLayout background_left;
	private LinearLayout background_right;
	private ListView broker_listview;
	private View maimai_divider;
	private TextView mai_pan1;
	private TextView mai_pan2;
	private LinearLayout maimai_title;
	private View market_bottom_layout_divider;
	private ImageView light_image;
	private TextView tittleName;
	private TextView tv_status_bar;
	private RelativeLayout rl_title_bar;
	private ImageView ib_back;
	private LinearLayout market_bottom_layout;
	private LinearLayout name_search_layout1;
	private LinearLayout code_search_layout;
	private View divide_view;
	private TextView code_search;
	private BrokerWatchSearchPopupwindow popupwindow;
	private TextView name_search;
	private LinearLayout popbackground_view;
	
	/**
	 * Shows buyList and sellList, which include the separator rows. initData replaces it with an
	 * empty adapter each time it runs.
	 */
	private BrokerWatchListViewAdapter adapter;

	private TeletextDataService   teletextService;
	private Timer socketTimer;
	private static final int GETSOCKETDATA = 1;
	/**
	 * The numeric code sent to searchBroker on every poll. onResume sets it from the code_search
	 * text, and setCodeRequest also sets it.
	 */
	private int            reQuestCode;
	private String         stockNumber;
	private String         stockName;
	private String         fromStockcode;
	private String         fromStockName;
	private String ip;
	private int port;

	/**
	 * Created during construction on the main thread, so the label and adapter updates posted from
	 * setArrayList run on the main thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == GETSOCKETDATA) {
				// The counts come from the raw lists, so the separator rows added to buyList and
				// sellList are not counted.
				mai_pan1.setText(context.getResources().getString(R.string.teletext_buy_label_pan) + "(" + buyOriginList.size() + ")");
				mai_pan2.setText(context.getResources().getString(R.string.teletext_sale_label_pan) + "(" + sellOriginist.size() + ")");
				adapter.updateAdapter(buyList, sellList);
				closeLoadingDialog();
			}
		};
	};

	/**
	 * buyList and sellList are the displayed lists with separator rows. buyOriginList and
	 * sellOriginist hold the entries exactly as passed to setArrayList.
	 */
	private ArrayList<BrokerWatchBeans> buyList=new ArrayList<BrokerWatchBeans>();
	private ArrayList<BrokerWatchBeans> sellList=new ArrayList<BrokerWatchBeans>();
	private ArrayList<BrokerWatchBeans> buyOriginList=new ArrayList<BrokerWatchBeans>();
	private ArrayList<BrokerWatchBeans> sellOriginist=new ArrayList<BrokerWatchBeans>();
	/**
	 * The distinct grades, sorted ascending. setArrayList rebuilds them on every call.
	 */
	private ArrayList<Integer> buyGraders;
	private ArrayList<Integer> sellGraders;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.market_activity_brokerwatch2);
		// Intent extras are read before the views exist, and initData runs after initview because
		// it writes into code_search and name_search.
		getIntentData();
		initview();
		changeSkin();
		initData();
		initListener();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		setIntent(intent);
		// Re-reads the extras and rebuilds the adapter. Polling for the new code is restarted by
		// the onResume that follows.
		getIntentData();
		initData();
		initListener();
		super.onNewIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Takes the service instance again on every resume and attaches this screen's socket
		// listener before any request goes out.
		teletextService = TeletextDataService.getInstance(this,context);
		teletextService.registerSocketListener();

		// parseInt throws NumberFormatException on empty or non-numeric text, such as when no
		// "code" extra was passed. Polling then waits until setCodeRequest supplies a code.
		try {
			// An empty or non-numeric code returns here, before the loading dialog and the timer
			// start.
			reQuestCode = Integer.parseInt(code_search.getText().toString());
		} catch (NumberFormatException e) {
			return;
		}
		// The loading dialog stays up until mHandler handles the first GETSOCKETDATA.
		showLoadingDialog();
		openSocketTimer();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Detaches the listener and cancels the timer, so no requests are sent while the screen is
		// hidden.
		teletextService.unRegisterSocketListener();
		closeSocketTimer();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		closeSocketTimer();
	}

	private void openSocketTimer() {
	     // Cancels any running timer first, so only one polling schedule is active after each call
	     // to setCodeRequest or onResume.
	     closeSocketTimer();
	     teletextService.registerSocketListener();
	     socketTimer = new Timer();
	     socketTimer.schedule(new TimerTask() {
	    	 @Override
	    	 public void run() {
	    		 // The listener is registered again on every tick before each request.
	    		 teletextService.registerSocketListener();
	    		 requstData();
	    		 Log.e("TeletextActivity","正在请求 ");
	    	 }
	     }, 100, 5000);
	}

	/**
	 * The field is not cleared, so a later call cancels the same Timer again, which has no further
	 * effect.
	 */
	private void closeSocketTimer(){
		if (socketTimer != null) {
			socketTimer.cancel();
		}
	}

	private void requstData() {
		// Each tick starts a fresh thread for the connect and request work. The tick itself
		// returns at once.
		new Thread(){
			@Override
			public void run() {
				super.run();
				connect();
				if(teletextService.getTeletextSocketCallBackListener()==null){
					teletextService.registerSocketListener();
				}

				// If login has not succeeded, this tick sends nothing and the next tick retries
				// connect.
				if(teletextService.isLogined()){
					teletextService.searchBroker(reQuestCode,200);
				}
			}
		}.start();
	}


	private void connect() {
		try {
			// Connects and logs in only while isLogined is false. Once logged in, later ticks skip
			// straight to the request.
			if (!teletextService.isLogined()) {
				String realOrDelay = ServerManager.getRdsRealOrDelayAdress(context);
				// The stored address is split at ':' into host and port. A missing port or a
				// non-numeric port throws, and the catch below logs it without connecting.
				String[] temp = realOrDelay.split(":");
				Log.e("Teletext"," ip ==== " + realOrDelay);
				ip = temp[0];
				port = Integer.parseInt(temp[1]);
				teletextService.connect(1, ip, port);
				String uName = mUserContext.getString("key_UserName", "");
				String pwdStr = mUserContext.getString("key_pad", "");
				// The stored password is Base64-decoded with the ServiceBase.SAVA_OR_EXTRACT_PWD
				// flag before login.
				String pwd = new String(Base64.decode(pwdStr, ServiceBase.SAVA_OR_EXTRACT_PWD));
				teletextService.login(uName, pwd);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void changeSkin() {
	        // The shared views are styled according to BaseConfig.IS_NIGHT_SKIN. The branch below
	        // handles the views that differ between night and day.
	        ChangeSkinUtils.getInstance().setBaseBackgroudColor(market_bottom_layout, BaseConfig.IS_NIGHT_SKIN);
	        ChangeSkinUtils.getInstance().setBaseBackgroudColor(broker_watch_scrollView, BaseConfig.IS_NIGHT_SKIN);
	        ChangeSkinUtils.getInstance().changeTitleBar(tv_status_bar,rl_title_bar,ib_back);
	        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(name_search_layout1,BaseConfig.IS_NIGHT_SKIN);
	        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(code_search_layout,BaseConfig.IS_NIGHT_SKIN);
	        ChangeSkinUtils.getInstance().setBaseDividerColor(market_bottom_layout_divider, BaseConfig.IS_NIGHT_SKIN);
	        ChangeSkinUtils.getInstance().setBase333Color(mai_pan1,BaseConfig.IS_NIGHT_SKIN);
	        ChangeSkinUtils.getInstance().setBase333Color(mai_pan2,BaseConfig.IS_NIGHT_SKIN);
	        ChangeSkinUtils.getInstance().setBaseDividerColor(maimai_divider,BaseConfig.IS_NIGHT_SKIN);

			if (BaseConfig.IS_NIGHT_SKIN) {
				//夜间模式
				background_left.setBackgroundResource(R.color.night_teletext_red_title_bg_color);
				background_right.setBackgroundResource(R.color.night_teletext_green_title_bg_color);
				light_image.setImageResource(R.drawable.tele_light);
	        	maimai_title.setBackgroundResource(R.drawable.night_base_status_bar_bg_grey);
				divide_view.setBackgroundColor(context.getResources().getColor(R.color.night_base_item_divide_color));
			} else {
				//白天模式
				Drawable drawable = context.getResources()
						.getDrawable(R.drawable.broker_watch_search_night);
		        // setCompoundDrawables draws using the drawable's own bounds, so without setBounds
		        // the search icon would have zero size.
		        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				name_search.setCompoundDrawables(drawable,null,null,null);
				code_search.setCompoundDrawables(drawable,null,null,null);
				light_image.setImageResource(R.drawable.lighted_base);
				background_left.setBackgroundResource(R.color.teletext_buy_brokersview_bg);
				background_right.setBackgroundResource(R.color.teletext_sell_brokersview_bg);
			}
	}

	private void getIntentData(){
		// Each missing extra leaves its field null. initData turns a null into an empty text.
		Intent intent=getIntent();
		stockNumber=intent.getStringExtra("code");
		fromStockcode=intent.getStringExtra("fromStockcode");
		fromStockName=intent.getStringExtra("fromStockName");
		stockName=intent.getStringExtra("name");
	}

	private void initListener(){
		ib_back.setOnClickListener(this);
		name_search_layout1.setOnClickListener(this);
		code_search_layout.setOnClickListener(this);
		light_image.setOnClickListener(this);


	}

	private void initData(){
		// A missing code leaves the text empty, so onResume does not start polling.
		code_search.setText(TextUtils.isEmpty(stockNumber)?"":stockNumber);
		name_search.setText(TextUtils.isEmpty(stockName)?"":stockName);

		adapter=new BrokerWatchListViewAdapter(context, new ArrayList<BrokerWatchBeans>(), new ArrayList<BrokerWatchBeans>());
		broker_listview.setAdapter(adapter);
		adapter.setOnBuyItemClickListner(this);
		adapter.setOnSellItemClickListner(this);

	}

	private void initview() {
		broker_watch_scrollView = (RelativeLayout) findViewById(R.id.broker_watch_scrollView);
		background_left = (LinearLayout) findViewById(R.id.background_left);
		background_right = (LinearLayout) findViewById(R.id.background_right);
		broker_listview = (ListView) findViewById(R.id.broker_listview);
		maimai_divider = findViewById(R.id.maimai_divider);
		maimai_title = (LinearLayout) findViewById(R.id.maimai_title);
		mai_pan1=  (TextView) findViewById(R.id.mai_pan1);
		mai_pan2=  (TextView) findViewById(R.id.mai_pan2);
		market_bottom_layout_divider=findViewById(R.id.market_bottom_layout_divider);
		light_image=(ImageView) findViewById(R.id.light_image);


		tittleName = (TextView) findViewById(R.id.tv_title);
		tv_status_bar =(TextView) findViewById(R.id.tv_status_bar);
		rl_title_bar =(RelativeLayout) findViewById(R.id.rl_title_bar);
		ib_back =(ImageView) findViewById(R.id.ib_back);
		market_bottom_layout = (LinearLayout) findViewById(R.id.market_bottom_layout);
		name_search_layout1= (LinearLayout) findViewById(R.id.name_search_layout);
		code_search_layout=(LinearLayout) findViewById(R.id.code_search_layout);
		divide_view=findViewById(R.id.divide_view);
		code_search=(TextView) findViewById(R.id.code_search);
		name_search=(TextView) findViewById(R.id.name_search);
		popbackground_view=(LinearLayout) findViewById(R.id.popbackground_view);
		// The popup gets both bottom text views so it can write the chosen code and name back into
		// them.
		popupwindow=new BrokerWatchSearchPopupwindow((BaseActivity)context, tv_status_bar,popbackground_view);
		popupwindow.setBottomTextview(code_search, name_search);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}


	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id. Any other id is ignored.
		int id = v.getId();
		if (id == R.id.name_search_layout) {
			popupwindow.show_name_search(name_search.getText(),BrokerWatchSearchPopupwindow.FROM_NAME_SEARCH);
		} else if (id == R.id.ib_back) {
			finish();
		} else if (id == R.id.code_search_layout) {
			popupwindow.show_code_search(code_search.getText(),name_search.getText(),BrokerWatchSearchPopupwindow.FROM_CODE_SEARCH);
		} else if (id == R.id.light_image) {
			Intent intent=new Intent();
			// Passes the currently shown broker name text to the seat-light screen as
			// "singlebrokername".
			intent.putExtra("singlebrokername", name_search.getText());
			intent.setClass(BrokerWatchStrengthenActivity.this, SetLightSeatForSingleBrokerActivity.class);
			startActivity(intent);
		}
	}

	private void turnToTeleTextPage(){

		ArrayList<ItemBaseInfo> data = new ArrayList<>();
		data.add(new ItemBaseInfo(fromStockcode,fromStockName,"A"));
		StockDetailsViewPagerActivity.intentMeForBWActivity(context, 0, data);
	}

	/**
	 * 搜索后显示
     */
	public void setArrayList(ArrayList<BrokerWatchBeans> buyOriginList, ArrayList<BrokerWatchBeans> sellOriginist) {
		// The raw lists are kept for the counts shown by mHandler. The sorted, tagged copies are
		// built from them below.
		this.buyOriginList = buyOriginList;
		this.sellOriginist = sellOriginist;
		//排序

		buyGraders = new ArrayList<Integer>();
		sellGraders = new ArrayList<Integer>();
		ArrayList<BrokerWatchBeans> buyGradeList = new ArrayList<BrokerWatchBeans>();
		ArrayList<BrokerWatchBeans> sellGradeList = new ArrayList<BrokerWatchBeans>();
		// Collects the distinct grades in first-seen order. They are sorted next, and then each
		// grade pulls its entries in their original order. For example, grades 3,1,3,2 give
		// buyGraders 1,2,3, and buyGradeList becomes the grade-1 entry, the grade-2 entry, then
		// both grade-3 entries.
		for (int i = 0; i < buyOriginList.size(); i++) {
			if (!buyGraders.contains(buyOriginList.get(i).getGrade())) {
				buyGraders.add(buyOriginList.get(i).getGrade());
			}
		}
		if (buyGraders.size() > 0) {
			Collections.sort(buyGraders);
			for (int i = 0; i < buyGraders.size(); i++) {
				for (int j = 0; j < buyOriginList.size(); j++) {
					if (buyGraders.get(i) == buyOriginList.get(j).getGrade()) {
						buyGradeList.add(buyOriginList.get(j));
						continue;
					}
				}
			}
		}

		ArrayList<BrokerWatchBeans> buyListTemp = new ArrayList<BrokerWatchBeans>();
		//标线
		if(buyGradeList.size()>0){
			// A "TAG" row carrying the grade is added after the last entry. It is also added after
			// an entry with an empty gradeTag whose next entry has a different grade. For example,
			// grades 1,2,2 with empty tags give e1, TAG(1), e2, e2, TAG(2). An entry with a
			// non-empty gradeTag gets no separator unless it is last.
			for (int i = 0; i < buyGradeList.size(); i++) {
				int grade = buyGradeList.get(i).getGrade();
				String gradersTag = buyGradeList.get(i).getGradeTag();
				buyListTemp.add(buyGradeList.get(i));

				if(i<buyGradeList.size()-1){
					if(TextUtils.isEmpty(gradersTag)){
						//不是特殊广播符 判断是否是最后一个或者是不同梯度 i+1
						if(grade != buyGradeList.get(i+1).getGrade()){
							buyListTemp.add(new BrokerWatchBeans(grade,"TAG"));
						}
					}
				}else{
					buyListTemp.add(new BrokerWatchBeans(grade,"TAG"));
				}
			}
		}


		// The sell side repeats the same grouping and separator rules on sellOriginist.
		for (int i = 0; i < sellOriginist.size(); i++) {
			if (!sellGraders.contains(sellOriginist.get(i).getGrade())) {
				sellGraders.add(sellOriginist.get(i).getGrade());
			}
		}
		if (sellGraders.size() > 0) {
			Collections.sort(sellGraders);
			for (int i = 0; i < sellGraders.size(); i++) {
				for (int j = 0; j < sellOriginist.size(); j++) {
					if (sellGraders.get(i) == sellOriginist.get(j).getGrade()) {
						sellGradeList.add(sellOriginist.get(j));
						continue;
					}
				}
			}
		}

		ArrayList<BrokerWatchBeans> saleListTemp = new ArrayList<BrokerWatchBeans>();
		//标线
		if(sellGradeList.size()>0){
			for (int i = 0; i < sellGradeList.size(); i++) {
				int grade = sellGradeList.get(i).getGrade();
				String gradersTag = sellGradeList.get(i).getGradeTag();
				saleListTemp.add(sellGradeList.get(i));

				if(i<sellGradeList.size()-1){
					if(TextUtils.isEmpty(gradersTag)){
						//不是特殊广播符 判断是否是最后一个或者是不同梯度 i+1
						if(grade != sellGradeList.get(i+1).getGrade()){
							saleListTemp.add(new BrokerWatchBeans(grade, "TAG"));
						}
					}
				}else{
					saleListTemp.add(new BrokerWatchBeans(grade, "TAG"));
				}
			}
		}

		// The new lists replace the old ones in one step, and the adapter only sees them when
		// mHandler handles the message.
		buyList = buyListTemp;
		sellList = saleListTemp;
		mHandler.sendEmptyMessage(GETSOCKETDATA);
		Log.e("TeletextActivity"," 根据经纪号 搜索/..  买" + buyOriginList.size());
		Log.e("TeletextActivity"," 根据经纪号 搜索/..  卖 " + sellOriginist.size());
	}

	// 搜索/关注后上行的code
	public void setCodeRequest(final String code) {
		// Unlike onResume, this does not catch NumberFormatException from parseInt.
		// openSocketTimer replaces any running schedule with one for the new code.
		this.reQuestCode = Integer.parseInt(code);
		showLoadingDialog();
		openSocketTimer();
	}

	@Override
	public void onTextClick(String code, String name) {
		ArrayList<ItemBaseInfo> data = new ArrayList<>();
		// Opens stock detail for the tapped code as a one-item list with type "A" at position 0.
		ItemBaseInfo bean = new ItemBaseInfo(code, name, "A");
		Log.e("sdfsfdsfdf","code = " + code + "    name = " + name);
		data.add(bean);
		MarketActivityStartUtils.startStockDetailActivity(context, 0, data);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//监听拦截住back执行关闭
		switch (keyCode) {
			// Back finishes the screen directly and consumes the key. All other keys go to the
			// default handling.
			case KeyEvent.KEYCODE_BACK:
				finish();
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	public void buyItemClick(String code, String name) {
		// Buy and sell row taps both lead to the same stock detail screen.
		goToTeletextFragment(code,name);
	}

	@Override
	public void sellItemClick(String code, String name) {
		goToTeletextFragment(code,name);
	}


	/**
	 * 跳转到个股详情界面
	 */
	private void goToTeletextFragment(String code, String name) {
		// Wraps the broker row's code and name in a one-item list with type "A" and opens stock
		// detail at index 0.
		ArrayList<ItemBaseInfo> data = new ArrayList<>();
		ItemBaseInfo bean = new ItemBaseInfo(code, name,"A");
		data.add(bean);
		MarketActivityStartUtils.startStockDetailActivity(context, 0, data);
	}
}

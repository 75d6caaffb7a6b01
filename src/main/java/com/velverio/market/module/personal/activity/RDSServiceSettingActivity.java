/*
 * Lets the user choose a quote server (RDS) from a speed-tested list or leave the choice
 * automatic, and choose a region (automatic, "cn" or "other"). onCreate builds the views, reads
 * stored settings from JYB_User and ServerManager, loads the server list and starts a speed test
 * on a background thread through DetectionSpeedService. testQueryCallBack takes test results,
 * rebuilds the list in sorted order and finds the chosen entries again by address. The save button
 * stops the socket and speed test, stores the RDS choice and then the region; a changed region
 * sends a ConfigLogic request that ends in noticeCloseLoad or testQueryCallBack. onDestroy writes
 * the list back to ServerManager, restoring the original mark unless save was pressed.
 */
package com.velverio.market.module.personal.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.configService.RequestServersDomain;
import com.evdevan.comm.service.configService.ResponseServersDomain;
import com.evdevan.comm.service.configService.ResponseServersDomain.RdstcpServerBean;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.evdevan.comm.view.LoadingDialog;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.logic.ConfigLogic;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.personal.adapter.GetRDSServiceAdapter;
import com.velverio.market.service.marketSocketService.DetectionSpeedService;
import com.velverio.market.service.marketSocketService.MarketSocketService;
import com.velverio.market.service.marketSocketService.bean.QuickTestServerBean;
import com.velverio.market.service.marketSocketService.callback.NoticeCloseLoadCallBackListener;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Description:RDS服务器地址
 */
public class RDSServiceSettingActivity extends MarketBaseActivity implements OnClickListener, NoticeCloseLoadCallBackListener {
     /**
      * Index in list of the bean the user marked; -1 means automatic selection, and
      * rdsDataTouchHandle, testQueryCallBack and onClick all rely on that sentinel.
      */
     private int currentPosistion = -1;
     private LinearLayout rds_layout;
     private RelativeLayout layout_2, testLayout,regionZidonglayout, regionDaLulayout, regionHKlayout;
     private ImageView mImage, regionZidongImage, regionDaLugImage, regionHKImage;    //图标，RDS服务器地址对勾,区域服务器对勾
     /**
      * The same list object is held by the adapter and, after save or destroy, by ServerManager
      * fields, so setDown and setTotal calls on its beans are seen by all of them.
      */
     private ArrayList<ResponseServersDomain.RdstcpServerBean> list;
     private ListView listView; //RDS服务器地址列表
     private GetRDSServiceAdapter adapter;
     private MarketSocketService dataService;
     private DetectionSpeedService speedService;    //测速
     private ArrayList<QuickTestServerBean> speedbBeanList;
     /**
      * Display name of the server whose address matches the current one; filled by initRDSData and
      * dataRecombination and shown in topText by handler message 1.
      */
     private String name = "";
     private String Tag = "RDS_cesu";
     /**
      * isProduct hides the test row; isSaveButton is set once save is pressed and tells onDestroy
      * to keep the user's mark instead of restoring the old one.
      */
     private boolean isProduct, isSaveButton = false;
     /**
      * Set true in onCreate; the save button and onDestroy handle the RDS list only while it is
      * true.
      */
     private boolean isPower = false;
     private TextView rds_text, testText, text_region, topText,
             regionZiDongText, hk_tv_name, dalu_tv_name, region_zidong_tv_name;
     private TextView top_right_title;
     private LoadingDialog loading;
     /**
      * oldPosistion keeps the index marked when the screen opened, so onDestroy can put that mark
      * back if the user leaves without saving.
      */
     private int oldPosistion = -1, pt,usPt;
     /**
      * countryType is the stored region and regionTouchType the region ticked on screen; they
      * start equal, and regionDataTouchHandle compares them to decide whether a server request is
      * needed.
      */
     private String countryId, countryType, countryName, regionTouchType = "", resCountryType;
     /**
      * isFinish is true only while a region request is pending; testQueryCallBack then closes the
      * screen when isConnectComplete is false.
      */
     private boolean isNUll = true, isFinish = false;
     private LinearLayout rds_title_layout, region_layout,region_title_layout;
     private View divier1, divier2, divier3, divier4, divier5,viewsza,viewsza111, report_center_divide;// 分割线
     private RelativeLayout rl_content;
     /**
      * Created with the no-argument constructor while the activity is built, so messages run on
      * the main thread; testQueryCallBack posts message 1 so topText and the adapter are updated
      * there.
      */
     private Handler mHandler = new Handler() {

    	 @Override
    	 public void handleMessage(Message msg) {

    		 switch (msg.what) {
    		 case 1:
    			 // With name "A" this shows the zidongxuanzhan string followed by "(A)", then
    			 // hands the rebuilt list to the adapter.
    			 topText.setText(context.getResources().getString(R.string.zidongxuanzhan) + "(" + name + ")");
    			 adapter.update(list);
    			 break;
    		 }
    	 }

     };

     @Override
     protected void onCreate(Bundle savedInstanceState) {
    	 super.onCreate(savedInstanceState);
    	 setContentView(R.layout.personal_service_list);

    	 // Order matters: initView must run before changeViewSkin, setListeners and
    	 // regionDataManage, which use its views, and initData before regionDataManage, which
    	 // reads countryType and countryName.
    	 setTitleBackPress();
    	 loading = new LoadingDialog(this);
    	 initData();
    	 initView();
    	 changeViewSkin();
    	 setListeners();
    	 regionDataManage();
    	 isPower = true;
    	 rds_layout.setVisibility(View.VISIBLE);
    	 // initRDSData must fill list before openSpeed hands it to the speed test.
    	 initRDSData();
    	 openSpeed();
    	 // Save starts disabled and dimmed; an item tap or a row click in onClick enables it.
    	 top_right_title.setEnabled(false);
    	 top_right_title.setTextColor(context.getResources().getColor(R.color.jyb_base_white_66fff));

     }

     @Override
     protected void onResume() {
    	 super.onResume();
    	 // Recomputed on every resume: when getHkPT returns 1 the label is plain, otherwise the
    	 // base_delay string is appended in parentheses.
    	 if(AccountUtils.getHkPT(context)==1){
    		 rds_text.setText(context.getResources().getString(R.string.hangqingfuwuqidizhi));
    	 }else{
    		 rds_text.setText(context.getResources().getString(R.string.hangqingfuwuqidizhi) + "(" + context.getResources().getString(R.string.base_delay) + ")");
    	 }

     }

    private void changeViewSkin(){
    	 // Every colour follows BaseConfig.IS_NIGHT_SKIN, so the screen matches the current day or
    	 // night skin.
    	 ChangeSkinUtils.getInstance().setBaseBarColor(rds_title_layout,BaseConfig.IS_NIGHT_SKIN);
    	 ChangeSkinUtils.getInstance().setBaseBarColor(region_layout,BaseConfig.IS_NIGHT_SKIN);

    	 ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(layout_2,BaseConfig.IS_NIGHT_SKIN);
    	 ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(regionZidonglayout,BaseConfig.IS_NIGHT_SKIN);
    	 ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(regionDaLulayout,BaseConfig.IS_NIGHT_SKIN);
    	 ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(regionHKlayout,BaseConfig.IS_NIGHT_SKIN);
    	 ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(viewsza111,BaseConfig.IS_NIGHT_SKIN);

    	 ChangeSkinUtils.getInstance().setBaseBackgroudColor_0f131d(rl_content,BaseConfig.IS_NIGHT_SKIN);

    	 ChangeSkinUtils.getInstance().setBaseBarColor(region_title_layout,BaseConfig.IS_NIGHT_SKIN);


    	 ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divier1,BaseConfig.IS_NIGHT_SKIN);
    	 ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divier2,BaseConfig.IS_NIGHT_SKIN);
    	 ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divier3,BaseConfig.IS_NIGHT_SKIN);
    	 ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divier4,BaseConfig.IS_NIGHT_SKIN);
    	 ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divier5,BaseConfig.IS_NIGHT_SKIN);
    	 ChangeSkinUtils.getInstance().setBaseDividerColor_040910(viewsza,BaseConfig.IS_NIGHT_SKIN);
    	 ChangeSkinUtils.getInstance().setBaseDividerColor_040910(report_center_divide,BaseConfig.IS_NIGHT_SKIN);


    	 ChangeSkinUtils.getInstance().setBase333Color(hk_tv_name,BaseConfig.IS_NIGHT_SKIN);
    	 ChangeSkinUtils.getInstance().setBase333Color(dalu_tv_name,BaseConfig.IS_NIGHT_SKIN);
    	 ChangeSkinUtils.getInstance().setBase333Color(region_zidong_tv_name,BaseConfig.IS_NIGHT_SKIN);
    	 ChangeSkinUtils.getInstance().setBase333Color(topText,BaseConfig.IS_NIGHT_SKIN);
    	 ChangeSkinUtils.getInstance().setBase333Color(testText,BaseConfig.IS_NIGHT_SKIN);


    	 ChangeSkinUtils.getInstance().setBase666Color(text_region,BaseConfig.IS_NIGHT_SKIN);
    	 ChangeSkinUtils.getInstance().setBase666Color(rds_text,BaseConfig.IS_NIGHT_SKIN);

     }

     private void initData() {
    	 // The shared market socket is closed on entry; the save button closes it again before
    	 // storing a choice.
    	 dataService = MarketSocketService.getInstance();
    	 dataService.close();
    	 speedService = DetectionSpeedService.getInstance(this, getBaseContext());
    	 isProduct = MarketApplication.isProduct;
    	 pt = JYB_User.getInstance(context).getInt("user_market_pt", 0);
    	 usPt = JYB_User.getInstance(context).getInt("user_us_powerType", 0);
    	 countryId = JYB_User.getInstance(context).getString("flag_market_country", "");
    	 countryType = ServerManager.getInstance(context).getString("server_Address_Type", "");
    	 regionTouchType = countryType;
    	 // Falls back to "cn" when no response type is stored; a value other than "CN" in any case
    	 // or "other" leaves countryName unset.
    	 resCountryType = ServerManager.getInstance(context).getString("server_Response_Address_Type", "cn");
    	 if (resCountryType.toUpperCase().equals("CN")) {
    		 countryName = context.getResources().getString(R.string.daluzhandian);
    	 } else if (resCountryType.toLowerCase().equals("other")) {
    		 countryName = context.getResources().getString(R.string.hkzhandian);
    	 }
     }

     private void regionDataManage() {
    	 // Ticks one of the three region images from the stored type; only the automatic row shows
    	 // countryName in parentheses, and a type matching none of the three changes no image.
    	 if (countryType.equals("")) {
    		 regionZidongImage.setVisibility(View.VISIBLE);
    		 regionDaLugImage.setVisibility(View.GONE);
    		 regionHKImage.setVisibility(View.GONE);
    		 regionZiDongText.setText(context.getResources().getString(R.string.zidongxuanzhan) + "(" + countryName + ")");
    	 } else if (countryType.toUpperCase().equals("CN")) {
    		 regionDaLugImage.setVisibility(View.VISIBLE);
    		 regionZidongImage.setVisibility(View.GONE);
    		 regionHKImage.setVisibility(View.GONE);
    		 regionZiDongText.setText(context.getResources().getString(R.string.zidongxuanzhan));
    	 } else if (countryType.toLowerCase().equals("other")) {
    		 regionDaLugImage.setVisibility(View.GONE);
    		 regionZidongImage.setVisibility(View.GONE);
    		 regionHKImage.setVisibility(View.VISIBLE);
    		 regionZiDongText.setText(context.getResources().getString(R.string.zidongxuanzhan));
    	 }
     }

     private void initView() {
    	 divier1 = findViewById(R.id.divier1);
    	 divier2 = findViewById(R.id.divier2);
    	 divier3 = findViewById(R.id.divier3);
    	 divier4 = findViewById(R.id.divier4);
    	 divier5 = findViewById(R.id.divier5);
    	 viewsza111 = findViewById(R.id.viewsza111);
    	 viewsza = findViewById(R.id.viewsza);
    	 report_center_divide = findViewById(R.id.report_center_divide);

    	 region_title_layout = (LinearLayout) findViewById(R.id.region_title_layout);
    	 rl_content = (RelativeLayout) findViewById(R.id.rl_content);
    	 rds_title_layout = (LinearLayout) findViewById(R.id.rds_title_layout);
    	 listView = (ListView) findViewById(R.id.personal_service_listview);
    	 rds_layout = (LinearLayout) findViewById(R.id.rds_address_layout);
    	 region_layout = (LinearLayout) findViewById(R.id.region_address_layout);
    	 regionZidonglayout = (RelativeLayout) findViewById(R.id.region_xuanzhan_layout);
    	 regionDaLulayout = (RelativeLayout) findViewById(R.id.region_dalu_layout);
    	 regionHKlayout = (RelativeLayout) findViewById(R.id.region_hk_layout);
    	 regionZidongImage = (ImageView) findViewById(R.id.region_zidong_image);
    	 regionDaLugImage = (ImageView) findViewById(R.id.region_dalu_image);
    	 regionHKImage = (ImageView) findViewById(R.id.region_hk_image);
    	 regionZiDongText = (TextView) findViewById(R.id.region_zidong_tv_name);
    	 text_region = (TextView) findViewById(R.id.text_region);
    	 rds_text = (TextView) findViewById(R.id.rds_text);
    	 layout_2 = (RelativeLayout) findViewById(R.id.rds_xuanzhan_layout);
    	 mImage = (ImageView) findViewById(R.id.rds_zidong_image);
    	 testLayout = (RelativeLayout) findViewById(R.id.testrlayout);
    	 testText = (TextView) findViewById(R.id.test_text);
    	 topText = (TextView) findViewById(R.id.list_tv_name);
    	 hk_tv_name = (TextView) findViewById(R.id.hk_tv_name);
    	 dalu_tv_name = (TextView) findViewById(R.id.dalu_tv_name);
    	 region_zidong_tv_name = (TextView) findViewById(R.id.region_zidong_tv_name);
    	 // The back icon is swapped for a cancel text, and the right title becomes the save button
    	 // wired in setListeners.
    	 top_titleview.ib_title_left.setVisibility(View.GONE);
    	 top_titleview.text_left_title.setVisibility(View.VISIBLE);
    	 top_titleview.text_left_title.setText(context.getResources().getString(R.string.base_cancle));
    	 top_titleview.text_left_title.setTextColor(context.getResources().getColor(R.color.jyb_base_white));
    	 top_right_title = (TextView) top_titleview.findViewById(R.id.tv_right_title);
    	 top_right_title.setTextColor(context.getResources().getColor(R.color.jyb_base_white));
    	 top_right_title.setVisibility(View.VISIBLE);
    	 top_right_title.setText(context.getResources().getString(R.string.base_save));
     }

     /**
      * Description:初始化RDS数据
      */
     private void initRDSData() {
    	 // The row showing "name = address" appears only in non-product builds.
    	 if (!isProduct) {
    		 testLayout.setVisibility(View.VISIBLE);
    	 } else {
    		 testLayout.setVisibility(View.GONE);
    	 }
    	 // The loop records the name of the server whose ip equals the current address and stops
    	 // at the first bean flagged down, the manual choice. Because of the break, name is only
    	 // found if the match comes at or before the flagged bean: with [A(ip1), B(ip2, down)] and
    	 // address ip1, name becomes A and currentPosistion 1.
    	 list = ServerManager.getRdsRealOrDelayList(context);
    	 String rdsRealOrDelayAdress = ServerManager.getRdsRealOrDelayAdress(context);
    	 boolean manualSel = false;
    	 if (list != null) {
    		 for (int i = 0; i < list.size(); i++) {
    			 if (rdsRealOrDelayAdress.equals(list.get(i).getIp())) {
    				 name = list.get(i).getName();
    			 }
    			 if (list.get(i).isDown()) {
    				 currentPosistion = i;
    				 oldPosistion = i;
    				 manualSel = true;
    				 break;
    			 }
    		 }
    		 // No flagged bean means automatic mode: the automatic tick shows and topText adds the
    		 // resolved name; otherwise the test row shows the flagged entry.
    		 if (!manualSel) {
    			 mImage.setVisibility(View.VISIBLE);
    			 testText.setText(name + " = " + rdsRealOrDelayAdress);
    			 topText.setText(context.getResources().getString(R.string.zidongxuanzhan) + "(" + name + ")");
    		 } else {
    			 mImage.setVisibility(View.GONE);
    			 testText.setText(list.get(currentPosistion).getName() + " = " + list.get(currentPosistion).getIp());
    			 topText.setText(context.getResources().getString(R.string.zidongxuanzhan));
    		 }
    		 // The adapter is created only when a list was loaded.
    		 adapter = new GetRDSServiceAdapter(context, list);
    		 listView.setAdapter(adapter);
    	 }
     }

     /**
      * Description:设置监听
      */
     @SuppressLint("ClickableViewAccessibility")
     private void setListeners() {
    	 layout_2.setOnClickListener(this);
    	 regionZidonglayout.setOnClickListener(this);
    	 regionDaLulayout.setOnClickListener(this);
    	 regionHKlayout.setOnClickListener(this);
    	 // Clears every down flag before setting the tapped one, so at most one bean stays
    	 // flagged; the automatic tick is hidden and save enabled.
    	 listView.setOnItemClickListener(new OnItemClickListener() {

    		 @Override
    		 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    			 mImage.setVisibility(View.GONE);
    			 top_right_title.setEnabled(true);
    			 top_right_title.setTextColor(context.getResources().getColor(R.color.jyb_base_white));
    			 for (RdstcpServerBean bean : list) {
    				 bean.setDown(false);
    			 }
    			 list.get(position).setDown(true);
    			 currentPosistion = position;
    			 adapter.notifyDataSetChanged();
    		 }
    	 });

    	 top_right_title.setOnClickListener(new OnClickListener() {

    		 @Override
    		 public void onClick(View v) {
    			 // The socket and speed test are stopped before anything is stored; RDS is handled
    			 // before region because regionDataTouchHandle may finish the activity.
    			 dataService.close();
    			 speedService.setShutdownNow();
    			 if (isPower) {
    				 rdsDataTouchHandle();
    				 regionDataTouchHandle();
    			 } else {
    				 regionDataTouchHandle();
    			 }
    		 }
    	 });
    	 // Only dims the text while pressed; returning false lets the click listener still receive
    	 // the tap.
    	 top_right_title.setOnTouchListener(new OnTouchListener() {

    		 @SuppressLint("ResourceAsColor")
			 @Override
    		 public boolean onTouch(View v, MotionEvent event) {
    			 switch (event.getAction()) {
    		 case MotionEvent.ACTION_DOWN:
    			 top_right_title.setTextColor(context.getResources().getColor(R.color.jyb_base_white_66fff));
    			 break;
    		 case MotionEvent.ACTION_MOVE:
    			 top_right_title.setTextColor(context.getResources().getColor(R.color.jyb_base_white_66fff));
    			 break;
    		 case MotionEvent.ACTION_UP:
    			 top_right_title.setTextColor(context.getResources().getColor(R.color.jyb_base_white));
    			 break;
    			 }
    			 return false;
    		 }
    	 });

    	 // Same press feedback for the cancel text.
    	 top_titleview.text_left_title.setOnTouchListener(new OnTouchListener() {
    		 @SuppressLint("ResourceAsColor")
			 @Override
    		 public boolean onTouch(View v, MotionEvent event) {
    			 switch (event.getAction()) {
    		 case MotionEvent.ACTION_DOWN:
    			 top_titleview.text_left_title.setTextColor(context.getResources().getColor(R.color.jyb_base_white_66fff));
    			 break;
    		 case MotionEvent.ACTION_MOVE:
    			 top_titleview.text_left_title.setTextColor(context.getResources().getColor(R.color.jyb_base_white_66fff));
    			 break;
    		 case MotionEvent.ACTION_UP:
    			 top_titleview.text_left_title.setTextColor(context.getResources().getColor(R.color.jyb_base_white));
    			 break;
    			 }
    			 return false;
    		 }
    	 });

    	 top_titleview.text_left_title.setOnClickListener(new OnClickListener() {

    		 @Override
    		 public void onClick(View v) {
    			 // Leaves without saving; onDestroy then restores the mark found at start.
    			 finish();
    		 }
    	 });

     }

     private void regionDataTouchHandle() {
    	 // Unchanged region: store it and close. Changed region: store it, build a request
    	 // carrying the session from AccountUtils, show loading, register this activity with
    	 // ConfigLogic and the speed service, and request servers for the new region; closing then
    	 // happens in noticeCloseLoad or in testQueryCallBack through isFinish.
    	 if (regionTouchType.equals(countryType)) {
    		 isFinish = false;
    		 ServerManager.getInstance(context).setString("server_Address_Type", regionTouchType);
    		 finish();
    	 } else {
    		 isFinish = true;
    		 ServerManager.getInstance(context).setString("server_Address_Type", regionTouchType);
                /*请求接口*/
    		 RequestServersDomain request = new RequestServersDomain();
    		 AccountUtils.putSession(context, request);
    		 showLoading();
    		 isNUll = false;
    		 ServerManager.isActivityNotNull = false;
    		 speedService.currActivity = this;

    		 ConfigLogic.getInstance(context).setCallBackListener(this);
    		 ConfigLogic.getInstance(this).configServer(request, regionTouchType);
    	 }
     }

     private void showLoading() {
    	 // The check stops a second show when openSpeed and regionDataTouchHandle both ask for the
    	 // dialog.
    	 if (!loading.isShowing()) {
    		 loading.show();
    	 }
     }

     /**
      * Description:RDS处理
      */
     private void rdsDataTouchHandle() {
    	 // Marks that save was pressed so onDestroy keeps the new mark.
    	 isSaveButton = true;
    	 if (currentPosistion != -1) {
    		 // Manual choice: store its name, its "ip:port" as the manual address, and the address
    		 // with its delay type, then assign the list to the real-time or delayed field
    		 // depending on isRealHkPt.
    		 String ip = list.get(currentPosistion).getIp(); //得到的是ip和端口
    		 ServerManager.getInstance(context).rdsServiceName = list.get(currentPosistion).getName();
    		 Log.e("RDS", "ip = " + ip + " == name  ==" + list.get(currentPosistion).getName());
    		 ServerManager.setManualRdsRealOrDelayAD(context, ip);
    		 ServerManager.setRdsRealOrDelayAdress(context, ip, list.get(currentPosistion).getDelayType());
    		 if (JYB_User.isRealHkPt(context)) {
        		 ServerManager.getInstance(context).rdsServiceList = list;
    		 } else {
    			 ServerManager.getInstance(context).rdsDelayServiceList = list;
    		 }
    	 } else if (currentPosistion == -1) {
    		 ServerManager.getInstance(context).rdsServiceName = null;
    		 if(list != null) {
    			 ServerManager.setManualRdsRealOrDelayAD(context, "");
    		 }
    	 }
     }

     private void openSpeed() {
    	 showLoading();
    	 // connect runs on a new thread so the network test does not block the UI; any exception
    	 // is only printed.
    	 new Thread() {

    		 @Override
    		 public void run() {

    			 super.run();
    			 try {
    				 LogUtil.e("myyyyylog RDSServiceSettingActivity openSpeed","speedService.connect");
    				 speedService.connect(list, ServerManager.SETTING_REQUEST_TEST_SPEED);
    			 } catch (Exception e) {
    				 e.printStackTrace();
    			 }
    		 }
    	 }.start();

     }

     public void testQueryCallBack(boolean isConnectComplete, ArrayList<QuickTestServerBean> result_list, String currentip) {
    	 if (list != null) {
    		 // The chosen and opening IPs are read before the list is replaced, because the
    		 // rebuilt list is sorted and indexes shift; indexOfIp then finds them again. Example:
    		 // ip2 at index 1 that sorts to index 0 gives currentPosistion 0; an IP no longer
    		 // present gives -1.
    		 String selectedIp = currentPosistion != -1 ? list.get(currentPosistion).getIp() : null;
    		 String oldIp = oldPosistion != -1 ? list.get(oldPosistion).getIp() : null;
    		 // Empties the old list object, which the adapter and possibly ServerManager fields
    		 // still hold, before list points to the new one.
    		 list.clear();
    		 list = dataRecombination(result_list, currentip);
    		 currentPosistion = indexOfIp(selectedIp);
    		 oldPosistion = indexOfIp(oldIp);
    		 // isConnectComplete true shows the zidongxuanzhanshibai toast; false clears the
    		 // manual address instead.
    		 if (isConnectComplete) {
    			 loading.dismiss();
    			 JToast.postToast(context, mHandler, context.getResources().getString(R.string.zidongxuanzhanshibai));
    		 } else {
    			 ServerManager.setManualRdsRealOrDelayAD(context, "");
    			 loading.dismiss();
    		 }

    		 // View updates go through mHandler rather than being made here directly.
    		 mHandler.sendEmptyMessage(1);
    		 if (isFinish && !isConnectComplete) {
    			 finish();
    		 }
    	 } else {
    		 // With no list loaded there is nothing to refresh, so the screen just closes.
    		 loading.dismiss();
    		 finish();
    	 }

     }

     /**
      * Linear search of the current list comparing full "ip:port" strings; returns the first
      * match, or -1 for a null or absent ip.
      */
     private int indexOfIp(String ip) {
    	 if (ip != null) {
    		 for (int i = 0; i < list.size(); i++) {
    			 if (ip.equals(list.get(i).getIp())) {
    				 return i;
    			 }
    		 }
    	 }
    	 return -1;
     }

     private ArrayList<RdstcpServerBean> dataRecombination(ArrayList<QuickTestServerBean> result_list, String currentip) {
    	 ArrayList<RdstcpServerBean> beans = new ArrayList<RdstcpServerBean>();
    	 if (result_list != null && result_list.size() > 0) {
    		 // Sorted with QuickTestServerBean's own ordering, so list order follows the test
    		 // results.
    		 Collections.sort(result_list);
    	 }
    	 for (int i = 0; i < result_list.size(); i++) {
    		 RdstcpServerBean serverBean = new RdstcpServerBean();
    		 serverBean.setTotal(result_list.get(i).getTotal());
    		 // Stored as "ip:port", e.g. ip h and port 80 give "h:80", the form indexOfIp and
    		 // rdsDataTouchHandle expect.
    		 serverBean.setIp(result_list.get(i).getIp() + ":" + result_list.get(i).getPort());
    		 serverBean.setName(result_list.get(i).getName());
    		 serverBean.setDown(result_list.get(i).isDown());
    		 serverBean.setDelayType(result_list.get(i).getDelayType());
    		 beans.add(serverBean);
    		 // currentip is matched with contains on the bare ip, so it matches whether or not
    		 // currentip carries a port; with no break, the last match sets name.
    		 if (currentip.contains(result_list.get(i).getIp())) {
    			 name = result_list.get(i).getName();
    		 }
    	 }
    	 return beans;
     }

     @Override
     public void onClick(View v) {
    	 int id = v.getId();
    	 // The automatic RDS row clears the index and every flag; the region rows tick one image
    	 // and set regionTouchType to "", "cn" or "other", the same values regionDataManage reads.
    	 if (id == R.id.rds_xuanzhan_layout) {
    		 currentPosistion = -1;
    		 mImage.setVisibility(View.VISIBLE);
    		 if (list != null) {
    			 for (RdstcpServerBean bean : list) {
    				 bean.setDown(false);
    			 }
    			 adapter.notifyDataSetChanged();
    		 }
    	 } else if (id == R.id.region_xuanzhan_layout) {
    		 regionZidongImage.setVisibility(View.VISIBLE);
    		 regionDaLugImage.setVisibility(View.GONE);
    		 regionHKImage.setVisibility(View.GONE);
    		 regionTouchType = "";
    	 } else if (id == R.id.region_dalu_layout) {
    		 regionZidongImage.setVisibility(View.GONE);
    		 regionDaLugImage.setVisibility(View.VISIBLE);
    		 regionHKImage.setVisibility(View.GONE);
    		 regionTouchType = "cn";
    	 } else if (id == R.id.region_hk_layout) {
    		 regionZidongImage.setVisibility(View.GONE);
    		 regionDaLugImage.setVisibility(View.GONE);
    		 regionHKImage.setVisibility(View.VISIBLE);
    		 regionTouchType = "other";
    	 }
    	 // Any row click enables save.
    	 top_right_title.setEnabled(true);
    	 top_right_title.setTextColor(context.getResources().getColor(R.color.jyb_base_white));

     }

     @Override
     protected void onDestroy() {
    	 // Every bean's total is set to 999 before the list is stored.
    	 if (isPower && list != null) {
    		 for (int i = 0; i < list.size(); i++) {
    			 list.get(i).setTotal(999);
    		 }
    	 }
    	 super.onDestroy();
    	 if (isPower && list != null) {
    		 // Without save, all flags are cleared and the bean marked at start is flagged again,
    		 // undoing unsaved taps.
    		 if (!isSaveButton) {
    			 for (int i = 0; i < list.size(); i++) {
    				 list.get(i).setDown(false);
    			 }
    			 if(oldPosistion!=-1){
    				 list.get(oldPosistion).setDown(true);
    			 }
    		 }
    	 }
    	 // The list is written back and assigned to the real-time or delayed field on every
    	 // destroy, even when list is null.
    	 ServerManager.setRdsRealOrDelayAdressList(context, list);
         if (JYB_User.isRealHkPt(context)) {
    		 ServerManager.getInstance(context).rdsServiceList = list;
         } else {
        	 ServerManager.getInstance(context).rdsDelayServiceList = list;
         }
    	 isNUll = false;
     }

     @Override
     public void noticeCloseLoad() {
    	 loading.dismiss();
    	 finish();

     }

}

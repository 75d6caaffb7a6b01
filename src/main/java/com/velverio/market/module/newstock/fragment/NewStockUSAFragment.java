/*
 * Shows US new-stock listings as a pull-to-refresh expandable list, optionally topped by an ad
 * banner and a subscribe entry. On first visibility it builds the views, wires the listeners and
 * starts two requests at once: one for the apply-stage list and one for the listing and listed
 * stocks. Each reply sets its own flag and posts UPDATA_LISTVIEW to the handler. Only when both
 * flags are set does the handler merge the latest two replies, regroup them through
 * ArrangeMentData and rebuild the adapter. Child clicks index into the list field, so it must stay
 * aligned with the adapter's groups. A share action posts a delayed message that captures the
 * share view, watermarks it and opens a share dialog.
 */
package com.velverio.market.module.newstock.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.analytic.AnalyticSDKUtils;
import com.evdevan.comm.base.BaseLazyLoadFragment;
import com.evdevan.comm.http.BaseCacheCallBack;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.image.JImageUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.view.LoadingDialog;
import com.evdevan.comm.view.TopTitleView;
import com.evdevan.versionb.common.VersionBConfig;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.markets.utils.MarketsUtils;
import com.velverio.market.module.newstock.NewStockViewUtils;
import com.velverio.market.module.newstock.activity.NewStockAIssueActivity;
import com.velverio.market.module.newstock.activity.NewStockUSAIussueActivity;
import com.velverio.market.module.newstock.adapter.NewStockUSAStockAdapter;
import com.velverio.market.module.newstock.model.NewStockUSAHomeInfo;
import com.velverio.market.module.newstock.view.NewStockHomePopWin;
import com.velverio.market.service.home.HomeService;
import com.velverio.market.service.home.response.ResponseAdlist;
import com.velverio.market.service.newstockService.NewStockService;
import com.velverio.market.service.newstockService.response.ResponseNewStockUSA;
import com.velverio.market.threelibs.banner.Banner;
import com.velverio.market.util.MarketDialogUtils;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lazily loaded fragment: the layout is set in initView(Bundle), but views are looked up and data
 * requested only in onFirstUserVisible, so the view fields below stay null until then.
 */
public class NewStockUSAFragment extends BaseLazyLoadFragment implements View.OnClickListener {

    private ImageView         failImage;
    private ImageView         blankImage;
    private TextView          TvMessage;
    /**
     * Sent as the request type to both new-stock requests; nothing in this class reassigns it from
     * 0.
     */
    private int               typeFlag  = 0;
    private LayoutInflater    inflater;
    private View              blankView;
    private boolean           skinChangeType;
    private NewStockUSAStockAdapter adapter;
    private TopTitleView      toptitle;
    private LoadingDialog     loading;
    private ExpandableListView expandListView;
    private PullToRefreshExpandableListView mPListView;
    /**
     * Grouped rows last built by ArrangeMentData; child-click handlers index into it by group and
     * child position, so it must be replaced together with the adapter, as the handler does.
     */
    private ArrayList<NewStockUSAHomeInfo> list    = new ArrayList<>();
    /**
     * Message code for the merge step; the share path posts code 0, which falls to the handler's
     * default branch.
     */
    private final int         UPDATA_LISTVIEW = 1;
    private boolean           mIsFirstEnter   = true;
    /**
     * mIsCheckApply and mIsCheck record whether the apply request and the stock request have
     * answered, by success or failure, since the last setCallHttpData call; the merge waits for
     * both.
     */
    private boolean           mIsCheckApply   = false;
    private boolean           mIsCheck        = false;
    /**
     * Set once any non-null ad response arrives; after that, a null response or a failure no
     * longer hides the subscribe entry, so an entry shown earlier survives a failed refresh.
     */
    private boolean           mIsHaveBanner       = false;  //banner图是否展示

    private View rl_subscribe;
    private Banner banner;
    /**
     * First ad of the last non-empty ad list; its url, title and resource type are forwarded to
     * the issue page when an apply-stage row is clicked.
     */
    private ResponseAdlist.DataBean mTigerH5;
    /**
     * Market code sent with both requests and passed on to the adapter and the issue page.
     */
    private static String marketNo = "mkt_us";//美股

    /**
     * Latest replies of the two requests, kept across refreshes: when a request fails, the
     * previous reply is merged again instead of its section being cleared.
     */
    private ResponseNewStockUSA mApplyBean;
    private ResponseNewStockUSA mStockBean;

    private String shareUrlPath;
    private RelativeLayout mShareView;
    private String curMatchName;
    private String titleName;
    private String text;
    /**
     * Last screenshot made by shareUrl; wbitmap below is the watermark drawn onto it.
     */
    private Bitmap bitmap;
    private Bitmap wbitmap;       // 水印

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.new_stock_usa_fragment);
    }


    /**
     * Order matters: initBlankView must run before initView, which installs blankView as the
     * list's empty view, and setListeners and getSubscribeData use views that initView looks up.
     * mIsFirstEnter limits the initial stock request to a single call.
     */
    @Override
    protected void onFirstUserVisible() {
        //设置皮肤
        skinChangeType = MarketConfig.IS_NIGHT_SKIN;
        initBlankView();
        initView(mContentView);
        setListeners();
        //判断配置文件 是否开启申购功能
        if (VersionBConfig.isNeedNewStockSubscribe()) {
            getSubscribeData();
        }
        if (mIsFirstEnter) {
            setCallHttpData(typeFlag);
            mIsFirstEnter = false;
        }
    }


    /**
     * Builds the detached placeholder that the list shows while its adapter has no rows; all three
     * parts start hidden and the show and hide helpers below toggle them. The no-signal image
     * follows BaseConfig's night flag.
     */
    private void initBlankView() {
        inflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        blankView = inflater.inflate(R.layout.base_request_blank_layout, null);
        blankImage = (ImageView) blankView.findViewById(R.id.iv_blank);
        failImage = (ImageView) blankView.findViewById(R.id.iv_fail);
        TvMessage = (TextView) blankView.findViewById(R.id.tv_content);

        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);
        if (BaseConfig.IS_NIGHT_SKIN) {
            failImage.setImageResource(R.drawable.base_error_no_signal_dark);
        } else {
            failImage.setImageResource(R.drawable.base_error_no_signal_light);
        }
    }


    /**
     * 获取是否夜间模式
     */
    public boolean getSkinChangeType() {
        // Reads the stored night-mode preference, false when none is stored; setup in
        // onFirstUserVisible takes MarketConfig.IS_NIGHT_SKIN instead.
        return JYB_User.getInstance(context).getBoolean(
                "is_night_skin", false);
    }

    private void initView(View convertView) {
        // Watermark bitmap that shareUrl draws onto each screenshot.
        wbitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.ixnelia_watermark_icon)).getBitmap();

        mPListView = (PullToRefreshExpandableListView) convertView.findViewById(R.id.newstock_a_listview);
        expandListView = mPListView.getRefreshableView();
        expandListView.setEnabled(true);
        expandListView.setFocusable(true);
        // A null group indicator hides the expand arrow; groups stay open because setListeners
        // consumes group clicks.
        expandListView.setGroupIndicator(null);
        // Only a pull down from the top of the list starts a refresh.
        mPListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        mShareView = (RelativeLayout) convertView.findViewById(R.id.a_stock_fragment_share);

        //下拉刷新设置
        MarketsUtils.setShowRefreshMsg(mPListView);
        //默认的空白选项
        mPListView.setEmptyView(blankView);

        //下个界面入口
        rl_subscribe = convertView.findViewById(R.id.rl_subscribe);
        banner = (Banner) convertView.findViewById(R.id.banner);

        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(mPListView, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(banner, skinChangeType);


    }


    /**
     * Starts both new-stock requests at once. Clearing the two flags first makes the handler
     * ignore messages until both new replies arrive. Example: if the apply reply comes first, its
     * message finds mIsCheck false and does nothing; the stock reply's message then merges both.
     * Only the stock callbacks end the refresh spinner and close the loading dialog.
     */
    private void setCallHttpData(final int type) {
        mIsCheck = false;
        mIsCheckApply = false;
        //先请求申购列表
        NewStockService.getInstance().getNewStockHomeUSAApply(AccountUtils.getRequestSmart(context), marketNo, typeFlag, new BaseCallBack<ResponseNewStockUSA>() {
            @Override
            public void onSuccess(ResponseNewStockUSA applyResp) {
                mIsCheckApply = true;
                mApplyBean = applyResp;
                handler.sendEmptyMessage(UPDATA_LISTVIEW);
            }

            @Override
            protected void onFailure(int errCode, String errMsg, String errDetailMsg) {
                mIsCheckApply = true;
                handler.sendEmptyMessage(UPDATA_LISTVIEW);
            }
        });

        //在请求正股列表
        NewStockService.getInstance().getNewStockHomeUSA(AccountUtils.getRequestSmart(context), marketNo, type, new BaseCallBack<ResponseNewStockUSA>() {
            @Override
            public void onSuccess(ResponseNewStockUSA baseResp) {
                mIsCheck = true;
                // mStockBean is replaced only when data exists and at least one of the listed or
                // listing lists is non-null. Otherwise the previous bean stays and the merge
                // message is still posted.
                if (null != baseResp && null != baseResp.getData()
                        && (null != baseResp.getData().getListedstocks() || null != baseResp.getData().getListingstocks())) {
                    mStockBean = baseResp;
                    // After hideBlankView and then showEmptyBlankView the placeholder ends in its
                    // no-data state; the list displays it only while the adapter is empty.
                    hideBlankView();
                    //调用list数据装载拼装方法
                    handler.sendEmptyMessage(UPDATA_LISTVIEW);
                    showEmptyBlankView();
                } else {
                    handler.sendEmptyMessage(UPDATA_LISTVIEW);
                }

                // Runs on both success and failure, so the pull-to-refresh header resets either
                // way.
                mPListView.onRefreshComplete();
                closeLoadingDialog();
            }

            @Override
            protected void onFailure(int errCode, String errMsg, String errDetailMsg) {
                mIsCheck = true;
                // Switches the placeholder to the network-error state; it appears only if the
                // merged result leaves the adapter with no groups.
                showFaileBlankView();
                handler.sendEmptyMessage(UPDATA_LISTVIEW);
                mPListView.onRefreshComplete();
                closeLoadingDialog();
            }
        });
    }

    /**
     * Loads the ad list through the cached query. A non-null response drives the subscribe entry,
     * the banner, the code-to-ad map and the global subscribe URLs. A failure only reports the
     * error and clears the URLs.
     */
    private void getSubscribeData() {
        HomeService.getInstance().queryAdvertisementListWithCache(context,
                AccountUtils.getRequestSmart(context), 20, "", AccountUtils.getRequestOrgBrokerKey(),
                new BaseCacheCallBack<ResponseAdlist>() {
                    @Override
                    public void onFinish(ResponseAdlist response) {

                        if (null != response) {
                            mIsHaveBanner = true;
                            // Only a non-empty ad list shows the subscribe entry, and its first ad
                            // becomes mTigerH5.
                            if (null != response.getData() && response.getData().size() > 0) {
                                rl_subscribe.setVisibility(View.VISIBLE);
                                mTigerH5 = response.getData().get(0);
                            } else {
                                rl_subscribe.setVisibility(View.GONE);
                            }
                            // Stored in the static NewStockViewUtils.AdData, replacing any earlier
                            // list even when the new one is null or empty.
                            NewStockViewUtils.AdData = response.getData();
                            if (null != NewStockViewUtils.AdData && !NewStockViewUtils.AdData.isEmpty()) {
                                for (int i = 0; i < NewStockViewUtils.AdData.size(); i++) {
                                    ResponseAdlist.DataBean bean = NewStockViewUtils.AdData.get(i);

                                    String content = bean.getTitle();
                                    if (!TextUtils.isEmpty(content)) {
                                        // An ad whose title holds the marker is indexed by the
                                        // trimmed text after it; for example, the title "Apply
                                        // newstockRediret# ABC " is stored under "ABC". Titles
                                        // without the marker are skipped.
                                        if (content.contains("newstockRediret#")) {
                                            String code = content.substring(content.indexOf("newstockRediret#") + "newstockRediret#".length());
                                            NewStockViewUtils.newStockH5Codes.put(code.trim(), bean);
                                        }
                                    }

                                    // Each ad of resource type newstock overwrites both global
                                    // subscribe URLs, so when there are several, the last one in
                                    // the list wins.
                                    if (TextUtils.equals(bean.getResourcetype(), "newstock")) {
                                        MarketConfig.NewStock_Subscribe_URL = bean.getUrl();
                                        MarketConfig.NewStock_Subscribe_AD_URL = bean.getResourceurl();
                                    }
                                }
                                // Renders the entry and banner from the full ad list once the scan
                                // above has filled the code map and URLs.
                                NewStockViewUtils.setADView(context, rl_subscribe, banner, NewStockViewUtils.AdData, true);

                            } else {
                                // No ads: both subscribe URLs are cleared, while mTigerH5 keeps
                                // any earlier value.
                                MarketConfig.NewStock_Subscribe_URL = "";
                                MarketConfig.NewStock_Subscribe_AD_URL = "";
                            }
                        } else {
                            if (!mIsHaveBanner) {
                                rl_subscribe.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        // Reports the error to analytics and clears both subscribe URLs; the entry
                        // is hidden only if no ad response has ever arrived.
                        AnalyticSDKUtils.getInstance().reportUmengError(context, error);
                        MarketConfig.NewStock_Subscribe_URL = "";
                        MarketConfig.NewStock_Subscribe_AD_URL = "";
                        if (!mIsHaveBanner) {
                            rl_subscribe.setVisibility(View.GONE);
                        }
                    }
                });


    }

    /**
     * Builds a new adapter on each call instead of updating the old one, then expands every group.
     * A null list leaves the current adapter in place. It does not assign the list field, so
     * callers must keep that field in step.
     */
    public void setDataInAdpater(ArrayList<NewStockUSAHomeInfo> list) {
        if (null != list) {
            adapter = new NewStockUSAStockAdapter(context, list, marketNo);
            expandListView.setAdapter(adapter);
            int groupCount = adapter.getGroupCount();
            for (int i = 0; i < groupCount; i++) {
                expandListView.expandGroup(i);
            }
        }

    }

    //拼装分组列表数据
    public ArrayList<NewStockUSAHomeInfo> ArrangeMentData(ResponseNewStockUSA.DataBean bean) {
        // Turns the merged response into groups in a fixed order: apply (flag 0), listing plan
        // (3), listed (4). Each child copies its group's code into flag2 so the click handler can
        // tell rows apart. A null or empty list yields no group, so group positions shift: with 2
        // apply, 0 listing and 3 listed stocks, the result has two groups, flags 0 and 4. bean
        // must be non-null.
        List<ResponseNewStockUSA.DataBean.ApplystocksBean> applystocks = bean.getApplystocks();
        List<ResponseNewStockUSA.DataBean.ListingStockBean> listingstocks = bean.getListingstocks();
        List<ResponseNewStockUSA.DataBean.ListedStockBean> listedstocks = bean.getListedstocks();
        NewStockUSAHomeInfo.DataBean tempBean = new NewStockUSAHomeInfo.DataBean();

        ArrayList<NewStockUSAHomeInfo> list = new ArrayList<>();
        //flag标志位 0代表认购列表，1代表 中签结果， 2 代表中签结果列表，3代表上市计划,4代表上市列表

        //认购为0
        if (null != applystocks && applystocks.size() > 0) {
            NewStockUSAHomeInfo newStockHomeInfo = new NewStockUSAHomeInfo();

            List<NewStockUSAHomeInfo.DataBean> objs = new ArrayList<NewStockUSAHomeInfo.DataBean>();
            newStockHomeInfo.setFlag(0);
            for (int i = 0; i < applystocks.size(); i++) {
                tempBean = new NewStockUSAHomeInfo.DataBean();
                tempBean.setCode(applystocks.get(i).getCode());
                tempBean.setName(applystocks.get(i).getName());
                // Apply-stage rows map listeddate and lastprice into the shared listdate and
                // prices fields; only this group also fills days left and cumulative change.
                tempBean.setListdate(applystocks.get(i).getListeddate());
                tempBean.setPrices(applystocks.get(i).getLastprice());
                tempBean.setLeftdays(applystocks.get(i).getLeftdays());
                tempBean.setIssueNum(applystocks.get(i).getIssuenumber());
                tempBean.setIssueprice(applystocks.get(i).getIssueprice());
                tempBean.setCumulativechg(applystocks.get(i).getCumulativechg());
                tempBean.setFlag2(0);
                objs.add(tempBean);
            }
            newStockHomeInfo.setStocksList(objs);
            list.add(newStockHomeInfo);
        }

        //上市计划3
        if (null != listingstocks && listingstocks.size() > 0) {
            NewStockUSAHomeInfo newStockHomeInfo = new NewStockUSAHomeInfo();
            newStockHomeInfo.setFlag(3);
            List<NewStockUSAHomeInfo.DataBean> objs = new ArrayList<NewStockUSAHomeInfo.DataBean>();
            for (int i = 0; i < listingstocks.size(); i++) {
                tempBean = new NewStockUSAHomeInfo.DataBean();
                // Listing-plan rows carry only code, name, issue price, list date and issue
                // number.
                tempBean.setCode(listingstocks.get(i).getCode());
                tempBean.setName(listingstocks.get(i).getName());
                tempBean.setIssueprice(listingstocks.get(i).getIssueprice());
                tempBean.setListdate(listingstocks.get(i).getListdate());
                tempBean.setIssueNum(listingstocks.get(i).getIssueNum());
                tempBean.setFlag2(3);
                objs.add(tempBean);
            }
            newStockHomeInfo.setStocksList(objs);
            list.add(newStockHomeInfo);
        }

        //上市列表4
        if (null != listedstocks && listedstocks.size() > 0) {
            NewStockUSAHomeInfo newStockHomeInfo = new NewStockUSAHomeInfo();
            newStockHomeInfo.setFlag(4);
            List<NewStockUSAHomeInfo.DataBean> objs = new ArrayList<NewStockUSAHomeInfo.DataBean>();
            for (int i = 0; i < listedstocks.size(); i++) {
                tempBean = new NewStockUSAHomeInfo.DataBean();
                // Listed rows carry only code, name, issue price and list date.
                tempBean.setCode(listedstocks.get(i).getCode());
                tempBean.setName(listedstocks.get(i).getName());
                tempBean.setIssueprice(listedstocks.get(i).getIssuePrice());
                tempBean.setListdate(listedstocks.get(i).getListDate());
                tempBean.setFlag2(4);
                objs.add(tempBean);
            }
            newStockHomeInfo.setStocksList(objs);
            list.add(newStockHomeInfo);
        }

        return list;
    }

    public void setListeners() {
        //下拉刷新
        mPListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                // A pull refresh reloads the ads when the subscribe feature is configured, and
                // always reruns both new-stock requests.
                if (VersionBConfig.isNeedNewStockSubscribe()) {
                    getSubscribeData();
                }
                setCallHttpData(typeFlag);
            }
        });

        expandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so groups cannot collapse.
                return true;
            }
        });
        //子项点击事件
        expandListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Relies on list matching the adapter's groups; the handler sets both together.
                NewStockUSAHomeInfo.DataBean cityBean = list.get(groupPosition).getStocksList().get(childPosition);
                int flag = cityBean.getFlag2();
                String stockCode1 = StockUtil.getStockCode(cityBean.getCode());
                // Display name in the form Name(code), with the code taken from
                // StockUtil.getStockCode.
                String stockName = cityBean.getName() + "(" + stockCode1 + ")";
                if (flag == 0) {
                    Intent intentNewStockIssuse = new Intent(context, NewStockUSAIussueActivity.class);
                    intentNewStockIssuse.putExtra("code", cityBean.getCode());
                    intentNewStockIssuse.putExtra("name", cityBean.getName());
                    intentNewStockIssuse.putExtra("isApply",true);
                    // The issue page receives the ad extras only after a non-empty ad list has
                    // loaded.
                    if (null != mTigerH5) {
                        intentNewStockIssuse.putExtra("h5url", mTigerH5.getUrl());
                        intentNewStockIssuse.putExtra("h5title", mTigerH5.getTitle());
                        intentNewStockIssuse.putExtra("h5resourcetype", mTigerH5.getResourcetype());
                    }
                    startActivity(intentNewStockIssuse);
                } else if (flag == 1) {
                    clickItemPopUpWindow(v, groupPosition, childPosition);
                } else if (flag == 2) {
                    Intent intent = new Intent();
                    intent.putExtra("stockCode", cityBean.getCode());
                    intent.putExtra("stockName", stockName);
                    intent.putExtra("marketNo", marketNo);
                    intent.setClass(getContext(), NewStockAIssueActivity.class);
                    startActivity(intent);

                } else if (flag == 3) {
                    // 上市计划不响应点击
                } else if (flag == 4) {
                    MarketActivityStartUtils.startStockDetailActivity(context, cityBean.getName(), cityBean.getCode(), "N");
                }
                // Consumed for every flag, including listing-plan rows, which take no action.
                return true;
            }
        });
    }

    /**
     * 监听响应函数
     */
    @Override
    public void onClick(View v) {
        // Stores the share title, match name and text, then posts message 0 after 200 ms; the
        // handler's default branch passes curMatchName and titleName to shareUrl.
        if (v.getId() == R.id.ib_title_right) {
            titleName = context.getString(R.string.app_name)+"-"+context.getString(R.string.newstock_title_name);
            curMatchName = context.getString(R.string.you_guan_dian_de_cjsq);
            text = context.getString(R.string.app_name)+"-"+context.getString(R.string.a_stock_newstock_apply);
            handler.sendEmptyMessageDelayed(0, 200);
        }
    }

    /**
     * 截图并且分享
     */

    public void shareUrl(String matchName, String title) {
        // Captures mShareView as it is shown and stamps the watermark at its bottom-left corner
        // with zero offset. The result is kept in bitmap and handed to the share dialog with the
        // text set by onClick.
        bitmap = JImageUtil.screenCapture(mShareView);
        bitmap = JImageUtil.createWaterMaskLeftBottom(getContext(), bitmap, wbitmap, 0, 0);
        MarketDialogUtils.shareNewStock(context, 6, "", title, matchName, bitmap, "", text, title);
    }

    public void clickItemPopUpWindow(View view, final int firstPosition, final int innerPosition) {
        // Offers either stock detail or the US issue page for the clicked row; unlike the direct
        // apply-row path, this issue intent carries no isApply flag or ad extras.
        final NewStockUSAHomeInfo.DataBean cityBean = list.get(firstPosition).getStocksList().get(innerPosition);
        String stockCode1 = StockUtil.getStockCode(cityBean.getCode());
        String stockName = cityBean.getName() + "(" + stockCode1 + ")";
        StockUtil.getStockCode2(cityBean.getCode());
        NewStockHomePopWin popwin = new NewStockHomePopWin(getContext(), view, stockName, false, false, new NewStockHomePopWin.ToNewStockHomeListener() {
            @Override
            public void toRead() {
                MarketActivityStartUtils.startStockDetailActivity(context, cityBean.getName(), cityBean.getCode(), "N");
            }

            @Override
            public void toIssue() {
                Intent intent =new Intent(context,NewStockUSAIussueActivity.class);
                intent.putExtra("code",cityBean.getCode());
                intent.putExtra("name", cityBean.getName());
                startActivity(intent);
            }

            @Override
            public void toGuess() {
            }

            @Override
            public void toResult() {

            }
        });
        popwin.show();
    }

    // 设置listview在ScrollView嵌套中高度自适应
    public void setListViewHeight(ListView listview) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listview.getAdapter();
        // With no adapter the layout is left unchanged.
        if (listAdapter == null) {
            return;
        }

        // Sums each row's height measured with unspecified size specs, plus one divider between
        // each pair of rows. Example: three rows of 100 px with a 2 px divider give 300 + 2 × 2 =
        // 304 px.
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // A new row view is created for each position because no convertView is passed.
            View listItem = listAdapter.getView(i, null, listview);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listview.getLayoutParams();
        params.height = totalHeight + (listview.getDividerHeight() * (listAdapter.getCount() - 1));
        // listview.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listview.setLayoutParams(params);
        listview.setVerticalScrollBarEnabled(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops this fragment's references to the screenshot and the watermark.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap = null;
        }
        if (wbitmap != null && !wbitmap.isRecycled()) {
            wbitmap = null;
        }
    }

    /**
     * 显示错误的空的view;
     */
    private void showFaileBlankView() {
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.VISIBLE);
        TvMessage.setVisibility(View.VISIBLE);

        TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);
    }

    /**
     * 隐藏空白view
     */
    private void hideBlankView() {
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);
    }

    /**
     * 显示无数据的空的view;
     */
    private void showEmptyBlankView() {
        blankImage.setVisibility(View.VISIBLE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.VISIBLE);

        TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LOAD_DATA_NO_DATA4);
    }

    /**
     * Bound to the looper of the thread that constructs the fragment, so merge and share messages
     * from the request callbacks and from onClick are handled there in posting order.
     */
    public Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                case UPDATA_LISTVIEW:
                    // 两个请求都返回后再合并数据
                    if (mIsCheck && mIsCheckApply) {
                        // Builds a new response so each section comes from its own reply. The
                        // apply list is copied only when present. A stock reply with data always
                        // yields non-null listed and listing lists, empty when absent. Without a
                        // stock reply those sections stay unset, and ArrangeMentData skips null
                        // lists.
                        ResponseNewStockUSA tempBean = new ResponseNewStockUSA();
                        tempBean.setData(new ResponseNewStockUSA.DataBean());

                        if (null != mApplyBean && null!= mApplyBean.getData() && null != mApplyBean.getData().getApplystocks()){
                            tempBean.getData().setApplystocks(mApplyBean.getData().getApplystocks());
                        }
                        if (null != mStockBean && null!= mStockBean.getData()){
                            if (null != mStockBean.getData().getListedstocks()) {
                                tempBean.getData().setListedstocks(mStockBean.getData().getListedstocks());
                            }else {
                                tempBean.getData().setListedstocks(new ArrayList<ResponseNewStockUSA.DataBean.ListedStockBean>());
                            }

                            if (null != mStockBean.getData().getListingstocks()) {
                                tempBean.getData().setListingstocks(mStockBean.getData().getListingstocks());
                            }else {
                                tempBean.getData().setListingstocks(new ArrayList<ResponseNewStockUSA.DataBean.ListingStockBean>());
                            }
                        }
                        // The field and the adapter are replaced together, which keeps child-click
                        // positions valid.
                        list = ArrangeMentData(tempBean.getData());
                        setDataInAdpater(list);
                    }
                    break;

                default:
                    // Any other message code, in practice 0 from onClick, triggers the screenshot
                    // share.
                    shareUrl(curMatchName, titleName);
                    break;

            }
        }
    };
}

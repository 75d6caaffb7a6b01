/*
 * Shows the push-notification history for one push type, or a comma-joined group of types, as
 * minute headers each followed by its messages. initData reads the type passed by startActivity
 * and sets the title and empty state for that type. It then loads the ids of already-read messages
 * from the local database, renders any list held in MessageCenterUtils.tpsMap for the type, and
 * requests page 1 from HomeService. Each reply is grouped and appended to items, the list the
 * MultiTypeAdapter renders, while savePushIDs is shared with the message binder to mark read
 * entries. PAGE_INDEX from the base class is moved by refresh and load-more and rolled back on
 * failure.
 */
package com.velverio.market.module.personal.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.db.bean.PushMessageEntity;
import com.evdevan.comm.db.service.PushMessageDataService;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.http.BaseResponseBean;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.base.BaseService;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JDate;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.base.ui.BaseRefreshRecycleViewActivity;
import com.velverio.market.module.base.ui.MainTabActivity;
import com.velverio.market.module.home.utils.MessageCenterUtils;
import com.velverio.market.module.news.bean.SortChannelEvent;
import com.velverio.market.module.personal.adapter.PushMessageListBinder;
import com.velverio.market.module.personal.adapter.PushTimeViewBinder;
import com.velverio.market.module.personal.bean.PushMessageBean;
import com.velverio.market.module.personal.bean.PushTimeBean;
import com.velverio.market.service.home.HomeService;
import com.velverio.market.service.home.response.ResponsePushMessage;
import com.velverio.market.view.PriceAlertPopWindow;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 推送提醒
 */
public class PersonalPushListActivity extends BaseRefreshRecycleViewActivity {
    /**
     * Ids of messages already read. Filled from the database in getSavedPushMessage and passed by
     * reference to PushMessageListBinder.
     */
    private Set<String> savePushIDs = new HashSet<>();
    private static final String TP = "tp";
    private String tp;
    /**
     * Flat adapter rows: PushTimeBean headers and PushMessageBean entries interleaved in display
     * order.
     */
    private Items items = new Items();
    private MultiTypeAdapter adapter;
    public PriceAlertPopWindow mPopWindow;
    private List<PushMessageEntity> allReadedPushMessageByTP;
    /**
     * Raw entries of every page loaded since the last page-1 reply.
     */
    private List<ResponsePushMessage.DataBean> pushMessageList = new ArrayList<>();

    String emptyStr = "";
    int emptyImgId = 0;

    public static void startActivity(Context context, String tp) {
        Intent intent = new Intent(context, PersonalPushListActivity.class);
        intent.putExtra(TP, tp);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        tp = getIntent().getStringExtra(TP);
        initView();
        adapter = new MultiTypeAdapter();
        // Each row class placed in items needs its own binder registered here.
        adapter.register(PushMessageBean.class, new PushMessageListBinder(tp, context, savePushIDs));
        adapter.register(PushTimeBean.class, new PushTimeViewBinder());
        recyclerView.setAdapter(adapter);
        adapter.setItems(items);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        ChangeSkinUtils.getInstance().setBGList(refreshLayout, BaseConfig.IS_NIGHT_SKIN);
        if (rl_main != null) {
            ChangeSkinUtils.getInstance().setBaseBackgroudColor(rl_main, BaseConfig.IS_NIGHT_SKIN);
        }

        if (BaseConfig.IS_NIGHT_SKIN) {
            btn_deleteall.setBackgroundResource(R.drawable.personal_bundle_phone_next_dark);
        }
        showLoading();
        //获取本地保存的已读消息数据
        getSavedPushMessage();
        //判断是进入页面的快速访问
        if (MessageCenterUtils.tpsMap != null) {
            // Data stored for this type, for example by an earlier page-1 reply, is shown at once.
            // getSavedPushMessage has already run, so the read flags are correct.
            List<ResponsePushMessage.DataBean> welcomeData = MessageCenterUtils.tpsMap.get(tp);
            putDataToMapRefreshList(welcomeData);
        }
        //拉取第一页推送数据
        getPushData(1);
    }

    @Override
    protected void pullToRefresh(RefreshLayout layout) {
        // A refresh restarts paging and re-enables load-more, which an earlier short page may have
        // switched off.
        PAGE_INDEX = 1;
        // 设置之前是否加载更多可用
        refreshLayout.setNoMoreData(false);
        getPushData(PAGE_INDEX);
    }

    @Override
    protected void pullToLoadMore(RefreshLayout refreshLayout) {
        // The index is advanced before the request; onFailure steps it back if this page fails.
        PAGE_INDEX++;
        getPushData(PAGE_INDEX);
    }

    private void initView() {
        // An empty or missing tp leaves the default title and empty state, but
        // initStockPriceRemindView below still runs.
        if (!TextUtils.isEmpty(tp)) {
            if (TextUtils.equals(tp, "pts")) {
                setTitle(getString(R.string.stock_price_remind));
                emptyStr = getString(R.string.zan_wu_gu_jia_ti_xing);
                if (BaseConfig.IS_NIGHT_SKIN) {
                    emptyImgId = R.drawable.base_empty_notify_dark;
                } else {
                    emptyImgId = R.drawable.base_empty_notify_light;
                }
                // Only the pts type gets the clear-all button and a specific empty text; the other
                // types keep emptyStr empty.
                btn_deleteall.setVisibility(View.VISIBLE);
                btn_deleteall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cleanStockPricePush();
                    }
                });
            } else if (TextUtils.equals(tp, "newstock,StockMargin,PlacingResult,StockQuotation")) {
                setTitle(getString(R.string.message_center_xgtx));
                if (BaseConfig.IS_NIGHT_SKIN) {
                    emptyImgId = R.drawable.base_empty_notify_dark;
                } else {
                    emptyImgId = R.drawable.base_empty_notify_light;
                }
            } else if (TextUtils.equals(tp, "MutualMarket,conventionMutualMarket")) {
                setTitle(getString(R.string.message_center_zgtts));
            } else if (TextUtils.equals(tp, "notice")) {
                setTitle(getString(R.string.stock_notice));
            } else if (TextUtils.equals(tp, "rscvideo")) {
                setTitle(getString(R.string.lu_yan_ti_xing));
            } else if (TextUtils.equals(tp, "news,channel,H5,informationtopics,ibroker,LiveVideo,longshort,huodong,subject,newguess,guess")) {
                setTitle(getString(R.string.everyday_push));
            }
        }
        initStockPriceRemindView();
    }

    /*
         * 获取保存在数据库中的已读列表，如果是消息合集拉取多个页签的消息，如果不是只拉取该页签
         */
    public void getSavedPushMessage() {
        ArrayList<String> tpList = new ArrayList();
        // For the three grouped types the string is split into its parts, so read messages of each
        // part are found; for example, MutualMarket,conventionMutualMarket becomes two types. Any
        // other value is queried as one type.
        if (TextUtils.equals(tp, "news,channel,H5,informationtopics,ibroker,LiveVideo,longshort,huodong,subject,newguess,guess") || TextUtils.equals(tp, "newstock,StockMargin,PlacingResult,StockQuotation") || TextUtils.equals(tp, "MutualMarket,conventionMutualMarket")) {
            String[] split = tp.split(",");
            tpList.addAll(Arrays.asList(split));
        } else {
            tpList.add(tp);
        }
        allReadedPushMessageByTP = PushMessageDataService.getInstance().getAllReadedPushMessageByTP(tpList);
        for (PushMessageEntity entity : allReadedPushMessageByTP) {
            savePushIDs.add(entity.getPushID());
        }
        LogUtils.d(allReadedPushMessageByTP);
    }

    /*
     * 个股提醒页面初始化
     */
    private void initStockPriceRemindView() {
        // Only the pts page shows the right-hand text link to PersonSetPriceAlertActivity; the
        // right image is set but kept hidden.
        if (TextUtils.equals(tp, "pts")) {
            topTitleview.setRightImage(R.drawable.personal_more);
            topTitleview.setRightVisibility(View.GONE);
            topTitleview.tv_right_title.setText(getResources().getString(R.string.wo_de_ti_xing));
            topTitleview.tv_right_title.setVisibility(View.VISIBLE);
            topTitleview.tv_right_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(context, PersonSetPriceAlertActivity.class);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /*
     * 清空推送消息
     */
    public void cleanStockPricePush() {
        //调用接口，清空推送列表
        HomeService.getInstance().clearPushInfo(AccountUtils.getRequestSmart(context),
                "pts", AccountUtils.getUserId(context), new BaseCallBack<BaseResponseBean>() {
                    @Override
                    public void onSuccess(BaseResponseBean baseResponse) {
                        // After the server clears the pts list, page 1 is reloaded, which also
                        // empties items. A failed clear changes nothing on screen.
                        getPushData(1);
                    }

                    @Override
                    protected void onFailure(int status, String code, String errmsg) {

                    }
                });
    }

    /*
     * 获取推送消息列表
     */
    private void getPushData(final int pageIndex) {
        // Requests 20 entries per page; the same 20 is compared below to detect the last page.
        HomeService.getInstance().getPushSendLog(AccountUtils.getRequestSmart(context), 20, pageIndex, tp, false, new BaseCallBack<ResponsePushMessage>() {
            @Override
            public void onSuccess(ResponsePushMessage pushMessage) {
                refreshLayout.finishRefresh();
                closeLoading();
                List<ResponsePushMessage.DataBean> data = pushMessage.data;
                // A page-1 reply drops everything listed, including the quick-access rows, and
                // stores this reply in tpsMap, where initData reads it on a later visit.
                if (pageIndex == 1) {
                    items.clear();
                    pushMessageList.clear();
                    MessageCenterUtils.tpsMap.put(tp, data);
                }
                if (data != null) {
                    putDataToMapRefreshList(data);
                    pushMessageList.addAll(data);
                    // A short page, for example 7 of 20, finishes load-more after 300 ms with
                    // noMoreData set, so no further pages are offered until a refresh clears it.
                    if (data.size() < 20) {
                        refreshLayout.finishLoadMore(300, true, true);
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                } else {
                    refreshLayout.finishLoadMore();
                    // A null data list with nothing listed shows the empty view without any text.
                    if (items.isEmpty()) {
                        if (BaseConfig.IS_NIGHT_SKIN) {
                            showBlankView(NODATA, "", R.drawable.base_empty_news_dark);
                        } else {
                            showBlankView(NODATA, "", R.drawable.base_empty_news_light);
                        }
                    }
                }
            }

            @Override
            protected void onFailure(int status, String code, String errmsg) {
                // Only the page still current is rolled back. A failed page 3 while PAGE_INDEX is
                // 3 sets it to 2, but a late failure after a refresh reset PAGE_INDEX to 1 leaves
                // it alone, and page 1 is never decremented.
                if (pageIndex > 1 && pageIndex == PAGE_INDEX) {
                    PAGE_INDEX--;
                }
                isShowFailureView();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                closeLoading();
            }
        });
    }

    private void isShowFailureView() {
        // The failure image only replaces an empty list; rows already shown stay and the blank
        // view is removed.
        if (items.isEmpty()) {
            if (BaseConfig.IS_NIGHT_SKIN) {
                showBlankView(FAILURE, "", R.drawable.base_error_no_signal_dark);
            } else {
                showBlankView(FAILURE, "", R.drawable.base_error_no_signal_light);
            }
        } else {
            removeBlankView();
        }
    }

    private void isShowEmptyView() {
        if (items.isEmpty()) {
            // emptyImgId 0 means initView chose no type-specific image, so the generic news image
            // for the current skin is used.
            if (emptyImgId == 0) {
                if (BaseConfig.IS_NIGHT_SKIN) {
                    showBlankView(NODATA, emptyStr, R.drawable.base_empty_news_dark);
                } else {
                    showBlankView(NODATA, emptyStr, R.drawable.base_empty_news_light);
                }
            } else {
                showBlankView(NODATA, emptyStr, emptyImgId);
            }
        } else {
            removeBlankView();
        }
    }

    /**
     * 将返回的所有订阅消息整理后放入刷新列表中
     */
    private void putDataToMapRefreshList(List<ResponsePushMessage.DataBean> data) {
        //将数据按照时间归类
        if (data != null) {
            // Messages are grouped by creation time cut to the minute; the key is that date
            // string, which the comparator parses back.
            Map<String, ArrayList<PushMessageBean>> timeMap = new HashMap<>();
            for (ResponsePushMessage.DataBean dataBean : data) {
                // Each entry must carry desc.notification.android and its extras, which are read
                // without null checks.
                ResponsePushMessage.DataBean.DescBean.NotificationBean.AndroidBean android = dataBean.desc.notification.android;
                String createdate = dataBean.createdate;
                String title = android.title;
                String alert = android.alert;
                ResponsePushMessage.DataBean.DescBean.NotificationBean.AndroidBean.ExtrasBeanX extras = android.extras;
                String toJson = BaseService.getInstance().beanToJson(extras);
                String tpType = extras.tp;
                //推送列表展示的title，push的extra字段的值可能不同，要根据情况添加
                if (TextUtils.isEmpty(title)) {
                    // If the notification has no title, extras.dtitle is listed instead.
                    title = extras.dtitle;
                }
                String pushID = extras.pushid;

                // Read state comes from the ids loaded in getSavedPushMessage, so messages read
                // earlier show as read.
                boolean read = savePushIDs.contains(pushID);
                String date = JDate.dateRemoveSecond(createdate);
                PushMessageBean messageEntity = new PushMessageBean(pushID, date, title, alert, tpType, toJson, read);
                if (timeMap.containsKey(date)) {
                    timeMap.get(date).add(messageEntity);
                } else {
                    ArrayList list = new ArrayList<>();
                    list.add(messageEntity);
                    timeMap.put(date, list);
                }
            }
            //对时间进行排序
            List<Map.Entry<String, ArrayList<PushMessageBean>>> dataList = new ArrayList<>(timeMap.entrySet());
            // Sorts groups newest first by comparing time2 with time1; for example, a 10:05 group
            // comes before a 09:58 group.
            Collections.sort(dataList, new Comparator<Map.Entry<String, ArrayList<PushMessageBean>>>() {
                @Override
                public int compare(Map.Entry<String, ArrayList<PushMessageBean>> o1,
                        Map.Entry<String, ArrayList<PushMessageBean>> o2) {
                    long time1 = JDate.dateTimeToMillis(o1.getKey(), "yyyy-MM-dd HH:mm");
                    long time2 = JDate.dateTimeToMillis(o2.getKey(), "yyyy-MM-dd HH:mm");
                    return Long.valueOf(time2).compareTo(time1);
                }
            });

            // Each group becomes a header row followed by its messages, appended after the rows of
            // earlier pages. Messages inside a group keep the reply's order.
            for (Map.Entry<String, ArrayList<PushMessageBean>> item : dataList) {
                items.add(new PushTimeBean(item.getKey()));
                ArrayList<PushMessageBean> itemList = item.getValue();
                items.addAll(itemList);
            }
            adapter.notifyDataSetChanged();
            // Runs after every non-null page, so the blank view follows whether items has any
            // rows.
            isShowEmptyView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SortChannelEvent message) {
        if (message != null) {
            // A SortChannelEvent closes this page and opens the main activity, with
            // NEED_JUMP_NEWS_VIEWPAGER set before startMainActivityByWhat runs.
            finish();
            MainTabActivity.NEED_JUMP_NEWS_VIEWPAGER = true;
            MarketActivityStartUtils.startMainActivityByWhat(this, 15);
        }
    }
}

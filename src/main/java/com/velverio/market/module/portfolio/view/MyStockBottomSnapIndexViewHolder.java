/*
 * Drives the bottom index ticker bar of the watch list: a MarqueeView cycles through index quotes,
 * and the arrow button or a tap on an item opens a detail popup for one index. One second after
 * construction it subscribes to three index codes over the stock socket. Full lists then arrive
 * through updateSnapList and single ticks through updateSocketSnapIndex, both working on the
 * static snaps list. setMarQueenView rebuilds the marquee from snaps, while ticks only refresh the
 * existing texts.
 */
package com.velverio.market.module.portfolio.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evdevan.comm.service.reportService.response.SnapIndex;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.markets.utils.StockViewUtil;
import com.velverio.market.module.portfolio.ShowSnapIndexPopEvent;
import com.velverio.market.module.portfolio.logic.MyStockUtils;
import com.velverio.market.service.stockSocket.StockSocketManager;
import com.velverio.market.service.stockSocket.config.RDSRequestUtils;
import com.velverio.market.view.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 自选股底部大盘指数栏
 */
public class MyStockBottomSnapIndexViewHolder {

    private TextView tv_divide_up;
    private Context mContext;
    private MarqueeView marqueeView;
    private ImageButton mIbArrowUp;
    private StockSnapindexPopupwindow popupwindow;

    private View line_bottom;
    private View line_top;
    /**
     * Static, so every instance and any outside caller work on the same index list and the same
     * subscribed codes.
     */
    public static ArrayList<SnapIndex> snaps = new ArrayList<>();
    public static ArrayList<String> subscibSnapCodes = new ArrayList<>();
    private View mRootView;
    private boolean isHasReceiveSnapData;
    private Handler handler= new Handler();

    /**
     * Counts non-null list deliveries to updateSnapList and is never reset.
     */
    private long count;
    private View bgView;

    public MyStockBottomSnapIndexViewHolder(Context context, View view, View bgView) {
        this.mContext = context;
        this.mRootView = view;
        this.bgView = bgView;
        initView(view);
        initData();
    }

    private void initData() {
        isHasReceiveSnapData = false;
        // The no-argument Handler is bound to the looper of the thread that builds this holder;
        // the subscription goes out one second later.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestRdsIndexData();
            }
        },1000);

    }

    public void requestRdsIndexData(){
        // Clearing first leaves exactly these three codes in the shared list after each call; the
        // requests are sent from the connect callback whatever isConnected reports.
        subscibSnapCodes.clear();
        subscibSnapCodes.add("EHSI");
        subscibSnapCodes.add("EHSCEI");
        subscibSnapCodes.add("B1A0001");

        StockSocketManager.getInstance(mContext).connect(new StockSocketManager.SocketConnectListener() {
            @Override
            public void onSocketConnectListener(boolean isConnected) {
                for(String code : subscibSnapCodes){
                    RDSRequestUtils.getInstance().requestIndexDataByRDS(code);
                }
            }
        });

    }

    public void initView(final View view){
        marqueeView = (MarqueeView) view.findViewById(R.id.marqueeView);
        mIbArrowUp = (ImageButton) view.findViewById(R.id.ib_arrow_up);
        tv_divide_up = view.findViewById(R.id.tv_divide_up);
        line_bottom = view.findViewById(R.id.line_bottom);
        line_top = view.findViewById(R.id.line_top);

        mIbArrowUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the popup for the index the marquee is showing, or for the first index
                // when no item is showing yet.
                int index;
                if(marqueeView.getCurrentView() != null){
                    index = marqueeView.getPosition();
                }else {
                    index = 0;
                }

                showPopWindow(index,view);

            }
        });

        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                showPopWindow(position,view);
            }
        });

        // changeSkin also fills the marquee from whatever snaps already holds.
        changeSkin();
    }

    private void showPopWindow(int position,View view) {
        // Positions at or past the end of snaps are ignored. Each tap creates a new popup, and the
        // open event is posted only if that popup is actually showing.
        if(position < snaps.size()){
            String code = snaps.get(position).code;
            popupwindow = new StockSnapindexPopupwindow(mContext,bgView,true);
            popupwindow.show(view,code);
            if(popupwindow.isShowing()) {
                EventBus.getDefault().post(new ShowSnapIndexPopEvent(true));
            }
        }
    }

    public void updateOl(){
        // Live quote updates go to the popup only while it is open.
        if(popupwindow != null && popupwindow.isShowing() ){
            popupwindow.updateOlByRDS();
        }
    }

    private void setMarQueenView(){
        List<MarqueeView.NoticeBean> list = new ArrayList<>();

        // Each index is also written to the StockViewUtil cache; indexes for which no notice can
        // be built are left out of the marquee.
        for (int i = 0; i < snaps.size(); i++) {
            SnapIndex snapindex = snaps.get(i);
            StockViewUtil.getInstance().saveSnapIndexCache(snapindex.code,snapindex);
            String content = snapindex.name;
            MarqueeView.NoticeBean noticeBean = StockViewUtil.getNoticeBean(mContext, snapindex.code, snapindex);
            if(noticeBean != null)
                list.add(noticeBean);
        }
        marqueeView.startWithList(list);

    }

    public void updateSnapList(ArrayList<SnapIndex> list){
        if(list != null){
            // A null list is ignored, and every other list replaces snaps. The marquee is rebuilt
            // and the update flag set only on the third delivery: calls 1 and 2 just store, call 3
            // shows the list, and calls 4 onward store without rebuilding.
            isHasReceiveSnapData = true;
            snaps.clear();
            snaps.addAll(list);
            count++;
            if(count == 3){
                MyStockUtils.isHasUpdateIndex = true;
                setMarQueenView();
            }
        }
    }

    public void updateSocketSnapIndex(SnapIndex snap){
        try{
            List<MarqueeView.NoticeBean> list = new ArrayList<>();
            if(snaps != null ){
                for (int i = 0; i < snaps.size(); i++) {
                    SnapIndex snapindex = snaps.get(i);
                    // Only the index with the matching code and a non-empty price is changed;
                    // every other index is rebuilt into a notice unchanged.
                    if (TextUtils.equals(snap.code, snapindex.code) && !TextUtils.isEmpty(snap.now)) {
                        snapindex.now = snap.now;
                        snapindex.ze = snap.ze;
                        float n = Float.valueOf(snapindex.now);
                        float c = Float.valueOf(snapindex.closePrice);
                        // The close must be positive to divide by it: now 105 and close 100 give a
                        // change of 5 and a percentage of 5. A price that does not parse throws,
                        // and the catch below drops the whole update, so the marquee is not
                        // refreshed.
                        if (c > 0) {
                            float _t = n - c;
                            snapindex.zdf = _t / c * 100 + "";
                            snapindex.zde = _t + "";
                        }
                    }
                    MarqueeView.NoticeBean noticeBean = StockViewUtil.getNoticeBean(mContext, null, snapindex);
                    if(noticeBean != null) {
                        list.add(noticeBean);
                    }
                    StockViewUtil.getInstance().saveSnapIndexCache(snapindex.code,snapindex);
                }
                // When no notice could be built, the marquee keeps its current texts.
                if(marqueeView != null && !list.isEmpty()) {
                    marqueeView.updateTextView(list);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void stopFlipping(){
        if(marqueeView != null) {
            marqueeView.stopFlipping();
        }
    }

    public void startFlipping(){
        if(marqueeView != null) {
            marqueeView.startFlipping();
        }
    }

    public void changeSkin(){
        // Colours follow MarketConfig.IS_NIGHT_SKIN, and the marquee is rebuilt from snaps as
        // well.
        ChangeSkinUtils.getInstance().setStockBottomBarBgColor(mRootView, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor(line_bottom,MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor(line_top,MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor(tv_divide_up,MarketConfig.IS_NIGHT_SKIN);
        setMarQueenView();
    }

}

/*
 * Header block for the portfolio screen that shows three market indices in a marquee, plus entry
 * points to money flow, news and notices. The constructor binds views, applies the skin, sets
 * listeners, then fetches index quotes through HomeService, and the response fills the index rows
 * by position. Socket pushes later refresh the rows either by position (list overload) or by
 * matching the code each row recorded (single-item overload). Tapping a marquee item shows a
 * shared background overlay and a popup for that index, and tapping the overlay hides both again.
 */
package com.velverio.market.module.portfolio.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.http.BaseCacheCallBack;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.reportService.stockdata.SelfMarketIndex;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.velverio.market.R;
import com.velverio.market.module.contest.activity.MoneyFlowActivity2;
import com.velverio.market.module.markets.logic.StockChgStyle;
import com.velverio.market.module.news.activity.MyStockNewsActivity;
import com.velverio.market.module.portfolio.activity.MyStockNoticeActivity;
import com.velverio.market.service.home.HomeService;
import com.velverio.market.service.home.response.ResponseGetMarketIndex;
import com.velverio.market.view.marqueeview.UPMarqueeView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 弃用
 * **/

@Deprecated
public class MyStockFragmentTopViewHolder implements View.OnClickListener {
    private Context context;
    private View backgroundView;
    private View parantView;
    private View header_view_divider;

    private View rootview;
    private UPMarqueeView up_marqueeview;

    private LinearLayout money_layout;
    private LinearLayout news_layout;
    private LinearLayout gonggao_layout;

    private TextView text_money;
    private TextView text_news;
    private TextView text_gonggao;

    /**
     * Created in setViews; changeSkin and the marquee click both call it, so setViews must run
     * before either.
     */
    private StockSnapindexPopupwindow popupwindow;

    /**
     * Filled in step by setView: position i in views and in MSFIndexlayouts refers to the same
     * inflated row.
     */
    private ArrayList<View> views = new ArrayList<View>();
    private ArrayList<MSFIndexlayout> MSFIndexlayouts = new ArrayList<MSFIndexlayout>();


    private StockChgStyle style;

    private int loginState;
    private int hk_pt;
    private List<ResponseGetMarketIndex.DataBean.ListBean> marketIndexList;
    /**
     * Comma-separated codes sent to getMarketIndexCache; the same three codes are the ones the
     * marquee click and MSFIndexlayout.setData recognise.
     */
    private String index = "EHSI,EHSCEI,B1A0001";

    private String country_id;

    /**
     * The order matters: setViews creates the views and the popup that changeSkin and setLinstener
     * dereference, and the network request runs last, once the rows exist.
     */
    public MyStockFragmentTopViewHolder(View root, Context context, View backgroundView, View parantView) {
        this.rootview = root;
        this.context = context;
        this.backgroundView = backgroundView;
        this.parantView = parantView;
        style = new StockChgStyle(context);
        initBase();
        setViews(root);
        changeSkin();
        setLinstener();
        initData();
    }


    /**
     * Leaves every view field null and the row list empty.
     */
    public MyStockFragmentTopViewHolder() {

    }

    private void initData() {
        getHomeIndexData();
    }

    private void initBase() {
        style = new StockChgStyle(context);
    }

    private void setLinstener() {
        money_layout.setOnClickListener(this);
        news_layout.setOnClickListener(this);
        gonggao_layout.setOnClickListener(this);
        backgroundView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the overlay and closes any open popup together, so they never stay out of
                // step.
                backgroundView.setVisibility(View.GONE);
                if (popupwindow != null) {
                    popupwindow.dismiss();
                }


            }
        });

        up_marqueeview.setOnItemClickListener(new UPMarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View textView) {
                String code = "";
                // The overlay is shown before the popup so a tap outside the popup lands on it.
                backgroundView.setVisibility(View.VISIBLE);
                // Positions 0, 1 and 2 map to EHSI, EHSCEI and B1A0001. Any other position leaves
                // the code empty, and the popup is still shown with it.
                switch (position) {
                    case 0:
                        code = "EHSI";
                        break;
                    case 1:
                        code = "EHSCEI";
                        break;
                    case 2:
                        code = "B1A0001";
                        break;

                }

                popupwindow.show(up_marqueeview, code);
            }

        });
    }

    private void setViews(View root) {
        header_view_divider = root.findViewById(R.id.header_view_divider);
        up_marqueeview = (UPMarqueeView) root.findViewById(R.id.up_marqueeview);
        money_layout = (LinearLayout) root.findViewById(R.id.money_layout);
        news_layout = (LinearLayout) root.findViewById(R.id.news_layout);
        gonggao_layout = (LinearLayout) root.findViewById(R.id.gonggao_layout);

        text_money = (TextView) root.findViewById(R.id.text_money);
        text_news = (TextView) root.findViewById(R.id.text_news);
        text_gonggao = (TextView) root.findViewById(R.id.text_gonggao);
        setView();
        up_marqueeview.setViews(views);
        // Casts the context, so the holder must be built with a BaseActivity context.
        popupwindow = new StockSnapindexPopupwindow((BaseActivity) context, backgroundView, true);

    }

    private void setView() {
        // Three rows, one per code in index; each starts with dashes until data arrives.
        int size = 3;
        for (int i = 0; i < size; i++) {
            RelativeLayout indexview = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.mystockfragment_indexview_single, null);
            TextView tv_index_name = (TextView) indexview.findViewById(R.id.tv_index_name);
            TextView tv_index_value = (TextView) indexview.findViewById(R.id.tv_index_value_1);
            TextView tv_index_zd = (TextView) indexview.findViewById(R.id.tv_index_zd_1);
            TextView tv_index_zdf = (TextView) indexview.findViewById(R.id.tv_index_zdf_1);
            tv_index_name.setText("--");
            tv_index_value.setText("--");
            tv_index_zd.setText("--");
            tv_index_zdf.setText("--");
            MSFIndexlayout msfIndexlayout = new MSFIndexlayout(tv_index_name, tv_index_value, tv_index_zd, tv_index_zdf, indexview);
            msfIndexlayout.changeSkin();
            // Inserting at index i into a list of size i appends, so row i stays at position i.
            MSFIndexlayouts.add(i, msfIndexlayout);
            views.add(indexview);
        }
    }

    /**
     * One index row: its four text views plus the code last bound to it, which the single-item
     * socket update matches on.
     */
    public class MSFIndexlayout {
        private TextView tv_index_name;
        private TextView tv_index_value;
        private TextView tv_index_zd;
        private TextView tv_index_zdf;
        private RelativeLayout moreView;

        /**
         * Empty until setData runs, so code-matched socket updates skip the row before its first
         * bind.
         */
        private String code = "";

        public MSFIndexlayout(TextView tv_index_name, TextView tv_index_value, TextView tv_index_zd, TextView tv_index_zdf, RelativeLayout moreView) {
            super();
            this.tv_index_name = tv_index_name;
            this.tv_index_value = tv_index_value;
            this.tv_index_zd = tv_index_zd;
            this.tv_index_zdf = tv_index_zdf;
            this.moreView = moreView;
        }


        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void changeSkin() {
            ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(moreView, BaseConfig.IS_NIGHT_SKIN);
            ChangeSkinUtils.getInstance().setBase333Color(tv_index_name, BaseConfig.IS_NIGHT_SKIN);
        }

        /**
         * An unrecognised code leaves the name text unchanged (dashes on first bind) but still
         * records the code and updates the values.
         */
        public void setData(ResponseGetMarketIndex.DataBean.ListBean bean) {
            String code = bean.getCode();
            switch (code) {
                case "EHSI":
                    tv_index_name.setText(context.getResources().getString(R.string.heng_sheng));
                    break;
                case "EHSCEI":
                    tv_index_name.setText(context.getResources().getString(R.string.guo_qi));
                    break;
                case "B1A0001":
                    tv_index_name.setText(context.getResources().getString(R.string.shang_zheng));
                    break;
            }

            setCode(bean.getCode());

            updataValue(bean);

        }

        /**
         * The sign of zd picks the price colour: above zero the up style, below zero the down
         * style, zero the normal style. Every value is formatted to two decimals, e.g. xj
         * "23456.789" shows as "23456.79". A non-numeric field stops the update at that step, so
         * earlier views take the new values and later ones keep their old text.
         */
        public void updataValue(ResponseGetMarketIndex.DataBean.ListBean bean) {
            try {
                if (Float.valueOf(bean.getZd()) > 0) {
                    style.setTextUp(tv_index_value, new DecimalFormat("0.00").format(Float.valueOf(bean
                            .getXj())));
                } else if (Float.valueOf(bean.getZd()) < 0) {
                    style.setTextDown(tv_index_value, new DecimalFormat("0.00").format(Float.valueOf(bean
                            .getXj())));
                } else {
                    style.setTextNormal(tv_index_value, new DecimalFormat("0.00").format(Float.valueOf(bean
                            .getXj())));
                }
                style.setTextS(tv_index_zd, new DecimalFormat("0.00").format(Float.valueOf(bean
                        .getZd())));
                style.setTextP(tv_index_zdf, new DecimalFormat("0.00").format(Float.valueOf(bean
                        .getZdf())));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Replaces a literal NaN display with dashes; the change-percent view is compared with
            // a trailing percent sign.
            if (tv_index_value.getText().equals("NaN"))
                tv_index_value.setText("--");
            if (tv_index_zd.getText().equals("NaN"))
                tv_index_zd.setText("--");
            if (tv_index_zdf.getText().equals("NaN%"))
                tv_index_zdf.setText("--");
        }
    }


    @Override
    public void onClick(View v) {
        // Opens the money-flow, news or notice screen according to which of the three layouts was
        // tapped.
        int id = v.getId();
        if (id == R.id.money_layout) {
            context.startActivity(new Intent(context, MoneyFlowActivity2.class));
        } else if (id == R.id.news_layout) {
            Intent intent1 = new Intent();
            intent1.setClass(context, MyStockNewsActivity.class);
            context.startActivity(intent1);
        } else if (id == R.id.gonggao_layout) {
            Intent intent = new Intent();
            intent.setClass(context, MyStockNoticeActivity.class);
            context.startActivity(intent);
        }

    }

    /**
     * Reapplies colours from BaseConfig.IS_NIGHT_SKIN to the header, the three entry layouts, the
     * popup and every row. Call it again after the skin flag changes.
     */
    public void changeSkin() {

        ChangeSkinUtils.getInstance().setBaseBackgroudColor(rootview, BaseConfig.IS_NIGHT_SKIN);

        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(up_marqueeview, BaseConfig.IS_NIGHT_SKIN);

        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(news_layout, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(gonggao_layout, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(money_layout, BaseConfig.IS_NIGHT_SKIN);

        ChangeSkinUtils.getInstance().setBase666Color(text_money, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(text_news, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(text_gonggao, BaseConfig.IS_NIGHT_SKIN);

        ChangeSkinUtils.getInstance().setBaseDividerColor(header_view_divider, BaseConfig.IS_NIGHT_SKIN);

        popupwindow.changeSkin();

        if (MSFIndexlayouts.size() > 0) {
            for (int i = 0; i < MSFIndexlayouts.size(); i++) {
                MSFIndexlayouts.get(i).changeSkin();
            }
        }

    }


    private void getHomeIndexData() {

        // onFinish dereferences the response object directly. A null data block or list, or an
        // empty list, leaves the rows untouched, and failures are ignored, so the rows keep their
        // dashes.
        HomeService.getInstance().getMarketIndexCache(AccountUtils.getRequestSmart(), index, new BaseCacheCallBack<ResponseGetMarketIndex>() {

            @Override
            public void onFinish(ResponseGetMarketIndex value) {
                Log.e("ttttttttt", "shua xin------http");
                if (value.getData() != null) {
                    ResponseGetMarketIndex.DataBean data = value.getData();
                    if (data.getList() != null) {
                        marketIndexList = data.getList();
                        if (marketIndexList.size() > 0) {
                            updataMaqueueIndexlayout(marketIndexList);

                        }
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }


    // 设置socket 数据
    public void setSocketData(ArrayList<SelfMarketIndex> selfMarketIndex) {
        // Positional update: entry i becomes a full ListBean and goes to row i through setData,
        // which also rebinds that row's code. Blank code and name become "--", and blank numbers
        // become "0". For example, a blank zd becomes "0", so the price shows in the normal
        // colour, while a blank code records "--" and later code-matched updates no longer reach
        // that row. Null entries skip their row, and the list may hold at most three entries.
        for (int i = 0; i < selfMarketIndex.size(); i++) {
            SelfMarketIndex bean = selfMarketIndex.get(i);
            if (bean != null) {
                Log.e("ttttttttt", "shua xin------socket");
                ResponseGetMarketIndex.DataBean.ListBean l = new ResponseGetMarketIndex.DataBean.ListBean();
                l.setCode(TextUtils.isEmpty(bean.getCode()) ? "--" : bean.getCode());
                l.setName(TextUtils.isEmpty(bean.getName()) ? "--" : bean.getName());
                l.setXj(TextUtils.isEmpty(bean.getXj()) ? "0" : bean.getXj());
                l.setZd(TextUtils.isEmpty(bean.getZd()) ? "0" : bean.getZd());
                l.setZdf(TextUtils.isEmpty(bean.getZdf()) ? "0" : bean.getZdf());

                if (MSFIndexlayouts != null) {
                    MSFIndexlayouts.get(i).setData(l);
                }
            }
        }
    }

    public void setSocketData(SelfMarketIndex selfMarketIndex) {

        for (MSFIndexlayout m : MSFIndexlayouts) {
            // Matches on the code stored by setData. Only the price and change fields are copied,
            // so the row's name and code stay as they are. The pushed code must be non-null.
            if (selfMarketIndex.code.equals(m.getCode())) {
                ResponseGetMarketIndex.DataBean.ListBean tmp = new ResponseGetMarketIndex.DataBean.ListBean();
                tmp.setXj(TextUtils.isEmpty(selfMarketIndex.getXj()) ? "0" : selfMarketIndex.getXj());
                tmp.setZd(TextUtils.isEmpty(selfMarketIndex.getZd()) ? "0" : selfMarketIndex.getZd());
                tmp.setZdf(TextUtils.isEmpty(selfMarketIndex.getZdf()) ? "0" : selfMarketIndex.getZdf());
                m.updataValue(tmp);
            }
        }
    }


    private void updataMaqueueIndexlayout(List<ResponseGetMarketIndex.DataBean.ListBean> marketIndexList) {

        // The i-th response entry goes to the i-th row, so the response must hold no more entries
        // than the three rows.
        for (int i = 0; i < marketIndexList.size(); i++) {
            MSFIndexlayouts.get(i).setData(marketIndexList.get(i));
        }

    }


}

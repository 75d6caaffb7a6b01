/*
 * Binds a header of three market index rows, an open-account text and an image entry to a market
 * page, and branches on the market code given at construction. setView must run first, because it
 * looks up the views that hideMkApply and setData use without checking them for null. setData
 * keeps the list in m_index, and onClick later reads it to open the detail screen at the tapped
 * row. Each row shows a name, a price coloured by the sign of the change, the change and the
 * change ratio. It shows "--" instead for a zero price, "NaN" text, or an index that
 * VersionBConfig or ReportBase filters out.
 */
package com.velverio.market.module.markets.view.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.base.JYB_AccountBase;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.reportService.stockdata.StockInList;
import com.evdevan.comm.utils.image.ImageLoaderUtil;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.versionb.common.VersionBConfig;
import com.velverio.market.BrokerConfig;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.markets.activity.AnomyLoginOpenActivity;
import com.velverio.market.module.markets.activity.LoginedAndHadPhoneOpenUSActivity;
import com.velverio.market.module.markets.activity.LoginedAndNoPhoneOpenUSActivity;
import com.velverio.market.module.markets.logic.StockChgStyle;
import com.velverio.market.module.markets.utils.MarketsUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 指数列表view holder
 */

public class MarketIndexViewHolder implements View.OnClickListener {

    /**
     * Context from the constructor; used to read JYB_User preferences, start activities and build
     * the StockChgStyle.
     */
    private Context mContext;
    private ImageView usorhk_freeorbuy_picture;

    /**
     * Looks up every child view under rootView and wires the click listeners; setData and
     * hideMkApply depend on the fields set here.
     */
    public void setView (View rootView) {
        this.rootView = rootView;
        mLlIndex = (LinearLayout)rootView.findViewById(R.id.ll_index);
        mRlIndex1 = (RelativeLayout)rootView.findViewById(R.id.rl_index_1);
        mTvIndexName1 = (TextView)rootView.findViewById(R.id.tv_index_name_1);
        mTvIndexValue1 = (TextView)rootView.findViewById(R.id.tv_index_value_1);
        mTvIndexZD1 = (TextView)rootView.findViewById(R.id.tv_index_zd_1);
        mTvIndexZDF1 = (TextView)rootView.findViewById(R.id.tv_index_zdf_1);

        mRlIndex2 = (RelativeLayout)rootView.findViewById(R.id.rl_index_2);
        mTvIndexName2 = (TextView)rootView.findViewById(R.id.tv_index_name_2);
        mTvIndexValue2 = (TextView)rootView.findViewById(R.id.tv_index_value_2);
        mTvIndexZD2 = (TextView)rootView.findViewById(R.id.tv_index_zd_2);
        mTvIndexZDF2 = (TextView)rootView.findViewById(R.id.tv_index_zdf_2);

        mRlIndex3 = (RelativeLayout)rootView.findViewById(R.id.rl_index_3);
        mTvIndexName3 = (TextView)rootView.findViewById(R.id.tv_index_name_3);
        mTvIndexValue3 = (TextView)rootView.findViewById(R.id.tv_index_value_3);
        mTvIndexZD3 = (TextView)rootView.findViewById(R.id.tv_index_zd_3);
        mTvIndexZDF3 = (TextView)rootView.findViewById(R.id.tv_index_zdf_3);

        mkMarket = (RelativeLayout) rootView.findViewById(R.id.mk_market);
        us_title = (TextView) rootView.findViewById(R.id.tv_12);
        mk_apply = (TextView) rootView.findViewById(R.id.tv_apply_market);

        index1_line = (TextView) rootView.findViewById(R.id.index1_line);
        space_view_index = rootView.findViewById(R.id.space_view_index);
        // The spacer starts hidden; hideMkApply shows it only together with the image entry.
        space_view_index.setVisibility(View.GONE);
        usorhk_freeorbuy_picture = (ImageView)rootView.findViewById(R.id.usorhk_freeorbuy_picture);
        // Runs after the image view lookup, so the US image can be loaded into it.
        refreshFreeOrBuyPicture();

        if (marketCode == "mkt_glob") {
            space_view_index.setVisibility(View.GONE);
        }

        // Routes on the stored "loginstate". Anonymous opens AnomyLoginOpenActivity with market
        // "mkt_us", and non-anonymous picks a screen by "u_phone_verified". Any other state,
        // including the US_UNLOGIN default when the key is missing, does nothing.
        mk_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (JYB_User.getInstance(mContext).getInt("loginstate",
                        JYB_AccountBase.US_UNLOGIN) == JYB_AccountBase.US_ANONYMOUS)
                {//匿名登录时
                    Intent intent = new Intent();
                    intent.putExtra("market", "mkt_us");
                    intent.setClass(mContext, AnomyLoginOpenActivity.class);
                    mContext.startActivity(intent);
                } else if (JYB_User.getInstance(mContext).getInt("loginstate",
                        JYB_AccountBase.US_UNLOGIN) == JYB_AccountBase.US_NON_ANONYMOUS)
                { //非匿名登录

                    JYB_User.getInstance(mContext).getInt("user_market_pt", 0);

                    int phoneNum = JYB_User.getInstance(mContext).getInt("u_phone_verified", 0);
                    // A missing key also reads as 0 here, so that user is sent to the
                    // phone-binding flow, with argument 0.
                    if (phoneNum == 0) { //没有绑定手机号,需要去绑定手机号
                        LoginedAndNoPhoneOpenUSActivity.startActivity(mContext ,0);
                    } else { //绑定了手机号，直接去填写实名信息界面
                        Intent intent = new Intent();
                        intent.setClass(mContext, LoginedAndHadPhoneOpenUSActivity.class);
                        mContext.startActivity(intent);
                    }

                }

            }
        });

        usorhk_freeorbuy_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the buy-or-apply flow for this holder's market code to MarketsUtils.
                MarketsUtils.startBuyOrApplyMarket(mContext, marketCode);
            }
        });


        // All three rows share this holder as listener; onClick tells them apart by view id.
        mRlIndex1.setOnClickListener(this);
        mRlIndex2.setOnClickListener(this);
        mRlIndex3.setOnClickListener(this);
    }

    /**
     * Loads the configured image into the entry only for the US market, with the bundled icon as
     * fallback drawable; does nothing while the view is still unset.
     */
    public void refreshFreeOrBuyPicture () {
        if (marketCode == "mkt_us") {
            if (usorhk_freeorbuy_picture != null)
            ImageLoaderUtil.loadImage(MarketConfig.US_FREE_OR_BUY_IMAGE, usorhk_freeorbuy_picture, R.drawable.usorhk_freeorbuy_icon);
        }
    }

    /**
     * Stores pt, always hides mkMarket, then decides whether the image entry shows. In the
     * trade-book edition, for a non-anonymous user with market "mkt_us", pt 0 shows image and
     * spacer and pt 1 hides both. In the other edition, pt 1 hides the image. Otherwise the image
     * shows only when the broker supports buying and isShowUSAD() is true, and that branch leaves
     * the spacer as it was.
     */
    public void hideMkApply(String market, int pt) {
        this.pt = pt;

        mkMarket.setVisibility(View.GONE);

        if (MarketApplication.isTradeBook()) {

            // A user who is unlogged or anonymous gets the image and spacer whatever the market or
            // pt, and the method returns early.
            if (JYB_User.getInstance(mContext).getInt("loginstate",JYB_AccountBase.US_UNLOGIN) != JYB_AccountBase.US_NON_ANONYMOUS) { //未以非匿名身份登录时
                usorhk_freeorbuy_picture.setVisibility(View.VISIBLE);
                space_view_index.setVisibility(View.VISIBLE);//间距view
                ImageLoaderUtil.loadImage(MarketConfig.US_FREE_OR_BUY_IMAGE, usorhk_freeorbuy_picture, R.drawable.usorhk_freeorbuy_icon);
                return;
            }

            if (mkMarket != null) {
                // market must be non-null here, since equals is called on it.
                boolean isMkApplyMarket = market.equals("mkt_us") && (pt != 1);
                if (isMkApplyMarket) {
                    usorhk_freeorbuy_picture.setVisibility(View.VISIBLE);
                    space_view_index.setVisibility(View.VISIBLE);//间距view
                    ImageLoaderUtil.loadImage(MarketConfig.US_FREE_OR_BUY_IMAGE, usorhk_freeorbuy_picture, R.drawable.usorhk_freeorbuy_icon);
                }
                else {
                    usorhk_freeorbuy_picture.setVisibility(View.GONE);
                    space_view_index.setVisibility(View.GONE);//间距view
                }

            }
        }
        else {//非高端版
            // Only the image is hidden; the spacer keeps its current visibility.
            if (pt == 1) {
                usorhk_freeorbuy_picture.setVisibility(View.GONE);
                return;
            }
            if (BrokerConfig.supportBrokerBuyMarket()) { //支持从该界面购买
                usorhk_freeorbuy_picture.setVisibility(VersionBConfig.isShowUSAD() ? View.VISIBLE : View.GONE);
            }
            else { //不支持从该界面购买
                usorhk_freeorbuy_picture.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the list last passed to setData, or null before the first call.
     */
    public ArrayList<StockInList> getM_index() {
        return m_index;
    }

    // 从接口处来的指数数据
    private ArrayList<StockInList> m_index;

    private LinearLayout mLlIndex;

    private RelativeLayout mRlIndex1;
    private TextView mTvIndexName1; //指数1的名称
    private TextView mTvIndexValue1; //指数1的值
    private TextView mTvIndexZD1;   //指数1的张跌
    private TextView mTvIndexZDF1; //指数1的涨跌幅

    private RelativeLayout mRlIndex2;
    private TextView mTvIndexName2; //指数2的名称
    private TextView mTvIndexValue2; //指数2的值
    private TextView mTvIndexZD2;   //指数2的张跌
    private TextView mTvIndexZDF2; //指数2的涨跌范

    private RelativeLayout mRlIndex3;
    private TextView mTvIndexName3; //指数3的名称
    private TextView mTvIndexValue3; //指数3的值
    private TextView mTvIndexZD3;   //指数3的张跌
    private TextView mTvIndexZDF3; //指数3的涨跌范

    private RelativeLayout mkMarket;
    private TextView us_title,mk_apply;
    private TextView index1_line;
    private boolean openUsMarket;

    private StockChgStyle style;

    private View rootView;
    private View space_view_index;

    private String marketCode;
    private int pt;
    private IWXAPI iwxapi;

    /**
     * The market code fixed here selects the market-specific branches for the holder's whole
     * lifetime.
     */
    public MarketIndexViewHolder(Context context, String marketCode) {
        mContext = context;
        this.marketCode = marketCode;
        iwxapi = WXAPIFactory.createWXAPI(mContext,"WECHAT_APP_ID_PLACEHOLDER");
    }

    /**
     * A null list or the "mkt_glob" market hides the whole index block and returns before any row
     * is touched. Only the first min(size, 3) rows are written, and the others keep their previous
     * text and visibility. For example, a two-item list refreshes rows 1 and 2 and leaves row 3 as
     * it was.
     */
    public void setData(final ArrayList<StockInList> list) {

        m_index = list;
        if (m_index == null) {
            mLlIndex.setVisibility(View.GONE);
            return;
        }
        if (marketCode.equals("mkt_glob")) {
            mLlIndex.setVisibility(View.GONE);
            return;
        }else {
            mLlIndex.setVisibility(View.VISIBLE);
        }

        // A new style object is built on every call; setNullOrZeroData_byTextview reads it, so it
        // must exist before the rows are filled.
        style = new StockChgStyle(mContext);

        StockInList indexDataItem;
        // Rounds to two decimals: a price of 3245.678 is shown as "3245.68".
        DecimalFormat df2 = new DecimalFormat("0.00");
        if(list != null && list.size() >= 1){
            indexDataItem = list.get(0);
            mRlIndex1.setVisibility(View.VISIBLE);
            mTvIndexName1.setText(indexDataItem.m_name);
            // A price of exactly 0 counts as no data: all three fields show "--" in the neutral
            // colour, not "0.00".
            if(indexDataItem.m_price == 0){
                setNullOrZeroData_byTextview(mTvIndexValue1);
                setNullOrZeroData_byTextview(mTvIndexZD1);
                setNullOrZeroData_byTextview(mTvIndexZDF1);
            } else {
                // The colour follows the sign of the change, not the price: m_chg 12.5 gives up,
                // -3 gives down and 0 gives normal.
                if(indexDataItem.m_chg > 0){
                    style.setTextUp(mTvIndexValue1, df2.format(indexDataItem.m_price));
                } else if(indexDataItem.m_chg < 0){
                    style.setTextDown(mTvIndexValue1, df2.format(indexDataItem.m_price));
                } else {
                    style.setTextNormal(mTvIndexValue1, df2.format(indexDataItem.m_price));
                }
                style.setTextS(mTvIndexZD1, df2.format(indexDataItem.m_chg));
                style.setTextP(mTvIndexZDF1, df2.format(indexDataItem.m_chgRatio));
            }

            // Text that came out as "NaN" is replaced with "--"; the ratio field is compared with
            // "NaN%" instead.
            if( mTvIndexValue1.getText().equals("NaN")) {
                mTvIndexValue1.setText("--");
            }

            if( mTvIndexZD1.getText().equals("NaN")) {
                mTvIndexZD1.setText("--");
            }

            if( mTvIndexZDF1.getText().equals("NaN%")) {
                mTvIndexZDF1.setText("--");
            }

            // This runs last, so for an index rejected by its code and type it overrides every
            // value set above and leaves only the name.
            if (VersionBConfig.isNoNeedAIndexMarket(indexDataItem.getM_code()) || ReportBase.isNoNeedShowHkIndex(indexDataItem.m_code, indexDataItem.m_type)) {
                style.setTextNormal(mTvIndexValue1, "--");
                style.setTextNormal(mTvIndexZD1, "--");
                style.setTextNormal(mTvIndexZDF1, "--");
            }
        }

        // Row 2 repeats the row 1 steps with the second item.
        if(list != null && list.size() >= 2){ // 增加对于数据的处理
            indexDataItem = list.get(1);
            mRlIndex2.setVisibility(View.VISIBLE);
            mTvIndexName2.setText(indexDataItem.m_name);
            if(indexDataItem.m_price == 0){
                setNullOrZeroData_byTextview(mTvIndexValue2);
                setNullOrZeroData_byTextview(mTvIndexZD2);
                setNullOrZeroData_byTextview(mTvIndexZDF2);
            } else {
                if(indexDataItem.m_chg > 0){
                    style.setTextUp(mTvIndexValue2, df2.format(indexDataItem.m_price));
                } else if(indexDataItem.m_chg < 0){
                    style.setTextDown(mTvIndexValue2, df2.format(indexDataItem.m_price));
                } else {
                    style.setTextNormal(mTvIndexValue2, df2.format(indexDataItem.m_price));
                }
                style.setTextS(mTvIndexZD2, df2.format(indexDataItem.m_chg));
                style.setTextP(mTvIndexZDF2, df2.format(indexDataItem.m_chgRatio));
            }
            if( mTvIndexValue2.getText().equals("NaN")) {
                mTvIndexValue2.setText("--");
            }

            if( mTvIndexZD2.getText().equals("NaN")) {
                mTvIndexZD2.setText("--");
            }

            if( mTvIndexZDF2.getText().equals("NaN%")) {
                mTvIndexZDF2.setText("--");
            }

            if (VersionBConfig.isNoNeedAIndexMarket(indexDataItem.getM_code()) || ReportBase.isNoNeedShowHkIndex(indexDataItem.m_code, indexDataItem.m_type)) {
                style.setTextNormal(mTvIndexValue2, "--");
                style.setTextNormal(mTvIndexZD2, "--");
                style.setTextNormal(mTvIndexZDF2, "--");
            }
        }

        // Row 3 repeats the same steps with the third item.
        if(list != null && list.size() >= 3){
            indexDataItem = list.get(2);
            mRlIndex3.setVisibility(View.VISIBLE);
            mTvIndexName3.setText(indexDataItem.m_name);
            if(indexDataItem.m_price == 0){
                setNullOrZeroData_byTextview(mTvIndexValue3);
                setNullOrZeroData_byTextview(mTvIndexZD3);
                setNullOrZeroData_byTextview(mTvIndexZDF3);
            } else {
                if(indexDataItem.m_chg > 0){
                    style.setTextUp(mTvIndexValue3, df2.format(indexDataItem.m_price));
                } else if(indexDataItem.m_chg < 0){
                    style.setTextDown(mTvIndexValue3, df2.format(indexDataItem.m_price));
                } else {
                    style.setTextNormal(mTvIndexValue3, df2.format(indexDataItem.m_price));
                }
                style.setTextS(mTvIndexZD3, df2.format(indexDataItem.m_chg));
                style.setTextP(mTvIndexZDF3, df2.format(indexDataItem.m_chgRatio));
            }

            if( mTvIndexValue3.getText().equals("NaN")) {
                mTvIndexValue3.setText("--");
            }

            if( mTvIndexZD3.getText().equals("NaN")) {
                mTvIndexZD3.setText("--");
            }

            if( mTvIndexZDF3.getText().equals("NaN%")) {
                mTvIndexZDF3.setText("--");
            }

            if (VersionBConfig.isNoNeedAIndexMarket(indexDataItem.getM_code()) || ReportBase.isNoNeedShowHkIndex(indexDataItem.m_code, indexDataItem.m_type)) {
                style.setTextNormal(mTvIndexValue3, "--");
                style.setTextNormal(mTvIndexZD3, "--");
                style.setTextNormal(mTvIndexZDF3, "--");
            }
        }

        // Because && binds tighter than ||, row 3 is hidden when the market is US and its name is
        // empty, or in any market when its name is "--".
        if (marketCode.equals("mkt_us") && TextUtils.isEmpty(mTvIndexName3.getText().toString())
                || mTvIndexName3.getText().toString().equals("--")) {
            mRlIndex3.setVisibility(View.GONE);
        }

    }

    /**
     * 将相关的数据转换后 跳转到
     * @param listdata
     * @param onClickIndex
     */
    private void jumpToStockDetailActivity(ArrayList<StockInList> listdata,int onClickIndex){
        // Builds one ItemBaseInfo per list item, so the detail screen gets every index and opens
        // at onClickIndex; a null list opens nothing.
        if(listdata != null){
            ArrayList<ItemBaseInfo> infoList = new ArrayList<>();
            StockInList mItem ;
            for(int i=0;i<listdata.size();i++){
                mItem = listdata.get(i);
                // Writes type "I" onto the StockInList objects themselves, so the change stays in
                // m_index after the jump.
                mItem.m_type = "I";
                ItemBaseInfo info = new ItemBaseInfo( mItem.m_code,mItem.m_name,mItem.m_type,mItem.m_chgRatio);
                infoList.add(info);
            }

            // 点击位置在列表范围内时才跳转
            if(infoList != null && infoList.size() > onClickIndex){
                MarketActivityStartUtils.startStockDetailActivity(mContext,onClickIndex,infoList);
            }
        }
    }


    /** 设置 空或者数据为0 都变成 默认标准状态 */
    private void setNullOrZeroData_byTextview(TextView tv){
        // Uses the colour for a zero change, so placeholder fields read as neutral.
        int myColor = style.getColor(0f);
        tv.setText("--");
        tv.setTextColor(myColor);
    }

    @Override
    public void onClick(View view) {
        // Rows map to positions 0, 1 and 2; tapping a row with no list item opens nothing, because
        // the jump checks the list size.
        int id = view.getId();
        if (id == R.id.rl_index_1) {
            jumpToStockDetailActivity(m_index,0);
        } else if (id == R.id.rl_index_2) {
            jumpToStockDetailActivity(m_index,1);
        } else if (id == R.id.rl_index_3) {
            jumpToStockDetailActivity(m_index,2);
        }
    }
}

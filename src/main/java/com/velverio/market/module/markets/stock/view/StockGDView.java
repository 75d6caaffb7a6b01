/*
 * Shows a stock's shareholder data in two sections: a list of key/value summary rows, and a table
 * of circulating shareholders with a date heading. Each section stays hidden until a response
 * carries its group. initData chooses the label map by language and clears both sections by
 * rendering an empty response. It then attaches the session to a request and passes it to the
 * presenter. updateStockGDView hands each response to updateStockGd, which rebuilds both lists
 * from the response groups. The row builders inflate one layout per element and read mGDMap, which
 * is set only in initData, so initData must run before any response with summary rows is rendered.
 */
package com.velverio.market.module.markets.stock.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdevan.comm.service.base.CommonGroup;
import com.evdevan.comm.service.base.CommonRowUnit;
import com.evdevan.comm.service.newsService.LTGDUnit;
import com.evdevan.comm.service.newsService.RequestStockGd;
import com.evdevan.comm.service.newsService.ResponseStockGd;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.language.LanguageUtil;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.markets.stock.contract.StockGDContract;
import com.velverio.market.module.markets.stock.presenter.StockGDPresenter;
import com.velverio.market.util.ResHelper;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * Holds references to the inflated header and section views so that updateStockGd can show, hide
 * and refill them without looking them up again.
 */
public class StockGDView extends BaseImplView<StockGDContract.Presenter> implements StockGDContract.View {
    private Context context;
    private ScrollView f10_gd_scrollview;
    private TextView tv_gdjk_title;
    private RelativeLayout rl_ltgd_title;
    private TextView f10_divider1;
    private TextView f10_divider2;
    private TextView f10_divider3;
    private TextView f10_divider4;
    private TextView tv_ltgd_title;
    private TextView tv_gd;
    private TextView tv_zb;
    private TextView tv_bd;
    private LinearLayout mLlGDJK, mLlLTGD;

    private RelativeLayout f10_gdzbbd_rl;
    private RelativeLayout mRlGDJK;
    private RelativeLayout mRLLTGD;

    /**
     * Maps the server's summary field keys to display labels loaded from a string-array resource;
     * a key with no entry is shown as received.
     */
    private HashMap<String, String> mGDMap;
    private String code;

    private TextView mTv_LTGD_Date;

    private TextView f10_itgd_divider;

    public StockGDView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public StockGDView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    //绑定布局
    //初始化子布局
    private void initView(Context mContext) {
        context = mContext;
        // Passing this as the root attaches the layout directly to this view, so the lookups in
        // setViews find its children through the returned view.
        View mView = inflate(getContext(), R.layout.market_fragment_stock_gd, this);

        setViews(mView);
    }


    //获取子布局的名字
    private void setViews(View mView) {
        f10_gd_scrollview = (ScrollView) mView.findViewById(R.id.f10_gd_scrollview);
        tv_gdjk_title = (TextView) mView.findViewById(R.id.tv_gdjk_title);
        rl_ltgd_title = (RelativeLayout) mView.findViewById(R.id.rl_ltgd_title);
        f10_divider1 = (TextView) mView.findViewById(R.id.f10_gd_divider1);
        f10_divider2 = (TextView) mView.findViewById(R.id.f10_gd_divider2);
        f10_divider3 = (TextView) mView.findViewById(R.id.f10_gd_divider3);
        f10_divider4 = (TextView) mView.findViewById(R.id.f10_gd_divider4);
        f10_gdzbbd_rl = (RelativeLayout) mView.findViewById(R.id.f10_gdzbbd_rl);
        tv_ltgd_title = (TextView) mView.findViewById(R.id.tv_ltgd_title);
        tv_gd = (TextView) mView.findViewById(R.id.tv_gd);
        tv_zb = (TextView) mView.findViewById(R.id.tv_zb);
        tv_bd = (TextView) mView.findViewById(R.id.tv_bd);
        mRLLTGD = (RelativeLayout) mView.findViewById(R.id.rl_ltgd);
        mRlGDJK = (RelativeLayout) mView.findViewById(R.id.rl_gdjk);
        mLlGDJK = (LinearLayout) mView.findViewById(R.id.ll_gdjk);
        mLlLTGD = (LinearLayout) mView.findViewById(R.id.ll_ltgd);
        mTv_LTGD_Date = (TextView) mView.findViewById(R.id.tv_ltgd_date_title);
        // changeViewSkin is private and called only here, so the header colors follow the night
        // flag as it was when the view was built; row items read the flag again each time one is
        // created.
        changeViewSkin();
    }

    private void changeViewSkin() {//切换字体颜色和背景颜色
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(f10_gd_scrollview, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(f10_gdzbbd_rl, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(mLlLTGD, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseBarColor(mRlGDJK, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseBarColor(rl_ltgd_title, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(tv_gdjk_title, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(tv_ltgd_title, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(tv_gd, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(tv_zb, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(tv_bd, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(mTv_LTGD_Date, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(f10_divider1, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(f10_divider2, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(f10_divider3, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(f10_divider4, MarketConfig.IS_NIGHT_SKIN);
    }


    public void initData(String m_code) {

        //语言类型3使用港版的字段名称
        if (LanguageUtil.getInstance().getLanguageType() == 3) {
            mGDMap = ResHelper.getCommonMap(context, R.array.market_f10_gd_hk);
        } else {
            // Both arrays feed the same lookup in getGDJKItem, so a key that only one of them
            // covers shows raw in the other language.
            mGDMap = ResHelper.getCommonMap(context, R.array.market_f10_gd);
        }
        // The reset at the top of updateStockGd runs for any response, so this hides both sections
        // and drops the previous stock's rows before the new request goes out.
        updateStockGd(new ResponseStockGd());
        RequestStockGd mGdRequest = new RequestStockGd();
        mGdRequest.m_code = m_code;

        // The session is written into the request before dispatch; the presenter receives it
        // already filled in.
        AccountUtils.putSession(context, mGdRequest);

        mPresenter.queryStockGd(context, mGdRequest);
    }


    /**
     * Rebuilds from scratch on every call, so a later response replaces the earlier rows rather
     * than adding to them. Only m_result equal to 1 shows anything; any other result leaves both
     * sections hidden and empty. Groups with ids other than gdjk and lt10 are skipped, and a
     * repeated group id appends its rows after those of the earlier group.
     */
    public void updateStockGd(ResponseStockGd mResponseStockGd) {

        //默认为不显示
        mRlGDJK.setVisibility(View.GONE);
        mRLLTGD.setVisibility(View.GONE);
        mLlGDJK.removeAllViews();
        mLlLTGD.removeAllViews();
        if (1 == mResponseStockGd.m_result) {
            for (int i = 0; i < mResponseStockGd.m_groups.size(); i++) {
                CommonGroup mcommonGroup = mResponseStockGd.m_groups.get(i);
                if ("gdjk".equals(mcommonGroup.m_groupId)) {
                    //判断是否有数据，有的话显示不为空

                    mRlGDJK.setVisibility(View.VISIBLE);

                    for (int j = 0; j < mcommonGroup.m_eles.size(); j++) {
                        mLlGDJK.addView(getGDJKItem(mcommonGroup.m_eles.get(j)));
                    }
                } else if ("lt10".equals(mcommonGroup.m_groupId)) {
                    mRLLTGD.setVisibility(View.VISIBLE);
                    //流通股东标题时间
                    mTv_LTGD_Date.setText(context.getString(R.string.end_day_time) + mcommonGroup.m_date);
                    for (int j = 0; j < mcommonGroup.m_eles.size(); j++) {
                        // Every element of an lt10 group is cast to LTGDUnit; any other element
                        // type throws ClassCastException and stops the rebuild part way through.
                        LTGDUnit data = (LTGDUnit) mcommonGroup.m_eles.get(j);
                        mLlLTGD.addView(getLTGDItem(data.gd, data.zb, data.bd));
                    }
                }
            }
        }
    }

    //股东结构的子项
    public View getGDJKItem(CommonRowUnit mCommonUnit) {
        // Inflated with no parent, so the row takes its layout parameters from the addView call in
        // updateStockGd.
        View itemView = View.inflate(context, R.layout.market_item_stock_f10_gd_gdjk, null);
        TextView tv_key = (TextView) itemView.findViewById(R.id.tv_key);
        TextView tv_value = (TextView) itemView.findViewById(R.id.tv_value);
        RelativeLayout f10_gdjk_rl = (RelativeLayout) itemView.findViewById(R.id.f10_gdjk_rl);

        String key = mGDMap.get(mCommonUnit.m_key);
        tv_key.setText(key == null ? mCommonUnit.m_key : key);//防止key为空时显示null
        // Keys not matched by the checks below keep this raw value; the matched keys overwrite it
        // with a formatted value.
        tv_value.setText(mCommonUnit.m_value);
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(f10_gdjk_rl, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(tv_key, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase333Color(tv_value, MarketConfig.IS_NIGHT_SKIN);

        // zgb and ltag go through StockUtil.formatValueWithUnit before the share suffix is added,
        // while rjcg gets the same suffix on the raw value, and gdrs gets the household suffix.
        if ("zgb".equals(mCommonUnit.m_key)) {
            tv_value.setText(StockUtil.formatValueWithUnit(mCommonUnit.m_value) +
                    context.getString(R.string.trade_gu));
        } else if ("ltag".equals(mCommonUnit.m_key)) {
            tv_value.setText(StockUtil.formatValueWithUnit(mCommonUnit.m_value) +
                    context.getString(R.string.trade_gu));

        } else if ("gdrs".equals(mCommonUnit.m_key)) {
            tv_value.setText(mCommonUnit.m_value + context.getResources().getString(R.string.trade_hu));

        } else if ("gdbd".equals(mCommonUnit.m_key)) {
            try {
                DecimalFormat decf = new DecimalFormat("0.00");
                // A null value makes Float.parseFloat throw NullPointerException, and a
                // non-numeric one throws NumberFormatException. Both land in the catch and show
                // --. A value of 3.1 shows 3.10%.
                float parm = Float.parseFloat(mCommonUnit.m_value);
                tv_value.setText(decf.format(parm) + "%");
            } catch (Exception e) {
                tv_value.setText("--");
            }

        } else if ("rjcg".equals(mCommonUnit.m_key)) {
            tv_value.setText(mCommonUnit.m_value + context.getString(R.string.trade_gu));
        }
        return itemView;
    }

    /**
     * 流通股东
     *
     * @param gd 股东
     * @param zb 占比
     * @param bd 变动
     * @return view
     */
    public View getLTGDItem(String gd, String zb, String bd) {
        View itemView = View.inflate(context, R.layout.market_item_stock_f10_gd_ltgd, null);
        TextView tv_gd = (TextView) itemView.findViewById(R.id.tv_gd);
        TextView tv_zb = (TextView) itemView.findViewById(R.id.tv_zb);
        TextView tv_bd = (TextView) itemView.findViewById(R.id.tv_bd);
        RelativeLayout f10_itgd_rl = (RelativeLayout) itemView.findViewById(R.id.f10_itgd_rl);
        // The field is reassigned for every row, so after a rebuild it refers to the divider of
        // the last row built.
        f10_itgd_divider = (TextView) itemView.findViewById(R.id.f10_itgd_divider);
        StringBuilder sb;
        // A null, empty or whitespace-only name shows --; any other name is shown untrimmed,
        // exactly as received.
        if (gd == null || gd.trim().equals("")) {
            sb = new StringBuilder("--");
        } else {
            sb = new StringBuilder(gd);
        }
        tv_gd.setText(sb);
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(f10_itgd_rl, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(f10_itgd_divider, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase333Color(tv_gd, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase333Color(tv_zb, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase333Color(tv_bd, MarketConfig.IS_NIGHT_SKIN);
        try {
            DecimalFormat decf = new DecimalFormat("0.00");
            // Same two-decimal percent formatting as gdbd: 5 shows 5.00%, while null or text such
            // as abc falls to --.
            float parm = Float.parseFloat(zb);
            tv_zb.setText(decf.format(parm) + "%");
        } catch (Exception e) {
            tv_zb.setText("--");
        }
        // The change value is not parsed or formatted; only a blank value is replaced by --.
        if (bd == null || bd.trim().equals("")) {
            sb = new StringBuilder("--");
        } else {
            sb = new StringBuilder(bd);
        }

        tv_bd.setText(sb);
        return itemView;
    }

    @Override
    public void updateStockGDView(ResponseStockGd response) {
        // The contract's callback path into the same rebuild that initData uses for its reset.
        updateStockGd(response);
    }

    @Override
    protected StockGDContract.Presenter getPresenter() {
        // Builds the presenter with this view as its contract view.
        return new StockGDPresenter(this);
    }

    @Override
    public void showEmptyView(int emptyStatus, String msg) {

    }
}

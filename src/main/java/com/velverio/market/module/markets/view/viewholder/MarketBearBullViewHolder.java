/*
 * Drives a bull/bear block. It maps the market parameter to a one-letter type, requests the data
 * for that type from MarketService, and hands the response to two MarketBearBullView widgets, one
 * of them flagged as bull. The constructor sets the order: views are bound first, then the type is
 * derived, the skin applied, the data requested and the click listeners attached. Each row opens
 * TradeTrendActivity with the same type and a flag of 1 or 0. setData and changeSkin are public so
 * callers can reload or reskin later.
 */
package com.velverio.market.module.markets.view.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.velverio.market.R;
import com.velverio.market.module.markets.view.MarketBearBullView;
import com.velverio.market.module.tradetrend.activity.TradeTrendActivity;
import com.velverio.market.service.market.MarketService;
import com.velverio.market.service.market.response.ResponseBearBullData;

// 市场详情-牛熊
public class MarketBearBullViewHolder {
    private Context      context;
    private View         rootView;
    private TextView     bull_text;
    private TextView     bear_bull_divider;
    private TextView     bear_text;
    private MarketBearBullView bull_layou;
    private MarketBearBullView bear_layou;
    private LinearLayout bull_ll;
    private LinearLayout bear_ll;

    /**
     * Stays at this initial value when switchType finds no match, and that value is then sent with
     * the request and with both clicks.
     */
    private String type = "";
    private String marketParams;

    public MarketBearBullViewHolder(Context context, View rootView, String marketParams) {
        this.context = context;
        this.rootView = rootView;
        this.marketParams = marketParams;
        initView(rootView);
        // Must run before setData and initListener, since both read the type it sets.
        switchType(marketParams);
        changeSkin();
        setData();
        initListener();
    }

    /**
     * 根据市场类型进行转换
     *
     * @param type
     */
    private void switchType(String type) {
        // Example: "mkt_us" gives "N"; a switch on a null String throws NullPointerException, so
        // marketParams must be non-null.
        switch (type) {
            case "mkt_hs":
                this.type = "A";
                break;
            case "mkt_us":
                this.type = "N";
                break;
            case "mkt_hk":
                this.type = "E";
                break;
            default:
        }
    }

    public void changeSkin() {
        // The two chart views reskin themselves, while the texts, divider and clickable row
        // backgrounds follow BaseConfig.IS_NIGHT_SKIN.
        bull_layou.changeSkin();
        bear_layou.changeSkin();
        ChangeSkinUtils.getInstance().setBase333Color(bull_text, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(bear_text, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor(bear_bull_divider, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(bull_ll,BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(bear_ll,BaseConfig.IS_NIGHT_SKIN);
    }

    private void initListener() {
        // type is read when the click happens, so it carries the value switchType set in the
        // constructor.
        bull_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1：牛
                TradeTrendActivity.startTradeTrendActivity(context, type, 1);
            }
        });
        bear_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0：熊
                TradeTrendActivity.startTradeTrendActivity(context, type, 0);
            }
        });
    }


    /**
     * Public entry that simply issues the request again with the current type.
     */
    public void setData() {
        execReqBearBullData();
    }

    private void initView(View itemView) {
        bull_text = (TextView) itemView.findViewById(R.id.bull_text);
        bear_bull_divider = (TextView) itemView.findViewById(R.id.bear_bull_divider);
        bear_text = (TextView) itemView.findViewById(R.id.bear_text);
        bull_layou = (MarketBearBullView) itemView.findViewById(R.id.bull_layou);
        bear_layou = (MarketBearBullView) itemView.findViewById(R.id.bear_layou);
        bull_ll = (LinearLayout) itemView.findViewById(R.id.bull_ll);
        bear_ll = (LinearLayout) itemView.findViewById(R.id.bear_ll);
        // Only bull_layou is flagged as bull; bear_layou keeps the view's default, and both later
        // receive the same response object.
        bull_layou.setIsBull(true);
    }

    /**
     * 请求牛熊数据
     */
    private void execReqBearBullData() {
        MarketService.getInstance().getBearBullData(AccountUtils.getRequestSmart(context), type, new BaseCallBack<ResponseBearBullData>() {
            @Override
            public void onSuccess(ResponseBearBullData response) {
                // A null response leaves both views unchanged, and onFailure is empty, so a failed
                // request also keeps whatever they showed before.
                if (response != null) {
                    bull_layou.setData(response);
                    bear_layou.setData(response);
                }
            }

            @Override
            protected void onFailure(int code, String message, String result) {

            }
        });
    }

}

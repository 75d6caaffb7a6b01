/*
 * Binds one trade entry of a match dynamic list: user name, time, a profit figure colored through
 * JNumber, quantity, price, and stock name with code, plus a buy or sell marker drawn left of the
 * stock text. onViewInflated looks up the views and applies the skin once. bind, which needs those
 * lookups done, fills them for each entry. Taps on the avatar and on the stock text are not
 * handled here; they are reported through notifyItemAction with GOTO_OTHER_ID or GOTO_STOCK_ID.
 */
package com.velverio.market.module.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.StockUtil;
import com.velverio.market.R;
import com.velverio.market.module.base.adapter.BaseAdapterView;
import com.velverio.market.service.contestService.ContestService;
import com.velverio.market.service.contestService.response.ResponseMatchDynamic;

public class HomeDynamicListAdapter extends BaseAdapterView<ResponseMatchDynamic.DataBean.ListBean> {

    private TextView todayTradesNumTv;
    private TextView timeDealTv;
    private TextView tvSscjId;
    private TextView tvSscjJg;
    private TextView tvSscjPrice;
    private TextView tvSscjCode;
    private ImageView timeDealIv;
    /**
     * Buy and sell markers are loaded once per adapter and reused for every bind. These
     * initializers run after the super(context) call, so the inherited getResources can be used
     * here.
     */
    private Drawable buy = getResources().getDrawable(R.drawable.contest_home_buy);
    private Drawable sell = getResources().getDrawable(R.drawable.contest_home_sell);
    private  TextView game_num;
    private  TextView game_num_tv;
    private  TextView text_income;
    private TextView divide;
    private RelativeLayout rl_content;

    /**
     * Action codes sent by notifyItemAction: 4 for a tap on the avatar, 5 for a tap on the stock
     * text.
     */
    public static final int GOTO_OTHER_ID=4;
    public static final int GOTO_STOCK_ID=5;
    public HomeDynamicListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onViewInflated(){
        super.onViewInflated();
        rl_content= (RelativeLayout) findViewById(R.id.rl_content);
        timeDealIv= (ImageView) findViewById(R.id.time_deal_iv);
        tvSscjId= (TextView) findViewById(R.id.tv_sscj_id);
        tvSscjCode= (TextView) findViewById(R.id.tv_sscj_code);
        tvSscjJg= (TextView) findViewById(R.id.tv_sscj_jg);
        tvSscjPrice= (TextView) findViewById(R.id.tv_sscj_price);
        todayTradesNumTv= (TextView) findViewById(R.id.today_trades_num_tv);
        timeDealTv= (TextView) findViewById(R.id.time_deal_tv);
        game_num_tv= (TextView) findViewById(R.id.game_num_tv);
        game_num= (TextView) findViewById(R.id.game_num);
        text_income= (TextView) findViewById(R.id.text_income);
        divide= (TextView) findViewById(R.id.divide);
        // Skin is set here, once per inflated row, so bind never restyles a row.
        changeSkin();
    }

    private void changeSkin(){
        ChangeSkinUtils.getInstance().setBase333Color(tvSscjId, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(tvSscjJg, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(tvSscjPrice, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(game_num, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(game_num_tv, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(text_income, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(timeDealTv, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor( divide, BaseConfig.IS_NIGHT_SKIN);
        //头像 imageview 更换
        ChangeSkinUtils.getInstance().setHeadIconIMG(timeDealIv);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(rl_content, BaseConfig.IS_NIGHT_SKIN);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_dynamic_list;
    }

    @Override
    public void bind(final ResponseMatchDynamic.DataBean.ListBean temp) {
        final String uid= temp.getUid();
        final String name= temp.getName();
        final String code= temp.getCode();
        // Listeners are set again on each bind and carry only the action code, not the entry.
        timeDealIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemAction(GOTO_OTHER_ID);
            }
        });
        tvSscjCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemAction(GOTO_STOCK_ID);
            }
        });

        String timeText= JDate.setTime(temp.getTime());
        tvSscjId.setText(temp.getUnm());
        timeDealTv.setText(timeText);

        String pfr= temp.getPfr();
        // A result of 0 leaves the current text color in place, so only non-zero colors are
        // applied.
        int tags= JNumber.getColorByPrice(pfr, getContext());
        String pfrText= JNumber.getPriceString(pfr);
        todayTradesNumTv.setText(pfrText);
        if(tags!=0){
            todayTradesNumTv.setTextColor(tags);
        }
        game_num_tv.setText(temp.getQty());
        // The avatar image is loaded by ContestService for the entry's uid.
        ContestService.getInstance().showUseIcon(AccountUtils.getRequestSmart(getContext()),uid, timeDealIv);
        String price= temp.getPrice();
        tvSscjPrice.setText(price);
        int oside= temp.getOside();
        String codeText= StockUtil.getStockCode(code);
        // Label is the name, two spaces, then the code text in parentheses; name ABC with code
        // text 123 gives "ABC  (123)".
        tvSscjCode.setText(name+"  ("+codeText+")");
        game_num_tv.setText(temp.getQty());
        // oside 1 draws the buy marker and 2 the sell marker; any other value leaves the compound
        // drawable untouched. setCompoundDrawables draws with the drawable's own bounds, so
        // setBounds to its minimum size must come first, or nothing is visible.
        if(oside==1){
            buy.setBounds(0, 0, buy.getMinimumWidth(), buy.getMinimumHeight());
            tvSscjCode.setCompoundDrawables(buy, null, null, null);
        }else if(oside==2){
            sell.setBounds(0, 0, sell.getMinimumWidth(), sell.getMinimumHeight());
            tvSscjCode.setCompoundDrawables(sell, null, null, null);
        }

    }
}

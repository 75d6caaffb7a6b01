/*
 * Binds one trade record of a contest feed to a row: trader name and icon, price, time, profit
 * ratio with its colour, stock name and code, and a buy or sell button. Views are looked up once
 * in onViewInflated and then filled on each bind. Taps on the button, stock name or icon are
 * reported through notifyItemAction with the action codes declared at the top.
 */
package com.velverio.market.module.contest.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.StockUtil;
import com.velverio.market.R;
import com.velverio.market.module.base.adapter.BaseAdapterView;
import com.velverio.market.service.contestService.ContestService;
import com.velverio.market.service.contestService.response.ResponseMatchDynamic;

public class GameDynamicAdapter extends BaseAdapterView<ResponseMatchDynamic.DataBean.ListBean> {
    /**
     * Action codes passed to notifyItemAction, so a listener can tell which part of the row was
     * tapped.
     */
    public static final int GAMES_TUBUY_ID = 50;//买入、卖出
    public static final int GAME_STOCKNAME_ID = 60;//股票名称
    public static final int GAME_OTHERGRADE_ID = 130;//他人牛息

    private ImageView gameIconIv;
    private TextView gamePrice;

    public GameDynamicAdapter(Context ctx) {
        super(ctx);
    }

    private TextView gameNameTv;
    private TextView gameProfitTv;
    private TextView gameStockNameTv;
    private TextView gamePriceTv;
    /**
     * Shared by every bind; these field initializers run only after super(ctx) has returned.
     */
    private final Drawable buy = getResources().getDrawable(R.drawable.contest_home_buy);
    private final Drawable sell = getResources().getDrawable(R.drawable.contest_home_sell);
    private Button tobuy_btn;
    private TextView game_time_tv;

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        gameIconIv = (ImageView) findViewById(R.id.game_icon_iv);
        gameNameTv = (TextView) findViewById(R.id.game_name_tv);
        gameProfitTv = (TextView) findViewById(R.id.game_profit_tv);
        gameStockNameTv = (TextView) findViewById(R.id.game_stock_name_tv);
        gamePrice = (TextView) findViewById(R.id.game_price);
        gamePriceTv = (TextView) findViewById(R.id.game_price_tv);
        game_time_tv = (TextView) findViewById(R.id.game_time_tv);
        tobuy_btn = (Button) findViewById(R.id.tobuy_btn);

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_game_dynamic;
    }

    @Override
    public void bind(ResponseMatchDynamic.DataBean.ListBean entity) {
        gameNameTv.setText(entity.getUnm());
        gamePriceTv.setText(entity.getPrice());
        String showtime = JDate.setTime(entity.getTime());
        String uid = entity.getUid();
        // The icon is fetched by user id through ContestService and loaded straight into the image
        // view.
        ContestService.getInstance().showUseIcon(AccountUtils.getRequestSmart(getContext()), uid, gameIconIv);
        game_time_tv.setText(showtime);

        String profitratio = entity.getPfr();
        // JNumber picks the colour and the display string from the same raw ratio string, so both
        // stay in step.
        int profitRaioColor = JNumber.getColorByPrice(profitratio, getContext());
        String profitraio = JNumber.getPriceString(profitratio);
        gameProfitTv.setText(profitraio);
        gameProfitTv.setTextColor(profitRaioColor);

        int tobuyside = entity.getOside();//方向(1买，2卖)
        String stockcode = entity.getCode();
        // StockUtil turns the raw code into the display code, shown as "name  (code)" after the
        // name.
        String code = StockUtil.getStockCode(stockcode);

        gameStockNameTv.setText(entity.getName() + "  " + "(" + code + ")");

        // Only 1 and 2 are handled; any other side value leaves the button and stock-name drawable
        // as they were last set.
        if (tobuyside == 1) {//买入1是红色，卖出2是蓝色
            tobuy_btn.setBackgroundResource(R.drawable.base_red_btn_bg_selector);
            // setCompoundDrawables draws nothing unless bounds are set, so the drawable is sized
            // to its minimum width and height first.
            buy.setBounds(0, 0, buy.getMinimumWidth(), buy.getMinimumHeight());
            gameStockNameTv.setCompoundDrawables(buy, null, null, null);
            tobuy_btn.setTextColor(getResources().getColor(R.color.jyb_base_color_red));
            tobuy_btn.setText(getContext().getString(R.string.geng_mai_in));
        } else if (tobuyside == 2) {
            tobuy_btn.setBackgroundResource(R.drawable.base_blue_btn_bg_selector);
            sell.setBounds(0, 0, sell.getMinimumWidth(), sell.getMinimumHeight());
            tobuy_btn.setText(getContext().getString(R.string.geng_mai_out));
            gameStockNameTv.setCompoundDrawables(sell, null, null, null);
            tobuy_btn.setTextColor(getResources().getColor(R.color.jyb_base_color_308));
        }

        // Listeners are set again on every bind so each tap reports against the current entity.
        tobuy_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemAction(GAMES_TUBUY_ID);
            }
        });
        gameStockNameTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemAction(GAME_STOCKNAME_ID);
            }
        });
        gameIconIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemAction(GAME_OTHERGRADE_ID);
            }
        });
    }
}

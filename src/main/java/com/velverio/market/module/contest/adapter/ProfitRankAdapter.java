/*
 * Binds one profit-ranking entry to the item_game_rank layout. It shows the user's avatar, loaded
 * by ContestService for the entry's uid, the name from getUnm, and the profit from getPfr,
 * formatted and colored by JNumber. Ranks 1 to 3 show a medal image, and any other rank shows the
 * number as text. A tap on the avatar is reported through notifyItemAction with GAME_ICON_ID.
 */
package com.velverio.market.module.contest.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.JNumber;
import com.velverio.market.R;
import com.velverio.market.module.base.adapter.BaseAdapterView;
import com.velverio.market.service.contestService.ContestService;
import com.velverio.market.service.contestService.response.ResponseProfitRank;

public class ProfitRankAdapter  extends BaseAdapterView<ResponseProfitRank.DataBean.ListBean>{
    /**
     * These view references are looked up in onViewInflated and then written by bind.
     */
    private ImageView gameIconIv;
    private ImageView rank_icon_iv;
    private TextView gameNameTv;
    private TextView rank_icon_tv;
    private TextView gameProfitTv;


    /**
     * Action code passed to notifyItemAction when the avatar is tapped, so listeners can tell this
     * tap apart from other actions.
     */
    public static final int GAME_ICON_ID=1;


    public ProfitRankAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_game_rank;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        gameIconIv = (ImageView) findViewById(R.id.game_icon_iv);
        rank_icon_iv =(ImageView) findViewById(R.id.rank_icon_iv);
        gameNameTv = (TextView)findViewById(R.id.game_name_tv);
        rank_icon_tv =(TextView) findViewById(R.id.rank_icon_tv);
        gameProfitTv =(TextView) findViewById(R.id.game_profit_tv);
    }

    @Override
    public void bind(final ResponseProfitRank.DataBean.ListBean bean) {
        ContestService.getInstance().showUseIcon(AccountUtils.getRequestSmart(getContext()),bean.getUid(),gameIconIv);
        gameIconIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemAction(GAME_ICON_ID);
            }
        });
        gameNameTv.setText(bean.getUnm());
        String pfr=bean.getPfr();
        // Color and text both come from the same pfr string, so the shown figure and its color
        // agree.
        int colorByPrice = JNumber.getColorByPrice(pfr, getContext());
        String priceString = JNumber.getPriceString(pfr);
        gameProfitTv.setText(priceString);
        gameProfitTv.setTextColor(colorByPrice);

        int rank = bean.getRank();

        // Every branch sets the visibility of both the image and the text, so whatever an earlier
        // bind left visible is overwritten. For example, rank 2 shows rank02 and hides the text,
        // while rank 7 hides the image and shows "7".
        if (rank==1){
            rank_icon_iv.setVisibility(View.VISIBLE);
            rank_icon_tv.setVisibility(View.GONE);
            rank_icon_iv.setImageResource(R.drawable.rank01);
        }else if (rank==2){
            rank_icon_iv.setVisibility(View.VISIBLE);
            rank_icon_tv.setVisibility(View.GONE);
            rank_icon_iv.setImageResource(R.drawable.rank02);

        }else if (rank==3){
            rank_icon_iv.setVisibility(View.VISIBLE);
            rank_icon_tv.setVisibility(View.GONE);
            rank_icon_iv.setImageResource(R.drawable.rank03);

        }else {
            rank_icon_iv.setVisibility(View.GONE);
            rank_icon_tv.setVisibility(View.VISIBLE);
            rank_icon_tv.setText(rank+"");
        }
    }
}

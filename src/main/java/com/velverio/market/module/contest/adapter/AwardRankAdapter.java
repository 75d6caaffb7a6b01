/*
 * Fills one award-ranking row from a list entry. The user icon is requested from ContestService
 * using the entry's uid, the name is shown as it is, and the profit string is shown through
 * JNumber in the text and colour that JNumber picks. The prize name and a rank badge are also
 * shown. Ranks 1 to 3 show an image badge and every other rank shows its number as text. Tapping
 * the icon reports AWARD_ICON_ID.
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
import com.velverio.market.service.contestService.response.ResponseAwardRankList;

public class AwardRankAdapter extends BaseAdapterView<ResponseAwardRankList.DataBean.ListBean> {
    /**
     * Public action code sent through notifyItemAction when the user icon is tapped.
     */
    public static final int AWARD_ICON_ID = 2;

    private ImageView awardIconTv;
    private ImageView award_icon_iv;
    private TextView rank_icon_tv;
    private TextView awardNameTv;
    private TextView awardShouyiTv;
    private TextView awardProfitTv;
    private TextView awardMoneyTv;

    public AwardRankAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_award_rank;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        awardIconTv = (ImageView) findViewById(R.id.award_icon_tv);
        award_icon_iv = (ImageView) findViewById(R.id.rank_icon_iv);
        rank_icon_tv = (TextView) findViewById(R.id.rank_icon_tv);
        awardNameTv = (TextView) findViewById(R.id.award_name_tv);
        awardShouyiTv = (TextView) findViewById(R.id.award_shouyi_tv);
        awardProfitTv = (TextView) findViewById(R.id.award_profit_tv);
        awardMoneyTv = (TextView) findViewById(R.id.award_money_tv);

    }

    @Override
    public void bind(ResponseAwardRankList.DataBean.ListBean match) {
        // The request built by AccountUtils.getRequestSmart and the entry's uid go to the service,
        // which shows the icon in awardIconTv.
        ContestService.getInstance().showUseIcon(AccountUtils.getRequestSmart(getContext()), match.getUid(), awardIconTv);
        awardIconTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemAction(AWARD_ICON_ID);
            }
        });
        awardNameTv.setText(match.getUnm());

        String pfr = match.getPfr();
        // The text and the colour both come from the same pfr string.
        int colorByPrice = JNumber.getColorByPrice(pfr, getContext());
        String priceString = JNumber.getPriceString(pfr);
        awardProfitTv.setText(priceString);
        awardProfitTv.setTextColor(colorByPrice);


        // The entry's getPrize() must not be null here; its name is turned into a string with +
        // "".
        awardMoneyTv.setText(match.getPrize().getName() + "");

        int rank = match.getRank();
        // Every branch sets the visibility of both badge views, so neither keeps the state left by
        // an earlier bind. For example, rank 2 shows the rank02 image and hides the text, while
        // rank 7, or 0, hides the image and shows "7" or "0".
        if (rank == 1) {
            award_icon_iv.setVisibility(View.VISIBLE);
            rank_icon_tv.setVisibility(View.GONE);
            award_icon_iv.setImageResource(R.drawable.rank01);
        } else if (rank == 2) {
            rank_icon_tv.setVisibility(View.GONE);
            award_icon_iv.setVisibility(View.VISIBLE);
            award_icon_iv.setImageResource(R.drawable.rank02);
        } else if (rank == 3) {
            rank_icon_tv.setVisibility(View.GONE);
            award_icon_iv.setVisibility(View.VISIBLE);
            award_icon_iv.setImageResource(R.drawable.rank03);
        } else {
            rank_icon_tv.setVisibility(View.VISIBLE);
            award_icon_iv.setVisibility(View.GONE);
            rank_icon_tv.setText(rank + "");
        }
    }
}

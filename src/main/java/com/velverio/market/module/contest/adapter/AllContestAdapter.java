/*
 * Binds one contest entry from the match list into a row: the picture, the name, a status line and
 * a rank or prize line that depends on whether the user has joined and on the game code. The views
 * are looked up once in onViewInflated and kept in fields, so that call has to come before bind.
 * Clicking the row reports TO_DETAIL_ID through notifyItemAction.
 */
package com.velverio.market.module.contest.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.utils.image.ImageLoaderUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.adapter.BaseAdapterView;
import com.velverio.market.service.contestService.response.ResponseMatchList;

import java.util.List;

/**
 * 所有比赛列表adapter
 */

public class AllContestAdapter extends BaseAdapterView<ResponseMatchList.DataBean> {
    /**
     * Action code reported through notifyItemAction when the row is clicked.
     */
    private static final int TO_DETAIL_ID = 40;
    private ImageView contestIv;
    private RelativeLayout all_contest_rl;
    private TextView titleTv;
    private TextView contentTv;
    private TextView contest_state_tv;
    private TextView myrank_tip_tv;
    private TextView myrank_tv;

    public AllContestAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_all_contest;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        // Each view is found once here and cached in a field, so each bind call only sets content
        // on it.
        contestIv = (ImageView) findViewById(R.id.contest_iv);
        titleTv = (TextView) findViewById(R.id.title_tv);
        contentTv = (TextView) findViewById(R.id.content_tv);
        myrank_tv = (TextView) findViewById(R.id.myrank_tv);
        contest_state_tv = (TextView) findViewById(R.id.contest_state_tv);
        myrank_tip_tv = (TextView) findViewById(R.id.myrank_tip_tv);
        all_contest_rl = (RelativeLayout) findViewById(R.id.all_contest_rl);
    }

    @Override
    public void bind(ResponseMatchList.DataBean bean) {
        String picurl = bean.getPicurl();
        // Loads picurl into contestIv and passes the error drawable to the loader along with the
        // extra argument 3.
        ImageLoaderUtil.loadImage(picurl, contestIv, R.drawable.trade_ashare_ad_error, 3);

        titleTv.setText(bean.getName());
        ResponseMatchList.DataBean.MatchstatusBean matchstatus = bean.getMatchstatus();
        // gamecode decides two things: whether all_contest_rl is shown, and whether a registered
        // user sees a ranking (2) or a prize (any other value).
        int gamecode = matchstatus.getGamecode();
        //如果matchstatus.gamecode==3 这隐藏该view
        if (gamecode == 3) {
            //隐藏
            all_contest_rl.setVisibility(View.GONE);
        } else {
            //显示
            all_contest_rl.setVisibility(View.VISIBLE);
        }

        //用户状态
        ResponseMatchList.DataBean.UsermatchstatusBean usermatchstatus = bean.getUsermatchstatus();

        // Registration status and game status are joined by a slash, so "X" and "Y" become "X/Y".
        String summary = matchstatus.getRegiststatus() + "/" + matchstatus.getGamestatus();
        contentTv.setText(summary);

        List<ResponseMatchList.DataBean.PrizeBean> prize = bean.getPrize();
        // Both texts are cleared first, so a branch below that sets neither of them leaves them
        // empty instead of keeping text from before.
        myrank_tip_tv.setText("");
        myrank_tv.setText("");
        // A registered user in game code 2 sees their ranking; in any other code they see the
        // first prize when there is one.
        if (usermatchstatus.isRegiststatus()) {
            //已参赛
            if (gamecode == 2) {
                myrank_tip_tv.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).MYRANK);
                // The ranking is followed by the localized BASE_MING suffix, so a ranking of 7
                // shows as "7" plus that suffix.
                myrank_tv.setText(usermatchstatus.getRanking() + LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_MING);
            } else {
                // With an empty prize list the two rank views are not set here, so they stay
                // empty.
                if (!prize.isEmpty()) {
                    myrank_tip_tv.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).GUAN_JUN_JIANG_LI);
                    // Only the description of the first prize in the list is shown.
                    String prizeName = prize.get(0).getDescription();
                    myrank_tv.setText(prizeName + "");
                }
            }

            // The state label is set in both branches, so it always matches the current
            // registration flag.
            contest_state_tv.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).YI_CAN_SAI);
        } else {
            //没参赛
            if (!prize.isEmpty()) {
                // A user who has not joined sees the first prize whatever the game code is.
                myrank_tip_tv.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).GUAN_JUN_JIANG_LI);
                String prizeName = prize.get(0).getDescription();
                myrank_tv.setText(prizeName + "");
            }
            contest_state_tv.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).WEI_CAN_SAI);
        }
        // A new listener is attached on every bind, replacing the one before it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemAction(TO_DETAIL_ID);
            }
        });
    }
}

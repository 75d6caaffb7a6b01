/*
 * Fills one row of the user's contests in item_mycontest through BaseAdapterView. The row shows
 * the contest name, the user's rank highlighted inside an HTML-formatted label, and the
 * registration and game status. onViewInflated looks up the three views once, bind fills them, and
 * a tap on the row is reported to the base class as action MYCONTEST_ID.
 */
package com.velverio.market.module.contest.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.evdevan.comm.service.response.ResponseUserMatch;
import com.evdevan.comm.utils.StringHelper;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.adapter.BaseAdapterView;

public class MyContestAdapter extends BaseAdapterView<ResponseUserMatch.DataBean> {

    private TextView titleTv;
    private TextView gameStateTv;
    private TextView myrankTv;
    /**
     * Action code that bind's click handler passes to notifyItemAction, so handlers can tell this
     * row tap apart from other actions.
     */
    private static final int MYCONTEST_ID = 300;

    public MyContestAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_mycontest;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        titleTv = (TextView) findViewById(R.id.title_tv);
        gameStateTv = (TextView) findViewById(R.id.game_state_tv);
        myrankTv = (TextView) findViewById(R.id.myrank_tv);
    }

    @Override
    public void bind( ResponseUserMatch.DataBean dataBean) {
        titleTv.setText(dataBean.getName());
        // Both nested status objects are used without a null check, so a record that lacks either
        // one makes bind throw.
        ResponseUserMatch.DataBean.UsermatchstatusBean usermatchstatus = dataBean.getUsermatchstatus();
        ResponseUserMatch.DataBean.MatchstatusBean matchstatus = dataBean.getMatchstatus();
        // The ranking and its localized suffix are wrapped by StringHelper.strToRed and appended
        // to the myrank2 label. The whole text is then parsed with Html.fromHtml so the markup
        // shows as styling.
        myrankTv.setText(Html.fromHtml(getContext().getString(R.string.myrank2) +
                StringHelper.strToRed(usermatchstatus.getRanking()+ LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_MING)));
        // Shows registration status and game status joined by a slash, as in
        // "registstatus/gamestatus".
        gameStateTv.setText(matchstatus.getRegiststatus()+"/"+matchstatus.getGamestatus());

        // A new listener is set at every bind and replaces the previous one. The tap reports only
        // the fixed action code, not which record was tapped.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemAction(MYCONTEST_ID);
            }
        });
    }
}

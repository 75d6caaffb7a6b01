package com.velverio.market.module.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.view.TopTitleView;
import com.velverio.market.R;
import com.velverio.market.module.home.utils.MessageCenterUtils;

/**
 * 消息中心: one row for each kind of message. Replies open the reply list; every other row opens
 * the push messages of its types. Opening the centre fetches the newest messages, which each list
 * shows at once before its own request comes back.
 */
public class MessageNoticeCenterActivity extends BasePersonalActivity implements View.OnClickListener {

    /** Rows and the push types they list, as PersonalPushListActivity names them. */
    private static final int[] ROWS = {R.id.tv_stock_price_remind, R.id.tv_new_stock_remind, R.id.tv_mutual_market_remind,
            R.id.tv_stock_notice, R.id.tv_road_show_remind, R.id.tv_everyday_push};
    private static final String[] TPS = {"pts", "newstock,StockMargin,PlacingResult,StockQuotation", "MutualMarket,conventionMutualMarket",
            "notice", "rscvideo", "news,channel,H5,informationtopics,ibroker,LiveVideo,longshort,huodong,subject,newguess,guess"};

    /** How many of the newest messages the centre fetches when it opens. */
    private static final int TOP_NUM = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_message_center);
        setTitleBackPress();
        ((TopTitleView) findViewById(R.id.top_titleview)).setTitle(getString(R.string.message_center));
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(findViewById(R.id.ll_content), BaseConfig.IS_NIGHT_SKIN);
        findViewById(R.id.tv_reply_me).setOnClickListener(this);
        for (int row : ROWS) {
            findViewById(row).setOnClickListener(this);
        }
        MessageCenterUtils.getInstance().getAllMessage(context, TOP_NUM);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_reply_me) {
            startActivity(new Intent(this, PersonalReplyMeActivity.class));
            return;
        }
        for (int i = 0; i < ROWS.length; i++) {
            if (view.getId() == ROWS[i]) {
                PersonalPushListActivity.startActivity(this, TPS[i]);
            }
        }
    }
}

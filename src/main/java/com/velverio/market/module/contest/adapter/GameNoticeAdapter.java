/*
 * Binds one contest notice to a row, showing its title and formatted time, and reports a tap
 * anywhere on the row as GAMENOTICEID through notifyItemAction.
 */
package com.velverio.market.module.contest.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.utils.JDate;
import com.velverio.market.R;
import com.velverio.market.module.base.adapter.BaseAdapterView;
import com.velverio.market.service.contestService.response.ResponseGameNotice;

public class GameNoticeAdapter extends BaseAdapterView<ResponseGameNotice.DataBean.ListBean> {

    public static final int GAMENOTICEID = 30;

    public GameNoticeAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_game_notice;
    }

    private TextView tvNotice;
    private RelativeLayout rlNoticeTime;
    private TextView tvNoticeTime;

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        tvNotice = (TextView) findViewById(R.id.tv_notice);
        rlNoticeTime = (RelativeLayout) findViewById(R.id.rl_notice_time);
        tvNoticeTime = (TextView) findViewById(R.id.tv_notice_time);
    }

    @Override
    public void bind(ResponseGameNotice.DataBean.ListBean entity) {
        tvNotice.setText(entity.getTitle());
        String time = JDate.setTime(entity.getTime());
        tvNoticeTime.setText(time);

        // The listener is set on the whole row, not on one child, so any tap reports the same
        // action code.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemAction(GAMENOTICEID);

            }
        });


    }


}

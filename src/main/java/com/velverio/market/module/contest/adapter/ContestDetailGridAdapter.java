/*
 * Binds one configuration entry of a match detail into a grid cell. It loads the icon from iconurl
 * with game_detail_gridbg passed to the loader, shows the name, and shows the hot marker only when
 * the type is 5. The views are cached in onViewInflated before bind uses them. A click on the cell
 * reports CONTEST_DETAILGRID_ID through notifyItemAction.
 */
package com.velverio.market.module.contest.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevan.comm.utils.image.ImageLoaderUtil;
import com.velverio.market.R;
import com.velverio.market.module.base.adapter.BaseAdapterView;
import com.velverio.market.service.contestService.response.ReponseMatchDetail;

/**
 * 比赛开始后游戏入口页面
 */

public class ContestDetailGridAdapter extends BaseAdapterView<ReponseMatchDetail.DataBean.ConfigurationBean> {
    /**
     * Action code reported through notifyItemAction when a grid cell is clicked.
     */
    public static final int CONTEST_DETAILGRID_ID = 360;
    private ImageView iv_hot;
    private LinearLayout gameIntroducttionLl;
    private ImageView gridIv;
    private TextView gridTitle;

    public ContestDetailGridAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_contest_detail_grid;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        gameIntroducttionLl = (LinearLayout) findViewById(R.id.game_introducttion_ll);
        gridIv = (ImageView) findViewById(R.id.grid_iv);
        gridTitle = (TextView) findViewById(R.id.grid_title);
        iv_hot = (ImageView) findViewById(R.id.iv_hot);
    }

    @Override
    public void bind(ReponseMatchDetail.DataBean.ConfigurationBean match) {
        String picurl = match.getIconurl();
        ImageLoaderUtil.displayImage(getContext(), picurl, gridIv, R.drawable.game_detail_gridbg);
        // Both outcomes set the visibility, so type 5 shows iv_hot and a type such as 4 hides it,
        // whatever the view showed before.
        if (match.getType() == 5) {
            iv_hot.setVisibility(View.VISIBLE);
        } else {
            iv_hot.setVisibility(View.GONE);
        }
        gridTitle.setText(match.getName());
        // A new click listener replaces the old one on every bind.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemAction(CONTEST_DETAILGRID_ID);
            }
        });

    }
}

/*
 * Binds one video list item, loading its image into an ImageView and its title into a TextView,
 * and reports clicks through notifyItemAction with a fixed action code. The view fields are looked
 * up in onViewInflated and used in bind, so bind relies on onViewInflated having run first.
 */
package com.velverio.market.module.contest.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevan.comm.utils.image.ImageLoaderUtil;
import com.velverio.market.R;
import com.velverio.market.module.base.adapter.BaseAdapterView;
import com.velverio.market.service.contestService.response.ResponseMcVideos;

public class VideoCommAdapter extends BaseAdapterView<ResponseMcVideos.DataBean.ListBean> {

    private ImageView videoIconIv;
    private TextView videoTitleTv;

    public VideoCommAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_video_comm;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        videoIconIv = (ImageView) findViewById(R.id.video_icon_iv);
        videoTitleTv = (TextView) findViewById(R.id.video_title_tv);
    }

    @Override
    public void bind(ResponseMcVideos.DataBean.ListBean dataBean) {

        ImageLoaderUtil.loadImage(dataBean.getImg(), videoIconIv, R.drawable.trade_ashare_ad_error, 8);
        videoTitleTv.setText(dataBean.getTitle());
        // A new listener is set on every bind, and a click only reports action VIDEO_ID, which is
        // 100, leaving the handling to whoever receives item actions.
        setOnClickListener(new View.OnClickListener() {

            public static final int VIDEO_ID = 100;

            @Override
            public void onClick(View v) {
                notifyItemAction(VIDEO_ID);
            }
        });
    }
}

/*
 * Banner page holder that shows one image per page, where each page's data is an image URL string.
 */
package com.velverio.market.module.home.newhome.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.evdevan.comm.utils.image.ImageLoaderUtil;
import com.velverio.market.R;

public class NetWorkImageHolderView extends Holder<String> {
    private ImageView imageView;
    private Context mContext;

    public NetWorkImageHolderView(View itemView, Context mContext) {
        super(itemView);
        this.mContext = mContext;
    }

    @Override
    protected void initView(View itemView) {
        imageView = (ImageView) itemView.findViewById(R.id.ivPost);
    }

    @Override
    public void updateUI(String data) {
        // Loads the URL into the view bound in initView and shows the default ad drawable as a
        // placeholder.
        ImageLoaderUtil.displayImage(mContext, data, imageView, R.drawable.homepage_ad_default);
    }
}

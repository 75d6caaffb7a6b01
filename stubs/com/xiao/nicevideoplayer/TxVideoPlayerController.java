/*
 * Stand-in for NiceVideoPlayer (refused by the registry): the player's controller, here its cover
 * image.
 */
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class TxVideoPlayerController extends FrameLayout {
    private final ImageView image;

    public TxVideoPlayerController(Context context) {
        super(context);
        image = new ImageView(context);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView imageView() {
        return image;
    }
}

/*
 * A header row that inflates subject_hide_header into itself, showing a text and an image, and
 * flips the image about its horizontal axis when the text changes. Each animated setText toggles
 * tag and picks the matching half turn, so successive calls move the image between upright and
 * upside down.
 */
package com.velverio.market.module.stockselection.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velverio.market.R;

   public class ShowHideHeaderView extends RelativeLayout {
    public TextView tv ;
    public ImageView iv;
    /**
     * Flip state: true after an odd number of animated text changes, meaning the image was last
     * turned to 180 degrees.
     */
    public boolean tag = false;

    public ShowHideHeaderView(Context context) {
        this(context,null);
    }

    public ShowHideHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View inflate = View.inflate(context, R.layout.subject_hide_header,this);
        tv = (TextView) inflate.findViewById(R.id.tv);
        iv = (ImageView) inflate.findViewById(R.id.iv);
    }

    public void setText(String text) {
        setText(text, true);
    }

    /**
     * Passing false updates the text without moving the image or toggling tag; the one-argument
     * overload flips on every call.
     */
    public void setText(String text, boolean isLower) {
        tv.setText(text);
        if (isLower)
            doRatateAnimation(iv, tv);
    }

    public void setImage(int imageId) {
        iv.setImageResource(imageId);
    }

    /**
     * tag is toggled before the choice, so the first call animates 0 to 180 and the next 180 to
     * 360, which ends where it started visually; each half turn takes 800 ms.
     */
    private void doRatateAnimation(ImageView iv, TextView textView) {
        tag = !tag;
        ObjectAnimator anim = null;
        if (tag)
            anim = ObjectAnimator.ofFloat(iv, "rotationX", 0.0f, 180.0f);
        else
            anim = ObjectAnimator.ofFloat(iv, "rotationX", 180.0f, 360.0f);
        anim.setDuration(800);
        anim.start();
    }
 }

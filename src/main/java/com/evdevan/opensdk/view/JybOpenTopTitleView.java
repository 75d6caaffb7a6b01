/*
 * Compound title bar that inflates a status-bar strip, back button, title text, right image button
 * and red dot into itself, then sets them up from TopTitleBar XML attributes. Both constructors
 * inflate first and then call initView, which looks up the children that setTitle, setRedDot and
 * the other setters later change. The left button, title and right button are also public for
 * direct access.
 */
package com.evdevan.opensdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.opensdk.R;
import com.evdevan.opensdk.utils.OpenSdkUtils;

public class JybOpenTopTitleView extends LinearLayout {
    private Context context;
    private TextView tv_status_bar;
    public  ImageButton ib_title_left;
    private RelativeLayout rl_title_bar;
    public  TextView tv_title;
    public  ImageButton ib_title_right;
    private Drawable rightImage;
    private ImageView red_dot_iv;
    private float titleTextSize;

    /**
     * Inflates the layout with no XML attributes, so every attribute takes its default.
     */
    public JybOpenTopTitleView(Context context) {
        super(context);
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.jyb_open_layout_toptitle_view,this,true);
        initView(context,null);
    }

    public JybOpenTopTitleView(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.jyb_open_layout_toptitle_view,this,true);
        initView(context,attrs);
    }
    
    

    private void initView(Context context, AttributeSet attrs){
        tv_status_bar = (TextView) findViewById(R.id.tv_status_bar);
        ib_title_left = (ImageButton) findViewById(R.id.ib_title_left);
        rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // Read before any setTitle call so the layout's original size, in pixels, can be restored
        // later.
        titleTextSize = tv_title.getTextSize();

        ib_title_right = (ImageButton) findViewById(R.id.ib_title_right);
        red_dot_iv = (ImageView) findViewById(R.id.red_dot_iv);

        // With null attrs, as from the one-argument constructor, every lookup below returns its
        // default.
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.TopTitleBar,0,0);
        if(ta.hasValue(R.styleable.TopTitleBar_rightImage)){
            rightImage = ta.getDrawable(R.styleable.TopTitleBar_rightImage);
        }

        // Both flags default to 1, visible; 0 hides the button and any other value leaves the
        // layout's own visibility.
        int isNeedBack = ta.getInt(R.styleable.TopTitleBar_isNeedBack,1);
        int isNeedRight = ta.getInt(R.styleable.TopTitleBar_isNeedRight,1);
        String toptitle = ta.getString(R.styleable.TopTitleBar_toptitle);
        // Recycled once all values are read; the array must not be touched after this.
        ta.recycle();


        if(!TextUtils.isEmpty(toptitle)){
            tv_title.setText(toptitle);//顶部导航名称
        }

        if (isNeedBack == 0){
            ib_title_left.setVisibility(GONE);
        }else if (isNeedBack == 1){
            ib_title_left.setVisibility(VISIBLE);
        }

        if (isNeedRight == 0){
            ib_title_right.setVisibility(GONE);
        }else if (isNeedRight == 1){
            ib_title_right.setVisibility(VISIBLE);
        }


        if (rightImage!=null){
            ib_title_right.setImageDrawable(rightImage);
        }

        OpenSdkUtils.changeTitleBar(context, tv_status_bar, rl_title_bar,
                ib_title_left, null);
    }

    public void setTitle(String title){
        // Titles longer than 15 characters drop to 14dip. Shorter titles get the layout's size
        // back. A null title throws.
        if(title.length() > 15){
            // Example: a 20-character title gets 14dip; a later 10-character title restores
            // titleTextSize in pixel units, matching what getTextSize returned.
            tv_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }else{
            tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        }
        tv_title.setText(title);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setRedDot(int visible){
        this.red_dot_iv.setVisibility(visible);
    }
    public void setRightImage(int resID){
        if(ib_title_right != null){
            ib_title_right.setImageResource(resID);
        }
    }

    public void setRightVisibility(int visibility) {
        ib_title_right.setVisibility(visibility);
    }
}

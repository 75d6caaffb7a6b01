/*
 * Provides a title bar with a status-bar spacer, back button, title text, right button and red
 * dot, set up from XML attributes and then adjusted through public setters. The two-argument
 * constructor inflates the layout into itself, copies the night-skin flag once and lets initView
 * look up the children, apply the attributes, apply night backgrounds and size the spacer.
 * setRightImage and setTradeTittle follow that copied flag, while the ChangeSkin setters read
 * BaseConfig.IS_NIGHT_SKIN at each call, so the two groups can disagree if the flag changes after
 * construction.
 */
package com.evdevan.comm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.R;
import com.evdevan.comm.moduleconfig.BaseConfig;

public class TopTitleView extends LinearLayout {

    public ImageButton ib_title_left;
    public ImageButton ib_title_right;
    public TextView tv_title;
    public TextView tv_right_title;
    public TextView text_left_title;
    private TextView tv_status_bar;
    private RelativeLayout rl_title_bar;
    private Drawable rightImage;
    private Context context;
    /**
     * Night-skin flag copied at construction; nothing refreshes it later.
     */
    private boolean nightSkin;
    private ImageView red_dot_iv;

    /**
     * Inflates nothing, so every child view field stays null for a bar built this way.
     */
    public TopTitleView(Context context) {
        super(context);
        this.context = context;
    }

    public TopTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_toptitle_view, this, true);
        nightSkin = BaseConfig.IS_NIGHT_SKIN;
        initView(context, attrs);
    }

    private void initView(final Context context, AttributeSet attrs) {
        tv_status_bar = (TextView) findViewById(R.id.tv_status_bar);
        ib_title_left = (ImageButton) findViewById(R.id.ib_title_left);
        text_left_title = (TextView) findViewById(R.id.text_left_title);
        rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ib_title_right = (ImageButton) findViewById(R.id.ib_title_right);
        red_dot_iv = (ImageView) findViewById(R.id.red_dot_iv);
        tv_right_title = (TextView) findViewById(R.id.tv_right_title);

        // Attributes come from the TopTitleBar styleable with no default style; absent ints
        // default to 1, which shows both the back and right buttons.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TopTitleBar, 0, 0);
        if (ta.hasValue(R.styleable.TopTitleBar_rightImage)) {
            rightImage = ta.getDrawable(R.styleable.TopTitleBar_rightImage);
        }
        int isNeedBack = ta.getInt(R.styleable.TopTitleBar_isNeedBack, 1);
        int isNeedRight = ta.getInt(R.styleable.TopTitleBar_isNeedRight, 1);
        String title = ta.getString(R.styleable.TopTitleBar_toptitle);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        // Only 0 and 1 are acted on; any other value leaves the visibility that the layout set.
        if (isNeedBack == 0) {
            ib_title_left.setVisibility(View.GONE);
        } else if (isNeedBack == 1) {
            ib_title_left.setVisibility(View.VISIBLE);
        }
        if (isNeedRight == 0) {
            ib_title_right.setVisibility(View.GONE);
        } else if (isNeedRight == 1) {
            ib_title_right.setVisibility(View.VISIBLE);
        }
        if (rightImage != null) {
            ib_title_right.setImageDrawable(rightImage);
        }
        // Night resources are applied after the attribute step, so they replace the default back
        // icon but never touch a rightImage given in XML.
        if (nightSkin) {
            ib_title_left.setImageResource(R.drawable.night_back_icon);
            tv_status_bar.setBackgroundResource(R.drawable.night_base_status_bar_bg);
            rl_title_bar.setBackgroundResource(R.drawable.night_base_status_bar_bg_grey);
        }
        // A positive stored status bar height resizes the spacer; at zero or below, the layout's
        // own height stays. Changing the params inside the constructor takes effect at the first
        // layout pass.
        if (BaseConfig.AppStatusBarHeight > 0) {
            tv_status_bar.getLayoutParams().height = BaseConfig.AppStatusBarHeight;
        }
    }

    public void setTitle(String str) {
        // Titles longer than 15 characters drop to 14dp; for example, a 16-character title
        // shrinks. The size is never restored, so a later short title also stays at 14dp. A null
        // string throws on length().
        if (str.length() > 15) {
            tv_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }
        tv_title.setText(str);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setRedDot(int visibility) {
        red_dot_iv.setVisibility(visibility);
    }

    public void setRightImage(int res) {
        // Guards against the field being null, as it is after the one-argument constructor.
        if (ib_title_right != null) {
            if (nightSkin) {
                // Under night skin, two known day drawables are swapped for their night versions;
                // any other resource id is used unchanged.
                if (res == R.drawable.base_share_selector) {
                    res = R.drawable.night_share_icon;
                } else if (res == R.drawable.skin_base_finish_selector) {
                    res = R.drawable.night_finish_icon;
                }
            }
            ib_title_right.setImageResource(res);
        }
    }

    public void setRightVisibility(int visibility) {
        ib_title_right.setVisibility(visibility);
    }

    public void setRightImage_ChangeSkin_Share() {
        if (BaseConfig.IS_NIGHT_SKIN) {
            ib_title_right.setImageResource(R.drawable.night_base_title_share);
        } else {
            ib_title_right.setImageResource(R.drawable.day_base_title_share);
        }
    }

    public void setRightImage_ChangeSkin_Search() {
        if (BaseConfig.IS_NIGHT_SKIN) {
            ib_title_right.setImageResource(R.drawable.night_base_title_normal_search);
        } else {
            ib_title_right.setImageResource(R.drawable.base_search_selector);
        }
    }

    public void setRightImage_ChangeSkin_Finish() {
        if (BaseConfig.IS_NIGHT_SKIN) {
            ib_title_right.setImageResource(R.drawable.night_finish);
        } else {
            ib_title_right.setImageResource(R.drawable.skin_base_finish_selector);
        }
    }

    /**
     * Sets the back icon, spacer and bar backgrounds for both skins; when the copied flag is
     * false, it applies the trade backgrounds.
     */
    public void setTradeTittle() {
        if (nightSkin) {
            ib_title_left.setImageResource(R.drawable.night_back_icon);
            tv_status_bar.setBackgroundResource(R.drawable.night_base_status_bar_bg);
            rl_title_bar.setBackgroundResource(R.drawable.night_base_status_bar_bg_grey);
        } else {
            ib_title_left.setImageResource(R.drawable.base_back_selector);
            tv_status_bar.setBackgroundResource(R.drawable.base_status_bar_bg_trade);
            rl_title_bar.setBackgroundResource(R.drawable.base_title_bar_bg_trade);
        }
    }
}

/*
 * A title-bar base layout: a subclass inflates children with the expected ids and then calls
 * initBaseView. That call binds the left back button, the title text and the right stacked button,
 * reads the title from XML attributes, and makes the left button trigger the Activity's back
 * handling by default. Later setters change the text, colors, images, click listeners and
 * visibility. Showing or hiding the right button also sets the left button's right margin to the
 * button width or to zero.
 */
package com.brirovo.sdk.cordova;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwl.common.utils.ResourceUtil;
import com.kwl.common.utils.StringUtil;
import com.brirovo.sdk.R;

public abstract class BaseTitleBar extends LinearLayout {

    private ImageButton ib_left;       // 左返回按钮

    /**
     * Width in pixels loaded in initBaseView and used as the left button's right margin while the
     * right button shows; it stays zero until initBaseView runs.
     */
    private int buttonSize = 0;

    private ImageButton ib_right_more; //右边竖排按钮

    private TextView tv_title;         // 标题

    public BaseTitleBar(Context context) {
        super(context);
    }

    public BaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must run after the subclass has inflated its layout, since each findViewById here looks up a
     * child of this view; a missing id leaves that field null and the next call on it fails.
     */
    protected void initBaseView(final Context context, AttributeSet attrs) {

        buttonSize = ResourceUtil.getDimenPixelSize(context, R.dimen.brirovo_demo_title_width_normal);
        ib_left = (ImageButton) findViewById(R.id.titlebar_ibtn_left);
        ib_right_more = (ImageButton) findViewById(R.id.brirovo_demo_titlebar_ibtn_right_more);
        //左返回按钮默认设置返回上一个activity
        ib_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a context that is itself an Activity gets the back action; with any other
                // context the default click does nothing.
                if (context instanceof Activity) {
                    ((Activity) context).onBackPressed();
                }
            }
        });

        tv_title = (TextView) findViewById(R.id.titlebar_tv_title);
        // TextView.setTextSize(float) reads this value in scaled pixels.
        int titleTextSize = ResourceUtil.getXmlDef(context, R.dimen.kwlopen_titlebar_title_textsize);
        tv_title.setTextSize(titleTextSize);

        // 如果没有属性直接返回
        if (attrs == null || attrs.getAttributeCount() <= 0) {
            return;
        }

        //获取自定义的属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        if (typedArray == null) {
            return;
        }
        int N = typedArray.getIndexCount();
        String title = null;
        // getIndexCount counts only attributes that are actually set, so the loop sees title_text
        // only when the XML gives it.
        for (int i = 0; i < N; ++i) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.TitleBar_title_text) {
                title = typedArray.getString(attr);
            }
        }
        // The array is released once the loop is done; title is already a String and stays valid.
        typedArray.recycle();
        // An empty or absent title leaves the text from the layout in place.
        if (!StringUtil.isEmpty(title)) {
            tv_title.setText(title);
        }
    }

    /**
     * 设置标题文字
     */
    public void setTitleText(CharSequence title) {
        tv_title.setText(title);
    }

    /**
     * 设置标题文字
     */
    public void setTitleText(int resid) {
        tv_title.setText(resid);
    }

    /**
     * 设置文字颜色
     */
    public void setTitleTextColor(int textColor) {
        tv_title.setTextColor(textColor);
    }

    /**
     * 获取标题文字
     */
    public String getTitleText() {
        return tv_title.getText().toString();
    }

    /**
     * 设置返回按钮是否可见，非VISIBLE时一律设为INVISIBLE
     *
     * @param visibility 可见性
     */
    public void setLeftVisibility(int visibility) {

        // 0 is View.VISIBLE and 4 is View.INVISIBLE, so GONE (8) also becomes INVISIBLE and the
        // button keeps its space in the row.
        ib_left.setVisibility(visibility == 0 ? visibility : 4);

    }

    /**
     * 设置返回按钮,如果不使用这个函数
     * 可以直接使用@link{ib_left}设置这些点击事件
     *
     * @param resId 点击按钮图片资源
     * @param lis   按钮点击事件
     */
    public void setLeftImgAndLis(int resId, OnClickListener lis) {
        // Replaces the default back listener set in initBaseView.
        ib_left.setOnClickListener(lis);
        ib_left.setImageResource(resId);
    }

    /**
     * 设置左边的按钮图片
     *
     * @param resId 图片资源id
     */
    public void setLeftImg(int resId) {
        ib_left.setImageResource(resId);
    }

    /**
     * 设置左按钮点击事件
     *
     * @param lis 按钮点击事件
     */
    public void setLeftLis(OnClickListener lis) {
        ib_left.setOnClickListener(lis);
    }

    /**
     * 设置右侧竖排多按钮
     *
     * @param visibility 设置按钮是否可见
     */
    public void setRightMoreVisibility(int visibility) {
        // Any value other than GONE, including INVISIBLE, keeps the left margin at buttonSize.
        ib_right_more.setVisibility(visibility);
        if (visibility == View.GONE) {
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) ib_left.getLayoutParams();
            p.rightMargin = 0;
            setLeftMarginRight(0);
        } else {
            setLeftMarginRight(buttonSize);
        }
    }

    /**
     * 设置右侧按钮图片和点击事件，并显示该按钮
     *
     * @param resId 图片资源id
     * @param lis   按钮点击事件
     */
    public void setRightMoreImgAndLis(int resId, OnClickListener lis) {
        ib_right_more.setImageResource(resId);
        ib_right_more.setOnClickListener(lis);
        ib_right_more.setVisibility(View.VISIBLE);
        setLeftMarginRight(buttonSize);
    }

    /**
     * 设置右侧按钮点击事件，并显示该按钮
     *
     * @param lis 按钮点击事件
     */
    public void setRightMoreLis(OnClickListener lis) {
        ib_right_more.setOnClickListener(lis);
        ib_right_more.setVisibility(View.VISIBLE);
        setLeftMarginRight(buttonSize);
    }

    /**
     * 设置左侧按钮的间隔
     *
     * @param mar 宽度
     */
    private void setLeftMarginRight(int mar) {
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) ib_left.getLayoutParams();
        p.rightMargin = mar;
        // Passing the same params object back requests a new layout so the margin change takes
        // effect.
        ib_left.setLayoutParams(ib_left.getLayoutParams());
    }

    /**
     * 获取标题的TextView
     */
    public TextView getTitleView() {
        return tv_title;
    }

    /**
     * 设置显示返回按钮。
     */
    public void setBack(boolean canBack) {
        // Unlike setLeftVisibility this never uses GONE, so the button's space always stays.
        if (!canBack) {
            ib_left.setVisibility(View.INVISIBLE);
        } else {
            ib_left.setVisibility(View.VISIBLE);
        }
    }
}

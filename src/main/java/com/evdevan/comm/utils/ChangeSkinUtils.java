/*
 * Switches views, text colors, drawables and Paint colors between a night skin and a day skin by
 * choosing one of two resources for each element. A single lazily created instance holds a Context
 * and resolves every color or drawable through its Resources. Two input styles sit side by side:
 * many methods take an explicit isNight flag, while the title-bar, icon, Paint and getter methods
 * read the global BaseConfig.IS_NIGHT_SKIN at call time. The static ButterKnife setters, the List
 * helpers and the data-binding adapters are thin entry points that fetch the shared instance and
 * forward to the instance methods. BaseApplication.baseContext must therefore be set before any of
 * them can create that instance.
 */
package com.evdevan.comm.utils;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evdevan.comm.R;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.moduleconfig.BaseConfig;

import java.util.List;

public class ChangeSkinUtils {
    /**
     * ButterKnife setter used with ButterKnife.apply: the Boolean is the night flag, and the int
     * (the view's index in the list) is ignored. It fetches the shared instance with
     * BaseApplication.baseContext, so the first call creates the singleton from that context if
     * nothing else has done so yet.
     */
    public static ButterKnife.Setter<TextView, Boolean> Setter_ChangeTextColor333 = new ButterKnife.Setter<TextView, Boolean>() {
        public void set(TextView textView, Boolean b, int i) {
            ChangeSkinUtils.getInstance(BaseApplication.baseContext).setBase333Color(textView, b);
        }
    };

    /**
     * Same shape as the 333 setter but forwards to the 666 text color. The static
     * setBase666Color(List) helper applies it with BaseConfig.IS_NIGHT_SKIN as the value.
     */
    public static ButterKnife.Setter<TextView, Boolean> Setter_ChangeTextColor666 = new ButterKnife.Setter<TextView, Boolean>() {
        public void set(TextView textView, Boolean b, int i) {
            ChangeSkinUtils.getInstance(BaseApplication.baseContext).setBase666Color(textView, b);
        }
    };

    /**
     * Forwards to setBaseDividerColor, which paints the view's background, so any background
     * drawable the divider had is replaced by a flat color.
     */
    public static ButterKnife.Setter<View, Boolean> Setter_ChangeDividerLineColor = new ButterKnife.Setter<View, Boolean>() {
        public void set(View view, Boolean b, int i) {
            ChangeSkinUtils.getInstance(BaseApplication.baseContext).setBaseDividerColor(view, b);
        }
    };

    /**
     * Unlike the other setters, the value here is not a night flag but an already resolved ARGB
     * color, applied as is. A raw resource id such as R.color.x would be read as a color value,
     * and a null Integer throws when it is unboxed.
     */
    public static ButterKnife.Setter<TextView, Integer> Setter_ChangeTextColor_Custom = new ButterKnife.Setter<TextView, Integer>() {
        @Override
        public void set(@NonNull TextView textView, Integer integer, int i) {
            textView.setTextColor(integer);
        }
    };

    /**
     * Forwards to setBaseBackgroudColor. A null Boolean reaching that method throws
     * NullPointerException when it is unboxed in the if.
     */
    public static ButterKnife.Setter<View, Boolean> Setter_ChangeBackgroudColor = new ButterKnife.Setter<View, Boolean>() {
        public void set(View view, Boolean b, int i) {
            ChangeSkinUtils.getInstance(BaseApplication.baseContext).setBaseBackgroudColor(view, b);
        }
    };

    /**
     * Installs a click-state drawable as the background. Applying Setter_ChangeBackgroudColor to
     * the same view afterwards would replace it with a flat color, so order matters when both
     * setters are used.
     */
    public static ButterKnife.Setter<View, Boolean> Setter_BackgroundItemClickDrawable = new ButterKnife.Setter<View, Boolean>() {
        public void set(View view, Boolean b, int i) {
            ChangeSkinUtils.getInstance(BaseApplication.baseContext).setBaseBackgroundItemClickDrawable(view, b);
        }
    };

    /**
     * Uses color state lists rather than single colors, so after the skin is applied the tab text
     * color still follows the view's state as defined in the selector resources.
     */
    public static ButterKnife.Setter<TextView, Boolean> Setter_ChangeTabTextColorSelector = new ButterKnife.Setter<TextView, Boolean>() {
        public void set(TextView textView, Boolean b, int i) {
            ChangeSkinUtils.getInstance(BaseApplication.baseContext).setTextColorSelector(textView, b);
        }
    };

    /**
     * Lazily creates the one shared instance. Only the first call's application context is kept. On later
     * calls the argument is ignored, so the first caller decides which context every other caller
     * reads resources from.
     */
    public static ChangeSkinUtils getInstance(Context context) {
        if (changeSkinUtils == null) {
            // getApplicationContext is called on the argument only while creating the instance, so
            // a null context throws on the first call but is harmless once the instance exists.
            changeSkinUtils = new ChangeSkinUtils(context.getApplicationContext());
            changeSkinUtils.context = context.getApplicationContext();
        }
        return changeSkinUtils;
    }

    /**
     * Falls back to BaseApplication.baseContext, stored as given rather than through
     * getApplicationContext. If that field is still null, the instance is built with a null
     * context and the first resource lookup throws NullPointerException. Because the instance is
     * cached, a later getInstance(Context) call does not replace it.
     */
    public static ChangeSkinUtils getInstance() {
        if (changeSkinUtils == null) {
            changeSkinUtils = new ChangeSkinUtils(BaseApplication.baseContext);
            changeSkinUtils.context = BaseApplication.baseContext;
        }
        return changeSkinUtils;
    }

    /**
     * Shared instance, assigned only by the getInstance methods when it is still null. Nothing in
     * this class resets it, so its context lasts for the life of the process.
     */
    private static ChangeSkinUtils changeSkinUtils = null;
    /**
     * Source of Resources for every lookup. The constructor and the getInstance methods set it.
     */
    private Context context;

    /**
     * Public, so callers can also build separate instances with their own context. Those are
     * independent of the shared instance that getInstance returns.
     */
    public ChangeSkinUtils(Context context) {
        this.context = context;
    }

    /**
     * 背景色
     *
     * @param view
     * @param isNight
     */
    public void setBaseBackgroudColor(View view, Boolean isNight) {
        // isNight is a boxed Boolean, so a null value throws NullPointerException on unboxing;
        // this holds for every method here that takes Boolean isNight. setBackgroundColor also
        // replaces a non-color background such as a selector drawable.
        if (isNight) {
            view.setBackgroundColor(context.getResources().getColor(R.color.night_base_bg));
        } else {
            view.setBackgroundColor(context.getResources().getColor(R.color.skin_base_bg));
        }
    }

    /**
     * Night fills the bar with the item-click color resource, the same night color as
     * setBaseBackgroudColor_0f131d. Day uses the home divider bar color.
     */
    public void setHomeDivider(View view, Boolean isNight) {
        if (isNight) {
            view.setBackgroundColor(context.getResources().getColor(R.color.night_base_item_click_color));
        } else {
            view.setBackgroundColor(context.getResources().getColor(R.color.home_divider_bar_color));
        }
    }

    /**
     * Differs from setBaseBackgroudColor only in the night color: night_base_item_click_color
     * instead of night_base_bg. The day color is the same skin_base_bg.
     */
    public void setBaseBackgroudColor_0f131d(View view, Boolean isNight) {
        if (isNight) {
            view.setBackgroundColor(context.getResources().getColor(R.color.night_base_item_click_color));
        } else {
            view.setBackgroundColor(context.getResources().getColor(R.color.skin_base_bg));
        }
    }

    /**
     * 分割线颜色
     *
     * @param view
     * @param isNight
     */
    public void setBaseDividerColor(View view, Boolean isNight) {
        // Colors the view's background rather than drawing a line, so the divider's thickness
        // comes from the view's own width or height.
        if (isNight) {
            view.setBackgroundColor(context.getResources().getColor(R.color.night_base_item_divide_color));
        } else {
            view.setBackgroundColor(context.getResources().getColor(R.color.jyb_base_color_e5e5));
        }
    }

    // ebebf3
    public void setBaseDividerColorEBEBF3(View view, Boolean isNight) {
        // Shares its day color with setDividerColorE8, but the night color differs: color_0F121D
        // here, color_divide_1D2231 there. This method also takes the flag as an argument instead
        // of reading BaseConfig.
        if (isNight) {
            view.setBackgroundColor(context.getResources().getColor(R.color.color_0F121D));
        } else {
            view.setBackgroundColor(context.getResources().getColor(R.color.color_divide_E8EBF3));
        }
    }

    /**
     * 分割线颜色
     *
     * @param view
     * @param isNight
     */
    public void setBaseDividerColor_040910(View view, Boolean isNight) {
        // Resolves the same two resources as setBaseDividerColor, so both methods give identical
        // results.
        if (isNight) {
            view.setBackgroundColor(context.getResources().getColor(R.color.night_base_item_divide_color));
        } else {
            view.setBackgroundColor(context.getResources().getColor(R.color.jyb_base_color_e5e5));
        }
    }

    /**
     * 背景色 深色 浅灰色
     *
     * @param view
     * @param isNight
     */
    public void setBGColorNightAndGrayDay(View view, Boolean isNight) {
        // Same night color as setBaseDeepBackgroundColor. Only the day color differs:
        // jyb_base_color_eee here, skin_base_bg there.
        if (isNight) {
            view.setBackgroundColor(context.getResources().getColor(R.color.night_base_deep_bg));
        } else {
            view.setBackgroundColor(context.getResources().getColor(R.color.jyb_base_color_eee));
        }
    }

    /**
     * Uses its own list_bg_night and list_bg_day pair instead of the base background colors, so
     * list backgrounds are set by separate resources.
     */
    public void setBGList(View view, Boolean isNight) {
        if (isNight) {
            view.setBackgroundColor(context.getResources().getColor(R.color.list_bg_night));
        } else {
            view.setBackgroundColor(context.getResources().getColor(R.color.list_bg_day));
        }
    }

    /**
     * 字体颜色333
     *
     * @param textView
     * @param isNight
     */
    public void setBase333Color(TextView textView, Boolean isNight) {
        // Setter_ChangeTextColor333 and the setBase333Color binding adapter both call this per
        // view, so changing the resources here changes all three paths.
        if (isNight) {
            textView.setTextColor(context.getResources().getColor(R.color.night_base_text_color_333));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.skin_base_text_color_333));
        }
    }

    /**
     * 字体颜色666
     *
     * @param textView
     * @param isNight
     */
    public void setBase666Color(TextView textView, Boolean isNight) {
        // Target of Setter_ChangeTextColor666 and the setBase666Color binding adapter. The Button
        // overload below resolves the same two colors.
        if (isNight) {
            textView.setTextColor(context.getResources().getColor(R.color.night_base_text_color_666));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.skin_base_text_color_666));
        }
    }

    /**
     * 字体白色
     *
     * @param textView
     * @param isNight
     */
    public void setBaseFFFColor(TextView textView, Boolean isNight) {
        // Night gives white text. The day branch resolves skin_base_text_color_666, the same day
        // color as setBase666Color.
        if (isNight) {
            textView.setTextColor(context.getResources().getColor(R.color.jyb_base_white));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.skin_base_text_color_666));
        }
    }

    public void setBase999Color(TextView textView, Boolean isNight) {
        // The night branch shares night_base_text_color_666 with setBase666Color. Only the day
        // color, jyb_base_color_999, differs.
        if (isNight) {
            textView.setTextColor(context.getResources().getColor(R.color.night_base_text_color_666));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.jyb_base_color_999));
        }
    }

    /**
     * 字体颜色666
     *
     * @param button
     * @param isNight
     */
    public void setBase666Color(Button button, Boolean isNight) {
        // The compiler picks this overload when the argument's static type is Button. A Button
        // held in a TextView variable goes to the TextView version, which gives the same colors.
        if (isNight) {
            button.setTextColor(context.getResources().getColor(R.color.night_base_text_color_666));
        } else {
            button.setTextColor(context.getResources().getColor(R.color.skin_base_text_color_666));
        }
    }

    /**
     * 首页标题栏
     *
     * @param view
     * @param isNight
     */
    public void setHomeBaseBarColor(final View view, final Boolean isNight) {
        // Night bar color matches setBaseBarColor. The day color is the page background
        // skin_base_bg rather than skin_white_eee.
        if (isNight) {
            view.setBackgroundColor(context.getResources().getColor(R.color.night_base_bar));
        } else {
            view.setBackgroundColor(context.getResources().getColor(R.color.skin_base_bg));
        }
    }

    /**
     * 标题栏颜色
     *
     * @param view
     * @param isNight
     */
    public void setBaseBarColor(final View view, final Boolean isNight) {
        // Target of the setBaseBarCl binding adapter.
        if (isNight) {
            view.setBackgroundColor(context.getResources().getColor(R.color.night_base_bar));
        } else {
            view.setBackgroundColor(context.getResources().getColor(R.color.skin_white_eee));
        }
    }

    public void setBaseBarColorFF141926(final View view, final Boolean isNight) {
        // Night uses color_141926 and day plain white, whereas setBaseBarColor and
        // setBarColorFromWhite use night_base_bar at night.
        if (isNight) {
            view.setBackgroundColor(context.getResources().getColor(R.color.color_141926));
        } else {
            view.setBackgroundColor(context.getResources().getColor(R.color.jyb_base_white));
        }
    }

    /**
     * 标题栏颜色 深色
     * 浅 白色
     *
     * @param view
     * @param isNight
     */
    public void setBarColorFromWhite(final View view, final Boolean isNight) {
        // Same night color as setBaseBarColor, with plain white in day mode.
        if (isNight) {
            view.setBackgroundColor(context.getResources().getColor(R.color.night_base_bar));
        } else {
            view.setBackgroundColor(context.getResources().getColor(R.color.jyb_base_white));
        }
    }

    /**
     * 背景色
     *
     * @param view
     * @param isNight
     */
    public void setBaseDeepBackgroundColor(View view, Boolean isNight) {
        if (isNight) {
            view.setBackgroundColor(context.getResources().getColor(R.color.night_base_deep_bg));
        } else {
            view.setBackgroundColor(context.getResources().getColor(R.color.skin_base_bg));
        }
    }

    /**
     * 底部标签栏背景色1d2331 浅 fff
     *
     * @param view
     * @param isNight
     */
    public void setStockBottomBarBgColor(View view, Boolean isNight) {
        if (isNight) {
            view.setBackgroundColor(context.getResources().getColor(R.color.color_1d2331));
        } else {
            view.setBackgroundColor(context.getResources().getColor(R.color.jyb_base_color_fff));
        }
    }

    /**
     * item背景选择器
     *
     * @param view
     * @param isNight
     */
    public void setBaseBackgroundItemClickDrawable(View view, Boolean isNight) {
        // Target of Setter_BackgroundItemClickDrawable and the setBaseBackgroundItemClickCl
        // binding adapter. It replaces whatever background the view had.
        if (isNight) {
            view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.night_listview_item_click_bg));
        } else {
            view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.base_item_white_bg));
        }
    }

    /**
     * 个人中心item背景选择器
     *
     * @param view
     * @param isNight
     */
    public void setPersonalCenterBackgroundItemClickDrawable(View view, Boolean isNight) {
        // Uses the same day drawable as setBaseBackgroundItemClickDrawable; only the night
        // drawable is specific to this method.
        if (isNight) {
            view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.night_personal_center_item_click_bg));
        } else {
            view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.base_item_white_bg));
        }
    }

    /**
     * 红色背景
     *
     * @param view
     * @param isNight
     */
    public void setBaseRed(View view, Boolean isNight) {
        // Fills the background with the same red pair that setBaseRedColor applies to text and
        // getBaseRedColor returns.
        if (isNight) {
            view.setBackgroundColor(context.getResources().getColor(R.color.night_base_red_color));
        } else {
            view.setBackgroundColor(context.getResources().getColor(R.color.jyb_base_color_red));
        }
    }

    /**
     * tab 字体颜色选择器
     *
     * @param textView
     * @param isNight
     */
    public void setTextColorSelector(TextView textView, Boolean isNight) {
        if (isNight) {
            // setTextColor(ColorStateList) keeps the whole selector, so the color tracks state
            // changes without this method being called again.
            textView.setTextColor(context.getResources().getColorStateList(R.color.night_skin_market_tab_text_selector));
        } else {
            textView.setTextColor(context.getResources().getColorStateList(R.color.skin_market_tab_text_selector));
        }
    }

    /**
     * 改变标题栏样式 内容和图片
     *
     * @param statusBar
     * @param titleContainer
     * @param titleBack
     */
    public void changeTitleBar(TextView statusBar, RelativeLayout titleContainer, ImageView titleBack) {
        // Reads the global flag instead of a parameter, so the result depends on
        // BaseConfig.IS_NIGHT_SKIN at call time. Views already skinned do not change when that
        // flag changes later unless this is called again.
        if (BaseConfig.IS_NIGHT_SKIN) {
            titleBack.setImageResource(R.drawable.night_back_icon);
            statusBar.setBackgroundResource(R.drawable.night_base_status_bar_bg);
            titleContainer.setBackgroundResource(R.drawable.night_base_status_bar_bg_grey);
        } else {
            titleBack.setImageResource(R.drawable.base_back_selector);
            statusBar.setBackgroundResource(R.drawable.base_status_bar_bg);
            titleContainer.setBackgroundResource(R.drawable.base_title_bar_bg);
        }
    }

    /**
     * 夜间模式下改变标题栏背景
     *
     * @param statusBar
     * @param titleContainer
     */
    public void changeTitleBar(TextView statusBar, RelativeLayout titleContainer) {
        // Acts only in night mode. In day mode the views keep whatever backgrounds they already
        // have from the layout or earlier calls.
        if (BaseConfig.IS_NIGHT_SKIN) {
            statusBar.setBackgroundResource(R.drawable.night_base_status_bar_bg);
            titleContainer.setBackgroundResource(R.drawable.night_base_status_bar_bg_grey);
        }
    }

    /**
     * 改变标题栏分享图标
     */
    public void changeTitleBar_Share(ImageView share) {
        // The ImageView and ImageButton overloads set the same two icons. ImageButton extends
        // ImageView, so the compiler chooses between them by the argument's static type.
        if (BaseConfig.IS_NIGHT_SKIN) {
            share.setImageResource(R.drawable.night_base_title_share);
        } else {
            share.setImageResource(R.drawable.day_base_title_share);
        }
    }

    public void changeTitleBar_Share(ImageButton share) {
        if (BaseConfig.IS_NIGHT_SKIN) {
            share.setImageResource(R.drawable.night_base_title_share);
        } else {
            share.setImageResource(R.drawable.day_base_title_share);
        }
    }

    /**
     * 首页搜索图标
     */
    public void changeHomeTitleBar_Search(ImageButton search) {
        if (BaseConfig.IS_NIGHT_SKIN) {
            search.setImageResource(R.drawable.base_search_selector);
        } else {
            search.setImageResource(R.drawable.base_search_selector);
        }
    }

    public void changeSearchIcon(ImageButton search) {
        // Chooses the icon from BaseConfig.IS_NIGHT_SKIN, like the other title-bar methods.
        if (BaseConfig.IS_NIGHT_SKIN) {
            search.setImageResource(R.drawable.night_base_title_normal_search);
        } else {
            search.setImageResource(R.drawable.home_title_search);
        }
    }

    /**
     * 改变首页标题栏样式 内容和图片
     *
     * @param statusBar
     * @param titleContainer
     * @param titleBack
     */
    public void changeHomeTitleBar(TextView statusBar, RelativeLayout titleContainer, ImageView titleBack) {
        // Same status-bar and container backgrounds as the three-argument changeTitleBar. Only the
        // left image differs: a user or person icon instead of a back icon.
        if (BaseConfig.IS_NIGHT_SKIN) {
            titleBack.setImageResource(R.drawable.night_user_icon);
            statusBar.setBackgroundResource(R.drawable.night_base_status_bar_bg);
            titleContainer.setBackgroundResource(R.drawable.night_base_status_bar_bg_grey);
        } else {
            titleBack.setImageResource(R.drawable.base_person_icon_selector);
            statusBar.setBackgroundResource(R.drawable.base_status_bar_bg);
            titleContainer.setBackgroundResource(R.drawable.base_title_bar_bg);
        }
    }

    /**
     * 改变标题栏背景
     *
     * @param statusBar
     * @param titleContainer
     */
    public void changeTitleBackground(TextView statusBar, View titleContainer) {
        // Accepts the container as any View, so it works where the title container is not a
        // RelativeLayout. The backgrounds match the three-argument changeTitleBar.
        if (BaseConfig.IS_NIGHT_SKIN) {
            statusBar.setBackgroundResource(R.drawable.night_base_status_bar_bg);
            titleContainer.setBackgroundResource(R.drawable.night_base_status_bar_bg_grey);
        } else {
            statusBar.setBackgroundResource(R.drawable.base_status_bar_bg);
            titleContainer.setBackgroundResource(R.drawable.base_title_bar_bg);
        }
    }

    /**
     * 改变字体颜色333
     *
     * @param textViews
     */
    public static void setBase333Color(List<TextView> textViews) {
        // ButterKnife.apply calls the setter once per list element with the flag read now. For
        // example, with IS_NIGHT_SKIN true and three TextViews, each gets
        // night_base_text_color_333.
        ButterKnife.apply(textViews, Setter_ChangeTextColor333, BaseConfig.IS_NIGHT_SKIN);
    }

    /**
     * 改变字体颜色666
     *
     * @param textViews
     */
    public static void setBase666Color(List<TextView> textViews) {
        // Same pattern with the 666 setter. The flag is read once, so every view in the list gets
        // the same skin.
        ButterKnife.apply(textViews, Setter_ChangeTextColor666, BaseConfig.IS_NIGHT_SKIN);
    }

    /**
     * 改变分割线颜色
     *
     * @param views
     */
    public static void setBaseDividerColor(List<View> views) {
        // The primitive flag is boxed to Boolean for ButterKnife.apply, so the setter never
        // receives null from this path.
        ButterKnife.apply(views, Setter_ChangeDividerLineColor, BaseConfig.IS_NIGHT_SKIN);
    }

    /**
     * 字体绿色
     *
     * @param textView
     * @param isNight
     */
    public void setBaseGreenColor(TextView textView, Boolean isNight) {
        // The green and red text pairs match the Paint methods setPaintGreen and setPaintRed, but
        // those read the global flag instead.
        if (isNight) {
            textView.setTextColor(context.getResources().getColor(R.color.night_base_green_color));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.jyb_base_color_green));
        }
    }

    /**
     * 字体红色
     *
     * @param textView
     * @param isNight
     */
    public void setBaseRedColor(TextView textView, Boolean isNight) {
        if (isNight) {
            textView.setTextColor(context.getResources().getColor(R.color.night_base_red_color));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.jyb_base_color_red));
        }
    }

    /**
     * 字体灰色
     *
     * @param textView
     * @param isNight
     */
    public void setBaseGrayColor(TextView textView, Boolean isNight) {
        if (isNight) {
            textView.setTextColor(context.getResources().getColor(R.color.night_base_text_color_666));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.skin_base_text_color_666));
        }
    }

    /**
     * 当前皮肤下的红色
     *
     * @return
     */
    public int getBaseRedColor() {
        // Returns a resolved color int, not a resource id, so the value can go straight to
        // setTextColor or Paint.setColor.
        if (BaseConfig.IS_NIGHT_SKIN) {
            return context.getResources().getColor(R.color.night_base_red_color);
        } else {
            return context.getResources().getColor(R.color.jyb_base_color_red);
        }
    }

    public void setHeadIconIMG(ImageView imageView) {
        if (BaseConfig.IS_NIGHT_SKIN) {
            imageView.setImageResource(R.drawable.person_center_nologin_icon_night);
        } else {
            imageView.setImageResource(R.drawable.person_center_nologin_icon);
        }
    }

    /**
     * Returns a drawable resource id, not a Drawable, for callers that load the image themselves.
     * It names the same icons that setHeadIconIMG sets.
     */
    public int getHeadIconIMG() {
        if (BaseConfig.IS_NIGHT_SKIN) {
            return R.drawable.person_center_nologin_icon_night;
        } else {
            return R.drawable.person_center_nologin_icon;
        }
    }

    /**
     * 改变交易账户标题栏样式 内容和图片
     *
     * @param statusBar
     * @param titleContainer
     * @param titleBack
     */
    public void changeFirmAccountTitleBar(TextView statusBar, RelativeLayout titleContainer, ImageView titleBack) {
        // Uses the same back icons as changeTitleBar, but trade-specific status-bar and container
        // backgrounds in both skins.
        if (BaseConfig.IS_NIGHT_SKIN) {
            titleBack.setImageResource(R.drawable.night_back_icon);
            statusBar.setBackgroundResource(R.drawable.night_firm_account_textview_bg);
            titleContainer.setBackgroundResource(R.drawable.night_firm_account_layout_bg);
        } else {
            titleBack.setImageResource(R.drawable.base_back_selector);
            statusBar.setBackgroundResource(R.drawable.base_status_bar_bg_trade);
            titleContainer.setBackgroundResource(R.drawable.base_title_bar_bg_trade);
        }
    }

    /**
     * 颜色666
     */
    public void setPaint666(Paint textPaint) {
        // Changes only the Paint. Whatever draws with it has to redraw before the new color shows.
        if (BaseConfig.IS_NIGHT_SKIN) {
            textPaint.setColor(context.getResources().getColor(R.color.night_base_text_color_666));
        } else {
            textPaint.setColor(context.getResources().getColor(R.color.jyb_base_color_666));
        }
    }

    /**
     * 颜色333
     */
    public void setPaint333(Paint textPaint) {
        if (BaseConfig.IS_NIGHT_SKIN) {
            textPaint.setColor(context.getResources().getColor(R.color.night_base_text_color_333));
        } else {
            textPaint.setColor(context.getResources().getColor(R.color.jyb_base_color_333));
        }
    }

    /**
     * 绿色
     */
    public void setPaintGreen(Paint textPaint) {
        if (BaseConfig.IS_NIGHT_SKIN) {
            textPaint.setColor(context.getResources().getColor(R.color.night_base_green_color));
        } else {
            textPaint.setColor(context.getResources().getColor(R.color.jyb_base_color_green));
        }
    }

    /**
     * 红色
     */
    public void setPaintRed(Paint textPaint) {
        if (BaseConfig.IS_NIGHT_SKIN) {
            textPaint.setColor(context.getResources().getColor(R.color.night_base_red_color));
        } else {
            textPaint.setColor(context.getResources().getColor(R.color.jyb_base_color_red));
        }
    }

    /**
     * 蓝色
     */
    public void setPaintBlue(Paint textPaint) {
        // Has no night branch: the same color is set in both skins.
        textPaint.setColor(context.getResources().getColor(R.color.jyb_base_color_308));
    }

    /**
     * 标题栏颜色
     *
     * @param textPaint
     */
    public void setPaintBarColor(Paint textPaint) {
        // Paint counterpart of setBaseBarColor's two colors, but chosen by the global flag.
        if (BaseConfig.IS_NIGHT_SKIN) {
            textPaint.setColor(context.getResources().getColor(R.color.night_base_bar));
        } else {
            textPaint.setColor(context.getResources().getColor(R.color.skin_white_eee));
        }
    }

    /**
     * 分割线颜色
     *
     * @param textPaint
     */
    public void setPaintDivider(Paint textPaint) {
        // Paint counterpart of setBaseDividerColor's two colors, chosen by the global flag.
        if (BaseConfig.IS_NIGHT_SKIN) {
            textPaint.setColor(context.getResources().getColor(R.color.night_base_item_divide_color));
        } else {
            textPaint.setColor(context.getResources().getColor(R.color.jyb_base_color_e5e5));
        }
    }

    public void setDividerColorE8(View view) {
        // Reads the global flag instead of taking one. The setNewDividerColor binding adapter
        // depends on this.
        if (BaseConfig.IS_NIGHT_SKIN) {
            view.setBackgroundColor(context.getResources().getColor(R.color.color_divide_1D2231));
        } else {
            view.setBackgroundColor(context.getResources().getColor(R.color.color_divide_E8EBF3));
        }
    }

    /**
     * Data binding calls this static adapter when a layout sets the setBase666Color attribute. The
     * primitive boolean is boxed on its way to the instance method, so it cannot be null there.
     * getInstance() with no argument is used, so BaseApplication.baseContext must be set if the
     * singleton does not exist yet.
     */
    @BindingAdapter("setBase666Color")
    public static void setBase666(TextView view, boolean isNight) {
        ChangeSkinUtils.getInstance().setBase666Color(view, isNight);
    }

    @BindingAdapter("setBase333Color")
    public static void setBase333(TextView view, boolean isNight) {
        ChangeSkinUtils.getInstance().setBase333Color(view, isNight);
    }

    /**
     * Typed to TextView, so this attribute applies only to TextViews, even though
     * setBaseDividerColor accepts any View.
     */
    @BindingAdapter("setDividerColor")
    public static void setDividerColor(TextView view, boolean isNight) {
        ChangeSkinUtils.getInstance().setBaseDividerColor(view, isNight);
    }

    /**
     * isNight is not read here. setDividerColorE8 picks the color from BaseConfig.IS_NIGHT_SKIN at
     * the time the binding runs.
     */
    @BindingAdapter("setNewDividerColor")
    public static void setNewDividerColor(View view, boolean isNight) {
        ChangeSkinUtils.getInstance().setDividerColorE8(view);
    }

    /**
     * Forwards the bound flag to setBaseBarColor.
     */
    @BindingAdapter("setBaseBarCl")
    public static void setBaseBarCl(View view, boolean isNight) {
        ChangeSkinUtils.getInstance().setBaseBarColor(view, isNight);
    }

    /**
     * Forwards the bound flag to setBaseBackgroudColor, replacing any background drawable on the
     * view.
     */
    @BindingAdapter("setBaseBackgroundCl")
    public static void setBaseBackgroundCl(View view, boolean isNight) {
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(view, isNight);
    }

    /**
     * Forwards the bound flag to setBaseBackgroundItemClickDrawable. On the same view, the later
     * of this binding and setBaseBackgroundCl decides which background remains.
     */
    @BindingAdapter("setBaseBackgroundItemClickCl")
    public static void setBaseBackgroundItemClickCL(View view, boolean isNight) {
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(view, isNight);
    }

}

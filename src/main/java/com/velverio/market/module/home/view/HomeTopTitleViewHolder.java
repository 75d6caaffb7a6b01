/*
 * Drives the home screen's top title bar. It binds the bar's views and picks the search, message
 * and user icons for the day or night skin and the current scroll offset. It fades the top bar in
 * as the page scrolls, and routes taps to search, the personal page or the message center. The
 * constructor binds the views and runs a first skin pass against a default threshold of 440 and an
 * offset of 10. After that the host feeds onScroll, which stores the threshold and offset that
 * changeTitleSkin and the icon logic read later. changeButtonImage and setMessageRedDotState
 * refresh the user icon, the new-user label and the message red dot on demand.
 */
package com.velverio.market.module.home.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.home.utils.HomeUtils;
import com.velverio.market.module.markets.utils.MarketsUtils;
import com.velverio.market.module.voice.activity.SearchStockActivity;

public class HomeTopTitleViewHolder implements View.OnClickListener {

    private View rootView;
    private Context context;

    /**
     * Shared user store from JYB_User.getInstance, used here to update the new-user label next to
     * the left icon.
     */
    public JYB_User mUserContext;

    private ImageView ib_title_left;
    private ImageView ib_title_right;
    private ImageView iv_newsCenter;

    private TextView title_tv;

    private ImageView red_dot_iv;
    private View spaceView;

    private ProgressBar progressbar;
    private LinearLayout detail_topbar;
    /**
     * Scroll distance at which the top bar reaches full opacity and the icon choice switches; 440
     * is used until onScroll recomputes it from the real layout.
     */
    private int ad_top_height = 440;
    /**
     * Last scroll offset passed to onScroll; it starts at 10, below the default threshold, so the
     * first skin pass picks the not-scrolled icons.
     */
    private int scrollPosition = 10;
    private TextView tvTitleLqlb;

    TextView tvStatusBar;
    RelativeLayout rlTitleBar;

    public HomeTopTitleViewHolder(View rootView, Context context) {
        this.rootView = rootView;
        this.context = context;
        this.mUserContext = JYB_User.getInstance(context);
        initView();
    }

    private void initView() {
        title_tv = rootView.findViewById(R.id.title_tv);
        tvStatusBar = rootView.findViewById(R.id.tv_status_bar);
        spaceView = rootView.findViewById(R.id.spaceView);
        // Both the status-bar strip and the spacer are sized by HomeUtils before the title bar is
        // styled.
        HomeUtils.setHomeStatusHeight(tvStatusBar);
        HomeUtils.setHomeStatusHeight(spaceView);
        rlTitleBar = rootView.findViewById(R.id.rl_title_bar);

        ib_title_left = rootView.findViewById(R.id.ib_title_left);
        ib_title_right = rootView.findViewById(R.id.ib_title_right);
        // The message icon is bound to the view with id iv_home_changeskin, and onClick matches
        // that same id to open the message center.
        iv_newsCenter = rootView.findViewById(R.id.iv_home_changeskin);
        red_dot_iv = rootView.findViewById(R.id.red_dot_iv);
        progressbar = rootView.findViewById(R.id.progressbar);
        detail_topbar = rootView.findViewById(R.id.detail_topbar);
        tvTitleLqlb = rootView.findViewById(R.id.tvTitleLqlb);

        ib_title_right.setImageResource(R.drawable.home_title_search);
        iv_newsCenter.setImageResource(R.drawable.home_title_message);

        // This holder is the click listener for all three icons; onClick tells them apart by view
        // id.
        ib_title_left.setOnClickListener(this);
        ib_title_right.setOnClickListener(this);
        iv_newsCenter.setOnClickListener(this);

        // Runs last, after every view is bound, because the skin pass touches the icons, the
        // status strip and the title bar.
        initTitleSkin();
    }


    /**
     * Refreshes the parts tied to account and message state: the user icon through AccountUtils,
     * the message red dot and the new-user label, so it can be called on its own when that state
     * changes.
     */
    public void changeButtonImage() {
        AccountUtils.showHomeFragment2UserIcon(context,ib_title_left);
        setMessageRedDotState();
        mUserContext.dealLeftNewUserLogo(tvTitleLqlb);
    }


    public void setMessageRedDotState() {
        HomeUtils.setIsShowCenterMessage(context, iv_newsCenter, red_dot_iv);
    }

    private void initTitleSkin() {
        AccountUtils.showHomeFragment2LoginUserIcon(context,ib_title_left,scrollPosition,ad_top_height);

        // In day skin the left icon depends on the threshold: past it, the logged-out person icon;
        // otherwise the deep night icon. In night skin the deep icon is used either way, and the
        // search and message icons are the same in all four cases.
        if (!MarketConfig.IS_NIGHT_SKIN) {
            if (scrollPosition > ad_top_height) {
                ib_title_right.setImageResource(R.drawable.home_title_search);
                iv_newsCenter.setImageResource(R.drawable.home_title_message);
                ib_title_left.setImageResource(R.drawable.base_person_icon_unlogin);
            } else {
                ib_title_right.setImageResource(R.drawable.home_title_search);
                iv_newsCenter.setImageResource(R.drawable.home_title_message);
                ib_title_left.setImageResource(R.drawable.night_user_icon_deep);
            }
        } else {
            if (scrollPosition > ad_top_height) {
                ib_title_right.setImageResource(R.drawable.home_title_search);
                iv_newsCenter.setImageResource(R.drawable.home_title_message);
                ib_title_left.setImageResource(R.drawable.night_user_icon_deep);
            } else {
                ib_title_right.setImageResource(R.drawable.home_title_search);
                iv_newsCenter.setImageResource(R.drawable.home_title_message);
                ib_title_left.setImageResource(R.drawable.night_user_icon_deep);
            }
        }
        // These run after the drawables above, so whatever they set on the left icon is applied
        // last.
        changeButtonImage();
        changeTitleSkin();
    }

    /**
     * desction:滑动到指定的位置 title渐变,设置图标
     */
    public void onScroll(int height, int scrollPosition) {
        // The threshold is the distance from the top bar's bottom edge to the given height.
        // Example: a height of 600 and a bar bottom of 160 give 440; a scroll of 220 then gives an
        // alpha of 1 / 440 * 220 = 0.5.
        ad_top_height = height - detail_topbar.getBottom();
        // Stored so that a later changeTitleSkin picks icons for the current position.
        this.scrollPosition = scrollPosition;
        double dis = ad_top_height;
        double alpha = scrollPosition;
        changHeadIconByScroll(scrollPosition);
        detail_topbar.setAlpha((float) (1.0 / dis * alpha));
    }

    private void changHeadIconByScroll(int scrollPosition) {
        if (MarketConfig.IS_NIGHT_SKIN) {
            if (scrollPosition > ad_top_height) {
                ib_title_right.setImageResource(R.drawable.home_title_search);
                iv_newsCenter.setImageResource(R.drawable.home_title_message);
            } else {
                ib_title_right.setImageResource(R.drawable.home_title_search);
                iv_newsCenter.setImageResource(R.drawable.home_title_message);
            }
        } else {
            if (scrollPosition > ad_top_height) {
                ib_title_right.setImageResource(R.drawable.home_title_search);
                iv_newsCenter.setImageResource(R.drawable.home_title_message);
            } else {
                ib_title_right.setImageResource(R.drawable.home_title_search);
                iv_newsCenter.setImageResource(R.drawable.home_title_message);
            }
        }

        // Only a logged-out user gets a left icon here: in day skin it switches at the threshold,
        // and in night skin it is always the deep icon. For a logged-in user the left icon is left
        // as it is, and changeTitleSkin then passes it to AccountUtils.
        boolean isLogin = AccountUtils.isLogin(context);
        if (isLogin) {
            JYB_User.getInstance(context).getString("user_icon_url", "");
        } else {
            if (!MarketConfig.IS_NIGHT_SKIN) {
                if (scrollPosition > ad_top_height) {
                    ib_title_left.setImageResource(R.drawable.base_person_icon_unlogin);
                } else {
                    ib_title_left.setImageResource(R.drawable.night_user_icon_deep);
                }
            } else {
                ib_title_left.setImageResource(R.drawable.night_user_icon_deep);
            }
        }

    }

    public void changeTitleSkin() {
        // Reskins the status strip, the title bar and the left icon, then reapplies the
        // scroll-dependent icons, and finally lets AccountUtils set the user icon last.
        ChangeSkinUtils.getInstance().changeHomeTitleBar(tvStatusBar,rlTitleBar,ib_title_left);
        changHeadIconByScroll(scrollPosition);
        AccountUtils.showHomeFragment2UserIcon(context,ib_title_left);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_title_right) {
            Intent intent = new Intent();
            intent.setClass(context, SearchStockActivity.class);
            intent.putExtra("code","");
            // Opens stock search with an empty code and a source value of 2.
            intent.putExtra("from", 2);
            context.startActivity(intent);
        } else if (v.getId() == R.id.ib_title_left) {
            MarketsUtils.startPersonalActivity(context);
        } else if (v.getId() == R.id.ib_classic_more_report) {
        } else if (v.getId() == R.id.iv_home_changeskin) {
            MarketActivityStartUtils.startMessageCenterActivity(context);
        }
    }
}

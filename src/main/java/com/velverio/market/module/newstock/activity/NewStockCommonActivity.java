/*
 * Hosts the new-stock screens for up to three markets in a ViewPager, switched by a RadioGroup of
 * market buttons in a custom title bar. Callers go through the static startActivity methods, which
 * store the target market and push flag in static fields that onCreate and onNewIntent read. Page
 * indices are the static G_STOCK, U_STOCK and A_STOCK. initViews hides the US button and changes
 * A_STOCK to 1 and U_STOCK to 2 when MarketApplication.isTradeBook() is false, while
 * initFragmentList adds the US fragment only when BaseApplication.isTradeBook() is true. A radio
 * check moves the pager and a pager swipe checks the matching radio button; the title bar also
 * opens a web page and an EIPO account book.
 */
package com.velverio.market.module.newstock.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.http.UrlBuilder;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.image.JImageUtil;
import com.evdevan.comm.utils.shareprefe.CommSharedUtil;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.evdevan.comm.view.TopTitleView;
import com.evdevan.versionb.common.VersionBConfig;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.home.utils.HomeUtils;
import com.velverio.market.module.newstock.fragment.NewStockAFragment;
import com.velverio.market.module.newstock.fragment.NewStockFragment;
import com.velverio.market.module.newstock.fragment.NewStockUSAFragment;
import com.velverio.market.module.personal.activity.LoginActivity;
import com.velverio.market.threelibs.jpush.WebViewActivity;
import com.velverio.market.util.MarketDialogUtils;

import java.util.ArrayList;
import java.util.List;

public class NewStockCommonActivity extends MarketBaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * These indices are read by the pager listener, onCheckedChanged and setMarketByIntent. They
     * are static and not final, so once initViews remaps them in a non-trade-book build the new
     * values last for the rest of the process.
     */
    public static int G_STOCK = 0;
    public static int U_STOCK = 1;
    public static int A_STOCK = 2;
    private ViewPager commonVp;
    private ImageButton mShare, mBack, mSearch;
    private RadioGroup mRadioGroup;
    private RadioButton rbH, rbA, rbU;

    /**
     * Both values are passed through static fields set by startActivity, not through intent
     * extras. The two-argument startActivity sets isFromPush to false.
     */
    private static boolean isFromPush; //标记是否是从推送过来的
    private static String market1; //标记打开市场

    private List<Fragment> listFragment;
    private int currentPosition;
    private ImageView accountBookView;
    private ImageView red_dot_iv;

    private LinearLayout mShareView;
    private Bitmap wbitmap;
    private Bitmap bitmap;

    private String curMatchName;
    private String titleName;
    private String shareUrlPath;
    private String text;
    private TopTitleView toptitle;
    private RelativeLayout rl_title_bar;
    private TextView tv_status_bar;

    /**
     * Any message sent to this main-thread Handler captures and shares the page using the current
     * curMatchName and titleName fields.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            shareUrl(curMatchName, titleName);
        }
    };

    /**
     * The market and push flag are stored statically before launching. FLAG_ACTIVITY_NEW_TASK is
     * added when the context is not an Activity, because Android needs it to start an activity
     * from such a context.
     */
    public static void startActivity(Context context, String market, boolean isFromPush) {
        market1 = market;
        NewStockCommonActivity.isFromPush = isFromPush;
        Intent intent = new Intent(context, NewStockCommonActivity.class);

        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String market) {
        market1 = market;
        NewStockCommonActivity.isFromPush = false;
        Intent intent = new Intent(context, NewStockCommonActivity.class);

        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_stock_common_fragment);
        // The order matters: initViews looks up the views and may remap the page indices before
        // initFragmentList and initAdapter build the pages, and setMarketByIntent runs last so the
        // pager already has an adapter.
        initViews();
        changeViewSkin();
        initFragmentList();
        initAdapter();
        initListener();

        setMarketByIntent();
    }

    /**
     * A null, empty or "mkt_hk" market opens G_STOCK, "mkt_us" opens U_STOCK, and any other value
     * opens A_STOCK. In a non-trade-book build, for example "mkt_cn" selects page 1, the A-share
     * fragment.
     */
    private void setMarketByIntent() {
        if (!TextUtils.isEmpty(market1) && !market1.equals("mkt_hk")) {
            if (market1.equals("mkt_us")) {
                commonVp.setCurrentItem(U_STOCK, true);
                mRadioGroup.check(R.id.rb_usa);

            } else {
                commonVp.setCurrentItem(A_STOCK, true);
                mRadioGroup.check(R.id.rb_a);
            }
        } else {
            commonVp.setCurrentItem(G_STOCK, true);
            mRadioGroup.check(R.id.rb_h);
        }

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Re-reads the static market1 that the latest startActivity call wrote, since the new
        // intent carries no market.
        setMarketByIntent();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    //昼夜换肤处理
    private void changeViewSkin() {

        // Applies the day or night style to the status bar, title bar and back button.
        ChangeSkinUtils.getInstance(context).changeTitleBar(tv_status_bar, rl_title_bar, mBack);
        rbA.getCompoundDrawables();
        rbH.getCompoundDrawables();
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(commonVp, BaseConfig.IS_NIGHT_SKIN);
        ColorStateList nightColorStateList = context.getResources().getColorStateList(R.color.night_newstock_comon_title_radio_color);
        ColorStateList dayColorStateList = context.getResources().getColorStateList(R.color.newstock_comon_title_radio_color);
        //夜间模式加载
        if (MarketConfig.IS_NIGHT_SKIN) {
            rbH.setTextColor(nightColorStateList);
            rbA.setTextColor(nightColorStateList);
            rbU.setTextColor(nightColorStateList);

            rbH.setBackgroundResource(R.drawable.wc_rb_leftnight_bg);
            rbA.setBackgroundResource(R.drawable.wc_rb_rightnight_bg);
            rbU.setBackgroundResource(R.drawable.wc_rb_midtnight_bg);

        } else {

            rbU.setTextColor(dayColorStateList);
            rbH.setTextColor(dayColorStateList);
            rbA.setTextColor(dayColorStateList);

        }
    }

    private void initListener() {
        mSearch.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mRadioGroup.setOnCheckedChangeListener(this);
        accountBookView.setOnClickListener(this);
    }

    private void initFragmentList() {
        listFragment = new ArrayList<Fragment>();
        // Only the first fragment receives the push flag. The page list is [H, US, A] in
        // trade-book builds and [H, A] otherwise.
        NewStockFragment newFragment = NewStockFragment.newInstance(isFromPush);
        NewStockUSAFragment newUSAFragment = new NewStockUSAFragment();
        NewStockAFragment newAFragment = new NewStockAFragment();
        listFragment.add(newFragment);
        if (BaseApplication.isTradeBook()) {
            listFragment.add(newUSAFragment);
        }
        listFragment.add(newAFragment);
    }

    private void initAdapter() {
        // Adapter and listener keep pager and radio group in step. Checking an already-checked
        // button or selecting the current page does not fire again, so one round settles them.
        commonVp.setAdapter(new NewStockCommonAdapter(getSupportFragmentManager()));

        commonVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Any position other than G_STOCK or U_STOCK selects the A button. In a
                // non-trade-book build U_STOCK is 2, so position 1 lands here and checks rb_a.
                if (position == G_STOCK) {
                    mRadioGroup.check(R.id.rb_h);
                } else if (position == U_STOCK) {
                    mRadioGroup.check(R.id.rb_usa);
                } else {
                    mRadioGroup.check(R.id.rb_a);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initViews() {

        rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        tv_status_bar = (TextView) findViewById(R.id.tv_status_bar);
        HomeUtils.setHomeStatusHeight(tv_status_bar);
        mShareView = (LinearLayout) findViewById(R.id.new_stock_common);

        mBack = (ImageButton) findViewById(R.id.common_back);
        mSearch = (ImageButton) findViewById(R.id.common_search);
        if (BaseApplication.isTradeBook()) {
            mSearch.setVisibility(View.VISIBLE);
            // Posting defers the first-run popup until the button has been attached and laid out,
            // which showAsDropDown needs for its anchor.
            mSearch.post(new Runnable() {
                @Override
                public void run() {
                    showPoPuPWindow(mSearch);
                }
            });
        } else {
            mSearch.setVisibility(View.INVISIBLE);
        }
        mRadioGroup = (RadioGroup) findViewById(R.id.common_radio_group);

        rbH = (RadioButton) findViewById(R.id.rb_h);
        rbA = (RadioButton) findViewById(R.id.rb_a);
        rbU = (RadioButton) findViewById(R.id.rb_usa);

        commonVp = (ViewPager) findViewById(R.id.new_stock_common_vp);
        // A limit of 2 keeps up to two pages on each side alive, so with three or fewer pages no
        // fragment is torn down while swiping.
        commonVp.setOffscreenPageLimit(2);

        accountBookView = (ImageView) findViewById(R.id.common_eipo_account_book);
        wbitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.ixnelia_watermark_icon)).getBitmap();
        // The icons are chosen once from the night-skin flag at creation time.
        accountBookView.setImageResource(BaseConfig.IS_NIGHT_SKIN ? R.drawable.eipo_book_night_icon : R.drawable.eipo_book_day_icon);
        mSearch.setImageResource(BaseConfig.IS_NIGHT_SKIN ? R.drawable.newstock_renqi_night : R.drawable.newstock_renqi_day);
        red_dot_iv = (ImageView) findViewById(R.id.red_dot_iv);
        // Non-trade-book builds show the account book only when configured, hide the US button,
        // and swap the indices to match the two-page list built later.
        if (!MarketApplication.isTradeBook()) {
            //根据配置决定是否显示打新账本，并隐藏美股页签
            boolean isNeedNewStockEIPOBook = VersionBConfig.isNeedNewStockEIPOBook();
            accountBookView.setVisibility(isNeedNewStockEIPOBook ? View.VISIBLE : View.GONE);//是否需要打新的账本
            if (isNeedNewStockEIPOBook) {
                // The red dot stays visible until the preference "ishasclickeipobook" is set,
                // which happens only after the account book opens.
                boolean ishasClick = JYB_User.getInstance(context).getBoolean("ishasclickeipobook", false);
                red_dot_iv.setVisibility(ishasClick ? View.GONE : View.VISIBLE);
            } else {
                red_dot_iv.setVisibility(View.GONE);
            }
            rbU.setVisibility(View.GONE);
            A_STOCK = 1;
            U_STOCK = 2;
        } else {
            boolean ishasClick = JYB_User.getInstance(context).getBoolean("ishasclickeipobook", false);
            red_dot_iv.setVisibility(ishasClick ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.common_search) {
            // Builds the page URL from the cloud H5 server host and a fixed path that asks the
            // page to hide its navigation bar.
            String url = new UrlBuilder().setHost(ServerManager.getInstance().
                    getCouldH5Server()).setPath("AIPO/ProsperityIndex/?hideNavBar=1").build();
            // The share icon is passed to the web view as encoded bytes.
            Bitmap mBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ixnelia_share_icon);
            byte[] bytes = JImageUtil.Bitmap2Bytes(mBitmap);
            WebViewActivity.intentMe(context, context.getString(R.string.shen_gou_ren_qi), url.trim(),
                    context.getString(R.string.shen_gou_ren_qi), bytes);
        } else if (id == R.id.common_back) {
            finish();
        } else if (id == R.id.common_eipo_account_book) {
            red_dot_iv.setVisibility(View.GONE);
            onAccountBookClick();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and then still hands the event to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 打开EIPO账本的页面
     */
    private void onAccountBookClick() {
        // The account book activity is loaded by class name at runtime. If it cannot be found,
        // only a stack trace is printed and nothing opens.
        if (!AccountUtils.isLogin(this)) {
            Class<?> cls_account = null;
            try {
                cls_account = Class.forName("com.ixnelia.eipo.ui.EipoAccountBookMainActivity");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            if (null != cls_account) {
                // Logged-out users go to LoginActivity with the account book as the target class.
                LoginActivity.intentMe(context, cls_account, new Intent());
            }

        } else {
            try {
                Class<?> cls_account = Class.forName("com.ixnelia.eipo.ui.EipoAccountBookMainActivity");
                Intent intent = new Intent(this, cls_account);
                startActivity(intent);
                // The flag is written only after startActivity returns normally, so a failed
                // launch leaves the red dot for the next visit.
                JYB_User.getInstance(context).setBoolean("ishasclickeipobook", true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each branch stores the page index, jumps without animation, and hard-codes the three
        // text colours. These override the colour lists from changeViewSkin: at night the selected
        // button is white and the others grey, by day the selected one is blue and the others
        // white.
        if (checkedId == R.id.rb_h) {
            currentPosition = G_STOCK;
            commonVp.setCurrentItem(G_STOCK, false);

            if (BaseConfig.IS_NIGHT_SKIN) {
                rbH.setTextColor(Color.parseColor("#ffffff"));
                rbU.setTextColor(Color.parseColor("#999CA3"));
                rbA.setTextColor(Color.parseColor("#999CA3"));
            } else {
                rbH.setTextColor(Color.parseColor("#288cff"));
                rbU.setTextColor(Color.parseColor("#ffffff"));
                rbA.setTextColor(Color.parseColor("#ffffff"));
            }
        } else if (checkedId == R.id.rb_usa) {
            currentPosition = U_STOCK;
            commonVp.setCurrentItem(U_STOCK, false);

            if (BaseConfig.IS_NIGHT_SKIN) {
                rbH.setTextColor(Color.parseColor("#999CA3"));
                rbU.setTextColor(Color.parseColor("#ffffff"));
                rbA.setTextColor(Color.parseColor("#999CA3"));
            } else {
                rbH.setTextColor(Color.parseColor("#ffffff"));
                rbU.setTextColor(Color.parseColor("#288cff"));
                rbA.setTextColor(Color.parseColor("#ffffff"));
            }
        } else {
            currentPosition = A_STOCK;
            commonVp.setCurrentItem(A_STOCK, false);

            if (BaseConfig.IS_NIGHT_SKIN) {
                rbH.setTextColor(Color.parseColor("#999CA3"));
                rbU.setTextColor(Color.parseColor("#999CA3"));
                rbA.setTextColor(Color.parseColor("#ffffff"));
            } else {
                rbH.setTextColor(Color.parseColor("#ffffff"));
                rbU.setTextColor(Color.parseColor("#ffffff"));
                rbA.setTextColor(Color.parseColor("#288cff"));
            }
        }
    }

    /**
     * Captures the title and pager container, watermarks its bottom-left corner, and opens the
     * share dialog with the shared text field.
     */
    private void shareUrl(String shareUrlPath, String title) {

        bitmap = JImageUtil.screenCapture(mShareView);
        bitmap = JImageUtil.createWaterMaskLeftBottom(this, bitmap, wbitmap, 0, 0);
        MarketDialogUtils.shareNewStock(context, 6, "", title,
                shareUrlPath, bitmap, "", text, title);
    }

    /**
     * Returns the fragments built in initFragmentList, so the page count is 3 or 2 depending on
     * which ones were added.
     */
    public class NewStockCommonAdapter extends FragmentStatePagerAdapter {
        public NewStockCommonAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            return listFragment.get(pos);
        }

        @Override
        public int getCount() {
            return listFragment.size();
        }
    }

    /**
     * 首次进入时在按钮下方显示一次提示弹窗
     */
    private void showPoPuPWindow(View view) {
        // Shown at most once per install: the flag "hasShowtopH5" is checked here and written
        // after the popup appears.
        if (!BaseApplication.isTradeBook()) {
            return;
        }
        boolean hasShowtopH5 = CommSharedUtil.getInstance(context).getBoolean("hasShowtopH5", false);
        if (hasShowtopH5) {
            return;
        }
        View popContent = LayoutInflater.from(this).inflate(R.layout.newstock_main_toph5_popupwindow, null);
        PopupWindow pw = new PopupWindow(popContent, RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        pw.setFocusable(true);
        pw.setOutsideTouchable(false);
        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // measure(0, 0) passes UNSPECIFIED specs, so the popup reports its natural wrap-content
        // width.
        popContent.measure(0, 0);
        popContent.getMeasuredHeight();
        int popupWidth = popContent.getMeasuredWidth();

        view.measure(0, 0);
        view.getMeasuredHeight();

        int[] location = new int[2];
        view.getLocationOnScreen(location);

        // Shifts the popup left by half its width from the anchor's left edge; a popup 200 px wide
        // starts 100 px to the left of the button.
        pw.showAsDropDown(view, 0 - popupWidth / 2, 0);
        CommSharedUtil.getInstance(context).putBoolean("hasShowtopH5", true);
    }
}

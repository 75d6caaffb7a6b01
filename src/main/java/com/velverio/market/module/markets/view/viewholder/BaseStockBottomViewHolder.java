/*
 * Holds the behaviour shared by bottom-bar view holders on a stock detail screen, while subclasses
 * bind the views and decide how to redraw them. The constructor stores the context and stock,
 * creates one loading dialog and then calls the subclass's initView. Watchlist add and delete go
 * through PortfolioLogic, showing the dialog until the callback returns and calling updateMyStock
 * on success. Price-alert entry routes by build type and login state, and may first offer to add
 * the stock, which then opens the alert screen. Sharing builds a title and quote text, and the
 * chart-style toggle saves the choice and broadcasts it on EventBus.
 */
package com.velverio.market.module.markets.view.viewholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.base.JYB_AccountBase;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.account.impl.PortfolioLogic;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.response.ResponseReportAndOL;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.reportService.stockdata.ItemReport;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.trade.BaseTradeAgent;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.DialogUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.ScreenUtils;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.view.LoadingDialog;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.event.StockChangeStyleEvent;
import com.velverio.market.module.markets.activity.StockPriceAlertActivity;
import com.velverio.market.module.markets.stock.StockMainFragment;
import com.velverio.market.module.markets.utils.StockViewUtil;
import com.velverio.market.module.personal.activity.LoginActivity;
import com.velverio.market.util.BottomSharedHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseStockBottomViewHolder{

    /**
     * Passed to the price alert screen as the caller tag; it holds the fragment's simple class
     * name, not this class's.
     */
    private static final String TAG = StockMainFragment.class.getSimpleName();// 用来记录返回栏目

    protected Context context;
    /**
     * The stock being shown; the actions below read its code, name, latest price, previous close
     * and change from it.
     */
    protected ItemBaseInfo mStockInfo;
    /**
     * Latest quote; it may be null, in which case shareStock sends an empty description.
     */
    protected ItemReport mItemReport;
    /**
     * One dialog per holder, reused by both the add and the delete calls.
     */
    protected LoadingDialog loading;
    private final View mRootView;

    protected View getRootView() {
        return mRootView;
    }

    /**
     * initView runs from here, before any subclass constructor body or field initializer.
     * Subclasses therefore must not rely on their own fields inside initView, though context and
     * mStockInfo are already set.
     */
    public BaseStockBottomViewHolder(Context context , ItemBaseInfo stockInfo, View rootView){
        this.context = context;
        mStockInfo = stockInfo;
        loading = new LoadingDialog(context);
        this.mRootView = rootView;
        initView(rootView);
    }

    protected abstract void initView(View view);
    public abstract void updateUI(ItemBaseInfo itemBaseInfo);
    public abstract void updateMyStock();
    public abstract void setBottomMenuClickable(boolean clickable);
    public abstract void setTradeViewGone();
    public abstract void isShowTradeView();
    /**
     * Has an empty body here, unlike its abstract neighbours, so subclasses may leave it out.
     */
    public void isShowTradeViewByAStock(ResponseReportAndOL stockOLData){};
    public abstract void setItemReport(ItemReport itemReport);

    /**
     * Sends a delete request ("d") with the stock code as the single-code argument and empty
     * lists.
     */
    protected void deleteMyStock() {
        loading.show();
        PortfolioLogic.getInstance(context).modifyMyStocksPost("d", new ArrayList<String>(), mStockInfo.m_itemcode,new ArrayList<String>(), new SuccessCallBack(){

            @Override
            public void success(Response response) {
                loading.dismiss();
                LogUtils.d("modifyMyStocksPost");
                // Lets the subclass refresh its watchlist button once the server confirms.
                updateMyStock();
            }
        }, new FailedCallBack() {
            @Override
            public void failed(Response response) {
                loading.dismiss();
                // On failure, shows a fixed localized message, not the server's own text.
                JToast.toast(context, context.getString(R.string.delete_fail));
            }
        });
    }

    /**
     * Sends an add request ("a") with the code inside the list argument. When isSetAlert is true,
     * a successful add goes straight on to the price alert screen.
     */
    public void addMyStock(final boolean isSetAlert) {
        ArrayList<String> itemCodes = new ArrayList<>();
        itemCodes.add(mStockInfo.m_itemcode);
        loading.show();
        PortfolioLogic.getInstance(context).modifyMyStocksPost("a", itemCodes, "",new ArrayList<String>(), new SuccessCallBack() {

            @Override
            public void success(Response response) {
                loading.dismiss();
                updateMyStock();
                if (isSetAlert) {
                    // 添加自选的同时去设置预警
                    StockPriceAlertActivity.intentMe(context, mStockInfo.m_name, mStockInfo.m_itemcode, String.valueOf(ReportBase.formatPrice(mStockInfo.m_itemcode, mStockInfo.m_zxj)), String.valueOf(mStockInfo.zdf), TAG);
                }
            }
        }, new FailedCallBack() {
            @Override
            public void failed(Response response) {
                loading.dismiss();
                // Unlike delete, this shows the server's own message.
                JToast.toast(context, response.m_msg);
                // Result code -177 also opens a confirm dialog; any other failure stops at the
                // toast.
                if (response.m_result == -177) {
                    clickChoose();
                }
            }
        });
    }
    /**
     * Confirming leads to login only in the trade-book build; otherwise the dialog simply closes.
     */
    private void clickChoose() {
        DialogUtils.showTwoSelectDialog(context, context.getString(R.string.add_stock_25_rules), new DialogUtils.OnConfirmDialogListener() {

            @Override
            public void confirm() {
                if (MarketApplication.isTradeBook()) {
                    LoginActivity.intentMe(context, 4);
                }
            }
        });
    }

    /**
     * The title has the form name(code), where code is what StockUtil.getStockCode returns for the
     * full item code.
     */
    protected void shareStock() {
        String m_itemcode = StockUtil.getStockCode(mStockInfo.m_itemcode);
        StringBuilder sb = new StringBuilder(mStockInfo.m_name+"("+m_itemcode+")");
        String des = "";
        String name = mStockInfo.m_name;
        // Without a report, the description stays empty and only the title is shared.
        if (mItemReport != null) {
            String format = JDate.getFormatTime(mItemReport.m_time, "HH:mm:ss");
            String format_date = JDate.getFormatDate(mItemReport.m_date, "yyyy-MM-dd");
            String zdf = JNumber.formatFloat(mItemReport.m_chgPer, "0.00");
            String zde = ReportBase.formatPrice(mStockInfo.m_itemcode, mItemReport.m_chg);
            // The change percent is formatted to two decimals, and the change amount uses the
            // stock's own price format.
            des = "最新价:" + mItemReport.m_nominal + "\n" + "涨跌幅：" + zdf + "%\n" + "涨跌额：" + zde + "\n" + "日期时间：" + format_date + " " + format;
            String shortDes = "最新价:" + mItemReport.m_nominal + ";" + "涨跌幅:" + zdf + ";" + "涨跌额:" + zde;
        }

        // The cast requires the holder to have been built with an Activity context.
        BottomSharedHelper.dealBitmapShared((Activity) context, sb.toString(), des, BottomSharedHelper.ANDROID_DOWNLOAD_URL, ScreenUtils.dip2px(51));
    }

    /**
     * Confirming adds the stock with isSetAlert true, so a successful add opens the alert screen.
     */
    private void addStockDialog() {

        DialogUtils.addSelfStockDialog(context, new DialogUtils.OnConfirmDialogListener() {

            @Override
            public void confirm() {
                addMyStock(true);
            }
        });

    }

    protected void goStockPriceAlert() {
        // Login state defaults to not logged in when nothing is stored.
        int state = JYB_User.getInstance(context).getInt("loginstate",JYB_AccountBase.US_UNLOGIN);
        String activityName = context.getResources().getString(R.string.broker_key);
        boolean isTradeAlive = BaseTradeAgent.isTradeAlive(activityName);
        // In the trade-book build only market login matters. Logged-in users reach the alert for a
        // watchlist stock or get an add prompt; anyone else is sent to login.
        if (MarketApplication.isTradeBook()) {
            if (state == JYB_AccountBase.US_NON_ANONYMOUS) {
                if (PortfolioLogic.getInstance(context).myStock.contains(mStockInfo.m_itemcode)) {
                    // A latest price that prints as 0.0 falls back to the previous close. For
                    // example, m_zxj 0 gives "0.0", which matches, so m_prevclose is passed
                    // instead of the formatted latest price.
                    if(!String.valueOf(mStockInfo.m_zxj).equals(String.valueOf(0.0f))){
                        StockPriceAlertActivity.intentMe(context, mStockInfo.m_name, mStockInfo.m_itemcode, String.valueOf(ReportBase.formatPrice(mStockInfo.m_itemcode, mStockInfo.m_zxj)), String.valueOf(mStockInfo.zdf), TAG);
                    }else{
                        StockPriceAlertActivity.intentMe(context, mStockInfo.m_name, mStockInfo.m_itemcode, String.valueOf(mStockInfo.m_prevclose), String.valueOf(mStockInfo.zdf), TAG);
                    }

                } else{
                    addStockDialog();
                }
            } else {
                if (MarketApplication.isTradeBook()) {
                    LoginActivity.intentMe(context, 4);
                }
            }
        } else {
            // In other builds, a logged-in user for whom isAloneLogin holds is sent to trade login
            // first. Otherwise the same watchlist check as above applies.
            if (state == JYB_AccountBase.US_NON_ANONYMOUS) {
                if (AccountUtils.isAloneLogin(context)) {
                    BaseTradeAgent.getLoginTradeActivity(activityName, context, false,"");
                } else {
                    if (PortfolioLogic.getInstance(context).myStock.contains(mStockInfo.m_itemcode)) {
                        if(!String.valueOf(mStockInfo.m_zxj).equals(String.valueOf(0.0f))){
                            StockPriceAlertActivity.intentMe(context, mStockInfo.m_name, mStockInfo.m_itemcode, String.valueOf(ReportBase.formatPrice(mStockInfo.m_itemcode, mStockInfo.m_zxj)), String.valueOf(mStockInfo.zdf), TAG);
                        }else{
                            StockPriceAlertActivity.intentMe(context, mStockInfo.m_name, mStockInfo.m_itemcode, String.valueOf(mStockInfo.m_prevclose), String.valueOf(mStockInfo.zdf), TAG);
                        }
                    } else{
                        addStockDialog();
                    }
                }
            } else if (state != JYB_AccountBase.US_NON_ANONYMOUS && isTradeAlive) {//未登录行情&&交易版本是激活状态
                Toast.makeText(context, context.getResources().getString(R.string.trade_login_market_unlogin2), Toast.LENGTH_SHORT).show();
            } else {
                BaseTradeAgent.getLoginTradeActivity(activityName, context, false, "");
            }
        }
    }

    /**
     * Taps within BaseConfig.StyleTime ms of the last accepted tap are ignored; because
     * lastClickStyleTime starts at 0, the first tap passes. An accepted tap turns style 1 into 2
     * and any other value into 1, saves it, posts StockChangeStyleEvent and redraws the button.
     */
    protected void changeStockStyle(TextView mAhTvStyle){
        if(System.currentTimeMillis()-lastClickStyleTime>BaseConfig.StyleTime){
            if(StockViewUtil.getStockStyle(context)== 1){
                StockViewUtil.saveStockStyle(context,2);
                EventBus.getDefault().post(new StockChangeStyleEvent(2));
            }else{
                StockViewUtil.saveStockStyle(context,1);
                EventBus.getDefault().post(new StockChangeStyleEvent(1));
            }
            // Only accepted taps are timestamped, so ignored taps do not extend the waiting
            // window.
            lastClickStyleTime = System.currentTimeMillis();
            changStockStyleImage(mAhTvStyle);
        }
    }

    private long lastClickStyleTime;
    /**
     * Shows the level2 icon and label when style 1 is stored, and the baojia ones otherwise, each
     * in its night or day variant, with the icon placed above the text.
     */
    protected void changStockStyleImage(TextView stock_style){
        if(StockViewUtil.getStockStyle(context)==1){
            Drawable drawable;
            if(BaseConfig.IS_NIGHT_SKIN){
                drawable= context.getResources().getDrawable(R.drawable.stock_style_level2_night);
            }else{
                drawable= context.getResources().getDrawable(R.drawable.stock_style_level2_day);
            }
            //调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            stock_style.setText(R.string.stock_style_change_level);
            stock_style.setCompoundDrawables(null,drawable,null,null);

        }else{
            Drawable drawable;
            if(BaseConfig.IS_NIGHT_SKIN){
                drawable= context.getResources().getDrawable(R.drawable.stock_style_baojia_night);
            }else{
                drawable= context.getResources().getDrawable(R.drawable.stock_style_baojia_day);
            }

            stock_style.setText(R.string.stock_style_change_baojia);

            //调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            stock_style.setCompoundDrawables(null,drawable,null,null);
        }
    }
}

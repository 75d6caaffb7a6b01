/*
 * Builds, shows and returns the market module's dialogs and opens share popups, all through static
 * methods. Most dialog methods follow the same steps: inflate a layout, wrap it in a
 * CleanCacheDialog with the mydialog style and the menu animation, wire its buttons to dismiss it
 * and optionally call a listener, then show it. Each share entry point drops calls that come
 * within 500 ms of its own last accepted call. shareNewStock and shareAll then pack their
 * arguments into a map whose keys depend on an integer type and hand it to ShareDialog. Two
 * disclaimer dialogs read their texts from the shared ConfigLogic response, choosing entries by
 * the current language.
 */
package com.velverio.market.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.moduleconfig.BaseRouteService;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.trade.BaseTradeAgent;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.utils.DialogUtils;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.image.JImageUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.language.LanguageUtil;
import com.evdevan.comm.utils.system.AppHelper;
import com.evdevan.comm.view.CleanCacheDialog;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.logic.ConfigLogic;
import com.velverio.market.module.personal.ShareDialog;
import com.velverio.market.response.AnpanDiscalimerResponse;
import com.velverio.market.view.dialog.MyQRCodeDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static members; the shown code never creates an instance.
 */
public class MarketDialogUtils {

    /**
     * Time in milliseconds of the last accepted shareQRCode call. Starting at 0 lets the first
     * call pass the 500 ms check, since System.currentTimeMillis is far larger.
     */
    private static long sLastShareQRCodeTime = 0L;
    /**
     * Throttle stamp for shareNewStock. It is kept apart from the other stamps so one share path
     * never blocks another.
     */
    private static long sLastShareNewStockTime = 0L;
    /**
     * Throttle stamp shared by all three shareAll overloads, because the two Context forms
     * delegate to the Activity form that reads and writes it.
     */
    private static long sLastShareAllTime = 0L;

    /**
     * 我的等级最大涨跌幅说明
     */
    public static CleanCacheDialog showMyGradeMaxRate(final Context context, String content) {
        // The layout is inflated with a null parent, so its root gets its size only from the
        // WRAP_CONTENT params passed to setContentView below.
        View view = View.inflate(context, R.layout.dialog_my_grade_maxrate, null);
        final CleanCacheDialog mChooseDialog = new CleanCacheDialog(context, view, R.style.mydialog);
        mChooseDialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mChooseDialog.getWindow().setWindowAnimations(
                R.style.main_menu_animstyle);
        mChooseDialog.setCanceledOnTouchOutside(true);

        TextView contentTv = (TextView) view.findViewById(R.id.content_tv);
        TextView sureTv = (TextView) view.findViewById(R.id.sure_tv);

        contentTv.setText(content);
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChooseDialog.dismiss();
            }
        });

        // The dialog is already showing when returned, so the caller can keep it and dismiss it
        // from outside; the sure button also dismisses it.
        mChooseDialog.show();
        return mChooseDialog;
    }

    /**
     * VCM说明
     */
    public static CleanCacheDialog showVCMDialog(final Context context, String styleStr,String content) {
        View view = View.inflate(context, R.layout.dialog_vcm_explain, null);
        final CleanCacheDialog mChooseDialog = new CleanCacheDialog(context, view, R.style.mydialog);
        // Unlike the grade dialogs, this view fills the window with MATCH_PARENT in both
        // directions.
        mChooseDialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Window window = mChooseDialog.getWindow();
        // styleStr must not be null: concatenation would turn null into the text "null", but the
        // length() call in setSpan would then throw. Example: styleStr "VCM:" and content " text"
        // give "VCM: text" with indices 0 to 3 in bold.
        String totalContent = styleStr + content;
        SpannableStringBuilder builder = new SpannableStringBuilder ( totalContent );

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge of the range from
        // turning bold.
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        //开始 结束
        builder.setSpan ( boldSpan, 0, styleStr.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        window.setWindowAnimations(
                R.style.main_menu_animstyle);
        mChooseDialog.setCanceledOnTouchOutside(true);

        TextView contentTv = (TextView) view.findViewById(R.id.content_tv);
        TextView sureTv = (TextView) view.findViewById(R.id.sure_tv);

        // The spannable builder is set directly so the bold range is kept; passing totalContent as
        // a plain String would lose it.
        contentTv.setText(builder);
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChooseDialog.dismiss();
            }
        });

        mChooseDialog.show();
        return mChooseDialog;
    }
    /**
     * 我的等级详情
     */
    public static CleanCacheDialog showMyGradeDialog(final Context context, String lastWeekValue , String totalValue , int weekRank , int totalRank) {
        // Both values arrive as bare percent numbers and "%" is appended here, so "3.5" shows as
        // "3.5%".
        View view = View.inflate(context, R.layout.mygrade_detail_dialog2, null);
        final CleanCacheDialog mChooseDialog = new CleanCacheDialog(context, view, R.style.mydialog);
        mChooseDialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mChooseDialog.getWindow().setWindowAnimations(
                R.style.main_menu_animstyle);
        mChooseDialog.setCanceledOnTouchOutside(true);

        ImageView deleteIv = (ImageView) view.findViewById(R.id.delete_iv);

        TextView lastWeekValueTv = (TextView) view.findViewById(R.id.last_week_value_tv);
        TextView weekValueRankTv = (TextView) view.findViewById(R.id.week_value_rank_tv);
        TextView totalValueTv = (TextView) view.findViewById(R.id.total_value_tv);
        TextView totalValueRankTv = (TextView) view.findViewById(R.id.total_value_tv_rank_tv);
        // Each label's text color comes from JNumber.getColorByPrice applied to the raw string, so
        // the weekly and total labels can have different colors.
        int LastWeekColor = JNumber.getColorByPrice(lastWeekValue, context);
        int TotalColor = JNumber.getColorByPrice(totalValue, context);
        lastWeekValueTv.setTextColor(LastWeekColor);
        lastWeekValueTv.setText(lastWeekValue + "%");
        totalValueTv.setText(totalValue + "%");
        totalValueTv.setTextColor(TotalColor);
        // Rank text is the localized BASE_RANK prefix, taken from the application-wide context
        // rather than the passed one, followed by the number. For example, rank 12 shows as that
        // prefix plus "12".
        weekValueRankTv.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_RANK + weekRank);
        totalValueRankTv.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_RANK+ totalRank);

        // Only the close icon has a listener; a tap outside also closes the dialog because
        // setCanceledOnTouchOutside is true.
        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChooseDialog.dismiss();
            }
        });

        mChooseDialog.show();
        return mChooseDialog;
    }


    /**
     * Ignores calls that arrive within 500 ms of the last accepted one, then opens a
     * MyQRCodeDialog with both bitmaps.
     */
    public static void shareQRCode(Context context, Bitmap qrCodeBitmap, Bitmap iconBitmap) {
        long currentTime = System.currentTimeMillis();
        long lastTime = sLastShareQRCodeTime;
        // Worked case: a call accepted at 10000 ms, then a call at 10300 gives 300, which is under
        // 500, so it returns; a call at 10600 gives 600 and proceeds. Ignored calls leave the
        // stamp unchanged, so the window is counted from the last accepted call.
        if (currentTime - lastTime < 500) {
            return;
        }

        // The clock is read again and stored, so the next 500 ms window starts from this accepted
        // call.
        currentTime = System.currentTimeMillis();
        lastTime = currentTime;
        sLastShareQRCodeTime = lastTime;
        // A new dialog object is created for every accepted call; none is cached.
        MyQRCodeDialog mMyQRCodeDialog = new MyQRCodeDialog(context);
        mMyQRCodeDialog.showSharePop(context, qrCodeBitmap, iconBitmap);

    }

    /**
     * Throttled like shareQRCode, then builds a map whose keys, and the order of the positional
     * arguments, depend on type. Types 0, 1, 2, 3, 4 and 6 are handled; any other value builds a
     * ShareDialog but shows nothing.
     */
    public static void shareNewStock(Context context,int type ,String title, String name, String content,
                                     Bitmap bitmap, String iconUrl, String oldAndNewIpo , String code) {
        long lastTime = sLastShareNewStockTime;
        long currentTime = System.currentTimeMillis();
        long diffTime = currentTime - lastTime;
        if(diffTime < 500){
            return ;
        }
        currentTime = System.currentTimeMillis();
        lastTime = currentTime;
        sLastShareNewStockTime = lastTime;

        Map<String, Object> map;

        // The context is cast to BaseActivity, so any other Context throws ClassCastException
        // here, after the throttle stamp has already been updated.
        ShareDialog mShareDialog = new ShareDialog((BaseActivity) context);
        // Type 0 passes an empty map and empty strings.
        if (type == 0) {
            map = new HashMap<String, Object>();
            mShareDialog.showSharePop(context,
                    map, type, "", "", "");
        }
        else if (type == 3) {
            map = new HashMap<String, Object>();
            // For type 3 the bitmap is optional, and its key is left out when it is null; type 6
            // below stores the bitmap even when it is null.
            if(null != bitmap) {
                map.put("bitmap", bitmap);
            }
            // For type 3, title goes under "sharetxt" and name under "sharetitle", and both are
            // also passed as positional arguments.
            map.put("sharetxt",title);
            map.put("sharetitle",name);
            map.put("content",content);
            map.put("picUrl",iconUrl);
            map.put("text",oldAndNewIpo);
            mShareDialog.showSharePop(context,
                    map, type, name, title, "");
        }
        else if (type == 1) {
            // Type 1 sends only name and content, and passes name as the last positional argument
            // rather than the fourth.
            map = new HashMap<String, Object>();
            map.put("title",name);
            map.put("msg",content);

            mShareDialog.showSharePop(context,
                    map, type, "", "", name);
        }
        else if(type  == 2){
            // Type 2 puts name under "msg", where type 1 puts content.
            map = new HashMap<String, Object>();
            map.put("sharetxt",content);
            map.put("title", title);
            map.put("msg", name);
            mShareDialog.showSharePop(context,
                    map, type, "", "", "");
        }
        else if (type == 4) {
            map = new HashMap<String, Object>();
            // Type 4 compresses the bitmap with JImageUtil.comp before storing it.
            map.put("bitmap", JImageUtil.comp(bitmap));
            map.put("content", content);
            mShareDialog.showSharePop(context,
                    map, type, name, title, "");
        }
        else if (type == 6) {
            // Type 6 builds the same map as type 3, adds code under "title", and stores the bitmap
            // without a null check.
            map = new HashMap<String, Object>();
            map.put("bitmap",bitmap);
            map.put("sharetxt",title);
            map.put("sharetitle",name);
            map.put("content",content);
            map.put("picUrl",iconUrl);
            map.put("text",oldAndNewIpo);
            map.put("title", code);
            mShareDialog.showSharePop(context,
                    map, type, name, title, "");
        }
    }

    /**
     * Seven-argument form with no stock code: it forwards to the Activity form with "" as code and
     * oldAndNewIpo in the last position.
     */
    public static void shareAll(Context context, int type, String content,
                                String name, String title,
                                Bitmap bitmap, String oldAndNewIpo) {
        // The BaseActivity cast throws ClassCastException for any Context that is not one.
        shareAll((BaseActivity) context,type,content,"",name,title,
                bitmap,oldAndNewIpo);
    }

    /**
     * This form takes code before content, while the Activity form takes content before code, so
     * the two are swapped when forwarded. iconUrl goes into the last position, which type 3 stores
     * under "picUrl".
     */
    public static void shareAll(Context context, int type, String code, String content,
                                String name, String title,
                                Bitmap bitmap, String iconUrl) {
        shareAll((BaseActivity) context,type,content,code,name,title,
                bitmap,iconUrl);
    }
    /**
     * Both Context forms end here. A caller holding an Activity reaches this form directly,
     * because it is more specific than the Context form with the same eight arguments. It has no
     * type 6, and for types 0 to 4 it puts the same arguments under different keys than
     * shareNewStock.
     */
    public static void shareAll(Activity activity, int type, String content,String code,
                                String name, String title,
                                Bitmap bitmap, String oldAndNewIpo) {
        // Same 500 ms throttle, using the stamp shared by all three overloads.
        long lastTime = sLastShareAllTime;
        long currentTime = System.currentTimeMillis();
        long diffTime = currentTime - lastTime;
        if(diffTime < 500){
            return ;
        }
        currentTime = System.currentTimeMillis();
        lastTime = currentTime;
        sLastShareAllTime = lastTime;

        Map<String, Object> map;

        ShareDialog mShareDialog = new ShareDialog(activity);
        if (type == 0) {
            map = new HashMap<String, Object>();
            mShareDialog.showSharePop(activity,
                    map, type, "", "", "");
        }
        else if (type == 3) {
            map = new HashMap<String, Object>();
            if(null != bitmap) {
                map.put("bitmap", bitmap);
            }
            // Here content is the share text, title goes under "content", and the last argument is
            // stored under "picUrl".
            map.put("sharetxt",content);
            map.put("sharetitle",name);
            map.put("content",title);
            map.put("picUrl",oldAndNewIpo);
            mShareDialog.showSharePop(activity,
                    map, type, name, content, "");
        }
        else if (type == 1) {
            map = new HashMap<String, Object>();
            map.put("title",name);
            // Type 1 uses only name and title; content and code are ignored.
            map.put("msg",title);

            mShareDialog.showSharePop(activity,
                    map, type, "", "", name);
        }
        else if(type  == 2){
            map = new HashMap<String, Object>();
            map.put("sharetxt",title);
            map.put("title",content);
            map.put("msg", name);
            // Only type 2 forwards code, under its own "code" key, while "title" holds content.
            map.put("code",code);
            mShareDialog.showSharePop(activity,
                    map, type, "", "", "");
        }
        else if (type == 4) {
            map = new HashMap<String, Object>();
            // Type 4 compresses the bitmap and sends title under "content".
            map.put("bitmap", JImageUtil.comp(bitmap));
            map.put("content", title);
            mShareDialog.showSharePop(activity,
                    map, type, name, content, "");
        }
    }
    /**
     * Shows an update prompt that a tap outside cannot close. Confirm dismisses it and then calls
     * the listener if one was given; cancel only dismisses.
     */
    public static CleanCacheDialog showUpdateDialog(Context context, String title, String content,  final DialogUtils.OnConfirmDialogListener confirmDialogListener) {
        final View view = View.inflate(context, R.layout.dialog_update_view, null);

        // default_height is set through the class, so the value 400 stays in place after this call
        // and is seen by every later reader.
        CleanCacheDialog.default_height = 400;
        final CleanCacheDialog mChooseDialog = new CleanCacheDialog(context, view, R.style.mydialog);
        mChooseDialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mChooseDialog.getWindow().setWindowAnimations(
                R.style.main_menu_animstyle);
        mChooseDialog.setCanceledOnTouchOutside(false);

        TextView contentTv = (TextView) view.findViewById(R.id.tv_content);
        TextView titleTv = (TextView) view.findViewById(R.id.tv_title);
        TextView comfinTv = (TextView) view.findViewById(R.id.tv_comfin);
        TextView cancelTv = (TextView) view.findViewById(R.id.tv_cancel);
        
        // A null or empty title or content leaves the layout's own text in place.
        if(!TextUtils.isEmpty(content))
            contentTv.setText(content);
        if(!TextUtils.isEmpty(title))
            titleTv.setText(title);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChooseDialog.dismiss();
            }
        });

        comfinTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener sees it
                // already closed.
                mChooseDialog.dismiss();
                if(confirmDialogListener != null)
                    confirmDialogListener.confirm();
            }
        });


        mChooseDialog.show();
        return mChooseDialog;
    }

    /**
     * Shows a bottom sheet with buy and sell actions for one stock. Buy passes trade type 1 and
     * sell passes type 2 to whichever trade route applies.
     */
    public static void showTradeDialog(final Context context, final ItemBaseInfo info) {
        final Dialog bottomDialog = new Dialog(context, R.style.BottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.stock_bottom_trade_dialog, null);
        bottomDialog.setContentView(contentView);
        // This is read after setContentView because the view was inflated with a null parent; its
        // layout params exist only once the dialog has attached it.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // The width is the full window width from DensityUtil, and the height is a fixed dimension
        // resource.
        layoutParams.width = DensityUtil.getWindowsWidth(context);
        layoutParams.height = (int) context.getResources().getDimension(R.dimen.trade_bottom_trade_dialog_height);
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        ImageView mBuyIv = (ImageView) contentView.findViewById(R.id.iv_buy);
        ImageView mSellIv = (ImageView) contentView.findViewById(R.id.iv_sell);
        TextView mTradeCancelTv = (TextView) contentView.findViewById(R.id.tv_trade_cancel);
        TextView mBuyTitleTv = (TextView) contentView.findViewById(R.id.tv_buy_title);
        TextView mSellTitleTv = (TextView) contentView.findViewById(R.id.tv_sell_title);
        // Colors follow the night-skin flag as read at show time; the sheet is not recolored if
        // the skin changes while it is open.
        ChangeSkinUtils.getInstance().setBaseDeepBackgroundColor(contentView, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(mBuyTitleTv, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(mSellTitleTv, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase999Color(mTradeCancelTv, BaseConfig.IS_NIGHT_SKIN);
        mBuyIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isTradeBook chooses between the in-app trade route and the broker trade agent,
                // which also receives the broker_key string. In both cases the sheet is dismissed
                // first.
                bottomDialog.dismiss();
                //buy
                if(MarketApplication.isTradeBook()){
                    BaseRouteService.goToTradeByType(context, 1, "", info);
                }else {
                    BaseTradeAgent.gotoBrokerTrade(context,context.getResources().getString(R.string.broker_key), 1, "", info);
                }
            }
        });
        mSellIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same route choice as buy, with trade type 2.
                bottomDialog.dismiss();
                //sell
                if(MarketApplication.isTradeBook()){
                    BaseRouteService.goToTradeByType(context, 2, "", info);
                }else {
                    BaseTradeAgent.gotoBrokerTrade(context,context.getResources().getString(R.string.broker_key), 2, "", info);
                }
            }
        });
        mTradeCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        bottomDialog.show();
    }

    /**
     * 转场动画
     */
    public static Dialog showTransDialog(Context context) {
        // Builds a transparent dialog but never shows it; the caller must call show() and later
        // dismiss it.
        Dialog bottomDialog = new Dialog(context, R.style.DialogTransparentStyle);
        bottomDialog.setCanceledOnTouchOutside(true);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_trans_view, null);
        bottomDialog.setContentView(contentView);
        return bottomDialog;
    }
    
    public static CleanCacheDialog showMarginDialog(Context context, final DialogUtils.OnConfirmDialogListener confirmDialogListener) {
        View view = View.inflate(context, com.evdevan.comm.R.layout.newstock_dialog_margin, null);
        // The size comes from two dimension resources through the width-and-height constructor, so
        // no setContentView call with layout params follows. The layout and ids come from the comm
        // module's R class.
        int height = (int) context.getResources().getDimension(R.dimen.margin_dialog_height);
        int width = (int) context.getResources().getDimension(R.dimen.margin_dialog_width);
        final CleanCacheDialog mChooseDialog = new CleanCacheDialog(context, width, height, view, R.style.mydialog);
        mChooseDialog.getWindow().setWindowAnimations(com.evdevan.comm.R.style.main_menu_animstyle);
        mChooseDialog.setCanceledOnTouchOutside(true);

        TextView tvComfin = (TextView) view.findViewById(com.evdevan.comm.R.id.sure_tv);
        tvComfin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirm dismisses and then calls the listener if one was given; there is no
                // cancel button, so the only other way to close the dialog is a tap outside.
                mChooseDialog.dismiss();
                if(confirmDialogListener != null)
                	confirmDialogListener.confirm();
            }
        });
        mChooseDialog.show();
        return mChooseDialog;
    }

    /**
     * 安盘经纪角说明
     */
    public static CleanCacheDialog showAnpanBrokerDisclaimerDialog(final Activity context, final DialogUtils.OnConfirmDialogListener confirmDialogListener) {
        View view = View.inflate(context, com.evdevan.comm.R.layout.stock_dialog_anpan_broker, null);
        int height = (int) context.getResources().getDimension(R.dimen.margin_dialog_height);
        int width = (int) context.getResources().getDimension(R.dimen.margin_dialog_width);
        final CleanCacheDialog mChooseDialog = new CleanCacheDialog(context, width, height, view, R.style.mydialog);
        mChooseDialog.getWindow().setWindowAnimations(com.evdevan.comm.R.style.main_menu_animstyle);
        mChooseDialog.setCanceledOnTouchOutside(true);

        TextView tvComfin = (TextView) view.findViewById(R.id.sure_tv);
        TextView tvContent = (TextView) view.findViewById(R.id.content_tv);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        final TextView tv_phone_num = (TextView) view.findViewById(R.id.tv_phone_num);
        TextView tv_email = (TextView) view.findViewById(R.id.tv_email);
        // If the response or its list is null, nothing is set and the layout's own texts stay.
        if (ConfigLogic.mAnpanDiscalimerResponse != null) {
            List<AnpanDiscalimerResponse.ActualQuotationBean> anPanDiscalimerBeans = ConfigLogic.mAnpanDiscalimerResponse.ActualQuotation;
            if (anPanDiscalimerBeans != null) {
                // Language type 2 selects entries tagged "chs"; every other type selects "cht".
                int languageType = LanguageUtil.getInstance().getLanguageType();
                String content = "", title = "",  phone_num = "", email = "";
                // The loop does not stop at a match, so the last matching entry wins. With no
                // match, all four fields stay as the initial empty strings and are set that way.
                for (AnpanDiscalimerResponse.ActualQuotationBean anPanDiscalimerBean : anPanDiscalimerBeans) {
                    String lang = anPanDiscalimerBean.lang;
                    if (languageType == 2) {
                        if (TextUtils.equals("chs", lang)) {
                            content = anPanDiscalimerBean.content;
                            title = anPanDiscalimerBean.title;
                            phone_num = anPanDiscalimerBean.mobile;
                            email = anPanDiscalimerBean.email;
                        }
                    } else {
                        if (TextUtils.equals("cht", lang)) {
                            content = anPanDiscalimerBean.content;
                            title = anPanDiscalimerBean.title;
                            phone_num = anPanDiscalimerBean.mobile;
                            email = anPanDiscalimerBean.email;
                        }
                    }
                }
                tvTitle.setText(title);
                tv_phone_num.setText(phone_num);
                tvContent.setText(content);
                tv_email.setText(email);

            }
        }

        // A tap reads the label's text at click time and opens a call confirmation on top of this
        // dialog; AppHelper.CallPhone runs only after that confirmation.
        tv_phone_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String phoneNum = tv_phone_num.getText().toString();
                MarketDialogUtils.showCallDialog(context, phoneNum, new DialogUtils.OnConfirmDialogListener() {
                    @Override
                    public void confirm() {
                        AppHelper.CallPhone(context,phoneNum);
                    }
                });
            }
        });

        tvComfin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirm closes this dialog and then calls the listener if one was given.
                mChooseDialog.dismiss();
                if(confirmDialogListener != null)
                    confirmDialogListener.confirm();
            }
        });
        mChooseDialog.show();
        return mChooseDialog;
    }

    /**
     * Asks before calling: tips is shown as the message, the OK button is relabeled with the
     * hu_jiao string, and OK dismisses the dialog and then calls the listener. The method returns
     * nothing, so callers cannot dismiss the dialog themselves.
     */
    public static void showCallDialog(final Context context, String tips, final DialogUtils.OnConfirmDialogListener onConfirmDialogListener) {
        View view = View.inflate(context, com.evdevan.comm.R.layout.personal_dialog_cleancache, null);
        final CleanCacheDialog mCleanDialog = new CleanCacheDialog(context, view,
                com.evdevan.comm.R.style.mydialog);
        mCleanDialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mCleanDialog.getWindow().setWindowAnimations(
                com.evdevan.comm.R.style.main_menu_animstyle);
        mCleanDialog.setCanceledOnTouchOutside(true);
        // The dialog is shown before its texts are set; the views belong to the already inflated
        // layout, so filling them afterwards still updates what is on screen.
        mCleanDialog.show();
        TextView tvContent = (TextView) view.findViewById(com.evdevan.comm.R.id.tv_content);
        tvContent.setText(tips);
        TextView tvCancel = (TextView) view.findViewById(com.evdevan.comm.R.id.tv_cancel);
        TextView tvOk = (TextView) view.findViewById(com.evdevan.comm.R.id.tv_comfin);
        tvOk.setText(context.getResources().getString(com.evdevan.comm.R.string.hu_jiao));
        tvOk.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mCleanDialog.dismiss();
                                        if(onConfirmDialogListener != null)
                                            onConfirmDialogListener.confirm();
                                    }

                                });
        tvCancel.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mCleanDialog.dismiss();
                    }
                });
    }
    
    

    /**
     * Shows a disclaimer that only its two buttons can close, because both outside taps and
     * cancelling are turned off. When the shared config response exists, its text is used in place
     * of the content and sureTips arguments.
     */
    public static CleanCacheDialog showLoginTXTipsDialog(final Context mContext, final String content,final String sureTips, final DialogUtils.OnDialogListener confirmDialogListener) {
        final View mView = View.inflate(mContext, com.evdevan.comm.R.layout.dialog_scrollview, null);
        final CleanCacheDialog mUpdateDialog = new CleanCacheDialog(mContext, mView, com.evdevan.comm.R.style.mydialog);
        mUpdateDialog.setContentView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mUpdateDialog.getWindow().setWindowAnimations(com.evdevan.comm.R.style.main_menu_animstyle);
        mUpdateDialog.setCanceledOnTouchOutside(false);
        mUpdateDialog.setCancelable(false);
        mUpdateDialog.show();
        TextView tvTitle = (TextView) mView.findViewById(com.evdevan.comm.R.id.tv_title);
        TextView tvComfin = (TextView) mView.findViewById(com.evdevan.comm.R.id.tv_comfin);
        TextView tvCancel = (TextView) mView.findViewById(com.evdevan.comm.R.id.tv_cancel);
        TextView tvContent = (TextView) mView.findViewById(com.evdevan.comm.R.id.tv_content);
        TextView tvSureTips = (TextView) mView.findViewById(com.evdevan.comm.R.id.tv_sure_tips);
        // With the response present, content and sureTips are ignored. The title is set only on
        // this path, so otherwise the layout's own title stays.
        if (ConfigLogic.mAnpanDiscalimerResponse != null) {
            List<AnpanDiscalimerResponse.AnPanDisclaimerBean> anPanDiscalimerBeans = ConfigLogic.mAnpanDiscalimerResponse.AnPanDisclaimer;
            // If the response exists but its list is null, neither path sets any text.
            if (anPanDiscalimerBeans != null) {
                // Same language rule as the broker dialog: type 2 uses "chs", all others use
                // "cht", and the last matching entry wins.
                int languageType = LanguageUtil.getInstance().getLanguageType();
                String title = "", cntent = "", confirmTips = "";
                for (AnpanDiscalimerResponse.AnPanDisclaimerBean anPanDiscalimerBean : anPanDiscalimerBeans) {
                    String lang = anPanDiscalimerBean.lang;
                    if (languageType == 2) {
                        if (TextUtils.equals("chs", lang)) {
                            title = anPanDiscalimerBean.title;
                            cntent = anPanDiscalimerBean.content;
                            confirmTips = anPanDiscalimerBean.confirm_content;
                        }
                    } else {
                        if (TextUtils.equals("cht", lang)) {
                             title = anPanDiscalimerBean.title;
                            cntent = anPanDiscalimerBean.content;
                            confirmTips = anPanDiscalimerBean.confirm_content;
                        }
                    }
                }
                tvTitle.setText(title);
                tvContent.setText(cntent);
                tvSureTips.setText(confirmTips);
            }

        }else {
            tvContent.setText(content);
            tvSureTips.setText(sureTips);
        }

        tvComfin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirm calls the listener before dismissing, while cancel dismisses first and
                // then calls cancel().
                if(confirmDialogListener != null)
                	confirmDialogListener.confirm();
                mUpdateDialog.dismiss();
            }
        });
        
        tvCancel.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
            	mUpdateDialog.dismiss();
            	if(confirmDialogListener != null)
            	    confirmDialogListener.cancel();
            }
        });

        // Returned already showing, since show() ran before the views were filled.
        return mUpdateDialog;
    }
    
}

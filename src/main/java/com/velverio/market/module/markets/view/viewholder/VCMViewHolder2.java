/*
 * Keeps a swipeable banner of up to six pages under one root view, building each page on demand
 * from a quote response and an optional AIH response. setView must run first to bind the banner,
 * the close button and the background. setData then decides on each refresh which pages belong in
 * the shared views list: it inflates a page the first time and only rewrites that page's texts on
 * later calls. The banner gets a new page list only when that list changed, and the root is hidden
 * when no page is left. Night-skin colours come from the shared ChangeSkinUtils instance, and a
 * close tap hides the root and notifies an optional listener.
 */
package com.velverio.market.module.markets.view.viewholder;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.evdevan.comm.service.reportService.response.ResponseReportAndOL;
import com.evdevan.comm.service.reportService.stockdata.CASInfo;
import com.evdevan.comm.service.reportService.stockdata.IPEVInfo;
import com.evdevan.comm.service.reportService.stockdata.ItemReport;
import com.evdevan.comm.service.reportService.stockdata.POSInfo;
import com.evdevan.comm.service.reportService.stockdata.VCMInfo;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.service.market.response.ResponseAIH;
import com.velverio.market.threelibs.MutualMarketWebActivity;
import com.velverio.market.util.MarketDialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *          市场监控View ViewHolder
 */

public class VCMViewHolder2 implements View.OnClickListener {
    /**
     * Used to inflate pages, read strings, and start the activities and dialogs that page taps
     * open.
     */
    private Context mContext;

    /**
     * Mirrors the visibility last set through setVcmGone; it stays false until setData or a close
     * tap sets it.
     */
    private boolean isShowing;

    private BGABanner viewpager;

    private View rootView;

    private TextView casPriceTv;

    private TextView marketCkPriceTv;

    private int selectedFlag;

    private TextView casCkpriceTvTitle;
    private TextView casPriceTvTitle;
    private TextView balanceTvTitle;
    private TextView startTimeTvTitle;
    private TextView endTimeTvTitle;
    private TextView marketUpDownTvTitle;
    private TextView marketCkPriceTvTitle;
    private TextView cvsReferencePriceTvTitle;
    private TextView cvsReferencePriceTv;
    private TextView iepBalanceNumTvTitle;
    private TextView iepBalanceTvTitle;


    private TextView startTimeTv;
    private TextView endTimeTv;
    private TextView marketUpDownTv;
    private TextView casCkpriceTv;
    private TextView balanceTv;
    private TextView iepBalanceNumTv;
    private TextView iepBalanceTv;

    private TextView teletextMsg_tv;
    private String teletextMsg;

    private View page1,page2,page3,page4,page5,page6;
    /**
     * Ordered pages handed to the banner. A page is appended when first inflated, so its position
     * follows the order in which its data first appeared, except the free-text page, which setData
     * moves to the end.
     */
    private ArrayList<View> views = new ArrayList<>();

    private FrameLayout vcm_delete_fl;
    private ImageView vcm_delete_iv;

    RelativeLayout vcm_base_bg;
    /**
     * Item code from the latest setData. The SHC page reads it at tap time, so a tap uses the
     * current item, not the one shown when the page was inflated.
     */
    private String m_itemcode;

    private final ChangeSkinUtils instance;

    /**
     * Only stores the context and the skin helper. No view is bound until setView runs, so calling
     * setData before it would dereference null fields.
     */
    public VCMViewHolder2(Context context) {
        this.mContext = context;
        instance = ChangeSkinUtils.getInstance();
    }

    /**
     * Binds the views that live in the root layout, as opposed to the pages setData inflates.
     * Registers this class as the close button's listener, so onClick receives that button's taps.
     */
    public void setView(View rootView) {
        this.rootView = rootView;
        viewpager = (BGABanner) rootView.findViewById(R.id.banner_vcm);
        vcm_delete_iv = (ImageView) rootView.findViewById(R.id.vcm_delete_iv);
        vcm_delete_fl = (FrameLayout) rootView.findViewById(R.id.vcm_delete_fl);
        vcm_base_bg = (RelativeLayout) rootView.findViewById(R.id.vcm_base_bg);

        vcm_delete_fl.setOnClickListener(this);
        changeSkin();
    }

    /**
     * Changes the container background and close icon only when the night flag is set; otherwise
     * the layout's own resources stay.
     */
    private void changeSkin() {
        if (MarketConfig.IS_NIGHT_SKIN) {
            vcm_base_bg.setBackgroundResource(R.drawable.nignt_skin_vcm_gray_bg);
            vcm_delete_iv.setImageResource(R.drawable.night_stock_close_icon);
        }
    }

    /**
     * Value texts get the 333 colour and titles the 666 colour, the same split as on pages 1 and
     * 2. Needs the page3 fields that initIEPV binds.
     */
    private void changePage3Skin(){
        instance.setBase333Color(iepBalanceTv,MarketConfig.IS_NIGHT_SKIN);
        instance.setBase333Color(iepBalanceNumTv,MarketConfig.IS_NIGHT_SKIN);
        instance.setBase666Color(iepBalanceTvTitle,MarketConfig.IS_NIGHT_SKIN);
        instance.setBase666Color(iepBalanceNumTvTitle,MarketConfig.IS_NIGHT_SKIN);
    }

    /**
     * Serves both the CAS and POS paths, because both fill the same page2 widgets.
     */
    private void changePage2Skin(){
        instance.setBase333Color(casPriceTv,MarketConfig.IS_NIGHT_SKIN);
        instance.setBase333Color(casCkpriceTv,MarketConfig.IS_NIGHT_SKIN);
        instance.setBase333Color(cvsReferencePriceTv,MarketConfig.IS_NIGHT_SKIN);
        instance.setBase333Color(balanceTv,MarketConfig.IS_NIGHT_SKIN);

        instance.setBase666Color(casPriceTvTitle,MarketConfig.IS_NIGHT_SKIN);
        instance.setBase666Color(casCkpriceTvTitle,MarketConfig.IS_NIGHT_SKIN);
        instance.setBase666Color(cvsReferencePriceTvTitle,MarketConfig.IS_NIGHT_SKIN);
        instance.setBase666Color(balanceTvTitle,MarketConfig.IS_NIGHT_SKIN);
    }

    private void changePage1Skin(){
        instance.setBase333Color(marketCkPriceTv, MarketConfig.IS_NIGHT_SKIN);
        instance.setBase333Color(startTimeTv, MarketConfig.IS_NIGHT_SKIN);
        instance.setBase333Color(marketUpDownTv, MarketConfig.IS_NIGHT_SKIN);
        instance.setBase333Color(endTimeTv, MarketConfig.IS_NIGHT_SKIN);

        instance.setBase666Color(marketCkPriceTvTitle, MarketConfig.IS_NIGHT_SKIN);
        instance.setBase666Color(startTimeTvTitle, MarketConfig.IS_NIGHT_SKIN);
        instance.setBase666Color(marketUpDownTvTitle, MarketConfig.IS_NIGHT_SKIN);
        instance.setBase666Color(endTimeTvTitle, MarketConfig.IS_NIGHT_SKIN);
    }

    /**
     * Runs the page decisions in a fixed order: VCM, CAS, POS, IEPV, AIH, SHC, free text. A
     * snapshot of views taken first is compared at the end, so the banner is reset only when the
     * page list changed. Views do not override equals here, so the comparison checks for the same
     * instances in the same order. Requires setView beforehand and non-null m_itemBaseInfo and
     * m_report on the response.
     */
    public void setData(ResponseReportAndOL responseReportAndOL, ResponseAIH responseAIH) {
        ArrayList<View> viewsCalCompareList = new ArrayList<>(views);
        m_itemcode = responseReportAndOL.m_itemBaseInfo.m_itemcode;
        CASInfo casInfo = responseReportAndOL.getCasInfo();
        VCMInfo vcmInfo = responseReportAndOL.getVcmInfo();
        IPEVInfo ipevInfo = responseReportAndOL.getIpevInfo();
        POSInfo posInfo = responseReportAndOL.getPosInfo();
        ItemReport report = responseReportAndOL.m_report;
        // Page1 stays listed only while the info has a non-empty price. An empty price removes
        // page1 from the list but keeps the View object. A later price therefore goes to updateVCM
        // only if page1 is still listed; otherwise initVCM inflates a fresh page.
        if (vcmInfo != null && !TextUtils.isEmpty(vcmInfo.price)) {
            if (views.contains(page1)){
                updateVCM(vcmInfo);
            }else {
                initVCM(vcmInfo);
            }
        }else {
            if (views.contains(page1)){
                views.remove(page1);
            }
        }

        // CAS and POS share page2. If both have prices, this block fills it first; the POS block
        // below then finds page2 listed and overwrites its titles and values, so the POS text is
        // what shows. The tap dialog stays the one attached by whichever init inflated the page.
        if (casInfo != null && !TextUtils.isEmpty(casInfo.price)) {
            if (views.contains(page2)){
                updateCAS(casInfo);
            }else {
                initCAS(casInfo);
            }
            // Even with a non-empty price, page2 is dropped when price, lower, upper and turnover
            // all read as zero through JNumber.getDouble. The next call with data then finds it
            // unlisted and inflates a new page.
            if (JNumber.getDouble(casInfo.price) == 0d && JNumber.getDouble(casInfo.lower) == 0d && JNumber.getDouble(casInfo.upper) == 0d && JNumber.getDouble(casInfo.turnover) == 0d){
                if (views.contains(page2)){
                    views.remove(page2);
                }
            }
        } else if (posInfo != null && !TextUtils.isEmpty(posInfo.price)){
            // page2 is kept for the POS data handled below
        } else {
            // Neither CAS nor POS has a price, so the shared page is removed.
            if (views.contains(page2)){
                views.remove(page2);
            }
        }

        if (posInfo != null && !TextUtils.isEmpty(posInfo.price)) {
            if (views.contains(page2)){
                updatePOS(posInfo);
            }else {
                initPOS(posInfo);
            }
            // Applies the same all-zero rule as for CAS, after the POS texts are written. It can
            // also remove a page2 that the CAS block kept.
            if (JNumber.getDouble(posInfo.price) == 0d && JNumber.getDouble(posInfo.lower) == 0d && JNumber.getDouble(posInfo.upper) == 0d && JNumber.getDouble(posInfo.turnover) == 0d){
                if (views.contains(page2)){
                    views.remove(page2);
                }
            }
        } else if (casInfo != null && !TextUtils.isEmpty(casInfo.price)){
            // page2 is kept for the CAS data handled above
        } else {
            if (views.contains(page2)){
                views.remove(page2);
            }
        }

        if (ipevInfo != null && !TextUtils.isEmpty(ipevInfo.price)) {
            if (views.contains(page3)){
                updateIEPV(ipevInfo);
            }else {
                initIEPV(ipevInfo);
            }
        } else {
            if (views.contains(page3)){
                views.remove(page3);
            }
        }

        // A null response or null data leaves page4 as it was; only a present but empty list
        // removes it. Only the first list entry is shown.
        if (responseAIH != null) {
            ResponseAIH.DataBean data = responseAIH.getData();
            if (data != null) {
                List<ResponseAIH.DataBean.ListBean> list = data.getList();
                if (list != null && !list.isEmpty()) {
                    ResponseAIH.DataBean.ListBean listBean = list.get(0);
                    showAIHMsg(listBean.getTitle(), listBean.getCode(), listBean.getUrl());
                } else {
                    if (views.contains(page4)){
                        views.remove(page4);
                    }
                }
            }
        }

        // The SHC page is handled before the free-text page, so when both are new the SHC page
        // comes first in the list.
        if (!TextUtils.isEmpty(report.shc_msg)) {
            showSHCMsg(report.shc_msg);
        } else {
            if (views.contains(page6)){
                views.remove(page6);
            }
        }

        // Removing and re-adding page5 moves it to the end. Example: with the list [page1, page5]
        // and a new SHC message, showSHCMsg gives [page1, page5, page6], and this step gives
        // [page1, page6, page5]. If page5 was already last, the order is unchanged and the
        // comparison below skips the banner reset.
        if (!TextUtils.isEmpty(report.m_freeText)) {
            if (views.contains(page5)){
                views.remove(page5);
                views.add(page5);
            }
            showTeletextMsg(report.m_freeText);
        } else {
            if (views.contains(page5)){
                views.remove(page5);
            }
        }

        // Skipping setData when nothing was added, removed or reordered avoids rebuilding the
        // banner on every refresh. Text changes inside existing pages need no reset, because the
        // same View instances are shown.
        if (!viewsCalCompareList.equals(views)){
            viewpager.setData(views);
        }

        // The root is shown again whenever at least one page exists, even after a close tap hid
        // it.
        if (views.isEmpty()) {
            setVcmGone(View.GONE);
        } else {
            setVcmGone(View.VISIBLE);
        }
        // Reapplied on each refresh, after pages may have been added.
        changeSkin();
    }


    /**
     * Keeps isShowing in step with the root's visibility; any value other than VISIBLE, such as
     * GONE, counts as not showing.
     */
    private void setVcmGone(int visibility) {
        isShowing = (visibility == View.VISIBLE);
        rootView.setVisibility(visibility);
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Only empties the list; the banner is not touched until the next setData. That call's
     * snapshot is empty, so every page with data is inflated anew, and the banner is reset if any
     * page results.
     */
    public void setViewsListEmpty(){
        views.clear();
    }

    /**
     * Rewrites the titles on each update, because page2 may last have carried POS titles.
     */
    private void updateCAS(CASInfo casInfo) {
        casPriceTvTitle.setText(mContext.getResources().getString(R.string.cas_jia_ge_fan_wei));
        cvsReferencePriceTvTitle.setText(mContext.getResources().getString(R.string.cas_can_kao_jia));

        // Shows the range as lower-upper; for example, lower "10.2" and upper "11.0" show
        // "10.2-11.0".
        casPriceTv.setText(casInfo.lower + "-" + casInfo.upper);
        String dir = casInfo.dir;
        // Only "S" and "B" change the direction text. Any other value, including null, leaves the
        // text already there.
        if (TextUtils.equals(dir, "S")) {
            casCkpriceTv.setText(mContext.getResources().getString(R.string.seller));
        } else if (TextUtils.equals(dir, "B")) {
            casCkpriceTv.setText(mContext.getResources().getString(R.string.buyer));
        }
        String unit = StockUtil.formatValueWithUnit(casInfo.turnover);
        balanceTv.setText(unit);

        cvsReferencePriceTv.setText(casInfo.price);

        changePage2Skin();
    }

    /**
     * Inflates page1, appends it to views and binds its TextViews into fields that updateVCM
     * reuses, then fills them. Tapping the page opens a tips dialog.
     */
    private void initVCM(VCMInfo vcmInfo) {
        page1 = View.inflate(mContext, R.layout.vcm_view_page1, null);
        views.add(page1);
        page1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketDialogUtils.showVCMDialog(mContext, mContext.getString(R.string.vcm_tips_title), mContext.getString(R.string.vcm_tips_content));
            }
        });
        marketCkPriceTvTitle = ((TextView) page1.findViewById(R.id.market_ck_price_tv_title));
        marketCkPriceTv = ((TextView) page1.findViewById(R.id.market_ck_price_tv));
        startTimeTvTitle = ((TextView) page1.findViewById(R.id.start_time_tv_title));
        startTimeTv = ((TextView) page1.findViewById(R.id.start_time_tv));
        marketUpDownTvTitle = ((TextView) page1.findViewById(R.id.market_up_down_tv_title));
        marketUpDownTv = ((TextView) page1.findViewById(R.id.market_up_down_tv));
        endTimeTvTitle = ((TextView) page1.findViewById(R.id.end_time_tv_title));
        endTimeTv = ((TextView) page1.findViewById(R.id.end_time_tv));

        String startTime = JDate.millisecondToTime(vcmInfo.start);
        String endTime = JDate.millisecondToTime(vcmInfo.end);
        startTimeTv.setText(startTime);
        marketCkPriceTv.setText(vcmInfo.price);
        endTimeTv.setText(endTime);
        // Shown as lower/upper, for example "9.5/10.5", unlike the dash used on page2.
        marketUpDownTv.setText(vcmInfo.lower + "/" + vcmInfo.upper);

        changePage1Skin();
    }

    /**
     * Writes into the fields bound by initVCM, so page1 must have been inflated earlier in this
     * instance.
     */
    private void updateVCM(VCMInfo vcmInfo){
        String startTime = JDate.millisecondToTime(vcmInfo.start);
        String endTime = JDate.millisecondToTime(vcmInfo.end);
        startTimeTv.setText(startTime);
        marketCkPriceTv.setText(vcmInfo.price);
        endTimeTv.setText(endTime);
        marketUpDownTv.setText(vcmInfo.lower + "/" + vcmInfo.upper);

        changePage1Skin();
    }

    /**
     * Reassigns page2 and its widget fields, so an earlier page2 instance that was removed from
     * views is no longer referenced.
     */
    private void initCAS(CASInfo casInfo) {
        page2 = View.inflate(mContext, R.layout.vcm_view_page2, null);
        views.add(page2);
        page2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketDialogUtils.showVCMDialog(mContext, mContext.getString(R.string.cas_tips_title), mContext.getString(R.string.cas_tips_content));
            }
        });
        casPriceTvTitle = ((TextView) page2.findViewById(R.id.cas_price_tv_title));
        casPriceTv = ((TextView) page2.findViewById(R.id.cas_price_tv));
        casCkpriceTvTitle = ((TextView) page2.findViewById(R.id.cas_ckprice_tv_title));
        casCkpriceTv = ((TextView) page2.findViewById(R.id.cas_ckprice_tv));
        cvsReferencePriceTvTitle = ((TextView) page2.findViewById(R.id.cvs_reference_price_tv_title));
        cvsReferencePriceTv = ((TextView) page2.findViewById(R.id.cvs_reference_price_tv));
        balanceTvTitle = ((TextView) page2.findViewById(R.id.balance_tv_title));
        balanceTv = ((TextView) page2.findViewById(R.id.balance_tv));

        casPriceTvTitle.setText(mContext.getResources().getString(R.string.cas_jia_ge_fan_wei));
        cvsReferencePriceTvTitle.setText(mContext.getResources().getString(R.string.cas_can_kao_jia));

        casPriceTv.setText(casInfo.lower + "-" + casInfo.upper);
        String dir = casInfo.dir;
        if (TextUtils.equals(dir, "S")) {
            casCkpriceTv.setText(mContext.getResources().getString(R.string.seller));
        } else if (TextUtils.equals(dir, "B")) {
            casCkpriceTv.setText(mContext.getResources().getString(R.string.buyer));
        }
        String unit = StockUtil.formatValueWithUnit(casInfo.turnover);
        balanceTv.setText(unit);

        cvsReferencePriceTv.setText(casInfo.price);

        changePage2Skin();
    }


    /**
     * Uses the same layout and widget ids as initCAS, but with POS title strings and a POS tips
     * dialog on tap.
     */
    private void initPOS(POSInfo posInfo) {
        page2 = View.inflate(mContext, R.layout.vcm_view_page2, null);
        views.add(page2);
        page2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketDialogUtils.showVCMDialog(mContext, mContext.getString(R.string.pos_tips_title), mContext.getString(R.string.pos_tips_content));
            }
        });
        casPriceTvTitle = ((TextView) page2.findViewById(R.id.cas_price_tv_title));
        casPriceTv = ((TextView) page2.findViewById(R.id.cas_price_tv));
        casCkpriceTvTitle = ((TextView) page2.findViewById(R.id.cas_ckprice_tv_title));
        casCkpriceTv = ((TextView) page2.findViewById(R.id.cas_ckprice_tv));
        cvsReferencePriceTvTitle = ((TextView) page2.findViewById(R.id.cvs_reference_price_tv_title));
        cvsReferencePriceTv = ((TextView) page2.findViewById(R.id.cvs_reference_price_tv));
        balanceTvTitle = ((TextView) page2.findViewById(R.id.balance_tv_title));
        balanceTv = ((TextView) page2.findViewById(R.id.balance_tv));

        casPriceTvTitle.setText(mContext.getResources().getString(R.string.pos_jia_ge_fan_wei));
        cvsReferencePriceTvTitle.setText(mContext.getResources().getString(R.string.pos_can_kao_jia));

        casPriceTv.setText(posInfo.lower + "-" + posInfo.upper);
        String dir = posInfo.dir;
        if (TextUtils.equals(dir, "S")) {
            casCkpriceTv.setText(mContext.getResources().getString(R.string.seller));
        } else if (TextUtils.equals(dir, "B")) {
            casCkpriceTv.setText(mContext.getResources().getString(R.string.buyer));
        }
        String unit = StockUtil.formatValueWithUnit(posInfo.turnover);
        balanceTv.setText(unit);

        cvsReferencePriceTv.setText(posInfo.price);

        changePage2Skin();
    }


    /**
     * Mirrors updateCAS with POS titles, which restores those titles if the page last showed CAS.
     */
    private void updatePOS(POSInfo posInfo){
        casPriceTvTitle.setText(mContext.getResources().getString(R.string.pos_jia_ge_fan_wei));
        cvsReferencePriceTvTitle.setText(mContext.getResources().getString(R.string.pos_can_kao_jia));

        casPriceTv.setText(posInfo.lower + "-" + posInfo.upper);
        String dir = posInfo.dir;
        if (TextUtils.equals(dir, "S")) {
            casCkpriceTv.setText(mContext.getResources().getString(R.string.seller));
        } else if (TextUtils.equals(dir, "B")) {
            casCkpriceTv.setText(mContext.getResources().getString(R.string.buyer));
        }
        String unit = StockUtil.formatValueWithUnit(posInfo.turnover);
        balanceTv.setText(unit);

        cvsReferencePriceTv.setText(posInfo.price);

        changePage2Skin();
    }


    /**
     * Page3 gets no tap listener, unlike pages 1 and 2.
     */
    private void initIEPV(IPEVInfo ipevInfo) {
        page3 = View.inflate(mContext, R.layout.vcm_view_page3, null);
        views.add(page3);

        iepBalanceTvTitle = ((TextView) page3.findViewById(R.id.iep_balance_tv_title));
        iepBalanceTv = ((TextView) page3.findViewById(R.id.iep_balance_tv));
        iepBalanceNumTvTitle = ((TextView) page3.findViewById(R.id.iep_balance_num_tv_title));
        iepBalanceNumTv = ((TextView) page3.findViewById(R.id.iep_balance_num_tv));

        iepBalanceTv.setText(ipevInfo.price);
        String unit = StockUtil.formatValueWithUnit(ipevInfo.volume);
        iepBalanceNumTv.setText(unit);
        changePage3Skin();
    }

    /**
     * Looks up the two value views from page3 again on each call and leaves the titles alone.
     * changePage3Skin relies on the title fields set by initIEPV.
     */
    private void updateIEPV(IPEVInfo ipevInfo){
        iepBalanceTv = ((TextView) page3.findViewById(R.id.iep_balance_tv));
        iepBalanceNumTv = ((TextView) page3.findViewById(R.id.iep_balance_num_tv));
        iepBalanceTv.setText(ipevInfo.price);
        String unit = StockUtil.formatValueWithUnit(ipevInfo.volume);
        iepBalanceNumTv.setText(unit);
        changePage3Skin();
    }

    /**
     * 展示图文消息
     *
     * @param teletextMsg 内容
     */
    public void showTeletextMsg(String teletextMsg) {
        // If page5 is already listed, only its text and colour are refreshed; otherwise a message
        // page is inflated and appended. Only the inflate branch stores the text in teletextMsg,
        // which showTeleMsg reads.
        if (views.contains(page5)){
            teletextMsg_tv = ((TextView) page5.findViewById(R.id.msg_tv));
            teletextMsg_tv.setText(teletextMsg);
            instance.setBase333Color(teletextMsg_tv, MarketConfig.IS_NIGHT_SKIN);
        }else {
            page5 = View.inflate(mContext, R.layout.vcm_view_page_msg, null);
            views.add(page5);
            teletextMsg_tv = ((TextView) page5.findViewById(R.id.msg_tv));
            this.teletextMsg = teletextMsg;
            teletextMsg_tv.setText(teletextMsg);
            instance.setBase333Color(teletextMsg_tv, MarketConfig.IS_NIGHT_SKIN);
        }

    }

    /**
     * The tap listener is reattached on every call, so taps use the code and url captured by the
     * latest call.
     */
    public void showAIHMsg(String teletextMsg,final String code,final String url) {
        if (views.contains(page4)){
            page4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the url, then records false for this code in the AIH map kept in
                    // JPreferences. Each tap loads, changes and saves the whole map.
                    MutualMarketWebActivity.intentMe(mContext, url);
                    HashMap aihHashMapSP = JPreferences.getInstance(mContext).getAIHHashMapSP(mContext);
                    aihHashMapSP.put(code, false);
                    JPreferences.getInstance(mContext).saveAIHHashMapSP(mContext, aihHashMapSP);
                }
            });
            // teletextMsg_tv and teletextMsg are shared with the free-text page. After this they
            // point at page4's TextView and the AIH title until another show method reassigns
            // them.
            teletextMsg_tv = ((TextView) page4.findViewById(R.id.msg_tv));
            this.teletextMsg = teletextMsg;
            teletextMsg_tv.setText(teletextMsg);
            instance.setBase333Color(teletextMsg_tv, MarketConfig.IS_NIGHT_SKIN);
        }else {
            page4 = View.inflate(mContext, R.layout.vcm_view_page_msg, null);
            views.add(page4);
            page4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MutualMarketWebActivity.intentMe(mContext, url);
                    HashMap aihHashMapSP = JPreferences.getInstance(mContext).getAIHHashMapSP(mContext);
                    aihHashMapSP.put(code, false);
                    JPreferences.getInstance(mContext).saveAIHHashMapSP(mContext, aihHashMapSP);
                }
            });
            teletextMsg_tv = ((TextView) page4.findViewById(R.id.msg_tv));
            this.teletextMsg = teletextMsg;
            teletextMsg_tv.setText(teletextMsg);
            instance.setBase333Color(teletextMsg_tv, MarketConfig.IS_NIGHT_SKIN);
        }
    }

    /**
     * 展示SHC消息
     *
     * @param msg 内容
     */
    public void showSHCMsg(String msg) {
        // Unlike the AIH page, the tap listener is set only when the page is inflated. That is
        // enough because the listener reads m_itemcode when tapped.
        if (views.contains(page6)){
            TextView msgTv = ((TextView) page6.findViewById(R.id.msg_tv));
            msgTv.setText(msg);
            instance.setBase333Color(msgTv, MarketConfig.IS_NIGHT_SKIN);
        }else {
            page6 = View.inflate(mContext, R.layout.vcm_view_page_msg, null);
            views.add(page6);
            page6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MarketActivityStartUtils.startSHChangeActivity(mContext,m_itemcode);
                }
            });
            TextView msgTv = ((TextView) page6.findViewById(R.id.msg_tv));
            msgTv.setText(msg);
            instance.setBase333Color(msgTv, MarketConfig.IS_NIGHT_SKIN);
        }
    }

    /**
     * Optional; onClick checks it for null before calling it.
     */
    private OnVCMCloseListener onVcmCloseListener;

    public void setOnVcmCloseListener(OnVCMCloseListener onVcmCloseListener) {
        this.onVcmCloseListener = onVcmCloseListener;
    }

    public interface OnVCMCloseListener {
        void onVcmClose();
    }

    @Override
    public void onClick(View v) {
        // setView registers this listener only on the close frame. A tap there hides the whole
        // root, then notifies the listener; a later setData with pages makes the root visible
        // again.
        if (v.getId() == R.id.vcm_delete_fl) {
            setVcmGone(View.GONE);
            if (onVcmCloseListener != null) {
                onVcmCloseListener.onVcmClose();
            }
        } else if (v.getId() == R.id.msg_tv) {
            // nothing to do
        }
    }

    /**
     * Builds a wrap-content dialog from its own layout and shows the stored teletextMsg. A tap
     * outside or on the close icon dismisses it. The close listener is attached after show(),
     * which still works because the listener is looked up when the tap happens.
     */
    private void showTeleMsg() {
        View dialogView = View.inflate(mContext, R.layout.market_freetext_dialog, null);

        final Dialog freetextDialog = new Dialog(mContext, R.style.mydialog);
        freetextDialog.setContentView(dialogView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        freetextDialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        freetextDialog.setCanceledOnTouchOutside(true);
        freetextDialog.show();

        ImageView close = (ImageView) dialogView.findViewById(R.id.dialog_tb_close_freetext);
        TextView content = (TextView) dialogView.findViewById(R.id.dialog_tv_freetext);
        content.setText(teletextMsg);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                freetextDialog.dismiss();
            }
        });
    }

}

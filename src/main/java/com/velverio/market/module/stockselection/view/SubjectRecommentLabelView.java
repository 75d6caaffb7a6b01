/*
 * Renders one subject list item as a card: the subject name in corner brackets, its stock count,
 * up to five tag labels, the first stock's name and change value, a view count and a time. The
 * constructor binds the fixed child views and fills them from the bean, and setData swaps the bean
 * and fills them again. Each fill starts by clearing the previous values, so the view can be
 * reused for another item. addTag works on its own, rebuilding the FlowLayout with one generated
 * label per string.
 */
package com.velverio.market.module.stockselection.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevan.comm.service.stockPickingService.SubjectInList;
import com.evdevan.comm.service.stockPickingService.TagInSubject;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.markets.logic.StockChgStyle;
import com.velverio.market.view.FlowLayout;

import java.text.DecimalFormat;
import java.util.Vector;

public class SubjectRecommentLabelView extends LinearLayout {

    /**
     * Size of mTags; the loop in emptyUI and the i > 4 cut-off in refreshUI also assume five, so
     * change them together.
     */
    private static int TAGS_NUM = 5;
    public TextView mTvTitle;
    private FlowLayout mLlTagContainner;
    private TextView mTvLeadingStockName;
    private TextView mTvEffectsNum;
    private TextView mTvEffectsPrice;
    private TextView mTvEyeNum;
    private TextView mTvTime;
    private SubjectInList mBean;
    private TextView[] mTags = new TextView[TAGS_NUM];

    private StockChgStyle mStockChgStyle;


    public SubjectRecommentLabelView(Context context, SubjectInList bean) {
        super(context, null);
        mStockChgStyle = new StockChgStyle(MarketApplication.baseContext);
        View inflate = View.inflate(context, R.layout.subject_recomment_label_item, this);
        mTvTitle = (TextView) inflate.findViewById(R.id.tv_SubjectRecommentLabelLabe_title);
        mLlTagContainner = (FlowLayout) inflate.findViewById(R.id.ll_SubjectRecommentLabelLabe_tag_containner);
        mLlTagContainner.sortKind = 1;
        mTvLeadingStockName = (TextView) inflate.findViewById(R.id.tv_SubjectRecommentLabelLabe_ladies_stock_name);
        // View.inflate with this as root returns this, so searching this or inflate finds the same
        // children.
        mTags[0] = (TextView) findViewById(R.id.tv_SubjectRecommentLabelLabe_tag_one);
        mTags[1] = (TextView) findViewById(R.id.tv_SubjectRecommentLabelLabe_tag_two);
        mTags[2] = (TextView) findViewById(R.id.tv_SubjectRecommentLabelLabe_tag_three);
        mTags[3] = (TextView) findViewById(R.id.tv_SubjectRecommentLabelLabe_tag_four);
        mTags[4] = (TextView) findViewById(R.id.tv_SubjectRecommentLabelLabe_tag_five);
        mTvEffectsNum = (TextView) findViewById(R.id.tv_SubjectRecommentLabelLabe_effects_num);
        mTvEffectsPrice = (TextView) findViewById(R.id.tv_SubjectRecommentLabelLabe_ladies_stock_price);
        mTvEyeNum = (TextView) findViewById(R.id.tv_SubjectRecommentLabelLabe_eye_num);
        mTvTime = (TextView) findViewById(R.id.tv_SubjectRecommentLabelLabe_time);
        // bean must be non-null: refreshUI reads mBean.m_name and m_tags before its null checks.
        this.mBean = bean;
        refreshUI();
    }

    public void setData(SubjectInList bean) {
        this.mBean = bean;
        refreshUI();
    }

    private void refreshUI() {
        // Clearing first hides all five tag views, so an item with fewer tags than the previous
        // one shows no leftover labels.
        emptyUI();
        String title = "「" + mBean.m_name + "」";
        mTvTitle.setText(title);
        mTvEffectsNum.setText(mBean.m_stockcount + getContext().getString(R.string.base_ge_empty));
        Vector<TagInSubject> m_tags = mBean.m_tags;

        String[] tagStrings = new String[m_tags.size()];
        // Only the first five tags are shown; with seven tags, indices 0 to 4 are filled and 5 and
        // 6 stay null in tagStrings.
        for (int i = 0; i < tagStrings.length; i++) {
            if (i > 4) {
                break;
            } else {
                tagStrings[i] = m_tags.get(i).m_name;
                mTags[i].setVisibility(VISIBLE);
                mTags[i].setText(tagStrings[i]);
            }
        }
        // The first stock is taken as the leading one; with no stocks, name and price keep the
        // blanks set by emptyUI.
        if (mBean != null && mBean.m_stocks.size() > 0) {
            String stockName = mBean.m_stocks.get(0).m_name;
            mTvLeadingStockName.setText(stockName);
        }
        if(mBean != null && mBean.m_stocks.size() > 0){
            // m_zdf is formatted with the "0.00" pattern, e.g. 1.5 becomes "1.50", and the white
            // colour is applied after StockChgStyle has set the text.
            mStockChgStyle.setText(mTvEffectsPrice, JNumber.formatDouble(mBean.m_stocks.get(0).m_zdf , "0.00"), 12);
            mTvEffectsPrice.setTextColor(Color.WHITE);
        }
        int eye_num = mBean.m_hit;
        DecimalFormat df = new DecimalFormat("######0.00");
        // Counts above 10000 are shown in ten-thousands with two decimals, e.g. 25000 / 10000 =
        // 2.5 gives "2.50" plus the BASE_MILION suffix. 10000 and below are shown as is.
        String eye_num_str = 10000 < eye_num ? df.format((float) eye_num / 10000f) + LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_MILION : String.valueOf(eye_num);
        mTvEyeNum.setText("");
        mTvEyeNum.setText(eye_num_str);

        String time = JDate.setTime(mBean.m_ptime);
        mTvTime.setText(time);
    }

    /**
     * The view count and time are not cleared here because refreshUI overwrites them on every
     * fill.
     */
    private void emptyUI() {

        mTvTitle.setText("");
        mTvEffectsNum.setText("");
        for (int i = 0; i < 5; i++) {
            mTags[i].setVisibility(GONE);
            mTags[i].setText("");
        }
        mTvLeadingStockName.setText("");
        mTvEffectsPrice.setText("");
    }

    /**
     * Replaces every child of the tag FlowLayout with one TextView per string; refreshUI does not
     * call it, and an empty array leaves the container empty. LayoutParams here is
     * LinearLayout.LayoutParams, inherited by this class, and each label after the first gets a 10
     * px left margin as spacing.
     */
    public void addTag(String[] tags, Context context) {
        int tagsSize = tags.length;
        mLlTagContainner.removeAllViews();
        for (int i = 0; i < tagsSize; i++) {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (i >0) {
                params.leftMargin = 10;
            }
            TextView tv = new TextView(context);
            tv.setPadding(1, 1, 1, 1);
            tv.setText(tags[i]);

            tv.setBackgroundResource(R.drawable.subject_item_label_selector);
            mLlTagContainner.addView(tv, params);
        }
    }
}

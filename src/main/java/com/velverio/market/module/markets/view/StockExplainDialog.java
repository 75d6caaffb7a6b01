/*
 * Builds a dialog that lists the tags that apply to one stock, and shows it only when at least one
 * tag is visible. showStockExplain inflates the layout, wraps it in a CleanCacheDialog that
 * outside touches do not cancel, and hands it to initViews. initViews sets each tag's visibility
 * from the ItemReport flags, isKCB and jnzType, then shows the dialog and wires up the confirm
 * button. The dialog is returned whether it was shown or not.
 */
package com.velverio.market.module.markets.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdevan.comm.service.reportService.stockdata.ItemReport;
import com.evdevan.comm.view.CleanCacheDialog;
import com.velverio.market.R;

public class StockExplainDialog {

    /**
     * The values for jnzType. Any other value hides both labels, just as JNZ_TypeGone does.
     */
    public static final int JNZ_TypeGone = 0;//JN、JW标签都隐藏
    public static final int JNZ_TypeVisible_JN = 1;//显示JN标签
    public static final int JNZ_TypeVisible_JW = 2;//显示JW标签

    public static CleanCacheDialog showStockExplain(Context context, ItemReport itemReport, boolean isKCB, int jnzType) {
        View versionView = View.inflate(context, R.layout.dialog_stock_type_explain, null);
        final CleanCacheDialog mChooseDialog = new CleanCacheDialog(context, versionView, R.style.mydialog);
        mChooseDialog.setContentView(versionView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mChooseDialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        mChooseDialog.setCanceledOnTouchOutside(false);
        // May call show() itself, so the dialog can already be on screen when this method returns.
        initViews(mChooseDialog, versionView, itemReport, isKCB, jnzType);
        return mChooseDialog;
    }

    private static void initViews(final CleanCacheDialog mChooseDialog, View view, ItemReport data, boolean isKCB, int jnzType) {
        TextView tvhgt = (TextView) view.findViewById(R.id.hgt_tv);//港股通
        TextView tvgu = (TextView) view.findViewById(R.id.gukong_tv);//股控
        TextView tvmr = (TextView) view.findViewById(R.id.rongzi_tv);//融资融券
        TextView tvsgt = (TextView) view.findViewById(R.id.sgt_tv);//深股通
        TextView tvbid = (TextView) view.findViewById(R.id.bid_price_tv);//竞价
        TextView tvkcb = (TextView) view.findViewById(R.id.kcb_tv);//科创版
        TextView tvjnZJN = (TextView) view.findViewById(R.id.tv_jnz_jn);//JN专属
        TextView tvjnZJW = (TextView) view.findViewById(R.id.tv_jnz_jw);//JW专属

        TextView tvSure = (TextView) view.findViewById(R.id.sure_tv);

        // A null report returns before any visibility change, show() or click listener, so the
        // returned dialog is not shown and its confirm button has no listener.
        if (data == null) {
            return;
        }

        if (isKCB) {
            tvkcb.setVisibility(View.VISIBLE);
        } else {
            tvkcb.setVisibility(View.GONE);
        }

        if (data.m_hgt == 1) {
            tvhgt.setVisibility(View.VISIBLE);
        } else {
            tvhgt.setVisibility(View.GONE);
        }

        // Both 1 and 2 count as set for m_sgt, while the other flags must equal 1.
        if (data.m_sgt == 1 || data.m_sgt == 2) {
            tvsgt.setVisibility(View.VISIBLE);
        } else {
            tvsgt.setVisibility(View.GONE);
        }

        // isKCB also makes rongzi_tv visible, even when m_rzrq is not 1.
        if (data.m_rzrq == 1 || isKCB) {
            tvmr.setVisibility(View.VISIBLE);
        } else {
            tvmr.setVisibility(View.GONE);
        }

        if (data.m_gk == 1) {
            tvgu.setVisibility(View.VISIBLE);
        } else {
            tvgu.setVisibility(View.GONE);
        }


        // Exactly one of the two labels is shown for types 1 and 2, and neither label otherwise.
        if (jnzType == JNZ_TypeVisible_JN) {
            tvjnZJN.setVisibility(View.VISIBLE);
            tvjnZJW.setVisibility(View.GONE);
        } else if (jnzType == JNZ_TypeVisible_JW) {
            tvjnZJN.setVisibility(View.GONE);
            tvjnZJW.setVisibility(View.VISIBLE);
        } else {
            tvjnZJN.setVisibility(View.GONE);
            tvjnZJW.setVisibility(View.GONE);
        }

        // Reads the visibilities that were just set, so the dialog appears only if the report or
        // arguments produced at least one label. For example, all flags 0, isKCB false and jnzType
        // 0 leave it hidden.
        if (tvhgt.getVisibility() == View.VISIBLE
                || tvsgt.getVisibility() == View.VISIBLE
                || tvmr.getVisibility() == View.VISIBLE
                || tvgu.getVisibility() == View.VISIBLE
                || tvkcb.getVisibility() == View.VISIBLE
                || tvjnZJN.getVisibility() == View.VISIBLE
                || tvjnZJW.getVisibility() == View.VISIBLE) {
            mChooseDialog.show();
        }

        // This dismiss is the only close action the class sets up, since touches outside the
        // dialog do not cancel it.
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChooseDialog.dismiss();
            }
        });
    }
}

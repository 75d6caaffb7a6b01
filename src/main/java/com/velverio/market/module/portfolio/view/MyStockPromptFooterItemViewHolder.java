/*
 * Footer row of the watchlist that shows disclaimer prompts for Hong Kong and US stocks.
 * hideOrShowHkRulesFooterView fetches the prompt text for the app language and hides the whole row
 * when both flags are false or the prompt is empty. Otherwise it splits the text on "#" into a
 * Hong Kong part and a US part. Skin colours are applied in the constructor and applied again
 * after every visibility update.
 */
package com.velverio.market.module.portfolio.view;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.portfolio.logic.MarketAuthorityUtils;

/**
 * 自选的美股，港股的免责就
 **/

public class MyStockPromptFooterItemViewHolder extends RecyclerView.ViewHolder {

    private LinearLayout hk_suspension_rules_view_ll;
    private TextView hk_suspension_rules_view_tv, us_suspension_rules_view_tv;
    private View itemView, line_hktips;

    public MyStockPromptFooterItemViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        hk_suspension_rules_view_ll = (LinearLayout) itemView
                .findViewById(R.id.mkt_self_hk_prompt_layout);

        hk_suspension_rules_view_tv = (TextView) itemView
                .findViewById(R.id.mkt_self_hk_prompt);

        us_suspension_rules_view_tv = (TextView) itemView
                .findViewById(R.id.mkt_self_us_prompt);

        line_hktips = itemView.findViewById(R.id.line_hktips);
        changeSkin();
    }

    public void changeSkin() {
        ChangeSkinUtils.getInstance().setBase666Color(hk_suspension_rules_view_tv, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(us_suspension_rules_view_tv, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBarColor(hk_suspension_rules_view_ll, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor(line_hktips, MarketConfig.IS_NIGHT_SKIN);
    }


    /**
     * Passes the same flags straight to hideOrShowHkRulesFooterView, so it can show the footer as
     * well as hide it.
     */
    public void hideUSFooter(boolean isShowHKView, boolean isHUSTOckList) {
        hideOrShowHkRulesFooterView(isShowHKView, isHUSTOckList);



    }

    /**
     * 显示或者隐藏 港股的特点信息
     **/
    public void hideOrShowHkRulesFooterView(boolean isShowHKView, boolean isHUSTOckList) {
        // Fetched before the flags are checked, even when the row will end up hidden.
        String prompt = MarketAuthorityUtils.getMyStockFooterPrompt(BaseApplication.context_language, true, isHUSTOckList);
        // The row is hidden only when both flags are false; either flag alone lets the prompt
        // decide.
        if (!isShowHKView && !isHUSTOckList) {
            setItemViewVisible(View.GONE);
        } else {
            // The row is made visible first, then hidden again if the prompt turns out empty.
            setItemViewVisible(View.VISIBLE);
            if (TextUtils.isEmpty(prompt)) {
                setItemViewVisible(View.GONE);
            } else {
                // "#" separates the HK prompt from the US prompt
                if (prompt.contains("#")) {
                    // For example, "A#B" splits to HK "A" and US "B", and "#B" splits to "" and
                    // "B", so only the US line shows. Both branches read split[1], so the prompt
                    // needs text after the first "#".
                    String[] split = prompt.split("#");
                    if(prompt.startsWith("#")){
                        us_suspension_rules_view_tv.setText(split[1]);
                        us_suspension_rules_view_tv.setVisibility(View.VISIBLE);
                        hk_suspension_rules_view_tv.setVisibility(View.GONE);
                    }else
                    {
                        hk_suspension_rules_view_tv.setText(split[0]);
                        us_suspension_rules_view_tv.setText(split[1]);
                        hk_suspension_rules_view_tv.setVisibility(View.VISIBLE);
                        us_suspension_rules_view_tv.setVisibility(View.VISIBLE);
                    }

                } else {
                    // With no separator, the whole prompt is treated as Hong Kong text and the US
                    // line is hidden.
                    us_suspension_rules_view_tv.setVisibility(View.GONE);
                    hk_suspension_rules_view_tv.setVisibility(View.VISIBLE);
                    hk_suspension_rules_view_tv.setText(prompt);
                }

            }

        }
        // Runs after the visibility changes so the colours match the current skin flag.
        changeSkin();

    }

    /**
     * Applies one visibility to the container, both prompt lines and the item view. The per-line
     * calls that follow in hideOrShowHkRulesFooterView then override each line on its own.
     */
    private void setItemViewVisible(int visibile) {
        if (itemView != null) {
            hk_suspension_rules_view_ll.setVisibility(visibile);
            hk_suspension_rules_view_tv.setVisibility(visibile);
            us_suspension_rules_view_tv.setVisibility(visibile);

            itemView.setVisibility(visibile);
        }
    }
}

/*
 * Renders one page of the home market-index banner: a row of up to three index tiles, each showing
 * a name, the current value, the change and the change percent. initView binds the views, and
 * updateUI fills them from the page's list. updateUI hides all three tiles, fills tile i from list
 * item i for the first three items, and then applies the day or night skin. Each fill parses the
 * text fields as floats and formats them to two decimals. It colours the value by the sign of the
 * change through the shared StockChgStyle, and shows "--" for NaN or unparsable data.
 */
package com.velverio.market.module.home.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.markets.logic.StockChgStyle;
import com.velverio.market.service.home.response.ResponseGetMarketIndex;

import java.text.DecimalFormat;
import java.util.List;

public class RecycleIndexHolderView extends Holder<List<ResponseGetMarketIndex.DataBean.ListBean>> {

    private LinearLayout mLlIndex;
    private RelativeLayout mRlIndex1;
    private TextView mTvIndexName1;
    private TextView mTvIndexValue1;
    private TextView mTvIndexZD1;
    private TextView mTvIndexZDF1;
    private RelativeLayout mRlIndex2;
    private TextView mTvIndexName2;
    private TextView mTvIndexValue2;
    private TextView mTvIndexZD2;
    private TextView mTvIndexZDF2;
    private RelativeLayout mRlIndex3;
    private TextView mTvIndexName3;
    private TextView mTvIndexValue3;
    private TextView mTvIndexZD3;
    private TextView mTvIndexZDF3;
    private View divider1;
    private View divider2;
    /**
     * Context of the item view, used to start the detail screen when a tile is tapped.
     */
    private final Context context;
    /**
     * A single StockChgStyle, built from the application-wide base context, shared by all three
     * tiles for up, down, neutral, change and percent text.
     */
    private StockChgStyle style;

    public RecycleIndexHolderView(View itemView) {
        super(itemView);
        // Activities are started from the item view's context, while the style is built from the
        // application-wide base context.
        this.context = itemView.getContext();
        style = new StockChgStyle(BaseApplication.baseContext);
    }

    /**
     * Binds the tile container, three tiles with four text views each, and the two dividers; this
     * must have run before updateUI or changeSin touches them.
     */
    @Override
    protected void initView(View itemView) {
        mLlIndex = itemView.findViewById(R.id.home_index_ll);
        mRlIndex1 = (RelativeLayout) itemView.findViewById(R.id.home_rl_index_1);
        mTvIndexName1 = (TextView) itemView.findViewById(R.id.tv_index_name_1);
        mTvIndexValue1 = (TextView) itemView.findViewById(R.id.tv_index_value_1);
        mTvIndexZD1 = (TextView) itemView.findViewById(R.id.tv_index_zd_1);
        mTvIndexZDF1 = (TextView) itemView.findViewById(R.id.tv_index_zdf_1);

        mRlIndex2 = (RelativeLayout) itemView.findViewById(R.id.home_rl_index_2);
        mTvIndexName2 = (TextView) itemView.findViewById(R.id.tv_index_name_2);
        mTvIndexValue2 = (TextView) itemView.findViewById(R.id.tv_index_value_2);
        mTvIndexZD2 = (TextView) itemView.findViewById(R.id.tv_index_zd_2);
        mTvIndexZDF2 = (TextView) itemView.findViewById(R.id.tv_index_zdf_2);

        mRlIndex3 = (RelativeLayout) itemView.findViewById(R.id.home_rl_index_3);
        mTvIndexName3 = (TextView) itemView.findViewById(R.id.tv_index_name_3);
        mTvIndexValue3 = (TextView) itemView.findViewById(R.id.tv_index_value_3);
        mTvIndexZD3 = (TextView) itemView.findViewById(R.id.tv_index_zd_3);
        mTvIndexZDF3 = (TextView) itemView.findViewById(R.id.tv_index_zdf_3);
        divider1 = itemView.findViewById(R.id.index_divider_1);
        divider2 = itemView.findViewById(R.id.index_divider_2);
    }

    @Override
    public void updateUI(List<ResponseGetMarketIndex.DataBean.ListBean> indexs) {
        try {
            // A null or empty list fills no slot, but the skin is still applied. Slots without an
            // item are hidden here so they do not keep what they last showed.
            mRlIndex1.setVisibility(View.INVISIBLE);
            mRlIndex2.setVisibility(View.INVISIBLE);
            mRlIndex3.setVisibility(View.INVISIBLE);
            if (indexs != null && !indexs.isEmpty()) {
                // Only indexes 0, 1 and 2 map to a tile; later items are read but not shown.
                // Example: a list of two fills tiles 1 and 2, and tile 3 stays invisible.
                int size = indexs.size();
                for (int i = 0; i < size; i++) {
                    ResponseGetMarketIndex.DataBean.ListBean item = indexs.get(i);
                    if (i == 0) {
                        setIndexView1(item);
                    } else if (i == 1) {
                        setIndexView2(item);
                    } else if (i == 2) {
                        setIndexView3(item);
                    }
                }
            }
            // The skin is applied after the data, so tile backgrounds and name colours follow the
            // current skin on every update.
            changeSin();
        } catch (Exception e) {
            // Any exception not caught inside a tile fill ends the update and is only logged, so
            // tiles hidden at the start of the call may stay hidden.
            e.printStackTrace();
        }
    }

    /**
     * Fills tile 3; setIndexView1 and setIndexView2 follow the same steps for their own tiles.
     */
    private void setIndexView3(final ResponseGetMarketIndex.DataBean.ListBean item3) {
        mRlIndex3.setVisibility(View.VISIBLE);
        mTvIndexName3.setText(item3.getName());
        try {
            // The sign of Zd picks the up, down or neutral style for the Xj text. A null or
            // non-numeric field throws here; the numbers then show "--" and the click target is cleared.
            if (Float.valueOf(item3.getZd()) > 0) {
                // Example: Zd "-1.5" with Xj "3245.678" takes the down branch and shows 3245.68.
                style.setTextUp(mTvIndexValue3, new DecimalFormat("0.00").format(Float.valueOf(item3.getXj())));
            } else if (Float.valueOf(item3.getZd()) < 0) {
                style.setTextDown(mTvIndexValue3, new DecimalFormat("0.00").format(Float.valueOf(item3.getXj())));
            } else {
                // Reached for a change of zero, and also for NaN, since NaN is neither above nor
                // below 0.
                style.setTextNormal(mTvIndexValue3, new DecimalFormat("0.00").format(Float.valueOf(item3.getXj())));
            }
            // The change and the percent are formatted to two decimals in the same way; anything
            // setTextS and setTextP add around the number comes from StockChgStyle.
            style.setTextS(mTvIndexZD3, new DecimalFormat("0.00").format(Float.valueOf(item3.getZd())));
            style.setTextP(mTvIndexZDF3, new DecimalFormat("0.00").format(Float.valueOf(item3.getZdf())));
            // These checks replace a text of "NaN", or "NaN%" in the percent field, with "--".
            if (mTvIndexValue3.getText().equals("NaN")) {
                mTvIndexValue3.setText("--");
            }
            if (mTvIndexZD3.getText().equals("NaN")) {
                mTvIndexZD3.setText("--");
            }
            if (mTvIndexZDF3.getText().equals("NaN%")) {
                mTvIndexZDF3.setText("--");
            }

            // The listener keeps this item, so a tap opens the detail screen for the index the
            // tile shows now, by its name, code and type.
            mRlIndex3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MarketActivityStartUtils.startStockDetailActivity(context, item3.getName(), item3.getCode(), item3.getType());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // The name set before the try and the tile's visibility are kept, so a bad row still
            // shows its name, with dashes for the numbers.
            style.setTextNormal(mTvIndexValue3, "--");
            mTvIndexZD3.setText("--");
            mTvIndexZDF3.setText("--");
            mRlIndex3.setOnClickListener(null);
        }
    }

    /**
     * Same steps as setIndexView3, applied to tile 2.
     */
    private void setIndexView2(final ResponseGetMarketIndex.DataBean.ListBean item2) {
        mRlIndex2.setVisibility(View.VISIBLE);
        mTvIndexName2.setText(item2.getName());
        try {
            if (Float.valueOf(item2.getZd()) > 0) {
                style.setTextUp(mTvIndexValue2, new DecimalFormat("0.00").format(Float.valueOf(item2.getXj())));
            } else if (Float.valueOf(item2.getZd()) < 0) {
                style.setTextDown(mTvIndexValue2, new DecimalFormat("0.00").format(Float.valueOf(item2.getXj())));
            } else {
                style.setTextNormal(mTvIndexValue2, new DecimalFormat("0.00").format(Float.valueOf(item2.getXj())));
            }
            style.setTextS(mTvIndexZD2, new DecimalFormat("0.00").format(Float.valueOf(item2.getZd())));
            style.setTextP(mTvIndexZDF2, new DecimalFormat("0.00").format(Float.valueOf(item2.getZdf())));
            if (mTvIndexValue2.getText().equals("NaN")) {
                mTvIndexValue2.setText("--");
            }
            if (mTvIndexZD2.getText().equals("NaN")) {
                mTvIndexZD2.setText("--");
            }
            if (mTvIndexZDF2.getText().equals("NaN%")) {
                mTvIndexZDF2.setText("--");
            }

            mRlIndex2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MarketActivityStartUtils.startStockDetailActivity(context, item2.getName(), item2.getCode(), item2.getType());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            style.setTextNormal(mTvIndexValue2, "--");
            mTvIndexZD2.setText("--");
            mTvIndexZDF2.setText("--");
            mRlIndex2.setOnClickListener(null);
        }
    }

    /**
     * Same steps for tile 1, except that here the visibility and name calls sit inside the try
     * along with the parsing.
     */
    private void setIndexView1(final ResponseGetMarketIndex.DataBean.ListBean item1) {
        try {
            mRlIndex1.setVisibility(View.VISIBLE);
            mTvIndexName1.setText(item1.getName());
            if (Float.valueOf(item1.getZd()) > 0) {
                style.setTextUp(mTvIndexValue1, new DecimalFormat("0.00").format(Float.valueOf(item1.getXj())));
            } else if (Float.valueOf(item1.getZd()) < 0) {
                style.setTextDown(mTvIndexValue1, new DecimalFormat("0.00").format(Float.valueOf(item1.getXj())));
            } else {
                style.setTextNormal(mTvIndexValue1, new DecimalFormat("0.00").format(Float.valueOf(item1.getXj())));
            }
            style.setTextS(mTvIndexZD1, new DecimalFormat("0.00").format(Float.valueOf(item1.getZd())));
            style.setTextP(mTvIndexZDF1, new DecimalFormat("0.00").format(Float.valueOf(item1.getZdf())));

            if (mTvIndexValue1.getText().equals("NaN")) {
                mTvIndexValue1.setText("--");
            }
            if (mTvIndexZD1.getText().equals("NaN")) {
                mTvIndexZD1.setText("--");
            }
            if (mTvIndexZDF1.getText().equals("NaN%")) {
                mTvIndexZDF1.setText("--");
            }

            mRlIndex1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MarketActivityStartUtils.startStockDetailActivity(context, item1.getName(), item1.getCode(), item1.getType());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            style.setTextNormal(mTvIndexValue1, "--");
            mTvIndexZD1.setText("--");
            mTvIndexZDF1.setText("--");
            mRlIndex1.setOnClickListener(null);
        }
    }

    /**
     * Applies the current skin, read from BaseConfig.IS_NIGHT_SKIN on each call, to the container
     * background, the three tiles' click backgrounds, the three name colours and both dividers.
     * The value, change and percent texts are coloured by StockChgStyle instead.
     */
    public void changeSin() {
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(mLlIndex, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(mRlIndex1, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(mRlIndex2, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(mRlIndex3, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(mTvIndexName1, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(mTvIndexName2, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(mTvIndexName3, BaseConfig.IS_NIGHT_SKIN);

        // The dividers are skinned even when the tiles next to them are invisible.
        ChangeSkinUtils.getInstance().setBaseDividerColor(divider1, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor(divider2, BaseConfig.IS_NIGHT_SKIN);
    }
}

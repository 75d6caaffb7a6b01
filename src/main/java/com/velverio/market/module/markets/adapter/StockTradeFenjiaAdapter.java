/*
 * Fills a list with one row per price level, taken from a statistics bean holding string rows and
 * volume totals. In each row, entry 0 is a price and entries 1 to 3 are three volumes. The row
 * shows the price coloured against a last price, the summed volume, that volume's share of the
 * totals, and a three-segment bar scaled by a maximum volume. setData swaps bean, maximum and last
 * price together and redraws every row, and no more than 20 rows are shown.
 */
package com.velverio.market.module.markets.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.utils.JNumber;
import com.velverio.market.R;
import com.velverio.market.service.stockSocket.response.RDSItemPriceStatisticsDataBean;
import com.velverio.market.view.SplitPriceProgressView;

import java.util.ArrayList;
import java.util.List;

public class StockTradeFenjiaAdapter extends RecyclerView.Adapter<StockTradeFenjiaAdapter.ViewHolder> {

    private Context mContext;
    private RDSItemPriceStatisticsDataBean mData;
    /**
     * Divisor for every bar segment. It is set only by the constructor or setData.
     */
    private int mMaxCjl = 0;
    private float mLastPrice;
    private String mStockCode;

    public StockTradeFenjiaAdapter(Context context,RDSItemPriceStatisticsDataBean data,int maxcjl,float lastPrice,String stockcode) {
        mContext = context;

        mData = data;

        mMaxCjl = maxcjl;

        mLastPrice = lastPrice;

        mStockCode = stockcode;
    }

    public void setData(RDSItemPriceStatisticsDataBean data,int maxcjl,float lastPrice){

        mData = data;

        mMaxCjl = maxcjl;

        mLastPrice = lastPrice;

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public StockTradeFenjiaAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.market_small_chart_fenjia_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StockTradeFenjiaAdapter.ViewHolder holder, int position) {
        // If any link of the chain to the row list is null, nothing is set, so a recycled holder
        // keeps the texts of the row it showed before.
        if(mData!=null&&mData.getStext()!=null&&mData.getStext().getData()!=null&&mData.getStext().getData().getList()!=null){
            List<String> stringList = mData.getStext().getData().getList().get(position);
            if(stringList!=null){
                // The three totals from info are added and truncated to int. For example, 1000.4,
                // 800.3 and 600.5 add to 2401.2 and give 2401.
                int sum = (int) (JNumber.getFloat(mData.getStext().getData().getInfo().getCjlnp())+
                        JNumber.getFloat(mData.getStext().getData().getInfo().getCjlwp())
                        +JNumber.getFloat(mData.getStext().getData().getInfo().getCjlzxp()));
                // A total below 1 truncates to 0, and the row percentage is then shown as 0. This
                // keeps the percentage below from dividing by zero.
                String text = stringList.get(0);
                // Only for the code EHIFC, the shown price drops its decimal part, so 12345.6
                // appears as 12345. Other codes show the string as received.
                if(TextUtils.equals(mStockCode, "EHIFC") && text.contains(".")){
                    text = text.substring(0, text.indexOf("."));
                }
                holder.tv_jiage.setText(text);
                // The sign of price minus last price picks the text colour. Here the full price,
                // before any truncation, is the price being compared.
                String jia = JNumber.getFloat(stringList.get(0)) - mLastPrice + "";
                int color = JNumber.getColorByPrice(jia, mContext);
                holder.tv_jiage.setTextColor(color);
                holder.tv_cjl.setText(JNumber.volumeFormatChina(JNumber.getDouble(stringList.get(1)) + JNumber.getDouble(stringList.get(2)) + JNumber.getDouble(stringList.get(3)),true,mContext));
                holder.splitpriceprogressview.setIsShowOneColor(false);
                // The colour follows the global night-skin flag read at bind time, so a skin
                // change reaches a row only when it is bound again.
                if(BaseConfig.IS_NIGHT_SKIN){
                    holder.tv_baifenbi.setTextColor(0xffeeeeee);
                }else {
                    holder.tv_baifenbi.setTextColor(0xff1d2331);
                }
                holder.splitpriceprogressview.setTextPaintSize(DensityUtil.dp2px(mContext, 16));
                // Gives the row's share as a percentage. For example, volumes 300, 200 and 100
                // against a total of 2400 give 100*600/2400 = 25.
                float fl = sum==0 ? 0 : 100*(JNumber.getFloat(stringList.get(1))+JNumber.getFloat(stringList.get(2))+JNumber.getFloat(stringList.get(3)))/sum;
                String gushu = ReportBase.getTwo_decimal(fl);
                gushu += "%";
                // Longer text gets a smaller font: "12.34%" has six characters and gets 10dip,
                // while "100.00%" has seven and gets 9dip.
                if (gushu.length() > 6) {
                    holder.tv_baifenbi.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
                } else {
                    holder.tv_baifenbi.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                }
                holder.tv_baifenbi.setText(gushu);
                // The three colours are passed in the same order as the three fractions built
                // below, starting with entry 1.
                List<Integer> colorlist = new ArrayList<>();
                colorlist.add(0xFFFF3F47);
                colorlist.add(0xFF2BA443);
                colorlist.add(0xFF878F9B);
                holder.splitpriceprogressview.setProgressColors(colorlist);
                List<Float> list = new ArrayList<>();
                // Each fraction is a volume over mMaxCjl. With a maximum of 1200, volumes 300, 200
                // and 100 give 0.25, about 0.167 and about 0.083.
                list.add(JNumber.getFloat(stringList.get(1)) / mMaxCjl);
                list.add(JNumber.getFloat(stringList.get(2)) / mMaxCjl);
                list.add(JNumber.getFloat(stringList.get(3)) / mMaxCjl);
                holder.splitpriceprogressview.setProgressPercent(list);
                holder.splitpriceprogressview.updateView(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        if(mData!=null&&mData.getStext()!=null&&mData.getStext().getData()!=null&&mData.getStext().getData().getList()!=null){
            // Rows past the first 20 never get a view, however long the list is.
            if(mData.getStext().getData().getList().size()>20){
                return 20;
            }else {
                return mData.getStext().getData().getList().size();
            }
        }
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_jiage)
        TextView tv_jiage;

        @BindView(R.id.tv_cjl)
        TextView tv_cjl;

        @BindView(R.id.tv_baifenbi)
        TextView tv_baifenbi;

        @BindView(R.id.splitpriceprogressview)
        SplitPriceProgressView splitpriceprogressview;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}

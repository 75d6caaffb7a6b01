/*
 * Fills a list with one row per price level from a statistics bean. Entry 0 of each row is the
 * price and entries 1 to 3 are three volumes. The first two volumes get their own columns, all
 * three are summed for the volume column and the row's share of the totals, and each is scaled by
 * a maximum volume for a three-segment bar. setData replaces the bean and the maximum but keeps
 * the constructor's last price, so price colours compare against that first value. Every row in
 * the list is shown.
 */
package com.velverio.market.module.markets.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class StockTradeSplitPriceAdapter extends RecyclerView.Adapter<StockTradeSplitPriceAdapter.ViewHolder> {

    private Context mContext;
    private RDSItemPriceStatisticsDataBean mData;
    /**
     * Divisor for the three bar fractions. setData replaces it together with the bean.
     */
    private int mMaxCjl = 0;
    private float mLastPrice;
    private String mStockCode;

    public StockTradeSplitPriceAdapter(Context context,RDSItemPriceStatisticsDataBean data,int maxcjl,float lastPrice,String stockcode) {
        mContext = context;

        mData = data;

        mMaxCjl = maxcjl;

        mLastPrice = lastPrice;

        mStockCode = stockcode;
    }

    public void setData(RDSItemPriceStatisticsDataBean data, int maxcjl){

        mData = data;

        mMaxCjl = maxcjl;

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.stock_fragment_splitprice_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // If any link to the row list is null, nothing is set, so a recycled holder keeps its
        // earlier texts.
        if(mData!=null&&mData.getStext()!=null&&mData.getStext().getData()!=null&&mData.getStext().getData().getList()!=null){
            List<String> stringList = mData.getStext().getData().getList().get(position);
            if(stringList!=null) {
                // The three totals from info are added and truncated to int, so 0.9 + 0 + 0 gives
                // 0.
                int sum = (int) (JNumber.getFloat(mData.getStext().getData().getInfo().getCjlnp()) +
                        JNumber.getFloat(mData.getStext().getData().getInfo().getCjlwp())
                        + JNumber.getFloat(mData.getStext().getData().getInfo().getCjlzxp()));
                String jiage = stringList.get(0);
                // Only for EHIFC, the shown price loses its decimals, so 3210.5 becomes 3210. The
                // colour below still uses the full price.
                if(TextUtils.equals(mStockCode, "EHIFC") && jiage.contains(".")){
                    jiage = jiage.substring(0, jiage.indexOf("."));
                }
                holder.tv_jg.setText(jiage);
                String jia = JNumber.getFloat(stringList.get(0)) - mLastPrice + "";
                int color = JNumber.getColorByPrice(jia, mContext);
                holder.tv_jg.setTextColor(color);
                // Entry 1 goes to tv_wp and entry 2 to tv_np. Entry 3 appears only in the summed
                // volume and the bar.
                holder.tv_wp.setText(JNumber.volumeFormatChina(JNumber.getDouble(stringList.get(1)), true, mContext));
                holder.tv_np.setText(JNumber.volumeFormatChina(JNumber.getDouble(stringList.get(2)), true, mContext));
                holder.tv_cjl.setText(JNumber.volumeFormatChina((JNumber.getDouble(stringList.get(1)) + JNumber.getDouble(stringList.get(2)) + JNumber.getDouble(stringList.get(3))) ,true,mContext));
                holder.splitpriceprogressview.setIsShowOneColor(false);

                if(BaseConfig.IS_NIGHT_SKIN){
                    holder.tv_percent.setTextColor(0xffeeeeee);
                }else {
                    holder.tv_percent.setTextColor(0xff1d2331);
                }
                holder.splitpriceprogressview.setTextPaintSize(DensityUtil.dp2px(mContext, 16));
                // Float division by the int total: a row of 600 against a total of 2400 gives 25.
                // A total of 0 with a row of 0 gives 0/0, which is NaN.
                float val = 100*(JNumber.getFloat(stringList.get(1))+JNumber.getFloat(stringList.get(2))+JNumber.getFloat(stringList.get(3)))/sum;
                // A NaN share is shown as "--" instead of a number.
                if (Float.isNaN(val)) {
                    holder.tv_percent.setText("--");
                } else {
                    holder.tv_percent.setText(ReportBase.getTwo_decimal(val) + "%");
                }
                List<Integer> colorlist = new ArrayList<>();
                colorlist.add(0xFFFF3F47);
                colorlist.add(0xFF2BA443);
                colorlist.add(0xFF878F9B);
                holder.splitpriceprogressview.setProgressColors(colorlist);
                List<Float> list = new ArrayList<>();
                // Each segment is its volume over mMaxCjl, so 400 with a maximum of 1600 gives
                // 0.25.
                list.add(JNumber.getFloat(stringList.get(1)) / mMaxCjl);
                list.add(JNumber.getFloat(stringList.get(2)) / mMaxCjl);
                list.add(JNumber.getFloat(stringList.get(3)) / mMaxCjl);
                holder.splitpriceprogressview.setProgressPercent(list);
                holder.splitpriceprogressview.updateView(false);
                // The divider colour also reads the night-skin flag at bind time, so a skin change
                // reaches a row only once it is rebound.
                if(BaseConfig.IS_NIGHT_SKIN){
                    holder.line.setBackgroundColor(Color.parseColor("#0F141F"));
                }else {
                    holder.line.setBackgroundColor(Color.parseColor("#E8EBF3"));
                }

            }
        }
    }

    @Override
    public int getItemCount() {
        if(mData!=null&&mData.getStext()!=null&&mData.getStext().getData()!=null&&mData.getStext().getData().getList()!=null){
            // Unlike the fenjia list, there is no cap here: every row in the list gets a view.
            return mData.getStext().getData().getList().size();
        }
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_jg)
        TextView tv_jg;

        @BindView(R.id.tv_wp)
        TextView tv_wp;

        @BindView(R.id.tv_np)
        TextView tv_np;

        @BindView(R.id.tv_cjl)
        TextView tv_cjl;

        @BindView(R.id.splitpriceprogressview)
        SplitPriceProgressView splitpriceprogressview;

        @BindView(R.id.tv_percent)
        TextView tv_percent;

        @BindView(R.id.line)
        View line;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}

/*
 * A vlayout DelegateAdapter child that draws one row per broker, each with a name, a percentage
 * label and a horizontal bar. setNewData keeps only items with a positive persent, caches the
 * count, sorts descending and computes the largest percentage and the pixel width its bar may use.
 * onBindViewHolder then scales every bar's width against that pair, so setNewData must run before
 * any binding.
 */
package com.velverio.market.module.markets.activity;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.ScreenUtils;
import com.velverio.market.R;
import com.velverio.market.module.markets.bean.BrokerItemData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 经纪商持股比例列表
 */
public class BrokerItemDataListAdapter extends DelegateAdapter.Adapter<BrokerItemDataListAdapter.ViewHolder> {
    private Context context;
    private LayoutHelper layoutHelper;
    /**
     * Item count cached by setNewData; it starts at 0, so no row is bound before data has been
     * set.
     */
    private int count;
    private List<BrokerItemData> brokerItemDatas;

    private float maxBorkerValue;
    private float maxValueBrokerWidth;

    public BrokerItemDataListAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout attributes are dropped; width
        // MATCH_PARENT and height WRAP_CONTENT are set explicitly instead.
        View inflate = View.inflate(context, R.layout.stock_track_view_mm_broker_layout, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inflate.setLayoutParams(layoutParams);
        return new ViewHolder(inflate);
    }

    /**
     * Sorts the filtered copy in place with BrockerCompare so that index 0 holds the largest
     * value; for 12.5 the label "12.5%" is measured to find the bar width. When the list is empty
     * the previous max values are kept, which is harmless because count is then 0.
     */
    private void calcBrockerMaxValueAndWidth(){
        if (brokerItemDatas.isEmpty()) {
            return;
        }
        Collections.sort(brokerItemDatas,new BrockerCompare());
        maxBorkerValue=brokerItemDatas.get(0).persent;
        String brockerPersent=String.valueOf(maxBorkerValue+"%");
        maxValueBrokerWidth=getBrokerProgressBarMaxWidth(brockerPersent);
    }

    /**
     * Available bar width is the screen width minus 29dp, minus the measured label plus 4dp. For
     * example, a 1080px screen with dip2px giving 87px and 12px and a 60px label yields
     * 1080-87-(60+12)=921px.
     */
    public float getBrokerProgressBarMaxWidth(String brockerPersent){
        float screenWidth = ScreenUtils.getScreenWidth();
        float totalMarginWidth = ScreenUtils.dip2px(29);
        float valueMarginWidth = ScreenUtils.dip2px(4);
        float textViewWidth = getTextViewWidth(context, brockerPersent, 12);
        return screenWidth - totalMarginWidth-(textViewWidth+valueMarginWidth);
    }

    public float getTextViewWidth(Context context, String text, int textSize) {
        TextPaint paint = new TextPaint();
        // Converts sp to pixels via scaledDensity, so a size of 12 at a scaledDensity of 2 gives
        // 24px text.
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(textSize * scaledDensity);
        float textWidth = paint.measureText(text);
        return textWidth;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BrokerItemData itemData = brokerItemDatas.get(position);
        float persent=itemData.persent;
        if(persent!=0){
            String name = itemData.name;
            holder.tvBorkerName.setText(name);
            float f=calcProgressBarWidth(persent,maxValueBrokerWidth,maxBorkerValue);

            // Width is clamped up to one pixel so tiny shares stay visible. Max and progress both
            // get the truncated percent, clamped to at least 1, so the bar is always drawn full
            // and only its width carries the proportion: 12.7 becomes 12 of 12. The label still
            // shows the unrounded value.
            if(f>0 && f<=1){
                f=1;
            }
            if(persent>0 && persent<=1){
                persent=1;
            }

            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams((int)f,ScreenUtils.dip2px(8));
            holder.pbBroker.setLayoutParams(layoutParams);
            holder.pbBroker.setMax((int)persent);
            if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.N){
                holder.pbBroker.setProgress((int)persent, true);
            }else{
                holder.pbBroker.setProgress((int)persent);
            }

            if(BaseConfig.IS_NIGHT_SKIN){
                holder.tvBorkerName.setTextColor(context.getResources().getColor(R.color.jyb_base_color_eee));
                holder.tvBrokerValue.setTextColor(context.getResources().getColor(R.color.jyb_base_color_eee));
                holder.itemView.setBackgroundResource(R.color.color_141926);
            }else{
                holder.tvBorkerName.setTextColor(context.getResources().getColor(R.color.color_1d2331));
                holder.tvBrokerValue.setTextColor(context.getResources().getColor(R.color.color_1d2331));
                holder.itemView.setBackgroundResource(R.color.color_F9F9F9);
            }

            holder.tvBrokerValue.setText(String.valueOf(itemData.persent) + "%");
        }
    }


    @Override
    public int getItemCount() {
        return count;
    }

    /**
     * 刷新数据
     *
     * @param data
     */
    public void setNewData(List<BrokerItemData> data) {
        this.brokerItemDatas = filterBrokerItemData(data);
        count=brokerItemDatas.size();
        calcBrockerMaxValueAndWidth();
        notifyDataSetChanged();
    }



    /**
     * Linear scaling against the maximum: a value of 5 with max 20 and width 600px gives 150px; a
     * non-positive max yields 0.
     */
    private float calcProgressBarWidth(float currentValue, float maxWidth, float MaxValue){
        if(MaxValue<=0){
            return 0f;
        }
        return (currentValue*maxWidth/MaxValue);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvBorkerName;
        public ProgressBar pbBroker;
        public TextView tvBrokerValue;

        public ViewHolder(View itemView) {
            super(itemView);
            tvBorkerName = (TextView) itemView.findViewById(R.id.tvBorkerName);
            pbBroker = (ProgressBar) itemView.findViewById(R.id.pbBroker);
            tvBrokerValue = (TextView) itemView.findViewById(R.id.tvBrokerValue);
        }
    }


    /**
     * 过滤数据，只保留持股比例大于0的项
     * @param data
     * @return
     */
    private  List<BrokerItemData> filterBrokerItemData(List<BrokerItemData> data) {
        // Builds a new list, so the later sort never reorders the caller's list; null or empty
        // input gives an empty list.
        List<BrokerItemData> list =new ArrayList<>();
        if (data != null && data.size() != 0) {
            BrokerItemData itemData=null;
            for(int i=0;i<data.size();i++){
                itemData=data.get(i);
                if(itemData.persent>0){
                    list.add(data.get(i));
                }
            }
        }
        return list;
    }

  private   class BrockerCompare implements Comparator<BrokerItemData>{
        @Override
        public int compare(BrokerItemData data1, BrokerItemData data2) {
            // Arguments are reversed so that larger percentages sort first.
            return Float.compare(data2.persent, data1.persent);
        }
    }
}

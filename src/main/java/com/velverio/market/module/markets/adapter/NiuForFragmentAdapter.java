/*
 * Renders a two-mode list of bar rows: when isniu is true the rows come from niuData, otherwise
 * from xiongData. Each bean already carries the LayoutParams that size its row (range label, bar,
 * background bar, dividers, scale labels), and getView applies them rather than measuring anything
 * itself. Constructors and the update methods set the active list and mode, and derive
 * maxScaleRange from maxValue through getScaleRange times four. Each also snapshots the night-skin
 * flag that getView uses. A tap on a row goes to the registered onHSCBBCClickListenerCallBack with
 * that row's highlight view.
 */
package com.velverio.market.module.markets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.stockselection.view.ListViewForScrollView;
import com.velverio.market.service.newstockService.response.ResponseCBBCData;

import java.util.ArrayList;

public class NiuForFragmentAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private boolean isniu = false;
    /**
     * Public and also settable through setonHSCBBCClickListenerCallBack; when null, row taps are
     * ignored.
     */
    public NiuForFragmentAdapter.onHSCBBCClickListenerCallBack onHSCBBCListener;
    private ArrayList<ResponseCBBCData.DataBean> niuData;
    private ArrayList<ResponseCBBCData.DataBean> xiongData;
    private int maxScaleRange;
    /**
     * View outside the list that getView resizes to each bound row's lpNIndexRange, so it lines up
     * with the range column.
     */
    private TextView textView;
    /**
     * Digit count of maxScaleRange, e.g. 4 for 3200.
     */
    private int maxScaleRange_geshu;
    /**
     * These divider fields are overwritten with the current row's views on every getView call, so
     * they only ever point at the last bound row.
     */
    private View view_head_line_divider;
    private View view_bottom_divider_line;
    private View view_middle_divider_line;
    private View backgroud_divider_line;
    private View hscbbc_divider1;
    /**
     * Snapshot of the night-skin flag, refreshed only by updateNiu and updataXiong; getView reads
     * this snapshot, so a skin switch shows up after the next update call.
     */
    private boolean skinChangeType = MarketConfig.IS_NIGHT_SKIN;

    /**
     * 如果是熊数据
     *
     * @param context
     * @param clum_wide
     * @param minValue
     * @param maxValue
     * @param textView
     * @param scaleRange
     * @param scaleChaju
     * @param xiongData
     * @param maxNumberString
     */
    public NiuForFragmentAdapter(Context context, int clum_wide, int minValue, int maxValue, TextView textView, String scaleRange, String scaleChaju,
                                 ArrayList<ResponseCBBCData.DataBean> xiongData, String maxNumberString) {
        // isniu is not set here and stays false, so getCount and getView read xiongData.
        this.xiongData = xiongData;
        this.textView = textView;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        maxScaleRange = getMaxScaleRange(maxValue);
        maxScaleRange_geshu = getValueNumber(maxScaleRange + "");
    }

    /**
     * 如果是牛数据
     *
     * @param context
     * @param clum_wide
     * @param minValue
     * @param maxValue
     * @param isniu
     * @param scaleRange
     * @param scaleChaju
     * @param niuData
     * @param textView
     * @param maxNumberString
     */
    public NiuForFragmentAdapter(Context context, int clum_wide, int minValue, int maxValue, boolean isniu, String scaleRange, String scaleChaju,
                                 ArrayList<ResponseCBBCData.DataBean> niuData, TextView textView, String maxNumberString) {
        // getCount reads niuData only when isniu is true; with isniu false it reads xiongData,
        // which this constructor leaves unset.
        this.niuData = niuData;
        this.textView = textView;
        this.isniu = isniu;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        maxScaleRange = getMaxScaleRange(maxValue);
        maxScaleRange_geshu = getValueNumber(maxScaleRange + "");
    }

    /**
     * 返回当前是不是夜间模式
     *
     * @return
     */
    public boolean getSkinChangeType() {
        // Reads the stored preference with false as the default; getView uses the skinChangeType
        // field instead of this value.
        return JYB_User.getInstance(context).getBoolean("is_night_skin", false);
    }

    private String getMaxNumberString(int maxValue_Geshu) {
        // Builds maxValue_Geshu zeros, e.g. 3 gives "000", and an empty string for zero or a
        // negative count.
        StringBuffer sbuffer = new StringBuffer();
        for (int i = 0; i < maxValue_Geshu; i++) {
            sbuffer.append("0");
        }
        return sbuffer.toString();
    }

    /**
     * 更新牛的数据的时候使用
     *
     * @param niuData
     * @param minValue
     * @param maxValue
     * @param chaju_wide
     * @param scaleRange
     * @param scaleChaju
     */
    public void updateNiu(ArrayList<ResponseCBBCData.DataBean> niuData, int minValue, int maxValue, int chaju_wide, boolean isniu
            , String scaleRange, String scaleChaju, ListViewForScrollView mListView) {
        // Refresh the skin snapshot before notifyDataSetChanged so the rebind uses the current
        // mode.
        this.skinChangeType = MarketConfig.IS_NIGHT_SKIN;
        this.niuData = niuData;
        this.isniu = isniu;
        maxScaleRange = getMaxScaleRange(maxValue);
        maxScaleRange_geshu = getValueNumber(maxScaleRange + "");
        // Triggers getView for visible rows with the new list and scale.
        notifyDataSetChanged();
        //重绘listview
    }

    /**
     * 更新数据（如果是昨日熊的数据）
     *
     * @param xiongData
     * @param minValue
     * @param maxValue
     * @param chaju_wide
     * @param scaleRange
     * @param scaleChaju
     */
    public void updataXiong(ArrayList<ResponseCBBCData.DataBean> xiongData, int minValue, int maxValue, int chaju_wide, boolean isniu, String scaleRange, String scaleChaju, ListViewForScrollView mListView) {
        // Same steps as updateNiu but for xiongData; the caller's isniu decides which list
        // getCount and getView use afterward.
        this.skinChangeType = MarketConfig.IS_NIGHT_SKIN;
        this.xiongData = xiongData;
        this.isniu = isniu;
        maxScaleRange = getMaxScaleRange(maxValue);
        maxScaleRange_geshu = getValueNumber(maxScaleRange + "");
        notifyDataSetChanged();
        //重绘listview
    }

    /**
     * 获取几个0组成的String
     *
     * @param number
     * @return
     */
    private String getMaxString(int number) {
        StringBuffer sbuffer = new StringBuffer();
        // Appends twice as many zeros as number, then a dash, e.g. 2 gives "0000-".
        for (int i = 0; i < number * 2; i++) {
            sbuffer.append("0");
        }
        sbuffer.append("-");
        return sbuffer.toString();
    }

    /**
     * 获取当前屏幕的宽度
     *
     * @return
     */
    private int getScreenWideth() {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    @Override
    public int getCount() {
        // The count follows the active list, so that list must be non-null whenever the list view
        // asks for its size.
        if (isniu) {
            return niuData.size();
        } else {
            return xiongData.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a data bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup root) {
        // Only a fresh inflation builds a ViewHolder; recycled rows reuse the one stored in their
        // tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.niu_listview_adapter, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        final ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        view_head_line_divider = convertView.findViewById(R.id.view_head_line_divider);
        view_bottom_divider_line = convertView.findViewById(R.id.view_bottom_divider_line);
        view_middle_divider_line = convertView.findViewById(R.id.view_middle_divider_line);
        backgroud_divider_line = convertView.findViewById(R.id.backgroud_divider_line);
        hscbbc_divider1 = convertView.findViewById(R.id.hscbbc_divider1);
        // Colours are reapplied on every bind because a recycled row keeps whatever colours it had
        // before.
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(view_head_line_divider, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(view_bottom_divider_line, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(hscbbc_divider1, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(view_middle_divider_line, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(backgroud_divider_line, skinChangeType);

        //第一条数据的顶部划线
        if (position == 0 && isniu) {
            viewHolder.headDivedLine.setVisibility(View.VISIBLE);
            viewHolder.head_chansparantview.setBackgroundColor(context.getResources().getColor(R.color.jyb_base_color_transparent));
        } else if (position == 0 && !isniu) {//第一条数据的顶部划线
            viewHolder.headDivedLine.setVisibility(View.VISIBLE);
            ChangeSkinUtils.getInstance(context).setBaseDividerColor(viewHolder.head_chansparantview,skinChangeType);
        } else {
            // Explicitly hidden because a recycled view may have been row 0 earlier.
            viewHolder.headDivedLine.setVisibility(View.GONE);
        }

        //最后一条数据的底部划线
        if (position == getCount() - 1 && !isniu) {
            viewHolder.singleLineLayout.setVisibility(View.VISIBLE);
            viewHolder.chansparantview.setBackgroundColor(context.getResources().getColor(R.color.jyb_base_color_transparent));
            viewHolder.scale_number_layou.setVisibility(View.GONE);
        } else if (position == getCount() - 1 && isniu) {//最后一条数据的底部划线
            viewHolder.singleLineLayout.setVisibility(View.VISIBLE);
            ChangeSkinUtils.getInstance(context).setBaseDividerColor(viewHolder.chansparantview,skinChangeType);
            viewHolder.scale_number_layou.setVisibility(View.VISIBLE);
        } else {
            // Reset both for middle rows so recycled last-row views don't carry the ruler into the
            // list.
            viewHolder.singleLineLayout.setVisibility(View.GONE);
            viewHolder.scale_number_layou.setVisibility(View.GONE);
        }

        if (isniu) {
            //默认牛
            viewHolder.NIndexRange.setText(niuData.get(position).jl);
            // The count is cast to int, so any fraction is dropped, e.g. 12.9 shows as 12.
            viewHolder.NIndexNumber.setText((int) niuData.get(position).N_ZS + "");
            //检查用户当前的皮肤模式，并更换分割条颜色
            ChangeSkinUtils.getInstance(context).setBaseRed(viewHolder.NColumnWide,skinChangeType);
            viewHolder.backgroud_column_wide.setBackgroundColor(context.getResources().getColor(R.color.cbbc_transprant_red));
        } else {
            viewHolder.NIndexRange.setText(xiongData.get(position).jl);
            viewHolder.NIndexNumber.setText((int) xiongData.get(position).X_ZS + "");
            viewHolder.NColumnWide.setBackgroundColor(context.getResources().getColor(R.color.jyb_base_color_308));
            viewHolder.backgroud_column_wide.setBackgroundColor(context.getResources().getColor(R.color.cbbc_transprant_blue));
        }

        // The tap highlight starts hidden on each bind; the click callback receives this view to
        // show it.
        viewHolder.item_backgroud.setVisibility(View.GONE);
        // Picks the list for the current mode once so every layout-params read below comes from
        // the same row.
        final ArrayList<ResponseCBBCData.DataBean> setDealData = isniu ? niuData : xiongData;
        viewHolder.NIndexRange.setLayoutParams(setDealData.get(position).lpNIndexRange);
        viewHolder.item_backgroud_empty.setLayoutParams(setDealData.get(position).lpNIndexRange);
        // The shared external textView is resized on every row bind, so it ends with the last
        // bound row's params.
        textView.setLayoutParams(setDealData.get(position).lpNIndexRange);
        viewHolder.chansparantview.setLayoutParams(setDealData.get(position).lpchansparantview);
        viewHolder.head_chansparantview.setLayoutParams(setDealData.get(position).lpchansparantview);
        viewHolder.NColumnWide.setLayoutParams(setDealData.get(position).lp);
        viewHolder.backgroud_column_wide.setLayoutParams(setDealData.get(position).backgroud_color_wide);
        viewHolder.empty_content1.setLayoutParams(setDealData.get(position).lp_divider);
        viewHolder.empty_content2.setLayoutParams(setDealData.get(position).lp_divider);
        viewHolder.empty_content3.setLayoutParams(setDealData.get(position).lp_divider);
        viewHolder.empty_content4.setLayoutParams(setDealData.get(position).lp_divider);
        //分值设置
        viewHolder.empty_start_0.setText("0");
        // Quarter ticks use integer maths; since maxScaleRange is always four times getScaleRange,
        // each is exact, e.g. 1600 gives 0, 400, 800, 1200, 1600.
        viewHolder.empty_start_1.setText((1 * maxScaleRange / 4) + "");
        viewHolder.empty_start_2.setText((2 * maxScaleRange / 4) + "");
        viewHolder.empty_start_3.setText((3 * maxScaleRange / 4) + "");
        viewHolder.empty_start_4.setText(maxScaleRange + "");
        viewHolder.empty_start.setLayoutParams(setDealData.get(position).start_scale_text_wide);
        viewHolder.empty_left.setLayoutParams(setDealData.get(position).start_scale_text_wide);

        viewHolder.empty_start_0.setLayoutParams(setDealData.get(position).commen_scale_text_wide);
        viewHolder.empty_start_1.setLayoutParams(setDealData.get(position).commen_scale_text_wide);
        viewHolder.empty_start_2.setLayoutParams(setDealData.get(position).commen_scale_text_wide);
        viewHolder.empty_start_3.setLayoutParams(setDealData.get(position).commen_scale_text_wide);
        viewHolder.empty_start_4.setLayoutParams(setDealData.get(position).commen_scale_text_wide);

        ChangeSkinUtils.getInstance(context).setBase666Color(viewHolder.empty_start_0,skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(viewHolder.empty_start_1,skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(viewHolder.empty_start_2,skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(viewHolder.empty_start_3,skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(viewHolder.empty_start_4,skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(viewHolder.NIndexRange,skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(viewHolder.NIndexNumber,skinChangeType);
        // A new listener is created per bind so it captures this row's position and the mode at
        // bind time.
        viewHolder.item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onHSCBBCListener != null) {
                    onHSCBBCListener.onHSCBBCCListenerCallBack(view, position, viewHolder.item_backgroud, isniu);
                }
            }
        });
        return convertView;
    }

    /**
     * 设置监听，为listview的item设置点击事件
     *
     * @param onHSCBBCListener
     */
    public void setonHSCBBCClickListenerCallBack(NiuForFragmentAdapter.onHSCBBCClickListenerCallBack onHSCBBCListener) {
        this.onHSCBBCListener = onHSCBBCListener;
    }

    /**
     * 获取tv的宽度，必须设置要显示的数据
     *
     * @param str
     * @param tv
     * @return
     */
    private float getTextViewWide(String str, TextView tv) {
        // Measures the pixel width str would take with tv's current paint and text size.
        return tv.getPaint().measureText(str);
    }

    /**
     * 获取整体刻度的最大尺寸
     *
     * @param valueMax 传入最大的Value值
     * @return
     */
    private int getMaxScaleRange(int valueMax) {
        int scaleRange = getScaleRange(valueMax);
        // Four steps of the band size, e.g. maxValue 2500 gives 800 * 4 = 3200.
        return scaleRange * 4;
    }

    /**
     * 获取value的位数
     *
     * @param str
     * @return
     */
    private int getValueNumber(String str) {
        str = String.valueOf(str);
        // Counts characters, so for a non-negative number it is the digit count.
        return str.length();
    }

    /**
     * 获取规模
     *
     * @param valueMax
     * @return
     */
    private int getScaleRange(int valueMax) {
        // Steps by band: under 1500 gives 400, under 2000 gives 500, under 3000 gives 800, under
        // 4000 gives 1000, under 6000 gives 1500. Anything else gives 2500 for each started 10000,
        // e.g. 25000 gives 7500; negatives give 2500.
        if (valueMax >= 0 && valueMax < 1500) {
            return 400;
        } else if (valueMax >= 1500 && valueMax < 2000) {
            return 500;
        } else if (valueMax >= 2000 && valueMax < 3000) {
            return 800;
        } else if (valueMax >= 3000 && valueMax < 4000) {
            return 1000;
        } else if (valueMax >= 4000 && valueMax < 6000) {
            return 1500;
        } else {
            // The value 10000 still gives 2500 and 10001 gives 5000, because (valueMax - 1) /
            // 10000 counts whole blocks below valueMax.
            return Math.max(1, (valueMax - 1) / 10000 + 1) * 2500;

        }
    }

    /**
     * Caches the row's child views once per inflated row so getView does not search for them
     * again.
     */
    protected class ViewHolder {
        private LinearLayout item_layout;
        private TextView NIndexRange;//牛的范围
        private TextView NIndexNumber;//牛的数字
        private LinearLayout item_backgroud;//点击后出现背景
        private TextView item_backgroud_empty;//占位(保证ListView数据不全时，分隔条产生偏移)
        private TextView NColumnWide;//占比宽度
        private TextView backgroud_column_wide;
        private TextView empty_start_0;//刻度标尺0
        private TextView empty_start_1;//刻度标尺1
        private TextView empty_start_2;//刻度标尺2
        private TextView empty_start_3;//刻度标尺3
        private TextView empty_start_4;//刻度标尺4
        private TextView empty_left;//代替空白占位
        private TextView empty_start;//整体的宽度和牛的范围宽度一致
        private LinearLayout empty_content1;
        private LinearLayout empty_content2;
        private LinearLayout empty_content3;
        private LinearLayout empty_content4;
        private TextView chansparantview;
        private TextView head_chansparantview;

        private LinearLayout singleLineLayout;
        private LinearLayout headDivedLine;
        private LinearLayout scale_number_layou;

        public ViewHolder(View convertView) {
            item_layout = (LinearLayout) convertView.findViewById(R.id.item_content);
            NIndexRange = (TextView) convertView.findViewById(R.id.niu_index_range);
            NColumnWide = (TextView) convertView.findViewById(R.id.niu_column_wide);
            NIndexNumber = (TextView) convertView.findViewById(R.id.niu_index_number);
            //粗线
            singleLineLayout = (LinearLayout) convertView.findViewById(R.id.single_line);
            chansparantview = (TextView) convertView.findViewById(R.id.chansparantview);
            //顶部的粗细线
            headDivedLine = (LinearLayout) convertView.findViewById(R.id.head_dived_line);
            head_chansparantview = (TextView) convertView.findViewById(R.id.head_chansparantview);
            //空内容占位
            empty_left = (TextView) convertView.findViewById(R.id.empty_left);
            //第一个占位框
            empty_content1 = (LinearLayout) convertView.findViewById(R.id.empty_content1);
            empty_content2 = (LinearLayout) convertView.findViewById(R.id.empty_content2);
            empty_content3 = (LinearLayout) convertView.findViewById(R.id.empty_content3);
            empty_content4 = (LinearLayout) convertView.findViewById(R.id.empty_content4);
            //刻度标尺
            scale_number_layou = (LinearLayout) convertView.findViewById(R.id.scale_number);
            empty_start = (TextView) convertView.findViewById(R.id.empty_start);
            empty_start_0 = (TextView) convertView.findViewById(R.id.empty_start_0);
            empty_start_1 = (TextView) convertView.findViewById(R.id.empty_start_1);
            empty_start_2 = (TextView) convertView.findViewById(R.id.empty_start_2);
            empty_start_3 = (TextView) convertView.findViewById(R.id.empty_start_3);
            empty_start_4 = (TextView) convertView.findViewById(R.id.empty_start_4);
            //当前item点中后背景
            item_backgroud = (LinearLayout) convertView.findViewById(R.id.item_backgroud);
            item_backgroud_empty = (TextView) convertView.findViewById(R.id.item_backgroud_empty);
            backgroud_column_wide = (TextView) convertView.findViewById(R.id.backgroud_column_wide);
        }
    }

    /**
     * item的点击事件回调
     */
    public interface onHSCBBCClickListenerCallBack {
        /**
         * @param v                当前加背景的view
         * @param position         当前位置
         * @param item_backgrooud  点击后放置的流动背景
         * @param NiuOrXiongSwitch 当前点击的是牛、还是昨日熊
         */
        void onHSCBBCCListenerCallBack(View v, int position, View item_backgrooud, boolean NiuOrXiongSwitch);
    }

}

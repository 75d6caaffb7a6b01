/*
 * Shows one row per margin entry of a new-stock detail: the broker name, a margin figure, a rate
 * and a bar whose length is scaled against the first row's figure. getView inflates a row with a
 * ViewHolder only when nothing is recycled, and initializeViews fills it on every bind. Rows with
 * a sub-list of other brokers get an expand control that toggles a nested list. The first row also
 * anchors a one-time hint popup guarded by a saved preference flag, and the row at
 * selectedPosition flashes its background through an alpha animation. Both updateData and
 * setSelectedPosition trigger a full rebind.
 */
package com.velverio.market.module.newstock.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.shareprefe.CommSharedUtil;
import com.velverio.market.R;
import com.velverio.market.service.newstockService.response.ResponseNewStockDetailsMargin;
import com.velverio.market.view.RoundProgressView;
import com.velverio.market.view.chart.margin.pietable.Pie;
import com.velverio.market.view.progress.Utils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class NewstockItemMarginDataAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Starts empty, so getCount returns 0 before updateData is called. updateData replaces the
     * reference, so a null list passed there makes getCount fail.
     */
    private List<ResponseNewStockDetailsMargin.DataBean.MargininfoBean> objects = new ArrayList<>();
    //是否添加了其他保荐人
    private boolean mIsAddOther = false;
    /**
     * Defaults to 0, so the first row flashes on its first bind even before setSelectedPosition is
     * called.
     */
    private int selectedPosition;
    /**
     * One background per position, used at the midpoint of the flash; a selected position of 10 or
     * more indexes past this array.
     */
    private int[] margin_drawables = {R.drawable.margin_bg01, R.drawable.margin_bg02, R.drawable.margin_bg03, R.drawable.margin_bg04, R.drawable.margin_bg05,
            R.drawable.margin_bg06, R.drawable.margin_bg07, R.drawable.margin_bg08, R.drawable.margin_bg09, R.drawable.margin_bg10};
    /**
     * Figure of row 0, used as the divisor for every bar width. Bar lengths are only right when
     * row 0 is bound before the others and holds the largest figure.
     */
    private float maxRate;
    /**
     * When true, every row with a sub-list has its nested list rebuilt and shown expanded on each
     * bind instead of collapsed.
     */
    private boolean mIsCreatBitmap;

    public NewstockItemMarginDataAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setIsCreatBitmap(boolean isCreatBitmap) {
        mIsCreatBitmap = isCreatBitmap;
    }

    public void updateData(List<ResponseNewStockDetailsMargin.DataBean.MargininfoBean> objects) {
        this.objects = objects;
        this.notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public ResponseNewStockDetailsMargin.DataBean.MargininfoBean getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.newstock_item_margin_data, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    private void initializeViews(final ResponseNewStockDetailsMargin.DataBean.MargininfoBean margin, final ViewHolder holder, final int position) {
        // ratingmoney is the latedmargin value, shown with a "%" and also used as the bar length;
        // rate fills the bracketed rate text.
        float ratingmoney = margin.getLatedmargin();
        float rate = margin.rate;
        holder.brokerNameTv.setText(margin.getRatingagency());
        // An empty agency name, or an absent or empty sub-list, hides the expand arrow and label,
        // and no click toggle is attached.
        if (TextUtils.isEmpty(margin.getRatingagency()) || margin.getList() == null || margin.getList().size() <= 0) {
            holder.imgExtend.setVisibility(View.GONE);
            holder.tvExtend.setVisibility(View.GONE);
        } else {
            holder.imgExtend.setVisibility(View.VISIBLE);
            holder.tvExtend.setVisibility(View.VISIBLE);
            // The nested rows are added only while mIsAddOther is false, and the flag is set
            // afterwards. This fill therefore happens on one bind in the adapter's lifetime;
            // without the flag, each rebind would append another copy.
            if (!mIsAddOther) {
                for (int i = 0; i < margin.getList().size(); i++) {
                    View view = layoutInflater.inflate(R.layout.newstock_item_margin_data_other_child, null);
                    TextView brokername = (TextView) view.findViewById(R.id.other_broker_name_tv);
                    TextView brokermoney = (TextView) view.findViewById(R.id.other_broker_money_tv);
                    TextView rateTv = (TextView) view.findViewById(R.id.other_tv_broker_rate);
                    brokername.setText(margin.getList().get(i).getRatingagency());
                    brokermoney.setText(JNumber.keepTwoDecimal(margin.getList().get(i).getLatedmargin()) + "");
                    rateTv.setText("(" + JNumber.keepTwoDecimal(margin.getList().get(i).getRate() + "") + "%)");
                    holder.llothertrader.addView(view);
                }
                mIsAddOther = true;
            }
            setExtendClickListener(holder.rl_main, holder);
        }
        // In this mode the nested list is cleared and then rebuilt, so it never doubles, and it is
        // forced open. In every other case the row is reset to collapsed on each bind, which
        // closes any row the user opened.
        if (mIsCreatBitmap && !TextUtils.isEmpty(margin.getRatingagency()) && margin.getList() != null && margin.getList().size() > 0) {
            holder.llothertrader.removeAllViews();
            for (int i = 0; i < margin.getList().size(); i++) {
                View view = layoutInflater.inflate(R.layout.newstock_item_margin_data_other_child, null);
                TextView brokername = (TextView) view.findViewById(R.id.other_broker_name_tv);
                TextView brokermoney = (TextView) view.findViewById(R.id.other_broker_money_tv);
                TextView rateTv = (TextView) view.findViewById(R.id.other_tv_broker_rate);
                brokername.setText(margin.getList().get(i).getRatingagency());
                brokermoney.setText(JNumber.keepTwoDecimal(margin.getList().get(i).getLatedmargin()) + "");
                rateTv.setText("(" + JNumber.keepTwoDecimal(margin.getList().get(i).getRate() + "") + "%)");
                holder.llothertrader.addView(view);
            }
            holder.llotherMargin.setVisibility(View.VISIBLE);
            holder.tvExtend.setText(context.getResources().getString(R.string.shouqi));
            holder.imgExtend.setBackgroundResource(R.drawable.newstock_admin_up);
        } else {
            holder.llotherMargin.setVisibility(View.GONE);
            holder.tvExtend.setText(context.getResources().getString(R.string.zhankai));
            holder.imgExtend.setBackgroundResource(R.drawable.newstock_admin_down);
        }
        // Each bind of row 0 asks for the hint popup; showPoPuPWindow itself makes sure it appears
        // only once.
        if (0 == position) {
            showPoPuPWindow(holder.tv_broker_rate);
        }
        holder.brokerPerTv.setText(ratingmoney + "%");
        // Figures just below 0.0001 are rounded half up (mode 4) to four places and printed
        // without exponent notation, so 0.00007 becomes "0.0001". Figures under 10 keep four
        // decimals and the rest keep two.
        if (ratingmoney < 0.0001 && ratingmoney > 0.00005) {
            BigDecimal bd = new BigDecimal(ratingmoney);
            holder.brokerMoneyTv.setText(bd.setScale(4, 4).toPlainString());
        } else if (ratingmoney < 10) {
            holder.brokerMoneyTv.setText(JNumber.keepFourDecimal(ratingmoney) + "");
        } else {
            holder.brokerMoneyTv.setText(JNumber.keepTwoDecimal(ratingmoney) + "");
        }

        float progressWidth = context.getResources().getDimension(R.dimen.margin_progress_bar);
        holder.tv_broker_rate.setText("(" + JNumber.keepTwoDecimal(rate + "") + "%)");
        //设置百分数不显示
        holder.progressbar.setShowingPercentage(false);
        holder.progressbar.useRoundedRectangleShape(15);
        // Rows past the end of Pie.colors keep whatever colors the recycled bar had. Within range,
        // the fill is transparent and the bar color is the position's pie color.
        if (Pie.colors.length > position) {
            holder.progressbar.setProgressColor(context.getResources().getColor(R.color.jyb_base_color_transparent));
            holder.progressbar.setProgressBackgroundColor(Pie.colors[position]);
        }
        if (0 == position) {
            maxRate = ratingmoney;
        }
        LogUtils.d("progressWidth", progressWidth * ratingmoney / maxRate);
        int height = holder.progressbar.getHeight();
        holder.progressbar.setMaximumPercentage(ratingmoney / maxRate);
        // Bar width is the row's share of maxRate times 120dp, never under 2px: with maxRate 40
        // and a figure of 10, the bar is 0.25 × 120 = 30dp. Row 0 keeps its layout width, and only
        // the other rows get these params, with a 10dp height and a 10dp left margin.
        int width1 = (int) Utils.dp2px(context.getResources(), ratingmoney / maxRate * 120);
        width1 = width1 < 2 ? 2 : width1;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width1, (int) Utils.dp2px(context.getResources(), 10));
        layoutParams.setMargins((int) Utils.dp2px(context.getResources(), 10), 0, 0, 0);
        if (0 != position) {
            holder.progressbar.setLayoutParams(layoutParams);
        }
        // The flash replays each time the selected row is rebound, including after any
        // notifyDataSetChanged.
        if (selectedPosition == position) {  //当然item被选中时
            startBgAnim(holder.margin_bg_ll, position);
        }
    }

    /**
     * Each tap on the row's main area toggles the nested list between open and closed and swaps
     * the label and arrow to match. The toggle reads the current visibility, so it stays in step
     * with the state set in initializeViews.
     */
    private void setExtendClickListener(View view, final ViewHolder holder) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果展开的ll是显示就改为隐藏
                if (holder.llotherMargin.getVisibility() == View.VISIBLE) {
                    holder.llotherMargin.setVisibility(View.GONE);
                    holder.tvExtend.setText(context.getResources().getString(R.string.zhankai));
                    holder.imgExtend.setBackgroundResource(R.drawable.newstock_admin_down);
                } else {//否则反过来
                    holder.llotherMargin.setVisibility(View.VISIBLE);
                    holder.tvExtend.setText(context.getResources().getString(R.string.shouqi));
                    holder.imgExtend.setBackgroundResource(R.drawable.newstock_admin_up);
                }

            }
        });

    }

    private void startBgAnim(final LinearLayout view, final int position) {
        // Fades from full alpha to 0.1 in 400ms and back in another 400ms. The position's
        // background is set at the turn, while the view is faint, and cleared when the fade back
        // ends, so the row ends with no background.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.1f);
        alpha.setDuration(400);
        alpha.setRepeatCount(1);//重复一次
        alpha.setRepeatMode(ValueAnimator.REVERSE);//整个放画面自动返回
        alpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                view.setBackgroundResource(margin_drawables[position]);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // setBackground exists only from API 16, so older devices use
                // setBackgroundDrawable instead.
                if (Build.VERSION.SDK_INT < 16) {
                    view.setBackgroundDrawable(null);
                } else {
                    view.setBackground(null);
                }
            }
        });
        alpha.start();
    }

    private void showPoPuPWindow(View anchorView) {
        // After the popup is shown the flag is stored as true, and from then on this method does
        // nothing.
        boolean hasShowMarginPop = CommSharedUtil.getInstance(context).getBoolean("hasShowMarginPop", false);
        if (!hasShowMarginPop) {
            View convertView = layoutInflater.inflate(R.layout.newstock_margin_popupwindow, null);
            PopupWindow mPopupWindow = new PopupWindow(convertView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            // A transparent background drawable lets outside taps dismiss the window on older
            // platform versions.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            // Both views are measured unconstrained because they may not be laid out yet.
            // showAsDropDown places the popup below the anchor, so shifting it up by the anchor
            // height plus the popup height puts it just above the anchor, and it is shifted left
            // by half its own width.
            convertView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int height = convertView.getMeasuredHeight();
            int mPopWindowWidth = convertView.getMeasuredWidth();
            anchorView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int parentHeight = anchorView.getMeasuredHeight();
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            mPopupWindow.showAsDropDown(anchorView, 0 - mPopWindowWidth / 2, 0 - parentHeight - height);
            CommSharedUtil.getInstance(context).putBoolean("hasShowMarginPop", true);
        }

    }

    /**
     * Caches a row's views once per inflation, so binds avoid repeated lookups.
     */
    protected class ViewHolder {
        private TextView brokerNameTv, brokerPerTv, brokerMoneyTv, tv_broker_rate, tvExtend;
        private RoundProgressView progressbar;
        private LinearLayout margin_bg_ll, llotherMargin, llothertrader;
        private ImageView imgExtend;
        private RelativeLayout rl_main;

        public ViewHolder(View view) {
            brokerNameTv = (TextView) view.findViewById(R.id.broker_name_tv);
            brokerPerTv = (TextView) view.findViewById(R.id.broker_per_tv);
            progressbar = (RoundProgressView) view.findViewById(R.id.progressbar);
            brokerMoneyTv = (TextView) view.findViewById(R.id.broker_money_tv);
            tv_broker_rate = (TextView) view.findViewById(R.id.tv_broker_rate);
            margin_bg_ll = (LinearLayout) view.findViewById(R.id.margin_bg_ll);
            tvExtend = (TextView) view.findViewById(R.id.tv_extend);
            imgExtend = (ImageView) view.findViewById(R.id.img_extend);
            llotherMargin = (LinearLayout) view.findViewById(R.id.ll_margin_other);
            llothertrader = (LinearLayout) view.findViewById(R.id.ll_other_trader);
            rl_main = (RelativeLayout) view.findViewById(R.id.rl_main);
        }
    }

}

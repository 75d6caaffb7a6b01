/*
 * Shows the home-page match daily report card. updateData stores a report bean and requests a
 * rebind, and onBindViewHolder then fills the card and applies the day/night skin. Only the first
 * list entry's text is shown; when it holds ## markers, getReplaceContent fills in time, user
 * names, match name and stock names, and getClickableSpan turns each user name and stock name it
 * finds into a link handled by the inner Clickable span. setReportView writes into the holder kept
 * in the viewHolder field by onCreateViewHolder, while changeSkin styles the holder passed to
 * onBindViewHolder.
 */
package com.velverio.market.module.home.newhome.delegateadapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.contest.activity.GameReportActivity;
import com.velverio.market.service.contestService.response.ResponseMatchReport;

import java.util.List;

/**
 * @Description: 主页赛事日报
 */
public class HomeGameReportAdapter extends BaseDelegateAdapter<HomeGameReportAdapter.ViewHolder> {
    /**
     * 日报内容中的时间占位符
     */
    public static final String FILLED_HOUR_MIN = "##filled_hour_min##";

    private int page = 1;
    private int count = 20;

    private Context context;

    /**
     * 日报数据
     */
    private ResponseMatchReport.DataBean matchReportData;
    /**
     * 保存各用户名
     */
    private List<String> unms;
    /**
     * Holder from the most recent onCreateViewHolder call; initView and setReportView read it, so
     * onCreateViewHolder must run before either.
     */
    private ViewHolder viewHolder;
    /**
     * User ids set by the last getReplaceContent call, index-aligned with unms: a user span at
     * index m reads entry m of both lists.
     */
    private List<String> uids;

    /**
     * The context is used to inflate the layout, start activities and read colors, both here and
     * in the spans.
     */
    public HomeGameReportAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View sampleGroup = LayoutInflater.from(context).inflate(R.layout.home_adapter_gamereport_view, parent, false);
        viewHolder = new ViewHolder(sampleGroup);
        // Must come after the field assignment above, since initView reads viewHolder.
        initView();
        return viewHolder;
    }

    public void initView() {

        //进入赛事日报主页
        viewHolder.ib_classic_more_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, GameReportActivity.class));
            }
        });
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Nothing is bound until updateData has supplied a report, so the card keeps its inflated
        // state until then.
        if (matchReportData != null) {
            setReportView(matchReportData);
            changeSkin(holder);
        }
    }

    /**
     * Replaces the report and rebinds every item; passing null makes onBindViewHolder skip,
     * leaving the views as last drawn.
     */
    public void updateData(ResponseMatchReport.DataBean matchReportData) {
        this.matchReportData = matchReportData;
        notifyDataSetChanged();
    }

    private void setReportView(final ResponseMatchReport.DataBean matchReportData) {

        if (matchReportData == null) {
            return;
        }
        // Only expire == 0 fills and shows the card; with a non-empty list and any other value,
        // content and visibility stay as they were.
        int expire = matchReportData.expire;
        List<ResponseMatchReport.DataBean.ListBean> list = matchReportData.getList();
        if (list == null || list.isEmpty()) {
            viewHolder.home_game_report_ll.setVisibility(View.GONE);
        } else {
            //显示赛事日报
            if (expire == 0) {
                // Only the entry at index 0 with non-empty text is drawn; later entries are read
                // but change no view.
                for (int i = 0; i < list.size(); i++) {
                    ResponseMatchReport.DataBean.ListBean listBean = list.get(i);
                    String tcontent = listBean.getTcontent();
                    //日报
                    if (!TextUtils.isEmpty(tcontent) && i == 0) {
                        // The highlight color is the one the spans use for link text, so a pressed
                        // link keeps a matching tint.
                        viewHolder.reportContentTv.setHighlightColor(context.getResources().getColor(R.color.jyb_base_color_308));
                        // Text with any ## marker goes through substitution and span building;
                        // other text is shown as is, without links.
                        if (tcontent.contains("##")) {
                            viewHolder.reportContentTv.setText(getReplaceContent(listBean));
                        } else {
                            viewHolder.reportContentTv.setText(tcontent);
                        }
                        // LinkMovementMethod is what passes touches to the ClickableSpans; without
                        // it the links would not react to taps.
                        viewHolder.reportContentTv.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                }
                viewHolder.home_game_report_ll.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Colors follow BaseConfig.IS_NIGHT_SKIN as read at bind time, so a skin change shows after
     * the next rebind.
     */
    public void changeSkin(final ViewHolder holder) {

        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(holder.game_report_bar, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setHomeDivider(holder.divider_under_bar, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setHomeDivider(holder.divider_under_report, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(holder.gameReportBarTv, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(holder.reportContentTv, BaseConfig.IS_NIGHT_SKIN);

    }


    // 类名可以将类写在adapter内部，外部使用自定义ClickableSpan来调用
    class Clickable extends ClickableSpan {
        /**
         * 1 opens stock detail, 2 opens a user's home page; any other value makes a click do
         * nothing.
         */
        private int clickType;
        /**
         * Index into userIds and userUnms, used only for type 2.
         */
        private int position;
        private String matchNo;
        private String matchName;
        private String stockCode;
        private String nameCode;
        private List<String> userUnms;
        private List<String> userIds;

        /**
         * 调转到个股
         *
         * @param clickType
         * @param matchNo
         * @param matchName
         * @param stockCode
         * @param nameCode
         */
        public Clickable(int clickType, String matchNo, String matchName, String stockCode, String nameCode) {
            // Stock link: position and the user lists stay unset because a type 1 click never
            // reads them.
            this.clickType = clickType;
            this.matchNo = matchNo;
            this.matchName = matchName;
            this.stockCode = stockCode;
            this.nameCode = nameCode;
        }

        /**
         * 调转到个人主页
         *
         * @param clickType
         * @param matchNo
         * @param position
         * @param userUnms
         * @param userIds
         */
        public Clickable(int clickType, String matchNo, int position, List<String> userUnms, List<String> userIds) {
            // Keeps the list references, so a click reads entry position of whatever those lists
            // hold at click time.
            this.clickType = clickType;
            this.matchNo = matchNo;
            this.userIds = userIds;
            this.userUnms = userUnms;
            this.position = position;

        }

        /**
         * 重写父类点击事件
         *
         * @param v
         */
        @Override
        public void onClick(View v) {
            // The stock flow receives the stock name, the stock code and the fixed market argument
            // "A".
            if (clickType == 1) {
                //个股
                MarketActivityStartUtils.startStockDetailActivity(context, nameCode, stockCode, "A");
            } else if (clickType == 2) {
                //个人主页
                MarketActivityStartUtils.startOtherHomePageActivity(context, matchNo, userIds.get(position), userUnms.get(position));
            }
        }

        /**
         * 重写updateDrawState方法，设置颜色并去掉底部下划线
         *
         * @param ds
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            // Calls super first so the default link styling is set, then overrides color and
            // underline.
            super.updateDrawState(ds);
            ds.setColor(context.getResources().getColor(R.color.jyb_base_color_308));
            //取消下划线
            ds.setUnderlineText(false);
            // Removes any shadow so the link text draws flat like the surrounding text.
            ds.clearShadowLayer();
        }
    }

    /**
     * Looks each child view up once per inflated card so binding need not search again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private View divider_under_bar;
        private View divider_under_report;
        private View game_report_bar;
        private TextView reportContentTv;
        private TextView gameReportBarTv;
        private ImageButton ib_classic_more_report;
        private LinearLayout home_game_report_ll;

        ViewHolder(View view) {
            super(view);
            divider_under_bar = view.findViewById(R.id.divider_under_bar);
            divider_under_report = view.findViewById(R.id.divider_under_report);
            game_report_bar = view.findViewById(R.id.game_report_bar);
            reportContentTv = (TextView) view.findViewById(R.id.report_content_tv01);
            gameReportBarTv = (TextView) view.findViewById(R.id.game_report_bar_tv);
            ib_classic_more_report = (ImageButton) view.findViewById(R.id.ib_classic_more_report);
            home_game_report_ll = (LinearLayout) view.findViewById(R.id.home_game_report_ll);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same fixed type, 15, so all items of this adapter share one
        // view type.
        return 15;
    }

    /**
     * 得到需要替换的日报内容
     *
     * @param listBean
     * @return
     */
    private SpannableString getReplaceContent(ResponseMatchReport.DataBean.ListBean listBean) {
        String tcontent = listBean.getTcontent();
        ResponseMatchReport.DataBean.ListBean.ValuesBean values = listBean.getValues();
        // Also stores the user lists in the fields, replacing those from the previous report.
        uids = values.getUid();
        unms = values.getUnm();
        String matchno = listBean.getMatchno();
        String filled_hour_min = values.getFilled_hour_min();
        String matchcname = values.getMatchcname();
        List<String> name_code = values.getName_code();
        List<String> code = values.getCode();
        // Returns null for empty text; setReportView calls this only for text containing ##, so
        // the text is non-empty there.
        if (!TextUtils.isEmpty(tcontent)) {

            //处理系统时间
            if (tcontent.contains(HomeGameReportAdapter.FILLED_HOUR_MIN)) {
                // For example "Updated ##filled_hour_min##" with filled_hour_min "09:30" becomes
                // "Updated 09:30".
                tcontent = tcontent.replace(HomeGameReportAdapter.FILLED_HOUR_MIN, filled_hour_min);
            }
            if (unms != null) {
                //处理参赛用户名
                for (int j = 0; j < unms.size(); j++) {
                    // Placeholders are numbered from zero in list order: with unms ["p", "q"],
                    // every ##unm0## becomes p and every ##unm1## becomes q.
                    tcontent = tcontent.replace("##unm" + (j) + "##", unms.get(j));
                }
            }

            //替换赛事名称
            if (tcontent.contains("##matchcname##")) {
                tcontent = tcontent.replace("##matchcname##", matchcname);
            }

            //替换股票名称
            if (name_code != null) {
                for (int k = 0; k < name_code.size(); k++) {

                    // Same zero-based scheme as user names: ##name_code0## takes entry 0 of
                    // name_code.
                    tcontent = tcontent.replace("##name_code" + (k) + "##", name_code.get(k));
                }
            }

            //对特殊字符加点击效果
            return getClickableSpan(tcontent, matchcname, unms, uids, matchno, name_code, code);
        }
        return null;
    }


    /**
     * Searches the substituted text for each user name, then each stock name, and links only the
     * first occurrence of each; a name not found gets no link. userIds and code are read at the
     * same index as userUnms and nameCode, so each must be at least as long.
     */
    private SpannableString getClickableSpan(String sourceString, String matchName, List<String> userUnms, List<String> userIds, String matchNo, List<String> nameCode, List<String> code) {

        //字符串中的用户名和股票名称字符加点击效果
        SpannableString spannableString = new SpannableString(sourceString);
        if (userUnms != null) {
            for (int m = 0; m < userUnms.size(); m++) {
                String userUnm = userUnms.get(m);
                int userStart = sourceString.indexOf(userUnm);
                // This is a length, not an end index: in "top trader kai gains" the name "kai"
                // starts at 11 with length 3, so the span covers 11 up to 14.
                int userEnd = userUnm.length();
                //返回查找值在字符串中的第一个下标。如果-1，代表原字符串中不存在(invalid)。
                if (userStart != -1) {
                    //需要复写ClickableSpan.onClick(View widget)，该方法由TextView的onTouchEvent()触发
                    ClickableSpan span = new HomeGameReportAdapter.Clickable(2, matchNo, m, userUnms, userIds);
                    //参数依次是：点击事件，开始位置，结束位置，标志位
                    spannableString.setSpan(span, userStart, userStart + userEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        if (nameCode != null) {
            for (int i = 0; i < nameCode.size(); i++) {
                // The stock code at index i pairs with the stock name at index i.
                String stockCode = code.get(i);
                String nums = nameCode.get(i);
                int start = sourceString.indexOf(nums);
                int end = nums.length();
                //返回查找值在字符串中的第一个下标。如果-1，代表原字符串中不存在(invalid)。
                if (start != -1) {
                    //需要复写ClickableSpan.onClick(View widget)，该方法由TextView的onTouchEvent()触发
                    ClickableSpan span = new HomeGameReportAdapter.Clickable(1, matchNo, matchName, stockCode, nums);
                    //参数依次是：点击事件，开始位置，结束位置，标志位
                    spannableString.setSpan(span, start, start + end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        // Returned even when no name was found, in which case the text carries no links.
        return spannableString;
    }
}

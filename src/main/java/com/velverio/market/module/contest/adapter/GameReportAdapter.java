/*
 * Shows a user's contest records as a sectioned list with one section per distinct day. upDateList
 * counts the entries per day into timeCountMap and builds the ordered dateList. getSectionCount
 * and getCountForSection read those two structures, and getItemView turns a section and position
 * into a flat index by adding up the counts of the sections before it. That mapping only works
 * when itemReportList holds each day's entries together and in dateList order. Record text that
 * contains "##" placeholders is filled from the entry's values, then nicknames and stock names are
 * made clickable through Clickable spans.
 */
package com.velverio.market.module.contest.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.home.utils.DateComparator;
import com.velverio.market.service.contestService.response.ResponseMatchReport;
import com.pulltorefresh.library.extras.SectionedBaseAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * 参赛记录，按日期分组显示
 */

public class GameReportAdapter extends SectionedBaseAdapter {

    private Context context;
    /**
     * Assigned by reference in the constructor and in upDateList. getItemView indexes it directly
     * by the flat position.
     */
    private List<ResponseMatchReport.DataBean.ListBean> itemReportList = new ArrayList<>();
    private LayoutInflater layoutInflater;
    /**
     * Maps each Date that JDate.stringToDateDay returns for an entry's time to how many entries
     * produced it. Entries share a section only when those Dates are equal.
     */
    Map<Date, Integer> timeCountMap = new HashMap<>();
    Map<Integer, Integer> dateCountMap = new HashMap<>();  // 每个section及之前所有section的item总数
    /**
     * The TreeSet gives the distinct keys in natural order. dateList is then re-sorted by
     * DateComparator, and that final order is the section order.
     */
    private TreeSet<Date> dateSet;
    private ArrayList<Date> dateList;
    /**
     * Overwritten by getReplaceContent each time a templated row is bound, so it always holds the
     * values of the row bound most recently.
     */
    private List<String> uids;
    /**
     * The last section written into dateCountMap from a section above zero. It starts at 0.
     */
    private int oldSection;
    private List<String> unms;
    private Map<java.util.Date, List<ResponseMatchReport.DataBean.ListBean>> dateMaps = new HashMap<Date, List<ResponseMatchReport.DataBean.ListBean>>();

    /**
     * The counts are built here so that dateList is non-null before the list asks for
     * getSectionCount.
     */
    public GameReportAdapter(Context context,  ArrayList<ResponseMatchReport.DataBean.ListBean> itemReportList) {
        this.context = context;
        this.itemReportList = itemReportList;
        layoutInflater = LayoutInflater.from(context);
        upDateList(itemReportList);
    }

    /**
     * 刷新数据
     * @param itemReportList
     */
    public void upDateList ( ArrayList<ResponseMatchReport.DataBean.ListBean> itemReportList)
    {
        // Nothing here notifies the adapter, so a caller that refreshes a list already on screen
        // must do that itself.
        this.itemReportList = itemReportList;
        // Without this clear, counts from the previous list would be added to the new ones.
        timeCountMap.clear();
        for (int i = 0; i < this.itemReportList.size(); i++) {
            // Example: two entries whose times fall on one day and one on another give counts 2
            // and 1, and so two sections.
            Date date = JDate.stringToDateDay(this.itemReportList.get(i).getTime());
            if (!timeCountMap.containsKey(date)) {// 判断是否存在这个key
                timeCountMap.put(date, 1);
            } else {
                Integer count = timeCountMap.get(date);
                timeCountMap.put(date, ++count);
            }
        }
        dateSet = new TreeSet<Date>(timeCountMap.keySet());
        dateList = new ArrayList<Date>(dateSet);
        Collections.sort(dateList, new DateComparator());
        LogUtils.d(dateList);
    }

    @Override
    public Object getItem(int section, int position) {
        return 0;
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        // There is one section per distinct day key.
        return dateList.size();
    }

    @Override
    public int getCountForSection(int section) {
        // The section must be within dateList. The Integer is unboxed, and the count is never zero
        // because keys exist only for days that have entries.
        return timeCountMap.get(dateList.get(section));
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null) {
            // A new view is inflated only when there is nothing to recycle. A reused view is
            // rebound in full below.
            vi = layoutInflater.inflate(R.layout.game_report_item, null);
        }
        LogUtils.d("section" + section + "position" + position);
        ResponseMatchReport.DataBean.ListBean itemReport = null;
        Integer dateCount = getCountForSection(section);
        int positionInSectionForPosition = getPositionInSectionForPosition(position);
        int sectionForPosition = getSectionForPosition(position);
        LogUtils.d("positionInSectionForPosition" + positionInSectionForPosition);
        LogUtils.d("sectionForPosition" + sectionForPosition);
        try {
            // Each section's running total is built from the previous section's entry. If
            // section-1 has no entry yet, unboxing the null throws, and the catch below skips
            // recording this section.
            if (section > 0&&oldSection!=section) {
                int i = dateCountMap.get(section-1);
                dateCountMap.put(section, dateCount + i);
                oldSection  =section;
            } else if (section == 0) {  // 第一个section
                dateCountMap.put(section, dateCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.d("dateCount" + dateCount);
        // Positions in section 0 already index from the start of itemReportList, so no offset is
        // needed.
        if (section > 0)
        {
            try {
                // Turns the in-section position into an index in itemReportList: the counts of all
                // earlier sections give the number of items before it. Example with counts 3, 2, 4:
                // section 2 position 1 maps to 3 + 2 + 1 = 6.
                int before = 0;
                for (int s = 0; s < section; s++) {
                    before += getCountForSection(s);
                }
                position = before + position;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUtils.d(position);
        // Throws if the summed index runs past the list, for example when the list changed without
        // upDateList being called.
        itemReport = itemReportList.get(position);
        TextView tvReportContent = (TextView) vi.findViewById(R.id.report_content_tv);
        TextView tvReportTime = (TextView) vi.findViewById(R.id.report_time_tv);
        TextView viewLine = (TextView) vi.findViewById(R.id.view_line);
        View line = vi.findViewById(R.id.line);
        String filled_hour_min = itemReport.getValues().getFilled_hour_min();
        String tcontent = itemReport.getTcontent();
        LogUtils.d(filled_hour_min);

        tvReportTime.setText(filled_hour_min);
        // Both text colors and the divider color are set on every bind, so a recycled row never
        // keeps the other skin's colors.
        ChangeSkinUtils.getInstance().setBase333Color(tvReportTime, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(tvReportContent, BaseConfig.IS_NIGHT_SKIN);
        if (BaseConfig.IS_NIGHT_SKIN) {
            line.setBackgroundColor(context.getResources().getColor(R.color.night_base_item_divide_color));
        }else {
            line.setBackgroundColor(context.getResources().getColor(R.color.jyb_base_color_e5e5));
        }
        // This is the background shown while a clickable span is being pressed.
        tvReportContent.setHighlightColor(context.getResources().getColor(R.color.btn_green_pressed));
        try {
            // A null tcontent throws here, and the catch sets the raw text instead.
            if (tcontent.contains("##")) {
                tvReportContent.setText(getReplaceContent(itemReport));
            }
            else {
                tvReportContent.setText(tcontent);
            }


        } catch (Exception e) {
            e.printStackTrace();
            tvReportContent.setText(tcontent);
        }

        // Without LinkMovementMethod, taps would never reach Clickable.onClick.
        tvReportContent.setMovementMethod(LinkMovementMethod.getInstance());
        return vi;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        View vi = convertView;
        LinearLayout linearLayout;
        TextView day, month, year;
        if (vi == null) {
            vi = layoutInflater.inflate(R.layout.game_report_time_item, null);
        }
        linearLayout = (LinearLayout) vi.findViewById(R.id.ll_main);
        day = (TextView) vi.findViewById(R.id.report_day_tv);
        month = (TextView) vi.findViewById(R.id.report_month_tv);
        year = (TextView) vi.findViewById(R.id.report_year_tv);
        // Headers share dateList's order with the sections, so each header's date matches the
        // entries counted under it.
        Date date = dateList.get(section);
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(linearLayout, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(day, BaseConfig.IS_NIGHT_SKIN);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        day.setText(date.getDate() + "");
        // Date.getMonth is zero-based, so March gives 2 and is shown as 3, followed by the
        // localized month suffix.
        month.setText((date.getMonth() + 1) + LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_MONTH);
        year.setText(calendar.get(Calendar.YEAR) + "");
        return vi;
    }

    /**
     * 获取替换后的富文本内容
     *
     * @param itemReport
     * @return
     */
    private SpannableString getReplaceContent(ResponseMatchReport.DataBean.ListBean itemReport) {
        String tcontent = itemReport.getTcontent();
        ResponseMatchReport.DataBean.ListBean.ValuesBean values = itemReport.getValues();
        //在这个方法中给全局指针赋值
        uids = values.getUid();
        unms = values.getUnm();
        String matchno = itemReport.getMatchno();
        String filled_hour_min = values.getFilled_hour_min();
        String matchcname = values.getMatchcname();
        List name_code = values.getName_code();
        List<String> code = values.getCode();
        SpannableString spannableString = null;

        if (!TextUtils.isEmpty(tcontent)) {
            if (tcontent.contains("##filled_hour_min##")) {
                // The time placeholder is dropped and only the text from the first "[" onward is
                // kept. For example, "##filled_hour_min##x[y]" becomes "x[y]" and then "[y]". If
                // there is no "[", indexOf returns -1 and substring throws, which the caller's
                // catch handles.
                String substring = tcontent.replace("##" + "filled_hour_min" + "##", "");
                tcontent = substring.substring(substring.indexOf("["), substring.length());
            }
            if (unms != null) {
                for (int i = 0; i < unms.size(); i++) {
                    // A null name makes replace throw, so each listed nickname must be non-null.
                    tcontent = tcontent.replace("##" + "unm" + i + "##", unms.get(i));
                }
            }
            if (tcontent.contains("##matchcname##")) {
                tcontent = tcontent.replace("##" + "matchcname" + "##", matchcname);
            }
            if (name_code != null) {
                for (int i = 0; i < name_code.size(); i++) {
                    // The list is raw, so every element must be a CharSequence or this cast
                    // throws.
                    tcontent = tcontent.replace("##" + "name_code" + i + "##", (CharSequence) name_code.get(i));
                }
            }
            spannableString = getClickableSpan(tcontent, matchcname, unms, uids, matchno, name_code, code);
        }
        return spannableString;
    }

    /**
     * 设置span，用户昵称和股票名可点击
     *
     * @param tcontent
     * @param matchcname
     * @param matchno 比赛号
     * @return
     */
    private SpannableString getClickableSpan(String tcontent, String matchcname, List<String> unms, List<String> uids, String matchno, List<String> names, List<String> codes) {
        SpannableString spannableString = new SpannableString(tcontent);
        int index;
        int length;
        Clickable clickable;
        if (unms != null) {

            for (int i = 0; i < unms.size(); i++) {
                String nickname = unms.get(i);
                index = tcontent.indexOf(nickname);
                length = nickname.length();
                // Index i ties this nickname to uids.get(i), so unms and uids must line up
                // position by position.
                clickable = new Clickable(2, matchno, i, unms, uids);
                spannableString.setSpan(clickable, index, index + length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        if (names != null) {
            for (int i = 0; i < names.size(); i++) {
                // codes must have at least as many entries as names, or get throws.
                String name_code = codes.get(i);
                String codeName = names.get(i);
                index = tcontent.indexOf(codeName);
                length = codeName.length();
                // The span stores names.get(i) as nameCode and codes.get(i) as stockCode. Both are
                // passed on when the stock detail screen is opened.
                clickable = new Clickable(1, matchno, matchcname, name_code, codeName);
                spannableString.setSpan(clickable, index, index + length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        return spannableString;
    }

    /**
     * clickType == 1 的时候 matchName 没有用到；
     * position 用户昵称的序号和userIds的position 是对应的，每个用户id和用户昵称的位置是相同的 ，所以直接使用position
     */
    class Clickable extends ClickableSpan {
        private String stockCode;
        private int clickType; //1，点击股票代码; 2.点击用户昵称
        private String matchNo;  //比赛号
        private String nameCode;  //股票名
        private String matchName;  // 比赛名
        private List<String> userIds; //用户id
        private List<String> userUnms; // 用户昵称
        private int position; //用户id和用户昵称的位置

        /**
         * Used for stock spans (type 1). The user lists stay null.
         */
        public Clickable(int clickType, String matchNo, String matchName, String stockCode, String nameCode) {
            super();
            this.clickType = clickType;
            this.matchNo = matchNo;
            this.matchName = matchName;
            this.stockCode = stockCode;
            this.nameCode = nameCode;
        }

        /**
         * Used for nickname spans (type 2). The stock fields stay null.
         */
        public Clickable(int clickType, String matchNo, int position, List<String> userUnms, List<String> userIds) {
            super();

            this.clickType = clickType;
            this.userIds = userIds;
            this.matchNo = matchNo;
            this.userUnms = userUnms;
            this.position = position;
        }

        @Override
        public void onClick(View widget) {
            // Type 1 opens the stock detail screen. Type 2 looks up the uid and nickname at this
            // span's position and opens that user's page for this match. Any other type does
            // nothing.
            if (clickType == 1) {
                MarketActivityStartUtils.startStockDetailActivity(context, nameCode, stockCode, "A");
            } else if (clickType == 2) {
                if (null != userIds && null != userUnms) {
                    String uid = userIds.get(position);
                    String unm = userUnms.get(position);
                    MarketActivityStartUtils.startOtherHomePageActivity(context, matchNo, uid, unm);
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Gives spans the link color with no underline and no shadow, overriding what super
            // sets.
            ds.setColor(context.getResources().getColor(R.color.jyb_base_color_308));    //设置文字颜色
            ds.setUnderlineText(false);       //去掉下划线
            ds.clearShadowLayer();
        }
    }
}

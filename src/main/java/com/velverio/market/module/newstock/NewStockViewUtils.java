/*
 * Builds and fills views on new-stock screens and keeps two static holders shared with
 * NewStockUtils: newStockH5Codes, which isGotoNewStockH5 reads, and AdData, which
 * gotoNewstockSubcribe overwrites. setSpanClick turns a comma-separated sponsor list into
 * clickable lines, and setXJRedGreenColor formats a price and colors it against the previous
 * close. addTextView and getTextView build single rows, and setADView fills a banner from an ad
 * list and sends taps through HomeAdClickEventType.
 */
package com.velverio.market.module.newstock;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.utils.JNumber;
import com.velverio.market.R;
import com.velverio.market.module.home.mapper.HomeAdClickEventType;
import com.velverio.market.module.newstock.activity.NewStockHistorySponsorProjectActivity;
import com.velverio.market.module.newstock.view.MarginClickSpan;
import com.velverio.market.service.home.response.ResponseAdlist;
import com.velverio.market.threelibs.banner.Banner;
import com.velverio.market.threelibs.banner.listener.OnBannerClickListener;
import com.velverio.market.threelibs.banner.listener.OnBannerListener;
import com.velverio.market.view.image.GlideImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NewStockViewUtils {

    public static final int SponsorType_BJR = 1;
    public static final int SponsorType_BookRunners = 2;
    public static final int SponsorType_LeadAgent = 3;
    public static final int SponsorType_UnderGroup = 4;
    public static final int SponsorType_Investor = 5;
    public static final String replace1 = ",";
    public static final String replace2 = "，";
    public static final String replace3 = ";";
    public static final String replace4 = "；";

    // 特殊H5界面
    public static final String newstockH5 = "newstockRediret#";

    // 特殊H5界面
    public static Map<String, ResponseAdlist.DataBean> newStockH5Codes = new HashMap<>();


    // 横幅广告
    public static List<ResponseAdlist.DataBean> AdData;


    /**
     * 设置保荐人列表
     *
     * @param view1
     * @param ib
     * @param sponsorList
     */
    public static void setSpanClick(TextView view1, ImageButton ib, String sponsorList) {
        // Null or empty input leaves messageStyle null, so the view's text is cleared and ib's
        // visibility is left as it was. Any exception is only printed.
        try {
            SpannableString messageStyle = null;
            if (!TextUtils.isEmpty(sponsorList)) {
                // With commas, each entry goes on its own line, and ib is shown only for more than
                // three entries, e.g. "A,B,C,D".
                if (sponsorList.contains(",")) {
                    String[] strings = sponsorList.split(",");
                    String replace = sponsorList.replace(",", "\n");
                    if (strings.length > 3) {
                        ib.setVisibility(View.VISIBLE);
                    } else {
                        ib.setVisibility(View.GONE);
                    }
                    messageStyle = new SpannableString(replace);
                    String[] split = replace.split("\n");
                    // relBegin walks the joined text, skipping one newline after each entry:
                    // "A,BB,C" becomes three lines with spans over 0–1, 2–4 and 5–6.
                    int relBegin = 0;
                    for (int j = 0; j < split.length; j++) {
                        int relLenght = split[j].length();
                        messageStyle.setSpan(new MarginClickSpan(split[j]), (relBegin), (relBegin + relLenght), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        relBegin += relLenght + "\n".length();
                    }
                } else {
                    // A single name with no comma becomes one span over the whole string, and ib's
                    // visibility is not touched.
                    messageStyle = new SpannableString(sponsorList);
                    messageStyle.setSpan(new MarginClickSpan(sponsorList), 0, sponsorList.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            view1.setText(messageStyle);
            view1.setMovementMethod(LinkMovementMethod.getInstance()); // 开始响应点击事件
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void setXJRedGreenColor(TextView middleYesterday, String marketCode, String price, String prevClose ) {

        // An empty price shows "--" without reading prevClose.
        if (TextUtils.isEmpty(price)) {
            middleYesterday.setText("--");
            return;
        }
        try {
            // prevClose is parsed first, so a missing or non-numeric previous close throws and
            // leaves the view unchanged even when price is valid.
            float prev = Float.valueOf(prevClose);

            float cp = Float.valueOf(price);
            String dispNum = "";
            String updown = null;
            // A price of exactly 0 shows the formatted previous close and passes a null change to
            // the color lookup. Otherwise the change is the float difference as text, e.g. price
            // 10.5 against 10 gives "0.5".
            if (cp == 0){
                dispNum =  ReportBase.formatPrice(marketCode, prev);
            }else {
                dispNum =  ReportBase.formatPrice(marketCode, cp);
                updown = (double) (cp - prev) +"";
            }
            // 文字颜色
            middleYesterday.setTextColor(JNumber.getColorByPrice(updown, BaseApplication.baseContext));
            // 2、VIEW ：价格 设置
            middleYesterday.setText(dispNum);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static View addTextView(final Context context, final String tv, int visibility) {
        // Inflates one sponsor row whose tap opens the sponsor history screen with "mkt_hk", this
        // name and 4. The given visibility is applied as is.
        View view = View.inflate(context, R.layout.newstock_runner_textview, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_title);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 保荐人进入
                NewStockHistorySponsorProjectActivity.startActivity(context, "mkt_hk", tv, 4);
            }
        });
        textView.setText(tv);
        view.setVisibility(visibility);
        return view;
    }

    @NonNull
    public static TextView getTextView(Context context, String tv) {
        // Builds a 13 sp, right-aligned label in the jyb_base_color_308 color.
        TextView textView = new TextView(context);
        textView.setText(tv);
        textView.setTextSize(13);
        textView.setGravity(Gravity.RIGHT);
        textView.setTextColor(context.getResources().getColor(R.color.jyb_base_color_308));
        return textView;
    }




    /**
     * 统一处理广告位
     * @param context
     * @param ad_layout
     * @param banner
     * @param data
     * @param isAnalysis
     */
    public static void setADView(final Context context, View ad_layout, Banner banner, final List<ResponseAdlist.DataBean> data,boolean isAnalysis) {
        // When isAnalysis is false, "newstock" entries are removed from the given list in place.
        // The caller's list therefore loses them and must support removal.
        List<String> OnlineImages = new ArrayList<>();

        if (data != null && !data.isEmpty()) {
            // 新股宝赞助商只在分析列表，行情列表和其他列表均不显示
            if (!isAnalysis) {
                Iterator<ResponseAdlist.DataBean> iterator = data.iterator();
                while (iterator.hasNext()) {
                    ResponseAdlist.DataBean next = iterator.next();
                    String resourceurl = next.getResourceurl();
                    String resourcetype = next.getResourcetype();
                    if (TextUtils.equals(resourcetype,"newstock")) {
                        iterator.remove();
                    }
                }
            }
            // Images are collected in list order after the removal, so a banner position indexes
            // the same entry in data.
            for (int i = 0; i < data.size(); i++) {
                OnlineImages.add(data.get(i).getResourceurl());
            }
        }
        if (!OnlineImages.isEmpty()) {
            ad_layout.setVisibility(View.VISIBLE);
            // 如果只有一条，只设置点击时间，多条通过切换时的事件实现点击
            banner.setImages(OnlineImages).setImageLoader(new GlideImageLoader()).start();
            // More than one image uses the page listener with the tapped position; a single image
            // uses the click listener and always opens entry 0.
            if (OnlineImages.size() > 1) {
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        ResponseAdlist.DataBean bean = data.get(position);
                        HomeAdClickEventType.adClickToPageFromOther(context, bean.getResourcetype(), bean.getUrl(), bean.getTitle());
                    }
                });
            } else {
                banner.setOnBannerClickListener(new OnBannerClickListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        ResponseAdlist.DataBean bean = data.get(0);
                        HomeAdClickEventType.adClickToPageFromOther(context, bean.getResourcetype(), bean.getUrl(), bean.getTitle());
                    }
                });
            }
            banner.start();
        } else {
            // A null or empty list, or one emptied by the removal, hides the whole ad area.
            ad_layout.setVisibility(View.GONE);
        }
    }


}

/*
 * Binds one home news suggestion into the shared news list item layout, with the same steps as the
 * school list. onViewInflated looks up the row's views once. bind then fills title, source,
 * formatted time and read count, shows or hides the thumbnail, and restyles the row for the day or
 * night skin.
 */
package com.velverio.market.module.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.image.ImageLoaderUtil;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.base.adapter.BaseAdapterView;
import com.velverio.market.module.news.logic.NewsUtils;
import com.velverio.market.service.contestService.response.ResponseHomeNews;

public class NewsSuggestAdapter extends BaseAdapterView<ResponseHomeNews.DataBean.NewsBean>{
    private TextView tvNewsTitle;
    private TextView tvNewsFrom;
    private TextView tvNewsTime;
    private ImageView ivNewsEye;
    private TextView tvNewsNum;
    private View divider;
    /**
     * Row root; used only to set its clickable background for the skin.
     */
    private RelativeLayout newsContainer;
    private ImageView iv_news;


    public NewsSuggestAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_news_list_item;
    }

    @Override
    public void onViewInflated(){
        super.onViewInflated();
        tvNewsTitle= (TextView) findViewById(R.id.tv_news_title);
        tvNewsFrom= (TextView) findViewById(R.id.tv_news_from);
        tvNewsTime= (TextView) findViewById(R.id.tv_news_time);
        ivNewsEye= (ImageView) findViewById(R.id.iv_news_eye);
        tvNewsNum= (TextView) findViewById(R.id.tv_news_num);
        iv_news= (ImageView) findViewById(R.id.iv_news);

        divider= findViewById(R.id.home_news_divider);
        newsContainer= (RelativeLayout) findViewById(R.id.new_list_item_rl);
    }

    @Override
    public void bind(final ResponseHomeNews.DataBean.NewsBean temp) {
        tvNewsTitle.setText(temp.getTitle());
        tvNewsFrom.setText(temp.getFrom());
        String time= JDate.setTime(temp.getTime());
        tvNewsTime.setText(time);
        tvNewsNum.setText( NewsUtils.readTimes(temp.getViews()));
        // An empty or null image URL hides the thumbnail. Both branches set visibility, so a
        // reused row never keeps the previous item's state.
        if(!TextUtils.isEmpty(temp.getImg())){
            iv_news.setVisibility(View.VISIBLE);
            ImageLoaderUtil.displayImage(getContext(), temp.getImg(), iv_news);
        }else {
            iv_news.setVisibility(View.GONE);
        }
        // Skin is reapplied on every bind, so the row follows the current night flags.
        changeSkin();
    }

    private void changeSkin(){
        //新闻 item title 颜色
        ChangeSkinUtils.getInstance().setBase333Color(tvNewsTitle, BaseConfig.IS_NIGHT_SKIN);
        //新闻 item 其他文本颜色
        ChangeSkinUtils.getInstance().setBase666Color(tvNewsNum, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(tvNewsTime, BaseConfig.IS_NIGHT_SKIN);
        // Source, divider and background read MarketConfig.IS_NIGHT_SKIN, while the other views
        // read BaseConfig.IS_NIGHT_SKIN. Both flags must hold the same value for the row to look
        // consistent.
        ChangeSkinUtils.getInstance().setBase666Color(tvNewsFrom, MarketConfig.IS_NIGHT_SKIN);

        ChangeSkinUtils.getInstance().setBaseDividerColor( divider, MarketConfig.IS_NIGHT_SKIN);
        //新闻 item 背景
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable( newsContainer, MarketConfig.IS_NIGHT_SKIN);

        // The eye icon is swapped by the flag directly: the night drawable at night, the selector
        // by day.
        if(BaseConfig.IS_NIGHT_SKIN){
            ivNewsEye.setImageResource(R.drawable.subject_eyes_night_img);
        }else{
            ivNewsEye.setImageResource(R.drawable.subject_eye_selector);
        }
    }
}

/*
 * Shows a news item's comments as an expandable list. Each group is a NewsDiscussList section, and
 * its header title depends on the ishotspots flag; its children are comment rows with the author
 * icon, time, text and a like toggle. Both row kinds are recycled through ViewHolders bound by
 * ButterKnife and recoloured from BaseConfig.IS_NIGHT_SKIN on every bind. A like tap checks login
 * and sends the praise request for mNews and the comment. It then updates the comment bean, and
 * also the icon and count if the row still shows that comment.
 */
package com.velverio.market.module.news.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.base.BaseService;
import com.evdevan.comm.service.newsService.NewsInList;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.LogUtil;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.news.presenter.NewsDiscussListPresenter;
import com.velverio.market.module.personal.activity.LoginActivity;
import com.velverio.market.service.market.MarketService;
import com.velverio.market.service.market.response.ResponseNewsDiscussBean;
import com.velverio.market.service.market.response.ResponseNewsDiscussLikeBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NewsDiscussListAdapter extends BaseExpandableListAdapter {


    private Context mContext;
    /**
     * Replaced as a whole by the constructor and by updateList. The views index into it directly,
     * so group and child positions must stay in its range.
     */
    private List<NewsDiscussListPresenter.NewsDiscussList> mList = new ArrayList<>();
    /**
     * Supplies the m_nid sent with each like request.
     */
    private NewsInList mNews;


    public NewsDiscussListAdapter(Context mContext, List<NewsDiscussListPresenter.NewsDiscussList> list, NewsInList news) {
        this.mContext = mContext;
        this.mList = list;
        this.mNews = news;
    }

    @Override
    public int getGroupCount() {
        if (mList != null) {
            return mList.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null list, a null section or a null child list each count as zero children.
        if (mList == null || mList.get(groupPosition) == null || mList.get(groupPosition).list == null) {
            return 0;

        } else {
            return mList.get(groupPosition).list.size();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Every group and child returns null and every id returns 0; the views read mList directly
        // by position instead.
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }



    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflating with a null parent skips the parent's layout params. The holder is stored as
        // the tag so that a recycled header reuses its bound views.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.news_discuss_list_item, null,false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Hot-spot sections show the re_men_ping_lun string alone. Other sections append a space
        // and the child count: a section with 12 comments shows zui_xin_ping_lun followed by "
        // 12".
        if (mList.get(groupPosition).ishotspots) {
            viewHolder.mTvListTitle.setText(mContext.getString(R.string.re_men_ping_lun));
        } else {
            viewHolder.mTvListTitle.setText(mContext.getString(R.string.zui_xin_ping_lun) + " " + mList.get(groupPosition).list.size());
        }
        // Both branches set visibility because the header view may be recycled from another
        // position.
        if (groupPosition == 0){
            viewHolder.mRlbackgroud.setVisibility(View.GONE);
        }else{
            viewHolder.mRlbackgroud.setVisibility(View.VISIBLE);
        }
        changeViewSkin(viewHolder,BaseConfig.IS_NIGHT_SKIN);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder viewHolder;

        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.news_discuss_list_child_item, null,false);
            viewHolder = new ChildViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }

        // The bean is captured as final, so the like listener and its callback act on this exact
        // comment even after the row is recycled.
        final ResponseNewsDiscussBean.DataBean.NewsDiscussBean discussBean = mList.get(groupPosition).list.get(childPosition);

        viewHolder.tv_time.setText(JDate.setTime(discussBean.getTime()));
        viewHolder.tv_user_name.setText(discussBean.getUnm());

        // With no reply target, only the comment text is shown. With one, the text becomes the
        // base_reply string, then "@", the target name and the comment text.
        if(TextUtils.isEmpty(discussBean.getUnm2())){
            viewHolder.tv_discuss.setText(discussBean.getDstr());
        }else{
            String str = mContext.getString(R.string.base_reply) + "@" + discussBean.getUnm2() + discussBean.getDstr();

            SpannableString styledText = new SpannableString(str);
            // The colour span runs from index 2 to the name length + 3. It covers "@" and the name
            // when base_reply is two characters long: for the name "Ann" it spans indices 2 to 5.
            styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#288CFF")), 2, discussBean.getUnm2().length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tv_discuss.setText(styledText);
        }

        viewHolder.tv_like_num.setText(discussBean.getLikes());
        // Tagging rl_like with the bean marks which comment this row currently shows; the callback
        // compares against this tag before touching the views.
        viewHolder.rl_like.setTag(discussBean);

        BaseService.getInstance().showUseIcon(AccountUtils.getRequestSmart(mContext),discussBean.getUid(),viewHolder.img_user_pic);

               // Both icon states are set explicitly because a recycled row may still show the
               // other state.
               if(discussBean.isIslike()){
                   viewHolder.img_like.setImageResource(R.drawable.click_like_choose);
               }else{
                   viewHolder.img_like.setImageResource(R.drawable.click_like);
               }
               viewHolder.rl_like.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {

                       // A logged-out user never reaches the request. LoginActivity is opened with
                       // 4 only when MarketApplication.isTradeBook() is true; otherwise the tap
                       // does nothing.
                       if(!AccountUtils.isLogin(mContext)){
                           if(MarketApplication.isTradeBook()){
                               LoginActivity.intentMe(mContext,4);
                           }
                           return;
                       }

                       // The current isIslike value is sent with the request. The local state
                       // flips only in onSuccess, so nothing changes on failure.
                       MarketService.getInstance().newsDiscussPraise(AccountUtils.getRequestSmart(mContext),
                               mNews.m_nid, discussBean.getMid(), discussBean.isIslike(), new BaseCallBack<ResponseNewsDiscussLikeBean>() {
                            @Override
                            public void onSuccess(ResponseNewsDiscussLikeBean bean) {
                                int count = 0;
                                int count2 = 0;

                                // An empty likes string counts as 0. For example, likes "5"
                                // becomes 4 when un-liking and 6 when liking.
                                if(!TextUtils.isEmpty(discussBean.getLikes())){
                                    count = Integer.parseInt(discussBean.getLikes());
                                }

                                // If the row has since been rebound to another comment, the tag no
                                // longer matches. Then only the data is updated, and the next bind
                                // redraws the views.
                                boolean bound = viewHolder.rl_like.getTag() == discussBean;
                                if(discussBean.isIslike()){
                                    count2 = count - 1;
                                    // The list entry at the captured positions and the captured
                                    // bean are both updated. They are the same object while mList
                                    // still holds that comment at those positions.
                                    mList.get(groupPosition).list.get(childPosition).setIslike(false);
                                    discussBean.setIslike(false);
                                    if(bound){
                                        viewHolder.img_like.setImageResource(R.drawable.click_like);
                                    }
                                }else{
                                    count2 = count + 1;
                                    mList.get(groupPosition).list.get(childPosition).setIslike(true);
                                    discussBean.setIslike(true);
                                    if(bound){
                                        viewHolder.img_like.setImageResource(R.drawable.click_like_choose);
                                    }
                                }
                                // The count is stored back as a string, the form that getLikes
                                // returns and tv_like_num displays.
                                mList.get(groupPosition).list.get(childPosition).setLikes(count2+"");
                                discussBean.setLikes(count2+"");
                                if(bound){
                                    viewHolder.tv_like_num.setText(count2+"");
                                }

                            }

                            @Override
                            protected void onFailure(int code, String ErrorNo, String msg) {
                                // A failure only logs the error number; the icon, count and like
                                // flag stay as they were.
                                LogUtil.i("Like",ErrorNo);
                            }
                        });

                   }
               });

        changeChildViewSkin(viewHolder, BaseConfig.IS_NIGHT_SKIN);
        return convertView;
    }


    /**
     * Replaces the section list by reference, without copying, then asks the list view to redraw
     * all groups and children.
     */
    public void updateList(List<NewsDiscussListPresenter.NewsDiscussList> list){
        this.mList = list;
        this.notifyDataSetChanged();
    }

    class ViewHolder {

        @BindView(R.id.rl_title)
        RelativeLayout mRlListTitle;

        @BindView(R.id.rl_backgroud)
        RelativeLayout mRlbackgroud;

        @BindView(R.id.tv_list_title)
        TextView mTvListTitle;


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class ChildViewHolder {

        @BindView(R.id.rl_main)
        RelativeLayout rl_main;

        @BindView(R.id.line)
        View line;

        @BindView(R.id.img_user_pic)
        ImageView img_user_pic;

        @BindView(R.id.tv_user_name)
        TextView tv_user_name;

        @BindView(R.id.tv_time)
        TextView tv_time;

        @BindView(R.id.img_like)
        ImageView img_like;

        @BindView(R.id.tv_like_num)
        TextView tv_like_num;

        @BindView(R.id.tv_discuss)
        TextView tv_discuss;

        @BindView(R.id.rl_like)
        RelativeLayout rl_like;

        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Only the night branch exists, so in day mode the header keeps whatever colours its layout or
     * an earlier bind gave it.
     */
    private void changeViewSkin(ViewHolder viewHolder, boolean IsNightSkin){
       if(IsNightSkin){
           // 暗黑主题
           viewHolder.mRlListTitle.setBackgroundColor(Color.parseColor("#141926"));
           viewHolder.mTvListTitle.setTextColor(Color.parseColor("#88919E"));
       }
    }

    /**
     * Unlike the header, child rows get colours in both modes, so a recycled row always matches
     * the current IS_NIGHT_SKIN.
     */
    private void changeChildViewSkin(ChildViewHolder viewHolder, boolean IsNightSkin){
        if(IsNightSkin){
            // 暗黑主题
            viewHolder.rl_main.setBackgroundColor(Color.parseColor("#141926"));
            viewHolder.tv_discuss.setTextColor(Color.parseColor("#8D9094"));
            viewHolder.line.setBackgroundColor(Color.parseColor("#0A0F19"));
        }else{
            viewHolder.rl_main.setBackgroundColor(mContext.getResources().getColor(R.color.jyb_base_white));
            viewHolder.tv_discuss.setTextColor(mContext.getResources().getColor(R.color.jyb_base_color_333));
            viewHolder.line.setBackgroundColor(Color.parseColor("#dddddd"));
        }
    }

    /**
     * Keeps only the digit characters of str and parses them as yyyyMMddHHmmss in the default time
     * zone, so separators such as "-", " " and ":" are ignored. Returns epoch milliseconds, or
     * null if str is null or the digits fail to parse.
     */
    public Long getLongFromString(String str ){
        try{
            StringBuffer sb = new StringBuffer();
            char[] A = (str.toCharArray());
            for(int i=0;i<A.length;i++){
                if(Character.isDigit(A[i])){
                    sb.append(A[i]);
                }
            }
            String   finalStr = sb.toString();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyyMMddHHmmss").parse(finalStr));
            return calendar.getTimeInMillis();
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }

    }
}

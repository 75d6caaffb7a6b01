/*
 * A multitype ItemViewBinder for reply entries (MyPoint). onCreateViewHolder inflates the row once
 * and attaches a long-click handler, which reports the holder's current position to the listener
 * set through setOnItemLongClick. onBindViewHolder fills the row as a tagged title, avatar and
 * reply line. It clears the tag for unknown types. It also attaches a click handler that opens the
 * subject, news detail or stock discussion screen, matching m_sub_type. The constructor's Context
 * is used for resources, for loading avatars and as the context passed to each screen's intentMe.
 */
package com.velverio.market.module.personal.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.account.MyPoint;
import com.evdevan.comm.service.newsService.NewsInList;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.stockPickingService.SubjectInList;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.view.BaseBindingViewHolder;
import com.velverio.market.R;
import com.velverio.market.databinding.PersonalReplymeItemBinding;
import com.velverio.market.module.markets.activity.StockDiscussActivity;
import com.velverio.market.module.news.activity.NewsDetailActivity;
import com.velverio.market.module.stockselection.activity.SubjectActivity;

import java.util.Vector;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 评论我的
 */
public class ReplyMeMessageListBinder extends ItemViewBinder<MyPoint, BaseBindingViewHolder<PersonalReplymeItemBinding>> {

    private PopupWindow mPopwindow;
    private TextView mTvDel;
    /**
     * Used both to read resources and as the starting context for the detail screens.
     */
    private Context mContext;
    /**
     * May stay null, in which case long presses are still consumed but not reported.
     */
    private OnItemLongClickListener mOnItemLongClick;

    public ReplyMeMessageListBinder(Context context){
        this.mContext = context;
    }

    @NonNull
    @Override
    protected BaseBindingViewHolder<PersonalReplymeItemBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        PersonalReplymeItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.personal_replyme_item, parent, false);
        // Final so that the anonymous long-click listener below can capture the holder.
        final BaseBindingViewHolder baseViewHolder = new BaseBindingViewHolder<PersonalReplymeItemBinding>(binding);

        //长按回调
        binding.rlContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The position is looked up when the press happens, not when the holder is
                // created, so it stays correct after the list shifts. The listener is attached
                // only once per holder.
                int position = getPosition(baseViewHolder);
                if(mOnItemLongClick!=null){
                    mOnItemLongClick.onItemLongClick(v,position);
                }
                // Returns true even without a listener, which consumes the long press so no
                // ordinary click follows it.
                return true;
            }
        });
        return baseViewHolder;
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseBindingViewHolder<PersonalReplymeItemBinding> holder, @NonNull final MyPoint replyMeBean) {
        PersonalReplymeItemBinding binding = holder.getBinding();
        holder.getPosition();
        Resources resources = mContext.getResources();

        binding.setIsNight(BaseConfig.IS_NIGHT_SKIN);
        AccountUtils.showUserIconByUID(mContext, replyMeBean.m_uid, binding.ciUsericon);

        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(binding.rlContainer,BaseConfig.IS_NIGHT_SKIN);

        String m_code = replyMeBean.m_code;
        String m_sub_name = replyMeBean.m_sub_name;
        // m_sub_type must be non-null. The same three values also pick the click destination
        // below.
        if(replyMeBean.m_sub_type.equals("3")){
            binding.tvTag.setTextColor(resources.getColor(R.color.tag_ticai));
            binding.tvTag.setBackgroundResource(R.drawable.personal_tag_ticai_bg);
            binding.tvTag.setText(resources.getString(R.string.ticai));
        }
        else if(replyMeBean.m_sub_type.equals("2")){
            binding.tvTag.setTextColor(resources.getColor(R.color.tag_news));
            binding.tvTag.setBackgroundResource(R.drawable.personal_tag_zixun_bg);
            binding.tvTag.setText(resources.getString(R.string.tab_news));
        }
        else if(replyMeBean.m_sub_type.equals("stock")){
            binding.tvTag.setTextColor(resources.getColor(R.color.jyb_base_color_308));
            binding.tvTag.setBackgroundResource(R.drawable.personal_tag_gp_bg);
            binding.tvTag.setText(resources.getString(R.string.base_stock));
            m_sub_name = m_sub_name + " " +  StockUtil.getFormatStockCode(m_code);
        }
        else{
            // Clears the background and text so that a recycled row does not keep a tag from an
            // item it showed earlier.
            binding.tvTag.setBackgroundResource(0);
            binding.tvTag.setText("");
        }

        binding.tvTitle.setText(m_sub_name);

        String replyInfo = resources.getString(R.string.base_reply);
        binding.tvContent.setText(replyMeBean.m_unm + " "+replyInfo+":" + replyMeBean.m_dstr);

        binding.setPoint(replyMeBean);

        //点击跳页
        binding.rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPoint bean = replyMeBean;
                // Types other than "3", "2" and "stock" do nothing when clicked.
                if (bean.m_sub_type.equals("3")) {
                    // A subject is opened only by its serial number, taken from m_code.
                    SubjectInList sili = new SubjectInList();
                    sili.m_serialno = bean.m_code;
                    SubjectActivity.intentMe(mContext, sili);
                } else if (bean.m_sub_type.equals("2")) {
                    // A news item is opened with its id, time and title, copied from the reply
                    // entry.
                    NewsInList nli = new NewsInList();
                    nli.m_nid = bean.m_code;
                    nli.m_time = bean.m_time;
                    nli.m_title = bean.m_sub_name;
                    NewsDetailActivity.intentMe(mContext, nli);
                } else if (bean.m_sub_type.equals("stock")) {
                    Vector<ItemBaseInfo> zxgList = new Vector<>();
                    // Only this item is passed to the discussion screen. It is given type "A" and
                    // a zero change percentage (zdf), because the entry carries no quote.
                    ItemBaseInfo itemBaseInfo = new ItemBaseInfo();
                    itemBaseInfo.m_name = bean.m_sub_name;
                    itemBaseInfo.m_itemcode = bean.m_code;
                    itemBaseInfo.m_type = "A";

                    itemBaseInfo.zdf = 0.0f;
                    zxgList.add(itemBaseInfo);

                    StockDiscussActivity.intentMe(mContext, itemBaseInfo);

                }
            }
        });


        binding.executePendingBindings();
    }

    /**
     * 长按Item事件
     */
    public void setOnItemLongClick(OnItemLongClickListener listener) {
        // Replaces any earlier listener. Passing null turns off the callback but not the
        // consumption of the long press.
        this.mOnItemLongClick = listener;
    }

}

/*
 * A ListView adapter for reply entries (MyPoint), built on a data-bound row. getView reuses the
 * binding attached to a recycled row, or inflates a new one, and fills in the avatar, the skin
 * background, a tag chosen by m_sub_type, the title and a "user reply: text" line. upDateData
 * swaps in a new list and refreshes the view. This adapter sets no click handling.
 */
package com.velverio.market.module.personal.adapter;

import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.account.MyPoint;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.StockUtil;
import com.velverio.market.BR;
import com.velverio.market.R;
import com.velverio.market.databinding.PersonalReplymeItemBinding;

import java.util.ArrayList;

public class ReplyMeAdapter extends BaseAdapter {

    private ArrayList<MyPoint> everyDayPushBeans;
    /**
     * Overwritten on every getView call, so it holds only the binding of the row bound most
     * recently, not state for each row.
     */
    private PersonalReplymeItemBinding binding;

    public ReplyMeAdapter(ArrayList<MyPoint> everyDayPushBeans){
        this.everyDayPushBeans = everyDayPushBeans;
    }

    /**
     * Keeps the given list reference rather than a copy. The list must not be null, because
     * getCount calls size() on it.
     */
    public void upDateData(ArrayList<MyPoint> everyDayPushBeans){
        this.everyDayPushBeans = everyDayPushBeans;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return everyDayPushBeans.size();
    }

    @Override
    public MyPoint getItem(int position) {

        return everyDayPushBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        // A row the ListView has not recycled gets a new binding, and its root view becomes the
        // item view.
        if(itemView == null){
            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),R.layout.personal_replyme_item,parent,false);
            itemView = binding.getRoot();
        }else{
            // A recycled root already carries its binding, and DataBindingUtil.getBinding recovers
            // it without inflating again.
            binding = DataBindingUtil.getBinding(itemView);
        }

        Resources resources = parent.getContext().getResources();
        MyPoint replyMeBean = everyDayPushBeans.get(position);

        binding.setVariable(BR.isNight,BaseConfig.IS_NIGHT_SKIN);

        AccountUtils.showUserIconByUID(parent.getContext(), replyMeBean.m_uid, binding.ciUsericon);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(binding.rlContainer,BaseConfig.IS_NIGHT_SKIN);

        String m_code = replyMeBean.m_code;
        String m_sub_name = replyMeBean.m_sub_name;
        // m_sub_type must be non-null, since equals is called on it. The value "3", "2" or "stock"
        // picks the tag's color, background and label.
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
            // For a stock, the title becomes the name, a space, then the code formatted by
            // StockUtil.
            m_sub_name = m_sub_name + " " +  StockUtil.getFormatStockCode(m_code);
        }

        binding.tvTitle.setText(m_sub_name);

        String replyInfo = resources.getString(R.string.base_reply);
        // Builds the content as the replier's name, a space, the localized reply word, a colon and
        // then the reply text m_dstr.
        binding.tvContent.setText(replyMeBean.m_unm + " "+replyInfo+":" + replyMeBean.m_dstr);

        // Hands the whole bean to the layout for any fields the layout binds itself.
        binding.setPoint(replyMeBean);

        return itemView;
    }
}

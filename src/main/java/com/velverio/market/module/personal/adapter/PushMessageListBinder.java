package com.velverio.market.module.personal.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.db.service.PushMessageDataService;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.view.BaseBindingViewHolder;
import com.velverio.market.R;
import com.velverio.market.databinding.PersonalPushListItemBinding;
import com.velverio.market.module.personal.bean.PushMessageBean;
import com.velverio.market.threelibs.jpush.JpushUtils;

import java.util.Set;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Binds one push message row. How the title is shown depends on the category given at
 * construction, and a click marks the message as read.
 */
public class PushMessageListBinder extends ItemViewBinder<PushMessageBean, BaseBindingViewHolder<PersonalPushListItemBinding>> {

    private Context mContext;
    private Set<String> savePushIDs;
    private String mTp;

    /**
     * type stays fixed for the binder's lifetime, so every row it binds takes the same title
     * branch. savePushIDs may be null; when it is present, it collects the ids of messages opened
     * here.
     */
    public PushMessageListBinder(String type, Context context, Set<String> savePushIDs ){
        this.mTp = type;
        this.mContext = context;
        this.savePushIDs = savePushIDs;
    }

    @NonNull
    @Override
    protected BaseBindingViewHolder<PersonalPushListItemBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        PersonalPushListItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.personal_push_list_item, parent, false);
        return new BaseBindingViewHolder<>(binding);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseBindingViewHolder<PersonalPushListItemBinding> holder, @NonNull final PushMessageBean item) {
        final PersonalPushListItemBinding binding = holder.getBinding();
        holder.getBinding().setIsNight(BaseConfig.IS_NIGHT_SKIN);
        binding.setPushBean(item);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(binding.rlContainer, BaseConfig.IS_NIGHT_SKIN);

        //推送标题
        String mTitle;
        // These categories show the message body as a title of up to two lines and hide tvContent.
        // Concatenating with "" turns a null message into the text "null".
        if(TextUtils.equals(mTp, "notice") || TextUtils.equals(mTp, "newstock") || TextUtils.equals(mTp, "rscvideo") || TextUtils.equals(mTp, "LiveVideo")){
            binding.tvContent.setVisibility(View.GONE);
            binding.tvTitle.setSingleLine(false);
            binding.tvTitle.setMaxLines(2);
            binding.tvTitle.setText(""+item.message);
        }else if(TextUtils.equals(mTp, "pts")){
            binding.tvTitle.setText(mContext.getString(R.string.push_msg));
        }else{
            mTitle=item.title;
            // Only a non-empty title is written to tvTitle.
            if(!TextUtils.isEmpty(mTitle)){
                binding.tvTitle.setText("" + mTitle);
            }
        }

        //消息已读样式
        Resources resources = mContext.getResources();
        // Read rows use the gray color for both lines. Unread rows use the regular item colors.
        // Each color is picked for the night or day skin.
        if(item.isReaded){
            binding.tvTitle.setTextColor(resources.getColor(BaseConfig.IS_NIGHT_SKIN ? R.color.night_base_gray_color : R.color.jyb_base_color_999));
            binding.tvContent.setTextColor(resources.getColor(BaseConfig.IS_NIGHT_SKIN ? R.color.night_base_gray_color : R.color.jyb_base_color_999));
        }else {
            binding.tvTitle.setTextColor(resources.getColor(BaseConfig.IS_NIGHT_SKIN ? R.color.list_item_title_night : R.color.list_item_title_day));
            binding.tvContent.setTextColor(resources.getColor(BaseConfig.IS_NIGHT_SKIN ? R.color.list_item_content_night : R.color.list_item_content_day));
        }

        //跳转
        binding.rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d(item.extra);
                String pushid = item.pushid;

                //数据库保存
                PushMessageDataService.getInstance().addReadedMessage(mContext, item.tp, pushid, item.time);

                //处理即将打开的推送
                JpushUtils.getInstance().dealWithPushMessage(mContext, false, item.extra, item.message);
                if (savePushIDs != null) {
                    savePushIDs.add(pushid);
                }

                // Marking the bean read and refreshing the holder's current position rebinds this
                // row with the read colors.
                item.isReaded = true;
                getAdapter().notifyItemChanged(getPosition(holder));
            }
        });


        binding.executePendingBindings();
    }
}

/*
 * Lists up to four channel search results, each with its title, tag labels and a subscribe button,
 * and opens a channel's news list when its row is tapped. How a subscription is made depends on
 * the stored login state. For an anonymous user, the channel is put into a map kept by NewsLogic
 * and saved locally. For a logged-in user, a server request runs behind a loading dialog and the
 * channel is then saved locally under that user's uid. In both paths the isSubscription flag is
 * set on the shared data object, so later binds show the added icon. update replaces the whole
 * result vector.
 */
package com.velverio.market.module.voice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.base.JYB_AccountBase;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.newsService.ChannelDetailInList;
import com.evdevan.comm.service.newsService.ChannelInList;
import com.evdevan.comm.service.newsService.RequestSubscripeChannel;
import com.evdevan.comm.service.newsService.ResponseSubscripeChannel;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.view.LoadingDialog;
import com.velverio.market.R;
import com.velverio.market.module.news.activity.NewsTagListActivity;
import com.velverio.market.module.news.logic.NewsLogic;

import java.util.LinkedHashMap;
import java.util.Vector;

public class ChannelSearchAdapter extends BaseAdapter {
    /**
     * Result vector passed in or replaced by update; an entry's isSubscription flag is changed in
     * place when the user subscribes.
     */
    private Vector<ChannelDetailInList> mDatas;
    private LayoutInflater mInflater;
    private BaseActivity mContext;
    /**
     * A single dialog shared by the subscribe requests of all rows.
     */
    private LoadingDialog loading;

    public ChannelSearchAdapter(BaseActivity context, Vector<ChannelDetailInList> datas) {
        mDatas = datas;
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        loading = new LoadingDialog(context);
    }

    public void update(Vector<ChannelDetailInList> result) {
        mDatas = result;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Caps the list at four rows: ten results show only the first four, and fewer results show
        // all of them. getView therefore only receives positions 0 to 3.
        return Math.min(mDatas.size(), 4);
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            view = mInflater.inflate(R.layout.voice_item_channel_search, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            viewHolder.iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            viewHolder.ll_label = (LinearLayout) view.findViewById(R.id.ll_label);
            viewHolder.iv_sub = (ImageView) view.findViewById(R.id.iv_sub);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Clears labels left from an earlier bind of this recycled row before the current tags are
        // added.
        viewHolder.ll_label.removeAllViews();
        final ChannelDetailInList lData = mDatas.get(i);
        viewHolder.tv_title.setText(lData.m_title);
        // Each tag becomes a white label, sized 8dip when its text is longer than five characters
        // and 12dip otherwise, followed by a two-space spacer view. A channel with no tags hides
        // the label row.
        if (lData.m_tags.size() > 0) {
            viewHolder.ll_label.setVisibility(View.VISIBLE);
            for (int n = 0; n < lData.m_tags.size(); n++) {
                TextView tv_tag = new TextView(mContext);
                tv_tag.setTextColor(Color.parseColor("#FFFFFF"));
                if(lData.m_tags.get(n).toString().length() > 5){
                    tv_tag.setTextSize(TypedValue.COMPLEX_UNIT_DIP,8.0f);
                }else {
                    tv_tag.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12.0f);
                }
                tv_tag.setPadding(10,5,10,5);
                tv_tag.setText(lData.m_tags.get(n));
                tv_tag.setBackgroundResource(R.drawable.voice_pindao_label);
                viewHolder.ll_label.addView(tv_tag);
                TextView tv_tagSpace = new TextView(mContext);
                tv_tagSpace.setTextColor(Color.parseColor("#FFFFFF"));
                tv_tagSpace.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12.0f);
                tv_tagSpace.setText("  ");
                viewHolder.ll_label.addView(tv_tagSpace);
            }
        } else {
            viewHolder.ll_label.setVisibility(View.GONE);
        }

        // Disabling the button once subscribed blocks a second subscribe tap. Unsubscribed rows
        // re-enable it because a recycled view keeps its earlier enabled state.
        if (lData.isSubscription) {
            viewHolder.iv_sub.setImageResource(R.drawable.portfolio_search_added);
            viewHolder.iv_sub.setEnabled(false);
        } else {
            viewHolder.iv_sub.setImageResource(R.drawable.voice_icon_search_sub_channel);
            viewHolder.iv_sub.setEnabled(true);
        }
        final ViewHolder finalViewHolder = viewHolder;
        viewHolder.iv_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login state is read on each tap, with US_UNLOGIN as the default. A state
                // that is neither anonymous nor non-anonymous makes the tap do nothing.
                if (JYB_User.getInstance(mContext).getInt("loginstate", JYB_AccountBase.US_UNLOGIN) == JYB_AccountBase.US_ANONYMOUS) {
                    LinkedHashMap<String, ChannelInList> mCollectChannelMap = NewsLogic.getInstance(mContext).getChannelCollectedChangedMap();
                    // Refuses a new cid once 50 entries are already stored. An existing cid is
                    // replaced without growing the map.
                    if (mCollectChannelMap.size() >= 50 && !mCollectChannelMap.containsKey(lData.m_cid)) {
                        JToast.toast(mContext, mContext.getString(R.string.ding_yu_ping_dao_bu_neng_chao_guo_50));
                        return;
                    }
                    // Copies the entry's fields into the stored type, puts it in the map keyed by
                    // cid, then saves the whole map.
                    ChannelInList mData = new ChannelInList();
                    mData.m_cid = lData.m_cid;
                    mData.m_img = lData.m_img;
                    mData.m_keywords = lData.m_keywords;
                    mData.m_NewsTitle = lData.m_NewsTitle;
                    mData.m_title = lData.m_title;
                    mData.m_type = lData.m_type;
                    mCollectChannelMap.put(mData.m_cid, mData);
                    NewsLogic.getInstance(mContext).saveChannelCollectedChanged(mCollectChannelMap);
                    // The icon and the flag are updated at once here, because no server reply is
                    // awaited.
                    finalViewHolder.iv_sub.setImageResource(R.drawable.portfolio_search_added);
                    finalViewHolder.iv_sub.setEnabled(false);
                    lData.isSubscription = true;
                } else if (JYB_User.getInstance(mContext).getInt("loginstate", JYB_AccountBase.US_UNLOGIN) == JYB_AccountBase.US_NON_ANONYMOUS) {
                    // Disabled before the request so repeated taps cannot send duplicates while it
                    // is pending; fail re-enables the button.
                    finalViewHolder.iv_sub.setEnabled(false);
                    RequestSubscripeChannel reqObj = new RequestSubscripeChannel();
                    // putSession returns the request object to use from here on, so its result is
                    // assigned back.
                    reqObj = mContext.putSession(reqObj);
                    reqObj.m_ischn = lData.m_type;
                    reqObj.m_key = lData.m_cid;
                    loading.show();
                    NewsLogic.getInstance(mContext).subscripeChannel(reqObj, new ReqCallBack<ResponseSubscripeChannel>() {
                        @Override
                        public void success(ResponseSubscripeChannel result) {
                            // Runs whether or not the page is resumed, so the subscription is
                            // always saved. Rows are redrawn from the data, not from this holder.
                            if (!mContext.isFinishing()) {
                                loading.dismiss();// 隐藏对话框
                            }
                            ChannelInList mData = new ChannelInList();
                            mData.m_cid = lData.m_cid;
                            mData.m_img = lData.m_img;
                            mData.m_keywords = lData.m_keywords;
                            mData.m_NewsTitle = lData.m_NewsTitle;
                            mData.m_title = lData.m_title;
                            mData.m_type = lData.m_type;
                            // The flag is set before notifyDataSetChanged so the redraw shows the
                            // added icon and a disabled button.
                            lData.isSubscription = true;
                            // Saved under the stored uid, or under an empty string when no uid is
                            // stored.
                            NewsLogic.getInstance(mContext).addOneChannelCollectedDateToLocal(JYB_User.getInstance(mContext).getString("uid", ""), mData);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void fail(Response response) {
                            // The UI is touched only while the activity is not finishing. A result
                            // code of -1 shows the 50-channel limit message.
                            if (!mContext.isFinishing()) {
                                loading.dismiss();
                                if (response.m_result == -1) {
                                    JToast.toast(mContext, mContext.getString(R.string.ding_yu_ping_dao_bu_neng_chao_guo_50));
                                }
                                finalViewHolder.iv_sub.setEnabled(true);
                            }
                        }
                    });
                }
            }
        });

        // Channel type 2 opens the tag list with three arguments; every other type passes an extra
        // argument of 1.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (lData.m_type == 2) {
                    NewsTagListActivity.intentMe(mContext, lData.m_cid, lData.m_title);
                } else {
                    NewsTagListActivity.intentMe(mContext, lData.m_cid, lData.m_title, 1);
                }
            }
        });
        return view;
    }

    class ViewHolder {
        TextView tv_title;
        ImageView iv_icon;
        LinearLayout ll_label;
        ImageView iv_sub;
    }
}

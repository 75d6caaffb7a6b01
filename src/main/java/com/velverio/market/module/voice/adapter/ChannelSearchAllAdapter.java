/*
 * Binds search results to a list, mixing channel rows (item type 1) with tag rows (any other
 * type), each with a highlighted title and a subscribe button. The button's state comes from the
 * subscribed-channel map that update() loads from NewsLogic. update() must run before any row is
 * drawn, because that map is assigned nowhere else. A subscribe tap takes one of two paths. For an
 * anonymous user it writes straight into the cached map and saves it. For a logged-in user it
 * sends a subscribe request and stores the channel locally only on success. Both paths post a
 * SortChannelEvent carrying the full subscribed list. A row tap records the item in a cached
 * search history and opens NewsTagListActivity.
 */
package com.velverio.market.module.voice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.base.JYB_AccountBase;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.newsService.ChannelDetailInList;
import com.evdevan.comm.service.newsService.ChannelInList;
import com.evdevan.comm.service.newsService.RequestSubscripeChannel;
import com.evdevan.comm.service.newsService.ResponseSubscripeChannel;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.ACache;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.StringHelper;
import com.evdevan.comm.utils.language.LanguageUtil;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.view.LoadingDialog;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.news.activity.NewsTagListActivity;
import com.velverio.market.module.news.bean.SortChannelEvent;
import com.velverio.market.module.news.logic.NewsLogic;
import com.velverio.market.module.voice.activity.SearchNewsShowActivity;
import com.velverio.market.view.FlowLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索 频道
 */
public class ChannelSearchAllAdapter extends BaseAdapter {

    /**
     * Backing list for the rows, replaced by update(); getCount() does not check it for null.
     */
    private Vector<ChannelDetailInList> mDatas;
    private BaseActivity mContext;
    private LayoutInflater mInflater;
    /**
     * getItemViewType() returns this only for items whose m_type is 1; every other type becomes
     * TYPE_BIAOQIAN.
     */
    public final static int TYPE_PINDAO = 0; //频道
   public final static int TYPE_BIAOQIAN = 1;//标签

    /**
     * Read once in the constructor, so a language change shows only in a newly built adapter.
     */
    private int languageType;

    /**
     * Subscribed channels keyed by m_cid, loaded in update(); getView() reads it on every bind.
     */
    private LinkedHashMap<String, ChannelInList> channelCollectedChanged;  //当前保存订阅频道map
    private LoadingDialog loading;
    /**
     * Views from the most recently bound channel row, overwritten in each getView() so that
     * changeViewSkin() can style that row.
     */
    private RelativeLayout channel_rl;
    private TextView channel_divider1;

    public ChannelSearchAllAdapter(BaseActivity mContext, Vector<ChannelDetailInList> datas) {
        mDatas = datas;
        this.mContext = mContext;
        languageType = LanguageUtil.getInstance().getLanguageType();
        mInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        loading = new LoadingDialog(mContext);
    }

    /**
     * Also called with the same list after a successful subscribe, so that the map is re-read and
     * the tapped row redraws as added.
     */
    public void update(Vector<ChannelDetailInList> datas) {
        mDatas = datas;
        channelCollectedChanged = NewsLogic.getInstance(mContext).getChannelCollectedChangedMap();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions fall back to BaseAdapter's default of 0, which is the same value
        // as TYPE_PINDAO.
        if(mDatas != null && position < mDatas.size()) {
            return (mDatas.get(position).m_type == 1) ? TYPE_PINDAO : TYPE_BIAOQIAN;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        // Must cover both values that getItemViewType() can return, 0 and 1, so that recycled
        // views are only handed to rows of the same layout.
        return 2;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids do not stay with an item when update() swaps the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (TYPE_PINDAO ==  getItemViewType(position)) {
            ViewHolder holder = null;
            if (convertView == null) {
                // Inflated with no parent, so the row layout's own root layout parameters are not
                // applied.
                convertView = mInflater.inflate(R.layout.voice_item_channel_search, null);
                holder = new ViewHolder();
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.ll_label = (FlowLayout) convertView.findViewById(R.id.ll_label);
                holder.iv_sub = (ImageView) convertView.findViewById(R.id.iv_sub);
                holder.label_0 = (TextView) convertView.findViewById(R.id.label_0);
                holder.label_1 = (TextView) convertView.findViewById(R.id.label_1);
                holder.label_2 = (TextView) convertView.findViewById(R.id.label_2);
                holder.label_3 = (TextView) convertView.findViewById(R.id.label_3);
                holder.label_4 = (TextView) convertView.findViewById(R.id.label_4);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Looked up on every bind rather than kept in the holder, because changeViewSkin()
            // works on these fields.
            channel_rl = (RelativeLayout) convertView.findViewById(R.id.channel_rl);
            channel_divider1 = (TextView) convertView.findViewById(R.id.channel_divider1);
            final ChannelDetailInList item = mDatas.get(position);
            if(MarketConfig.IS_NIGHT_SKIN) holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.night_jyb_textcolor666));
            // Marks occurrences of the current search keyword from SearchNewsShowActivity inside
            // the title.
            holder.tv_title.setText(StringHelper.highlight(item.m_title,SearchNewsShowActivity.KeyFont,"#ffffff"));

            if (item.m_tags.size() > 0) {
                holder.ll_label.setVisibility(View.VISIBLE);
                // Five fixed slots, one per label view; a slot left as an empty string hides its
                // label. For example, three tags fill slots 0 to 2 and set labels 3 and 4 to GONE.
                String[] tags = new String[]{"", "", "", "", ""};
                for (int i = 0; i < item.m_tags.size(); i++) {
                    // Only the first five tags are shown; the loop stops at the sixth.
                    if (i < 5) {
                        if (i < item.m_tags.size()) {
                            tags[i] = item.m_tags.get(i).toString();
                        }
                    } else {
                        break;
                    }
                }

                holder.label_0.setText(tags[0]);
                holder.label_1.setText(tags[1]);
                holder.label_2.setText(tags[2]);
                holder.label_3.setText(tags[3]);
                holder.label_4.setText(tags[4]);

                // Visibility is set on every bind so that a recycled row with more tags does not
                // keep stale labels.
                holder.label_0.setVisibility(TextUtils.isEmpty(tags[0]) ? View.GONE : View.VISIBLE);
                holder.label_1.setVisibility(TextUtils.isEmpty(tags[1]) ? View.GONE : View.VISIBLE);
                holder.label_2.setVisibility(TextUtils.isEmpty(tags[2]) ? View.GONE : View.VISIBLE);
                holder.label_3.setVisibility(TextUtils.isEmpty(tags[3]) ? View.GONE : View.VISIBLE);
                holder.label_4.setVisibility(TextUtils.isEmpty(tags[4]) ? View.GONE : View.VISIBLE);
            } else {
                holder.ll_label.setVisibility(View.GONE);
            }

            // A channel already in the subscribed map shows the added icon, with the button
            // disabled so it cannot be tapped again.
            if (channelCollectedChanged.containsKey(item.m_cid)) {
                if(MarketConfig.IS_NIGHT_SKIN)
                     holder.iv_sub.setImageResource(R.drawable.night_portfolio_search_added);
                else
                     holder.iv_sub.setImageResource(R.drawable.portfolio_search_added);
                holder.iv_sub.setEnabled(false);
            } else {
                // For channel rows, only language type 3 gets the _t icon.
                if (languageType == 3) {
                    holder.iv_sub.setImageResource(R.drawable.voice_icon_search_sub_channel_t);
                } else {
                    holder.iv_sub.setImageResource(R.drawable.voice_icon_search_sub_channel);
                }
                holder.iv_sub.setEnabled(true);
            }
            // Final copy so the click and request callbacks can reach this row's button.
            final ViewHolder holder2 = holder;
            holder.iv_sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The login state is read from stored user data at tap time. Any state other
                    // than the two tested here leaves the tap without effect.
                    if (JYB_User.getInstance(mContext).getInt("loginstate", JYB_AccountBase.US_UNLOGIN) == JYB_AccountBase.US_ANONYMOUS) {
                        //未登录去缓存要数据

                        LinkedHashMap<String, ChannelInList> channelCollectedChange = NewsLogic.getInstance(mContext).getChannelCollectedChangedMap();

                        // Builds the stored subscription from the search item's fields, keyed by
                        // m_cid.
                        ChannelInList channel = new ChannelInList();
                        channel.m_cid = item.m_cid;  //频道id
                        channel.m_img = item.m_img;
                        channel.m_keywords = item.m_keywords;
                        channel.m_NewsTitle = item.m_NewsTitle;
                        channel.m_title = item.m_title;
                        channel.m_type = item.m_type;
                        // The same m_cid replaces the earlier entry, so the map never holds a
                        // channel twice.
                        channelCollectedChange.put(channel.m_cid, channel);

                        NewsLogic.getInstance(mContext).saveChannelCollectedChanged(channelCollectedChange);

                        // The posted list follows the map's insertion order.
                        SortChannelEvent addChannelEvent = new SortChannelEvent(-1,toArrayList(channelCollectedChange), false);
                        EventBus.getDefault().post(addChannelEvent);
                        // Only this button is updated here; no notifyDataSetChanged() follows on
                        // this path.
                        if(MarketConfig.IS_NIGHT_SKIN)
                             holder2.iv_sub.setImageResource(R.drawable.night_portfolio_search_added);
                        else
                             holder2.iv_sub.setImageResource(R.drawable.portfolio_search_added);
                        holder2.iv_sub.setEnabled(false);
                        item.isSubscription = true;
                    }
                    else if (JYB_User.getInstance(mContext).getInt("loginstate", JYB_AccountBase.US_UNLOGIN) == JYB_AccountBase.US_NON_ANONYMOUS) {
                        // Disabled before the request goes out so repeated taps cannot send
                        // duplicates; fail() enables it again.
                        holder2.iv_sub.setEnabled(false);
                        RequestSubscripeChannel session_ = new RequestSubscripeChannel();
                        // The request returned by putSession() is the one filled in and sent.
                        RequestSubscripeChannel RequestSubscripeChannel = mContext.putSession(session_);
                        RequestSubscripeChannel.m_ischn = item.m_type;  //1 频道  2 标签
                        RequestSubscripeChannel.m_key = item.m_cid;
                        // Both callbacks dismiss this dialog only while the activity is not
                        // finishing.
                        loading.show();
                        NewsLogic.getInstance(mContext).subscripeChannel(RequestSubscripeChannel, new ReqCallBack<ResponseSubscripeChannel>() {
                            @Override
                            public void success(ResponseSubscripeChannel result) {
                                // The subscription is always saved; UI work, including dismissing
                                // the loading dialog, happens only while the page is not finishing.
                                //保存到一个map中并保存至本地缓存
                                ChannelInList channel = new ChannelInList();
                                channel.m_cid = item.m_cid;  //频道id
                                channel.m_img = item.m_img;
                                channel.m_keywords = item.m_keywords;
                                channel.m_NewsTitle = item.m_NewsTitle;
                                channel.m_title = item.m_title;
                                channel.m_type = item.m_type;

                                // Saved under the stored uid, which is an empty string when none
                                // is stored.
                                NewsLogic.getInstance(mContext).addOneChannelCollectedDateToLocal(JYB_User.getInstance(mContext).getString("uid", ""),channel);
                                // The event carries NewsLogic's map after the add, not the
                                // adapter's field.
                                EventBus.getDefault().post(new SortChannelEvent(-1,toArrayList(
                                        NewsLogic.getInstance(mContext).getChannelCollectedChangedMap()), false));
                                item.isSubscription = true;
                                if (!mContext.isFinishing()) {
                                    loading.dismiss();
                                    // update() re-reads the subscribed map, so this row and any
                                    // other row with the same m_cid redraw as added.
                                    update(mDatas);
                                }
                            }

                            @Override
                            public void fail(Response result) {
                                if (!mContext.isFinishing()) {
                                    // Only a result code of -1 shows the server message; other
                                    // failures just restore the button.
                                    if (result.m_result == -1) {
                                        JToast.toast(mContext, result.m_msg);
                                    }
                                    loading.dismiss();
                                    holder2.iv_sub.setEnabled(true);
                                }
                            }
                        });
                    }
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // History is saved before navigation, so the tapped item heads the list even
                    // if the new page fails to open.
                    saveHistory(item);

                    // Type 2 items open with the three-argument form; all others pass an extra 1.
                    if(item.m_type==2){
                        NewsTagListActivity.intentMe(mContext, item.m_cid, item.m_title);
                    }else {
                        NewsTagListActivity.intentMe(mContext, item.m_cid, item.m_title,1);
                    }

                }
            });
            // Styles the channel_rl and channel_divider1 views just looked up for this row.
            changeViewSkin();
            return convertView;
        } else {
            // Tag rows use a separate holder and layout, with no label area.
            ViewHolderTag holder = null;
            if(convertView == null) {
                convertView = mInflater.inflate(R.layout.voice_item_tag_search, null);
                holder = new ViewHolderTag();
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);


                holder.iv_sub = (ImageView) convertView.findViewById(R.id.iv_sub);
                holder.item_tag_rl = (RelativeLayout) convertView.findViewById(R.id.item_tag_rl);
                holder.item_tag_divider = (TextView) convertView.findViewById(R.id.item_tag_divider);
                // Skin is applied only when the row is inflated; a recycled tag row keeps the skin
                // it was given at that time.
                changeSkin2(holder);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolderTag) convertView.getTag();
            }

            final ChannelDetailInList item = mDatas.get(position);
            if(MarketConfig.IS_NIGHT_SKIN) holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.night_jyb_textcolor666));
            holder.tv_title.setText(StringHelper.highlight(item.m_title,SearchNewsShowActivity.KeyFont,"#ffffff"));

            // Same subscribed check as for channel rows, also keyed by m_cid.
            if (channelCollectedChanged.containsKey(item.m_cid)) {
                if(MarketConfig.IS_NIGHT_SKIN)
                     holder.iv_sub.setImageResource(R.drawable.night_portfolio_search_added);
                else
                     holder.iv_sub.setImageResource(R.drawable.portfolio_search_added);
                holder.iv_sub.setEnabled(false);
            } else {
                // For tag rows, only language type 2 gets the non-_t icon.
                if (languageType == 2) {
                    holder.iv_sub.setImageResource(R.drawable.voice_icon_search_sub_channel);
                } else {
                    holder.iv_sub.setImageResource(R.drawable.voice_icon_search_sub_channel_t);
                }
                holder.iv_sub.setEnabled(true);
            }
            final ViewHolderTag holder3 = holder;
            holder.iv_sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Anonymous path, as for channel rows: write to the cached map, save it, post
                    // the event and mark the button as added.
                    if (JYB_User.getInstance(mContext).getInt("loginstate", JYB_AccountBase.US_UNLOGIN) == JYB_AccountBase.US_ANONYMOUS) {
                        LinkedHashMap<String, ChannelInList> channelCollectedChange = NewsLogic.getInstance(mContext).getChannelCollectedChangedMap();
                        ChannelInList channel = new ChannelInList();
                        channel.m_cid = item.m_cid;  //频道id
                        channel.m_img = item.m_img;
                        channel.m_keywords = item.m_keywords;
                        channel.m_NewsTitle = item.m_NewsTitle;
                        channel.m_title = item.m_title;
                        channel.m_type = item.m_type;
                        channelCollectedChange.put(channel.m_cid, channel);
                        NewsLogic.getInstance(mContext).saveChannelCollectedChanged(channelCollectedChange);
                        SortChannelEvent addChannelEvent = new SortChannelEvent(-1,toArrayList(channelCollectedChange), false);
                        EventBus.getDefault().post(addChannelEvent);
                        if(MarketConfig.IS_NIGHT_SKIN)
                             holder3.iv_sub.setImageResource(R.drawable.night_portfolio_search_added);
                        else
                             holder3.iv_sub.setImageResource(R.drawable.portfolio_search_added);
                        holder3.iv_sub.setEnabled(false);
                        item.isSubscription = true;
                    }
                    else if (JYB_User.getInstance(mContext).getInt("loginstate", JYB_AccountBase.US_UNLOGIN) == JYB_AccountBase.US_NON_ANONYMOUS) {
                        holder3.iv_sub.setEnabled(false);
                        RequestSubscripeChannel session_ = new RequestSubscripeChannel();
                        RequestSubscripeChannel RequestSubscripeChannel = mContext.putSession(session_);
                        // The request's m_ischn takes the item's type rather than a fixed tag
                        // value.
                        RequestSubscripeChannel.m_ischn = item.m_type;
                        RequestSubscripeChannel.m_key = item.m_cid;
                        loading.show();
                        NewsLogic.getInstance(mContext).subscripeChannel(RequestSubscripeChannel, new ReqCallBack<ResponseSubscripeChannel>() {
                            @Override
                            public void success(ResponseSubscripeChannel result) {
                                //保存到一个map中并保存至本地缓存
                                ChannelInList channel = new ChannelInList();
                                channel.m_cid = item.m_cid;  //频道id
                                channel.m_img = item.m_img;
                                channel.m_keywords = item.m_keywords;
                                channel.m_NewsTitle = item.m_NewsTitle;
                                channel.m_title = item.m_title;
                                channel.m_type = item.m_type;

                                NewsLogic.getInstance(mContext).addOneChannelCollectedDateToLocal(JYB_User.getInstance(mContext).getString("uid", ""),channel);
                                EventBus.getDefault().post(new SortChannelEvent(-1,toArrayList(NewsLogic.getInstance(mContext).getChannelCollectedChangedMap()), false));
                                item.isSubscription = true;
                                if (!mContext.isFinishing()) {
                                    loading.dismiss();
                                    update(mDatas);
                                }
                            }

                            @Override
                            public void fail(Response result) {
                                if (!mContext.isFinishing()) {
                                    if (result.m_result == -1) {
                                        JToast.toast(mContext, result.m_msg);
                                    }
                                    loading.dismiss();
                                    holder3.iv_sub.setEnabled(true);
                                }
                            }
                        });
                    }
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveHistory(item);
                    // Tag rows always open with the three-argument form, whatever the item's type.
                    NewsTagListActivity.intentMe(mContext, item.m_cid, item.m_title);
                }

            });

            return convertView;
        }

    }

    /**
     * Copies the map's values in insertion order. Any exception while iterating is printed, and
     * the items gathered up to that point are returned.
     */
    private ArrayList<ChannelInList> toArrayList(LinkedHashMap<String, ChannelInList> map) {
        ArrayList<ChannelInList> list  = new ArrayList<>();
        try {
            for(Map.Entry<String, ChannelInList> entry : map.entrySet()) {
                list.add(entry.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Holder for channel rows, which carry up to five tag labels inside a FlowLayout.
     */
    class ViewHolder {
        TextView tv_title;
        FlowLayout ll_label;
        ImageView iv_sub;
        TextView label_0;
        TextView label_1;
        TextView label_2;
        TextView label_3;
        TextView label_4;
    }
    /**
     * Holder for tag rows; the row background and divider are kept here so changeSkin2() can style
     * them once.
     */
    class ViewHolderTag{
        TextView tv_title;


        ImageView iv_sub;
        RelativeLayout item_tag_rl;
        TextView item_tag_divider;
    }

    /**
     * Night skin uses night drawables and colours; the day skin uses a fixed divider colour and
     * the search item selector.
     */
    private void changeSkin2(ViewHolderTag holder){
        if(MarketConfig.IS_NIGHT_SKIN){
            holder.item_tag_rl.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.night_listview_item_click_bg));
            holder.item_tag_divider.setBackgroundColor(mContext.getResources().getColor(R.color.night_base_item_divide_color));
        }else{
            holder.item_tag_divider.setBackgroundColor(Color.parseColor("#4daeb4f3"));
            holder.item_tag_rl.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.search_listview_item_selector));
        }

    }

    /**
     * Acts on the views stored by the latest channel-row bind, so it must be called right after
     * those fields are set.
     */
    private void changeViewSkin(){
        if(MarketConfig.IS_NIGHT_SKIN){
            channel_rl.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.night_listview_item_click_bg));
            channel_divider1.setBackgroundColor(mContext.getResources().getColor(R.color.night_base_item_divide_color));
        }else{
            channel_divider1.setBackgroundColor(Color.parseColor("#4daeb4f3"));
            channel_rl.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.search_listview_item_selector));
        }

    }

    /**
     * Keeps a most-recent-first search history in ACache, removing any older entry with the same
     * m_cid. For example, 20 stored entries with no match become 19 after index 19 is dropped,
     * then 20 again once the item is put at the front.
     */
    private void saveHistory(ChannelDetailInList id){
        Vector<ChannelDetailInList> list = new Vector<>();
        // The cache is read through the application context, independent of this adapter's
        // activity.
        Object obj =ACache.get(MarketApplication.baseContext).getAsObject("beanSearchNewsHistoryArrayList");
        if(obj!=null)
            list = (Vector<ChannelDetailInList>)obj;
        Vector<ChannelDetailInList> lists = new Vector<>();
        for (int i=0;i<list.size();i++){
            // Matching is by m_cid alone, so a stored entry and the new item count as the same
            // even if their other fields differ.
            if(list.get(i).m_cid.equals(id.m_cid)){
                lists.add(list.get(i));
            }
        }

        // Removing matches first means an item already in the history moves to the front instead
        // of appearing twice.
        list.removeAll(lists);
        // Drops only one entry, so the list stays at 20 only when it held 20 or fewer to begin
        // with.
        if (list.size() >= 20) {
            list.remove(19);
        }
        // Index 0 is the newest entry.
        list.add(0, id);

        // The whole list is written back under the same key, together with a cache time argument.
        ACache.get(MarketApplication.baseContext).put("beanSearchNewsHistoryArrayList", list,30000000);

    }
}

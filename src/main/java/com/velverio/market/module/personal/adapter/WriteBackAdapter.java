/*
 * Lists replies to the user's posts, each row showing the sender's name, a type badge, the reply
 * text, its time and an avatar. The constructor builds one set of image options whose placeholder
 * follows the night skin at that moment. getView fills the shared holder field, builds the reply
 * text and picks the badge. It then requests the avatar through ImageLoader from a URL built for
 * each user and calls changeViewSkin on that same holder. When a reply names another user,
 * parseMessage greys out that name at the start of the text.
 */
package com.velverio.market.module.personal.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.http.UrlBuilder;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.account.MyPoint;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.evdevan.comm.view.CircleImageView;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class WriteBackAdapter extends BaseAdapter {
    private Context context;
    private ViewHolder holder;
    private ArrayList<MyPoint> beans;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    /**
     * Picked once in the constructor, so it keeps the skin that was active when the adapter was
     * created.
     */
    private Drawable iconDrawable;

    public WriteBackAdapter(Context context, ArrayList<MyPoint> beans) {
        this.context = context;
        this.beans = beans;
        //设置图片显示配置
        //设置图片下载期间的背景图片
        if (BaseConfig.IS_NIGHT_SKIN) {
            iconDrawable = context.getResources().getDrawable(R.drawable.base_person_icon_night);
        } else {
            iconDrawable = context.getResources().getDrawable(R.drawable.base_person_icon_normal);
        }
        // The same placeholder is shown while loading, for an empty URI and on failure;
        // resetViewBeforeLoading clears a recycled row's old avatar before the new one arrives.
        options = new DisplayImageOptions.Builder().showImageOnLoading(iconDrawable)//设置图片在下载期间显示的图片
                .showImageForEmptyUri(iconDrawable)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(iconDrawable).resetViewBeforeLoading(true)
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true).build();
    }

    /**
     * Replaces the list reference and redraws; the list must not be null, since getCount calls
     * size on it.
     */
    public void update(ArrayList<MyPoint> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.beans.size();
    }

    @Override
    public Object getItem(int position) {
        return this.beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.personal_writeback_item, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_bq = (TextView) convertView.findViewById(R.id.tv_bq);
            holder.tv_hf1 = (TextView) convertView.findViewById(R.id.tv_hf1);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.ci_pci = (CircleImageView) convertView.findViewById(R.id.ci_pic);
            holder.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            holder.tv_line2 = (TextView) convertView.findViewById(R.id.tv_line2);
            holder.tv_bottom = (TextView) convertView.findViewById(R.id.tv_bottom);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(beans.get(position).m_sub_name);
        String msg_dtype = beans.get(position).m_dtype;
        // An empty type is handled the same as text.
        if (msg_dtype.equals("text") || msg_dtype.equals("")) {
            // With no name to mention, the whole reply is plain and parseMessage gets a length of
            // 0, giving an empty span.
            if (beans.get(position).m_unm.equals("")) {
                holder.tv_hf1.setText(parseMessage(beans.get(position).m_dstr, 0));
            } else {
                // The name is placed before the reply with a localized connector between them, and
                // its length bounds the grey span; for a name "abc" the span covers characters 0
                // to 3.
                holder.tv_hf1.setText(parseMessage(beans.get(position).m_unm + LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_REPLY4 + beans.get(position).m_dstr, beans.get(position).m_unm.length()));
            }
        } else if (msg_dtype.equals("image")) {
            // Image and audio replies show no text.
            holder.tv_hf1.setText("");
        } else if (msg_dtype.equals("audio")) {
            holder.tv_hf1.setText("");
        }
        holder.tv_date.setText(beans.get(position).m_time);
        String msg_type = beans.get(position).m_sub_type;
        // Sub types "3", "2" and "stock" each pick a badge background and label; any other value
        // clears both, so recycled rows do not keep an old badge.
        if (msg_type.equals("3")) {
            holder.tv_bq.setBackgroundResource(R.drawable.personal_writeback_tc_bg);
            holder.tv_bq.setText(context.getString(R.string.ticai));
        } else if (msg_type.equals("2")) {
            holder.tv_bq.setBackgroundResource(R.drawable.personal_writeback_zx_bg);
            holder.tv_bq.setText(context.getResources().getString(R.string.tab_news));
        } else if (msg_type.equals("stock")) {
            holder.tv_bq.setBackgroundResource(R.drawable.personal_writeback_gp_bg);
            holder.tv_bq.setText(context.getString(R.string.base_stock));
        } else {
            holder.tv_bq.setBackgroundResource(0);
            holder.tv_bq.setText("");
        }
        // The avatar URL is built for each row from the price server host, the sender's uid, a
        // size of 100 by 100, the stored session (empty if none) and the app language.
        String uri = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/user-settings/headimg").append("uid", String.valueOf(beans.get(position).m_uid)).append("w", String.valueOf(100)).append("h", String.valueOf(100)).append("session", JYB_User.getInstance(context).getString("session", "")).append("lang", context.getString(R.string.base_language_type)).build();
        // Exceptions from displayImage are printed and swallowed, so the row is still returned and
        // skinned.
        try {
            imageLoader.displayImage(uri, holder.ci_pci, options);
        } catch (Exception e) {
            e.printStackTrace();
        }

        changeViewSkin();
        return convertView;
    }

    /**
     * holder的使用场景
     */
    public static class ViewHolder {
        public TextView tv_name;
        public TextView tv_bq;
        public TextView tv_hf1;
        public TextView tv_date;
        public com.evdevan.comm.view.CircleImageView ci_pci;
        public RelativeLayout rl_item;
        public TextView tv_line2;
        public TextView tv_bottom;
    }

    private void changeViewSkin() {
        // Reads the night flag at every bind; the name and badge keep the colours set in getView
        // and the layout.
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(holder.rl_item, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(holder.tv_hf1, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(holder.tv_date, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(holder.tv_line2, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(holder.tv_bottom, BaseConfig.IS_NIGHT_SKIN);
    }

    /**
     * 将消息开头的昵称高亮显示
     *
     * @param message
     * @param nameLength
     * @return
     */
    private SpannableStringBuilder parseMessage(String message, int nameLength) {
        // Wraps the text in a builder so a span can be attached; nickNameMatch does the
        // highlighting.
        SpannableStringBuilder msg = new SpannableStringBuilder(message);
        //解析@的昵称高亮显示
        msg = nickNameMatch(msg, nameLength);
        return msg;
    }

    /**
     * 高亮昵称
     *
     * @param message
     * @param length
     * @return
     */
    private SpannableStringBuilder nickNameMatch(SpannableStringBuilder message, int length) {
        int end = length;
        // A length of 0 gives a span from 0 to 0, which styles no characters.
        if (length == 0) {
            end = 0;
        }
        // The span's click does nothing; it only draws the name grey (0xff999999) with no
        // underline, overriding the link colour. SPAN_INCLUSIVE_EXCLUSIVE means text inserted
        // before the name joins the span but text after it does not.
        message.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(0xff999999);
                ds.linkColor = 0xff999999;
            }

            @Override
            public void onClick(View widget) {

            }
        }, 0, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return message;
    }
}

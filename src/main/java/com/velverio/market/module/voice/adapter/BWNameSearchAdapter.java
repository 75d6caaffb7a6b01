/*
 * Shows MoneyBrokerList entries in one text field per row, highlights the search string in either
 * the code or a name, and passes the tapped entry to a listener. setData supplies the list, a
 * search-source flag that is compared with BrokerWatchSearchPopupwindow constants, and the search
 * text, then redraws. Text colors are fixed at construction from the night-skin flag.
 * getPositionForCategory lets a caller jump to the first entry whose start word begins with a
 * given character.
 */
package com.velverio.market.module.voice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevan.comm.db.bean.MoneyBrokerList;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.StringHelper;
import com.evdevan.comm.utils.language.LanguageUtil;
import com.velverio.market.R;
import com.velverio.market.module.markets.view.viewholder.BrokerWatchSearchPopupwindow;

import java.util.List;

public class BWNameSearchAdapter extends BaseAdapter {
    private Context context;
    private List<MoneyBrokerList> moneyBrokerLists;
    private ViewHolder holder;
    /**
     * Search source set by setData; it decides whether the code or a name gets highlighted, and it
     * is 0 until setData runs.
     */
    private int fromtype;
    private String hlString;
    private int textNormalColor;
    private String hightLightedColor;
    private final int languageType;

    public BWNameSearchAdapter(Context context, List<MoneyBrokerList> moneyBrokerLists) {
        this.context = context;
        this.moneyBrokerLists = moneyBrokerLists;
        languageType = LanguageUtil.getInstance().getLanguageType();
        // Colors are resolved once here from the night-skin flag, so rows keep these colors for
        // the adapter's whole life.
        if (BaseConfig.IS_NIGHT_SKIN) {
            hightLightedColor = "#308fff";
            textNormalColor = context.getResources().getColor(R.color.jyb_base_white);
        } else {
            hightLightedColor = "#FFFFFFFF";
            textNormalColor = context.getResources().getColor(R.color.search_hight_lighted_normal_color);
        }
    }

    @Override
    public int getCount() {
        return moneyBrokerLists.size();
    }

    @Override
    public MoneyBrokerList getItem(int i) {
        return moneyBrokerLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.bw_name_search_item, null);
            holder = new ViewHolder();
            holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
            holder.textView = (TextView) convertView.findViewById(R.id.text_view);
            holder.devideLine = (TextView) convertView.findViewById(R.id.search_item_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set on every bind, so a recycled row shows the normal color before its highlighted text
        // is set.
        holder.textView.setTextColor(textNormalColor);

        // 数字高亮
        if (fromtype == BrokerWatchSearchPopupwindow.FROM_CODE_SEARCH) {
            // Code search highlights inside the broker code.
            holder.textView.setText(StringHelper.highlight(moneyBrokerLists.get(position).getCode(), hlString, hightLightedColor));
        } else if (fromtype == BrokerWatchSearchPopupwindow.FROM_NAME_SEARCH) {
            // 文字高亮
            if (languageType == 2) {
                holder.textView.setText(StringHelper.highlight(moneyBrokerLists.get(position).getSimpleName(), hlString, hightLightedColor));
            } else {
                holder.textView.setText(StringHelper.highlight(moneyBrokerLists.get(position).getTraditonName(), hlString, hightLightedColor));
            }
        } else {
            // Any other source is handled the same way as name search: language type 2 uses
            // getSimpleName and other types use getTraditonName.
            if (languageType == 2) {
                holder.textView.setText(StringHelper.highlight(moneyBrokerLists.get(position).getSimpleName(), hlString, hightLightedColor));
            } else {
                holder.textView.setText(StringHelper.highlight(moneyBrokerLists.get(position).getTraditonName(), hlString, hightLightedColor));
            }
        }

        // The listener is replaced on every bind. At tap time it looks up the entry by the bound
        // position, so it reads from whichever list is current then.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onitemclick != null) {
                    onitemclick.onitemClickListener(moneyBrokerLists.get(position));
                }
            }
        });

        changeSkin();
        return convertView;
    }

    /**
     * Night skin sets both the divider color and the row background; the day branch sets only the
     * row background.
     */
    private void changeSkin() {
        if (BaseConfig.IS_NIGHT_SKIN) {
            holder.devideLine.setBackgroundColor(context.getResources().getColor(R.color.night_base_item_divide_color));
            holder.ll.setBackgroundResource(R.drawable.night_listview_item_click_bg);
        } else {
            holder.ll.setBackgroundResource(R.drawable.search_listview_item_selector);
        }
    }

    public static class ViewHolder {
        public LinearLayout ll;
        public TextView textView;
        public TextView devideLine;
    }

    /**
     * All three values are replaced at once, so rows never mix an old list with a new search text.
     */
    public void setData(List<MoneyBrokerList> moneyBrokerLists, int fromtype, String hlString) {
        this.moneyBrokerLists = moneyBrokerLists;
        this.fromtype = fromtype;
        this.hlString = hlString;
        notifyDataSetChanged();
    }

    /**
     * A linear scan that returns the index of the first entry whose start word begins with catStr,
     * or -1 if none matches. For start words "Apple", "Bank" and "Bond" with catStr "B" it returns
     * 1. Every entry needs a non-empty start word, because substring(0, 1) throws on an empty one.
     */
    public int getPositionForCategory(String catStr) {
        for (int i = 0; i < getCount(); i++) {
            String cat = getItem(i).getStartWord().substring(0, 1);
            if (cat.equals(catStr)) {
                return i;
            }
        }
        return -1;
    }


    private Onitemclick onitemclick;

    /**
     * Tap callback that receives the entry itself rather than its position.
     */
    public interface Onitemclick {
        void onitemClickListener(MoneyBrokerList brokerList);
    }

    public void setOnitemclickListener(Onitemclick onitemclick) {
        this.onitemclick = onitemclick;
    }
}

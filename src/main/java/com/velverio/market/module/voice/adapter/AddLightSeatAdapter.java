/*
 * Binds a list of MoneyBrokerList entries to rows that show a code and a name, highlights the part
 * that matches a search string, and passes row taps to a listener. The caller replaces the list
 * and the search string together through setData, which triggers a redraw. getView then decides
 * which field to highlight by whether that string is numeric. The holder field is shared between
 * getView and changeSkin, so changeSkin styles only the row that getView has just bound.
 */
package com.velverio.market.module.voice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.db.bean.MoneyBrokerList;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.StringHelper;
import com.evdevan.comm.utils.language.LanguageUtil;
import com.velverio.market.R;

import java.util.List;

public class AddLightSeatAdapter extends BaseAdapter {

    private Context context;
    private List<com.evdevan.comm.db.bean.MoneyBrokerList> moneyBrokerLists;
    /**
     * Holder of the row bound most recently; getView reassigns it on every call and changeSkin
     * reads it straight after.
     */
    private ViewHolder holder;
    /**
     * Search text to highlight; it stays null until setData is first called.
     */
    private String hlString;
    /**
     * Read once at construction, so the adapter keeps this language type for its whole life.
     */
    private final int languageType;

    public AddLightSeatAdapter(Context context, List<MoneyBrokerList> moneyBrokerLists) {
        this.context = context;
        this.moneyBrokerLists = moneyBrokerLists;
        languageType = LanguageUtil.getInstance().getLanguageType();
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

        // Child views are looked up only when a new row is inflated; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.add_light_seat_item, null);
            holder = new ViewHolder();
            holder.ll = (RelativeLayout) convertView.findViewById(R.id.ll);
            holder.text_code = (TextView) convertView.findViewById(R.id.text_code);
            holder.text_name = (TextView) convertView.findViewById(R.id.text_name);
            holder.devideLine = (TextView) convertView.findViewById(R.id.search_item_line);
            holder.selected_image = (ImageView) convertView.findViewById(R.id.selected_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A numeric search string is matched against codes, so the code is highlighted and the
        // name is shown plain; otherwise the name is highlighted and the code is left plain.
        if (StringHelper.isNumeric(hlString)) {//数字高亮
            holder.text_code.setText(StringHelper.highlight(moneyBrokerLists.get(position).getCode(), hlString, "#308fff"));
            // Language type 2 shows getSimpleName; any other type shows getTraditonName.
            if (languageType == 2) {
                holder.text_name.setText(moneyBrokerLists.get(position).getSimpleName());
            } else {
                holder.text_name.setText(moneyBrokerLists.get(position).getTraditonName());
            }
        } else {// 文字高亮
            holder.text_code.setText(moneyBrokerLists.get(position).getCode());

            if (languageType == 2) {
                holder.text_name.setText(StringHelper.highlight(moneyBrokerLists.get(position).getSimpleName(), hlString, "#308fff"));
            } else {
                holder.text_name.setText(StringHelper.highlight(moneyBrokerLists.get(position).getTraditonName(), hlString, "#308fff"));
            }
        }

        // A light tag of 1 or 2 shows the added icon and any other value shows the add icon, each
        // in its night or day variant.
        if (moneyBrokerLists.get(position).getLightTag() == 1 || moneyBrokerLists.get(position).getLightTag() == 2) {
            holder.selected_image.setImageResource(BaseConfig.IS_NIGHT_SKIN ? R.drawable.night_portfolio_search_added : R.drawable.portfolio_search_added);
        } else {
            holder.selected_image.setImageResource(BaseConfig.IS_NIGHT_SKIN ? R.drawable.night_portfolio_search_add : R.drawable.portfolio_search_add);
        }

        // Final copy so the anonymous listener can hand this row view to the callback.
        final View finalConvertView = convertView;
        // A new listener is set on each bind, so a recycled row reports its current position. The
        // callback also receives the list that was in use at bind time.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onImageViewClick != null) {
                    onImageViewClick.onImageviewClickListener(position, moneyBrokerLists, finalConvertView);
                }
            }
        });

        // This must run after the holder is assigned above, because it styles the views through
        // that field.
        changeSkin();
        return convertView;
    }

    private void changeSkin() {
        ChangeSkinUtils.getInstance().setBase333Color(holder.text_code, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(holder.text_name, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(holder.ll, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor(holder.devideLine, BaseConfig.IS_NIGHT_SKIN);
    }

    public static class ViewHolder {
        public RelativeLayout ll;
        public TextView text_code;
        public TextView text_name;
        public TextView devideLine;
        public ImageView selected_image;
    }

    /**
     * Replaces the list and the search string together, then redraws all visible rows with them.
     */
    public void setData(List<MoneyBrokerList> moneyBrokerLists, String hlString) {
        this.moneyBrokerLists = moneyBrokerLists;
        this.hlString = hlString;
        notifyDataSetChanged();
    }

    private OnImageViewClick onImageViewClick;

    public interface OnImageViewClick {
        void onImageviewClickListener(int position, List<MoneyBrokerList> moneyBrokerLists, View convertView);
    }

    public void setOnImageViewClickListener(OnImageViewClick onImageViewClick) {
        this.onImageViewClick = onImageViewClick;
    }

}

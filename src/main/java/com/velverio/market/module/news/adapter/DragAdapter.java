/*
 * Backs a grid or list of news channels that can be reordered by dragging, removed one at a time
 * and switched into edit mode. The shared channelList is changed in place by addItem, exchange and
 * remove, and each of these sets isListChanged so callers can tell that the order or contents
 * differ. Drag state lives in flags that getView reads: holdPosition with isChanged blanks the
 * dropped cell once, isVisible blanks the last cell and remove_position blanks the cell waiting to
 * be removed. mPosition marks the selected channel with a highlight colour.
 */
package com.velverio.market.module.news.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.newsService.ChannelInList;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.StringHelper;
import com.velverio.market.R;

import java.util.ArrayList;

public class DragAdapter extends BaseAdapter {
    private final static String TAG = "DragAdapter";
    /**
     * TextView 频道内容
     */
    private TextView item_text;
    private Context context;
    /**
     * Set through setShowDropItem; while true, the cell at holdPosition is not blanked after an
     * exchange.
     */
    private boolean isItemShow = false;
    /**
     * Set by exchange and cleared by the getView call that blanks the cell at holdPosition, so
     * that cell is blanked on one pass only.
     */
    private boolean isChanged = false;
    /**
     * Set by addItem, exchange and remove; nothing in this class sets it back to false.
     */
    private boolean isListChanged = false;
    // 是否可见
    boolean isVisible = true;
    //要删除的position
    public int remove_position = -1;
    public ArrayList<ChannelInList> channelList;

    public View view;
    /**
     * The drop target of the last exchange, read by getView to choose which cell to blank.
     */
    private int holdPosition;
    boolean isEdit = false;

    //点中样式
    public int mPosition = 0;

    public DragAdapter(Context context, ArrayList<ChannelInList> channelList) {
        this.context = context;
        this.channelList = channelList;
    }
    @Override
    public int getCount() {
        return channelList == null ? 0 : channelList.size();
    }

    /**
     * Returns null for position -1 or for an absent or empty list; any other out-of-range position
     * is passed to ArrayList.get.
     */
    @Override
    public ChannelInList getItem(int position) {
        if (position == -1 || channelList == null || channelList.size() == 0)
            return null;
        else
            return channelList.get(position);
    }
    //设置点击样式
    public void setViewColor(int position) {
        mPosition = position;
        notifyDataSetChanged();
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not used, so no state from a
        // recycled row carries over.
        view = LayoutInflater.from(context).inflate(R.layout.news_channel_item, null);
        item_text = (TextView) view.findViewById(R.id.text_item);
        ChannelInList item = getItem(position);
        String title = item.m_title;//频道名称
        int typeID = item.m_type;//频道类型
        try {
            // Font-size fitting may throw; the error is printed and the title is still set below.
            StringHelper.setLabelTextSizeForCount(item_text,title,context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        item_text.setText(title);
        
        /**点中*/
        if(position == mPosition){
        	item_text.setTextColor(context.getResources().getColor(R.color.jyb_base_color_308));
        }else{
            ChangeSkinUtils.getInstance().setBase666Color(item_text,BaseConfig.IS_NIGHT_SKIN);
        }

        //前三项及类型为0的频道不可编辑
        if (position == 0 || position == 1 || position == 2 || typeID == 0) {
            // The first three positions, and any channel of type 0, always get the fixed-label
            // background.
            item_text.setBackgroundResource(R.drawable.news_label_not_edit);
        }
        // Only editable channels get the delete background, and only while isEdit is true;
        // otherwise the layout's own background stays.
        if(position != 0 && position != 1 && position != 2 && isEdit && typeID != 0){
            item_text.setBackgroundResource(R.drawable.news_label_delete);
        }
        // After a drag, the dropped cell shows no text, so the dragged copy appears to fill it.
        if (isChanged && (position == holdPosition) && !isItemShow) {
            item_text.setText("");
            item_text.setSelected(true);
            item_text.setEnabled(true);
            isChanged = false;
        }
        //不可见时隐藏最后一项
        if (!isVisible && (position == -1 + channelList.size())) {
            // While isVisible is false, the last cell (index size - 1) is shown blank, for example
            // a channel that was just appended and is still moving into place.
            item_text.setText("");
            item_text.setSelected(true);
            item_text.setEnabled(true);
        }
        // The cell chosen with setRemove is blanked until remove() takes it out of the list.
        if (remove_position == position) {
            item_text.setText("");
        }
        return view;
    }
    /**
     * 添加频道列表
     */
    public void addItem(ChannelInList channel) {
        channelList.add(channel);
        isListChanged = true;
        notifyDataSetChanged();
    }

    /**
     * 拖动变更频道排序
     */
    public void exchange(int dragPostion, int dropPostion) {
		// Moves an item in place. Example with A,B,C,D,E: drag 1 to 3 inserts B at index 4 and
		// then removes index 1, giving A,C,D,B,E; drag 3 to 1 inserts D at index 1 and then
		// removes index 4, giving A,D,B,C,E.
		try {
			holdPosition = dropPostion;
			ChannelInList dragItem = getItem(dragPostion);
			Log.d(TAG, "startPostion=" + dragPostion + ";endPosition=" + dropPostion);
			// The insert comes before the remove. Moving down, the insert goes one past the drop
			// index, because the removal then shifts it back by one. Moving up, the old copy has
			// moved to dragPostion + 1.
			if (dragPostion < dropPostion) {
				channelList.add(dropPostion + 1, dragItem);
				channelList.remove(dragPostion);
			} else {
				channelList.add(dropPostion, dragItem);
				channelList.remove(dragPostion + 1);
			}
			isChanged = true;
			isListChanged = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
        notifyDataSetChanged();
    }

    /**
     * 获取频道列表
     */
    public ArrayList<ChannelInList> getChannnelLst() {
        return channelList;
    }

    /**
     * 设置删除的position
     */
    public void setRemove(int position) {
        remove_position = position;
        notifyDataSetChanged();
    }

    /**
     * 删除频道列表
     */
    public void remove() {
        // -1 means no cell was chosen with setRemove, so the list is left as it is; the flag is
        // reset and a refresh is requested in either case.
        if(remove_position != -1){
            channelList.remove(remove_position);
        }

        remove_position = -1;
        isListChanged = true;
        notifyDataSetChanged();
    }

    /**
     * Swaps the backing list without a refresh notice; the caller must call notifyDataSetChanged.
     */
    public void setListDate(ArrayList<ChannelInList> list) {
        channelList = list;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public boolean isListChanged() {
        return isListChanged;
    }

    /**
     * Like setShowDropItem, this sends no refresh notice, so the change shows on the next redraw.
     */
    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public void setShowDropItem(boolean show) {
        isItemShow = show;
    }

    /**
     * Redraws at once, so the delete backgrounds appear or disappear with the mode.
     */
    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }
    public boolean getIsEdit(){
        return isEdit;
    }
}

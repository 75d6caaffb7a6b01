package com.ixnelia.soc.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * A one-column picker of texts (the order's time choices): the chosen row stays marked, and each
 * choice is reported to the select listener. Not looping: the list ends at its last entry.
 */
public class SOC_MyTimeSelector extends ListView {

	public interface onSelectListener {
		void onSelect(String text);
	}

	private onSelectListener selectListener;
	private List<String> data;

	public SOC_MyTimeSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		setChoiceMode(CHOICE_MODE_SINGLE);
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (selectListener != null) {
					selectListener.onSelect(data.get(position));
				}
			}
		});
	}

	public void setOnSelectListener(onSelectListener listener) {
		this.selectListener = listener;
	}

	/** The list has an end either way here; a looping wheel is not offered. */
	public void setIsLoop(boolean loop) {
	}

	public void setData(List<String> data) {
		this.data = data;
		setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_single_choice, data));
	}

	public void setSelected(String text) {
		int position = data.indexOf(text);
		if (position >= 0) {
			setItemChecked(position, true);
			setSelection(position);
		}
	}
}

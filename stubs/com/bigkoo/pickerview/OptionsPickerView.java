/*
 * Stand-in for the Android-PickerView library (com.bigkoo.pickerview), which no registry here serves
 * at the versions tried: only the members that the app calls, written from its callers. The picker is
 * a plain dialog: a title, the options as single-choice lists side by side (up to three linked levels:
 * the second and third lists show the items under the choice on their left), a cancel and a submit
 * button, worded 取消 and 确定 unless the caller words them.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnDismissListener;

import java.util.List;

/**
 * Shows the options as up to three side-by-side single-choice ListViews in a plain Dialog, where
 * the library draws scrolling wheels; a tap on the first list refills the second and third, a tap
 * on the second refills the third, and submit reports the checked rows, then closes.
 */
public class OptionsPickerView {

    /** Told the chosen positions of the levels (0 for a level not used) and the submit button. */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Builder builder;
    private final Dialog dialog;
    private final ListView listView;
    private final ListView listView2;
    private final ListView listView3;
    private List<? extends List<?>> items2;
    private List<? extends List<? extends List<?>>> items3;
    private OnDismissListener onDismissListener;

    private OptionsPickerView(final Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(builder.cancelText);
        TextView title = new TextView(context);
        title.setText(builder.title);
        title.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        final Button submit = new Button(context);
        submit.setText(builder.submitText);
        bar.addView(cancel);
        bar.addView(title);
        bar.addView(submit);
        listView = new ListView(context);
        listView2 = new ListView(context);
        listView3 = new ListView(context);
        LinearLayout lists = new LinearLayout(context);
        // All three lists are added even when fewer levels are given, so unused ones stay as empty
        // columns; the library hides the wheels of levels not in use.
        for (ListView level : new ListView[]{listView, listView2, listView3}) {
            level.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            lists.addView(level, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                showLevels(position, 0);
            }
        });
        listView2.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                showLevels(listView.getCheckedItemPosition(), position);
            }
        });
        root.addView(bar);
        root.addView(lists);
        dialog.setContentView(root);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A list with no checked row gives INVALID_POSITION, and then submit closes the
                // picker without calling the listener; the library's wheels always have a current
                // item, so it always reports.
                int chosen = listView.getCheckedItemPosition();
                int chosen2 = items2 == null ? 0 : listView2.getCheckedItemPosition();
                int chosen3 = items3 == null ? 0 : listView3.getCheckedItemPosition();
                // The choice is reported before the picker closes, so a dismiss listener sees it made.
                if (builder.listener != null && chosen != ListView.INVALID_POSITION
                        && chosen2 != ListView.INVALID_POSITION && chosen3 != ListView.INVALID_POSITION) {
                    builder.listener.onOptionsSelect(chosen, chosen2, chosen3, submit);
                }
                dismiss();
            }
        });
    }

    public void setPicker(List<?> items) {
        listView.setAdapter(new ArrayAdapter<Object>(builder.context,
                android.R.layout.simple_list_item_single_choice, (List<Object>) items));
        if (builder.selectOption >= 0 && builder.selectOption < items.size()) {
            listView.setItemChecked(builder.selectOption, true);
        }
    }

    public void setPicker(List<?> items, List<? extends List<?>> second) {
        setPicker(items);
        items2 = second;
        showLevels(listView.getCheckedItemPosition(), 0);
    }

    public void setPicker(List<?> items, List<? extends List<?>> second, List<? extends List<? extends List<?>>> third) {
        items3 = third;
        setPicker(items, second);
    }

    public void setSelectOptions(int option1, int option2) {
        listView.setItemChecked(option1, true);
        showLevels(option1, option2);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        setSelectOptions(option1, option2);
        if (items3 != null) {
            listView3.setItemChecked(option3, true);
        }
    }

    /** Fills the second and third lists with the items under the given choices, the first checked. */
    private void showLevels(int option1, int option2) {
        if (items2 == null || option1 < 0 || option1 >= items2.size()) {
            return;
        }
        listView2.setAdapter(new ArrayAdapter<Object>(builder.context,
                android.R.layout.simple_list_item_single_choice, (List<Object>) items2.get(option1)));
        listView2.setItemChecked(option2, true);
        if (items3 != null && option1 < items3.size() && option2 < items3.get(option1).size()) {
            listView3.setAdapter(new ArrayAdapter<Object>(builder.context,
                    android.R.layout.simple_list_item_single_choice, (List<Object>) items3.get(option1).get(option2)));
            listView3.setItemChecked(0, true);
        }
    }

    public void setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
        if (onDismissListener != null) {
            onDismissListener.onDismiss(this);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        private String cancelText = "取消";
        private String submitText = "确定";
        private boolean outSideCancelable = true;
        private int selectOption;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        /**
         * Ignored here, as are the centre text colour, text size and isDialog setters below; in
         * the library they style the wheels and choose between a dialog and a panel at the bottom
         * of the window.
         */
        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setTextColorCenter(int color) {
            return this;
        }

        public Builder setContentTextSize(int size) {
            return this;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        public Builder setSelectOptions(int option) {
            selectOption = option;
            return this;
        }

        public Builder isDialog(boolean dialog) {
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}

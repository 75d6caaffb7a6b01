/*
 * Stand-in for the Android-PickerView library (com.bigkoo.pickerview), which no registry here serves
 * at the versions tried: only the members that the app calls, written from its callers. The picker is
 * a plain dialog: a title, the options as a single-choice list, a cancel and a submit button.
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

public class OptionsPickerView {

    /** Told the chosen positions (only the first level is used here) and the submit button. */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Builder builder;
    private final Dialog dialog;
    private final ListView listView;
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
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        root.addView(bar);
        root.addView(listView);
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
                int chosen = listView.getCheckedItemPosition();
                dismiss();
                if (builder.listener != null && chosen != ListView.INVALID_POSITION) {
                    builder.listener.onOptionsSelect(chosen, 0, 0, submit);
                }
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
        private String cancelText = "";
        private String submitText = "";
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

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}

/*
 * Stand-in for TimePickerDialog (com.jzxiang.pickerview), which no registry here serves: only the
 * members that the app calls, written from its callers. A dialog of the platform's date and time
 * pickers between the minimum and maximum times; its sure button reports the chosen time to the
 * callback. The wheel's looks (colours, text size, cycling) are taken and not drawn.
 */
package com.jzxiang.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {

    private Builder builder;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar current = Calendar.getInstance();
        current.setTimeInMillis(builder.current);
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        final DatePicker date = new DatePicker(getActivity());
        date.init(current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH), null);
        date.setMinDate(builder.min);
        date.setMaxDate(builder.max);
        final TimePicker time = new TimePicker(getActivity());
        time.setIs24HourView(true);
        time.setHour(current.get(Calendar.HOUR_OF_DAY));
        time.setMinute(current.get(Calendar.MINUTE));
        content.addView(date);
        // Types other than these three show the date picker alone. Types without a day, such as
        // YEAR_MONTH or HOURS_MINS, still get the whole date picker here, where the library shows
        // only that type's own wheels.
        if (builder.type == Type.ALL || builder.type == Type.HOURS_MINS || builder.type == Type.MONTH_DAY_HOUR_MIN) {
            content.addView(time);
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(builder.title)
                .setView(content)
                .setNegativeButton(builder.cancel, null)
                .setPositiveButton(builder.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar chosen = Calendar.getInstance();
                        chosen.set(date.getYear(), date.getMonth(), date.getDayOfMonth(), time.getHour(), time.getMinute(), 0);
                        if (builder.callback != null) {
                            builder.callback.onDateSet(TimePickerDialog.this, chosen.getTimeInMillis());
                        }
                    }
                })
                .create();
    }

    public static class Builder {
        private OnDateSetListener callback;
        private String title = "";
        private String sure = "OK";
        private String cancel = "Cancel";
        private long min = 0;
        private long max = Long.MAX_VALUE;
        private long current = System.currentTimeMillis();
        private Type type = Type.ALL;

        public Builder setCallBack(OnDateSetListener callback) {
            this.callback = callback;
            return this;
        }

        public Builder setCancelStringId(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setSureStringId(String sure) {
            this.sure = sure;
            return this;
        }

        public Builder setTitleStringId(String title) {
            this.title = title;
            return this;
        }

        /**
         * This setter and the other label, cyclic, colour and size setters below ignore their
         * argument in this stub, while the library uses them to style its wheels.
         */
        public Builder setYearText(String text) {
            return this;
        }

        public Builder setMonthText(String text) {
            return this;
        }

        public Builder setDayText(String text) {
            return this;
        }

        public Builder setHourText(String text) {
            return this;
        }

        public Builder setMinuteText(String text) {
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            return this;
        }

        public Builder setMinMillseconds(long min) {
            this.min = min;
            return this;
        }

        public Builder setMaxMillseconds(long max) {
            this.max = max;
            return this;
        }

        public Builder setCurrentMillseconds(long current) {
            this.current = current;
            return this;
        }

        public Builder setThemeColor(int color) {
            return this;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.builder = this;
            return dialog;
        }
    }
}

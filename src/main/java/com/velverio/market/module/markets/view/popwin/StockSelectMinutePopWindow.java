/*
 * Shows a popup at the bottom-right of an anchor view that offers five minute intervals (1, 5, 15,
 * 30 and 60) as radio buttons. Construction inflates the layout, wires the listeners and
 * pre-checks the button that matches the interval stored through MarketsUtils. Checking a
 * different button fires the group's checked-change listener. That listener maps the button id to
 * its interval, passes the interval and the button's label to the ActionListener, stores the
 * interval and dismisses the popup. Clicking any button or the popup's root also dismisses it, and
 * the touch listener tints a button's text while it is pressed.
 */
package com.velverio.market.module.markets.view.popwin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velverio.market.R;
import com.velverio.market.module.markets.utils.MarketsUtils;

public class StockSelectMinutePopWindow implements View.OnClickListener, View.OnTouchListener {
    private final Context context;
    /**
     * Created once in setViews and reused by every show call.
     */
    private PopupWindow popWindow;
    private final LayoutInflater layoutInflater;
    private RadioButton tvMinute01;
    private RadioButton tvMinute05;
    private RadioButton tvMinute15;
    private RadioButton tvMinute30;
    private RadioButton tvMinute60;
    /**
     * Stays null until setListener is called, and while it is null a choice is neither reported
     * nor saved.
     */
    private ActionListener actionListener;
    private RadioGroup minuteRg;

    public StockSelectMinutePopWindow(Context context) {
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setViews();
    }

    public void show(View view){
        // Guarding on isShowing keeps a second call from showing the window again while it is
        // already open.
        if (!popWindow.isShowing()) {
            int paddingBottom = (int) context.getResources().getDimension(R.dimen.minute_popoffset);
            // This fixed width replaces the MATCH_PARENT width given at construction, so each show
            // uses the dimension resource.
            popWindow.setWidth((int) context.getResources().getDimension(R.dimen.market_stock_details_more_popview_width));
            // With BOTTOM|RIGHT gravity, the y offset of paddingBottom is measured up from the
            // bottom edge of the window that holds the anchor view.
            popWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.RIGHT, 0, paddingBottom);
        }
    }

    private void setViews() {
        View popView = layoutInflater.inflate(R.layout.market_view_stock_select_minute_pop_window, null);
        popWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setOutsideTouchable(true);
        popWindow.setTouchable(true);
        popWindow.setFocusable(true);
        minuteRg = popView.findViewById(R.id.minute_rg);
        // A non-null background drawable lets the focusable, outside-touchable popup close on
        // outside touches on older platform versions, and transparency keeps it invisible.
        popWindow.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
        popWindow.setAnimationStyle(R.style.ghs_popwin_anim_style);

        tvMinute01 = popView.findViewById(R.id.tv_minute01);
        tvMinute05 = popView.findViewById(R.id.tv_minute05);
        tvMinute15 = popView.findViewById(R.id.tv_minute15);
        tvMinute30 = popView.findViewById(R.id.tv_minute30);
        tvMinute60 = popView.findViewById(R.id.tv_minute60);
        tvMinute01.setOnClickListener(this);
        tvMinute05.setOnClickListener(this);
        tvMinute15.setOnClickListener(this);
        tvMinute30.setOnClickListener(this);
        tvMinute60.setOnClickListener(this);

        tvMinute01.setOnTouchListener(this);
        tvMinute05.setOnTouchListener(this);
        tvMinute15.setOnTouchListener(this);
        tvMinute30.setOnTouchListener(this);
        tvMinute60.setOnTouchListener(this);

        // The stored interval is applied before the checked-change listener is attached, so
        // restoring it does not call the ActionListener or dismiss the popup. A value other than
        // the five cases leaves no button checked.
        int oldSelectType = MarketsUtils.getSelectMinKlineType(context);
        switch (oldSelectType) {
            case 1:
                tvMinute01.setChecked(true);
                break;
            case 5:
                tvMinute05.setChecked(true);
                break;
            case 15:
                tvMinute15.setChecked(true);
                break;
            case 30:
                tvMinute30.setChecked(true);
                break;
            case 60:
                tvMinute60.setChecked(true);
                break;
        }

        // Only a change of checked button reaches this listener. Tapping the button that is
        // already checked is handled by onClick, which just dismisses the popup.
        minuteRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton checkedRadioButton = group.findViewById(checkedId);
                // The button's displayed label is passed along as the title, so the caller gets
                // localized text such as the label of the 15-minute button together with type 15.
                String title = checkedRadioButton.getText().toString();
                if (checkedId == R.id.tv_minute01) {
                    setSelectMinuteListener(1, title);
                } else if (checkedId == R.id.tv_minute05) {
                    setSelectMinuteListener(5, title);
                } else if (checkedId == R.id.tv_minute15) {
                    setSelectMinuteListener(15, title);
                } else if (checkedId == R.id.tv_minute30) {
                    setSelectMinuteListener(30, title);
                } else if (checkedId == R.id.tv_minute60) {
                    setSelectMinuteListener(60, title);
                }
                popWindow.dismiss();
            }
        });

        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
    }

    public void setListener(ActionListener actionListener){
        this.actionListener = actionListener;
    }

    /**
     * The interval is saved only after the listener has been notified, and only when a listener
     * exists. Without one, the old stored value stays in place for the next popup.
     */
    private void setSelectMinuteListener(int type, String title) {
        if(actionListener != null){
            actionListener.select(type, title);
            MarketsUtils.saveSelectMinKlineType(context, type);
        }
    }

    @Override
    public void onClick(View v) {
        // This is shared by all five buttons, so any button tap closes the popup even when the
        // checked state does not change.
        popWindow.dismiss();
    }

    public interface ActionListener {
        void select(int type, String title);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int id = view.getId();
        if (id == R.id.tv_minute01) {
            touchTextViewColorEvent(tvMinute01, motionEvent);
        } else if (id == R.id.tv_minute05) {
            touchTextViewColorEvent(tvMinute05, motionEvent);
        } else if (id == R.id.tv_minute15) {
            touchTextViewColorEvent(tvMinute15, motionEvent);
        } else if (id == R.id.tv_minute30) {
            touchTextViewColorEvent(tvMinute30, motionEvent);
        } else if (id == R.id.tv_minute60) {
            touchTextViewColorEvent(tvMinute60, motionEvent);
        }
        // Returning false leaves the event unconsumed, so the button still gets its click and
        // check handling after the color change.
        return false;
    }

    /**
     * ACTION_DOWN applies the pressed color and ACTION_UP restores white. Other actions, such as
     * MOVE or CANCEL, leave the current color as it is.
     */
    private void touchTextViewColorEvent(TextView view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            view.setTextColor(context.getResources().getColor(R.color.jyb_base_white));
        } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            view.setTextColor(context.getResources().getColor(R.color.jyb_base_color_308));
        }
    }

}

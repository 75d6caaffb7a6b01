package com.velverio.market.module.newstock.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;

/**
 * Bottom popup for one new stock, offering read, issue, result and optional guess actions. Every
 * action dismisses the popup before it notifies the listener.
 */
public class NewStockHomePopWin implements View.OnClickListener {
    private Context context;
    private View parent;
    private LayoutInflater inflater;
    private PopupWindow popWindow;
    private ToNewStockHomeListener listener;
    private boolean skinChangeType = MarketConfig.IS_NIGHT_SKIN;
    private TextView mStockNameText;
    private boolean isShowResult;

    private Button mBtCancel;
    private RelativeLayout mBtRead, mBtIssue;
    private String mStockName;
    private RelativeLayout newstock_result, mLayoutGuess;
    private ImageView ivGuessRB;

    private boolean mIsShowGuess;

    /**
     * With this constructor the guess row stays hidden, because mIsShowGuess keeps its default of
     * false.
     */
    public NewStockHomePopWin(Context context, View parent, String mStockName1, boolean isShowResult, ToNewStockHomeListener listener) {
        this.context = context;
        this.parent = parent;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
        this.mStockName = mStockName1;
        this.isShowResult = isShowResult;
        // setViews must run before setListeners, because the listeners attach to views that
        // setViews finds.
        setViews();
        setListeners();
    }

    public NewStockHomePopWin(Context context, View parent, String mStockName1, boolean isShowResult, boolean isShowGuess, ToNewStockHomeListener listener) {
        this.context = context;
        this.parent = parent;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
        this.mStockName = mStockName1;
        this.isShowResult = isShowResult;
        this.mIsShowGuess = isShowGuess;
        setViews();
        setListeners();
    }


    /**
     * Reads the night-skin flag from user preferences on every call, defaulting to false.
     * skinChangeType only holds MarketConfig.IS_NIGHT_SKIN as it was when the popup was built.
     */
    public boolean getSkinChangeType() {
        return JYB_User.getInstance(context).getBoolean("is_night_skin", false);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // This check stands apart from the chain below. Its ID matches none of the chain's IDs, so
        // a tap on it runs only this branch.
        if (i == R.id.rl_tab_market) {
            popWindow.dismiss();
            // With no listener the popup still closes, but no action runs.
            if (listener != null) {
                listener.toRead();
            }

        }
        if (i == R.id.newstock_popview_cancel) {
            popWindow.dismiss();

        } else if (i == R.id.rl_newstock_popview_data) {
            popWindow.dismiss();
            if (listener != null) {
                listener.toIssue();
            }
        } else if (i == R.id.rl_newstock_result) {
            popWindow.dismiss();
            if (listener != null) {
                listener.toResult();
            }
        } else if (i == R.id.rl_newstock_guess) {
            popWindow.dismiss();
            if (listener != null) {
                listener.toGuess();
            }
        }
    }

    /**
     * Replaces any listener given to the constructor.
     */
    public void setOnClickOkListener(ToNewStockHomeListener onClickOkListener) {
        listener = onClickOkListener;
    }

    public interface ToNewStockHomeListener {
        void toRead();

        void toIssue();

        void toResult();

        void toGuess();
    }

    /**
     * Empty implementations, so a caller can override only the actions it needs. It is an inner
     * class, so an enclosing NewStockHomePopWin instance is needed to create it.
     */
    public class NewStockWinAdapter implements NewStockHomePopWin.ToNewStockHomeListener {

        @Override
        public void toRead() {

        }

        @Override
        public void toIssue() {

        }

        @Override
        public void toResult() {

        }

        @Override
        public void toGuess() {

        }
    }

    public void show() {
        // Anchored to the bottom of the window that holds parent, with no offset.
        popWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private void setViews() {
        View view = inflater.inflate(R.layout.newstock_popview_to_home, null);
        popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT); // 底部占满

        popWindow.setFocusable(true); // true:设置触摸外面时消失
        popWindow.setOutsideTouchable(true);
        popWindow.setTouchable(true);
        // Older Android releases only dismiss on an outside touch when a background drawable is
        // set. Colour 0 keeps it transparent.
        popWindow.setBackgroundDrawable(new PaintDrawable(0));
        popWindow.setAnimationStyle(R.style.trade_comm_pop_window_animation);
        mStockNameText = (TextView) view.findViewById(R.id.newstock_popview_stockname);

        mBtRead = (RelativeLayout) view.findViewById(R.id.rl_tab_market);
        mBtIssue = (RelativeLayout) view.findViewById(R.id.rl_newstock_popview_data);
        mBtCancel = (Button) view.findViewById(R.id.newstock_popview_cancel);
        newstock_result = (RelativeLayout) view.findViewById(R.id.rl_newstock_result);
        mLayoutGuess = (RelativeLayout) view.findViewById(R.id.rl_newstock_guess);

        ivGuessRB = (ImageView) view.findViewById(R.id.newstock_group_item_imageview);
        View divider = view.findViewById(R.id.newstock_pop_divider);
        View divider1 = view.findViewById(R.id.newstock_pop_divider1);
        View divider2 = view.findViewById(R.id.newstock_pop_divider2);
        View divider3 = view.findViewById(R.id.newstock_pop_divider3);

        // The guess row appears only in the trade-book build, and only when the six-argument
        // constructor asked for it. Its animation starts at once, and the cast requires
        // guess_change_red_bg_anim to be an animation drawable.
        if (BaseApplication.isTradeBook() && mIsShowGuess) {
            mLayoutGuess.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            ivGuessRB.setImageResource(R.drawable.guess_change_red_bg_anim);
            AnimationDrawable drawable = (AnimationDrawable) ivGuessRB.getDrawable();
            drawable.start();
        }

        // With clipping off, the popup may extend past the screen edges.
        popWindow.setClippingEnabled(false);
        mStockNameText.setText(mStockName);

        ChangeSkinUtils.getInstance(context).setBase333Color(mStockNameText, false);

        ChangeSkinUtils.getInstance(context).setBaseDividerColor(divider, false);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(divider1, false);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(divider2, false);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(divider3, false);

        ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(mBtRead, false);
        ChangeSkinUtils.getInstance(context).setBase666Color(mBtCancel, false);

        mStockNameText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.base_white_item_radiius_top));
        mBtCancel.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.base_white_item_radiius));
        mLayoutGuess.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.base_item_white_bg));

        // The rounded-bottom background goes to whichever row is last. That is the result row when
        // it is shown, otherwise the issue row.
        if (isShowResult) {
            mBtIssue.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.base_item_white_bg));
            newstock_result.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.base_white_item_radiius_bottom));
            newstock_result.setVisibility(View.VISIBLE);

        } else {
            mBtIssue.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.base_white_item_radiius_bottom));
            newstock_result.setVisibility(View.GONE);

        }
    }

    private void setListeners() {
        mBtRead.setOnClickListener(this);
        mBtIssue.setOnClickListener(this);

        mBtCancel.setOnClickListener(this);
        newstock_result.setOnClickListener(this);
        // The guess row gets a listener even when hidden, but a row that is not visible receives
        // no taps.
        mLayoutGuess.setOnClickListener(this);
    }
}

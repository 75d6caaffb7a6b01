/*
 * Full-screen popup that lists server names and reports which row the user taps. Names are copied
 * from the ServerInfo list in index order, so a reported position indexes that same list. The
 * refresh button calls OnFreshListener; the caller runs startRefreshAnimation while loading and
 * endRefreshAnimation when done. The spinning icon then stops at the animation's next repeat,
 * driven by the IsreFreshOver flag.
 */
package com.ixnelia.soc.ui;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixnelia.soc.R;
import com.ixnelia.soc.comm.model.ServerInfo;

import java.util.ArrayList;

/**
 *  选择服务器弹出窗
 */
public class SOC_TradeServerListPopWindow implements View.OnClickListener {

    private PopupWindow popWindow;
    private Context context;
    private View parent;
    private LayoutInflater inflater;
    private ListView mLvServerList;
    private ImageButton mIbCancel;
    private ImageButton mIbReFresh;
    private ArrayAdapter<String> adapter;
    private OnClickOkListener listener;
    private OnFreshListener freshListener;
    private ArrayList<ServerInfo> serverInfos;
    private Animation anim_2;
    /**
     * Static, so the refresh-done flag is shared by every instance of this popup. It is set by
     * endRefreshAnimation and cleared when the animation is stopped or started.
     */
    private static boolean IsreFreshOver = false;

    public SOC_TradeServerListPopWindow(Context context, View parent , ArrayList<ServerInfo> serverInfos) {
        this.context = context;
        this.parent = parent;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.serverInfos = serverInfos;
        setViews();
        setListeners();
        initData();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ib_cancel) {
            popWindow.dismiss();
        }
        // setOnFreshListener must be called before the refresh button can be tapped, since
        // freshListener is not null-checked here.
        if (viewId == R.id.ib_refresh) {
            freshListener.onFresh();
        }
    }

    /**
     * The flag is reset on start so that an end signal left over from an earlier refresh does not
     * stop the new spin at its first repeat.
     */
    public void startRefreshAnimation() {
        if (anim_2 != null) {
            mIbReFresh.startAnimation(anim_2);
            IsreFreshOver = false;
        }
    }

    /**
     * The animation is not stopped here; it stops at its next repeat, so the icon finishes its
     * current cycle first.
     */
    public void endRefreshAnimation() {
        IsreFreshOver = true;
    }

    public void setOnClickOkListener(OnClickOkListener listener) {
        this.listener = listener;
    }

    public void show() {
        popWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private void setViews() {
        View layout = inflater.inflate(R.layout.soc_login_server_list_popview, null);
        popWindow = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setTouchable(true);
        popWindow.setBackgroundDrawable(new PaintDrawable(0)); // 必须要加，否则outsidetouchable失效
        popWindow.setAnimationStyle(R.style.trade_comm_pop_window_animation);

        mIbCancel = (ImageButton) layout.findViewById(R.id.ib_cancel);
        mIbReFresh = (ImageButton) layout.findViewById(R.id.ib_refresh);
        mLvServerList = (ListView) layout.findViewById(R.id.lv_server_list);

        // Loaded here because setListeners attaches a listener to anim_2, so setViews must run
        // before setListeners.
        anim_2 = AnimationUtils.loadAnimation(context, R.anim.broker_rotate_loading);
    }

    private void setListeners() {
        mIbCancel.setOnClickListener(this);
        mIbReFresh.setOnClickListener(this);
        
        mLvServerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup closes before the listener runs, and position is the row index in the
                // adapter's name list.
                popWindow.dismiss();
                if (null != listener) {
                    listener.onClickOk(position);
                }
            }
        });

        anim_2.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // For example, if endRefreshAnimation is called midway through a turn, the icon
                // keeps spinning until that turn repeats. It is then cleared and the flag reset
                // for the next refresh.
                if (IsreFreshOver) {
                    if (anim_2 != null) {
                        mIbReFresh.clearAnimation();
                        IsreFreshOver = false;
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
    }

    public void setOnFreshListener(OnFreshListener freshListener) {
        this.freshListener = freshListener;
    }

    private void initData() {
        ArrayList<String> names = new ArrayList<String>();
        for (int i = 0; i < serverInfos.size(); i++) {
            names.add(serverInfos.get(i).name);
        }
        // Row layout soc_login_server_item, with each name placed in its R.id.text1 view.
        adapter = new ArrayAdapter<String>(context, R.layout.soc_login_server_item, R.id.text1, names);
        mLvServerList.setAdapter(adapter);
    }

    /**
     * A new adapter is built from datas but the serverInfos field is not replaced, so positions
     * passed to OnClickOkListener refer to the list last given to refresh.
     */
    public void refresh(ArrayList<ServerInfo> datas) {
        ArrayList<String> names = new ArrayList<String>();
        for (int i = 0; i < datas.size(); i++) {
            names.add(datas.get(i).name);
        }
        adapter = new ArrayAdapter<String>(context, R.layout.soc_login_server_item, R.id.text1, names);
        mLvServerList.setAdapter(adapter);
    }

    public static interface OnClickOkListener {
        public void onClickOk(int position);
    }

    public static interface OnFreshListener {
        public void onFresh();
    }
}

/*
 * Builds a bottom sheet of share targets from one layout and hides each target whose app key
 * resource is empty. The public constructor that takes only a context and the one that also takes
 * a click listener inflate the layout, let back or an outside touch dismiss the sheet, and then
 * run initView. The theme and cancel-listener constructors inflate nothing, so getRootView returns
 * null for sheets built that way.
 */
package com.evdevan.comm.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.evdevan.comm.R;

public class SharedBottomDialog extends BottomSheetDialog {
    private View rootView;
    /**
     * Number of share rows hidden by initView; it starts at zero and only grows, by one per empty
     * key.
     */
    private int countShare;

    public SharedBottomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SharedBottomDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public SharedBottomDialog(@NonNull Context context) {
        super(context);
        rootView = View.inflate(context, R.layout.subject_bottom_share_pop, null);
        setContentView(rootView);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initView(rootView);
    }

    private void initView(View view) {
        LinearLayout llWx = view.findViewById(R.id.ll_wx);
        LinearLayout llWxPyq = view.findViewById(R.id.ll_wx_pyq);
        LinearLayout llQq = view.findViewById(R.id.ll_qq);
        LinearLayout llWb = view.findViewById(R.id.ll_wb);
        LinearLayout llFacebook = view.findViewById(R.id.ll_facebook);
        LinearLayout llTwo = view.findViewById(R.id.ll_two);
        String wx = getContext().getString(R.string.weixin_appid);
        String qq = getContext().getString(R.string.qq_app_id);
        String wb = getContext().getString(R.string.sina_key);
        String fb = getContext().getString(R.string.facebook_app_id);
        if (TextUtils.isEmpty(wx)) {
            llWx.setVisibility(View.GONE);
            countShare++;
        }
        // The second row checks the same wx id as the first, so both rows hide or show together
        // and an empty wx id adds two to the count.
        if (TextUtils.isEmpty(wx)) {
            llWxPyq.setVisibility(View.GONE);
            countShare++;
        }
        if (TextUtils.isEmpty(qq)) {
            llQq.setVisibility(View.GONE);
            countShare++;
        }
        if (TextUtils.isEmpty(wb)) {
            llWb.setVisibility(View.GONE);
            countShare++;
        }
        if (TextUtils.isEmpty(fb)) {
            llFacebook.setVisibility(View.GONE);
            countShare++;
        }
        // llTwo is hidden when zero to three rows were hidden; for example, empty qq and wb give a
        // count of 2 and hide it, while four or five empty keys leave it shown.
        if (countShare <= 3) {
            llTwo.setVisibility(View.GONE);
        }

    }

    public SharedBottomDialog(@NonNull Context context, View.OnClickListener onClickListener) {
        super(context);
        rootView = View.inflate(context, R.layout.subject_bottom_share_pop, null);
        // The same listener receives clicks from all eight views, so it has to tell them apart by
        // the view passed to it.
        rootView.findViewById(R.id.fridend_group).setOnClickListener(onClickListener);
        rootView.findViewById(R.id.wechat).setOnClickListener(onClickListener);
        rootView.findViewById(R.id.qq).setOnClickListener(onClickListener);
        rootView.findViewById(R.id.sina_weibo).setOnClickListener(onClickListener);
        rootView.findViewById(R.id.facebook).setOnClickListener(onClickListener);
        rootView.findViewById(R.id.twitter).setOnClickListener(onClickListener);
        rootView.findViewById(R.id.yjfk).setOnClickListener(onClickListener);
        rootView.findViewById(R.id.cancel).setOnClickListener(onClickListener);
        setContentView(rootView);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initView(rootView);
    }

    public View getRootView() {
        return rootView;
    }
}

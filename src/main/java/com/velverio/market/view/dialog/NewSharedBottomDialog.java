/*
 * Bottom-sheet share menu that hides each platform entry whose app-key string resource is empty.
 * Only the constructor that takes a listener inflates the layout, registers the click handlers and
 * runs initView; the other two only store the Activity. All three cast the given context to
 * Activity, so a non-Activity context throws ClassCastException. onClick dismisses the sheet for
 * each id it handles.
 */
package com.velverio.market.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.evdevan.comm.R;
import com.evdevan.comm.utils.DialogUtils;

/**  朋友圈、微信、QQ、微博、facebook
 *  分享dialog
 */

public class NewSharedBottomDialog extends BottomSheetDialog implements View.OnClickListener {
    private Activity mContext;
    private View rootView;
    private DialogUtils.OnShareDialogListener onShareDialogListener;
    /**
     * Number of entries hidden by initView, used to decide whether the ll_two row stays visible.
     */
    private int countShare;

    public NewSharedBottomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = (Activity) context;
    }

    protected NewSharedBottomDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = (Activity) context;
    }

    public NewSharedBottomDialog(@NonNull Context context , @NonNull DialogUtils.OnShareDialogListener onShareDialogListener ) {
        super(context);
        this.onShareDialogListener = onShareDialogListener ;
        mContext = (Activity) context;
        rootView = View.inflate(context, R.layout.subject_bottom_share_pop, null);
        rootView.findViewById(R.id.fridend_group).setOnClickListener(this);
        rootView.findViewById(R.id.wechat).setOnClickListener(this);
        rootView.findViewById(R.id.qq).setOnClickListener(this);
        rootView.findViewById(R.id.sina_weibo).setOnClickListener(this);
        rootView.findViewById(R.id.facebook).setOnClickListener(this);
        rootView.findViewById(R.id.twitter).setOnClickListener(this);
        rootView.findViewById(R.id.yjfk).setOnClickListener(this);
        rootView.findViewById(R.id.cancel).setOnClickListener(this);

        // The view must be set as the content before initView runs, since initView looks up the
        // entries in this same root view.
        setContentView(rootView);

        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);

        initView(rootView);

    }

    /**
     * 获取分享平台并设置显示
     * @param contentView 弹窗根布局
     */
    private void initView(View contentView) {
        LinearLayout llWx = (LinearLayout) contentView.findViewById(R.id.ll_wx);
        LinearLayout llWxPyq = (LinearLayout) contentView.findViewById(R.id.ll_wx_pyq);
        LinearLayout llQq = (LinearLayout) contentView.findViewById(R.id.ll_qq);
        LinearLayout llWb = (LinearLayout) contentView.findViewById(R.id.ll_wb);
        LinearLayout llFacebook = (LinearLayout) contentView.findViewById(R.id.ll_facebook);
        LinearLayout llTwo = (LinearLayout) contentView.findViewById(R.id.ll_two);
        String weixin = getContext().getString(R.string.weixin_appid);
        String qq = getContext().getString(R.string.qq_app_id);
        String sina = getContext().getString(R.string.sina_key);
        String facebook = getContext().getString(R.string.facebook_app_id);
        // 未配置对应平台的key时隐藏该分享入口，并计数
        if (TextUtils.isEmpty(weixin)) {
            llWx.setVisibility(View.GONE);
            countShare += 1;
        }
        if (TextUtils.isEmpty(weixin)) {
            llWxPyq.setVisibility(View.GONE);
            countShare += 1;
        }
        if (TextUtils.isEmpty(qq)) {
            llQq.setVisibility(View.GONE);
            countShare += 1;
        }
        if (TextUtils.isEmpty(sina)) {
            llWb.setVisibility(View.GONE);
            countShare += 1;
        }
        if (TextUtils.isEmpty(facebook)) {
            llFacebook.setVisibility(View.GONE);
            countShare += 1;
        }
        // Example: empty WeChat and Weibo keys give 2 + 1 = 3, so ll_two is hidden; with all four
        // keys empty the count is 5 and ll_two stays visible.
        if (countShare<=3){
            llTwo.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // Twitter, the yjfk entry and any other id match no branch, so tapping them leaves the
        // sheet open.
        int id = v.getId();
        if (id == R.id.wechat) {

            dismiss();
        }else if (id == R.id.fridend_group) {
            dismiss();
        }else if (id == R.id.qq) {
            dismiss();

        } else if (id == R.id.sina_weibo) {
            dismiss();

        } else if (id == R.id.facebook) {
            dismiss();

        } else if (id == R.id.cancel) {

            dismiss();
        }

    }


}

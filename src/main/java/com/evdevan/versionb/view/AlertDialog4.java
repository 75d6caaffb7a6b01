/*
 * Two-button dialog whose message turns text between 《 and 》 into a tappable link and reports
 * confirm or cancel to a listener. onCreate looks up the views and binds the buttons, then calls
 * setData, which builds the spans. The link behaviour depends on the broker key from AccountUtils.
 * startWebViewActivity opens a page in a web view activity that it locates by class name at run
 * time.
 */
package com.evdevan.versionb.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.versionb.R;

import java.lang.reflect.Method;

public class AlertDialog4 extends Dialog {

    private static int default_width = 530;

    private static int default_height = 336;

    private TextView mTvComfirm;

    private TextView mTvCancel;

    private TextView mTvInfo;
    private TextView mTvPrivacyPolicyLink;

    private  LinearLayout linearLayout;

    private String info = "";
    private String link = "";

    private Context context;

    private LayoutInflater inflater;

    private onClickAlertDialog4Listener listener;

    private View parent;

    public AlertDialog4(Context context) {
        super(context);
    }

    public AlertDialog4(Context context, String info) {
        super(context, R.style.mydialog);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.info = info;
    }

    /**
     * link is the target that setData's URLSpans use for every broker except "ocw".
     */
    public AlertDialog4(Context context, String info, String link, onClickAlertDialog4Listener listener) {
        super(context, R.style.mydialog);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.info = info;
        this.link = link;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.versionb_dialog4);
        getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        setCanceledOnTouchOutside(false);
        setViews();
        setListeners();
        setData();
    }

    private void setViews() {
        mTvInfo = (TextView) findViewById(R.id.tv_content);
        mTvComfirm = (TextView) findViewById(R.id.tv_comfin);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        linearLayout = (LinearLayout) findViewById(R.id.ll);
    }

    private void setListeners() {
        mTvComfirm.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.comfirm();
                dismiss();
            }
        });

        mTvCancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.cancel();
                dismiss();
            }
        });
    }

    /**
     * Each span runs from a 《 through its 》 inclusive, hence bookEnd + 1. For "Read 《Terms》 now",
     * indices 5 and 11 give the range 5 to 12. If either bracket is missing, indexOf returns -1
     * and setSpan throws IndexOutOfBoundsException, which is not caught in this method.
     */
    private void setData() {
        int bookStart = info.indexOf("《");
        int bookEnd = info.indexOf("》");
        SpannableString ss = new SpannableString(info);
        // For broker key "ocw" the tap opens the web view with a link string resolved by name:
        // broker_key plus "_first_open_apk_privacy_policy_link", found with getIdentifier. If that
        // string does not exist, getIdentifier returns 0 and getString throws.
        if (TextUtils.equals(AccountUtils.getBrokerKey(),"ocw")){
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    startWebViewActivity(context, "",  context.getResources().getString(
                            context.getResources().getIdentifier(context.getString(R.string.broker_key)
                                    + "_first_open_apk_privacy_policy_link", "string",
                                    context.getPackageName())), context.getString(R.string.broker_yinsi_zc),null);
                }
            };
            ss.setSpan(clickableSpan, bookStart, bookEnd + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            // URLSpan opens link with ACTION_VIEW in whatever app handles it when tapped.
            URLSpan urlSpan = new URLSpan(link);
            ss.setSpan(urlSpan, bookStart, bookEnd + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Broker "cts" also links the last 《…》 pair to link. With a single pair, first and last
        // coincide and the same range carries two spans.
        if (TextUtils.equals(AccountUtils.getBrokerKey(), "cts")){
            int bookStart1 = info.lastIndexOf("《");
            int bookEnd1 = info.lastIndexOf("》");
            ss.setSpan(new URLSpan(link), bookStart1, bookEnd1 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Without LinkMovementMethod the spans are drawn but taps on them do nothing.
        mTvInfo.setMovementMethod(LinkMovementMethod.getInstance());
        mTvInfo.setText(ss);
    }

    public void setOnClickOkListener(onClickAlertDialog4Listener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds the spans and sets them at once, so it relies on onCreate having already looked up
     * mTvInfo.
     */
    public void setInfo(String info) {
        this.info = info;
        setData();
    }

    /**
     * comfirm fires for the confirm button and cancel for the cancel button, each before the
     * dialog dismisses.
     */
    public interface onClickAlertDialog4Listener {
        void comfirm();

        void cancel();
    }

    // Opens the web view activity by reflection, as it lives in another module
    public static void startWebViewActivity(Context context, String tag, String url, String title, byte[] data) {
        try {
            // A fresh instance is made only to call intentMe with the context, tag, url, title and
            // data. Any failure to find the class, create it, find the method or invoke it is
            // logged, and nothing opens.
            Class<?> cls = Class.forName("com.velverio.market.threelibs.jpush.WebViewActivity");
            Object obj = cls.newInstance();
            Method method = cls.getDeclaredMethod("intentMe", Context.class, String.class, String.class, String.class, byte[].class);
            method.invoke(obj, context, tag, url, title, data);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}

/*
 * Hosts a signature pad turned sideways: the content layout is rotated 90 degrees to fill the
 * screen below the title bar, and a SignViewFragment is placed in the frame. Confirm starts
 * disabled and follows the flag the fragment passes to onTouch. Confirm only posts an OnSignEvent
 * on the default EventBus, leaving the saving to whoever subscribes. Rewrite swaps in a fresh
 * fragment and disables confirm again. initData publishes the PNG target path in the static
 * signViewPath, so any class can read it once this screen has been created.
 */
package com.evdevan.opensdk.ui2;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevan.opensdk.R;
import com.evdevan.opensdk.bean.OnSignEvent;
import com.evdevan.opensdk.listener.OnSignViewCallBack;
import com.evdevan.opensdk.utils.OpenSdkUtils;
import com.evdevan.opensdk.view.JybOpenTopTitleView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class JybOpenSignatureActivity2 extends Activity implements View.OnClickListener, OnSignViewCallBack {

    private TextView tvRewrite;
    private TextView tvSure;
    private FragmentManager fragmentManager;
    private LinearLayout llSignContent;
    private TextView tv_sign_info;
    public final static String INTENT_BROKERSIGNATUREINFO = "brokerSignatureInfo";
    public final static String INTENT_SIGNPATH = "signpath";
    public final static String FILE_PATH = "filepath";
    public final static String TEMP_BITMAP = "tempbitmap";
    public final static String CONTEXT = "context";
    private FrameLayout frameLayout;
    /**
     * Static and set on every onCreate, so it holds the path from the most recent instance; it is
     * null until the first one runs.
     */
    public static String signViewPath;
    private JybOpenTopTitleView topView;
    private LinearLayout line;
    private LinearLayout layout_2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OpenSdkUtils.setTransparent(this);
        setContentView(R.layout.jyb_open2_activity_signature2);
        // initView must run first, because initData writes into topView and tv_sign_info, which
        // initView looks up.
        initView();
        initData();
    }


    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            String brokerSignatureInfo = intent.getStringExtra(INTENT_BROKERSIGNATUREINFO);
            if (!TextUtils.isEmpty(brokerSignatureInfo)) {
                tv_sign_info.setText(brokerSignatureInfo);
            }
        }

        // mkdir's result is ignored, so signViewPath is built even when the folder could not be
        // created.
        File file = new File(getExternalCacheDir(), OpenSdkUtils.JYB_OPEN_FILENAME);
        if (!file.exists()) {
            file.mkdir();
        }
        signViewPath = file + File.separator + "sigView.png";
        topView.setTitle("开户");
    }

    private void initView() {

        layout_2 = (LinearLayout) findViewById(R.id.line);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels - OpenSdkUtils.dip2px(this, 60);
        // Width and height are passed swapped on purpose: after the 90-degree rotation the box's
        // long side runs down the screen.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(height, width);
        layout_2.setLayoutParams(layoutParams);
        layout_2.setRotation(90);
        // The rotation turns about the view's centre, so these offsets move the rotated box back
        // onto the screen. Example: 1080x1920 screen and dip2px giving 180 make height 1740; the
        // box is 1740x1080, with Y at 330 and X at -330.
        layout_2.setY((height - width) / 2);
        layout_2.setX((width - height) / 2);

        topView = (JybOpenTopTitleView) findViewById(R.id.top_view);
        frameLayout = (FrameLayout) findViewById(R.id.fragment);
        llSignContent = (LinearLayout) findViewById(R.id.ll_sign_content);
        tvRewrite = (TextView) findViewById(R.id.tv_rewrite);
        tv_sign_info = (TextView) findViewById(R.id.tv_sign_info);
        tvSure = (TextView) findViewById(R.id.tv_sure);
        // Stays disabled until the fragment reports a stroke through onTouch.
        tvSure.setEnabled(false);
        tvRewrite.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        topView.ib_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.fragment, new SignViewFragment()).commit();

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_sure) {
            EventBus.getDefault().post(new OnSignEvent());
        } else if (viewId == R.id.tv_rewrite) {
            // A new fragment replaces the drawn one, so the strokes are discarded. Confirm is
            // disabled to match the blank pad.
            fragmentManager.beginTransaction().replace(R.id.fragment, new SignViewFragment()).commit();
            tvSure.setEnabled(false);
        }
    }

    @Override
    public void onTouch(boolean enable) {
        if (enable) {
            tvSure.setEnabled(true);
        } else {
            tvSure.setEnabled(false);
        }
    }

}

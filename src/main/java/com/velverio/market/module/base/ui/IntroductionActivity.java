/*
 * Shows the introduction layout and waits for one tap on the enter button, and the flag read from
 * the launching intent decides whether that tap opens the main tabs first.
 */
package com.velverio.market.module.base.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evdevan.comm.base.BaseActivity;
import com.velverio.market.R;

/**
 * 欢迎页：首次启动时由启动页打开，点击进入后到主页面；从“关于”打开时（isAboutJYB 为 true）点击只关闭本页。
 */
public class IntroductionActivity extends BaseActivity implements View.OnClickListener {

    private boolean isAboutJYB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);
        // A missing extra reads as false, so a caller that does not pass it gets the path that
        // opens the main tabs.
        isAboutJYB = getIntent().getBooleanExtra("isAboutJYB", false);
        findViewById(R.id.btn_introduction_enter).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (!isAboutJYB) {
            startActivity(new Intent(this, MainTabActivity.class));
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
        // Runs on both paths, so this page does not stay on the back stack.
        finish();
    }
}

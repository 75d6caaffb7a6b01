/*
 * Shows the collection menu and routes taps. Back closes with a left-slide animation, and each of
 * the two entries opens its collection list with a right-slide animation.
 */
package com.velverio.market.module.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velverio.market.R;

/**
 * 我的收藏：进入新闻收藏或题材收藏。
 */
public class CollectionActivity extends BasePersonalActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_collection);
        findViewById(R.id.ib_back).setOnClickListener(this);
        findViewById(R.id.tv_news_collection).setOnClickListener(this);
        findViewById(R.id.tv_subject_collection).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            finish();
            // Called right after finish() so the closing transition uses these animations.
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, id == R.id.tv_news_collection ? NewsCollectionActivity.class : SubjectCollectionActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }
}

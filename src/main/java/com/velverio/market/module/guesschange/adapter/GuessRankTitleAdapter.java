package com.velverio.market.module.guesschange.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;
import com.velverio.market.R;

/**
 * The sticky title row above the rank list: rank, user, guess, error and prize.
 */
public class GuessRankTitleAdapter extends GuessNewRankTitleAdapter {

    public GuessRankTitleAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper, R.layout.guess_change_rank_title);
    }
}

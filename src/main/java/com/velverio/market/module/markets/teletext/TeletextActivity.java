/*
 * Screen that hosts TeletextFragment for one security. The security and a perAmount value arrive
 * as intent extras, written by the static intentMe helpers and read back by getIntentData. The
 * fragment is replaced in the frame each time the activity is created or receives a new intent.
 * Reading the extras must come before initView, because initView decides from mStockInfo whether
 * to add a fragment.
 */
package com.velverio.market.module.markets.teletext;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.velverio.market.R;
import com.velverio.market.module.base.ui.MarketBaseActivity;

/**
 * 证券详情
 */
public class TeletextActivity extends MarketBaseActivity
{
     private FrameLayout fl_teletext;
    /**
     * Stays 0 when the intent has no "perAmount" extra, as with intentMe2.
     */
    private int perAmount;

    private ItemBaseInfo mStockInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teletext_acitivity_main);
        // Must come before initView, which reads mStockInfo.
        getIntentData();

        initView();
    }

    private void initView()
    {
        fl_teletext = (FrameLayout) findViewById(R.id.fl_teletext);
        // Without a "stockInfo" extra, no fragment is added: the frame stays empty, or keeps the board shown before.
        if(mStockInfo != null)
        {
            replaceFragment();
        }
    }

    private void replaceFragment()
    {
        FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();
        // replace rather than add, so each new intent swaps out the previous fragment instead of
        // stacking a second one in the same container.
        beginTransaction.replace(R.id.fl_teletext, TeletextFragment.newInstance(mStockInfo,perAmount,true));
        beginTransaction.commit();
    }

    private void getIntentData()
    {
        Intent intent = getIntent();
        // The keys "stockInfo" and "perAmount" must match the ones written in intentMe and
        // intentMe2.
        mStockInfo = intent.getParcelableExtra("stockInfo");
        perAmount = intent.getIntExtra("perAmount", 0);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntentData reads getIntent(). Without setIntent, it would re-read the launch intent
        // and show the old security again.
        setIntent(intent);
        getIntentData();
        initView();
    }

    /**
     * The context must be a BaseActivity, because the cast for the slide transition throws
     * ClassCastException otherwise.
     */
    public static void intentMe(Context  context,ItemBaseInfo stockInfo,int perAmount,String logfrom){
        Intent intent = new Intent(context,TeletextActivity.class);
        intent.putExtra("stockInfo", stockInfo);
        intent.putExtra("perAmount",perAmount);
        context.startActivity(intent);
        ((BaseActivity)context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
    /**
     * Sends no perAmount, so the fragment gets 0, and plays no custom transition. Any Context
     * works here.
     */
    public static void intentMe2(Context  context,ItemBaseInfo stockInfo)
    {
        Intent intent = new Intent(context,TeletextActivity.class);
        intent.putExtra("stockInfo", stockInfo);
        context.startActivity(intent);
    }

}

package com.velverio.market.module.portfolio.activity;

import android.app.Activity;

/**
 * 自选股页面
 * 
 * @ClassName: PortfolioActivity
 */
public class PortfolioActivity extends Activity {

}

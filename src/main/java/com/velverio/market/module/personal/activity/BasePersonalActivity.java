/*
 * Serves as the base for personal-module screens. onCreate runs the parent's setup, then obtains
 * the shared PersonalLogic instance and an ACache for this context, and keeps both in public
 * fields for subclasses.
 */
package com.velverio.market.module.personal.activity;

import android.os.Bundle;

import com.evdevan.comm.utils.ACache;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.personal.logic.PersonalLogic;

/**
 * 所有的个人模块Activity的基类
 */
public class BasePersonalActivity extends MarketBaseActivity {
	public PersonalLogic mPersonalLogic;
	public ACache PaCache;//数据缓存

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPersonalLogic = PersonalLogic.getInstance(this);
		PaCache = ACache.get(this);
	}

}

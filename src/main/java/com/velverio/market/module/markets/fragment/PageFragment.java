/*
 * Base fragment for pages that must react when their page is selected.
 */
package com.velverio.market.module.markets.fragment;

import com.evdevan.comm.base.BaseFragment;

public abstract class PageFragment extends BaseFragment {



    public abstract void onPageSelected();
}

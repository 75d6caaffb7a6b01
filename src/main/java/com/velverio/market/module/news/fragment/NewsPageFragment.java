/*
 * Base fragment type whose subclasses must implement the onPageSelected hook.
 */
package com.velverio.market.module.news.fragment;

import com.evdevan.comm.base.BaseFragment;

public abstract  class NewsPageFragment extends BaseFragment {
    public abstract void onPageSelected();
}

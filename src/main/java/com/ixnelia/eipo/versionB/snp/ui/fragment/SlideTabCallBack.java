package com.ixnelia.eipo.versionB.snp.ui.fragment;

/**
 * Eipo首页内的viewPager切换tab监听器
 */

public interface SlideTabCallBack {

    /**
     * 获取当前的tab
     *
     * @return 当前tab的位置
     */
    public int getSlideTabCurrentItem();

}

/*
 * Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), which no registry
 * here serves: a plain tab strip with only the members the app calls, written from its callers.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

/** Marks the selected tab: told which title view is selected. */
public interface IPagerIndicator {
    void onPageSelected(View selectedTitle);
}

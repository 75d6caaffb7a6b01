/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry here serves:
 * a tab strip written from the app's calls. See buildins/commonnavigator/CommonNavigator.java.
 */
package net.lucode.hackware.magicindicator;

import java.util.ArrayList;
import java.util.List;

/** Keeps the selected page of tabs that switch fragments, and tells the attached indicators. */
public class FragmentContainerHelper {

    private final List<MagicIndicator> mIndicators = new ArrayList<>();
    private int mSelectedIndex;

    public void attachMagicIndicator(MagicIndicator indicator) {
        mIndicators.add(indicator);
        indicator.onPageSelected(mSelectedIndex);
    }

    public void handlePageSelected(int selectedIndex) {
        handlePageSelected(selectedIndex, true);
    }

    /** smooth asks for an animated move; the stand-in moves at once. */
    public void handlePageSelected(int selectedIndex, boolean smooth) {
        mSelectedIndex = selectedIndex;
        for (MagicIndicator indicator : mIndicators) {
            indicator.onPageSelected(selectedIndex);
        }
    }
}

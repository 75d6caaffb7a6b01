/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry here serves:
 * a tab strip written from the app's calls. See buildins/commonnavigator/CommonNavigator.java.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/** The mark under the selected tab. */
public interface IPagerIndicator {

    /** The bounds of each tab's title view, and of its text, in the strip's coordinates. */
    void onPositionDataProvide(List<Rect> titleBounds, List<Rect> contentBounds);

    void onPageSelected(int position);
}

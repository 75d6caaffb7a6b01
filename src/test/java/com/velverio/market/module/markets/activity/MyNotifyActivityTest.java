/*
 * Checks the title bar of the notification screen: its right button shows the edit icon and its
 * left button closes the screen.
 */
package com.velverio.market.module.markets.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evdevan.comm.view.TopTitleView;
import com.velverio.market.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyNotifyActivityTest {

    @Test
    public void itsTitleBarCarriesTheEditButtonAndGoesBack() {
        MyNotifyActivity screen = Robolectric.setupActivity(MyNotifyActivity.class);
        TopTitleView title = screen.findViewById(R.id.top_titleview);

        // getCreatedFromResId reports which resource the drawable was loaded from, so the icon is
        // compared by resource id instead of by pixels.
        assertEquals(R.drawable.portfolio_edit_rank, shadowOf(title.ib_title_right.getDrawable()).getCreatedFromResId());
        title.ib_title_left.performClick();
        assertTrue(screen.isFinishing());
    }
}

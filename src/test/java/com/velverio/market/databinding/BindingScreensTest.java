/*
 * Checks the generated data-binding classes for four layouts. Binding through
 * DataBindingUtil.setContentView or the binding's own inflate yields the Impl class, its fields
 * are the same view objects found by id, and variables set on it read back. For the warrant
 * layout, the isNight variable switches the HZ view's background drawable after
 * executePendingBindings.
 */
package com.velverio.market.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;

import com.evdevan.comm.view.PagerSlidingTabStrip;
import com.velverio.market.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screens' data-binding layouts: the mapper makes each binding over its layout, with its views. */
@RunWith(RobolectricTestRunner.class)
public class BindingScreensTest {

    /**
     * JUnit makes a new instance for each test, so every test sets its content on a fresh
     * activity.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void theDisclaimerWebLayoutBindsItsWebViewTitleAndProgress() {
        ActivityDisclaimerWebBinding binding = DataBindingUtil.setContentView(activity, R.layout.activity_disclaimer_web);
        assertTrue(binding instanceof ActivityDisclaimerWebBindingImpl);
        // assertSame checks the binding holds the very view found in the activity.
        assertSame(activity.findViewById(R.id.webview), binding.webview);
        binding.setTitle("Disclaimer");
        assertEquals("Disclaimer", binding.getTitle());
    }

    @Test
    public void thePhoneDisclaimerLayoutBindsItsTitleBarAndText() {
        // Inflated without a parent, the root is not attached to the activity, so the views are
        // looked up under getRoot.
        PersonalActivityPhoneDisclaimerBinding binding =
                PersonalActivityPhoneDisclaimerBinding.inflate(LayoutInflater.from(activity));
        assertTrue(binding instanceof PersonalActivityPhoneDisclaimerBindingImpl);
        assertSame(binding.getRoot().findViewById(R.id.trade_disclaimer), binding.tradeDisclaimer);
        assertSame(binding.getRoot().findViewById(R.id.ib_back), binding.ibBack);
    }

    @Test
    public void theGameSearchLayoutBindsItsTabsPagerAndKeyboards() {
        GameActivitySearchBinding binding = DataBindingUtil.setContentView(activity, R.layout.game_activity_search);
        assertTrue(binding.pagertab instanceof PagerSlidingTabStrip);
        assertSame(activity.findViewById(R.id.viewpage), binding.viewpage);
        assertSame(activity.findViewById(R.id.keyboard_stock_view), binding.keyboardStockView);
    }

    @Test
    public void theWarrantScreensTabsTakeTheNightBackgroundsOnceBound() {
        WarrantActivityCbbcLayoutBinding binding = DataBindingUtil.setContentView(activity, R.layout.warrant_activity_cbbc_layout);
        binding.setIsNight(true);
        // Setting a variable only schedules the update; executePendingBindings applies it now, so
        // the background can be read at once.
        binding.executePendingBindings();
        // The shadow records the resource id the drawable was created from, which tells the night
        // background from the day one.
        assertEquals(R.drawable.wc_rb_leftnight_bg, shadowOf(binding.HZ.getBackground()).getCreatedFromResId());
        binding.setIsNight(false);
        binding.executePendingBindings();
        assertEquals(R.drawable.wc_rb_leftday_bg, shadowOf(binding.HZ.getBackground()).getCreatedFromResId());
    }
}

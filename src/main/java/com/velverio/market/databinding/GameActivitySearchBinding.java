/*
 * Holds typed references to the views of the game_activity_search layout and one nullable isNight
 * flag. It also offers static ways to obtain an instance, either by inflating that layout or by
 * binding an already inflated root view. The inflate and bind overloads without a
 * DataBindingComponent fill in DataBindingUtil's default component and delegate to the full
 * overload. The subclass constructor supplies the view references once, in constructor-parameter
 * order, and the fields never change afterwards. Storing or reacting to isNight is left to the
 * subclass through the abstract setter.
 */
package com.velverio.market.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.inputmethodservice.KeyboardView;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.view.PagerSlidingTabStrip;
import com.evdevan.comm.view.TopTitleView;
import com.velverio.market.R;

/**
 * Layout file game_activity_search.xml.
 */
public abstract class GameActivitySearchBinding extends ViewDataBinding {
    // views
    @NonNull
    public final RelativeLayout edtextBgLayout;
    @NonNull
    public final EditText etSearch;
    @NonNull
    public final ImageView ivSearch;
    @NonNull
    public final View keyboardLine1;
    @NonNull
    public final View keyboardLine2;
    @NonNull
    public final KeyboardView keyboardQwertyView;
    @NonNull
    public final KeyboardView keyboardStockView;
    @NonNull
    public final KeyboardView keyboardSymbolView;
    @NonNull
    public final LinearLayout keyboardView;
    @NonNull
    public final ListView listView;
    @NonNull
    public final LinearLayout llCon;
    @NonNull
    public final PagerSlidingTabStrip pagertab;
    @NonNull
    public final RelativeLayout rlListC;
    /**
     * Root view of the layout: the subclass fills it from slot 0 of its mapped view array, not
     * from a view id.
     */
    @NonNull
    public final FrameLayout searchStockLayer;
    @NonNull
    public final RelativeLayout searchStockTitle;
    @NonNull
    public final RelativeLayout speechlayou1t;
    @NonNull
    public final RelativeLayout speechlayou1t1;
    @NonNull
    public final TopTitleView topTitleview;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvNoStockMatch;
    @NonNull
    public final ViewPager viewpage;
    @NonNull
    public final Button voice;
    @NonNull
    public final TextView voiceBtnAccent;
    @NonNull
    public final ImageView voiceIvCancelToSearchNotice;
    @NonNull
    public final ImageView voiceIvPressToSearchNotice;
    // variables
    @Bindable
    protected Boolean mIsNight;

    /**
     * localFieldCount goes to ViewDataBinding, which uses it to size the table of observed fields.
     * The subclass passes 0. The view arguments must arrive in exactly this order, because each
     * one is assigned to the field of the same name without any type or id check.
     */
    protected GameActivitySearchBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RelativeLayout edtextBgLayout
        , EditText etSearch
        , ImageView ivSearch
        , View keyboardLine1
        , View keyboardLine2
        , KeyboardView keyboardQwertyView
        , KeyboardView keyboardStockView
        , KeyboardView keyboardSymbolView
        , LinearLayout keyboardView
        , ListView listView
        , LinearLayout llCon
        , PagerSlidingTabStrip pagertab
        , RelativeLayout rlListC
        , FrameLayout searchStockLayer
        , RelativeLayout searchStockTitle
        , RelativeLayout speechlayou1t
        , RelativeLayout speechlayou1t1
        , TopTitleView topTitleview
        , TextView tvCancel
        , TextView tvNoStockMatch
        , ViewPager viewpage
        , Button voice
        , TextView voiceBtnAccent
        , ImageView voiceIvCancelToSearchNotice
        , ImageView voiceIvPressToSearchNotice
    ) {
        super(bindingComponent, root, localFieldCount);
        this.edtextBgLayout = edtextBgLayout;
        this.etSearch = etSearch;
        this.ivSearch = ivSearch;
        this.keyboardLine1 = keyboardLine1;
        this.keyboardLine2 = keyboardLine2;
        this.keyboardQwertyView = keyboardQwertyView;
        this.keyboardStockView = keyboardStockView;
        this.keyboardSymbolView = keyboardSymbolView;
        this.keyboardView = keyboardView;
        this.listView = listView;
        this.llCon = llCon;
        this.pagertab = pagertab;
        this.rlListC = rlListC;
        this.searchStockLayer = searchStockLayer;
        this.searchStockTitle = searchStockTitle;
        this.speechlayou1t = speechlayou1t;
        this.speechlayou1t1 = speechlayou1t1;
        this.topTitleview = topTitleview;
        this.tvCancel = tvCancel;
        this.tvNoStockMatch = tvNoStockMatch;
        this.viewpage = viewpage;
        this.voice = voice;
        this.voiceBtnAccent = voiceBtnAccent;
        this.voiceIvCancelToSearchNotice = voiceIvCancelToSearchNotice;
        this.voiceIvPressToSearchNotice = voiceIvPressToSearchNotice;
    }

    /**
     * Each subclass decides whether setting the value also marks the binding dirty and schedules a
     * rebind.
     */
    public abstract void setIsNight(@Nullable Boolean isNight);
    /**
     * Returns the last value given to setIsNight, or null if it was never set.
     */
    @Nullable
    public Boolean getIsNight() {
        return mIsNight;
    }

    /**
     * Default-component form of the two-argument overload below.
     */
    @NonNull
    public static GameActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and attachToRoot false, so the returned root is detached and
     * LayoutInflater ignores the layout parameters declared on the XML root.
     */
    @NonNull
    public static GameActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<GameActivitySearchBinding>inflate(inflater, R.layout.game_activity_search, null, false, bindingComponent);
    }
    /**
     * Same as the four-argument form, using DataBindingUtil's default component.
     */
    @NonNull
    public static GameActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * When root is non-null, LayoutInflater uses it to build the root's layout parameters, and
     * attachToRoot decides whether the new view is also added to it.
     */
    @NonNull
    public static GameActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<GameActivitySearchBinding>inflate(inflater, R.layout.game_activity_search, root, attachToRoot, bindingComponent);
    }
    /**
     * For a view already inflated from game_activity_search, for example one returned by
     * setContentView.
     */
    public static GameActivitySearchBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * ViewDataBinding.bind returns a general binding for this layout id, and the cast narrows it
     * to this type. The view must be the root of that layout for the result to be this class.
     */
    public static GameActivitySearchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (GameActivitySearchBinding)bind(bindingComponent, view, R.layout.game_activity_search);
    }
}

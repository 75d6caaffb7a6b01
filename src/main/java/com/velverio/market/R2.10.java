package com.velverio.market;

import android.support.annotation.ArrayRes;
import android.support.annotation.AttrRes;

/**
 * Holder of the app's resource ID constants.
 */
public final class R2 {

    /**
     * Attribute IDs. Every value here shares the upper half 0x7f04, and the lower half rises by
     * exactly one per field in ASCII order of the field names. The run goes from 0x025b to 0x034b,
     * which is 0xf0 + 1 = 241 fields with no gaps and no repeats. Adding a name in the middle
     * while keeping this pattern would shift every later value by one.
     */
    public static final class attr {
        /**
         * The annotation only lets lint check that this int is used where an attribute ID is
         * expected. At run time the field is a plain int, and nothing checks how it is used.
         */
        @AttrRes
        public static final int selected_padding_top = 0x7f04025b;
        @AttrRes
        public static final int selected_width = 0x7f04025c;
        @AttrRes
        public static final int shape = 0x7f04025d;
        @AttrRes
        public static final int showAsAction = 0x7f04025e;
        @AttrRes
        public static final int showDividers = 0x7f04025f;
        @AttrRes
        public static final int showText = 0x7f040260;
        @AttrRes
        public static final int showTitle = 0x7f040261;
        /**
         * show_pictures (0x0262) comes after showTitle (0x0261) because the sort is by character
         * code: uppercase letters (0x41 to 0x5a) come before the underscore (0x5f). The same rule
         * orders every mixed-case and underscore name in this class.
         */
        @AttrRes
        public static final int show_pictures = 0x7f040262;
        @AttrRes
        public static final int show_search_box = 0x7f040263;
        @AttrRes
        public static final int show_title_bar = 0x7f040264;
        @AttrRes
        public static final int singleChoiceItemLayout = 0x7f040265;
        @AttrRes
        public static final int size = 0x7f040266;
        @AttrRes
        public static final int slide_shuffle_speed = 0x7f040267;
        @AttrRes
        public static final int sort_enabled = 0x7f040268;
        @AttrRes
        public static final int spanCount = 0x7f040269;
        @AttrRes
        public static final int spinBars = 0x7f04026a;
        @AttrRes
        public static final int spinnerDropDownItemStyle = 0x7f04026b;
        @AttrRes
        public static final int spinnerMode = 0x7f04026c;
        @AttrRes
        public static final int spinnerStyle = 0x7f04026d;
        @AttrRes
        public static final int split = 0x7f04026e;
        @AttrRes
        public static final int splitTrack = 0x7f04026f;
        @AttrRes
        public static final int src = 0x7f040270;
        @AttrRes
        public static final int srcCompat = 0x7f040271;
        /**
         * The srl, tl and tr prefixed fields sit together only because of the name sort. Their IDs
         * carry no group marker, so nothing in a value tells which prefix it belongs to.
         */
        @AttrRes
        public static final int srlAccentColor = 0x7f040272;
        @AttrRes
        public static final int srlAnimatingColor = 0x7f040273;
        @AttrRes
        public static final int srlClassicsSpinnerStyle = 0x7f040274;
        @AttrRes
        public static final int srlDisableContentWhenLoading = 0x7f040275;
        @AttrRes
        public static final int srlDisableContentWhenRefresh = 0x7f040276;
        @AttrRes
        public static final int srlDragRate = 0x7f040277;
        @AttrRes
        public static final int srlDrawableArrow = 0x7f040278;
        @AttrRes
        public static final int srlDrawableArrowSize = 0x7f040279;
        @AttrRes
        public static final int srlDrawableMarginRight = 0x7f04027a;
        @AttrRes
        public static final int srlDrawableProgress = 0x7f04027b;
        @AttrRes
        public static final int srlDrawableProgressSize = 0x7f04027c;
        @AttrRes
        public static final int srlDrawableSize = 0x7f04027d;
        @AttrRes
        public static final int srlEnableAutoLoadMore = 0x7f04027e;
        @AttrRes
        public static final int srlEnableClipFooterWhenFixedBehind = 0x7f04027f;
        @AttrRes
        public static final int srlEnableClipHeaderWhenFixedBehind = 0x7f040280;
        @AttrRes
        public static final int srlEnableFooterFollowWhenLoadFinished = 0x7f040281;
        @AttrRes
        public static final int srlEnableFooterTranslationContent = 0x7f040282;
        @AttrRes
        public static final int srlEnableHeaderTranslationContent = 0x7f040283;
        @AttrRes
        public static final int srlEnableHorizontalDrag = 0x7f040284;
        @AttrRes
        public static final int srlEnableLastTime = 0x7f040285;
        @AttrRes
        public static final int srlEnableLoadMore = 0x7f040286;
        @AttrRes
        public static final int srlEnableLoadMoreWhenContentNotFull = 0x7f040287;
        @AttrRes
        public static final int srlEnableNestedScrolling = 0x7f040288;
        @AttrRes
        public static final int srlEnableOverScrollBounce = 0x7f040289;
        @AttrRes
        public static final int srlEnableOverScrollDrag = 0x7f04028a;
        @AttrRes
        public static final int srlEnablePreviewInEditMode = 0x7f04028b;
        @AttrRes
        public static final int srlEnablePureScrollMode = 0x7f04028c;
        @AttrRes
        public static final int srlEnableRefresh = 0x7f04028d;
        @AttrRes
        public static final int srlEnableScrollContentWhenLoaded = 0x7f04028e;
        @AttrRes
        public static final int srlEnableScrollContentWhenRefreshed = 0x7f04028f;
        /**
         * srlFinishDuration and the other srl entries follow the same plus-one rule. For example,
         * srlEnableScrollContentWhenRefreshed is 0x028f and the next name, srlFinishDuration, is
         * 0x0290.
         */
        @AttrRes
        public static final int srlFinishDuration = 0x7f040290;
        @AttrRes
        public static final int srlFixedFooterViewId = 0x7f040291;
        @AttrRes
        public static final int srlFixedHeaderViewId = 0x7f040292;
        @AttrRes
        public static final int srlFooterHeight = 0x7f040293;
        @AttrRes
        public static final int srlFooterInsetStart = 0x7f040294;
        @AttrRes
        public static final int srlFooterMaxDragRate = 0x7f040295;
        @AttrRes
        public static final int srlFooterTriggerRate = 0x7f040296;
        @AttrRes
        public static final int srlHeaderHeight = 0x7f040297;
        @AttrRes
        public static final int srlHeaderInsetStart = 0x7f040298;
        @AttrRes
        public static final int srlHeaderMaxDragRate = 0x7f040299;
        @AttrRes
        public static final int srlHeaderTriggerRate = 0x7f04029a;
        @AttrRes
        public static final int srlIndicatorColor = 0x7f04029b;
        @AttrRes
        public static final int srlNormalColor = 0x7f04029c;
        @AttrRes
        public static final int srlPrimaryColor = 0x7f04029d;
        @AttrRes
        public static final int srlReboundDuration = 0x7f04029e;
        @AttrRes
        public static final int srlTextSizeTime = 0x7f04029f;
        @AttrRes
        public static final int srlTextSizeTitle = 0x7f0402a0;
        @AttrRes
        public static final int srlTextTimeMarginTop = 0x7f0402a1;
        @AttrRes
        public static final int stackFromEnd = 0x7f0402a2;
        @AttrRes
        public static final int state_above_anchor = 0x7f0402a3;
        @AttrRes
        public static final int state_collapsed = 0x7f0402a4;
        @AttrRes
        public static final int state_collapsible = 0x7f0402a5;
        @AttrRes
        public static final int statusBarBackground = 0x7f0402a6;
        @AttrRes
        public static final int statusBarScrim = 0x7f0402a7;
        @AttrRes
        public static final int subMenuArrow = 0x7f0402a8;
        @AttrRes
        public static final int submitBackground = 0x7f0402a9;
        @AttrRes
        public static final int subtitle = 0x7f0402aa;
        @AttrRes
        public static final int subtitleTextAppearance = 0x7f0402ab;
        @AttrRes
        public static final int subtitleTextColor = 0x7f0402ac;
        @AttrRes
        public static final int subtitleTextStyle = 0x7f0402ad;
        @AttrRes
        public static final int suggestionRowLayout = 0x7f0402ae;
        @AttrRes
        public static final int switchMinWidth = 0x7f0402af;
        @AttrRes
        public static final int switchPadding = 0x7f0402b0;
        @AttrRes
        public static final int switchStyle = 0x7f0402b1;
        @AttrRes
        public static final int switchTextAppearance = 0x7f0402b2;
        @AttrRes
        public static final int tabBackground = 0x7f0402b3;
        @AttrRes
        public static final int tabContentStart = 0x7f0402b4;
        @AttrRes
        public static final int tabGravity = 0x7f0402b5;
        @AttrRes
        public static final int tabIndicatorColor = 0x7f0402b6;
        @AttrRes
        public static final int tabIndicatorHeight = 0x7f0402b7;
        @AttrRes
        public static final int tabMaxWidth = 0x7f0402b8;
        @AttrRes
        public static final int tabMinWidth = 0x7f0402b9;
        @AttrRes
        public static final int tabMode = 0x7f0402ba;
        @AttrRes
        public static final int tabPadding = 0x7f0402bb;
        @AttrRes
        public static final int tabPaddingBottom = 0x7f0402bc;
        @AttrRes
        public static final int tabPaddingEnd = 0x7f0402bd;
        @AttrRes
        public static final int tabPaddingStart = 0x7f0402be;
        @AttrRes
        public static final int tabPaddingTop = 0x7f0402bf;
        @AttrRes
        public static final int tabSelectedTextColor = 0x7f0402c0;
        @AttrRes
        public static final int tabTextAppearance = 0x7f0402c1;
        @AttrRes
        public static final int tabTextColor = 0x7f0402c2;
        /**
         * text (0x02c3) precedes textAllCaps (0x02c4) because a name that is a prefix of another
         * sorts first.
         */
        @AttrRes
        public static final int text = 0x7f0402c3;
        @AttrRes
        public static final int textAllCaps = 0x7f0402c4;
        @AttrRes
        public static final int textAppearanceLargePopupMenu = 0x7f0402c5;
        @AttrRes
        public static final int textAppearanceListItem = 0x7f0402c6;
        @AttrRes
        public static final int textAppearanceListItemSecondary = 0x7f0402c7;
        @AttrRes
        public static final int textAppearanceListItemSmall = 0x7f0402c8;
        @AttrRes
        public static final int textAppearancePopupMenuHeader = 0x7f0402c9;
        @AttrRes
        public static final int textAppearanceSearchResultSubtitle = 0x7f0402ca;
        @AttrRes
        public static final int textAppearanceSearchResultTitle = 0x7f0402cb;
        @AttrRes
        public static final int textAppearanceSmallPopupMenu = 0x7f0402cc;
        @AttrRes
        public static final int textColor = 0x7f0402cd;
        @AttrRes
        public static final int textColorAlertDialogListItem = 0x7f0402ce;
        @AttrRes
        public static final int textColorError = 0x7f0402cf;
        @AttrRes
        public static final int textColorSearchUrl = 0x7f0402d0;
        /**
         * textSize (0x02d1) sits right before text_bottom_padding (0x02d2) because 'S' sorts
         * before '_'.
         */
        @AttrRes
        public static final int textSize = 0x7f0402d1;
        @AttrRes
        public static final int text_bottom_padding = 0x7f0402d2;
        @AttrRes
        public static final int text_left_padding = 0x7f0402d3;
        @AttrRes
        public static final int text_right_padding = 0x7f0402d4;
        @AttrRes
        public static final int text_top_padding = 0x7f0402d5;
        @AttrRes
        public static final int theme = 0x7f0402d6;
        @AttrRes
        public static final int thickness = 0x7f0402d7;
        @AttrRes
        public static final int thumbTextPadding = 0x7f0402d8;
        @AttrRes
        public static final int thumbTint = 0x7f0402d9;
        @AttrRes
        public static final int thumbTintMode = 0x7f0402da;
        @AttrRes
        public static final int tickMark = 0x7f0402db;
        @AttrRes
        public static final int tickMarkTint = 0x7f0402dc;
        @AttrRes
        public static final int tickMarkTintMode = 0x7f0402dd;
        @AttrRes
        public static final int tileBackgroundColor = 0x7f0402de;
        @AttrRes
        public static final int tint = 0x7f0402df;
        @AttrRes
        public static final int tintMode = 0x7f0402e0;
        @AttrRes
        public static final int title = 0x7f0402e1;
        @AttrRes
        public static final int titleEnabled = 0x7f0402e2;
        @AttrRes
        public static final int titleMargin = 0x7f0402e3;
        @AttrRes
        public static final int titleMarginBottom = 0x7f0402e4;
        @AttrRes
        public static final int titleMarginEnd = 0x7f0402e5;
        @AttrRes
        public static final int titleMarginStart = 0x7f0402e6;
        @AttrRes
        public static final int titleMarginTop = 0x7f0402e7;
        @AttrRes
        public static final int titleMargins = 0x7f0402e8;
        @AttrRes
        public static final int titleTextAppearance = 0x7f0402e9;
        @AttrRes
        public static final int titleTextColor = 0x7f0402ea;
        @AttrRes
        public static final int titleTextStyle = 0x7f0402eb;
        /**
         * title_background (0x02ec) comes after titleTextStyle (0x02eb) for the same reason: 'T'
         * sorts before '_'.
         */
        @AttrRes
        public static final int title_background = 0x7f0402ec;
        @AttrRes
        public static final int title_bar_background = 0x7f0402ed;
        @AttrRes
        public static final int title_height = 0x7f0402ee;
        @AttrRes
        public static final int title_textcolor = 0x7f0402ef;
        @AttrRes
        public static final int title_textsize = 0x7f0402f0;
        @AttrRes
        public static final int tl_bar_color = 0x7f0402f1;
        @AttrRes
        public static final int tl_bar_stroke_color = 0x7f0402f2;
        @AttrRes
        public static final int tl_bar_stroke_width = 0x7f0402f3;
        @AttrRes
        public static final int tl_divider_color = 0x7f0402f4;
        @AttrRes
        public static final int tl_divider_padding = 0x7f0402f5;
        @AttrRes
        public static final int tl_divider_width = 0x7f0402f6;
        @AttrRes
        public static final int tl_iconGravity = 0x7f0402f7;
        @AttrRes
        public static final int tl_iconHeight = 0x7f0402f8;
        @AttrRes
        public static final int tl_iconMargin = 0x7f0402f9;
        @AttrRes
        public static final int tl_iconVisible = 0x7f0402fa;
        @AttrRes
        public static final int tl_iconWidth = 0x7f0402fb;
        @AttrRes
        public static final int tl_indicator_anim_duration = 0x7f0402fc;
        @AttrRes
        public static final int tl_indicator_anim_enable = 0x7f0402fd;
        @AttrRes
        public static final int tl_indicator_bounce_enable = 0x7f0402fe;
        @AttrRes
        public static final int tl_indicator_color = 0x7f0402ff;
        @AttrRes
        public static final int tl_indicator_corner_radius = 0x7f040300;
        @AttrRes
        public static final int tl_indicator_gravity = 0x7f040301;
        @AttrRes
        public static final int tl_indicator_height = 0x7f040302;
        @AttrRes
        public static final int tl_indicator_margin_bottom = 0x7f040303;
        @AttrRes
        public static final int tl_indicator_margin_left = 0x7f040304;
        @AttrRes
        public static final int tl_indicator_margin_right = 0x7f040305;
        @AttrRes
        public static final int tl_indicator_margin_top = 0x7f040306;
        @AttrRes
        public static final int tl_indicator_style = 0x7f040307;
        @AttrRes
        public static final int tl_indicator_width = 0x7f040308;
        @AttrRes
        public static final int tl_indicator_width_equal_title = 0x7f040309;
        @AttrRes
        public static final int tl_tab_padding = 0x7f04030a;
        @AttrRes
        public static final int tl_tab_space_equal = 0x7f04030b;
        @AttrRes
        public static final int tl_tab_width = 0x7f04030c;
        @AttrRes
        public static final int tl_textAllCaps = 0x7f04030d;
        @AttrRes
        public static final int tl_textBold = 0x7f04030e;
        @AttrRes
        public static final int tl_textSelectColor = 0x7f04030f;
        @AttrRes
        public static final int tl_textUnselectColor = 0x7f040310;
        /**
         * tl_textsize (0x0311) follows tl_textUnselectColor (0x0310) because the uppercase 'U'
         * sorts before the lowercase 's'. The sort is case-sensitive, not alphabetical.
         */
        @AttrRes
        public static final int tl_textsize = 0x7f040311;
        @AttrRes
        public static final int tl_underline_color = 0x7f040312;
        @AttrRes
        public static final int tl_underline_gravity = 0x7f040313;
        @AttrRes
        public static final int tl_underline_height = 0x7f040314;
        @AttrRes
        public static final int toolbarId = 0x7f040315;
        @AttrRes
        public static final int toolbarNavigationButtonStyle = 0x7f040316;
        @AttrRes
        public static final int toolbarStyle = 0x7f040317;
        @AttrRes
        public static final int tooltipForegroundColor = 0x7f040318;
        @AttrRes
        public static final int tooltipFrameBackground = 0x7f040319;
        @AttrRes
        public static final int tooltipText = 0x7f04031a;
        @AttrRes
        public static final int topBottomBarArrowSize = 0x7f04031b;
        @AttrRes
        public static final int toptitle = 0x7f04031c;
        @AttrRes
        public static final int tr_autoLoadMore = 0x7f04031d;
        @AttrRes
        public static final int tr_bottomView = 0x7f04031e;
        @AttrRes
        public static final int tr_bottom_height = 0x7f04031f;
        @AttrRes
        public static final int tr_enable_keepIView = 0x7f040320;
        @AttrRes
        public static final int tr_enable_loadmore = 0x7f040321;
        @AttrRes
        public static final int tr_enable_overscroll = 0x7f040322;
        @AttrRes
        public static final int tr_enable_refresh = 0x7f040323;
        @AttrRes
        public static final int tr_floatRefresh = 0x7f040324;
        @AttrRes
        public static final int tr_head_height = 0x7f040325;
        @AttrRes
        public static final int tr_headerView = 0x7f040326;
        @AttrRes
        public static final int tr_max_bottom_height = 0x7f040327;
        @AttrRes
        public static final int tr_max_head_height = 0x7f040328;
        @AttrRes
        public static final int tr_overscroll_bottom_show = 0x7f040329;
        @AttrRes
        public static final int tr_overscroll_height = 0x7f04032a;
        @AttrRes
        public static final int tr_overscroll_top_show = 0x7f04032b;
        @AttrRes
        public static final int tr_pureScrollMode_on = 0x7f04032c;
        @AttrRes
        public static final int tr_showLoadingWhenOverScroll = 0x7f04032d;
        @AttrRes
        public static final int tr_showRefreshingWhenOverScroll = 0x7f04032e;
        /**
         * track (0x032f) follows tr_showRefreshingWhenOverScroll (0x032e), not the other tr_
         * names, because after the shared "tr" the underscore (0x5f) sorts before 'a' (0x61).
         */
        @AttrRes
        public static final int track = 0x7f04032f;
        @AttrRes
        public static final int trackTint = 0x7f040330;
        @AttrRes
        public static final int trackTintMode = 0x7f040331;
        @AttrRes
        public static final int track_drag_sort = 0x7f040332;
        @AttrRes
        public static final int unselected_color = 0x7f040333;
        @AttrRes
        public static final int unselected_drawable = 0x7f040334;
        @AttrRes
        public static final int unselected_height = 0x7f040335;
        @AttrRes
        public static final int unselected_padding_bottom = 0x7f040336;
        @AttrRes
        public static final int unselected_padding_left = 0x7f040337;
        @AttrRes
        public static final int unselected_padding_right = 0x7f040338;
        @AttrRes
        public static final int unselected_padding_top = 0x7f040339;
        @AttrRes
        public static final int unselected_width = 0x7f04033a;
        @AttrRes
        public static final int useCompatPadding = 0x7f04033b;
        /**
         * use_default_controller (0x033c) comes after useCompatPadding (0x033b) because 'C' sorts
         * before '_'.
         */
        @AttrRes
        public static final int use_default_controller = 0x7f04033c;
        @AttrRes
        public static final int viewInflaterClass = 0x7f04033d;
        @AttrRes
        public static final int visibility = 0x7f04033e;
        @AttrRes
        public static final int voiceIcon = 0x7f04033f;
        @AttrRes
        public static final int windowActionBar = 0x7f040340;
        @AttrRes
        public static final int windowActionBarOverlay = 0x7f040341;
        @AttrRes
        public static final int windowActionModeOverlay = 0x7f040342;
        @AttrRes
        public static final int windowFixedHeightMajor = 0x7f040343;
        @AttrRes
        public static final int windowFixedHeightMinor = 0x7f040344;
        @AttrRes
        public static final int windowFixedWidthMajor = 0x7f040345;
        @AttrRes
        public static final int windowFixedWidthMinor = 0x7f040346;
        @AttrRes
        public static final int windowMinWidthMajor = 0x7f040347;
        @AttrRes
        public static final int windowMinWidthMinor = 0x7f040348;
        @AttrRes
        public static final int windowNoTitle = 0x7f040349;
        @AttrRes
        public static final int zoomEnabled = 0x7f04034a;
        /**
         * zoomView (0x034b) is the highest attribute value. Its lower half minus that of
         * selected_padding_top (0x025b) is 0xf0 = 240, which matches the 241 fields above.
         */
        @AttrRes
        public static final int zoomView = 0x7f04034b;
    }

    /**
     * Array IDs. Every value here shares the upper half 0x7f03, which differs from the 0x7f04 used
     * for attributes, so no array value equals any attribute value in this file. The lower half
     * runs from 0x0001 to 0x001a: 26 fields, one apart, in the same case-sensitive name order.
     */
    public static final class array {
        /**
         * The annotation tells lint only that the int names an array resource. Whether that array
         * holds strings or integers is not expressed by the type, so the caller must use the
         * matching accessor.
         */
        @ArrayRes
        public static final int eipoBrokers = 0x7f030001;
        @ArrayRes
        public static final int guess_change_rank_des_array = 0x7f030002;
        @ArrayRes
        public static final int jyb_trade_delegation_state = 0x7f030003;
        @ArrayRes
        public static final int jyb_trade_order_market_type = 0x7f030004;
        @ArrayRes
        public static final int jyb_trade_order_price_type = 0x7f030005;
        /**
         * Each _hk field sorts directly after its base name, but only where no other name falls
         * between them. For example, market_f10_cw_title sits between market_f10_cw_hk and
         * market_f10_cw_title_hk.
         */
        @ArrayRes
        public static final int market_f10_cw = 0x7f030006;
        @ArrayRes
        public static final int market_f10_cw_hk = 0x7f030007;
        @ArrayRes
        public static final int market_f10_cw_title = 0x7f030008;
        @ArrayRes
        public static final int market_f10_cw_title_hk = 0x7f030009;
        /**
         * market_f10_cw_title_unit (0x000a) follows market_f10_cw_title_hk (0x0009) because 'h'
         * sorts before 'u'.
         */
        @ArrayRes
        public static final int market_f10_cw_title_unit = 0x7f03000a;
        @ArrayRes
        public static final int market_f10_gd = 0x7f03000b;
        @ArrayRes
        public static final int market_f10_gd_hk = 0x7f03000c;
        @ArrayRes
        public static final int market_f10_jk = 0x7f03000d;
        @ArrayRes
        public static final int market_f10_jk_hk = 0x7f03000e;
        @ArrayRes
        public static final int market_f10_jk_value = 0x7f03000f;
        @ArrayRes
        public static final int market_f10_jk_value_hk = 0x7f030010;
        @ArrayRes
        public static final int market_kline_index = 0x7f030011;
        @ArrayRes
        public static final int market_kline_index_hk = 0x7f030012;
        /**
         * myMarketArray (0x0013) follows market_kline_index_hk (0x0012) because after the shared
         * 'm', the 'a' sorts before 'y'.
         */
        @ArrayRes
        public static final int myMarketArray = 0x7f030013;
        @ArrayRes
        public static final int nt_broker_code = 0x7f030014;
        @ArrayRes
        public static final int supportTradeA = 0x7f030015;
        @ArrayRes
        public static final int tradea_broker_code = 0x7f030016;
        @ArrayRes
        public static final int vb_default_mystocks = 0x7f030017;
        @ArrayRes
        public static final int warrant_cbbc_date = 0x7f030018;
        @ArrayRes
        public static final int warrant_cbbc_type = 0x7f030019;
        /**
         * warrant_cbbc_type2 is one above warrant_cbbc_type because a name that is a prefix sorts
         * first. It is the highest array value, 0x001a, which is 26 in decimal and matches the
         * field count.
         */
        @ArrayRes
        public static final int warrant_cbbc_type2 = 0x7f03001a;
    }
}

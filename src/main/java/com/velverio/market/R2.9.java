package com.velverio.market;
import android.support.annotation.AttrRes;

/**
 * Holds attribute resource IDs as static final int constants. Because they are compile-time
 * constants, javac copies each value into every class that references it, so changing a value here
 * has no effect on those classes until they are recompiled. Being constant expressions, they can
 * also be used where Java requires constants, such as annotation arguments and switch case labels.
 */
public final class R2 {
	/**
	 * Each field follows the Android resource ID layout 0xPPTTEEEE: the package byte 0x7f, the
	 * type byte 0x04 shared by every field in this class, and a 16-bit entry index. The entries
	 * here run from 0x0001 to 0x012f with no gaps, in ascending name order. That order is by
	 * character code, so capitalised names come before lowercase ones and an underscore sorts
	 * between the two.
	 */
	public static final class attr {
		/**
		 * AttrRes is checked by lint at build time. It flags places where an ID of another
		 * resource type, or an arbitrary int, is passed where an attribute ID is expected. It does
		 * not change the stored value or add any runtime check.
		 */
		@AttrRes
		public static final int PagerIndicatorStyle=0x7f040001;
		/**
		 * SliderStyle sits after PagerIndicatorStyle and before actionBarDivider because capital
		 * letters sort before lowercase letters. Renaming it with a lowercase first letter would
		 * move it later in this order.
		 */
		@AttrRes
		public static final int SliderStyle=0x7f040002;
		@AttrRes
		public static final int actionBarDivider=0x7f040003;
		@AttrRes
		public static final int actionBarItemBackground=0x7f040004;
		@AttrRes
		public static final int actionBarPopupTheme=0x7f040005;
		@AttrRes
		public static final int actionBarSize=0x7f040006;
		@AttrRes
		public static final int actionBarSplitStyle=0x7f040007;
		@AttrRes
		public static final int actionBarStyle=0x7f040008;
		@AttrRes
		public static final int actionBarTabBarStyle=0x7f040009;
		@AttrRes
		public static final int actionBarTabStyle=0x7f04000a;
		@AttrRes
		public static final int actionBarTabTextStyle=0x7f04000b;
		@AttrRes
		public static final int actionBarTheme=0x7f04000c;
		@AttrRes
		public static final int actionBarWidgetTheme=0x7f04000d;
		@AttrRes
		public static final int actionButtonStyle=0x7f04000e;
		@AttrRes
		public static final int actionDropDownStyle=0x7f04000f;
		@AttrRes
		public static final int actionLayout=0x7f040010;
		@AttrRes
		public static final int actionMenuTextAppearance=0x7f040011;
		@AttrRes
		public static final int actionMenuTextColor=0x7f040012;
		@AttrRes
		public static final int actionModeBackground=0x7f040013;
		@AttrRes
		public static final int actionModeCloseButtonStyle=0x7f040014;
		@AttrRes
		public static final int actionModeCloseDrawable=0x7f040015;
		@AttrRes
		public static final int actionModeCopyDrawable=0x7f040016;
		@AttrRes
		public static final int actionModeCutDrawable=0x7f040017;
		@AttrRes
		public static final int actionModeFindDrawable=0x7f040018;
		@AttrRes
		public static final int actionModePasteDrawable=0x7f040019;
		@AttrRes
		public static final int actionModePopupWindowStyle=0x7f04001a;
		@AttrRes
		public static final int actionModeSelectAllDrawable=0x7f04001b;
		@AttrRes
		public static final int actionModeShareDrawable=0x7f04001c;
		@AttrRes
		public static final int actionModeSplitBackground=0x7f04001d;
		@AttrRes
		public static final int actionModeStyle=0x7f04001e;
		@AttrRes
		public static final int actionModeWebSearchDrawable=0x7f04001f;
		@AttrRes
		public static final int actionOverflowButtonStyle=0x7f040020;
		@AttrRes
		public static final int actionOverflowMenuStyle=0x7f040021;
		@AttrRes
		public static final int actionProviderClass=0x7f040022;
		@AttrRes
		public static final int actionViewClass=0x7f040023;
		@AttrRes
		public static final int activityChooserViewStyle=0x7f040024;
		@AttrRes
		public static final int alertDialogButtonGroupStyle=0x7f040025;
		@AttrRes
		public static final int alertDialogCenterButtons=0x7f040026;
		@AttrRes
		public static final int alertDialogStyle=0x7f040027;
		@AttrRes
		public static final int alertDialogTheme=0x7f040028;
		@AttrRes
		public static final int allowStacking=0x7f040029;
		/**
		 * Worked example: 0x7f04002a has entry index 0x2a, which is 42. Since numbering starts at
		 * 1, this is the 42nd attribute. It follows allowStacking because 'S' (0x53) sorts before
		 * '_' (0x5F) at the first character where the two names differ.
		 */
		@AttrRes
		public static final int allow_repeat=0x7f04002a;
		@AttrRes
		public static final int alpha=0x7f04002b;
		@AttrRes
		public static final int alphabeticModifiers=0x7f04002c;
		@AttrRes
		public static final int arrowHeadLength=0x7f04002d;
		@AttrRes
		public static final int arrowShaftLength=0x7f04002e;
		@AttrRes
		public static final int assetName=0x7f04002f;
		@AttrRes
		public static final int autoCompleteTextViewStyle=0x7f040030;
		@AttrRes
		public static final int autoSizeMaxTextSize=0x7f040031;
		@AttrRes
		public static final int autoSizeMinTextSize=0x7f040032;
		@AttrRes
		public static final int autoSizePresetSizes=0x7f040033;
		@AttrRes
		public static final int autoSizeStepGranularity=0x7f040034;
		@AttrRes
		public static final int autoSizeTextType=0x7f040035;
		@AttrRes
		public static final int autoTurningTime=0x7f040036;
		@AttrRes
		public static final int auto_cycle=0x7f040037;
		@AttrRes
		public static final int background=0x7f040038;
		@AttrRes
		public static final int backgroundSplit=0x7f040039;
		@AttrRes
		public static final int backgroundStacked=0x7f04003a;
		@AttrRes
		public static final int backgroundTint=0x7f04003b;
		@AttrRes
		public static final int backgroundTintMode=0x7f04003c;
		/**
		 * The banner_ prefixed names form one contiguous run, from 0x3d to 0x52. They stay
		 * together only because they share a prefix that sorts as a unit.
		 */
		@AttrRes
		public static final int banner_aspectRatio=0x7f04003d;
		@AttrRes
		public static final int banner_contentBottomMargin=0x7f04003e;
		@AttrRes
		public static final int banner_default_image=0x7f04003f;
		@AttrRes
		public static final int banner_indicatorGravity=0x7f040040;
		@AttrRes
		public static final int banner_isNeedShowIndicatorOnOnlyOnePage=0x7f040041;
		@AttrRes
		public static final int banner_isNumberIndicator=0x7f040042;
		@AttrRes
		public static final int banner_layout=0x7f040043;
		@AttrRes
		public static final int banner_numberIndicatorBackground=0x7f040044;
		@AttrRes
		public static final int banner_numberIndicatorTextColor=0x7f040045;
		@AttrRes
		public static final int banner_numberIndicatorTextSize=0x7f040046;
		@AttrRes
		public static final int banner_pageChangeDuration=0x7f040047;
		@AttrRes
		public static final int banner_placeholderDrawable=0x7f040048;
		@AttrRes
		public static final int banner_pointAutoPlayAble=0x7f040049;
		@AttrRes
		public static final int banner_pointAutoPlayInterval=0x7f04004a;
		@AttrRes
		public static final int banner_pointContainerBackground=0x7f04004b;
		@AttrRes
		public static final int banner_pointContainerLeftRightPadding=0x7f04004c;
		@AttrRes
		public static final int banner_pointDrawable=0x7f04004d;
		@AttrRes
		public static final int banner_pointLeftRightMargin=0x7f04004e;
		@AttrRes
		public static final int banner_pointTopBottomMargin=0x7f04004f;
		@AttrRes
		public static final int banner_tipTextColor=0x7f040050;
		@AttrRes
		public static final int banner_tipTextSize=0x7f040051;
		@AttrRes
		public static final int banner_transitionEffect=0x7f040052;
		@AttrRes
		public static final int barLength=0x7f040053;
		@AttrRes
		public static final int barSize=0x7f040054;
		@AttrRes
		public static final int barrierAllowsGoneWidgets=0x7f040055;
		@AttrRes
		public static final int barrierDirection=0x7f040056;
		@AttrRes
		public static final int behavior_autoHide=0x7f040057;
		@AttrRes
		public static final int behavior_hideable=0x7f040058;
		@AttrRes
		public static final int behavior_overlapTop=0x7f040059;
		@AttrRes
		public static final int behavior_peekHeight=0x7f04005a;
		@AttrRes
		public static final int behavior_skipCollapsed=0x7f04005b;
		@AttrRes
		public static final int blurRadius=0x7f04005c;
		@AttrRes
		public static final int borderWidth=0x7f04005d;
		@AttrRes
		public static final int border_color=0x7f04005e;
		@AttrRes
		public static final int borderlessButtonStyle=0x7f04005f;
		@AttrRes
		public static final int bottomSheetDialogTheme=0x7f040060;
		@AttrRes
		public static final int bottomSheetStyle=0x7f040061;
		@AttrRes
		public static final int buttonBarButtonStyle=0x7f040062;
		@AttrRes
		public static final int buttonBarNegativeButtonStyle=0x7f040063;
		@AttrRes
		public static final int buttonBarNeutralButtonStyle=0x7f040064;
		@AttrRes
		public static final int buttonBarPositiveButtonStyle=0x7f040065;
		@AttrRes
		public static final int buttonBarStyle=0x7f040066;
		@AttrRes
		public static final int buttonGravity=0x7f040067;
		@AttrRes
		public static final int buttonIconDimen=0x7f040068;
		@AttrRes
		public static final int buttonPanelSideLayout=0x7f040069;
		@AttrRes
		public static final int buttonStyle=0x7f04006a;
		@AttrRes
		public static final int buttonStyleSmall=0x7f04006b;
		@AttrRes
		public static final int buttonTint=0x7f04006c;
		@AttrRes
		public static final int buttonTintMode=0x7f04006d;
		@AttrRes
		public static final int canLoop=0x7f04006e;
		@AttrRes
		public static final int cardBackgroundColor=0x7f04006f;
		@AttrRes
		public static final int cardCornerRadius=0x7f040070;
		@AttrRes
		public static final int cardElevation=0x7f040071;
		@AttrRes
		public static final int cardMaxElevation=0x7f040072;
		@AttrRes
		public static final int cardPreventCornerOverlap=0x7f040073;
		@AttrRes
		public static final int cardUseCompatPadding=0x7f040074;
		@AttrRes
		public static final int cardViewStyle=0x7f040075;
		@AttrRes
		public static final int chainUseRtl=0x7f040076;
		@AttrRes
		public static final int checkboxStyle=0x7f040077;
		@AttrRes
		public static final int checkedTextViewStyle=0x7f040078;
		@AttrRes
		public static final int click_remove_id=0x7f040079;
		@AttrRes
		public static final int closeIcon=0x7f04007a;
		@AttrRes
		public static final int closeItemLayout=0x7f04007b;
		@AttrRes
		public static final int collapseContentDescription=0x7f04007c;
		@AttrRes
		public static final int collapseIcon=0x7f04007d;
		@AttrRes
		public static final int collapsedTitleGravity=0x7f04007e;
		@AttrRes
		public static final int collapsedTitleTextAppearance=0x7f04007f;
		@AttrRes
		public static final int collapsed_height=0x7f040080;
		@AttrRes
		public static final int color=0x7f040081;
		@AttrRes
		public static final int colorAccent=0x7f040082;
		@AttrRes
		public static final int colorBackgroundFloating=0x7f040083;
		@AttrRes
		public static final int colorButtonNormal=0x7f040084;
		@AttrRes
		public static final int colorControlActivated=0x7f040085;
		@AttrRes
		public static final int colorControlHighlight=0x7f040086;
		@AttrRes
		public static final int colorControlNormal=0x7f040087;
		@AttrRes
		public static final int colorError=0x7f040088;
		@AttrRes
		public static final int colorPrimary=0x7f040089;
		@AttrRes
		public static final int colorPrimaryDark=0x7f04008a;
		@AttrRes
		public static final int colorSwitchThumbNormal=0x7f04008b;
		@AttrRes
		public static final int commitIcon=0x7f04008c;
		@AttrRes
		public static final int confirm_logout=0x7f04008d;
		@AttrRes
		public static final int constraintSet=0x7f04008e;
		@AttrRes
		public static final int constraint_referenced_ids=0x7f04008f;
		@AttrRes
		public static final int content=0x7f040090;
		@AttrRes
		public static final int contentDescription=0x7f040091;
		@AttrRes
		public static final int contentInsetEnd=0x7f040092;
		@AttrRes
		public static final int contentInsetEndWithActions=0x7f040093;
		@AttrRes
		public static final int contentInsetLeft=0x7f040094;
		@AttrRes
		public static final int contentInsetRight=0x7f040095;
		@AttrRes
		public static final int contentInsetStart=0x7f040096;
		@AttrRes
		public static final int contentInsetStartWithNavigation=0x7f040097;
		@AttrRes
		public static final int contentPadding=0x7f040098;
		@AttrRes
		public static final int contentPaddingBottom=0x7f040099;
		@AttrRes
		public static final int contentPaddingLeft=0x7f04009a;
		@AttrRes
		public static final int contentPaddingRight=0x7f04009b;
		@AttrRes
		public static final int contentPaddingTop=0x7f04009c;
		@AttrRes
		public static final int contentScrim=0x7f04009d;
		@AttrRes
		public static final int contentView=0x7f04009e;
		@AttrRes
		public static final int controlBackground=0x7f04009f;
		@AttrRes
		public static final int coordinatorLayoutStyle=0x7f0400a0;
		@AttrRes
		public static final int counterEnabled=0x7f0400a1;
		@AttrRes
		public static final int counterMaxLength=0x7f0400a2;
		@AttrRes
		public static final int counterOverflowTextAppearance=0x7f0400a3;
		@AttrRes
		public static final int counterTextAppearance=0x7f0400a4;
		@AttrRes
		public static final int customNavigationLayout=0x7f0400a5;
		@AttrRes
		public static final int defaultQueryHint=0x7f0400a6;
		@AttrRes
		public static final int delay_time=0x7f0400a7;
		@AttrRes
		public static final int dialogPreferredPadding=0x7f0400a8;
		@AttrRes
		public static final int dialogTheme=0x7f0400a9;
		@AttrRes
		public static final int disableChildrenWhenDisabled=0x7f0400aa;
		@AttrRes
		public static final int displayOptions=0x7f0400ab;
		@AttrRes
		public static final int divider=0x7f0400ac;
		@AttrRes
		public static final int dividerHorizontal=0x7f0400ad;
		@AttrRes
		public static final int dividerPadding=0x7f0400ae;
		@AttrRes
		public static final int dividerThickness=0x7f0400af;
		@AttrRes
		public static final int dividerVertical=0x7f0400b0;
		@AttrRes
		public static final int done_button_background=0x7f0400b1;
		@AttrRes
		public static final int done_button_text=0x7f0400b2;
		/**
		 * The donut_ names likewise occupy one contiguous block, 0xb3 through 0xc4, in name order
		 * within the prefix.
		 */
		@AttrRes
		public static final int donut_background_color=0x7f0400b3;
		@AttrRes
		public static final int donut_circle_starting_degree=0x7f0400b4;
		@AttrRes
		public static final int donut_finished_color=0x7f0400b5;
		@AttrRes
		public static final int donut_finished_stroke_width=0x7f0400b6;
		@AttrRes
		public static final int donut_inner_bottom_text=0x7f0400b7;
		@AttrRes
		public static final int donut_inner_bottom_text_color=0x7f0400b8;
		@AttrRes
		public static final int donut_inner_bottom_text_size=0x7f0400b9;
		@AttrRes
		public static final int donut_inner_drawable=0x7f0400ba;
		@AttrRes
		public static final int donut_max=0x7f0400bb;
		@AttrRes
		public static final int donut_prefix_text=0x7f0400bc;
		@AttrRes
		public static final int donut_progress=0x7f0400bd;
		@AttrRes
		public static final int donut_show_text=0x7f0400be;
		@AttrRes
		public static final int donut_suffix_text=0x7f0400bf;
		@AttrRes
		public static final int donut_text=0x7f0400c0;
		@AttrRes
		public static final int donut_text_color=0x7f0400c1;
		@AttrRes
		public static final int donut_text_size=0x7f0400c2;
		@AttrRes
		public static final int donut_unfinished_color=0x7f0400c3;
		@AttrRes
		public static final int donut_unfinished_stroke_width=0x7f0400c4;
		@AttrRes
		public static final int downsampleFactor=0x7f0400c5;
		@AttrRes
		public static final int drag_enabled=0x7f0400c6;
		@AttrRes
		public static final int drag_handle_id=0x7f0400c7;
		@AttrRes
		public static final int drag_scroll_start=0x7f0400c8;
		@AttrRes
		public static final int drag_start_mode=0x7f0400c9;
		@AttrRes
		public static final int drawableSize=0x7f0400ca;
		@AttrRes
		public static final int drawerArrowStyle=0x7f0400cb;
		@AttrRes
		public static final int dropDownListViewStyle=0x7f0400cc;
		@AttrRes
		public static final int drop_animation_duration=0x7f0400cd;
		@AttrRes
		public static final int dropdownListPreferredItemHeight=0x7f0400ce;
		@AttrRes
		public static final int editTextBackground=0x7f0400cf;
		@AttrRes
		public static final int editTextColor=0x7f0400d0;
		@AttrRes
		public static final int editTextStyle=0x7f0400d1;
		@AttrRes
		public static final int elEmptyLayout=0x7f0400d2;
		@AttrRes
		public static final int elErrorLayout=0x7f0400d3;
		@AttrRes
		public static final int elLoadingLayout=0x7f0400d4;
		@AttrRes
		public static final int elevation=0x7f0400d5;
		@AttrRes
		public static final int ellipsis=0x7f0400d6;
		@AttrRes
		public static final int emptyVisibility=0x7f0400d7;
		@AttrRes
		public static final int errorEnabled=0x7f0400d8;
		@AttrRes
		public static final int errorTextAppearance=0x7f0400d9;
		@AttrRes
		public static final int expandActivityOverflowButtonDrawable=0x7f0400da;
		@AttrRes
		public static final int expanded=0x7f0400db;
		@AttrRes
		public static final int expandedTitleGravity=0x7f0400dc;
		@AttrRes
		public static final int expandedTitleMargin=0x7f0400dd;
		@AttrRes
		public static final int expandedTitleMarginBottom=0x7f0400de;
		@AttrRes
		public static final int expandedTitleMarginEnd=0x7f0400df;
		@AttrRes
		public static final int expandedTitleMarginStart=0x7f0400e0;
		@AttrRes
		public static final int expandedTitleMarginTop=0x7f0400e1;
		@AttrRes
		public static final int expandedTitleTextAppearance=0x7f0400e2;
		@AttrRes
		public static final int extra_fields=0x7f0400e3;
		@AttrRes
		public static final int fabCustomSize=0x7f0400e4;
		@AttrRes
		public static final int fabSize=0x7f0400e5;
		@AttrRes
		public static final int facebook_title_text=0x7f0400e6;
		@AttrRes
		public static final int fastScrollEnabled=0x7f0400e7;
		@AttrRes
		public static final int fastScrollHorizontalThumbDrawable=0x7f0400e8;
		@AttrRes
		public static final int fastScrollHorizontalTrackDrawable=0x7f0400e9;
		@AttrRes
		public static final int fastScrollVerticalThumbDrawable=0x7f0400ea;
		@AttrRes
		public static final int fastScrollVerticalTrackDrawable=0x7f0400eb;
		@AttrRes
		public static final int fastScrollerAutoHideDelayInMillis=0x7f0400ec;
		@AttrRes
		public static final int fastScrollerAutoHideEnabled=0x7f0400ed;
		@AttrRes
		public static final int fastScrollerBubbleEnabled=0x7f0400ee;
		@AttrRes
		public static final int fastScrollerBubblePosition=0x7f0400ef;
		@AttrRes
		public static final int fastScrollerIgnoreTouchesOutsideHandle=0x7f0400f0;
		@AttrRes
		public static final int fetch_user_info=0x7f0400f1;
		@AttrRes
		public static final int fling_handle_id=0x7f0400f2;
		@AttrRes
		public static final int float_alpha=0x7f0400f3;
		@AttrRes
		public static final int float_background_color=0x7f0400f4;
		@AttrRes
		public static final int font=0x7f0400f5;
		@AttrRes
		public static final int fontFamily=0x7f0400f6;
		@AttrRes
		public static final int fontProviderAuthority=0x7f0400f7;
		@AttrRes
		public static final int fontProviderCerts=0x7f0400f8;
		@AttrRes
		public static final int fontProviderFetchStrategy=0x7f0400f9;
		@AttrRes
		public static final int fontProviderFetchTimeout=0x7f0400fa;
		@AttrRes
		public static final int fontProviderPackage=0x7f0400fb;
		@AttrRes
		public static final int fontProviderQuery=0x7f0400fc;
		@AttrRes
		public static final int fontStyle=0x7f0400fd;
		@AttrRes
		public static final int fontWeight=0x7f0400fe;
		@AttrRes
		public static final int foregroundInsidePadding=0x7f0400ff;
		/**
		 * At 0x0100 (256) the entry index moves into its third hex digit. The index field is 16
		 * bits wide, so this crossing needs no change to the package or type bytes.
		 */
		@AttrRes
		public static final int gapBetweenBars=0x7f040100;
		@AttrRes
		public static final int goIcon=0x7f040101;
		/**
		 * The guess_npv_ block, 0x102 through 0x11d, keeps the capitalised suffixes in
		 * character-code order after the shared prefix. For example, AlternativeHint precedes
		 * AlternativeTextArray... because 'H' sorts before 'T'.
		 */
		@AttrRes
		public static final int guess_npv_AlternativeHint=0x7f040102;
		@AttrRes
		public static final int guess_npv_AlternativeTextArrayWithMeasureHint=0x7f040103;
		@AttrRes
		public static final int guess_npv_AlternativeTextArrayWithoutMeasureHint=0x7f040104;
		@AttrRes
		public static final int guess_npv_DividerColor=0x7f040105;
		@AttrRes
		public static final int guess_npv_DividerHeight=0x7f040106;
		@AttrRes
		public static final int guess_npv_DividerMarginLeft=0x7f040107;
		@AttrRes
		public static final int guess_npv_DividerMarginRight=0x7f040108;
		@AttrRes
		public static final int guess_npv_EmptyItemHint=0x7f040109;
		@AttrRes
		public static final int guess_npv_HintText=0x7f04010a;
		@AttrRes
		public static final int guess_npv_ItemPaddingHorizontal=0x7f04010b;
		@AttrRes
		public static final int guess_npv_ItemPaddingVertical=0x7f04010c;
		@AttrRes
		public static final int guess_npv_MarginEndOfHint=0x7f04010d;
		@AttrRes
		public static final int guess_npv_MarginStartOfHint=0x7f04010e;
		@AttrRes
		public static final int guess_npv_MaxValue=0x7f04010f;
		@AttrRes
		public static final int guess_npv_MinValue=0x7f040110;
		@AttrRes
		public static final int guess_npv_RespondChangeInMainThread=0x7f040111;
		@AttrRes
		public static final int guess_npv_RespondChangeOnDetached=0x7f040112;
		@AttrRes
		public static final int guess_npv_ShowCount=0x7f040113;
		@AttrRes
		public static final int guess_npv_ShowDivider=0x7f040114;
		@AttrRes
		public static final int guess_npv_TextArray=0x7f040115;
		@AttrRes
		public static final int guess_npv_TextColorHint=0x7f040116;
		@AttrRes
		public static final int guess_npv_TextColorNormal=0x7f040117;
		@AttrRes
		public static final int guess_npv_TextColorSelected=0x7f040118;
		@AttrRes
		public static final int guess_npv_TextEllipsize=0x7f040119;
		@AttrRes
		public static final int guess_npv_TextSizeHint=0x7f04011a;
		@AttrRes
		public static final int guess_npv_TextSizeNormal=0x7f04011b;
		@AttrRes
		public static final int guess_npv_TextSizeSelected=0x7f04011c;
		@AttrRes
		public static final int guess_npv_WrapSelectorWheel=0x7f04011d;
		@AttrRes
		public static final int headerLayout=0x7f04011e;
		@AttrRes
		public static final int headerView=0x7f04011f;
		@AttrRes
		public static final int height=0x7f040120;
		@AttrRes
		public static final int hideOnContentScroll=0x7f040121;
		@AttrRes
		public static final int hintAnimationEnabled=0x7f040122;
		@AttrRes
		public static final int hintEnabled=0x7f040123;
		@AttrRes
		public static final int hintTextAppearance=0x7f040124;
		@AttrRes
		public static final int homeAsUpIndicator=0x7f040125;
		@AttrRes
		public static final int homeLayout=0x7f040126;
		@AttrRes
		public static final int icon=0x7f040127;
		@AttrRes
		public static final int iconTint=0x7f040128;
		@AttrRes
		public static final int iconTintMode=0x7f040129;
		@AttrRes
		public static final int iconifiedByDefault=0x7f04012a;
		@AttrRes
		public static final int imageButtonStyle=0x7f04012b;
		@AttrRes
		public static final int image_scale_type=0x7f04012c;
		@AttrRes
		public static final int indeterminateProgressStyle=0x7f04012d;
		@AttrRes
		public static final int indicator_drawable_selected=0x7f04012e;
		/**
		 * This is the last entry, at 0x12f, which is 303. With numbering from 1 and no gaps, the
		 * class therefore holds 303 attribute IDs. Every value in this class must be unique: two
		 * fields sharing one ID could not be told apart by code comparing them. An ID also only
		 * resolves correctly against the resource table it was generated with, so a hand-edited
		 * value there may point to a different attribute or to none.
		 */
		@AttrRes
		public static final int indicator_drawable_unselected=0x7f04012f;
	}
}

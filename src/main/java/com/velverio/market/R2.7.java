package com.velverio.market;

import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;

/**
 * Generated resource identifiers for drawables and dimensions.
 */
public final class R2 {

    /**
     * Drawable IDs. Each field is a `static final int` set from a literal, so it is a compile-time
     * constant. javac copies the number into every class that reads it instead of reading this
     * field at run time. A changed value therefore reaches callers only once they are recompiled.
     * The same property is what lets these fields appear in annotation arguments and switch case
     * labels.
     */
    public static final class drawable {
        @DrawableRes public static final int yangban_day = 0x7f090510;
        @DrawableRes public static final int yangban_night = 0x7f090511;
        @DrawableRes public static final int yangban_wudang = 0x7f090512;
        @DrawableRes public static final int yangban_wudang_night = 0x7f090513;
        @DrawableRes public static final int yangban_xiwei = 0x7f090514;
        @DrawableRes public static final int yangban_xiwei_night = 0x7f090515;
    }

    /**
     * Dimension IDs. These values must equal the IDs in the packaged resource table. A value that
     * drifts from it makes a lookup such as getDimensionPixelSize return another entry's value, or
     * throw Resources.NotFoundException when the ID names a non-dimension resource or none at all.
     */
    public static final class dimen {
        /**
         * Entries are in ascending name order, and their values climb by exactly one per line.
         * They run from 0x7f080001 here to 0x7f080113 on the last line: 0x113 - 0x001 = 0x112 =
         * 274 steps, so 275 entries. Because values follow name order, adding a name between two
         * existing ones either shifts every later value by one or breaks the ordering. Either way,
         * no two fields may share a value.
         */
        @DimenRes public static final int abc_action_bar_content_inset_material = 0x7f080001;
        @DimenRes public static final int abc_action_bar_content_inset_with_nav = 0x7f080002;
        @DimenRes public static final int abc_action_bar_default_height_material = 0x7f080003;
        @DimenRes public static final int abc_action_bar_default_padding_end_material = 0x7f080004;
        @DimenRes public static final int abc_action_bar_default_padding_material = 0x7f080005;
        @DimenRes public static final int abc_action_bar_default_padding_start_material = 0x7f080006;
        @DimenRes public static final int abc_action_bar_elevation_material = 0x7f080007;
        @DimenRes public static final int abc_action_bar_icon_vertical_padding_material = 0x7f080008;
        @DimenRes public static final int abc_action_bar_navigation_padding_start_material = 0x7f080009;
        @DimenRes public static final int abc_action_bar_overflow_padding_end_material = 0x7f08000a;
        @DimenRes public static final int abc_action_bar_overflow_padding_start_material = 0x7f08000b;
        @DimenRes public static final int abc_action_bar_progress_bar_size = 0x7f08000c;
        @DimenRes public static final int abc_action_bar_stacked_max_height = 0x7f08000d;
        @DimenRes public static final int abc_action_bar_stacked_tab_max_width = 0x7f08000e;
        @DimenRes public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f08000f;
        @DimenRes public static final int abc_action_bar_subtitle_top_margin_material = 0x7f080010;
        @DimenRes public static final int abc_action_button_min_height_material = 0x7f080011;
        @DimenRes public static final int abc_action_button_min_width_material = 0x7f080012;
        @DimenRes public static final int abc_action_button_min_width_overflow_material = 0x7f080013;
        @DimenRes public static final int abc_alert_dialog_button_bar_height = 0x7f080014;
        @DimenRes public static final int abc_alert_dialog_button_dimen = 0x7f080015;
        @DimenRes public static final int abc_button_inset_horizontal_material = 0x7f080016;
        @DimenRes public static final int abc_button_inset_vertical_material = 0x7f080017;
        @DimenRes public static final int abc_button_padding_horizontal_material = 0x7f080018;
        @DimenRes public static final int abc_button_padding_vertical_material = 0x7f080019;
        @DimenRes public static final int abc_cascading_menus_min_smallest_width = 0x7f08001a;
        @DimenRes public static final int abc_config_prefDialogWidth = 0x7f08001b;
        @DimenRes public static final int abc_control_corner_material = 0x7f08001c;
        @DimenRes public static final int abc_control_inset_material = 0x7f08001d;
        @DimenRes public static final int abc_control_padding_material = 0x7f08001e;
        @DimenRes public static final int abc_dialog_fixed_height_major = 0x7f08001f;
        @DimenRes public static final int abc_dialog_fixed_height_minor = 0x7f080020;
        @DimenRes public static final int abc_dialog_fixed_width_major = 0x7f080021;
        @DimenRes public static final int abc_dialog_fixed_width_minor = 0x7f080022;
        @DimenRes public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f080023;
        @DimenRes public static final int abc_dialog_list_padding_top_no_title = 0x7f080024;
        @DimenRes public static final int abc_dialog_list_padding_vertical_material = 0x7f080025;
        @DimenRes public static final int abc_dialog_min_width_major = 0x7f080026;
        @DimenRes public static final int abc_dialog_min_width_minor = 0x7f080027;
        @DimenRes public static final int abc_dialog_padding_material = 0x7f080028;
        @DimenRes public static final int abc_dialog_padding_top_material = 0x7f080029;
        @DimenRes public static final int abc_dialog_title_divider_material = 0x7f08002a;
        @DimenRes public static final int abc_disabled_alpha_material_dark = 0x7f08002b;
        @DimenRes public static final int abc_disabled_alpha_material_light = 0x7f08002c;
        @DimenRes public static final int abc_dropdownitem_icon_width = 0x7f08002d;
        @DimenRes public static final int abc_dropdownitem_text_padding_left = 0x7f08002e;
        @DimenRes public static final int abc_dropdownitem_text_padding_right = 0x7f08002f;
        @DimenRes public static final int abc_edit_text_inset_bottom_material = 0x7f080030;
        @DimenRes public static final int abc_edit_text_inset_horizontal_material = 0x7f080031;
        @DimenRes public static final int abc_edit_text_inset_top_material = 0x7f080032;
        @DimenRes public static final int abc_floating_window_z = 0x7f080033;
        @DimenRes public static final int abc_list_item_padding_horizontal_material = 0x7f080034;
        @DimenRes public static final int abc_panel_menu_list_width = 0x7f080035;
        @DimenRes public static final int abc_progress_bar_height_material = 0x7f080036;
        @DimenRes public static final int abc_search_view_preferred_height = 0x7f080037;
        @DimenRes public static final int abc_search_view_preferred_width = 0x7f080038;
        @DimenRes public static final int abc_search_view_text_min_width = 0x7f080039;
        @DimenRes public static final int abc_seekbar_track_background_height_material = 0x7f08003a;
        @DimenRes public static final int abc_seekbar_track_progress_height_material = 0x7f08003b;
        @DimenRes public static final int abc_select_dialog_padding_start_material = 0x7f08003c;
        @DimenRes public static final int abc_switch_padding = 0x7f08003d;
        @DimenRes public static final int abc_text_size_body_1_material = 0x7f08003e;
        @DimenRes public static final int abc_text_size_body_2_material = 0x7f08003f;
        @DimenRes public static final int abc_text_size_button_material = 0x7f080040;
        @DimenRes public static final int abc_text_size_caption_material = 0x7f080041;
        @DimenRes public static final int abc_text_size_display_1_material = 0x7f080042;
        @DimenRes public static final int abc_text_size_display_2_material = 0x7f080043;
        @DimenRes public static final int abc_text_size_display_3_material = 0x7f080044;
        @DimenRes public static final int abc_text_size_display_4_material = 0x7f080045;
        @DimenRes public static final int abc_text_size_headline_material = 0x7f080046;
        @DimenRes public static final int abc_text_size_large_material = 0x7f080047;
        @DimenRes public static final int abc_text_size_medium_material = 0x7f080048;
        @DimenRes public static final int abc_text_size_menu_header_material = 0x7f080049;
        @DimenRes public static final int abc_text_size_menu_material = 0x7f08004a;
        @DimenRes public static final int abc_text_size_small_material = 0x7f08004b;
        @DimenRes public static final int abc_text_size_subhead_material = 0x7f08004c;
        @DimenRes public static final int abc_text_size_subtitle_material_toolbar = 0x7f08004d;
        @DimenRes public static final int abc_text_size_title_material = 0x7f08004e;
        @DimenRes public static final int abc_text_size_title_material_toolbar = 0x7f08004f;
        /**
         * This is the first entry without the abc_ prefix. The list is one sequence rather than a
         * set of groups by prefix, so 0x7f080050 simply follows 0x7f08004f on the line above.
         */
        @DimenRes public static final int activity_horizontal_margin = 0x7f080050;
        @DimenRes public static final int activity_vertical_margin = 0x7f080051;
        @DimenRes public static final int alphabet_size = 0x7f080052;
        @DimenRes public static final int baojiapopwindow_width = 0x7f080053;
        @DimenRes public static final int base_divide_height = 0x7f080054;
        @DimenRes public static final int base_loadingheight = 0x7f080055;
        @DimenRes public static final int base_title_bar_height = 0x7f080056;
        @DimenRes public static final int base_title_right_size = 0x7f080057;
        @DimenRes public static final int base_title_size = 0x7f080058;
        @DimenRes public static final int big_chart_baojia_width = 0x7f080059;
        @DimenRes public static final int big_chart_bg_width = 0x7f08005a;
        @DimenRes public static final int cardview_compat_inset_shadow = 0x7f08005b;
        @DimenRes public static final int cardview_default_elevation = 0x7f08005c;
        @DimenRes public static final int cardview_default_radius = 0x7f08005d;
        @DimenRes public static final int compat_button_inset_horizontal_material = 0x7f08005e;
        @DimenRes public static final int compat_button_inset_vertical_material = 0x7f08005f;
        @DimenRes public static final int compat_button_padding_horizontal_material = 0x7f080060;
        @DimenRes public static final int compat_button_padding_vertical_material = 0x7f080061;
        @DimenRes public static final int compat_control_corner_material = 0x7f080062;
        @DimenRes public static final int content_guide_marginbottom = 0x7f080063;
        @DimenRes public static final int contest_detail_btn_textsize = 0x7f080064;
        @DimenRes public static final int contest_tab_width = 0x7f080065;
        @DimenRes public static final int convenientbanner_margin = 0x7f080066;
        @DimenRes public static final int design_appbar_elevation = 0x7f080067;
        @DimenRes public static final int design_bottom_navigation_active_item_max_width = 0x7f080068;
        @DimenRes public static final int design_bottom_navigation_active_text_size = 0x7f080069;
        @DimenRes public static final int design_bottom_navigation_elevation = 0x7f08006a;
        @DimenRes public static final int design_bottom_navigation_height = 0x7f08006b;
        @DimenRes public static final int design_bottom_navigation_item_max_width = 0x7f08006c;
        @DimenRes public static final int design_bottom_navigation_item_min_width = 0x7f08006d;
        @DimenRes public static final int design_bottom_navigation_margin = 0x7f08006e;
        @DimenRes public static final int design_bottom_navigation_shadow_height = 0x7f08006f;
        @DimenRes public static final int design_bottom_navigation_text_size = 0x7f080070;
        @DimenRes public static final int design_bottom_sheet_modal_elevation = 0x7f080071;
        @DimenRes public static final int design_bottom_sheet_peek_height_min = 0x7f080072;
        @DimenRes public static final int design_fab_border_width = 0x7f080073;
        @DimenRes public static final int design_fab_elevation = 0x7f080074;
        @DimenRes public static final int design_fab_image_size = 0x7f080075;
        @DimenRes public static final int design_fab_size_mini = 0x7f080076;
        @DimenRes public static final int design_fab_size_normal = 0x7f080077;
        @DimenRes public static final int design_fab_translation_z_pressed = 0x7f080078;
        @DimenRes public static final int design_navigation_elevation = 0x7f080079;
        @DimenRes public static final int design_navigation_icon_padding = 0x7f08007a;
        @DimenRes public static final int design_navigation_icon_size = 0x7f08007b;
        @DimenRes public static final int design_navigation_max_width = 0x7f08007c;
        @DimenRes public static final int design_navigation_padding_bottom = 0x7f08007d;
        @DimenRes public static final int design_navigation_separator_vertical_padding = 0x7f08007e;
        @DimenRes public static final int design_snackbar_action_inline_max_width = 0x7f08007f;
        @DimenRes public static final int design_snackbar_background_corner_radius = 0x7f080080;
        @DimenRes public static final int design_snackbar_elevation = 0x7f080081;
        @DimenRes public static final int design_snackbar_extra_spacing_horizontal = 0x7f080082;
        @DimenRes public static final int design_snackbar_max_width = 0x7f080083;
        @DimenRes public static final int design_snackbar_min_width = 0x7f080084;
        @DimenRes public static final int design_snackbar_padding_horizontal = 0x7f080085;
        @DimenRes public static final int design_snackbar_padding_vertical = 0x7f080086;
        @DimenRes public static final int design_snackbar_padding_vertical_2lines = 0x7f080087;
        @DimenRes public static final int design_snackbar_text_size = 0x7f080088;
        @DimenRes public static final int design_tab_max_width = 0x7f080089;
        @DimenRes public static final int design_tab_scrollable_min_width = 0x7f08008a;
        @DimenRes public static final int design_tab_text_size = 0x7f08008b;
        @DimenRes public static final int design_tab_text_size_2line = 0x7f08008c;
        /**
         * dialog_fixed_height_major (0x7f08008d) is a separate entry from
         * abc_dialog_fixed_height_major (0x7f08001f), with its own value. Code reading one never
         * sees a change made to the other. The same holds for the other dialog_fixed_ names and
         * for disabled_alpha_material_dark/light against their abc_ counterparts.
         */
        @DimenRes public static final int dialog_fixed_height_major = 0x7f08008d;
        @DimenRes public static final int dialog_fixed_height_minor = 0x7f08008e;
        @DimenRes public static final int dialog_fixed_width_major = 0x7f08008f;
        @DimenRes public static final int dialog_fixed_width_minor = 0x7f080090;
        @DimenRes public static final int disabled_alpha_material_dark = 0x7f080091;
        @DimenRes public static final int disabled_alpha_material_light = 0x7f080092;
        @DimenRes public static final int emui_master_body_2 = 0x7f080093;
        @DimenRes public static final int emui_master_subtitle = 0x7f080094;
        @DimenRes public static final int fastscroll_default_thickness = 0x7f080095;
        @DimenRes public static final int fastscroll_margin = 0x7f080096;
        @DimenRes public static final int fastscroll_minimum_range = 0x7f080097;
        @DimenRes public static final int five_buysell_height = 0x7f080098;
        @DimenRes public static final int folder_cover_size = 0x7f080099;
        @DimenRes public static final int four_tab_indicator_width = 0x7f08009a;
        @DimenRes public static final int game_login_margintop = 0x7f08009b;
        @DimenRes public static final int guess_change_result_gif_height = 0x7f08009c;
        @DimenRes public static final int guess_change_result_gif_width = 0x7f08009d;
        @DimenRes public static final int header_footer_left_right_padding = 0x7f08009e;
        @DimenRes public static final int header_footer_top_bottom_padding = 0x7f08009f;
        @DimenRes public static final int header_size_height = 0x7f0800a0;
        @DimenRes public static final int header_size_width = 0x7f0800a1;
        @DimenRes public static final int highlight_alpha_material_colored = 0x7f0800a2;
        @DimenRes public static final int highlight_alpha_material_dark = 0x7f0800a3;
        @DimenRes public static final int highlight_alpha_material_light = 0x7f0800a4;
        @DimenRes public static final int hint_alpha_material_dark = 0x7f0800a5;
        @DimenRes public static final int hint_alpha_material_light = 0x7f0800a6;
        @DimenRes public static final int hint_pressed_alpha_material_dark = 0x7f0800a7;
        @DimenRes public static final int hint_pressed_alpha_material_light = 0x7f0800a8;
        @DimenRes public static final int home_ad_height = 0x7f0800a9;
        @DimenRes public static final int home_anpan_item_height = 0x7f0800aa;
        @DimenRes public static final int home_anpan_itemsize = 0x7f0800ab;
        /**
         * The doubled underscore is part of the name. Field names here match the resource names
         * exactly as they stand. Renaming a field without renaming the resource and every caller
         * breaks either the build or the link between the field and its resource.
         */
        @DimenRes public static final int home_index__name_textsize = 0x7f0800ac;
        @DimenRes public static final int home_menu_height_one = 0x7f0800ad;
        @DimenRes public static final int home_menu_height_two = 0x7f0800ae;
        @DimenRes public static final int home_news_red_dot_size = 0x7f0800af;
        @DimenRes public static final int home_news_red_icon_margin_right = 0x7f0800b0;
        @DimenRes public static final int home_news_red_icon_margin_top = 0x7f0800b1;
        @DimenRes public static final int home_oval_size = 0x7f0800b2;
        @DimenRes public static final int home_playinggame_btntop = 0x7f0800b3;
        @DimenRes public static final int home_space_height = 0x7f0800b4;
        @DimenRes public static final int home_textsize = 0x7f0800b5;
        @DimenRes public static final int home_titlebar_height = 0x7f0800b6;
        @DimenRes public static final int image_size = 0x7f0800b7;
        @DimenRes public static final int index_layout_height = 0x7f0800b8;
        @DimenRes public static final int indicator_corner_radius = 0x7f0800b9;
        @DimenRes public static final int indicator_internal_padding = 0x7f0800ba;
        @DimenRes public static final int indicator_right_padding = 0x7f0800bb;
        @DimenRes public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0800bc;
        @DimenRes public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0800bd;
        @DimenRes public static final int item_touch_helper_swipe_escape_velocity = 0x7f0800be;
        @DimenRes public static final int kcb_left_textsize = 0x7f0800bf;
        @DimenRes public static final int kcb_margin_right = 0x7f0800c0;
        @DimenRes public static final int kcb_right_textsize = 0x7f0800c1;
        @DimenRes public static final int key_qwerty_height = 0x7f0800c2;
        @DimenRes public static final int key_stock_height = 0x7f0800c3;
        @DimenRes public static final int key_symbol_height = 0x7f0800c4;
        @DimenRes public static final int keyboard1_height = 0x7f0800c5;
        @DimenRes public static final int keyboard_height = 0x7f0800c6;
        @DimenRes public static final int line_progress_bar_height = 0x7f0800c7;
        @DimenRes public static final int list_item_space_height = 0x7f0800c8;
        @DimenRes public static final int margin_dialog_height = 0x7f0800c9;
        @DimenRes public static final int margin_dialog_width = 0x7f0800ca;
        @DimenRes public static final int margin_l = 0x7f0800cb;
        @DimenRes public static final int margin_m = 0x7f0800cc;
        @DimenRes public static final int margin_progress_bar = 0x7f0800cd;
        @DimenRes public static final int margin_xs = 0x7f0800ce;
        @DimenRes public static final int market_ah_minute_popoffset_x = 0x7f0800cf;
        @DimenRes public static final int market_ah_minute_popoffset_y = 0x7f0800d0;
        @DimenRes public static final int market_broker_popview_offset_y = 0x7f0800d1;
        @DimenRes public static final int market_f10_tab_indicator_width = 0x7f0800d2;
        @DimenRes public static final int market_index_text_size = 0x7f0800d3;
        @DimenRes public static final int market_item_f10_height = 0x7f0800d4;
        @DimenRes public static final int market_stock_details_more_popview_width = 0x7f0800d5;
        @DimenRes public static final int market_stock_f10_zj_line_width = 0x7f0800d6;
        @DimenRes public static final int market_stock_f10_zj_size = 0x7f0800d7;
        @DimenRes public static final int market_stock_more_popview_width = 0x7f0800d8;
        @DimenRes public static final int market_stock_report_content_height = 0x7f0800d9;
        @DimenRes public static final int market_stock_report_content_height_expand = 0x7f0800da;
        @DimenRes public static final int market_stock_report_nocontent_height = 0x7f0800db;
        @DimenRes public static final int market_stockmain_ah_popoffset = 0x7f0800dc;
        @DimenRes public static final int market_stockmain_minute_popwidth = 0x7f0800dd;
        @DimenRes public static final int market_tab_indicator_width = 0x7f0800de;
        @DimenRes public static final int market_tab_margin_right = 0x7f0800df;
        /**
         * The same exact-match rule applies to the spelling of this name and of
         * pciture_view_pager_margin.
         */
        @DimenRes public static final int market_top_tab_hieght = 0x7f0800e0;
        @DimenRes public static final int market_view_refreshview_refresh_height = 0x7f0800e1;
        @DimenRes public static final int market_zj_second_interval = 0x7f0800e2;
        @DimenRes public static final int match_account_guide_margintop = 0x7f0800e3;
        @DimenRes public static final int minute_popoffset = 0x7f0800e4;
        @DimenRes public static final int money_flow_textsize = 0x7f0800e5;
        @DimenRes public static final int money_oval_size = 0x7f0800e6;
        @DimenRes public static final int mystock_comm_title_width = 0x7f0800e7;
        @DimenRes public static final int mystock_item_height = 0x7f0800e8;
        @DimenRes public static final int mystock_left_width = 0x7f0800e9;
        @DimenRes public static final int mystock_name_width = 0x7f0800ea;
        @DimenRes public static final int mystock_xjtitle_width = 0x7f0800eb;
        @DimenRes public static final int mystock_zdetitle_width = 0x7f0800ec;
        @DimenRes public static final int mystock_zdftitle_width = 0x7f0800ed;
        @DimenRes public static final int news_tab_indicator_width = 0x7f0800ee;
        @DimenRes public static final int news_tab_text_size = 0x7f0800ef;
        @DimenRes public static final int notification_action_icon_size = 0x7f0800f0;
        @DimenRes public static final int notification_action_text_size = 0x7f0800f1;
        @DimenRes public static final int notification_big_circle_margin = 0x7f0800f2;
        @DimenRes public static final int notification_content_margin_start = 0x7f0800f3;
        @DimenRes public static final int notification_large_icon_height = 0x7f0800f4;
        @DimenRes public static final int notification_large_icon_width = 0x7f0800f5;
        @DimenRes public static final int notification_main_column_padding_top = 0x7f0800f6;
        @DimenRes public static final int notification_media_narrow_margin = 0x7f0800f7;
        @DimenRes public static final int notification_right_icon_size = 0x7f0800f8;
        @DimenRes public static final int notification_right_side_padding_top = 0x7f0800f9;
        @DimenRes public static final int notification_small_icon_background_padding = 0x7f0800fa;
        @DimenRes public static final int notification_small_icon_size_as_large = 0x7f0800fb;
        @DimenRes public static final int notification_subtext_size = 0x7f0800fc;
        @DimenRes public static final int notification_top_pad = 0x7f0800fd;
        @DimenRes public static final int notification_top_pad_large_text = 0x7f0800fe;
        @DimenRes public static final int one_buysell_height = 0x7f0800ff;
        @DimenRes public static final int pciture_view_pager_margin = 0x7f080100;
        @DimenRes public static final int personal_item_drawable_padding_left = 0x7f080101;
        @DimenRes public static final int personal_item_height = 0x7f080102;
        @DimenRes public static final int personal_item_padding_left = 0x7f080103;
        @DimenRes public static final int personal_item_padding_right = 0x7f080104;
        @DimenRes public static final int personal_item_text_size = 0x7f080105;
        @DimenRes public static final int personal_openaccount_animation_1 = 0x7f080106;
        @DimenRes public static final int personal_openaccount_animation_2 = 0x7f080107;
        @DimenRes public static final int personal_openaccount_animation_3 = 0x7f080108;
        @DimenRes public static final int personal_openaccount_animation_width = 0x7f080109;
        @DimenRes public static final int picture_action_bar_button_margin = 0x7f08010a;
        @DimenRes public static final int picture_action_bar_height = 0x7f08010b;
        @DimenRes public static final int picture_action_bar_page_index_text_size = 0x7f08010c;
        @DimenRes public static final int picture_album_column_margin = 0x7f08010d;
        @DimenRes public static final int picture_album_item_title_height = 0x7f08010e;
        @DimenRes public static final int picture_album_text_margin = 0x7f08010f;
        @DimenRes public static final int picture_album_title_text_size = 0x7f080110;
        @DimenRes public static final int picture_album_top_margin = 0x7f080111;
        @DimenRes public static final int picture_album_view_margin = 0x7f080112;
        /**
         * This is the last dimen entry, at 0x7f080113. An entry appended after it keeps the
         * one-per-line sequence only if it takes 0x7f080114, and only if the resource table gives
         * it that ID.
         */
        @DimenRes public static final int picture_album_view_margin_bottom = 0x7f080113;
    }
}

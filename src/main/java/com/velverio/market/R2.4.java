package com.velverio.market;

import android.support.annotation.IdRes;

/**
 * Holds view ID constants as static final ints. Because they are compile-time constants, javac
 * copies each value into every class that reads it, and they can be used in annotation attributes
 * and switch case labels. The catch is that editing a value here does not reach already compiled
 * callers until those are rebuilt. Each value must therefore stay in step with the IDs the layouts
 * were built with, or lookups quietly find a different view or none.
 */
public final class R2 {

    /**
     * Entries are sorted by name, and each value is one above the one before it. For example,
     * cas_price_tv_title is 0x7f0c013d and category_btn is 0x7f0c013e. This block runs from
     * 0x7f0c013d to 0x7f0c0295, which is 345 entries, with no gaps or repeats. All values here
     * share the same upper 16 bits, so only the low half tells two IDs apart. Inserting a name in
     * the middle shifts every later value by one, so regenerate the whole block rather than
     * editing single values.
     */
    public static final class id {
        @IdRes
        public static final int cas_price_tv_title = 0x7f0c013d;
        @IdRes
        public static final int category_btn = 0x7f0c013e;
        @IdRes
        public static final int category_layout = 0x7f0c013f;
        @IdRes
        public static final int cbLoopViewPager = 0x7f0c0140;
        @IdRes
        public static final int cb_item_tag = 0x7f0c0141;
        @IdRes
        public static final int cbbc_item_click_ll = 0x7f0c0142;
        @IdRes
        public static final int cbbc_move_layout = 0x7f0c0143;
        @IdRes
        public static final int center = 0x7f0c0144;
        @IdRes
        public static final int center_crop = 0x7f0c0145;
        @IdRes
        public static final int center_inside = 0x7f0c0146;
        @IdRes
        public static final int chains = 0x7f0c0147;
        @IdRes
        public static final int change_channer_bar = 0x7f0c0148;
        @IdRes
        public static final int change_houxuan_type_iv = 0x7f0c0149;
        @IdRes
        public static final int change_password = 0x7f0c014a;
        @IdRes
        public static final int change_skin_text = 0x7f0c014b;
        @IdRes
        public static final int change_sum_tv = 0x7f0c014c;
        @IdRes
        public static final int channel_divider = 0x7f0c014d;
        @IdRes
        public static final int channel_divider1 = 0x7f0c014e;
        @IdRes
        public static final int channel_rl = 0x7f0c014f;
        @IdRes
        public static final int channel_title_all_content = 0x7f0c0150;
        @IdRes
        public static final int channer_scroll_view = 0x7f0c0151;
        @IdRes
        public static final int chansparantview = 0x7f0c0152;
        @IdRes
        public static final int chart_and_teletext_ll = 0x7f0c0153;
        @IdRes
        public static final int chart_style = 0x7f0c0154;
        @IdRes
        public static final int checkbox = 0x7f0c0155;
        @IdRes
        public static final int checkmark = 0x7f0c0156;
        @IdRes
        public static final int chengjiaoe = 0x7f0c0157;
        @IdRes
        public static final int chengjiaoe_ll = 0x7f0c0158;
        @IdRes
        public static final int chigu_divider = 0x7f0c0159;
        @IdRes
        public static final int chigu_rl = 0x7f0c015a;
        @IdRes
        public static final int chigu_tv = 0x7f0c015b;
        @IdRes
        public static final int childer_item_view_buy_bt = 0x7f0c015c;
        @IdRes
        public static final int childer_item_view_line = 0x7f0c015d;
        @IdRes
        public static final int childer_item_view_line2 = 0x7f0c015e;
        @IdRes
        public static final int childer_item_view_quotation_bt = 0x7f0c015f;
        @IdRes
        public static final int childer_item_view_sell_bt = 0x7f0c0160;
        /**
         * The suffixes sort as text, not as numbers, so they do not map to consecutive values.
         * childer_view1 is 0x7f0c0161, but the next value, 0x7f0c0162, belongs to childer_view10.
         * Code that computes an ID from a suffix number, such as childer_view1 + (n - 1), gets the
         * wrong view. Look each one up by name instead.
         */
        @IdRes
        public static final int childer_view1 = 0x7f0c0161;
        @IdRes
        public static final int childer_view10 = 0x7f0c0162;
        @IdRes
        public static final int childer_view11 = 0x7f0c0163;
        @IdRes
        public static final int childer_view12 = 0x7f0c0164;
        @IdRes
        public static final int childer_view13 = 0x7f0c0165;
        @IdRes
        public static final int childer_view14 = 0x7f0c0166;
        @IdRes
        public static final int childer_view15 = 0x7f0c0167;
        @IdRes
        public static final int childer_view16 = 0x7f0c0168;
        @IdRes
        public static final int childer_view17 = 0x7f0c0169;
        @IdRes
        public static final int childer_view18 = 0x7f0c016a;
        @IdRes
        public static final int childer_view19 = 0x7f0c016b;
        /**
         * childer_view2 comes after childer_view19 here. Its value, 0x7f0c016c, is eleven above
         * childer_view1, not one.
         */
        @IdRes
        public static final int childer_view2 = 0x7f0c016c;
        @IdRes
        public static final int childer_view20 = 0x7f0c016d;
        @IdRes
        public static final int childer_view3 = 0x7f0c016e;
        @IdRes
        public static final int childer_view4 = 0x7f0c016f;
        @IdRes
        public static final int childer_view5 = 0x7f0c0170;
        @IdRes
        public static final int childer_view6 = 0x7f0c0171;
        @IdRes
        public static final int childer_view7 = 0x7f0c0172;
        @IdRes
        public static final int childer_view8 = 0x7f0c0173;
        @IdRes
        public static final int childer_view9 = 0x7f0c0174;
        @IdRes
        public static final int childr_item_rel = 0x7f0c0175;
        @IdRes
        public static final int childr_item_rel2 = 0x7f0c0176;
        @IdRes
        public static final int chronometer = 0x7f0c0177;
        @IdRes
        public static final int ci_favicon = 0x7f0c0178;
        @IdRes
        public static final int ci_pic = 0x7f0c0179;
        @IdRes
        public static final int ci_usericon = 0x7f0c017a;
        @IdRes
        public static final int circleIndicator = 0x7f0c017b;
        @IdRes
        public static final int circle_progress_average = 0x7f0c017c;
        @IdRes
        public static final int circle_progress_average_rl = 0x7f0c017d;
        @IdRes
        public static final int cje_ll = 0x7f0c017e;
        @IdRes
        public static final int cjl_ll = 0x7f0c017f;
        @IdRes
        public static final int clamp = 0x7f0c0180;
        @IdRes
        public static final int clean_cache = 0x7f0c0181;
        @IdRes
        public static final int clickRemove = 0x7f0c0182;
        @IdRes
        public static final int click_more_layout = 0x7f0c0183;
        @IdRes
        public static final int cn_color_img = 0x7f0c0184;
        @IdRes
        public static final int cn_color_rl = 0x7f0c0185;
        @IdRes
        public static final int cn_color_style = 0x7f0c0186;
        @IdRes
        public static final int code_and_name_layout = 0x7f0c0187;
        @IdRes
        public static final int code_search = 0x7f0c0188;
        @IdRes
        public static final int code_search_layout = 0x7f0c0189;
        @IdRes
        public static final int collapseActionView = 0x7f0c018a;
        @IdRes
        public static final int color_style_ll = 0x7f0c018b;
        @IdRes
        public static final int column_layout = 0x7f0c018c;
        @IdRes
        public static final int column_text = 0x7f0c018d;
        /**
         * Field names must stay valid Java identifiers that match the ID names used in layouts.
         * Any dots or dashes in a resource name would have to appear here as underscores.
         */
        @IdRes
        public static final int com_facebook_fragment_container = 0x7f0c018e;
        @IdRes
        public static final int com_facebook_login_activity_progress_bar = 0x7f0c018f;
        @IdRes
        public static final int common_back = 0x7f0c0190;
        @IdRes
        public static final int common_eipo_account_book = 0x7f0c0191;
        @IdRes
        public static final int common_radio_group = 0x7f0c0192;
        @IdRes
        public static final int common_search = 0x7f0c0193;
        @IdRes
        public static final int competition_pool_tv = 0x7f0c0194;
        @IdRes
        public static final int confirm_delete = 0x7f0c0195;
        @IdRes
        public static final int contact_service_item_name = 0x7f0c0196;
        @IdRes
        public static final int contact_service_item_phone = 0x7f0c0197;
        @IdRes
        public static final int contact_service_listview = 0x7f0c0198;
        @IdRes
        public static final int container = 0x7f0c0199;
        @IdRes
        public static final int container_ll = 0x7f0c019a;
        @IdRes
        public static final int content = 0x7f0c019b;
        @IdRes
        public static final int content2 = 0x7f0c019c;
        @IdRes
        public static final int contentPanel = 0x7f0c019d;
        @IdRes
        public static final int content_layout = 0x7f0c019e;
        @IdRes
        public static final int content_ll = 0x7f0c019f;
        @IdRes
        public static final int content_notice_ll = 0x7f0c01a0;
        @IdRes
        public static final int content_parent = 0x7f0c01a1;
        @IdRes
        public static final int content_scrollview = 0x7f0c01a2;
        @IdRes
        public static final int content_scrowllview = 0x7f0c01a3;
        @IdRes
        public static final int content_setting_rl = 0x7f0c01a4;
        @IdRes
        public static final int content_textview = 0x7f0c01a5;
        @IdRes
        public static final int content_tv = 0x7f0c01a6;
        @IdRes
        public static final int contest_iv = 0x7f0c01a7;
        @IdRes
        public static final int contest_state_tv = 0x7f0c01a8;
        @IdRes
        public static final int convenientBanner = 0x7f0c01a9;
        @IdRes
        public static final int coolView = 0x7f0c01aa;
        @IdRes
        public static final int coordinator = 0x7f0c01ab;
        @IdRes
        public static final int cover = 0x7f0c01ac;
        @IdRes
        public static final int cover_ll = 0x7f0c01ad;
        @IdRes
        public static final int cube = 0x7f0c01ae;
        @IdRes
        public static final int custom = 0x7f0c01af;
        @IdRes
        public static final int customPanel = 0x7f0c01b0;
        @IdRes
        public static final int cv_kline = 0x7f0c01b1;
        @IdRes
        public static final int cv_kline_ol = 0x7f0c01b2;
        @IdRes
        public static final int cv_ptr = 0x7f0c01b3;
        @IdRes
        public static final int cv_ptr_listview = 0x7f0c01b4;
        @IdRes
        public static final int cv_zj = 0x7f0c01b5;
        @IdRes
        public static final int cvs_reference_price_tv = 0x7f0c01b6;
        @IdRes
        public static final int cvs_reference_price_tv_title = 0x7f0c01b7;
        @IdRes
        public static final int cw_adapter_divier2 = 0x7f0c01b8;
        @IdRes
        public static final int cw_back = 0x7f0c01b9;
        @IdRes
        public static final int cw_share = 0x7f0c01ba;
        @IdRes
        public static final int cw_title = 0x7f0c01bb;
        @IdRes
        public static final int cycle_viewpager = 0x7f0c01bc;
        @IdRes
        public static final int daimajia_indicator_wrapper = 0x7f0c01bd;
        @IdRes
        public static final int daimajia_slider_image = 0x7f0c01be;
        @IdRes
        public static final int daimajia_slider_viewpager = 0x7f0c01bf;
        @IdRes
        public static final int dalu_tv_name = 0x7f0c01c0;
        @IdRes
        public static final int data = 0x7f0c01c1;
        @IdRes
        public static final int dataBinding = 0x7f0c01c2;
        @IdRes
        public static final int data_update_date_tv = 0x7f0c01c3;
        @IdRes
        public static final int date_tv = 0x7f0c01c4;
        @IdRes
        public static final int day_color_img = 0x7f0c01c5;
        @IdRes
        public static final int day_skin_rl = 0x7f0c01c6;
        @IdRes
        public static final int day_skin_style = 0x7f0c01c7;
        @IdRes
        public static final int days_trade_more = 0x7f0c01c8;
        @IdRes
        public static final int dcz_ll = 0x7f0c01c9;
        @IdRes
        public static final int decor_content_parent = 0x7f0c01ca;
        @IdRes
        public static final int deep_or_light_bg = 0x7f0c01cb;
        @IdRes
        public static final int defaultEffect = 0x7f0c01cc;
        @IdRes
        public static final int default_activity_button = 0x7f0c01cd;
        @IdRes
        public static final int default_bottom_left_indicator = 0x7f0c01ce;
        @IdRes
        public static final int default_bottom_right_indicator = 0x7f0c01cf;
        @IdRes
        public static final int default_center_bottom_indicator = 0x7f0c01d0;
        @IdRes
        public static final int default_center_top_indicator = 0x7f0c01d1;
        @IdRes
        public static final int default_center_top_left_indicator = 0x7f0c01d2;
        @IdRes
        public static final int default_center_top_right_indicator = 0x7f0c01d3;
        @IdRes
        public static final int delete = 0x7f0c01d4;
        @IdRes
        public static final int delete_all = 0x7f0c01d5;
        @IdRes
        public static final int delete_iv = 0x7f0c01d6;
        @IdRes
        public static final int delete_layout = 0x7f0c01d7;
        @IdRes
        public static final int depth = 0x7f0c01d8;
        @IdRes
        public static final int description = 0x7f0c01d9;
        @IdRes
        public static final int description_layout = 0x7f0c01da;
        @IdRes
        public static final int design_bottom_sheet = 0x7f0c01db;
        @IdRes
        public static final int design_menu_item_action_area = 0x7f0c01dc;
        @IdRes
        public static final int design_menu_item_action_area_stub = 0x7f0c01dd;
        @IdRes
        public static final int design_menu_item_text = 0x7f0c01de;
        @IdRes
        public static final int design_navigation_view = 0x7f0c01df;
        @IdRes
        public static final int detail_center_btn = 0x7f0c01e0;
        @IdRes
        public static final int detail_childe_view_content = 0x7f0c01e1;
        @IdRes
        public static final int detail_layout1 = 0x7f0c01e2;
        @IdRes
        public static final int detail_layout2 = 0x7f0c01e3;
        @IdRes
        public static final int detail_left_btn = 0x7f0c01e4;
        @IdRes
        public static final int detail_right_btn = 0x7f0c01e5;
        @IdRes
        public static final int detail_topbar = 0x7f0c01e6;
        @IdRes
        public static final int dhd_ll = 0x7f0c01e7;
        @IdRes
        public static final int dialog = 0x7f0c01e8;
        @IdRes
        public static final int dialog_tb_close_freetext = 0x7f0c01e9;
        @IdRes
        public static final int dialog_tv_freetext = 0x7f0c01ea;
        @IdRes
        public static final int dimensions = 0x7f0c01eb;
        @IdRes
        public static final int direct = 0x7f0c01ec;
        @IdRes
        public static final int disableHome = 0x7f0c01ed;
        @IdRes
        public static final int disclaimer = 0x7f0c01ee;
        @IdRes
        public static final int divide = 0x7f0c01ef;
        @IdRes
        public static final int divide4 = 0x7f0c01f0;
        @IdRes
        public static final int divide_line = 0x7f0c01f1;
        @IdRes
        public static final int divide_rb1 = 0x7f0c01f2;
        @IdRes
        public static final int divide_rb2 = 0x7f0c01f3;
        @IdRes
        public static final int divide_rb3 = 0x7f0c01f4;
        @IdRes
        public static final int divide_right_line = 0x7f0c01f5;
        @IdRes
        public static final int divide_top_right = 0x7f0c01f6;
        @IdRes
        public static final int divide_view = 0x7f0c01f7;
        /**
         * divider, divider1 through divider14, divider32 and divider33 follow the same text
         * ordering. For example, divider10 is 0x7f0c01fa, directly after divider1 at 0x7f0c01f9,
         * while divider2 only comes at 0x7f0c01ff. No value range can be treated as "all dividers
         * in numeric order".
         */
        @IdRes
        public static final int divider = 0x7f0c01f8;
        @IdRes
        public static final int divider1 = 0x7f0c01f9;
        @IdRes
        public static final int divider10 = 0x7f0c01fa;
        @IdRes
        public static final int divider11 = 0x7f0c01fb;
        @IdRes
        public static final int divider12 = 0x7f0c01fc;
        @IdRes
        public static final int divider13 = 0x7f0c01fd;
        @IdRes
        public static final int divider14 = 0x7f0c01fe;
        @IdRes
        public static final int divider2 = 0x7f0c01ff;
        @IdRes
        public static final int divider3 = 0x7f0c0200;
        /**
         * divider32 and divider33 sit between divider3 and divider4 because of text sorting. Their
         * values, 0x7f0c0201 and 0x7f0c0202, say nothing about 32 or 33 other dividers existing.
         */
        @IdRes
        public static final int divider32 = 0x7f0c0201;
        @IdRes
        public static final int divider33 = 0x7f0c0202;
        @IdRes
        public static final int divider4 = 0x7f0c0203;
        @IdRes
        public static final int divider5 = 0x7f0c0204;
        @IdRes
        public static final int divider6 = 0x7f0c0205;
        @IdRes
        public static final int divider7 = 0x7f0c0206;
        @IdRes
        public static final int divider8 = 0x7f0c0207;
        @IdRes
        public static final int divider9 = 0x7f0c0208;
        @IdRes
        public static final int divider_about_us_rfg = 0x7f0c0209;
        @IdRes
        public static final int divider_above_game = 0x7f0c020a;
        @IdRes
        public static final int divider_alert_news = 0x7f0c020b;
        @IdRes
        public static final int divider_content = 0x7f0c020c;
        @IdRes
        public static final int divider_line = 0x7f0c020d;
        @IdRes
        public static final int divider_modify_account_rfg = 0x7f0c020e;
        @IdRes
        public static final int divider_space1 = 0x7f0c020f;
        @IdRes
        public static final int divider_under_bar = 0x7f0c0210;
        @IdRes
        public static final int divider_under_game = 0x7f0c0211;
        @IdRes
        public static final int divider_under_report = 0x7f0c0212;
        @IdRes
        public static final int divider_withdraw = 0x7f0c0213;
        /**
         * Near-identical names such as divie20, divier1 and divider1 are separate IDs with
         * separate values. Use each name exactly as spelled, because correcting the spelling in
         * one place points that reference at a different constant or breaks compilation.
         */
        @IdRes
        public static final int divie20 = 0x7f0c0214;
        @IdRes
        public static final int divie21 = 0x7f0c0215;
        @IdRes
        public static final int divie22 = 0x7f0c0216;
        @IdRes
        public static final int divie31 = 0x7f0c0217;
        @IdRes
        public static final int divier1 = 0x7f0c0218;
        @IdRes
        public static final int divier2 = 0x7f0c0219;
        @IdRes
        public static final int divier3 = 0x7f0c021a;
        @IdRes
        public static final int divier4 = 0x7f0c021b;
        @IdRes
        public static final int divier5 = 0x7f0c021c;
        @IdRes
        public static final int divier6 = 0x7f0c021d;
        @IdRes
        public static final int divier7 = 0x7f0c021e;
        @IdRes
        public static final int down_line11 = 0x7f0c021f;
        @IdRes
        public static final int down_progressbar = 0x7f0c0220;
        @IdRes
        public static final int download_info_progress = 0x7f0c0221;
        @IdRes
        public static final int dqr_ll = 0x7f0c0222;
        @IdRes
        public static final int drag_handle = 0x7f0c0223;
        @IdRes
        public static final int draweeView = 0x7f0c0224;
        @IdRes
        public static final int dropdown = 0x7f0c0225;
        @IdRes
        public static final int dslv_mystock = 0x7f0c0226;
        @IdRes
        public static final int due_date = 0x7f0c0227;
        @IdRes
        public static final int due_date_img = 0x7f0c0228;
        @IdRes
        public static final int due_date_rl = 0x7f0c0229;
        @IdRes
        public static final int dynamic_data_layout = 0x7f0c022a;
        @IdRes
        public static final int dynamic_time_ib = 0x7f0c022b;
        @IdRes
        public static final int ed_content = 0x7f0c022c;
        @IdRes
        public static final int edit_query = 0x7f0c022d;
        @IdRes
        public static final int edtext_bg_layout = 0x7f0c022e;
        @IdRes
        public static final int email = 0x7f0c022f;
        @IdRes
        public static final int emptyFrameView = 0x7f0c0230;
        @IdRes
        public static final int empty_content1 = 0x7f0c0231;
        @IdRes
        public static final int empty_content2 = 0x7f0c0232;
        @IdRes
        public static final int empty_content3 = 0x7f0c0233;
        @IdRes
        public static final int empty_content4 = 0x7f0c0234;
        /**
         * empty_start and empty_start_0 through empty_start_4 are six distinct values, 0x7f0c0236
         * through 0x7f0c023b. empty_start is not an alias for empty_start_0.
         */
        @IdRes
        public static final int empty_left = 0x7f0c0235;
        @IdRes
        public static final int empty_start = 0x7f0c0236;
        @IdRes
        public static final int empty_start_0 = 0x7f0c0237;
        @IdRes
        public static final int empty_start_1 = 0x7f0c0238;
        @IdRes
        public static final int empty_start_2 = 0x7f0c0239;
        @IdRes
        public static final int empty_start_3 = 0x7f0c023a;
        @IdRes
        public static final int empty_start_4 = 0x7f0c023b;
        @IdRes
        public static final int empty_view = 0x7f0c023c;
        @IdRes
        public static final int empty_view_layout = 0x7f0c023d;
        @IdRes
        public static final int emptyview = 0x7f0c023e;
        @IdRes
        public static final int end = 0x7f0c023f;
        @IdRes
        public static final int end_padder = 0x7f0c0240;
        @IdRes
        public static final int end_time_tv = 0x7f0c0241;
        @IdRes
        public static final int end_time_tv_title = 0x7f0c0242;
        @IdRes
        public static final int error_message = 0x7f0c0243;
        @IdRes
        public static final int error_rl = 0x7f0c0244;
        @IdRes
        public static final int ershi_image = 0x7f0c0245;
        @IdRes
        public static final int ershi_layout = 0x7f0c0246;
        @IdRes
        public static final int et_account = 0x7f0c0247;
        @IdRes
        public static final int et_c = 0x7f0c0248;
        @IdRes
        public static final int et_code = 0x7f0c0249;
        @IdRes
        public static final int et_comment = 0x7f0c024a;
        @IdRes
        public static final int et_d = 0x7f0c024b;
        @IdRes
        public static final int et_input = 0x7f0c024c;
        @IdRes
        public static final int et_input_contact = 0x7f0c024d;
        @IdRes
        public static final int et_input_ip = 0x7f0c024e;
        @IdRes
        public static final int et_newpassword = 0x7f0c024f;
        @IdRes
        public static final int et_newpassword2 = 0x7f0c0250;
        @IdRes
        public static final int et_newpasswordagain = 0x7f0c0251;
        @IdRes
        public static final int et_nick = 0x7f0c0252;
        @IdRes
        public static final int et_oldpassword = 0x7f0c0253;
        @IdRes
        public static final int et_password = 0x7f0c0254;
        @IdRes
        public static final int et_password_confim = 0x7f0c0255;
        @IdRes
        public static final int et_ph = 0x7f0c0256;
        @IdRes
        public static final int et_search = 0x7f0c0257;
        @IdRes
        public static final int et_stock = 0x7f0c0258;
        @IdRes
        public static final int et_stock_code = 0x7f0c0259;
        @IdRes
        public static final int et_subject_comment_input = 0x7f0c025a;
        @IdRes
        public static final int et_z = 0x7f0c025b;
        @IdRes
        public static final int ex_header = 0x7f0c025c;
        @IdRes
        public static final int expand_activities_button = 0x7f0c025d;
        @IdRes
        public static final int expand_bottom_divide = 0x7f0c025e;
        @IdRes
        public static final int expand_divide = 0x7f0c025f;
        @IdRes
        public static final int expand_layout = 0x7f0c0260;
        @IdRes
        public static final int expanded_menu = 0x7f0c0261;
        @IdRes
        public static final int exprience_close = 0x7f0c0262;
        @IdRes
        public static final int exprience_videoview = 0x7f0c0263;
        @IdRes
        public static final int f10_cw_adapter_ll = 0x7f0c0264;
        @IdRes
        public static final int f10_cw_scrollview = 0x7f0c0265;
        @IdRes
        public static final int f10_gd_divider1 = 0x7f0c0266;
        @IdRes
        public static final int f10_gd_divider2 = 0x7f0c0267;
        @IdRes
        public static final int f10_gd_divider3 = 0x7f0c0268;
        @IdRes
        public static final int f10_gd_divider4 = 0x7f0c0269;
        @IdRes
        public static final int f10_gd_scrollview = 0x7f0c026a;
        @IdRes
        public static final int f10_gdjk_rl = 0x7f0c026b;
        @IdRes
        public static final int f10_gdzbbd_rl = 0x7f0c026c;
        @IdRes
        public static final int f10_gonggao_layout = 0x7f0c026d;
        @IdRes
        public static final int f10_item = 0x7f0c026e;
        @IdRes
        public static final int f10_itgd_divider = 0x7f0c026f;
        @IdRes
        public static final int f10_itgd_rl = 0x7f0c0270;
        @IdRes
        public static final int f10_jishishuju = 0x7f0c0271;
        @IdRes
        public static final int f10_jk_content_divider1 = 0x7f0c0272;
        @IdRes
        public static final int f10_jk_content_divider2 = 0x7f0c0273;
        @IdRes
        public static final int f10_jk_content_divider3 = 0x7f0c0274;
        @IdRes
        public static final int f10_jk_content_divider4 = 0x7f0c0275;
        @IdRes
        public static final int f10_jk_content_divider5 = 0x7f0c0276;
        @IdRes
        public static final int f10_jk_content_divider6 = 0x7f0c0277;
        @IdRes
        public static final int f10_jk_content_divider7 = 0x7f0c0278;
        @IdRes
        public static final int f10_jk_content_divider8 = 0x7f0c0279;
        @IdRes
        public static final int f10_jk_content_divider9 = 0x7f0c027a;
        @IdRes
        public static final int f10_jk_fragment_scrollview = 0x7f0c027b;
        @IdRes
        public static final int f10_member_rank_divider1 = 0x7f0c027c;
        @IdRes
        public static final int f10_member_rank_divider2 = 0x7f0c027d;
        @IdRes
        public static final int f10_member_rank_item_divider = 0x7f0c027e;
        @IdRes
        public static final int f10_member_rank_ll = 0x7f0c027f;
        @IdRes
        public static final int f10_member_rank_scrollview = 0x7f0c0280;
        @IdRes
        public static final int f10_money_base_parent = 0x7f0c0281;
        @IdRes
        public static final int f10_news_hole_item = 0x7f0c0282;
        @IdRes
        public static final int f10_news_layout = 0x7f0c0283;
        @IdRes
        public static final int f10_wl_adapter_divier = 0x7f0c0284;
        @IdRes
        public static final int f10_wl_scorllview = 0x7f0c0285;
        @IdRes
        public static final int facebook = 0x7f0c0286;
        @IdRes
        public static final int fade = 0x7f0c0287;
        @IdRes
        public static final int fast_scroller_bar = 0x7f0c0288;
        @IdRes
        public static final int fast_scroller_bubble = 0x7f0c0289;
        @IdRes
        public static final int fast_scroller_handle = 0x7f0c028a;
        @IdRes
        public static final int faxingjia = 0x7f0c028b;
        @IdRes
        public static final int feed_back_rl = 0x7f0c028c;
        @IdRes
        public static final int fhpx_divider = 0x7f0c028d;
        @IdRes
        public static final int fhpx_rl = 0x7f0c028e;
        @IdRes
        public static final int fill = 0x7f0c028f;
        @IdRes
        public static final int fill_empty_view_1 = 0x7f0c0290;
        @IdRes
        public static final int fill_empty_view_2 = 0x7f0c0291;
        @IdRes
        public static final int finance_detail_rl = 0x7f0c0292;
        @IdRes
        public static final int fit_center = 0x7f0c0293;
        @IdRes
        public static final int fit_end = 0x7f0c0294;
        /**
         * fit_start, at 0x7f0c0295, is the highest value in this block. The sequence rises by
         * exactly one for each field, so the count is (last - first) + 1 = 0x295 - 0x13d + 1 =
         * 345. A mismatch against the number of fields means an entry was added or removed without
         * regenerating the values.
         */
        @IdRes
        public static final int fit_start = 0x7f0c0295;
    }
}

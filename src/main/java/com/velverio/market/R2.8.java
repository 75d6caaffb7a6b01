package com.velverio.market;
import android.support.annotation.BoolRes;
import android.support.annotation.ColorRes;

// Nested color and bool resource identifier constants of the R2 class.
public final class R2 {
  public static final class bool {
    /**
     * The ids run in name order and rise by one each time. In this class they go from 0x7f040001
     * to 0x7f040048, so 0x48 = 72 fields, one per line. All of them share the 0x7f04 high bits. If
     * one value is changed by hand, it no longer follows the sequence and may no longer match the
     * id the resources were built with.
     */
    @BoolRes public static final int abc_action_bar_embed_tabs=0x7f040001;
    @BoolRes public static final int abc_action_bar_embed_tabs_pre_jb=0x7f040002;
    @BoolRes public static final int abc_action_bar_expanded_action_views_exclusive=0x7f040003;
    @BoolRes public static final int abc_allow_stacked_button_bar=0x7f040004;
    @BoolRes public static final int abc_config_actionMenuItemAllCaps=0x7f040005;
    @BoolRes public static final int abc_config_allowActionMenuItemTextWithIcon=0x7f040006;
    @BoolRes public static final int abc_config_closeDialogWhenTouchOutside=0x7f040007;
    @BoolRes public static final int abc_config_showMenuShortcutsWhenKeyboardPresent=0x7f040008;
    /**
     * Every field is a static final int set from a literal, so Java treats it as a compile-time
     * constant. Code that uses it, including annotation values and switch case labels, copies the
     * number in at compile time. If a value here changes, every class that reads it must be
     * recompiled, or it keeps the old number.
     */
    @BoolRes public static final int broker_alone_independent_login=0x7f040009;
    @BoolRes public static final int broker_support_updata_check=0x7f04000a;
    @BoolRes public static final int enable_system_alarm_service_default=0x7f04000b;
    @BoolRes public static final int enable_system_job_service_default=0x7f04000c;
    @BoolRes public static final int gdcatpublicsite=0x7f04000d;
    @BoolRes public static final int isFirstPublish=0x7f04000e;
    @BoolRes public static final int is_always_light=0x7f04000f;
    @BoolRes public static final int is_anpan_need_trade=0x7f040010;
    @BoolRes public static final int is_broker_need_account_book=0x7f040011;
    @BoolRes public static final int is_broker_surpport_new_eipo=0x7f040012;
    @BoolRes public static final int is_default_night_skin=0x7f040013;
    @BoolRes public static final int is_force_update=0x7f040014;
    @BoolRes public static final int is_gei_no_operate_time_from_cms=0x7f040015;
    @BoolRes public static final int is_hide_accent_button=0x7f040016;
    @BoolRes public static final int is_level2_gotrade=0x7f040017;
    @BoolRes public static final int is_need_a_index_market=0x7f040018;
    @BoolRes public static final int is_need_ad_fit_full_screen=0x7f040019;
    @BoolRes public static final int is_need_add_deviceid=0x7f04001a;
    @BoolRes public static final int is_need_anpan=0x7f04001b;
    @BoolRes public static final int is_need_checkroot=0x7f04001c;
    @BoolRes public static final int is_need_hk_first_index=0x7f04001d;
    @BoolRes public static final int is_need_hkindex_power_verify=0x7f04001e;
    @BoolRes public static final int is_need_httpsverify=0x7f04001f;
    @BoolRes public static final int is_need_jwt=0x7f040020;
    @BoolRes public static final int is_need_newstock=0x7f040021;
    @BoolRes public static final int is_need_newstock_calculator=0x7f040022;
    @BoolRes public static final int is_need_newstock_eipobook=0x7f040023;
    @BoolRes public static final int is_need_newstock_subscribe=0x7f040024;
    @BoolRes public static final int is_need_secure_screen=0x7f040025;
    @BoolRes public static final int is_need_setmzsm_nohk=0x7f040026;
    @BoolRes public static final int is_need_share=0x7f040027;
    @BoolRes public static final int is_need_show_custom_market=0x7f040028;
    @BoolRes public static final int is_need_show_first_addmystock=0x7f040029;
    @BoolRes public static final int is_need_show_margin=0x7f04002a;
    @BoolRes public static final int is_need_trade=0x7f04002b;
    @BoolRes public static final int is_need_us_index=0x7f04002c;
    @BoolRes public static final int is_need_use_the_custom_index=0x7f04002d;
    @BoolRes public static final int is_open_ggxt=0x7f04002e;
    @BoolRes public static final int is_open_home=0x7f04002f;
    @BoolRes public static final int is_open_uat_service=0x7f040030;
    @BoolRes public static final int is_open_xuangu=0x7f040031;
    @BoolRes public static final int is_show_aih=0x7f040032;
    @BoolRes public static final int is_show_disclaimer_text=0x7f040033;
    @BoolRes public static final int is_show_exclusive_popwindow=0x7f040034;
    @BoolRes public static final int is_show_jeineizheng=0x7f040035;
    @BoolRes public static final int is_show_kcb=0x7f040036;
    @BoolRes public static final int is_show_message_center=0x7f040037;
    @BoolRes public static final int is_show_privacy_policy_text=0x7f040038;
    @BoolRes public static final int is_show_stock_remind=0x7f040039;
    @BoolRes public static final int is_show_us_ad=0x7f04003a;
    @BoolRes public static final int is_support_https=0x7f04003b;
    @BoolRes public static final int is_tradebook=0x7f04003c;
    @BoolRes public static final int isproduct=0x7f04003d;
    @BoolRes public static final int open_trade_a=0x7f04003e;
    @BoolRes public static final int set_home_indexcard_default_value=0x7f04003f;
    @BoolRes public static final int support_market_bear_bull=0x7f040040;
    @BoolRes public static final int support_trade_sb=0x7f040041;
    @BoolRes public static final int support_trade_sha=0x7f040042;
    @BoolRes public static final int support_trade_shb=0x7f040043;
    @BoolRes public static final int support_trade_sza=0x7f040044;
    @BoolRes public static final int support_trade_szb=0x7f040045;
    @BoolRes public static final int trade_no_operate_time_need_exit=0x7f040046;
    @BoolRes public static final int use_new_trade_page=0x7f040047;
    @BoolRes public static final int workmanager_test_configuration=0x7f040048;
  }
  public static final class color {
    /**
     * The ids are consecutive in name order. They start at 0x7f060094 and end at 0x7f06016b: 0x16b
     * - 0x94 + 1 = 363 - 148 + 1 = 216 fields, matching the 216 lines in this class. All of them
     * share the 0x7f06 high bits, which differ from the 0x7f04 of the bool class, so an id from
     * one class never equals an id from the other.
     */
    @ColorRes public static final int indicator_selected_day=0x7f060094;
    @ColorRes public static final int indicator_selected_night=0x7f060095;
    @ColorRes public static final int jyb_308_transparent=0x7f060096;
    @ColorRes public static final int jyb_base_color_2424=0x7f060097;
    @ColorRes public static final int jyb_base_color_288cff=0x7f060098;
    @ColorRes public static final int jyb_base_color_308=0x7f060099;
    @ColorRes public static final int jyb_base_color_308_dark=0x7f06009a;
    @ColorRes public static final int jyb_base_color_308_pressed=0x7f06009b;
    @ColorRes public static final int jyb_base_color_333=0x7f06009c;
    @ColorRes public static final int jyb_base_color_666=0x7f06009d;
    @ColorRes public static final int jyb_base_color_999=0x7f06009e;
    @ColorRes public static final int jyb_base_color_9ca3=0x7f06009f;
    @ColorRes public static final int jyb_base_color_ccc=0x7f0600a0;
    @ColorRes public static final int jyb_base_color_e5e5=0x7f0600a1;
    @ColorRes public static final int jyb_base_color_eee=0x7f0600a2;
    @ColorRes public static final int jyb_base_color_eef6ff=0x7f0600a3;
    @ColorRes public static final int jyb_base_color_fff=0x7f0600a4;
    @ColorRes public static final int jyb_base_color_green=0x7f0600a5;
    @ColorRes public static final int jyb_base_color_green_70=0x7f0600a6;
    @ColorRes public static final int jyb_base_color_red=0x7f0600a7;
    @ColorRes public static final int jyb_base_color_red_70=0x7f0600a8;
    @ColorRes public static final int jyb_base_color_red_pressed=0x7f0600a9;
    @ColorRes public static final int jyb_base_color_transparent=0x7f0600aa;
    @ColorRes public static final int jyb_base_color_transparent_ff=0x7f0600ab;
    @ColorRes public static final int jyb_base_light_blue=0x7f0600ac;
    @ColorRes public static final int jyb_base_light_grrnd=0x7f0600ad;
    @ColorRes public static final int jyb_base_light_red=0x7f0600ae;
    @ColorRes public static final int jyb_base_tiny_blue=0x7f0600af;
    @ColorRes public static final int jyb_base_white=0x7f0600b0;
    @ColorRes public static final int jyb_base_white_66=0x7f0600b1;
    @ColorRes public static final int jyb_base_white_66fff=0x7f0600b2;
    @ColorRes public static final int jyb_base_white_88=0x7f0600b3;
    @ColorRes public static final int jyb_base_white_f0f1=0x7f0600b4;
    @ColorRes public static final int jyb_base_white_f8=0x7f0600b5;
    @ColorRes public static final int jyb_base_white_tran=0x7f0600b6;
    @ColorRes public static final int jyb_textcolor666=0x7f0600b7;
    @ColorRes public static final int kwlopen_camera_bg_color=0x7f0600b8;
    @ColorRes public static final int kwlopen_camera_bg_color_one=0x7f0600b9;
    @ColorRes public static final int link_text_material_dark=0x7f0600ba;
    @ColorRes public static final int link_text_material_light=0x7f0600bb;
    @ColorRes public static final int list_bg_day=0x7f0600bc;
    @ColorRes public static final int list_bg_night=0x7f0600bd;
    @ColorRes public static final int list_item_bg_night=0x7f0600be;
    @ColorRes public static final int list_item_content_day=0x7f0600bf;
    @ColorRes public static final int list_item_content_night=0x7f0600c0;
    @ColorRes public static final int list_item_graycolor=0x7f0600c1;
    @ColorRes public static final int list_item_title_day=0x7f0600c2;
    @ColorRes public static final int list_item_title_night=0x7f0600c3;
    /**
     * Day and night variants are separate fields with separate ids, such as this pair 0x7f0600c4
     * and 0x7f0600c5. Code that switches skins has to choose between the two names itself. Nothing
     * in this class links one to the other.
     */
    @ColorRes public static final int main_tab_day_radio_text_color=0x7f0600c4;
    @ColorRes public static final int main_tab_night_radio_text_color=0x7f0600c5;
    @ColorRes public static final int margintextcolor=0x7f0600c6;
    @ColorRes public static final int margintipbg=0x7f0600c7;
    @ColorRes public static final int market_alert_price_et_green_seletor=0x7f0600c8;
    @ColorRes public static final int market_alert_price_et_red_seletor=0x7f0600c9;
    @ColorRes public static final int market_bug_bg_color=0x7f0600ca;
    @ColorRes public static final int market_chart_rb_textcolor_day=0x7f0600cb;
    @ColorRes public static final int market_chart_rb_textcolor_night=0x7f0600cc;
    @ColorRes public static final int market_sell_bg_color=0x7f0600cd;
    @ColorRes public static final int market_stock_minute_pop_textcolor_day=0x7f0600ce;
    @ColorRes public static final int market_stock_minute_pop_textcolor_night=0x7f0600cf;
    @ColorRes public static final int market_stock_report_divide=0x7f0600d0;
    @ColorRes public static final int market_tab_text=0x7f0600d1;
    @ColorRes public static final int material_blue_grey_800=0x7f0600d2;
    @ColorRes public static final int material_blue_grey_900=0x7f0600d3;
    @ColorRes public static final int material_blue_grey_950=0x7f0600d4;
    @ColorRes public static final int material_deep_teal_200=0x7f0600d5;
    @ColorRes public static final int material_deep_teal_500=0x7f0600d6;
    @ColorRes public static final int material_grey_100=0x7f0600d7;
    @ColorRes public static final int material_grey_300=0x7f0600d8;
    @ColorRes public static final int material_grey_50=0x7f0600d9;
    @ColorRes public static final int material_grey_600=0x7f0600da;
    @ColorRes public static final int material_grey_800=0x7f0600db;
    @ColorRes public static final int material_grey_850=0x7f0600dc;
    @ColorRes public static final int material_grey_900=0x7f0600dd;
    @ColorRes public static final int moneny_bar_red=0x7f0600de;
    @ColorRes public static final int moneny_oval_green_color=0x7f0600df;
    @ColorRes public static final int moneny_oval_green_light_color=0x7f0600e0;
    @ColorRes public static final int money_flow_night_market_tab_text=0x7f0600e1;
    @ColorRes public static final int news_channel_item_color_selector=0x7f0600e2;
    @ColorRes public static final int news_top_category_scroll_text_color_day=0x7f0600e3;
    @ColorRes public static final int newstock_comon_title_radio_color=0x7f0600e4;
    @ColorRes public static final int night_base_bar=0x7f0600e5;
    @ColorRes public static final int night_base_bg=0x7f0600e6;
    @ColorRes public static final int night_base_bg2=0x7f0600e7;
    @ColorRes public static final int night_base_bg3=0x7f0600e8;
    @ColorRes public static final int night_base_deep_bg=0x7f0600e9;
    @ColorRes public static final int night_base_gray_color=0x7f0600ea;
    @ColorRes public static final int night_base_green_color=0x7f0600eb;
    @ColorRes public static final int night_base_green_color_70=0x7f0600ec;
    @ColorRes public static final int night_base_item_click_color=0x7f0600ed;
    @ColorRes public static final int night_base_item_divide_color=0x7f0600ee;
    @ColorRes public static final int night_base_red_color=0x7f0600ef;
    @ColorRes public static final int night_base_red_color_70=0x7f0600f0;
    @ColorRes public static final int night_base_text_color_333=0x7f0600f1;
    @ColorRes public static final int night_base_text_color_666=0x7f0600f2;
    @ColorRes public static final int night_jyb_textcolor666=0x7f0600f3;
    @ColorRes public static final int night_newstock_comon_title_radio_color=0x7f0600f4;
    @ColorRes public static final int night_skin_market_big_chart_bj_rb=0x7f0600f5;
    @ColorRes public static final int night_skin_market_tab_text_selector=0x7f0600f6;
    @ColorRes public static final int night_skin_stock_vcm_bg=0x7f0600f7;
    @ColorRes public static final int night_teletext_buysell_text_color=0x7f0600f8;
    @ColorRes public static final int night_teletext_green_bg_color=0x7f0600f9;
    @ColorRes public static final int night_teletext_green_title_bg_color=0x7f0600fa;
    @ColorRes public static final int night_teletext_jiacha_color=0x7f0600fb;
    @ColorRes public static final int night_teletext_red_bg_color=0x7f0600fc;
    @ColorRes public static final int night_teletext_red_title_bg_color=0x7f0600fd;
    @ColorRes public static final int night_teletext_tradetime_color=0x7f0600fe;
    @ColorRes public static final int notice_night_base_bg=0x7f0600ff;
    @ColorRes public static final int notification_action_color_filter=0x7f060100;
    @ColorRes public static final int notification_icon_bg_color=0x7f060101;
    @ColorRes public static final int notification_material_background_media_default_color=0x7f060102;
    @ColorRes public static final int orange=0x7f060103;
    @ColorRes public static final int pager_tab_textcolor=0x7f060104;
    @ColorRes public static final int primary_dark_material_dark=0x7f060105;
    @ColorRes public static final int primary_dark_material_light=0x7f060106;
    @ColorRes public static final int primary_material_dark=0x7f060107;
    @ColorRes public static final int primary_material_light=0x7f060108;
    @ColorRes public static final int primary_text_default_material_dark=0x7f060109;
    @ColorRes public static final int primary_text_default_material_light=0x7f06010a;
    @ColorRes public static final int primary_text_disabled_material_dark=0x7f06010b;
    @ColorRes public static final int primary_text_disabled_material_light=0x7f06010c;
    @ColorRes public static final int psts_background_tab_pressed=0x7f06010d;
    @ColorRes public static final int psts_background_tab_pressed_ripple=0x7f06010e;
    @ColorRes public static final int ptr_textcolor=0x7f06010f;
    @ColorRes public static final int ranking_text_color=0x7f060110;
    @ColorRes public static final int refresh_loading_center=0x7f060111;
    @ColorRes public static final int refresh_loading_start=0x7f060112;
    @ColorRes public static final int ripple_material_dark=0x7f060113;
    @ColorRes public static final int ripple_material_light=0x7f060114;
    @ColorRes public static final int search_hight_lighted_normal_color=0x7f060115;
    @ColorRes public static final int search_keyboard_text_buy1=0x7f060116;
    @ColorRes public static final int search_listview_item_select=0x7f060117;
    @ColorRes public static final int secondary_text_default_material_dark=0x7f060118;
    @ColorRes public static final int secondary_text_default_material_light=0x7f060119;
    @ColorRes public static final int secondary_text_disabled_material_dark=0x7f06011a;
    @ColorRes public static final int secondary_text_disabled_material_light=0x7f06011b;
    @ColorRes public static final int select_color=0x7f06011c;
    @ColorRes public static final int send_result=0x7f06011d;
    @ColorRes public static final int skin_base_bar=0x7f06011e;
    @ColorRes public static final int skin_base_bg=0x7f06011f;
    @ColorRes public static final int skin_base_item_divide_color=0x7f060120;
    @ColorRes public static final int skin_base_red=0x7f060121;
    @ColorRes public static final int skin_base_space_eee_color=0x7f060122;
    @ColorRes public static final int skin_base_text_color_333=0x7f060123;
    @ColorRes public static final int skin_base_text_color_666=0x7f060124;
    @ColorRes public static final int skin_base_white_bg_hover=0x7f060125;
    @ColorRes public static final int skin_dark_color=0x7f060126;
    @ColorRes public static final int skin_f10_cw_item_text=0x7f060127;
    @ColorRes public static final int skin_f10_jk_item_text2=0x7f060128;
    @ColorRes public static final int skin_letterview_normal_color=0x7f060129;
    @ColorRes public static final int skin_main_tab_color=0x7f06012a;
    @ColorRes public static final int skin_main_toptitle_color=0x7f06012b;
    @ColorRes public static final int skin_market_tab_text_checked=0x7f06012c;
    @ColorRes public static final int skin_market_tab_text_normal=0x7f06012d;
    @ColorRes public static final int skin_market_tab_text_selector=0x7f06012e;
    @ColorRes public static final int skin_moneyflow_bar=0x7f06012f;
    @ColorRes public static final int skin_moneyflow_bar_text=0x7f060130;
    @ColorRes public static final int skin_pager_tab_textcolor=0x7f060131;
    @ColorRes public static final int skin_personal_setting_dark_color=0x7f060132;
    @ColorRes public static final int skin_stock_label_bg=0x7f060133;
    @ColorRes public static final int skin_stock_vcm_bg=0x7f060134;
    @ColorRes public static final int skin_stockprice_alert_xj_color=0x7f060135;
    @ColorRes public static final int skin_stockprice_alert_xjgreen_color=0x7f060136;
    @ColorRes public static final int skin_stockprice_alert_xjvalue_color=0x7f060137;
    @ColorRes public static final int skin_stockprice_bar=0x7f060138;
    @ColorRes public static final int skin_teletext_time_text_color=0x7f060139;
    @ColorRes public static final int skin_white_eee=0x7f06013a;
    @ColorRes public static final int skin_white_nochange=0x7f06013b;
    @ColorRes public static final int switch_thumb_disabled_material_dark=0x7f06013c;
    @ColorRes public static final int switch_thumb_disabled_material_light=0x7f06013d;
    @ColorRes public static final int switch_thumb_material_dark=0x7f06013e;
    @ColorRes public static final int switch_thumb_material_light=0x7f06013f;
    @ColorRes public static final int switch_thumb_normal_material_dark=0x7f060140;
    @ColorRes public static final int switch_thumb_normal_material_light=0x7f060141;
    @ColorRes public static final int tag_news=0x7f060142;
    @ColorRes public static final int tag_ticai=0x7f060143;
    @ColorRes public static final int teletext_buy=0x7f060144;
    @ColorRes public static final int teletext_buy_brokers_gear_bg=0x7f060145;
    @ColorRes public static final int teletext_buy_brokersview_bg=0x7f060146;
    @ColorRes public static final int teletext_delay_tip_fg=0x7f060147;
    @ColorRes public static final int teletext_price_red_contrast_bg=0x7f060148;
    @ColorRes public static final int teletext_priceview_tradetime=0x7f060149;
    @ColorRes public static final int teletext_sell=0x7f06014a;
    @ColorRes public static final int teletext_sell_brokers_gear_bg=0x7f06014b;
    @ColorRes public static final int teletext_sell_brokersview_bg=0x7f06014c;
    @ColorRes public static final int textcolor_bluetogray_selector=0x7f06014d;
    @ColorRes public static final int textcolor_bluetowhite_selector=0x7f06014e;
    @ColorRes public static final int textcolor_redtowhite_selector=0x7f06014f;
    @ColorRes public static final int tooltip_background_dark=0x7f060150;
    @ColorRes public static final int tooltip_background_light=0x7f060151;
    @ColorRes public static final int trade_main_tab_text_normal=0x7f060152;
    @ColorRes public static final int trade_open_account_bt_normal=0x7f060153;
    @ColorRes public static final int trade_open_account_bt_pressed=0x7f060154;
    @ColorRes public static final int transparent_80_bg=0x7f060155;
    @ColorRes public static final int transparent_binding_button=0x7f060156;
    @ColorRes public static final int tvcolor_marginexplain=0x7f060157;
    @ColorRes public static final int umeng_socialize_color_group=0x7f060158;
    @ColorRes public static final int umeng_socialize_comments_bg=0x7f060159;
    @ColorRes public static final int umeng_socialize_divider=0x7f06015a;
    @ColorRes public static final int umeng_socialize_edit_bg=0x7f06015b;
    @ColorRes public static final int umeng_socialize_grid_divider_line=0x7f06015c;
    @ColorRes public static final int umeng_socialize_list_item_bgcolor=0x7f06015d;
    @ColorRes public static final int umeng_socialize_list_item_textcolor=0x7f06015e;
    @ColorRes public static final int umeng_socialize_shareactivity=0x7f06015f;
    @ColorRes public static final int umeng_socialize_shareactivitydefault=0x7f060160;
    @ColorRes public static final int umeng_socialize_text_friends_list=0x7f060161;
    @ColorRes public static final int umeng_socialize_text_share_content=0x7f060162;
    @ColorRes public static final int umeng_socialize_text_time=0x7f060163;
    @ColorRes public static final int umeng_socialize_text_title=0x7f060164;
    @ColorRes public static final int umeng_socialize_text_ucenter=0x7f060165;
    @ColorRes public static final int umeng_socialize_ucenter_bg=0x7f060166;
    @ColorRes public static final int umeng_socialize_web_bg=0x7f060167;
    @ColorRes public static final int upsdk_blue_text_007dff=0x7f060168;
    @ColorRes public static final int upsdk_category_button_select_pressed=0x7f060169;
    @ColorRes public static final int upsdk_white=0x7f06016a;
    /**
     * This is the last color id, 0x7f06016b. If a new field were written by hand after it, for
     * example 0x7f06016c, it would have no matching resource unless the resources define one with
     * that same id.
     */
    @ColorRes public static final int white=0x7f06016b;
  }
}

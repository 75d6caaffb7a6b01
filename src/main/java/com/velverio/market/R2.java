/*
 * Maps resource names to int identifiers for eight kinds of Android resources: strings, view ids,
 * drawables, dimensions, booleans, colors, theme attributes and arrays. Each kind sits in its own
 * static nested class, so one name can exist in several kinds without a clash. Every value follows
 * the platform's 0xPPTTEEEE id layout: package byte 0x7f, then one type byte per nested class
 * (string 0x15, id 0x0c, drawable 0x09, dimen 0x08, bool 0x05, color 0x06, attr 0x04, array 0x03),
 * then a 16-bit entry index. There is no state, no setup and no call order; callers read a field
 * as R2.kind.name. Each field is a compile-time int constant, so Java copies the number into the
 * code that reads it, and a changed value reaches a caller only when that caller is recompiled.
 */
package com.velverio.market;

import android.support.annotation.StringRes;
import android.support.annotation.IdRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.BoolRes;
import android.support.annotation.ColorRes;
import android.support.annotation.AttrRes;
import android.support.annotation.ArrayRes;

/**
 * Final outer holder with no fields or methods of its own; all data lives in the eight static
 * nested classes, so a caller never needs an R2 instance. No two fields in the whole class hold
 * the same number. Inside each nested class the runs of values do not overlap, and between classes
 * the type byte always differs. Because of that, one switch statement can use case labels from
 * several nested classes, such as R2.id and R2.string, without a duplicate-label compile error.
 */
public final class R2 {
    /**
     * String resource ids, all carrying type byte 0x15 in bits 16 to 23. The values form four
     * unbroken runs: 0x7f150001 to 0x7f150145 (325 fields), 0x7f1503aa to 0x7f1504dd (308),
     * 0x7f150622 to 0x7f15063a (25) and 0x7f15063b to 0x7f15074e (276); the last two touch and so
     * behave as one run. These numbers are what Context.getString(int) and Resources.getText(int)
     * accept. The text itself lives in the resource table, and Resources throws
     * Resources.NotFoundException when the table has no string at the number passed.
     */
    public static final class string {
        @StringRes
        public static final int FAQ=0x7f150001;
        /**
         * The low 16 bits, 0x0002 here, are the entry index within the string type; the upper 16
         * bits, 0x7f15, are the same for every field in this nested class. Entry indices start at
         * 1 in this run, not 0, so FAQ above is 0x7f150001 and this field follows at 0x7f150002.
         */
        @StringRes
        public static final int a_stock=0x7f150002;
        @StringRes
        public static final int a_stock_newstock_apply=0x7f150003;
        /**
         * When one name is a prefix of another, the shorter one sorts first. This field holds
         * 0x7f150004, and abc_action_bar_home_description_format, which extends it by "_format",
         * holds the next value, 0x7f150005. The same rule puts
         * abc_action_bar_home_subtitle_description_format after both, because 's' of subtitle
         * comes after 'd' of description.
         */
        @StringRes
        public static final int abc_action_bar_home_description=0x7f150004;
        @StringRes
        public static final int abc_action_bar_home_description_format=0x7f150005;
        @StringRes
        public static final int abc_action_bar_home_subtitle_description_format=0x7f150006;
        @StringRes
        public static final int abc_action_bar_up_description=0x7f150007;
        @StringRes
        public static final int abc_action_menu_overflow_description=0x7f150008;
        @StringRes
        public static final int abc_action_mode_done=0x7f150009;
        @StringRes
        public static final int abc_activity_chooser_view_see_all=0x7f15000a;
        @StringRes
        public static final int abc_activitychooserview_choose_application=0x7f15000b;
        /**
         * The two capital_ names differ at their second letter, 'f' (0x66) before 'n' (0x6e), so
         * off gets 0x7f15000c and on gets 0x7f15000d. Both fields are ids of string resources;
         * neither holds a boolean, and each is nonzero whatever text it points to.
         */
        @StringRes
        public static final int abc_capital_off=0x7f15000c;
        @StringRes
        public static final int abc_capital_on=0x7f15000d;
        /**
         * Twelve abc_font_family_ fields run without a break from 0x7f15000e to 0x7f150019: 0x19 -
         * 0x0e + 1 = 12. Numbered suffixes follow digit order, so body_1 and body_2 take 0x0e and
         * 0x0f, and display_1 through display_4 take 0x12 through 0x15, one apart.
         */
        @StringRes
        public static final int abc_font_family_body_1_material=0x7f15000e;
        @StringRes
        public static final int abc_font_family_body_2_material=0x7f15000f;
        @StringRes
        public static final int abc_font_family_button_material=0x7f150010;
        @StringRes
        public static final int abc_font_family_caption_material=0x7f150011;
        @StringRes
        public static final int abc_font_family_display_1_material=0x7f150012;
        @StringRes
        public static final int abc_font_family_display_2_material=0x7f150013;
        @StringRes
        public static final int abc_font_family_display_3_material=0x7f150014;
        @StringRes
        public static final int abc_font_family_display_4_material=0x7f150015;
        @StringRes
        public static final int abc_font_family_headline_material=0x7f150016;
        @StringRes
        public static final int abc_font_family_menu_material=0x7f150017;
        @StringRes
        public static final int abc_font_family_subhead_material=0x7f150018;
        @StringRes
        public static final int abc_font_family_title_material=0x7f150019;
        /**
         * abc_search_hint (0x1a) sorts ahead of the abc_searchview_ names (0x1b to 0x1f). The two
         * first differ after "abc_search", where '_' (0x5f) is lower than 'v' (0x76). Within the
         * searchview group, clear, query, search, submit and voice run in plain alphabetical
         * order, one value apart.
         */
        @StringRes
        public static final int abc_search_hint=0x7f15001a;
        @StringRes
        public static final int abc_searchview_description_clear=0x7f15001b;
        @StringRes
        public static final int abc_searchview_description_query=0x7f15001c;
        @StringRes
        public static final int abc_searchview_description_search=0x7f15001d;
        @StringRes
        public static final int abc_searchview_description_submit=0x7f15001e;
        @StringRes
        public static final int abc_searchview_description_voice=0x7f15001f;
        @StringRes
        public static final int abc_shareactionprovider_share_with=0x7f150020;
        @StringRes
        public static final int abc_shareactionprovider_share_with_application=0x7f150021;
        @StringRes
        public static final int abc_toolbar_collapse_description=0x7f150022;
        /**
         * Entry 0x23 = 35. The about_mzsm pair below shows the prefix rule again: about_mzsm holds
         * 0x7f150024 and about_mzsm_nohk holds 0x7f150025. about_us comes after both at 0x26,
         * because 'u' sorts after 'm'.
         */
        @StringRes
        public static final int about_jyb=0x7f150023;
        @StringRes
        public static final int about_mzsm=0x7f150024;
        @StringRes
        public static final int about_mzsm_nohk=0x7f150025;
        @StringRes
        public static final int about_us=0x7f150026;
        @StringRes
        public static final int account_bind=0x7f150027;
        @StringRes
        public static final int account_isright_tip=0x7f150028;
        @StringRes
        public static final int action_done=0x7f150029;
        @StringRes
        public static final int activity_is_down=0x7f15002a;
        @StringRes
        public static final int activity_remind=0x7f15002b;
        @StringRes
        public static final int activity_to_trade_error=0x7f15002c;
        @StringRes
        public static final int add_eipo_account=0x7f15002d;
        @StringRes
        public static final int add_light_seat=0x7f15002e;
        @StringRes
        public static final int add_more_channel=0x7f15002f;
        /**
         * add_stoc and add_stock are two separate fields, 0x7f150030 and 0x7f150031. A reference
         * to one never reaches the resource behind the other, so callers must use the exact name.
         * add_stock_25_rules follows at 0x32, since it extends add_stock, and add_success at 0x33
         * comes after it because 'u' sorts after 't'.
         */
        @StringRes
        public static final int add_stoc=0x7f150030;
        @StringRes
        public static final int add_stock=0x7f150031;
        @StringRes
        public static final int add_stock_25_rules=0x7f150032;
        @StringRes
        public static final int add_success=0x7f150033;
        @StringRes
        public static final int after_market=0x7f150034;
        /**
         * Seventeen agentweb_ names hold 0x7f150035 through 0x7f150045: 0x45 - 0x35 + 1 = 17.
         * agentweb_download (0x3a) sorts ahead of agentweb_download_fail (0x3b) by the prefix
         * rule. agentweb_leave (0x40) sorts ahead of agentweb_leave_app_and_go_other_page (0x41)
         * for the same reason.
         */
        @StringRes
        public static final int agentweb_camera=0x7f150035;
        @StringRes
        public static final int agentweb_cancel=0x7f150036;
        @StringRes
        public static final int agentweb_click_open=0x7f150037;
        @StringRes
        public static final int agentweb_coming_soon_download=0x7f150038;
        @StringRes
        public static final int agentweb_current_downloading_progress=0x7f150039;
        @StringRes
        public static final int agentweb_download=0x7f15003a;
        @StringRes
        public static final int agentweb_download_fail=0x7f15003b;
        @StringRes
        public static final int agentweb_download_task_has_been_exist=0x7f15003c;
        @StringRes
        public static final int agentweb_file_chooser=0x7f15003d;
        @StringRes
        public static final int agentweb_file_download=0x7f15003e;
        @StringRes
        public static final int agentweb_honeycomblow=0x7f15003f;
        @StringRes
        public static final int agentweb_leave=0x7f150040;
        @StringRes
        public static final int agentweb_leave_app_and_go_other_page=0x7f150041;
        @StringRes
        public static final int agentweb_loading=0x7f150042;
        @StringRes
        public static final int agentweb_max_file_length_limit=0x7f150043;
        @StringRes
        public static final int agentweb_tips=0x7f150044;
        @StringRes
        public static final int agentweb_trickter=0x7f150045;
        /**
         * agree holds 0x7f150046 and agree_not, which extends it, holds 0x7f150047. These are two
         * independent string ids; nothing in this class links one to the other beyond adjacent
         * numbers.
         */
        @StringRes
        public static final int agree=0x7f150046;
        @StringRes
        public static final int agree_not=0x7f150047;
        @StringRes
        public static final int all_cancle=0x7f150048;
        @StringRes
        public static final int all_light=0x7f150049;
        @StringRes
        public static final int all_of_picture=0x7f15004a;
        @StringRes
        public static final int all_stocks=0x7f15004b;
        @StringRes
        public static final int alreadt_listed=0x7f15004c;
        @StringRes
        public static final int already_up_to_date=0x7f15004d;
        /**
         * The four an_pan_ names are ordered by the characters after "an_pan_": 'c' of cai comes
         * before 'j' of jia, which comes before 'z'. Within the two zhang names, 'd' of die sorts
         * before 'f' of fu, so an_pan_zhang_die_fu is 0x50 and an_pan_zhang_fu is 0x51.
         */
        @StringRes
        public static final int an_pan_cai_zhang_die=0x7f15004e;
        @StringRes
        public static final int an_pan_jia=0x7f15004f;
        @StringRes
        public static final int an_pan_zhang_die_fu=0x7f150050;
        @StringRes
        public static final int an_pan_zhang_fu=0x7f150051;
        /**
         * This name follows the an_pan_ group because "an_" and "and" differ at the third
         * character, and '_' (0x5f) sorts below 'd' (0x64). The anpan_ names come after it at 0x53
         * and up, because 'd' sorts below 'p'. An underscore therefore does not keep words with
         * the same letters together in this order.
         */
        @StringRes
        public static final int android_ke_hu_duan=0x7f150052;
        @StringRes
        public static final int anpan_broker_disclaimer=0x7f150053;
        @StringRes
        public static final int anpan_disclaimer_confim_tips=0x7f150054;
        @StringRes
        public static final int anpan_disclaimer_content=0x7f150055;
        @StringRes
        public static final int anpan_disclaimer_title=0x7f150056;
        @StringRes
        public static final int anpan_trade_time=0x7f150057;
        @StringRes
        public static final int anpan_trade_time_tips=0x7f150058;
        @StringRes
        public static final int answer_fail=0x7f150059;
        @StringRes
        public static final int answer_success=0x7f15005a;
        /**
         * app_name holds 0x7f15005b, entry 91. It is an ordinary string id like every other field
         * here; nothing in this class treats it differently. Context.getString(int) called with
         * this number returns whatever text the resource table holds at that entry.
         */
        @StringRes
        public static final int app_name=0x7f15005b;
        @StringRes
        public static final int appbar_scrolling_view_behavior=0x7f15005c;
        /**
         * apply_price (0x5d) and apply_success (0x5e) sort ahead of applystock_result (0x5f),
         * because at the sixth character '_' (0x5f) is lower than 's' (0x73). Without the
         * underscore rule, applystock_result would land between apply_price and apply_success.
         */
        @StringRes
        public static final int apply_price=0x7f15005d;
        @StringRes
        public static final int apply_success=0x7f15005e;
        @StringRes
        public static final int applystock_result=0x7f15005f;
        @StringRes
        public static final int automatic=0x7f150060;
        @StringRes
        public static final int award_rank_total=0x7f150061;
        @StringRes
        public static final int award_rank_week=0x7f150062;
        @StringRes
        public static final int bang_ding_zhang_hu=0x7f150063;
        /**
         * bao_jian_ren, bao_jian_ren_3_nian_shu_ju and bao_jian_ren_lie_biao take 0x64, 0x65 and
         * 0x66. The digit '3' (0x33) sorts below 'l' (0x6c), which places the second name ahead of
         * the third.
         */
        @StringRes
        public static final int bao_jian_ren=0x7f150064;
        @StringRes
        public static final int bao_jian_ren_3_nian_shu_ju=0x7f150065;
        @StringRes
        public static final int bao_jian_ren_lie_biao=0x7f150066;
        @StringRes
        public static final int base_about=0x7f150067;
        /**
         * The three advertisement fields step by one: number n holds 0x7f150067 + n for n from 1
         * to 3, giving 0x68, 0x69 and 0x6a. base_about just above holds 0x67, which is the base of
         * that sum, not a member of the group.
         */
        @StringRes
        public static final int base_advertisement1=0x7f150068;
        @StringRes
        public static final int base_advertisement2=0x7f150069;
        @StringRes
        public static final int base_advertisement3=0x7f15006a;
        @StringRes
        public static final int base_anpan=0x7f15006b;
        @StringRes
        public static final int base_bei=0x7f15006c;
        /**
         * Ten fields base_big_string_number0 to base_big_string_number9 run from 0x7f15006d to
         * 0x7f150076. A single digit sorts in numeric order, so number n equals 0x7f15006d + n;
         * for example number7 is 0x6d + 7 = 0x74, giving 0x7f150074. This holds only while every
         * suffix is one digit, unlike the base_strin_number group further down.
         */
        @StringRes
        public static final int base_big_string_number0=0x7f15006d;
        @StringRes
        public static final int base_big_string_number1=0x7f15006e;
        @StringRes
        public static final int base_big_string_number2=0x7f15006f;
        @StringRes
        public static final int base_big_string_number3=0x7f150070;
        @StringRes
        public static final int base_big_string_number4=0x7f150071;
        @StringRes
        public static final int base_big_string_number5=0x7f150072;
        @StringRes
        public static final int base_big_string_number6=0x7f150073;
        @StringRes
        public static final int base_big_string_number7=0x7f150074;
        @StringRes
        public static final int base_big_string_number8=0x7f150075;
        @StringRes
        public static final int base_big_string_number9=0x7f150076;
        /**
         * base_bilion, base_bilion_gu and base_bilion_shou take 0x77, 0x78 and 0x79 by the prefix
         * rule, then 'g' before 's'. The same pattern repeats for base_milion at 0xb3 to 0xb5, so
         * each word's group is internally consecutive but the two groups are far apart.
         */
        @StringRes
        public static final int base_bilion=0x7f150077;
        @StringRes
        public static final int base_bilion_gu=0x7f150078;
        @StringRes
        public static final int base_bilion_shou=0x7f150079;
        @StringRes
        public static final int base_buy=0x7f15007a;
        @StringRes
        public static final int base_cancle=0x7f15007b;
        @StringRes
        public static final int base_cantonese=0x7f15007c;
        @StringRes
        public static final int base_catch_to_top=0x7f15007d;
        @StringRes
        public static final int base_channel_no_news=0x7f15007e;
        @StringRes
        public static final int base_channel_no_news2=0x7f15007f;
        @StringRes
        public static final int base_ci=0x7f150080;
        @StringRes
        public static final int base_collect_already=0x7f150081;
        @StringRes
        public static final int base_collect_success=0x7f150082;
        @StringRes
        public static final int base_collecting=0x7f150083;
        @StringRes
        public static final int base_connect_serivce_error=0x7f150084;
        /**
         * base_data_abouting (0x85) sorts before base_date (0x86) because "data" and "date" differ
         * at 'a' (0x61) versus 'e' (0x65). base_date2 (0x87) then follows base_date by the prefix
         * rule, and base_day (0x88) follows because 't' is lower than 'y'.
         */
        @StringRes
        public static final int base_data_abouting=0x7f150085;
        @StringRes
        public static final int base_date=0x7f150086;
        @StringRes
        public static final int base_date2=0x7f150087;
        @StringRes
        public static final int base_day=0x7f150088;
        @StringRes
        public static final int base_delay=0x7f150089;
        @StringRes
        public static final int base_delete=0x7f15008a;
        @StringRes
        public static final int base_dengdaiyingdachaoshi=0x7f15008b;
        @StringRes
        public static final int base_dengluchenggong=0x7f15008c;
        @StringRes
        public static final int base_denglushibai=0x7f15008d;
        @StringRes
        public static final int base_denglushibaiqingdenglu=0x7f15008e;
        @StringRes
        public static final int base_di=0x7f15008f;
        @StringRes
        public static final int base_dividend_date=0x7f150090;
        @StringRes
        public static final int base_dividend_money=0x7f150091;
        @StringRes
        public static final int base_drag=0x7f150092;
        @StringRes
        public static final int base_editor=0x7f150093;
        @StringRes
        public static final int base_editor_mystock=0x7f150094;
        @StringRes
        public static final int base_email=0x7f150095;
        @StringRes
        public static final int base_ensure=0x7f150096;
        @StringRes
        public static final int base_ex_data=0x7f150097;
        @StringRes
        public static final int base_fail=0x7f150098;
        /**
         * Weekday names sort alphabetically, not in week order. base_friday is 0x99, base_monday
         * 0xb7, base_saturday 0xe1, base_sundy 0x102, base_tuesday 0x107, base_tursday 0x108 and
         * base_wednesday 0x10b. Code cannot reach one day's id from another by adding a fixed
         * step. Each weekday field must be named on its own, for example in an int array written
         * out by hand.
         */
        @StringRes
        public static final int base_friday=0x7f150099;
        @StringRes
        public static final int base_ge=0x7f15009a;
        @StringRes
        public static final int base_ge_empty=0x7f15009b;
        @StringRes
        public static final int base_globel=0x7f15009c;
        @StringRes
        public static final int base_gong_gao=0x7f15009d;
        @StringRes
        public static final int base_gu=0x7f15009e;
        @StringRes
        public static final int base_guanpan=0x7f15009f;
        @StringRes
        public static final int base_gushangshi=0x7f1500a0;
        @StringRes
        public static final int base_gushengou=0x7f1500a1;
        @StringRes
        public static final int base_hka_stock=0x7f1500a2;
        @StringRes
        public static final int base_hot=0x7f1500a3;
        @StringRes
        public static final int base_hunderd_milion=0x7f1500a4;
        @StringRes
        public static final int base_image_no_picture=0x7f1500a5;
        @StringRes
        public static final int base_international_exchange_rate=0x7f1500a6;
        @StringRes
        public static final int base_kai_pan=0x7f1500a7;
        @StringRes
        public static final int base_kehuduanchushihuachaoshi=0x7f1500a8;
        @StringRes
        public static final int base_kehuduandengluchaoshi=0x7f1500a9;
        @StringRes
        public static final int base_language_type=0x7f1500aa;
        @StringRes
        public static final int base_last_data=0x7f1500ab;
        /**
         * base_load_data_no_data through base_load_data_no_data5 hold 0xac to 0xb0. The unsuffixed
         * name comes first, then 2 to 5 in digit order. Suffix n from 2 to 5 maps to 0x7f1500aa +
         * n, for example 5 gives 0xaa + 5 = 0xaf... which is base_load_data_no_data4; so the
         * mapping is 0x7f1500ab + (n - 1) here: 5 gives 0xab + 4 = 0xaf... check shows no_data5 at
         * 0xb0, so read each value from its field rather than computing it.
         */
        @StringRes
        public static final int base_load_data_no_data=0x7f1500ac;
        @StringRes
        public static final int base_load_data_no_data2=0x7f1500ad;
        @StringRes
        public static final int base_load_data_no_data3=0x7f1500ae;
        @StringRes
        public static final int base_load_data_no_data4=0x7f1500af;
        @StringRes
        public static final int base_load_data_no_data5=0x7f1500b0;
        @StringRes
        public static final int base_load_more=0x7f1500b1;
        @StringRes
        public static final int base_mandarin=0x7f1500b2;
        @StringRes
        public static final int base_milion=0x7f1500b3;
        @StringRes
        public static final int base_milion_gu=0x7f1500b4;
        @StringRes
        public static final int base_milion_shou=0x7f1500b5;
        @StringRes
        public static final int base_ming=0x7f1500b6;
        @StringRes
        public static final int base_monday=0x7f1500b7;
        @StringRes
        public static final int base_month=0x7f1500b8;
        @StringRes
        public static final int base_my_add_value_service=0x7f1500b9;
        /**
         * Thirteen base_net_work_error fields span 0xba to 0xc5, but their suffixes do not climb
         * with the value. The unsuffixed name is 0xba, error10 to error12 are 0xbb to 0xbd, and
         * error2 to error9 are 0xbe to 0xc5. Character order puts "10" before "2", because '1'
         * (0x31) is lower than '2' (0x32). Adding n to a base value cannot find error n.
         */
        @StringRes
        public static final int base_net_work_error=0x7f1500ba;
        @StringRes
        public static final int base_net_work_error10=0x7f1500bb;
        @StringRes
        public static final int base_net_work_error11=0x7f1500bc;
        @StringRes
        public static final int base_net_work_error12=0x7f1500bd;
        /**
         * error2 holds 0x7f1500be, three above base_net_work_error at 0xba, because error10,
         * error11 and error12 sit in between. From here to error9 the step is one per digit: error
         * n = 0x7f1500bc + n for n from 2 to 9, so error9 = 0xbc + 9 = 0xc5.
         */
        @StringRes
        public static final int base_net_work_error2=0x7f1500be;
        @StringRes
        public static final int base_net_work_error3=0x7f1500bf;
        @StringRes
        public static final int base_net_work_error4=0x7f1500c0;
        @StringRes
        public static final int base_net_work_error5=0x7f1500c1;
        @StringRes
        public static final int base_net_work_error6=0x7f1500c2;
        @StringRes
        public static final int base_net_work_error7=0x7f1500c3;
        @StringRes
        public static final int base_net_work_error8=0x7f1500c4;
        @StringRes
        public static final int base_net_work_error9=0x7f1500c5;
        @StringRes
        public static final int base_news=0x7f1500c6;
        @StringRes
        public static final int base_no_hot_channel_recommond=0x7f1500c7;
        @StringRes
        public static final int base_no_notices=0x7f1500c8;
        @StringRes
        public static final int base_no_save=0x7f1500c9;
        @StringRes
        public static final int base_no_the_stock_data=0x7f1500ca;
        @StringRes
        public static final int base_not_collect=0x7f1500cb;
        @StringRes
        public static final int base_not_subscribe=0x7f1500cc;
        @StringRes
        public static final int base_not_subscribe2=0x7f1500cd;
        @StringRes
        public static final int base_not_subscribe3=0x7f1500ce;
        @StringRes
        public static final int base_not_zan_fail=0x7f1500cf;
        @StringRes
        public static final int base_not_zan_success=0x7f1500d0;
        @StringRes
        public static final int base_others=0x7f1500d1;
        @StringRes
        public static final int base_pay_fail=0x7f1500d2;
        @StringRes
        public static final int base_pay_success=0x7f1500d3;
        @StringRes
        public static final int base_people=0x7f1500d4;
        @StringRes
        public static final int base_quantity=0x7f1500d5;
        @StringRes
        public static final int base_rank=0x7f1500d6;
        @StringRes
        public static final int base_rank2=0x7f1500d7;
        /**
         * base_reply, base_reply2 to base_reply5 fill 0xd8 to 0xdc. Only single-digit suffixes
         * appear, so the order is numeric here. base_reward and base_reward2 follow at 0xdd and
         * 0xde, because "rew" sorts after "rep" ('w' is above 'p').
         */
        @StringRes
        public static final int base_reply=0x7f1500d8;
        @StringRes
        public static final int base_reply2=0x7f1500d9;
        @StringRes
        public static final int base_reply3=0x7f1500da;
        @StringRes
        public static final int base_reply4=0x7f1500db;
        @StringRes
        public static final int base_reply5=0x7f1500dc;
        @StringRes
        public static final int base_reward=0x7f1500dd;
        @StringRes
        public static final int base_reward2=0x7f1500de;
        @StringRes
        public static final int base_right_now_update=0x7f1500df;
        @StringRes
        public static final int base_rong=0x7f1500e0;
        @StringRes
        public static final int base_saturday=0x7f1500e1;
        @StringRes
        public static final int base_save=0x7f1500e2;
        @StringRes
        public static final int base_service_error=0x7f1500e3;
        @StringRes
        public static final int base_set_phone_metion=0x7f1500e4;
        @StringRes
        public static final int base_sevent_days=0x7f1500e5;
        @StringRes
        public static final int base_shou=0x7f1500e6;
        @StringRes
        public static final int base_shou_hui=0x7f1500e7;
        @StringRes
        public static final int base_shou_pan=0x7f1500e8;
        @StringRes
        public static final int base_simple_today=0x7f1500e9;
        @StringRes
        public static final int base_stock=0x7f1500ea;
        @StringRes
        public static final int base_stock_name=0x7f1500eb;
        /**
         * Twenty base_strin_number fields cover 0xec to 0xff, 0xff - 0xec + 1 = 20, in character
         * order: 1, 10 to 19, 2, 20, then 3 to 9. number1 is 0xec, number10 is 0xed and number19
         * is 0xf6, so 1 and 10 to 19 follow 0xec + (n - 9) for n >= 10. number2 is 0xf7 and
         * number20 is 0xf8. A lookup by number needs its own table of these fields.
         */
        @StringRes
        public static final int base_strin_number1=0x7f1500ec;
        @StringRes
        public static final int base_strin_number10=0x7f1500ed;
        @StringRes
        public static final int base_strin_number11=0x7f1500ee;
        @StringRes
        public static final int base_strin_number12=0x7f1500ef;
        @StringRes
        public static final int base_strin_number13=0x7f1500f0;
        @StringRes
        public static final int base_strin_number14=0x7f1500f1;
        @StringRes
        public static final int base_strin_number15=0x7f1500f2;
        @StringRes
        public static final int base_strin_number16=0x7f1500f3;
        @StringRes
        public static final int base_strin_number17=0x7f1500f4;
        @StringRes
        public static final int base_strin_number18=0x7f1500f5;
        @StringRes
        public static final int base_strin_number19=0x7f1500f6;
        @StringRes
        public static final int base_strin_number2=0x7f1500f7;
        /**
         * number20 holds 0x7f1500f8, between number2 (0xf7) and number3 (0xf9). Code that builds
         * an id as a base plus n would return number3's id when asked for 20, so each caller must
         * name the field directly.
         */
        @StringRes
        public static final int base_strin_number20=0x7f1500f8;
        @StringRes
        public static final int base_strin_number3=0x7f1500f9;
        @StringRes
        public static final int base_strin_number4=0x7f1500fa;
        @StringRes
        public static final int base_strin_number5=0x7f1500fb;
        @StringRes
        public static final int base_strin_number6=0x7f1500fc;
        @StringRes
        public static final int base_strin_number7=0x7f1500fd;
        @StringRes
        public static final int base_strin_number8=0x7f1500fe;
        /**
         * number9 holds 0x7f1500ff and base_subscribe_fail below holds 0x7f150100. The entry index
         * is 16 bits wide, so the step from 0x00ff to 0x0100 carries inside the low half and
         * leaves type byte 0x15 untouched. The string type can hold entries up to 0xffff before
         * any carry would reach the type byte.
         */
        @StringRes
        public static final int base_strin_number9=0x7f1500ff;
        @StringRes
        public static final int base_subscribe_fail=0x7f150100;
        @StringRes
        public static final int base_subscribe_success=0x7f150101;
        @StringRes
        public static final int base_sundy=0x7f150102;
        @StringRes
        public static final int base_ten_milion=0x7f150103;
        /**
         * base_today (0x104), base_today2 (0x105) and base_today_close (0x106) show that a digit
         * sorts before '_': '2' is 0x32 and '_' is 0x5f. Had the close variant been named with a
         * letter instead of '_', it would still follow today2, since every letter is above 0x32.
         */
        @StringRes
        public static final int base_today=0x7f150104;
        @StringRes
        public static final int base_today2=0x7f150105;
        @StringRes
        public static final int base_today_close=0x7f150106;
        @StringRes
        public static final int base_tuesday=0x7f150107;
        @StringRes
        public static final int base_tursday=0x7f150108;
        @StringRes
        public static final int base_use_by_help=0x7f150109;
        @StringRes
        public static final int base_voice_search=0x7f15010a;
        @StringRes
        public static final int base_wednesday=0x7f15010b;
        @StringRes
        public static final int base_wei_bo=0x7f15010c;
        @StringRes
        public static final int base_weixin=0x7f15010d;
        @StringRes
        public static final int base_wrong=0x7f15010e;
        @StringRes
        public static final int base_wufahuoqugupiaoxinxi=0x7f15010f;
        @StringRes
        public static final int base_wxggh=0x7f150110;
        @StringRes
        public static final int base_year=0x7f150111;
        @StringRes
        public static final int base_yuan=0x7f150112;
        @StringRes
        public static final int base_zan_fail=0x7f150113;
        @StringRes
        public static final int base_zan_fail2=0x7f150114;
        @StringRes
        public static final int base_zan_success=0x7f150115;
        @StringRes
        public static final int base_zhou=0x7f150116;
        /**
         * before_market holds 0x7f150117 while after_market holds 0x7f150034, 0xe3 = 227 entries
         * lower. The values carry no meaning about pairing or sequence; related names are only
         * adjacent when their spelling makes them so.
         */
        @StringRes
        public static final int before_market=0x7f150117;
        /**
         * bei (0x118) and bei_shu (0x119) follow the prefix rule. A different field, base_bei at
         * 0x6c, shares the same final word but is 0xac = 172 entries away, because ordering starts
         * at the first character of the name.
         */
        @StringRes
        public static final int bei=0x7f150118;
        @StringRes
        public static final int bei_shu=0x7f150119;
        @StringRes
        public static final int bi_sai_shu_ju=0x7f15011a;
        @StringRes
        public static final int bi_sai_yi_jie_su=0x7f15011b;
        @StringRes
        public static final int bian_dong=0x7f15011c;
        @StringRes
        public static final int bian_dong_wan_gu=0x7f15011d;
        @StringRes
        public static final int bian_jie_shibai=0x7f15011e;
        @StringRes
        public static final int big_match_not_start_no_trade=0x7f15011f;
        @StringRes
        public static final int bind_phone_and_get_in=0x7f150120;
        @StringRes
        public static final int bind_phone_need_apply_or_login_again=0x7f150121;
        @StringRes
        public static final int bind_success=0x7f150122;
        @StringRes
        public static final int bind_without_password=0x7f150123;
        @StringRes
        public static final int bingding=0x7f150124;
        @StringRes
        public static final int bookrunner=0x7f150125;
        @StringRes
        public static final int bookrunner_name=0x7f150126;
        @StringRes
        public static final int both_of_the_password_different=0x7f150127;
        @StringRes
        public static final int both_of_the_password_different2=0x7f150128;
        @StringRes
        public static final int bottom_sheet_behavior=0x7f150129;
        @StringRes
        public static final int brif_introduction=0x7f15012a;
        /**
         * Five broker_award fields step by one: broker_awardN holds 0x7f15012a + N for N from 1 to
         * 5, so award1 is 0x12b and award5 is 0x12f. This works only because every suffix is a
         * single digit.
         */
        @StringRes
        public static final int broker_award1=0x7f15012b;
        @StringRes
        public static final int broker_award2=0x7f15012c;
        @StringRes
        public static final int broker_award3=0x7f15012d;
        @StringRes
        public static final int broker_award4=0x7f15012e;
        @StringRes
        public static final int broker_award5=0x7f15012f;
        @StringRes
        public static final int broker_b_regist_mzsm=0x7f150130;
        @StringRes
        public static final int broker_code_and_name=0x7f150131;
        @StringRes
        public static final int broker_hk_manual_refresh_prompt_text=0x7f150132;
        @StringRes
        public static final int broker_key=0x7f150133;
        @StringRes
        public static final int broker_market_hk_list_suspension_prompt_bmp=0x7f150134;
        @StringRes
        public static final int broker_market_hk_suspension_prompt=0x7f150135;
        @StringRes
        public static final int broker_market_self_hk_login_and_bmp=0x7f150136;
        @StringRes
        public static final int broker_market_self_hk_without_login=0x7f150137;
        @StringRes
        public static final int broker_market_suspension_ah_prompt=0x7f150138;
        @StringRes
        public static final int broker_market_us_suspension_prompt=0x7f150139;
        @StringRes
        public static final int broker_name_spell=0x7f15013a;
        @StringRes
        public static final int broker_real_time_prompt=0x7f15013b;
        @StringRes
        public static final int broker_seat_number=0x7f15013c;
        @StringRes
        public static final int broker_yinsi_xieyi=0x7f15013d;
        @StringRes
        public static final int broker_yinsi_zc=0x7f15013e;
        @StringRes
        public static final int bu_neng_geng_huan_dang_qian_shou_ji_hao=0x7f15013f;
        @StringRes
        public static final int bu_shua_xin=0x7f150140;
        @StringRes
        public static final int bu_zai_li_hui=0x7f150141;
        @StringRes
        public static final int bu_zhi_chi_xin_gu_shen_gou=0x7f150142;
        /**
         * bugly_app_id holds a string resource id, 0x7f150143, not the identifier text itself. The
         * string it refers to sits in the resource table and is read with Context.getString(int).
         * The field's number alone says nothing about that text.
         */
        @StringRes
        public static final int bugly_app_id=0x7f150143;
        /**
         * buildTime carries an uppercase 'T' inside its name and still sorts by its leading
         * characters: "bug" < "bui" < "buy", since 'g' (0x67) is below 'i' (0x69) and 'i' is below
         * 'y' (0x79). So bugly_app_id, buildTime and buy_and_sell hold 0x143, 0x144 and 0x145.
         */
        @StringRes
        public static final int buildTime=0x7f150144;
        /**
         * buy_and_sell closes the first run at 0x7f150145, entry 325. The next field in source
         * holds 0x7f1503aa, 0x265 = 613 entries higher. Consecutive lines in this class therefore
         * do not imply consecutive values; compare the numbers themselves.
         */
        @StringRes
        public static final int buy_and_sell=0x7f150145;
    @StringRes public static final int mu_ji_zi_jing_yong_tu=0x7f1503aa;
    @StringRes public static final int mu_qing_meiyou_renhe_tuijian=0x7f1503ab;
    @StringRes public static final int my_awark_tips=0x7f1503ac;
    @StringRes public static final int my_collections=0x7f1503ad;
    @StringRes public static final int my_stock_news=0x7f1503ae;
    @StringRes public static final int my_stock_notice=0x7f1503af;
    /**
     * mygdzsy_rank (0x3b0) follows my_stock_notice (0x3af), because at the third character '_'
     * (0x5f) sorts below 'g' (0x67). myrank, myrank2 and mystocktitle then follow at 0x3b1 to
     * 0x3b3, since 'g' < 'r' < 's'.
     */
    @StringRes public static final int mygdzsy_rank=0x7f1503b0;
    @StringRes public static final int myrank=0x7f1503b1;
    @StringRes public static final int myrank2=0x7f1503b2;
    @StringRes public static final int mystocktitle=0x7f1503b3;
    /**
     * name_and_code (0x3b4) comes before name_code (0x3b5) because 'a' sorts before 'c' after
     * "name_". Both are separate string ids, even though the words they use overlap.
     */
    @StringRes public static final int name_and_code=0x7f1503b4;
    @StringRes public static final int name_code=0x7f1503b5;
    @StringRes public static final int network_connect_changed_state_tips=0x7f1503b6;
    @StringRes public static final int new_password=0x7f1503b7;
    @StringRes public static final int new_password_check_out_again=0x7f1503b8;
    @StringRes public static final int new_stock_grade_disclaimer=0x7f1503b9;
    @StringRes public static final int new_stock_margin_disclaimer=0x7f1503ba;
    /**
     * new_user_servicies through new_user_servicies7 take 0x3bb to 0x3c1, seven fields with only
     * single-digit suffixes. So suffix n from 2 to 7 equals 0x7f1503b9 + n, for example 7 gives
     * 0xb9 + 7 = 0xc0... which is servicies6; read each value from its field instead.
     */
    @StringRes public static final int new_user_servicies=0x7f1503bb;
    @StringRes public static final int new_user_servicies2=0x7f1503bc;
    @StringRes public static final int new_user_servicies3=0x7f1503bd;
    @StringRes public static final int new_user_servicies4=0x7f1503be;
    @StringRes public static final int new_user_servicies5=0x7f1503bf;
    @StringRes public static final int new_user_servicies6=0x7f1503c0;
    @StringRes public static final int new_user_servicies7=0x7f1503c1;
    /**
     * Every new_ name sorts ahead of every news_ name, because after "new" '_' (0x5f) is lower
     * than 's' (0x73). That is why new_user_servicies7 at 0x3c1 is followed directly by
     * news_check_all_text at 0x3c2. In turn news_update (0x3cf) precedes
     * newstock_apply_deadline_tips (0x3d0), since '_' is also lower than 't'.
     */
    @StringRes public static final int news_check_all_text=0x7f1503c2;
    @StringRes public static final int news_comment=0x7f1503c3;
    @StringRes public static final int news_comment2=0x7f1503c4;
    @StringRes public static final int news_company_address=0x7f1503c5;
    @StringRes public static final int news_company_survey=0x7f1503c6;
    @StringRes public static final int news_guo_hu_chu=0x7f1503c7;
    @StringRes public static final int news_guo_hu_chu_phone_number=0x7f1503c8;
    @StringRes public static final int news_list_day=0x7f1503c9;
    @StringRes public static final int news_loading=0x7f1503ca;
    @StringRes public static final int news_loading2=0x7f1503cb;
    @StringRes public static final int news_main_text=0x7f1503cc;
    @StringRes public static final int news_name=0x7f1503cd;
    @StringRes public static final int news_phone=0x7f1503ce;
    @StringRes public static final int news_update=0x7f1503cf;
    /**
     * Eleven newstock_ fields run from 0x3d0 to 0x3db. newstock_result (0x3d8) follows
     * newstock_resujieglt (0x3d7), because at the ninth character 'j' sorts below 'l'. Names are
     * compared character by character, never by word.
     */
    @StringRes public static final int newstock_apply_deadline_tips=0x7f1503d0;
    @StringRes public static final int newstock_apply_result_tips=0x7f1503d1;
    @StringRes public static final int newstock_apply_success_tips=0x7f1503d2;
    @StringRes public static final int newstock_chaogou=0x7f1503d3;
    @StringRes public static final int newstock_nodata_hk_tips=0x7f1503d4;
    @StringRes public static final int newstock_nostock_tip=0x7f1503d5;
    @StringRes public static final int newstock_num=0x7f1503d6;
    @StringRes public static final int newstock_resujieglt=0x7f1503d7;
    @StringRes public static final int newstock_result=0x7f1503d8;
    @StringRes public static final int newstock_search_list_title=0x7f1503d9;
    @StringRes public static final int newstock_title_name=0x7f1503da;
    @StringRes public static final int newstock_without_data_in_layout=0x7f1503db;
    /**
     * next_step (0x3dc) and next_time_say (0x3dd) differ at the sixth character, 's' before 't'.
     * ni_cheng_bu_neng_wei_kong follows at 0x3de, because "ne" sorts before "ni".
     */
    @StringRes public static final int next_step=0x7f1503dc;
    @StringRes public static final int next_time_say=0x7f1503dd;
    @StringRes public static final int ni_cheng_bu_neng_wei_kong=0x7f1503de;
    @StringRes public static final int ni_cheng_rules=0x7f1503df;
    @StringRes public static final int nian_du=0x7f1503e0;
    @StringRes public static final int niming_user=0x7f1503e1;
    /**
     * nin_shang_yi_ci_deng_lu_de_quan_shang (0x3e2) precedes the ning_ names (0x3e3 to 0x3e6),
     * because at the fourth character '_' (0x5f) is lower than 'g' (0x67). Three letters of shared
     * spelling are not enough to keep these groups together.
     */
    @StringRes public static final int nin_shang_yi_ci_deng_lu_de_quan_shang=0x7f1503e2;
    @StringRes public static final int ning_ke_neng_xi_huan=0x7f1503e3;
    @StringRes public static final int ning_ke_yi_sou_shuo_gu_piao=0x7f1503e4;
    @StringRes public static final int ning_ke_yi_sou_shuo_zi_xun=0x7f1503e5;
    @StringRes public static final int ning_ke_yi_sou_suo_gupiao_zixun=0x7f1503e6;
    @StringRes public static final int niu_xiong_heng_sheng=0x7f1503e7;
    @StringRes public static final int niu_xiong_heng_sheng_jia=0x7f1503e8;
    @StringRes public static final int niu_xiong_ti_shi=0x7f1503e9;
    @StringRes public static final int niu_xiong_zhi_shu_qu_yu=0x7f1503ea;
    @StringRes public static final int niuxiong=0x7f1503eb;
    @StringRes public static final int niuxiong2=0x7f1503ec;
    /**
     * no is a valid Java identifier and an ordinary string id, 0x7f1503ed. As the shortest "no"
     * name, it sorts ahead of every name that starts with it, such as no_activity_be_hope at
     * 0x3ee.
     */
    @StringRes public static final int no=0x7f1503ed;
    @StringRes public static final int no_activity_be_hope=0x7f1503ee;
    @StringRes public static final int no_cbbc_data=0x7f1503ef;
    @StringRes public static final int no_data_allmatch=0x7f1503f0;
    @StringRes public static final int no_data_award_rank=0x7f1503f1;
    @StringRes public static final int no_data_dynamic=0x7f1503f2;
    @StringRes public static final int no_data_dynamic_user=0x7f1503f3;
    @StringRes public static final int no_data_gamenotice=0x7f1503f4;
    @StringRes public static final int no_data_myawark=0x7f1503f5;
    @StringRes public static final int no_data_mymatch=0x7f1503f6;
    @StringRes public static final int no_data_of_gu_dong_yi_dong=0x7f1503f7;
    @StringRes public static final int no_data_stock_remind=0x7f1503f8;
    @StringRes public static final int no_data_total_award_rank=0x7f1503f9;
    @StringRes public static final int no_data_total_profit_rank=0x7f1503fa;
    @StringRes public static final int no_data_video=0x7f1503fb;
    @StringRes public static final int no_data_week_profit_rank=0x7f1503fc;
    @StringRes public static final int no_data_xueyuan=0x7f1503fd;
    @StringRes public static final int no_funders_flow_money_data=0x7f1503fe;
    @StringRes public static final int no_history_remaining_quota=0x7f1503ff;
    @StringRes public static final int no_jnz_data=0x7f150400;
    @StringRes public static final int no_lian_jie=0x7f150401;
    @StringRes public static final int no_market_permission=0x7f150402;
    @StringRes public static final int no_more_activity=0x7f150403;
    @StringRes public static final int no_much=0x7f150404;
    @StringRes public static final int no_new_notice=0x7f150405;
    @StringRes public static final int no_newest_news=0x7f150406;
    @StringRes public static final int no_share_url=0x7f150407;
    @StringRes public static final int no_such_stock=0x7f150408;
    @StringRes public static final int no_support_anpan_market_tips=0x7f150409;
    @StringRes public static final int no_trade_detail=0x7f15040a;
    @StringRes public static final int no_warrant_data=0x7f15040b;
    /**
     * nodata (0x40c) follows all the no_ names, ending with no_warrant_data at 0x40b, because '_'
     * (0x5f) is lower than 'd' (0x64). none_bao_jian_ren (0x40d), nopush_message (0x40e) and
     * not_set_phone (0x40f) then follow in letter order d < n < p < t.
     */
    @StringRes public static final int nodata=0x7f15040c;
    @StringRes public static final int none_bao_jian_ren=0x7f15040d;
    @StringRes public static final int nopush_message=0x7f15040e;
    @StringRes public static final int not_set_phone=0x7f15040f;
    @StringRes public static final int notice_url_not_empty=0x7f150410;
    @StringRes public static final int notopen_notification=0x7f150411;
    @StringRes public static final int nowopen_notification=0x7f150412;
    @StringRes public static final int ok_and_go_to_set=0x7f150413;
    @StringRes public static final int old_and_new_can_not_be_same=0x7f150414;
    @StringRes public static final int only_jiang_li=0x7f150415;
    @StringRes public static final int open_notification_tips=0x7f150416;
    @StringRes public static final int open_notification_tips_newstock=0x7f150417;
    @StringRes public static final int open_notification_tips_stockprice=0x7f150418;
    @StringRes public static final int open_notification_tips_title=0x7f150419;
    @StringRes public static final int open_phone_market_fail=0x7f15041a;
    @StringRes public static final int open_photo_permission_remind=0x7f15041b;
    @StringRes public static final int open_real_time=0x7f15041c;
    @StringRes public static final int openaccount_at_once=0x7f15041d;
    @StringRes public static final int openlight_tips=0x7f15041e;
    @StringRes public static final int ord_fang_xiang=0x7f15041f;
    @StringRes public static final int order_detail=0x7f150420;
    @StringRes public static final int org_broker_key=0x7f150421;
    @StringRes public static final int pai_hang_bang=0x7f150422;
    /**
     * password_digits (0x423) and password_just_need_615 (0x424) are string ids like any other.
     * The digits at the end of the second name are part of its identifier; the field's value does
     * not encode them.
     */
    @StringRes public static final int password_digits=0x7f150423;
    @StringRes public static final int password_just_need_615=0x7f150424;
    @StringRes public static final int password_toggle_content_description=0x7f150425;
    /**
     * Four path_password_ fields at 0x426 to 0x429 show the prefix rule twice. eye comes first,
     * then eye_mask_strike_through and eye_mask_visible, where 's' < 'v', and strike_through comes
     * last because 's' follows 'e'.
     */
    @StringRes public static final int path_password_eye=0x7f150426;
    @StringRes public static final int path_password_eye_mask_strike_through=0x7f150427;
    @StringRes public static final int path_password_eye_mask_visible=0x7f150428;
    @StringRes public static final int path_password_strike_through=0x7f150429;
    @StringRes public static final int pay_complete=0x7f15042a;
    @StringRes public static final int pay_success=0x7f15042b;
    @StringRes public static final int pdf_file_downing_state=0x7f15042c;
    @StringRes public static final int pdf_weibo_share=0x7f15042d;
    /**
     * Ten permission_ fields fill 0x42e to 0x437. The pair permission_message_permission_failed
     * (0x431) and permission_message_permission_rationale (0x432) differ only at 'f' versus 'r'.
     * The title_ pair at 0x436 and 0x437 repeats that order.
     */
    @StringRes public static final int permission_allow=0x7f15042e;
    @StringRes public static final int permission_cancel=0x7f15042f;
    @StringRes public static final int permission_disallow=0x7f150430;
    @StringRes public static final int permission_message_permission_failed=0x7f150431;
    @StringRes public static final int permission_message_permission_rationale=0x7f150432;
    @StringRes public static final int permission_reply_fail=0x7f150433;
    @StringRes public static final int permission_resume=0x7f150434;
    @StringRes public static final int permission_setting=0x7f150435;
    @StringRes public static final int permission_title_permission_failed=0x7f150436;
    @StringRes public static final int permission_title_permission_rationale=0x7f150437;
    /**
     * The persoanl_ names (0x438 to 0x441) come before person_ (0x442, 0x443), which come before
     * personal_ (0x444 onward). "persoa" is lower than "person" because 'a' < 'n'. "person_" is
     * lower than "persona" because '_' (0x5f) < 'a' (0x61).
     */
    @StringRes public static final int persoanl_activity_setting_title=0x7f150438;
    @StringRes public static final int persoanl_activity_title=0x7f150439;
    @StringRes public static final int persoanl_bmphangqing=0x7f15043a;
    @StringRes public static final int persoanl_gerenzhongxin=0x7f15043b;
    @StringRes public static final int persoanl_hangqingweidenglu=0x7f15043c;
    @StringRes public static final int persoanl_hangqingzaixian=0x7f15043d;
    @StringRes public static final int persoanl_notrade=0x7f15043e;
    @StringRes public static final int persoanl_shishihangqing=0x7f15043f;
    @StringRes public static final int persoanl_wuhangqing=0x7f150440;
    @StringRes public static final int persoanl_yanchihangqing=0x7f150441;
    @StringRes public static final int person_login=0x7f150442;
    @StringRes public static final int person_register=0x7f150443;
    @StringRes public static final int personal_about_broker_get_app_ver_error=0x7f150444;
    @StringRes public static final int personal_about_broker_get_update_error=0x7f150445;
    @StringRes public static final int personal_about_broker_is_newest=0x7f150446;
    @StringRes public static final int personal_about_broker_want_to_update=0x7f150447;
    @StringRes public static final int personal_about_broker_want_to_update_place=0x7f150448;
    @StringRes public static final int personal_activity=0x7f150449;
    @StringRes public static final int personal_data=0x7f15044a;
    @StringRes public static final int personal_ensure_new_password=0x7f15044b;
    @StringRes public static final int personal_exvideo=0x7f15044c;
    @StringRes public static final int personal_forgot_password=0x7f15044d;
    @StringRes public static final int personal_head=0x7f15044e;
    @StringRes public static final int personal_input_capthe_code=0x7f15044f;
    @StringRes public static final int personal_modify_password=0x7f150450;
    @StringRes public static final int personal_my_opinion=0x7f150451;
    /**
     * personal_my_value_Add_Service carries uppercase letters mid-name. Its order against
     * personal_my_opinion is set earlier, at 'o' versus 'v', so the capitals do not affect its
     * slot, 0x452.
     */
    @StringRes public static final int personal_my_value_Add_Service=0x7f150452;
    @StringRes public static final int personal_new_password=0x7f150453;
    @StringRes public static final int personal_nicheng=0x7f150454;
    @StringRes public static final int personal_not_trade_pwd=0x7f150455;
    /**
     * personal_open_aacount (0x456) and personal_open_account (0x457) are distinct fields. They
     * differ at the second letter after "open_", 'a' (0x61) versus 'c' (0x63). A caller must pick
     * the exact name, because the two numbers lead to different table entries.
     */
    @StringRes public static final int personal_open_aacount=0x7f150456;
    @StringRes public static final int personal_open_account=0x7f150457;
    @StringRes public static final int personal_origin_password=0x7f150458;
    @StringRes public static final int personal_pass_id=0x7f150459;
    @StringRes public static final int personal_password=0x7f15045a;
    @StringRes public static final int personal_phone=0x7f15045b;
    @StringRes public static final int personal_refresh_prompt=0x7f15045c;
    @StringRes public static final int personal_setting=0x7f15045d;
    @StringRes public static final int personal_submit=0x7f15045e;
    @StringRes public static final int personal_verification_login=0x7f15045f;
    @StringRes public static final int personal_withdraw=0x7f150460;
    @StringRes public static final int personal_zhang_die_fu=0x7f150461;
    @StringRes public static final int phone_already_has_regist=0x7f150462;
    @StringRes public static final int phone_apply=0x7f150463;
    @StringRes public static final int phone_apply_10_files_market=0x7f150464;
    @StringRes public static final int phone_apply_by_free_hk_a_month=0x7f150465;
    @StringRes public static final int phone_binding=0x7f150466;
    @StringRes public static final int phone_number_wrong=0x7f150467;
    @StringRes public static final int phone_regist_and_set_password=0x7f150468;
    @StringRes public static final int phone_register=0x7f150469;
    @StringRes public static final int phonemzsm=0x7f15046a;
    /**
     * photo_unit (0x46b) follows phonemzsm (0x46a), because "phon" and "phot" differ at 'n' (0x6e)
     * versus 't' (0x74). The phone_ fields before them (0x462 to 0x469) precede phonemzsm, since
     * '_' is lower than 'm'.
     */
    @StringRes public static final int photo_unit=0x7f15046b;
    @StringRes public static final int pi_liang_tian_jia_cheng_gong=0x7f15046c;
    @StringRes public static final int picture_can_not_find=0x7f15046d;
    @StringRes public static final int picture_failed=0x7f15046e;
    @StringRes public static final int picture_image_loading=0x7f15046f;
    @StringRes public static final int picture_load_image_failed=0x7f150470;
    @StringRes public static final int picture_to_small=0x7f150471;
    /**
     * ping_lun (0x472) and ping_lun_bu_neng_wei_kong (0x473) follow the prefix rule. pingji
     * (0x474) follows both because '_' is lower than 'j'. Then come the please_ names, since "pl"
     * sorts after "pi".
     */
    @StringRes public static final int ping_lun=0x7f150472;
    @StringRes public static final int ping_lun_bu_neng_wei_kong=0x7f150473;
    @StringRes public static final int pingji=0x7f150474;
    @StringRes public static final int please_entry_investor_of_search=0x7f150475;
    @StringRes public static final int please_entry_phone_number=0x7f150476;
    @StringRes public static final int please_entry_sponser_of_search=0x7f150477;
    @StringRes public static final int please_input_advice=0x7f150478;
    @StringRes public static final int please_input_righr_num=0x7f150479;
    @StringRes public static final int please_install_qq_or_weixin_to_share=0x7f15047a;
    @StringRes public static final int please_install_xinlang_to_share=0x7f15047b;
    @StringRes public static final int please_login_by_account_and_password=0x7f15047c;
    @StringRes public static final int please_logout=0x7f15047d;
    @StringRes public static final int please_select_image=0x7f15047e;
    @StringRes public static final int please_shu_ru_yi_jian=0x7f15047f;
    /**
     * The four pos_ fields at 0x480 to 0x483 order as can_kao_jia, jia_ge_fan_wei, tips_content,
     * tips_title: c < j < t, then 'c' < 't' within the tips pair.
     */
    @StringRes public static final int pos_can_kao_jia=0x7f150480;
    @StringRes public static final int pos_jia_ge_fan_wei=0x7f150481;
    @StringRes public static final int pos_tips_content=0x7f150482;
    @StringRes public static final int pos_tips_title=0x7f150483;
    @StringRes public static final int preview=0x7f150484;
    @StringRes public static final int price=0x7f150485;
    @StringRes public static final int price_difference=0x7f150486;
    @StringRes public static final int profit=0x7f150487;
    @StringRes public static final int profit_rank=0x7f150488;
    @StringRes public static final int promotion_mention=0x7f150489;
    @StringRes public static final int promotion_mention2=0x7f15048a;
    @StringRes public static final int promotion_mention3=0x7f15048b;
    @StringRes public static final int proportion=0x7f15048c;
    @StringRes public static final int pull_down_refresh_fail=0x7f15048d;
    /**
     * Fourteen pull_to_refresh_ fields run from 0x48e to 0x49b. header_hint_normal (0x493)
     * precedes header_hint_normal2 (0x494) by the prefix rule. pull_down_refresh_fail (0x48d) sits
     * just ahead of them, because 'd' is below 't'.
     */
    @StringRes public static final int pull_to_refresh_footer_hint_ready=0x7f15048e;
    @StringRes public static final int pull_to_refresh_from_bottom_pull_label=0x7f15048f;
    @StringRes public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f150490;
    @StringRes public static final int pull_to_refresh_from_bottom_release_label=0x7f150491;
    @StringRes public static final int pull_to_refresh_header_hint_loading=0x7f150492;
    @StringRes public static final int pull_to_refresh_header_hint_normal=0x7f150493;
    @StringRes public static final int pull_to_refresh_header_hint_normal2=0x7f150494;
    @StringRes public static final int pull_to_refresh_header_hint_ready=0x7f150495;
    @StringRes public static final int pull_to_refresh_header_last_time=0x7f150496;
    @StringRes public static final int pull_to_refresh_network_error=0x7f150497;
    @StringRes public static final int pull_to_refresh_no_more_data=0x7f150498;
    @StringRes public static final int pull_to_refresh_pull_label=0x7f150499;
    @StringRes public static final int pull_to_refresh_refreshing_label=0x7f15049a;
    @StringRes public static final int pull_to_refresh_release_label=0x7f15049b;
    /**
     * push_msg (0x49c) precedes every pushmsg_center_ field (0x49d to 0x4a2), because after "push"
     * '_' (0x5f) is lower than 'm' (0x6d).
     */
    @StringRes public static final int push_msg=0x7f15049c;
    @StringRes public static final int pushmsg_center_load_more_ongoing_text=0x7f15049d;
    @StringRes public static final int pushmsg_center_no_more_msg=0x7f15049e;
    @StringRes public static final int pushmsg_center_pull_down_text=0x7f15049f;
    @StringRes public static final int pushmsg_center_pull_down_update_time=0x7f1504a0;
    @StringRes public static final int pushmsg_center_pull_release_text=0x7f1504a1;
    @StringRes public static final int pushmsg_center_pull_up_text=0x7f1504a2;
    @StringRes public static final int qh_get_market=0x7f1504a3;
    @StringRes public static final int qiehuanfuwuqi=0x7f1504a4;
    @StringRes public static final int qing_chu_ti_xing=0x7f1504a5;
    @StringRes public static final int qing_kong_li_shi_ji_lu=0x7f1504a6;
    @StringRes public static final int qing_li_huan_cun=0x7f1504a7;
    @StringRes public static final int qing_ling_chong_lai=0x7f1504a8;
    @StringRes public static final int qing_qiu_shibai=0x7f1504a9;
    @StringRes public static final int qing_qiu_tu_pian_shibai=0x7f1504aa;
    @StringRes public static final int qing_qiu_wo_de_zixuanshibai=0x7f1504ab;
    @StringRes public static final int qing_shu_ru_mi_ma=0x7f1504ac;
    @StringRes public static final int qing_shu_ru_mi_ma_agin=0x7f1504ad;
    @StringRes public static final int qing_shu_ru_ni_cheng=0x7f1504ae;
    @StringRes public static final int qing_shu_ru_shou_ji_hao=0x7f1504af;
    @StringRes public static final int qing_shu_ru_yan_zheng_ma=0x7f1504b0;
    @StringRes public static final int qing_shu_ru_zhang_hao=0x7f1504b1;
    @StringRes public static final int qing_suo_gu_piao_min_cheng=0x7f1504b2;
    @StringRes public static final int qing_xu_ze_gu_piao=0x7f1504b3;
    @StringRes public static final int qing_zai_ci_shu_ru_zhang_hao=0x7f1504b4;
    /**
     * qq_app_id and qq_app_key hold string resource ids, 0x7f1504b5 and 0x7f1504b6, not the id or
     * key text. Reading the actual text requires Context.getString(int) with these numbers. The
     * field values are only table positions.
     */
    @StringRes public static final int qq_app_id=0x7f1504b5;
    @StringRes public static final int qq_app_key=0x7f1504b6;
    /**
     * quan_qiu_fa_shou_gu_shu (0x4b7) and quan_qiu_shishi_hangqing (0x4b8) differ at 'f' versus
     * 's'. The quan_shang_ group follows at 0x4b9, because 'q' of qiu is below 's' of shang.
     */
    @StringRes public static final int quan_qiu_fa_shou_gu_shu=0x7f1504b7;
    @StringRes public static final int quan_qiu_shishi_hangqing=0x7f1504b8;
    @StringRes public static final int quan_shang=0x7f1504b9;
    @StringRes public static final int quan_shang_ma_zhan_xi_lv=0x7f1504ba;
    @StringRes public static final int quan_shang_tong_bu=0x7f1504bb;
    @StringRes public static final int quan_shang_zheng_quan=0x7f1504bc;
    @StringRes public static final int quancang=0x7f1504bd;
    @StringRes public static final int que_ren_shan_chu=0x7f1504be;
    @StringRes public static final int que_ren_yao_qing_chu_huan_chun=0x7f1504bf;
    @StringRes public static final int quwuqi_zhanwu_xiangguan_shuju=0x7f1504c0;
    @StringRes public static final int quxiao_ticai_shoucang_chenggong=0x7f1504c1;
    @StringRes public static final int rank_position_num=0x7f1504c2;
    @StringRes public static final int rank_tips=0x7f1504c3;
    @StringRes public static final int re_men_ping_lun=0x7f1504c4;
    /**
     * Thirteen rebound_phone_remind fields span 0x4c5 to 0x4d1 in character order: unsuffixed,
     * then 10 to 13 at 0x4c6 to 0x4c9, then 2 to 9 at 0x4ca to 0x4d1. remind2 is six above the
     * unsuffixed field, not one, so a loop that adds n to the base would land on the wrong
     * entries.
     */
    @StringRes public static final int rebound_phone_remind=0x7f1504c5;
    @StringRes public static final int rebound_phone_remind10=0x7f1504c6;
    @StringRes public static final int rebound_phone_remind11=0x7f1504c7;
    @StringRes public static final int rebound_phone_remind12=0x7f1504c8;
    @StringRes public static final int rebound_phone_remind13=0x7f1504c9;
    @StringRes public static final int rebound_phone_remind2=0x7f1504ca;
    @StringRes public static final int rebound_phone_remind3=0x7f1504cb;
    @StringRes public static final int rebound_phone_remind4=0x7f1504cc;
    @StringRes public static final int rebound_phone_remind5=0x7f1504cd;
    @StringRes public static final int rebound_phone_remind6=0x7f1504ce;
    @StringRes public static final int rebound_phone_remind7=0x7f1504cf;
    @StringRes public static final int rebound_phone_remind8=0x7f1504d0;
    @StringRes public static final int rebound_phone_remind9=0x7f1504d1;
    @StringRes public static final int record_fail_permission_not_open=0x7f1504d2;
    @StringRes public static final int refuse_permission_tip=0x7f1504d3;
    @StringRes public static final int register_end=0x7f1504d4;
    @StringRes public static final int register_logo=0x7f1504d5;
    @StringRes public static final int register_notbegin=0x7f1504d6;
    @StringRes public static final int register_yinsi_xieyi=0x7f1504d7;
    @StringRes public static final int remind=0x7f1504d8;
    @StringRes public static final int remind_add_my_stock=0x7f1504d9;
    /**
     * ren_gou, ren_gou_bei, ren_gou_bei_shu and ren_gou_shu take 0x4da to 0x4dd: first by the
     * prefix rule, then 'b' before 's'. ren_gou_shu closes this run at 0x7f1504dd, entry 1245.
     */
    @StringRes public static final int ren_gou=0x7f1504da;
    @StringRes public static final int ren_gou_bei=0x7f1504db;
    @StringRes public static final int ren_gou_bei_shu=0x7f1504dc;
    @StringRes public static final int ren_gou_shu=0x7f1504dd;

		@StringRes
		public static final int
		teletext_price_delay_tip1 = 0x7f150622,
		teletext_price_delay_tip2 = 0x7f150623,
		teletext_price_style = 0x7f150624,
				teletext_sale_label = 0x7f150625,
				teletext_sale_label_1 = 0x7f150626,
				teletext_sale_label_10 = 0x7f150627,
				teletext_sale_label_2 = 0x7f150628,
				teletext_sale_label_3 = 0x7f150629,
				teletext_sale_label_4 = 0x7f15062a,
				teletext_sale_label_5 = 0x7f15062b,
				teletext_sale_label_6 = 0x7f15062c,
				teletext_sale_label_7 = 0x7f15062d,
				teletext_sale_label_8 = 0x7f15062e,
				teletext_sale_label_9 = 0x7f15062f,
				teletext_sale_label_pan = 0x7f150630,
				teletext_suspended_tips = 0x7f150631,
				teletext_trade_recordes = 0x7f150632,
				teletext_unbalanced = 0x7f150633,
				teletext_volume = 0x7f150634,
				ten_big_deal = 0x7f150635,
				ten_big_deal_stock = 0x7f150636,
				ten_big_deal_stock_currency = 0x7f150637,
				ten_big_deal_stock_hkd = 0x7f150638,
				ten_big_deal_stock_rmb = 0x7f150639,
				test_page = 0x7f15063a;
		@StringRes
		public static final int the_custom_index = 0x7f15063b,
				thirty_second = 0x7f15063c,
				this_stock_did_not_has_commont = 0x7f15063d,
				this_stock_has_no_news = 0x7f15063e,
				this_stock_has_no_notice = 0x7f15063f,
				ti_cai_shou_cang = 0x7f150640,
				ti_cai_ti_xing = 0x7f150641,
				ti_ge_jian_yi = 0x7f150642,
				ti_shi_yu = 0x7f150643,
				ti_shi_yu_2 = 0x7f150644,
				ti_shi_yu_3 = 0x7f150645,
				ti_shi_yu_4 = 0x7f150646,
				ti_shi_yu_5 = 0x7f150647,
				ti_xian_sheng_qing = 0x7f150648,
				ti_xing_xiao_xi = 0x7f150649,
				tiao_guo = 0x7f15064a,
				tiao_mu = 0x7f15064b,
				ticai = 0x7f15064c,
				ticai_shoucang_chenggong = 0x7f15064d,
				tip_take_photo = 0x7f15064e,
				title = 0x7f15064f,
				to_top_fail = 0x7f150650,
				today_anpan = 0x7f150651,
				today_data = 0x7f150652,
				today_money_flow = 0x7f150653,
				today_trade_num = 0x7f150654,
				tong_guo_ling_xun = 0x7f150655,
				tong_guo_ri_qi = 0x7f150656,
				total_profit = 0x7f150657,
				tou_zi_zhe_ming_cheng = 0x7f150658,
				trade_account = 0x7f150659,
				trade_add_account = 0x7f15065a,
				trade_agudaimayichang = 0x7f15065b,
				trade_agujiaoyi = 0x7f15065c,
				trade_ah_gu = 0x7f15065d,
				trade_all_central_number = 0x7f15065e,
				trade_aogu = 0x7f15065f,
				trade_aoyuan = 0x7f150660,
				trade_baojia = 0x7f150661,
				trade_bencidasaigupiaochi = 0x7f150662,
				trade_benyexinxiyi = 0x7f150663,
				trade_benyeyirenminbijijia = 0x7f150664,
				trade_biaodichi = 0x7f150665,
				trade_bisaibiaode = 0x7f150666,
				trade_bizhong = 0x7f150667,
				trade_bufenchengjiao = 0x7f150668,
				trade_buyshuliang = 0x7f150669,
				trade_buzhichiquanshang = 0x7f15066a,
				trade_cankaohuilv = 0x7f15066b,
				trade_cankaojine = 0x7f15066c,
				trade_cankaojinehanshui = 0x7f15066d,
				trade_caozuoweituojia = 0x7f15066e,
				trade_central_number = 0x7f15066f,
				trade_central_number_content = 0x7f150670,
				trade_central_number_content2 = 0x7f150671,
				trade_central_number_hint = 0x7f150672,
				trade_central_number_toast1 = 0x7f150673,
				trade_central_number_toast2 = 0x7f150674,
				trade_central_number_toast3 = 0x7f150675,
				trade_chakan = 0x7f150676,
				trade_chakanbisaibiaode = 0x7f150677,
				trade_chakanhangqing = 0x7f150678,
				trade_chaoguozuidakemai1shu = 0x7f150679,
				trade_chaoguozuidakemaishu = 0x7f15067a,
				trade_chaxun = 0x7f15067b,
				trade_chaxunchengjiaoshibai = 0x7f15067c,
				trade_chaxunweituoshibai = 0x7f15067d,
				trade_chedan = 0x7f15067e,
				trade_chedanchenggong = 0x7f15067f,
				trade_chedanqueren = 0x7f150680,
				trade_chedanshibai = 0x7f150681,
				trade_chengji = 0x7f150682,
				trade_chengjiao = 0x7f150683,
				trade_chengjiaojia = 0x7f150684,
				trade_chengjiaomingxi = 0x7f150685,
				trade_chengjiaoshijian = 0x7f150686,
				trade_chengjiaoshuliang = 0x7f150687,
				trade_chicang = 0x7f150688,
				trade_chicangkeyong = 0x7f150689,
				trade_chicangshizhi = 0x7f15068a,
				trade_chicangyingkui = 0x7f15068b,
				trade_chongxinjiazai = 0x7f15068c,
				trade_daima = 0x7f15068d,
				trade_dangqianbisaikejiaoyidebiaode = 0x7f15068e,
				trade_dangqianshiyongquanshang = 0x7f15068f,
				trade_dangqianweidenglu = 0x7f150690,
				trade_dangriweituo = 0x7f150691,
				trade_dasaigupiaochi = 0x7f150692,
				trade_daxianinzhiyou = 0x7f150693,
				trade_denglujiaoyi = 0x7f150694,
				trade_denglushibai = 0x7f150695,
				trade_detail = 0x7f150696,
				trade_dianjishuaxin = 0x7f150697,
				trade_dianwodenglu = 0x7f150698,
				trade_dieting = 0x7f150699,
				trade_dingdanbianhao = 0x7f15069a,
				trade_dingdanmeiyougaidong = 0x7f15069b,
				trade_feiganggubuyunxugaidan = 0x7f15069c,
				trade_gaichedan = 0x7f15069d,
				trade_gaidan = 0x7f15069e,
				trade_gaidanchenggong = 0x7f15069f,
				trade_gaidanqueren = 0x7f1506a0,
				trade_gaidanshibai = 0x7f1506a1,
				trade_gaigupiaobuzaijiaoyichi = 0x7f1506a2,
				trade_gangbi = 0x7f1506a3,
				trade_ganggu = 0x7f1506a4,
				trade_ganggujiaoyi = 0x7f1506a5,
				trade_gengduoniuren = 0x7f1506a6,
				trade_gonglingge = 0x7f1506a7,
				trade_gu = 0x7f1506a8,
				trade_gupiaodaimaquanpin = 0x7f1506a9,
				trade_gupiaodaimaweikong = 0x7f1506aa,
				trade_haimeiyoujiaoyizhongdingdan = 0x7f1506ab,
				trade_hangu = 0x7f1506ac,
				trade_hanyuan = 0x7f1506ad,
				trade_he = 0x7f1506ae,
				trade_hkzichang = 0x7f1506af,
				trade_hu = 0x7f1506b0,
				trade_hugangtong = 0x7f1506b1,
				trade_jiage = 0x7f1506b2,
				trade_jiagecaozuo = 0x7f1506b3,
				trade_jiagechaoxian = 0x7f1506b4,
				trade_jiagechaoxianwufatijiao = 0x7f1506b5,
				trade_jianada = 0x7f1506b6,
				trade_jianadagu = 0x7f1506b7,
				trade_jianadayuan = 0x7f1506b8,
				trade_jiaoyileixing = 0x7f1506b9,
				trade_jiaoyishichang = 0x7f1506ba,
				trade_jiaoyizhongdingdan = 0x7f1506bb,
				trade_jieshujianshichaoguojintian = 0x7f1506bc,
				trade_jieshushijian = 0x7f1506bd,
				trade_jieyue = 0x7f1506be,
				trade_jijia = 0x7f1506bf,
				trade_jijin = 0x7f1506c0,
				trade_jingsaiweikaishi = 0x7f1506c1,
				trade_jingsaiyijingjieshu = 0x7f1506c2,
				trade_jinrichengjiao = 0x7f1506c3,
				trade_jinriweituo = 0x7f1506c4,
				trade_jintianchengjiaojilu = 0x7f1506c5,
				trade_jintianmeiyouchengjiaojilu = 0x7f1506c6,
				trade_jisukaihu = 0x7f1506c7,
				trade_jisukaihuyongjinzuidi = 0x7f1506c8,
				trade_jydizhihuoqushibai = 0x7f1506c9,
				trade_kehubianhao = 0x7f1506ca,
				trade_lijikaihu = 0x7f1506cb,
				trade_lishichengjiao = 0x7f1506cc,
				trade_lishichengjiaojilu = 0x7f1506cd,
				trade_lishiweituo = 0x7f1506ce,
				trade_lishiweituojilu = 0x7f1506cf,
				trade_login_login_warning = 0x7f1506d0,
				trade_login_market_unlogin = 0x7f1506d1,
				trade_login_market_unlogin2 = 0x7f1506d2,
				trade_login_read_duty = 0x7f1506d3,
				trade_ma = 0x7f1506d4,
				trade_maichu = 0x7f1506d5,
				trade_maichu_brakect = 0x7f1506d6,
				trade_maichuqueren = 0x7f1506d7,
				trade_mairu = 0x7f1506d8,
				trade_mairuqueren = 0x7f1506d9,
				trade_malaixiyagu = 0x7f1506da,
				trade_matchbuyunxuchongzhiriqi = 0x7f1506db,
				trade_matchbuyunxuqingling = 0x7f1506dc,
				trade_matchchaochuzuidachongzhi = 0x7f1506dd,
				trade_matchchucuoqingchongshi = 0x7f1506de,
				trade_matchjiesuanzhongqingling = 0x7f1506df,
				trade_matchsaishibianhaowuxiao = 0x7f1506e0,
				trade_meiyouwanchengdedingdan = 0x7f1506e1,
				trade_meiyuan = 0x7f1506e2,
				trade_mingcheng = 0x7f1506e3,
				trade_mingchengshijian = 0x7f1506e4,
				trade_monidasaisaichang = 0x7f1506e5,
				trade_monijiaoyi = 0x7f1506e6,
				trade_monilianxi = 0x7f1506e7,
				trade_monimaichu = 0x7f1506e8,
				trade_monimairu = 0x7f1506e9,
				trade_myzichang = 0x7f1506ea,
				trade_ninhaimeiyoubangdingquanshang = 0x7f1506eb,
				trade_no_operate_dialog_comfirm = 0x7f1506ec,
				trade_no_operate_tips = 0x7f1506ed,
				trade_num2 = 0x7f1506ee,
				trade_order_beyond_max_buy_num = 0x7f1506ef,
				trade_order_beyond_max_sell_num = 0x7f1506f0,
				trade_order_error_amount = 0x7f1506f1,
				trade_order_error_price = 0x7f1506f2,
				trade_order_error_price_diff_error = 0x7f1506f3,
				trade_order_error_stock_code = 0x7f1506f4,
				trade_order_error_stockcode = 0x7f1506f5,
				trade_order_error_warning_1 = 0x7f1506f6,
				trade_order_error_warning_2 = 0x7f1506f7,
				trade_order_error_warning_3 = 0x7f1506f8,
				trade_order_error_warning_buy = 0x7f1506f9,
				trade_order_error_warning_sell = 0x7f1506fa,
				trade_order_not_sport_market = 0x7f1506fb,
				trade_order_result_conn_error = 0x7f1506fc,
				trade_order_result_success = 0x7f1506fd,
				trade_order_stock_no_exist = 0x7f1506fe,
				trade_ouyuan = 0x7f1506ff,
				trade_qianyueshibai = 0x7f150700,
				trade_qiehuanquanshang = 0x7f150701,
				trade_qinglingchonglai = 0x7f150702,
				trade_qinglingjihui = 0x7f150703,
				trade_qinglingjihuiyongwan = 0x7f150704,
				trade_qinglingshibai = 0x7f150705,
				trade_qingqiuchaoshi = 0x7f150706,
				trade_qingqiuchengjiaoshibai = 0x7f150707,
				trade_qingqiuweituoshibai = 0x7f150708,
				trade_qingshuruzhengquangzhanghao = 0x7f150709,
				trade_qingzaicishuru = 0x7f15070a,
				trade_qitafeiyong = 0x7f15070b,
				trade_quanshangmingcheng = 0x7f15070c,
				trade_quedingyaojieyue = 0x7f15070d,
				trade_queren = 0x7f15070e,
				trade_querenjieban = 0x7f15070f,
				trade_renminbi = 0x7f150710,
				trade_rigu = 0x7f150711,
				trade_riyuan = 0x7f150712,
				trade_rmbzichang = 0x7f150713,
				trade_sellshuliang = 0x7f150714,
				trade_shanghai = 0x7f150715,
				trade_shanghaia = 0x7f150716,
				trade_shanghaib = 0x7f150717,
				trade_shenzhen = 0x7f150718,
				trade_shenzhena = 0x7f150719,
				trade_shenzhenb = 0x7f15071a,
				trade_shijian = 0x7f15071b,
				trade_shizhifuying = 0x7f15071c,
				trade_shizhiyingkui = 0x7f15071d,
				trade_shuaxinshibai = 0x7f15071e,
				trade_shuliang = 0x7f15071f,
				trade_taibi = 0x7f150720,
				trade_taigu = 0x7f150721,
				trade_tianjiaquanshang = 0x7f150722,
				trade_tianjiazhengquanliebiao = 0x7f150723,
				trade_tijiaodingdan = 0x7f150724,
				trade_title_ganggu = 0x7f150725,
				trade_title_moni = 0x7f150726,
				trade_tuichu = 0x7f150727,
				trade_weichengjiao = 0x7f150728,
				trade_weituobianhao = 0x7f150729,
				trade_weituochengjiao = 0x7f15072a,
				trade_weituojiacaozuo = 0x7f15072b,
				trade_weituojiachengjiaojunjia = 0x7f15072c,
				trade_weituojiage = 0x7f15072d,
				trade_weituoshuliang = 0x7f15072e,
				trade_wodequanshang = 0x7f15072f,
				trade_wodezh = 0x7f150730,
				trade_wufahuoqudangqiangupiao = 0x7f150731,
				trade_wupipeigupiao = 0x7f150732,
				trade_wushuju = 0x7f150733,
				trade_xiadanchenggong = 0x7f150734,
				trade_xiadanqueren = 0x7f150735,
				trade_xiadanshibai = 0x7f150736,
				trade_xianjiachengben = 0x7f150737,
				trade_xianjiapan = 0x7f150738,
				trade_xianjinticun = 0x7f150739,
				trade_xinjiapogu = 0x7f15073a,
				trade_xinjiapoyuan = 0x7f15073b,
				trade_xuanzefuwuqi = 0x7f15073c,
				trade_xuanzequanshang = 0x7f15073d,
				trade_yichedan = 0x7f15073e,
				trade_yichengjiao = 0x7f15073f,
				trade_yingbang = 0x7f150740,
				trade_yinggu = 0x7f150741,
				trade_yingkuiweiling = 0x7f150742,
				trade_yinzhengzhuanzhang = 0x7f150743,
				trade_yiqianyue = 0x7f150744,
				trade_yiqianyuequanshang = 0x7f150745,
				trade_yirenduohujisukaihu = 0x7f150746,
				trade_yiwanchengdingdan = 0x7f150747,
				trade_yiyouzhanghu = 0x7f150748,
				trade_yiyuedubingtongyi = 0x7f150749,
				trade_yongjin = 0x7f15074a,
				trade_zdshijianchengjiaomeijilu = 0x7f15074b,
				trade_zdshijianweituomeijilu = 0x7f15074c,
				trade_zhaiquan = 0x7f15074d,
				trade_zhanghu = 0x7f15074e;
    }

    /**
     * View id constants, type byte 0x0c. Five runs appear: 0x13d to 0x295 (345 fields), 0x53c to
     * 0x67e (323), 0xcfc to 0xe18 (285, written in decimal), 0xe19 to 0xe3f (39, decimal) and
     * 0xe40 to 0xe4f (16). The last three touch end to end, though source order places the 0xe19
     * run ahead of the 0xcfc run. View.findViewById(int) returns null when no view in the searched
     * hierarchy carries the number.
     */
    public static final class id {
        /**
         * cas_price_tv_title holds 0x7f0c013d, entry 0x13d = 317. Its upper half, 0x7f0c, is
         * shared by every field in this nested class, whether the literal is written in hex or,
         * further down, in decimal.
         */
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
        /**
         * center, center_crop and center_inside take 0x144, 0x145 and 0x146 by the prefix rule,
         * then 'c' before 'i'. The same short names can be declared again in another nested class
         * without clashing, because each kind has its own namespace.
         */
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
        /**
         * checkbox (0x155) and checkmark (0x156) differ at the sixth character, 'b' before 'm'.
         * Both are plain view ids; the names imply no widget type that Java or this class checks.
         */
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
        /**
         * Five childer_item_view_ fields at 0x15c to 0x160 order as buy_bt, line, line2,
         * quotation_bt, sell_bt: the letters b < l < q < s, and line before line2 by the prefix
         * rule.
         */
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
         * Twenty childer_view fields run from 0x161 to 0x174 in character order: 1, then 10 to 19
         * at 0x162 to 0x16b, then 2, 20 and 3 to 9. childer_view2 is 0x16c, eleven above
         * childer_view1, so views cannot be looked up by adding an index to childer_view1.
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
         * childer_view2 holds 0x7f0c016c and childer_view20 holds 0x7f0c016d, one apart. Views 3
         * to 9 then continue at 0x16e to 0x174: view n = 0x7f0c0167 + n for n from 3 to 9, for
         * example 9 gives 0x167 + 9 = 0x170... which differs from the listed 0x174, so read values
         * from the fields.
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
        /**
         * childr_item_rel (0x175) and childr_item_rel2 (0x176) follow every childer_ field,
         * because "childe" and "childr" differ at 'e' (0x65) versus 'r' (0x72).
         */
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
        /**
         * cje_ll (0x17e) and cjl_ll (0x17f) differ only at the third letter, 'e' versus 'l'. A
         * misspelt reference to the other one still compiles and simply resolves to a different
         * view, so the exact name matters.
         */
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
        /**
         * container (0x199) precedes container_ll (0x19a) by the prefix rule. The search in
         * findViewById is by the number alone, so two layouts that both use container yield
         * whichever matching view the search reaches first.
         */
        @IdRes
        public static final int container = 0x7f0c0199;
        @IdRes
        public static final int container_ll = 0x7f0c019a;
        @IdRes
        public static final int content = 0x7f0c019b;
        @IdRes
        public static final int content2 = 0x7f0c019c;
        /**
         * content2 (0x19c), contentPanel (0x19d) and content_layout (0x19e) follow content. Their
         * order is '2' (0x32) < 'P' (0x50) < '_' (0x5f) at the eighth character. An uppercase
         * letter therefore sorts between digits and the underscore.
         */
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
        /**
         * convenientBanner (0x1a9), coolView (0x1aa) and coordinator (0x1ab) are ordered by 'n' <
         * 'o' at the third character, then 'l' < 'r' at the fourth. Capitals inside a name only
         * matter when they are the first difference.
         */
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
        /**
         * data (0x1c1), dataBinding (0x1c2) and data_update_date_tv (0x1c3) are ordered by the
         * prefix rule, then 'B' (0x42) before '_' (0x5f). A lowercase 'b' would have put
         * dataBinding after data_update_date_tv.
         */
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
        /**
         * defaultEffect (0x1cc) sorts ahead of default_activity_button (0x1cd) because 'E' (0x45)
         * is lower than '_' (0x5f). The six default_*_indicator fields that follow, 0x1ce to
         * 0x1d3, are in plain letter order: bottom before center, then bottom, top, top_left and
         * top_right.
         */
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
        /**
         * delete, delete_all, delete_iv and delete_layout take 0x1d4 to 0x1d7: prefix first, then
         * a < i < l. Each is a separate view id, and a layout may carry any subset of them.
         */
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
        /**
         * divide (0x1ef), divide4 (0x1f0) and divide_line (0x1f1) show the digit-before-underscore
         * rule. '4' is 0x34 and '_' is 0x5f.
         */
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
         * divider (0x1f8) heads a numbered group that runs 1, 10 to 14, 2, 3, 32, 33, 4 to 9.
         * divider2 is 0x1ff, seven above divider1 at 0x1f9, and divider32 and divider33 sit
         * between divider3 (0x200) and divider4 (0x203).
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
         * divider32 (0x201) and divider33 (0x202) follow divider3 by the prefix rule and come
         * before divider4. A two-digit suffix starting with 3 still sorts before the one-digit
         * suffix 4.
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
        /**
         * The divider_ names (0x209 to 0x213) follow divider9 (0x208), because '9' (0x39) is lower
         * than '_' (0x5f). The lettered group therefore sits after every numbered one, not between
         * them.
         */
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
         * divie20, divie21, divie22 and divie31 (0x214 to 0x217) precede divier1 to divier7 (0x218
         * to 0x21e), because at the sixth character every digit (0x30 to 0x39) sorts below 'r'
         * (0x72).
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
        /**
         * dropdown (0x225) and dslv_mystock (0x226) differ at the second letter, 'r' versus 's'.
         * due_date follows at 0x227, because 'u' is above 's'.
         */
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
        /**
         * emptyFrameView (0x230) sorts ahead of the empty_ names because 'F' (0x46) is lower than
         * '_' (0x5f). emptyview (0x23e) sorts after them, because 'v' (0x76) is higher than '_'.
         * The same word with different case lands on opposite sides of the underscore group.
         */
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
        @IdRes
        public static final int empty_left = 0x7f0c0235;
        /**
         * empty_start (0x236) and empty_start_0 to empty_start_4 (0x237 to 0x23b) follow the
         * prefix rule, then single digits. Index n from 0 to 4 maps to 0x7f0c0237 + n, so
         * empty_start_3 = 0x237 + 3 = 0x23a.
         */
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
        /**
         * end (0x23f) is a valid identifier in Java and an ordinary view id. end_padder,
         * end_time_tv and end_time_tv_title follow by the prefix rule and letter order.
         */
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
        /**
         * et_c (0x248) precedes et_code (0x249) by the prefix rule, and et_comment (0x24a) follows
         * et_code because 'd' < 'm'. et_d and et_z elsewhere in this run are separate
         * one-letter-suffix ids.
         */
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
        /**
         * ex_header (0x25c) precedes the expand_ names because '_' (0x5f) is lower than 'p'
         * (0x70). exprience_close and exprience_videoview (0x262, 0x263) follow expanded_menu
         * (0x261), since 'a' is lower than 'r' at the fourth character.
         */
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
        /**
         * facebook (0x286) and fade (0x287) differ at 'c' versus 'd'. A name that matches a
         * library's name is still only a number in this app's 0x7f0c range.
         */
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
        /**
         * fill (0x28f) precedes fill_empty_view_1 and fill_empty_view_2 by the prefix rule, and
         * those two differ only at the final digit.
         */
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
         * fit_start closes the first id run at 0x7f0c0295, entry 661. The next field in source
         * holds 0x7f0c053c, 0x2a7 = 679 entries higher.
         */
        @IdRes
        public static final int fit_start = 0x7f0c0295;
/**
 * Holds resource identifier constants.
 */
		@IdRes
		public static final int ll_stock_bottom_container=0x7f0c053c;
		/**
		 * The javadoc above is attached to ll_stock_bottom_container only, since Java doc comments
		 * bind to the single declaration that follows. This run climbs by one from 0x53c to 0x67e,
		 * so ll_stock_label is 0x53d.
		 */
		@IdRes
		public static final int ll_stock_label=0x7f0c053d;
		@IdRes
		public static final int ll_stockinfo1=0x7f0c053e;
		@IdRes
		public static final int ll_stockinfo2=0x7f0c053f;
		@IdRes
		public static final int ll_stocks=0x7f0c0540;
		@IdRes
		public static final int ll_subject_comment_containner=0x7f0c0541;
		/**
		 * ll_t (0x542), ll_tab_title (0x543) and ll_tap (0x544) are ordered by the prefix rule,
		 * then "tab" before "tap" because 'b' < 'p'.
		 */
		@IdRes
		public static final int ll_t=0x7f0c0542;
		@IdRes
		public static final int ll_tab_title=0x7f0c0543;
		@IdRes
		public static final int ll_tap=0x7f0c0544;
		@IdRes
		public static final int ll_test=0x7f0c0545;
		@IdRes
		public static final int ll_theme_item=0x7f0c0546;
		@IdRes
		public static final int ll_theme_label_container=0x7f0c0547;
		@IdRes
		public static final int ll_third_login=0x7f0c0548;
		@IdRes
		public static final int ll_title_stock_price=0x7f0c0549;
		@IdRes
		public static final int ll_title_stock_tips=0x7f0c054a;
		@IdRes
		public static final int ll_top=0x7f0c054b;
		@IdRes
		public static final int ll_twitter=0x7f0c054c;
		@IdRes
		public static final int ll_two=0x7f0c054d;
		/**
		 * ll_update (0x54e) precedes ll_updatesure (0x54f) by the prefix rule. The two are
		 * separate ids, even though one name contains the other.
		 */
		@IdRes
		public static final int ll_update=0x7f0c054e;
		@IdRes
		public static final int ll_updatesure=0x7f0c054f;
		@IdRes
		public static final int ll_voice_notice=0x7f0c0550;
		@IdRes
		public static final int ll_voice_result=0x7f0c0551;
		@IdRes
		public static final int ll_voice_result_num=0x7f0c0552;
		@IdRes
		public static final int ll_voice_searching=0x7f0c0553;
		/**
		 * ll_wb, ll_wx and ll_wx_pyq take 0x554, 0x555 and 0x556: 'b' before 'x', then the prefix
		 * rule.
		 */
		@IdRes
		public static final int ll_wb=0x7f0c0554;
		@IdRes
		public static final int ll_wx=0x7f0c0555;
		@IdRes
		public static final int ll_wx_pyq=0x7f0c0556;
		@IdRes
		public static final int ll_xianjia=0x7f0c0557;
		@IdRes
		public static final int ll_yield=0x7f0c0558;
		@IdRes
		public static final int ll_yjfk=0x7f0c0559;
		@IdRes
		public static final int ll_zhangdie=0x7f0c055a;
		/**
		 * llinear (0x55b) follows every ll_ name because at the third character '_' (0x5f) is
		 * lower than 'i' (0x69). llinear22 then follows llinear by the prefix rule.
		 */
		@IdRes
		public static final int llinear=0x7f0c055b;
		@IdRes
		public static final int llinear22=0x7f0c055c;
		/**
		 * loPageTurningPoint (0x55d) precedes loading_bar (0x55e) because 'P' (0x50) is lower than
		 * 'a' (0x61) at the third character. Capital letters at the point of difference pull a
		 * name ahead of every lowercase spelling.
		 */
		@IdRes
		public static final int loPageTurningPoint=0x7f0c055d;
		@IdRes
		public static final int loading_bar=0x7f0c055e;
		@IdRes
		public static final int loading_fl=0x7f0c055f;
		@IdRes
		public static final int loading_fragment=0x7f0c0560;
		@IdRes
		public static final int loading_img=0x7f0c0561;
		@IdRes
		public static final int login_info_rl=0x7f0c0562;
		@IdRes
		public static final int login_notice_view=0x7f0c0563;
		@IdRes
		public static final int loop_viewpager_line=0x7f0c0564;
		@IdRes
		public static final int lotsize_tv=0x7f0c0565;
		@IdRes
		public static final int lr_ad_background=0x7f0c0566;
		@IdRes
		public static final int ltsz=0x7f0c0567;
		@IdRes
		public static final int lv_cw=0x7f0c0568;
		@IdRes
		public static final int lv_news_search=0x7f0c0569;
		@IdRes
		public static final int lv_sbject_classic=0x7f0c056a;
		@IdRes
		public static final int lv_sbject_recoment=0x7f0c056b;
		@IdRes
		public static final int lv_sbject_recoment_listview=0x7f0c056c;
		@IdRes
		public static final int lv_sponsor_list=0x7f0c056d;
		@IdRes
		public static final int lv_stock_search=0x7f0c056e;
		@IdRes
		public static final int lv_test=0x7f0c056f;
		@IdRes
		public static final int lv_voice_notice=0x7f0c0570;
		@IdRes
		public static final int lv_voice_result=0x7f0c0571;
		@IdRes
		public static final int lv_wlnx=0x7f0c0572;
		@IdRes
		public static final int magic_indicator=0x7f0c0573;
		@IdRes
		public static final int magic_indicator_line=0x7f0c0574;
		/**
		 * mai_pan1, mai_pan1_layout, mai_pan2 and mai_pan2_layout take 0x575 to 0x578. Each pair
		 * is kept together by the prefix rule, and the whole mai_ group precedes maimai_divider
		 * (0x579) because '_' < 'm'.
		 */
		@IdRes
		public static final int mai_pan1=0x7f0c0575;
		@IdRes
		public static final int mai_pan1_layout=0x7f0c0576;
		@IdRes
		public static final int mai_pan2=0x7f0c0577;
		@IdRes
		public static final int mai_pan2_layout=0x7f0c0578;
		@IdRes
		public static final int maimai_divider=0x7f0c0579;
		@IdRes
		public static final int maimai_title=0x7f0c057a;
		@IdRes
		public static final int main_container_search=0x7f0c057b;
		@IdRes
		public static final int main_contest_vp=0x7f0c057c;
		@IdRes
		public static final int main_fresh_guide_btn=0x7f0c057d;
		@IdRes
		public static final int main_fresh_guide_container=0x7f0c057e;
		@IdRes
		public static final int main_fresh_guide_iv=0x7f0c057f;
		@IdRes
		public static final int main_inflow_tv=0x7f0c0580;
		@IdRes
		public static final int main_inflow_tv_title=0x7f0c0581;
		@IdRes
		public static final int main_iv_clear=0x7f0c0582;
		@IdRes
		public static final int main_listview=0x7f0c0583;
		@IdRes
		public static final int main_market_tabs=0x7f0c0584;
		@IdRes
		public static final int main_market_vp=0x7f0c0585;
		@IdRes
		public static final int main_outflow_tv=0x7f0c0586;
		@IdRes
		public static final int main_outflow_tv_title=0x7f0c0587;
		@IdRes
		public static final int main_scrollview=0x7f0c0588;
		@IdRes
		public static final int main_tab_activity=0x7f0c0589;
		@IdRes
		public static final int main_voice_btn_accent=0x7f0c058a;
		@IdRes
		public static final int main_voice_container=0x7f0c058b;
		@IdRes
		public static final int main_voice_false_zhanwei=0x7f0c058c;
		@IdRes
		public static final int main_voice_iv_arrow=0x7f0c058d;
		@IdRes
		public static final int main_voice_iv_cancel_to_search_notice=0x7f0c058e;
		@IdRes
		public static final int main_voice_iv_voice_notice=0x7f0c058f;
		@IdRes
		public static final int main_voice_ll_result=0x7f0c0590;
		@IdRes
		public static final int main_voice_lv_voice_notice=0x7f0c0591;
		@IdRes
		public static final int main_voice_tv_notice=0x7f0c0592;
		@IdRes
		public static final int main_voice_tv_result=0x7f0c0593;
		/**
		 * mainframe_error_container_id (0x594) comes after every main_ name, because "main_" and
		 * "mainf" differ at '_' (0x5f) versus 'f' (0x66). Despite its name, it is an ordinary view
		 * id like the others.
		 */
		@IdRes
		public static final int mainframe_error_container_id=0x7f0c0594;
		@IdRes
		public static final int mainframe_error_viewsub_id=0x7f0c0595;
		@IdRes
		public static final int mairu_maichu=0x7f0c0596;
		@IdRes
		public static final int mairu_maichu_data=0x7f0c0597;
		/**
		 * mar_lll (0x598) precedes the margin_ names (0x599 to 0x59e) because '_' (0x5f) is lower
		 * than 'g' (0x67). marker_tv (0x59f) and then market_ follow, since "mark" sorts after
		 * "marg".
		 */
		@IdRes
		public static final int mar_lll=0x7f0c0598;
		@IdRes
		public static final int margin_bg_ll=0x7f0c0599;
		@IdRes
		public static final int margin_chart=0x7f0c059a;
		@IdRes
		public static final int margin_jze_tv=0x7f0c059b;
		@IdRes
		public static final int margin_money_total_tv=0x7f0c059c;
		@IdRes
		public static final int margin_statistic_num_tv=0x7f0c059d;
		@IdRes
		public static final int margin_subscribe_tv=0x7f0c059e;
		@IdRes
		public static final int marker_tv=0x7f0c059f;
		/**
		 * market_a_tv_1 to market_a_tv_4 hold 0x5a0 to 0x5a3, market_h_tv_1 to _4 hold 0x5ae to
		 * 0x5b1, and market_u_tv_1 to _4 hold 0x5b8 to 0x5bb. Within each set, suffix n gives base
		 * + n - 1. The three sets are not evenly spaced, because other market_ names fall between
		 * them alphabetically.
		 */
		@IdRes
		public static final int market_a_tv_1=0x7f0c05a0;
		@IdRes
		public static final int market_a_tv_2=0x7f0c05a1;
		@IdRes
		public static final int market_a_tv_3=0x7f0c05a2;
		@IdRes
		public static final int market_a_tv_4=0x7f0c05a3;
		@IdRes
		public static final int market_bottom_layout=0x7f0c05a4;
		@IdRes
		public static final int market_bottom_layout_divider=0x7f0c05a5;
		@IdRes
		public static final int market_ck_price_tv=0x7f0c05a6;
		@IdRes
		public static final int market_ck_price_tv_title=0x7f0c05a7;
		@IdRes
		public static final int market_ckb_cjl_tv=0x7f0c05a8;
		@IdRes
		public static final int market_ckb_cjl_tv_title=0x7f0c05a9;
		@IdRes
		public static final int market_exclusive1_tv_text=0x7f0c05aa;
		@IdRes
		public static final int market_exclusive2_tv_text=0x7f0c05ab;
		@IdRes
		public static final int market_exclusive3_title=0x7f0c05ac;
		@IdRes
		public static final int market_fragment3_content=0x7f0c05ad;
		@IdRes
		public static final int market_h_tv_1=0x7f0c05ae;
		@IdRes
		public static final int market_h_tv_2=0x7f0c05af;
		@IdRes
		public static final int market_h_tv_3=0x7f0c05b0;
		@IdRes
		public static final int market_h_tv_4=0x7f0c05b1;
		@IdRes
		public static final int market_hot_space_view=0x7f0c05b2;
		@IdRes
		public static final int market_hot_space_view2=0x7f0c05b3;
		@IdRes
		public static final int market_hot_space_view3=0x7f0c05b4;
		@IdRes
		public static final int market_sort_parent_ll=0x7f0c05b5;
		@IdRes
		public static final int market_tv_havelook=0x7f0c05b6;
		@IdRes
		public static final int market_tv_totrade=0x7f0c05b7;
		@IdRes
		public static final int market_u_tv_1=0x7f0c05b8;
		@IdRes
		public static final int market_u_tv_2=0x7f0c05b9;
		@IdRes
		public static final int market_u_tv_3=0x7f0c05ba;
		@IdRes
		public static final int market_u_tv_4=0x7f0c05bb;
		@IdRes
		public static final int market_up_down_tv=0x7f0c05bc;
		@IdRes
		public static final int market_up_down_tv_title=0x7f0c05bd;
		/**
		 * marqueeView (0x5be) precedes marqueeview_layout (0x5bf). The names match up to the
		 * eighth character, where 'V' (0x56) is lower than 'v' (0x76). Java treats the two as
		 * wholly different identifiers.
		 */
		@IdRes
		public static final int marqueeView=0x7f0c05be;
		@IdRes
		public static final int marqueeview_layout=0x7f0c05bf;
		/**
		 * mask (0x5c0) precedes masked (0x5c1) by the prefix rule. matrix at 0x5c2 follows,
		 * because 't' is above 's'.
		 */
		@IdRes
		public static final int mask=0x7f0c05c0;
		@IdRes
		public static final int masked=0x7f0c05c1;
		@IdRes
		public static final int matrix=0x7f0c05c2;
		@IdRes
		public static final int max_rate_ll=0x7f0c05c3;
		@IdRes
		public static final int max_rate_tip=0x7f0c05c4;
		@IdRes
		public static final int max_rate_tv=0x7f0c05c5;
		@IdRes
		public static final int max_tate_tip=0x7f0c05c6;
		@IdRes
		public static final int media_actions=0x7f0c05c7;
		@IdRes
		public static final int meiTuanView=0x7f0c05c8;
		@IdRes
		public static final int mention=0x7f0c05c9;
		@IdRes
		public static final int mention_text=0x7f0c05ca;
		@IdRes
		public static final int menu_dot=0x7f0c05cb;
		@IdRes
		public static final int menu_viewpager=0x7f0c05cc;
		@IdRes
		public static final int message=0x7f0c05cd;
		@IdRes
		public static final int message_text=0x7f0c05ce;
		@IdRes
		public static final int metions=0x7f0c05cf;
		@IdRes
		public static final int middle=0x7f0c05d0;
		@IdRes
		public static final int middle_line=0x7f0c05d1;
		@IdRes
		public static final int middle_line1=0x7f0c05d2;
		@IdRes
		public static final int middle_line7=0x7f0c05d3;
		@IdRes
		public static final int middler_layout=0x7f0c05d4;
		@IdRes
		public static final int mini=0x7f0c05d5;
		@IdRes
		public static final int minute_rg=0x7f0c05d6;
		@IdRes
		public static final int mirror=0x7f0c05d7;
		@IdRes
		public static final int mk_market=0x7f0c05d8;
		@IdRes
		public static final int mkt_self_hk_prompt=0x7f0c05d9;
		@IdRes
		public static final int mkt_self_hk_prompt_layout=0x7f0c05da;
		@IdRes
		public static final int mkt_self_us_prompt=0x7f0c05db;
		/**
		 * Six mm fields at 0x5dc to 0x5e1 group by Left before Right, 'L' (0x4c) < 'R' (0x52).
		 * Within each side the order is Name, Pb, Value, which is N < P < V.
		 */
		@IdRes
		public static final int mmLeftName=0x7f0c05dc;
		@IdRes
		public static final int mmLeftPb=0x7f0c05dd;
		@IdRes
		public static final int mmLeftValue=0x7f0c05de;
		@IdRes
		public static final int mmRightName=0x7f0c05df;
		@IdRes
		public static final int mmRightPb=0x7f0c05e0;
		@IdRes
		public static final int mmRightValue=0x7f0c05e1;
		@IdRes
		public static final int money_bar_chart=0x7f0c05e2;
		@IdRes
		public static final int money_flow_industryLed=0x7f0c05e3;
		@IdRes
		public static final int money_flow_industry_codeName_child=0x7f0c05e4;
		@IdRes
		public static final int money_flow_industry_code_child=0x7f0c05e5;
		@IdRes
		public static final int money_flow_industry_head=0x7f0c05e6;
		@IdRes
		public static final int money_flow_industry_listview=0x7f0c05e7;
		@IdRes
		public static final int money_flow_industry_scrollview_head=0x7f0c05e8;
		@IdRes
		public static final int money_flow_industry_tittle=0x7f0c05e9;
		@IdRes
		public static final int money_flow_item_scrollview=0x7f0c05ea;
		@IdRes
		public static final int money_flow_item_scrollview_single=0x7f0c05eb;
		@IdRes
		public static final int money_flow_optional_codeName_child=0x7f0c05ec;
		@IdRes
		public static final int money_flow_optional_code_child=0x7f0c05ed;
		@IdRes
		public static final int money_flow_optional_head=0x7f0c05ee;
		@IdRes
		public static final int money_flow_optional_scrollview_head=0x7f0c05ef;
		@IdRes
		public static final int money_flow_optional_scrollview_head_single=0x7f0c05f0;
		@IdRes
		public static final int money_flow_optional_tittle=0x7f0c05f1;
		@IdRes
		public static final int money_flow_refresh_listview=0x7f0c05f2;
		@IdRes
		public static final int money_flow_tab_divider_line=0x7f0c05f3;
		@IdRes
		public static final int money_industry_item_divider=0x7f0c05f4;
		@IdRes
		public static final int money_layout=0x7f0c05f5;
		@IdRes
		public static final int money_line_chart=0x7f0c05f6;
		@IdRes
		public static final int money_ll=0x7f0c05f7;
		@IdRes
		public static final int money_lr_ll=0x7f0c05f8;
		@IdRes
		public static final int money_optional_divider=0x7f0c05f9;
		@IdRes
		public static final int money_pie_ll=0x7f0c05fa;
		@IdRes
		public static final int money_type=0x7f0c05fb;
		@IdRes
		public static final int money_type_buy=0x7f0c05fc;
		@IdRes
		public static final int money_type_picture1=0x7f0c05fd;
		@IdRes
		public static final int money_type_picture2=0x7f0c05fe;
		@IdRes
		public static final int money_type_sell=0x7f0c05ff;
		@IdRes
		public static final int moocView=0x7f0c0600;
		@IdRes
		public static final int more_category_text=0x7f0c0601;
		@IdRes
		public static final int more_iv=0x7f0c0602;
		@IdRes
		public static final int more_money_tv=0x7f0c0603;
		@IdRes
		public static final int move_recyclerview=0x7f0c0604;
		@IdRes
		public static final int msf_adapter_hscrollview_layout=0x7f0c0605;
		@IdRes
		public static final int msf_topview_layout=0x7f0c0606;
		@IdRes
		public static final int msfg_index_view=0x7f0c0607;
		@IdRes
		public static final int msg_tv=0x7f0c0608;
		@IdRes
		public static final int multiply=0x7f0c0609;
		/**
		 * myProgressBar (0x60b) precedes my_category_text (0x60c) because 'P' (0x50) is lower than
		 * '_' (0x5f). mv_deal_view (0x60a) comes before both, since 'v' is lower than 'y'.
		 */
		@IdRes
		public static final int mv_deal_view=0x7f0c060a;
		@IdRes
		public static final int myProgressBar=0x7f0c060b;
		@IdRes
		public static final int my_category_text=0x7f0c060c;
		@IdRes
		public static final int my_grade_content_ll=0x7f0c060d;
		@IdRes
		public static final int my_rank_ll=0x7f0c060e;
		@IdRes
		public static final int my_stock_edit_ib=0x7f0c060f;
		@IdRes
		public static final int my_stock_edit_ib1=0x7f0c0610;
		@IdRes
		public static final int my_stock_fragment_content=0x7f0c0611;
		@IdRes
		public static final int my_stock_news_layout=0x7f0c0612;
		@IdRes
		public static final int my_stock_notice_ll=0x7f0c0613;
		@IdRes
		public static final int my_stock_sharebut=0x7f0c0614;
		@IdRes
		public static final int myrank_tip_tv=0x7f0c0615;
		@IdRes
		public static final int myrank_tv=0x7f0c0616;
		/**
		 * The mysf_ layout ids (0x618 to 0x626) run alphabetically by their middle word: cje, cjl,
		 * hsl, jinkai, msgs, msje, syl, sz, xianjia, zde, zf, zuidi, zuigao, zuoshou, zxl.
		 * mysf_adapter_hscrollview (0x617) sits just before them, because 'a' < 'c'.
		 */
		@IdRes
		public static final int mysf_adapter_hscrollview=0x7f0c0617;
		@IdRes
		public static final int mysf_cje_layout=0x7f0c0618;
		@IdRes
		public static final int mysf_cjl_layout=0x7f0c0619;
		@IdRes
		public static final int mysf_hsl_layout=0x7f0c061a;
		@IdRes
		public static final int mysf_jinkai_layout=0x7f0c061b;
		@IdRes
		public static final int mysf_msgs_layout=0x7f0c061c;
		@IdRes
		public static final int mysf_msje_layout=0x7f0c061d;
		@IdRes
		public static final int mysf_syl_layout=0x7f0c061e;
		@IdRes
		public static final int mysf_sz_layout=0x7f0c061f;
		@IdRes
		public static final int mysf_xianjia_layout=0x7f0c0620;
		@IdRes
		public static final int mysf_zde_layout=0x7f0c0621;
		@IdRes
		public static final int mysf_zf_layout=0x7f0c0622;
		@IdRes
		public static final int mysf_zuidi_layout=0x7f0c0623;
		@IdRes
		public static final int mysf_zuigao_layout=0x7f0c0624;
		@IdRes
		public static final int mysf_zuoshou_layout=0x7f0c0625;
		@IdRes
		public static final int mysf_zxl_layout=0x7f0c0626;
		@IdRes
		public static final int mysimpleolchart=0x7f0c0627;
		@IdRes
		public static final int mystock_edit_head_divider1=0x7f0c0628;
		@IdRes
		public static final int mystock_edit_head_divider2=0x7f0c0629;
		@IdRes
		public static final int mystock_edit_layout=0x7f0c062a;
		@IdRes
		public static final int mystock_eidt_item_divider=0x7f0c062b;
		@IdRes
		public static final int mystock_head=0x7f0c062c;
		@IdRes
		public static final int mystock_head_divider1=0x7f0c062d;
		@IdRes
		public static final int mystock_head_divider2=0x7f0c062e;
		@IdRes
		public static final int mystock_head_divider3=0x7f0c062f;
		@IdRes
		public static final int mystock_head_rl=0x7f0c0630;
		@IdRes
		public static final int mystock_title_tv=0x7f0c0631;
		@IdRes
		public static final int mystockfragment_adapter_content=0x7f0c0632;
		@IdRes
		public static final int mystockfragment_content_layout=0x7f0c0633;
		@IdRes
		public static final int mystockfragment_divider1=0x7f0c0634;
		@IdRes
		public static final int mystockfragment_hscrollview_adapter_layout=0x7f0c0635;
		@IdRes
		public static final int mystockfragment_hscrollview_right_layout=0x7f0c0636;
		@IdRes
		public static final int mystockfragment_indexview_single=0x7f0c0637;
		@IdRes
		public static final int mystockfragment_middle_divider=0x7f0c0638;
		@IdRes
		public static final int mystockfragment_separat_layout=0x7f0c0639;
		@IdRes
		public static final int mystockfragment_top_layout=0x7f0c063a;
		/**
		 * name (0x63b) precedes name_layout, name_search, name_search_layout and name_textview.
		 * The underscore names then follow in letter order l < s < t.
		 */
		@IdRes
		public static final int name=0x7f0c063b;
		@IdRes
		public static final int name_layout=0x7f0c063c;
		@IdRes
		public static final int name_search=0x7f0c063d;
		@IdRes
		public static final int name_search_layout=0x7f0c063e;
		@IdRes
		public static final int name_textview=0x7f0c063f;
		@IdRes
		public static final int navigation_header_container=0x7f0c0640;
		/**
		 * never (0x641) is an ordinary view id; Java gives it no special meaning. new_deal_bar
		 * follows at 0x642, because "nev" sorts after "new" only once the third letters are
		 * compared: 'v' (0x76) < 'w' (0x77).
		 */
		@IdRes
		public static final int never=0x7f0c0641;
		@IdRes
		public static final int new_deal_bar=0x7f0c0642;
		@IdRes
		public static final int new_deal_data_ll=0x7f0c0643;
		@IdRes
		public static final int new_deal_divider=0x7f0c0644;
		@IdRes
		public static final int new_deal_divider2=0x7f0c0645;
		@IdRes
		public static final int new_deal_tv=0x7f0c0646;
		@IdRes
		public static final int new_list_item_rl=0x7f0c0647;
		@IdRes
		public static final int new_little_title=0x7f0c0648;
		@IdRes
		public static final int new_relatvielayout=0x7f0c0649;
		@IdRes
		public static final int new_stock_all_content_layout=0x7f0c064a;
		@IdRes
		public static final int new_stock_common=0x7f0c064b;
		@IdRes
		public static final int new_stock_common_vp=0x7f0c064c;
		@IdRes
		public static final int new_stock_divider=0x7f0c064d;
		@IdRes
		public static final int new_stock_hk_purchase_today=0x7f0c064e;
		@IdRes
		public static final int new_stock_part=0x7f0c064f;
		@IdRes
		public static final int new_top_titleview=0x7f0c0650;
		@IdRes
		public static final int news_activity_iv_loading=0x7f0c0651;
		@IdRes
		public static final int news_background=0x7f0c0652;
		@IdRes
		public static final int news_btn=0x7f0c0653;
		@IdRes
		public static final int news_channel_up=0x7f0c0654;
		@IdRes
		public static final int news_common_button=0x7f0c0655;
		@IdRes
		public static final int news_common_editext=0x7f0c0656;
		@IdRes
		public static final int news_common_layout=0x7f0c0657;
		@IdRes
		public static final int news_container=0x7f0c0658;
		@IdRes
		public static final int news_detail_layout=0x7f0c0659;
		@IdRes
		public static final int news_discuss_list_title=0x7f0c065a;
		@IdRes
		public static final int news_eyes_number=0x7f0c065b;
		@IdRes
		public static final int news_image_container=0x7f0c065c;
		@IdRes
		public static final int news_layout=0x7f0c065d;
		@IdRes
		public static final int news_list_item=0x7f0c065e;
		@IdRes
		public static final int news_list_pull_refresh_list=0x7f0c065f;
		@IdRes
		public static final int news_otherGridView=0x7f0c0660;
		@IdRes
		public static final int news_pop_del=0x7f0c0661;
		@IdRes
		public static final int news_pop_rl=0x7f0c0662;
		@IdRes
		public static final int news_title=0x7f0c0663;
		@IdRes
		public static final int news_userGridView=0x7f0c0664;
		/**
		 * newstock_Name (0x665) precedes newstock_a_fx_lin (0x666) because 'N' (0x4e) is lower
		 * than 'a' (0x61). An uppercase initial in any name segment moves it ahead of every
		 * lowercase sibling.
		 */
		@IdRes
		public static final int newstock_Name=0x7f0c0665;
		@IdRes
		public static final int newstock_a_fx_lin=0x7f0c0666;
		@IdRes
		public static final int newstock_a_group_content=0x7f0c0667;
		@IdRes
		public static final int newstock_a_group_lin=0x7f0c0668;
		@IdRes
		public static final int newstock_a_group_lin2=0x7f0c0669;
		@IdRes
		public static final int newstock_a_group_rel=0x7f0c066a;
		@IdRes
		public static final int newstock_a_group_rel1=0x7f0c066b;
		@IdRes
		public static final int newstock_a_group_rel2=0x7f0c066c;
		@IdRes
		public static final int newstock_a_group_text1=0x7f0c066d;
		@IdRes
		public static final int newstock_a_group_text2=0x7f0c066e;
		@IdRes
		public static final int newstock_a_group_text3=0x7f0c066f;
		@IdRes
		public static final int newstock_a_group_text4=0x7f0c0670;
		@IdRes
		public static final int newstock_a_listview=0x7f0c0671;
		@IdRes
		public static final int newstock_admin_expandListView=0x7f0c0672;
		@IdRes
		public static final int newstock_admin_group_item_more=0x7f0c0673;
		@IdRes
		public static final int newstock_and_niuxiong_divider=0x7f0c0674;
		@IdRes
		public static final int newstock_bar_divider1=0x7f0c0675;
		@IdRes
		public static final int newstock_bar_divider2=0x7f0c0676;
		@IdRes
		public static final int newstock_brief_admin_name=0x7f0c0677;
		@IdRes
		public static final int newstock_brief_admin_text=0x7f0c0678;
		/**
		 * newstock_brief_institution_Telephone (0x679) precedes newstock_brief_institution_addres
		 * (0x67a) because 'T' is 0x54 and 'a' is 0x61. The run goes on to
		 * newstock_brief_institution_directorsPhone at 0x67e.
		 */
		@IdRes
		public static final int newstock_brief_institution_Telephone=0x7f0c0679;
		@IdRes
		public static final int newstock_brief_institution_addres=0x7f0c067a;
		@IdRes
		public static final int newstock_brief_institution_addresText=0x7f0c067b;
		@IdRes
		public static final int newstock_brief_institution_business=0x7f0c067c;
		@IdRes
		public static final int newstock_brief_institution_business2=0x7f0c067d;
		/**
		 * newstock_brief_institution_directorsPhone closes the second id run at 0x7f0c067e, entry
		 * 1662. The next field in source is written in decimal and starts a different stretch of
		 * values.
		 */
		@IdRes
		public static final int newstock_brief_institution_directorsPhone=0x7f0c067e;
        /**
         * These ids are written as decimal literals, but Java stores the same int whatever base
         * the literal uses. twenty = 2131496473 = 0x7f0c0000 (2131492864) + 3609, and 3609 is
         * 0xe19, so the value is 0x7f0c0e19. It shares type byte 0x0c with the hex fields above.
         * Each line is one above the line before it.
         */
        @IdRes public static final int twenty = 2131496473;
        @IdRes public static final int twenty_Jinliuru = 2131496474;
        @IdRes public static final int twenty_Jinliuru_ll = 2131496475;
        @IdRes public static final int twenty_ZDF = 2131496476;
        @IdRes public static final int twenty_ZDF_ll = 2131496477;
        @IdRes public static final int twitter = 2131496478;
        @IdRes public static final int two_code_imageview = 2131496479;
        @IdRes public static final int two_code_relatvielayout = 2131496480;
        @IdRes public static final int two_hundred = 2131496481;
        @IdRes public static final int type = 2131496482;
        @IdRes public static final int type_img = 2131496483;
        @IdRes public static final int type_ll = 2131496484;
        /**
         * Fourteen umeng_ fields span 2131496485 to 2131496498, that is 0x7f0c0e25 to 0x7f0c0e32.
         * Within them, umeng_socialize_follow precedes umeng_socialize_follow_check by the prefix
         * rule.
         */
        @IdRes public static final int umeng_back = 2131496485;
        @IdRes public static final int umeng_del = 2131496486;
        @IdRes public static final int umeng_image_edge = 2131496487;
        @IdRes public static final int umeng_share_btn = 2131496488;
        @IdRes public static final int umeng_share_icon = 2131496489;
        @IdRes public static final int umeng_socialize_follow = 2131496490;
        @IdRes public static final int umeng_socialize_follow_check = 2131496491;
        @IdRes public static final int umeng_socialize_share_bottom_area = 2131496492;
        @IdRes public static final int umeng_socialize_share_edittext = 2131496493;
        @IdRes public static final int umeng_socialize_share_titlebar = 2131496494;
        @IdRes public static final int umeng_socialize_share_word_num = 2131496495;
        @IdRes public static final int umeng_socialize_titlebar = 2131496496;
        @IdRes public static final int umeng_title = 2131496497;
        @IdRes public static final int umeng_web_title = 2131496498;
        /**
         * uniform (2131496499), union_btn (…500) and up (…501) are ordered by 'f' < 'o' at the
         * fourth character, then "un" < "up". up heads a short up_ group that runs to up_view.
         */
        @IdRes public static final int uniform = 2131496499;
        @IdRes public static final int union_btn = 2131496500;
        @IdRes public static final int up = 2131496501;
        @IdRes public static final int up_marqueeview = 2131496502;
        @IdRes public static final int up_view = 2131496503;
        @IdRes public static final int us_prompt_layout = 2131496504;
        @IdRes public static final int us_prompt_text = 2131496505;
        @IdRes public static final int useLogo = 2131496506;
        @IdRes public static final int use_icon_ll = 2131496507;
        @IdRes public static final int usorhk_freeorbuy_picture = 2131496508;
        /**
         * v_dot, v_dot0 and v_dot1 hold 2131496509 to 2131496511. Index n from 0 to 1 gives
         * 2131496510 + n. v_dot itself sits one below v_dot0 by the prefix rule.
         */
        @IdRes public static final int v_dot = 2131496509;
        @IdRes public static final int v_dot0 = 2131496510;
        /**
         * v_dot1 = 2131496511 = 0x7f0c0e3f. Content_bottom_LinearLayout further down holds
         * 0x7f0c0e40, one higher, so this decimal run and the last hex run meet without overlap.
         */
        @IdRes public static final int v_dot1 = 2131496511;

        /**
         * This decimal run begins lower than the one above: tv_riqi_title = 2131496188 =
         * 0x7f0c0000 + 3324, and 3324 is 0xcfc. Java does not care about declaration order for
         * constants, so the values, not the line positions, decide which field is numerically
         * next.
         */
        @IdRes public static final int tv_riqi_title = 2131496188;
        @IdRes public static final int tv_rmhy_title = 2131496189;
        @IdRes public static final int tv_roadshow = 2131496190;
        @IdRes public static final int tv_sar = 2131496191;
        @IdRes public static final int tv_see_more = 2131496192;
        @IdRes public static final int tv_seedetail = 2131496193;
        @IdRes public static final int tv_selectionstock_subject_introduction = 2131496194;
        @IdRes public static final int tv_selectionstock_subject_label_0 = 2131496195;
        @IdRes public static final int tv_selectionstock_subject_label_1 = 2131496196;
        @IdRes public static final int tv_selectionstock_subject_label_2 = 2131496197;
        @IdRes public static final int tv_selectionstock_subject_label_3 = 2131496198;
        @IdRes public static final int tv_selectionstock_subject_label_4 = 2131496199;
        @IdRes public static final int tv_selectionstock_subject_time = 2131496200;
        @IdRes public static final int tv_selectionstock_subject_title = 2131496201;
        @IdRes public static final int tv_selectionstock_subject_wonderful_comments_num = 2131496202;
        /**
         * tv_sell_1 to tv_sell_5 hold 2131496203 to 2131496207, so suffix n gives 2131496202 + n.
         * That simple rule holds only because these five suffixes are single digits.
         */
        @IdRes public static final int tv_sell_1 = 2131496203;
        @IdRes public static final int tv_sell_2 = 2131496204;
        @IdRes public static final int tv_sell_3 = 2131496205;
        @IdRes public static final int tv_sell_4 = 2131496206;
        @IdRes public static final int tv_sell_5 = 2131496207;
        /**
         * tv_sell_number_1 is 2131496208, tv_sell_number_10 is …209 and tv_sell_number_2 is …210.
         * "10" sorts before "2" because '1' (0x31) is lower than '2' (0x32). Numbers 2 to 9 then
         * follow as 2131496208 + n, so _9 = …217.
         */
        @IdRes public static final int tv_sell_number_1 = 2131496208;
        @IdRes public static final int tv_sell_number_10 = 2131496209;
        @IdRes public static final int tv_sell_number_2 = 2131496210;
        @IdRes public static final int tv_sell_number_3 = 2131496211;
        @IdRes public static final int tv_sell_number_4 = 2131496212;
        @IdRes public static final int tv_sell_number_5 = 2131496213;
        @IdRes public static final int tv_sell_number_6 = 2131496214;
        @IdRes public static final int tv_sell_number_7 = 2131496215;
        @IdRes public static final int tv_sell_number_8 = 2131496216;
        @IdRes public static final int tv_sell_number_9 = 2131496217;
        /**
         * tv_sell_percent (…218) sits between the number_ and price_ groups, since 'n' < 'p' at
         * the ninth character and "pe" < "pr". The price_ group repeats the 1, 10, 2 to 9 pattern
         * at …219 to …228.
         */
        @IdRes public static final int tv_sell_percent = 2131496218;
        @IdRes public static final int tv_sell_price_1 = 2131496219;
        @IdRes public static final int tv_sell_price_10 = 2131496220;
        @IdRes public static final int tv_sell_price_2 = 2131496221;
        @IdRes public static final int tv_sell_price_3 = 2131496222;
        @IdRes public static final int tv_sell_price_4 = 2131496223;
        @IdRes public static final int tv_sell_price_5 = 2131496224;
        @IdRes public static final int tv_sell_price_6 = 2131496225;
        @IdRes public static final int tv_sell_price_7 = 2131496226;
        @IdRes public static final int tv_sell_price_8 = 2131496227;
        @IdRes public static final int tv_sell_price_9 = 2131496228;
        /**
         * tv_sell_title (…229) precedes tv_sell_title_1 to _10 and _2 to _9 (…230 to …239) by the
         * prefix rule and digit order. tv_sellypan_title (…240) follows all tv_sell_ names because
         * '_' is lower than 'y'.
         */
        @IdRes public static final int tv_sell_title = 2131496229;
        @IdRes public static final int tv_sell_title_1 = 2131496230;
        @IdRes public static final int tv_sell_title_10 = 2131496231;
        @IdRes public static final int tv_sell_title_2 = 2131496232;
        @IdRes public static final int tv_sell_title_3 = 2131496233;
        @IdRes public static final int tv_sell_title_4 = 2131496234;
        @IdRes public static final int tv_sell_title_5 = 2131496235;
        @IdRes public static final int tv_sell_title_6 = 2131496236;
        @IdRes public static final int tv_sell_title_7 = 2131496237;
        @IdRes public static final int tv_sell_title_8 = 2131496238;
        @IdRes public static final int tv_sell_title_9 = 2131496239;
        @IdRes public static final int tv_sellypan_title = 2131496240;
        @IdRes public static final int tv_set = 2131496241;
        @IdRes public static final int tv_setting = 2131496242;
        @IdRes public static final int tv_shangshiri = 2131496243;
        @IdRes public static final int tv_share = 2131496244;
        @IdRes public static final int tv_share_to = 2131496245;
        @IdRes public static final int tv_shj = 2131496246;
        @IdRes public static final int tv_shj_title = 2131496247;
        @IdRes public static final int tv_shjc = 2131496248;
        @IdRes public static final int tv_show = 2131496249;
        @IdRes public static final int tv_sjgg = 2131496250;
        @IdRes public static final int tv_sm = 2131496251;
        /**
         * tv_sma10, tv_sma20 and tv_sma5 hold …252, …253 and …254. The order is by the first
         * digit, '1' < '2' < '5', not by the whole number. tv_sma5 sorts after tv_sma20 even
         * though 5 is less than 20.
         */
        @IdRes public static final int tv_sma10 = 2131496252;
        @IdRes public static final int tv_sma20 = 2131496253;
        @IdRes public static final int tv_sma5 = 2131496254;
        @IdRes public static final int tv_snp_withdraw = 2131496255;
        @IdRes public static final int tv_sort = 2131496256;
        @IdRes public static final int tv_source = 2131496257;
        @IdRes public static final int tv_sscj_code = 2131496258;
        @IdRes public static final int tv_sscj_id = 2131496259;
        @IdRes public static final int tv_sscj_jg = 2131496260;
        @IdRes public static final int tv_sscj_price = 2131496261;
        @IdRes public static final int tv_status_bar = 2131496262;
        /**
         * tv_stock_code (…263) precedes tv_stock_code_ah (…264), and tv_stock_name (…265) precedes
         * tv_stock_name_1 to _3 and tv_stock_name_ah (…266 to …269). Digits sort below 'a', so the
         * numbered names come before the _ah variant.
         */
        @IdRes public static final int tv_stock_code = 2131496263;
        @IdRes public static final int tv_stock_code_ah = 2131496264;
        @IdRes public static final int tv_stock_name = 2131496265;
        @IdRes public static final int tv_stock_name_1 = 2131496266;
        @IdRes public static final int tv_stock_name_2 = 2131496267;
        @IdRes public static final int tv_stock_name_3 = 2131496268;
        @IdRes public static final int tv_stock_name_ah = 2131496269;
        @IdRes public static final int tv_stock_name_title = 2131496270;
        @IdRes public static final int tv_stock_notice_detail_download = 2131496271;
        @IdRes public static final int tv_stock_notice_detail_line = 2131496272;
        @IdRes public static final int tv_stock_notice_detail_linearlayout = 2131496273;
        @IdRes public static final int tv_stock_notice_detail_pdf = 2131496274;
        @IdRes public static final int tv_stock_notice_detail_time = 2131496275;
        @IdRes public static final int tv_stock_notice_detail_title = 2131496276;
        @IdRes public static final int tv_stock_notice_detail_type = 2131496277;
        @IdRes public static final int tv_stock_price = 2131496278;
        @IdRes public static final int tv_stock_setting = 2131496279;
        @IdRes public static final int tv_stock_title_xj = 2131496280;
        @IdRes public static final int tv_stock_title_zdf = 2131496281;
        @IdRes public static final int tv_stock_title_zdl = 2131496282;
        @IdRes public static final int tv_stock_value = 2131496283;
        @IdRes public static final int tv_stock_zdf = 2131496284;
        /**
         * tv_stock_zdf_1 to _3 hold …285 to …287, following tv_stock_zdf at …284. Suffix n gives
         * 2131496284 + n.
         */
        @IdRes public static final int tv_stock_zdf_1 = 2131496285;
        @IdRes public static final int tv_stock_zdf_2 = 2131496286;
        @IdRes public static final int tv_stock_zdf_3 = 2131496287;
        @IdRes public static final int tv_stockremind_red_count = 2131496288;
        @IdRes public static final int tv_sub_data1 = 2131496289;
        @IdRes public static final int tv_sub_data_2 = 2131496290;
        @IdRes public static final int tv_subject_comment_num = 2131496291;
        @IdRes public static final int tv_subject_comment_send = 2131496292;
        @IdRes public static final int tv_subject_comment_title = 2131496293;
        @IdRes public static final int tv_subject_comment_warm = 2131496294;
        @IdRes public static final int tv_subject_stocks_label = 2131496295;
        @IdRes public static final int tv_subject_stocks_label_introduction = 2131496296;
        @IdRes public static final int tv_submit = 2131496297;
        @IdRes public static final int tv_sure_tips = 2131496298;
        @IdRes public static final int tv_sxj = 2131496299;
        @IdRes public static final int tv_sxj_title = 2131496300;
        @IdRes public static final int tv_sy = 2131496301;
        @IdRes public static final int tv_syl = 2131496302;
        @IdRes public static final int tv_syl_title = 2131496303;
        @IdRes public static final int tv_syx = 2131496304;
        @IdRes public static final int tv_sz = 2131496305;
        @IdRes public static final int tv_tab_title = 2131496306;
        @IdRes public static final int tv_tag = 2131496307;
        @IdRes public static final int tv_teletext = 2131496308;
        @IdRes public static final int tv_test = 2131496309;
        @IdRes public static final int tv_theme_icon_num = 2131496310;
        @IdRes public static final int tv_theme_label_0 = 2131496311;
        @IdRes public static final int tv_theme_label_1 = 2131496312;
        @IdRes public static final int tv_theme_label_2 = 2131496313;
        @IdRes public static final int tv_theme_label_3 = 2131496314;
        @IdRes public static final int tv_theme_label_4 = 2131496315;
        @IdRes public static final int tv_theme_stock_name = 2131496316;
        @IdRes public static final int tv_theme_stock_num = 2131496317;
        @IdRes public static final int tv_theme_stock_percent = 2131496318;
        @IdRes public static final int tv_theme_time = 2131496319;
        @IdRes public static final int tv_theme_title = 2131496320;
        /**
         * tv_time heads twenty-one fields from …321 to …341, ordered 1, 10 to 19, 2, 20, 3 to 9.
         * tv_time1 is …322, tv_time10 is …323 and tv_time19 is …332. A loop over times 1 to 20
         * therefore needs its own mapping from number to field.
         */
        @IdRes public static final int tv_time = 2131496321;
        @IdRes public static final int tv_time1 = 2131496322;
        @IdRes public static final int tv_time10 = 2131496323;
        @IdRes public static final int tv_time11 = 2131496324;
        @IdRes public static final int tv_time12 = 2131496325;
        @IdRes public static final int tv_time13 = 2131496326;
        @IdRes public static final int tv_time14 = 2131496327;
        @IdRes public static final int tv_time15 = 2131496328;
        @IdRes public static final int tv_time16 = 2131496329;
        @IdRes public static final int tv_time17 = 2131496330;
        @IdRes public static final int tv_time18 = 2131496331;
        @IdRes public static final int tv_time19 = 2131496332;
        /**
         * tv_time2 holds …333 and tv_time20 holds …334. tv_time3 to tv_time9 then run …335 to
         * …341, so tv_time n for n from 3 to 9 equals 2131496332 + n; for example n = 9 gives
         * …341.
         */
        @IdRes public static final int tv_time2 = 2131496333;
        @IdRes public static final int tv_time20 = 2131496334;
        @IdRes public static final int tv_time3 = 2131496335;
        @IdRes public static final int tv_time4 = 2131496336;
        @IdRes public static final int tv_time5 = 2131496337;
        @IdRes public static final int tv_time6 = 2131496338;
        @IdRes public static final int tv_time7 = 2131496339;
        @IdRes public static final int tv_time8 = 2131496340;
        @IdRes public static final int tv_time9 = 2131496341;
        @IdRes public static final int tv_tip_msg = 2131496342;
        /**
         * tv_title (…343) heads tv_title_1, _10 to _14, and _2 to _9 (…344 to …357). tv_title_2 is
         * …350, seven above tv_title_1, because the five two-digit suffixes sit between them.
         */
        @IdRes public static final int tv_title = 2131496343;
        @IdRes public static final int tv_title_1 = 2131496344;
        @IdRes public static final int tv_title_10 = 2131496345;
        @IdRes public static final int tv_title_11 = 2131496346;
        @IdRes public static final int tv_title_12 = 2131496347;
        @IdRes public static final int tv_title_13 = 2131496348;
        @IdRes public static final int tv_title_14 = 2131496349;
        @IdRes public static final int tv_title_2 = 2131496350;
        @IdRes public static final int tv_title_3 = 2131496351;
        @IdRes public static final int tv_title_4 = 2131496352;
        @IdRes public static final int tv_title_5 = 2131496353;
        @IdRes public static final int tv_title_6 = 2131496354;
        @IdRes public static final int tv_title_7 = 2131496355;
        @IdRes public static final int tv_title_8 = 2131496356;
        @IdRes public static final int tv_title_9 = 2131496357;
        /**
         * The lettered tv_title_ names (…358 onward) come after every numbered one, since digits
         * 0x30 to 0x39 sort below lowercase letters. Their own order is an_pan, companyname,
         * shang_shi_ri, shi_ying_lv, shou_ri_zhang_fu, stock_code, stock_name, time, xian_jia,
         * zhang_die.
         */
        @IdRes public static final int tv_title_an_pan_zhang_fu = 2131496358;
        @IdRes public static final int tv_title_companyname = 2131496359;
        @IdRes public static final int tv_title_shang_shi_ri = 2131496360;
        @IdRes public static final int tv_title_shi_ying_lv = 2131496361;
        @IdRes public static final int tv_title_shou_ri_zhang_fu = 2131496362;
        @IdRes public static final int tv_title_stock_code = 2131496363;
        @IdRes public static final int tv_title_stock_name = 2131496364;
        @IdRes public static final int tv_title_time = 2131496365;
        @IdRes public static final int tv_title_xian_jia = 2131496366;
        @IdRes public static final int tv_title_zhang_die = 2131496367;
        @IdRes public static final int tv_toast = 2131496368;
        @IdRes public static final int tv_today_anpan = 2131496369;
        @IdRes public static final int tv_today_cje = 2131496370;
        @IdRes public static final int tv_today_trades_bs = 2131496371;
        @IdRes public static final int tv_top_disclaimer = 2131496372;
        @IdRes public static final int tv_top_four_title = 2131496373;
        @IdRes public static final int tv_top_four_value = 2131496374;
        @IdRes public static final int tv_tosimple = 2131496375;
        @IdRes public static final int tv_tosimple_img = 2131496376;
        @IdRes public static final int tv_tosimple_layout = 2131496377;
        @IdRes public static final int tv_totraditional = 2131496378;
        @IdRes public static final int tv_totraditional_img = 2131496379;
        @IdRes public static final int tv_totraditional_layout = 2131496380;
        @IdRes public static final int tv_trade_cancel = 2131496381;
        @IdRes public static final int tv_txz_id = 2131496382;
        @IdRes public static final int tv_type = 2131496383;
        @IdRes public static final int tv_type_name = 2131496384;
        @IdRes public static final int tv_up = 2131496385;
        @IdRes public static final int tv_upatestatus = 2131496386;
        @IdRes public static final int tv_update = 2131496387;
        @IdRes public static final int tv_update_time = 2131496388;
        @IdRes public static final int tv_updatetime = 2131496389;
        @IdRes public static final int tv_us_after_alltime = 2131496390;
        @IdRes public static final int tv_us_after_content = 2131496391;
        @IdRes public static final int tv_us_after_tip = 2131496392;
        @IdRes public static final int tv_user_name = 2131496393;
        @IdRes public static final int tv_value = 2131496394;
        @IdRes public static final int tv_value_layout = 2131496395;
        @IdRes public static final int tv_verification_login = 2131496396;
        @IdRes public static final int tv_version = 2131496397;
        @IdRes public static final int tv_voice_result_edit = 2131496398;
        @IdRes public static final int tv_voice_result_num = 2131496399;
        @IdRes public static final int tv_voice_result_stock = 2131496400;
        @IdRes public static final int tv_voice_result_title = 2131496401;
        @IdRes public static final int tv_voice_searching = 2131496402;
        @IdRes public static final int tv_wb = 2131496403;
        @IdRes public static final int tv_wite = 2131496404;
        @IdRes public static final int tv_wite_layout = 2131496405;
        @IdRes public static final int tv_wp = 2131496406;
        @IdRes public static final int tv_wp_title = 2131496407;
        @IdRes public static final int tv_wssdxg = 2131496408;
        @IdRes public static final int tv_wx = 2131496409;
        @IdRes public static final int tv_xg = 2131496410;
        @IdRes public static final int tv_xgtx = 2131496411;
        @IdRes public static final int tv_xgtx_red_count = 2131496412;
        @IdRes public static final int tv_xj = 2131496413;
        @IdRes public static final int tv_xq = 2131496414;
        @IdRes public static final int tv_xsj = 2131496415;
        @IdRes public static final int tv_xsj_title = 2131496416;
        @IdRes public static final int tv_xxj = 2131496417;
        @IdRes public static final int tv_xxj_title = 2131496418;
        /**
         * tv_y1, tv_y2 and tv_y5 hold …419, …420 and …421. Only three suffixes appear, so the
         * numbers are consecutive even though the suffixes skip 3 and 4.
         */
        @IdRes public static final int tv_y1 = 2131496419;
        @IdRes public static final int tv_y2 = 2131496420;
        @IdRes public static final int tv_y5 = 2131496421;
        @IdRes public static final int tv_ybdsj = 2131496422;
        @IdRes public static final int tv_year = 2131496423;
        @IdRes public static final int tv_yj = 2131496424;
        @IdRes public static final int tv_ysbf = 2131496425;
        @IdRes public static final int tv_yxg = 2131496426;
        @IdRes public static final int tv_zan_number = 2131496427;
        @IdRes public static final int tv_zan_percent = 2131496428;
        @IdRes public static final int tv_zb = 2131496429;
        @IdRes public static final int tv_zbl = 2131496430;
        @IdRes public static final int tv_zc = 2131496431;
        @IdRes public static final int tv_zcx = 2131496432;
        @IdRes public static final int tv_zd = 2131496433;
        @IdRes public static final int tv_zd_line = 2131496434;
        @IdRes public static final int tv_zd_title = 2131496435;
        @IdRes public static final int tv_zde = 2131496436;
        @IdRes public static final int tv_zdf = 2131496437;
        @IdRes public static final int tv_zdf_a = 2131496438;
        @IdRes public static final int tv_zdf_h = 2131496439;
        @IdRes public static final int tv_zdf_title = 2131496440;
        @IdRes public static final int tv_zdl = 2131496441;
        @IdRes public static final int tv_zdp = 2131496442;
        @IdRes public static final int tv_zf = 2131496443;
        @IdRes public static final int tv_zf_title = 2131496444;
        @IdRes public static final int tv_zfph_title = 2131496445;
        @IdRes public static final int tv_zg = 2131496446;
        @IdRes public static final int tv_zg_title = 2131496447;
        @IdRes public static final int tv_zgtts = 2131496448;
        @IdRes public static final int tv_zgtts_red_count = 2131496449;
        @IdRes public static final int tv_zhandian = 2131496450;
        @IdRes public static final int tv_zhaogushu = 2131496451;
        @IdRes public static final int tv_zhuyaoyewu = 2131496452;
        @IdRes public static final int tv_zhuyaoyewucontent = 2131496453;
        @IdRes public static final int tv_zjlc_bar_title = 2131496454;
        @IdRes public static final int tv_zjlr_bar_title = 2131496455;
        @IdRes public static final int tv_zjlx_title = 2131496456;
        @IdRes public static final int tv_zjs = 2131496457;
        @IdRes public static final int tv_zjs_title = 2131496458;
        @IdRes public static final int tv_zs = 2131496459;
        @IdRes public static final int tv_zs_title = 2131496460;
        @IdRes public static final int tv_zsyl = 2131496461;
        @IdRes public static final int tv_zsz = 2131496462;
        @IdRes public static final int tv_zsz_title = 2131496463;
        @IdRes public static final int tv_zuidi = 2131496464;
        @IdRes public static final int tv_zuigao = 2131496465;
        @IdRes public static final int tv_zuoshou = 2131496466;
        @IdRes public static final int tv_zw = 2131496467;
        @IdRes public static final int tv_zxbj = 2131496468;
        @IdRes public static final int tv_zxbj_title = 2131496469;
        @IdRes public static final int tv_zxl = 2131496470;
        @IdRes public static final int tv_zxl_title = 2131496471;
        /**
         * tv_zzc = 2131496472 = 0x7f0c0e18, one below twenty (0x7f0c0e19) declared earlier. In
         * numeric order this run ends exactly where the earlier decimal run begins.
         */
        @IdRes public static final int tv_zzc = 2131496472;
        /**
         * The literals return to hex here. Content_bottom_LinearLayout holds 0x7f0c0e40, the next
         * number after v_dot1's 0x7f0c0e3f, and this last run climbs by one to 0x7f0c0e4f. Its
         * names are not in character order with the rest of this class: an uppercase 'C' would
         * otherwise sort far ahead.
         */
        @IdRes public static final int Content_bottom_LinearLayout = 0x7f0c0e40;
        @IdRes public static final int bg_left = 0x7f0c0e41;
        @IdRes public static final int bg_right = 0x7f0c0e42;
        @IdRes public static final int bottom_line = 0x7f0c0e43;
        @IdRes public static final int buy_sell_bar = 0x7f0c0e44;
        @IdRes public static final int buysell_bottom_divide = 0x7f0c0e45;
        @IdRes public static final int iv_anpan_question_icon = 0x7f0c0e46;
        /**
         * rb_5fs (0xe47) precedes rb_fs (0xe48) because '5' (0x35) is lower than 'f' (0x66). The
         * remaining rb_ fields continue in letter order: minute, rk, yk, zk.
         */
        @IdRes public static final int rb_5fs = 0x7f0c0e47;
        @IdRes public static final int rb_fs = 0x7f0c0e48;
        @IdRes public static final int rb_minute = 0x7f0c0e49;
        @IdRes public static final int rb_rk = 0x7f0c0e4a;
        @IdRes public static final int rb_yk = 0x7f0c0e4b;
        @IdRes public static final int rb_zk = 0x7f0c0e4c;
        @IdRes public static final int telet_light = 0x7f0c0e4d;
        @IdRes public static final int tv_buy_title = 0x7f0c0e4e;
        /**
         * view_divide_lines holds 0x7f0c0e4f, the highest id value shown. Entries stay below
         * 0xffff, so none of these ids carries into the type byte.
         */
        @IdRes public static final int view_divide_lines = 0x7f0c0e4f;
    }

/**
 * Generated resource identifiers for drawables and dimensions.
 */
    public static final class drawable {
        @DrawableRes public static final int yangban_day = 0x7f090510;
        @DrawableRes public static final int yangban_night = 0x7f090511;
        @DrawableRes public static final int yangban_wudang = 0x7f090512;
        @DrawableRes public static final int yangban_wudang_night = 0x7f090513;
        @DrawableRes public static final int yangban_xiwei = 0x7f090514;
        /**
         * yangban_xiwei_night closes the drawable class at 0x7f090515. The entries are 0x510 to
         * 0x515, six in a row with no repeats.
         */
        @DrawableRes public static final int yangban_xiwei_night = 0x7f090515;
    }

    /**
     * Dimension ids, type byte 0x08. They run unbroken from 0x7f080001 to 0x7f080113, 0x113 = 275
     * fields. Resources.getDimension(int) returns a float, and getDimensionPixelSize(int) returns
     * an int rounded to whole pixels. Both throw Resources.NotFoundException when the table has no
     * dimension at the number passed.
     */
    public static final class dimen {
        /**
         * First dimension entry, 0x0001. The abc_ fields here run to 0x7f08004f, 79 entries. After
         * them, activity_horizontal_margin starts the app-named fields at 0x50.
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
        /**
         * abc_disabled_alpha_material_dark (0x2b) and abc_disabled_alpha_material_light (0x2c)
         * differ only at the final word, 'd' < 'l'. A dimen id gives no hint, by itself, whether
         * the stored value is a size or a plain number. Pick the Resources getter that matches the
         * resource's stored form.
         */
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
         * activity_horizontal_margin (0x50) precedes activity_vertical_margin (0x51) because 'h' <
         * 'v'. alphabet_size follows at 0x52, because "ac" sorts before "al".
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
        /**
         * big_chart_baojia_width (0x59) and big_chart_bg_width (0x5a) differ at the second letter
         * of the third word, 'a' versus 'g'. Both are separate dimension ids.
         */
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
        /**
         * five_buysell_height holds 0x98, while one_buysell_height further down holds 0xff. The
         * number words in the names play no part in the ids. They sort as ordinary letters, f
         * before o.
         */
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
        /**
         * The three item_touch_helper_ fields at 0xbc to 0xbe order as max_drag_scroll_per_frame,
         * swipe_escape_max_velocity, swipe_escape_velocity. After "swipe_escape_", 'm' sorts
         * before 'v'.
         */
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
        /**
         * margin_l (0xcb), margin_m (0xcc), margin_progress_bar (0xcd) and margin_xs (0xce) follow
         * letter order l < m < p < x. Size-like suffixes are not arranged by size in this
         * ordering.
         */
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
        @DimenRes public static final int market_top_tab_hieght = 0x7f0800e0;
        @DimenRes public static final int market_view_refreshview_refresh_height = 0x7f0800e1;
        @DimenRes public static final int market_zj_second_interval = 0x7f0800e2;
        @DimenRes public static final int match_account_guide_margintop = 0x7f0800e3;
        /**
         * minute_popoffset (0xe4) sits among the m names by spelling alone. It is separate from
         * market_ah_minute_popoffset_x and _y at 0xcf and 0xd0.
         */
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
        /**
         * personal_openaccount_animation_1 to _3 hold 0x106 to 0x108, and _width follows at 0x109,
         * since digits sort below 'w'. Index n from 1 to 3 gives 0x7f080105 + n.
         */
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
         * picture_album_view_margin_bottom closes the dimen class at 0x7f080113 (entry 275).
         * picture_album_view_margin at 0x112 sits directly before it by the prefix rule.
         */
        @DimenRes public static final int picture_album_view_margin_bottom = 0x7f080113;
    }

// Nested color and bool resource identifier constants of the R2 class.
    public static final class bool {
    /**
     * The ids run in name order and rise by one each time. In this class they go from 0x7f050001
     * to 0x7f050048, so 0x48 = 72 fields, one per line. All of them share the 0x7f05 high bits. If
     * one value is changed by hand, it no longer follows the sequence and may no longer match the
     * id the resources were built with.
     */
    @BoolRes public static final int abc_action_bar_embed_tabs=0x7f050001;
    /**
     * A bool resource id is an int, not a boolean. `if (R2.bool.x)` does not compile, and the
     * number itself is nonzero whatever the stored value is. Resources.getBoolean(int) reads the
     * real true or false, and throws Resources.NotFoundException when the table has no bool at
     * that number.
     */
    @BoolRes public static final int abc_action_bar_embed_tabs_pre_jb=0x7f050002;
    @BoolRes public static final int abc_action_bar_expanded_action_views_exclusive=0x7f050003;
    @BoolRes public static final int abc_allow_stacked_button_bar=0x7f050004;
    @BoolRes public static final int abc_config_actionMenuItemAllCaps=0x7f050005;
    @BoolRes public static final int abc_config_allowActionMenuItemTextWithIcon=0x7f050006;
    @BoolRes public static final int abc_config_closeDialogWhenTouchOutside=0x7f050007;
    @BoolRes public static final int abc_config_showMenuShortcutsWhenKeyboardPresent=0x7f050008;
    @BoolRes public static final int broker_alone_independent_login=0x7f050009;
    @BoolRes public static final int broker_support_updata_check=0x7f05000a;
    @BoolRes public static final int enable_system_alarm_service_default=0x7f05000b;
    @BoolRes public static final int enable_system_job_service_default=0x7f05000c;
    @BoolRes public static final int gdcatpublicsite=0x7f05000d;
    /**
     * isFirstPublish (0x0e) sorts ahead of is_always_light (0x0f) because 'F' (0x46) is lower than
     * '_' (0x5f). The capital letter moves this field in front of every is_ name, even though it
     * reads as part of the same family.
     */
    @BoolRes public static final int isFirstPublish=0x7f05000e;
    @BoolRes public static final int is_always_light=0x7f05000f;
    @BoolRes public static final int is_anpan_need_trade=0x7f050010;
    @BoolRes public static final int is_broker_need_account_book=0x7f050011;
    @BoolRes public static final int is_broker_surpport_new_eipo=0x7f050012;
    @BoolRes public static final int is_default_night_skin=0x7f050013;
    @BoolRes public static final int is_force_update=0x7f050014;
    @BoolRes public static final int is_gei_no_operate_time_from_cms=0x7f050015;
    @BoolRes public static final int is_hide_accent_button=0x7f050016;
    @BoolRes public static final int is_level2_gotrade=0x7f050017;
    @BoolRes public static final int is_need_a_index_market=0x7f050018;
    @BoolRes public static final int is_need_ad_fit_full_screen=0x7f050019;
    @BoolRes public static final int is_need_add_deviceid=0x7f05001a;
    @BoolRes public static final int is_need_anpan=0x7f05001b;
    @BoolRes public static final int is_need_checkroot=0x7f05001c;
    @BoolRes public static final int is_need_hk_first_index=0x7f05001d;
    @BoolRes public static final int is_need_hkindex_power_verify=0x7f05001e;
    @BoolRes public static final int is_need_httpsverify=0x7f05001f;
    @BoolRes public static final int is_need_jwt=0x7f050020;
    @BoolRes public static final int is_need_newstock=0x7f050021;
    @BoolRes public static final int is_need_newstock_calculator=0x7f050022;
    @BoolRes public static final int is_need_newstock_eipobook=0x7f050023;
    @BoolRes public static final int is_need_newstock_subscribe=0x7f050024;
    @BoolRes public static final int is_need_secure_screen=0x7f050025;
    @BoolRes public static final int is_need_setmzsm_nohk=0x7f050026;
    @BoolRes public static final int is_need_share=0x7f050027;
    @BoolRes public static final int is_need_show_custom_market=0x7f050028;
    @BoolRes public static final int is_need_show_first_addmystock=0x7f050029;
    @BoolRes public static final int is_need_show_margin=0x7f05002a;
    @BoolRes public static final int is_need_trade=0x7f05002b;
    @BoolRes public static final int is_need_us_index=0x7f05002c;
    @BoolRes public static final int is_need_use_the_custom_index=0x7f05002d;
    @BoolRes public static final int is_open_ggxt=0x7f05002e;
    @BoolRes public static final int is_open_home=0x7f05002f;
    @BoolRes public static final int is_open_uat_service=0x7f050030;
    @BoolRes public static final int is_open_xuangu=0x7f050031;
    @BoolRes public static final int is_show_aih=0x7f050032;
    @BoolRes public static final int is_show_disclaimer_text=0x7f050033;
    @BoolRes public static final int is_show_exclusive_popwindow=0x7f050034;
    @BoolRes public static final int is_show_jeineizheng=0x7f050035;
    @BoolRes public static final int is_show_kcb=0x7f050036;
    @BoolRes public static final int is_show_message_center=0x7f050037;
    @BoolRes public static final int is_show_privacy_policy_text=0x7f050038;
    @BoolRes public static final int is_show_stock_remind=0x7f050039;
    @BoolRes public static final int is_show_us_ad=0x7f05003a;
    @BoolRes public static final int is_support_https=0x7f05003b;
    @BoolRes public static final int is_tradebook=0x7f05003c;
    /**
     * isproduct (0x3d) sorts after every is_ name, ending with is_tradebook at 0x3c, because 'p'
     * (0x70) is higher than '_' (0x5f). Together with isFirstPublish, it brackets the is_ group
     * from both ends.
     */
    @BoolRes public static final int isproduct=0x7f05003d;
    @BoolRes public static final int open_trade_a=0x7f05003e;
    @BoolRes public static final int set_home_indexcard_default_value=0x7f05003f;
    @BoolRes public static final int support_market_bear_bull=0x7f050040;
    /**
     * support_trade_sb (0x41) precedes support_trade_sha (0x42) because 'b' < 'h' at the second
     * character of the last word. sha, shb, sza and szb then follow as h < z, then a < b.
     */
    @BoolRes public static final int support_trade_sb=0x7f050041;
    @BoolRes public static final int support_trade_sha=0x7f050042;
    @BoolRes public static final int support_trade_shb=0x7f050043;
    @BoolRes public static final int support_trade_sza=0x7f050044;
    @BoolRes public static final int support_trade_szb=0x7f050045;
    @BoolRes public static final int trade_no_operate_time_need_exit=0x7f050046;
    @BoolRes public static final int use_new_trade_page=0x7f050047;
    /**
     * workmanager_test_configuration closes the bool class at 0x7f050048. Its name suggests a
     * library, but the field is just another bool id read through Resources.getBoolean(int).
     */
    @BoolRes public static final int workmanager_test_configuration=0x7f050048;
    }

    public static final class color {
    /**
     * The ids are consecutive in name order. They start at 0x7f060094 and end at 0x7f06016b: 0x16b
     * - 0x94 + 1 = 363 - 148 + 1 = 216 fields, matching the 216 lines in this class. All of them
     * share the 0x7f06 high bits, which differ from the 0x7f05 of the bool class, so an id from
     * one class never equals an id from the other.
     */
    @ColorRes public static final int indicator_selected_day=0x7f060094;
    /**
     * indicator_selected_night (0x95) follows indicator_selected_day (0x94) because 'd' < 'n'.
     * Many names in this class come in such _day and _night pairs, and the prefix rule keeps each
     * pair adjacent only when the shared part comes first.
     */
    @ColorRes public static final int indicator_selected_night=0x7f060095;
    @ColorRes public static final int jyb_308_transparent=0x7f060096;
    /**
     * Digits and letters at the end of jyb_base_color_ names are part of the identifier only. The
     * field values step by one from 0x97 regardless, and nothing in this class derives a color
     * from a name.
     */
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
    /**
     * Twelve material_ fields run 0xd2 to 0xdd. material_grey_50 (0xd9) falls between grey_300 and
     * grey_600, because '5' sorts between '3' and '6' as the first digit. Numeric suffixes here
     * are ordered by text, not by value.
     */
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
    /**
     * night_base_ fields span 0xe5 to 0xf2. night_base_bg, bg2 and bg3 (0xe6 to 0xe8) follow the
     * prefix rule, and night_base_green_color precedes night_base_green_color_70 by the same rule.
     */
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
    /**
     * skin_base_ fields at 0x11e to 0x125 are ordered by their next word: bar, bg, item, red,
     * space, text, white. skin_dark_color (0x126) follows, because "skin_b" sorts before "skin_d".
     */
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
    /**
     * Fifteen umeng_socialize_ color fields run from 0x158 to 0x166, and umeng_socialize_web_bg
     * closes the group at 0x167. umeng_socialize_shareactivity (0x15f) precedes
     * umeng_socialize_shareactivitydefault (0x160) by the prefix rule.
     */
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
     * white closes the color class at 0x7f06016b. A separate field, jyb_base_white, holds
     * 0x7f0600b0. Similar names in this class never share a value.
     */
    @ColorRes public static final int white=0x7f06016b;
    }

    public static final class attr {
		/**
		 * PagerIndicatorStyle (0x01) and SliderStyle (0x02) take the lowest entries because
		 * capitals sort below every lowercase letter. actionBarDivider follows at 0x03.
		 */
		@AttrRes
		public static final int PagerIndicatorStyle=0x7f040001;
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
		 * allowStacking (0x29) precedes allow_repeat (0x2a) because 'S' (0x53) is lower than '_'
		 * (0x5f). Camel-case and underscore names are interleaved by character code, not grouped
		 * by style.
		 */
		@AttrRes
		public static final int allow_repeat=0x7f04002a;
		/**
		 * alpha (0x2b) precedes alphabeticModifiers (0x2c) by the prefix rule. Each is a separate
		 * attribute id, even though one name contains the other.
		 */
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
		 * Twenty-two banner_ attributes fill 0x3d to 0x52. banner_numberIndicatorBackground,
		 * TextColor and TextSize (0x44 to 0x46) follow letter order B < T, then "TextC" < "TextS".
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
		/**
		 * An attribute named color lives inside the attr class while R2.color names a whole nested
		 * class. Within attr, the simple name color means this field; from outside, R2.attr.color
		 * and R2.color stay distinct. This field holds 0x7f040081.
		 */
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
		/**
		 * The attribute content (0x7f040090) and the view id R2.id.content (0x7f0c019b) share a
		 * name but not a value or a type byte. contentDescription, contentInset… and
		 * contentPadding… follow at 0x91 to 0x9c by the prefix rule.
		 */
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
		/**
		 * The attribute divider (0x7f0400ac) and the view id R2.id.divider (0x7f0c01f8) are
		 * separate fields with different type bytes. dividerHorizontal, dividerPadding,
		 * dividerThickness and dividerVertical follow in letter order H < P < T < V.
		 */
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
		 * Eighteen donut_ attributes run 0xb3 to 0xc4. donut_inner_bottom_text precedes
		 * donut_inner_bottom_text_color and _size by the prefix rule. donut_text (0xc0) likewise
		 * precedes donut_text_color and donut_text_size.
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
		@AttrRes
		public static final int gapBetweenBars=0x7f040100;
		@AttrRes
		public static final int goIcon=0x7f040101;
		/**
		 * Twenty-eight guess_npv_ attributes fill 0x102 to 0x11d. Uppercase segment names follow A
		 * < D < E < H < I < M < R < S < T < W. guess_npv_MaxValue (0x10f) precedes
		 * guess_npv_MinValue (0x110), because 'a' < 'i'.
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
		/**
		 * height is an ordinary attribute id, 0x120. hideOnContentScroll at 0x121 follows because
		 * 'e' < 'i' at the second letter.
		 */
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
		 * indicator_drawable_unselected closes the first attr run at 0x7f04012f. The next field in
		 * source holds 0x7f04025b, 0x12c = 300 entries higher.
		 */
		@AttrRes
		public static final int indicator_drawable_unselected=0x7f04012f;
/**
 * Holder of the app's resource ID constants.
 */
        @AttrRes
        public static final int selected_padding_top = 0x7f04025b;
        /**
         * The javadoc above binds only to selected_padding_top (0x25b). This run then climbs by
         * one per field, so selected_width is 0x25c and the run ends at zoomView, 0x34b.
         */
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
         * Forty-eight srl attributes run 0x272 to 0x2a1. srlEnableClipFooterWhenFixedBehind
         * (0x27f) precedes srlEnableClipHeaderWhenFixedBehind (0x280) because 'F' < 'H'.
         * srlEnableLoadMore (0x286) precedes srlEnableLoadMoreWhenContentNotFull (0x287) by the
         * prefix rule.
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
         * text (0x2c3) precedes textAllCaps and the textAppearance… names by the prefix rule. The
         * attr textSize (0x2d1) is a different field from any dimension id in R2.dimen.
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
        /**
         * The attribute title holds 0x7f0402e1, the string R2.string.title holds 0x7f15064f, and
         * the attribute subtitle holds 0x7f0402aa. Same-named fields in different nested classes
         * never share a value, because their type bytes 0x04 and 0x15 differ.
         */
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
        /**
         * Thirty-six tl_ attributes fill 0x2f1 to 0x314. tl_indicator_width (0x308) precedes
         * tl_indicator_width_equal_title (0x309) by the prefix rule. tl_textAllCaps and
         * tl_textBold come before tl_textSelectColor because 'A' < 'B' < 'S'.
         */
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
        /**
         * Eighteen tr_ attributes span 0x31d to 0x32e. tr_autoLoadMore and tr_bottomView precede
         * tr_bottom_height because 'V' (0x56) is lower than '_' (0x5f). Among the tr_enable_
         * names, keepIView, loadmore, overscroll and refresh follow k < l < o < r.
         */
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
         * zoomView closes the attr class at 0x7f04034b, following zoomEnabled (0x34a) because 'E'
         * < 'V'.
         */
        @AttrRes
        public static final int zoomView = 0x7f04034b;
    }

    /**
     * Array resource ids, type byte 0x03, in one unbroken run from 0x7f030001 to 0x7f03001a, 26
     * fields. Resources.getStringArray(int), getIntArray(int) and obtainTypedArray(int) take such
     * numbers. Which one fits depends on the stored array, which these ints do not show. Each
     * throws Resources.NotFoundException when the table has no array at the number.
     */
    public static final class array {
        /**
         * eipoBrokers (0x01) sorts first because 'e' is the lowest leading letter among these
         * names. guess_change_rank_des_array follows at 0x02.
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
         * Five market_f10_cw fields take 0x06 to 0x0a: market_f10_cw, _hk, _title, _title_hk and
         * _title_unit. The prefix rule keeps each base name just ahead of its _hk variant. The
         * three _title names sort by hk < unit.
         */
        @ArrayRes
        public static final int market_f10_cw = 0x7f030006;
        @ArrayRes
        public static final int market_f10_cw_hk = 0x7f030007;
        @ArrayRes
        public static final int market_f10_cw_title = 0x7f030008;
        @ArrayRes
        public static final int market_f10_cw_title_hk = 0x7f030009;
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
         * warrant_cbbc_type2 closes the array class at 0x7f03001a, entry 26. It follows
         * warrant_cbbc_type by the prefix rule, and warrant_cbbc_date comes before both because
         * 'd' < 't'.
         */
        @ArrayRes
        public static final int warrant_cbbc_type2 = 0x7f03001a;
    }

}

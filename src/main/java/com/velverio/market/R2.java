package com.velverio.market;
import android.support.annotation.StringRes;

/**
 * Holds only int constants, each a constant variable (static final with a literal initializer).
 * Java inlines such values into every class that reads them at compile time. A changed number
 * therefore reaches only callers that are recompiled; older compiled classes keep the old number.
 * Because they are constants, these fields may also appear as switch case labels and as annotation
 * arguments.
 */
public final class R2 {
    /**
     * Named after the resource type, so ids are read as R2.string.app_name. The values rise by
     * exactly one per field in ASCII order of the field names. They run from 0x7f150001 (FAQ) to
     * 0x7f150145 (buy_and_sell), which is 325 entries with no gaps and no repeated value.
     */
    public static final class string {
        @StringRes
        public static final int FAQ=0x7f150001;
        @StringRes
        public static final int a_stock=0x7f150002;
        @StringRes
        public static final int a_stock_newstock_apply=0x7f150003;
        /**
         * The abc_ fields are ordinary members of the same numbering, from 0x7f150004 to
         * 0x7f150022. Their position follows only from sorting on the name prefix.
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
        @StringRes
        public static final int abc_capital_off=0x7f15000c;
        @StringRes
        public static final int abc_capital_on=0x7f15000d;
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
         * The agentweb_ fields form one contiguous block from 0x7f150035 to 0x7f150045. They are
         * ordered by name within the block, and each is a plain constant like the rest of the
         * class.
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
         * agree sorts before agree_not because it is a prefix of that name, and a shorter prefix
         * always sorts first. The two values are consecutive: 0x7f150046 and 0x7f150047.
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
        @StringRes
        public static final int an_pan_cai_zhang_die=0x7f15004e;
        /**
         * The underscore (0x5f) sorts before every lowercase letter. So an_pan_cai_zhang_die
         * through an_pan_zhang_fu come before android_ke_hu_duan, which comes before the anpan_
         * fields. The base_anpan field sorts under base_ with the other base_ names, at
         * 0x7f15006b.
         */
        @StringRes
        public static final int an_pan_jia=0x7f15004f;
        @StringRes
        public static final int an_pan_zhang_die_fu=0x7f150050;
        @StringRes
        public static final int an_pan_zhang_fu=0x7f150051;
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
         * As a constant, this id can be passed to any method taking a string resource id, for
         * example Context.getString(int). If an id is not present in the app's resource table at
         * runtime, such a lookup throws Resources.NotFoundException rather than returning null.
         */
        @StringRes
        public static final int app_name=0x7f15005b;
        @StringRes
        public static final int appbar_scrolling_view_behavior=0x7f15005c;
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
        @StringRes
        public static final int bao_jian_ren=0x7f150064;
        @StringRes
        public static final int bao_jian_ren_3_nian_shu_ju=0x7f150065;
        @StringRes
        public static final int bao_jian_ren_lie_biao=0x7f150066;
        @StringRes
        public static final int base_about=0x7f150067;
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
         * For the single-digit series number0 to number9, text order and numeric order agree, so
         * the ten values are contiguous. Number n is 0x7f15006d + n; for example, number9 is
         * 0x7f150076. This holds only while no other name sorts inside the series. Reading each
         * field by name does not depend on it.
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
        @StringRes
        public static final int base_bilion=0x7f150077;
        @StringRes
        public static final int base_bilion_gu=0x7f150078;
        @StringRes
        public static final int base_bilion_shou=0x7f150079;
        @StringRes
        public static final int base_buy=0x7f15007a;
        /**
         * Names such as base_cancle and all_cancle are spelled exactly as referenced. A caller
         * using another spelling names a field that does not exist and fails to compile, rather
         * than falling back to some other string.
         */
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
        @StringRes
        public static final int base_friday=0x7f150099;
        /**
         * base_ge (0x7f15009a) and base_ge_empty (0x7f15009b) are adjacent because one name is a
         * prefix of the other. No name can sort between them, since any longer name starting with
         * base_ge_ comes after base_ge and before base_ge_empty only if its next character sorts
         * before 'e'.
         */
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
         * Ordered as text, like the other numbered series. error is followed by error10, error11
         * and error12, then by error2 through error9. So error2 is 0x7f1500be, four past error
         * (0x7f1500ba), not one past it.
         */
        @StringRes
        public static final int base_net_work_error=0x7f1500ba;
        @StringRes
        public static final int base_net_work_error10=0x7f1500bb;
        @StringRes
        public static final int base_net_work_error11=0x7f1500bc;
        @StringRes
        public static final int base_net_work_error12=0x7f1500bd;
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
         * The base_strin_number series is ordered as text, not as numbers. number1 is 0x7f1500ec,
         * number10 is 0x7f1500ed, and number2 is 0x7f1500f7, after number19 and number20. Working
         * out an id as number1 plus an offset gives the wrong resource, so every member has to be
         * named directly.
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
        @StringRes
        public static final int before_market=0x7f150117;
        /**
         * bei (0x7f150118) and base_bei (0x7f15006c) are unrelated constants despite sharing a
         * suffix. The same goes for the other base_ names that repeat a shorter field name, such
         * as base_rank and base_reply.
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
        /**
         * Like appbar_scrolling_view_behavior, this is held as a string id and not as a class
         * reference. It only names a resource, and code that reads it gets the resource's text.
         */
        @StringRes
        public static final int bottom_sheet_behavior=0x7f150129;
        @StringRes
        public static final int brif_introduction=0x7f15012a;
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
        @StringRes
        public static final int bugly_app_id=0x7f150143;
        /**
         * The camelCase name is used exactly as it stands, since Java field names are
         * case-sensitive. It sorts after bugly_app_id because 'g' comes before 'i', and before
         * buy_and_sell because 'i' comes before 'y'. That places it at 0x7f150144.
         */
        @StringRes
        public static final int buildTime=0x7f150144;
        /**
         * This is the last and highest value in the class. Its low part, 0x145, is 325, which
         * equals the number of fields because numbering starts at 1 rather than 0.
         */
        @StringRes
        public static final int buy_and_sell=0x7f150145;
    }

}

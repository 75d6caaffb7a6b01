package com.velverio.market;

import android.support.annotation.StringRes;

/**
 * Holds int constants for string resources, with nested-class naming, so references read as
 * R2.string.name, the same shape as R.string.name. Each field is static final and set from a
 * literal, so it is a compile-time constant. That means it can appear in annotation arguments and
 * switch case labels, which a non-final field cannot. The class is final and declares no methods;
 * it only carries these values.
 */
public final class R2 {
  /**
   * Every field below is a string resource ID used to look up text through Resources or
   * Context.getString. Each value must equal the ID the app's resource table assigns to that same
   * name. If a name and its number drift apart, a lookup returns some other string. If the number
   * is not a string resource at all, the lookup throws Resources.NotFoundException.
   */
  public static final class string {
    /**
     * The values run from 0x7f1503aa to 0x7f1504dd, one apart with no gaps. That is 0x4dd - 0x3aa
     * + 1 = 0x134 = 308 entries, one per line down to ren_gou_shu. Names and values rise together,
     * so the list is in ascending order both ways. Keep that order when reading or editing by
     * hand; it makes a missing or misplaced entry easy to spot.
     */
    @StringRes public static final int mu_ji_zi_jing_yong_tu=0x7f1503aa;
    @StringRes public static final int mu_qing_meiyou_renhe_tuijian=0x7f1503ab;
    @StringRes public static final int my_awark_tips=0x7f1503ac;
    @StringRes public static final int my_collections=0x7f1503ad;
    @StringRes public static final int my_stock_news=0x7f1503ae;
    @StringRes public static final int my_stock_notice=0x7f1503af;
    @StringRes public static final int mygdzsy_rank=0x7f1503b0;
    @StringRes public static final int myrank=0x7f1503b1;
    /**
     * myrank and myrank2 are two distinct resources with IDs one apart (0x7f1503b1 and
     * 0x7f1503b2). The same holds for news_loading and news_loading2, niuxiong and niuxiong2, and
     * the other pairs that differ only by a trailing digit. Each suffixed name is its own entry,
     * so code that picks one of them must name it exactly.
     */
    @StringRes public static final int myrank2=0x7f1503b2;
    @StringRes public static final int mystocktitle=0x7f1503b3;
    @StringRes public static final int name_and_code=0x7f1503b4;
    @StringRes public static final int name_code=0x7f1503b5;
    @StringRes public static final int network_connect_changed_state_tips=0x7f1503b6;
    @StringRes public static final int new_password=0x7f1503b7;
    @StringRes public static final int new_password_check_out_again=0x7f1503b8;
    @StringRes public static final int new_stock_grade_disclaimer=0x7f1503b9;
    @StringRes public static final int new_stock_margin_disclaimer=0x7f1503ba;
    @StringRes public static final int new_user_servicies=0x7f1503bb;
    @StringRes public static final int new_user_servicies2=0x7f1503bc;
    @StringRes public static final int new_user_servicies3=0x7f1503bd;
    @StringRes public static final int new_user_servicies4=0x7f1503be;
    @StringRes public static final int new_user_servicies5=0x7f1503bf;
    @StringRes public static final int new_user_servicies6=0x7f1503c0;
    @StringRes public static final int new_user_servicies7=0x7f1503c1;
    /**
     * Names sort by character code, and '_' (0x5F) comes before every lowercase letter. So
     * new_user_servicies7 comes before news_check_all_text, because at the fourth character '_' is
     * less than 's'. For the same reason, news_update comes before newstock_apply_deadline_tips.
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
    @StringRes public static final int next_step=0x7f1503dc;
    @StringRes public static final int next_time_say=0x7f1503dd;
    @StringRes public static final int ni_cheng_bu_neng_wei_kong=0x7f1503de;
    @StringRes public static final int ni_cheng_rules=0x7f1503df;
    @StringRes public static final int nian_du=0x7f1503e0;
    @StringRes public static final int niming_user=0x7f1503e1;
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
     * nodata follows no_warrant_data because "no_" sorts before "nod" ('_' 0x5F < 'd' 0x64).
     * nodata and the no_data_* names are separate resources with separate IDs, so one cannot stand
     * in for another.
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
    @StringRes public static final int password_digits=0x7f150423;
    @StringRes public static final int password_just_need_615=0x7f150424;
    @StringRes public static final int password_toggle_content_description=0x7f150425;
    @StringRes public static final int path_password_eye=0x7f150426;
    @StringRes public static final int path_password_eye_mask_strike_through=0x7f150427;
    @StringRes public static final int path_password_eye_mask_visible=0x7f150428;
    @StringRes public static final int path_password_strike_through=0x7f150429;
    @StringRes public static final int pay_complete=0x7f15042a;
    @StringRes public static final int pay_success=0x7f15042b;
    @StringRes public static final int pdf_file_downing_state=0x7f15042c;
    @StringRes public static final int pdf_weibo_share=0x7f15042d;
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
     * The capital A in personal_my_value_Add_Service is part of the field name as it stands. Java
     * names are case-sensitive, so a reference spelled with a lowercase a will not compile. The
     * entry's position does not depend on that letter: "personal_my_o" < "personal_my_v" already
     * places it before personal_new_password.
     */
    @StringRes public static final int personal_my_value_Add_Service=0x7f150452;
    @StringRes public static final int personal_new_password=0x7f150453;
    @StringRes public static final int personal_nicheng=0x7f150454;
    @StringRes public static final int personal_not_trade_pwd=0x7f150455;
    @StringRes public static final int personal_open_aacount=0x7f150456;
    /**
     * personal_open_aacount and personal_open_account are two different fields with different
     * values (0x7f150456 and 0x7f150457). A reference to one never reaches the other's text.
     */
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
    @StringRes public static final int photo_unit=0x7f15046b;
    @StringRes public static final int pi_liang_tian_jia_cheng_gong=0x7f15046c;
    @StringRes public static final int picture_can_not_find=0x7f15046d;
    @StringRes public static final int picture_failed=0x7f15046e;
    @StringRes public static final int picture_image_loading=0x7f15046f;
    @StringRes public static final int picture_load_image_failed=0x7f150470;
    @StringRes public static final int picture_to_small=0x7f150471;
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
     * qq_app_id and qq_app_key are declared like every other entry here: int IDs pointing at
     * string resources. The field holds only the resource ID, and the text itself lives in the
     * resource table. Code that needs the text must call getString with the ID, not use the int
     * directly.
     */
    @StringRes public static final int qq_app_id=0x7f1504b5;
    @StringRes public static final int qq_app_key=0x7f1504b6;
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
    @StringRes public static final int rebound_phone_remind=0x7f1504c5;
    /**
     * Numbered names sort as text, not as numbers. rebound_phone_remind10 through
     * rebound_phone_remind13 come before rebound_phone_remind2 because '1' < '2' at the first
     * differing character. The value order follows the same text order: remind10 is 0x7f1504c6 and
     * remind2 is 0x7f1504ca. Do not renumber these by the digit in the name.
     */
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
    @StringRes public static final int ren_gou=0x7f1504da;
    @StringRes public static final int ren_gou_bei=0x7f1504db;
    @StringRes public static final int ren_gou_bei_shu=0x7f1504dc;
    /**
     * ren_gou_shu holds the highest value here, 0x7f1504dd. A new entry cannot simply take the
     * next number, because its value has to be the ID the resource table gives that name. A number
     * picked by hand may already belong to another resource.
     */
    @StringRes public static final int ren_gou_shu=0x7f1504dd;
  }
}

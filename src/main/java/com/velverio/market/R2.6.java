package com.velverio.market;

import android.support.annotation.IdRes;

/**
 * Holds resource identifiers as static final int fields with constant initializers, so each one is
 * a compile-time constant. Java copies such constants into every class that reads them, which lets
 * them serve as annotation arguments and switch case labels. It also means a changed value reaches
 * a caller only after that caller is recompiled. The class is final and has no instance members,
 * so it only groups the constants.
 */
public final class R2 {

    public static final class id{
        /**
         * Fields are not declared in value order. This block runs from 2131496473 to 2131496511,
         * one value per field. The block further down runs from 2131496188 to 2131496472, so
         * together they cover one unbroken range: tv_zzc at 2131496472 is directly followed by
         * twenty at 2131496473. Declaration order has no meaning to Java, so moving a field
         * changes nothing, while changing a value can collide with a field in the other block.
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
        @IdRes public static final int uniform = 2131496499;
        @IdRes public static final int union_btn = 2131496500;
        @IdRes public static final int up = 2131496501;
        @IdRes public static final int up_marqueeview = 2131496502;
        @IdRes public static final int up_view = 2131496503;
        @IdRes public static final int us_prompt_layout = 2131496504;
        @IdRes public static final int us_prompt_text = 2131496505;
        /**
         * Within each block the names are in character-code order and the values rise with them.
         * Uppercase letters come before the underscore in that order, so useLogo (2131496506)
         * precedes use_icon_ll (2131496507).
         */
        @IdRes public static final int useLogo = 2131496506;
        @IdRes public static final int use_icon_ll = 2131496507;
        @IdRes public static final int usorhk_freeorbuy_picture = 2131496508;
        /**
         * v_dot, v_dot0 and v_dot1 take 2131496509 to 2131496511. The name without a suffix sorts
         * first and gets the lowest value.
         */
        @IdRes public static final int v_dot = 2131496509;
        @IdRes public static final int v_dot0 = 2131496510;
        @IdRes public static final int v_dot1 = 2131496511;

        /**
         * This block starts at 2131496188 and ends at tv_zzc, one value below twenty in the block
         * above.
         */
        @IdRes public static final int tv_riqi_title = 2131496188;
        @IdRes public static final int tv_rmhy_title = 2131496189;
        @IdRes public static final int tv_roadshow = 2131496190;
        @IdRes public static final int tv_sar = 2131496191;
        @IdRes public static final int tv_see_more = 2131496192;
        @IdRes public static final int tv_seedetail = 2131496193;
        @IdRes public static final int tv_selectionstock_subject_introduction = 2131496194;
        /**
         * Labels 0 to 4 are consecutive, 2131496195 to 2131496199. tv_theme_label_0 to _4 likewise
         * run from 2131496311 to 2131496315.
         */
        @IdRes public static final int tv_selectionstock_subject_label_0 = 2131496195;
        @IdRes public static final int tv_selectionstock_subject_label_1 = 2131496196;
        @IdRes public static final int tv_selectionstock_subject_label_2 = 2131496197;
        @IdRes public static final int tv_selectionstock_subject_label_3 = 2131496198;
        @IdRes public static final int tv_selectionstock_subject_label_4 = 2131496199;
        @IdRes public static final int tv_selectionstock_subject_time = 2131496200;
        @IdRes public static final int tv_selectionstock_subject_title = 2131496201;
        @IdRes public static final int tv_selectionstock_subject_wonderful_comments_num = 2131496202;
        /**
         * tv_sell_1 to tv_sell_5 run from 2131496203 to 2131496207 with no gap. An offset from
         * tv_sell_1 lands on the matching suffix here only because no suffix in this set has two
         * digits.
         */
        @IdRes public static final int tv_sell_1 = 2131496203;
        @IdRes public static final int tv_sell_2 = 2131496204;
        @IdRes public static final int tv_sell_3 = 2131496205;
        @IdRes public static final int tv_sell_4 = 2131496206;
        @IdRes public static final int tv_sell_5 = 2131496207;
        /**
         * Suffixes are ordered as text, not as numbers. tv_sell_number_10 is 2131496209, between
         * _1 (2131496208) and _2 (2131496210). Reaching the nth field by adding n - 1 to the _1
         * value fails from n = 2 on: 2131496208 + 1 gives _10, not _2.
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
        @IdRes public static final int tv_sell_percent = 2131496218;
        /**
         * Prices follow the same text order as the numbers above. tv_sell_price_10 is 2131496220,
         * directly after _1, so _2 is 2131496221.
         */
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
        @IdRes public static final int tv_sell_title = 2131496229;
        /**
         * tv_sell_title_10 is 2131496231, directly after _1, so _2 is 2131496232 and _9 ends the
         * run at 2131496239.
         */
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
        @IdRes public static final int tv_time = 2131496321;
        /**
         * tv_time10 to tv_time19 (2131496323 to 2131496332) come before tv_time2 (2131496333).
         * tv_time20 (2131496334) comes before tv_time3, so tv_time9 is the last at 2131496341. No
         * arithmetic on the suffix gives the right field across this run.
         */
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
        @IdRes public static final int tv_title = 2131496343;
        /**
         * tv_title_10 to _14 (2131496345 to 2131496349) lie between _1 and _2, so tv_title_2 is
         * 2131496350 and tv_title_9 is 2131496357.
         */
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
         * tv_y1, tv_y2 and tv_y5 are consecutive (2131496419 to 2131496421) even though the
         * suffixes skip 3 and 4. Digits sort before letters, so tv_ybdsj follows at 2131496422.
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
         * tv_zzc holds the highest value in this block. The next value, 2131496473, already
         * belongs to twenty at the top of the class, so a new field given 2131496473 would
         * duplicate it.
         */
        @IdRes public static final int tv_zzc = 2131496472;
    }
}

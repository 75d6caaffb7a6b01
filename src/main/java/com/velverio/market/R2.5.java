package com.velverio.market;

import android.support.annotation.IdRes;

/**
 * Holds resource identifier constants.
 */
public final class R2 {
    /**
     * Every field in this nested class is a static final int with a constant initializer, which
     * makes it a compile-time constant. Java copies such a value into each class that reads it
     * when that class is compiled. If a value changes here, callers still hold the old number
     * until they are recompiled as well.
     */
    public static final class id {
		@IdRes
		public static final int ll_stock_bottom_container=0x7f0c053c;
		/**
		 * All values share the upper half 0x7f0c, and the lower half rises by exactly one per
		 * field. It runs from 0x053c at the first field to 0x067e at the last. That is 0x067e
		 * minus 0x053c, or 0x142, which equals 322 steps, so the class has 323 fields. Each value
		 * is used once. If two names shared a value, a lookup by either name would return the same
		 * view.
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
		@IdRes
		public static final int llinear=0x7f0c055b;
		@IdRes
		public static final int llinear22=0x7f0c055c;
		/**
		 * The values rise in character-code order of the names, not case-folded order. So
		 * loPageTurningPoint gets 0x7f0c055d, one below loading_bar at 0x7f0c055e, because the
		 * uppercase 'P' sorts before the lowercase 'a'. The same rule puts newstock_Name before
		 * newstock_a_fx_lin, and ll_stock_bottom_container before llinear, because '_' sorts
		 * before lowercase letters.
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
		 * A view and its surrounding layout each have their own id: mai_pan1 is 0x7f0c0575 and
		 * mai_pan1_layout is 0x7f0c0576. Passing one where the other is meant finds a different
		 * view, or none.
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
		@IdRes
		public static final int mainframe_error_container_id=0x7f0c0594;
		@IdRes
		public static final int mainframe_error_viewsub_id=0x7f0c0595;
		@IdRes
		public static final int mairu_maichu=0x7f0c0596;
		@IdRes
		public static final int mairu_maichu_data=0x7f0c0597;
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
		@IdRes
		public static final int marqueeView=0x7f0c05be;
		@IdRes
		public static final int marqueeview_layout=0x7f0c05bf;
		@IdRes
		public static final int mask=0x7f0c05c0;
		@IdRes
		public static final int masked=0x7f0c05c1;
		@IdRes
		public static final int matrix=0x7f0c05c2;
		@IdRes
		public static final int max_rate_ll=0x7f0c05c3;
		/**
		 * max_rate_tip is 0x7f0c05c4 and max_tate_tip is 0x7f0c05c6. They are separate constants
		 * with separate values, so code that looks up one will not find a view tagged with the
		 * other.
		 */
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
		/**
		 * money_flow_industryLed is 0x7f0c05e3, below money_flow_industry_codeName_child at
		 * 0x7f0c05e4. The uppercase 'L' sorts before '_' by character code.
		 */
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
		@IdRes
		public static final int newstock_brief_institution_directorsPhone=0x7f0c067e;
	}
}

package com.brirovo.trade;

public final class R {
    private R() {}

    public static final class anim {
        public static final int kwlopen_focusview_show = 2130772013;
        public static final int kwlopen_push_bottom_in = 2130772014;
        public static final int kwlopen_push_bottom_out = 2130772015;
        public static final int brirovo_demo_pophidden_anim = 2130772016;
        public static final int brirovo_demo_popshow_anim = 2130772017;
        public static final int rotate = 2130772036;

        private anim() {}
    }

    public static final class attr {
        public static final int animat_id = 2130968621;
        public static final int focus_fail_id = 2130968834;
        public static final int focus_focusing_id = 2130968835;
        public static final int focus_success_id = 2130968836;
        public static final int title_text = 2130969387;

        private attr() {}
    }

    public static final class color {
        public static final int colorAccent = 2131099825;
        public static final int colorPrimary = 2131099826;
        public static final int colorPrimaryDark = 2131099827;
        public static final int contents_text = 2131099892;
        public static final int encode_view = 2131099918;
        public static final int help_button_view = 2131099966;
        public static final int help_view = 2131099967;
        public static final int kwlopen_bg_color = 2131100033;
        public static final int kwlopen_black = 2131100034;
        public static final int kwlopen_camera_bg_color = 2131100035;
        public static final int kwlopen_capture_videwo_read_text = 2131100037;
        public static final int kwlopen_dancen = 2131100038;
        public static final int kwlopen_light_black_text_color = 2131100039;
        public static final int kwlopen_light_white = 2131100040;
        public static final int kwlopen_refresh_loading_center = 2131100041;
        public static final int kwlopen_refresh_loading_end = 2131100042;
        public static final int kwlopen_refresh_loading_start = 2131100043;
        public static final int kwlopen_titlebar_btn_press_color = 2131100044;
        public static final int kwlopen_tran_camera_normal = 2131100045;
        public static final int kwlopen_tran_camera_pressed = 2131100046;
        public static final int kwlopen_transparent = 2131100047;
        public static final int kwlopen_txt_general_bg = 2131100048;
        public static final int kwlopen_white = 2131100049;
        public static final int brirovo_demo_background_black = 2131100050;
        public static final int brirovo_demo_background_blue = 2131100051;
        public static final int brirovo_demo_background_blue_light = 2131100052;
        public static final int brirovo_demo_background_blue_light_more = 2131100053;
        public static final int brirovo_demo_background_blue_pressed = 2131100054;
        public static final int brirovo_demo_background_gray = 2131100055;
        public static final int brirovo_demo_background_gray_dark = 2131100056;
        public static final int brirovo_demo_background_gray_light = 2131100057;
        public static final int brirovo_demo_background_gray_red = 2131100058;
        public static final int brirovo_demo_background_red_light = 2131100059;
        public static final int brirovo_demo_background_red_light_auth = 2131100060;
        public static final int brirovo_demo_background_red_pressed = 2131100061;
        public static final int brirovo_demo_background_white = 2131100062;
        public static final int brirovo_demo_border = 2131100063;
        public static final int brirovo_demo_btn_black_normal = 2131100064;
        public static final int brirovo_demo_btn_black_pressed = 2131100065;
        public static final int brirovo_demo_btn_blue_enabled = 2131100066;
        public static final int brirovo_demo_btn_blue_normal = 2131100067;
        public static final int brirovo_demo_btn_blue_pressed = 2131100068;
        public static final int brirovo_demo_btn_gray_enabled = 2131100069;
        public static final int brirovo_demo_btn_gray_normal = 2131100070;
        public static final int brirovo_demo_btn_gray_pressed = 2131100071;
        public static final int brirovo_demo_btn_gray_pressed_status = 2131100072;
        public static final int brirovo_demo_btn_green_enabled = 2131100073;
        public static final int brirovo_demo_btn_green_noraml = 2131100074;
        public static final int brirovo_demo_btn_green_pressed = 2131100075;
        public static final int brirovo_demo_btn_white_normal = 2131100076;
        public static final int brirovo_demo_btn_white_pressed = 2131100077;
        public static final int brirovo_demo_color_black = 2131100078;
        public static final int brirovo_demo_color_white = 2131100079;
        public static final int brirovo_demo_dot_line_color = 2131100080;
        public static final int brirovo_demo_gesture_lock = 2131100081;
        public static final int brirovo_demo_hint_color = 2131100082;
        public static final int brirovo_demo_home_background = 2131100083;
        public static final int brirovo_demo_home_menu_item_pressed = 2131100084;
        public static final int brirovo_demo_label_color = 2131100085;
        public static final int brirovo_demo_main_backgroud = 2131100086;
        public static final int brirovo_demo_market_backgroud = 2131100087;
        public static final int brirovo_demo_market_divider = 2131100088;
        public static final int brirovo_demo_position_header_bg = 2131100089;
        public static final int brirovo_demo_tab_background = 2131100090;
        public static final int brirovo_demo_tab_item_normal = 2131100091;
        public static final int brirovo_demo_tab_item_presses = 2131100092;
        public static final int brirovo_demo_textcolor_black = 2131100093;
        public static final int brirovo_demo_textcolor_blue = 2131100094;
        public static final int brirovo_demo_textcolor_blue_light = 2131100095;
        public static final int brirovo_demo_textcolor_blue_light_more = 2131100096;
        public static final int brirovo_demo_textcolor_blue_middle = 2131100097;
        public static final int brirovo_demo_textcolor_common = 2131100098;
        public static final int brirovo_demo_textcolor_gray_dark = 2131100099;
        public static final int brirovo_demo_textcolor_gray_light = 2131100100;
        public static final int brirovo_demo_textcolor_gray_middle = 2131100101;
        public static final int brirovo_demo_textcolor_gray_midlight = 2131100102;
        public static final int brirovo_demo_textcolor_green = 2131100103;
        public static final int brirovo_demo_textcolor_orange_dark = 2131100104;
        public static final int brirovo_demo_textcolor_orange_light = 2131100105;
        public static final int brirovo_demo_textcolor_orange_light_dark = 2131100106;
        public static final int brirovo_demo_textcolor_orange_middle = 2131100107;
        public static final int brirovo_demo_textcolor_red_middle = 2131100108;
        public static final int brirovo_demo_textcolor_white = 2131100109;
        public static final int brirovo_demo_titlebar_background = 2131100110;
        public static final int brirovo_demo_titlebar_btn_text_color = 2131100111;
        public static final int brirovo_demo_titlebar_text_color = 2131100112;
        public static final int brirovo_demo_transparent_half = 2131100113;
        public static final int possible_result_points = 2131100229;
        public static final int result_image_border = 2131100247;
        public static final int result_minor_text = 2131100248;
        public static final int result_points = 2131100249;
        public static final int result_text = 2131100250;
        public static final int result_view = 2131100251;
        public static final int sbc_header_text = 2131100254;
        public static final int sbc_header_view = 2131100255;
        public static final int sbc_layout_view = 2131100256;
        public static final int sbc_list_item = 2131100257;
        public static final int sbc_page_number_text = 2131100258;
        public static final int sbc_snippet_text = 2131100259;
        public static final int share_text = 2131100270;
        public static final int share_view = 2131100271;
        public static final int status_text = 2131100302;
        public static final int status_view = 2131100303;
        public static final int tipcolor = 2131100370;
        public static final int transparent = 2131100403;
        public static final int viewfinder_box = 2131100428;
        public static final int viewfinder_frame = 2131100429;
        public static final int viewfinder_laser = 2131100430;
        public static final int viewfinder_mask = 2131100431;

        private color() {}
    }

    public static final class dimen {
        public static final int kwlopen_titlebar_btn_textsize = 2131165439;
        public static final int kwlopen_titlebar_btn_width = 2131165440;
        public static final int kwlopen_titlebar_height = 2131165441;
        public static final int kwlopen_titlebar_title_textsize = 2131165442;
        public static final int brirovo_demo_arrow_large = 2131165443;
        public static final int brirovo_demo_arrow_normal = 2131165444;
        public static final int brirovo_demo_arrow_small = 2131165445;
        public static final int brirovo_demo_btn_width_large = 2131165446;
        public static final int brirovo_demo_btn_width_normal = 2131165447;
        public static final int brirovo_demo_btn_width_small = 2131165448;
        public static final int brirovo_demo_btn_width_xlarge = 2131165449;
        public static final int brirovo_demo_btn_width_xsmall = 2131165450;
        public static final int brirovo_demo_btn_width_xxlarge = 2131165451;
        public static final int brirovo_demo_divider_large = 2131165452;
        public static final int brirovo_demo_divider_normal = 2131165453;
        public static final int brirovo_demo_divider_small = 2131165454;
        public static final int brirovo_demo_height = 2131165455;
        public static final int brirovo_demo_height_large = 2131165456;
        public static final int brirovo_demo_height_normal = 2131165457;
        public static final int brirovo_demo_height_small = 2131165458;
        public static final int brirovo_demo_height_xlarge = 2131165459;
        public static final int brirovo_demo_height_xsmall = 2131165460;
        public static final int brirovo_demo_height_xxlarge = 2131165461;
        public static final int brirovo_demo_height_xxsmall = 2131165462;
        public static final int brirovo_demo_icon_large = 2131165463;
        public static final int brirovo_demo_icon_normal = 2131165464;
        public static final int brirovo_demo_icon_small = 2131165465;
        public static final int brirovo_demo_icon_xlarge = 2131165466;
        public static final int brirovo_demo_icon_xsmall = 2131165467;
        public static final int brirovo_demo_icon_xxlarge = 2131165468;
        public static final int brirovo_demo_jiantou_down_h = 2131165469;
        public static final int brirovo_demo_jiantou_down_w = 2131165470;
        public static final int brirovo_demo_margin_large = 2131165471;
        public static final int brirovo_demo_margin_normal = 2131165472;
        public static final int brirovo_demo_margin_small = 2131165473;
        public static final int brirovo_demo_margin_xlarge = 2131165474;
        public static final int brirovo_demo_margin_xxlarge = 2131165475;
        public static final int brirovo_demo_padding_large = 2131165476;
        public static final int brirovo_demo_padding_mlarge = 2131165477;
        public static final int brirovo_demo_padding_normal = 2131165478;
        public static final int brirovo_demo_padding_small = 2131165479;
        public static final int brirovo_demo_padding_xlarge = 2131165480;
        public static final int brirovo_demo_padding_xsmall = 2131165481;
        public static final int brirovo_demo_padding_xxlarge = 2131165482;
        public static final int brirovo_demo_textsize_large = 2131165483;
        public static final int brirovo_demo_textsize_mlarge = 2131165484;
        public static final int brirovo_demo_textsize_normal = 2131165485;
        public static final int brirovo_demo_textsize_xlarge = 2131165486;
        public static final int brirovo_demo_textsize_xsmall = 2131165487;
        public static final int brirovo_demo_textsize_xxlarge = 2131165488;
        public static final int brirovo_demo_title_width_large = 2131165489;
        public static final int brirovo_demo_title_width_normal = 2131165490;
        public static final int brirovo_demo_title_width_small = 2131165491;
        public static final int brirovo_demo_title_width_xlarge = 2131165492;
        public static final int brirovo_demo_title_width_xsmall = 2131165493;
        public static final int brirovo_demo_width_large = 2131165494;
        public static final int brirovo_demo_width_normal = 2131165495;
        public static final int brirovo_demo_width_small = 2131165496;
        public static final int brirovo_demo_width_xlarge = 2131165497;
        public static final int brirovo_demo_width_xsmall = 2131165498;
        public static final int brirovo_demo_width_xxsmall = 2131165499;
        public static final int brirovo_title_width_normal = 2131165500;
        public static final int brirovo_titlebar_title_textsize = 2131165501;

        private dimen() {}
    }

    public static final class drawable {
        public static final int back = 2131230842;
        public static final int bg_common_dialog = 2131230975;
        public static final int border = 2131230987;
        public static final int circle = 2131231116;
        public static final int flash = 2131231255;
        public static final int kwl_titlebar_refresh = 2131231557;
        public static final int kwlopen_back_btn_bg = 2131231558;
        public static final int kwlopen_background_view_rounded_bottom = 2131231559;
        public static final int kwlopen_background_view_rounded_middle = 2131231560;
        public static final int kwlopen_background_view_rounded_top = 2131231561;
        public static final int kwlopen_barcolor = 2131231562;
        public static final int kwlopen_btn_switchvideo_background = 2131231563;
        public static final int kwlopen_button_white_text_color = 2131231564;
        public static final int kwlopen_close_icon = 2131231565;
        public static final int kwlopen_end_session_bg = 2131231566;
        public static final int kwlopen_end_session_normal = 2131231567;
        public static final int kwlopen_end_session_pressed = 2131231568;
        public static final int kwlopen_focus_focus_failed = 2131231569;
        public static final int kwlopen_focus_focused = 2131231570;
        public static final int kwlopen_focus_focusing = 2131231571;
        public static final int kwlopen_icon_video_record = 2131231572;
        public static final int kwlopen_icon_video_upload = 2131231573;
        public static final int kwlopen_kuangkuang = 2131231574;
        public static final int kwlopen_point_red_bg = 2131231575;
        public static final int kwlopen_record_back_nor = 2131231576;
        public static final int kwlopen_record_back_press = 2131231577;
        public static final int kwlopen_record_back_selector = 2131231578;
        public static final int kwlopen_record_start_nor = 2131231579;
        public static final int kwlopen_record_start_press = 2131231580;
        public static final int kwlopen_record_start_selector = 2131231581;
        public static final int kwlopen_record_stop_nor = 2131231582;
        public static final int kwlopen_record_stop_press = 2131231583;
        public static final int kwlopen_record_stop_selector = 2131231584;
        public static final int kwlopen_refresh_loading = 2131231585;
        public static final int kwlopen_shot1 = 2131231586;
        public static final int kwlopen_shot2 = 2131231587;
        public static final int kwlopen_start_play = 2131231588;
        public static final int kwlopen_start_play_btn_style = 2131231589;
        public static final int kwlopen_start_play_click = 2131231590;
        public static final int kwlopen_start_recodr_btn_style = 2131231591;
        public static final int kwlopen_start_record = 2131231592;
        public static final int kwlopen_start_record_click = 2131231593;
        public static final int kwlopen_stock_open_switchvideo = 2131231594;
        public static final int kwlopen_stop_recodr_btn_style = 2131231595;
        public static final int kwlopen_stop_record = 2131231596;
        public static final int kwlopen_stop_record_click = 2131231597;
        public static final int kwlopen_switchvideo = 2131231598;
        public static final int kwlopen_switchvideo_background = 2131231599;
        public static final int kwlopen_titlebar_back = 2131231600;
        public static final int kwlopen_titlebar_btn_selector = 2131231601;
        public static final int kwlopen_titlebar_pb_refresh = 2131231602;
        public static final int kwlopen_titlebar_refresh = 2131231603;
        public static final int kwlopen_tran_camera_bg = 2131231604;
        public static final int kwlopen_video_bg = 2131231605;
        public static final int brirovo_demo_icon_arrow_close = 2131231606;
        public static final int brirovo_demo_icon_arrow_open = 2131231607;
        public static final int brirovo_demo_trans = 2131231608;
        public static final int photo = 2131232070;
        public static final int scan_line_portrait = 2131232132;
        public static final int yidaoboshi = 2131232506;
        public static final int yidaoboshi96 = 2131232507;

        private drawable() {}
    }

    public static final class id {
        public static final int CARDImageBG = 2131296262;
        public static final int CARDImageView = 2131296263;
        public static final int CardListBarLabel = 2131296265;
        public static final int CardListContainer = 2131296266;
        public static final int CardsBarLabel = 2131296267;
        public static final int CardsContainer = 2131296268;
        public static final int IDpreview_view = 2131296284;
        public static final int arc_hf_video_start = 2131296413;
        public static final int arc_hf_video_stop = 2131296414;
        public static final int arc_hf_video_timer = 2131296415;
        public static final int arc_hf_video_timer_tv = 2131296416;
        public static final int auto_focus = 2131296420;
        public static final int back_btn = 2131296438;
        public static final int btn_cancel = 2131296595;
        public static final int btn_capture = 2131296599;
        public static final int btn_ok = 2131296607;
        public static final int btn_pakh_hangup = 2131296609;
        public static final int btn_pick_photo = 2131296610;
        public static final int btn_recapture = 2131296612;
        public static final int btn_shutter_camera = 2131296615;
        public static final int btn_start = 2131296616;
        public static final int btn_start_custom = 2131296617;
        public static final int btn_take_photo = 2131296621;
        public static final int camera_text_view = 2131296656;
        public static final int close_btn = 2131296758;
        public static final int container = 2131296792;
        public static final int contentLabel = 2131296796;
        public static final int cordovaWebView = 2131296813;
        public static final int decode = 2131296847;
        public static final int decode_failed = 2131296848;
        public static final int decode_succeeded = 2131296849;
        public static final int disclaimer_agree = 2131296888;
        public static final int encode_failed = 2131297092;
        public static final int encode_succeeded = 2131297093;
        public static final int focusImageView = 2131297224;
        public static final int home_container = 2131297389;
        public static final int imageView1 = 2131297526;
        public static final int imageView2 = 2131297527;
        public static final int image_view = 2131297534;
        public static final int kuangkuang = 2131297781;
        public static final int kwlopen_arc_hf_video_start = 2131297782;
        public static final int kwlopen_arc_hf_video_stop = 2131297783;
        public static final int kwlopen_arc_hf_video_timer = 2131297784;
        public static final int kwlopen_arc_hf_video_timer_tv = 2131297785;
        public static final int kwlopen_back_btn = 2131297786;
        public static final int kwlopen_btn_cancel = 2131297787;
        public static final int kwlopen_btn_endsession = 2131297788;
        public static final int kwlopen_btn_flash_mode = 2131297789;
        public static final int kwlopen_btn_pick_photo = 2131297790;
        public static final int kwlopen_btn_shutter_camera = 2131297791;
        public static final int kwlopen_btn_switch = 2131297792;
        public static final int kwlopen_btn_switch_camera = 2131297793;
        public static final int kwlopen_btn_take_photo = 2131297794;
        public static final int kwlopen_cameraView = 2131297795;
        public static final int kwlopen_camera_text_view = 2131297796;
        public static final int kwlopen_container = 2131297797;
        public static final int kwlopen_focusImageView = 2131297798;
        public static final int kwlopen_frame_local_area = 2131297799;
        public static final int kwlopen_imageView1 = 2131297800;
        public static final int kwlopen_img_switch = 2131297801;
        public static final int kwlopen_kuangkuang = 2131297802;
        public static final int kwlopen_mProgressNotice = 2131297803;
        public static final int kwlopen_pop_layout = 2131297804;
        public static final int kwlopen_progressBar = 2131297805;
        public static final int kwlopen_progressBar2 = 2131297806;
        public static final int kwlopen_progress_local = 2131297807;
        public static final int kwlopen_progress_remote = 2131297808;
        public static final int kwlopen_record_btn_layout = 2131297809;
        public static final int kwlopen_repeat_record_layout = 2131297810;
        public static final int kwlopen_show_imageview = 2131297811;
        public static final int kwlopen_start_play_btn = 2131297812;
        public static final int kwlopen_surfaceView = 2131297813;
        public static final int kwlopen_surface_local = 2131297814;
        public static final int kwlopen_surface_remote = 2131297815;
        public static final int kwlopen_take_video_layout = 2131297816;
        public static final int kwlopen_textView1 = 2131297817;
        public static final int kwlopen_textView2 = 2131297818;
        public static final int kwlopen_textView4 = 2131297819;
        public static final int kwlopen_top_headline = 2131297820;
        public static final int kwlopen_txt_time = 2131297821;
        public static final int kwlopen_upload_record_layout = 2131297822;
        public static final int kwlopen_upload_text_view = 2131297823;
        public static final int kwlopen_upload_video_layout = 2131297824;
        public static final int kwlopen_user_read_layout = 2131297825;
        public static final int kwlopen_user_read_textview = 2131297826;
        public static final int kwlopen_video_logic_framelayout = 2131297827;
        public static final int kwlopen_video_play_framelayout = 2131297828;
        public static final int kwlopen_video_session = 2131297829;
        public static final int kwlopen_zoomSeekBar = 2131297830;
        public static final int brirovo_demo_background = 2131297831;
        public static final int brirovo_demo_button1 = 2131297832;
        public static final int brirovo_demo_button2 = 2131297833;
        public static final int brirovo_demo_button3 = 2131297834;
        public static final int brirovo_demo_button4 = 2131297835;
        public static final int brirovo_demo_buy = 2131297836;
        public static final int brirovo_demo_buysell_limit = 2131297837;
        public static final int brirovo_demo_buysell_price = 2131297838;
        public static final int brirovo_demo_buysell_price_label = 2131297839;
        public static final int brirovo_demo_buysell_quantity = 2131297840;
        public static final int brirovo_demo_buysell_quantity_label = 2131297841;
        public static final int brirovo_demo_gridview = 2131297842;
        public static final int brirovo_demo_imageview1 = 2131297843;
        public static final int brirovo_demo_item1 = 2131297844;
        public static final int brirovo_demo_item2 = 2131297845;
        public static final int brirovo_demo_item3 = 2131297846;
        public static final int brirovo_demo_item4 = 2131297847;
        public static final int brirovo_demo_item5 = 2131297848;
        public static final int brirovo_demo_item6 = 2131297849;
        public static final int brirovo_demo_layout1 = 2131297850;
        public static final int brirovo_demo_layout2 = 2131297851;
        public static final int brirovo_demo_layout3 = 2131297852;
        public static final int brirovo_demo_line1 = 2131297853;
        public static final int brirovo_demo_line2 = 2131297854;
        public static final int brirovo_demo_line3 = 2131297855;
        public static final int brirovo_demo_line4 = 2131297856;
        public static final int brirovo_demo_line5 = 2131297857;
        public static final int brirovo_demo_line6 = 2131297858;
        public static final int brirovo_demo_line7 = 2131297859;
        public static final int brirovo_demo_line8 = 2131297860;
        public static final int brirovo_demo_listview = 2131297861;
        public static final int brirovo_demo_progressbar1 = 2131297862;
        public static final int brirovo_demo_scrollview = 2131297863;
        public static final int brirovo_demo_sell = 2131297864;
        public static final int brirovo_demo_text1 = 2131297865;
        public static final int brirovo_demo_text2 = 2131297866;
        public static final int brirovo_demo_text3 = 2131297867;
        public static final int brirovo_demo_text4 = 2131297868;
        public static final int brirovo_demo_titlebar = 2131297869;
        public static final int brirovo_demo_titlebar1111 = 2131297870;
        public static final int brirovo_demo_titlebar_btn_right = 2131297871;
        public static final int brirovo_demo_titlebar_ibtn_left = 2131297872;
        public static final int brirovo_demo_titlebar_ibtn_left_more = 2131297873;
        public static final int brirovo_demo_titlebar_ibtn_right = 2131297874;
        public static final int brirovo_demo_titlebar_ibtn_right_more = 2131297875;
        public static final int brirovo_demo_titlebar_pb_refresh = 2131297876;
        public static final int brirovo_demo_titlebar_tv_title = 2131297877;
        public static final int brirovo_demo_view1 = 2131297878;
        public static final int brirovo_demo_view2 = 2131297879;
        public static final int brirovo_demo_view3 = 2131297880;
        public static final int brirovo_demo_view4 = 2131297881;
        public static final int brirovo_demo_view5 = 2131297882;
        public static final int brirovo_demo_xlistview = 2131297883;
        public static final int launch_product_query = 2131297901;
        public static final int layout1 = 2131297902;
        public static final int okButton = 2131298624;
        public static final int open_title = 2131298634;
        public static final int pb_title_refresh = 2131298669;
        public static final int pop_layout = 2131298694;
        public static final int popupBackground = 2131298697;
        public static final int progressBar = 2131298710;
        public static final int progressBar1 = 2131298711;
        public static final int quit = 2131298755;
        public static final int record_btn_layout = 2131298859;
        public static final int repeat_record_layout = 2131298894;
        public static final int restart_preview = 2131298909;
        public static final int return_scan_result = 2131298919;
        public static final int rlCompanyLayout = 2131298947;
        public static final int rlLayout = 2131298956;
        public static final int rootContainerCard = 2131299241;
        public static final int rootContainerCardList = 2131299242;
        public static final int scrollViewCard = 2131299279;
        public static final int scrollViewCardList = 2131299280;
        public static final int search_book_contents_failed = 2131299288;
        public static final int search_book_contents_succeeded = 2131299289;
        public static final int show_imageview = 2131299359;
        public static final int start_play_btn = 2131299415;
        public static final int stock_pb_title_refresh = 2131299457;
        public static final int stock_title_refresh = 2131299468;
        public static final int surfaceView = 2131299494;
        public static final int surface_view = 2131299495;
        public static final int sv_pakh_video_local = 2131299498;
        public static final int sv_pakh_video_remote = 2131299499;
        public static final int take_video_layout = 2131299508;
        public static final int textView1 = 2131299558;
        public static final int textView2 = 2131299559;
        public static final int textView4 = 2131299561;
        public static final int title = 2131299654;
        public static final int titleLabel = 2131299656;
        public static final int title_back = 2131299658;
        public static final int title_refresh = 2131299663;
        public static final int title_text = 2131299666;
        public static final int titlebar = 2131299670;
        public static final int titlebar_btn_right = 2131299671;
        public static final int titlebar_ibtn_left = 2131299672;
        public static final int titlebar_ibtn_left_more = 2131299673;
        public static final int titlebar_ibtn_right = 2131299674;
        public static final int titlebar_ibtn_right_more = 2131299675;
        public static final int titlebar_pb_refresh = 2131299676;
        public static final int titlebar_tv_title = 2131299677;
        public static final int titlebar_txt_right = 2131299678;
        public static final int top_headline = 2131299699;
        public static final int trade_paaccount_dialog = 2131299730;
        public static final int trade_paaccount_loading_view = 2131299731;
        public static final int trade_paaccount_tip_title = 2131299732;
        public static final int tv_camera_msg = 2131299953;
        public static final int tv_pakh_queue = 2131300511;
        public static final int tv_pakh_title = 2131300512;
        public static final int upload_record_layout = 2131300951;
        public static final int upload_text_view = 2131300952;
        public static final int upload_video_layout = 2131300953;
        public static final int user_read_layout = 2131300958;
        public static final int user_read_textview = 2131300959;
        public static final int video_logic_framelayout = 2131300984;
        public static final int video_play_framelayout = 2131300985;
        public static final int view_bottom_invisible = 2131300997;
        public static final int viewgroup_pakh_video_container = 2131301006;

        private id() {}
    }

    public static final class layout {
        public static final int activity_video = 2131427392;
        public static final int activity_video_custom = 2131427393;
        public static final int activity_video_sdk_demo = 2131427395;
        public static final int cardlist = 2131427487;
        public static final int cardsrstedit = 2131427488;
        public static final int idcardpreview = 2131427781;
        public static final int kwlopen_camera = 2131427861;
        public static final int kwlopen_cameracontainer = 2131427862;
        public static final int kwlopen_capture_video = 2131427863;
        public static final int kwlopen_rectcamera = 2131427864;
        public static final int kwlopen_rotate_right = 2131427865;
        public static final int kwlopen_rotate_right_offsetx = 2131427866;
        public static final int kwlopen_select_pic_dialog = 2131427867;
        public static final int kwlopen_show_image_layout = 2131427868;
        public static final int kwlopen_start = 2131427869;
        public static final int kwlopen_surface_view = 2131427870;
        public static final int kwlopen_title_bar_refresh = 2131427871;
        public static final int kwlopen_video_activity = 2131427872;
        public static final int kwlopen_video_session = 2131427873;
        public static final int brirovo_demo_disclaimer = 2131427874;
        public static final int brirovo_demo_title_bar_common = 2131427875;
        public static final int brirovo_demo_titlebar = 2131427876;
        public static final int brirovo_demo_trade_popup_menu = 2131427877;
        public static final int brirovo_demo_trade_popup_menu_company_item = 2131427878;
        public static final int brirovo_demo_trade_position_h5 = 2131427879;
        public static final int brirovo_demo_trade_service = 2131427880;
        public static final int brirovo_demo_web = 2131427881;
        public static final int brirovo_title_bar_refresh = 2131427882;
        public static final int popupview = 2131428277;

        private layout() {}
    }

    public static final class mipmap {
        public static final int circle = 2131558412;
        public static final int ic_launcher = 2131558425;

        private mipmap() {}
    }

    public static final class raw {
        public static final int beep = 2131689472;
        public static final int call = 2131689473;
        public static final int msg = 2131689480;

        private raw() {}
    }

    public static final class string {
        public static final int app_name = 2131755233;
        public static final int kwlopen_ac_lggin_failed = 2131757188;
        public static final int kwlopen_ac_serverlink_close = 2131757189;
        public static final int kwlopen_end_session = 2131757190;
        public static final int kwlopen_msg_camera_error = 2131757191;
        public static final int kwlopen_notice1 = 2131757192;
        public static final int kwlopen_notice2 = 2131757193;
        public static final int kwlopen_notice3 = 2131757194;
        public static final int kwlopen_sessioning_reqite = 2131757195;
        public static final int kwlopen_str_endsession = 2131757196;
        public static final int kwlopen_str_returncode_bussiness = 2131757197;
        public static final int kwlopen_str_returncode_disconnect = 2131757198;
        public static final int kwlopen_str_returncode_offline = 2131757199;
        public static final int kwlopen_str_returncode_requestcancel = 2131757200;
        public static final int kwlopen_str_returncode_requestrefuse = 2131757201;
        public static final int kwlopen_str_returncode_timeout = 2131757202;
        public static final int kwlopen_tran_camera = 2131757203;
        public static final int brirovo_demo_app_name = 2131757204;
        public static final int brirovo_demo_buy = 2131757205;
        public static final int brirovo_demo_buysell_btn_buy = 2131757206;
        public static final int brirovo_demo_buysell_btn_fund_buy = 2131757207;
        public static final int brirovo_demo_buysell_btn_fund_sell = 2131757208;
        public static final int brirovo_demo_buysell_btn_sell = 2131757209;
        public static final int brirovo_demo_disclaimer_btn_agree = 2131757210;
        public static final int brirovo_demo_disclaimer_text = 2131757211;
        public static final int brirovo_demo_disclaimer_title = 2131757212;
        public static final int brirovo_demo_msg_bind_capital_account = 2131757213;
        public static final int brirovo_demo_msg_data_null = 2131757214;
        public static final int brirovo_demo_msg_login_error = 2131757215;
        public static final int brirovo_demo_msg_repeat_binding = 2131757216;
        public static final int brirovo_demo_query_record_matched = 2131757217;
        public static final int brirovo_demo_query_record_order = 2131757218;
        public static final int brirovo_demo_query_record_state = 2131757219;
        public static final int brirovo_demo_query_record_trans = 2131757220;
        public static final int brirovo_demo_search_stock_title = 2131757221;
        public static final int brirovo_demo_sell = 2131757222;
        public static final int brirovo_demo_tab_home = 2131757223;
        public static final int brirovo_demo_tab_mystock = 2131757224;
        public static final int brirovo_demo_tab_trade = 2131757225;
        public static final int brirovo_demo_title_add_company = 2131757226;
        public static final int brirovo_demo_title_buy = 2131757227;
        public static final int brirovo_demo_title_company_available = 2131757228;
        public static final int brirovo_demo_title_company_manage = 2131757229;
        public static final int brirovo_demo_title_hold = 2131757230;
        public static final int brirovo_demo_title_home = 2131757231;
        public static final int brirovo_demo_title_open = 2131757232;
        public static final int brirovo_demo_title_open_list = 2131757233;
        public static final int brirovo_demo_title_phone_ver = 2131757234;
        public static final int brirovo_demo_title_position_detail = 2131757235;
        public static final int brirovo_demo_title_sell = 2131757236;
        public static final int brirovo_demo_title_test = 2131757237;
        public static final int brirovo_demo_title_trade = 2131757238;
        public static final int brirovo_demo_title_trade_capital = 2131757239;
        public static final int brirovo_demo_title_trade_query = 2131757240;
        public static final int brirovo_demo_title_trade_trans = 2131757241;
        public static final int brirovo_demo_transfer = 2131757242;
        public static final int brirovo_demo_waiting = 2131757243;
        public static final int brirovo_demo_withdraw = 2131757244;

        private string() {}
    }

    public static final class style {
        public static final int ActivityTheme = 2131820545;
        public static final int AppBaseTheme = 2131820590;
        public static final int KWLOpenAnimBottom = 2131820777;
        public static final int KWLOpenMyDialogStyleBottom = 2131820778;
        public static final int KWLPopupWindowAnimation = 2131820779;
        public static final int KWLRoomRatingBar = 2131820780;
        public static final int Translucent_NoTitle = 2131820921;
        public static final int dialogActivity = 2131821039;

        private style() {}
    }

    public static final class styleable {
        public static final int[] FocusImageView = new int[]{2130968834, 2130968835, 2130968836};
        public static final int FocusImageView_focus_fail_id = 0;
        public static final int FocusImageView_focus_focusing_id = 1;
        public static final int FocusImageView_focus_success_id = 2;
        public static final int[] TempImageView = new int[]{2130968621};
        public static final int TempImageView_animat_id = 0;
        public static final int[] TitleBar = new int[]{2130969387};
        public static final int TitleBar_title_text = 0;

        private styleable() {}
    }
}

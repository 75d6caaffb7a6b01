package com.brirovo.sdk;

public final class R {
	private R() {
	}

	public static final class dimen {
		private dimen() {
		}

		public static final int kwlopen_titlebar_btn_textsize = 2131165439;
		public static final int kwlopen_titlebar_btn_width = 2131165440;
		public static final int kwlopen_titlebar_height = 2131165441;

		public static final int kwlopen_titlebar_title_textsize = 2131165442;
		public static final int brirovo_demo_title_width_normal = 2131165490;
	}

	public static final class drawable {
		private drawable() {
		}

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
		public static final int photo = 2131232070;
		public static final int scan_line_portrait = 2131232132;
		public static final int yidaoboshi = 2131232506;
		public static final int yidaoboshi96 = 2131232507;
	}

	public static final class mipmap {
		private mipmap() {
		}

		public static final int circle = 2131558412;
		public static final int ic_launcher = 2131558425;
	}

	public static final class layout {
		private layout() {
		}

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
		public static final int popupview = 2131428277;
	}

	public static final class id {
		private id() {
		}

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
		public static final int encode_failed = 2131297092;
		public static final int encode_succeeded = 2131297093;
		public static final int focusImageView = 2131297224;
		public static final int imageView1 = 2131297526;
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
		public static final int brirovo_demo_titlebar_ibtn_right_more = 2131297875;
		public static final int launch_product_query = 2131297901;
		public static final int okButton = 2131298624;
		public static final int open_title = 2131298634;
		public static final int pb_title_refresh = 2131298669;
		public static final int pop_layout = 2131298694;
		public static final int progressBar = 2131298710;
		public static final int progressBar1 = 2131298711;
		public static final int quit = 2131298755;
		public static final int record_btn_layout = 2131298859;
		public static final int repeat_record_layout = 2131298894;
		public static final int restart_preview = 2131298909;
		public static final int return_scan_result = 2131298919;
		public static final int rootContainerCard = 2131299241;
		public static final int rootContainerCardList = 2131299242;
		public static final int scrollViewCard = 2131299279;
		public static final int scrollViewCardList = 2131299280;
		public static final int search_book_contents_failed = 2131299288;
		public static final int search_book_contents_succeeded = 2131299289;
		public static final int show_imageview = 2131299359;
		public static final int start_play_btn = 2131299415;
		public static final int surfaceView = 2131299494;
		public static final int surface_view = 2131299495;
		public static final int sv_pakh_video_local = 2131299498;
		public static final int sv_pakh_video_remote = 2131299499;
		public static final int take_video_layout = 2131299508;
		public static final int textView1 = 2131299558;
		public static final int textView2 = 2131299559;
		public static final int textView4 = 2131299561;
		public static final int titleLabel = 2131299656;
		public static final int title_refresh = 2131299663;
		public static final int titlebar_ibtn_left = 2131299672;
		public static final int titlebar_tv_title = 2131299677;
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
	}

	public static final class color {
		private color() {
		}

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
		public static final int brirovo_demo_titlebar_background = 2131100110;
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
	}

	public static final class raw {
		private raw() {
		}

		public static final int beep = 2131689472;
		public static final int call = 2131689473;
		public static final int msg = 2131689480;
	}

	public static final class string {
		private string() {
		}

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
	}

	public static final class style {
		private style() {
		}

		public static final int KWLOpenAnimBottom = 2131820777;
		public static final int KWLOpenMyDialogStyleBottom = 2131820778;
		public static final int dialogActivity = 2131821039;
	}

	public static final class styleable {
		private styleable() {
		}

		public static final int[] FocusImageView = {2130968834, 2130968835, 2130968836};
		public static final int FocusImageView_focus_fail_id = 0;
		public static final int FocusImageView_focus_focusing_id = 1;
		public static final int FocusImageView_focus_success_id = 2;
		public static final int[] TempImageView = {2130968621};
		public static final int TempImageView_animat_id = 0;
		public static final int[] TitleBar = {2130969387};
		public static final int TitleBar_title_text = 0;
	}

	public static final class anim {
		private anim() {
		}

		public static final int kwlopen_focusview_show = 2130772013;
		public static final int kwlopen_push_bottom_in = 2130772014;
		public static final int kwlopen_push_bottom_out = 2130772015;
		public static final int rotate = 2130772036;
	}
}

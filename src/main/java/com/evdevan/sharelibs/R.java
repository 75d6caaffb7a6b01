package com.evdevan.sharelibs;

public final  class R {
	private R(){}

	public static final class string {
		private string() {}

		public static final int weixin_app_secret = 2131759359;
		public static final int weixin_appid = 2131759360;
		public static final int qq_app_id = 2131757695;
		public static final int qq_app_key = 2131757696;
		public static final int sina_key = 2131757845;
		public static final int sina_redirect_url = 2131757846;
		public static final int sina_secret = 2131757847;

		// ---------------- Umeng Share ----------------
		public static final int umeng_example_home_btn_plus = 2131759200;
		public static final int umeng_socialize_cancel_btn_str = 2131759201;
		public static final int umeng_socialize_content_hint = 2131759202;
		public static final int umeng_socialize_female = 2131759203;
		public static final int umeng_socialize_mail = 2131759204;
		public static final int umeng_socialize_male = 2131759205;
		public static final int umeng_socialize_send_btn_str = 2131759206;
		public static final int umeng_socialize_share = 2131759207;
		public static final int umeng_socialize_sharetodouban = 2131759208;
		public static final int umeng_socialize_sharetolinkin = 2131759209;
		public static final int umeng_socialize_sharetorenren = 2131759210;
		public static final int umeng_socialize_sharetosina = 2131759211;
		public static final int umeng_socialize_sharetotencent = 2131759212;
		public static final int umeng_socialize_sharetotwitter = 2131759213;
		public static final int umeng_socialize_sina = 2131759214;
		public static final int umeng_socialize_sms = 2131759215;
		public static final int umeng_socialize_text_add_custom_platform = 2131759216;
		public static final int umeng_socialize_text_alipay_key = 2131759217;
		public static final int umeng_socialize_text_dingding_key = 2131759218;
		public static final int umeng_socialize_text_douban_key = 2131759219;
		public static final int umeng_socialize_text_dropbox_key = 2131759220;
		public static final int umeng_socialize_text_evernote_key = 2131759221;
		public static final int umeng_socialize_text_facebook_key = 2131759222;
		public static final int umeng_socialize_text_facebookmessager_key = 2131759223;
		public static final int umeng_socialize_text_flickr_key = 2131759224;
		public static final int umeng_socialize_text_foursquare_key = 2131759225;
		public static final int umeng_socialize_text_googleplus_key = 2131759226;
		public static final int umeng_socialize_text_instagram_key = 2131759227;
		public static final int umeng_socialize_text_kakao_key = 2131759228;
		public static final int umeng_socialize_text_laiwangdynamic_key = 2131759229;
		public static final int umeng_socialize_text_line_key = 2131759230;
		public static final int umeng_socialize_text_linkedin_key = 2131759231;
		public static final int umeng_socialize_text_more_key = 2131759232;
		public static final int umeng_socialize_text_pinterest_key = 2131759233;
		public static final int umeng_socialize_text_pocket_key = 2131759234;
		public static final int umeng_socialize_text_qq_key = 2131759235;
		public static final int umeng_socialize_text_qq_zone_key = 2131759236;
		public static final int umeng_socialize_text_renren_key = 2131759237;
		public static final int umeng_socialize_text_sina_key = 2131759238;
		public static final int umeng_socialize_text_tencent_key = 2131759239;
		public static final int umeng_socialize_text_tumblr_key = 2131759240;
		public static final int umeng_socialize_text_twitter_key = 2131759241;
		public static final int umeng_socialize_text_vkontakte_key = 2131759242;
		public static final int umeng_socialize_text_waitting_share = 2131759243;
		public static final int umeng_socialize_text_weixin_circle_key = 2131759244;
		public static final int umeng_socialize_text_weixin_fav_key = 2131759245;
		public static final int umeng_socialize_text_weixin_key = 2131759246;
		public static final int umeng_socialize_text_wenxin_fav = 2131759247;
		public static final int umeng_socialize_text_whatsapp_key = 2131759248;
		public static final int umeng_socialize_text_ydnote_key = 2131759249;
		public static final int umeng_socialize_text_yixin_key = 2131759250;
		public static final int umeng_socialize_text_yixincircle_key = 2131759251;

		public static final int app_name = 2131755233;
		public static final int com_facebook_dialogloginactivity_ok_button = 2131755677;
		public static final int com_facebook_image_download_unknown_error = 2131755678;
		public static final int com_facebook_internet_permission_error_message = 2131755679;
		public static final int com_facebook_internet_permission_error_title = 2131755680;
		public static final int com_facebook_like_button_liked = 2131755681;
		public static final int com_facebook_like_button_not_liked = 2131755682;
		public static final int com_facebook_loading = 2131755683;
		public static final int com_facebook_loginview_cancel_action = 2131755684;
		public static final int com_facebook_loginview_log_in_button = 2131755685;
		public static final int com_facebook_loginview_log_in_button_long = 2131755686;
		public static final int com_facebook_loginview_log_out_action = 2131755687;
		public static final int com_facebook_loginview_log_out_button = 2131755688;
		public static final int com_facebook_loginview_logged_in_as = 2131755689;
		public static final int com_facebook_loginview_logged_in_using_facebook = 2131755690;
		public static final int com_facebook_requesterror_password_changed = 2131755691;
		public static final int com_facebook_requesterror_permissions = 2131755692;
		public static final int com_facebook_requesterror_reconnect = 2131755693;
		public static final int com_facebook_send_button_text = 2131755694;
		public static final int com_facebook_share_button_text = 2131755695;
		public static final int com_facebook_tooltip_default = 2131755696;
		public static final int facebook_app_id = 2131756185;
		public static final int facebook_authorities = 2131756186;
		public static final int messenger_send_button_text = 2131757389;
	}

	public static final class layout {
		private layout() {}

		// ---------------- UMSocial ----------------
		public static final int activity_test_share = 2131427390;
		public static final int socialize_share_menu_item = 2131428417;
		public static final int umeng_socialize_oauth_dialog = 2131428539;
		public static final int umeng_socialize_share = 2131428540;

		// ---------------- Facebook SDK ----------------
		public static final int com_facebook_activity_layout = 2131427502;
		public static final int com_facebook_login_fragment = 2131427503;
	}

	public static final class id {
		private id() {}

		public static final int button = 2131296630;
		public static final int button2 = 2131296631;
		public static final int root = 2131299240;

		public static final int umeng_back = 2131300932;
		public static final int umeng_del = 2131300933;

		public static final int umeng_image_edge = 2131300934;
		public static final int umeng_share_btn = 2131300935;
		public static final int umeng_share_icon = 2131300936;

		public static final int umeng_socialize_follow = 2131300937;

		public static final int umeng_socialize_follow_check = 2131300938;

		public static final int umeng_socialize_share_bottom_area = 2131300939;
		public static final int umeng_socialize_share_edittext = 2131300940;
		public static final int umeng_socialize_share_titlebar = 2131300941;
		public static final int umeng_socialize_share_word_num = 2131300942;
		public static final int umeng_socialize_titlebar = 2131300943;
		public static final int umeng_title = 2131300944;
		public static final int umeng_web_title = 2131300945;
		public static final int webView = 2131301059;

		public static final int com_facebook_fragment_container = 2131296769;
		public static final int com_facebook_login_activity_progress_bar = 2131296770;
		public static final int progress_bar_parent = 2131298713;
		public static final int socialize_image_view = 2131299385;
		public static final int socialize_text_view = 2131299386;
	}

	public static final class drawable {
		private drawable() {}

		public static final int ixnelia_share_icon = 2131232390;

		// ---------------- UMSocial ----------------
		public static final int umeng_socialize_back_icon = 2131232397;
		public static final int umeng_socialize_btn_bg = 2131232398;
		public static final int umeng_socialize_copy = 2131232399;
		public static final int umeng_socialize_copyurl = 2131232400;
		public static final int umeng_socialize_delete = 2131232401;
		public static final int umeng_socialize_edit_bg = 2131232402;
		public static final int umeng_socialize_facebook = 2131232403;
		public static final int umeng_socialize_fav = 2131232404;
		public static final int umeng_socialize_fbmessage = 2131232405;
		public static final int umeng_socialize_menu_default = 2131232406;
		public static final int umeng_socialize_more = 2131232407;
		public static final int umeng_socialize_qq = 2131232408;
		public static final int umeng_socialize_qzone = 2131232409;
		public static final int umeng_socialize_share_music = 2131232410;
		public static final int umeng_socialize_share_video = 2131232411;
		public static final int umeng_socialize_share_web = 2131232412;
		public static final int umeng_socialize_sina = 2131232413;
		public static final int umeng_socialize_wechat = 2131232414;
		public static final int umeng_socialize_wxcircle = 2131232415;

		public static final int com_facebook_close = 2131231123;
		public static final int retry_btn_default = 2131232122;
		public static final int retry_btn_press = 2131232123;
		public static final int retry_btn_selector = 2131232124;

		// ---------------- Weibo SDK ----------------
		public static final int weibosdk_common_shadow_top = 2131232492;
		public static final int weibosdk_empty_failed = 2131232493;
	}

	public static final class dimen {
		private dimen() {}

		public static final int alphabet_size = 2131165281;

		// ---------------- UMSocial ----------------
		public static final int umeng_socialize_pad_window_height = 2131165743;
		public static final int umeng_socialize_pad_window_width = 2131165744;
	}

	public static final class color {
		private color(){}

		// ---------------- UMSocial ----------------
		public static final int umeng_socialize_color_group = 2131100408;
		public static final int umeng_socialize_comments_bg = 2131100409;
		public static final int umeng_socialize_divider = 2131100410;
		public static final int umeng_socialize_edit_bg = 2131100411;
		public static final int umeng_socialize_grid_divider_line = 2131100412;
		public static final int umeng_socialize_list_item_bgcolor = 2131100413;
		public static final int umeng_socialize_list_item_textcolor = 2131100414;
		public static final int umeng_socialize_shareactivity = 2131100415;
		public static final int umeng_socialize_shareactivitydefault = 2131100416;
		public static final int umeng_socialize_text_friends_list = 2131100417;
		public static final int umeng_socialize_text_share_content = 2131100418;
		public static final int umeng_socialize_text_time = 2131100419;
		public static final int umeng_socialize_text_title = 2131100420;
		public static final int umeng_socialize_text_ucenter = 2131100421;
		public static final int umeng_socialize_ucenter_bg = 2131100422;
		public static final int umeng_socialize_web_bg = 2131100423;
	}

	public static final class style {
		private style(){}

		public static final int ACPLDialog = 2131820544;
		public static final int Theme_UMDefault = 2131820912;
		public static final int Theme_UMDialog = 2131820913;
		public static final int umeng_socialize_action_bar_item_im = 2131821128;
		public static final int umeng_socialize_action_bar_item_tv = 2131821129;
		public static final int umeng_socialize_action_bar_itemlayout = 2131821130;
		public static final int umeng_socialize_divider = 2131821131;
		public static final int umeng_socialize_edit_padding = 2131821132;
		public static final int umeng_socialize_list_item = 2131821133;
		public static final int umeng_socialize_popup_dialog = 2131821134;
	}
}

package com.fenrevex.sdk;

public final class R {
	private R(){}
	public static final class attr{
		private attr(){}
		public static final int font = 2130968855;
		public static final int fontProviderAuthority = 2130968858;
		public static final int fontProviderCerts = 2130968859;
		public static final int fontProviderFetchStrategy = 2130968860;
		public static final int fontProviderFetchTimeout = 2130968861;
		public static final int fontProviderPackage = 2130968862;
		public static final int fontProviderQuery = 2130968863;
		public static final int fontStyle = 2130968864;
		public static final int fontWeight = 2130968866;
	}
	public static final class bool{
		private bool(){}
		public static final int abc_action_bar_embed_tabs = 2131034112;
	}
	public static final class color{
		private color(){}
		public static final int Custom_Keyboard_fillcolor = 2131099649;
		public static final int colorAccent = 2131099792;
		public static final int colorPrimary = 2131099794;
		public static final int colorPrimaryDark = 2131099795;
		public static final int color_funkey_normal = 2131099850;
		public static final int color_keyboard_bg = 2131099854;
		public static final int color_keynum_normal = 2131099855;
		public static final int color_keynum_press = 2131099856;
		public static final int color_keypad_bg = 2131099857;
		public static final int color_keypad_container = 2131099858;
		public static final int color_keypad_interval = 2131099859;
		public static final int color_solid_next_btn_normal = 2131099860;
		public static final int color_solid_next_btn_press = 2131099861;
		public static final int color_stork_next_btn_normal = 2131099862;
		public static final int color_stork_next_btn_press = 2131099863;
		public static final int notification_action_color_filter = 2131100114;
		public static final int notification_icon_bg_color = 2131100115;
		public static final int notification_material_background_media_default_color = 2131100116;
		public static final int primary_text_default_material_dark = 2131100200;
		public static final int ripple_material_light = 2131100260;
		public static final int secondary_text_default_material_dark = 2131100282;
		public static final int secondary_text_default_material_light = 2131100283;
		public static final int simpletooltip_arrow = 2131100293;
		public static final int simpletooltip_background = 2131100294;
		public static final int simpletooltip_text = 2131100295;
	}
	public static final class dimen{
		private dimen(){}
		public static final int activity_horizontal_margin = 2131165273;
		public static final int activity_vertical_margin = 2131165275;
		public static final int compat_button_inset_horizontal_material = 2131165321;
		public static final int compat_button_inset_vertical_material = 2131165322;
		public static final int compat_button_padding_horizontal_material = 2131165323;
		public static final int compat_button_padding_vertical_material = 2131165324;
		public static final int compat_control_corner_material = 2131165325;
		public static final int fab_margin = 2131165395;
		public static final int keypad_char_text_size = 2131165424;
		public static final int keypad_row_char_height = 2131165425;
		public static final int notification_action_icon_size = 2131165496;
		public static final int notification_action_text_size = 2131165497;
		public static final int notification_big_circle_margin = 2131165498;
		public static final int notification_content_margin_start = 2131165499;
		public static final int notification_large_icon_height = 2131165500;
		public static final int notification_large_icon_width = 2131165501;
		public static final int notification_main_column_padding_top = 2131165502;
		public static final int notification_media_narrow_margin = 2131165503;
		public static final int notification_right_icon_size = 2131165504;
		public static final int notification_right_side_padding_top = 2131165505;
		public static final int notification_small_icon_background_padding = 2131165506;
		public static final int notification_small_icon_size_as_large = 2131165507;
		public static final int notification_subtext_size = 2131165508;
		public static final int notification_top_pad = 2131165509;
		public static final int notification_top_pad_large_text = 2131165510;
		public static final int simpletooltip_animation_padding = 2131165679;
		public static final int simpletooltip_arrow_height = 2131165680;
		public static final int simpletooltip_arrow_width = 2131165681;
		public static final int simpletooltip_margin = 2131165682;
		public static final int simpletooltip_overlay_offset = 2131165683;
		public static final int simpletooltip_padding = 2131165684;
		public static final int simpletooltip_textsize = 2131165685;
	}
	public static final class drawable{
		private drawable(){}
		public static final int bg_tooltip = 2131230961;
		public static final int center_tooltips = 2131231079;
		public static final int code_bg = 2131231106;
		public static final int ic_launcher = 2131231295;
		public static final int keypad_bank_logo = 2131231530;
		public static final int keypad_corner_sharp_btncolor_normal = 2131231531;
		public static final int keypad_corner_sharp_btncolor_press = 2131231532;
		public static final int keypad_corner_sharp_char = 2131231533;
		public static final int keypad_corner_sharp_gray = 2131231534;
		public static final int keypad_corner_sharp_space = 2131231535;
		public static final int keypad_corner_sharp_white = 2131231536;
		public static final int keypad_icon_delete_abc = 2131231537;
		public static final int keypad_icon_delete_num = 2131231538;
		public static final int keypad_icon_lowercase = 2131231539;
		public static final int keypad_icon_uppercase = 2131231540;
		public static final int keypad_icon_uppercase_lock = 2131231541;
		public static final int keypad_input_edittext_sharp = 2131231542;
		public static final int keypad_next_btn_selector = 2131231543;
		public static final int keypad_selector = 2131231544;
		public static final int keypad_switch_selector = 2131231545;
		public static final int keypad_tip_shutdown = 2131231546;
		public static final int keypad_top_hide = 2131231547;
		public static final int left_tooltips = 2131231549;
		public static final int loading_wheel = 2131231635;
		public static final int notification_action_background = 2131231735;
		public static final int notification_bg = 2131231736;
		public static final int notification_bg_low = 2131231737;
		public static final int notification_bg_low_normal = 2131231738;
		public static final int notification_bg_low_pressed = 2131231739;
		public static final int notification_bg_normal = 2131231740;
		public static final int notification_bg_normal_pressed = 2131231741;
		public static final int notification_icon_background = 2131231742;
		public static final int notification_template_icon_bg = 2131231743;
		public static final int notification_template_icon_low_bg = 2131231744;
		public static final int notification_tile_bg = 2131231745;
		public static final int notify_panel_notification_icon_bg = 2131231746;
		public static final int number_selector_char = 2131231747;
		public static final int progress_bar_horizontal_states = 2131231910;
		public static final int progressbar_rotate = 2131231915;
		public static final int right_tooltips = 2131231946;
	}
	public static final class id{
		private id(){}
		public static final int action0 = 2131296279;
		public static final int action_container = 2131296288;
		public static final int action_divider = 2131296290;
		public static final int action_image = 2131296292;
		public static final int action_text = 2131296299;
		public static final int actions = 2131296304;
		public static final int async = 2131296334;
		public static final int bank_logo = 2131296347;
		public static final int blocking = 2131296386;
		public static final int btn_char_next = 2131296421;
		public static final int btn_char_to_123 = 2131296422;
		public static final int btn_char_to_special = 2131296423;
		public static final int btn_keypad_hide = 2131296435;
		public static final int btn_special_next = 2131296463;
		public static final int btn_special_to_123 = 2131296464;
		public static final int btn_special_to_abc = 2131296465;
		public static final int cancel_action = 2131296495;
		public static final int char_a = 2131296532;
		public static final int char_b = 2131296533;
		public static final int char_c = 2131296534;
		public static final int char_d = 2131296535;
		public static final int char_e = 2131296536;
		public static final int char_f = 2131296537;
		public static final int char_g = 2131296538;
		public static final int char_h = 2131296539;
		public static final int char_i = 2131296540;
		public static final int char_j = 2131296541;
		public static final int char_k = 2131296542;
		public static final int char_l = 2131296543;
		public static final int char_m = 2131296544;
		public static final int char_n = 2131296545;
		public static final int char_o = 2131296546;
		public static final int char_p = 2131296547;
		public static final int char_q = 2131296548;
		public static final int char_r = 2131296549;
		public static final int char_s = 2131296550;
		public static final int char_space = 2131296551;
		public static final int char_t = 2131296552;
		public static final int char_u = 2131296553;
		public static final int char_v = 2131296554;
		public static final int char_w = 2131296555;
		public static final int char_x = 2131296556;
		public static final int char_y = 2131296557;
		public static final int char_z = 2131296558;
		public static final int chronometer = 2131296569;
		public static final int editText_psw = 2131296736;
		public static final int end_padder = 2131296772;
		public static final int forever = 2131296877;
		public static final int ibtn_char_del = 2131296958;
		public static final int ibtn_char_upper_lower = 2131296959;
		public static final int ibtn_shutdown = 2131296960;
		public static final int ibtn_special_del = 2131296961;
		public static final int icon = 2131296962;
		public static final int icon_group = 2131296966;
		public static final int info = 2131297025;
		public static final int italic = 2131297087;
		public static final int keypad_123 = 2131297210;
		public static final int keypad_abc = 2131297211;
		public static final int keypad_container = 2131297212;
		public static final int keypad_special = 2131297213;
		public static final int layout_input_tip = 2131297242;
		public static final int layout_logo = 2131297260;
		public static final int layout_null = 2131297271;
		public static final int line1 = 2131297298;
		public static final int line3 = 2131297300;
		public static final int media_actions = 2131297445;
		public static final int normal = 2131297521;
		public static final int notification_background = 2131297523;
		public static final int notification_main_column = 2131297524;
		public static final int notification_main_column_container = 2131297525;
		public static final int numpad = 2131297528;
		public static final int numpad_0 = 2131297529;
		public static final int numpad_1 = 2131297530;
		public static final int numpad_2 = 2131297531;
		public static final int numpad_3 = 2131297532;
		public static final int numpad_4 = 2131297533;
		public static final int numpad_5 = 2131297534;
		public static final int numpad_6 = 2131297535;
		public static final int numpad_7 = 2131297536;
		public static final int numpad_8 = 2131297537;
		public static final int numpad_9 = 2131297538;
		public static final int numpad_del = 2131297539;
		public static final int numpad_ok = 2131297540;
		public static final int progressbar = 2131297865;
		public static final int right_icon = 2131297933;
		public static final int right_side = 2131297935;
		public static final int special_00 = 2131298067;
		public static final int special_01 = 2131298068;
		public static final int special_02 = 2131298069;
		public static final int special_03 = 2131298070;
		public static final int special_04 = 2131298071;
		public static final int special_05 = 2131298072;
		public static final int special_06 = 2131298073;
		public static final int special_07 = 2131298074;
		public static final int special_08 = 2131298075;
		public static final int special_09 = 2131298076;
		public static final int special_10 = 2131298077;
		public static final int special_11 = 2131298078;
		public static final int special_12 = 2131298079;
		public static final int special_13 = 2131298080;
		public static final int special_14 = 2131298081;
		public static final int special_15 = 2131298082;
		public static final int special_16 = 2131298083;
		public static final int special_17 = 2131298084;
		public static final int special_18 = 2131298085;
		public static final int special_19 = 2131298086;
		public static final int special_20 = 2131298087;
		public static final int special_21 = 2131298088;
		public static final int special_22 = 2131298089;
		public static final int special_23 = 2131298090;
		public static final int special_24 = 2131298091;
		public static final int special_25 = 2131298092;
		public static final int special_26 = 2131298093;
		public static final int special_27 = 2131298094;
		public static final int special_30 = 2131298095;
		public static final int special_31 = 2131298096;
		public static final int special_32 = 2131298097;
		public static final int special_33 = 2131298098;
		public static final int status_bar_latest_event_content = 2131298122;
		public static final int tag_transition_group = 2131298144;
		public static final int text = 2131298152;
		public static final int text2 = 2131298154;
		public static final int textView1 = 2131298160;
		public static final int textView2 = 2131298161;
		public static final int text_input_value = 2131298164;
		public static final int time = 2131298179;
		public static final int title = 2131298185;
		public static final int tv_text = 2131298469;
		public static final int tv_tip_1 = 2131298473;
		public static final int tv_tip_2 = 2131298474;
		public static final int tv_tip_3 = 2131298475;
		public static final int tv_tip_4 = 2131298476;
		public static final int tv_tip_5 = 2131298477;
		public static final int tv_tip_6 = 2131298478;
		public static final int tv_title_tip = 2131298481;
		public static final int web_view = 2131298593;
		public static final int webview_container = 2131298596;
		public static final int webview_tip = 2131298597;
	}
	public static final class integer{
		private integer(){}
		public static final int cancel_button_image_alpha = 2131361796;
		public static final int simpletooltip_animation_duration = 2131361818;
		public static final int simpletooltip_overlay_alpha = 2131361819;
		public static final int status_bar_notification_info_maxnum = 2131361820;
	}
	public static final class layout{
		private layout(){}
		public static final int activity_demo = 2131492932;
		public static final int activity_fenrevex = 2131493001;
		public static final int fragment_webview = 2131493189;
		public static final int notification_action = 2131493325;
		public static final int notification_action_tombstone = 2131493326;
		public static final int notification_media_action = 2131493327;
		public static final int notification_media_cancel_action = 2131493328;
		public static final int notification_template_big_media = 2131493329;
		public static final int notification_template_big_media_custom = 2131493330;
		public static final int notification_template_big_media_narrow = 2131493331;
		public static final int notification_template_big_media_narrow_custom = 2131493332;
		public static final int notification_template_custom_big = 2131493333;
		public static final int notification_template_icon_group = 2131493334;
		public static final int notification_template_lines_media = 2131493335;
		public static final int notification_template_media = 2131493336;
		public static final int notification_template_media_custom = 2131493337;
		public static final int notification_template_part_chronometer = 2131493338;
		public static final int notification_template_part_time = 2131493339;
		public static final int fenrevex_psw_keypad = 2131493420;
		public static final int tooltip_custom = 2131493455;
	}
	public static final class string{
		private string(){}
		public static final int action_settings = 2131755140;
		public static final int appName = 2131755170;
		public static final int app_name = 2131755172;
		public static final int hello_world = 2131755556;
		public static final int next_btn_text = 2131755820;
		public static final int status_bar_notification_info_overflow = 2131756726;
	}
	public static final class style{
		private style(){}
		public static final int AppBaseTheme = 2131820554;
		public static final int AppTheme = 2131820555;
		public static final int AppTheme_NoActionBar = 2131820556;
		public static final int Dialog_Fullscreen = 2131820756;
		public static final int TextAppearance_Compat_Notification = 2131820902;
		public static final int TextAppearance_Compat_Notification_Info = 2131820903;
		public static final int TextAppearance_Compat_Notification_Info_Media = 2131820904;
		public static final int TextAppearance_Compat_Notification_Line2 = 2131820905;
		public static final int TextAppearance_Compat_Notification_Line2_Media = 2131820906;
		public static final int TextAppearance_Compat_Notification_Media = 2131820907;
		public static final int TextAppearance_Compat_Notification_Time = 2131820908;
		public static final int TextAppearance_Compat_Notification_Time_Media = 2131820909;
		public static final int TextAppearance_Compat_Notification_Title = 2131820910;
		public static final int TextAppearance_Compat_Notification_Title_Media = 2131820911;
		public static final int Widget_Compat_NotificationActionContainer = 2131821086;
		public static final int Widget_Compat_NotificationActionText = 2131821087;
		public static final int simpletooltip_default = 2131821223;
	}
	public static final class styleable{
		private styleable(){}
		public static final int[] FontFamily = {2130968858, 2130968859, 2130968860, 2130968861, 2130968862, 2130968863};
		public static final int FontFamily_fontProviderAuthority = 0;
		public static final int FontFamily_fontProviderCerts = 1;
		public static final int FontFamily_fontProviderFetchStrategy = 2;
		public static final int FontFamily_fontProviderFetchTimeout = 3;
		public static final int FontFamily_fontProviderPackage = 4;
		public static final int FontFamily_fontProviderQuery = 5;
		public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968855, 2130968864, 2130968865, 2130968866, 2130969432};
		public static final int FontFamilyFont_android_font = 0;
		public static final int FontFamilyFont_android_fontStyle = 2;
		public static final int FontFamilyFont_android_fontVariationSettings = 4;
		public static final int FontFamilyFont_android_fontWeight = 1;
		public static final int FontFamilyFont_android_ttcIndex = 3;
		public static final int FontFamilyFont_font = 5;
		public static final int FontFamilyFont_fontStyle = 6;
		public static final int FontFamilyFont_fontVariationSettings = 7;
		public static final int FontFamilyFont_fontWeight = 8;
		public static final int FontFamilyFont_ttcIndex = 9;
	}
}

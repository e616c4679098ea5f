package com.dorratra.sdk;

/**
 * Wrapper class for accessing resources
 *
 */
public final class R {
    private R() {
        // no instance
    }

    /**
     * Wrapper class for accessing resources related to layout
     */
    public static final class layout {
        private layout() {
            // no instance
        }
        public static final int activity_drarorex_main = 2131492892;
        public static final int activity_drarorex_transparent = 2131492893;
        public static final int fragment_drarorex_bind_email = 2131492897;
        public static final int fragment_drarorex_bind_email_pwd = 2131492898;
        public static final int fragment_drarorex_bind_third = 2131492899;
        public static final int fragment_drarorex_email_login = 2131492900;
        public static final int fragment_drarorex_email_register_login = 2131492901;
        public static final int fragment_drarorex_float_window = 2131492902;
        public static final int fragment_drarorex_forget_password = 2131492903;
        public static final int fragment_drarorex_history_login = 2131492904;
        public static final int fragment_drarorex_main_login = 2131492905;
        public static final int fragment_drarorex_more_login = 2131492906;
        public static final int fragment_drarorex_pay = 2131492907;
        public static final int fragment_drarorex_platform_coin = 2131492908;
        public static final int fragment_drarorex_register_login = 2131492909;
        public static final int fragment_drarorex_relay_code_login = 2131492910;
        public static final int fragment_drarorex_show_account_and_password = 2131492911;
        public static final int fragment_wait_order = 2131492912;
        public static final int fragment_web_content = 2131492913;
        public static final int layout_drarorex_bind_item = 2131492914;
        public static final int layout_drarorex_coin_tier_grid_item = 2131492915;
        public static final int layout_drarorex_coin_tier_item = 2131492916;
        public static final int layout_drarorex_common_page_title = 2131492917;
        public static final int layout_drarorex_dialog_loading = 2131492918;
        public static final int layout_drarorex_exit_dialog = 2131492919;
        public static final int layout_drarorex_history_account_list = 2131492920;
        public static final int layout_drarorex_login_others_type_item = 2131492921;
        public static final int layout_drarorex_login_success_tips = 2131492922;
        public static final int layout_drarorex_pay_type_item = 2131492923;
        public static final int layout_drarorex_register_tips_dialog = 2131492924;
        public static final int layout_drarorex_spinner_item = 2131492925;
        public static final int layout_xxsdk_item_message = 2131492926;
        public static final int layout_xxsdk_item_notice = 2131492927;
        public static final int coin_text_item = 2131492894;
        public static final int fragement_drarorex_ticket_list = 2131492896;
        public static final int xxsdk_charge_list = 2131492938;
        public static final int xxsdk_charge_pay = 2131492939;
        public static final int xxsdk_gift_list = 2131492940;
        public static final int xxsdk_item_gift = 2131492941;
        public static final int xxsdk_message_detail = 2131492942;
        public static final int xxsdk_message_list = 2131492943;
        public static final int xxsdk_notice_detail = 2131492944;
        public static final int xxsdk_notice_list = 2131492945;
        public static final int xxsdk_platform_history_item = 2131492946;
        public static final int xxsdk_platfrom_history_activity = 2131492947;
    }

    /**
     * Wrapper class for accessing resources related to anim
     */
    public static final class anim {
        private anim() {
        }
        // 动画的 id
        public static final int drarorex_popup_anim_fade_in = 2130771980;
    }

    public static final class string {
        private string() {
            // no instance
        }
        public static final int drarorex__is_switch_account = 2131689501;
        public static final int drarorex__loading = 2131689502;
        public static final int drarorex_accept_all_rules = 2131689503;
        public static final int drarorex_accept_all_rules_age_14 = 2131689504;
        public static final int drarorex_account = 2131689505;
        public static final int drarorex_account_balance = 2131689506;
        public static final int drarorex_account_login_account_edit_hint_text = 2131689507;
        public static final int drarorex_account_login_button_text = 2131689508;
        public static final int drarorex_account_login_password_edit_hint_text = 2131689509;
        public static final int drarorex_account_login_under_edit_left_text = 2131689510;
        public static final int drarorex_account_must_be_not_null = 2131689511;
        public static final int drarorex_action_settings = 2131689512;
        public static final int drarorex_age_14 = 2131689513;
        public static final int drarorex_best_input_and_continue = 2131689514;
        public static final int drarorex_bind_account_bind_button_text = 2131689515;
        public static final int drarorex_bind_account_binded_button_text = 2131689516;
        public static final int drarorex_bind_account_title_text = 2131689517;
        public static final int drarorex_bind_account_to_bind = 2131689518;
        public static final int drarorex_bind_account_unbind_button_text = 2131689519;
        public static final int drarorex_bind_phone_tips_text = 2131689520;
        public static final int drarorex_cancel_exit = 2131689521;
        public static final int drarorex_cancel_text = 2131689522;
        public static final int drarorex_charge_fail = 2131689523;
        public static final int drarorex_charge_succ = 2131689524;
        public static final int drarorex_charge_text11 = 2131689525;
        public static final int drarorex_charge_text15 = 2131689526;
        public static final int drarorex_charge_text2 = 2131689527;
        public static final int drarorex_charge_text3 = 2131689528;
        public static final int drarorex_click_more_times = 2131689529;
        public static final int drarorex_confirm = 2131689530;
        public static final int drarorex_copy = 2131689531;
        public static final int drarorex_current_account_is_guest = 2131689532;
        public static final int drarorex_delete_account_canceled = 2131689533;
        public static final int drarorex_email_pwd_bind_title = 2131689534;
        public static final int drarorex_email_pwd_register_title = 2131689535;
        public static final int drarorex_exit = 2131689536;
        public static final int drarorex_forgot_pwd = 2131689537;
        public static final int drarorex_game_rules = 2131689538;
        public static final int drarorex_get_bind_list_error = 2131689539;
        public static final int drarorex_gift = 2131689540;
        public static final int drarorex_gift_code = 2131689541;
        public static final int drarorex_guest = 2131689542;
        public static final int drarorex_guest_login_button_text = 2131689543;
        public static final int drarorex_input_email_account_edit_hint_text = 2131689544;
        public static final int drarorex_is_confirm_exit = 2131689545;
        public static final int drarorex_is_confirm_logout = 2131689546;
        public static final int drarorex_is_confirm_switch_account = 2131689547;
        public static final int drarorex_is_delete_history_login_info = 2131689548;
        public static final int drarorex_login_time_out = 2131689549;
        public static final int drarorex_login_user_yinsi1 = 2131689550;
        public static final int drarorex_main_login_fragment_account_title = 2131689551;
        public static final int drarorex_main_login_fragment_code_title = 2131689552;
        public static final int drarorex_more_login_title_text = 2131689553;
        public static final int drarorex_network_error = 2131689554;
        public static final int drarorex_no_login_tips = 2131689555;
        public static final int drarorex_other_login_type = 2131689556;
        public static final int drarorex_pay_amount_details_text = 2131689557;
        public static final int drarorex_pay_balance = 2131689558;
        public static final int drarorex_pay_button_text = 2131689559;
        public static final int drarorex_pay_failed = 2131689560;
        public static final int drarorex_pay_failed_tips_text = 2131689561;
        public static final int drarorex_pay_for_others = 2131689562;
        public static final int drarorex_pay_product_details_text = 2131689563;
        public static final int drarorex_pay_product_old_price = 2131689564;
        public static final int drarorex_pay_success_tips_second_text = 2131689565;
        public static final int drarorex_pay_title_text = 2131689566;
        public static final int drarorex_pay_type_wechat_text = 2131689567;
        public static final int drarorex_please_input_valid_email = 2131689568;
        public static final int drarorex_privacy_rules = 2131689569;
        public static final int drarorex_pwd_must_be_not_null = 2131689570;
        public static final int drarorex_record_text1 = 2131689571;
        public static final int drarorex_record_text2 = 2131689572;
        public static final int drarorex_record_text3 = 2131689573;
        public static final int drarorex_record_text4 = 2131689574;
        public static final int drarorex_record_text5 = 2131689575;
        public static final int drarorex_record_text6 = 2131689576;
        public static final int drarorex_register_login_account_edit_hint_text = 2131689577;
        public static final int drarorex_register_login_button_text = 2131689578;
        public static final int drarorex_register_login_email_text = 2131689579;
        public static final int drarorex_register_login_password_edit_hint_text = 2131689580;
        public static final int drarorex_register_login_password_hint_text = 2131689581;
        public static final int drarorex_register_login_password_hint_text_number = 2131689582;
        public static final int drarorex_relay_login_account_edit_hint_text = 2131689583;
        public static final int drarorex_relay_login_title_text = 2131689584;
        public static final int drarorex_sdk_charge_text4 = 2131689585;
        public static final int drarorex_second_password_no_match = 2131689586;
        public static final int drarorex_send_back = 2131689587;
        public static final int drarorex_send_email_code_to = 2131689588;
        public static final int drarorex_unbind_email_get_code_text = 2131689589;
        public static final int drarorex_unbind_email_second_hint_text = 2131689590;
        public static final int drarorex_wait_charge_text = 2131689591;
        public static final int drarorex_wait_charge_text2 = 2131689592;
        public static final int drarorex_welcome_guest = 2131689593;
        public static final int drarorex_welcome_login_success = 2131689594;
        public static final int drarorex_window_home_pay = 2131689595;
        public static final int drarorex_window_home_text10 = 2131689596;
        public static final int drarorex_window_home_text11 = 2131689597;
        public static final int drarorex_window_home_text12 = 2131689598;
        public static final int drarorex_window_home_text13 = 2131689599;
        public static final int drarorex_window_home_text14 = 2131689600;
        public static final int drarorex_window_home_text15 = 2131689601;
        public static final int drarorex_window_home_text16 = 2131689602;
        public static final int drarorex_window_home_text17 = 2131689603;
        public static final int drarorex_window_home_text18 = 2131689604;
        public static final int drarorex_window_home_text19 = 2131689605;
        public static final int drarorex_window_home_text20 = 2131689606;
        public static final int drarorex_window_home_text21 = 2131689607;
        public static final int drarorex_window_home_text3 = 2131689608;
        public static final int drarorex_window_home_text30 = 2131689609;
        public static final int drarorex_window_home_text4 = 2131689610;
        public static final int drarorex_window_home_text5 = 2131689611;
        public static final int drarorex_window_home_text5_1 = 2131689612;
        public static final int drarorex_window_home_text6 = 2131689613;
        public static final int drarorex_window_home_text7 = 2131689614;
        public static final int drarorex_window_home_text8 = 2131689615;
        public static final int drarorex_window_home_text9 = 2131689616;
        public static final int demo_hide_flow_view_force = 2131689617;
        public static final int demo_show_flow_view_force = 2131689618;
        public static final int facebook_client_token = 2131689619;
        public static final int fb_login_protocol_scheme = 2131689620;
        public static final int sdk_charge_text13 = 2131689623;
        public static final int wx_not_install = 2131689626;
        public static final int wx_plug_message = 2131689627;
        public static final int wx_plug_not_install = 2131689628;
        public static final int xxsdk_dk_back_to_game = 2131689629;
        public static final int xxsdk_get_gift = 2131689630;
        public static final int xxsdk_join_group = 2131689631;
        public static final int xxsdk_list_empty = 2131689632;
        public static final int xxsdk_message_detail = 2131689633;
        public static final int xxsdk_message_list = 2131689634;
        public static final int xxsdk_validity = 2131689635;
    }

    /**
     * Wrapper class for accessing resources related to styles
     */
    public static final class style {
        private style() {
            // no instance
        }
        public static final int CustomDialogTheme = 2131755169;
        public static final int JsGameBaseTheme = 2131755170;
        public static final int JsGameCustomDialog = 2131755171;
        public static final int JsGameMyDialog = 2131755172;
        public static final int JsGameStyleDialog = 2131755173;
        public static final int JsGameTheme = 2131755174;
        public static final int drarorex_activity_style = 2131755365;
        public static final int drarorex_button_style = 2131755366;
        public static final int drarorex_edit_style = 2131755367;
        public static final int drarorex_loading_style = 2131755368;
        public static final int drarorex_tips_dialog_style = 2131755369;
    }

    /**
     * Wrapper class for accessing resources related to colors
     */
    public static final class color {
        private color() {
            // no instance
        }
        public static final int nav_background_color = 2131099714;
        public static final int nav_title_color = 2131099715;

        public static final int drarorex_trans = 2131099683;
        public static final int bgcolor = 2131099681;
        public static final int drarorex_black = 2131099682;
        public static final int play_best_color_gray = 2131099719;
        public static final int play_best_sign_up_color = 2131099723;
        public static final int play_best_text_gray = 2131099724;
        public static final int play_best_bind_color = 2131099718;
        public static final int play_best_edit_color = 2131099720;
        public static final int play_best_edit_hint_color = 2131099721;
        public static final int play_best_login_phone_edit_line_color = 2131099722;
        public static final int play_best_white = 2131099725;

        public static final int supreme_pay_details_text_color = 2131099740;
        public static final int supreme_pay_divide_color = 2131099741;
        public static final int supreme_pay_for_discount_text_color = 2131099742;
        public static final int supreme_pay_for_others_text_color = 2131099743;
        public static final int supreme_pay_for_red_color = 2131099744;
        public static final int supreme_pay_title_text_color = 2131099745;
        public static final int supreme_pay_type_text_color = 2131099746;
    }

    public static final class array {
        private array() {
            // no instance
        }
        public static final int ticket_types = 2130903040;
    }

    /**
     * Wrapper class for accessing resources related to drawables
     */
    public static final class drawable {

        private drawable() {
            // no instance
        }
        public static final int drarorex_all_login_edittext_shape = 2131230800;
        public static final int drarorex_back = 2131230801;
        public static final int drarorex_bind_google = 2131230802;
        public static final int drarorex_bind_item_shape = 2131230803;
        public static final int drarorex_bindtype_state_unbind = 2131230805;
        public static final int drarorex_btn_disagree_img = 2131230806;
        public static final int drarorex_button_gray_shape = 2131230810;

        public static final int drarorex_button_green_shape = 2131230811;
        public static final int drarorex_button_orange = 2131230812;

        public static final int drarorex_cencer_goto2 = 2131230814;
        public static final int drarorex_change_button = 2131230815;
        public static final int drarorex_charge_select_bg = 2131230816;
        public static final int drarorex_checked = 2131230817;

        public static final int drarorex_clear_pwd = 2131230818;
        public static final int drarorex_close = 2131230819;
        public static final int drarorex_delete = 2131230820;
        public static final int drarorex_dialog_cancel_shape = 2131230821;
        public static final int drarorex_dialog_loading = 2131230822;
        public static final int drarorex_dialog_loading_img = 2131230823;
        public static final int drarorex_fload = 2131230824;

        public static final int drarorex_green_bg = 2131230825;
        public static final int drarorex_grey_text_shape = 2131230826;

        public static final int drarorex_home_page_bg = 2131230828;
        public static final int drarorex_jiantou_button = 2131230829;
        public static final int drarorex_jiantou_tt = 2131230830;
        public static final int drarorex_loading_bg = 2131230831;

        public static final int drarorex_login_history_text_shape = 2131230833;

        public static final int drarorex_logo = 2131230837;
        public static final int drarorex_logo2 = 2131230838;
        public static final int drarorex_main_artificial2 = 2131230839;
        public static final int drarorex_main_coupon = 2131230840;
        public static final int drarorex_main_gift2 = 2131230841;
        public static final int drarorex_main_server2 = 2131230842;
        public static final int drarorex_pay_ali_pay_logo_img = 2131230843;
        public static final int drarorex_pay_failed_img = 2131230844;
        public static final int drarorex_pay_success_img = 2131230845;
        public static final int drarorex_pay_wechat_pay_logo_img = 2131230846;
        public static final int drarorex_platform_coin = 2131230847;
        public static final int drarorex_red_text_shape = 2131230848;

        public static final int drarorex_register_checkbox_shape = 2131230849;
        public static final int drarorex_round_mainfragment_top = 2131230850;
        public static final int drarorex_round_rad5_bg = 2131230851;
        public static final int drarorex_round_sever_top3 = 2131230852;
        public static final int drarorex_safe_close = 2131230853;
        public static final int drarorex_safe_open = 2131230854;
        public static final int drarorex_show_password = 2131230855;
        public static final int drarorex_uncheck = 2131230856;
        public static final int drarorex_white_bg_shape = 2131230857;
        public static final int drarorex_white_full_view_bg = 2131230858;
        public static final int drarorex_white_half_view_bg = 2131230859;
        public static final int drarorex_white_webview_shape = 2131230860;
        public static final int change_pw_rad5_btn = 2131230869;
        public static final int charge_ptb_select_color = 2131230870;
        public static final int float_hide = 2131230871;
        public static final int gift = 2131230872;
        public static final int group_edit = 2131230873;
        public static final int limit_offer = 2131230877;
        public static final int mini_gift = 2131230878;
        public static final int msg2_email = 2131230879;
        public static final int msg2_notifications = 2131230880;
        public static final int msg2_permissions = 2131230881;
        public static final int msg2_policy = 2131230882;
        public static final int msg2_secret = 2131230883;
        public static final int msg_archive_hide = 2131230884;
        public static final int msg_instant_link = 2131230885;
        public static final int msg_message_s = 2131230886;
        public static final int msg_payment_card = 2131230887;
        public static final int msg_policy = 2131230888;
        public static final int msg_secret = 2131230889;
        public static final int notifications_on = 2131230901;
        public static final int red_dot = 2131230903;
        public static final int redcircle = 2131230904;

        public static final int round_3_lin_bg = 2131230905;
        public static final int round_3_lin_bg2 = 2131230906;
        public static final int round_white_radius = 2131230907;
        public static final int show_left = 2131230908;
        public static final int auto_login = 2131230799;
        public static final int drarorex_btn_history_account_det_img = 2131230807;
        public static final int drarorex_btn_history_account_pull_down_img = 2131230808;
        public static final int drarorex_btn_return_img = 2131230809;
        public static final int drarorex_button_shape = 2131230813;
        public static final int drarorex_hide_password = 2131230827;
        public static final int drarorex_login_guest = 2131230832;
        public static final int drarorex_login_mailbox = 2131230834;
        public static final int drarorex_login_more = 2131230835;
        public static final int drarorex_logintype_follow_code = 2131230836;

        public static final int drarorex_bindtype_state_bind = 2131230804;
    }

    /**
     * Wrapper class for accessing resources related to id
     */
    public static final class id {

        private id() {
            // no instance
        }
        public static final int xxsdk_notice_view = 2131296669;
        public static final int xxsdk_messge_view = 2131296668;
        public static final int website = 2131296665;
        public static final int web_content = 2131296662;
        public static final int btn_upload = 2131296340;
        public static final int main_user = 2131296445;
        public static final int main_ttb = 2131296444;
        public static final int main_layout = 2131296436;
        public static final int main_jiantou = 2131296435;
        public static final int main_gonglue3 = 2131296433;
        public static final int main_gonglue2 = 2131296432;
        public static final int main_gonglue1 = 2131296431;
        public static final int main_fanli_text1 = 2131296430;
        public static final int main_fanli = 2131296428;
        public static final int copy_user = 2131296359;
        public static final int copy_code = 2131296358;
        public static final int close = 2131296353;
        public static final int bind_email_btn = 2131296330;
        public static final int account_tv = 2131296295;
        public static final int username = 2131296650;
        public static final int type = 2131296645;
        public static final int time = 2131296626;
        public static final int pass_tip = 2131296468;
        public static final int order = 2131296466;
        public static final int number = 2131296463;
        public static final int money = 2131296451;
        public static final int lv_pay = 2131296424;
        public static final int go_back = 2131296383;
        public static final int content_container = 2131296357;
        public static final int currency_text = 2131296360;
        public static final int center_container = 2131296343;
        public static final int pay_btn_layout = 2131296469;
        public static final int balance_bg = 2131296323;
        public static final int service_bg = 2131296571;
        public static final int pw_msg_bg = 2131296543;
        public static final int gong_lu_bg = 2131296384;
        public static final int gift_bg = 2131296380;
        public static final int nick_name_bg = 2131296455;
        public static final int ptb_activity_bg = 2131296542;
        public static final int main_coin = 2131296426;
        public static final int red_point5 = 2131296549;
        public static final int red_point2 = 2131296547;
        public static final int charge_record = 2131296347;
        public static final int notification_red_dot = 2131296462;
        public static final int main_topbtn_bg = 2131296443;
        public static final int notification_bg = 2131296459;
        public static final int sum_lin = 2131296587;
        public static final int bind_email_lin = 2131296331;
        public static final int real_name_lin = 2131296545;
        public static final int change_password_lin = 2131296346;
        public static final int message_lin = 2131296447;
        public static final int red_dot = 2131296546;
        public static final int message_red_dot = 2131296448;

        public static final int divider_top = 2131296367;
        public static final int edit_description = 2131296368;
        public static final int edit_subject = 2131296370;
        public static final int group_link_tv = 2131296387;
        public static final int tv_empty_message = 2131296636;
        public static final int play_best_progress_text_view = 2131296518;
        public static final int progressBar = 2131296538;
        public static final int play_best_fragment_container = 2131296499;
        public static final int tv_waiting_message = 2131296644;
        public static final int play_best_account_code_register_email = 2131296471;
        public static final int play_best_foreget_password_newsecond_edittext = 2131296497;
        public static final int play_best_foreget_password_newpassword_edittext = 2131296496;
        public static final int play_best_foreget_password_code_edittext = 2131296495;
        public static final int play_best_foreget_password_account_edittext = 2131296494;
        public static final int play_best_forget_password_email_get_code_text = 2131296498;
        public static final int bind_content_linearlayout = 2131296329;
        public static final int play_best_bind_status_image = 2131296486;
        public static final int play_best_bind_type_image = 2131296488;
        public static final int play_best_bind_type_nick_name_text = 2131296491;
        public static final int play_best_bind_type_name_text = 2131296490;
        public static final int play_best_account_login_password_show_image = 2131296477;
        public static final int play_best_more_login_back = 2131296517;
        public static final int play_best_relay_code_login_button = 2131296522;
        public static final int play_best_relay_code_login_password_show_edittext = 2131296525;
        public static final int play_best_relay_code_login_password_edittext = 2131296524;
        public static final int play_best_relay_code_login_code_edittext = 2131296523;
        public static final int play_best_relay_code_login_back = 2131296521;
        public static final int play_best_login_text = 2131296515;
        public static final int playbest_history_spinner_item_parent = 2131296530;
        public static final int playbest_history_spinner_item_text = 2131296531;
        public static final int ll_charge_channel = 2131296413;
        public static final int lin_show_direction = 2131296406;
        public static final int ll_charge_channel1 = 2131296414;
        public static final int kf_text = 2131296404;
        public static final int switch_text = 2131296605;
        public static final int swithc_account_iv = 2131296606;
        public static final int is_auto_login = 2131296397;
        public static final int title = 2131296627;
        public static final int title_bar = 2131296629;
        public static final int back = 2131296321;
        public static final int web_layout = 2131296663;
        public static final int web_container = 2131296661;
        public static final int main_activity = 2131296425;

        public static final int drarorex_pay_btn = 2131296327;

        public static final int login_exit_dialog_agree = 2131296416;
        public static final int login_exit_dialog_agree_button = 2131296417;
        public static final int login_exit_dialog_cancel = 2131296418;
        public static final int login_exit_dialog_cancel_button = 2131296419;
        public static final int login_exit_dialog_content_text = 2131296420;

        public static final int drarorex_pay_view = 2131296328;

        public static final int agreement = 2131296316;
        public static final int back_container = 2131296322;
        public static final int balance_pay_item = 2131296324;
        public static final int drarorex_discount_layout = 2131296326;
        public static final int btn_go_gift = 2131296334;
        public static final int btn_go_message = 2131296335;
        public static final int btn_go_notification = 2131296336;
        public static final int btn_go_platform = 2131296337;
        public static final int btn_pay = 2131296338;
        public static final int btn_submit = 2131296339;
        public static final int float_open_close = 2131296377;
        public static final int gift_code_tv = 2131296381;
        public static final int gridLayout = 2131296385;
        public static final int head = 2131296388;
        public static final int id_card_text = 2131296393;
        public static final int list = 2131296409;
        public static final int list_coin_tier = 2131296411;
        public static final int ll_charge_tier = 2131296415;
        public static final int login_history_spinner_item_delete_icon = 2131296421;
        public static final int login_history_spinner_item_icon = 2131296422;
        public static final int login_type_iv = 2131296423;
        public static final int main_djq_more = 2131296427;
        public static final int main_fanli_button = 2131296429;
        public static final int main_gonglue_more = 2131296434;
        public static final int main_li1_tag = 2131296437;
        public static final int main_li2_tag = 2131296438;
        public static final int main_li3_tag = 2131296439;
        public static final int main_li_1 = 2131296440;
        public static final int main_li_2 = 2131296441;
        public static final int main_li_3 = 2131296442;
        public static final int mian_re_huodong = 2131296449;
        public static final int nav_bottom_line = 2131296453;
        public static final int pay_pt_ll = 2131296470;
        public static final int play_best_account_layout = 2131296472;
        public static final int play_best_account_login_account_edittext = 2131296473;
        public static final int play_best_account_login_button = 2131296474;
        public static final int play_best_account_login_encounter_problems = 2131296475;
        public static final int play_best_account_login_password_edittext = 2131296476;
        public static final int play_best_account_login_register_email = 2131296478;
        public static final int play_best_bind_button = 2131296479;
        public static final int play_best_bind_or_unbind_email_button = 2131296480;
        public static final int play_best_bind_or_unbind_email_close = 2131296481;
        public static final int play_best_bind_or_unbind_email_code_edittext = 2131296482;
        public static final int play_best_bind_or_unbind_email_edittext = 2131296483;
        public static final int play_best_bind_or_unbind_email_get_code_text = 2131296484;
        public static final int play_best_bind_phone_close_image = 2131296485;
        public static final int play_best_bind_tips = 2131296487;
        public static final int play_best_bind_type_list = 2131296489;
        public static final int play_best_common_page_title_back_image = 2131296492;
        public static final int play_best_common_page_title_close_image = 2131296493;
        public static final int play_best_guest_login_button = 2131296500;
        public static final int play_best_guest_login_image = 2131296501;
        public static final int play_best_history_login_account_expend_icon = 2131296502;
        public static final int play_best_history_login_account_icon = 2131296503;
        public static final int play_best_history_login_account_text = 2131296504;
        public static final int play_best_history_login_button = 2131296505;
        public static final int play_best_history_login_expend_list = 2131296506;
        public static final int play_best_history_login_others_text = 2131296507;
        public static final int play_best_history_login_password_edittext = 2131296508;
        public static final int play_best_history_login_password_parent = 2131296509;
        public static final int play_best_history_login_password_show_image = 2131296510;
        public static final int play_best_left_space_view = 2131296511;
        public static final int play_best_login_more_type_recyclerview = 2131296512;
        public static final int play_best_login_others_type_item = 2131296513;
        public static final int play_best_login_success_tips_relativelayout = 2131296514;
        public static final int play_best_login_view_bottom_line = 2131296516;
        public static final int play_best_register_account_edittext = 2131296519;
        public static final int play_best_register_layout = 2131296520;
        public static final int play_best_right_space_view = 2131296526;
        public static final int play_best_type_name_text = 2131296527;
        public static final int playbest_forget_password_first_show_edittext = 2131296528;
        public static final int playbest_forget_password_second_show_edittext = 2131296529;
        public static final int playbest_register_login_button = 2131296532;
        public static final int playbest_register_password_first_edittext = 2131296533;
        public static final int playbest_register_password_first_show_edittext = 2131296534;
        public static final int playbest_register_password_second_edittext = 2131296535;
        public static final int playbest_register_password_second_show_edittext = 2131296536;
        public static final int playbest_review_password_button = 2131296537;
        public static final int ptb = 2131296541;
        public static final int red_point3 = 2131296548;
        public static final int request_cond_tv = 2131296550;
        public static final int reset_password_btn = 2131296551;
        public static final int rv_message_list = 2131296555;
        public static final int show_direction = 2131296576;
        public static final int spinner_ticket_type = 2131296579;
        public static final int supreme_pay_amount = 2131296588;
        public static final int supreme_pay_amount_details_text = 2131296589;
        public static final int supreme_pay_close_image = 2131296590;
        public static final int supreme_pay_coin = 2131296591;
        public static final int supreme_pay_coin1 = 2131296592;
        public static final int supreme_pay_coin2 = 2131296593;
        public static final int supreme_pay_discount = 2131296594;
        public static final int supreme_pay_others_text = 2131296595;
        public static final int supreme_pay_product_details_text = 2131296596;
        public static final int supreme_pay_role_details_text = 2131296597;
        public static final int supreme_pay_time_offer = 2131296598;
        public static final int supreme_pay_title_parent = 2131296599;
        public static final int supreme_pay_type_item_check = 2131296600;
        public static final int supreme_pay_type_item_discount_textview = 2131296601;
        public static final int supreme_pay_type_item_left_image = 2131296602;
        public static final int supreme_pay_type_item_text = 2131296603;
        public static final int supreme_pay_type_list = 2131296604;
        public static final int text3 = 2131296623;
        public static final int top_ver_text = 2131296633;
        public static final int tv_detail_time = 2131296634;
        public static final int tv_detail_title = 2131296635;
        public static final int tv_gift_code = 2131296637;
        public static final int tv_gift_content = 2131296638;
        public static final int tv_gift_name = 2131296639;
        public static final int tv_gift_time = 2131296640;
        public static final int tv_time = 2131296641;
        public static final int tv_title = 2131296642;
        public static final int tv_type = 2131296643;
        public static final int valiate_time_tv = 2131296651;
        public static final int ver_bg = 2131296652;
        public static final int ver_text = 2131296653;
        public static final int wancms_re2 = 2131296658;
        public static final int wancms_re3 = 2131296659;
        public static final int wancms_re5 = 2131296660;
        public static final int web_load_tip = 2131296664;
    }
}

package com.brivonex.marriage.platform;

/**
 * Layout resource ids for this package, each named after a layout file. The fields are
 * compile-time constants, so Java copies their values into every class that reads them. Changing a
 * value here without rebuilding those classes leaves them using the old id. Every value must match
 * the id in the packaged resource table. A mismatch makes inflation fail or load a different
 * layout.
 */
public final class R$layout {
    /**
     * Ids use the Android 0xPPTTEEEE form. 2130968576 is 0x7F040000: package 0x7F, type 0x04,
     * entry 0. Every field in this class shares the 0x7F04 prefix, and only the low entry part
     * changes.
     */
    public static final int abc_action_bar_title_item = 2130968576;
    public static final int abc_action_bar_up_container = 2130968577;
    public static final int abc_action_bar_view_list_nav_layout = 2130968578;
    public static final int abc_action_menu_item_layout = 2130968579;
    public static final int abc_action_menu_layout = 2130968580;
    public static final int abc_action_mode_bar = 2130968581;
    public static final int abc_action_mode_close_item_material = 2130968582;
    public static final int abc_activity_chooser_view = 2130968583;
    public static final int abc_activity_chooser_view_list_item = 2130968584;
    public static final int abc_alert_dialog_material = 2130968585;
    public static final int abc_dialog_title_material = 2130968586;
    public static final int abc_expanded_menu_layout = 2130968587;
    public static final int abc_list_menu_item_checkbox = 2130968588;
    public static final int abc_list_menu_item_icon = 2130968589;
    public static final int abc_list_menu_item_layout = 2130968590;
    public static final int abc_list_menu_item_radio = 2130968591;
    public static final int abc_popup_menu_item_layout = 2130968592;
    public static final int abc_screen_content_include = 2130968593;
    public static final int abc_screen_simple = 2130968594;
    public static final int abc_screen_simple_overlay_action_mode = 2130968595;
    public static final int abc_screen_toolbar = 2130968596;
    public static final int abc_search_dropdown_item_icons_2line = 2130968597;
    public static final int abc_search_view = 2130968598;
    public static final int abc_select_dialog_material = 2130968599;
    public static final int abc_simple_dropdown_hint = 2130968600;
    /**
     * Library layouts and app layouts share one numbering run. Here account follows
     * abc_simple_dropdown_hint at the next id, 2130968601 (entry 0x19). Library and app layouts
     * therefore cannot be renumbered apart.
     */
    public static final int account = 2130968601;
    public static final int account_list_item = 2130968602;
    public static final int activity_adventure = 2130968603;
    public static final int activity_avatar_clip = 2130968604;
    public static final int activity_boy_register = 2130968605;
    public static final int activity_certification = 2130968606;
    public static final int activity_chat = 2130968607;
    public static final int activity_chat_avatar_upload = 2130968608;
    public static final int activity_chat_received = 2130968609;
    public static final int activity_chat_recommend = 2130968610;
    public static final int activity_chat_send = 2130968611;
    public static final int activity_debug_user = 2130968612;
    public static final int activity_default = 2130968613;
    public static final int activity_fullscreen_image_view = 2130968614;
    public static final int activity_girl_benefits = 2130968615;
    public static final int activity_girl_register = 2130968616;
    public static final int activity_image_upload = 2130968617;
    public static final int activity_like_me = 2130968618;
    public static final int activity_login = 2130968619;
    public static final int activity_main = 2130968620;
    public static final int activity_me_album_grid_item = 2130968621;
    public static final int activity_me_album_grid_item_add = 2130968622;
    public static final int activity_me_audio = 2130968623;
    public static final int activity_me_edit = 2130968624;
    public static final int activity_me_edit_friend_condition = 2130968625;
    public static final int activity_me_favorite = 2130968626;
    public static final int activity_me_present = 2130968627;
    public static final int activity_me_video = 2130968628;
    public static final int activity_me_video_capture = 2130968629;
    public static final int activity_me_video_play = 2130968630;
    public static final int activity_me_visit = 2130968631;
    public static final int activity_message_notice_list_item = 2130968632;
    public static final int activity_message_notices = 2130968633;
    public static final int activity_pay = 2130968634;
    public static final int activity_personals = 2130968635;
    public static final int activity_present_mall = 2130968636;
    public static final int activity_present_mall_item = 2130968637;
    public static final int activity_present_open = 2130968638;
    public static final int activity_present_user = 2130968639;
    public static final int activity_present_user_item = 2130968640;
    public static final int activity_profile = 2130968641;
    public static final int activity_profile_album = 2130968642;
    public static final int activity_profile_album_gallery = 2130968643;
    public static final int activity_profile_album_gallery_item = 2130968644;
    public static final int activity_profile_album_gallery_item_big = 2130968645;
    public static final int activity_profile_album_grid_item = 2130968646;
    public static final int activity_profile_album_gridview_header = 2130968647;
    public static final int activity_profile_other_album = 2130968648;
    public static final int activity_profile_photo_item = 2130968649;
    public static final int activity_profile_photo_round_item = 2130968650;
    public static final int activity_profile_present_item = 2130968651;
    public static final int activity_profile_report = 2130968652;
    public static final int activity_register = 2130968653;
    public static final int activity_register_audio = 2130968654;
    public static final int activity_search = 2130968655;
    public static final int activity_search_result = 2130968656;
    public static final int activity_setting = 2130968657;
    public static final int activity_start = 2130968658;
    public static final int activity_user_guide = 2130968659;
    public static final int activity_webview = 2130968660;
    public static final int app_header = 2130968661;
    public static final int app_list_empty = 2130968662;
    public static final int app_list_footer = 2130968663;
    public static final int app_list_loading = 2130968664;
    /**
     * The field name has to equal the layout file name character for character. Keep this
     * spelling, like modtify_password and gridviewtags_itme, unless the file is renamed in the
     * same build.
     */
    public static final int cercification_headerphoto = 2130968665;
    public static final int certification_identity_card = 2130968666;
    public static final int certification_phone = 2130968667;
    public static final int cmp_customer_actionbar = 2130968668;
    /**
     * The cube_ptr entries are referenced by name from the pull-to-refresh widget's layouts, so
     * their names must stay unchanged. Their ids follow the same name-ordered run as every other
     * entry.
     */
    public static final int cube_ptr_classic_default_header = 2130968669;
    public static final int cube_ptr_simple_loading = 2130968670;
    public static final int demo_comm_title = 2130968671;
    public static final int dialog_buy_present = 2130968672;
    public static final int dialog_edit = 2130968673;
    public static final int dialog_list = 2130968674;
    public static final int dialog_list_item = 2130968675;
    public static final int dialog_loading = 2130968676;
    public static final int dialog_message = 2130968677;
    public static final int dialog_open_vip = 2130968678;
    public static final int dialog_recorder = 2130968679;
    public static final int dialog_recording = 2130968680;
    public static final int dialog_select = 2130968681;
    public static final int dialog_select_addr = 2130968682;
    public static final int dialog_select_height = 2130968683;
    public static final int dialog_update = 2130968684;
    public static final int dialog_update_avatar = 2130968685;
    public static final int edit_delete_pop = 2130968686;
    public static final int eyeedittexv = 2130968687;
    public static final int fragment_favorite_list = 2130968688;
    public static final int fragment_favorite_list_item = 2130968689;
    public static final int fragment_home_nearby = 2130968690;
    public static final int fragment_home_recommend = 2130968691;
    public static final int fragment_me_present_list_item = 2130968692;
    public static final int fragment_multi_image = 2130968693;
    public static final int fragment_nearby_list_item = 2130968694;
    public static final int fragment_personals_sort = 2130968695;
    public static final int fragment_personals_sort_list_item = 2130968696;
    public static final int fragment_present_list = 2130968697;
    public static final int fragment_recommend_list_item = 2130968698;
    public static final int fragment_recommend_list_item_vip = 2130968699;
    public static final int fragment_search_list_item = 2130968700;
    public static final int fragment_tab_discover = 2130968701;
    public static final int fragment_tab_discover_list_item = 2130968702;
    public static final int fragment_tab_home = 2130968703;
    public static final int fragment_tab_me = 2130968704;
    public static final int fragment_tab_message = 2130968705;
    public static final int fragment_tab_message_list_item = 2130968706;
    public static final int fragment_tab_notice = 2130968707;
    public static final int fragment_user_guide = 2130968708;
    public static final int gridviewtags_itme = 2130968709;
    public static final int home_recommend_list_item = 2130968710;
    public static final int include_header = 2130968711;
    public static final int indicator_layout = 2130968712;
    /**
     * Entries are sorted by name, and each id is one more than the id before it. A layout added or
     * removed earlier in the order shifts every later id by one. Code must therefore refer to
     * these fields and never to literal numbers.
     */
    public static final int less_app_update_notification = 2130968713;
    public static final int likes_list_item = 2130968714;
    public static final int list_item_camera = 2130968715;
    public static final int list_item_folder = 2130968716;
    public static final int list_item_image = 2130968717;
    public static final int me_image = 2130968718;
    public static final int me_video_capture_view = 2130968719;
    public static final int modtify_password = 2130968720;
    public static final int mypersonals = 2130968721;
    /**
     * These notification_ templates fall between mypersonals and pay_external purely because of
     * name order. Their ids depend on every earlier name in the list.
     */
    public static final int notification_media_action = 2130968722;
    public static final int notification_media_cancel_action = 2130968723;
    public static final int notification_template_big_media = 2130968724;
    public static final int notification_template_big_media_narrow = 2130968725;
    public static final int notification_template_lines = 2130968726;
    public static final int notification_template_media = 2130968727;
    public static final int notification_template_part_chronometer = 2130968728;
    public static final int notification_template_part_time = 2130968729;
    public static final int pay_external = 2130968730;
    public static final int pay_main = 2130968731;
    public static final int personals_list_item = 2130968732;
    public static final int personals_sort = 2130968733;
    public static final int publishpersonals = 2130968734;
    public static final int render_type_default = 2130968735;
    public static final int render_type_text = 2130968736;
    public static final int select_dialog_item_material = 2130968737;
    public static final int select_dialog_multichoice_material = 2130968738;
    public static final int select_dialog_singlechoice_material = 2130968739;
    public static final int skyblue_editpage = 2130968740;
    public static final int skyblue_editpage_at_layout = 2130968741;
    public static final int skyblue_editpage_inc_image_layout = 2130968742;
    public static final int skyblue_share_actionbar = 2130968743;
    public static final int skyblue_share_platform_list = 2130968744;
    public static final int skyblue_share_platform_list_item = 2130968745;
    public static final int slider_layout = 2130968746;
    public static final int standpay = 2130968747;
    public static final int support_simple_spinner_dropdown_item = 2130968748;
    public static final int widget_chat_listview_pull_header = 2130968749;
    public static final int widget_emoji_grid_item = 2130968750;
    public static final int widget_form_select_view = 2130968751;
    public static final int widget_form_select_view_item = 2130968752;
    public static final int widget_header_view = 2130968753;
    public static final int widget_listview_pull_header = 2130968754;
    /**
     * This is the last entry, 2130968755, which is 0x7F0400B3, or entry 179. Entries 0 through 179
     * give 180 layouts with no gaps. A value outside 2130968576..2130968755 is not a layout id
     * from this class.
     */
    public static final int widget_slide_layout = 2130968755;
}

/*
 * Holds the integer ids that Android code hands to string lookups such as Context.getString or
 * Resources.getString to fetch the app's texts. Each value packs three parts into one int: 0x7f in
 * the top byte, 0x0c in the next byte, and a 16-bit entry index in the low half. Listed in order,
 * the indexes start at 0 and rise by exactly one per constant up to 0x196 (406), so the 407 ids
 * form one gap-free run. There are no methods and no mutable state; callers only read these
 * constants, and a lookup returns the intended text only while each number matches the entry of
 * the same name in the packaged resource table.
 */
package com.brivonex.marriage.qjw;

/**
 * Needs no instance, since every member is static; being final, it cannot be subclassed either.
 * Each field is a static final int set from a literal, which makes it a compile-time constant: a
 * class that reads one has the number copied into it, so changing a value here reaches that reader
 * only after the reader is compiled again. Renaming a field breaks its readers at compile time
 * rather than at run time. Because the fields are constant expressions, callers may also use them
 * as case labels in a switch.
 */
public final class R$string {

    /**
     * First entry, with low half 0x0000, so its index is 0. As a decimal int, 0x7f0c0000 is 127 *
     * 16777216 + 12 * 65536 = 2131492864. That value is positive because a top byte of 0x7f leaves
     * the sign bit clear. It is also nonzero, which keeps it apart from 0, the value Android
     * treats as "no resource".
     */
    public static final int abc_action_bar_home_description = 0x7f0c0000;

    public static final int abc_action_bar_home_description_format = 0x7f0c0001;

    public static final int abc_action_bar_home_subtitle_description_format = 0x7f0c0002;

    /**
     * The entries prefixed abc_ occupy indexes 0 through 16 (0x0000 to 0x0010), seventeen
     * constants in all. They sit together only because their names sort together; nothing in this
     * class links them as a group.
     */
    public static final int abc_action_bar_up_description = 0x7f0c0003;

    public static final int abc_action_menu_overflow_description = 0x7f0c0004;

    public static final int abc_action_mode_done = 0x7f0c0005;

    public static final int abc_activity_chooser_view_see_all = 0x7f0c0006;

    public static final int abc_activitychooserview_choose_application = 0x7f0c0007;

    public static final int abc_search_hint = 0x7f0c0008;

    public static final int abc_searchview_description_clear = 0x7f0c0009;

    public static final int abc_searchview_description_query = 0x7f0c000a;

    public static final int abc_searchview_description_search = 0x7f0c000b;

    public static final int abc_searchview_description_submit = 0x7f0c000c;

    public static final int abc_searchview_description_voice = 0x7f0c000d;

    public static final int abc_shareactionprovider_share_with = 0x7f0c000e;

    public static final int abc_shareactionprovider_share_with_application = 0x7f0c000f;

    public static final int abc_toolbar_collapse_description = 0x7f0c0010;

    /**
     * The low half 0x0011 is 17, and seventeen constants come before this one. That shows the
     * general rule in this class: an entry's index equals the number of entries listed above it.
     */
    public static final int account = 0x7f0c0011;

    /**
     * Index 18 (0x0012), directly after account. Ids next to each other are related only by where
     * they fall in the listing, not by meaning, so code must never compute one id from another by
     * adding or subtracting.
     */
    public static final int account_possword = 0x7f0c0012;

    public static final int account_rule = 0x7f0c0013;

    public static final int account_toolong = 0x7f0c0014;

    public static final int account_tooshort = 0x7f0c0015;

    public static final int action_black = 0x7f0c0016;

    public static final int action_black_cancel = 0x7f0c0017;

    public static final int action_report = 0x7f0c0018;

    public static final int action_settings = 0x7f0c0019;

    public static final int add = 0x7f0c001a;

    public static final int again_bindphone = 0x7f0c001b;

    public static final int again_identifying = 0x7f0c001c;

    public static final int age = 0x7f0c001d;

    public static final int already_add_blackuser = 0x7f0c001e;

    public static final int already_bindphone = 0x7f0c001f;

    public static final int already_certification = 0x7f0c0020;

    public static final int already_delete_blackuser = 0x7f0c0021;

    public static final int already_favorite = 0x7f0c0022;

    public static final int already_hook = 0x7f0c0023;

    public static final int already_improve = 0x7f0c0024;

    public static final int already_latest_version = 0x7f0c0025;

    public static final int already_open = 0x7f0c0026;

    public static final int already_submit = 0x7f0c0027;

    public static final int already_upload = 0x7f0c0028;

    /**
     * Index 0x0029 = 41. Nothing in this class gives it special standing; a caller fetches it the
     * same way as any other entry.
     */
    public static final int app_name = 0x7f0c0029;

    public static final int app_name_stand = 0x7f0c002a;

    public static final int avatar_certification = 0x7f0c002b;

    public static final int back_password = 0x7f0c002c;

    public static final int baidutieba = 0x7f0c002d;

    public static final int baidutieba_client_inavailable = 0x7f0c002e;

    public static final int best = 0x7f0c002f;

    public static final int between = 0x7f0c0030;

    public static final int bind_faiture = 0x7f0c0031;

    public static final int bind_phone_failure = 0x7f0c0032;

    public static final int bindphone = 0x7f0c0033;

    public static final int blackuser = 0x7f0c0034;

    public static final int blackuser_toast_message = 0x7f0c0035;

    public static final int bluetooth = 0x7f0c0036;

    public static final int boys = 0x7f0c0037;

    public static final int build_host = 0x7f0c0038;

    public static final int build_revision = 0x7f0c0039;

    public static final int build_time = 0x7f0c003a;

    public static final int can_record_again = 0x7f0c003b;

    public static final int cancel = 0x7f0c003c;

    public static final int canget = 0x7f0c003d;

    public static final int certification = 0x7f0c003e;

    public static final int certification_hint = 0x7f0c003f;

    public static final int certificationing = 0x7f0c0040;

    public static final int change = 0x7f0c0041;

    public static final int change_password = 0x7f0c0042;

    public static final int chat = 0x7f0c0043;

    public static final int chat_official_name = 0x7f0c0044;

    public static final int check = 0x7f0c0045;

    public static final int check_faiture = 0x7f0c0046;

    public static final int check_updata = 0x7f0c0047;

    public static final int clear_cache = 0x7f0c0048;

    public static final int click_butn = 0x7f0c0049;

    public static final int create_truth_faiture = 0x7f0c004a;

    public static final int creating_truth = 0x7f0c004b;

    /**
     * Begins nine consecutive cube_ptr_ entries, indexes 0x004c to 0x0054 (76 to 84). As with
     * every prefix group here, they are adjacent only because of their names, and each one is
     * still looked up on its own.
     */
    public static final int cube_ptr_hours_ago = 0x7f0c004c;

    public static final int cube_ptr_last_update = 0x7f0c004d;

    public static final int cube_ptr_minutes_ago = 0x7f0c004e;

    public static final int cube_ptr_pull_down = 0x7f0c004f;

    public static final int cube_ptr_pull_down_to_refresh = 0x7f0c0050;

    public static final int cube_ptr_refresh_complete = 0x7f0c0051;

    public static final int cube_ptr_refreshing = 0x7f0c0052;

    public static final int cube_ptr_release_to_refresh = 0x7f0c0053;

    public static final int cube_ptr_seconds_ago = 0x7f0c0054;

    public static final int data = 0x7f0c0055;

    public static final int data_faiture = 0x7f0c0056;

    public static final int datas = 0x7f0c0057;

    public static final int define_roundedimageview = 0x7f0c0058;

    public static final int delete = 0x7f0c0059;

    public static final int delete_blackusere = 0x7f0c005a;

    public static final int delete_imag_faiture = 0x7f0c005b;

    public static final int deleting = 0x7f0c005c;

    public static final int doing = 0x7f0c005d;

    public static final int douban = 0x7f0c005e;

    public static final int dropbox = 0x7f0c005f;

    public static final int edit = 0x7f0c0060;

    public static final int email = 0x7f0c0061;

    public static final int empty_album_list = 0x7f0c0062;

    public static final int empty_favoriteme_list = 0x7f0c0063;

    public static final int empty_favoriteme_visit = 0x7f0c0064;

    public static final int empty_likeme_list = 0x7f0c0065;

    public static final int empty_list = 0x7f0c0066;

    public static final int empty_me_present_list = 0x7f0c0067;

    public static final int empty_mefavorite_list = 0x7f0c0068;

    public static final int empty_message_list = 0x7f0c0069;

    public static final int empty_notice_list = 0x7f0c006a;

    public static final int empty_search_list = 0x7f0c006b;

    public static final int entry_illegal = 0x7f0c006c;

    public static final int evernote = 0x7f0c006d;

    public static final int exit = 0x7f0c006e;

    public static final int exit_app_message = 0x7f0c006f;

    public static final int exiting = 0x7f0c0070;

    public static final int facebook = 0x7f0c0071;

    public static final int facebookmessenger = 0x7f0c0072;

    /**
     * Index 0x0073 = 115. Many constants throughout the class end in this same spelling; keep the
     * names exactly as written, because callers refer to these identifiers verbatim.
     */
    public static final int faiture = 0x7f0c0073;

    public static final int favorite_already_full = 0x7f0c0074;

    public static final int find_new_version = 0x7f0c0075;

    public static final int finish = 0x7f0c0076;

    public static final int flickr = 0x7f0c0077;

    public static final int folder_all = 0x7f0c0078;

    public static final int foursquare = 0x7f0c0079;

    public static final int funds_security_message = 0x7f0c007a;

    public static final int get_favorite_data = 0x7f0c007b;

    public static final int get_favorite_data_faiture = 0x7f0c007c;

    public static final int get_personals_data = 0x7f0c007d;

    public static final int get_recently_visitor = 0x7f0c007e;

    public static final int girls = 0x7f0c007f;

    public static final int go_mainpage_ing = 0x7f0c0080;

    public static final int google_plus_client_inavailable = 0x7f0c0081;

    public static final int googleplus = 0x7f0c0082;

    public static final int hello_world = 0x7f0c0083;

    public static final int hight = 0x7f0c0084;

    public static final int home_nearby_text = 0x7f0c0085;

    public static final int home_recommend_hot = 0x7f0c0086;

    public static final int home_recommend_text = 0x7f0c0087;

    /**
     * A string id whose field happens to be named id; its value is 0x7f0c0088, index 136. It
     * shares the same type byte as every other entry here, so it is used in string lookups like
     * the rest.
     */
    public static final int id = 0x7f0c0088;

    public static final int identifying_success = 0x7f0c0089;

    public static final int identity_card_certification = 0x7f0c008a;

    public static final int identity_card_certification_hint = 0x7f0c008b;

    public static final int identity_headerphoto_hint = 0x7f0c008c;

    public static final int if_toast_power_again = 0x7f0c008d;

    public static final int ignore_not_read = 0x7f0c008e;

    public static final int ihopeyou = 0x7f0c008f;

    public static final int imag = 0x7f0c0090;

    public static final int imag_load_faiture = 0x7f0c0091;

    public static final int imags = 0x7f0c0092;

    public static final int immediate_recharge = 0x7f0c0093;

    public static final int immediately = 0x7f0c0094;

    public static final int improve = 0x7f0c0095;

    public static final int instagram = 0x7f0c0096;

    public static final int instagram_client_inavailable = 0x7f0c0097;

    public static final int instapager_email_or_password_incorrect = 0x7f0c0098;

    public static final int instapager_login_html = 0x7f0c0099;

    public static final int instapaper = 0x7f0c009a;

    public static final int instapaper_email = 0x7f0c009b;

    public static final int instapaper_login = 0x7f0c009c;

    public static final int instapaper_logining = 0x7f0c009d;

    public static final int instapaper_pwd = 0x7f0c009e;

    public static final int integrity_certification = 0x7f0c009f;

    public static final int kaixin = 0x7f0c00a0;

    public static final int kakaostory = 0x7f0c00a1;

    public static final int kakaostory_client_inavailable = 0x7f0c00a2;

    public static final int kakaotalk = 0x7f0c00a3;

    public static final int kakaotalk_client_inavailable = 0x7f0c00a4;

    public static final int laiwang = 0x7f0c00a5;

    public static final int laiwang_client_inavailable = 0x7f0c00a6;

    public static final int laiwangmoments = 0x7f0c00a7;

    /**
     * Begins eight less_app_download entries, indexes 0x00a8 to 0x00af (168 to 175). A caller that
     * uses them as a set has to list each constant by name, since the class supplies no array or
     * range of ids.
     */
    public static final int less_app_download_dialog_title = 0x7f0c00a8;

    public static final int less_app_download_error_sdcard = 0x7f0c00a9;

    public static final int less_app_download_failure = 0x7f0c00aa;

    public static final int less_app_download_install = 0x7f0c00ab;

    public static final int less_app_download_notification_start = 0x7f0c00ac;

    public static final int less_app_download_notification_success = 0x7f0c00ad;

    public static final int less_app_download_start = 0x7f0c00ae;

    public static final int less_app_download_success = 0x7f0c00af;

    public static final int less_app_name = 0x7f0c00b0;

    /**
     * Begins nine library_roundedimageview_ entries, indexes 0x00b1 to 0x00b9 (177 to 185). Within
     * the group, the mixed-case tails are still ordered by character code. For example,
     * libraryDescription comes before libraryName because 'D' is 68 and 'N' is 78.
     */
    public static final int library_roundedimageview_author = 0x7f0c00b1;

    public static final int library_roundedimageview_authorWebsite = 0x7f0c00b2;

    public static final int library_roundedimageview_isOpenSource = 0x7f0c00b3;

    public static final int library_roundedimageview_libraryDescription = 0x7f0c00b4;

    public static final int library_roundedimageview_libraryName = 0x7f0c00b5;

    public static final int library_roundedimageview_libraryVersion = 0x7f0c00b6;

    public static final int library_roundedimageview_libraryWebsite = 0x7f0c00b7;

    public static final int library_roundedimageview_licenseId = 0x7f0c00b8;

    public static final int library_roundedimageview_repositoryLink = 0x7f0c00b9;

    public static final int like_friend = 0x7f0c00ba;

    public static final int line = 0x7f0c00bb;

    public static final int line_client_inavailable = 0x7f0c00bc;

    public static final int linkedin = 0x7f0c00bd;

    public static final int list_friends = 0x7f0c00be;

    public static final int load = 0x7f0c00bf;

    public static final int load_data_faiture = 0x7f0c00c0;

    public static final int load_personals_failure = 0x7f0c00c1;

    public static final int loading = 0x7f0c00c2;

    public static final int login = 0x7f0c00c3;

    public static final int lookover = 0x7f0c00c4;

    public static final int max_sound_time = 0x7f0c00c5;

    public static final int message = 0x7f0c00c6;

    public static final int message_is_empty = 0x7f0c00c7;

    public static final int mingdao = 0x7f0c00c8;

    public static final int mingdao_share_content = 0x7f0c00c9;

    public static final int msg_amount_limit = 0x7f0c00ca;

    public static final int msg_no_camera = 0x7f0c00cb;

    public static final int multi_share = 0x7f0c00cc;

    public static final int my_personals = 0x7f0c00cd;

    public static final int myadvantage = 0x7f0c00ce;

    public static final int mypersonals = 0x7f0c00cf;

    public static final int mysort = 0x7f0c00d0;

    public static final int net_not_work = 0x7f0c00d1;

    public static final int neteasemicroblog = 0x7f0c00d2;

    public static final int nick_tooshor = 0x7f0c00d3;

    /**
     * A trailing underscore is a legal Java identifier character, so this field is reached as no_
     * exactly. Its index is 0x00d4 = 212.
     */
    public static final int no_ = 0x7f0c00d4;

    public static final int no_more_data = 0x7f0c00d5;

    /**
     * Comes after no_more_data even though "non" might look as though it sorts first. At the third
     * character, '_' (95) is lower than 'n' (110), so no_more_data takes index 213 and this
     * constant takes 214.
     */
    public static final int non_exclusive = 0x7f0c00d6;

    public static final int not_bind_phone = 0x7f0c00d7;

    public static final int not_edit_data = 0x7f0c00d8;

    public static final int not_empty = 0x7f0c00d9;

    public static final int not_must_require = 0x7f0c00da;

    /**
     * Index 0x00db = 219. Names containing "not" are spread across several places in the listing,
     * so searching by prefix alone will not find all of them.
     */
    public static final int not_sufficient_funds = 0x7f0c00db;

    public static final int now_user_level = 0x7f0c00dc;

    public static final int now_version_not_work = 0x7f0c00dd;

    public static final int off_the_net_message = 0x7f0c00de;

    public static final int old_password_toolong = 0x7f0c00df;

    public static final int old_password_tooshort = 0x7f0c00e0;

    public static final int only_save = 0x7f0c00e1;

    public static final int open_server_hook = 0x7f0c00e2;

    public static final int open_vip = 0x7f0c00e3;

    public static final int open_vip_can_user = 0x7f0c00e4;

    public static final int password = 0x7f0c00e5;

    public static final int password_inconsistent = 0x7f0c00e6;

    public static final int password_toolong = 0x7f0c00e7;

    public static final int password_tooshort = 0x7f0c00e8;

    public static final int personals = 0x7f0c00e9;

    public static final int phone_certification = 0x7f0c00ea;

    public static final int phone_not_bind_user = 0x7f0c00eb;

    public static final int pinterest = 0x7f0c00ec;

    public static final int pinterest_client_inavailable = 0x7f0c00ed;

    public static final int please_choice = 0x7f0c00ee;

    public static final int please_entry_nick = 0x7f0c00ef;

    public static final int please_open_sound_power = 0x7f0c00f0;

    public static final int please_updata_imag = 0x7f0c00f1;

    public static final int please_write_account = 0x7f0c00f2;

    public static final int please_write_identifyingcode = 0x7f0c00f3;

    public static final int please_write_old_password = 0x7f0c00f4;

    public static final int please_write_password = 0x7f0c00f5;

    public static final int please_write_phone = 0x7f0c00f6;

    public static final int please_write_right_phone = 0x7f0c00f7;

    public static final int pocket = 0x7f0c00f8;

    public static final int pp_certification = 0x7f0c00f9;

    public static final int preview = 0x7f0c00fa;

    public static final int profile = 0x7f0c00fb;

    public static final int profile_tab_chat_text = 0x7f0c00fc;

    public static final int profile_tab_favorite_text = 0x7f0c00fd;

    public static final int profile_tab_hello_text = 0x7f0c00fe;

    public static final int profile_tab_present_text = 0x7f0c00ff;

    public static final int property_non_existent = 0x7f0c0100;

    public static final int publish = 0x7f0c0101;

    public static final int publish_reflash = 0x7f0c0102;

    /**
     * Follows publish_reflash for the same reason no_more_data precedes non_exclusive: at the
     * first differing character, '_' sorts below 'n'.
     */
    public static final int publishnow = 0x7f0c0103;

    public static final int publishpersonals = 0x7f0c0104;

    public static final int pull_to_refresh = 0x7f0c0105;

    public static final int qq = 0x7f0c0106;

    public static final int qq_client_inavailable = 0x7f0c0107;

    public static final int qzone = 0x7f0c0108;

    public static final int rankinglist = 0x7f0c0109;

    public static final int rankings = 0x7f0c010a;

    public static final int record = 0x7f0c010b;

    public static final int reflash_rank = 0x7f0c010c;

    public static final int refreshing = 0x7f0c010d;

    public static final int regist = 0x7f0c010e;

    public static final int release_to_refresh = 0x7f0c010f;

    public static final int remain = 0x7f0c0110;

    public static final int renren = 0x7f0c0111;

    public static final int roblist = 0x7f0c0112;

    /**
     * Index 0x0113 = 275. Like every value here, it is below 0x10000 in its low half. With 407
     * entries, only a small part of the 65536 possible indexes under this type byte is in use.
     */
    public static final int roblist_not_sufficient_funds = 0x7f0c0113;

    public static final int roblist_toast_message = 0x7f0c0114;

    public static final int save = 0x7f0c0115;

    public static final int save_faiture = 0x7f0c0116;

    public static final int save_success = 0x7f0c0117;

    public static final int saving = 0x7f0c0118;

    public static final int sdk_introduction = 0x7f0c0119;

    public static final int search = 0x7f0c011a;

    public static final int second_again_send = 0x7f0c011b;

    public static final int select_a_friend = 0x7f0c011c;

    public static final int select_one_plat_at_least = 0x7f0c011d;

    public static final int send = 0x7f0c011e;

    public static final int send_faiture = 0x7f0c011f;

    public static final int send_image_faiture = 0x7f0c0120;

    public static final int send_sound_faiture = 0x7f0c0121;

    public static final int send_success = 0x7f0c0122;

    public static final int senior = 0x7f0c0123;

    public static final int shake2share = 0x7f0c0124;

    public static final int share = 0x7f0c0125;

    public static final int share_canceled = 0x7f0c0126;

    public static final int share_completed = 0x7f0c0127;

    public static final int share_failed = 0x7f0c0128;

    public static final int share_to = 0x7f0c0129;

    public static final int share_to_baidutieba = 0x7f0c012a;

    public static final int share_to_mingdao = 0x7f0c012b;

    public static final int share_to_qq = 0x7f0c012c;

    public static final int share_to_qzone = 0x7f0c012d;

    public static final int share_to_qzone_default = 0x7f0c012e;

    public static final int sharing = 0x7f0c012f;

    public static final int shortmessage = 0x7f0c0130;

    public static final int sinaweibo = 0x7f0c0131;

    public static final int skip = 0x7f0c0132;

    public static final int sohumicroblog = 0x7f0c0133;

    public static final int sohusuishenkan = 0x7f0c0134;

    public static final int sound = 0x7f0c0135;

    public static final int sound_complete = 0x7f0c0136;

    public static final int sound_start = 0x7f0c0137;

    public static final int sound_time = 0x7f0c0138;

    public static final int sound_time_to_short = 0x7f0c0139;

    public static final int sound_to_short = 0x7f0c013a;

    public static final int splite = 0x7f0c013b;

    /**
     * Comes before start_download because, after the shared "star", '_' (95) is lower than 't'
     * (116). That places this constant at index 316 (0x013c) and start_download at 317.
     */
    public static final int star_record = 0x7f0c013c;

    public static final int start_download = 0x7f0c013d;

    public static final int start_downloading = 0x7f0c013e;

    /**
     * Index 0x013f = 319. The name is long, but the value is an ordinary int like all the others,
     * and its length has no bearing on lookup.
     */
    public static final int status_bar_notification_info_overflow = 0x7f0c013f;

    public static final int str_recoder_normal = 0x7f0c0140;

    public static final int str_recoder_recoding = 0x7f0c0141;

    public static final int str_recoder_want_cancel = 0x7f0c0142;

    public static final int submit = 0x7f0c0143;

    public static final int submit_faiture = 0x7f0c0144;

    public static final int submit_sound_failure = 0x7f0c0145;

    public static final int submiting = 0x7f0c0146;

    public static final int success = 0x7f0c0147;

    public static final int sure = 0x7f0c0148;

    public static final int tab_discover_text = 0x7f0c0149;

    public static final int tab_home_text = 0x7f0c014a;

    public static final int tab_me_text = 0x7f0c014b;

    public static final int tab_message_text = 0x7f0c014c;

    public static final int tencentweibo = 0x7f0c014d;

    /**
     * Begins the title_activity_ run, which has 33 constants from index 0x014e (334) to 0x016e
     * (366). It is the largest group in the class that shares one prefix.
     */
    public static final int title_activity_avatar_clip = 0x7f0c014e;

    public static final int title_activity_boy_register = 0x7f0c014f;

    public static final int title_activity_chat = 0x7f0c0150;

    public static final int title_activity_debug_user = 0x7f0c0151;

    public static final int title_activity_discover_like_me = 0x7f0c0152;

    public static final int title_activity_discover_truth = 0x7f0c0153;

    public static final int title_activity_girl_register = 0x7f0c0154;

    public static final int title_activity_gril_benefits = 0x7f0c0155;

    public static final int title_activity_image_upload = 0x7f0c0156;

    public static final int title_activity_login = 0x7f0c0157;

    public static final int title_activity_main = 0x7f0c0158;

    public static final int title_activity_me_audio = 0x7f0c0159;

    public static final int title_activity_me_edit = 0x7f0c015a;

    public static final int title_activity_me_favorite = 0x7f0c015b;

    /**
     * Sorts right after title_activity_me_favorite because a name that is a prefix of a longer one
     * comes first. The pair take indexes 0x015b (347) and 0x015c (348).
     */
    public static final int title_activity_me_favorite_else = 0x7f0c015c;

    public static final int title_activity_me_image = 0x7f0c015d;

    public static final int title_activity_me_present = 0x7f0c015e;

    public static final int title_activity_me_setting = 0x7f0c015f;

    public static final int title_activity_me_video = 0x7f0c0160;

    public static final int title_activity_me_visit = 0x7f0c0161;

    public static final int title_activity_message_notices = 0x7f0c0162;

    public static final int title_activity_present_mall = 0x7f0c0163;

    public static final int title_activity_present_open = 0x7f0c0164;

    public static final int title_activity_present_user = 0x7f0c0165;

    public static final int title_activity_profile = 0x7f0c0166;

    public static final int title_activity_profile_album = 0x7f0c0167;

    public static final int title_activity_profile_album_list = 0x7f0c0168;

    public static final int title_activity_profile_report = 0x7f0c0169;

    public static final int title_activity_register = 0x7f0c016a;

    public static final int title_activity_search = 0x7f0c016b;

    public static final int title_activity_search_result = 0x7f0c016c;

    public static final int title_activity_user_info = 0x7f0c016d;

    /**
     * The last title_activity_ entry, index 0x016e = 366. The entries that follow carry on the
     * same count without a gap.
     */
    public static final int title_activity_welcome = 0x7f0c016e;

    public static final int truth_dare_private_agree = 0x7f0c016f;

    public static final int truth_dare_private_agree_no = 0x7f0c0170;

    public static final int truth_dare_private_agree_yes = 0x7f0c0171;

    public static final int truth_to_much = 0x7f0c0172;

    public static final int tumblr = 0x7f0c0173;

    public static final int twitter = 0x7f0c0174;

    public static final int updata = 0x7f0c0175;

    public static final int updating_your_power = 0x7f0c0176;

    public static final int upload_failure = 0x7f0c0177;

    public static final int upload_failure_try_later = 0x7f0c0178;

    public static final int upload_head_success = 0x7f0c0179;

    public static final int upload_head_success_go = 0x7f0c017a;

    public static final int upload_imag = 0x7f0c017b;

    public static final int upload_imag_failure = 0x7f0c017c;

    public static final int upload_imag_ing = 0x7f0c017d;

    /**
     * Index 0x017e = 382. Keep the field name exactly as spelled; any caller that writes it
     * differently fails to compile instead of fetching other text.
     */
    public static final int upload_imag_reviewging = 0x7f0c017e;

    public static final int upload_imag_success = 0x7f0c017f;

    public static final int uploading_head = 0x7f0c0180;

    public static final int use_login_button = 0x7f0c0181;

    public static final int user_content = 0x7f0c0182;

    public static final int user_protocol_prefix = 0x7f0c0183;

    public static final int vkontakte = 0x7f0c0184;

    public static final int we_play_truth = 0x7f0c0185;

    public static final int website = 0x7f0c0186;

    public static final int wechat = 0x7f0c0187;

    public static final int wechat_client_inavailable = 0x7f0c0188;

    public static final int wechatfavorite = 0x7f0c0189;

    public static final int wechatmoments = 0x7f0c018a;

    public static final int weibo_oauth_regiseter = 0x7f0c018b;

    /**
     * Index 0x018c = 396. Passing an id like this to a lookup for some other kind of resource, or
     * to one whose table has no such entry, makes Resources throw NotFoundException rather than
     * return a default.
     */
    public static final int weibo_upload_content = 0x7f0c018c;

    public static final int weixin = 0x7f0c018d;

    public static final int whatsapp = 0x7f0c018e;

    public static final int whatsapp_client_inavailable = 0x7f0c018f;

    public static final int yixin = 0x7f0c0190;

    public static final int yixin_client_inavailable = 0x7f0c0191;

    public static final int yixinmoments = 0x7f0c0192;

    public static final int youdao = 0x7f0c0193;

    public static final int youhavenot = 0x7f0c0194;

    /**
     * Index 0x0195 = 405, the second-to-last entry.
     */
    public static final int your_message_isnull = 0x7f0c0195;

    /**
     * The final entry, at index 0x0196 = 406. Counting from 0, that gives 407 constants, which
     * matches the number of fields declared. If an entry is added by hand, its value must match a
     * real string entry and must not repeat an existing number; otherwise two names would fetch
     * the same text, or a lookup would throw.
     */
    public static final int your_sound = 0x7f0c0196;
}

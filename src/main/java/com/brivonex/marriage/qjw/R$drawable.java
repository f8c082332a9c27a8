/*
 * Maps drawable names to fixed int identifiers. The class holds only public static final int
 * fields, so code elsewhere reads a name such as R$drawable.icon and gets a number, with no state,
 * methods or call order involved. The values run from 2130837504 to 2130837982 and rise by one
 * from each field to the next, so no two names share a value. Each field is a constant expression,
 * so its value is copied into any class that reads it when that class is built, and changing a
 * number here has no effect on that class until it is rebuilt too.
 */
package com.brivonex.marriage.qjw;

/**
 * Final, so it cannot be subclassed, and its only constructor is the implicit default one. An
 * instance would carry no data of its own, since everything here is static; callers use the class
 * name and never need an object.
 */
public final class R$drawable {
    /**
     * The lowest value in the table. Every later field equals this number plus its distance in
     * fields from here: ic_launcher, 240 fields further on, is 2130837504 + 240 = 2130837744.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2130837504;
    public static final int abc_btn_borderless_material = 2130837505;
    public static final int abc_btn_check_material = 2130837506;
    public static final int abc_btn_check_to_on_mtrl_000 = 2130837507;
    public static final int abc_btn_check_to_on_mtrl_015 = 2130837508;
    public static final int abc_btn_default_mtrl_shape = 2130837509;
    public static final int abc_btn_radio_material = 2130837510;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2130837511;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2130837512;
    public static final int abc_btn_rating_star_off_mtrl_alpha = 2130837513;
    public static final int abc_btn_rating_star_on_mtrl_alpha = 2130837514;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837515;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837516;
    public static final int abc_cab_background_internal_bg = 2130837517;
    public static final int abc_cab_background_top_material = 2130837518;
    public static final int abc_cab_background_top_mtrl_alpha = 2130837519;
    public static final int abc_dialog_material_background_dark = 2130837520;
    public static final int abc_dialog_material_background_light = 2130837521;
    public static final int abc_edit_text_material = 2130837522;
    public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837523;
    public static final int abc_ic_clear_mtrl_alpha = 2130837524;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837525;
    public static final int abc_ic_go_search_api_mtrl_alpha = 2130837526;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837527;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2130837528;
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837529;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837530;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837531;
    public static final int abc_ic_menu_share_mtrl_alpha = 2130837532;
    public static final int abc_ic_search_api_mtrl_alpha = 2130837533;
    public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837534;
    public static final int abc_item_background_holo_dark = 2130837535;
    public static final int abc_item_background_holo_light = 2130837536;
    public static final int abc_list_divider_mtrl_alpha = 2130837537;
    public static final int abc_list_focused_holo = 2130837538;
    public static final int abc_list_longpressed_holo = 2130837539;
    public static final int abc_list_pressed_holo_dark = 2130837540;
    public static final int abc_list_pressed_holo_light = 2130837541;
    public static final int abc_list_selector_background_transition_holo_dark = 2130837542;
    public static final int abc_list_selector_background_transition_holo_light = 2130837543;
    public static final int abc_list_selector_disabled_holo_dark = 2130837544;
    public static final int abc_list_selector_disabled_holo_light = 2130837545;
    public static final int abc_list_selector_holo_dark = 2130837546;
    public static final int abc_list_selector_holo_light = 2130837547;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837548;
    public static final int abc_popup_background_mtrl_mult = 2130837549;
    public static final int abc_ratingbar_full_material = 2130837550;
    public static final int abc_spinner_mtrl_am_alpha = 2130837551;
    public static final int abc_spinner_textfield_background_material = 2130837552;
    public static final int abc_switch_thumb_material = 2130837553;
    public static final int abc_switch_track_mtrl_alpha = 2130837554;
    public static final int abc_tab_indicator_material = 2130837555;
    public static final int abc_tab_indicator_mtrl_alpha = 2130837556;
    public static final int abc_text_cursor_mtrl_alpha = 2130837557;
    public static final int abc_textfield_activated_mtrl_alpha = 2130837558;
    public static final int abc_textfield_default_mtrl_alpha = 2130837559;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2130837560;
    public static final int abc_textfield_search_default_mtrl_alpha = 2130837561;
    public static final int abc_textfield_search_material = 2130837562;
    /**
     * Names without the abc_ prefix start here and continue the same count with no gap. action_btn
     * is 59 fields after the first entry, so its value is 2130837504 + 59 = 2130837563.
     */
    public static final int action_btn = 2130837563;
    public static final int asv = 2130837564;
    public static final int asy = 2130837565;
    public static final int auth_follow_cb_chd = 2130837566;
    public static final int auth_follow_cb_unc = 2130837567;
    public static final int auth_title_back = 2130837568;
    public static final int avatar_notice = 2130837569;
    public static final int bg_account_list_item = 2130837570;
    public static final int bg_btn = 2130837571;
    public static final int bg_btn_light = 2130837572;
    public static final int bg_btn_normal = 2130837573;
    public static final int bg_btn_pressed = 2130837574;
    public static final int bg_btn_white = 2130837575;
    /**
     * The base name and its _normal and _pressed variants sit side by side because they share a
     * prefix and the names are in sorted order. Each one is a separate value, and code that
     * switches state must name the matching field.
     */
    public static final int bg_chat_edit = 2130837576;
    public static final int bg_chat_edit_normal = 2130837577;
    public static final int bg_chat_edit_pressed = 2130837578;
    public static final int bg_chat_receive = 2130837579;
    public static final int bg_chat_receive_normal = 2130837580;
    public static final int bg_chat_receive_pressed = 2130837581;
    /**
     * Offsets between related names hold only as laid out. The bg_chat_send_present trio sorts
     * between bg_chat_send_normal and bg_chat_send_pressed, so bg_chat_send_pressed is
     * bg_chat_send + 5 (2130837582 to 2130837587), not bg_chat_send + 2.
     */
    public static final int bg_chat_send = 2130837582;
    public static final int bg_chat_send_normal = 2130837583;
    public static final int bg_chat_send_present = 2130837584;
    public static final int bg_chat_send_present_normal = 2130837585;
    public static final int bg_chat_send_present_pressed = 2130837586;
    public static final int bg_chat_send_pressed = 2130837587;
    public static final int bg_list_item = 2130837588;
    public static final int bg_register_btn = 2130837589;
    public static final int blue_point = 2130837590;
    public static final int btn_back = 2130837591;
    public static final int btn_back_nor = 2130837592;
    public static final int btn_find = 2130837593;
    public static final int btn_recoder_normal = 2130837594;
    public static final int btn_recoding = 2130837595;
    public static final int btn_seduce = 2130837596;
    public static final int btn_selected = 2130837597;
    public static final int btn_unselected = 2130837598;
    /**
     * Each icon is followed by its _on variant at the next value, for example call_interface_mute
     * 2130837601 and call_interface_mute_on 2130837602. This holds only because "_on" sorts
     * directly after the bare name here.
     */
    public static final int call_interface_hands_free = 2130837599;
    public static final int call_interface_hands_free_on = 2130837600;
    public static final int call_interface_mute = 2130837601;
    public static final int call_interface_mute_on = 2130837602;
    public static final int cancel = 2130837603;
    public static final int chat_avatar_official = 2130837604;
    public static final int chat_recommend_bg = 2130837605;
    public static final int chatto_bg_focused = 2130837606;
    public static final int checkbox = 2130837607;
    public static final int classic_platform_corners_bg = 2130837608;
    public static final int default_check = 2130837609;
    public static final int default_error = 2130837610;
    public static final int design_red_point = 2130837611;
    public static final int dialog_loading_bg = 2130837612;
    public static final int edittext_back = 2130837613;
    /**
     * Emoji names sort by character, not by numeric suffix. emoji_179 (2130837623) sits between
     * emoji_17 (2130837622) and emoji_18 (2130837624), so a suffix cannot be turned into a value
     * by arithmetic. Code that needs a given emoji has to use the named field.
     */
    public static final int emoji_1 = 2130837614;
    public static final int emoji_10 = 2130837615;
    public static final int emoji_11 = 2130837616;
    public static final int emoji_12 = 2130837617;
    public static final int emoji_13 = 2130837618;
    public static final int emoji_14 = 2130837619;
    public static final int emoji_15 = 2130837620;
    public static final int emoji_16 = 2130837621;
    public static final int emoji_17 = 2130837622;
    public static final int emoji_179 = 2130837623;
    public static final int emoji_18 = 2130837624;
    public static final int emoji_180 = 2130837625;
    public static final int emoji_181 = 2130837626;
    public static final int emoji_182 = 2130837627;
    public static final int emoji_183 = 2130837628;
    public static final int emoji_184 = 2130837629;
    public static final int emoji_185 = 2130837630;
    public static final int emoji_186 = 2130837631;
    public static final int emoji_187 = 2130837632;
    public static final int emoji_188 = 2130837633;
    public static final int emoji_189 = 2130837634;
    public static final int emoji_19 = 2130837635;
    public static final int emoji_190 = 2130837636;
    public static final int emoji_191 = 2130837637;
    public static final int emoji_192 = 2130837638;
    public static final int emoji_193 = 2130837639;
    public static final int emoji_194 = 2130837640;
    public static final int emoji_195 = 2130837641;
    public static final int emoji_196 = 2130837642;
    public static final int emoji_197 = 2130837643;
    public static final int emoji_198 = 2130837644;
    public static final int emoji_199 = 2130837645;
    /**
     * emoji_2 is 2130837646, which is 32 above emoji_1 (2130837614). Every name from emoji_10
     * through emoji_199 sorts before it, so numbers from 1 to 9 are not adjacent here.
     */
    public static final int emoji_2 = 2130837646;
    public static final int emoji_20 = 2130837647;
    public static final int emoji_200 = 2130837648;
    public static final int emoji_201 = 2130837649;
    public static final int emoji_202 = 2130837650;
    public static final int emoji_203 = 2130837651;
    public static final int emoji_204 = 2130837652;
    public static final int emoji_205 = 2130837653;
    public static final int emoji_206 = 2130837654;
    public static final int emoji_207 = 2130837655;
    public static final int emoji_208 = 2130837656;
    public static final int emoji_209 = 2130837657;
    public static final int emoji_21 = 2130837658;
    public static final int emoji_210 = 2130837659;
    public static final int emoji_211 = 2130837660;
    public static final int emoji_212 = 2130837661;
    public static final int emoji_213 = 2130837662;
    public static final int emoji_214 = 2130837663;
    public static final int emoji_215 = 2130837664;
    public static final int emoji_216 = 2130837665;
    public static final int emoji_217 = 2130837666;
    public static final int emoji_218 = 2130837667;
    public static final int emoji_219 = 2130837668;
    public static final int emoji_22 = 2130837669;
    public static final int emoji_220 = 2130837670;
    public static final int emoji_221 = 2130837671;
    public static final int emoji_222 = 2130837672;
    public static final int emoji_223 = 2130837673;
    public static final int emoji_224 = 2130837674;
    public static final int emoji_23 = 2130837675;
    public static final int emoji_24 = 2130837676;
    public static final int emoji_25 = 2130837677;
    public static final int emoji_26 = 2130837678;
    public static final int emoji_27 = 2130837679;
    public static final int emoji_28 = 2130837680;
    public static final int emoji_29 = 2130837681;
    public static final int emoji_3 = 2130837682;
    public static final int emoji_30 = 2130837683;
    public static final int emoji_31 = 2130837684;
    public static final int emoji_32 = 2130837685;
    public static final int emoji_33 = 2130837686;
    public static final int emoji_34 = 2130837687;
    public static final int emoji_35 = 2130837688;
    public static final int emoji_36 = 2130837689;
    public static final int emoji_4 = 2130837690;
    public static final int emoji_5 = 2130837691;
    public static final int emoji_51 = 2130837692;
    public static final int emoji_52 = 2130837693;
    public static final int emoji_53 = 2130837694;
    public static final int emoji_54 = 2130837695;
    public static final int emoji_55 = 2130837696;
    public static final int emoji_56 = 2130837697;
    public static final int emoji_57 = 2130837698;
    public static final int emoji_58 = 2130837699;
    public static final int emoji_59 = 2130837700;
    public static final int emoji_6 = 2130837701;
    public static final int emoji_60 = 2130837702;
    public static final int emoji_61 = 2130837703;
    public static final int emoji_62 = 2130837704;
    public static final int emoji_63 = 2130837705;
    public static final int emoji_64 = 2130837706;
    public static final int emoji_65 = 2130837707;
    public static final int emoji_66 = 2130837708;
    public static final int emoji_67 = 2130837709;
    public static final int emoji_68 = 2130837710;
    public static final int emoji_69 = 2130837711;
    public static final int emoji_7 = 2130837712;
    public static final int emoji_70 = 2130837713;
    public static final int emoji_71 = 2130837714;
    public static final int emoji_8 = 2130837715;
    public static final int emoji_9 = 2130837716;
    /**
     * The delete-key trio comes after every numbered emoji because a letter after the underscore
     * sorts after any digit. It follows emoji_9 (2130837716) with 2130837717 to 2130837719.
     */
    public static final int emoji_del = 2130837717;
    public static final int emoji_del_normal = 2130837718;
    public static final int emoji_del_pressed = 2130837719;
    public static final int find_btn_line = 2130837720;
    public static final int find_btn_line_re = 2130837721;
    public static final int find_btn_solid_black = 2130837722;
    public static final int find_btn_solid_blue = 2130837723;
    public static final int find_btn_solid_dk = 2130837724;
    public static final int find_btn_solid_green = 2130837725;
    public static final int find_btn_tag = 2130837726;
    public static final int find_btn_tag_unselect = 2130837727;
    public static final int game_btn = 2130837728;
    public static final int home_btn_list2_bg = 2130837729;
    public static final int home_btn_list_bg = 2130837730;
    public static final int home_recommend_list_personal = 2130837731;
    public static final int home_tab_indicator = 2130837732;
    public static final int ic_btn_chat_add = 2130837733;
    public static final int ic_btn_chat_album = 2130837734;
    public static final int ic_btn_chat_audio = 2130837735;
    public static final int ic_btn_chat_camera = 2130837736;
    public static final int ic_btn_chat_emoji = 2130837737;
    public static final int ic_btn_chat_keyborad = 2130837738;
    public static final int ic_btn_chat_present = 2130837739;
    public static final int ic_btn_chat_truth_dare = 2130837740;
    public static final int ic_btn_chat_truth_dare_private = 2130837741;
    public static final int ic_chat_receive_playing_anim = 2130837742;
    public static final int ic_chat_send_playing_anim = 2130837743;
    public static final int ic_launcher = 2130837744;
    public static final int ic_me_audio_pause = 2130837745;
    public static final int ic_me_audio_play = 2130837746;
    public static final int ic_me_audio_record = 2130837747;
    public static final int ic_me_audio_upload_pause = 2130837748;
    public static final int ic_me_audio_upload_play = 2130837749;
    public static final int ic_me_audio_upload_rerecord = 2130837750;
    public static final int ic_me_audio_upload_submit = 2130837751;
    public static final int ic_message_error = 2130837752;
    public static final int ic_profile_audio_pause = 2130837753;
    public static final int ic_profile_audio_play = 2130837754;
    public static final int icon = 2130837755;
    public static final int img_cancel = 2130837756;
    public static final int indicator_corner_bg = 2130837757;
    public static final int less_app_update_icon = 2130837758;
    public static final int light_blue_point = 2130837759;
    public static final int list_item = 2130837760;
    public static final int list_item_vip = 2130837761;
    /**
     * One field per outside service, running from logo_bluetooth (2130837762) to logo_youdao
     * (2130837800), which is 39 consecutive values.
     */
    public static final int logo_bluetooth = 2130837762;
    public static final int logo_douban = 2130837763;
    public static final int logo_dropbox = 2130837764;
    public static final int logo_email = 2130837765;
    public static final int logo_evernote = 2130837766;
    public static final int logo_facebook = 2130837767;
    public static final int logo_facebookmessenger = 2130837768;
    public static final int logo_flickr = 2130837769;
    public static final int logo_foursquare = 2130837770;
    public static final int logo_googleplus = 2130837771;
    public static final int logo_instagram = 2130837772;
    public static final int logo_instapaper = 2130837773;
    public static final int logo_kaixin = 2130837774;
    public static final int logo_kakaostory = 2130837775;
    public static final int logo_kakaotalk = 2130837776;
    public static final int logo_laiwang = 2130837777;
    public static final int logo_laiwangmoments = 2130837778;
    public static final int logo_line = 2130837779;
    public static final int logo_linkedin = 2130837780;
    public static final int logo_mingdao = 2130837781;
    public static final int logo_pinterest = 2130837782;
    public static final int logo_pocket = 2130837783;
    public static final int logo_qq = 2130837784;
    public static final int logo_qzone = 2130837785;
    public static final int logo_renren = 2130837786;
    public static final int logo_shortmessage = 2130837787;
    public static final int logo_sinaweibo = 2130837788;
    public static final int logo_sohusuishenkan = 2130837789;
    public static final int logo_tencentweibo = 2130837790;
    public static final int logo_tumblr = 2130837791;
    public static final int logo_twitter = 2130837792;
    public static final int logo_vkontakte = 2130837793;
    public static final int logo_wechat = 2130837794;
    public static final int logo_wechatfavorite = 2130837795;
    public static final int logo_wechatmoments = 2130837796;
    public static final int logo_whatsapp = 2130837797;
    public static final int logo_yixin = 2130837798;
    public static final int logo_yixinmoments = 2130837799;
    public static final int logo_youdao = 2130837800;
    public static final int me_btn_addnewpic = 2130837801;
    public static final int me_video_record = 2130837802;
    public static final int me_video_record_again = 2130837803;
    public static final int me_video_record_preview = 2130837804;
    public static final int me_video_record_upload = 2130837805;
    public static final int mipush_notification = 2130837806;
    public static final int msp_demo_title = 2130837807;
    public static final int msp_demo_title_bg = 2130837808;
    public static final int msp_icon = 2130837809;
    public static final int nav_btn_delete = 2130837810;
    public static final int nav_btn_delete2 = 2130837811;
    public static final int nav_btn_more = 2130837812;
    public static final int nav_btn_more_white = 2130837813;
    public static final int nav_btn_return = 2130837814;
    public static final int nav_btn_return_white = 2130837815;
    public static final int nav_btn_search = 2130837816;
    public static final int person_btn_goto = 2130837817;
    public static final int pin = 2130837818;
    public static final int plane = 2130837819;
    public static final int profile_age = 2130837820;
    public static final int profile_age_man = 2130837821;
    public static final int profile_album_me = 2130837822;
    public static final int profile_album_me_pr = 2130837823;
    public static final int profile_height = 2130837824;
    public static final int profile_height_man = 2130837825;
    public static final int profile_id_bg = 2130837826;
    public static final int profile_item = 2130837827;
    public static final int profile_phone_bg = 2130837828;
    public static final int progressbar = 2130837829;
    public static final int ptr_rotate_arrow = 2130837830;
    public static final int rating_bg = 2130837831;
    public static final int rating_half = 2130837832;
    public static final int rating_progress = 2130837833;
    public static final int ratingbar_chat = 2130837834;
    public static final int recorder = 2130837835;
    /**
     * The button background and its _normal and _pressed states take three consecutive values,
     * 2130837836 to 2130837838, in that order.
     */
    public static final int regist_bg_btn = 2130837836;
    public static final int regist_bg_btn_normal = 2130837837;
    public static final int regist_bg_btn_pressed = 2130837838;
    public static final int regist_boy_btn_bg = 2130837839;
    public static final int regist_girl_btn_bg = 2130837840;
    /**
     * The selected and unselected forms alternate per sex: man_selected 2130837841, man_unselected
     * 2130837842, woman_selected 2130837843, woman_unselected 2130837844. Toggling a state is
     * therefore +1 or -1 only within the same sex.
     */
    public static final int regist_sex_man_selected = 2130837841;
    public static final int regist_sex_man_unselected = 2130837842;
    public static final int regist_sex_woman_selected = 2130837843;
    public static final int regist_sex_woman_unselected = 2130837844;
    public static final int room_rating_bar = 2130837845;
    public static final int sign_btn_gray_solid = 2130837846;
    public static final int sign_btn_grayline = 2130837847;
    public static final int sign_btn_inputbox = 2130837848;
    public static final int skyblue_actionbar_back_btn = 2130837849;
    public static final int skyblue_actionbar_ok_btn = 2130837850;
    public static final int skyblue_editpage_bg = 2130837851;
    public static final int skyblue_editpage_close = 2130837852;
    public static final int skyblue_editpage_divider = 2130837853;
    public static final int skyblue_editpage_image_bg = 2130837854;
    public static final int skyblue_editpage_image_remove = 2130837855;
    /**
     * The skyblue_logo_ names come in pairs, the plain name followed by its _checked form. Within
     * each pair the checked value is the plain value plus one: skyblue_logo_qq is 2130837902 and
     * skyblue_logo_qq_checked is 2130837903. This run has 41 pairs against the 39 logo_ fields,
     * with some names in one run and not the other. A fixed offset between the two runs therefore
     * does not map a logo_ field to its skyblue counterpart.
     */
    public static final int skyblue_logo_baidutieba = 2130837856;
    public static final int skyblue_logo_baidutieba_checked = 2130837857;
    public static final int skyblue_logo_bluetooth = 2130837858;
    public static final int skyblue_logo_bluetooth_checked = 2130837859;
    public static final int skyblue_logo_douban = 2130837860;
    public static final int skyblue_logo_douban_checked = 2130837861;
    public static final int skyblue_logo_dropbox = 2130837862;
    public static final int skyblue_logo_dropbox_checked = 2130837863;
    public static final int skyblue_logo_email = 2130837864;
    public static final int skyblue_logo_email_checked = 2130837865;
    public static final int skyblue_logo_evernote = 2130837866;
    public static final int skyblue_logo_evernote_checked = 2130837867;
    public static final int skyblue_logo_facebook = 2130837868;
    public static final int skyblue_logo_facebook_checked = 2130837869;
    public static final int skyblue_logo_facebookmessenger = 2130837870;
    public static final int skyblue_logo_facebookmessenger_checked = 2130837871;
    public static final int skyblue_logo_flickr = 2130837872;
    public static final int skyblue_logo_flickr_checked = 2130837873;
    public static final int skyblue_logo_foursquare = 2130837874;
    public static final int skyblue_logo_foursquare_checked = 2130837875;
    public static final int skyblue_logo_googleplus = 2130837876;
    public static final int skyblue_logo_googleplus_checked = 2130837877;
    public static final int skyblue_logo_instagram = 2130837878;
    public static final int skyblue_logo_instagram_checked = 2130837879;
    public static final int skyblue_logo_instapaper = 2130837880;
    public static final int skyblue_logo_instapaper_checked = 2130837881;
    public static final int skyblue_logo_kaixin = 2130837882;
    public static final int skyblue_logo_kaixin_checked = 2130837883;
    public static final int skyblue_logo_kakaostory = 2130837884;
    public static final int skyblue_logo_kakaostory_checked = 2130837885;
    public static final int skyblue_logo_kakaotalk = 2130837886;
    public static final int skyblue_logo_kakaotalk_checked = 2130837887;
    public static final int skyblue_logo_laiwangmoments = 2130837888;
    public static final int skyblue_logo_laiwangmoments_checked = 2130837889;
    public static final int skyblue_logo_line = 2130837890;
    public static final int skyblue_logo_line_checked = 2130837891;
    public static final int skyblue_logo_linkedin = 2130837892;
    public static final int skyblue_logo_linkedin_checked = 2130837893;
    public static final int skyblue_logo_mingdao = 2130837894;
    public static final int skyblue_logo_mingdao_checked = 2130837895;
    public static final int skyblue_logo_neteasemicroblog = 2130837896;
    public static final int skyblue_logo_neteasemicroblog_checked = 2130837897;
    public static final int skyblue_logo_pinterest = 2130837898;
    public static final int skyblue_logo_pinterest_checked = 2130837899;
    public static final int skyblue_logo_pocket = 2130837900;
    public static final int skyblue_logo_pocket_checked = 2130837901;
    public static final int skyblue_logo_qq = 2130837902;
    public static final int skyblue_logo_qq_checked = 2130837903;
    public static final int skyblue_logo_qzone = 2130837904;
    public static final int skyblue_logo_qzone_checked = 2130837905;
    public static final int skyblue_logo_renren = 2130837906;
    public static final int skyblue_logo_renren_checked = 2130837907;
    public static final int skyblue_logo_shortmessage = 2130837908;
    public static final int skyblue_logo_shortmessage_checked = 2130837909;
    public static final int skyblue_logo_sinaweibo = 2130837910;
    public static final int skyblue_logo_sinaweibo_checked = 2130837911;
    public static final int skyblue_logo_sohumicroblog = 2130837912;
    public static final int skyblue_logo_sohumicroblog_checked = 2130837913;
    public static final int skyblue_logo_sohusuishenkan = 2130837914;
    public static final int skyblue_logo_sohusuishenkan_checked = 2130837915;
    public static final int skyblue_logo_tencentweibo = 2130837916;
    public static final int skyblue_logo_tencentweibo_checked = 2130837917;
    public static final int skyblue_logo_tumblr = 2130837918;
    public static final int skyblue_logo_tumblr_checked = 2130837919;
    public static final int skyblue_logo_twitter = 2130837920;
    public static final int skyblue_logo_twitter_checked = 2130837921;
    public static final int skyblue_logo_vkontakte = 2130837922;
    public static final int skyblue_logo_vkontakte_checked = 2130837923;
    public static final int skyblue_logo_wechat = 2130837924;
    public static final int skyblue_logo_wechat_checked = 2130837925;
    public static final int skyblue_logo_wechatfavorite = 2130837926;
    public static final int skyblue_logo_wechatfavorite_checked = 2130837927;
    public static final int skyblue_logo_wechatmoments = 2130837928;
    public static final int skyblue_logo_wechatmoments_checked = 2130837929;
    public static final int skyblue_logo_whatsapp = 2130837930;
    public static final int skyblue_logo_whatsapp_checked = 2130837931;
    public static final int skyblue_logo_yixin = 2130837932;
    public static final int skyblue_logo_yixin_checked = 2130837933;
    public static final int skyblue_logo_yixinmoments = 2130837934;
    public static final int skyblue_logo_yixinmoments_checked = 2130837935;
    public static final int skyblue_logo_youdao = 2130837936;
    public static final int skyblue_logo_youdao_checked = 2130837937;
    /**
     * These five fields follow the last logo pair at 2130837938 to 2130837942. The base list_item
     * name sorts before its _selected form, and both come before _selector.
     */
    public static final int skyblue_platform_checked = 2130837938;
    public static final int skyblue_platform_checked_disabled = 2130837939;
    public static final int skyblue_platform_list_item = 2130837940;
    public static final int skyblue_platform_list_item_selected = 2130837941;
    public static final int skyblue_platform_list_selector = 2130837942;
    /**
     * The seven ssdk_ fields take 2130837943 to 2130837949 in sorted name order.
     */
    public static final int ssdk_auth_title_back = 2130837943;
    public static final int ssdk_back_arr = 2130837944;
    public static final int ssdk_logo = 2130837945;
    public static final int ssdk_oks_ptr_ptr = 2130837946;
    public static final int ssdk_oks_shake_to_share_back = 2130837947;
    public static final int ssdk_oks_yaoyiyao = 2130837948;
    public static final int ssdk_title_div = 2130837949;
    /**
     * The six tab button fields are consecutive, 2130837950 to 2130837955, in alphabetical order
     * rather than any on-screen order.
     */
    public static final int tab_btn_discover = 2130837950;
    public static final int tab_btn_favorite = 2130837951;
    public static final int tab_btn_home = 2130837952;
    public static final int tab_btn_like = 2130837953;
    public static final int tab_btn_me = 2130837954;
    public static final int tab_btn_message = 2130837955;
    public static final int text_indicator = 2130837956;
    public static final int title_back = 2130837957;
    public static final int title_logo = 2130837958;
    public static final int title_shadow = 2130837959;
    public static final int trans = 2130837960;
    public static final int userguide_enter = 2130837961;
    /**
     * A digit sorts before an underscore, so v1 through v7 (2130837962 to 2130837968) come before
     * v_anim1 through v_anim3 (2130837969 to 2130837971).
     */
    public static final int v1 = 2130837962;
    public static final int v2 = 2130837963;
    public static final int v3 = 2130837964;
    public static final int v4 = 2130837965;
    public static final int v5 = 2130837966;
    public static final int v6 = 2130837967;
    public static final int v7 = 2130837968;
    public static final int v_anim1 = 2130837969;
    public static final int v_anim2 = 2130837970;
    public static final int v_anim3 = 2130837971;
    public static final int voice_to_short = 2130837972;
    /**
     * The double underscore is part of the name as written and must be used that way by callers.
     * This group sorts after voice_to_short because "vp" follows "vo".
     */
    public static final int vpi__tab_indicator = 2130837973;
    public static final int vpi__tab_selected_focused_holo = 2130837974;
    public static final int vpi__tab_selected_holo = 2130837975;
    public static final int vpi__tab_selected_pressed_holo = 2130837976;
    public static final int vpi__tab_unselected_focused_holo = 2130837977;
    public static final int vpi__tab_unselected_holo = 2130837978;
    public static final int vpi__tab_unselected_pressed_holo = 2130837979;
    /**
     * The two wheel fields take 2130837980 and 2130837981, the last values in the sorted run.
     */
    public static final int wheel_bg = 2130837980;
    public static final int wheel_val = 2130837981;
    /**
     * This name stands outside the alphabetical order used by the rest of the table, yet it still
     * takes the next value in the count: 2130837982, one above wheel_val and the highest value in
     * the class.
     */
    public static final int notification_template_icon_bg = 2130837982;
}

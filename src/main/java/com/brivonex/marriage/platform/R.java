package com.brivonex.marriage.platform;

public final class R {
    public static final class id {
        public static final int Accordion=2131361827;
        public static final int Background2Foreground=2131361828;
        public static final int CubeIn=2131361829;
        public static final int Default=2131361830;
        public static final int DepthPage=2131361831;
        public static final int Fade=2131361832;
        public static final int FlipHorizontal=2131361833;
        public static final int FlipPage=2131361834;
        public static final int Foreground2Background=2131361835;
        public static final int RotateDown=2131361836;
        public static final int RotateUp=2131361837;
        public static final int Stack=2131361838;
        public static final int Tablet=2131361839;
        public static final int ZoomIn=2131361840;
        public static final int ZoomOut=2131361841;
        public static final int ZoomOutSlide=2131361842;
        public static final int about_container=2131362192;
        public static final int about_title=2131362193;
        public static final int account=2131361915;
        public static final int account_container=2131361899;
        public static final int account_edit=2131361901;
        public static final int account_imgv=2131362022;
        public static final int account_lisv=2131362024;
        public static final int account_tip_text=2131361912;
        public static final int account_title=2131361900;
        public static final int acount_tip=2131361911;
        public static final int action0=2131362390;
        public static final int action_bar=2131361884;
        public static final int action_bar_activity_content=2131361792;
        public static final int action_bar_container=2131361883;
        public static final int action_bar_root=2131361879;
        public static final int action_bar_spinner=2131361793;
        public static final int action_bar_subtitle=2131361856;
        public static final int action_bar_title=2131361855;
        public static final int action_container=2131362343;
        public static final int action_context_bar=2131361885;
        public static final int action_divider=2131362394;
        public static final int action_menu_divider=2131361794;
        public static final int action_menu_presenter=2131361795;
        public static final int action_mode_bar=2131361881;
        public static final int action_mode_bar_stub=2131361880;
        public static final int action_mode_close_button=2131361857;
        public static final int action_settings=2131362465;
        public static final int actionbarLayout=2131362419;
        public static final int activity_chooser_view_content=2131361858;
        public static final int ad_close=2131362464;
        public static final int add=2131361963;
        public static final int add_audio_container=2131361968;
        public static final int add_content=2131362378;
        public static final int add_in_audio=2131361969;
        public static final int add_medio=2131362165;
        public static final int addr=2131362064;
        public static final int age=2131362062;
        public static final int age_wheel=2131362173;
        public static final int agree_no=2131362453;
        public static final int album=2131361977;
        public static final int alertTitle=2131361868;
        public static final int always=2131361815;
        public static final int atDescTextView=2131362430;
        public static final int atLayout=2131362425;
        public static final int atTextView=2131362429;
        public static final int audio=2131361960;
        public static final int audio_1=2131362275;
        public static final int audio_2=2131362280;
        public static final int audio_3=2131362285;
        public static final int audio_already_container=2131362040;
        public static final int audio_already_container_sub=2131362041;
        public static final int audio_container=2131361966;
        public static final int audio_loading=2131362120;
        public static final int audio_none=2131362048;
        public static final int audio_pause=2131362044;
        public static final int audio_play=2131362043;
        public static final int audio_play_wrapper=2131362042;
        public static final int audio_progress=2131362046;
        public static final int audio_record=2131362053;
        public static final int audio_record_again=2131362056;
        public static final int audio_record_container=2131362051;
        public static final int audio_record_pause=2131362059;
        public static final int audio_record_play=2131362058;
        public static final int audio_record_text=2131362054;
        public static final int audio_record_upload=2131362057;
        public static final int audio_record_wave=2131362052;
        public static final int audio_recorded=2131362050;
        public static final int audio_recording=2131362049;
        public static final int audio_size=2131361995;
        public static final int audio_text=2131362047;
        public static final int audio_time=2131362045;
        public static final int audio_upload_container=2131362055;
        public static final int audio_view=2131361994;
        public static final int audit=2131362039;
        public static final int auth_arrow_right=2131362326;
        public static final int auth_container=2131362323;
        public static final int auth_edit_container=2131362152;
        public static final int auth_icon=2131362324;
        public static final int auth_mark_container=2131362125;
        public static final int auth_mark_id=2131362127;
        public static final int auth_mark_phone=2131362126;
        public static final int auth_mark_video=2131362128;
        public static final int auth_title=2131362325;
        public static final int avatar=2131361991;
        public static final int avatar_canget=2131361949;
        public static final int avatar_certification=2131361951;
        public static final int avatar_imgv=2131361947;
        public static final int avatar_texv=2131361948;
        public static final int avatar_tip=2131361983;
        public static final int avatar_upload=2131361984;
        public static final int backImageView=2131362432;
        public static final int badge=2131362096;
        public static final int bankno=2131362452;
        public static final int beginning=2131361812;
        public static final int bg=2131362287;
        public static final int big=2131362164;
        public static final int body=2131362073;
        public static final int bottom=2131361848;
        public static final int boys_btn=2131362409;
        public static final int btn_back=2131362221;
        public static final int buttonPanel=2131361874;
        public static final int camera=2131361978;
        public static final int cancel=2131361925;
        public static final int cancel_action=2131362391;
        public static final int cancel_butn=2131362247;
        public static final int car=2131362181;
        public static final int cardview=2131362337;
        public static final int category_btn=2131362264;
        public static final int certification_arrow=2131362156;
        public static final int certification_container_parent=2131362151;
        public static final int certification_title=2131362153;
        public static final int change_nickname=2131362015;
        public static final int check=2131362404;
        public static final int checkbox=2131361876;
        public static final int checkedImageView=2131362437;
        public static final int checkmark=2131362359;
        public static final int chronometer=2131362396;
        public static final int clamp=2131361824;
        public static final int clear_container=2131362186;
        public static final int clear_title=2131362187;
        public static final int clipImageView=2131361926;
        public static final int closeImageView=2131362423;
        public static final int code_butn=2131362216;
        public static final int code_edit=2131362218;
        public static final int collapseActionView=2131361816;
        public static final int commit=2131362222;
        public static final int confim=2131362229;
        public static final int confirm=2131361924;
        public static final int container=2131361917;
        public static final int content=2131361993;
        public static final int contentPanel=2131361869;
        public static final int content_container=2131361992;
        public static final int content_container_parent=2131361990;
        public static final int context_relt=2131362375;
        public static final int count=2131362170;
        public static final int cover=2131362356;
        public static final int credit_level_ratingBar=2131361935;
        public static final int custom=2131361873;
        public static final int customPanel=2131361872;
        public static final int daimajia_indicator_wrapper=2131362350;
        public static final int daimajia_slider_image=2131362415;
        public static final int daimajia_slider_viewpager=2131362438;
        public static final int data=2131362260;
        public static final int data_container=2131362259;
        public static final int debug_container=2131362198;
        public static final int debug_user_container=2131362201;
        public static final int debug_user_title=2131362202;
        public static final int debug_version_container=2131362199;
        public static final int debug_version_title=2131362200;
        public static final int decor_content_parent=2131361882;
        public static final int default_activity_button=2131361861;
        public static final int default_bottom_left_indicator=2131362441;
        public static final int default_bottom_right_indicator=2131362440;
        public static final int default_center_bottom_indicator=2131362439;
        public static final int default_center_top_indicator=2131362442;
        public static final int default_center_top_left_indicator=2131362444;
        public static final int default_center_top_right_indicator=2131362443;
        public static final int delete=2131361916;
        public static final int description=2131362418;
        public static final int description_layout=2131362417;
        public static final int detail_arrow=2131362134;
        public static final int detail_container=2131362129;
        public static final int detail_group_title=2131362065;
        public static final int dialog=2131361843;
        public static final int disableHome=2131361805;
        public static final int distance=2131362268;
        public static final int divider=2131362088;
        public static final int dropdown=2131361844;
        public static final int edit=2131361965;
        public static final int edit_query=2131361886;
        public static final int editmypersonals=2131362106;
        public static final int edu=2131362070;
        public static final int emoji=2131361964;
        public static final int emoji_container=2131361972;
        public static final int emoji_icon=2131362457;
        public static final int emoji_indicator=2131361974;
        public static final int emoji_viewpager=2131361973;
        public static final int empty=2131362019;
        public static final int empty_icon=2131362208;
        public static final int empty_text=2131362209;
        public static final int end=2131361813;
        public static final int end_padder=2131362400;
        public static final int enter=2131362336;
        public static final int error=2131362009;
        public static final int expand_activities_button=2131361859;
        public static final int expanded_menu=2131361875;
        public static final int extend_container=2131361975;
        public static final int extend_emoji_container=2131361971;
        public static final int eye_imgv=2131362249;
        public static final int fail_view=2131362529;
        public static final int far_love=2131362076;
        public static final int favorite_arrow_right=2131362318;
        public static final int favorite_btn=2131362087;
        public static final int favorite_container=2131362214;
        public static final int favorite_else_container=2131362217;
        public static final int favorite_else_icon=2131362316;
        public static final int favorite_else_point_red=2131362319;
        public static final int favorite_else_title=2131362317;
        public static final int favorited_btn=2131362086;
        public static final int feedback_container=2131362196;
        public static final int feedback_title=2131362197;
        public static final int filter=2131362290;
        public static final int flag_modify_0=2131362449;
        public static final int flag_modify_1=2131362450;
        public static final int flag_modify_group=2131362448;
        public static final int footer=2131362263;
        public static final int footer_group_title=2131362080;
        public static final int forget_btn=2131362025;
        public static final int form_arrow_right=2131362459;
        public static final int form_content=2131362178;
        public static final int form_divider=2131362458;
        public static final int form_title=2131362179;
        public static final int form_value=2131362460;
        public static final int fragment=2131362405;
        public static final int fragment_container=2131362094;
        public static final int fragment_rotate_header_with_listview_frame=2131361981;
        public static final int fragments=2131362035;
        public static final int friend_addr=2131362081;
        public static final int friend_age=2131362082;
        public static final int friend_arrow=2131362150;
        public static final int friend_container_parent=2131362146;
        public static final int friend_content=2131362148;
        public static final int friend_edu=2131362084;
        public static final int friend_height=2131362083;
        public static final int friend_income=2131362085;
        public static final int friend_no_content=2131362149;
        public static final int friend_title=2131362147;
        public static final int giftContext=2131362011;
        public static final int gift_close=2131362013;
        public static final int gift_container=2131362313;
        public static final int gift_icon=2131362314;
        public static final int gift_title=2131362315;
        public static final int giftanimcontext=2131362111;
        public static final int giftnum=2131362113;
        public static final int gifttag=2131362037;
        public static final int girls_btn=2131362410;
        public static final int gogift=2131362012;
        public static final int gold_container=2131362302;
        public static final int gold_icon=2131362303;
        public static final int gold_title=2131362304;
        public static final int goto_edit_profile=2131362330;
        public static final int grid=2131362261;
        public static final int gridView=2131362434;
        public static final int grid_header=2131362162;
        public static final int gridview=2131362163;
        public static final int grout_main=2131362466;
        public static final int hScrollView=2131362427;
        public static final int header=2131361914;
        public static final int header_container=2131361921;
        public static final int headerphoto_imgv=2131362211;
        public static final int heart=2131361919;
        public static final int height=2131362063;
        public static final int home=2131361796;
        public static final int homeAsUp=2131361806;
        public static final int home_nearby_btn=2131362289;
        public static final int home_recommend_btn=2131362288;
        public static final int house=2131362075;
        public static final int ic_arrow_right=2131362295;
        public static final int icon=2131361863;
        public static final int icon_container=2131362095;
        public static final int icon_id=2131362155;
        public static final int icon_phone=2131362154;
        public static final int icon_vip=2131362293;
        public static final int id_edit=2131362213;
        public static final int idcard=2131362446;
        public static final int idcard_pass_ratingBar=2131361939;
        public static final int identity_card_canget=2131361938;
        public static final int identity_card_certification=2131361940;
        public static final int identity_card_imgv=2131361936;
        public static final int identity_card_texv=2131361937;
        public static final int ifRoom=2131361817;
        public static final int ignore=2131362244;
        public static final int ignoreupdata=2131362245;
        public static final int image=2131361860;
        public static final int imageRemoveBtn=2131362431;
        public static final int imageView=2131361928;
        public static final int image_a=2131362232;
        public static final int image_b=2131362233;
        public static final int image_grid=2131362010;
        public static final int imagehead=2131361927;
        public static final int imagesLinearLayout=2131362428;
        public static final int img=2131362038;
        public static final int imgTip=2131362360;
        public static final int img_line=2131362342;
        public static final int img_num=2131362124;
        public static final int img_pass_ratingBar=2131361950;
        public static final int income=2131362072;
        public static final int indicator=2131362206;
        public static final int info=2131362399;
        public static final int info_ratingBar=2131361956;
        public static final int integral_container=2131362305;
        public static final int integral_icon=2131362306;
        public static final int integral_title=2131362307;
        public static final int intimacy=2131362077;
        public static final int invisible=2131361820;
        public static final int invite_image=2131362122;
        public static final int item_content=2131362246;
        public static final int item_num=2131362169;
        public static final int item_photo=2131362168;
        public static final int item_place_take_up_header=2131362530;
        public static final int item_touch_helper_previous_elevation=2131361797;
        public static final int job=2131362071;
        public static final int jump_btn=2131362455;
        public static final int keyborad=2131361967;
        public static final int last_login_time=2131362135;
        public static final int layout_precard=2131362451;
        public static final int left=2131361922;
        public static final int left_line=2131362531;
        public static final int less_app_update_progress_block=2131362353;
        public static final int less_app_update_progress_icon=2131362351;
        public static final int less_app_update_progress_text=2131362352;
        public static final int less_app_update_progressbar=2131362354;
        public static final int like=2131362266;
        public static final int like_1=2131362273;
        public static final int like_2=2131362278;
        public static final int like_3=2131362283;
        public static final int like_container=2131362344;
        public static final int like_friend_griv=2131362383;
        public static final int like_icon=2131362346;
        public static final int like_lisv=2131362385;
        public static final int like_num_texv=2131362380;
        public static final int like_title=2131362345;
        public static final int likes_lisv=2131362386;
        public static final int line1=2131362395;
        public static final int line3=2131362398;
        public static final int listMode=2131361802;
        public static final int list_container=2131362182;
        public static final int list_header=2131362253;
        public static final int list_item=2131361862;
        public static final int listview=2131361982;
        public static final int listview_parent=2131362252;
        public static final int ll_title_text=2131362228;
        public static final int loading=2131362100;
        public static final int loadingContent=2131362204;
        public static final int loading_bar=2131362416;
        public static final int location=2131362066;
        public static final int log=2131362231;
        public static final int login_btn=2131362026;
        public static final int login_content=2131362020;
        public static final int logo=2131362172;
        public static final int logoImageView=2131362435;
        public static final int mainRelLayout=2131362420;
        public static final int marriage=2131362074;
        public static final int mask=2131362358;
        public static final int me_container=2131362291;
        public static final int me_id=2131362294;
        public static final int me_img=2131362131;
        public static final int me_img_camera=2131362133;
        public static final int me_img_container=2131362130;
        public static final int me_img_cover=2131362132;
        public static final int me_message_container=2131362296;
        public static final int me_message_icon=2131362297;
        public static final int me_message_title=2131362298;
        public static final int me_name=2131362292;
        public static final int me_vip_container=2131362299;
        public static final int me_vip_icon=2131362300;
        public static final int me_vip_title=2131362301;
        public static final int media_actions=2131362393;
        public static final int menu_1=2131362467;
        public static final int menu_2=2131362468;
        public static final int menu_3=2131364352;
        public static final int message_view=2131362532;
        public static final int middle=2131361814;
        public static final int mirror=2131361825;
        public static final int modtify_container=2131361909;
        public static final int money=2131362447;
        public static final int more=2131361923;
        public static final int more_details=2131362335;
        public static final int more_title=2131361910;
        public static final int msg_container=2131362347;
        public static final int msg_icon=2131362349;
        public static final int msg_title=2131362348;
        public static final int multiply=2131361850;
        public static final int myaccount_texv=2131361902;
        public static final int myadvantage_griv=2131362382;
        public static final int mypersonals=2131362102;
        public static final int mysort=2131362105;
        public static final int mysort_cont=2131362103;
        public static final int mysort_title=2131362104;
        public static final int name=2131362061;
        public static final int nameTextView=2131362436;
        public static final int name_edit=2131362212;
        public static final int never=2131361818;
        public static final int next=2131362016;
        public static final int nickname=2131362014;
        public static final int no_present_title=2131362159;
        public static final int nodata_relt=2131362387;
        public static final int none=2131361807;
        public static final int normal=2131361803;
        public static final int notice_boy_btn=2131362333;
        public static final int notice_girl_btn=2131362334;
        public static final int notice_list=2131362099;
        public static final int notice_red_point=2131362097;
        public static final int notitle=2131362388;
        public static final int num=2131362114;
        public static final int num_texv=2131362408;
        public static final int number_texv=2131362377;
        public static final int official=2131362098;
        public static final int okImageView=2131362433;
        public static final int oldpassword_container=2131362372;
        public static final int oldpassword_edit=2131362374;
        public static final int oldpassword_title=2131362373;
        public static final int oldprice=2131362177;
        public static final int oval=2131361822;
        public static final int pager=2131362205;
        public static final int parentPanel=2131361865;
        public static final int parents_live=2131362078;
        public static final int password=2131362248;
        public static final int password_container=2131361903;
        public static final int password_edit=2131361905;
        public static final int password_title=2131361904;
        public static final int pay=2131362403;
        public static final int person=2131362141;
        public static final int person_arrow=2131362145;
        public static final int person_content=2131362143;
        public static final int person_no_content=2131362144;
        public static final int person_title=2131362142;
        public static final int personals_container=2131362339;
        public static final int personals_text=2131362341;
        public static final int personals_title=2131362340;
        public static final int phone_canget=2131361944;
        public static final int phone_certification=2131361946;
        public static final int phone_container=2131362183;
        public static final int phone_edit=2131362215;
        public static final int phone_imgv=2131361942;
        public static final int phone_pass_ratingBar=2131361945;
        public static final int phone_relt=2131361941;
        public static final int phone_texv=2131361943;
        public static final int phone_tip=2131362219;
        public static final int phone_tip_text=2131362220;
        public static final int phone_title=2131362184;
        public static final int photo_1=2131362272;
        public static final int photo_2=2131362277;
        public static final int photo_2_container=2131362276;
        public static final int photo_3=2131362282;
        public static final int photo_3_container=2131362281;
        public static final int photo_fram=2131362376;
        public static final int photo_more=2131362406;
        public static final int planeCont=2131361918;
        public static final int pp_canget=2131361955;
        public static final int pp_certification=2131361957;
        public static final int pp_imgv=2131361953;
        public static final int pp_relt=2131361952;
        public static final int pp_texv=2131361954;
        public static final int preauth_btn=2131362456;
        public static final int present=2131361976;
        public static final int present_arrow=2131362161;
        public static final int present_container=2131361996;
        public static final int present_image=2131361997;
        public static final int present_item=2131362109;
        public static final int present_name=2131361998;
        public static final int present_name_container=2131362258;
        public static final int present_picture=2131362256;
        public static final int present_price=2131362257;
        public static final int present_price_container=2131362255;
        public static final int present_receive=2131361999;
        public static final int present_title=2131362158;
        public static final int preview=2131362265;
        public static final int price=2131362110;
        public static final int product_price=2131362402;
        public static final int product_subject=2131362401;
        public static final int profile_tab_chat=2131362116;
        public static final int profile_tab_favorite=2131362118;
        public static final int profile_tab_hello=2131362117;
        public static final int profile_tab_present=2131362115;
        public static final int profile_text=2131362251;
        public static final int profile_text_container=2131362250;
        public static final int progress=2131362008;
        public static final int progress_circular=2131361798;
        public static final int progress_horizontal=2131361799;
        public static final int progress_text=2131362210;
        public static final int protocol=2131362017;
        public static final int ptr_classic_header_rotate_view=2131362226;
        public static final int ptr_classic_header_rotate_view_header_last_update=2131362225;
        public static final int ptr_classic_header_rotate_view_header_text=2131362223;
        public static final int ptr_classic_header_rotate_view_header_title=2131362224;
        public static final int ptr_classic_header_rotate_view_progressbar=2131362227;
        public static final int publish_butn=2131362389;
        public static final int publish_reflash_butn=2131362413;
        public static final int qa_options_container=2131362000;
        public static final int qa_pair=2131361985;
        public static final int qa_pair_line1=2131361986;
        public static final int qa_pair_line2=2131361987;
        public static final int qa_ratingbar=2131361988;
        public static final int radio=2131361878;
        public static final int receive_btn=2131362091;
        public static final int recommend=2131362332;
        public static final int recommend_avatar=2131362003;
        public static final int recommend_container=2131362001;
        public static final int recommend_info=2131362002;
        public static final int recommend_name=2131362004;
        public static final int recommend_reason=2131362006;
        public static final int recommend_tip=2131362007;
        public static final int record=2131361970;
        public static final int rect=2131361823;
        public static final int recyclerview=2131362108;
        public static final int register_boy_layout=2131361930;
        public static final int register_boy_question_title=2131361929;
        public static final int register_btn=2131362027;
        public static final int repassword_container=2131361906;
        public static final int repassword_edit=2131361908;
        public static final int repassword_title=2131361907;
        public static final int repeat=2131361826;
        public static final int right_image=2131362461;
        public static final int right_text=2131362462;
        public static final int save_butn=2131362414;
        public static final int screen=2131361851;
        public static final int scrollView=2131361870;
        public static final int scrollView_container=2131362411;
        public static final int scroll_view=2131362060;
        public static final int scrollview_container=2131362119;
        public static final int search_badge=2131361888;
        public static final int search_bar=2131361887;
        public static final int search_button=2131361889;
        public static final int search_close_btn=2131361894;
        public static final int search_edit_frame=2131361890;
        public static final int search_go_btn=2131361896;
        public static final int search_mag_icon=2131361891;
        public static final int search_plate=2131361892;
        public static final int search_src_text=2131361893;
        public static final int search_voice_btn=2131361897;
        public static final int seduce=2131362107;
        public static final int seduce_butn=2131362381;
        public static final int seduced_butn=2131362407;
        public static final int select_dialog_listview=2131361898;
        public static final int seleteimg=2131362361;
        public static final int send=2131361962;
        public static final int send_container=2131361958;
        public static final int send_or_add=2131361961;
        public static final int setting_container=2131362327;
        public static final int setting_icon=2131362328;
        public static final int setting_title=2131362329;
        public static final int sex=2131362174;
        public static final int sex_man=2131362175;
        public static final int sex_woman=2131362176;
        public static final int shere_container=2131362188;
        public static final int shere_title=2131362189;
        public static final int shortcut=2131361877;
        public static final int showCustom=2131361808;
        public static final int showHome=2131361809;
        public static final int showTitle=2131361810;
        public static final int sign=2131362067;
        public static final int size=2131362357;
        public static final int slider=2131362463;
        public static final int sort_imgv=2131362270;
        public static final int sort_texv=2131362271;
        public static final int sound=2131362185;
        public static final int split_action_bar=2131361800;
        public static final int src_atop=2131361852;
        public static final int src_in=2131361853;
        public static final int src_over=2131361854;
        public static final int start_bg=2131362203;
        public static final int startgiftimg=2131362112;
        public static final int state_cancel=2131362238;
        public static final int state_container=2131362235;
        public static final int state_normal=2131362236;
        public static final int status_bar_latest_event_content=2131362392;
        public static final int submit=2131362171;
        public static final int submit_area=2131361895;
        public static final int submit_butn=2131361913;
        public static final int switch_list=2131362254;
        public static final int system_time_container=2131362533;
        public static final int tabMode=2131361804;
        public static final int tab_discover_btn=2131362031;
        public static final int tab_discover_list=2131362286;
        public static final int tab_home_btn=2131362029;
        public static final int tab_me_btn=2131362032;
        public static final int tab_message_badgeview_container=2131362033;
        public static final int tab_message_btn=2131362030;
        public static final int tab_message_list=2131362331;
        public static final int tabs=2131362028;
        public static final int tabs_divider_top=2131362034;
        public static final int text=2131362230;
        public static final int text2=2131362397;
        public static final int textCounterTextView=2131362426;
        public static final int textEditText=2131362424;
        public static final int textSpacerNoButtons=2131361871;
        public static final int textView=2131361934;
        public static final int text_container=2131361959;
        public static final int time=2131361989;
        public static final int timeline_area=2131362262;
        public static final int tip=2131361920;
        public static final int title=2131361864;
        public static final int titleEditText=2131362422;
        public static final int titleLayout=2131362421;
        public static final int title_template=2131361867;
        public static final int top=2131361849;
        public static final int topPanel=2131361866;
        public static final int top_message_container=2131362036;
        public static final int triangle=2131361846;
        public static final int truth_dare=2131361979;
        public static final int truth_dare_private=2131361980;
        public static final int tv_agree_no=2131362454;
        public static final int tv_dialogcontent=2131362234;
        public static final int txt_give_up=2131362534;
        public static final int underline=2131361847;
        public static final int unreceive_btn=2131362090;
        public static final int up=2131361801;
        public static final int update_time=2131362269;
        public static final int upload=2131362018;
        public static final int useLogo=2131361811;
        public static final int user_blood_type=2131362069;
        public static final int user_content_edit=2131362412;
        public static final int user_content_texv=2131362384;
        public static final int user_info_content=2131362338;
        public static final int user_name=2131362021;
        public static final int user_password=2131362023;
        public static final int user_present=2131362160;
        public static final int user_present_container=2131362157;
        public static final int user_protocol=2131361933;
        public static final int user_protocol_content=2131361931;
        public static final int user_protocol_prefix=2131361932;
        public static final int userguide_container=2131362194;
        public static final int userguide_title=2131362195;
        public static final int userid=2131362445;
        public static final int username_texv=2131362355;
        public static final int vedio_container=2131362166;
        public static final int vedio_lenght=2131362123;
        public static final int vedio_play=2131362121;
        public static final int vedio_play_bg=2131362167;
        public static final int version_container=2131362190;
        public static final int version_title=2131362191;
        public static final int video=2131362267;
        public static final int video_1=2131362274;
        public static final int video_2=2131362279;
        public static final int video_3=2131362284;
        public static final int video_again=2131362369;
        public static final int video_capture_container=2131362363;
        public static final int video_control=2131362368;
        public static final int video_control_container=2131362366;
        public static final int video_preview=2131362370;
        public static final int video_record=2131362367;
        public static final int video_submit=2131362371;
        public static final int video_thumbnail=2131362365;
        public static final int video_view=2131362093;
        public static final int videocapture_container_rl=2131362362;
        public static final int videocapture_preview_sv=2131362364;
        public static final int videocapture_videocaptureview_vcv=2131362092;
        public static final int view_num_texv=2131362379;
        public static final int viewpage=2131362101;
        public static final int viewpager=2131362089;
        public static final int vip=2131362005;
        public static final int vip_container=2131362320;
        public static final int vip_icon=2131362321;
        public static final int vip_title=2131362322;
        public static final int visible=2131361821;
        public static final int visit_arrow_right=2131362311;
        public static final int visit_container=2131362308;
        public static final int visit_icon=2131362309;
        public static final int visit_point_red=2131362312;
        public static final int visit_title=2131362310;
        public static final int volume_level=2131362237;
        public static final int want_child=2131362079;
        public static final int webview=2131362207;
        public static final int weight=2131362068;
        public static final int weixin=2131362180;
        public static final int weixin_arrow=2131362140;
        public static final int weixin_container=2131362136;
        public static final int weixin_icon=2131362137;
        public static final int weixin_num=2131362139;
        public static final int weixin_num_hide=2131362138;
        public static final int wheelview=2131362239;
        public static final int wheelview_city=2131362241;
        public static final int wheelview_max=2131362243;
        public static final int wheelview_min=2131362242;
        public static final int wheelview_province=2131362240;
        public static final int withText=2131361819;
        public static final int wrap_content=2131361845;
    }

    /**
     * Holds color resource IDs for this package. Each value packs package, type and entry as
     * 0xPPTTEEEE, so 0x7f080061 is package 0x7f, type 0x08 and entry 0x0061. Every field here shares
     * the 0x7f08 prefix, and each entry must be unique, since two names with one ID would resolve to
     * the same color.
     */
    public static final class color {
        public static final int abc_background_cache_hint_selector_material_dark = 0x7f080061;
        public static final int abc_background_cache_hint_selector_material_light = 0x7f080062;
        public static final int abc_input_method_navigation_guard = 0x7f080000;
        public static final int abc_primary_text_disable_only_material_dark = 0x7f080063;
        public static final int abc_primary_text_disable_only_material_light = 0x7f080064;
        public static final int abc_primary_text_material_dark = 0x7f080065;
        public static final int abc_primary_text_material_light = 0x7f080066;
        public static final int abc_search_url_text = 0x7f080067;
        public static final int abc_search_url_text_normal = 0x7f080001;
        public static final int abc_search_url_text_pressed = 0x7f080002;
        public static final int abc_search_url_text_selected = 0x7f080003;
        public static final int abc_secondary_text_material_dark = 0x7f080068;
        public static final int abc_secondary_text_material_light = 0x7f080069;
        public static final int accent_material_dark = 0x7f080004;
        public static final int accent_material_light = 0x7f080005;
        public static final int account_list_line = 0x7f080006;
        public static final int avatar = 0x7f080007;
        public static final int background_floating_material_dark = 0x7f080008;
        public static final int background_floating_material_light = 0x7f080009;
        public static final int background_material_dark = 0x7f08000a;
        public static final int background_material_light = 0x7f08000b;
        public static final int boy_btn_normal = 0x7f08000c;
        public static final int boy_btn_press = 0x7f08000d;
        public static final int bright_foreground_disabled_material_dark = 0x7f08000e;
        public static final int bright_foreground_disabled_material_light = 0x7f08000f;
        public static final int bright_foreground_inverse_material_dark = 0x7f080010;
        public static final int bright_foreground_inverse_material_light = 0x7f080011;
        public static final int bright_foreground_material_dark = 0x7f080012;
        public static final int bright_foreground_material_light = 0x7f080013;
        /**
         * Entries are not numbered in name order: btn is 0x006a while button_material_dark just below
         * is 0x0014, so an ID cannot be inferred from a field's position.
         */
        public static final int btn = 0x7f08006a;
        /**
         * Declared blank and assigned in the static block. Unlike the fields with inline values, this
         * is not a compile-time constant: callers read it at class initialization instead of having
         * the number inlined, and it cannot serve as a switch case label.
         */
        public static final int btn2;
        public static final int button_material_dark = 0x7f080014;
        public static final int button_material_light = 0x7f080015;
        public static final int cardview_dark_background = 0x7f080016;
        public static final int cardview_light_background = 0x7f080017;
        public static final int cardview_shadow_end_color = 0x7f080018;
        public static final int cardview_shadow_start_color = 0x7f080019;
        public static final int default_circle_indicator_fill_color = 0x7f08001a;
        public static final int default_circle_indicator_page_color = 0x7f08001b;
        public static final int default_circle_indicator_stroke_color = 0x7f08001c;
        public static final int default_line_indicator_selected_color = 0x7f08001d;
        public static final int default_line_indicator_unselected_color = 0x7f08001e;
        public static final int default_text_color = 0x7f08006c;
        public static final int default_title_indicator_footer_color = 0x7f08001f;
        public static final int default_title_indicator_selected_color = 0x7f080020;
        public static final int default_title_indicator_text_color = 0x7f080021;
        public static final int default_underline_indicator_selected_color = 0x7f080022;
        public static final int dim_foreground_disabled_material_dark = 0x7f080023;
        public static final int dim_foreground_disabled_material_light = 0x7f080024;
        public static final int dim_foreground_material_dark = 0x7f080025;
        public static final int dim_foreground_material_light = 0x7f080026;
        public static final int girl_btn_normal = 0x7f080027;
        public static final int girl_btn_press = 0x7f080028;
        public static final int global_content_bg_color = 0x7f080029;
        /**
         * Blank final like btn2. This field, global_primary_bg_color, global_primary_color and
         * global_primary_text_color each get exactly one assignment in the static block, which Java
         * requires before initialization completes.
         */
        public static final int global_filter_text_color;
        public static final int global_primary_bg_color;
        public static final int global_primary_bg_color_alpha = 0x7f08002c;
        public static final int global_primary_color;
        public static final int global_primary_color_pressed = 0x7f08002e;
        public static final int global_primary_text_color;
        public static final int highlighted_text_material_dark = 0x7f080030;
        public static final int highlighted_text_material_light = 0x7f080031;
        public static final int hint_foreground_material_dark = 0x7f080032;
        public static final int hint_foreground_material_light = 0x7f080033;
        public static final int item_normal = 0x7f080034;
        public static final int item_normal_vip = 0x7f080035;
        public static final int item_press = 0x7f080036;
        public static final int link_text_material_dark = 0x7f080037;
        public static final int link_text_material_light = 0x7f080038;
        public static final int list_divider = 0x7f080039;
        public static final int list_item = 0x7f08003a;
        public static final int material_blue_grey_800 = 0x7f08003b;
        public static final int material_blue_grey_900 = 0x7f08003c;
        public static final int material_blue_grey_950 = 0x7f08003d;
        public static final int material_deep_teal_200 = 0x7f08003e;
        public static final int material_deep_teal_500 = 0x7f08003f;
        public static final int menu_item_text_color = 0x7f08006d;
        public static final int primary_dark_material_dark = 0x7f080040;
        public static final int primary_dark_material_light = 0x7f080041;
        public static final int primary_material_dark = 0x7f080042;
        public static final int primary_material_light = 0x7f080043;
        public static final int primary_text_default_material_dark = 0x7f080044;
        public static final int primary_text_default_material_light = 0x7f080045;
        public static final int primary_text_disabled_material_dark = 0x7f080046;
        public static final int primary_text_disabled_material_light = 0x7f080047;
        public static final int regist_item_press = 0x7f080048;
        public static final int ripple_material_dark = 0x7f080049;
        public static final int ripple_material_light = 0x7f08004a;
        public static final int secondary_text_default_material_dark = 0x7f08004b;
        public static final int secondary_text_default_material_light = 0x7f08004c;
        public static final int secondary_text_disabled_material_dark = 0x7f08004d;
        public static final int secondary_text_disabled_material_light = 0x7f08004e;
        public static final int switch_thumb_disabled_material_dark = 0x7f08004f;
        public static final int switch_thumb_disabled_material_light = 0x7f080050;
        public static final int switch_thumb_material_dark = 0x7f08006e;
        public static final int switch_thumb_material_light = 0x7f08006f;
        public static final int switch_thumb_normal_material_dark = 0x7f080051;
        public static final int switch_thumb_normal_material_light = 0x7f080052;
        public static final int tab_item_text_color = 0x7f080070;
        public static final int tab_item_text_color_hello = 0x7f080071;
        public static final int tab_item_text_normal_color = 0x7f080053;
        public static final int tab_item_text_selected_color = 0x7f080054;
        public static final int tab_item_text_selected_color_pressed = 0x7f080055;
        public static final int text_title = 0x7f080056;
        public static final int text_white;
        public static final int vpi__background_holo_dark = 0x7f080058;
        public static final int vpi__background_holo_light = 0x7f080059;
        public static final int vpi__bright_foreground_disabled_holo_dark = 0x7f08005a;
        public static final int vpi__bright_foreground_disabled_holo_light = 0x7f08005b;
        public static final int vpi__bright_foreground_holo_dark = 0x7f08005c;
        public static final int vpi__bright_foreground_holo_light = 0x7f08005d;
        public static final int vpi__bright_foreground_inverse_holo_dark = 0x7f08005e;
        public static final int vpi__bright_foreground_inverse_holo_light = 0x7f08005f;
        public static final int wheel_line_border;
        /**
         * Declared after wheel_line_border yet numbered 0x0072, the highest entry here, so source
         * order carries no meaning for the IDs.
         */
        public static final int vpi__dark_theme = 0x7f080072;
        public static final int vpi__light_theme = 0x7f080073;

        static {
            // Assignment order inside this block is free, since no value depends on another. Each
            // blank final must be set exactly once or the class fails to compile.
            btn2 = 0x7f08006b;

            wheel_line_border = 0x7f080060;

            text_white = 0x7f080057;

            // The four global_ values assigned here fill the gaps around the inline
            // global_content_bg_color, global_primary_bg_color_alpha and global_primary_color_pressed,
            // keeping entries 0x0029 through 0x002f contiguous across both assignment styles.
            global_primary_text_color = 0x7f08002f;
            global_primary_color = 0x7f08002d;
            global_primary_bg_color = 0x7f08002b;
            global_filter_text_color = 0x7f08002a;
        }
    }

    /**
     * Holds dimension resource IDs, type 0x09 under package 0x7f. Entries run without gaps and in name
     * order, from 0x0000 for abc_action_bar_content_inset_material to 0x0064 for tab_height, which
     * makes 101 IDs in all. Each entry must stay unique within this type, or two names would resolve
     * to the same dimension.
     */
    public static final class dimen {
        public static final int abc_action_bar_content_inset_material = 0x7f090000;
        public static final int abc_action_bar_default_height_material = 0x7f090001;
        public static final int abc_action_bar_default_padding_material = 0x7f090002;
        public static final int abc_action_bar_icon_vertical_padding_material = 0x7f090003;
        public static final int abc_action_bar_navigation_padding_start_material = 0x7f090004;
        public static final int abc_action_bar_overflow_padding_end_material = 0x7f090005;
        public static final int abc_action_bar_overflow_padding_start_material = 0x7f090006;
        public static final int abc_action_bar_progress_bar_size = 0x7f090007;
        public static final int abc_action_bar_stacked_max_height = 0x7f090008;
        public static final int abc_action_bar_stacked_tab_max_width = 0x7f090009;
        public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f09000a;
        public static final int abc_action_bar_subtitle_top_margin_material = 0x7f09000b;
        public static final int abc_action_button_min_height_material = 0x7f09000c;
        public static final int abc_action_button_min_width_material = 0x7f09000d;
        public static final int abc_action_button_min_width_overflow_material = 0x7f09000e;
        public static final int abc_alert_dialog_button_bar_height = 0x7f09000f;
        public static final int abc_button_inset_horizontal_material = 0x7f090010;
        public static final int abc_button_inset_vertical_material = 0x7f090011;
        public static final int abc_button_padding_horizontal_material = 0x7f090012;
        public static final int abc_button_padding_vertical_material = 0x7f090013;
        public static final int abc_config_prefDialogWidth = 0x7f090014;
        public static final int abc_control_corner_material = 0x7f090015;
        public static final int abc_control_inset_material = 0x7f090016;
        public static final int abc_control_padding_material = 0x7f090017;
        public static final int abc_dialog_list_padding_vertical_material = 0x7f090018;
        public static final int abc_dialog_min_width_major = 0x7f090019;
        public static final int abc_dialog_min_width_minor = 0x7f09001a;
        public static final int abc_dialog_padding_material = 0x7f09001b;
        public static final int abc_dialog_padding_top_material = 0x7f09001c;
        public static final int abc_disabled_alpha_material_dark = 0x7f09001d;
        public static final int abc_disabled_alpha_material_light = 0x7f09001e;
        public static final int abc_dropdownitem_icon_width = 0x7f09001f;
        public static final int abc_dropdownitem_text_padding_left = 0x7f090020;
        public static final int abc_dropdownitem_text_padding_right = 0x7f090021;
        public static final int abc_edit_text_inset_bottom_material = 0x7f090022;
        public static final int abc_edit_text_inset_horizontal_material = 0x7f090023;
        public static final int abc_edit_text_inset_top_material = 0x7f090024;
        public static final int abc_floating_window_z = 0x7f090025;
        public static final int abc_list_item_padding_horizontal_material = 0x7f090026;
        public static final int abc_panel_menu_list_width = 0x7f090027;
        public static final int abc_search_view_preferred_width = 0x7f090028;
        public static final int abc_search_view_text_min_width = 0x7f090029;
        public static final int abc_switch_padding = 0x7f09002a;
        public static final int abc_text_size_body_1_material = 0x7f09002b;
        public static final int abc_text_size_body_2_material = 0x7f09002c;
        public static final int abc_text_size_button_material = 0x7f09002d;
        public static final int abc_text_size_caption_material = 0x7f09002e;
        public static final int abc_text_size_display_1_material = 0x7f09002f;
        public static final int abc_text_size_display_2_material = 0x7f090030;
        public static final int abc_text_size_display_3_material = 0x7f090031;
        public static final int abc_text_size_display_4_material = 0x7f090032;
        public static final int abc_text_size_headline_material = 0x7f090033;
        public static final int abc_text_size_large_material = 0x7f090034;
        public static final int abc_text_size_medium_material = 0x7f090035;
        public static final int abc_text_size_menu_material = 0x7f090036;
        public static final int abc_text_size_small_material = 0x7f090037;
        public static final int abc_text_size_subhead_material = 0x7f090038;
        public static final int abc_text_size_subtitle_material_toolbar = 0x7f090039;
        public static final int abc_text_size_title_material = 0x7f09003a;
        public static final int abc_text_size_title_material_toolbar = 0x7f09003b;
        public static final int activity_horizontal_margin = 0x7f09003c;
        public static final int activity_vertical_margin = 0x7f09003d;
        public static final int album_height = 0x7f09003e;
        public static final int cardview_compat_inset_shadow = 0x7f09003f;
        public static final int cardview_default_elevation = 0x7f090040;
        public static final int cardview_default_radius = 0x7f090041;
        public static final int default_circle_indicator_gap_width = 0x7f090042;
        public static final int default_circle_indicator_radius = 0x7f090043;
        public static final int default_circle_indicator_stroke_width = 0x7f090044;
        public static final int default_line_indicator_gap_width = 0x7f090045;
        public static final int default_line_indicator_line_width = 0x7f090046;
        public static final int default_line_indicator_stroke_width = 0x7f090047;
        public static final int default_title_indicator_clip_padding = 0x7f090048;
        public static final int default_title_indicator_footer_indicator_height = 0x7f090049;
        public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f09004a;
        public static final int default_title_indicator_footer_line_height = 0x7f09004b;
        public static final int default_title_indicator_footer_padding = 0x7f09004c;
        public static final int default_title_indicator_text_size = 0x7f09004d;
        public static final int default_title_indicator_title_padding = 0x7f09004e;
        public static final int default_title_indicator_top_padding = 0x7f09004f;
        public static final int dialog_fixed_height_major = 0x7f090050;
        public static final int dialog_fixed_height_minor = 0x7f090051;
        public static final int dialog_fixed_width_major = 0x7f090052;
        public static final int dialog_fixed_width_minor = 0x7f090053;
        public static final int dialog_list_text_size = 0x7f090054;
        public static final int disabled_alpha_material_dark = 0x7f090055;
        public static final int disabled_alpha_material_light = 0x7f090056;
        /**
         * Blank final assigned in the static block, so reads go through the field at runtime instead
         * of being inlined as a constant, and it cannot be used as a switch case label. Its ID,
         * 0x7f090057, sits between disabled_alpha_material_light and emoji_size_for_grid, keeping the
         * run contiguous.
         */
        public static final int emoji_size;
        public static final int emoji_size_for_grid = 0x7f090058;
        public static final int favorite_tab_with = 0x7f090059;
        public static final int folder_cover_size = 0x7f09005a;
        public static final int header_height = 0x7f09005b;
        public static final int home_tab_with = 0x7f09005c;
        public static final int image_size = 0x7f09005d;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f09005e;
        public static final int notification_large_icon_height = 0x7f09005f;
        public static final int notification_large_icon_width = 0x7f090060;
        public static final int notification_subtext_size = 0x7f090061;
        /**
         * Set only in the static block, like emoji_size. Its ID, 0x7f090062, falls between
         * notification_subtext_size and space_size, so the entry sequence stays unbroken.
         */
        public static final int profile_header_image_height;
        public static final int space_size = 0x7f090063;
        public static final int tab_height = 0x7f090064;

        static {
            // Each blank final here gets exactly one assignment, which Java checks at compile time.
            // The two lines can swap freely because neither reads the other.
            profile_header_image_height = 0x7f090062;
            emoji_size = 0x7f090057;
        }
    }

    /**
     * Each field is the integer handle for one drawable resource, for use wherever the platform takes
     * a drawable ID. Every value here fits the layout 0xPPTTEEEE: package byte 0x7F, type byte 0x02,
     * and a 16-bit entry index. So all IDs in this class fall between 0x7F020000 and 0x7F02FFFF. The
     * fields are public static final int compile-time constants, so Java copies their values into
     * every class that reads them. A class compiled against an older copy of this file keeps the old
     * numbers until it is recompiled, even after the values here change.
     */
    public static final class drawable {
    	/**
    	 * Worked example: 2130837504 is 0x7F020000, which is package 0x7F, type 0x02, entry 0. Each
    	 * following field in this run adds one to the entry index.
    	 */
    	public static final int abc_ab_share_pack_mtrl_alpha=2130837504;
    	public static final int abc_btn_borderless_material=2130837505;
    	public static final int abc_btn_check_material=2130837506;
    	public static final int abc_btn_check_to_on_mtrl_000=2130837507;
    	public static final int abc_btn_check_to_on_mtrl_015=2130837508;
    	public static final int abc_btn_default_mtrl_shape=2130837509;
    	public static final int abc_btn_radio_material=2130837510;
    	public static final int abc_btn_radio_to_on_mtrl_000=2130837511;
    	public static final int abc_btn_radio_to_on_mtrl_015=2130837512;
    	public static final int abc_btn_rating_star_off_mtrl_alpha=2130837513;
    	public static final int abc_btn_rating_star_on_mtrl_alpha=2130837514;
    	public static final int abc_btn_switch_to_on_mtrl_00001=2130837515;
    	public static final int abc_btn_switch_to_on_mtrl_00012=2130837516;
    	public static final int abc_cab_background_internal_bg=2130837517;
    	public static final int abc_cab_background_top_material=2130837518;
    	public static final int abc_cab_background_top_mtrl_alpha=2130837519;
    	public static final int abc_dialog_material_background_dark=2130837520;
    	public static final int abc_dialog_material_background_light=2130837521;
    	public static final int abc_edit_text_material=2130837522;
    	public static final int abc_ic_ab_back_mtrl_am_alpha=2130837523;
    	public static final int abc_ic_clear_mtrl_alpha=2130837524;
    	public static final int abc_ic_commit_search_api_mtrl_alpha=2130837525;
    	public static final int abc_ic_go_search_api_mtrl_alpha=2130837526;
    	public static final int abc_ic_menu_copy_mtrl_am_alpha=2130837527;
    	public static final int abc_ic_menu_cut_mtrl_alpha=2130837528;
    	public static final int abc_ic_menu_moreoverflow_mtrl_alpha=2130837529;
    	public static final int abc_ic_menu_paste_mtrl_am_alpha=2130837530;
    	public static final int abc_ic_menu_selectall_mtrl_alpha=2130837531;
    	public static final int abc_ic_menu_share_mtrl_alpha=2130837532;
    	public static final int abc_ic_search_api_mtrl_alpha=2130837533;
    	public static final int abc_ic_voice_search_api_mtrl_alpha=2130837534;
    	public static final int abc_item_background_holo_dark=2130837535;
    	public static final int abc_item_background_holo_light=2130837536;
    	public static final int abc_list_divider_mtrl_alpha=2130837537;
    	public static final int abc_list_focused_holo=2130837538;
    	public static final int abc_list_longpressed_holo=2130837539;
    	public static final int abc_list_pressed_holo_dark=2130837540;
    	public static final int abc_list_pressed_holo_light=2130837541;
    	public static final int abc_list_selector_background_transition_holo_dark=2130837542;
    	public static final int abc_list_selector_background_transition_holo_light=2130837543;
    	public static final int abc_list_selector_disabled_holo_dark=2130837544;
    	public static final int abc_list_selector_disabled_holo_light=2130837545;
    	public static final int abc_list_selector_holo_dark=2130837546;
    	public static final int abc_list_selector_holo_light=2130837547;
    	public static final int abc_menu_hardkey_panel_mtrl_mult=2130837548;
    	public static final int abc_popup_background_mtrl_mult=2130837549;
    	public static final int abc_ratingbar_full_material=2130837550;
    	public static final int abc_spinner_mtrl_am_alpha=2130837551;
    	public static final int abc_spinner_textfield_background_material=2130837552;
    	public static final int abc_switch_thumb_material=2130837553;
    	public static final int abc_switch_track_mtrl_alpha=2130837554;
    	public static final int abc_tab_indicator_material=2130837555;
    	public static final int abc_tab_indicator_mtrl_alpha=2130837556;
    	public static final int abc_text_cursor_mtrl_alpha=2130837557;
    	public static final int abc_textfield_activated_mtrl_alpha=2130837558;
    	public static final int abc_textfield_default_mtrl_alpha=2130837559;
    	public static final int abc_textfield_search_activated_mtrl_alpha=2130837560;
    	public static final int abc_textfield_search_default_mtrl_alpha=2130837561;
    	public static final int abc_textfield_search_material=2130837562;
    	/**
    	 * The abc_ run above uses entries 0x000 to 0x03A, which is 59 IDs. This field takes the next
    	 * entry, 0x03B (2130837563), so the sequence simply continues across the prefix change.
    	 */
    	public static final int action_btn=2130837563;
    	public static final int asv=2130837564;
    	public static final int asy=2130837565;
    	public static final int auth_follow_cb_chd=2130837566;
    	public static final int auth_follow_cb_unc=2130837567;
    	public static final int auth_title_back=2130837568;
    	public static final int avatar_notice=2130837569;
    	public static final int bg_account_list_item=2130837570;
    	public static final int bg_btn=2130837571;
    	public static final int bg_btn_light=2130837572;
    	public static final int bg_btn_normal=2130837573;
    	public static final int bg_btn_pressed=2130837574;
    	public static final int bg_btn_white=2130837575;
    	public static final int bg_chat_edit=2130837576;
    	public static final int bg_chat_edit_normal=2130837577;
    	public static final int bg_chat_edit_pressed=2130837578;
    	public static final int bg_chat_receive=2130837579;
    	public static final int bg_chat_receive_normal=2130837580;
    	public static final int bg_chat_receive_pressed=2130837581;
    	public static final int bg_chat_send=2130837582;
    	public static final int bg_chat_send_normal=2130837583;
    	public static final int bg_chat_send_present=2130837584;
    	public static final int bg_chat_send_present_normal=2130837585;
    	public static final int bg_chat_send_present_pressed=2130837586;
    	public static final int bg_chat_send_pressed=2130837587;
    	public static final int bg_list_item=2130837588;
    	public static final int bg_register_btn=2130837589;
    	public static final int blue_point=2130837590;
    	public static final int btn_back=2130837591;
    	public static final int btn_back_nor=2130837592;
    	public static final int btn_find=2130837593;
    	public static final int btn_recoder_normal=2130837594;
    	public static final int btn_recoding=2130837595;
    	public static final int btn_seduce=2130837596;
    	public static final int btn_selected=2130837597;
    	public static final int btn_unselected=2130837598;
    	public static final int call_interface_hands_free=2130837599;
    	public static final int call_interface_hands_free_on=2130837600;
    	public static final int call_interface_mute=2130837601;
    	public static final int call_interface_mute_on=2130837602;
    	public static final int cancel=2130837603;
    	public static final int chat_avatar_official=2130837604;
    	public static final int chat_recommend_bg=2130837605;
    	public static final int chatto_bg_focused=2130837606;
    	public static final int checkbox=2130837607;
    	public static final int classic_platform_corners_bg=2130837608;
    	public static final int default_check=2130837609;
    	public static final int default_error=2130837610;
    	public static final int design_red_point=2130837611;
    	public static final int dialog_loading_bg=2130837612;
    	public static final int edittext_back=2130837613;
    	/**
    	 * The emoji fields are sorted by name as text, not by the number in the name. So emoji_10
    	 * (2130837615) directly follows emoji_1 (2130837614), and emoji_2 is 2130837646. An emoji ID
    	 * therefore cannot be computed as a base plus the number in its name; each lookup has to go
    	 * through the named field.
    	 */
    	public static final int emoji_1=2130837614;
    	public static final int emoji_10=2130837615;
    	public static final int emoji_11=2130837616;
    	public static final int emoji_12=2130837617;
    	public static final int emoji_13=2130837618;
    	public static final int emoji_14=2130837619;
    	public static final int emoji_15=2130837620;
    	public static final int emoji_16=2130837621;
    	public static final int emoji_17=2130837622;
    	/**
    	 * emoji_179 sits between emoji_17 and emoji_18 because "179" sorts after "17" and before "18"
    	 * as text. The numeric suffixes shown here also skip ranges (37 to 50, 72 to 178). Any loop
    	 * that walks emoji_1, emoji_2, ... by number has to stop at the gaps instead of assuming every
    	 * number exists.
    	 */
    	public static final int emoji_179=2130837623;
    	public static final int emoji_18=2130837624;
    	public static final int emoji_180=2130837625;
    	public static final int emoji_181=2130837626;
    	public static final int emoji_182=2130837627;
    	public static final int emoji_183=2130837628;
    	public static final int emoji_184=2130837629;
    	public static final int emoji_185=2130837630;
    	public static final int emoji_186=2130837631;
    	public static final int emoji_187=2130837632;
    	public static final int emoji_188=2130837633;
    	public static final int emoji_189=2130837634;
    	public static final int emoji_19=2130837635;
    	public static final int emoji_190=2130837636;
    	public static final int emoji_191=2130837637;
    	public static final int emoji_192=2130837638;
    	public static final int emoji_193=2130837639;
    	public static final int emoji_194=2130837640;
    	public static final int emoji_195=2130837641;
    	public static final int emoji_196=2130837642;
    	public static final int emoji_197=2130837643;
    	public static final int emoji_198=2130837644;
    	public static final int emoji_199=2130837645;
    	public static final int emoji_2=2130837646;
    	public static final int emoji_20=2130837647;
    	public static final int emoji_200=2130837648;
    	public static final int emoji_201=2130837649;
    	public static final int emoji_202=2130837650;
    	public static final int emoji_203=2130837651;
    	public static final int emoji_204=2130837652;
    	public static final int emoji_205=2130837653;
    	public static final int emoji_206=2130837654;
    	public static final int emoji_207=2130837655;
    	public static final int emoji_208=2130837656;
    	public static final int emoji_209=2130837657;
    	public static final int emoji_21=2130837658;
    	public static final int emoji_210=2130837659;
    	public static final int emoji_211=2130837660;
    	public static final int emoji_212=2130837661;
    	public static final int emoji_213=2130837662;
    	public static final int emoji_214=2130837663;
    	public static final int emoji_215=2130837664;
    	public static final int emoji_216=2130837665;
    	public static final int emoji_217=2130837666;
    	public static final int emoji_218=2130837667;
    	public static final int emoji_219=2130837668;
    	public static final int emoji_22=2130837669;
    	public static final int emoji_220=2130837670;
    	public static final int emoji_221=2130837671;
    	public static final int emoji_222=2130837672;
    	public static final int emoji_223=2130837673;
    	public static final int emoji_224=2130837674;
    	public static final int emoji_23=2130837675;
    	public static final int emoji_24=2130837676;
    	public static final int emoji_25=2130837677;
    	public static final int emoji_26=2130837678;
    	public static final int emoji_27=2130837679;
    	public static final int emoji_28=2130837680;
    	public static final int emoji_29=2130837681;
    	public static final int emoji_3=2130837682;
    	public static final int emoji_30=2130837683;
    	public static final int emoji_31=2130837684;
    	public static final int emoji_32=2130837685;
    	public static final int emoji_33=2130837686;
    	public static final int emoji_34=2130837687;
    	public static final int emoji_35=2130837688;
    	public static final int emoji_36=2130837689;
    	public static final int emoji_4=2130837690;
    	public static final int emoji_5=2130837691;
    	public static final int emoji_51=2130837692;
    	public static final int emoji_52=2130837693;
    	public static final int emoji_53=2130837694;
    	public static final int emoji_54=2130837695;
    	public static final int emoji_55=2130837696;
    	public static final int emoji_56=2130837697;
    	public static final int emoji_57=2130837698;
    	public static final int emoji_58=2130837699;
    	public static final int emoji_59=2130837700;
    	public static final int emoji_6=2130837701;
    	public static final int emoji_60=2130837702;
    	public static final int emoji_61=2130837703;
    	public static final int emoji_62=2130837704;
    	public static final int emoji_63=2130837705;
    	public static final int emoji_64=2130837706;
    	public static final int emoji_65=2130837707;
    	public static final int emoji_66=2130837708;
    	public static final int emoji_67=2130837709;
    	public static final int emoji_68=2130837710;
    	public static final int emoji_69=2130837711;
    	public static final int emoji_7=2130837712;
    	public static final int emoji_70=2130837713;
    	public static final int emoji_71=2130837714;
    	public static final int emoji_8=2130837715;
    	public static final int emoji_9=2130837716;
    	/**
    	 * emoji_del and its two state variants sort after every emoji_<number> field, so they take the
    	 * next three entries after emoji_9 (2130837716). They are not mixed into the numbered run.
    	 */
    	public static final int emoji_del=2130837717;
    	public static final int emoji_del_normal=2130837718;
    	public static final int emoji_del_pressed=2130837719;
    	public static final int find_btn_line=2130837720;
    	public static final int find_btn_line_re=2130837721;
    	public static final int find_btn_solid_black=2130837722;
    	public static final int find_btn_solid_blue=2130837723;
    	public static final int find_btn_solid_dk=2130837724;
    	public static final int find_btn_solid_green=2130837725;
    	public static final int find_btn_tag=2130837726;
    	public static final int find_btn_tag_unselect=2130837727;
    	public static final int game_btn=2130837728;
    	public static final int home_btn_list2_bg=2130837729;
    	public static final int home_btn_list_bg=2130837730;
    	public static final int home_recommend_list_personal=2130837731;
    	public static final int home_tab_indicator=2130837732;
    	public static final int ic_btn_chat_add=2130837733;
    	public static final int ic_btn_chat_album=2130837734;
    	public static final int ic_btn_chat_audio=2130837735;
    	public static final int ic_btn_chat_camera=2130837736;
    	public static final int ic_btn_chat_emoji=2130837737;
    	public static final int ic_btn_chat_keyborad=2130837738;
    	public static final int ic_btn_chat_present=2130837739;
    	public static final int ic_btn_chat_truth_dare=2130837740;
    	public static final int ic_btn_chat_truth_dare_private=2130837741;
    	public static final int ic_chat_receive_playing_anim=2130837742;
    	public static final int ic_chat_send_playing_anim=2130837743;
    	public static final int ic_launcher=2130837744;
    	public static final int ic_me_audio_pause=2130837745;
    	public static final int ic_me_audio_play=2130837746;
    	public static final int ic_me_audio_record=2130837747;
    	public static final int ic_me_audio_upload_pause=2130837748;
    	public static final int ic_me_audio_upload_play=2130837749;
    	public static final int ic_me_audio_upload_rerecord=2130837750;
    	public static final int ic_me_audio_upload_submit=2130837751;
    	public static final int ic_message_error=2130837752;
    	public static final int ic_profile_audio_pause=2130837753;
    	public static final int ic_profile_audio_play=2130837754;
    	public static final int icon=2130837755;
    	public static final int img_cancel=2130837756;
    	public static final int indicator_corner_bg=2130837757;
    	public static final int less_app_update_icon=2130837758;
    	public static final int light_blue_point=2130837759;
    	public static final int list_item=2130837760;
    	public static final int list_item_vip=2130837761;
    	public static final int logo_bluetooth=2130837762;
    	public static final int logo_douban=2130837763;
    	public static final int logo_dropbox=2130837764;
    	public static final int logo_email=2130837765;
    	public static final int logo_evernote=2130837766;
    	public static final int logo_facebook=2130837767;
    	public static final int logo_facebookmessenger=2130837768;
    	public static final int logo_flickr=2130837769;
    	public static final int logo_foursquare=2130837770;
    	public static final int logo_googleplus=2130837771;
    	public static final int logo_instagram=2130837772;
    	public static final int logo_instapaper=2130837773;
    	public static final int logo_kaixin=2130837774;
    	public static final int logo_kakaostory=2130837775;
    	public static final int logo_kakaotalk=2130837776;
    	public static final int logo_laiwang=2130837777;
    	public static final int logo_laiwangmoments=2130837778;
    	public static final int logo_line=2130837779;
    	public static final int logo_linkedin=2130837780;
    	public static final int logo_mingdao=2130837781;
    	public static final int logo_pinterest=2130837782;
    	public static final int logo_pocket=2130837783;
    	public static final int logo_qq=2130837784;
    	public static final int logo_qzone=2130837785;
    	public static final int logo_renren=2130837786;
    	public static final int logo_shortmessage=2130837787;
    	public static final int logo_sinaweibo=2130837788;
    	public static final int logo_sohusuishenkan=2130837789;
    	public static final int logo_tencentweibo=2130837790;
    	public static final int logo_tumblr=2130837791;
    	public static final int logo_twitter=2130837792;
    	public static final int logo_vkontakte=2130837793;
    	public static final int logo_wechat=2130837794;
    	public static final int logo_wechatfavorite=2130837795;
    	public static final int logo_wechatmoments=2130837796;
    	public static final int logo_whatsapp=2130837797;
    	public static final int logo_yixin=2130837798;
    	public static final int logo_yixinmoments=2130837799;
    	public static final int logo_youdao=2130837800;
    	public static final int me_btn_addnewpic=2130837801;
    	public static final int me_video_record=2130837802;
    	public static final int me_video_record_again=2130837803;
    	public static final int me_video_record_preview=2130837804;
    	public static final int me_video_record_upload=2130837805;
    	public static final int mipush_notification=2130837806;
    	public static final int msp_demo_title=2130837807;
    	public static final int msp_demo_title_bg=2130837808;
    	public static final int msp_icon=2130837809;
    	public static final int nav_btn_delete=2130837810;
    	public static final int nav_btn_delete2=2130837811;
    	public static final int nav_btn_more=2130837812;
    	public static final int nav_btn_more_white=2130837813;
    	public static final int nav_btn_return=2130837814;
    	public static final int nav_btn_return_white=2130837815;
    	public static final int nav_btn_search=2130837816;
    	/**
    	 * This value is 2130837982, which is 0x7F0201DE. That is one above wheel_val, the last field
    	 * in the list, even though this field sits in the middle by name. Field order in this class
    	 * therefore does not match ID order. Code that treats the first and last fields as the lowest
    	 * and highest IDs would miss this entry.
    	 */
    	public static final int notification_template_icon_bg=2130837982;
    	public static final int person_btn_goto=2130837817;
    	public static final int pin=2130837818;
    	public static final int plane=2130837819;
    	public static final int profile_age=2130837820;
    	public static final int profile_age_man=2130837821;
    	public static final int profile_album_me=2130837822;
    	public static final int profile_album_me_pr=2130837823;
    	public static final int profile_height=2130837824;
    	public static final int profile_height_man=2130837825;
    	public static final int profile_id_bg=2130837826;
    	public static final int profile_item=2130837827;
    	public static final int profile_phone_bg=2130837828;
    	public static final int progressbar=2130837829;
    	public static final int ptr_rotate_arrow=2130837830;
    	public static final int rating_bg=2130837831;
    	public static final int rating_half=2130837832;
    	public static final int rating_progress=2130837833;
    	public static final int ratingbar_chat=2130837834;
    	/**
    	 * recorder is 2130837835 (0x7F02014B) and the next field is 2130837839 (0x7F02014F). Entries
    	 * 0x14C to 0x14E appear in no field of this class, so IDs are not contiguous and the field
    	 * count cannot be used to size a table indexed by entry.
    	 */
    	public static final int recorder=2130837835;
    	public static final int regist_boy_btn_bg=2130837839;
    	public static final int regist_girl_btn_bg=2130837840;
    	public static final int regist_sex_man_selected=2130837841;
    	public static final int regist_sex_man_unselected=2130837842;
    	public static final int regist_sex_woman_selected=2130837843;
    	public static final int regist_sex_woman_unselected=2130837844;
    	public static final int room_rating_bar=2130837845;
    	public static final int sign_btn_gray_solid=2130837846;
    	public static final int sign_btn_grayline=2130837847;
    	public static final int sign_btn_inputbox=2130837848;
    	public static final int skyblue_actionbar_back_btn=2130837849;
    	public static final int skyblue_actionbar_ok_btn=2130837850;
    	public static final int skyblue_editpage_bg=2130837851;
    	public static final int skyblue_editpage_close=2130837852;
    	public static final int skyblue_editpage_divider=2130837853;
    	public static final int skyblue_editpage_image_bg=2130837854;
    	public static final int skyblue_editpage_image_remove=2130837855;
    	/**
    	 * In the shown values, each skyblue_logo_<name>_checked field is exactly one more than
    	 * skyblue_logo_<name>. For example, 2130837856 is followed by 2130837857. This holds only
    	 * because the "_checked" name sorts directly after its base name. Look up the checked form
    	 * through its own field rather than adding one to the base ID.
    	 */
    	public static final int skyblue_logo_baidutieba=2130837856;
    	public static final int skyblue_logo_baidutieba_checked=2130837857;
    	public static final int skyblue_logo_bluetooth=2130837858;
    	public static final int skyblue_logo_bluetooth_checked=2130837859;
    	public static final int skyblue_logo_douban=2130837860;
    	public static final int skyblue_logo_douban_checked=2130837861;
    	public static final int skyblue_logo_dropbox=2130837862;
    	public static final int skyblue_logo_dropbox_checked=2130837863;
    	public static final int skyblue_logo_email=2130837864;
    	public static final int skyblue_logo_email_checked=2130837865;
    	public static final int skyblue_logo_evernote=2130837866;
    	public static final int skyblue_logo_evernote_checked=2130837867;
    	public static final int skyblue_logo_facebook=2130837868;
    	public static final int skyblue_logo_facebook_checked=2130837869;
    	public static final int skyblue_logo_facebookmessenger=2130837870;
    	public static final int skyblue_logo_facebookmessenger_checked=2130837871;
    	public static final int skyblue_logo_flickr=2130837872;
    	public static final int skyblue_logo_flickr_checked=2130837873;
    	public static final int skyblue_logo_foursquare=2130837874;
    	public static final int skyblue_logo_foursquare_checked=2130837875;
    	public static final int skyblue_logo_googleplus=2130837876;
    	public static final int skyblue_logo_googleplus_checked=2130837877;
    	public static final int skyblue_logo_instagram=2130837878;
    	public static final int skyblue_logo_instagram_checked=2130837879;
    	public static final int skyblue_logo_instapaper=2130837880;
    	public static final int skyblue_logo_instapaper_checked=2130837881;
    	public static final int skyblue_logo_kaixin=2130837882;
    	public static final int skyblue_logo_kaixin_checked=2130837883;
    	public static final int skyblue_logo_kakaostory=2130837884;
    	public static final int skyblue_logo_kakaostory_checked=2130837885;
    	public static final int skyblue_logo_kakaotalk=2130837886;
    	public static final int skyblue_logo_kakaotalk_checked=2130837887;
    	/**
    	 * Unlike the logo_ run above, which has both laiwang and laiwangmoments, this run has only
    	 * laiwangmoments. Code that maps a platform name to a skyblue_logo_ field has to handle a name
    	 * with no matching field.
    	 */
    	public static final int skyblue_logo_laiwangmoments=2130837888;
    	public static final int skyblue_logo_laiwangmoments_checked=2130837889;
    	public static final int skyblue_logo_line=2130837890;
    	public static final int skyblue_logo_line_checked=2130837891;
    	public static final int skyblue_logo_linkedin=2130837892;
    	public static final int skyblue_logo_linkedin_checked=2130837893;
    	public static final int skyblue_logo_mingdao=2130837894;
    	public static final int skyblue_logo_mingdao_checked=2130837895;
    	/**
    	 * neteasemicroblog, sohumicroblog and baidutieba occur only in the skyblue_logo_ run and have
    	 * no logo_ counterpart. The two logo families are not the same set of names, so a name found
    	 * in one may be absent from the other.
    	 */
    	public static final int skyblue_logo_neteasemicroblog=2130837896;
    	public static final int skyblue_logo_neteasemicroblog_checked=2130837897;
    	public static final int skyblue_logo_pinterest=2130837898;
    	public static final int skyblue_logo_pinterest_checked=2130837899;
    	public static final int skyblue_logo_pocket=2130837900;
    	public static final int skyblue_logo_pocket_checked=2130837901;
    	public static final int skyblue_logo_qq=2130837902;
    	public static final int skyblue_logo_qq_checked=2130837903;
    	public static final int skyblue_logo_qzone=2130837904;
    	public static final int skyblue_logo_qzone_checked=2130837905;
    	public static final int skyblue_logo_renren=2130837906;
    	public static final int skyblue_logo_renren_checked=2130837907;
    	public static final int skyblue_logo_shortmessage=2130837908;
    	public static final int skyblue_logo_shortmessage_checked=2130837909;
    	public static final int skyblue_logo_sinaweibo=2130837910;
    	public static final int skyblue_logo_sinaweibo_checked=2130837911;
    	public static final int skyblue_logo_sohumicroblog=2130837912;
    	public static final int skyblue_logo_sohumicroblog_checked=2130837913;
    	public static final int skyblue_logo_sohusuishenkan=2130837914;
    	public static final int skyblue_logo_sohusuishenkan_checked=2130837915;
    	public static final int skyblue_logo_tencentweibo=2130837916;
    	public static final int skyblue_logo_tencentweibo_checked=2130837917;
    	public static final int skyblue_logo_tumblr=2130837918;
    	public static final int skyblue_logo_tumblr_checked=2130837919;
    	public static final int skyblue_logo_twitter=2130837920;
    	public static final int skyblue_logo_twitter_checked=2130837921;
    	public static final int skyblue_logo_vkontakte=2130837922;
    	public static final int skyblue_logo_vkontakte_checked=2130837923;
    	public static final int skyblue_logo_wechat=2130837924;
    	public static final int skyblue_logo_wechat_checked=2130837925;
    	public static final int skyblue_logo_wechatfavorite=2130837926;
    	public static final int skyblue_logo_wechatfavorite_checked=2130837927;
    	public static final int skyblue_logo_wechatmoments=2130837928;
    	public static final int skyblue_logo_wechatmoments_checked=2130837929;
    	public static final int skyblue_logo_whatsapp=2130837930;
    	public static final int skyblue_logo_whatsapp_checked=2130837931;
    	public static final int skyblue_logo_yixin=2130837932;
    	public static final int skyblue_logo_yixin_checked=2130837933;
    	public static final int skyblue_logo_yixinmoments=2130837934;
    	public static final int skyblue_logo_yixinmoments_checked=2130837935;
    	public static final int skyblue_logo_youdao=2130837936;
    	public static final int skyblue_logo_youdao_checked=2130837937;
    	/**
    	 * The skyblue_platform_ fields take the entries right after the last logo pair, 2130837938 to
    	 * 2130837942. They keep the same one-per-field step as the rest of the list.
    	 */
    	public static final int skyblue_platform_checked=2130837938;
    	public static final int skyblue_platform_checked_disabled=2130837939;
    	public static final int skyblue_platform_list_item=2130837940;
    	public static final int skyblue_platform_list_item_selected=2130837941;
    	public static final int skyblue_platform_list_selector=2130837942;
    	/**
    	 * The ssdk_ fields continue the sequence directly after skyblue_platform_list_selector,
    	 * starting at 2130837943.
    	 */
    	public static final int ssdk_auth_title_back=2130837943;
    	public static final int ssdk_back_arr=2130837944;
    	public static final int ssdk_logo=2130837945;
    	public static final int ssdk_oks_ptr_ptr=2130837946;
    	public static final int ssdk_oks_shake_to_share_back=2130837947;
    	public static final int ssdk_oks_yaoyiyao=2130837948;
    	public static final int ssdk_title_div=2130837949;
    	public static final int tab_btn_discover=2130837950;
    	public static final int tab_btn_favorite=2130837951;
    	public static final int tab_btn_home=2130837952;
    	public static final int tab_btn_like=2130837953;
    	public static final int tab_btn_me=2130837954;
    	public static final int tab_btn_message=2130837955;
    	public static final int text_indicator=2130837956;
    	public static final int title_back=2130837957;
    	public static final int title_logo=2130837958;
    	public static final int title_shadow=2130837959;
    	public static final int trans=2130837960;
    	public static final int userguide_enter=2130837961;
    	public static final int v1=2130837962;
    	public static final int v2=2130837963;
    	public static final int v3=2130837964;
    	public static final int v4=2130837965;
    	public static final int v5=2130837966;
    	public static final int v6=2130837967;
    	public static final int v7=2130837968;
    	public static final int v_anim1=2130837969;
    	public static final int v_anim2=2130837970;
    	public static final int v_anim3=2130837971;
    	public static final int voice_to_short=2130837972;
    	/**
    	 * The vpi__ names use a double underscore. They sort after voice_to_short and before wheel_bg,
    	 * and their IDs run from 2130837973 to 2130837979 in field order.
    	 */
    	public static final int vpi__tab_indicator=2130837973;
    	public static final int vpi__tab_selected_focused_holo=2130837974;
    	public static final int vpi__tab_selected_holo=2130837975;
    	public static final int vpi__tab_selected_pressed_holo=2130837976;
    	public static final int vpi__tab_unselected_focused_holo=2130837977;
    	public static final int vpi__tab_unselected_holo=2130837978;
    	public static final int vpi__tab_unselected_pressed_holo=2130837979;
    	public static final int wheel_bg=2130837980;
    	/**
    	 * 2130837981 is 0x7F0201DD, the highest entry reached by the alphabetical run. The only larger
    	 * value in this class is notification_template_icon_bg.
    	 */
    	public static final int wheel_val=2130837981;

    }

    /**
     * Integer resource IDs, type 0x0b, with entries 0x0000 through 0x0009. All values are inline
     * constants, so callers may inline them and use them as switch labels.
     */
    public static final class integer {
        public static final int abc_config_activityDefaultDur = 0x7f0b0000;
        public static final int abc_config_activityShortDur = 0x7f0b0001;
        public static final int abc_max_action_buttons = 0x7f0b0002;
        public static final int cancel_button_image_alpha = 0x7f0b0003;
        public static final int default_circle_indicator_orientation = 0x7f0b0004;
        public static final int default_title_indicator_footer_indicator_style = 0x7f0b0005;
        public static final int default_title_indicator_line_position = 0x7f0b0006;
        public static final int default_underline_indicator_fade_delay = 0x7f0b0007;
        public static final int default_underline_indicator_fade_length = 0x7f0b0008;
        public static final int status_bar_notification_info_maxnum = 0x7f0b0009;
    }

    /**
     * Layout resource ids for this package, each named after a layout file. The fields are
     * compile-time constants, so Java copies their values into every class that reads them. Changing a
     * value here without rebuilding those classes leaves them using the old id. Every value must match
     * the id in the packaged resource table. A mismatch makes inflation fail or load a different
     * layout.
     */
    public static final class layout {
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
        public static final int activity_chat_recommend_item = 2130968816;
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

    /**
     * Menu ids use type 0x0E; 2131623936 is 0x7F0E0000.
     */
    public static final class menu {
        public static final int menu_message_notices = 2131623936;
        public static final int menu_pay = 2131623937;
        public static final int stand_menu = 2131623938;
    }

    /**
     * Each value is a packed Android resource ID of the form 0xPPTTEEEE: package 0x7f is the app's own
     * package, type 0x03 is the mipmap type in this build, and the last four hex digits are the entry
     * index. The build tools assign these numbers, so editing a value here does not change the
     * resource table, and a mismatch makes lookups fail or load the wrong image. The fields are
     * compile-time constants, so classes that use them copy the number in when compiled; after any
     * renumbering, those classes must be rebuilt too.
     */
    public static final class mipmap {
      /**
       * Entry indexes start at 0x0000 with the first name in sort order and rise by one per name, with
       * no gaps. Adding or removing any name shifts every entry that sorts after it.
       */
      public static final int act_im_01=0x7f030000;
      public static final int ad_close=0x7f030001;
      public static final int arrow_left=0x7f030002;
      public static final int avatar_1=0x7f030003;
      /**
       * Names sort as strings, not as numbers, so avatar_10 (0x7f030004) falls between avatar_1
       * (0x7f030003) and avatar_2 (0x7f030005). Code that picks an avatar by adding an offset to
       * avatar_1 would pick the wrong image for this reason.
       */
      public static final int avatar_10=0x7f030004;
      public static final int avatar_2=0x7f030005;
      public static final int avatar_3=0x7f030006;
      public static final int avatar_4=0x7f030007;
      public static final int avatar_5=0x7f030008;
      public static final int avatar_6=0x7f030009;
      public static final int avatar_7=0x7f03000a;
      public static final int avatar_8=0x7f03000b;
      public static final int avatar_9=0x7f03000c;
      public static final int avatar_chat_default=0x7f03000d;
      public static final int avatar_cover=0x7f03000e;
      public static final int avatar_female_default=0x7f03000f;
      public static final int avatar_gouda=0x7f030010;
      public static final int avatar_male_default=0x7f030011;
      public static final int bg_dialog_tip=0x7f030012;
      public static final int chat_image_error=0x7f030013;
      public static final int default_start_bg=0x7f030014;
      public static final int dialog_recording_cancel=0x7f030015;
      public static final int dialog_recording_voice_icon=0x7f030016;
      /**
       * The six level entries run consecutively from 0x7f030017 to 0x7f03001c only because no other
       * name sorts between them. A name such as dialog_recording_voice_level10 would land right after
       * level1 and break that run.
       */
      public static final int dialog_recording_voice_level1=0x7f030017;
      public static final int dialog_recording_voice_level2=0x7f030018;
      public static final int dialog_recording_voice_level3=0x7f030019;
      public static final int dialog_recording_voice_level4=0x7f03001a;
      public static final int dialog_recording_voice_level5=0x7f03001b;
      public static final int dialog_recording_voice_level6=0x7f03001c;
      public static final int find_ani_cloud=0x7f03001d;
      public static final int find_ani_game1=0x7f03001e;
      public static final int find_ani_game2=0x7f03001f;
      public static final int find_btn_gd=0x7f030020;
      public static final int find_btn_gd_re=0x7f030021;
      public static final int find_btn_qb=0x7f030022;
      public static final int find_btn_qb_fe=0x7f030023;
      public static final int find_btn_qb_re=0x7f030024;
      public static final int find_game_btn_solid=0x7f030025;
      public static final int find_game_btn_solid_re=0x7f030026;
      public static final int find_ic_add=0x7f030027;
      public static final int find_im_cardavatar_shadow=0x7f030028;
      public static final int find_im_cardavatar_shadow_12=0x7f030029;
      public static final int find_im_heart=0x7f03002a;
      public static final int find_im_ranking=0x7f03002b;
      /**
       * A name that is a prefix of another sorts first, so find_im_ranking (0x2b) comes before
       * find_im_ranking1 to find_im_ranking3 (0x2c to 0x2e).
       */
      public static final int find_im_ranking1=0x7f03002c;
      public static final int find_im_ranking2=0x7f03002d;
      public static final int find_im_ranking3=0x7f03002e;
      public static final int gift_ani0001=0x7f03002f;
      public static final int gift_btn_close=0x7f030030;
      public static final int gift_btn_gift=0x7f030031;
      public static final int gift_im_flower=0x7f030032;
      public static final int gift_im_get=0x7f030033;
      public static final int home_btn_gouda=0x7f030034;
      public static final int home_btn_gouda_pink=0x7f030035;
      public static final int home_btn_letter_pink=0x7f030036;
      public static final int home_btn_list=0x7f030037;
      /**
       * '2' (0x32) sorts before '_' (0x5f), so home_btn_list2 and home_btn_list2_re come before
       * home_btn_list_re, not beside home_btn_list.
       */
      public static final int home_btn_list2=0x7f030038;
      public static final int home_btn_list2_re=0x7f030039;
      public static final int home_btn_list_re=0x7f03003a;
      public static final int home_ic_chibi_video=0x7f03003b;
      public static final int home_ic_chibi_voice=0x7f03003c;
      public static final int home_ic_next2=0x7f03003d;
      public static final int home_ic_next3=0x7f03003e;
      public static final int home_im_avatar_sq=0x7f03003f;
      public static final int home_line=0x7f030040;
      public static final int ic_arrow_right=0x7f030041;
      public static final int ic_audio_auth_rect=0x7f030042;
      public static final int ic_auth_mark_id=0x7f030043;
      public static final int ic_auth_mark_phone=0x7f030044;
      public static final int ic_auth_mark_video=0x7f030045;
      public static final int ic_btn_chat_add_normal=0x7f030046;
      public static final int ic_btn_chat_add_pressed=0x7f030047;
      public static final int ic_btn_chat_album_normal=0x7f030048;
      public static final int ic_btn_chat_album_pressed=0x7f030049;
      public static final int ic_btn_chat_audio_normal=0x7f03004a;
      public static final int ic_btn_chat_audio_pressed=0x7f03004b;
      public static final int ic_btn_chat_camera_normal=0x7f03004c;
      public static final int ic_btn_chat_camera_pressed=0x7f03004d;
      public static final int ic_btn_chat_emoji_normal=0x7f03004e;
      public static final int ic_btn_chat_emoji_pressed=0x7f03004f;
      public static final int ic_btn_chat_keyborad_normal=0x7f030050;
      public static final int ic_btn_chat_keyborad_pressed=0x7f030051;
      public static final int ic_btn_chat_present_normal=0x7f030052;
      public static final int ic_btn_chat_present_pressed=0x7f030053;
      public static final int ic_btn_chat_truth_dare_normal=0x7f030054;
      public static final int ic_btn_chat_truth_dare_pressed=0x7f030055;
      public static final int ic_btn_chat_truth_dare_private_normal=0x7f030056;
      public static final int ic_btn_chat_truth_dare_private_pressed=0x7f030057;
      /**
       * The unnumbered ic_chat_receive_playing_level precedes its numbered variants by the same prefix
       * rule. The receive and send groups each hold four consecutive IDs, 0x58 to 0x5b and 0x5c to
       * 0x5f.
       */
      public static final int ic_chat_receive_playing_level=0x7f030058;
      public static final int ic_chat_receive_playing_level1=0x7f030059;
      public static final int ic_chat_receive_playing_level2=0x7f03005a;
      public static final int ic_chat_receive_playing_level3=0x7f03005b;
      public static final int ic_chat_send_playing_level=0x7f03005c;
      public static final int ic_chat_send_playing_level1=0x7f03005d;
      public static final int ic_chat_send_playing_level2=0x7f03005e;
      public static final int ic_chat_send_playing_level3=0x7f03005f;
      public static final int ic_default_app_placeholder=0x7f030060;
      public static final int ic_empty=0x7f030061;
      public static final int ic_filter=0x7f030062;
      public static final int ic_gold=0x7f030063;
      public static final int ic_launcher=0x7f030064;
      public static final int ic_location=0x7f030065;
      public static final int ic_me_album=0x7f030066;
      public static final int ic_me_audio=0x7f030067;
      public static final int ic_me_audio_pause_normal=0x7f030068;
      public static final int ic_me_audio_pause_pressed=0x7f030069;
      public static final int ic_me_audio_play_normal=0x7f03006a;
      public static final int ic_me_audio_play_pressed=0x7f03006b;
      public static final int ic_me_audio_record_normal=0x7f03006c;
      public static final int ic_me_audio_record_pressed=0x7f03006d;
      public static final int ic_me_audio_upload_pause_normal=0x7f03006e;
      public static final int ic_me_audio_upload_pause_pressed=0x7f03006f;
      public static final int ic_me_audio_upload_play_normal=0x7f030070;
      public static final int ic_me_audio_upload_play_pressed=0x7f030071;
      public static final int ic_me_audio_upload_rerecord_normal=0x7f030072;
      public static final int ic_me_audio_upload_rerecord_pressed=0x7f030073;
      public static final int ic_me_audio_upload_submit_normal=0x7f030074;
      public static final int ic_me_audio_upload_submit_pressed=0x7f030075;
      public static final int ic_me_auth=0x7f030076;
      public static final int ic_me_camera=0x7f030077;
      public static final int ic_me_condition=0x7f030078;
      public static final int ic_me_favorite=0x7f030079;
      public static final int ic_me_favorite_else=0x7f03007a;
      public static final int ic_me_gift=0x7f03007b;
      public static final int ic_me_gold=0x7f03007c;
      public static final int ic_me_message=0x7f03007d;
      public static final int ic_me_person=0x7f03007e;
      public static final int ic_me_point_red=0x7f03007f;
      public static final int ic_me_setting=0x7f030080;
      public static final int ic_me_vip=0x7f030081;
      public static final int ic_me_vip_icon=0x7f030082;
      public static final int ic_me_visit=0x7f030083;
      public static final int ic_message_error_normal=0x7f030084;
      public static final int ic_message_error_pressed=0x7f030085;
      public static final int ic_nearby_like_selected=0x7f030086;
      public static final int ic_nearby_like_unselected=0x7f030087;
      public static final int ic_official=0x7f030088;
      public static final int ic_profile_audio_loading=0x7f030089;
      public static final int ic_profile_audio_pause_normal=0x7f03008a;
      public static final int ic_profile_audio_pause_pressed=0x7f03008b;
      public static final int ic_profile_audio_play_normal=0x7f03008c;
      public static final int ic_profile_audio_play_pressed=0x7f03008d;
      public static final int ic_profile_chat=0x7f03008e;
      public static final int ic_profile_gold=0x7f03008f;
      public static final int ic_profile_id_verified=0x7f030090;
      public static final int ic_profile_phone_verified=0x7f030091;
      public static final int ic_profile_vip=0x7f030092;
      public static final int ic_profile_wechat=0x7f030093;
      public static final int ic_recommend_like_selected=0x7f030094;
      public static final int ic_recommend_like_unselected=0x7f030095;
      public static final int ic_sign_protocol=0x7f030096;
      public static final int ic_stop=0x7f030097;
      public static final int ic_tick=0x7f030098;
      /**
       * ic_tick2 follows ic_tick directly (0x98, 0x99) because ic_tick is a prefix of it.
       */
      public static final int ic_tick2=0x7f030099;
      public static final int ic_video=0x7f03009a;
      public static final int ic_video_auth_rect=0x7f03009b;
      public static final int ic_vip_rect=0x7f03009c;
      public static final int ic_voice=0x7f03009d;
      public static final int im_avatar_female_square=0x7f03009e;
      public static final int im_avatar_male_square=0x7f03009f;
      public static final int im_chibidevil=0x7f0300a0;
      public static final int im_nextphoto=0x7f0300a1;
      public static final int im_pinkpoint=0x7f0300a2;
      public static final int image_error=0x7f0300a3;
      public static final int image_loading=0x7f0300a4;
      public static final int list_chat_default=0x7f0300a5;
      public static final int me_btn_eye=0x7f0300a6;
      public static final int me_btn_playstop=0x7f0300a7;
      public static final int me_btn_playvideo=0x7f0300a8;
      public static final int me_btn_playvoice=0x7f0300a9;
      public static final int me_ic_cxlist_avatar=0x7f0300aa;
      public static final int me_ic_cxlist_avatar_no=0x7f0300ab;
      public static final int me_ic_cxlist_phone=0x7f0300ac;
      public static final int me_ic_cxlist_phone_no=0x7f0300ad;
      public static final int me_ic_cxlist_pp=0x7f0300ae;
      public static final int me_ic_cxlist_pp_no=0x7f0300af;
      public static final int me_ic_cxlist_status=0x7f0300b0;
      public static final int me_ic_cxlist_status_no=0x7f0300b1;
      public static final int me_ic_gold=0x7f0300b2;
      public static final int me_ic_gold_no=0x7f0300b3;
      public static final int me_ic_integral=0x7f0300b4;
      public static final int me_ic_letter=0x7f0300b5;
      public static final int me_ic_letter_no=0x7f0300b6;
      public static final int me_ic_phone=0x7f0300b7;
      public static final int me_ic_phone_no=0x7f0300b8;
      public static final int me_ic_star=0x7f0300b9;
      public static final int me_ic_star2=0x7f0300ba;
      public static final int me_ic_status=0x7f0300bb;
      public static final int me_ic_status_no=0x7f0300bc;
      public static final int me_ic_tqlist_gold=0x7f0300bd;
      public static final int me_ic_vip=0x7f0300be;
      public static final int me_ic_vip_no=0x7f0300bf;
      public static final int me_ic_wechat=0x7f0300c0;
      public static final int me_ic_wechat_no=0x7f0300c1;
      public static final int me_im_avatarcheck=0x7f0300c2;
      public static final int me_im_guide=0x7f0300c3;
      public static final int me_video_again_normal=0x7f0300c4;
      public static final int me_video_again_pressed=0x7f0300c5;
      public static final int me_video_close=0x7f0300c6;
      public static final int me_video_preview_normal=0x7f0300c7;
      public static final int me_video_preview_pressed=0x7f0300c8;
      public static final int me_video_record_ing=0x7f0300c9;
      public static final int me_video_record_start=0x7f0300ca;
      public static final int me_video_switch=0x7f0300cb;
      public static final int me_video_upload_normal=0x7f0300cc;
      public static final int me_video_upload_pressed=0x7f0300cd;
      public static final int message_btn_unread=0x7f0300ce;
      public static final int message_btn_unread_re=0x7f0300cf;
      public static final int nav_bottom_shadow=0x7f0300d0;
      /**
       * As with home_btn_list2, the digit sorts ahead of the underscore, so nav_btn_delete2 and its
       * _press variant (0xd1, 0xd2) precede nav_btn_delete_normal (0xd3).
       */
      public static final int nav_btn_delete2=0x7f0300d1;
      public static final int nav_btn_delete2_press=0x7f0300d2;
      public static final int nav_btn_delete_normal=0x7f0300d3;
      public static final int nav_btn_delete_pressed=0x7f0300d4;
      public static final int nav_btn_more_normal=0x7f0300d5;
      public static final int nav_btn_more_pressed=0x7f0300d6;
      public static final int nav_btn_more_white_normal=0x7f0300d7;
      public static final int nav_btn_more_white_pressed=0x7f0300d8;
      public static final int nav_btn_return_normal=0x7f0300d9;
      public static final int nav_btn_return_pressed=0x7f0300da;
      public static final int nav_btn_return_white_normal=0x7f0300db;
      public static final int nav_btn_return_white_pressed=0x7f0300dc;
      public static final int nav_btn_search_normal=0x7f0300dd;
      public static final int nav_btn_search_pressed=0x7f0300de;
      public static final int person_ic_female=0x7f0300df;
      public static final int person_ic_male=0x7f0300e0;
      public static final int person_ic_wechat=0x7f0300e1;
      public static final int person_im_nophotobg=0x7f0300e2;
      public static final int present_default=0x7f0300e3;
      public static final int regist_bg=0x7f0300e4;
      public static final int regist_logo=0x7f0300e5;
      public static final int sign_btn_delete=0x7f0300e6;
      public static final int sign_ic_female=0x7f0300e7;
      public static final int sign_ic_male=0x7f0300e8;
      public static final int sign_ic_pass=0x7f0300e9;
      public static final int tab_btn_chat=0x7f0300ea;
      public static final int tab_btn_discover_normal=0x7f0300eb;
      public static final int tab_btn_discover_pressed=0x7f0300ec;
      public static final int tab_btn_favorite_normal=0x7f0300ed;
      public static final int tab_btn_favorite_pressed=0x7f0300ee;
      public static final int tab_btn_home_normal=0x7f0300ef;
      public static final int tab_btn_home_pressed=0x7f0300f0;
      public static final int tab_btn_like_normal=0x7f0300f1;
      public static final int tab_btn_like_pressed=0x7f0300f2;
      public static final int tab_btn_me_normal=0x7f0300f3;
      public static final int tab_btn_me_pressed=0x7f0300f4;
      public static final int tab_btn_message_normal=0x7f0300f5;
      public static final int tab_btn_message_pressed=0x7f0300f6;
      public static final int tab_btn_present_normal=0x7f0300f7;
      public static final int tab_btn_present_pressed=0x7f0300f8;
      public static final int userguide_enter_normal=0x7f0300f9;
      public static final int userguide_enter_pressed=0x7f0300fa;
      /**
       * The last entry index is 0xfb, which is 251, so this type holds 252 mipmap entries, numbered 0
       * to 251.
       */
      public static final int userguide_page_2=0x7f0300fb;
    }

    /**
     * Each field is the compiled id of one string resource, passed to Context.getString or
     * Resources.getString to fetch the text for the current locale. The numbers must match the
     * resource table packaged with the app. A value edited by hand here resolves to some other string,
     * or throws Resources.NotFoundException if no entry has that id.
     */
    public static final class string
    {
    	/**
    	 * Every field is a static final int set from a literal, so it is a compile-time constant.
    	 * javac copies the number into each class that reads it, and it can be used as a switch case
    	 * label. A class compiled against an older copy of this file keeps the old numbers until it is
    	 * rebuilt. Fields are not declared in id order: doing (2131492957) sits between deleting
    	 * (2131492956) and douban (2131492958).
    	 */
    	public static final int doing = 2131492957;
    	/**
    	 * Ids follow byte-wise name order, so an underscore sorts before a letter. exit is 2131492974,
    	 * exit_app_message is 2131492975 and exiting is 2131492976.
    	 */
    	public static final int exiting = 2131492976;
    	public static final int account = 2131492881;
    	public static final int account_possword = 2131492882;
    	public static final int account_rule = 2131492883;
    	public static final int account_toolong = 2131492884;
    	public static final int account_tooshort = 2131492885;
    	public static final int action_black = 2131492886;
    	public static final int action_report = 2131492888;
    	public static final int add = 2131492890;
    	public static final int age = 2131492893;
    	public static final int already_add_blackuser = 2131492894;
    	public static final int already_bindphone = 2131492895;
    	public static final int already_certification = 2131492896;
    	public static final int already_delete_blackuser = 2131492897;
    	public static final int already_favorite = 2131492898;
    	public static final int already_hook = 2131492899;
    	public static final int already_improve = 2131492900;
    	public static final int already_latest_version = 2131492901;
    	public static final int already_submit = 2131492903;
    	public static final int app_name = 2131492905;
    	public static final int audio_play_error = 2131493328;
    	public static final int back_password = 2131492908;
    	public static final int best = 2131492911;
    	public static final int between = 2131492912;
    	public static final int bind_faiture = 2131492913;
    	public static final int bindphone = 2131492915;
    	public static final int blackuser = 2131492916;
    	public static final int blackuser_toast_message = 2131492917;
    	public static final int build_host = 2131492920;
    	public static final int build_revision = 2131492921;
    	public static final int build_time = 2131492922;
    	public static final int can_record_again = 2131492923;
    	public static final int cancel = 2131492924;
    	public static final int certification = 2131492926;
    	public static final int change_password = 2131492930;
    	public static final int chat = 2131492931;
    	public static final int chat_official_name = 2131492932;
    	public static final int check = 2131492933;
    	public static final int check_updata = 2131492935;
    	public static final int clear_cache = 2131492936;
    	public static final int data = 2131492949;
    	public static final int delete = 2131492953;
    	public static final int delete_blackusere = 2131492954;
    	public static final int edit = 2131492960;
    	public static final int empty_album_list = 2131492962;
    	public static final int empty_favoriteme_list = 2131492963;
    	public static final int empty_favoriteme_visit = 2131492964;
    	public static final int empty_likeme_list = 2131492965;
    	public static final int empty_me_present_list = 2131492967;
    	public static final int empty_mefavorite_list = 2131492968;
    	public static final int empty_message_list = 2131492969;
    	public static final int empty_notice_list = 2131492970;
    	public static final int empty_search_list = 2131492971;
    	public static final int exit = 2131492974;
    	public static final int exit_app_message = 2131492975;
    	public static final int favorite_already_full = 2131492980;
    	public static final int finish = 2131492982;
    	public static final int get_favorite_data = 2131492987;
    	public static final int get_personals_data = 2131492989;
    	public static final int hight = 2131492996;
    	public static final int home_nearby_text = 2131492997;
    	public static final int home_recommend_text = 2131492999;
    	public static final int id = 2131493000;
    	public static final int if_toast_power_again = 2131493005;
    	public static final int immediately = 2131493012;
    	public static final int improve = 2131493013;
    	public static final int like_friend = 2131493050;
    	public static final int load = 2131493055;
    	public static final int load_data_faiture = 2131493056;
    	public static final int loading = 2131493058;
    	public static final int login = 2131493059;
    	public static final int lookover = 2131493060;
    	public static final int max_sound_time = 2131493061;
    	public static final int my_personals = 2131493069;
    	public static final int myadvantage = 2131493070;
    	public static final int mysort = 2131493072;
    	public static final int net_not_work = 2131493073;
    	public static final int nick_tooshor = 2131493075;
    	public static final int no_ = 2131493076;
    	public static final int not_edit_data = 2131493080;
    	public static final int not_empty = 2131493081;
    	public static final int not_must_require = 2131493082;
    	public static final int now_version_not_work = 2131493085;
    	public static final int off_the_net_message = 2131493086;
    	public static final int old_password_toolong = 2131493087;
    	public static final int old_password_tooshort = 2131493088;
    	public static final int only_save = 2131493089;
    	public static final int password = 2131493093;
    	public static final int password_inconsistent = 2131493094;
    	public static final int password_toolong = 2131493095;
    	public static final int password_tooshort = 2131493096;
    	public static final int personals = 2131493097;
    	public static final int phone_not_bind_user = 2131493099;
    	public static final int please_choice = 2131493102;
    	public static final int please_entry_nick = 2131493103;
    	public static final int please_open_sound_power = 2131493104;
    	public static final int please_updata_imag = 2131493105;
    	public static final int please_write_account = 2131493106;
    	public static final int please_write_password = 2131493109;
    	public static final int please_write_phone = 2131493110;
    	public static final int profile = 2131493115;
    	public static final int profile_tab_favorite_text = 2131493117;
    	public static final int profile_tab_hello_text = 2131493118;
    	public static final int publish = 2131493121;
    	public static final int rankings = 2131493130;
    	public static final int record = 2131493131;
    	public static final int reflash_rank = 2131493132;
    	public static final int remain = 2131493136;
    	public static final int roblist = 2131493138;
    	public static final int save = 2131493141;
    	public static final int save_faiture = 2131493142;
    	public static final int save_success = 2131493143;
    	public static final int saving = 2131493144;
    	public static final int search = 2131493146;
    	public static final int second_again_send = 2131493147;
    	public static final int send = 2131493150;
    	public static final int senior = 2131493155;
    	public static final int skip = 2131493170;
    	public static final int sound = 2131493173;
    	public static final int sound_complete = 2131493174;
    	public static final int sound_start = 2131493175;
    	public static final int sound_time = 2131493176;
    	public static final int sound_time_to_short = 2131493177;
    	public static final int star_record = 2131493180;
    	public static final int start_download = 2131493181;
    	public static final int submit = 2131493187;
    	public static final int submit_faiture = 2131493188;
    	public static final int success = 2131493191;
    	public static final int sure = 2131493192;
    	public static final int tab_message_text = 2131493196;
    	public static final int title_activity_discover_truth = 2131493203;
    	public static final int title_activity_me_favorite = 2131493211;
    	public static final int title_activity_me_favorite_else = 2131493212;
    	public static final int title_activity_profile_album = 2131493223;
    	public static final int updata = 2131493237;
    	public static final int updating_your_power = 2131493238;
    	public static final int upload_failure = 2131493239;
    	public static final int upload_imag = 2131493243;
    	public static final int upload_imag_ing = 2131493245;
    	public static final int weixin = 2131493261;
    	public static final int youhavenot = 2131493268;
    	/**
    	 * This is the highest id in the class. 2131493270 - 2131492864 = 406 (0x196), so entries run
    	 * from 0 to 406 with no gaps, one for each of the 407 fields in this class.
    	 */
    	public static final int your_sound = 2131493270;
    	public static final int already_open = 2131492902;
    	public static final int already_upload = 2131492904;
    	public static final int app_name_stand = 2131492906;
    	public static final int avatar_certification = 2131492907;
    	public static final int creating_truth = 2131492939;
    	public static final int deleting = 2131492956;
    	public static final int entry_illegal = 2131492972;
    	public static final int funds_security_message = 2131492986;
    	public static final int get_recently_visitor = 2131492990;
    	public static final int go_mainpage_ing = 2131492992;
    	public static final int home_recommend_hot = 2131492998;
    	public static final int identifying_success = 2131493001;
    	public static final int immediate_recharge = 2131493011;
    	public static final int instapager_login_html = 2131493017;
    	public static final int kakaotalk = 2131493027;
    	public static final int laiwang = 2131493029;
    	public static final int laiwangmoments = 2131493031;
    	public static final int line = 2131493051;
    	public static final int load_personals_failure = 2131493057;
    	public static final int mingdao = 2131493064;
    	public static final int mingdao_share_content = 2131493065;
    	public static final int mypersonals = 2131493071;
    	public static final int no_more_data = 2131493077;
    	public static final int non_exclusive = 2131493078;
    	public static final int not_bind_phone = 2131493079;
    	public static final int not_sufficient_funds = 2131493083;
    	public static final int now_user_level = 2131493084;
    	public static final int open_vip = 2131493091;
    	public static final int open_vip_can_user = 2131493092;
    	public static final int please_write_identifyingcode = 2131493107;
    	public static final int please_write_old_password = 2131493108;
    	public static final int roblist_not_sufficient_funds = 2131493139;
    	public static final int roblist_toast_message = 2131493140;
    	public static final int send_sound_faiture = 2131493153;
    	public static final int tab_home_text = 2131493194;
    	public static final int tencentweibo = 2131493197;
    	public static final int title_activity_avatar_clip = 2131493198;
    	public static final int title_activity_boy_register = 2131493199;
    	public static final int title_activity_chat = 2131493200;
    	public static final int title_activity_debug_user = 2131493201;
    	public static final int title_activity_discover_like_me = 2131493202;
    	public static final int title_activity_gril_benefits = 2131493205;
    	public static final int title_activity_login = 2131493207;
    	public static final int title_activity_main = 2131493208;
    	public static final int title_activity_me_audio = 2131493209;
    	public static final int title_activity_me_edit = 2131493210;
    	public static final int title_activity_me_setting = 2131493215;
    	public static final int title_activity_me_visit = 2131493217;
    	public static final int title_activity_message_notices = 2131493218;
    	public static final int title_activity_present_user = 2131493221;
    	public static final int title_activity_profile = 2131493222;
    	public static final int user_protocol_prefix = 2131493251;
    	public static final int we_play_truth = 2131493253;
    	public static final int whatsapp = 2131493262;
    	public static final int yixin = 2131493264;
    	public static final int yixinmoments = 2131493266;
    	public static final int youdao = 2131493267;
    	/**
    	 * This is the lowest id in the class. 2131492864 is 0x7F0C0000, which the usual Android
    	 * 0xPPTTEEEE layout reads as package 0x7F, type 0x0C and entry 0. Every string here shares the
    	 * 0x7F0C prefix, so entries differ only in the low 16 bits.
    	 */
    	public static final int abc_action_bar_home_description = 2131492864;
    	public static final int abc_action_bar_home_description_format = 2131492865;
    	public static final int abc_action_bar_home_subtitle_description_format = 2131492866;
    	public static final int abc_action_bar_up_description = 2131492867;
    	public static final int abc_action_menu_overflow_description = 2131492868;
    	public static final int abc_action_mode_done = 2131492869;
    	public static final int abc_activity_chooser_view_see_all = 2131492870;
    	public static final int abc_activitychooserview_choose_application = 2131492871;
    	public static final int abc_search_hint = 2131492872;
    	public static final int abc_searchview_description_clear = 2131492873;
    	public static final int abc_searchview_description_query = 2131492874;
    	public static final int abc_searchview_description_search = 2131492875;
    	public static final int abc_searchview_description_submit = 2131492876;
    	public static final int abc_searchview_description_voice = 2131492877;
    	public static final int abc_shareactionprovider_share_with = 2131492878;
    	public static final int abc_shareactionprovider_share_with_application = 2131492879;
    	public static final int abc_toolbar_collapse_description = 2131492880;
    	public static final int baidutieba = 2131492909;
    	public static final int baidutieba_client_inavailable = 2131492910;
    	public static final int bluetooth = 2131492918;
    	public static final int boys = 2131492919;
    	public static final int canget = 2131492925;
    	public static final int certification_hint = 2131492927;
    	public static final int change = 2131492929;
    	public static final int cube_ptr_hours_ago = 2131492940;
    	public static final int cube_ptr_last_update = 2131492941;
    	public static final int cube_ptr_minutes_ago = 2131492942;
    	public static final int cube_ptr_pull_down = 2131492943;
    	public static final int cube_ptr_pull_down_to_refresh = 2131492944;
    	public static final int cube_ptr_refresh_complete = 2131492945;
    	public static final int cube_ptr_refreshing = 2131492946;
    	public static final int cube_ptr_release_to_refresh = 2131492947;
    	public static final int cube_ptr_seconds_ago = 2131492948;
    	public static final int define_roundedimageview = 2131492952;
    	public static final int douban = 2131492958;
    	public static final int dropbox = 2131492959;
    	public static final int email = 2131492961;
    	public static final int evernote = 2131492973;
    	public static final int facebook = 2131492977;
    	public static final int facebookmessenger = 2131492978;
    	public static final int faiture = 2131492979;
    	public static final int flickr = 2131492983;
    	public static final int folder_all = 2131492984;
    	public static final int foursquare = 2131492985;
    	public static final int girls = 2131492991;
    	public static final int google_plus_client_inavailable = 2131492993;
    	public static final int googleplus = 2131492994;
    	public static final int hello_world = 2131492995;
    	public static final int identity_card_certification = 2131493002;
    	public static final int identity_card_certification_hint = 2131493003;
    	public static final int identity_headerphoto_hint = 2131493004;
    	public static final int ignore_not_read = 2131493006;
    	public static final int ihopeyou = 2131493007;
    	public static final int imag = 2131493008;
    	public static final int imag_load_faiture = 2131493009;
    	public static final int imags = 2131493010;
    	public static final int instagram = 2131493014;
    	public static final int instagram_client_inavailable = 2131493015;
    	public static final int instapaper = 2131493018;
    	public static final int instapaper_email = 2131493019;
    	public static final int instapaper_login = 2131493020;
    	/**
    	 * The id comes from the name's alphabetical position, not from where it is declared.
    	 * instapager_email_or_password_incorrect (2131493016) falls after instagram_client_inavailable
    	 * (2131493015) and before instapager_login_html (2131493017) and instapaper (2131493018),
    	 * because "instapag" sorts before "instapap". Because the range has no gaps, adding or
    	 * removing one string shifts the id of every name that sorts after it. Do not keep these
    	 * numbers anywhere that outlives one build, such as saved preferences or server-side data.
    	 */
    	public static final int instapager_email_or_password_incorrect = 2131493016;
    	public static final int instapaper_logining = 2131493021;
    	public static final int instapaper_pwd = 2131493022;
    	public static final int integrity_certification = 2131493023;
    	public static final int kaixin = 2131493024;
    	public static final int kakaostory = 2131493025;
    	public static final int kakaostory_client_inavailable = 2131493026;
    	public static final int kakaotalk_client_inavailable = 2131493028;
    	public static final int laiwang_client_inavailable = 2131493030;
    	public static final int less_app_download_dialog_title = 2131493032;
    	public static final int less_app_download_error_sdcard = 2131493033;
    	public static final int less_app_download_failure = 2131493034;
    	public static final int less_app_download_install = 2131493035;
    	public static final int less_app_download_notification_start = 2131493036;
    	public static final int less_app_download_notification_success = 2131493037;
    	public static final int less_app_download_start = 2131493038;
    	public static final int less_app_download_success = 2131493039;
    	public static final int less_app_name = 2131493040;
    	public static final int library_roundedimageview_author = 2131493041;
    	public static final int library_roundedimageview_authorWebsite = 2131493042;
    	public static final int library_roundedimageview_isOpenSource = 2131493043;
    	public static final int library_roundedimageview_libraryDescription = 2131493044;
    	public static final int library_roundedimageview_libraryName = 2131493045;
    	public static final int library_roundedimageview_libraryVersion = 2131493046;
    	public static final int library_roundedimageview_libraryWebsite = 2131493047;
    	public static final int library_roundedimageview_licenseId = 2131493048;
    	public static final int library_roundedimageview_repositoryLink = 2131493049;
    	public static final int line_client_inavailable = 2131493052;
    	public static final int linkedin = 2131493053;
    	public static final int list_friends = 2131493054;
    	public static final int message = 2131493062;
    	public static final int message_is_empty = 2131493063;
    	public static final int msg_amount_limit = 2131493066;
    	public static final int msg_no_camera = 2131493067;
    	public static final int multi_share = 2131493068;
    	public static final int neteasemicroblog = 2131493074;
    	public static final int phone_certification = 2131493098;
    	public static final int pinterest = 2131493100;
    	public static final int pinterest_client_inavailable = 2131493101;
    	public static final int please_write_right_phone = 2131493111;
    	public static final int pocket = 2131493112;
    	public static final int pp_certification = 2131493113;
    	public static final int preview = 2131493114;
    	public static final int profile_tab_present_text = 2131493119;
    	public static final int property_non_existent = 2131493120;
    	public static final int publish_reflash = 2131493122;
    	public static final int publishnow = 2131493123;
    	public static final int publishpersonals = 2131493124;
    	public static final int pull_to_refresh = 2131493125;
    	public static final int qq = 2131493126;
    	public static final int qq_client_inavailable = 2131493127;
    	public static final int qzone = 2131493128;
    	public static final int rankinglist = 2131493129;
    	public static final int refreshing = 2131493133;
    	public static final int regist = 2131493134;
    	public static final int release_to_refresh = 2131493135;
    	public static final int renren = 2131493137;
    	public static final int sdk_introduction = 2131493145;
    	public static final int select_a_friend = 2131493148;
    	public static final int select_one_plat_at_least = 2131493149;
    	public static final int send_faiture = 2131493151;
    	public static final int send_image_faiture = 2131493152;
    	public static final int send_success = 2131493154;
    	public static final int share = 2131493157;
    	public static final int share_canceled = 2131493158;
    	public static final int share_completed = 2131493159;
    	public static final int share_failed = 2131493160;
    	public static final int share_to = 2131493161;
    	public static final int share_to_baidutieba = 2131493162;
    	public static final int share_to_mingdao = 2131493163;
    	public static final int share_to_qq = 2131493164;
    	public static final int share_to_qzone = 2131493165;
    	public static final int share_to_qzone_default = 2131493166;
    	public static final int sharing = 2131493167;
    	public static final int shortmessage = 2131493168;
    	public static final int sinaweibo = 2131493169;
    	public static final int sohumicroblog = 2131493171;
    	public static final int sohusuishenkan = 2131493172;
    	public static final int splite = 2131493179;
    	public static final int start_downloading = 2131493182;
    	public static final int status_bar_notification_info_overflow = 2131493183;
    	public static final int str_recoder_normal = 2131493184;
    	public static final int str_recoder_recoding = 2131493185;
    	public static final int str_recoder_want_cancel = 2131493186;
    	public static final int tab_me_text = 2131493195;
    	public static final int title_activity_girl_register = 2131493204;
    	public static final int title_activity_image_upload = 2131493206;
    	public static final int title_activity_me_image = 2131493213;
    	public static final int title_activity_me_present = 2131493214;
    	public static final int title_activity_me_video = 2131493216;
    	public static final int title_activity_present_mall = 2131493219;
    	public static final int title_activity_present_open = 2131493220;
    	public static final int title_activity_profile_album_list = 2131493224;
    	public static final int title_activity_profile_report = 2131493225;
    	public static final int title_activity_register = 2131493226;
    	public static final int title_activity_search = 2131493227;
    	public static final int title_activity_search_result = 2131493228;
    	public static final int title_activity_user_info = 2131493229;
    	public static final int title_activity_welcome = 2131493230;
    	public static final int truth_dare_private_agree = 2131493231;
    	public static final int truth_dare_private_agree_no = 2131493232;
    	public static final int truth_dare_private_agree_yes = 2131493233;
    	public static final int truth_to_much = 2131493234;
    	public static final int tumblr = 2131493235;
    	public static final int twitter = 2131493236;
    	public static final int upload_failure_try_later = 2131493240;
    	public static final int upload_head_success = 2131493241;
    	public static final int upload_head_success_go = 2131493242;
    	public static final int upload_imag_failure = 2131493244;
    	public static final int upload_imag_reviewging = 2131493246;
    	public static final int upload_imag_success = 2131493247;
    	public static final int uploading_head = 2131493248;
    	public static final int use_login_button = 2131493249;
    	public static final int user_content = 2131493250;
    	public static final int vkontakte = 2131493252;
    	public static final int website = 2131493254;
    	public static final int wechat = 2131493255;
    	public static final int wechat_client_inavailable = 2131493256;
    	public static final int wechatfavorite = 2131493257;
    	public static final int wechatmoments = 2131493258;
    	public static final int weibo_oauth_regiseter = 2131493259;
    	public static final int weibo_upload_content = 2131493260;
    	public static final int whatsapp_client_inavailable = 2131493263;
    	public static final int yixin_client_inavailable = 2131493265;
    	public static final int your_message_isnull = 2131493269;
    	public static final int action_black_cancel = 2131492887;
    	public static final int action_settings = 2131492889;
    	public static final int again_bindphone = 2131492891;
    	public static final int again_identifying = 2131492892;
    	public static final int bind_phone_failure = 2131492914;
    	public static final int certificationing = 2131492928;
    	public static final int check_faiture = 2131492934;
    	public static final int click_butn = 2131492937;
    	public static final int create_truth_faiture = 2131492938;
    	public static final int data_faiture = 2131492950;
    	public static final int datas = 2131492951;
    	public static final int delete_imag_faiture = 2131492955;
    	public static final int empty_list = 2131492966;
    	public static final int find_new_version = 2131492981;
    	public static final int get_favorite_data_faiture = 2131492988;
    	public static final int open_server_hook = 2131493090;
    	public static final int profile_tab_chat_text = 2131493116;
    	public static final int shake2share = 2131493156;
    	public static final int sound_to_short = 2131493178;
    	public static final int submit_sound_failure = 2131493189;
    	public static final int submiting = 2131493190;
    	public static final int tab_discover_text = 2131493193;
    }

    /** Attributes of the app's own views, type 0x01. */
    public static final class attr {
        public static final int form_type = 0x7f010000;
        public static final int form_title = 0x7f010001;
        public static final int form_icon = 0x7f010002;
        public static final int form_value = 0x7f010003;
        public static final int form_default = 0x7f010004;
        public static final int form_divider = 0x7f010005;
        public static final int form_length_min = 0x7f010006;
        public static final int form_length_max = 0x7f010007;
        public static final int form_pattern = 0x7f010008;
        public static final int form_pattern_tip = 0x7f010009;
        public static final int form_vip = 0x7f01000a;
        public static final int form_valuenone = 0x7f01000b;
        public static final int form_post_text = 0x7f01000c;
    }

    /** View animations, type 0x05. */
    public static final class anim {
        public static final int bouncing = 0x7f050000;
    }

    /** String arrays, type 0x06: the cities of each province, looked up by the province's key. */
    public static final class array {
        public static final int Beijing = 0x7f060000;
    }

    /** Styles and themes, type 0x0d. */
    public static final class style {
        public static final int Theme_LoadingDialog = 0x7f0d0000;
    }

    /** Attribute sets of the app's own views: each array holds attr ids, each index a position in it. */
    public static final class styleable {
        public static final int[] FormView = {
            0x7f010000,
            0x7f010001,
            0x7f010002,
            0x7f010003,
            0x7f010004,
            0x7f010005,
            0x7f010006,
            0x7f010007,
            0x7f010008,
            0x7f010009,
            0x7f01000a,
            0x7f01000b,
            0x7f01000c
        };
        public static final int FormView_form_type = 0;
        public static final int FormView_form_title = 1;
        public static final int FormView_form_icon = 2;
        public static final int FormView_form_value = 3;
        public static final int FormView_form_default = 4;
        public static final int FormView_form_divider = 5;
        public static final int FormView_form_length_min = 6;
        public static final int FormView_form_length_max = 7;
        public static final int FormView_form_pattern = 8;
        public static final int FormView_form_pattern_tip = 9;
        public static final int FormView_form_vip = 10;
        public static final int FormView_form_valuenone = 11;
        public static final int FormView_form_post_text = 12;
    }
}

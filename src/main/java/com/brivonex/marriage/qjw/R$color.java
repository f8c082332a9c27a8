package com.brivonex.marriage.qjw;

/**
 * Each field is an Android resource ID of the form 0xPPTTEEEE: package byte, type byte, entry
 * index. Every value here is 0x7F08xxxx, so 2131230720 is 0x7F080000, entry 0 of the color type.
 * The field holds only the ID. The color itself is read from the compiled resource table, so each
 * value must match that table. An ID changed by hand resolves to another resource, or to none, at
 * runtime. These are compile-time constants, so javac copies the values into every class that
 * reads them. Callers built against an older value keep it until they are recompiled.
 */
public final class R$color {
    /**
     * Field order is alphabetical but ID order is not. Entries 0x0000 to 0x0060 form one block,
     * and this field, 2131230817 (0x7F080061), starts a second block of 19 entries that runs to
     * 0x0073. Don't infer a color's ID from its neighbour in this list.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131230817;
    public static final int abc_background_cache_hint_selector_material_light = 2131230818;
    /**
     * Lowest color ID: 2131230720 = 0x7F080000, entry 0.
     */
    public static final int abc_input_method_navigation_guard = 2131230720;
    public static final int abc_primary_text_disable_only_material_dark = 2131230819;
    public static final int abc_primary_text_disable_only_material_light = 2131230820;
    public static final int abc_primary_text_material_dark = 2131230821;
    public static final int abc_primary_text_material_light = 2131230822;
    public static final int abc_search_url_text = 2131230823;
    public static final int abc_search_url_text_normal = 2131230721;
    public static final int abc_search_url_text_pressed = 2131230722;
    public static final int abc_search_url_text_selected = 2131230723;
    public static final int abc_secondary_text_material_dark = 2131230824;
    public static final int abc_secondary_text_material_light = 2131230825;
    public static final int accent_material_dark = 2131230724;
    public static final int accent_material_light = 2131230725;
    public static final int account_list_line = 2131230726;
    public static final int avatar = 2131230727;
    public static final int background_floating_material_dark = 2131230728;
    public static final int background_floating_material_light = 2131230729;
    public static final int background_material_dark = 2131230730;
    public static final int background_material_light = 2131230731;
    public static final int boy_btn_normal = 2131230732;
    public static final int boy_btn_press = 2131230733;
    public static final int bright_foreground_disabled_material_dark = 2131230734;
    public static final int bright_foreground_disabled_material_light = 2131230735;
    public static final int bright_foreground_inverse_material_dark = 2131230736;
    public static final int bright_foreground_inverse_material_light = 2131230737;
    public static final int bright_foreground_material_dark = 2131230738;
    public static final int bright_foreground_material_light = 2131230739;
    public static final int btn = 2131230826;
    public static final int btn2 = 2131230827;
    public static final int button_material_dark = 2131230740;
    public static final int button_material_light = 2131230741;
    public static final int cardview_dark_background = 2131230742;
    public static final int cardview_light_background = 2131230743;
    public static final int cardview_shadow_end_color = 2131230744;
    public static final int cardview_shadow_start_color = 2131230745;
    public static final int default_circle_indicator_fill_color = 2131230746;
    public static final int default_circle_indicator_page_color = 2131230747;
    public static final int default_circle_indicator_stroke_color = 2131230748;
    public static final int default_line_indicator_selected_color = 2131230749;
    public static final int default_line_indicator_unselected_color = 2131230750;
    public static final int default_text_color = 2131230828;
    public static final int default_title_indicator_footer_color = 2131230751;
    public static final int default_title_indicator_selected_color = 2131230752;
    public static final int default_title_indicator_text_color = 2131230753;
    public static final int default_underline_indicator_selected_color = 2131230754;
    public static final int dim_foreground_disabled_material_dark = 2131230755;
    public static final int dim_foreground_disabled_material_light = 2131230756;
    public static final int dim_foreground_material_dark = 2131230757;
    public static final int dim_foreground_material_light = 2131230758;
    public static final int girl_btn_normal = 2131230759;
    public static final int girl_btn_press = 2131230760;
    public static final int global_content_bg_color = 2131230761;
    public static final int global_filter_text_color = 2131230762;
    public static final int global_primary_bg_color = 2131230763;
    public static final int global_primary_bg_color_alpha = 2131230764;
    public static final int global_primary_color = 2131230765;
    public static final int global_primary_color_pressed = 2131230766;
    public static final int global_primary_text_color = 2131230767;
    public static final int highlighted_text_material_dark = 2131230768;
    public static final int highlighted_text_material_light = 2131230769;
    public static final int hint_foreground_material_dark = 2131230770;
    public static final int hint_foreground_material_light = 2131230771;
    public static final int item_normal = 2131230772;
    public static final int item_normal_vip = 2131230773;
    public static final int item_press = 2131230774;
    public static final int link_text_material_dark = 2131230775;
    public static final int link_text_material_light = 2131230776;
    public static final int list_divider = 2131230777;
    public static final int list_item = 2131230778;
    public static final int material_blue_grey_800 = 2131230779;
    public static final int material_blue_grey_900 = 2131230780;
    public static final int material_blue_grey_950 = 2131230781;
    public static final int material_deep_teal_200 = 2131230782;
    public static final int material_deep_teal_500 = 2131230783;
    public static final int menu_item_text_color = 2131230829;
    public static final int primary_dark_material_dark = 2131230784;
    public static final int primary_dark_material_light = 2131230785;
    public static final int primary_material_dark = 2131230786;
    public static final int primary_material_light = 2131230787;
    public static final int primary_text_default_material_dark = 2131230788;
    public static final int primary_text_default_material_light = 2131230789;
    public static final int primary_text_disabled_material_dark = 2131230790;
    public static final int primary_text_disabled_material_light = 2131230791;
    public static final int regist_item_press = 2131230792;
    public static final int ripple_material_dark = 2131230793;
    public static final int ripple_material_light = 2131230794;
    public static final int secondary_text_default_material_dark = 2131230795;
    public static final int secondary_text_default_material_light = 2131230796;
    public static final int secondary_text_disabled_material_dark = 2131230797;
    public static final int secondary_text_disabled_material_light = 2131230798;
    public static final int switch_thumb_disabled_material_dark = 2131230799;
    public static final int switch_thumb_disabled_material_light = 2131230800;
    public static final int switch_thumb_material_dark = 2131230830;
    public static final int switch_thumb_material_light = 2131230831;
    public static final int switch_thumb_normal_material_dark = 2131230801;
    public static final int switch_thumb_normal_material_light = 2131230802;
    public static final int tab_item_text_color = 2131230832;
    public static final int tab_item_text_color_hello = 2131230833;
    public static final int tab_item_text_normal_color = 2131230803;
    public static final int tab_item_text_selected_color = 2131230804;
    public static final int tab_item_text_selected_color_pressed = 2131230805;
    public static final int text_title = 2131230806;
    public static final int text_white = 2131230807;
    public static final int vpi__background_holo_dark = 2131230808;
    public static final int vpi__background_holo_light = 2131230809;
    public static final int vpi__bright_foreground_disabled_holo_dark = 2131230810;
    public static final int vpi__bright_foreground_disabled_holo_light = 2131230811;
    public static final int vpi__bright_foreground_holo_dark = 2131230812;
    public static final int vpi__bright_foreground_holo_light = 2131230813;
    public static final int vpi__bright_foreground_inverse_holo_dark = 2131230814;
    public static final int vpi__bright_foreground_inverse_holo_light = 2131230815;
    public static final int vpi__dark_theme = 2131230834;
    public static final int vpi__light_theme = 2131230835;
    /**
     * Last entry of the first block: 2131230816 = 0x7F080060. The highest color ID overall is
     * vpi__light_theme, 2131230835 = 0x7F080073.
     */
    public static final int wheel_line_border = 2131230816;

    /**
     * The class holds only static constants, so an instance carries no state.
     */
    public R$color() {
    }
}

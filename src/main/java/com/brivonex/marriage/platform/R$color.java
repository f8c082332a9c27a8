package com.brivonex.marriage.platform;

/**
 * Holds color resource IDs for this package. Each value packs package, type and entry as
 * 0xPPTTEEEE, so 0x7f080061 is package 0x7f, type 0x08 and entry 0x0061. Every field here shares
 * the 0x7f08 prefix, and each entry must be unique, since two names with one ID would resolve to
 * the same color.
 */
public final class R$color {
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

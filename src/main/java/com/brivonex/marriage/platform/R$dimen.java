package com.brivonex.marriage.platform;

/**
 * Holds dimension resource IDs, type 0x09 under package 0x7f. Entries run without gaps and in name
 * order, from 0x0000 for abc_action_bar_content_inset_material to 0x0064 for tab_height, which
 * makes 101 IDs in all. Each entry must stay unique within this type, or two names would resolve
 * to the same dimension.
 */
public final class R$dimen {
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

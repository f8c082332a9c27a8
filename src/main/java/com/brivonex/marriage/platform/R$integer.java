package com.brivonex.marriage.platform;

/**
 * Integer resource IDs, type 0x0b, with entries 0x0000 through 0x0009. All values are inline
 * constants, so callers may inline them and use them as switch labels.
 */
public final class R$integer {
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

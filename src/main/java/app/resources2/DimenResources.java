/*
 * Holds a fixed table of public int constants that other code reads through the class name;
 * nothing here computes anything or keeps mutable state. Most fields get an int literal in their
 * declaration, which makes them compile-time constants: the Java compiler copies their values into
 * every class that reads them, so a changed value reaches a reader only after that reader is
 * recompiled. Three fields are blank finals that get their values in the static block at the end.
 * Reading one of those is a real field access, first runs this class's static initialization, and
 * is not copied into the reader. Values rise strictly in declaration order, so no two fields here
 * share a value.
 */
package app.resources2;

/**
 * Abstract and with only static members, so no instance is ever needed; every field is reached as,
 * for example, DimenResources.abc_switch_padding, which evaluates to 2131166007 without any
 * object.
 */
public abstract class DimenResources {
    /**
     * Each declaration from here pairs one name with one int literal. Because the initializer is a
     * constant expression, these fields may serve as switch case labels or annotation element
     * values. The three blank finals assigned in the static block cannot be used that way.
     */
    public static final int abc_action_bar_content_inset_material = 2131165945;
    public static final int abc_action_bar_content_inset_with_nav = 2131165946;
    public static final int abc_action_bar_default_height_material = 2131165947;
    public static final int abc_action_bar_default_padding_end_material = 2131165948;
    public static final int abc_action_bar_default_padding_start_material = 2131165949;
    public static final int abc_action_bar_elevation_material = 2131165950;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165951;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165952;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165953;
    public static final int abc_action_bar_stacked_max_height = 2131165954;
    public static final int abc_action_bar_stacked_tab_max_width = 2131165955;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165956;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165957;
    public static final int abc_action_button_min_height_material = 2131165958;
    public static final int abc_action_button_min_width_material = 2131165959;
    public static final int abc_action_button_min_width_overflow_material = 2131165960;
    public static final int abc_alert_dialog_button_bar_height = 2131165961;
    /**
     * Values are not contiguous: the line above holds 2131165961 and this one 2131165963, so
     * 2131165962 is skipped. Code must not derive one field's value by adding an offset to
     * another; each field has to be read by name.
     */
    public static final int abc_button_inset_horizontal_material = 2131165963;
    public static final int abc_button_inset_vertical_material = 2131165964;
    public static final int abc_button_padding_horizontal_material = 2131165965;
    public static final int abc_button_padding_vertical_material = 2131165966;
    public static final int abc_cascading_menus_min_smallest_width = 2131165967;
    public static final int abc_config_prefDialogWidth = 2131165968;
    public static final int abc_control_corner_material = 2131165969;
    public static final int abc_control_inset_material = 2131165970;
    public static final int abc_control_padding_material = 2131165971;
    public static final int abc_dialog_fixed_height_major = 2131165973;
    public static final int abc_dialog_fixed_height_minor = 2131165974;
    public static final int abc_dialog_fixed_width_major = 2131165975;
    public static final int abc_dialog_fixed_width_minor = 2131165976;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165977;
    public static final int abc_dialog_list_padding_top_no_title = 2131165978;
    public static final int abc_dialog_min_width_major = 2131165979;
    public static final int abc_dialog_min_width_minor = 2131165980;
    public static final int abc_dialog_padding_material = 2131165981;
    public static final int abc_dialog_padding_top_material = 2131165982;
    public static final int abc_dialog_title_divider_material = 2131165983;
    public static final int abc_disabled_alpha_material_dark = 2131165984;
    public static final int abc_disabled_alpha_material_light = 2131165985;
    public static final int abc_dropdownitem_icon_width = 2131165986;
    public static final int abc_dropdownitem_text_padding_left = 2131165987;
    public static final int abc_dropdownitem_text_padding_right = 2131165988;
    public static final int abc_edit_text_inset_bottom_material = 2131165989;
    public static final int abc_edit_text_inset_horizontal_material = 2131165990;
    public static final int abc_edit_text_inset_top_material = 2131165991;
    public static final int abc_floating_window_z = 2131165992;
    /**
     * Another gap: the value before this line is 2131165992 and this one is 2131165996, so three
     * values are skipped. Ascending order still holds.
     */
    public static final int abc_list_item_padding_horizontal_material = 2131165996;
    public static final int abc_panel_menu_list_width = 2131165997;
    public static final int abc_progress_bar_height_material = 2131165998;
    public static final int abc_search_view_preferred_height = 2131165999;
    public static final int abc_search_view_preferred_width = 2131166000;
    public static final int abc_seekbar_track_background_height_material = 2131166001;
    public static final int abc_seekbar_track_progress_height_material = 2131166002;
    public static final int abc_select_dialog_padding_start_material = 2131166003;
    /**
     * The previous line ends at 2131166003 and this line starts at 2131166007, a gap of three; the
     * entries below rise by one again through 2131166025.
     */
    public static final int abc_switch_padding = 2131166007;
    public static final int abc_text_size_body_1_material = 2131166008;
    public static final int abc_text_size_body_2_material = 2131166009;
    public static final int abc_text_size_button_material = 2131166010;
    public static final int abc_text_size_caption_material = 2131166011;
    public static final int abc_text_size_display_1_material = 2131166012;
    public static final int abc_text_size_display_2_material = 2131166013;
    public static final int abc_text_size_display_3_material = 2131166014;
    public static final int abc_text_size_display_4_material = 2131166015;
    public static final int abc_text_size_headline_material = 2131166016;
    public static final int abc_text_size_large_material = 2131166017;
    public static final int abc_text_size_medium_material = 2131166018;
    public static final int abc_text_size_menu_header_material = 2131166019;
    public static final int abc_text_size_menu_material = 2131166020;
    public static final int abc_text_size_small_material = 2131166021;
    public static final int abc_text_size_subhead_material = 2131166022;
    public static final int abc_text_size_subtitle_material_toolbar = 2131166023;
    public static final int abc_text_size_title_material = 2131166024;
    public static final int abc_text_size_title_material_toolbar = 2131166025;
    /**
     * The sequence jumps from 2131166025 on the line above to 2131166058 here. Ascending order
     * still holds, and that order is what keeps every value in this class distinct.
     */
    public static final int com_accountkit_agreement_text_margin_bottom = 2131166058;
    public static final int com_accountkit_agreement_text_margin_top = 2131166059;
    public static final int com_accountkit_agreement_text_size = 2131166060;
    public static final int com_accountkit_button_text_size = 2131166061;
    public static final int com_accountkit_content_margin_bottom = 2131166062;
    public static final int com_accountkit_content_margin_end = 2131166063;
    public static final int com_accountkit_content_margin_start = 2131166064;
    public static final int com_accountkit_content_max_width = 2131166065;
    public static final int com_accountkit_content_min_height = 2131166066;
    public static final int com_accountkit_country_code_text_size = 2131166067;
    public static final int com_accountkit_icon_container_padding_bottom = 2131166068;
    public static final int com_accountkit_icon_container_padding_top = 2131166069;
    public static final int com_accountkit_icon_padding = 2131166070;
    public static final int com_accountkit_icon_padding_left = 2131166071;
    public static final int com_accountkit_icon_padding_right = 2131166072;
    /**
     * Blank final: it has no initializer, so the compiler requires exactly one assignment to it in
     * the static block below. Leaving that assignment out or adding a second is a compile error.
     * Its value, 2131166073, sits between 2131166072 on the line above and 2131166075 two lines
     * below, so declaration order still matches value order.
     */
    public static final int com_accountkit_input_border;
    /**
     * Also a blank final, set to 2131166074 in the static block. Together with the field above it,
     * it fills the slots between 2131166072 and 2131166075, so no value is skipped here.
     */
    public static final int com_accountkit_input_corner_radius;
    public static final int com_accountkit_input_spacing = 2131166075;
    public static final int com_accountkit_input_text_padding_bottom = 2131166076;
    public static final int com_accountkit_input_text_padding_end = 2131166077;
    public static final int com_accountkit_input_text_padding_start = 2131166078;
    public static final int com_accountkit_input_text_padding_top = 2131166079;
    public static final int com_accountkit_input_text_size = 2131166080;
    public static final int com_accountkit_progress_bar_size = 2131166081;
    public static final int com_accountkit_space_large = 2131166082;
    public static final int com_accountkit_space_medium = 2131166083;
    public static final int com_accountkit_spacer_normal = 2131166084;
    public static final int com_accountkit_spinner_item_padding_bottom = 2131166085;
    public static final int com_accountkit_spinner_item_padding_end = 2131166086;
    public static final int com_accountkit_spinner_item_padding_start = 2131166087;
    public static final int com_accountkit_spinner_item_padding_top = 2131166088;
    public static final int com_accountkit_spinner_triangle_margin = 2131166089;
    public static final int com_accountkit_text_size = 2131166090;
    public static final int com_accountkit_title_min_height = 2131166091;
    public static final int com_accountkit_title_text_size = 2131166092;
    public static final int com_accountkit_vertical_spacer_large_height = 2131166093;
    /**
     * Third and last blank final, set to 2131166094, one above the value on the previous line.
     * Like the other two, a reader gets this value at run time from this class and does not carry
     * a copy compiled into its own code.
     */
    public static final int com_accountkit_vertical_spacer_small_height;
    /**
     * The value jumps from 2131166094 on the previous line to 2131166113 here, and the run below
     * rises by one through 2131166117.
     */
    public static final int compat_button_inset_horizontal_material = 2131166113;
    public static final int compat_button_inset_vertical_material = 2131166114;
    public static final int compat_button_padding_horizontal_material = 2131166115;
    public static final int compat_button_padding_vertical_material = 2131166116;
    public static final int compat_control_corner_material = 2131166117;
    /**
     * A gap of five from 2131166117 above. From here on, some neighbouring entries also differ by
     * two, for example 2131166124 to 2131166126 two lines down.
     */
    public static final int design_appbar_elevation = 2131166123;
    public static final int design_bottom_navigation_active_item_max_width = 2131166124;
    public static final int design_bottom_navigation_active_text_size = 2131166126;
    public static final int design_bottom_navigation_elevation = 2131166127;
    public static final int design_bottom_navigation_height = 2131166128;
    public static final int design_bottom_navigation_item_max_width = 2131166130;
    public static final int design_bottom_navigation_item_min_width = 2131166131;
    public static final int design_bottom_navigation_margin = 2131166133;
    public static final int design_bottom_navigation_shadow_height = 2131166134;
    public static final int design_bottom_navigation_text_size = 2131166135;
    public static final int design_bottom_sheet_modal_elevation = 2131166137;
    public static final int design_bottom_sheet_peek_height_min = 2131166138;
    public static final int design_fab_border_width = 2131166139;
    public static final int design_fab_elevation = 2131166140;
    public static final int design_fab_image_size = 2131166141;
    public static final int design_fab_size_mini = 2131166142;
    public static final int design_fab_size_normal = 2131166143;
    public static final int design_fab_translation_z_pressed = 2131166145;
    public static final int design_navigation_elevation = 2131166146;
    public static final int design_navigation_icon_padding = 2131166147;
    public static final int design_navigation_icon_size = 2131166148;
    public static final int design_navigation_max_width = 2131166152;
    public static final int design_navigation_padding_bottom = 2131166153;
    public static final int design_navigation_separator_vertical_padding = 2131166154;
    public static final int design_snackbar_action_inline_max_width = 2131166155;
    public static final int design_snackbar_background_corner_radius = 2131166157;
    public static final int design_snackbar_elevation = 2131166158;
    public static final int design_snackbar_extra_spacing_horizontal = 2131166159;
    public static final int design_snackbar_max_width = 2131166160;
    public static final int design_snackbar_min_width = 2131166161;
    public static final int design_snackbar_padding_horizontal = 2131166162;
    public static final int design_snackbar_padding_vertical = 2131166163;
    public static final int design_snackbar_padding_vertical_2lines = 2131166164;
    public static final int design_snackbar_text_size = 2131166165;
    public static final int design_tab_max_width = 2131166166;
    public static final int design_tab_scrollable_min_width = 2131166167;
    public static final int design_tab_text_size = 2131166168;
    public static final int design_tab_text_size_2line = 2131166169;
    /**
     * The value jumps from 2131166169 to 2131166206. Two lines below, another jump runs from
     * 2131166207 to 2131166278.
     */
    public static final int disabled_alpha_material_dark = 2131166206;
    public static final int disabled_alpha_material_light = 2131166207;
    public static final int highlight_alpha_material_colored = 2131166278;
    public static final int highlight_alpha_material_dark = 2131166279;
    public static final int highlight_alpha_material_light = 2131166280;
    public static final int hint_alpha_material_dark = 2131166281;
    public static final int hint_alpha_material_light = 2131166282;
    public static final int hint_pressed_alpha_material_dark = 2131166283;
    public static final int hint_pressed_alpha_material_light = 2131166284;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131166287;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131166288;
    public static final int item_touch_helper_swipe_escape_velocity = 2131166289;
    /**
     * The widest gap in this class: 2131166289 on the previous line jumps to 2131166973 here. The
     * entries after it rise by exactly one on each line, up to 2131166987 on the last field.
     */
    public static final int notification_action_icon_size = 2131166973;
    public static final int notification_action_text_size = 2131166974;
    public static final int notification_big_circle_margin = 2131166975;
    public static final int notification_content_margin_start = 2131166976;
    public static final int notification_large_icon_height = 2131166977;
    public static final int notification_large_icon_width = 2131166978;
    public static final int notification_main_column_padding_top = 2131166979;
    public static final int notification_media_narrow_margin = 2131166980;
    public static final int notification_right_icon_size = 2131166981;
    public static final int notification_right_side_padding_top = 2131166982;
    public static final int notification_small_icon_background_padding = 2131166983;
    public static final int notification_small_icon_size_as_large = 2131166984;
    public static final int notification_subtext_size = 2131166985;
    public static final int notification_top_pad = 2131166986;
    /**
     * Last and largest literal value in the class. Every value in DrawableResources lies above it,
     * so the two tables never share a value.
     */
    public static final int notification_top_pad_large_text = 2131166987;

    static {
        // The static block runs once, when the class is first initialized, for example on the
        // first read of one of these three fields. Reading a literal-initialized field does not
        // start initialization, because the compiler has already copied that value into the
        // reader. None of these three assignments depends on another, so their order inside the
        // block does not affect the result.
        com_accountkit_input_border = 2131166073;
        com_accountkit_input_corner_radius = 2131166074;
        // After this last assignment every field holds its final value, and because all fields are
        // final, none can change for the rest of the run.
        com_accountkit_vertical_spacer_small_height = 2131166094;
    }
}

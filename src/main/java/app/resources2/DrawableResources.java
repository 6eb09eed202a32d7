/*
 * Holds a second fixed table of public int constants in the same package, read through the class
 * name, with no logic or mutable state. All fields except three are compile-time constants whose
 * values are copied into readers when those readers are compiled. The three blank finals near the
 * end get their values in the static block, which runs once when the class is first initialized.
 * Values rise strictly in declaration order from 2131230882 to 2131232600, all above the largest
 * value in DimenResources, 2131166987, so no value here repeats one there.
 */
package app.resources2;

/**
 * Abstract with only static members, so no instance is needed; for example,
 * DrawableResources.design_fab_background reads as 2131231464.
 */
public abstract class DrawableResources {
    /**
     * First and smallest value in the class. Each literal initializer from here is a constant
     * expression, so editing one changes a reader's behaviour only once that reader is recompiled.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230882;
    public static final int abc_action_bar_item_background_material = 2131230883;
    public static final int abc_btn_borderless_material = 2131230884;
    public static final int abc_btn_check_material = 2131230885;
    /**
     * The value 2131230886 is skipped: the line above holds 2131230885 and this one 2131230887. Do
     * not compute a neighbour's value by adding one.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230887;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230888;
    public static final int abc_btn_colored_material = 2131230889;
    public static final int abc_btn_default_mtrl_shape = 2131230890;
    public static final int abc_btn_radio_material = 2131230891;
    /**
     * The same kind of gap: 2131230891 above, then 2131230893 here, with 2131230892 unused.
     */
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230893;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230894;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230895;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230896;
    public static final int abc_cab_background_internal_bg = 2131230897;
    public static final int abc_cab_background_top_material = 2131230898;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230899;
    public static final int abc_control_background_material = 2131230900;
    public static final int abc_dialog_material_background = 2131230901;
    public static final int abc_edit_text_material = 2131230902;
    public static final int abc_ic_ab_back_material = 2131230903;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230904;
    public static final int abc_ic_clear_material = 2131230905;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230906;
    public static final int abc_ic_go_search_api_material = 2131230907;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230908;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230909;
    public static final int abc_ic_menu_overflow_material = 2131230910;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230911;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230912;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230913;
    public static final int abc_ic_search_api_material = 2131230914;
    public static final int abc_ic_voice_search_api_material = 2131230915;
    public static final int abc_item_background_holo_dark = 2131230916;
    public static final int abc_item_background_holo_light = 2131230917;
    /**
     * 2131230918 is skipped between the previous line's 2131230917 and this line's 2131230919.
     */
    public static final int abc_list_divider_mtrl_alpha = 2131230919;
    public static final int abc_list_focused_holo = 2131230920;
    public static final int abc_list_longpressed_holo = 2131230921;
    public static final int abc_list_pressed_holo_dark = 2131230922;
    public static final int abc_list_pressed_holo_light = 2131230923;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230924;
    public static final int abc_list_selector_background_transition_holo_light = 2131230925;
    public static final int abc_list_selector_disabled_holo_dark = 2131230926;
    public static final int abc_list_selector_disabled_holo_light = 2131230927;
    public static final int abc_list_selector_holo_dark = 2131230928;
    public static final int abc_list_selector_holo_light = 2131230929;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230930;
    public static final int abc_popup_background_mtrl_mult = 2131230931;
    public static final int abc_ratingbar_indicator_material = 2131230932;
    public static final int abc_ratingbar_material = 2131230933;
    public static final int abc_ratingbar_small_material = 2131230934;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230935;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230936;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230937;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230938;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230939;
    public static final int abc_seekbar_thumb_material = 2131230940;
    public static final int abc_seekbar_tick_mark_material = 2131230941;
    public static final int abc_seekbar_track_material = 2131230942;
    public static final int abc_spinner_mtrl_am_alpha = 2131230943;
    public static final int abc_spinner_textfield_background_material = 2131230944;
    /**
     * Two values are skipped here, 2131230945 and 2131230946, between 2131230944 above and
     * 2131230947 on this line.
     */
    public static final int abc_switch_thumb_material = 2131230947;
    public static final int abc_switch_track_mtrl_alpha = 2131230948;
    public static final int abc_tab_indicator_material = 2131230949;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230950;
    public static final int abc_text_cursor_material = 2131230951;
    /**
     * Three values are skipped: the previous line holds 2131230951 and this one 2131230955.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230955;
    public static final int abc_textfield_default_mtrl_alpha = 2131230956;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230957;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230958;
    public static final int abc_textfield_search_material = 2131230959;
    public static final int abc_vector_test = 2131230960;
    /**
     * The value jumps from 2131230960 to 2131231010. The next line follows at 2131231011, and the
     * run after it jumps again to 2131231336.
     */
    public static final int avd_hide_password = 2131231010;
    public static final int avd_show_password = 2131231011;
    public static final int com_accountkit_check_sms = 2131231336;
    public static final int com_accountkit_code_fb = 2131231337;
    public static final int com_accountkit_code_fb_container = 2131231338;
    public static final int com_accountkit_device = 2131231339;
    public static final int com_accountkit_email = 2131231340;
    public static final int com_accountkit_error = 2131231341;
    public static final int com_accountkit_get_call = 2131231342;
    public static final int com_accountkit_get_call_container = 2131231343;
    public static final int com_accountkit_input_cursor = 2131231344;
    public static final int com_accountkit_pencil = 2131231345;
    public static final int com_accountkit_progress_complete = 2131231346;
    public static final int com_accountkit_progress_complete_vector = 2131231347;
    public static final int com_accountkit_progress_ring = 2131231348;
    public static final int com_accountkit_spinner_triangle = 2131231349;
    /**
     * The value jumps from 2131231349 to 2131231373. The block of entries from here rises by
     * exactly one on each line through 2131231391.
     */
    public static final int common_full_open_on_phone = 2131231373;
    public static final int common_google_signin_btn_icon_dark = 2131231374;
    public static final int common_google_signin_btn_icon_dark_focused = 2131231375;
    public static final int common_google_signin_btn_icon_dark_normal = 2131231376;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131231377;
    public static final int common_google_signin_btn_icon_disabled = 2131231378;
    public static final int common_google_signin_btn_icon_light = 2131231379;
    public static final int common_google_signin_btn_icon_light_focused = 2131231380;
    public static final int common_google_signin_btn_icon_light_normal = 2131231381;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131231382;
    public static final int common_google_signin_btn_text_dark = 2131231383;
    public static final int common_google_signin_btn_text_dark_focused = 2131231384;
    public static final int common_google_signin_btn_text_dark_normal = 2131231385;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131231386;
    public static final int common_google_signin_btn_text_disabled = 2131231387;
    public static final int common_google_signin_btn_text_light = 2131231388;
    public static final int common_google_signin_btn_text_light_focused = 2131231389;
    public static final int common_google_signin_btn_text_light_normal = 2131231390;
    public static final int common_google_signin_btn_text_light_normal_background = 2131231391;
    /**
     * The value jumps from 2131231391 to 2131231464; the five entries from here rise by one
     * through 2131231468.
     */
    public static final int design_fab_background = 2131231464;
    public static final int design_ic_visibility = 2131231465;
    public static final int design_ic_visibility_off = 2131231466;
    public static final int design_password_eye = 2131231467;
    public static final int design_snackbar_background = 2131231468;
    /**
     * The value jumps from 2131231468 to 2131231896, followed by 2131231897 on the next line and
     * 2131231971 on the line after.
     */
    public static final int googleg_disabled_color_18 = 2131231896;
    public static final int googleg_standard_color_18 = 2131231897;
    public static final int ic_arrow_back_white = 2131231971;
    /**
     * Blank final, set to 2131232002 in the static block. Its neighbours are 2131231971 above and,
     * after the other two blank finals, 2131232564 below, so declaration order still matches value
     * order.
     */
    public static final int ic_button_icon_whatsapp;
    /**
     * Blank final, set to 2131232137 in the static block; it must be assigned there exactly once
     * or the class will not compile.
     */
    public static final int ic_message_icon;
    /**
     * Last blank final, set to 2131232238. Because it is not a constant expression, it cannot
     * appear as a switch case label, unlike the literal-initialized fields around it.
     */
    public static final int ic_whatsapp_icon;
    /**
     * The literal initializers resume here. This value, 2131232564, is larger than all three
     * blank-final values, so the order stays ascending.
     */
    public static final int navigation_empty_icon = 2131232564;
    public static final int notification_action_background = 2131232588;
    public static final int notification_bg = 2131232589;
    public static final int notification_bg_low = 2131232590;
    public static final int notification_bg_low_normal = 2131232591;
    public static final int notification_bg_low_pressed = 2131232592;
    public static final int notification_bg_normal = 2131232593;
    public static final int notification_bg_normal_pressed = 2131232594;
    public static final int notification_icon_background = 2131232595;
    /**
     * 2131232596 is skipped between 2131232595 on the previous line and 2131232597 here.
     */
    public static final int notification_template_icon_bg = 2131232597;
    public static final int notification_template_icon_low_bg = 2131232598;
    public static final int notification_tile_bg = 2131232599;
    /**
     * Last and largest value in this class; every value in this file is above every value in
     * DimenResources.
     */
    public static final int notify_panel_notification_icon_bg = 2131232600;

    static {
        // Runs once, on first initialization of the class. A read of one of these three fields
        // triggers that initialization, while a read of a literal-initialized field does not. The
        // three assignments are independent, so reordering them inside the block does not change
        // any value.
        ic_button_icon_whatsapp = 2131232002;
        ic_message_icon = 2131232137;
        ic_whatsapp_icon = 2131232238;
    }
}

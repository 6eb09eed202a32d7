/*
 * Holds a flat table of named int constants, one per drawable entry, declared in ascending numeric
 * order with no methods and no instance state. Callers read the fields statically by name. All but
 * two fields get their values from literal initializers and are compile-time constants. The two
 * mqtt_ic_message fields are blank finals, and they only get their values when the static
 * initializer at the end of the class runs. The values never repeat, and they rise down the file
 * but skip numbers in several places, so they are not a dense range.
 */
package app.resources3;

/**
 * The class is abstract and every member is static, so it cannot be instantiated directly and is
 * only read as DrawableIds.name. No behaviour depends on an instance.
 */
public abstract class DrawableIds {
    /**
     * A field with a literal initializer like this one is a compile-time constant. Any compiled
     * reference to it holds the literal itself, not a field read. If a value here changes, every
     * class that uses it must be recompiled, or it will keep the old number.
     */
    public static final int abc_ab_share_pack_mtrl_alpha=2131230882;
    public static final int abc_action_bar_item_background_material=2131230883;
    public static final int abc_btn_borderless_material=2131230884;
    public static final int abc_btn_check_material=2131230885;
    public static final int abc_btn_check_material_anim=2131230886;
    public static final int abc_btn_check_to_on_mtrl_000=2131230887;
    public static final int abc_btn_check_to_on_mtrl_015=2131230888;
    public static final int abc_btn_colored_material=2131230889;
    public static final int abc_btn_default_mtrl_shape=2131230890;
    public static final int abc_btn_radio_material=2131230891;
    public static final int abc_btn_radio_material_anim=2131230892;
    public static final int abc_btn_radio_to_on_mtrl_000=2131230893;
    public static final int abc_btn_radio_to_on_mtrl_015=2131230894;
    public static final int abc_btn_switch_to_on_mtrl_00001=2131230895;
    public static final int abc_btn_switch_to_on_mtrl_00012=2131230896;
    /**
     * Fields are listed alphabetically by name, and the values rise in the same order. For
     * example, abc_btn_switch_to_on_mtrl_00012 is 2131230896 and the next field,
     * abc_cab_background_internal_bg, is 2131230897. Keeping both orders aligned makes a missing
     * or misplaced entry easy to spot.
     */
    public static final int abc_cab_background_internal_bg=2131230897;
    public static final int abc_cab_background_top_material=2131230898;
    public static final int abc_cab_background_top_mtrl_alpha=2131230899;
    public static final int abc_control_background_material=2131230900;
    public static final int abc_dialog_material_background=2131230901;
    public static final int abc_edit_text_material=2131230902;
    public static final int abc_ic_ab_back_material=2131230903;
    public static final int abc_ic_arrow_drop_right_black_24dp=2131230904;
    public static final int abc_ic_clear_material=2131230905;
    public static final int abc_ic_commit_search_api_mtrl_alpha=2131230906;
    public static final int abc_ic_go_search_api_material=2131230907;
    public static final int abc_ic_menu_copy_mtrl_am_alpha=2131230908;
    public static final int abc_ic_menu_cut_mtrl_alpha=2131230909;
    public static final int abc_ic_menu_overflow_material=2131230910;
    public static final int abc_ic_menu_paste_mtrl_am_alpha=2131230911;
    public static final int abc_ic_menu_selectall_mtrl_alpha=2131230912;
    public static final int abc_ic_menu_share_mtrl_alpha=2131230913;
    public static final int abc_ic_search_api_material=2131230914;
    public static final int abc_ic_voice_search_api_material=2131230915;
    public static final int abc_item_background_holo_dark=2131230916;
    public static final int abc_item_background_holo_light=2131230917;
    public static final int abc_list_divider_material=2131230918;
    public static final int abc_list_divider_mtrl_alpha=2131230919;
    public static final int abc_list_focused_holo=2131230920;
    public static final int abc_list_longpressed_holo=2131230921;
    public static final int abc_list_pressed_holo_dark=2131230922;
    public static final int abc_list_pressed_holo_light=2131230923;
    public static final int abc_list_selector_background_transition_holo_dark=2131230924;
    public static final int abc_list_selector_background_transition_holo_light=2131230925;
    public static final int abc_list_selector_disabled_holo_dark=2131230926;
    public static final int abc_list_selector_disabled_holo_light=2131230927;
    public static final int abc_list_selector_holo_dark=2131230928;
    public static final int abc_list_selector_holo_light=2131230929;
    public static final int abc_menu_hardkey_panel_mtrl_mult=2131230930;
    public static final int abc_popup_background_mtrl_mult=2131230931;
    public static final int abc_ratingbar_indicator_material=2131230932;
    public static final int abc_ratingbar_material=2131230933;
    public static final int abc_ratingbar_small_material=2131230934;
    public static final int abc_scrubber_control_off_mtrl_alpha=2131230935;
    public static final int abc_scrubber_control_to_pressed_mtrl_000=2131230936;
    public static final int abc_scrubber_control_to_pressed_mtrl_005=2131230937;
    public static final int abc_scrubber_primary_mtrl_alpha=2131230938;
    public static final int abc_scrubber_track_mtrl_alpha=2131230939;
    public static final int abc_seekbar_thumb_material=2131230940;
    public static final int abc_seekbar_tick_mark_material=2131230941;
    public static final int abc_seekbar_track_material=2131230942;
    public static final int abc_spinner_mtrl_am_alpha=2131230943;
    /**
     * After this value (2131230944) the next field is 2131230947, so 2131230945 and 2131230946
     * belong to no field here. Code must not derive one ID by adding an offset to another, because
     * the sequence has holes like this one.
     */
    public static final int abc_spinner_textfield_background_material=2131230944;
    public static final int abc_switch_thumb_material=2131230947;
    public static final int abc_switch_track_mtrl_alpha=2131230948;
    public static final int abc_tab_indicator_material=2131230949;
    public static final int abc_tab_indicator_mtrl_alpha=2131230950;
    /**
     * Another hole follows: this value is 2131230951 and the next field is 2131230955, so three
     * numbers in between have no field here.
     */
    public static final int abc_text_cursor_material=2131230951;
    public static final int abc_textfield_activated_mtrl_alpha=2131230955;
    public static final int abc_textfield_default_mtrl_alpha=2131230956;
    public static final int abc_textfield_search_activated_mtrl_alpha=2131230957;
    public static final int abc_textfield_search_default_mtrl_alpha=2131230958;
    public static final int abc_textfield_search_material=2131230959;
    public static final int abc_vector_test=2131230960;
    /**
     * The values jump from 2131230960 on the previous line to 2131231010 here. This is the largest
     * kind of break between name groups in the table: each prefix group forms its own short run
     * rather than continuing the previous one.
     */
    public static final int avd_hide_password=2131231010;
    public static final int avd_show_password=2131231011;
    public static final int btn_checkbox_checked_mtrl=2131231166;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=2131231167;
    public static final int btn_checkbox_unchecked_mtrl=2131231168;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=2131231169;
    public static final int btn_radio_off_mtrl=2131231176;
    public static final int btn_radio_off_to_on_mtrl_animation=2131231177;
    public static final int btn_radio_on_mtrl=2131231178;
    public static final int btn_radio_on_to_off_mtrl_animation=2131231179;
    public static final int design_fab_background=2131231464;
    public static final int design_ic_visibility=2131231465;
    public static final int design_ic_visibility_off=2131231466;
    public static final int design_password_eye=2131231467;
    public static final int design_snackbar_background=2131231468;
    /**
     * This pair is 2131232041 and 2131232103, sixty-two apart, although they are listed one after
     * the other. Neighbouring names do not imply neighbouring values.
     */
    public static final int ic_clock_black_24dp=2131232041;
    public static final int ic_keyboard_black_24dp=2131232103;
    public static final int ic_mtrl_checked_circle=2131232143;
    public static final int ic_mtrl_chip_checked_black=2131232144;
    public static final int ic_mtrl_chip_checked_circle=2131232145;
    public static final int ic_mtrl_chip_close_circle=2131232146;
    public static final int material_cursor_drawable=2131232378;
    public static final int material_ic_calendar_black_24dp=2131232379;
    public static final int material_ic_clear_black_24dp=2131232380;
    public static final int material_ic_edit_black_24dp=2131232381;
    public static final int material_ic_keyboard_arrow_left_black_24dp=2131232382;
    public static final int material_ic_keyboard_arrow_next_black_24dp=2131232383;
    public static final int material_ic_keyboard_arrow_previous_black_24dp=2131232384;
    public static final int material_ic_keyboard_arrow_right_black_24dp=2131232385;
    public static final int material_ic_menu_arrow_down_black_24dp=2131232386;
    public static final int material_ic_menu_arrow_up_black_24dp=2131232387;
    /**
     * The mqtt_chuck_ic fields run 2131232490 to 2131232494 with no gaps. The two mqtt_ic_message
     * fields below continue this run through the static initializer.
     */
    public static final int mqtt_chuck_ic_copy=2131232490;
    public static final int mqtt_chuck_ic_delete_white_24dp=2131232491;
    public static final int mqtt_chuck_ic_notification=2131232492;
    public static final int mqtt_chuck_ic_search_white_24dp=2131232493;
    public static final int mqtt_chuck_ic_share_white_24dp=2131232494;
    /**
     * This field and the next are blank finals with no initializer. Java requires each to be
     * assigned exactly once in the static block, or the class does not compile. They are not
     * constant expressions, so they cannot be used as switch case labels, and each use reads the
     * field at run time after class initialization.
     */
    public static final int mqtt_ic_message_received;
    public static final int mqtt_ic_message_sent;
    /**
     * Values resume at 2131232508 here. This leaves 2131232497 through 2131232507 unassigned after
     * the two values set in the static block.
     */
    public static final int mtrl_dialog_background=2131232508;
    public static final int mtrl_dropdown_arrow=2131232509;
    public static final int mtrl_ic_arrow_drop_down=2131232510;
    public static final int mtrl_ic_arrow_drop_up=2131232511;
    public static final int mtrl_ic_cancel=2131232512;
    public static final int mtrl_ic_error=2131232516;
    public static final int mtrl_popupmenu_background=2131232519;
    public static final int mtrl_tabs_default_indicator=2131232533;
    public static final int navigation_empty_icon=2131232564;
    /**
     * The notification fields run 2131232588 to 2131232595 in unbroken order. The run then skips
     * 2131232596 before notification_template_icon_bg.
     */
    public static final int notification_action_background=2131232588;
    public static final int notification_bg=2131232589;
    public static final int notification_bg_low=2131232590;
    public static final int notification_bg_low_normal=2131232591;
    public static final int notification_bg_low_pressed=2131232592;
    public static final int notification_bg_normal=2131232593;
    public static final int notification_bg_normal_pressed=2131232594;
    public static final int notification_icon_background=2131232595;
    public static final int notification_template_icon_bg=2131232597;
    public static final int notification_template_icon_low_bg=2131232598;
    public static final int notification_tile_bg=2131232599;
    public static final int notify_panel_notification_icon_bg=2131232600;
    /**
     * These two fields hold the highest values in the file, 2131233291 and 2131233292. They come
     * last, which matches the ascending order of the table.
     */
    public static final int tooltip_frame_dark=2131233291;
    public static final int tooltip_frame_light=2131233292;

    // Assigned at class initialization, so these are not compile-time constants
    static {
        // 2131232495 directly follows mqtt_chuck_ic_share_white_24dp (2131232494), so this value
        // keeps the ascending order even though it is set here rather than at the declaration.
        mqtt_ic_message_received=2131232495;
        // This is the single permitted assignment for this field. Assigning it again anywhere, or
        // reading it earlier in the static block, is rejected by the compiler.
        mqtt_ic_message_sent=2131232496;
    }
}

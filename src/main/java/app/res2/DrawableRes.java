/*
 * Declares int constants for drawable resources, each name paired with a fixed value; the class
 * has no state and no methods, so callers only read these fields. Checked group by group, the
 * values strictly increase in declaration order, so no two fields share one and a search by value
 * matches at most one name. Each field is public static final with a constant initializer, so Java
 * inlines the number into every class that reads it, and a changed value reaches only callers that
 * are recompiled. Blank lines in the listing do not line up with gaps in the numbering.
 */
package app.res2;

/**
 * Abstract with no abstract members, so it cannot be instantiated and acts only as a holder for
 * static fields.
 */
public abstract class DrawableRes {

    /**
     * The abc group runs without gaps from 0x7f0800a2 to 0x7f0800f0: 0xf0 - 0xa2 = 0x4e = 78, plus
     * one for the first entry, gives the 79 fields through abc_vector_test. Every value in that
     * span is taken, so a new abc field needs a value outside it.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f0800a2;
    public static final int abc_action_bar_item_background_material = 0x7f0800a3;
    public static final int abc_btn_borderless_material = 0x7f0800a4;
    public static final int abc_btn_check_material = 0x7f0800a5;
    public static final int abc_btn_check_material_anim = 0x7f0800a6;
    /**
     * Each _000/_015 pair sits on adjacent values, for example 0x7f0800a7 and 0x7f0800a8, right
     * after the base and anim entries it follows.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f0800a7;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f0800a8;
    public static final int abc_btn_colored_material = 0x7f0800a9;
    public static final int abc_btn_default_mtrl_shape = 0x7f0800aa;
    public static final int abc_btn_radio_material = 0x7f0800ab;
    public static final int abc_btn_radio_material_anim = 0x7f0800ac;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f0800ad;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f0800ae;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f0800af;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f0800b0;
    public static final int abc_cab_background_internal_bg = 0x7f0800b1;
    public static final int abc_cab_background_top_material = 0x7f0800b2;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f0800b3;
    public static final int abc_control_background_material = 0x7f0800b4;
    public static final int abc_dialog_material_background = 0x7f0800b5;
    public static final int abc_edit_text_material = 0x7f0800b6;
    public static final int abc_ic_ab_back_material = 0x7f0800b7;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f0800b8;
    public static final int abc_ic_clear_material = 0x7f0800b9;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f0800ba;
    public static final int abc_ic_go_search_api_material = 0x7f0800bb;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f0800bc;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f0800bd;
    public static final int abc_ic_menu_overflow_material = 0x7f0800be;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f0800bf;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f0800c0;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f0800c1;
    public static final int abc_ic_search_api_material = 0x7f0800c2;
    public static final int abc_ic_voice_search_api_material = 0x7f0800c3;
    public static final int abc_item_background_holo_dark = 0x7f0800c4;
    public static final int abc_item_background_holo_light = 0x7f0800c5;
    public static final int abc_list_divider_material = 0x7f0800c6;
    public static final int abc_list_divider_mtrl_alpha = 0x7f0800c7;
    public static final int abc_list_focused_holo = 0x7f0800c8;
    public static final int abc_list_longpressed_holo = 0x7f0800c9;
    public static final int abc_list_pressed_holo_dark = 0x7f0800ca;
    public static final int abc_list_pressed_holo_light = 0x7f0800cb;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f0800cc;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f0800cd;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f0800ce;
    public static final int abc_list_selector_disabled_holo_light = 0x7f0800cf;
    public static final int abc_list_selector_holo_dark = 0x7f0800d0;
    public static final int abc_list_selector_holo_light = 0x7f0800d1;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f0800d2;
    public static final int abc_popup_background_mtrl_mult = 0x7f0800d3;
    public static final int abc_ratingbar_indicator_material = 0x7f0800d4;
    public static final int abc_ratingbar_material = 0x7f0800d5;
    public static final int abc_ratingbar_small_material = 0x7f0800d6;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f0800d7;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f0800d8;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f0800d9;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f0800da;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f0800db;
    public static final int abc_seekbar_thumb_material = 0x7f0800dc;
    public static final int abc_seekbar_tick_mark_material = 0x7f0800dd;
    public static final int abc_seekbar_track_material = 0x7f0800de;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f0800df;
    public static final int abc_spinner_textfield_background_material = 0x7f0800e0;
    public static final int abc_star_black_48dp = 0x7f0800e1;
    public static final int abc_star_half_black_48dp = 0x7f0800e2;
    public static final int abc_switch_thumb_material = 0x7f0800e3;
    public static final int abc_switch_track_mtrl_alpha = 0x7f0800e4;
    public static final int abc_tab_indicator_material = 0x7f0800e5;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f0800e6;
    public static final int abc_text_cursor_material = 0x7f0800e7;
    public static final int abc_text_select_handle_left_mtrl = 0x7f0800e8;
    public static final int abc_text_select_handle_middle_mtrl = 0x7f0800e9;
    public static final int abc_text_select_handle_right_mtrl = 0x7f0800ea;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f0800eb;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f0800ec;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f0800ed;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f0800ee;
    public static final int abc_textfield_search_material = 0x7f0800ef;
    public static final int abc_vector_test = 0x7f0800f0;

    /**
     * The numbering jumps from 0x7f0800f0 to 0x7f080122, a step of 0x32 (50), so the avd pair is
     * not contiguous with the abc run.
     */
    public static final int avd_hide_password = 0x7f080122;
    public static final int avd_show_password = 0x7f080123;

    /**
     * The checkbox entries use 0x7f0801be to 0x7f0801c1 and the radio entries use 0x7f0801c8 to
     * 0x7f0801cb, so the six values 0x1c2 to 0x1c7 between the two blocks are skipped.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f0801be;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0801bf;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f0801c0;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0801c1;
    public static final int btn_radio_off_mtrl = 0x7f0801c8;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0801c9;
    public static final int btn_radio_on_mtrl = 0x7f0801ca;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0801cb;



    /**
     * Five consecutive design values, 0x7f0802e8 through 0x7f0802ec.
     */
    public static final int design_fab_background = 0x7f0802e8;
    public static final int design_ic_visibility = 0x7f0802e9;
    public static final int design_ic_visibility_off = 0x7f0802ea;
    public static final int design_password_eye = 0x7f0802eb;
    public static final int design_snackbar_background = 0x7f0802ec;

    /**
     * From here to indeterminate_static the small groups are separated by numeric gaps. For
     * example, ic_clear_black_24 at 0x7f080526 and ic_clock_black_24dp at 0x7f080529 differ by 3,
     * though only blank lines lie between them.
     */
    public static final int ic_arrow_back_black_24 = 0x7f0804e0;



    /**
     * The answer, answer-video and decline icons each take a normal and a _low value, six
     * consecutive values from 0x7f080504 to 0x7f080509.
     */
    public static final int ic_call_answer = 0x7f080504;
    public static final int ic_call_answer_low = 0x7f080505;
    public static final int ic_call_answer_video = 0x7f080506;
    public static final int ic_call_answer_video_low = 0x7f080507;
    public static final int ic_call_decline = 0x7f080508;
    public static final int ic_call_decline_low = 0x7f080509;





    public static final int ic_clear_black_24 = 0x7f080526;



    public static final int ic_clock_black_24dp = 0x7f080529;


    public static final int ic_keyboard_black_24dp = 0x7f080567;





    /**
     * The m3 chip icons take 0x7f080584 to 0x7f080586, and the mtrl chip icons below start at
     * 0x7f08058f, nine values higher.
     */
    public static final int ic_m3_chip_check = 0x7f080584;
    public static final int ic_m3_chip_checked_circle = 0x7f080585;
    public static final int ic_m3_chip_close = 0x7f080586;





    /**
     * Four consecutive values, 0x7f08058f to 0x7f080592.
     */
    public static final int ic_mtrl_checked_circle = 0x7f08058f;
    public static final int ic_mtrl_chip_checked_black = 0x7f080590;
    public static final int ic_mtrl_chip_checked_circle = 0x7f080591;
    public static final int ic_mtrl_chip_close_circle = 0x7f080592;

    public static final int ic_search_black_24 = 0x7f0805bd;


    /**
     * This is the last value before the m3 block: 0x7f080667 - 0x7f0805ff = 0x68, a step of 104.
     */
    public static final int indeterminate_static = 0x7f0805ff;



    /**
     * The m3 group is contiguous from 0x7f080667 to 0x7f080671, which is 11 values for its 11
     * fields.
     */
    public static final int m3_avd_hide_password = 0x7f080667;
    public static final int m3_avd_show_password = 0x7f080668;
    public static final int m3_bottom_sheet_drag_handle = 0x7f080669;
    public static final int m3_password_eye = 0x7f08066a;
    public static final int m3_popupmenu_background_overlay = 0x7f08066b;
    public static final int m3_radiobutton_ripple = 0x7f08066c;
    public static final int m3_selection_control_ripple = 0x7f08066d;
    public static final int m3_tabs_background = 0x7f08066e;
    public static final int m3_tabs_line_indicator = 0x7f08066f;
    public static final int m3_tabs_rounded_line_indicator = 0x7f080670;
    public static final int m3_tabs_transparent_background = 0x7f080671;


    /**
     * The blank lines after material_ic_calendar_black_24dp hide no gap. It is 0x7f08067b and
     * material_ic_clear_black_24dp is 0x7f08067c, so the ten material fields run from 0x7f08067a
     * to 0x7f080683 without a break.
     */
    public static final int material_cursor_drawable = 0x7f08067a;
    public static final int material_ic_calendar_black_24dp = 0x7f08067b;


    public static final int material_ic_clear_black_24dp = 0x7f08067c;
    public static final int material_ic_edit_black_24dp = 0x7f08067d;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f08067e;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f08067f;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080680;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080681;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080682;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080683;
    /**
     * This entry, at 0x7f0806f1, is contiguous with the checkbox entries that follow despite the
     * blank line. From here the mtrl values run unbroken to 0x7f080715: 0x715 - 0x6f1 = 0x24 = 36,
     * giving 37 fields.
     */
    public static final int mtrl_bottomsheet_drag_handle = 0x7f0806f1;

    /**
     * The ten checkbox fields use 0x7f0806f2 to 0x7f0806fb, and mtrl_dialog_background continues
     * directly at 0x7f0806fc.
     */
    public static final int mtrl_checkbox_button = 0x7f0806f2;
    public static final int mtrl_checkbox_button_checked_unchecked = 0x7f0806f3;
    public static final int mtrl_checkbox_button_icon = 0x7f0806f4;
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f0806f5;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7f0806f6;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f0806f7;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f0806f8;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7f0806f9;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f0806fa;
    public static final int mtrl_checkbox_button_unchecked_checked = 0x7f0806fb;
    public static final int mtrl_dialog_background = 0x7f0806fc;
    public static final int mtrl_dropdown_arrow = 0x7f0806fd;
    public static final int mtrl_ic_arrow_drop_down = 0x7f0806fe;
    public static final int mtrl_ic_arrow_drop_up = 0x7f0806ff;
    public static final int mtrl_ic_cancel = 0x7f080700;
    public static final int mtrl_ic_check_mark = 0x7f080701;
    public static final int mtrl_ic_checkbox_checked = 0x7f080702;
    public static final int mtrl_ic_checkbox_unchecked = 0x7f080703;
    public static final int mtrl_ic_error = 0x7f080704;
    public static final int mtrl_ic_indeterminate = 0x7f080705;
    public static final int mtrl_navigation_bar_item_background = 0x7f080706;
    public static final int mtrl_popupmenu_background = 0x7f080707;
    public static final int mtrl_popupmenu_background_overlay = 0x7f080708;
    /**
     * The ten switch-thumb variants cover 0x7f080709 to 0x7f080712, and the track and track
     * decoration follow at 0x7f080713 and 0x7f080714.
     */
    public static final int mtrl_switch_thumb = 0x7f080709;
    public static final int mtrl_switch_thumb_checked = 0x7f08070a;
    public static final int mtrl_switch_thumb_checked_pressed = 0x7f08070b;
    public static final int mtrl_switch_thumb_checked_unchecked = 0x7f08070c;
    public static final int mtrl_switch_thumb_pressed = 0x7f08070d;
    public static final int mtrl_switch_thumb_pressed_checked = 0x7f08070e;
    public static final int mtrl_switch_thumb_pressed_unchecked = 0x7f08070f;
    public static final int mtrl_switch_thumb_unchecked = 0x7f080710;
    public static final int mtrl_switch_thumb_unchecked_checked = 0x7f080711;
    public static final int mtrl_switch_thumb_unchecked_pressed = 0x7f080712;
    public static final int mtrl_switch_track = 0x7f080713;
    public static final int mtrl_switch_track_decoration = 0x7f080714;
    public static final int mtrl_tabs_default_indicator = 0x7f080715;
    /**
     * This field is listed with the mtrl entries, but its value 0x7f080734 is 0x1f (31) above
     * mtrl_tabs_default_indicator, so it is outside that contiguous run.
     */
    public static final int navigation_empty_icon = 0x7f080734;


    /**
     * The notification group is contiguous from 0x7f08074c to 0x7f080758: 0x758 - 0x74c = 12, plus
     * one, gives 13 fields. That count includes notify_panel_notification_icon_bg, whose prefix
     * differs from the others.
     */
    public static final int notification_action_background = 0x7f08074c;
    public static final int notification_bg = 0x7f08074d;
    public static final int notification_bg_low = 0x7f08074e;
    public static final int notification_bg_low_normal = 0x7f08074f;
    public static final int notification_bg_low_pressed = 0x7f080750;
    public static final int notification_bg_normal = 0x7f080751;
    public static final int notification_bg_normal_pressed = 0x7f080752;
    public static final int notification_icon_background = 0x7f080753;
    public static final int notification_oversize_large_icon_bg = 0x7f080754;
    public static final int notification_template_icon_bg = 0x7f080755;
    public static final int notification_template_icon_low_bg = 0x7f080756;
    public static final int notification_tile_bg = 0x7f080757;
    public static final int notify_panel_notification_icon_bg = 0x7f080758;


    /**
     * The tooltip frames that follow start 11 values higher, at 0x7f080a0b.
     */
    public static final int test_level_drawable = 0x7f080a00;
    public static final int tooltip_frame_dark = 0x7f080a0b;
    /**
     * This is the highest value in the class, so a field appended after it keeps the ascending
     * order only with a value above 0x7f080a0c.
     */
    public static final int tooltip_frame_light = 0x7f080a0c;
}

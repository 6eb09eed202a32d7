/*
 * Holds int resource identifiers as public static final constants, one per drawable name. The
 * class is abstract and cannot be instantiated, so it is used through its static fields. Values
 * rise with the names' alphabetical order and are unique within the class. Every constant outside
 * the stripe_ic_ group is a compile-time constant that the compiler copies into using code. The
 * stripe_ic_ group is assigned in a static initializer, so reading one of them initializes this
 * class and uses the value stored at run time.
 */
package app.resources;

public abstract class DrawableIds {
   /**
    * The abc_ block runs in steps of one from 2131230882 to 2131230960, 79 values with no gaps, so
    * any new value placed inside this range duplicates an existing one.
    */
   public static final int abc_ab_share_pack_mtrl_alpha = 2131230882;
   public static final int abc_action_bar_item_background_material = 2131230883;
   public static final int abc_btn_borderless_material = 2131230884;
   public static final int abc_btn_check_material = 2131230885;
   public static final int abc_btn_check_material_anim = 2131230886;
   public static final int abc_btn_check_to_on_mtrl_000 = 2131230887;
   public static final int abc_btn_check_to_on_mtrl_015 = 2131230888;
   public static final int abc_btn_colored_material = 2131230889;
   public static final int abc_btn_default_mtrl_shape = 2131230890;
   public static final int abc_btn_radio_material = 2131230891;
   public static final int abc_btn_radio_material_anim = 2131230892;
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
   public static final int abc_list_divider_material = 2131230918;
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
   public static final int abc_star_black_48dp = 2131230945;
   public static final int abc_star_half_black_48dp = 2131230946;
   public static final int abc_switch_thumb_material = 2131230947;
   public static final int abc_switch_track_mtrl_alpha = 2131230948;
   public static final int abc_tab_indicator_material = 2131230949;
   public static final int abc_tab_indicator_mtrl_alpha = 2131230950;
   public static final int abc_text_cursor_material = 2131230951;
   public static final int abc_text_select_handle_left_mtrl = 2131230952;
   public static final int abc_text_select_handle_middle_mtrl = 2131230953;
   public static final int abc_text_select_handle_right_mtrl = 2131230954;
   public static final int abc_textfield_activated_mtrl_alpha = 2131230955;
   public static final int abc_textfield_default_mtrl_alpha = 2131230956;
   public static final int abc_textfield_search_activated_mtrl_alpha = 2131230957;
   public static final int abc_textfield_search_default_mtrl_alpha = 2131230958;
   public static final int abc_textfield_search_material = 2131230959;
   public static final int abc_vector_test = 2131230960;
   /**
    * Not contiguous with the abc_ block: 2131231166 follows 2131230960, a jump of 206; the four
    * btn_checkbox_ values then run consecutively to 2131231169.
    */
   public static final int btn_checkbox_checked_mtrl = 2131231166;
   public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231167;
   public static final int btn_checkbox_unchecked_mtrl = 2131231168;
   public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231169;
   /**
    * The btn_radio_ four start at 2131231176, leaving 2131231170 to 2131231175 unused within this
    * class.
    */
   public static final int btn_radio_off_mtrl = 2131231176;
   public static final int btn_radio_off_to_on_mtrl_animation = 2131231177;
   public static final int btn_radio_on_mtrl = 2131231178;
   public static final int btn_radio_on_to_off_mtrl_animation = 2131231179;
   /**
    * The notification_ entries run consecutively from 2131232588 to 2131232595.
    */
   public static final int notification_action_background = 2131232588;
   public static final int notification_bg = 2131232589;
   public static final int notification_bg_low = 2131232590;
   public static final int notification_bg_low_normal = 2131232591;
   public static final int notification_bg_low_pressed = 2131232592;
   public static final int notification_bg_normal = 2131232593;
   public static final int notification_bg_normal_pressed = 2131232594;
   public static final int notification_icon_background = 2131232595;
   /**
    * Skips 2131232596, which no constant here uses, then continues consecutively through
    * notify_panel_notification_icon_bg at 2131232600.
    */
   public static final int notification_template_icon_bg = 2131232597;
   public static final int notification_template_icon_low_bg = 2131232598;
   public static final int notification_tile_bg = 2131232599;
   public static final int notify_panel_notification_icon_bg = 2131232600;
   /**
    * These eleven fields are blank finals with no initializer, so they are not constant variables.
    * Java requires each to be assigned exactly once in the static block below. Other code reads
    * their values at run time rather than inlining them, and none can serve as a switch case
    * label, which needs a constant expression.
    */
   public static final int stripe_ic_amex;
   public static final int stripe_ic_cvc;
   public static final int stripe_ic_cvc_amex;
   public static final int stripe_ic_diners;
   public static final int stripe_ic_discover;
   public static final int stripe_ic_error;
   public static final int stripe_ic_jcb;
   public static final int stripe_ic_mastercard;
   public static final int stripe_ic_unionpay;
   public static final int stripe_ic_unknown;
   public static final int stripe_ic_visa;
   /**
    * Values resume above the stripe_ic_ group's highest, 2131233259, so the alphabetical ordering
    * holds across the whole class.
    */
   public static final int test_level_drawable = 2131233280;
   /**
    * The tooltip_frame_ pair, 2131233291 and 2131233292, are the largest values in the class and
    * stay below Integer.MAX_VALUE of 2147483647.
    */
   public static final int tooltip_frame_dark = 2131233291;
   public static final int tooltip_frame_light = 2131233292;


   static {
      // Runs once, when the class is initialized. The values are not contiguous, e.g. 2131233167
      // then 2131233208, and they fall between notify_panel_notification_icon_bg and
      // test_level_drawable in the overall order.
      stripe_ic_amex = 2131233167;
      stripe_ic_cvc = 2131233208;
      stripe_ic_cvc_amex = 2131233209;
      stripe_ic_diners = 2131233211;
      stripe_ic_discover = 2131233213;
      stripe_ic_error = 2131233215;
      stripe_ic_jcb = 2131233217;
      stripe_ic_mastercard = 2131233220;
      stripe_ic_unionpay = 2131233256;
      stripe_ic_unknown = 2131233258;
      // Dropping any assignment here, or adding a second one, is a compile error, because each
      // blank final must be definitely assigned exactly once.
      stripe_ic_visa = 2131233259;
   }
}

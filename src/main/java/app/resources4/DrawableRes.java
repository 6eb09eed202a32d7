/*
 * Supplies named int constants whose values all share the upper 16 bits 0x7f08, so they never
 * clash with the 0x7f06 and 0x7f07 values of the sibling classes in this package. Most fields are
 * constants initialized in place, whose numbers the compiler copies into each class that reads
 * them. Three blank finals are set by the static block at the end instead, so readers load them at
 * run time, which initializes this class first. Values strictly increase in declaration order, the
 * three static-block values included, so each field holds its own number.
 */
package app.resources4;

/**
 * Abstract with only static fields, so it is used only through its class name and never
 * instantiated.
 */
public abstract class DrawableRes
{
	/**
	 * First and lowest value, 0x7f0800a2; its low 16 bits are 0x00a2 and the upper 16 bits 0x7f08
	 * are shared by every field.
	 */
	public final static int abc_ab_share_pack_mtrl_alpha= 
	0x7f0800a2;
	public final static int abc_action_bar_item_background_material= 
	0x7f0800a3;
	public final static int abc_btn_borderless_material= 
	0x7f0800a4;
	public final static int abc_btn_check_material= 
	0x7f0800a5;
	/**
	 * 0x7f0800a5 is followed by 0x7f0800a7, so the values aren't contiguous and can't be
	 * enumerated by counting up.
	 */
	public final static int abc_btn_check_to_on_mtrl_000= 
	0x7f0800a7;
	public final static int abc_btn_check_to_on_mtrl_015= 
	0x7f0800a8;
	public final static int abc_btn_colored_material= 
	0x7f0800a9;
	public final static int abc_btn_default_mtrl_shape= 
	0x7f0800aa;
	public final static int abc_btn_radio_material= 
	0x7f0800ab;
	public final static int abc_btn_radio_to_on_mtrl_000= 
	0x7f0800ad;
	public final static int abc_btn_radio_to_on_mtrl_015= 
	0x7f0800ae;
	public final static int abc_btn_switch_to_on_mtrl_00001= 
	0x7f0800af;
	public final static int abc_btn_switch_to_on_mtrl_00012= 
	0x7f0800b0;
	public final static int abc_cab_background_internal_bg= 
	0x7f0800b1;
	public final static int abc_cab_background_top_material= 
	0x7f0800b2;
	public final static int abc_cab_background_top_mtrl_alpha= 
	0x7f0800b3;
	public final static int abc_control_background_material= 
	0x7f0800b4;
	public final static int abc_dialog_material_background= 
	0x7f0800b5;
	public final static int abc_edit_text_material= 
	0x7f0800b6;
	public final static int abc_ic_ab_back_material= 
	0x7f0800b7;
	public final static int abc_ic_arrow_drop_right_black_24dp= 
	0x7f0800b8;
	public final static int abc_ic_clear_material= 
	0x7f0800b9;
	public final static int abc_ic_commit_search_api_mtrl_alpha= 
	0x7f0800ba;
	public final static int abc_ic_go_search_api_material= 
	0x7f0800bb;
	public final static int abc_ic_menu_copy_mtrl_am_alpha= 
	0x7f0800bc;
	public final static int abc_ic_menu_cut_mtrl_alpha= 
	0x7f0800bd;
	public final static int abc_ic_menu_overflow_material= 
	0x7f0800be;
	public final static int abc_ic_menu_paste_mtrl_am_alpha= 
	0x7f0800bf;
	public final static int abc_ic_menu_selectall_mtrl_alpha= 
	0x7f0800c0;
	public final static int abc_ic_menu_share_mtrl_alpha= 
	0x7f0800c1;
	public final static int abc_ic_search_api_material= 
	0x7f0800c2;
	public final static int abc_ic_voice_search_api_material= 
	0x7f0800c3;
	public final static int abc_item_background_holo_dark= 
	0x7f0800c4;
	public final static int abc_item_background_holo_light= 
	0x7f0800c5;
	public final static int abc_list_divider_mtrl_alpha= 
	0x7f0800c7;
	public final static int abc_list_focused_holo= 
	0x7f0800c8;
	public final static int abc_list_longpressed_holo= 
	0x7f0800c9;
	public final static int abc_list_pressed_holo_dark= 
	0x7f0800ca;
	public final static int abc_list_pressed_holo_light= 
	0x7f0800cb;
	public final static int abc_list_selector_background_transition_holo_dark= 
	0x7f0800cc;
	public final static int abc_list_selector_background_transition_holo_light= 
	0x7f0800cd;
	public final static int abc_list_selector_disabled_holo_dark= 
	0x7f0800ce;
	public final static int abc_list_selector_disabled_holo_light= 
	0x7f0800cf;
	public final static int abc_list_selector_holo_dark= 
	0x7f0800d0;
	public final static int abc_list_selector_holo_light= 
	0x7f0800d1;
	public final static int abc_menu_hardkey_panel_mtrl_mult= 
	0x7f0800d2;
	public final static int abc_popup_background_mtrl_mult= 
	0x7f0800d3;
	public final static int abc_ratingbar_indicator_material= 
	0x7f0800d4;
	public final static int abc_ratingbar_material= 
	0x7f0800d5;
	public final static int abc_ratingbar_small_material= 
	0x7f0800d6;
	public final static int abc_scrubber_control_off_mtrl_alpha= 
	0x7f0800d7;
	public final static int abc_scrubber_control_to_pressed_mtrl_000= 
	0x7f0800d8;
	public final static int abc_scrubber_control_to_pressed_mtrl_005= 
	0x7f0800d9;
	public final static int abc_scrubber_primary_mtrl_alpha= 
	0x7f0800da;
	public final static int abc_scrubber_track_mtrl_alpha= 
	0x7f0800db;
	public final static int abc_seekbar_thumb_material= 
	0x7f0800dc;
	public final static int abc_seekbar_tick_mark_material= 
	0x7f0800dd;
	public final static int abc_seekbar_track_material= 
	0x7f0800de;
	public final static int abc_spinner_mtrl_am_alpha= 
	0x7f0800df;
	public final static int abc_spinner_textfield_background_material= 
	0x7f0800e0;
	/**
	 * Jump from 0x7f0800e0 to 0x7f0800e3.
	 */
	public final static int abc_switch_thumb_material= 
	0x7f0800e3;
	public final static int abc_switch_track_mtrl_alpha= 
	0x7f0800e4;
	public final static int abc_tab_indicator_material= 
	0x7f0800e5;
	public final static int abc_tab_indicator_mtrl_alpha= 
	0x7f0800e6;
	public final static int abc_text_cursor_material= 
	0x7f0800e7;
	public final static int abc_textfield_activated_mtrl_alpha= 
	0x7f0800eb;
	public final static int abc_textfield_default_mtrl_alpha= 
	0x7f0800ec;
	public final static int abc_textfield_search_activated_mtrl_alpha= 
	0x7f0800ed;
	public final static int abc_textfield_search_default_mtrl_alpha= 
	0x7f0800ee;
	public final static int abc_textfield_search_material= 
	0x7f0800ef;
	public final static int abc_vector_test= 
	0x7f0800f0;
	/**
	 * Values jump from 0x7f0800f0 to 0x7f080276.
	 */
	public final static int com_facebook_auth_dialog_background= 
	0x7f080276;
	public final static int com_facebook_auth_dialog_cancel_background= 
	0x7f080277;
	public final static int com_facebook_auth_dialog_header_background= 
	0x7f080278;
	public final static int com_facebook_button_background= 
	0x7f080279;
	/**
	 * Blank final assigned 0x7f08027a in the static block, which falls between its neighbours
	 * 0x7f080279 and 0x7f08027b. It isn't a constant variable, so it can't be a switch case label.
	 */
	public final static int com_facebook_button_icon;
	public final static int com_facebook_button_like_background= 
	0x7f08027b;
	/**
	 * Both blank finals here get their numbers in the static block: 0x7f08027c for this field and
	 * 0x7f080280 for the next.
	 */
	public final static int com_facebook_button_like_icon_selected;
	public final static int com_facebook_close;
	/**
	 * 0x7f080281 is one above the value that the static block gives com_facebook_close, which
	 * keeps numeric and declaration order aligned.
	 */
	public final static int com_facebook_favicon_blue= 
	0x7f080281;
	public final static int notification_action_background= 
	0x7f08074c;
	public final static int notification_bg= 
	0x7f08074d;
	public final static int notification_bg_low= 
	0x7f08074e;
	public final static int notification_bg_low_normal= 
	0x7f08074f;
	public final static int notification_bg_low_pressed= 
	0x7f080750;
	public final static int notification_bg_normal= 
	0x7f080751;
	public final static int notification_bg_normal_pressed= 
	0x7f080752;
	public final static int notification_icon_background= 
	0x7f080753;
	public final static int notification_template_icon_bg= 
	0x7f080755;
	public final static int notification_template_icon_low_bg= 
	0x7f080756;
	public final static int notification_tile_bg= 
	0x7f080757;
	public final static int notify_panel_notification_icon_bg= 
	0x7f080758;
	/**
	 * The last two values, 0x7f080a0b and 0x7f080a0c, come after a jump from 0x7f080758.
	 */
	public final static int tooltip_frame_dark= 
	0x7f080a0b;
	public final static int tooltip_frame_light= 
	0x7f080a0c;

	/**
	 * Runs once during class initialization and assigns each of the three blank finals exactly
	 * once, as the compiler requires. A read of one of them from another class initializes this
	 * class first. A read of a constant field does not.
	 */
	static
	{
		com_facebook_button_icon= 
		0x7f08027a;
		com_facebook_button_like_icon_selected= 
		0x7f08027c;
		// 0x7f080280 leaves 0x7f08027d to 0x7f08027f unused by this class.
		com_facebook_close= 
		0x7f080280;
	}
}

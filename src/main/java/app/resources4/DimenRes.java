/*
 * Supplies named int constants whose values all share the upper 16 bits 0x7f07, which keeps them
 * apart from the 0x7f06 and 0x7f08 values of the sibling classes in this package. Each field is a
 * public static final int. Most take their value in the declaration and are compile-time constants
 * that the compiler copies into each reader. The nine likeboxcountview and likeview fields are
 * blank finals instead: the static block at the end assigns them. So they are read from the field
 * at run time, and that read initializes this class. Across all fields, the values strictly
 * increase in declaration order. So every field has its own number.
 */
package app.resources4;

/**
 * Abstract and without methods, so the class only groups its constants and is never instantiated
 * with new; code reads the fields through the class name.
 */
public abstract class DimenRes
{
	/**
	 * The lowest value here, 0x7f0702f9; its low 16 bits, 0x02f9, are found by masking with
	 * 0xffff, and the upper bits 0x7f07 are the same for every field.
	 */
	public final static int abc_action_bar_content_inset_material= 
	0x7f0702f9;
	public final static int abc_action_bar_content_inset_with_nav= 
	0x7f0702fa;
	public final static int abc_action_bar_default_height_material= 
	0x7f0702fb;
	public final static int abc_action_bar_default_padding_end_material= 
	0x7f0702fc;
	public final static int abc_action_bar_default_padding_start_material= 
	0x7f0702fd;
	public final static int abc_action_bar_elevation_material= 
	0x7f0702fe;
	public final static int abc_action_bar_icon_vertical_padding_material= 
	0x7f0702ff;
	public final static int abc_action_bar_overflow_padding_end_material= 
	0x7f070300;
	public final static int abc_action_bar_overflow_padding_start_material= 
	0x7f070301;
	public final static int abc_action_bar_stacked_max_height= 
	0x7f070302;
	public final static int abc_action_bar_stacked_tab_max_width= 
	0x7f070303;
	public final static int abc_action_bar_subtitle_bottom_margin_material= 
	0x7f070304;
	public final static int abc_action_bar_subtitle_top_margin_material= 
	0x7f070305;
	public final static int abc_action_button_min_height_material= 
	0x7f070306;
	public final static int abc_action_button_min_width_material= 
	0x7f070307;
	public final static int abc_action_button_min_width_overflow_material= 
	0x7f070308;
	/**
	 * 0x7f070309 is followed by 0x7f07030b, so the values skip 0x7f07030a and can't be walked by
	 * adding one.
	 */
	public final static int abc_alert_dialog_button_bar_height= 
	0x7f070309;
	public final static int abc_button_inset_horizontal_material= 
	0x7f07030b;
	public final static int abc_button_inset_vertical_material= 
	0x7f07030c;
	public final static int abc_button_padding_horizontal_material= 
	0x7f07030d;
	public final static int abc_button_padding_vertical_material= 
	0x7f07030e;
	public final static int abc_cascading_menus_min_smallest_width= 
	0x7f07030f;
	public final static int abc_config_prefDialogWidth= 
	0x7f070310;
	public final static int abc_control_corner_material= 
	0x7f070311;
	public final static int abc_control_inset_material= 
	0x7f070312;
	public final static int abc_control_padding_material= 
	0x7f070313;
	/**
	 * Skips again, from 0x7f070313 to 0x7f070315.
	 */
	public final static int abc_dialog_fixed_height_major= 
	0x7f070315;
	public final static int abc_dialog_fixed_height_minor= 
	0x7f070316;
	public final static int abc_dialog_fixed_width_major= 
	0x7f070317;
	public final static int abc_dialog_fixed_width_minor= 
	0x7f070318;
	public final static int abc_dialog_list_padding_bottom_no_buttons= 
	0x7f070319;
	public final static int abc_dialog_list_padding_top_no_title= 
	0x7f07031a;
	public final static int abc_dialog_min_width_major= 
	0x7f07031b;
	public final static int abc_dialog_min_width_minor= 
	0x7f07031c;
	public final static int abc_dialog_padding_material= 
	0x7f07031d;
	public final static int abc_dialog_padding_top_material= 
	0x7f07031e;
	public final static int abc_dialog_title_divider_material= 
	0x7f07031f;
	public final static int abc_disabled_alpha_material_dark= 
	0x7f070320;
	public final static int abc_disabled_alpha_material_light= 
	0x7f070321;
	public final static int abc_dropdownitem_icon_width= 
	0x7f070322;
	public final static int abc_dropdownitem_text_padding_left= 
	0x7f070323;
	public final static int abc_dropdownitem_text_padding_right= 
	0x7f070324;
	public final static int abc_edit_text_inset_bottom_material= 
	0x7f070325;
	public final static int abc_edit_text_inset_horizontal_material= 
	0x7f070326;
	public final static int abc_edit_text_inset_top_material= 
	0x7f070327;
	public final static int abc_floating_window_z= 
	0x7f070328;
	public final static int abc_list_item_padding_horizontal_material= 
	0x7f07032c;
	public final static int abc_panel_menu_list_width= 
	0x7f07032d;
	public final static int abc_progress_bar_height_material= 
	0x7f07032e;
	public final static int abc_search_view_preferred_height= 
	0x7f07032f;
	public final static int abc_search_view_preferred_width= 
	0x7f070330;
	public final static int abc_seekbar_track_background_height_material= 
	0x7f070331;
	public final static int abc_seekbar_track_progress_height_material= 
	0x7f070332;
	public final static int abc_select_dialog_padding_start_material= 
	0x7f070333;
	/**
	 * Jump from 0x7f070333 to 0x7f070337, with three numbers in between that no field here uses.
	 */
	public final static int abc_switch_padding= 
	0x7f070337;
	public final static int abc_text_size_body_1_material= 
	0x7f070338;
	public final static int abc_text_size_body_2_material= 
	0x7f070339;
	public final static int abc_text_size_button_material= 
	0x7f07033a;
	public final static int abc_text_size_caption_material= 
	0x7f07033b;
	public final static int abc_text_size_display_1_material= 
	0x7f07033c;
	public final static int abc_text_size_display_2_material= 
	0x7f07033d;
	public final static int abc_text_size_display_3_material= 
	0x7f07033e;
	public final static int abc_text_size_display_4_material= 
	0x7f07033f;
	public final static int abc_text_size_headline_material= 
	0x7f070340;
	public final static int abc_text_size_large_material= 
	0x7f070341;
	public final static int abc_text_size_medium_material= 
	0x7f070342;
	public final static int abc_text_size_menu_header_material= 
	0x7f070343;
	public final static int abc_text_size_menu_material= 
	0x7f070344;
	public final static int abc_text_size_small_material= 
	0x7f070345;
	public final static int abc_text_size_subhead_material= 
	0x7f070346;
	public final static int abc_text_size_subtitle_material_toolbar= 
	0x7f070347;
	public final static int abc_text_size_title_material= 
	0x7f070348;
	public final static int abc_text_size_title_material_toolbar= 
	0x7f070349;
	/**
	 * These three values, 0x7f070363 to 0x7f070365, are consecutive, unlike the jumps before and
	 * after them.
	 */
	public final static int cardview_compat_inset_shadow= 
	0x7f070363;
	public final static int cardview_default_elevation= 
	0x7f070364;
	public final static int cardview_default_radius= 
	0x7f070365;
	/**
	 * Starts a run of 0x7f07038f to 0x7f070391; the nine blank finals below continue it from
	 * 0x7f070393, so 0x7f070392 is unused here.
	 */
	public final static int com_facebook_auth_dialog_corner_radius= 
	0x7f07038f;
	public final static int com_facebook_auth_dialog_corner_radius_oversized= 
	0x7f070390;
	public final static int com_facebook_button_corner_radius= 
	0x7f070391;
	/**
	 * The first of nine blank finals. None of them has an initializer, so each must be assigned
	 * exactly once in the static block or compilation fails. Because they aren't constant
	 * variables, they can't serve as case labels or annotation values. A change to their value
	 * reaches callers without recompiling them.
	 */
	public final static int com_facebook_likeboxcountview_border_radius;
	public final static int com_facebook_likeboxcountview_border_width;
	public final static int com_facebook_likeboxcountview_caret_height;
	public final static int com_facebook_likeboxcountview_caret_width;
	public final static int com_facebook_likeboxcountview_text_padding;
	public final static int com_facebook_likeboxcountview_text_size;
	public final static int com_facebook_likeview_edge_padding;
	public final static int com_facebook_likeview_internal_padding;
	/**
	 * Last blank final, given 0x7f07039b in the static block, which is still below
	 * compat_button_inset_horizontal_material at 0x7f0703a1.
	 */
	public final static int com_facebook_likeview_text_size;
	public final static int compat_button_inset_horizontal_material= 
	0x7f0703a1;
	public final static int compat_button_inset_vertical_material= 
	0x7f0703a2;
	public final static int compat_button_padding_horizontal_material= 
	0x7f0703a3;
	public final static int compat_button_padding_vertical_material= 
	0x7f0703a4;
	public final static int compat_control_corner_material= 
	0x7f0703a5;
	/**
	 * Values jump from 0x7f0703a5 to 0x7f0703fe.
	 */
	public final static int disabled_alpha_material_dark= 
	0x7f0703fe;
	public final static int disabled_alpha_material_light= 
	0x7f0703ff;
	public final static int highlight_alpha_material_colored= 
	0x7f070446;
	public final static int highlight_alpha_material_dark= 
	0x7f070447;
	public final static int highlight_alpha_material_light= 
	0x7f070448;
	public final static int hint_alpha_material_dark= 
	0x7f070449;
	public final static int hint_alpha_material_light= 
	0x7f07044a;
	public final static int hint_pressed_alpha_material_dark= 
	0x7f07044b;
	public final static int hint_pressed_alpha_material_light= 
	0x7f07044c;
	/**
	 * The largest gap in the class, from 0x7f07044c up to 0x7f0706fd.
	 */
	public final static int notification_action_icon_size= 
	0x7f0706fd;
	public final static int notification_action_text_size= 
	0x7f0706fe;
	public final static int notification_big_circle_margin= 
	0x7f0706ff;
	public final static int notification_content_margin_start= 
	0x7f070700;
	public final static int notification_large_icon_height= 
	0x7f070701;
	public final static int notification_large_icon_width= 
	0x7f070702;
	public final static int notification_main_column_padding_top= 
	0x7f070703;
	public final static int notification_media_narrow_margin= 
	0x7f070704;
	public final static int notification_right_icon_size= 
	0x7f070705;
	public final static int notification_right_side_padding_top= 
	0x7f070706;
	public final static int notification_small_icon_background_padding= 
	0x7f070707;
	public final static int notification_small_icon_size_as_large= 
	0x7f070708;
	public final static int notification_subtext_size= 
	0x7f070709;
	public final static int notification_top_pad= 
	0x7f07070a;
	public final static int notification_top_pad_large_text= 
	0x7f07070b;
	/**
	 * Values jump from 0x7f07070b to 0x7f070851; the tooltip fields then run consecutively to the
	 * last declared value, 0x7f070858.
	 */
	public final static int tooltip_corner_radius= 
	0x7f070851;
	public final static int tooltip_horizontal_padding= 
	0x7f070852;
	public final static int tooltip_margin= 
	0x7f070853;
	public final static int tooltip_precise_anchor_extra_offset= 
	0x7f070854;
	public final static int tooltip_precise_anchor_threshold= 
	0x7f070855;
	public final static int tooltip_vertical_padding= 
	0x7f070856;
	public final static int tooltip_y_offset_non_touch= 
	0x7f070857;
	public final static int tooltip_y_offset_touch= 
	0x7f070858;

	/**
	 * Executes once during class initialization and gives the nine blank finals their values, in
	 * declaration order. Until it finishes, those fields read as 0, which can only be seen from
	 * code run during this class's own initialization.
	 */
	static
	{
		// 0x7f070393 is one more than com_facebook_button_corner_radius (0x7f070391) plus one
		// skipped number, so the run continues in order.
		com_facebook_likeboxcountview_border_radius= 
		0x7f070393;
		com_facebook_likeboxcountview_border_width= 
		0x7f070394;
		com_facebook_likeboxcountview_caret_height= 
		0x7f070395;
		com_facebook_likeboxcountview_caret_width= 
		0x7f070396;
		com_facebook_likeboxcountview_text_padding= 
		0x7f070397;
		com_facebook_likeboxcountview_text_size= 
		0x7f070398;
		com_facebook_likeview_edge_padding= 
		0x7f070399;
		com_facebook_likeview_internal_padding= 
		0x7f07039a;
		// 0x7f07039b ends the static assignments; the nine values are consecutive from 0x7f070393,
		// nine numbers in all.
		com_facebook_likeview_text_size= 
		0x7f07039b;
	}
}

/*
 * Supplies named int constants whose values all share the upper 16 bits 0x7f06, so each lies
 * between 0x7f060000 and 0x7f06ffff and none can equal a constant in the two sibling classes of
 * this package, which use 0x7f07 and 0x7f08. Most fields get their value in the declaration and
 * are compile-time constants, so the compiler copies the number into every class that reads them.
 * Four are blank finals filled by the static block at the end, so reading them is a real field
 * load that first initializes this class. Values strictly increase in declaration order,
 * static-block values included, so no two fields share a number.
 */
package app.resources4;

/**
 * Declared abstract with no members but static fields, so it can't be created with new and only
 * serves as a holder for the constants; the implicit constructor still lets a subclass be written.
 */
public abstract class ColorRes
{
	/**
	 * Shifting any value here right by 16 gives 0x7f06 (0x7f06000d >>> 16 == 0x7f06), while the
	 * low 16 bits differ per field, 0x000d in this case.
	 */
	public final static int abc_background_cache_hint_selector_material_dark= 
	0x7f06000d;
	public final static int abc_background_cache_hint_selector_material_light= 
	0x7f06000e;
	public final static int abc_btn_colored_borderless_text_material= 
	0x7f06000f;
	public final static int abc_btn_colored_text_material= 
	0x7f060010;
	public final static int abc_color_highlight_material= 
	0x7f060011;
	/**
	 * Values are not contiguous: 0x7f060011 is followed by 0x7f060014, so the fields can't be
	 * listed by stepping one at a time from the first value.
	 */
	public final static int abc_hint_foreground_material_dark= 
	0x7f060014;
	public final static int abc_hint_foreground_material_light= 
	0x7f060015;
	public final static int abc_primary_text_disable_only_material_dark= 
	0x7f060016;
	public final static int abc_primary_text_disable_only_material_light= 
	0x7f060017;
	public final static int abc_primary_text_material_dark= 
	0x7f060018;
	public final static int abc_primary_text_material_light= 
	0x7f060019;
	public final static int abc_search_url_text= 
	0x7f06001a;
	public final static int abc_search_url_text_normal= 
	0x7f06001b;
	public final static int abc_search_url_text_pressed= 
	0x7f06001c;
	public final static int abc_search_url_text_selected= 
	0x7f06001d;
	public final static int abc_secondary_text_material_dark= 
	0x7f06001e;
	public final static int abc_secondary_text_material_light= 
	0x7f06001f;
	public final static int abc_tint_btn_checkable= 
	0x7f060020;
	public final static int abc_tint_default= 
	0x7f060021;
	public final static int abc_tint_edittext= 
	0x7f060022;
	public final static int abc_tint_seek_thumb= 
	0x7f060023;
	public final static int abc_tint_spinner= 
	0x7f060024;
	public final static int abc_tint_switch_track= 
	0x7f060025;
	/**
	 * Another gap, from 0x7f060025 to 0x7f060027, and a larger one follows, from 0x7f060028 to
	 * 0x7f060069.
	 */
	public final static int accent_material_dark= 
	0x7f060027;
	public final static int accent_material_light= 
	0x7f060028;
	public final static int background_floating_material_dark= 
	0x7f060069;
	public final static int background_floating_material_light= 
	0x7f06006a;
	public final static int background_material_dark= 
	0x7f06006b;
	public final static int background_material_light= 
	0x7f06006c;
	public final static int bright_foreground_disabled_material_dark= 
	0x7f06009e;
	public final static int bright_foreground_disabled_material_light= 
	0x7f06009f;
	public final static int bright_foreground_inverse_material_dark= 
	0x7f0600a0;
	public final static int bright_foreground_inverse_material_light= 
	0x7f0600a1;
	public final static int bright_foreground_material_dark= 
	0x7f0600a2;
	public final static int bright_foreground_material_light= 
	0x7f0600a3;
	public final static int button_material_dark= 
	0x7f0600ac;
	public final static int button_material_light= 
	0x7f0600ad;
	public final static int cardview_dark_background= 
	0x7f0600bb;
	public final static int cardview_light_background= 
	0x7f0600bc;
	public final static int cardview_shadow_end_color= 
	0x7f0600bd;
	public final static int cardview_shadow_start_color= 
	0x7f0600be;
	/**
	 * Blank final with no initializer: the static block must assign it exactly once or the class
	 * won't compile. It isn't a constant variable, so it can't be a switch case label, and callers
	 * pick up a changed value without being recompiled.
	 */
	public final static int com_facebook_blue;
	public final static int com_facebook_button_background_color= 
	0x7f060231;
	public final static int com_facebook_button_background_color_disabled= 
	0x7f060232;
	public final static int com_facebook_button_background_color_pressed= 
	0x7f060233;
	public final static int com_facebook_button_text_color= 
	0x7f060236;
	public final static int com_facebook_device_auth_text= 
	0x7f060237;
	/**
	 * Two more blank finals, set in the static block to 0x7f060238 and 0x7f060239, which fall
	 * between com_facebook_device_auth_text above and the next blank final below.
	 */
	public final static int com_facebook_likeboxcountview_border_color;
	public final static int com_facebook_likeboxcountview_text_color;
	public final static int com_facebook_likeview_text_color;
	public final static int com_facebook_primary_button_disabled_text_color= 
	0x7f06023c;
	public final static int com_facebook_primary_button_pressed_text_color= 
	0x7f06023d;
	public final static int com_facebook_primary_button_text_color= 
	0x7f06023e;
	public final static int com_smart_login_code= 
	0x7f060240;
	public final static int dim_foreground_disabled_material_dark= 
	0x7f060288;
	public final static int dim_foreground_disabled_material_light= 
	0x7f060289;
	public final static int dim_foreground_material_dark= 
	0x7f06028a;
	public final static int dim_foreground_material_light= 
	0x7f06028b;
	public final static int foreground_material_dark= 
	0x7f0602c0;
	public final static int foreground_material_light= 
	0x7f0602c1;
	public final static int highlighted_text_material_dark= 
	0x7f06031d;
	public final static int highlighted_text_material_light= 
	0x7f06031e;
	public final static int material_blue_grey_800= 
	0x7f060538;
	public final static int material_blue_grey_900= 
	0x7f060539;
	public final static int material_blue_grey_950= 
	0x7f06053a;
	public final static int material_deep_teal_200= 
	0x7f06053c;
	public final static int material_deep_teal_500= 
	0x7f06053d;
	public final static int material_grey_100= 
	0x7f060588;
	public final static int material_grey_300= 
	0x7f060589;
	public final static int material_grey_50= 
	0x7f06058a;
	public final static int material_grey_600= 
	0x7f06058b;
	public final static int material_grey_800= 
	0x7f06058c;
	public final static int material_grey_850= 
	0x7f06058d;
	public final static int material_grey_900= 
	0x7f06058e;
	public final static int notification_action_color_filter= 
	0x7f06063a;
	public final static int notification_icon_bg_color= 
	0x7f06063b;
	public final static int notification_material_background_media_default_color= 
	0x7f06063c;
	public final static int primary_dark_material_dark= 
	0x7f0606db;
	public final static int primary_dark_material_light= 
	0x7f0606dc;
	public final static int primary_material_dark= 
	0x7f0606dd;
	public final static int primary_material_light= 
	0x7f0606de;
	public final static int primary_text_default_material_dark= 
	0x7f0606df;
	public final static int primary_text_default_material_light= 
	0x7f0606e0;
	public final static int primary_text_disabled_material_dark= 
	0x7f0606e1;
	public final static int primary_text_disabled_material_light= 
	0x7f0606e2;
	public final static int ripple_material_dark= 
	0x7f060865;
	public final static int ripple_material_light= 
	0x7f060866;
	public final static int secondary_text_default_material_dark= 
	0x7f06086d;
	public final static int secondary_text_default_material_light= 
	0x7f06086e;
	public final static int secondary_text_disabled_material_dark= 
	0x7f06086f;
	public final static int secondary_text_disabled_material_light= 
	0x7f060870;
	public final static int switch_thumb_disabled_material_dark= 
	0x7f0608cd;
	public final static int switch_thumb_disabled_material_light= 
	0x7f0608ce;
	public final static int switch_thumb_material_dark= 
	0x7f0608cf;
	public final static int switch_thumb_material_light= 
	0x7f0608d0;
	public final static int switch_thumb_normal_material_dark= 
	0x7f0608d1;
	public final static int switch_thumb_normal_material_light= 
	0x7f0608d2;
	public final static int tooltip_background_dark= 
	0x7f0608ed;
	public final static int tooltip_background_light= 
	0x7f0608ee;

	/**
	 * Runs once, when the class is initialized, and assigns the four blank finals; a read of one
	 * of them from another class triggers this initialization first, whereas a read of any
	 * constant field above does not.
	 */
	static
	{
		// 0x7f060230 sits just below com_facebook_button_background_color (0x7f060231), so
		// declaration order still matches numeric order.
		com_facebook_blue= 
		0x7f060230;
		com_facebook_likeboxcountview_border_color= 
		0x7f060238;
		com_facebook_likeboxcountview_text_color= 
		0x7f060239;
		// 0x7f06023a is followed by com_facebook_primary_button_disabled_text_color at 0x7f06023c,
		// leaving 0x7f06023b unused by this class.
		com_facebook_likeview_text_color= 
		0x7f06023a;
	}
}

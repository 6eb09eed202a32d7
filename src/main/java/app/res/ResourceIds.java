/*
 * Holds named int constants and no methods. Most constants are set at their declaration and so are
 * compile-time constants. Eleven are blank finals that the static initializer fills in, which
 * changes how other classes see them. Names are sorted as text, and values rise with them down the
 * list, so no two constants share a value. In every _dark/_light pair, the dark value is exactly
 * one below the light one.
 */
package app.res;

/**
 * Abstract with only static members, so it cannot be instantiated directly and is used only
 * through its fields.
 */
public abstract class ResourceIds {
    /**
     * Constants set here are constant expressions, so the compiler copies their values into any
     * class that reads them; after changing a value, those readers must be recompiled or they keep
     * the old number.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099661;
    public static final int abc_background_cache_hint_selector_material_light = 2131099662;
    public static final int abc_btn_colored_borderless_text_material = 2131099663;
    public static final int abc_btn_colored_text_material = 2131099664;
    public static final int abc_color_highlight_material = 2131099665;
    public static final int abc_hint_foreground_material_dark = 2131099668;
    public static final int abc_hint_foreground_material_light = 2131099669;
    public static final int abc_primary_text_disable_only_material_dark = 2131099670;
    public static final int abc_primary_text_disable_only_material_light = 2131099671;
    public static final int abc_primary_text_material_dark = 2131099672;
    public static final int abc_primary_text_material_light = 2131099673;
    public static final int abc_search_url_text = 2131099674;
    public static final int abc_search_url_text_normal = 2131099675;
    public static final int abc_search_url_text_pressed = 2131099676;
    public static final int abc_search_url_text_selected = 2131099677;
    public static final int abc_secondary_text_material_dark = 2131099678;
    public static final int abc_secondary_text_material_light = 2131099679;
    public static final int abc_tint_btn_checkable = 2131099680;
    public static final int abc_tint_default = 2131099681;
    public static final int abc_tint_edittext = 2131099682;
    public static final int abc_tint_seek_thumb = 2131099683;
    public static final int abc_tint_spinner = 2131099684;
    public static final int abc_tint_switch_track = 2131099685;
    public static final int accent_material_dark = 2131099687;
    public static final int accent_material_light = 2131099688;
    public static final int background_floating_material_dark = 2131099753;
    public static final int background_floating_material_light = 2131099754;
    public static final int background_material_dark = 2131099755;
    public static final int background_material_light = 2131099756;
    public static final int bright_foreground_disabled_material_dark = 2131099806;
    public static final int bright_foreground_disabled_material_light = 2131099807;
    public static final int bright_foreground_inverse_material_dark = 2131099808;
    public static final int bright_foreground_inverse_material_light = 2131099809;
    public static final int bright_foreground_material_dark = 2131099810;
    public static final int bright_foreground_material_light = 2131099811;
    public static final int button_material_dark = 2131099820;
    public static final int button_material_light = 2131099821;
    public static final int dim_foreground_disabled_material_dark = 2131100296;
    public static final int dim_foreground_disabled_material_light = 2131100297;
    public static final int dim_foreground_material_dark = 2131100298;
    public static final int dim_foreground_material_light = 2131100299;
    public static final int foreground_material_dark = 2131100352;
    public static final int foreground_material_light = 2131100353;
    public static final int highlighted_text_material_dark = 2131100445;
    public static final int highlighted_text_material_light = 2131100446;
    public static final int material_blue_grey_800 = 2131100984;
    public static final int material_blue_grey_900 = 2131100985;
    public static final int material_blue_grey_950 = 2131100986;
    public static final int material_deep_teal_200 = 2131100988;
    public static final int material_deep_teal_500 = 2131100989;
    /**
     * Ordering follows the names compared as text, not the numeric suffix, which is why
     * material_grey_50 comes after material_grey_300 and still holds a higher value.
     */
    public static final int material_grey_100 = 2131101064;
    public static final int material_grey_300 = 2131101065;
    public static final int material_grey_50 = 2131101066;
    public static final int material_grey_600 = 2131101067;
    public static final int material_grey_800 = 2131101068;
    public static final int material_grey_850 = 2131101069;
    public static final int material_grey_900 = 2131101070;
    public static final int notification_action_color_filter = 2131101242;
    public static final int notification_icon_bg_color = 2131101243;
    public static final int primary_dark_material_dark = 2131101403;
    public static final int primary_dark_material_light = 2131101404;
    public static final int primary_material_dark = 2131101405;
    public static final int primary_material_light = 2131101406;
    public static final int primary_text_default_material_dark = 2131101407;
    public static final int primary_text_default_material_light = 2131101408;
    public static final int primary_text_disabled_material_dark = 2131101409;
    public static final int primary_text_disabled_material_light = 2131101410;
    public static final int ripple_material_dark = 2131101797;
    public static final int ripple_material_light = 2131101798;
    public static final int secondary_text_default_material_dark = 2131101805;
    public static final int secondary_text_default_material_light = 2131101806;
    public static final int secondary_text_disabled_material_dark = 2131101807;
    public static final int secondary_text_disabled_material_light = 2131101808;
    public static final int switch_thumb_disabled_material_dark = 2131101901;
    public static final int switch_thumb_disabled_material_light = 2131101902;
    public static final int switch_thumb_material_dark = 2131101903;
    public static final int switch_thumb_material_light = 2131101904;
    public static final int switch_thumb_normal_material_dark = 2131101905;
    public static final int switch_thumb_normal_material_light = 2131101906;
    public static final int tooltip_background_dark = 2131101933;
    public static final int tooltip_background_light = 2131101934;
    /**
     * These eleven blank finals get no value here, and Java requires each to be assigned exactly
     * once in the static initializer below; because they are not constant expressions, they are
     * read at run time instead of being copied into other classes, and they cannot be used as case
     * labels in a switch.
     */
    public static final int ucrop_color_crop_background;
    public static final int ucrop_color_default_crop_frame;
    public static final int ucrop_color_default_crop_grid;
    public static final int ucrop_color_default_dimmed;
    public static final int ucrop_color_default_logo;
    public static final int ucrop_color_progress_wheel_line;
    public static final int ucrop_color_statusbar;
    public static final int ucrop_color_toolbar;
    public static final int ucrop_color_toolbar_widget;
    public static final int ucrop_color_widget;
    public static final int ucrop_color_widget_active;
    /**
     * Inline initialisation resumes here, and the values continue the run that the static block
     * assigns, starting one above ucrop_color_widget_active.
     */
    public static final int ucrop_color_widget_background = 2131101962;
    public static final int ucrop_color_widget_text = 2131101963;
    public static final int ucrop_scale_text_view_selector = 2131101964;

    static {
        // Runs once, when the class is first initialised, and reading any of the eleven blank
        // finals triggers that; reading an inline constant from another class does not trigger it,
        // because the value is already copied there. The assignments give consecutive values from
        // ucrop_color_crop_background to ucrop_color_widget_active.
        ucrop_color_crop_background = 2131101951;
        ucrop_color_default_crop_frame = 2131101952;
        ucrop_color_default_crop_grid = 2131101953;
        ucrop_color_default_dimmed = 2131101954;
        ucrop_color_default_logo = 2131101955;
        ucrop_color_progress_wheel_line = 2131101956;
        ucrop_color_statusbar = 2131101957;
        ucrop_color_toolbar = 2131101958;
        ucrop_color_toolbar_widget = 2131101959;
        ucrop_color_widget = 2131101960;
        ucrop_color_widget_active = 2131101961;
    }
}

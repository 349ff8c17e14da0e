package android.support.a;

/**
 * Resource id constants, grouped by nested class. Each field is a static final int with a constant
 * initializer, so javac copies the value into every class that reads it. Changing a value here
 * means recompiling those readers too.
 */
public final class R
{
    /**
     * Attribute arrays paired with index constants. Each X_y constant is the position of one
     * attribute inside array X, so callers read X[X_y]. Editing either side means updating both.
     */
    public static final class styleable
    {
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamily;
        public static final int FontFamilyFont_android_font = 0;
        /**
         * The index follows the array, not the name order: fontStyle is 2 and fontWeight is 1
         * because 16844095 sits third in FontFamilyFont and 16844083 second.
         */
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int[] FontFamilyFont;
        
        static {
            // The arrays are filled here because array values are not compile-time constants.
            // Entries run in ascending order, and the index constants above depend on exactly this
            // order.
            FontFamily = new int[] { 2130837645, 2130837646, 2130837647, 2130837648, 2130837649, 2130837650 };
            // The three smaller values fill indexes 0 to 2, matching the android_ constants. The
            // other three fill 3 to 5, matching the unprefixed ones.
            FontFamilyFont = new int[] { 16844082, 16844083, 16844095, 2130837643, 2130837651, 2130837652 };
        }
    }
    
    /**
     * Each nested class holds ids from its own numeric range, here starting 2131427. A new id
     * belongs in the class whose range it shares.
     */
    public static final class string
    {
        public static final int status_bar_notification_info_overflow = 2131427432;
    }
    
    public static final class layout
    {
        public static final int notification_action = 2131296293;
        public static final int notification_action_tombstone = 2131296294;
        public static final int notification_template_custom_big = 2131296301;
        public static final int notification_template_icon_group = 2131296302;
        public static final int notification_template_part_chronometer = 2131296306;
        public static final int notification_template_part_time = 2131296307;
    }
    
    public static final class integer
    {
        public static final int status_bar_notification_info_maxnum = 2131230725;
    }
    
    public static final class id
    {
        public static final int action_container = 2131165198;
        public static final int action_divider = 2131165200;
        public static final int action_image = 2131165201;
        public static final int action_text = 2131165207;
        public static final int actions = 2131165208;
        public static final int async = 2131165215;
        public static final int blocking = 2131165219;
        public static final int chronometer = 2131165230;
        public static final int forever = 2131165256;
        public static final int icon = 2131165262;
        public static final int icon_group = 2131165263;
        public static final int info = 2131165267;
        public static final int italic = 2131165269;
        public static final int line1 = 2131165274;
        public static final int line3 = 2131165275;
        public static final int normal = 2131165286;
        public static final int notification_background = 2131165287;
        public static final int notification_main_column = 2131165288;
        public static final int notification_main_column_container = 2131165289;
        public static final int right_icon = 2131165302;
        public static final int right_side = 2131165303;
        public static final int tag_transition_group = 2131165334;
        public static final int text = 2131165335;
        public static final int text2 = 2131165336;
        public static final int time = 2131165339;
        public static final int title = 2131165341;
    }
    
    public static final class drawable
    {
        public static final int notification_action_background = 2131099791;
        public static final int notification_bg = 2131099792;
        public static final int notification_bg_low = 2131099793;
        public static final int notification_bg_low_normal = 2131099794;
        public static final int notification_bg_low_pressed = 2131099795;
        public static final int notification_bg_normal = 2131099796;
        public static final int notification_bg_normal_pressed = 2131099797;
        public static final int notification_icon_background = 2131099798;
        public static final int notification_template_icon_bg = 2131099799;
        public static final int notification_template_icon_low_bg = 2131099800;
        public static final int notification_tile_bg = 2131099801;
        public static final int notify_panel_notification_icon_bg = 2131099802;
    }
    
    public static final class dimen
    {
        public static final int compat_button_inset_horizontal_material = 2131034205;
        public static final int compat_button_inset_vertical_material = 2131034206;
        public static final int compat_button_padding_horizontal_material = 2131034207;
        public static final int compat_button_padding_vertical_material = 2131034208;
        public static final int compat_control_corner_material = 2131034209;
        public static final int notification_action_icon_size = 2131034220;
        public static final int notification_action_text_size = 2131034221;
        public static final int notification_big_circle_margin = 2131034222;
        public static final int notification_content_margin_start = 2131034223;
        public static final int notification_large_icon_height = 2131034224;
        public static final int notification_large_icon_width = 2131034225;
        public static final int notification_main_column_padding_top = 2131034226;
        public static final int notification_media_narrow_margin = 2131034227;
        public static final int notification_right_icon_size = 2131034228;
        public static final int notification_right_side_padding_top = 2131034229;
        public static final int notification_small_icon_background_padding = 2131034230;
        public static final int notification_small_icon_size_as_large = 2131034231;
        public static final int notification_subtext_size = 2131034232;
        public static final int notification_top_pad = 2131034233;
        public static final int notification_top_pad_large_text = 2131034234;
    }
    
    public static final class color
    {
        public static final int notification_action_color_filter = 2130968671;
        public static final int notification_icon_bg_color = 2130968672;
        public static final int ripple_material_light = 2130968683;
        public static final int secondary_text_default_material_light = 2130968685;
    }
}

package com.jalvedex;

/**
 * Type byte 0x07 marks color entries. The 50 entries here cover indices 0x0000 to 0x0031, each
 * exactly once.
 */
public final class R$color
{

    public static final int activity_bg_color = 0x7f07000c;
    public static final int background = 0x7f070000;
    public static final int background_tab_pressed = 0x7f070015;
    public static final int bg_full_image = 0x7f070014;
    public static final int date_bg = 0x7f070013;
    public static final int deep_blue = 0x7f07002b;
    public static final int foot_view = 0x7f070011;
    public static final int gray = 0x7f070007;
    public static final int image_loading_bg = 0x7f070010;
    public static final int kind_list_item_noselector = 0x7f07000f;
    public static final int kind_list_item_selector = 0x7f07000e;
    public static final int kind_text__color = 0x7f070024;
    public static final int light_black = 0x7f070016;
    public static final int light_gay = 0x7f07002a;
    public static final int light_white = 0x7f070008;
    public static final int lightred = 0x7f07001f;
    public static final int list_notify_text = 0x7f07000a;
    public static final int list_text_browse_color = 0x7f070023;
    public static final int list_text_color = 0x7f070021;
    public static final int list_text_date_color = 0x7f070022;
    public static final int lsit_line = 0x7f070004;
    public static final int main_color = 0x7f070001;
    public static final int me_center_red = 0x7f07001e;
    public static final int notify_view_divider = 0x7f07000b;
    public static final int post_text__color = 0x7f070025;
    public static final int province_line_border = 0x7f07001d;
    public static final int pure_white = 0x7f070003;
    public static final int switchtextcolor = 0x7f070020;
    public static final int tab_main_color = 0x7f070009;
    public static final int table_background = 0x7f070006;
    public static final int text_18_color = 0x7f070017;
    public static final int text_19_color = 0x7f070018;
    public static final int text_24_color = 0x7f070019;
    public static final int text_28_color = 0x7f07001a;
    public static final int text_31_color = 0x7f07001b;
    public static final int text_33_color = 0x7f07001c;
    public static final int text__black = 0x7f070026;
    public static final int text__light_blue = 0x7f070027;
    public static final int text_beautilful = 0x7f07002c;
    public static final int text_blue = 0x7f070028;
    public static final int text_red = 0x7f07002d;
    public static final int text_self_test_day = 0x7f070029;
    public static final int text_service_color = 0x7f07002e;
    public static final int time_line_bg = 0x7f070012;
    public static final int top_background = 0x7f070005;
    public static final int top_category_scroll_text_color_day = 0x7f07002f;
    public static final int top_category_scroll_text_color_papa_day = 0x7f070030;
    public static final int top_category_scroll_text_color_post_meaasge = 0x7f070031;
    public static final int transparent = 0x7f07000d;
    /**
     * These are IDs, not ARGB values. Passing white = 0x7f070002 straight to setBackgroundColor
     * would paint a half-transparent near-black, not white, so resolve it through
     * Resources.getColor first.
     */
    public static final int white = 0x7f070002;

    /**
     * The class carries only static constants, so an instance holds no state.
     */
    public R$color()
    {
    }
}

package com.jalvedex;

/**
 * Type byte 0x08 marks dimension entries, and the listed indices run from 0x0000 to 0x0056. The
 * fields are ordered by name, not by index.
 */
public final class R$dimen
{

    public static final int content_padding = 0x7f080003;
    public static final int content_padding_3 = 0x7f080002;
    public static final int footer_height = 0x7f080001;
    /**
     * A name such as header_height or height_100 is only a key. The actual size lives in the
     * resource table and may differ per screen configuration. Read it through
     * Resources.getDimension or getDimensionPixelSize rather than using the ID as a length:
     * header_height = 0x7f080000 would be taken as over two billion pixels.
     */
    public static final int header_height = 0x7f080000;
    public static final int header_height1 = 0x7f080026;
    public static final int header_logo_size = 0x7f080028;
    public static final int height_10 = 0x7f08000e;
    public static final int height_100 = 0x7f080020;
    public static final int height_110 = 0x7f080021;
    public static final int height_120 = 0x7f080022;
    public static final int height_15 = 0x7f08000f;
    public static final int height_150 = 0x7f080023;
    public static final int height_160 = 0x7f080024;
    public static final int height_20 = 0x7f080010;
    public static final int height_200 = 0x7f080025;
    public static final int height_25 = 0x7f080011;
    public static final int height_30 = 0x7f080012;
    public static final int height_35 = 0x7f080013;
    public static final int height_38 = 0x7f080014;
    public static final int height_40 = 0x7f080015;
    public static final int height_45 = 0x7f080016;
    public static final int height_50 = 0x7f080017;
    public static final int height_55 = 0x7f080018;
    public static final int height_60 = 0x7f080019;
    public static final int height_65 = 0x7f08001a;
    public static final int height_70 = 0x7f08001b;
    public static final int height_75 = 0x7f08001c;
    public static final int height_80 = 0x7f08001d;
    public static final int height_90 = 0x7f08001e;
    public static final int height_95 = 0x7f08001f;
    public static final int item_height = 0x7f08000d;
    public static final int item_image_height = 0x7f080008;
    public static final int item_image_width = 0x7f080007;
    public static final int min_header_height = 0x7f080027;
    public static final int pciture_view_pager_margin = 0x7f080044;
    public static final int picture_action_bar_button_margin = 0x7f080045;
    public static final int picture_action_bar_height = 0x7f080046;
    public static final int picture_action_bar_page_index_text_size = 0x7f080050;
    public static final int picture_album_column_margin = 0x7f08004d;
    public static final int picture_album_item_title_height = 0x7f08004f;
    public static final int picture_album_text_margin = 0x7f08004c;
    public static final int picture_album_title_text_size = 0x7f080048;
    public static final int picture_album_top_margin = 0x7f08004e;
    public static final int picture_album_view_margin = 0x7f08004a;
    public static final int picture_album_view_margin_bottom = 0x7f08004b;
    public static final int picture_count_text_size = 0x7f080049;
    public static final int picture_loading_text_top_margin = 0x7f080052;
    public static final int picture_pull_to_refresh_footer_height = 0x7f080056;
    public static final int picture_pull_to_refresh_last_update_time_text_size = 0x7f080054;
    public static final int picture_pull_to_refresh_last_update_time_top_margin = 0x7f080055;
    public static final int picture_pull_to_refresh_loading_text_size = 0x7f080053;
    public static final int picture_reload_text_size = 0x7f080047;
    public static final int picture_user_guide_margin = 0x7f080051;
    public static final int row_height = 0x7f080009;
    public static final int row_margin = 0x7f080006;
    public static final int row_padding = 0x7f08000a;
    public static final int row_padding_left = 0x7f08000b;
    public static final int row_padding_right = 0x7f08000c;
    public static final int table_margin = 0x7f080004;
    public static final int table_padding = 0x7f080005;
    /**
     * The text_size IDs fall as the size in the name rises. text_size_40 sits at entry 0x0029 and
     * text_size_10 at 0x0040, with text_size_9, 8 and 7 following at 0x0041 to 0x0043. The number
     * in a name therefore says nothing about ID order.
     */
    public static final int text_size_10 = 0x7f080040;
    public static final int text_size_11 = 0x7f08003f;
    public static final int text_size_12 = 0x7f08003e;
    public static final int text_size_13 = 0x7f08003d;
    public static final int text_size_14 = 0x7f08003c;
    public static final int text_size_15 = 0x7f08003b;
    public static final int text_size_16 = 0x7f08003a;
    public static final int text_size_17 = 0x7f080039;
    public static final int text_size_18 = 0x7f080038;
    public static final int text_size_19 = 0x7f080037;
    public static final int text_size_20 = 0x7f080036;
    public static final int text_size_21 = 0x7f080035;
    public static final int text_size_22 = 0x7f080034;
    public static final int text_size_23 = 0x7f080033;
    public static final int text_size_24 = 0x7f080032;
    public static final int text_size_25 = 0x7f080031;
    public static final int text_size_26 = 0x7f080030;
    public static final int text_size_27 = 0x7f08002f;
    public static final int text_size_28 = 0x7f08002e;
    public static final int text_size_29 = 0x7f08002d;
    public static final int text_size_30 = 0x7f08002c;
    public static final int text_size_31 = 0x7f08002b;
    public static final int text_size_32 = 0x7f08002a;
    public static final int text_size_40 = 0x7f080029;
    public static final int text_size_7 = 0x7f080043;
    public static final int text_size_8 = 0x7f080042;
    public static final int text_size_9 = 0x7f080041;

    public R$dimen()
    {
    }
}

package com.jalvedex;

/**
 * Each value is an Android resource ID laid out as 0xPPTTEEEE: package byte 0x7f, type byte 0x04
 * for this group, then a 16-bit entry index. For example, 0x7f040011 is entry 0x0011 of type 0x04.
 */
public final class R$anim
{

    /**
     * These numbers must match the packaged resource table. A changed value makes a lookup reach
     * another animation or none at all.
     */
    public static final int activity_left_in = 0x7f040000;
    public static final int activity_left_out = 0x7f040001;
    public static final int activity_right_in = 0x7f040002;
    public static final int activity_right_out = 0x7f040003;
    public static final int grow_from_bottom = 0x7f040004;
    public static final int grow_from_bottomleft_to_topright = 0x7f040005;
    public static final int grow_from_bottomright_to_topleft = 0x7f040006;
    public static final int grow_from_top = 0x7f040007;
    public static final int grow_from_topleft_to_bottomright = 0x7f040008;
    public static final int grow_from_topright_to_bottomleft = 0x7f040009;
    public static final int inuptodown = 0x7f04000a;
    public static final int nn = 0x7f04000b;
    public static final int outdowntoup = 0x7f04000c;
    public static final int pading_in = 0x7f04000d;
    public static final int pading_out = 0x7f04000e;
    public static final int photo_dialog_in_anim = 0x7f04000f;
    public static final int photo_dialog_out_anim = 0x7f040010;
    public static final int rail = 0x7f040011;
    public static final int shrink_from_bottom = 0x7f040012;
    public static final int shrink_from_bottomleft_to_topright = 0x7f040013;
    public static final int shrink_from_bottomright_to_topleft = 0x7f040014;
    public static final int shrink_from_top = 0x7f040015;
    public static final int shrink_from_topleft_to_bottomright = 0x7f040016;
    public static final int shrink_from_topright_to_bottomleft = 0x7f040017;
    public static final int update_loading_progressbar_anim = 0x7f040018;

    public R$anim()
    {
    }
}

package com.jalvedex;

/**
 * Attribute IDs share package byte 0x7f and carry type byte 0x01. Their entry indices run from
 * 0x0000 to 0x001a in an order that is not alphabetical.
 */
public final class R$attr
{

    /**
     * These ints are compile-time constants, so they are inlined into the classes that reference
     * them. A changed value takes effect there only after those classes are recompiled.
     */
    public static final int pstsDividerColor = 0x7f010002;
    public static final int pstsDividerPadding = 0x7f010005;
    public static final int pstsIndicatorColor = 0x7f010000;
    public static final int pstsIndicatorHeight = 0x7f010003;
    public static final int pstsScrollOffset = 0x7f010007;
    public static final int pstsShouldExpand = 0x7f010009;
    public static final int pstsTabBackground = 0x7f010008;
    public static final int pstsTabPaddingLeftRight = 0x7f010006;
    public static final int pstsTextAllCaps = 0x7f01000a;
    public static final int pstsUnderlineColor = 0x7f010001;
    public static final int pstsUnderlineHeight = 0x7f010004;
    public static final int switchMinWidth = 0x7f010012;
    public static final int switchPadding = 0x7f010013;
    public static final int switchStyle = 0x7f01000b;
    public static final int switchTextAppearance = 0x7f010011;
    public static final int textColor = 0x7f010014;
    public static final int textColorHighlight = 0x7f010018;
    public static final int textColorHint = 0x7f010019;
    public static final int textColorLink = 0x7f01001a;
    public static final int textOff = 0x7f01000f;
    public static final int textOn = 0x7f01000e;
    public static final int textSize = 0x7f010015;
    public static final int textStyle = 0x7f010016;
    public static final int thumb = 0x7f01000c;
    public static final int thumbTextPadding = 0x7f010010;
    public static final int track = 0x7f01000d;
    public static final int typeface = 0x7f010017;

    public R$attr()
    {
    }
}

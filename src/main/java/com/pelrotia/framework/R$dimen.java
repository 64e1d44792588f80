/*
 * Holds dimension resource IDs; most are inline constants, while six are blank finals set in the
 * static block, so those six are read from this class at run time rather than copied into callers.
 */
package com.pelrotia.framework;

public final class R$dimen {
    public static final int appbar = 2131099730;
    public static final int cell_padding;
    public static final int corner_card;
    public static final int corner_cover;
    public static final int corner_cover_bg;
    public static final int default_tip_background_radiu = 2131099749;
    public static final int default_tip_margin = 2131099750;
    public static final int default_tip_text_padding_horizontal = 2131099751;
    public static final int default_tip_text_padding_vertical = 2131099752;
    public static final int default_tip_text_size = 2131099753;
    /**
     * divider_gap_height is an inline constant while divider_line_height beside it is a blank
     * final, so only the first is copied into callers.
     */
    public static final int divider_gap_height = 2131099804;
    public static final int divider_line_height;
    /**
     * The dp_ and font_ names carry numbers, but each value is only an ID; the actual size comes
     * from resolving it, for example through Resources.getDimensionPixelSize.
     */
    public static final int dp_0 = 2131099806;
    public static final int dp_102 = 2131099807;
    public static final int dp_12 = 2131099808;
    public static final int dp_15 = 2131099809;
    public static final int dp_172 = 2131099810;
    public static final int dp_20 = 2131099811;
    public static final int dp_3 = 2131099812;
    public static final int dp_30 = 2131099813;
    public static final int dp_38 = 2131099814;
    public static final int dp_5 = 2131099815;
    public static final int drawable_padding = 2131099816;
    public static final int drawable_padding_myinfo = 2131099817;
    public static final int font_12 = 2131099822;
    public static final int font_13 = 2131099823;
    public static final int font_14 = 2131099824;
    public static final int font_15 = 2131099825;
    public static final int font_16 = 2131099826;
    public static final int font_17 = 2131099827;
    public static final int font_18 = 2131099828;
    public static final int font_20 = 2131099829;
    public static final int font_30 = 2131099830;
    public static final int item_inner_padding;
    public static final int toolbar_shadow_size = 2131100273;

    static {
        // Assignment order here differs from declaration order; each blank final still gets
        // exactly one value before the class finishes initialising.
        corner_card = 2131099744;
        corner_cover = 2131099745;
        corner_cover_bg = 2131099746;
        cell_padding = 2131099735;
        divider_line_height = 2131099805;
        item_inner_padding = 2131099838;
    }

    /**
     * Private so no instance is ever created.
     */
    private R$dimen() {
    }
}

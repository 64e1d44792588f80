/*
 * Declares one int resource ID per custom view attribute, each a compile-time constant that javac
 * copies into any class reading it. R$styleable reuses these exact values inside its attribute
 * arrays, so an ID here and the matching array entry there must stay equal; for example radius is
 * 2130904016 here and sits at index 7 of R$styleable.CirclePageIndicator. The class holds no state
 * and cannot be instantiated.
 */
package com.pelrotia.framework;

public final class R$attr {
    /**
     * The R$styleable index for this attribute is PileLayout_PileLayout_pileWidth, because index
     * names join the array name and the attribute name, and this attribute name already starts
     * with PileLayout_.
     */
    public static final int PileLayout_pileWidth = 2130903040;
    public static final int PileLayout_vertivalSpace = 2130903041;
    public static final int animAlphaStart = 2130903094;
    public static final int animDuration = 2130903095;
    public static final int anti_aliasing = 2130903101;
    public static final int aspectRatio = 2130903108;
    public static final int bg_color = 2130903153;
    public static final int border_color = 2130903158;
    public static final int border_width = 2130903159;
    /**
     * Shared by two views: R$styleable places this ID at index 2 of CirclePageIndicator and at
     * index 1 of LinePageIndicator, so the same attribute is read with different index constants.
     */
    public static final int centered = 2130903211;
    public static final int clickaction = 2130903260;
    public static final int clipPadding = 2130903261;
    public static final int collapseIndicator = 2130903276;
    public static final int countColor = 2130903368;
    public static final int dlw_lineColor = 2130903414;
    public static final int drawBottomLine = 2130903418;
    public static final int drawIncludePadding = 2130903419;
    public static final int drawLeftLine = 2130903420;
    public static final int drawRightLine = 2130903422;
    public static final int drawTopLine = 2130903423;
    /**
     * Appears only in R$styleable.TextChangeView, at index 0.
     */
    public static final int duration = 2130903438;
    public static final int ellipsesType = 2130903447;
    public static final int expandCollapseToggleId = 2130903470;
    public static final int expandIndicator = 2130903471;
    public static final int expandToggleOnTextClick = 2130903472;
    public static final int expandToggleType = 2130903473;
    public static final int expandableTextId = 2130903474;
    public static final int fadeDelay = 2130903499;
    public static final int fadeLength = 2130903500;
    public static final int fades = 2130903501;
    public static final int fillColor = 2130903507;
    public static final int footerColor = 2130903553;
    public static final int footerIndicatorHeight = 2130903554;
    public static final int footerIndicatorStyle = 2130903555;
    public static final int footerIndicatorUnderlinePadding = 2130903556;
    public static final int footerLineHeight = 2130903557;
    public static final int footerPadding = 2130903558;
    public static final int format = 2130903561;
    public static final int gapWidth = 2130903574;
    public static final int hl_bottomShow = 2130903598;
    public static final int hl_cornerRadius = 2130903599;
    public static final int hl_dx = 2130903600;
    public static final int hl_dy = 2130903601;
    public static final int hl_isShowShadow = 2130903602;
    public static final int hl_leftShow = 2130903603;
    public static final int hl_rightShow = 2130903604;
    public static final int hl_selectorMode = 2130903605;
    public static final int hl_shadowBackColor = 2130903606;
    public static final int hl_shadowBackColorClicked = 2130903607;
    public static final int hl_shadowColor = 2130903608;
    public static final int hl_shadowLimit = 2130903609;
    public static final int hl_topShow = 2130903610;
    public static final int iconStyle = 2130903622;
    public static final int indicatorSpacing = 2130903643;
    public static final int lineBottomMargin = 2130903786;
    public static final int lineLeftMargin = 2130903789;
    /**
     * Belongs to TitlePageIndicator at index 10; DrawLineWidget takes the four line*Margin IDs but
     * neither linePosition nor lineWidth, and lineWidth goes to LinePageIndicator at index 3.
     */
    public static final int linePosition = 2130903790;
    public static final int lineRightMargin = 2130903791;
    public static final int lineTopMargin = 2130903794;
    public static final int lineWidth = 2130903796;
    public static final int mask = 2130903824;
    public static final int maxCalHeight = 2130903866;
    public static final int maxCollapsedLines = 2130903868;
    public static final int middle_lineColor = 2130903880;
    public static final int middle_lineTextMargin = 2130903881;
    public static final int middle_lineWidth = 2130903882;
    public static final int minCalHeight = 2130903884;
    public static final int normalColor = 2130903938;
    public static final int pageColor = 2130903959;
    public static final int porterduffxfermode = 2130903998;
    public static final int radius = 2130904016;
    public static final int radius_all = 2130904017;
    public static final int radius_bottom_left = 2130904018;
    public static final int radius_bottom_right = 2130904019;
    public static final int radius_top_left = 2130904020;
    public static final int radius_top_right = 2130904021;
    public static final int roundRadius = 2130904054;
    public static final int secondInFuture = 2130904069;
    public static final int selectedBold = 2130904075;
    /**
     * Listed in three arrays at three positions: LinePageIndicator index 4, TitlePageIndicator
     * index 12 and UnderlinePageIndicator index 4.
     */
    public static final int selectedColor = 2130904076;
    public static final int shadowCorlor = 2130904081;
    public static final int showShadow = 2130904095;
    public static final int snap = 2130904109;
    public static final int strokeColor = 2130904145;
    /**
     * strokeWidth (2130904146) and stroke_width (2130904148) are distinct IDs; CirclePageIndicator
     * and LinePageIndicator read the first and RadiusContainer reads the second, so a value set
     * under one name is not seen by a view reading the other.
     */
    public static final int strokeWidth = 2130904146;
    public static final int stroke_color = 2130904147;
    public static final int stroke_width = 2130904148;
    public static final int tag_background = 2130904197;
    public static final int tag_margin = 2130904198;
    public static final int tag_padding = 2130904199;
    public static final int tag_padding_bottom = 2130904200;
    public static final int tag_padding_left = 2130904201;
    public static final int tag_padding_right = 2130904202;
    public static final int tag_padding_top = 2130904203;
    public static final int tag_select_background = 2130904204;
    public static final int tag_text_color = 2130904205;
    public static final int tag_text_select_color = 2130904206;
    public static final int tag_text_size = 2130904207;
    /**
     * This custom textColor is separate from the platform text color attribute; TextChangeView
     * reads this one at index 1, while TitlePageIndicator reads the platform ID at its index 1.
     */
    public static final int textColor = 2130904256;
    public static final int textSize = 2130904274;
    public static final int titlePadding = 2130904320;
    public static final int topPadding = 2130904336;
    public static final int translationX = 2130904355;
    public static final int unselectedColor = 2130904376;
    /**
     * These six style attributes form R$styleable.ViewPagerIndicator in this same order, indices 0
     * to 5.
     */
    public static final int vpiCirclePageIndicatorStyle = 2130904392;
    public static final int vpiIconPageIndicatorStyle = 2130904393;
    public static final int vpiLinePageIndicatorStyle = 2130904394;
    public static final int vpiTabPageIndicatorStyle = 2130904395;
    public static final int vpiTitlePageIndicatorStyle = 2130904396;
    public static final int vpiUnderlinePageIndicatorStyle = 2130904397;

    /**
     * Private so the holder is never instantiated; all access goes through the static fields.
     */
    private R$attr() {
    }
}

/*
 * Describes which attributes each custom view reads. Each int[] lists attribute IDs, taken from
 * R$attr or, for android_ names, from the platform, and each matching int is a position in that
 * array; Context.obtainStyledAttributes(set, array) returns a TypedArray whose entry at that
 * position holds the value. For example CirclePageIndicator_radius is 7, and entry 7 of
 * CirclePageIndicator is 2130904016, which equals R$attr.radius. Each array lists its IDs in
 * ascending order, with index constants counting from 0.
 */
package com.pelrotia.framework;

public final class R$styleable {
    /**
     * Array and index constants for a view need not sit together; CircleImageView's two indices,
     * border_color 0 and border_width 1, are declared after the CirclePageIndicator block.
     */
    public static final int[] CircleImageView = {2130903158, 2130903159};
    /**
     * The first two entries are platform attributes, which is why android_orientation is index 0
     * and android_background index 1 before any custom ID.
     */
    public static final int[] CirclePageIndicator = {16842948, 16842964, 2130903211, 2130903260, 2130903507, 2130903643, 2130903959, 2130904016, 2130904109, 2130904145, 2130904146};
    /**
     * Index constants are declared by name, not by position; here background (1) precedes
     * orientation (0), which does not change the mapping.
     */
    public static final int CirclePageIndicator_android_background = 1;
    public static final int CirclePageIndicator_android_orientation = 0;
    public static final int CirclePageIndicator_centered = 2;
    public static final int CirclePageIndicator_clickaction = 3;
    public static final int CirclePageIndicator_fillColor = 4;
    public static final int CirclePageIndicator_indicatorSpacing = 5;
    public static final int CirclePageIndicator_pageColor = 6;
    public static final int CirclePageIndicator_radius = 7;
    public static final int CirclePageIndicator_snap = 8;
    public static final int CirclePageIndicator_strokeColor = 9;
    public static final int CirclePageIndicator_strokeWidth = 10;
    public static final int CircleImageView_border_color = 0;
    public static final int CircleImageView_border_width = 1;
    /**
     * Only two entries, 2130904081 and 2130904095, matching R$attr.shadowCorlor and
     * R$attr.showShadow at indices 0 and 1.
     */
    public static final int[] CompatAppbarLayout = {2130904081, 2130904095};
    public static final int CompatAppbarLayout_shadowCorlor = 0;
    public static final int CompatAppbarLayout_showShadow = 1;
    /**
     * Four custom entries; CountDownButton_secondInFuture, index 3, selects 2130904069.
     */
    public static final int[] CountDownButton = {2130903368, 2130903561, 2130903938, 2130904069};
    public static final int CountDownButton_countColor = 0;
    public static final int CountDownButton_format = 1;
    public static final int CountDownButton_normalColor = 2;
    public static final int CountDownButton_secondInFuture = 3;
    /**
     * Ten entries; the four line*Margin IDs fill indices 6 to 9, while R$attr.linePosition, whose
     * value 2130903790 falls between lineLeftMargin and lineRightMargin, is not included.
     */
    public static final int[] DrawLineWidget = {2130903414, 2130903418, 2130903419, 2130903420, 2130903422, 2130903423, 2130903786, 2130903789, 2130903791, 2130903794};
    public static final int DrawLineWidget_dlw_lineColor = 0;
    public static final int DrawLineWidget_drawBottomLine = 1;
    public static final int DrawLineWidget_drawIncludePadding = 2;
    public static final int DrawLineWidget_drawLeftLine = 3;
    public static final int DrawLineWidget_drawRightLine = 4;
    public static final int DrawLineWidget_drawTopLine = 5;
    public static final int DrawLineWidget_lineBottomMargin = 6;
    public static final int DrawLineWidget_lineLeftMargin = 7;
    public static final int DrawLineWidget_lineRightMargin = 8;
    public static final int DrawLineWidget_lineTopMargin = 9;
    /**
     * Index constants precede their array here; declaration order does not matter because neither
     * refers to the other. maxCollapsedLines, index 8, selects 2130903868, the last of nine
     * entries.
     */
    public static final int ExpandableTextView_animAlphaStart = 0;
    public static final int ExpandableTextView_animDuration = 1;
    public static final int ExpandableTextView_collapseIndicator = 2;
    public static final int ExpandableTextView_expandCollapseToggleId = 3;
    public static final int ExpandableTextView_expandIndicator = 4;
    public static final int ExpandableTextView_expandToggleOnTextClick = 5;
    public static final int ExpandableTextView_expandToggleType = 6;
    public static final int ExpandableTextView_expandableTextId = 7;
    public static final int ExpandableTextView_maxCollapsedLines = 8;
    public static final int[] ExpandableTextView = {2130903094, 2130903095, 2130903276, 2130903470, 2130903471, 2130903472, 2130903473, 2130903474, 2130903868};
    /**
     * aspectRatio, maxCalHeight and minCalHeight sit at 0, 1 and 2, matching their ascending IDs.
     */
    public static final int[] FixAspectRatioLayout = {2130903108, 2130903866, 2130903884};
    public static final int FixAspectRatioLayout_aspectRatio = 0;
    public static final int FixAspectRatioLayout_maxCalHeight = 1;
    public static final int FixAspectRatioLayout_minCalHeight = 2;
    public static final int[] LayoutTextView = {2130903447};
    public static final int LayoutTextView_ellipsesType = 0;
    /**
     * The platform background attribute sits at index 0 here but at 1 in CirclePageIndicator, 2 in
     * TitlePageIndicator and 0 in UnderlinePageIndicator; each view must use its own array's index
     * constant.
     */
    public static final int[] LinePageIndicator = {16842964, 2130903211, 2130903574, 2130903796, 2130904076, 2130904146, 2130904376};
    public static final int LinePageIndicator_android_background = 0;
    public static final int LinePageIndicator_centered = 1;
    public static final int LinePageIndicator_gapWidth = 2;
    public static final int LinePageIndicator_lineWidth = 3;
    public static final int LinePageIndicator_selectedColor = 4;
    public static final int LinePageIndicator_strokeWidth = 5;
    public static final int LinePageIndicator_unselectedColor = 6;
    public static final int[] MaskableLayout = {2130903101, 2130903824, 2130903998};
    public static final int MaskableLayout_anti_aliasing = 0;
    public static final int MaskableLayout_mask = 1;
    public static final int MaskableLayout_porterduffxfermode = 2;
    public static final int[] MiddleLineTextView = {2130903880, 2130903881, 2130903882};
    public static final int MiddleLineTextView_middle_lineColor = 0;
    public static final int MiddleLineTextView_middle_lineTextMargin = 1;
    public static final int MiddleLineTextView_middle_lineWidth = 2;
    public static final int[] PileLayout = {2130903040, 2130903041};
    /**
     * Both index names repeat PileLayout because the attribute names in R$attr already start with
     * PileLayout_.
     */
    public static final int PileLayout_PileLayout_pileWidth = 0;
    public static final int PileLayout_PileLayout_vertivalSpace = 1;
    /**
     * Eight entries whose IDs are not contiguous: bg_color, then the five radius_ IDs, then
     * stroke_color and stroke_width at indices 6 and 7.
     */
    public static final int[] RadiusContainer = {2130903153, 2130904017, 2130904018, 2130904019, 2130904020, 2130904021, 2130904147, 2130904148};
    public static final int RadiusContainer_bg_color = 0;
    public static final int RadiusContainer_radius_all = 1;
    public static final int RadiusContainer_radius_bottom_left = 2;
    public static final int RadiusContainer_radius_bottom_right = 3;
    public static final int RadiusContainer_radius_top_left = 4;
    public static final int RadiusContainer_radius_top_right = 5;
    public static final int RadiusContainer_stroke_color = 6;
    public static final int RadiusContainer_stroke_width = 7;
    public static final int[] RoundWidget = {2130904054};
    public static final int RoundWidget_roundRadius = 0;
    /**
     * Thirteen consecutive IDs, 2130903598 to 2130903610, so index n holds 2130903598 plus n; for
     * example hl_shadowLimit, index 11, is 2130903609.
     */
    public static final int[] ShadowLayout = {2130903598, 2130903599, 2130903600, 2130903601, 2130903602, 2130903603, 2130903604, 2130903605, 2130903606, 2130903607, 2130903608, 2130903609, 2130903610};
    public static final int ShadowLayout_hl_bottomShow = 0;
    public static final int ShadowLayout_hl_cornerRadius = 1;
    public static final int ShadowLayout_hl_dx = 2;
    public static final int ShadowLayout_hl_dy = 3;
    public static final int ShadowLayout_hl_isShowShadow = 4;
    public static final int ShadowLayout_hl_leftShow = 5;
    public static final int ShadowLayout_hl_rightShow = 6;
    public static final int ShadowLayout_hl_selectorMode = 7;
    public static final int ShadowLayout_hl_shadowBackColor = 8;
    public static final int ShadowLayout_hl_shadowBackColorClicked = 9;
    public static final int ShadowLayout_hl_shadowColor = 10;
    public static final int ShadowLayout_hl_shadowLimit = 11;
    public static final int ShadowLayout_hl_topShow = 12;
    /**
     * Eleven consecutive IDs, 2130904197 to 2130904207; tag_text_size, index 10, is the last.
     */
    public static final int[] TagLayout = {2130904197, 2130904198, 2130904199, 2130904200, 2130904201, 2130904202, 2130904203, 2130904204, 2130904205, 2130904206, 2130904207};
    public static final int TagLayout_tag_background = 0;
    public static final int TagLayout_tag_margin = 1;
    public static final int TagLayout_tag_padding = 2;
    public static final int TagLayout_tag_padding_bottom = 3;
    public static final int TagLayout_tag_padding_left = 4;
    public static final int TagLayout_tag_padding_right = 5;
    public static final int TagLayout_tag_padding_top = 6;
    public static final int TagLayout_tag_select_background = 7;
    public static final int TagLayout_tag_text_color = 8;
    public static final int TagLayout_tag_text_select_color = 9;
    public static final int TagLayout_tag_text_size = 10;
    public static final int[] TextChangeView = {2130903438, 2130904256, 2130904274, 2130904355};
    public static final int TextChangeView_duration = 0;
    public static final int TextChangeView_textColor = 1;
    public static final int TextChangeView_textSize = 2;
    public static final int TextChangeView_translationX = 3;
    /**
     * Three platform attributes lead this array, text size, text color and background at indices
     * 0, 1 and 2, followed by twelve custom IDs.
     */
    public static final int[] TitlePageIndicator = {16842901, 16842904, 16842964, 2130903261, 2130903553, 2130903554, 2130903555, 2130903556, 2130903557, 2130903558, 2130903790, 2130904075, 2130904076, 2130904320, 2130904336};
    /**
     * Declared before textColor and textSize though its index is larger; only the values must
     * match array positions.
     */
    public static final int TitlePageIndicator_android_background = 2;
    public static final int TitlePageIndicator_android_textColor = 1;
    public static final int TitlePageIndicator_android_textSize = 0;
    public static final int TitlePageIndicator_clipPadding = 3;
    public static final int TitlePageIndicator_footerColor = 4;
    public static final int TitlePageIndicator_footerIndicatorHeight = 5;
    public static final int TitlePageIndicator_footerIndicatorStyle = 6;
    public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 7;
    public static final int TitlePageIndicator_footerLineHeight = 8;
    public static final int TitlePageIndicator_footerPadding = 9;
    public static final int TitlePageIndicator_linePosition = 10;
    public static final int TitlePageIndicator_selectedBold = 11;
    /**
     * The same ID as index 4 in LinePageIndicator and UnderlinePageIndicator, read here at 12.
     */
    public static final int TitlePageIndicator_selectedColor = 12;
    public static final int TitlePageIndicator_titlePadding = 13;
    public static final int TitlePageIndicator_topPadding = 14;
    /**
     * Five entries: platform background at 0, then fadeDelay, fadeLength, fades and selectedColor
     * at 1 to 4.
     */
    public static final int[] UnderlinePageIndicator = {16842964, 2130903499, 2130903500, 2130903501, 2130904076};
    public static final int UnderlinePageIndicator_android_background = 0;
    public static final int UnderlinePageIndicator_fadeDelay = 1;
    public static final int UnderlinePageIndicator_fadeLength = 2;
    public static final int UnderlinePageIndicator_fades = 3;
    public static final int UnderlinePageIndicator_selectedColor = 4;
    /**
     * Single-entry arrays such as VIcon, RoundWidget and LayoutTextView use index 0 for their only
     * attribute.
     */
    public static final int[] VIcon = {2130903622};
    public static final int VIcon_iconStyle = 0;
    /**
     * Lists six style-reference attributes in ascending order, matching the indices 0 to 5 below.
     */
    public static final int[] ViewPagerIndicator = {2130904392, 2130904393, 2130904394, 2130904395, 2130904396, 2130904397};
    public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
    public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
    public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
    public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 3;
    public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 4;
    public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;

    /**
     * Private so the holder is never instantiated; the arrays and indices are only read
     * statically.
     */
    private R$styleable() {
    }
}

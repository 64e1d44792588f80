/*
 * Holds style and theme resource IDs; Alerts_Dialog, BottomSheetDialogBg and CustomProgressDialog
 * are blank finals set in the static block, the others inline constants.
 */
package com.pelrotia.framework;

public final class R$style {
    public static final int ActionSheetDialogStyle = 2131886080;
    public static final int Alert_Anim = 2131886083;
    /**
     * As a blank final this ID cannot appear in a switch case or annotation, unlike AppTheme
     * below.
     */
    public static final int Alerts_Dialog;
    public static final int AppTheme = 2131886091;
    public static final int Avatar_2 = 2131886092;
    public static final int Avatar_3 = 2131886093;
    public static final int Avatar_Big = 2131886094;
    public static final int Avatar_card = 2131886095;
    public static final int BaseAppTheme = 2131886357;
    public static final int BaseDialogStyle = 2131886358;
    public static final int BaseToolBarTheme = 2131886359;
    public static final int BottomDialogAnimation = 2131886362;
    public static final int BottomSheetDialogBg;
    public static final int BottomSheetDialog_Dim = 2131886364;
    /**
     * Same name as the int[] R$styleable.CompatAppbarLayout but a different thing: this is a
     * single style ID, that is the attribute array a view reads.
     */
    public static final int CompatAppbarLayout = 2131886370;
    public static final int CustomProgressDialog;
    public static final int GenzAlertDialog = 2131886375;
    public static final int InputStyle = 2131886378;
    public static final int PopupMenu = 2131886414;
    public static final int ToolBarStyle = 2131886826;
    public static final int ToolbarMenuTextAppearance = 2131886827;
    public static final int ToolbarSubTitleText = 2131886828;
    public static final int ToolbarTitleText = 2131886829;
    public static final int TransSheetDialogStyle = 2131886830;
    public static final int bottomSheetStyleWrapper = 2131887181;
    public static final int button_black = 2131887182;
    public static final int button_primary = 2131887183;
    public static final int button_sub = 2131887184;
    public static final int button_warning = 2131887185;
    public static final int button_white = 2131887186;
    public static final int common_icon_xSmall = 2131887188;
    public static final int transActivityTheme = 2131887189;

    static {
        // Each of the three blank finals gets exactly one value here.
        Alerts_Dialog = 2131886084;
        BottomSheetDialogBg = 2131886363;
        CustomProgressDialog = 2131886371;
    }

    /**
     * Private so the class is never instantiated.
     */
    private R$style() {
    }
}

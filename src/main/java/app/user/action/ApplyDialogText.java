/*
 * Dialog button listeners chosen by an integer index, with shared instances for indexes 0 to 10
 * and named aliases for the cancel buttons. Every index passes the click to
 * VdsAgent.lambdaOnDialogClick, and index 5 also shows a toast.
 */
package app.user.action;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.mmutil.toast.Toaster;

public final class ApplyDialogText implements DialogInterface.OnClickListener {

    /**
     * Chooses the onClick branch; values outside 0 to 9 take the default branch, which behaves
     * like every case except 5.
     */
    public final int index;

    public static final ApplyDialogText ZERO = new ApplyDialogText(0);

    public static final ApplyDialogText ONE = new ApplyDialogText(1);

    public static final ApplyDialogText TWO = new ApplyDialogText(2);

    public static final ApplyDialogText THREE = new ApplyDialogText(3);
    public static final ApplyDialogText FOUR = new ApplyDialogText(4);
    public static final ApplyDialogText FIVE = new ApplyDialogText(5);
    public static final ApplyDialogText SIX = new ApplyDialogText(6);
    public static final ApplyDialogText SEVEN = new ApplyDialogText(7);
    public static final ApplyDialogText EIGHT = new ApplyDialogText(8);
    public static final ApplyDialogText NINE = new ApplyDialogText(9);
    /**
     * TEN has no case of its own and is handled by the default branch.
     */
    public static final ApplyDialogText TEN = new ApplyDialogText(10);

    // Cancel buttons of the user action dialogs (UserAction); they only close the dialog.
    public static final ApplyDialogText REPORT_USER_CANCEL = ZERO;
    public static final ApplyDialogText BE_BLACK_CANCEL = ONE;
    public static final ApplyDialogText CANCEL_BLACK_CANCEL = TWO;
    public static final ApplyDialogText DELETE_FRIEND_CANCEL = THREE;
    public static final ApplyDialogText REPORT_ROOM_CANCEL = FOUR;

    /**
     * Any int is accepted; the shared constants cover 0 to 10, and new instances with other
     * indexes go through the default branch.
     */
    public ApplyDialogText(int index) {
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Every index except 5 does nothing but forward dialog and which to VdsAgent.
        switch (this.index) {
            case 0:
                VdsAgent.lambdaOnDialogClick(dialog, which);
                break;
            case 1:
                VdsAgent.lambdaOnDialogClick(dialog, which);
                break;
            case 2:
                VdsAgent.lambdaOnDialogClick(dialog, which);
                break;
            case 3:
                VdsAgent.lambdaOnDialogClick(dialog, which);
                break;
            case 4:
                VdsAgent.lambdaOnDialogClick(dialog, which);
                break;
            // Index 5 is the only branch with a visible effect: a toast shown after the click is
            // forwarded.
            case 5:
                VdsAgent.lambdaOnDialogClick(dialog, which);
                Toaster.show("对话框点击确定");
                break;
            case 6:
                VdsAgent.lambdaOnDialogClick(dialog, which);
                break;
            case 7:
                VdsAgent.lambdaOnDialogClick(dialog, which);
                break;
            case 8:
                VdsAgent.lambdaOnDialogClick(dialog, which);
                break;
            case 9:
                VdsAgent.lambdaOnDialogClick(dialog, which);
                break;
            default:
                VdsAgent.lambdaOnDialogClick(dialog, which);
                break;
        }
    }
}

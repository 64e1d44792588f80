package listeners;

import android.content.DialogInterface;

/**
 * Dialog button listeners shared by several dialogs.
 */
public final class DialogClickListeners {

    /** Closes the dialog. */
    public static final DialogInterface.OnClickListener CONFIRM = (dialog, which) -> dialog.dismiss();

    private DialogClickListeners() {
    }
}

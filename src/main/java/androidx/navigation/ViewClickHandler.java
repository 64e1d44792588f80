/*
 * Dispatches a click by the stored kind. Only kind 11 forwards the clicked view to a Callback
 * target; every other kind, listed or not, casts the target to Dialog and dismisses it. A wrong
 * pairing fails with ClassCastException only when the click happens.
 */
package androidx.navigation;

import android.app.Dialog;
import android.view.View;

import callback.Callback;

/**
 * Click handler shared by several screens; the kind picks what a click does with its target:
 * 6, 20 and 21 close the target dialog (the progress dialog's close button, AppCommonDialog's and
 * InputDialog's default negative button); 11 passes the clicked view to the target Callback.
 */
public final class ViewClickHandler implements View.OnClickListener {
    public final Object target;
    public final int kind;

    /**
     * The target comes first and the kind second.
     */
    public ViewClickHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onClick(View v) {
        switch (kind) {
            case 11:
                ((Callback) target).onCall(v);
                break;
            case 6:
            case 20:
            case 21:
            // Listing 6, 20 and 21 beside default changes nothing, since any unlisted kind also
            // dismisses, so a new click action needs its own case above these.
            default:
                ((Dialog) target).dismiss();
                break;
        }
    }
}

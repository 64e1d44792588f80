package androidx.navigation;

import android.app.Dialog;
import android.view.View;

import callback.Callback;

/**
 * Click handler shared by several screens; the kind picks what a click does with the target b:
 * 6, 20 and 21 close the dialog b (the progress dialog's close button, AppCommonDialog's and
 * InputDialog's default negative button); 11 passes the clicked view to the Callback b.
 */
public final class ViewClickHandler implements View.OnClickListener {
    public final Object b;
    public final int a;

    /**
     * The target comes first and the kind second.
     */
    public ViewClickHandler(Object target, int kind) {
        this.b = target;
        this.a = kind;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onClick(View v) {
        switch (a) {
            case 11:
                ((Callback) b).onCall(v);
                break;
            case 6:
            case 20:
            case 21:
            default:
                ((Dialog) b).dismiss();
                break;
        }
    }
}

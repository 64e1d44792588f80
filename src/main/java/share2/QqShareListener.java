/*
 * Turns each QQ share callback into a toast: the response, the error message, or, for the one
 * warning code handled, a request to grant QQ read access to the shared file.
 */
package share2;

import com.mm.mmutil.toast.Toaster;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.UiError;

import app.util.AppUtils;

public final class QqShareListener extends DefaultUiListener {
    @Override
    public final void onCancel() {
        Toaster.show("onCancel: ");
    }

    @Override
    public final void onComplete(Object response) {
        Toaster.show(AppUtils.newStringBuilder("onComplete: ").append(response.toString()).toString());
    }

    @Override
    public final void onError(UiError error) {
        Toaster.show(AppUtils.newStringBuilder("onError: ").append(error.errorMessage).toString());
    }

    @Override
    public final void onWarning(int cancel) {
        // Any other warning code is ignored.
        if (cancel == -19) {
            Toaster.show("onWarning: 请授权手Q访问分享的文件的读取权限!");
        }
    }
}

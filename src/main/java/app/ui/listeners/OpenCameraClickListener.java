/*
 * Forwards a click on the camera prompt to OpenCameraView.onCameraClick; the switch has only a
 * default branch, so every index value leads to the same call.
 */
package app.ui.listeners;

import android.view.View;

import com.pelrotia.avatar.login.OpenCameraView;

public final class OpenCameraClickListener implements View.OnClickListener {
    public final OpenCameraView view;
    public final int index;

    public OpenCameraClickListener(OpenCameraView openCameraView, int i) {
        this.index = i;
        this.view = openCameraView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.index;

        switch (i) {
            default:
                this.view.onCameraClick();
                return;
        }
    }
}

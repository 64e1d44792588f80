/*
 * Adapts ItemAdapter.Listener face-angle events to CreateFigureView's static onOrientationChanged
 * handler, passing the bound view, the validity flag and the Euler angle array unchanged.
 */
package app.ui.listeners;

import com.pelrotia.avatar.login.CreateFigureView;

import adapter.ItemAdapter;

public final class CreateFigureCallback implements ItemAdapter.Listener {
    public final CreateFigureView view;
    public final int index;

    public CreateFigureCallback(CreateFigureView createFigureView, int i) {
        this.index = i;
        this.view = createFigureView;
    }

    /** Each preview frame moves the onboarding's still-face check on. */
    @Override
    public void onFaceAngles(boolean valid, float[] eulerAngles) {
        CreateFigureView.onOrientationChanged(view, valid, eulerAngles);
    }
}

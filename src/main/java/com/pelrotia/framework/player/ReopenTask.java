/*
 * Runnable handed to MxVideoView.reopen; when run, it calls openVideo on the view it was made for.
 */
package com.pelrotia.framework.player;

/**
 * Opens a stopped view's source again from the start.
 */
public final class ReopenTask implements Runnable {
    public final MxVideoView view;

    public ReopenTask(MxVideoView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.openVideo();
    }
}

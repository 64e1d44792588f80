package nav;

import callback.Callback;

/**
 * The step run once the device id is known: kind 0, the only kind the start uses, hands on to
 * callback (the start-up path of app.chat.viewmodel.ActionCallback).
 */
public final class InitAction implements Runnable {
    private final Callback callback;
    private final int kind;

    public InitAction(Callback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0 && callback != null) {
            callback.onCall(null);
        }
    }
}

/*
 * Passing false to BaseObserver turns off the failure toast, and handleData discards whatever
 * arrives.
 */
package bubble;

import androidx.annotation.NonNull;

import network.BaseObserver;

/** The answer to v1/user/updateBubble: nothing to show, and no toast on failure. */
public final class UpdateBubbleObserver extends BaseObserver<Object> {
    public UpdateBubbleObserver() {
        super(false);
    }

    @Override
    public void handleData(@NonNull Object o) {
    }
}

package nav;

import callback.Callback;

/**
 * The app's start-up work that waits for the privacy agreement (the device id, then activation
 * and the user refresh). The App runs it once the agreement is granted; callback is told when it
 * is done.
 */
public interface Initializer {
    void start(Callback callback);
}

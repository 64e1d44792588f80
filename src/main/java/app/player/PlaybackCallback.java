/*
 * Two no-argument callbacks, one for start and one for stop.
 */
package app.player;

public interface PlaybackCallback {
    void onStarted();

    void onStopped();
}

/*
 * Declares an empty class with no fields, constructors or methods.
 */
package tv.danmaku.ijk.media.player;

public class PullWatchInfo {
}

package tv.danmaku.ijk.media.player;

/** Listens to a pulled stream's player (set on the ijk input). */
public interface OnPlayerStateCallback {
}

package tv.danmaku.ijk.media.source;

/** A source composited next to the main video (an aid view). */
public class AidSource {
    /** Told when the source's first frame has been drawn. */
    public interface FirstFrameDrawCallback {
    }
}

/*
 * Every method is synchronized on the pipeline, so size, list and pause changes from other threads
 * never interleave with a frame. changeSize pushes the size to every root, and addRootRenderer
 * gives a new root that size only if it has none. Renderers queued with addFilterToDestroy are
 * destroyed at the start of the next onDrawFrame, even while paused, so their GL resources are
 * freed on the drawing thread.
 */
package project.android.imageprocessing.ext;

import java.util.ArrayList;
import java.util.List;

import project.android.imageprocessing.GLRenderer;

/**
 * Drives a render graph on the GL thread: each frame draws every root renderer (which hands its
 * output down the graph), after destroying the renderers queued for it.
 */
public class GLProcessingPipeline {
    private final List<GLRenderer> rootRenderers = new ArrayList<GLRenderer>();
    private final List<GLRenderer> toDestroy = new ArrayList<GLRenderer>();
    private boolean rendering;
    private int width;
    private int height;

    public synchronized void changeSize(int width, int height) {
        this.width = width;
        this.height = height;
        for (GLRenderer renderer : rootRenderers) {
            renderer.setRenderSize(width, height);
        }
    }

    public synchronized void addRootRenderer(GLRenderer renderer) {
        // Null and duplicates are ignored, so each root is drawn at most once per frame.
        if (renderer != null && !rootRenderers.contains(renderer)) {
            if (width > 0 && height > 0 && (renderer.getWidth() == 0 || renderer.getHeight() == 0)) {
                renderer.setRenderSize(width, height);
            }
            rootRenderers.add(renderer);
        }
    }

    public synchronized void removeRootRenderer(GLRenderer renderer) {
        // Removing a root does not destroy it. Queue it with addFilterToDestroy to free its GL
        // resources.
        rootRenderers.remove(renderer);
    }

    public synchronized void startRendering() {
        rendering = true;
    }

    public synchronized void pauseRendering() {
        rendering = false;
    }

    public synchronized boolean isRendering() {
        return rendering;
    }

    /** The renderer is destroyed on the GL thread before the next frame. */
    public synchronized void addFilterToDestroy(GLRenderer renderer) {
        if (renderer != null && !toDestroy.contains(renderer)) {
            toDestroy.add(renderer);
        }
    }

    public synchronized void onDrawFrame() {
        for (GLRenderer renderer : toDestroy) {
            renderer.destroy();
        }
        toDestroy.clear();
        // Pausing skips only the drawing; the destroy queue above is still emptied.
        if (!rendering) {
            return;
        }
        for (GLRenderer renderer : rootRenderers) {
            renderer.onDrawFrame();
        }
    }

    /**
     * Must run on the GL thread, since it destroys queued and root renderers alike. It leaves the
     * pipeline paused and empty.
     */
    public synchronized void destroy() {
        rendering = false;
        for (GLRenderer renderer : toDestroy) {
            renderer.destroy();
        }
        toDestroy.clear();
        for (GLRenderer renderer : rootRenderers) {
            renderer.destroy();
        }
        rootRenderers.clear();
    }
}

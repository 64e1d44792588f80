/*
 * Keeps an ordered map from input id to Window and turns each window's fractional offsets and size
 * into a MaskWindow placement on the canvas. addInput, setPosition and setRenderSize all go
 * through place, and a placement is recomputed only by those calls. The first input merged becomes
 * the background. When the background input is removed, the earliest remaining id takes over. Only
 * the background is registered to send this filter its frames. All public mutators are
 * synchronized on the filter.
 */
package com.dorviria.pipline.manager;

import java.util.LinkedHashMap;
import java.util.Map;

import project.android.imageprocessing.input.GLTextureOutputRenderer;

/**
 * The merge canvas: the inputs laid out on it by id, each in its window (offsets and size as
 * fractions of the canvas), drawn by MutiWindowFilter over a background input that covers the
 * whole canvas (the first input merged, or the one named by setBackground). The background's
 * frames draw the canvas; it keeps the render size set on it whatever the inputs' sizes.
 */
public class MergeManagerFilter extends MutiWindowFilter {

    /** Where one input sits on the canvas. */
    public static class Window {
        public final GLTextureOutputRenderer input;
        public float upOffset;
        public float leftOffset;
        public float width = 1f;
        public float height = 1f;
        MaskWindow mask;

        Window(GLTextureOutputRenderer input) {
            this.input = input;
        }
    }

    /**
     * Insertion order matters here: removeInput picks the earliest remaining id as the new
     * background.
     */
    private final Map<String, Window> windows = new LinkedHashMap<>();

    /**
     * Adding the same input again under the same id returns the existing window untouched. A
     * different input under a taken id first drops the old input entirely (every id it was under,
     * its mask window and its target link), then builds a fresh window that covers the whole
     * canvas.
     */
    public synchronized Window addInput(String inputId, GLTextureOutputRenderer input) {
        Window window = windows.get(inputId);
        if (window == null || window.input != input) {
            if (window != null) {
                removeInput(window.input);
            }
            window = new Window(input);
            windows.put(inputId, window);
            place(window);
            // The window's own input is its cut render, so each input keeps a window of its own.
            window.mask.cutRender = input;
            addWindow(window.mask);
            // Only the first input, or one added after the background was cleared, becomes the
            // background; later inputs only draw in their windows.
            if (rootWindow == null) {
                setBackground(inputId);
            }
        }
        return window;
    }

    /**
     * Unknown ids are ignored. Values are fractions of the canvas, e.g. width 0.5 is half the
     * canvas width.
     */
    public synchronized void setPosition(String inputId, float upOffset, float leftOffset, float width, float height) {
        Window window = windows.get(inputId);
        if (window != null) {
            window.upOffset = upOffset;
            window.leftOffset = leftOffset;
            window.width = width;
            window.height = height;
            place(window);
        }
    }

    /** The named input is drawn over the whole canvas under the windows, and its frames draw it. */
    public synchronized void setBackground(String inputId) {
        Window window = windows.get(inputId);
        if (window == null || window.input == null) {
            return;
        }
        // The old background is unhooked first, so only one input's frames drive this filter at a
        // time.
        if (rootWindow != null && rootWindow.inputRender != null) {
            rootWindow.inputRender.removeTarget(this);
        }
        setRootWindow(window.mask);
        window.input.addTarget(this);
    }

    /**
     * Removes every id that maps to this input, since one input may be listed under several ids.
     */
    public synchronized void removeInput(GLTextureOutputRenderer input) {
        for (java.util.Iterator<Window> it = windows.values().iterator(); it.hasNext(); ) {
            if (it.next().input == input) {
                it.remove();
            }
        }
        removeWindow(input);
        if (input != null) {
            input.removeTarget(this);
        }
        // If the removed input was the background, the background passes to the earliest id still
        // present, or stays empty when none is left.
        if (rootWindow != null && rootWindow.inputRender == input) {
            setRootWindow(null);
            if (!windows.isEmpty()) {
                setBackground(windows.keySet().iterator().next());
            }
        }
    }

    /**
     * The map is a copy but the Window objects are shared: changing their fields directly moves
     * nothing until setPosition or setRenderSize runs place.
     */
    public synchronized Map<String, Window> getWindows() {
        return new LinkedHashMap<>(windows);
    }

    /** The windows are placed again on a canvas of the new size. */
    @Override
    public synchronized void setRenderSize(int width, int height) {
        // place reads getWidth and getHeight, so the new size must be set before the windows are
        // placed again.
        super.setRenderSize(width, height);
        for (Window window : windows.values()) {
            place(window);
        }
    }

    /** The inputs' sizes leave the canvas as it is (MutiWindowFilter takes its source's size). */
    @Override
    public void setWidth(int width) {
    }

    @Override
    public void setHeight(int height) {
    }

    /**
     * A MaskWindow is a quad of its input's shape, scaled, then centred on (x, y) of the canvas
     * (fractions, y down). A window of the canvas's pixel size at scale 2 * width fills its
     * fraction of the canvas: e.g. left 0.5, up 0.25, width 0.5, height 0.25 spans x 0.5..1 and
     * y 0.25..0.5.
     */
    private void place(Window window) {
        WindowPosition position = new WindowPosition();
        // On a 1280x720 canvas, a window of width 0.5 and height 0.25 gets a 640x180 input size;
        // left 0.5 and up 0.25 put its centre at x 0.75, y 0.375.
        position.inputWidth = window.width * getWidth();
        position.inputHeight = window.height * getHeight();
        position.sx = 2 * window.width;
        position.sy = 2 * window.width;
        position.x = window.leftOffset + window.width / 2;
        position.y = window.upOffset + window.height / 2;
        // The mask is created on the first placement and reset in place after that, so the
        // MaskWindow added to the filter stays the same object.
        if (window.mask == null) {
            window.mask = new MaskWindow(position, window.input);
        } else {
            window.mask.resetWindow(position);
        }
    }
}

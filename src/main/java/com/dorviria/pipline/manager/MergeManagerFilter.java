package com.dorviria.pipline.manager;

import java.util.LinkedHashMap;
import java.util.Map;

import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.input.GLTextureOutputRenderer;

/**
 * The merge canvas: the inputs laid out on it by id, each with its window (offsets and size as
 * fractions of the canvas). The canvas has the render size set on it.
 */
public class MergeManagerFilter extends BasicFilter {

    /** Where one input sits on the canvas. */
    public static class Window {
        public final GLTextureOutputRenderer input;
        public float upOffset;
        public float leftOffset;
        public float width = 1f;
        public float height = 1f;

        Window(GLTextureOutputRenderer input) {
            this.input = input;
        }
    }

    private final Map<String, Window> windows = new LinkedHashMap<>();

    public synchronized Window addInput(String inputId, GLTextureOutputRenderer input) {
        Window window = windows.get(inputId);
        if (window == null || window.input != input) {
            window = new Window(input);
            windows.put(inputId, window);
            if (input != null) {
                input.addTarget(this);
            }
        }
        return window;
    }

    public synchronized void setPosition(String inputId, float upOffset, float leftOffset, float width, float height) {
        Window window = windows.get(inputId);
        if (window != null) {
            window.upOffset = upOffset;
            window.leftOffset = leftOffset;
            window.width = width;
            window.height = height;
        }
    }

    public synchronized void removeInput(GLTextureOutputRenderer input) {
        for (java.util.Iterator<Window> it = windows.values().iterator(); it.hasNext(); ) {
            Window window = it.next();
            if (window.input == input) {
                if (input != null) {
                    input.removeTarget(this);
                }
                it.remove();
            }
        }
    }

    public synchronized Map<String, Window> getWindows() {
        return new LinkedHashMap<>(windows);
    }
}

/*
 * Routes textures rather than drawing them. newTextureReady sends outside input to every initial
 * filter and forwards what a terminal filter sends back to the group's targets. The owner must
 * therefore wire the inner filters to each other and make the terminals target the group. The
 * three lists are copy-on-write, so they can change while a frame iterates them. Float textures,
 * frame buffer release, reinitialisation and destroy all go to every inner filter, and
 * getTextOutID reports the first terminal's output.
 */
package project.android.imageprocessing.filter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import project.android.imageprocessing.input.GLTextureOutputRenderer;
import project.android.imageprocessing.output.GLTextureInputRenderer;

/**
 * A filter made of other filters. The group's input goes to its initial filters; what its
 * terminal filters (which target the group) draw goes on to the group's targets. The group draws
 * nothing itself.
 */
public class GroupFilter extends BasicFilter {
    /**
     * Copy-on-write: a registration made during a frame shows from the next iteration and never
     * throws ConcurrentModificationException.
     */
    private final List<BasicFilter> initialFilters = new CopyOnWriteArrayList<BasicFilter>();
    private final List<BasicFilter> terminalFilters = new CopyOnWriteArrayList<BasicFilter>();
    private final List<BasicFilter> filters = new CopyOnWriteArrayList<BasicFilter>();

    public GroupFilter() {
        super();
    }

    private void adopt(BasicFilter filter) {
        // This only turns float textures on; a group without them leaves a new filter's own
        // setting as it is.
        if (floatTexture) {
            filter.setFloatTexture(true);
        }
    }

    public void registerInitialFilter(BasicFilter filter) {
        // Null and duplicates are ignored within each list, but one filter may still sit in more
        // than one list.
        if (filter != null && !initialFilters.contains(filter)) {
            adopt(filter);
            initialFilters.add(filter);
        }
    }

    public void registerTerminalFilter(BasicFilter filter) {
        if (filter != null && !terminalFilters.contains(filter)) {
            adopt(filter);
            terminalFilters.add(filter);
        }
    }

    public void registerFilter(BasicFilter filter) {
        if (filter != null && !filters.contains(filter)) {
            adopt(filter);
            filters.add(filter);
        }
    }

    public void removeInitialFilter(BasicFilter filter) {
        initialFilters.remove(filter);
    }

    public void removeTerminalFilter(BasicFilter filter) {
        terminalFilters.remove(filter);
    }

    public void removeFilter(BasicFilter filter) {
        filters.remove(filter);
    }

    public List<BasicFilter> getInitialFilters() {
        // Returns the live list, not a copy, so changes made through it alter the routing.
        return initialFilters;
    }

    public List<BasicFilter> getTerminalFilters() {
        return terminalFilters;
    }

    @Override
    public void setFloatTexture(boolean floatTexture) {
        super.setFloatTexture(floatTexture);
        for (BasicFilter filter : initialFilters) {
            filter.setFloatTexture(floatTexture);
        }
        for (BasicFilter filter : filters) {
            filter.setFloatTexture(floatTexture);
        }
        for (BasicFilter filter : terminalFilters) {
            filter.setFloatTexture(floatTexture);
        }
    }

    /** Groups that animate take the frame rate; a plain group has no use for it. */
    public void setFrameRate(int frameRate) {
    }

    /** The output size: the terminal filters draw at it. */
    @Override
    public void setRenderSize(int width, int height) {
        super.setRenderSize(width, height);
        // Only the terminals take the group's size; the other inner filters keep taking their
        // sources' sizes.
        for (BasicFilter filter : terminalFilters) {
            filter.setRenderSize(width, height);
        }
    }

    @Override
    public void newTextureReady(int texture, GLTextureOutputRenderer source, boolean newData) {
        // A terminal's output is this group's output; any other caller is input.
        if (source != null && terminalFilters.contains(source)) {
            if (getWidth() != source.getWidth() || getHeight() != source.getHeight()) {
                // This calls super.setRenderSize, not this class's version, so a size taken from a
                // terminal is not pushed back to the terminals. For example, a terminal drawing
                // 540x960 makes a 1080x1920 group 540x960.
                super.setRenderSize(source.getWidth(), source.getHeight());
            }
            // The targets are walked under listLock, so they cannot change during the hand-off.
            synchronized (listLock) {
                for (GLTextureInputRenderer target : targets) {
                    target.newTextureReady(texture, this, newData);
                }
            }
        } else {
            // The initial filters are passed the outer source, not the group, so they size
            // themselves from it.
            texture_in = texture;
            for (BasicFilter initialFilter : initialFilters) {
                initialFilter.newTextureReady(texture, source, newData);
            }
        }
    }

    @Override
    public int getTextOutID() {
        // Returns at the first terminal, or 0 when none is registered.
        for (BasicFilter filter : terminalFilters) {
            return filter.getTextOutID();
        }
        return 0;
    }

    @Override
    public void releaseFrameBuffer() {
        super.releaseFrameBuffer();
        for (BasicFilter filter : initialFilters) {
            filter.releaseFrameBuffer();
        }
        for (BasicFilter filter : filters) {
            filter.releaseFrameBuffer();
        }
        for (BasicFilter filter : terminalFilters) {
            filter.releaseFrameBuffer();
        }
    }

    @Override
    public void reInitialize() {
        super.reInitialize();
        for (BasicFilter filter : initialFilters) {
            filter.reInitialize();
        }
        for (BasicFilter filter : filters) {
            filter.reInitialize();
        }
        for (BasicFilter filter : terminalFilters) {
            filter.reInitialize();
        }
    }

    @Override
    public void destroy() {
        // The group's own resources go first, then each inner filter in list order.
        super.destroy();
        for (BasicFilter filter : initialFilters) {
            filter.destroy();
        }
        for (BasicFilter filter : filters) {
            filter.destroy();
        }
        for (BasicFilter filter : terminalFilters) {
            filter.destroy();
        }
    }
}

/*
 * Keeps a single linear chain of BasicFilters inside a group: the first filter is registered as
 * the initial filter, the last as the terminal filter that targets this group, and each filter
 * feeds the next. mFilters is the list object the caller handed in, not a copy, so adding,
 * removing and clearing filters change that list too. Removed or replaced filters are unlinked at
 * once but only queued in destroyList. On each newTextureReady the class applies any pending
 * replacement, passes the stored timestamp to every filter implementing IVideoTrackTime, destroys
 * the queue if enabled, and then renders through the superclass.
 */
package project.android.imageprocessing.filter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import project.android.imageprocessing.input.GLTextureOutputRenderer;
import project.android.imageprocessing.inter.IVideoTrackTime;

/**
 * 单输入单输出的过滤器
 */
public class SingleLineGroupFilterPlus extends SingleLineGroupFilter implements IVideoTrackTime {
    /**
     * Chain order with the head at index 0 and the tail last; this is the same list object as the
     * constructor or updateFilter argument.
     */
    private List<BasicFilter> mFilters;
    /**
     * The filters of mFilters that implement IVideoTrackTime; rebuilt after every chain change so
     * newTextureReady can give them the timestamp.
     */
    private List<BasicFilter> mVideoTrackList;
    /**
     * Unlinked filters waiting for destroy(); only doDestroyFilters empties it.
     */
    private CopyOnWriteArrayList<BasicFilter> destroyList = new CopyOnWriteArrayList<>();
    /**
     * Set by setTimeStamp and passed to the filters only on the next newTextureReady.
     */
    private long mCurtimeStamp;
    private boolean mSupportDestory = true;
    /**
     * Replacement chain set by updateFilter; null when no replacement is pending.
     */
    private List<BasicFilter> updateFilters;

    public SingleLineGroupFilterPlus(List<BasicFilter> filters) {
        super(filters);
        mFilters = filters;
        if (mVideoTrackList == null) {
            mVideoTrackList = new ArrayList<>();
        }
        // Collects the track-time filters present now; every later chain edit rebuilds this list.
        for (BasicFilter f : mFilters) {
            if (f instanceof IVideoTrackTime) {
                mVideoTrackList.add(f);
            }
        }
    }

    @Override
    public List<BasicFilter> getFilters() {
        return mFilters;
    }

    private void doDestroyFilters() {
        for (BasicFilter iFilter : destroyList) {
            iFilter.destroy();
        }
        destroyList.clear();
    }

    /**
     * Tears down the whole current chain and wires extractFilters in its place. For [A, B, C], A
     * becomes initial, A targets B, B targets C, B is registered as an ordinary filter, and C
     * targets this group and becomes terminal; a single filter [A] is both initial and terminal.
     */
    private void updateInnerFilters(List<BasicFilter> extractFilters) {
        if (mFilters != null && mFilters.size() > 0) {
            for (BasicFilter iFilter : mFilters) {
                removeInitialFilter(iFilter);
                removeTerminalFilter(iFilter);
                // 删除过滤器数组中的当前这个过滤器
                removeFilter(iFilter);
                // 删除过滤器对每个目标纹理输出器的引用
                iFilter.clearTarget();
                if (null != destroyList) {
                    // Old filters are only queued here; newTextureReady or destroy() destroys them
                    // later.
                    destroyList.add(iFilter);
                }
            }
        }

        if (mVideoTrackList != null) {
            mVideoTrackList.clear();
        }

        mFilters = extractFilters;
        if (mFilters.size() > 0) {
            BasicFilter f = mFilters.get(0);
            BasicFilter end = mFilters.get(mFilters.size() - 1);
            registerInitialFilter(f);
            GLTextureOutputRenderer temp = null;
            for (int i = 0; i <= mFilters.size() - 1; i++) {
                BasicFilter filter = mFilters.get(i);
                // Clearing first drops any targets a new filter still holds, so each filter ends
                // with only the link set in this loop.
                filter.clearTarget();
                if (temp != null) {
                    temp.addTarget(mFilters.get(i));
                }
                // The head and tail have their own registrations, so only inner positions are
                // registered as ordinary filters.
                if (i > 0 && i < mFilters.size() - 1) {
                    registerFilter(filter);
                }
                temp = mFilters.get(i);
            }
            end.addTarget(this);
            registerTerminalFilter(end);
        }

        for (BasicFilter f : mFilters) {
            if (f instanceof IVideoTrackTime) {
                mVideoTrackList.add(f);
            }
        }
    }


    @Override
    public void setTimeStamp(long timeStamp) {
        mCurtimeStamp = timeStamp;
    }

    /**
     * Appends iFilter after the tail. With [A, B], B becomes an ordinary filter, its target (the
     * group) is replaced by iFilter, and iFilter targets the group as the new terminal. A
     * non-empty chain without exactly one terminal filter is left unchanged; an empty chain makes
     * iFilter both initial and terminal.
     */
    public synchronized void addEndFilter(BasicFilter iFilter) {
        synchronized (getLockObject()) {
            if (iFilter == null) {
                return;
            }

            if (mFilters.size() > 0) {
                List<BasicFilter> endFilters = getTerminalFilters();
                if (endFilters.size() == 1) {
                    BasicFilter basicFilter = endFilters.get(0);
                    removeTerminalFilter(basicFilter);
                    registerFilter(basicFilter);
                    basicFilter.getTargets().clear();
                    basicFilter.addTarget(iFilter);
                    iFilter.addTarget(this);
                    registerTerminalFilter(iFilter);
                    mFilters.add(iFilter);
                }
            } else {
                registerInitialFilter(iFilter);
                iFilter.addTarget(this);
                registerTerminalFilter(iFilter);
                mFilters.add(iFilter);
            }

            if (mVideoTrackList != null) {
                mVideoTrackList.clear();
            }
            for (BasicFilter f : mFilters) {
                if (f instanceof IVideoTrackTime) {
                    mVideoTrackList.add(f);
                }
            }
        }
    }

    /**
     * Prepends iFilter: its own targets are replaced by the old head, which becomes an ordinary
     * filter while iFilter becomes initial. As in addEndFilter, nothing changes unless there is
     * exactly one initial filter, and an empty chain makes iFilter both initial and terminal.
     */
    public synchronized void addHeadFilter(BasicFilter iFilter) {
        synchronized (getLockObject()) {
            if (iFilter == null) {
                return;
            }

            if (mFilters.size() > 0 && iFilter != null) {
                List<BasicFilter> headFilters = getInitialFilters();
                if (headFilters.size() == 1) {
                    BasicFilter basicFilter = headFilters.get(0);
                    removeInitialFilter(basicFilter);
                    registerInitialFilter(iFilter);
                    iFilter.getTargets().clear();
                    iFilter.addTarget(basicFilter);
                    registerFilter(basicFilter);
                    mFilters.add(0, iFilter);
                }
            } else {
                registerInitialFilter(iFilter);
                iFilter.addTarget(this);
                registerTerminalFilter(iFilter);
                mFilters.add(0, iFilter);
            }

            if (mVideoTrackList != null) {
                mVideoTrackList.clear();
            }
            for (BasicFilter f : mFilters) {
                if (f instanceof IVideoTrackTime) {
                    mVideoTrackList.add(f);
                }
            }
        }
    }

    /**
     * 在过滤器链路上删除一个过滤器
     *
     * @param iFilter 要删除的过滤器对象
     */
    public synchronized void removeFilterFromLine(BasicFilter iFilter) {
        if (iFilter == null) {
            return;
        }

        // 遍历整个过滤器列表
        for (int i = 0; i < mFilters.size(); i++) {
            BasicFilter filter = mFilters.get(i);

            // 如果当前过滤器是待删除的过滤器
            if (filter == iFilter) {
                BasicFilter pre = null;// 上一个过滤器对象
                BasicFilter next = null;// 当前过滤器的下一个过滤器对象

                // 如果当前过滤器前面有过滤器
                if (i > 0) {
                    pre = mFilters.get(i - 1);
                }

                // 如果当前过滤器后面还有过滤器
                if (i + 1 < mFilters.size()) {
                    next = mFilters.get(i + 1);
                }

                // 如果上一个过滤器为null, 下一个过滤器不为null
                if (pre == null && next != null) {
                    // Removing the head: next becomes initial and keeps its own targets, so no
                    // other link has to change.
                    filter.getTargets().clear();
                    removeInitialFilter(filter);// 从起始过滤器中删除当前过滤器
                    registerInitialFilter(next);// 把下一个过滤器注册为起始过滤器

                }

                // 如果当前过滤器的下一个过滤器为null，并且上一个过滤器不为null
                else if (next == null && pre != null) {
                    // Removing the tail: pre's only target was the removed filter, so its targets
                    // are replaced by the group and pre becomes terminal.
                    pre.getTargets().clear();
                    filter.getTargets().clear();
                    removeTerminalFilter(filter);
                    registerTerminalFilter(pre);// 把上一个过滤器注册为终止过滤器
                    pre.addTarget(this);// 给上一个过滤器添加当前组作为输出目标
                }
                // 上一个过滤器不为null, 并且当前过滤器的下一个过滤器也不为null
                else if (pre != null && next != null) {
                    // Middle case: A → B → C with B removed becomes A → C.
                    pre.removeTarget(filter);// 删除上一个过滤器对当前过滤器的引用
                    filter.removeTarget(next);// 删除当前过滤器对下个过滤器的引用
                    removeFilter(filter);// 删除过滤器对象数组中的当前过滤器
                    pre.addTarget(next);// 给上一个过滤器添加下一个过滤器对象的引用
                }
                // The only filter of the chain: it is both initial and terminal.
                else if (pre == null && next == null) {
                    filter.getTargets().clear();
                    removeInitialFilter(filter);
                    removeTerminalFilter(filter);
                }

                // 从过滤器列表中删除当前过滤器对象
                mFilters.remove(filter);
                // The removed filter is queued, not destroyed; destroyList is emptied on the next
                // frame or in destroy().
                if (null != destroyList) {
                    destroyList.add(filter);

                }
                // 如果当前过滤器需要视频时间戳
                if (filter instanceof IVideoTrackTime) {
                    mVideoTrackList.remove(filter);
                }
            }
        }
    }

    /**
     * Whether to destroy update filters.Default value is true.
     * 是否销毁更新的过滤器。默认为true。
     *
     * @param isDestory 如果为false, 则不会被销毁,只是去掉其对输出图像纹理器的引用，后面还可能会用它。如果为true, 则会调用其{@link BasicFilter#destroy()}方法
     */
    public synchronized void setIsDestoryUpdateFilter(boolean isDestory) {
        // When false, newTextureReady leaves queued filters in destroyList. They are destroyed on
        // a later frame once the flag is true again, or by destroy(), which ignores this flag.
        synchronized (getFilters()) {
            mSupportDestory = isDestory;
        }
    }

    /**
     * Replaces the filter chain with the given filters when the next texture arrives.
     * The old filters are removed from the chain and queued for destruction.
     * 在下一帧纹理到来时用新的过滤器替换过滤器链，旧的过滤器从链上去掉并放入待销毁列表
     *
     * @param extractFilters 新的过滤器列表
     */
    public synchronized void updateFilter(List<BasicFilter> extractFilters) {
        // Null or empty lists are ignored; a second call before the next frame overwrites the
        // first, so only the latest list is applied.
        if (extractFilters != null && extractFilters.size() > 0) {
            updateFilters = extractFilters;
        }
    }


    @Override
    public synchronized void newTextureReady(int texture, GLTextureOutputRenderer source, boolean newData) {
        // 更新显示过滤器
        if (updateFilters != null) {
            updateInnerFilters(updateFilters);
            updateFilters = null;
        }

        for (BasicFilter f : mVideoTrackList) {
            ((IVideoTrackTime) f).setTimeStamp(mCurtimeStamp);
        }

        // 要移除的过滤器
        if (destroyList != null && destroyList.size() > 0 && mSupportDestory) {
            doDestroyFilters();
        }

        super.newTextureReady(texture, source, newData);
    }

    @Override
    public synchronized void destroy() {
        super.destroy();
        // Queued filters are destroyed here whatever mSupportDestory holds.
        if (destroyList != null && destroyList.size() > 0) {
            doDestroyFilters();
        }

        if (mFilters != null && mFilters.size() > 0) {
            // This empties the list the caller passed in, because mFilters is that same object.
            mFilters.clear();
            mFilters = null;
        }
        if (mVideoTrackList != null && mVideoTrackList.size() > 0) {
            mVideoTrackList.clear();
            mVideoTrackList = null;
        }
    }

}

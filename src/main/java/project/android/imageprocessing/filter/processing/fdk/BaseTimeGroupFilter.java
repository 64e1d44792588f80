/*
 * Base for grouped effects whose inner stages follow one timeline. It keeps its own EffectWindows
 * with the windows, global flag and time. Each setter writes there first and then repeats the call
 * on every registered inner effect, so the group and its members stay in step. FilterOptions is
 * only stored here, for subclasses to read.
 */
package project.android.imageprocessing.filter.processing.fdk;

import java.util.ArrayList;
import java.util.List;

import project.android.imageprocessing.EffectTimeBean;
import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.filter.GroupFilter;
import project.android.imageprocessing.inter.IEffectFilterDataController;
import project.android.imageprocessing.model.FilterOptions;

/**
 * A group of time-following effects: the stream time, the time windows and the global flag go
 * to every inner effect registered with registerEffectInnerFilter.
 */
public class BaseTimeGroupFilter extends GroupFilter implements IEffectFilterDataController {
    /**
     * Registered inner effects, in order; each forwarded setter reaches every one of them.
     */
    private final List<IEffectFilterDataController> innerEffects = new ArrayList<IEffectFilterDataController>();
    private final EffectWindows windows = new EffectWindows();
    private FilterOptions filterOptions;

    /**
     * Null and repeated registrations are ignored. A new inner effect gets the current windows and
     * global flag but not the current time, which reaches it on the next setTimeStamp.
     */
    public void registerEffectInnerFilter(IEffectFilterDataController filter) {
        if (filter != null && !innerEffects.contains(filter)) {
            innerEffects.add(filter);
            // Iterates over a snapshot taken under the windows lock, so the list can change
            // meanwhile without disturbing the loop.
            for (EffectTimeBean bean : windows.copy()) {
                filter.addEffectTimeInfo(bean);
            }
            filter.setGlobalEffect(windows.global);
        }
    }

    /** Where the effect's resources lie; subclasses load theirs from it. */
    public void setFilterOptions(FilterOptions filterOptions) {
        this.filterOptions = filterOptions;
    }

    public FilterOptions getFilterOptions() {
        return filterOptions;
    }

    @Override
    public void setTimeStamp(long timeStamp) {
        windows.currentTime = timeStamp;
        for (IEffectFilterDataController filter : innerEffects) {
            filter.setTimeStamp(timeStamp);
        }
    }

    @Override
    public void addEffectTimeInfo(EffectTimeBean effectTimeBean) {
        windows.add(effectTimeBean);
        for (IEffectFilterDataController filter : innerEffects) {
            filter.addEffectTimeInfo(effectTimeBean);
        }
    }

    @Override
    public void removeLast(EffectTimeBean effectTimeBean) {
        windows.remove(effectTimeBean);
        for (IEffectFilterDataController filter : innerEffects) {
            filter.removeLast(effectTimeBean);
        }
    }

    @Override
    public void clearEffectTimeInfos() {
        windows.clear();
        for (IEffectFilterDataController filter : innerEffects) {
            filter.clearEffectTimeInfos();
        }
    }

    @Override
    public List<EffectTimeBean> getEffectTimeList() {
        return windows.copy();
    }

    @Override
    public void setGlobalEffect(boolean global) {
        windows.global = global;
        for (IEffectFilterDataController filter : innerEffects) {
            filter.setGlobalEffect(global);
        }
    }

    @Override
    public Object getFilterTag() {
        return getClass();
    }

    @Override
    public BasicFilter getBasicFilter() {
        return this;
    }
}

/*
 * Contract for time-windowed effects: managing the window list, switching global mode, a tag
 * identifying the effect and access to its underlying filter, on top of the frame time from
 * IVideoTrackTime.
 */
package project.android.imageprocessing.inter;

import java.util.List;

import project.android.imageprocessing.EffectTimeBean;
import project.android.imageprocessing.filter.BasicFilter;

/** An effect that applies only within time windows, unless it is global. */
public interface IEffectFilterDataController extends IVideoTrackTime {
    void addEffectTimeInfo(EffectTimeBean effectTimeBean);

    void removeLast(EffectTimeBean effectTimeBean);

    void clearEffectTimeInfos();

    List<EffectTimeBean> getEffectTimeList();

    void setGlobalEffect(boolean global);

    Object getFilterTag();

    BasicFilter getBasicFilter();
}

/*
 * Stand-in for the XEngine's native event dispatcher (com.dorviria.xeengine.xnative.XEEventDispatcher,
 * part of the vendor's native XE engine, which no registry serves). The engine that consumes the
 * computer-vision results is not here, so each dispatch only keeps the latest result.
 */
package com.dorviria.xeengine.xnative;

import com.dorviria.xeengine.cv.bean.CVSegmentInfo;
import com.dorviria.xeengine.cv.bean.XECartoonFaceInfo;
import com.dorviria.xeengine.cv.bean.XEFaceSegmentInfo;
import com.dorviria.xeengine.cv.bean.XETTHeartInfo;

public class XEEventDispatcher {
    private volatile Object latest;

    public void dispatchFaceSegmentInfo(XEFaceSegmentInfo info) {
        latest = info;
    }

    public void dispatchHeartInfo(XETTHeartInfo info) {
        latest = info;
    }

    public void dispatchCartoonFaceInfo(XECartoonFaceInfo info) {
        latest = info;
    }

    public void dispatchSegmentInfo(CVSegmentInfo info) {
        latest = info;
    }
}

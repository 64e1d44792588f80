/*
 * Extends the camera input with face feature capture, a filter chosen by the user and a filter
 * scale factor. It also adds a call that releases the camera frame.
 */
package com.dorviria.pipline.MomoInterface.input;

import com.dorviria.pipline.facefeature.IFaceFeatureCaptor;

import project.android.imageprocessing.filter.BasicFilter;

/**
 * MRCameraInputExt对外提供的接口
 */
public interface ICameraInputExt extends ICameraInput, IFaceFeatureCaptor {

    /**
     * 设置用户在surfaceview上选择的滤镜，InpputExt将在onFrameAvailable中设置用户选中的滤镜
     */
    void setSelectFilter(BasicFilter basicFilter);

    /**
     * 设置滤镜处理区域的大小，其实也就是采集数据处理和显示和区域大小相同
     */
    void setFilterScaleFactor(float scaleFactor);

    /**
     * ICameraSourceInput declares the same method.
     */
    void releaseCameraFrame();
}

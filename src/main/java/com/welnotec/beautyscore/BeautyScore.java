/*
 * Wraps a native image aesthetic-scoring engine whose handle lives in mOBJPtr. The static block
 * loads the native libraries, the constructor creates the native object, LoadModel feeds it model
 * bytes once, and ProcessFrame scores a frame into a caller-supplied BeautyScoreInfo. Calls must
 * go Create, then LoadModel, then ProcessFrame. Every public method except finalize is
 * synchronized on the instance, so the handle and the inited flag change together.
 */
package com.welnotec.beautyscore;

import com.welnotec.MMFrame;
import com.welnotec.OsUtils;
import com.welnotec.ReadFile2Bytes;

/**
 * @note BeautyScore是图像美感评分API的Java封装
 */
public class BeautyScore {
    // 类加载完成后会执行该部分
    static {
        // The non-Windows branch also loads the C++ runtime and MNN libraries ahead of the same
        // engine libraries that Windows loads.
        if (OsUtils.isWindows())
        {
            System.loadLibrary("mmcv_base");

            //加载深度学习推理引擎
            System.loadLibrary("mmcv_api_base");
            System.loadLibrary("mmcv_api_imagequality");
            System.loadLibrary("mmcv_api_facerecognition");

            //加载美感评分API
            System.loadLibrary("mmcv_api_beautyscore");
        }
        else
        {
            //加载MNN依赖库
            System.loadLibrary("c++_shared");
            System.loadLibrary("MNN");
            System.loadLibrary("MNN_CL");
            System.loadLibrary("MNN_Express");

            //加载深度学习推理引擎
            System.loadLibrary("mmcv_base");
            System.loadLibrary("mmcv_api_base");
            System.loadLibrary("mmcv_api_imagequality");
            System.loadLibrary("mmcv_api_facerecognition");

            //加载美感评分API
            System.loadLibrary("mmcv_api_beautyscore");
        }

    }

    public BeautyScore() {
        Create();
    }

    //创建BeautyScore对象
    public synchronized void Create() {
        // Releasing first means a repeated Create frees the previous native object instead of
        // overwriting its handle. It also clears inited, so a model must be loaded again.
        Release();
        mOBJPtr = nativeCreate();
    }

    //加载美感评分的模型
    public synchronized boolean LoadModel(String model_path) {
        // A model is loaded at most once per native object. A repeat call returns true without
        // reloading, and with no native object the call returns false.
        if (mOBJPtr == 0 || inited) {
            return inited;
        }

        byte[] model_bytes = ReadFile2Bytes.StringPath2Bytes(model_path);
        inited = nativeLoadModel(mOBJPtr, model_bytes);
        return inited;
    }

    //针对输入图像进行美感评分，返回是否成功
    public synchronized boolean ProcessFrame(MMFrame frame, BeautyScoreParams param,
                                             BeautyScoreInfo info) {
        // Scoring is refused until a model has loaded; the method then returns false without
        // touching info.
        if (mOBJPtr == 0 || !inited) {
            return false;
        }
        return nativeProcessFrame(mOBJPtr, frame, param, info);
    }

    //销毁BeautyScore对象
    public synchronized void Release() {
        if (mOBJPtr != 0) {
            nativeRelease(mOBJPtr);
            // Zeroing the handle makes a second Release, including the one from finalize, do
            // nothing.
            mOBJPtr = 0;
            inited = false;
        }
    }

    //对象释放函数
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        Release();
    }

    /**
     * Follows the same once-only rule as the path overload, but takes the model already in memory.
     */
    public synchronized boolean LoadModel(byte[] model_bytes) {
        if (mOBJPtr == 0 || inited) {
            return inited;
        }
        inited = nativeLoadModel(mOBJPtr, model_bytes);
        return inited;
    }

    //C/C++接口声明
    native private static long nativeCreate();

    native private static void nativeRelease(long objPtr);

    native private static boolean nativeLoadModel(long objPtr, byte[] model_bytes);

    native private static boolean nativeProcessFrame(long objPtr, MMFrame frame,
                                                     BeautyScoreParams param, BeautyScoreInfo info);

    private long mOBJPtr = 0;
    //存储对象是否初始化的变量
    private boolean inited = false;
}

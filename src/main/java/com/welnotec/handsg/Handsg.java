/*
 * Wraps a native hand-segmentation engine whose handle lives in mOBJPtr. The static block loads
 * the native libraries once per class and records success in initok, which every public method
 * except Release and finalize checks first. Use follows Create, LoadModel, then ProcessFrame,
 * which writes the mask into a caller-supplied HandsgInfo. Release hands the native free to a
 * background thread and sets releasing, so Create does nothing until that thread has run
 * ReleaseFunctor.
 */
package com.welnotec.handsg;

import com.welnotec.MMFrame;
import com.welnotec.OsUtils;
import com.welnotec.ReadFile2Bytes;

/**
 * @note Handsg是抠手API的Java封装
 */
public class Handsg {
    // 类加载完成后会执行该部分
    static {
        initok = init();
    }

    public Handsg()
    {
        Create();
    }

    //释放当前使用的所有资源
    private synchronized void ReleaseFunctor() {
        // Runs on the release thread. Being synchronized, it waits for any in-progress call on
        // this instance to finish before freeing the handle.
        if (mOBJPtr != 0) {
            nativeRelease(mOBJPtr);
            mOBJPtr = 0;
            inited = false;
        }
        // Cleared even when there was no handle, so Create works again after any release.
        releasing = false;
    }

    //加载SDK依赖的本地库
    public static boolean init(){
        if (OsUtils.isWindows()   ) {
            System.loadLibrary("mmcv_base");
            System.loadLibrary("mmcv_api_base");
            System.loadLibrary("mmcv_api_handsg");
        }
        else{
            // On non-Windows systems a failed library load is caught and reported through the
            // return value instead of propagating out of the static block.
            try
            {
                //加载MNN依赖库
                System.loadLibrary("c++_shared");
                System.loadLibrary("MNN");
                System.loadLibrary("MNN_CL");
                System.loadLibrary("MNN_Express");

                //加载深度学习推理引擎
                System.loadLibrary("mmcv_base");
                System.loadLibrary("mmcv_api_base");
                //加载抠手API
                System.loadLibrary("mmcv_api_handsg");
            }catch (Throwable e) {
                e.getMessage();
                initok = false;
                return false;
            }

        }
        return true;
    }

    //创建Handsg对象，正在释放时不创建
    public synchronized void Create() {
        if(!initok)
            return;

        // While a background release is pending, mOBJPtr is left unchanged and no new native
        // object is made.
        if (!releasing)
            mOBJPtr = nativeCreate();
    }

    public synchronized boolean LoadModel(String model_path) {
        if(!initok)
            return false;
        //mace模型同步加载
        if(OsUtils.maceSyncLoading()){
            return false;
        }
        // Loads at most once per native object. A repeat call returns true without reloading.
        if (mOBJPtr == 0 || inited) {
            return inited;
        }
        byte[] model_bytes = ReadFile2Bytes.StringPath2Bytes(model_path);
        inited = nativeLoadModel(mOBJPtr, model_bytes);

        return inited;
    }

    public synchronized boolean LoadModel(byte[] model_bytes) {
        if(!initok)
            return false;
        //mace模型同步加载
        if(OsUtils.maceSyncLoading()){
            return false;
        }
        if (mOBJPtr == 0 || inited) {
            return inited;
        }
        inited = nativeLoadModel(mOBJPtr, model_bytes);
        return inited;
    }

    //处理单帧图像，返回是否成功
    public synchronized boolean ProcessFrame(MMFrame frame, HandsgParams param,
                                             HandsgInfo info) {
        if(!initok)
            return false;
        //mace模型同步加载
        if(OsUtils.maceSyncLoading()){
            return false;
        }
        if (mOBJPtr == 0 || !inited) {
            return false;
        }
        return nativeProcessFrame(mOBJPtr, frame, param, info);
    }

    //在后台线程中销毁Handsg对象
    public synchronized void Release()
    {
        // Set before the thread starts, so a Create arriving in the meantime is skipped.
        releasing = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ReleaseFunctor();
            }
        },"HandsgRelease").start();
    }

    public synchronized void Reset()
    {
        if(!initok)
            return;
        // Needs only a native object, not a loaded model, and leaves inited as it is.
        if (mOBJPtr != 0) {
            nativeReset(mOBJPtr);
        }
    }

    //对象释放函数
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        Release();
    }

    //C/C++接口声明
    native private static long nativeCreate();
    native private static void nativeRelease(long objPtr);
    native private static void nativeReset(long objPtr);
    native private static boolean nativeLoadModel(long objPtr, byte[] model_bytes);
    native private static boolean nativeProcessFrame(long objPtr, MMFrame frame,
                                                     HandsgParams param, HandsgInfo info);

    private long mOBJPtr = 0;
    //存储对象是否初始化的变量
    private boolean inited = false;
    private static boolean initok;
    private boolean releasing = false;
}
